package com.ibm.excelaccessor.event;

import java.util.EventListener;

/**
 * Processes instances of type <B>FetchArgumentsEvent</B>.  Events of this type are generated
 * when a potential call to Excel is made which could target the wrong instance of Excel.
 * 
 */
public interface FetchArgumentsListener extends EventListener {

  /**
   * Invoked when a potential call to Excel is made which could target the wrong instance
   * of Excel.
   */
  void fetchArgumentsCalled(FetchArgumentsEvent event);
}
