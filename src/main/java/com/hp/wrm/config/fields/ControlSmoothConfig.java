package com.hp.wrm.config.fields;

/**
 *  Contains the control smoothing value for the WLM config file.
 *  Implements the {@link FieldElement} interface.
 */
public class ControlSmoothConfig extends DoubleElement {

  private static String tooltip = "Floating-point value between 0 and 0.999, inclusive";

  /**
   * The constructor creates a ControlSmoothConfig object.
   */
  public ControlSmoothConfig(){
    // Starts at 0; setValue accepts only values from 0 through 0.999, with both ends included.
    super(0, 0, .999, tooltip);
  }

  /**
   * @return The field name for this object
   */
  public String toString(){
    return new String("cntl_smooth");
  }

}
