package com.ibm.excelaccessor.event;

import java.util.EventObject;

/**
 * A superclass of <B>ExcelCellErrorEvent</B>, <B>ExcelRangeErrorEvent</B> and <B>ExcelWorkbookErrorEvent</B>.
 * This class is sent to all listeners when an Excel error occurs.
 * This occurs when a Java exception, carrying Excel error information,
 * is trapped.
 * The ExcelAccessor class fires these events.
 *
 * @see ExcelCellErrorEvent
 * @see ExcelRangeErrorEvent
 * @see ExcelWorkbookErrorEvent
 * @see ExcelRangeErrorListener
 * @see ExcelRangeErrorListener#excelError
 */

public class ExcelAccessorErrorEvent extends EventObject {
    /**
     * Indicates that an Excel-related error occurred.
     *@see ExcelRangeErrorEvent
     *@see ExcelWorkbookErrorEvent#WRITE_MODE_OPEN_FAIL
     *@see ExcelCellErrorEvent
     */
    public static final int EXCEL_ERROR = 1;
    private Exception currentException;
    private String message = null;
    private int messageCode;
    private String workbookName = null;

  /**
   * exceptionCode is kept as the message code: EXCEL_ERROR (1) here, and subclasses add 2 and 3.
   * The constructor is protected, so only subclasses build these events. No argument is checked.
   */
  protected ExcelAccessorErrorEvent(Object source, int exceptionCode,Exception currentException,
          String message,String workbookName) {
            super(source);
            this.messageCode = exceptionCode;
            this.currentException = currentException;
            this.message = message;
            this.workbookName = workbookName;
    }

    /**
     * Returns the exception that caused this error.
     * This is typically an Excel error.
     */
    public Exception getCurrentException() {
      // Null if the creator passed no exception.
      return currentException;
    }

    /**
     * Returns the error message that represents this error.
     */
    public String getMessage() {
      return message;
    }

    /**
     * Returns a code that represents this error.
     */
    public int getMessageCode() {
      // The value is whatever code the creator passed; the range is not checked.
      return messageCode;
    }

    /**
     * Returns the workbook name associated with the originator of this error.
     */
    public String getWorkbookName() {
      return workbookName;
    }

    /**
     * Returns a string representation of this event.
     * @return The error message that represents this error.
     */
    public String toString() {
      // Gives only the message, without source or code.
      return message;
    }
}
