package com.ibm.excelaccessor;

import com.ibm.excelaccessor.event.ExcelRangeEvent;
import com.ibm.excelaccessor.event.ExcelRangeListener;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

/**
 * Keeps the ExcelRangeListeners of a bean and sends range events to them. Only Serializable
 * listeners survive serialization of the bean.
 */
class ExcelRangeSupport implements Serializable {

    /**
     * Creates a support object that fires events from the given source.
     */
    public ExcelRangeSupport(Object source) {
        this.source = source;
    }

    /**
     * Adds the specified ExcelRangeListener.
     *
     * @param      listener
     *
     * @see     ExcelRangeListener
     */
    synchronized void addExcelRangeListener(ExcelRangeListener listener) {
        // The vector is created on first add. A null list means no listener was ever added, and
        // firing then returns at once. Adding a listener twice stores it twice, so it is notified
        // twice.
        if (listeners == null)
            listeners = new Vector();
        listeners.addElement(listener);
    }

    /**
     * Fires an ExcelRangeEvent of the specified type.
     *
     * @param      type
     * @param      start
     * @param      end
     *
     * @see     ExcelRangeEvent
     * @see     ExcelRangeListener
     */
    void fireExcelRangeEvent(int type, String sheetName, String rangeName, String rowText, int start, int firstColumn, int end, int lastColumn) {
        // Copy the listener list so it can be used outside the lock.
        Vector targets;
        synchronized (this) {
            if (listeners == null) {
                return;
            }
            // Listeners are notified from this copy outside the lock, so they may add or remove
            // listeners while the event is being delivered.
            targets = (Vector) listeners.clone();
        }

        // Now send the event to all the listeners.
        ExcelRangeEvent re = new ExcelRangeEvent(source, type, sheetName, rangeName, rowText, start, firstColumn, end, lastColumn);
        for (int i = 0; i < targets.size(); i++) {
            ExcelRangeListener target = (ExcelRangeListener) targets.elementAt(i);

            // Only the two range types reach a listener. Any other type builds the event and then
            // notifies nobody.
            switch (type) {
                case ExcelRangeEvent.RANGE_INITIALIZED :
                    target.rangeInitialized(re);
                    break;
                case ExcelRangeEvent.RANGE_UNINITIALIZED :
                    target.rangeUninitialized(re);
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
        // Reads until the null that writeObject always writes last.
        while (null != (listenerOrNull = s.readObject())) {
            addExcelRangeListener((ExcelRangeListener) listenerOrNull);
        }
    }

    /**
     * Removes the specified ExcelRangeListener.
     *
     * @param      listener
     *
     * @see     ExcelRangeListener
     */
    synchronized void removeExcelRangeListener(ExcelRangeListener listener) {
        if (listeners == null) {
            return;
        }
        // removeElement drops only the first matching entry. A listener added twice stays
        // registered once.
        listeners.removeElement(listener);
    }

    /**
    * Custom serialization is needed.
    */
    private void writeObject(ObjectOutputStream s) throws IOException {
        Vector l;

        // Write out any hidden serialization magic
        s.defaultWriteObject();

        // Now write out the listeners
        synchronized (this) {
            l = null;
            if (listeners != null) {
                l = (Vector) listeners.clone();
            }
        }
        if (l != null) {
            for (int i = 0; i < l.size(); i++) {
                ExcelRangeListener tempListener = (ExcelRangeListener) l.elementAt(i);
                // Non-serializable listeners are left out of the stream instead of failing it.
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
