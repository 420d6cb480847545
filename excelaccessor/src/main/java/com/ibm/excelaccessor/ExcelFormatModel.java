package com.ibm.excelaccessor;

import com.ibm.excelaccessor.event.ExcelFormatEvent;
import com.ibm.excelaccessor.event.ExcelFormatListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Vector;

/**
 * ExcelFormatModel
 * Table model to store an array of format options.
 *
 * Hint: If you change the rowCount or columnCount of this class,
 * don't forget to call initialize() afterwards.
 */
public class ExcelFormatModel implements Serializable
{
  // The rowCount property
  private int rowCount;

  // The columnCount property
  private int columnCount;

  // The formatData property
  private ExcelFormat[][] formatData=null;

  // support for ExcelFormatEvents
  transient private Vector listeners = new Vector(0,1);
  /**
   * Both this lock and the listener vector are transient, so readObject builds them again.
   */
  transient private Object lock=new Object();

  /**
   * The support delegate of PropertyChangeSupport.
   */
  protected transient PropertyChangeSupport propertyChange;

  /**
   * private field to store the text showing in the
   * About boldface of the BeanInfo.
   * @see BeanInfo
   */
  private transient String fieldAboutThisBean = new String();

  /**
   * Sets a value in a specific cell.
   *
   * @param row     row index of the cell.
   * @param col     column index of the cell.
   * @param pExcelFormat  ExcelFormat to be set.
   *
   * @exception com.ibm.excelaccessor.ExcelAccessorException
   */
  public void addExcelFormat(int row, int col, com.ibm.excelaccessor.ExcelFormat pExcelFormat)
         throws com.ibm.excelaccessor.ExcelAccessorException
  {
    // Every cell method needs the array made by initialize, and throws until it exists.
    if(formatData==null)
      throw new com.ibm.excelaccessor.ExcelAccessorException("ExcelFormatModel is not initialized. Was the initialize() called ?");
    // Negative indexes are refused first, with their own message.
    if(row>=0 && col>=0)
    {
      // Bounds come from the array, which keeps the size of the last initialize even after
      // setRowCount or setColumnCount. formatData[0] exists because initialize always makes at
      // least one row.
      if(row<formatData.length && col < formatData[0].length)
      {
	    // The given object itself is stored, so changes made through the model's setters also show
	    // in the caller's ExcelFormat. After a null is stored, the getters and setters for that
	    // cell throw NullPointerException.
	    formatData[row][col]=pExcelFormat;
	    return;
      }
      else
	    throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check whether row < this.rowCount and column < this.columnCount !");
    }
    throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check the values of row and col, they must be greater than -1 !");
  }

  /**
   * Add an ExcelFormatListener.
   * The listener will receive the events posted by this model.
   *
   * @param newListener The ExcelFormatListener to be added.
   *
   * @see ExcelFormatEvent
   * @see removeExcelFormatListener(ExcelFormatListener)
   */
  public void addExcelFormatListener(ExcelFormatListener newListener)
  {
    // A null listener is ignored, and one added twice is notified twice.
    if(newListener!=null)
      synchronized(lock)
      {
	    listeners.addElement(newListener);
      }
  }

  /**
   * Adds a listener to the listener list.
   *
   * @param listener A PropertyChangeListener that's interested in properties changes.
   *
   * @see PropertyChangeSupport.addPropertyChangeListener(PropertyChangeListener)
   */
  public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
  {
    // Synchronized like the other add and remove methods, so among them getPropertyChange makes
    // only one support object.
    getPropertyChange().addPropertyChangeListener(listener);
  }

  /**
   * Adds an indexed listener, specified by propertyName, to the listener list.
   *
   * @param propertyName The name of the property that listener is interested in.
   * @param listener A PropertyChangeListener that's interested in properties changes.
   *
   * @see PropertyChangeSupport.addPropertyChangeListener(String, PropertyChangeListener)
   */
  public synchronized void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
  {
      getPropertyChange().addPropertyChangeListener(propertyName, listener);
  }

