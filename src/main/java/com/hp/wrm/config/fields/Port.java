package com.hp.wrm.config.fields;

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
    super(9691, 1, Integer.MAX_VALUE, tooltip);
  }

  /**
   * @return The field name for this object
   */
  public String toString(){
    return "port";
  }

}
