package com.ibm.excelaccessor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Vector;

import com.ibm.excelaccessor.example.PrintWorkbook;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Reading a workbook through ExcelWorkbook and ExcelRange, as ReadMicroarray does. */
public class ExcelWorkbookTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsTheUsedRangeOfTheFirstSheet() throws Exception {
        // Written with POI as an .xls file, so the test needs no spreadsheet application.
        File file = folder.newFile("array.xls");
        try (HSSFWorkbook poi = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            HSSFSheet sheet = poi.createSheet("Genes");
            poi.createSheet("Notes");
            // the used range starts at B2, as a sheet with a margin does
            HSSFRow header = sheet.createRow(1);
            header.createCell(2).setCellValue("Anna");
            header.createCell(3).setCellValue("Ben");
            HSSFRow gene = sheet.createRow(2);
            gene.createCell(1).setCellValue("GeneA");
            gene.createCell(2).setCellValue(1.5);
            poi.write(out);
        }

        ExcelWorkbook workbook = new ExcelWorkbook();
        workbook.setWorkbookName(file.getAbsolutePath());
        workbook.openWorkbook();
        String[] sheets = workbook.getWorksheets();
        assertArrayEquals(new String[] {"Genes", "Notes"}, sheets);

        // a second open workbook with a sheet of the same name
        File otherFile = folder.newFile("other.xls");
        try (HSSFWorkbook poi = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(otherFile)) {
            poi.createSheet("Genes").createRow(0).createCell(0).setCellValue("other");
            poi.write(out);
        }
        ExcelWorkbook other = new ExcelWorkbook();
        other.setWorkbookName(otherFile.getAbsolutePath());
        other.openWorkbook();

        ExcelRange range = new ExcelRange();
        range.setXlWorkbook(workbook);
        range.setWorksheetName(sheets[0]);
        range.setAutoGetUsedRange(true);
        range.initRange();
        Vector rows = range.getValue();
        // The values are already in rows, so closing both workbooks here doesn't change what is
        // asserted.
        workbook.closeWorkbook();
        other.closeWorkbook();

        // Empty cells come back as "" and numbers as Double: B2 is empty and D3 is empty.
        assertEquals(Arrays.asList("", "Anna", "Ben"), rows.get(0));
        assertEquals(Arrays.asList("GeneA", Double.valueOf(1.5), ""), rows.get(1));
        assertEquals(2, rows.size());
    }

    @Test
    public void aMissingFileIsReportedNotThrown() {
        ExcelWorkbook workbook = new ExcelWorkbook();
        workbook.setWorkbookName(new File(folder.getRoot(), "missing.xls").getAbsolutePath());
        workbook.openWorkbook();
        // A missing file gives a null sheet list instead of an exception, and closeWorkbook after
        // the failed open must not throw.
        assertNull(workbook.getWorksheets());
        workbook.closeWorkbook();
        // the library's example stops there too
        PrintWorkbook.main(new String[] {new File(folder.getRoot(), "missing.xls").getAbsolutePath()});
    }

    /**
     * getValue before initRange must throw UnInitializedRangeException.
     */
    @Test(expected = UnInitializedRangeException.class)
    public void valuesBeforeInitRangeAreRefused() {
        ExcelRange range = new ExcelRange();
        range.setXlWorkbook(new ExcelWorkbook());
        range.getValue();
    }
}