  /**
    * Notifies all the ExcelFormatListeners that the model was filled.
    * Exceptions thrown by listeners are ignored.
    *
    * @param event The ExcelFormatEvent to be delivered.
    *
    * @see ExcelFormatEvent
    * @see fireSavedModel(ExcelFormatEvent)
    */
  public void fireFilledModel(final ExcelFormatEvent event)
  {
    // Listeners run in the order they were added while the lock is held, so another thread adding
    // or removing one waits until all have been notified.
    synchronized(lock)
    {
      for (int i = 0; i < listeners.size(); i++)
      {
	    try
	    {
	      ((ExcelFormatListener)listeners.elementAt(i)).filledModel(event);
	    }
	    catch(Exception e)
	    {
	    }
      }
    }
  }

  /**
   * Fire an existing PropertyChangeEvent to any registered listeners.
   * No event is fired if the given event's old and new values are
   * equal and non-null.
   *
   * @param evt The PropertyChangeEvent to be fired.
   *
   * @see PropertyChangeSupport.firePropertyChange(PropertyChangeEvent)
   */
  public void firePropertyChange(PropertyChangeEvent evt)
  {
    getPropertyChange().firePropertyChange(evt);
  }

  /**
   * Report an int bound property update to any registered
   * listeners. No event is fired if old and new are equal.
   *
   * @param propertyName The programmatic name of the property that was changed.
   * @param oldValue The old value of the property.
   * @param newValue The new value of the property.
   *
   * @see PropertyChangeSupport.firePropertyChange(String, int, int)
   */
  public void firePropertyChange(String propertyName, int oldValue, int newValue)
  {
    getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
  }

  /**
   * Reports a bound property update to any registered listeners. No event is fired if old and new are equal and non-null.
   *
   * @param propertyName The programmatic name of the property that was changed.
   * @param oldValue The old value of the property.
   * @param newValue The new value of the property.
   *
   * @see PropertyChangeSupport.firePropertyChange(String, Object, Object)
   */
  public void firePropertyChange(String propertyName, Object oldValue, Object newValue)
  {
      getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
  }

  /**
   * Report a boolean bound property update to any registered
   * listeners. No event is fired if old and new are equal.
   *
   * @param propertyName The programmatic name of the property that was changed.
   * @param oldValue The old value of the property.
   * @param newValue The new value of the property.
   *
   * @see PropertyChangeSupport.firePropertyChange(String, boolean, boolean)
   */
  public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
  {
    getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
  }

  /**
   * Notifies all the ExcelFormatListeners that the model was saved.
   * Exceptions thrown by listeners are ignored.
   *
   * @param event The ExcelFormatEvent to be delivered.
   *
   * @see ExcelFormatEvent
   * @see fireFilledModel(ExcelFormatEvent)
   */
  public void fireSavedModel(final ExcelFormatEvent event)
  {
    // Same as fireFilledModel, but each listener's savedModel is called.
    synchronized(lock)
    {
      for (int i = 0; i < listeners.size(); i++)
      {
	    try
	    {
	      ((ExcelFormatListener)listeners.elementAt(i)).savedModel(event);
	    }
	    catch(Exception e)
	    {
	    }
      }
    }
  }

  /**
   * Get the aboutThisBean property. You should not modify this property.
   *
   * @return The text showing in boldface the BeanInfo.
   * @see setAboutThisBean(String)
   * @see BeanInfo
   */
  public String getAboutThisBean()
  {
    // Fields separated by "^": class name, bean name, version 2.1, four image names and a document
    // path. A new string is built on each call.
    return new StringBuffer(getClass().getName())
	    .append("^")
	    .append("ExcelFormatModel")
	    .append("^")
	    .append("2.1")
	    .append("^")
	    .append("ExcelFormatModel_About_Bean.gif")
	    .append("^")
	    .append("ExcelFormatModel_Other_Features.gif")
	    .append("^")
	    .append("ExcelFormatModel_Expert_Features.gif")
	    .append("^")
	    .append("ExcelFormatModel_Wiring_Example.gif")
	    .append("^")
	    .append("/excelaccessor/docs/index.html")
	    .toString();
  }

