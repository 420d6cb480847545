package com.ibm.excelaccessor;

import com.ibm.excelaccessor.event.ExcelWorkbookErrorEvent;
import com.ibm.excelaccessor.event.ExcelWorkbookErrorListener;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Keeps the ExcelWorkbookErrorListeners of a bean and reports workbook errors to them. Only
 * EXCEL_ERROR events get a localized message from the bundle.
 */
class ExcelWorkbookErrorSupport implements Serializable {

    /**
     * Keys into the ExcelWorkbookErrorSupportNLS bundle, passed as msgType. They are read only for
     * EXCEL_ERROR events, and a missing key throws MissingResourceException.
     */
    public static final String CLOSE_WORKBOOK_FAILED = "CLOSE_WORKBOOK_FAILED";

    public static final String OPEN_WORKBOOK_FAILED = "OPEN_WORKBOOK_FAILED";

    public static final String OPEN_WORKBOOK_NAME_FAILED = "OPEN_WORKBOOK_NAME_FAILED";

    public static final String UNPROTECT_WORKBOOK_STRUCTURE_FAILED = "UNPROTECT_WORKBOOK_STRUCTURE_FAILED";

    public static final String INSERT_SHEET_FAILED = "INSERT_SHEET_FAILED";

    public static final String REMOVE_SHEET_FAILED = "REMOVE_SHEET_FAILED";

    public static final String INIT_SHEET_FAILED = "INIT_SHEET_FAILED";

    public static final String ISEXCELFILE_FAILED = "ISEXCELFILE_FAILED";
    transient ResourceBundle bundle;

    /**
     * Creates a support object that fires events from the given source.
     *
     */
    public ExcelWorkbookErrorSupport(Object source) {
        this.source = source;
        // The bundle is transient, so it is loaded here and again after deserialization.
        loadResources();
    }

    /**
     * Adds the specified ExcelWorkbookErrorListener.
     *
     * @param      listener
     *
     * @see     ExcelWorkbookErrorListener
     */
    synchronized void addExcelWorkbookErrorListener(ExcelWorkbookErrorListener listener) {
        if (listeners == null) {
            listeners = new Vector();
        }
        listeners.addElement(listener);
    }

    /**
     * Fires an ExcelWorkbookErrorEvent of the specified type.
     *
     * @param      type
     * @param      eventId
     * @param      exe
     * @param      param
     * @param      workbook
     * @param      msgType
     *
     * @see     ExcelWorkbookErrorEvent
     * @see     ExcelWorkbookErrorListener
     */
    void fireExcelWorkbookError(int type, int eventId, Exception exe, String param, String workbook, String msgType) {
        // Copy the listener list so it can be used outside the lock.
        Vector targets;
        synchronized (this) {
            if (listeners == null) {
                return;
            }
            // Listeners are called on this copy outside the lock, so they may add or remove
            // listeners meanwhile.
            targets = (Vector) listeners.clone();
        }

        // Now send the event to all the listeners.
        ExcelWorkbookErrorEvent event;
        // The message becomes bundle text, a newline, then param. Bundle text "Open failed" with
        // param "book.xls" gives "Open failed\nbook.xls". For other types param is the message as
        // is, and msgType is never read.
        if (type == ExcelWorkbookErrorEvent.EXCEL_ERROR) { // prefix the localized message
            String msg = bundle.getString(msgType);
            msg = msg + "\n" + param;
            event = new ExcelWorkbookErrorEvent(source, eventId, exe, msg, workbook);
        } else {
            event = new ExcelWorkbookErrorEvent(source, eventId, exe, param, workbook);
        }
        for (int i = 0; i < targets.size(); i++) {
            ExcelWorkbookErrorListener target = (ExcelWorkbookErrorListener) targets.elementAt(i);

            // These are independent checks. A type matching none of the three builds the event but
            // calls no listener.
            if (type == ExcelWorkbookErrorEvent.WRITE_MODE_OPEN_FAIL) {
                target.writeModeOpenFailed(event);
            }
            if (type == ExcelWorkbookErrorEvent.WORKBOOK_INACCESSIBLE) {
                target.inaccessibleWorkbook(event);
            }
            if (type == ExcelWorkbookErrorEvent.EXCEL_ERROR) {
                target.excelError(event);
            }
        }
    }

    private void loadResources() {
        String resourceBundle = ("com.ibm.excelaccessor.ExcelWorkbookErrorSupportNLS");
        bundle = ResourceBundle.getBundle(resourceBundle);
    }

    /**
     * Custom deserialization is needed.
     */
    private void readObject(ObjectInputStream s) throws ClassNotFoundException, IOException {
        // Read in any hidden serialization magic
        s.defaultReadObject();
        // The bundle is transient, so load it again
        loadResources();

        // Now read in the listeners and add them
        Object listenerOrNull;
        // Reads until the null that writeObject writes after the listeners.
        while (null != (listenerOrNull = s.readObject())) {
            addExcelWorkbookErrorListener((ExcelWorkbookErrorListener) listenerOrNull);
        }
    }

    /**
     * Removes the specified ExcelWorkbookErrorListener.
     *
     * @param      listener
     *
     * @see     ExcelWorkbookErrorListener
     */
    synchronized void removeExcelWorkbookErrorListener(ExcelWorkbookErrorListener listener) {
        if (listeners == null) {
            return;
        }
        // Removes only the first occurrence if the listener was added twice.
        listeners.removeElement(listener);
    }

    /**
    * Custom serialization is needed.
    */
    private void writeObject(ObjectOutputStream s) throws IOException {
        // Write out any hidden serialization magic
        s.defaultWriteObject();

        // Now write out the listeners
        Vector l = null;
        synchronized (this) {
            if (listeners != null) {
                l = (Vector) listeners.clone();
            }
        }
        if (l != null) {
            for (int i = 0; i < l.size(); i++) {
                ExcelWorkbookErrorListener tempListener = (ExcelWorkbookErrorListener) l.elementAt(i);
                // Non-serializable listeners are dropped from the stream rather than failing it.
                if (tempListener instanceof Serializable) {
                    s.writeObject(tempListener);
                }
            }
        }
        // Indicate end of list
        s.writeObject(null);
    }
    // Our list of installed listeners
    transient private Vector listeners;
    /**
     * Written by default serialization, so the source must be Serializable.
     */
    private Object source;
}
