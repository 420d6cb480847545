package com.ibm.excelaccessor;

/**
 * This exception occurs if Excel range has not been initialized 
 * through a call to <B>Initialize</B>
 * @see ExcelRangeIO
 * @see ExcelRangeIO#initialize
 */
public class UnInitializedRangeException extends RuntimeException {
  /**
   * Constructs an UnInitializedRangeException
   */
  public UnInitializedRangeException() {}

  /**
   * Constructs an UnInitializedRangeException
   *
   * @param message useful information about the exception.
   */
  public UnInitializedRangeException(String message) { super(message); } 
}
