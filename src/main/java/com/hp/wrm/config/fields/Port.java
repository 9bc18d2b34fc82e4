package com.hp.wrm.config.fields;

import com.hp.wrm.config.WLMConstants;

/**
  * Contains the port for the WLM configuration file.
 */
public class Port extends IntegerElement {

  /**
   * The tooltip for the port field.
   */
  private static String tooltip = "Global arbiter port";

  /**
   * The constructor creates a Port object.
   */
  public Port(){
    // Defaults to WLMConstants.WLM_PAR_PORT and accepts any integer from 1 through
    // Integer.MAX_VALUE.
    super(WLMConstants.WLM_PAR_PORT, 1, Integer.MAX_VALUE, tooltip);
  }

  /**
   * @return The field name for this object
   */
  public String toString(){
    return "port";
  }

}
