package com.ibm.excelaccessor.event;

import java.util.EventListener;

/**
 * Processes events of type <B>ExcelSheetEvent</B>.
 * So if you want to handle both kinds of worksheet events, you must implement this interface
 * @see ExcelWorkbookPersistent
 * @see ExcelSheetEvent
 */
public interface ExcelSheetListener extends EventListener  {

   /**
    * Invoked when a worksheet has been inserted.
    */
    void sheetInserted(ExcelSheetEvent event);

   /**
    * Invoked when a worksheet has been removed.
    */
    void sheetRemoved(ExcelSheetEvent event);
}