  /**
   * Gets the color, specified by the row and column.
   *
   * @param row     row index of the cell.
   * @param col     column index of the cell.
   *
   * @return Color color of the cell.
   *
   * @exception com.ibm.excelaccessor.ExcelAccessorException
   */
  public java.awt.Color getColor(int row, int col)
         throws com.ibm.excelaccessor.ExcelAccessorException
  {
    // One cell's colour, behind the same three checks as every cell method.
    if(this.formatData==null)
      throw new com.ibm.excelaccessor.ExcelAccessorException("ExcelFormatModel is not initialized. Was the initialize() called ?");
    if(row>=0 && col>=0)
    {
      if(row<formatData.length && col < formatData[0].length)
	    return this.formatData[row][col].getColor();
      else
	    throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check whether row < this.rowCount and column < this.columnCount !");
    }
    throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check the values of row and col, they must be greater than -1 !");
  }

  /**
   * Gets the color, specified by the row and column and returns
   * its numerical representation.
   *
   * @param row     row index of the cell.
   * @param col     column index of the cell.
   *
   * @return double color.
   *
   * @exception com.ibm.excelaccessor.ExcelAccessorException
   */
  public double getColorAsDouble(int row, int col)
         throws com.ibm.excelaccessor.ExcelAccessorException
  {
    // The colour as the double that ExcelFormat gives for it.
    if(this.formatData==null)
      throw new com.ibm.excelaccessor.ExcelAccessorException("ExcelFormatModel is not initialized. Was the initialize() called ?");
    if(row>=0 && col>=0)
    {
      if(row<formatData.length && col < formatData[0].length)
	    return this.formatData[row][col].getColorAsDouble();
      else
	    throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check whether row < this.rowCount and column < this.columnCount !");
    }
    throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check the values of row and col, they must be greater than -1 !");
  }

  /**
   * Get the columnCount property.
   *
   * @return int Actual columnCount of the model.
   */
  public int getColumnCount()
  {
    return columnCount;
  }

  /**
   * Gets the ExcelFormat object specified by the row and column.
   *
   * @param row     row index of the cell.
   * @param col     column index of the cell.
   *
   * @return ExcelFormat
   *
   * @exception com.ibm.excelaccessor.ExcelAccessorException
   */
  public ExcelFormat getExcelFormat(int row, int col)
         throws com.ibm.excelaccessor.ExcelAccessorException
  {
    // Returns the stored object itself, so changing it changes the model.
    if(formatData==null)
      throw new com.ibm.excelaccessor.ExcelAccessorException("ExcelFormatModel is not initialized. Was the initialize() called ?");
    if(row>=0 && col>=0)
    {
      if(row<formatData.length && col < formatData[0].length)
	    return formatData[row][col];
      else
	    throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check whether row < this.rowCount and column < this.columnCount !");
    }
    throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check the values of row and col, they must be greater than -1 !");
  }

  /**
   * Gets the fontstyle of the font of a cell, specified by the row and column.
   *
   * @param row     row index of the cell.
   * @param col     column index of the cell.
   *
   * @return int Fontstyle.
   *
   * @exception com.ibm.excelaccessor.ExcelAccessorException
   */
  public int getFontStyle(int row, int col)
         throws com.ibm.excelaccessor.ExcelAccessorException
  {
    // Font style of one cell.
    if(formatData==null)
      throw new com.ibm.excelaccessor.ExcelAccessorException("ExcelFormatModel is not initialized. Was the initialize() called ?");
    if(row>=0 && col>=0)
    {
      if(row<formatData.length && col < formatData[0].length)
	    return formatData[row][col].getFontStyle();
      else
	    throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check whether row < this.rowCount and column < this.columnCount !");
    }
    throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check the values of row and col, they must be greater than -1 !");
  }

  /**
   * Gets the name of the font of a cell, specified by the row and column.
   *
   * @param row     row index of the cell.
   * @param col     column index of the cell.
   *
   * @return String Name of the font.
   *
   * @exception com.ibm.excelaccessor.ExcelAccessorException
   */
  public String getName(int row, int col)
         throws com.ibm.excelaccessor.ExcelAccessorException
  {
    // The name of the cell's font, not a name of the cell.
    if(formatData==null)
      throw new com.ibm.excelaccessor.ExcelAccessorException("ExcelFormatModel is not initialized. Was the initialize() called ?");
    if(row>=0 && col>=0)
    {
      if(row<formatData.length && col < formatData[0].length)
	    return formatData[row][col].getName();
      else
	    throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check whether row < this.rowCount and column < this.columnCount !");
    }
    throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check the values of row and col, they must be greater than -1 !");
  }

