package com.ibm.excelaccessor.event;

import java.util.EventObject;

/**
 * This class is sent to all FetchPasswordListeners when the 
 * ExcelAccessor attempts to open an excel file  and 
 * the file is protected, then it will attempt to fire one of these events,
 * depending on if the file's workbook structure,
 * workbook password, or worksheet passwords are protected.
 */
public class FetchPasswordEvent extends EventObject {

  /**
   * The four ids match by name the four FetchPasswordListener methods. The constructor does not
   * check that id is in 0 to 3.
   */
  public static final int WKBK_PROTECTION_PASSWD_REQD = 0;
  public static final int WKBK_WRITE_RESERVATION_PASSWD_REQD = 1;
  public static final int WKBK_STRUCTURE_PROTECTION_PASSWD_REQD = 2;
  public static final int WORKSHEET_PROTECTION_PASSWD_REQD = 3;

  protected int id;
  
  public FetchPasswordEvent(Object source,int id) {
    super(source);
    this.id = id;
  }
  
  public int getId() { return id; }
}
