package com.ibm.excelaccessor.event;

/**
 * A subclass of <B>ExcelAccessorErrorEvent</B>.
 * This class is sent to all listeners when an Excel error occurs.
 * This occurs when a Java exception, carrying Excel error information,
 * is trapped.
 * The <B>ExcelWorkbookPersistent</B> class fires this event for its workbook.
 *
 * @see ExcelWorkbookErrorListener
 * @see ExcelWorkbookPersistent
 * @see ExcelRangeErrorEvent
 */
public class ExcelWorkbookErrorEvent extends ExcelAccessorErrorEvent {
    /**
     * Indicates that an attempt was made to open a workbook in write mode while another
     * instance of the application held a lock on the workbook.
     */
    public static final int WRITE_MODE_OPEN_FAIL = 2;

    /**
     * Indicates that the workbook appears to be inaccessible.
     */
    public static final int WORKBOOK_INACCESSIBLE = 3;

    /**
     * exceptionCode is usually EXCEL_ERROR (1), WRITE_MODE_OPEN_FAIL (2) or WORKBOOK_INACCESSIBLE
     * (3). Only the workbook name is carried, with no range data.
     */
    public ExcelWorkbookErrorEvent(
            Object source,
            int	exceptionCode,
            Exception pCurrentException,
            String pMessage,
            String pWorkbookName) {

        super(source, exceptionCode, pCurrentException, pMessage, pWorkbookName);
    }
}
