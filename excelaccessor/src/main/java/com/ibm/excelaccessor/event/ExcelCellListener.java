package com.ibm.excelaccessor.event;

import java.util.EventListener;

/**
 * Processes events of type <B>ExcelCellEvent</B>.
 * So if you want to handle both kinds of cell events, you must implement this interface
 * @see ExcelRangePersistent
 * @see ExcelCellEvent
 */
public interface ExcelCellListener extends EventListener  {

   /**
    * Invoked when a cell has been initialized.
    */
    void cellInitialized(ExcelCellEvent event);

   /**
    * Invoked when a cell has been uninitialized.
    */
    void cellUninitialized(ExcelCellEvent event);
}
