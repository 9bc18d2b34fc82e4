package com.hp.wrm.config.fields;

/**
 *  Contains the iCOD threshold priority.
 *  Implements the {@link FieldElement} interface.
 */
public class IcodThresholdPriority extends IntegerElement {

  /**
   * The tooltip for the iCOD threshold priority.
   */
  private static String tooltip = "iCOD threshold priority, integer >= 1";

  /**
   * The constructor creates a IcodThresholdPriority object.
   */
  public IcodThresholdPriority(){
    // Starts at 1. Zero and negative priorities are rejected, and 1 through Integer.MAX_VALUE is
    // accepted.
    super(1, 1, Integer.MAX_VALUE, tooltip);
  }

  /**
   * @return The field name for this object
   */
  public String toString(){
    return "icod_thresh_pri";
  }

}
