/*
 * Checks FileNamePropertyEditor: setAsText stores the path and getAsText returns it. Exactly one
 * PropertyChangeEvent fires, from "" to the path. The initialization string is a String
 * constructor call with the backslashes escaped.
 */
package com.ibm.excelaccessor;

import static org.junit.Assert.assertEquals;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FileNamePropertyEditorTest {

    @Test
    public void editsTheFileNameAndTellsItsListeners() {
        FileNamePropertyEditor editor = new FileNamePropertyEditor();
        List<PropertyChangeEvent> events = new ArrayList<>();
        editor.addPropertyChangeListener(events::add);

        editor.setAsText("C:\\data\\genes.xls");

        assertEquals("C:\\data\\genes.xls", editor.getAsText());
        assertEquals(1, events.size());
        assertEquals("", events.get(0).getOldValue());
        assertEquals("C:\\data\\genes.xls", events.get(0).getNewValue());
        // Each path backslash appears doubled in the generated source, so this literal holds four
        // backslashes per separator.
        assertEquals("new java.lang.String(\"C:\\\\data\\\\genes.xls\")", editor.getJavaInitializationString());
    }
}
