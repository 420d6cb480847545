/*
 * Keeps the FileSavingListener objects registered for one source object and sends each of them a
 * FileSavingEvent naming a workbook. Adding and removing happen under the instance lock. Firing
 * copies the list under that lock and calls listeners outside it. Serialization writes the
 * Serializable listeners and then a null end marker.
 */
package com.ibm.excelaccessor;

import com.ibm.excelaccessor.event.FileSavingEvent;
import com.ibm.excelaccessor.event.FileSavingListener;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

/**
 * This class is responsible for maintaining FileSavingListeners
 * and passing on FileSavingEvents
 */

class FileSavingSupport implements java.io.Serializable {

    /**
     * Created on first add, so null means no listener was ever added.
     */
    private transient Vector listeners;
    private Object source;

    public FileSavingSupport (Object source) {
        this.source = source;
    }

    synchronized void addFileSavingListener(FileSavingListener listener) {
        if(listeners == null) {
           listeners = new Vector();
        }
        listeners.addElement(listener);
    }

    void fireSaveFile(String workbookName) {
        Vector l;
        synchronized ( this ) {
           if (listeners == null) {
               return;
           }
           // The copy lets a listener add or remove listeners during its callback without
           // disturbing this loop.
           l = (Vector)listeners.clone();
        }
        FileSavingEvent evt = new FileSavingEvent(source,workbookName);
        for (int i=0; i<l.size(); i++) {
            ((FileSavingListener)l.elementAt(i)).savingFile(evt);
        }
    }

    private void readObject(ObjectInputStream s) throws ClassNotFoundException, IOException {
        s.defaultReadObject();
        Object listenerOrNull;
        // Reads listeners until the null that writeObject writes last.
        while (null != (listenerOrNull = s.readObject())) {
            addFileSavingListener((FileSavingListener)listenerOrNull);
        }
    }

    synchronized void removeFileSavingListener(FileSavingListener listener) {
        if(listeners == null) {
           return;
        }
        listeners.removeElement(listener);
    }

    private void writeObject(ObjectOutputStream s) throws IOException {
        s.defaultWriteObject();
        Vector l;
        synchronized ( this ) {
           l = (listeners != null)?(Vector)listeners.clone():null;
        }
        if(l != null) {
           for (int i=0;i<l.size();i++) {
               Object listener = l.elementAt(i);
               // Listeners that are not Serializable are skipped and are absent after
               // deserialization.
               if (listener instanceof Serializable) {
                   s.writeObject(listener);
               }
           }
        }
        s.writeObject(null);
    }
}
