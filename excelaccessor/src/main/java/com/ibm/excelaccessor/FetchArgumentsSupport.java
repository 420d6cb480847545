/*
 * Keeps the FetchArgumentsListener objects registered for one event source and delivers a
 * FetchArgumentsEvent built on that source to each of them when fireFetchArguments is called. The
 * listener Vector is created on the first add and is transient, so writeObject and readObject
 * carry the listeners themselves as a null-terminated sequence of objects after the default
 * fields. Adding, removing and taking the snapshot for delivery all hold this object's monitor,
 * while the listener callbacks run outside it.
 */
package com.ibm.excelaccessor;

import com.ibm.excelaccessor.event.FetchArgumentsEvent;
import com.ibm.excelaccessor.event.FetchArgumentsListener;

import java.io.IOException;
import java.util.Vector;

class FetchArgumentsSupport  implements java.io.Serializable {
    private Object source;
    private transient Vector listeners;
    public FetchArgumentsSupport(Object newSource) {
        source = newSource;
    }
    synchronized void addFetchArgumentsListener(FetchArgumentsListener l) {
        if (listeners == null) {
            listeners = new Vector();
        }
        listeners.addElement(l);
    }
    void fireFetchArguments( ) {
        Vector targets;  // snapshot of the listeners
        synchronized (this) {
            if (listeners == null) {
                return;
            }
            // Delivery runs over this clone, so a listener that adds or removes listeners during
            // its callback changes only the live Vector and not this loop.
            targets = (Vector)listeners.clone();
        }
        FetchArgumentsEvent evt = new FetchArgumentsEvent(source);
        for (int i = 0; i < targets.size(); i++) {
            FetchArgumentsListener l = 
               (FetchArgumentsListener)targets.elementAt(i);
            l.fetchArgumentsCalled( evt );
        }
    }
    private void readObject(java.io.ObjectInputStream s)
        throws java.lang.ClassNotFoundException, java.io.IOException {
        s.defaultReadObject();
        Object listenerOrNull;
        // After defaultReadObject the transient Vector is null, so the first add recreates it;
        // reading stops at the null that writeObject puts after the last listener.
        while (null != (listenerOrNull = s.readObject())) {
            addFetchArgumentsListener((FetchArgumentsListener)listenerOrNull);
        }
    }
    synchronized void removeFetchArgumentsListener(FetchArgumentsListener l) {
        if (listeners == null) {
            return;
        }
        listeners.removeElement(l);
    }
    private void writeObject(java.io.ObjectOutputStream s)
        throws IOException {
        s.defaultWriteObject();

        // Write only the serializable listeners.
        //
        Vector targets = null;
        synchronized(this) { 
            if (listeners != null) {
                targets = (Vector)listeners.clone();
            }
        }

        if (targets != null) {
            for (int i = 0; i < targets.size(); i++) {
                FetchArgumentsListener l = 
                    (FetchArgumentsListener)targets.elementAt(i);
                // Listeners that are not Serializable are skipped without error and are gone after
                // the object is read back.
                if (l instanceof java.io.Serializable) {
                    s.writeObject(l);
                }
            }
        }
        s.writeObject(null);  // terminate list
    }
}
