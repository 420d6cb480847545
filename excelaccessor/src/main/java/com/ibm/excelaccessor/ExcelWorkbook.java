package com.ibm.excelaccessor;

/**
 * An Excel workbook, opened and closed through the Excel accessor.
 * Errors of the accessor are reported on standard error.
 */
public class ExcelWorkbook implements java.io.Serializable {

    // The file name of the workbook
    private String workbookName = "";

    public String getWorkbookName() {
        return workbookName;
    }

    public void setWorkbookName(String name) {
        workbookName = name;
    }

    /**
     * Opens the workbook named by getWorkbookName.
     */
    public void openWorkbook() {
        try {
            // Every call goes through the single shared accessor. Failures are only printed to
            // standard error, and the caller is not told.
            ExcelWorksheetAccessor.newInstance().openWorkbook(workbookName, "");
        } catch (ExcelAccessorException e) {
            System.err.println("Cannot open workbook " + workbookName + ": " + e.getMessage());
        }
    }

    /**
     * Names of the worksheets of the workbook, or null if they can't be read.
     */
    public String[] getWorksheets() {
        try {
            // The cast holds only if the native side returns a String array.
            return (String[]) ExcelWorksheetAccessor.newInstance().getWorksheets(workbookName);
        } catch (ExcelAccessorException e) {
            System.err.println("Cannot list the worksheets of " + workbookName + ": " + e.getMessage());
            // Failure gives null, not an empty array, so callers must check for null.
            return null;
        }
    }

    /**
     * Closes the workbook without saving it.
     */
    public void closeWorkbook() {
        try {
            // false closes the workbook with its unsaved changes discarded.
            ExcelWorksheetAccessor.newInstance().closeWorkbook(false, workbookName);
        } catch (ExcelAccessorException e) {
            System.err.println("Cannot close workbook " + workbookName + ": " + e.getMessage());
        }
    }
}
