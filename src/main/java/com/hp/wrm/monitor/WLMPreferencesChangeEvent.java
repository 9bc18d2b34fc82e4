/*
 * Event carrying only its source; the preferences dialog passes itself as that source.
 */
package com.hp.wrm.monitor;

import java.util.EventObject;

/**
 * Preference change event
 */
public class  WLMPreferencesChangeEvent
extends EventObject
{
  /**
   * Constructor
   */
  public WLMPreferencesChangeEvent(Object source)
  {
    super(source);
  }
}