  /**
   * Gets the number format of a cell, specified by the row and column.
   *
   * @param row     row index of the cell.
   * @param col     column index of the cell.
   *
   * @return String Number format.
   *
   * @exception com.ibm.excelaccessor.ExcelAccessorException
   */
  public String getNumberFormat(int row, int col)
         throws com.ibm.excelaccessor.ExcelAccessorException
  {
    // Number format string of one cell.
    if(formatData==null)
      throw new com.ibm.excelaccessor.ExcelAccessorException("ExcelFormatModel is not initialized. Was the initialize() called ?");
    if(row>=0 && col>=0)
    {
      if(row<formatData.length && col < formatData[0].length)
	    return formatData[row][col].getNumberFormat();
      else
	    throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check whether row < this.rowCount and column < this.columnCount !");
    }
    throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check the values of row and col, they must be greater than -1 !");
  }

  /**
   * Get the object ChangeSupport.
   *
   * @return ChangeSupport Gets the support delegate ChangeSupport.
   */
  protected PropertyChangeSupport getPropertyChange()
  {
    // Created on first use, and again after deserialization, since the field is transient.
    if (propertyChange == null)
	    propertyChange = new PropertyChangeSupport(this);
    return propertyChange;
  }

  /**
   * Get the rowCount property.
   *
   * @return int rowCount of the model.
   */
  public int getRowCount()
  {
    return rowCount;
  }

 /**
   * Reads the size of the font of a cell, specified by the row and column.
   *
   * @param row     row index of the cell.
   * @param col     column index of the cell.
   *
   * @return int Size of the font of a cell.
   *
   * @exception com.ibm.excelaccessor.ExcelAccessorException
   */
  public int getSize(int row, int col)
         throws com.ibm.excelaccessor.ExcelAccessorException
  {
    // Font size of one cell.
    if(formatData==null)
      throw new com.ibm.excelaccessor.ExcelAccessorException("ExcelFormatModel is not initialized. Was the initialize() called ?");
    if(row>=0 && col>=0)
    {
      if(row<formatData.length && col < formatData[0].length)
	    return formatData[row][col].getSize();
      else
	    throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check whether row < this.rowCount and column < this.columnCount !");
    }
    throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check the values of row and col, they must be greater than -1 !");
  }

  /**
   * Gets the underline flag of a font of a cell, specified by the row and column.
   *
   * @param row     row index of the cell.
   * @param col     column index of the cell.
   *
   * @return int Underline flag of the font of a cell.
   *
   * @exception com.ibm.excelaccessor.ExcelAccessorException
   */
  public int getUnderline(int row, int col)
         throws com.ibm.excelaccessor.ExcelAccessorException
  {
    // Underline flag of one cell, kept as an int.
    if(formatData==null)
      throw new com.ibm.excelaccessor.ExcelAccessorException("ExcelFormatModel is not initialized. Was the initialize() called ?");
    if(row>=0 && col>=0)
    {
      if(row<formatData.length && col < formatData[0].length)
	    return formatData[row][col].getUnderline();
      else
	    throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check whether row < this.rowCount and column < this.columnCount !");
    }
    throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check the values of row and col, they must be greater than -1 !");
  }

  /**
   * Checks if there are listeners interested in a specific property.
   *
   * @param propertyName The name of the property.
   *
   * @return boolean <code>true</code> if there are listeners.
   *
   * @see PropertyChangeSupport.hasListeners(String)
   */
  public synchronized boolean hasListeners(String propertyName)
  {
    return getPropertyChange().hasListeners(propertyName);
  }

  /**
   * Initializes the formatData array according
   * to the rowCount and columnCount.
   *
   * @exception ExcelAccessorException
   */
  public void initialize() throws ExcelAccessorException
  {
    // Both counts must be at least 1, and a count of 1 passes.
    if(this.rowCount<1 || this.columnCount<1)
      throw new com.ibm.excelaccessor.ExcelAccessorException("Check the values of rowCount and columnCount, they must be greater than 1 !");
    // A new array replaces the old one, so every format set before is lost.
    this.formatData=new ExcelFormat[rowCount][columnCount];
    // Each cell gets its own default ExcelFormat, so no cell holds null until addExcelFormat
    // stores one.
    for(int i=0;i<rowCount;i++)
      for(int j=0;j<columnCount;j++)
        this.formatData[i][j]=new ExcelFormat();
  }

