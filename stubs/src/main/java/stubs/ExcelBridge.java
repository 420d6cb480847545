/*
 * Stand-in for Microsoft Excel behind IBM's native ExcelAccessor library.
 * The native stand-in (src/main/c/ExcelAccessor.c) hands each call on to this
 * class, which reads .xls workbooks with Apache POI (HSSF). An exception thrown
 * here reaches the Java caller as com.ibm.excelaccessor.ExcelAccessorException.
 */
package stubs;

import java.awt.Rectangle;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class ExcelBridge {

    // the open workbooks, by the name they were opened under
    private static final Map<String, HSSFWorkbook> workbooks = new HashMap<>();
    private static HSSFWorkbook workbook;
    private static Sheet worksheet;
    // the current range, 1-based like Excel's R1C1
    private static int startRow, startColumn, endRow, endColumn;

    public static synchronized void openXLApplication() {
        workbooks.clear();
        workbook = null;
        worksheet = null;
    }

    public static synchronized void closeXLApplication() throws IOException {
        for (HSSFWorkbook open : workbooks.values())
            open.close();
        openXLApplication();
    }

    /** Opens the file and makes it the current workbook; returns its name. */
    public static synchronized String openWorkbook(String fileName, String password) throws IOException {
        // The password is ignored; Excel would use it to open a protected workbook.
        try (InputStream in = new FileInputStream(fileName)) {
            workbook = new HSSFWorkbook(in);
        }
        workbooks.put(fileName, workbook);
        worksheet = null;
        return fileName;
    }

    /**
     * saveChanges is ignored and nothing is written back, unlike Excel, which saves the workbook
     * when it is true.
     */
    public static synchronized void closeWorkbook(boolean saveChanges) throws IOException {
        workbooks.values().remove(current());
        workbook.close();
        workbook = null;
        worksheet = null;
    }

    public static synchronized void setXLWorkbook(String workbookName) {
        workbook = workbooks.get(workbookName);
        if (workbook == null)
            throw new IllegalArgumentException("Workbook not open: " + workbookName);
    }

    public static synchronized void setXLWorksheet(String worksheetName) {
        worksheet = current().getSheet(worksheetName);
        if (worksheet == null)
            throw new IllegalArgumentException("No worksheet " + worksheetName);
    }

    public static synchronized String[] getWorksheets() {
        String[] names = new String[current().getNumberOfSheets()];
        for (int i = 0; i < names.length; i++)
            names[i] = workbook.getSheetName(i);
        return names;
    }

    /** The used range of the current worksheet: first column, first row, columns, rows. */
    public static synchronized Rectangle getUsedRangeIndex() {
        if (worksheet == null)
            throw new IllegalStateException("No worksheet selected");
        int firstColumn = Integer.MAX_VALUE, lastColumn = -1;
        for (Row row : worksheet) {
            if (row.getFirstCellNum() >= 0) {
                firstColumn = Math.min(firstColumn, row.getFirstCellNum());
                lastColumn = Math.max(lastColumn, row.getLastCellNum() - 1);
            }
        }
        if (lastColumn < 0) // an empty sheet: Excel's used range is A1
            return new Rectangle(1, 1, 1, 1);
        int firstRow = worksheet.getFirstRowNum(), lastRow = worksheet.getLastRowNum();
        return new Rectangle(firstColumn + 1, firstRow + 1, lastColumn - firstColumn + 1, lastRow - firstRow + 1);
    }

    public static synchronized void setRangePtr(int startRow, int startColumn, int endRow, int endColumn) {
        ExcelBridge.startRow = startRow;
        ExcelBridge.startColumn = startColumn;
        ExcelBridge.endRow = endRow;
        ExcelBridge.endColumn = endColumn;
    }

    /** The current range's values: a Vector a row, numbers as Double, text as String, empty cells as "". */
    public static synchronized Vector getRangeValue() {
        Vector rows = new Vector();
        for (int r = startRow; r <= endRow; r++) {
            Vector values = new Vector();
            Row row = worksheet.getRow(r - 1);
            for (int c = startColumn; c <= endColumn; c++)
                values.add(value(row == null ? null : row.getCell(c - 1)));
            rows.add(values);
        }
        return rows;
    }

    private static Object value(Cell cell) {
        if (cell == null)
            return "";
        CellType type = cell.getCellType() == CellType.FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType();
        switch (type) {
            case NUMERIC:
                return Double.valueOf(cell.getNumericCellValue());
            case STRING:
                return cell.getStringCellValue();
            case BOOLEAN:
                return Boolean.valueOf(cell.getBooleanCellValue());
            default:
                return "";
        }
    }

    private static HSSFWorkbook current() {
        if (workbook == null)
            throw new IllegalStateException("No workbook selected");
        return workbook;
    }
}
