package com.ibm.excelaccessor.example;

import com.ibm.excelaccessor.ExcelRange;
import com.ibm.excelaccessor.ExcelWorkbook;

import java.util.Vector;

/**
 * Example: prints the worksheets of the workbook named on the command line
 * and the rows of its first worksheet's used range.
 */
public class PrintWorkbook {

    /**
     * Needs the workbook path as args[0]; with no argument this throws before anything is opened.
     */
    public static void main(String[] args) {
        ExcelWorkbook workbook = new ExcelWorkbook();
        workbook.setWorkbookName(args[0]);
        workbook.openWorkbook();
        String[] worksheets = workbook.getWorksheets();
        // the library has already reported why the workbook can't be opened
        if (worksheets == null)
            return;
        System.out.println("Worksheets: " + String.join(", ", worksheets));

        try {
            ExcelRange range = new ExcelRange();
            range.setXlWorkbook(workbook);
            // Takes the first sheet. An empty sheet list would throw here, but the finally block
            // still closes the workbook.
            range.setWorksheetName(worksheets[0]);
            range.setAutoGetUsedRange(true);
            range.initRange();
            Vector rows = range.getValue();
            // the library has already reported why the range can't be read
            if (rows != null)
                for (Object row : rows)
                    System.out.println(row);
        } finally {
            // Runs even when reading the range throws.
            workbook.closeWorkbook();
        }
    }
}
