package com.ibm.excelaccessor.event;

import java.util.EventListener;

/**
 * Processes events of type <B>ExcelRangeErrorEvent</B>.
 * Events of this kind are generated when Excel errors occur.
 * @see ExcelRangePersistent
 * @see ExcelRangeErrorEvent
 * @see ExcelWorkbookErrorEvent
 */
public interface ExcelRangeErrorListener extends EventListener {
    /**
     * Invoked when an Excel error occurs.
     */
    void excelError(ExcelRangeErrorEvent event);
}
