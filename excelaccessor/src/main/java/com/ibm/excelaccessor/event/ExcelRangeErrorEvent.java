package com.ibm.excelaccessor.event;

/**
 * A subclass of <B>ExcelAccessorErrorEvent</B>.
 * This class is sent to all listeners when an Excel error occurs.
 * This occurs when a Java exception, carrying Excel error information,
 * is trapped.
 * The <B>ExcelRangePersistent</B> class fires this event for its internal cell range.
 *
 * @see ExcelRangeErrorListener
 * @see ExcelRangePersistent
 * @see ExcelWorkbookErrorEvent
 * @see ExcelWorkbookErrorListener
 */
public class ExcelRangeErrorEvent extends ExcelAccessorErrorEvent {

    private int startRow;
    private int startCol;
    private int endRow;
    private int endCol;

    private String rangeName;
    private String sheetName;

    /**
     * Same argument order as ExcelCellErrorEvent: indices first, then range name, sheet name and
     * workbook name last. Nothing is validated.
     */
    public ExcelRangeErrorEvent(
            Object     source,
            int        exceptionCode,
            Exception  pCurrentException,
            String     pMessage,
            int        pStartRow,
            int        pStartCol,
            int        pEndRow,
            int        pEndCol,
            String     pRangeName,
            String     pSheetName,
            String     pWorkbookName) {

        // The workbook name is held by the superclass. This class keeps only the range coordinates
        // and the range and sheet names.
        super(source, exceptionCode, pCurrentException, pMessage, pWorkbookName);

        startRow   = pStartRow;
        startCol   = pStartCol;
        endRow     = pEndRow;
        endCol     = pEndCol;
        rangeName  = pRangeName;
        sheetName  = pSheetName;
    }

    /**
     * @returns The ending column index of the range error.
     */
    public int getEndCol() {
      return endCol;
    }

    /**
     * @returns The ending row index of the range error.
     */
    public int getEndRow() {
      return endRow;
    }

    /**
     * @returns The range name of the range error.
     */
    public String getRangeName() {
      return rangeName;
    }

    /**
     * @returns The starting column index of the range error.
     */
    public int getStartCol() {
      return startCol;
    }

    /**
     * @returns The starting row index of the range error.
     */
    public int getStartRow() {
      return startRow;
    }

    /**
     * @returns The worksheet name of the range error.
     */
    public String getWorksheetName() {
      return sheetName;
    }
}
