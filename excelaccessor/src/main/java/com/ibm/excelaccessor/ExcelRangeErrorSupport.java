package com.ibm.excelaccessor;

import com.ibm.excelaccessor.event.ExcelRangeErrorEvent;
import com.ibm.excelaccessor.event.ExcelRangeErrorListener;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Used to manage the errors of an ExcelRange model.
 *
 * @see ExcelRange
 */
class ExcelRangeErrorSupport implements Serializable
{
      // The listener list.
  private transient Vector listeners;

  /**
   * Bean handed to listeners as the event source. It is not transient, so default serialization
   * writes it and it must be Serializable itself.
   */
  private Object source;

  // resources
  transient ResourceBundle bundle;
  /**
   * Keys into the ExcelRangeErrorSupportNLS bundle, passed as bundleKey to fireExcelRangeError.
   * Each key must exist in the bundle, or getString throws MissingResourceException while the
   * error is being reported.
   */
  public static final String  CLEAR_FAILED="CLEAR_FAILED";
  public static final String  CLEAR_CONTENTS_FAILED="CLEAR_CONTENTS_FAILED";
  public static final String  CLEAR_FORMATS_FAILED="CLEAR_FORMATS_FAILED";
  public static final String  CLEAR_NOTES_FAILED="CLEAR_NOTES_FAILED";
  public static final String  CREATE_NAMED_RANGE_FAILED="CREATE_NAMED_RANGE_FAILED";
  public static final String  INIT_RANGE_FAILED="INIT_RANGE_FAILED";
  public static final String  INSERT_SHEET_FAILED="INSERT_SHEET_FAILED";
  public static final String  REMOVE_SHEET_FAILED="REMOVE_SHEET_FAILED";
  public static final String  SET_FORMAT_FAILED="SET_FORMAT_FAILED";
  public static final String  SET_FORMULA_FAILED="SET_FORMULA_FAILED";
  public static final String  SET_NOTETEXT_FAILED="SET_NOTETEXT_FAILED";
  public static final String  SET_VALUE_FAILED="SET_VALUE_FAILED";
  public static final String  UNPROTECT_SHEET_FAILED="UNPROTECT_SHEET_FAILED";
  public static final String  READ_RANGE_DATA_FAILED="READ_RANGE_DATA_FAILED";
  public static final String  READ_USED_RANGE_FAILED="READ_USED_RANGE_FAILED";
  public static final String  INIT_SHEET_FAILED="INIT_SHEET_FAILED";

  /** Create a support instance with the associated source bean. */
  public ExcelRangeErrorSupport(Object source)
  {
    this.source = source;
    // The bundle is transient, so it is loaded here and again in readObject.
    loadResources();
  }

  /**
   * Adds an <code>ExcelRangeErrorListener</code> to the listener list.
   * 
   * @param l The listener to add.
   */
  synchronized void addExcelRangeErrorListener(ExcelRangeErrorListener l)
  {
    if (listeners == null)
    {
      listeners = new Vector();
    }

    listeners.addElement(l);
  }

  /**
   * Fires an <code>ExcelRangeErrorEvent</code> to all <code>ExcelRangeErrorListeners</code>.
   * The message is the bundle text for <code>bundleKey</code>
   * followed by the exception message.
   */
  void fireExcelRangeError( int rca,
							Exception e,
							String exceptionMessage,
                            int firstRow,
							int firstColumn,
							int lastRow,
							int lastColumn,
							String sheetName,
							String rangeName,
							String rangeContents,
							String bundleKey)
  {
    Vector targets;

    synchronized (this)
    {
      if (listeners == null)
        return;                 // Nothing to do.

      // Listeners run on this copy outside the lock. A listener may add or remove listeners
      // without disturbing this round, and a listener removed meanwhile still gets this event.
      targets = (Vector) listeners.clone(); // We clone to avoid listener add/remove nesting
    }

	// ----------------------------
	// Create the message to display
	// ----------------------------
	String message = bundle.getString(bundleKey);
	// The message is the bundle text, a newline, then exceptionMessage. For bundle text "Set
	// failed" and message "busy" it is "Set failed\nbusy". A null exceptionMessage is appended as
	// "null".
	message = new StringBuffer(message)
			.append("\n")
			.append(exceptionMessage)
			.toString();

    ExcelRangeErrorEvent errorEvent = new ExcelRangeErrorEvent( source,
														  rca,
														  e,
														  message,
														  firstRow,
														  firstColumn,
														  lastRow,
														  lastColumn,
														  sheetName,
														  rangeName,
														  rangeContents);

    // Listeners are called in the order they were added. An exception thrown by one listener stops
    // delivery to the rest.
    for (int i = 0; i < targets.size(); i++)
    {
      ((ExcelRangeErrorListener)targets.elementAt(i)).excelError(errorEvent);
    }
  }

  /** Read resources */
  private void loadResources()
  {
    bundle = ResourceBundle.getBundle("com.ibm.excelaccessor.ExcelRangeErrorSupportNLS");
  }

  /**
   * Reads the serialized listeners, terminated by a null entry.
   */
  private void readObject(ObjectInputStream stream) throws ClassNotFoundException, IOException
  {
    stream.defaultReadObject();
    // Reloaded after defaultReadObject and before any listener is read, since the bundle field is
    // transient.
    loadResources();

    Object listenerOrNull;
    // The null that writeObject appends ends the list. Listeners that were not Serializable were
    // never written, so they are gone after deserialization.
    while ((listenerOrNull = stream.readObject()) != null)
    {
      addExcelRangeErrorListener((ExcelRangeErrorListener)listenerOrNull);
    }
  }

 /**
   * Removes an <code>ExcelRangeErrorListener</code> from the listener list.
   * @param l The listener to remove.
   */
  synchronized void removeExcelRangeErrorListener(ExcelRangeErrorListener l)
  {
    if (listeners == null)
      return;
    listeners.removeElement(l);
  }

  /**
   * Writes the serializable listeners, followed by a null terminator.
   */
  private void writeObject(ObjectOutputStream stream) throws IOException
  {
    stream.defaultWriteObject();

    Vector targets = null;
    synchronized (this)
    {
      if (listeners != null)
        targets = (Vector) listeners.clone();
    }

    if (targets != null)
    {
      for (int i = 0; i < targets.size(); i++)
      {
        ExcelRangeErrorListener l = (ExcelRangeErrorListener)targets.elementAt(i);
        // Non-serializable listeners are skipped instead of failing the whole stream.
        if (l instanceof Serializable)
        {
          stream.writeObject(l);
        }
      }
    }
    // The terminator is written even when there are no listeners, because readObject always reads
    // until null.
    stream.writeObject(null);
  }

}
