package com.ibm.excelaccessor;

/**
 * Defines an Excel Range by specifying the workbook name, worksheet name,
 * range name (if one exists), and the starting and ending row and column
 * indexes of the range.
 */

class Range implements java.io.Serializable {

    /// Indicates that the Range is in an invalid state
    public static final short RANGE_INVALID = 0;

    /// Indicates that the range is located by Name
    public static final short RANGE_NAME = 1;

    /// Indicates that the range is located by R1C1 style indices
    public static final short RANGE_INDEX = 2;

    /// Indicates that the cell is located by R1C1 style indices
    public static final short CELL_INDEX = 3;

    // Indicates which style is used
    private short flag;

    // Is the optional range name
    private String rangeName = "";

    // The name of the Worksheet
    private String worksheetName = "";

    // The name of the Workbook
    private String workbookName = "";

    // The R1C1 style indices used to locate the Range
    public int startRow;
    public int startCol;
    public int endRow;
    public int endCol;

    /**
     * Starts as RANGE_INVALID (0) until one of the setters runs.
     */
    public short getRangeFlag() {
        return flag;
    }

    public String getRangeName() {
        // The name is reported only while in name mode. After setRangeR1C1 or setCellR1C1 the
        // stored name is kept, but "" is returned.
        if(flag == RANGE_NAME) {
            return rangeName;
        }
        return ("");
    }

    public String getWorkbookName() {
        return workbookName;
    }

    public String getWorksheetName() {
        return worksheetName;
    }

    /**
     * Sets only the start indices. endRow and endCol keep their earlier values, so readers must
     * check the flag first.
     */
    public void setCellR1C1(int startRow,int startCol) {
       this.startRow = startRow;
       this.startCol = startCol;
       this.flag = CELL_INDEX;
    }

    /**
     * Switches back to name mode and reuses the name stored earlier, which is "" if none was ever
     * set.
     */
    public void setRangeName() {
        this.flag = RANGE_NAME;
    }

    public void setRangeName(String name) {
        // Nulls are rejected so the name getters never return null.
        if ( name == null ) throw new IllegalArgumentException();
        this.rangeName = name;
        this.flag = RANGE_NAME;
    }

    public void setRangeR1C1(int startRow,int startCol,int endRow,int endCol) {
       this.startRow = startRow;
       this.startCol = startCol;
       this.endRow = endRow;
       this.endCol = endCol;
       this.flag = RANGE_INDEX;
    }

    public void setWorkbookName(String name) {
        if ( name == null ) throw new IllegalArgumentException();
        this.workbookName = name;
    }

    public void setWorksheetName(String name) {
        if ( name == null ) throw new IllegalArgumentException();
        this.worksheetName = name;
    }
}
