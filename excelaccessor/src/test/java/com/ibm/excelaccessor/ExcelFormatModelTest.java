/*
 * Tests for ExcelFormatModel that check four rules. Initialize must fail until both the row and
 * the column count are set. Cell access outside those counts must throw ExcelAccessorException.
 * The setAll setters must reach every cell, while a per-cell setter changes only its own cell.
 * Listeners must hear fired events until they are removed, and a deserialized model must accept
 * listeners again.
 */
package com.ibm.excelaccessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import com.ibm.excelaccessor.event.ExcelFormatEvent;
import com.ibm.excelaccessor.event.ExcelFormatListener;
import org.junit.Test;

public class ExcelFormatModelTest {

    /**
     * Sets both counts before initialize, which the model needs, then gives every cell its own
     * ExcelFormat so that the per-cell getters and setters have a format to read and change.
     */
    private ExcelFormatModel model(int rows, int columns) throws ExcelAccessorException {
        ExcelFormatModel model = new ExcelFormatModel();
        model.setRowCount(rows);
        model.setColumnCount(columns);
        model.initialize();
        for (int i = 0; i < rows; i++)
            for (int j = 0; j < columns; j++)
                model.addExcelFormat(i, j, new ExcelFormat());
        return model;
    }

    /**
     * Passes only if getExcelFormat throws ExcelAccessorException; returning any format for the
     * cell fails the test.
     */
    private void assertRefused(ExcelFormatModel model, int row, int col) {
        try {
            model.getExcelFormat(row, col);
            fail("cell " + row + "," + col + " accepted");
        } catch (ExcelAccessorException expected) {
        }
    }

    @Test
    public void initializeNeedsRowsAndColumns() throws ExcelAccessorException {
        ExcelFormatModel model = new ExcelFormatModel();
        assertFalse(model.isInitialized());
        // Before initialize, even cell 0,0 must be refused.
        assertRefused(model, 0, 0);
        model.setRowCount(2);
        // Only the row count is set here, so initialize is expected to throw.
        try {
            model.initialize();
            fail("no columns accepted");
        } catch (ExcelAccessorException expected) {
        }
        model.setColumnCount(3);
        model.initialize();
        assertTrue(model.isInitialized());
        // each cell starts with a format of its own
        model.setBold(1, 2, true);
        assertTrue(model.isBold(1, 2));
        // Row 0 shares column 2 with the bold cell, so this fails if setBold changed more than the
        // cell it was given.
        assertFalse(model.isBold(0, 2));
    }

    @Test
    public void cellsOutsideTheTableAreRefused() throws ExcelAccessorException {
        ExcelFormatModel model = model(2, 3);
        // In a 2×3 table the valid rows are 0 and 1 and the valid columns are 0 to 2. Row 2 and
        // column 3 are one past each end, and -1 tests the lower bound.
        assertRefused(model, 2, 0);
        assertRefused(model, 0, 3);
        assertRefused(model, -1, 0);
        assertRefused(model, 0, -1);
        try {
            // The setters must check bounds as getExcelFormat does.
            model.setBold(5, 5, true);
            fail("setBold outside the table accepted");
        } catch (ExcelAccessorException expected) {
        }
    }

    @Test
    public void setAllReachesEveryCellAndSetOneCellOnly() throws ExcelAccessorException {
        ExcelFormatModel model = model(2, 2);
        model.setAllName("Arial");
        model.setAllSize(14);
        model.setAllColor(Color.red);
        // Runs after the setAll calls, so the loop expects Arial, 14 and red in all four cells but
        // bold only at 1,0.
        model.setBold(1, 0, true);
        for (int i = 0; i < 2; i++)
            for (int j = 0; j < 2; j++) {
                assertEquals("Arial", model.getName(i, j));
                assertEquals(14, model.getSize(i, j));
                assertEquals(Color.red, model.getColor(i, j));
                assertEquals(i == 1 && j == 0, model.isBold(i, j));
            }
    }

    @Test
    public void listenersHearFilledAndSavedUntilRemoved() throws Exception {
        ExcelFormatModel model = new ExcelFormatModel();
        final List<String> heard = new ArrayList<>();
        ExcelFormatListener listener = new ExcelFormatListener() {
            public void filledModel(ExcelFormatEvent event) {
                heard.add("filled");
            }

            public void savedModel(ExcelFormatEvent event) {
                heard.add("saved");
                // The test declares throws Exception, so if this exception reached the caller of
                // fireSavedModel the test would fail here.
                throw new IllegalStateException("ignored by the model");
            }
        };
        model.addExcelFormatListener(listener);
        model.fireFilledModel(new ExcelFormatEvent(model, ExcelFormatEvent.FILLED));
        model.fireSavedModel(new ExcelFormatEvent(model, ExcelFormatEvent.SAVED));
        model.removeExcelFormatListener(listener);
        // The listener was removed, so this event must add nothing and heard must keep two
        // entries.
        model.fireFilledModel(new ExcelFormatEvent(model, ExcelFormatEvent.FILLED));
        assertEquals(List.of("filled", "saved"), heard);

        // a deserialized model takes listeners again
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(model);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            // The listener was removed before the model was written, so the third "filled" can
            // only come from adding it to the copy.
            ExcelFormatModel copy = (ExcelFormatModel) in.readObject();
            copy.addExcelFormatListener(listener);
            copy.fireFilledModel(new ExcelFormatEvent(copy, ExcelFormatEvent.FILLED));
        }
        assertEquals(List.of("filled", "saved", "filled"), heard);
    }
}