  /**
   * Reads the bold flag of a cell, specified by the row and column.
   *
   * @param row     row index of the cell.
   * @param col     column index of the cell.
   *
   * @return boolean Bold flag of a cell.
   *
   * @exception com.ibm.excelaccessor.ExcelAccessorException
   */
  public boolean isBold(int row, int col)
         throws com.ibm.excelaccessor.ExcelAccessorException
  {
    // Bold flag of one cell.
    if(formatData==null)
      throw new com.ibm.excelaccessor.ExcelAccessorException("ExcelFormatModel is not initialized. Was the initialize() called ?");
    if(row>=0 && col>=0)
    {
      if(row<formatData.length && col < formatData[0].length)
	    return formatData[row][col].isBold();
      else
	    throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check whether row < this.rowCount and column < this.columnCount !");
    }
    throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check the values of row and col, they must be greater than -1 !");
  }

  /**
   * Reads the italic flag of a cell, specified by the row and column.
   *
   * @param row     row index of the cell.
   * @param col     column index of the cell.
   *
   * @return boolean Italic flag of a cell.
   *
   * @exception com.ibm.excelaccessor.ExcelAccessorException
   */
  public boolean isItalic(int row, int col)
         throws com.ibm.excelaccessor.ExcelAccessorException
  {
    // Italic flag of one cell.
    if(formatData==null)
      throw new com.ibm.excelaccessor.ExcelAccessorException("ExcelFormatModel is not initialized. Was the initialize() called ?");
    if(row>=0 && col>=0)
    {
      if(row<formatData.length && col < formatData[0].length)
	    return formatData[row][col].isItalic();
      else
	    throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check whether row < this.rowCount and column < this.columnCount !");
    }
    throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check the values of row and col, they must be greater than -1 !");
  }

  /**
   * Implementation of Java object serialization: the listeners
   * are not serialized, a deserialized model starts without them.
   *
   * @see java.io.Serializable
   */
  private void readObject(java.io.ObjectInputStream s)
         throws java.lang.ClassNotFoundException, java.io.IOException
  {
    s.defaultReadObject();
    // Without a new lock, every synchronized(lock) block would throw NullPointerException on a
    // model read back from a stream.
    listeners = new Vector(0,1);
    lock = new Object();
  }

  /**
   * Removes an ExcelFormatListener.
   *
   * <STRONG>IMPORTANT</STRONG>: Do not forget
   * to remove the listener whenever you don't need it.
   * The objects won't be released very efficiently
   * by the Garbage Collector if there are "hooks" of listeners on them...
   *
   * @param newListener The ExcelFormatListener to be removed.
   *
   * @see ExcelFormatListener
   * @see addExcelFormatListener(ExcelFormatListener)
   */
  public void removeExcelFormatListener(ExcelFormatListener newListener)
  {
    // Listeners are compared with ==, not equals. The index moves on only when nothing was
    // removed, so the element that slides into place is checked too.
    synchronized(lock)
    {
      // every registration of the listener is removed
      int i = 0;
      while (i < listeners.size())
	    if (listeners.elementAt(i) == newListener)
	      listeners.removeElementAt(i);
	    else
	      i++;
    }
  }

  /**
   * Remove a property change listener from the listener list.
   * This removes a PropertyChangeListener that was registered
   * for all properties.
   *
   * @param listener A PropertyChangeListener that was registered
   * for all properties.
   *
   * @see PropertyChangeSupport.removePropertyChangeListener(PropertyChangeListener)
   */
  public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
  {
    getPropertyChange().removePropertyChangeListener(listener);
  }

  /**
   * Remove a property change listener for a specific property.
   *
   * @param propertyName The name of the property that was listened on.
   * @param listener A PropertyChangeListener that was registered
   * for the property.
   *
   * @see PropertyChangeSupport.removePropertyChangeListener(String, PropertyChangeListener)
   */
  public synchronized void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
  {
    getPropertyChange().removePropertyChangeListener(propertyName, listener);
  }

  /**
   * Sets the text showing in boldface in the BeanInfo.
   *
   * @param aboutThisBean The about text.
   * @see getAboutThisBean()
   * @see BeanInfo
   */
  public void setAboutThisBean(java.lang.String aboutThisBean)
  {
    fieldAboutThisBean = aboutThisBean;
  }

