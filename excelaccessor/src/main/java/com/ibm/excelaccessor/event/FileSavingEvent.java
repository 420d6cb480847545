package com.ibm.excelaccessor.event;

import java.util.EventObject;

/**
 * The event that gets fired when a file is about to be saved
 */

public class FileSavingEvent extends EventObject {
  
    protected String workbookName;
    
  /**
   * The workbook name is stored as given and may be null.
   */
  public FileSavingEvent(Object source, String pWorkbookName) {
    super(source);
    workbookName = pWorkbookName;
  }
  
  public String getWorkbookName() {
    return workbookName;
  } 
}
