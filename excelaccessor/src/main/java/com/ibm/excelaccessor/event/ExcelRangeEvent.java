package com.ibm.excelaccessor.event;

import java.util.EventObject;

/**
 * This class is sent to all listeners when a range is either initialized or unInitialized.<br>
 * The <B>ExcelRangePersistent</B> class fires these events.
 * @see ExcelRangeListener
 * @see ExcelCellEvent
 */
public class ExcelRangeEvent extends EventObject {

   /**
   * Indicates that an excel range has been initialized.
   */
    public static final int RANGE_INITIALIZED = 0;

   /**
   * Indicates that an excel range has been uninitialized.
   */
    public static final int RANGE_UNINITIALIZED = 1;

    // The indices of the initialized cells
    private int startRow;
    /**
     * Indices are private and read-only; names and id are protected.
     */
    private int startCol;
    private int endRow;
    private int endCol;
    protected String sheetName;
    protected String workbookName;
    protected String rangeName;
    protected int id;

    /**
     * id is meant to be RANGE_INITIALIZED (0) or RANGE_UNINITIALIZED (1) and is not checked. Names
     * come before indices, unlike ExcelRangeErrorEvent.
     */
    public ExcelRangeEvent(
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

        this.id = id;
        workbookName = pWorkbookName;
        sheetName    = pWorksheetName;
        rangeName    = pRangeName;
        startRow     = pStartRow;
        startCol     = pStartCol;
        endRow       = pEndRow;
        endCol       = pEndCol;
    }

    public int getEndCol() {
      return endCol;
    }

    public int getEndRow() {
      return endRow;
    }

    /**
     * @returns The identification code for this range event.
     */
    public int getId(){
      return id;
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

    public String getWorkbookName() {
      return workbookName;
    }

    public String getWorksheetName(){
      return sheetName;
    }
}
