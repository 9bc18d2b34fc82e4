package com.hp.wrm.config.fields;

/**
 * Contains the maximum number of cpu.
 * Implements the {@link FieldElement} interface.
 */
public class Maxcpu extends IntegerElement {

  /**
   * The tooltip for the Maxcpu configuration field.
   */
  private static String tooltip = "integer >=  <mincpu>";

  /**
   * The constructor creates a Maxcpu object.
   */
  public Maxcpu(){
    // Starts at 1 and accepts any integer from 0 through Integer.MAX_VALUE.
    super(1, 0, Integer.MAX_VALUE, tooltip);
  }

  /**
   * @return The field name for this object
   */
  public String toString(){
    return "maxcpu";
  }

}
