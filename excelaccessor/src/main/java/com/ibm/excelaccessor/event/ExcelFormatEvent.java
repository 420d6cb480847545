package com.ibm.excelaccessor.event;

import java.util.EventObject;

/**
 * Instances of this class fire event of 2 types when either
 * the model of an ExcelRangePersistent is filled 
 * or when the model of a range is saved to excel, 
 * when ExcelRangePersistent.saveModelToExcel() is called.
 * 
 * @see ExcelRangePersistent#fillModelWithExcelFormat
 * @see ExcelRangePersistent#saveModelToExcel
 */

public class ExcelFormatEvent extends EventObject {

  /** Is sent when a model gets filled
      with excel FontFormats ForeGroundColors etc
      @see       ExcelRangePersistent#fillModelWithFormat
  */
  public static final int FILLED = 1;
  
  /** Is sent when a model gets saved
      with excel FontFormats ForeGroundColors etc
      @see       ExcelRangePersistent#saveFormatsToExcel
  */
  public static final int SAVED = 2;
  
  /** Either FILLED or SAVED,
      indicates whether the event was fired
      when the model was filled or sent from the model
  */
  private int id;
  
  /**
   * reason is meant to be FILLED (1) or SAVED (2); other values are stored as given.
   */
  public ExcelFormatEvent(Object source, int reason) {
    super(source);
    id = reason;
  }

  /** Returns an id indicating the reason 
      the excelFormatEvent was fired
      @return    int
      @see       #SAVED
      @see       #FILLED
      
  */
  public int getId() {
    return id;
  } 
  
  /**
   * The id can change after construction, so getId returns the last value set, not the original
   * reason.
   */
  public void setId(int pId) {
    id = pId;
  }
}
