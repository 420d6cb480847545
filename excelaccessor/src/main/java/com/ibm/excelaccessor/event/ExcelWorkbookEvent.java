package com.ibm.excelaccessor.event;

import java.util.EventObject;

/**
 * This class is sent to all listeners when a workbook is opened, closed
 * or has its structure unprotected.<br>
 * The <B>ExcelWorkbookPersistent</B> class fires these events.
 * @see ExcelWorkbookListener
 */
public class ExcelWorkbookEvent extends EventObject {

   /**
    * Indicates that a workbook has been opened.
    */
    public static final int WORKBOOK_OPENED = 0;

   /**
    * Indicates that a workbook has been closed.
    */
    public static final int WORKBOOK_CLOSED = 1;

    /**
    * Indicates that the structure of a workbook has been unprotected.
    */
    public static final int WORKBOOK_STRUCTURE_UNPROTECTED = 2;

    protected boolean readOnly;
    protected boolean saveOnClose;
    protected String workbookName;
    protected int id;

    /**
     * @param readOnly For WORKBOOK_OPENED, whether the associated workbook
     * was opened read-only; for WORKBOOK_CLOSED, whether it should be saved on close.
     * @param workbookName The name of the associated workbook.
     */
    public ExcelWorkbookEvent(
    		Object source,
    		int id,
    		String workbookName,
    		boolean readOnly) {
        super(source);

        this.id = id;
        this.workbookName = workbookName;
        // The one boolean parameter means read-only for WORKBOOK_OPENED and save-on-close for
        // WORKBOOK_CLOSED.
        if ( id == WORKBOOK_OPENED ) {
        	this.readOnly = readOnly;
        }
        
        // For WORKBOOK_STRUCTURE_UNPROTECTED or any other id the flag is ignored, and both getters
        // return false.
        if ( id == WORKBOOK_CLOSED ) {
        	this.saveOnClose = readOnly;
        }
    }

    /**
     * @returns The identification code for this workbook event.
     */
    public int getId(){
      return id;
    }

    /**
     * @returns The workbook name of the workbook event.
     */
    public String getWorkbookName() {
      return workbookName;
    }

    /**
     * @returns True if the workbook was opened read-only.
     * @returns False if call is not in response to a WORKBOOK_OPENED event.
     */
    public boolean isReadOnly() {
      // Always false unless id is WORKBOOK_OPENED.
      return readOnly;
    }    

    /**
     * @returns True if the workbook should be saved on close
     * @returns False if call is not in response to a WORKBOOK_CLOSED event.
     */
    public boolean isSaveOnClose() {
      return saveOnClose;
    }    
}
