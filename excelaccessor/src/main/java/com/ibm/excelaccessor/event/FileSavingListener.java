package com.ibm.excelaccessor.event;

import java.util.EventListener;

/**
 * Listener for the FileSavingEvent.
 * Useful to prompt user for passwords when saving a file
 */
public interface FileSavingListener extends EventListener  {
    
    /**
     * Called from FileSavingSupport.fireSaveFile on the saving thread; throwing skips later
     * listeners.
     */
    public void savingFile(FileSavingEvent event);
}
