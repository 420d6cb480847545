package com.ibm.excelaccessor.event;

import java.util.EventListener;

/**
 * Processes events of type <B>ExcelRangeEvent</B>.
 * So if you want to handle both kinds of range events, you must implement this interface
 * @see ExcelRangePersistent
 * @see ExcelRangeEvent
 */
public interface ExcelRangeListener extends EventListener  {

   /**
    * Invoked when an excel range has been initialized.
    */
    void rangeInitialized(ExcelRangeEvent event);

   /**
    * Invoked when an excel range has been uninitialized.
    */
    void rangeUninitialized(ExcelRangeEvent event);
}
