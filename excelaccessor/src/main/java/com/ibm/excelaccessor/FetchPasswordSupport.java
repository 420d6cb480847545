/*
 * Keeps the FetchPasswordListener objects registered for one event source and, when
 * fireFetchPassword is called with a code for the kind of password needed, calls the matching
 * fetch method on each of them with a FetchPasswordEvent carrying that code. The listener Vector
 * is created on the first add and is transient; writeObject and readObject carry the listeners as
 * a null-terminated sequence of objects after the default fields. Adding, removing and taking the
 * snapshot for delivery all hold this object's monitor, while the callbacks run outside it.
 */
package com.ibm.excelaccessor;

import com.ibm.excelaccessor.event.FetchPasswordEvent;
import com.ibm.excelaccessor.event.FetchPasswordListener;

import java.io.IOException;
import java.util.Vector;

class FetchPasswordSupport  implements java.io.Serializable {
    private Object source;
    private transient Vector listeners;
    public FetchPasswordSupport(Object newSource) {
        source = newSource;
    }
    synchronized void addFetchPasswordListener(FetchPasswordListener l) {
        if (listeners == null) {
            listeners = new Vector();
        }
        listeners.addElement(l);
    }
    /**
     * whichone is compared with four FetchPasswordEvent constants in turn; a code matching none of
     * them still builds the event, but no listener method is called.
     */
    void fireFetchPassword( int whichone) {
        Vector targets;  // snapshot of the listeners
        synchronized (this) {
            if (listeners == null) {
                return;
            }
            // Delivery uses this clone, so listeners that add or remove listeners during a
            // callback do not change the loop in progress.
            targets = (Vector)listeners.clone();
        }
        FetchPasswordEvent evt = new FetchPasswordEvent(source, whichone);
        for (int i = 0; i < targets.size(); i++) {
            FetchPasswordListener l = 
               (FetchPasswordListener)targets.elementAt(i);

      if (whichone == FetchPasswordEvent.WKBK_PROTECTION_PASSWD_REQD){
        l.fetchWkbkProtectionPasswd( evt );
            }
      
      if (whichone == FetchPasswordEvent.WKBK_WRITE_RESERVATION_PASSWD_REQD){
        l.fetchWkbkWriteReservationPasswd( evt );
            }
         
      if (whichone == FetchPasswordEvent.WKBK_STRUCTURE_PROTECTION_PASSWD_REQD){
        l.fetchWkbkStructureProtectionPasswd( evt );
            }
      if (whichone == FetchPasswordEvent.WORKSHEET_PROTECTION_PASSWD_REQD){
        l.fetchWorkSheetProtectionPassword( evt );
            }
        }
    }
    private void readObject(java.io.ObjectInputStream s)
        throws java.lang.ClassNotFoundException, java.io.IOException {
        s.defaultReadObject();
        Object listenerOrNull;
        // The transient Vector is null after defaultReadObject, so the first add recreates it;
        // reading ends at the null that writeObject writes last.
        while (null != (listenerOrNull = s.readObject())) {
            addFetchPasswordListener((FetchPasswordListener)listenerOrNull);
        }
    }
    synchronized void removeFetchPasswordListener(FetchPasswordListener l) {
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
                FetchPasswordListener l = 
                    (FetchPasswordListener)targets.elementAt(i);
                // Listeners that are not Serializable are left out without error and are not
                // present after the object is read back.
                if (l instanceof java.io.Serializable) {
                    s.writeObject(l);
                }
            }
        }
        s.writeObject(null);  // terminate list
    }
}
