package com.ibm.excelaccessor.event;

import java.util.EventListener;

/**
 * Processes events of type <B>FetchPasswordEvent</B>.
 * So if you want to handle all kinds of FetchPassword events, you must implement this interface
 * @see ExcelWorkbookPersistent
 */
public interface FetchPasswordListener extends EventListener  {

   /**
    * Each method matches by name one FetchPasswordEvent id constant; getId on the event tells
    * which case applies.
    */
   void fetchWkbkProtectionPasswd(FetchPasswordEvent event);

   void fetchWkbkWriteReservationPasswd(FetchPasswordEvent event);

   void fetchWkbkStructureProtectionPasswd(FetchPasswordEvent event);

   void fetchWorkSheetProtectionPassword(FetchPasswordEvent event);

}
