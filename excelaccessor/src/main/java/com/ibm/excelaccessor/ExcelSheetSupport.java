package com.ibm.excelaccessor;

import com.ibm.excelaccessor.event.ExcelSheetEvent;
import com.ibm.excelaccessor.event.ExcelSheetListener;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

/**
 * Keeps the ExcelSheetListeners of a bean and sends sheet insert and remove events to them. Only
 * Serializable listeners survive serialization.
 */
class ExcelSheetSupport implements Serializable {

    /**
     * Creates a support object that fires events from the given source.
     *
     */
    public ExcelSheetSupport(Object source) {
        this.source = source;
    }

    /**
     * Adds the specified ExcelSheetListener.
     *
     * @param      listener
     *
     * @see     ExcelSheetListener
     */
    synchronized void addExcelSheetListener(ExcelSheetListener listener) {
        // The vector is created on first add. Firing with no listener added returns before
        // building an event.
        if (listeners == null) {
            listeners = new Vector();
        }
        listeners.addElement(listener);
    }

    /**
    * Fires an ExcelSheetEvent of the specified type.
    *
    * @param      type
    * @param      currentSheet
    * @param      sheetName
    *
    * @see     ExcelSheetEvent
    * @see     ExcelSheetListener
    */
    void fireExcelSheet(int type, String currentSheet, String sheetName) {
        // Copy the listener list so it can be used outside the lock.
        Vector targets;
        synchronized (this) {
            if (listeners == null) {
                return;
            }
            // Delivery uses this copy outside the lock, so listeners may change the list during
            // delivery.
            targets = (Vector) listeners.clone();
        }

        // Now send the event to all the listeners.
        ExcelSheetEvent re = new ExcelSheetEvent(source, type, currentSheet, sheetName);
        for (int i = 0; i < targets.size(); i++) {
            ExcelSheetListener target = (ExcelSheetListener) targets.elementAt(i);

            // Only SHEET_INSERTED and SHEET_REMOVED reach listeners. Any other type is silently
            // ignored.
            switch (type) {
                case ExcelSheetEvent.SHEET_INSERTED :
                    target.sheetInserted(re);
                    break;
                case ExcelSheetEvent.SHEET_REMOVED :
                    target.sheetRemoved(re);
                    break;
            }
        }
    }

    /**
    * Custom deserialization is needed.
    */
    private void readObject(ObjectInputStream s) throws ClassNotFoundException, IOException {
        // Read in any hidden serialization magic
        s.defaultReadObject();

        // Now read in the listeners and add them
        Object listenerOrNull;
        // Reads until the null terminator that writeObject appends after the listeners.
        while ((listenerOrNull = s.readObject()) != null) {
            addExcelSheetListener((ExcelSheetListener) listenerOrNull);
        }
    }

    /**
     * Removes the specified ExcelSheetListener.
     *
     * @param      listener
     *
     * @see     ExcelSheetListener
     */
    synchronized void removeExcelSheetListener(ExcelSheetListener listener) {
        if (listeners == null) {
            return;
        }
        // removeElement removes only the first occurrence of a listener added more than once.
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
                ExcelSheetListener tempListener = (ExcelSheetListener) l.elementAt(i);
                // Non-serializable listeners are skipped, so they are not restored on reading.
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
     * Serialized by default, so the source must be Serializable.
     */
    private Object source;
}
