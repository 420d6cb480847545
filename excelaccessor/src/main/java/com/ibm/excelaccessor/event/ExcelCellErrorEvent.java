package com.ibm.excelaccessor.event;

/**
 * A subclass of <B>ExcelAccessorErrorEvent</B>.
 * This class is sent to all listeners when an Excel error occurs.
 * This occurs when a Java exception, carrying Excel error information,
 * is trapped.
 * The ExcelCellPersistent class fires this event for its internal cell range.
 *
 * @see ExcelCellErrorListener
 * @see ExcelCellPersistent
 * @see ExcelRangeErrorEvent
 * @see ExcelWorkbookErrorEvent
 */
public class ExcelCellErrorEvent extends ExcelAccessorErrorEvent {

    private int startRow;
    private int startCol;
    private int endRow;
    private int endCol;

    private String rangeName;
    private String sheetName;

    /**
     * Indices and names are stored as given, with no check that start comes before end. Indices
     * come before the names here, unlike ExcelCellEvent.
     */
    public ExcelCellErrorEvent(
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

        // The workbook name goes to the superclass, so listeners holding only an
        // ExcelAccessorErrorEvent can still read it.
        super(source, exceptionCode, pCurrentException, pMessage, pWorkbookName);

        startRow   = pStartRow;
        startCol   = pStartCol;
        endRow     = pEndRow;
        endCol     = pEndCol;
        rangeName  = pRangeName;
        sheetName  = pSheetName;
    }

    public int getEndCol() {
      return endCol;
    }

    public int getEndRow() {
      return endRow;
    }

    public String getRangeName() {
      return rangeName;
    }

    public int getStartCol() {
      return startCol;
    }

    public int getStartRow() {
      return startRow;
    }

    public String getWorksheetName() {
      return sheetName;
    }
}
