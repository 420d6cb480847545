package com.ibm.excelaccessor.event;

import java.util.EventObject;

/**
 * This class is sent to all listeners when a worksheet is either inserted or removed.<br>
 * The <B>ExcelWorkbookPersistent</B> class fires these events.
 * @see ExcelSheetListener
 */
public class ExcelSheetEvent extends EventObject {

   /**
   * Indicates that a worksheet has been inserted.
   */
    public static final int SHEET_INSERTED = 0;

   /**
   * Indicates that a worksheet has been removed.
   */
    public static final int SHEET_REMOVED = 1;

    /**
     * id is meant to be SHEET_INSERTED (0) or SHEET_REMOVED (1), unchecked. The constructor takes
     * the sheet name before the workbook name, so two strings can be swapped without a compile
     * error.
     */
    protected String sheetName;
    protected String workbookName;
    protected int id;

    /**
     * @param sheetName The worksheet name of the event.
     */
    public ExcelSheetEvent(Object source, int id, String sheetName, String workbookName) {
        super(source);

        this.id = id;

        this.sheetName = sheetName;
        this.workbookName = workbookName;
    }

    /**
     * @returns The identification code for this worksheet event.
     */
    public int getId(){
      return id;
    }

    /**
     * @returns The worksheet name of the worksheet event.
     */
    public String getSheetName() {
      return sheetName;
    }

    /**
     * @returns The workbook name of the worksheet event.
     */
    public String getWorkbookName() {
      return workbookName;
    }
}
