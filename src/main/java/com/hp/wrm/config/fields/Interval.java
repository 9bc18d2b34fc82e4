package com.hp.wrm.config.fields;

/**
 * Contains the arbitration interval.
 * Implements the {@link FieldElement} interface.
 */
public class Interval extends IntegerElement {

  /**
   * The tooltip for the arbitration interval.
   */
  private static String tooltip = "Global arbiter interval: integer >= 1";

  /**
   * The constructor creates a Interval object.
   */
  public Interval(){
    // Defaults to 120 and accepts 1 through Integer.MAX_VALUE, so zero is rejected.
    super(120, 1, Integer.MAX_VALUE, tooltip);
  }

  /**
   * @return The field name for this object
   */
  public String toString(){
    return "interval";
  }

}
