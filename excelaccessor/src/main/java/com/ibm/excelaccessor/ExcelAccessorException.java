package com.ibm.excelaccessor;

/**
 * Checked exception, so every caller must catch it or declare it.
 */
public class ExcelAccessorException extends java.lang.Exception
{
	/**
	 * Constructs a new <code>ExcelAccessorException</code>
	 */
	public ExcelAccessorException()
	{
		super();
	}

	/**
	 * Constructs a new <code>ExcelAccessorException</code>
	 *
	 * @param Text The error message.
	 */
	public ExcelAccessorException(String Text)
	{
		super(Text);
	}
}
