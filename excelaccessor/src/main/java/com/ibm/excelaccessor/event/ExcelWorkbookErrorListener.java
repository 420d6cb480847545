package com.ibm.excelaccessor.event;

import java.util.EventListener;

/**
 * Processes events of type <B>ExcelWorkbookErrorEvent</B>.
 * Events of this kind are generated when Excel errors occur.
 * @see ExcelWorkbookPersistent
 * @see ExcelRangeErrorEvent
 * @see ExcelWorkbookErrorEvent
 */
public interface ExcelWorkbookErrorListener extends EventListener {
    /**
     * Invoked when an Excel error occurs.
     */
    void excelError(ExcelWorkbookErrorEvent event);

    /**
     * Invoked when the workbook appears to be inaccessible by the ExcelAccessor.
     */
    void inaccessibleWorkbook(ExcelWorkbookErrorEvent event);

    /**
     * Invoked when an attempt was made to open a workbook in write mode while another
     * instance of the application held a lock on the workbook.
     */
    void writeModeOpenFailed(ExcelWorkbookErrorEvent event);
}
