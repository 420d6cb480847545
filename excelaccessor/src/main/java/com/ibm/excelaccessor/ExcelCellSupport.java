/*
 * Keeps the cell listeners for one bean and tells them of cell events. fireExcelCellEvent copies
 * the list under the lock, builds one ExcelCellEvent with the bean as its source, and calls
 * cellInitialized or cellUninitialized by type; other types reach no listener. The transient list
 * is saved by hand: writeObject stores the serializable listeners, then null, and readObject adds
 * them back until that null.
 */
package com.ibm.excelaccessor;

import com.ibm.excelaccessor.event.ExcelCellEvent;
import com.ibm.excelaccessor.event.ExcelCellListener;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

class ExcelCellSupport implements java.io.Serializable
{
	/**
	 * Null until the first add; fire and remove then do nothing.
	 */
	transient private Vector listeners;

	private Object myBean;
	public ExcelCellSupport(Object bean)
	{
		myBean = bean;
	}

	synchronized void addExcelCellListener(ExcelCellListener l)
	{
		if (listeners == null)
		{
			listeners = new Vector();
		}
		listeners.addElement(l);
	}

	void fireExcelCellEvent(
		int type,
		String param1,
		String param2,
		String param3,
		int row,
		int col,
		int stype,
		int sposition)
	{
		Vector lis;

		synchronized (this)
		{
			if (listeners == null)
				return;
			// The copy lets listeners be added or removed during dispatch without changing this
			// loop, and listeners are called outside the lock.
			lis = (Vector)listeners.clone();
		}

		ExcelCellEvent event =
			new ExcelCellEvent(
				myBean,
				type,
				param1,
				param2,
				param3,
				row,
				col,
				stype,
				sposition);


		for (int i = 0; i < lis.size(); i++)
		{
			ExcelCellListener l = (ExcelCellListener)lis.elementAt(i);
			switch (type)
			{
				case ExcelCellEvent.CELL_INITIALIZED :
					l.cellInitialized(event);
					break;
				case ExcelCellEvent.CELL_UNINITIALIZED :
					l.cellUninitialized(event);
					break;
			}
		}
	}

	private void readObject(ObjectInputStream s)
		throws java.lang.ClassNotFoundException, java.io.IOException
	{
		s.defaultReadObject();

		Object listenerOrNull;
		// Listeners that were not serializable were never written, so they are gone after reading.
		while ((listenerOrNull = s.readObject()) != null)
		{
			addExcelCellListener((ExcelCellListener) listenerOrNull);
		}
	}

	synchronized void removeExcelCellListener(ExcelCellListener l)
	{
		if (listeners == null)
		{
			return;
		}
		listeners.removeElement(l);
	}

	private void writeObject(ObjectOutputStream s) throws java.io.IOException
	{

		s.defaultWriteObject();


		// Save the serializable listeners, terminated by null:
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
				ExcelCellListener l = (ExcelCellListener)lis.elementAt(i);
				if (l instanceof Serializable)
				{
					s.writeObject(l);
				}
			}
		}
		s.writeObject(null);
	}
}
