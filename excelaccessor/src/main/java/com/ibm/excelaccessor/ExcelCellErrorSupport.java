package com.ibm.excelaccessor;

import com.ibm.excelaccessor.event.ExcelCellErrorEvent;
import com.ibm.excelaccessor.event.ExcelCellErrorListener;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Keeps the error listeners of one ExcelCell or ExcelWorksheet and sends each an event whose
 * message starts with a text from the resource bundle.
 */
class ExcelCellErrorSupport
	implements java.io.Serializable
{
	/**
	 * Transient, because writeObject and readObject carry the listeners themselves.
	 */
	transient private Vector listeners;
	public static final String CLEAR_CONTENTS_FAILED = "CLEAR_CONTENTS_FAILED";
	public static final String CLEAR_FAILED = "CLEAR_FAILED";
	public static final String CLEAR_FORMATS_FAILED = "CLEAR_FORMATS_FAILED";
	public static final String CLEAR_NOTES_FAILED = "CLEAR_NOTES_FAILED";
	public static final String CREATE_NAMED_CELL_FAILED = "CREATE_NAMED_CELL_FAILED";
	public static final String INIT_CELL_FAILED = "INIT_CELL_FAILED";
	public static final String INSERT_SHEET_FAILED = "INSERT_SHEET_FAILED";
	public static final String REMOVE_SHEET_FAILED = "REMOVE_SHEET_FAILED";
	public static final String SET_FORMAT_FAILED = "SET_FORMAT_FAILED";
	public static final String SET_FORMULA_FAILED = "SET_FORMULA_FAILED";
	public static final String SET_NOTETEXT_FAILED = "SET_NOTETEXT_FAILED";
	public static final String SET_VALUE_FAILED = "SET_VALUE_FAILED";
	public static final String UNPROTECT_SHEET_FAILED = "UNPROTECT_SHEET_FAILED";
	public static final String READ_RANGE_DATA_FAILED = "READ_RANGE_DATA_FAILED";
	/**
	 * Resource bundle holding the error message texts
	 */
	transient ResourceBundle bundle;

	private Object source;
	/**
	 * Constructs a new <code>ExcelCellErrorSupport</code>
	 *
	 * @param sourceBean The source <code>ExcelCell</code> or <code>ExcelWorksheet</code>
	 */
	public ExcelCellErrorSupport(Object sourceBean)
	{
		source = sourceBean;
		loadResources();
	}

	/**
	 * Registers an <code>ExcelCellErrorListener</code>
	 *
	 * @param elistener The <code>ExcelCellErrorListener</code> to register for error notification.
	 * @see #removeExcelCellErrorListener
	 */
	synchronized void addExcelCellErrorListener(ExcelCellErrorListener elistener)
	{
		// Made on first registration. A listener added twice is notified twice.
		if (listeners == null)
		{
			listeners = new Vector();
		}
		listeners.addElement(elistener);
	}

	/**
	 * Fires the ExcelCellErrorEvent to all registered listeners
	 *
	 * @param row The errant cell's row
	 * @param col The errant cell's column
	 */
	void fireExcelCellError(
		int type,
		Exception e,
		String msg,
		int row,
		int col,
		int stype,
		int sposition,
		String sname,
		String param1,
		String param2,
		String bundleKey)
	{
		Vector l;

		// The list is copied under the lock and the listeners are called outside it. A listener
		// may then add or remove listeners while being notified, and that change applies from the
		// next event.
		synchronized (this)
		{
			// With no listener registered, the bundle is not read.
			if (listeners == null)
				return;
			l = (Vector)listeners.clone();
		}
		// bundleKey must be a key of the bundle. Otherwise getString throws
		// MissingResourceException and no listener hears of the error.
		String errString = bundle.getString(bundleKey);
		// Bundle text, a newline, then msg. A null msg appears as "null".
		String fullMsg = errString + '\n' + msg;

		ExcelCellErrorEvent errorEvent =
			new ExcelCellErrorEvent(
				source,
				type,
				e,
				fullMsg,
				row,
				col,
				stype,
				sposition,
				sname,
				param1,
				param2);

		for (int i = 0; i < l.size(); i++)
		{
			ExcelCellErrorListener el =
				(ExcelCellErrorListener)l.elementAt(i);
			el.excelError(errorEvent);
		}
	}

	private void loadResources()
	{
		// Called by both the constructor and readObject, as the bundle is transient.
		bundle =
			ResourceBundle.getBundle(
				"com.ibm.excelaccessor.ExcelCellErrorSupportNLS");
	}

	/**
	 * Implementation of Java object serialization.
	 *
	 * @see java.io.Serializable
	 */
	private void readObject(ObjectInputStream s)
		throws java.lang.ClassNotFoundException, java.io.IOException
	{
		s.defaultReadObject();
		loadResources();

		// WARNING: we accept only serializable listeners
		Object listenerOrNull;

		// Reads listeners until the null that writeObject puts last.
		while ((listenerOrNull = s.readObject()) != null)
		{
			addExcelCellErrorListener((ExcelCellErrorListener) listenerOrNull);
		}
	}

	/**
	 * Unregisters an <code>ExcelCellErrorListener</code>
	 *
	 * @param elistener The <code>ExcelCellErrorListener</code> to unregister for error notification.
	 * @see #addExcelCellErrorListener
	 */
	synchronized void removeExcelCellErrorListener(ExcelCellErrorListener elistener)
	{
		if (listeners == null)
		{
			return;
		}
		// Only the first equal registration is removed.
		listeners.removeElement(elistener);
	}
	/**
	 * Implementation of Java object serialization.
	 *
	 * @see java.io.Serializable
	 */
	private void writeObject(ObjectOutputStream s) throws java.io.IOException
	{
		s.defaultWriteObject();

		// WARNING: we only save serializable listeners
		Vector lis = null;

		synchronized (this)
		{
			if (listeners != null)
			{
				lis = (Vector)listeners.clone();
			}
		}

		if (lis != null)
		{
			for (int i = 0; i < lis.size(); i++)
			{
				ExcelCellErrorListener listener =
					(ExcelCellErrorListener)lis.elementAt(i);
				// Listeners that cannot be serialized are left out, so a copy read back has only
				// the serializable ones.
				if (listener instanceof Serializable)
				{
					s.writeObject(listener);
				}
			}
		}

		// The end mark that readObject stops at, written even when there are no listeners.
		s.writeObject(null);
	}
}