  /**
   * Sets the color of all cells.
   *
   * @param pColorValue  Color to be set.
   * @exception ExcelAccessorException
   */
  public void setAllColor(double pColorValue)
         throws ExcelAccessorException
  {
    // Loops over rowCount and columnCount, not over the array. If a count was raised without
    // initialize, setColor throws at the first cell past the array, and the cells before it keep
    // their new colour.
    for(int i=0; i<rowCount; i++)
      for(int j=0; j<columnCount; j++)
	    this.setColor(i, j, pColorValue);
  }

  /**
   * Sets the color of all cells.
   *
   * @param pColor  Color to be set.
   * @exception ExcelAccessorException
   */
  public void setAllColor(java.awt.Color pColor)
         throws ExcelAccessorException
  {
    // Same loop, with the same partial result on failure, as the double version.
    for(int i=0; i<rowCount; i++)
      for(int j=0; j<columnCount; j++)
	    this.setColor(i, j, pColor);
  }

  /**
   * Sets the fontstyle of all cells.
   *
   * @param   pStyle  fontstyle to be set.
   * @exception ExcelAccessorException
   */
  public void setAllFontStyle(int pStyle)
         throws ExcelAccessorException
  {
    // Same loop, with the same partial result on failure, as setAllColor.
    for(int i=0; i<rowCount; i++)
      for(int j=0; j<columnCount; j++)
	    this.setFontStyle(i, j, pStyle);
  }

  /**
   * Sets the name of the font of all cells.
   *
   * @param   pName  String to be set.
   * @exception ExcelAccessorException
   */
  public void setAllName(String pName)
         throws ExcelAccessorException
  {
    // Same loop, with the same partial result on failure, as setAllColor.
    for(int i=0; i<rowCount; i++)
      for(int j=0; j<columnCount; j++)
	    this.setName(i, j, pName);
  }

  /**
   * Sets the number format of all cells.
   *
   * @param   pNumberFormat  Number format to be set.
   * @exception ExcelAccessorException
   */
  public void setAllNumberFormat(String pNumberFormat)
         throws ExcelAccessorException
  {
    // Same loop, with the same partial result on failure, as setAllColor.
    for(int i=0; i<rowCount; i++)
      for(int j=0; j<columnCount; j++)
	    this.setNumberFormat(i, j, pNumberFormat);
  }

  /**
   * Sets the size of the font of all cells.
   *
   * @param   pSize  Size to be set.
   * @exception ExcelAccessorException
   */
  public void setAllSize(int pSize)
         throws ExcelAccessorException
  {
    // Same loop, with the same partial result on failure, as setAllColor.
    for(int i=0; i<rowCount; i++)
      for(int j=0; j<columnCount; j++)
	    this.setSize(i, j, pSize);
  }

  /**
   * Sets the underline flag of the font of all cells.
   *
   * @param   pUnderline  Underline flag of the font to be set.
   * @exception ExcelAccessorException
   */
  public void setAllUnderline(int pUnderline)
         throws ExcelAccessorException
  {
    // Same loop, with the same partial result on failure, as setAllColor.
    for(int i=0; i<rowCount; i++)
      for(int j=0; j<columnCount; j++)
	    this.setUnderline(i, j, pUnderline);
  }

  /**
   * Sets the bold flag of a cell.
   *
   * @param   row     row index of the cell.
   * @param   col     column index of the cell.
   * @param   pBold   Bold flag to be set.
   *
   * @exception ExcelAccessorException
   */
  public void setBold(int row, int col, boolean pBold)
         throws ExcelAccessorException
  {
    // Sets the flag on the stored ExcelFormat, after the same checks as addExcelFormat.
    if(formatData==null)
      throw new com.ibm.excelaccessor.ExcelAccessorException("ExcelFormatModel is not initialized. Was the initialize() called ?");
    if(row>=0 && col>=0)
    {
      if(row<formatData.length && col < formatData[0].length)
	    formatData[row][col].setBold(pBold);
      else
	    throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check whether row < this.rowCount and column < this.columnCount !");
    }
    else
      throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check the values of row and col, they must be greater than -1 !");
  }

