package com.ibm.excelaccessor.event;

import java.util.EventObject;

/**
 * This class is sent to all listeners when a cell is either initialized or unInitialized.<br>
 * The <B>ExcelCellPersistent</B> class fires these events.
 * @see ExcelRangeEvent
 * @see ExcelRangeListener
 * @see ExcelCellListener
 */
public class ExcelCellEvent extends EventObject {

   /**
   * Indicates that a cell has been initialized.
   */
    public static final int CELL_INITIALIZED = 0;

   /**
   * Indicates that a cell has been uninitialized.
   */
    public static final int CELL_UNINITIALIZED = 1;

    // The indices of the initialized cells
    private int startRow;
    /**
     * Indices are private, while names and id are protected, so subclasses can change only the
     * latter.
     */
    private int startCol;
    private int endRow;
    private int endCol;
    protected String sheetName;
    protected String workbookName;
    protected String rangeName;
    protected int id;

    /**
     * id is meant to be CELL_INITIALIZED (0) or CELL_UNINITIALIZED (1) but is not checked. The
     * names come first, then start row and column, then end row and column, which is the reverse
     * of the error events.
     */
    public ExcelCellEvent(
            Object source,
            int     id,
            String  pWorkbookName,
            String  pWorksheetName,
            String  pRangeName,
            int     pStartRow,
            int     pStartCol,
            int     pEndRow,
            int     pEndCol) {
        super(source);

        // getId returns this value unchanged, so listeners must compare it with the constants.
        this.id = id;

        workbookName = pWorkbookName;
        sheetName    = pWorksheetName;
        rangeName    = pRangeName;
        startRow     = pStartRow;
        startCol     = pStartCol;
        endRow       = pEndRow;
        endCol       = pEndCol;
    }

    /**
     * @returns The ending column index of the cell event.
     */
    public int getEndCol() {
      return endCol;
    }

    /**
     * @returns The ending row index of the cell event.
     */
    public int getEndRow() {
      return endRow;
    }

    /**
     * @returns The identification code for this cell event.
     */
    public int getId(){
      return id;
    }

    /**
     * @returns The range name of the cell event.
     */
    public String getRangeName() {
      return rangeName;
    }

    /**
     * @returns The starting column index of the cell event.
     */
    public int getStartCol() {
      return startCol;
    }

    /**
     * @returns The starting row index of the cell event.
     */
    public int getStartRow() {
      return startRow;
    }

    /**
     * @returns The workbook name of the cell event.
     */
    public String getWorkbookName() {
      return workbookName;
    }

    /**
     * @returns The worksheet name of the cell event.
     */
    public String getWorksheetName(){
      return sheetName;
    }
}
