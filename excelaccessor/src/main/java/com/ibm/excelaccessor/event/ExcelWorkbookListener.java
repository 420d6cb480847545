package com.ibm.excelaccessor.event;

import java.util.EventListener;

/**
 * Processes events of type <B>ExcelWorkbookEvent</B>.
 * So if you want to handle all kinds of workbook events, you must implement this interface
 * @see ExcelWorkbookPersistent
 * @see ExcelWorkbookEvent
 */
public interface ExcelWorkbookListener extends EventListener  {

   /**
    * Invoked when a workbook has been opened.
    */
    void workbookOpened(ExcelWorkbookEvent event);

   /**
    * Invoked when a workbook has been closed.
    */
    void workbookClosed(ExcelWorkbookEvent event);

    /**
     * Invoked when the workbook structure is no longer locked.
     */
    void workbookStructureUnprotected(ExcelWorkbookEvent event);
}
