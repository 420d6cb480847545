package com.ibm.excelaccessor.event;

import java.util.EventListener;

/**
 * Processes events of type <B>ExcelCellErrorEvent</B>.
 * Events of this kind are generated when Excel errors occur.
 * @see ExcelRangePersistent
 * @see ExcelCellErrorEvent
 * @see ExcelRangeErrorEvent
 */
public interface ExcelCellErrorListener extends EventListener {
    /**
     * Invoked when an Excel error occurs.
     */
    void excelError(ExcelCellErrorEvent event);
}