  /**
   * Sets the color of a cell.
   *
   * @param row     row index of the cell.
   * @param col     column index of the cell.
   * @param pColorValue  Color to be set.
   *
   * @exception ExcelAccessorException
   */
  public void setColor(int row, int col, double pColorValue)
         throws ExcelAccessorException
  {
    // The colour is given as the double that ExcelFormat takes.
    if(formatData==null)
      throw new com.ibm.excelaccessor.ExcelAccessorException("ExcelFormatModel is not initialized. Was the initialize() called ?");
    if(row>=0 && col>=0)
    {
      if(row<formatData.length && col < formatData[0].length)
	    formatData[row][col].setColor(pColorValue);
      else
	    throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check whether row < this.rowCount and column < this.columnCount !");
    }
    else
      throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check the values of row and col, they must be greater than -1 !");
  }

  /**
   * Sets the color of a cell.
   *
   * @param row     row index of the cell.
   * @param col     column index of the cell.
   * @param pColor  Color to be set.
   *
   * @exception ExcelAccessorException
   */
  public void setColor(int row, int col, java.awt.Color pColor)
         throws ExcelAccessorException
  {
    // Same checks, with the colour given as a Color.
    if(formatData==null)
      throw new com.ibm.excelaccessor.ExcelAccessorException("ExcelFormatModel is not initialized. Was the initialize() called ?");
    if(row>=0 && col>=0)
    {
      if(row<formatData.length && col < formatData[0].length)
	    formatData[row][col].setColor(pColor);
      else
	    throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check whether row < this.rowCount and column < this.columnCount !");
    }
    else
      throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check the values of row and col, they must be greater than -1 !");
  }

  /**
   * Set the columnCount property.
   *
   * <STRONG>IMPORTANT</STRONG>:
   * Do not forget to call the initialize() method
   * after the propertyChange event of the columnCount property,
   * or your changes won't be applied to the model !
   *
   * @param newColumnCount int The number of columns.
   * @see getColumnCount()
   */
  public void setColumnCount(int newColumnCount)
  {
    // Only the count changes; the array keeps its size until initialize. PropertyChangeSupport
    // fires the event only when the value differs.
    int tempColumnCount = columnCount;
    columnCount = newColumnCount;

    getPropertyChange().firePropertyChange("columnCount", tempColumnCount, columnCount);
  }

  /**
   * Sets the fontstyle of a cell.
   *
   * @param row     row index of the cell.
   * @param col     column index of the cell.
   * @param   pStyle  Font style to be set.
   *
   * @exception ExcelAccessorException
   */
  public void setFontStyle(int row, int col, int pStyle)
         throws ExcelAccessorException
  {
    // Font style of one cell, after the usual checks.
    if(formatData==null)
      throw new com.ibm.excelaccessor.ExcelAccessorException("ExcelFormatModel is not initialized. Was the initialize() called ?");
    if(row>=0 && col>=0)
    {
      if(row<formatData.length && col < formatData[0].length)
	    formatData[row][col].setFontStyle(pStyle);
      else
	    throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check whether row < this.rowCount and column < this.columnCount !");
    }
    else
      throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check the values of row and col, they must be greater than -1 !");
  }

  /**
   * Sets the italic flag of a cell.
   *
   * @param   row     row index of the cell.
   * @param   col     column index of the cell.
   * @param   pItalic   Italic flag to be set.
   *
   * @exception ExcelAccessorException
   */
  public void setItalic(int row, int col, boolean pItalic)
         throws ExcelAccessorException
  {
    // Italic flag of one cell, after the usual checks.
    if(formatData==null)
      throw new com.ibm.excelaccessor.ExcelAccessorException("ExcelFormatModel is not initialized. Was the initialize() called ?");
    if(row>=0 && col>=0)
    {
      if(row<formatData.length && col < formatData[0].length)
	    formatData[row][col].setItalic(pItalic);
      else
	    throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check whether row < this.rowCount and column < this.columnCount !");
    }
    else
      throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check the values of row and col, they must be greater than -1 !");
  }

