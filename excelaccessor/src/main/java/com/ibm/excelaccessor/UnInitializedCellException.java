package com.ibm.excelaccessor;

/**
 * This exception occurs if the array of cells has not been 
 * initialized.  
 * @see ExcelRangePersistent
 */
public class UnInitializedCellException extends RuntimeException {

  /**
   * Constructs an UnInitializedCellException
   */
  public UnInitializedCellException() {}

  /**
   * Constructs an UnInitializedCellException
   *
   * @param message useful information about the exception.
   */
  public UnInitializedCellException(String message) { super(message); }
}
