package com.ibm.excelaccessor.event;

import java.util.EventObject;

/**
 * A <B>FetchArgumentsEvent</B> is broadcast when a potential call to Excel is made
 * which could target the wrong instance of Excel.
 * 
 */
public class FetchArgumentsEvent extends EventObject {

  /**
   * Creates a new FetchArgumentsEvent object
   * 
   * @param source The object on which the Event initially occurred.
   */
  public FetchArgumentsEvent(Object source) {
    // Carries only the source. Listeners must ask the source for anything else they need.
    super(source);
  } 
}