  /**
   * Sets the name of the font of a cell.
   *
   * @param row     row index of the cell.
   * @param col     column index of the cell.
   * @param pName String  Name of the font to be set.
   *
   * @exception ExcelAccessorException
   */
  public void setName(int row, int col, String pName)
         throws ExcelAccessorException
  {
    // The name of the cell's font, after the usual checks.
    if(formatData==null)
      throw new com.ibm.excelaccessor.ExcelAccessorException("ExcelFormatModel is not initialized. Was the initialize() called ?");
    if(row>=0 && col>=0)
    {
      if(row<formatData.length && col < formatData[0].length)
	    formatData[row][col].setName(pName);
      else
	    throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check whether row < this.rowCount and column < this.columnCount !");
    }
    else
      throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check the values of row and col, they must be greater than -1 !");
  }

  /**
   * Sets the number format of a cell.
   *
   * @param row     row index of the cell.
   * @param col     column index of the cell.
   * @param pNumberFormat String  Number format to be set.
   *
   * @exception ExcelAccessorException
   */
  public void setNumberFormat(int row, int col, String pNumberFormat)
         throws ExcelAccessorException
  {
    // Number format of one cell, after the usual checks.
    if(formatData==null)
      throw new com.ibm.excelaccessor.ExcelAccessorException("ExcelFormatModel is not initialized. Was the initialize() called ?");
    if(row>=0 && col>=0)
    {
      if(row<formatData.length && col < formatData[0].length)
	    formatData[row][col].setNumberFormat(pNumberFormat);
      else
	    throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check whether row < this.rowCount and column < this.columnCount !");
    }
    else
      throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check the values of row and col, they must be greater than -1 !");
  }

  /**
   * Set the rowCount property.
   *
   * <STRONG>IMPORTANT</STRONG>:
   * Do not forget to call the initialize() method
   * after the propertyChange event of the rowCount property,
   * or your changes won't be applied to the model !
   *
   * @param newRowCount int The number of rows.
   * @see getRowCount()
   */
  public void setRowCount(int newRowCount)
  {
    // Only the count changes; the array keeps its size until initialize. The event fires only when
    // the value differs.
    int tempRowCount = rowCount;
    rowCount = newRowCount;

    getPropertyChange().firePropertyChange("rowCount", tempRowCount, rowCount);
  }

  /**
   * Sets the size of the font of a cell.
   *
   * @param row     row index of the cell.
   * @param col     column index of the cell.
   * @param   pSize   Size of the font to be set.
   *
   * @exception ExcelAccessorException
   */
  public void setSize(int row, int col, int pSize)
         throws ExcelAccessorException
  {
    // Font size of one cell, after the usual checks.
    if(formatData==null)
      throw new com.ibm.excelaccessor.ExcelAccessorException("ExcelFormatModel is not initialized. Was the initialize() called ?");
    if(row>=0 && col>=0)
    {
      if(row<formatData.length && col < formatData[0].length)
	    formatData[row][col].setSize(pSize);
      else
	    throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check whether row < this.rowCount and column < this.columnCount !");
    }
    else
      throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check the values of row and col, they must be greater than -1 !");
  }

  /**
   * Sets the underline flag of the font of a cell.
   *
   * @param   row         row index of the cell.
   * @param   col         column index of the cell.
   * @param   pUnderline  Underline flag of the font to be set.
   *
   * @exception ExcelAccessorException
   */
  public void setUnderline(int row, int col, int pUnderline)
         throws ExcelAccessorException
  {
    // Underline flag of one cell, after the usual checks.
    if(formatData==null)
      throw new com.ibm.excelaccessor.ExcelAccessorException("ExcelFormatModel is not initialized. Was the initialize() called ?");
    if(row>=0 && col>=0)
    {
      if(row<formatData.length && col < formatData[0].length)
	    formatData[row][col].setUnderline(pUnderline);
      else
	    throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check whether row < this.rowCount and column < this.columnCount !");
    }
    else
      throw new com.ibm.excelaccessor.ExcelAccessorException("Illegal indexes. Check the values of row and col, they must be greater than -1 !");
  }
  /**
   * Checks that the model is initialized or not.
   *
   * @return boolean Is the model initialized or not ?
   */
  public boolean isInitialized()
  {
    // True only once initialize has run, since initialize always makes at least one row and one
    // column.
    if(this.formatData==null)
      return false;
    else
      if(this.formatData.length<1)
	    return false;
      else
	    if(this.formatData[0].length<1)
	      return false;
    return true;
  }
}
