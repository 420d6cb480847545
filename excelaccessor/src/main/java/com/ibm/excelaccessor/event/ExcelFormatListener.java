package com.ibm.excelaccessor.event;

import java.util.EventListener;

/**
 * ExcelFormatListener Interface. 
 * To use it the creator of a model must implement this 
 * interface.
 *
 * Event Listener.
 * <B>ExcelRangePersistent</B> is the Class that generates events of this type. 
 * You can add an <B>ExcelFormatListener</B> to the instance of this class
 * by using <B>ExcelRangePersistent.addExcelFormatListener</B>
 * @see ExcelFormatEvent
 * @see ExcelRangePersistent
 * @see ExcelRangePersistent#addExcelFormatListener
 */
public interface ExcelFormatListener extends EventListener {

   /**
    * Called when a model returned when using model = excelRPers.fillModelWithFormat()
    * gets filled
    * @see ExcelRangePersistent
    */
    void filledModel(ExcelFormatEvent event);

   /**
    * Called when a model that is used to saveToExcel "saveModelToExcel.(model)"
    */
    void savedModel(ExcelFormatEvent event);  
}
