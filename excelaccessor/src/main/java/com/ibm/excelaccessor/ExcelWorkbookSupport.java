package com.ibm.excelaccessor;

import com.ibm.excelaccessor.event.ExcelWorkbookEvent;
import com.ibm.excelaccessor.event.ExcelWorkbookListener;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

/**
 * Keeps the ExcelWorkbookListeners of a bean and sends open, close and unprotect events to them.
 * Only Serializable listeners survive serialization.
 */
class ExcelWorkbookSupport implements Serializable {

    /**
     * Creates a support object that fires events from the given source.
     *
     */
    public ExcelWorkbookSupport(Object source) {
        this.source = source;
    }

    /**
     * Adds the specified ExcelWorkbookListener.
     *
     * @param      listener
     *
     * @see     ExcelWorkbookListener
     */
    synchronized void addExcelWorkbookListener(ExcelWorkbookListener listener) {
        // The vector is created on first add. Firing before any add returns without building an
        // event.
        if (listeners == null) {
            listeners = new Vector();
        }
        listeners.addElement(listener);
    }

    /**
    * Fires an ExcelWorkbookEvent of the specified type.
    *
    * @param      type
    * @param      workbook
    * @param      data
    *
    * @see     ExcelWorkbookEvent
    * @see     ExcelWorkbookListener
    */
    void fireExcelWorkbook(int type, String workbook, boolean data) {
        // Copy the listener list so it can be used outside the lock.
        Vector targets;
        synchronized (this) {
            if (listeners == null) {
                return;
            }
            // Delivery runs on this copy outside the lock, so a listener may add or remove
            // listeners during delivery.
            targets = (Vector) listeners.clone();
        }

        // Now send the event to all the listeners.
        ExcelWorkbookEvent event = new ExcelWorkbookEvent(source, type, workbook, data);
        for (int i = 0; i < targets.size(); i++) {
            ExcelWorkbookListener target = (ExcelWorkbookListener) targets.elementAt(i);

            // These are independent checks. An unknown type creates the event and calls no
            // listener method.
            if (type == ExcelWorkbookEvent.WORKBOOK_OPENED) {
                target.workbookOpened(event);
            }
            if (type == ExcelWorkbookEvent.WORKBOOK_CLOSED) {
                target.workbookClosed(event);
            }
            if (type == ExcelWorkbookEvent.WORKBOOK_STRUCTURE_UNPROTECTED) {
                target.workbookStructureUnprotected(event);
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
        // Reads until the null terminator written by writeObject.
        while ((listenerOrNull = s.readObject()) != null) {
            addExcelWorkbookListener((ExcelWorkbookListener) listenerOrNull);
        }
    }

    /**
     * Removes the specified ExcelWorkbookListener.
     *
     * @param      listener
     *
     * @see     ExcelWorkbookListener
     */
    synchronized void removeExcelWorkbookListener(ExcelWorkbookListener listener) {
        if (listeners == null) {
            return;
        }
        // removeElement drops only the first matching entry.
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
                ExcelWorkbookListener tempListener = (ExcelWorkbookListener) l.elementAt(i);
                // Non-serializable listeners are skipped, so they are not restored after reading.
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
