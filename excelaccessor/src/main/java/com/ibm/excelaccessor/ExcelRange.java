package com.ibm.excelaccessor;

import java.awt.Rectangle;
import java.util.Vector;

/**
 * A range of a worksheet of an ExcelWorkbook. With auto used range, initRange
 * makes it the worksheet's used range. Errors of the accessor are reported on
 * standard error.
 */
public class ExcelRange implements java.io.Serializable {

    private ExcelWorkbook xlWorkbook;
    private String worksheetName = "";
    private boolean autoGetUsedRange = false;
    private Range range = new Range();
    private boolean initialized = false;

    public void setXlWorkbook(ExcelWorkbook workbook) {
        xlWorkbook = workbook;
    }

    public void setWorksheetName(String name) {
        worksheetName = name;
    }

    public void setAutoGetUsedRange(boolean auto) {
        autoGetUsedRange = auto;
    }

    /**
     * Points the range at its workbook and worksheet and, with auto used
     * range, at the worksheet's used range.
     */
    public void initRange() {
        try {
            // xlWorkbook must be set before this call.
            range.setWorkbookName(xlWorkbook.getWorkbookName());
            range.setWorksheetName(worksheetName);
            if (autoGetUsedRange) {
                ExcelWorksheetAccessor accessor = ExcelWorksheetAccessor.newInstance();
                accessor.setXLWorksheet(range.getWorkbookName(), worksheetName);
                Rectangle used = accessor.getUsedRangeIndex();
                // The rectangle's x and y are the first column and row, so the last ones are start
                // plus size minus one. For example, y 1 and height 10 give rows 1 to 10.
                range.setRangeR1C1(used.y, used.x, used.y + used.height - 1, used.x + used.width - 1);
            }
            // This is reached only when no exception occurred, so a failed initRange leaves
            // getValue throwing.
            initialized = true;
        } catch (ExcelAccessorException e) {
            System.err.println("Cannot initialize the range of " + worksheetName + ": " + e.getMessage());
        }
    }

    /**
     * The values of the range: a Vector of rows, each a Vector of cell values.
     *
     * @exception UnInitializedRangeException if initRange was not called or failed
     */
    public Vector getValue() {
        if (!initialized)
            throw new UnInitializedRangeException("initRange() was not called or failed");
        try {
            return ExcelWorksheetAccessor.newInstance().getRangeValue(range);
        } catch (ExcelAccessorException e) {
            System.err.println("Cannot read the range of " + worksheetName + ": " + e.getMessage());
            // Read failures return null, unlike an uninitialized range, which throws.
            return null;
        }
    }
}
