package com.hp.wrm.config.fields;

/**
 * Contains a  PID finder class name for an application.
 */
public class PidFinder extends StringElement {

  /**
   * The tooltip for this field.
   */
  private static String tooltip = "Process ID finder";

  /**
   * Constructs a PidFinder object.
   */
  public PidFinder(){
    // This is a 30-column text field. The field name "PID finder" contains a space.
    super(30, tooltip);
  }

  /**
   * @return The field name for this object
   */
  public String toString(){
    return "PID finder";
  }
}
