package com.hp.wrm.config.fields;

/**
 *  Contains the number of iCOD filter intervals.
 *  Implements the {@link FieldElement} interface.
 */
public class IcodFilterIntervals extends IntegerElement {

  /**
   * The tooltip string.
   */
  private static String tooltip = "iCOD filter intervals, integer >= 1";

  /**
   * The constructor creates a IcodFilterIntervals object.
   */
  public IcodFilterIntervals(){
    // Starts at 1. Zero and negative counts are rejected, and 1 through Integer.MAX_VALUE is
    // accepted.
    super(1, 1, Integer.MAX_VALUE, tooltip);
  }

  /**
   * @return The field name for this object
   */
  public String toString(){
    return "icod_filter_intervals";
  }

}
