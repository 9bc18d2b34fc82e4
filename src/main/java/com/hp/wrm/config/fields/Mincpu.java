package com.hp.wrm.config.fields;

/**
 * Contains the minimum number of cpu.
 * Implements the {@link FieldElement} interface.
 */
public class Mincpu extends IntegerElement {

  /**
   * The tooltip for the Mincpu configuration field.
   */
  private static String tooltip = "0 <= integer <= <maxcpu>";

  /**
   * The constructor creates a Mincpu object.
   */
  public Mincpu(){
    // Starts at 1, the same as Maxcpu, and accepts 0 through Integer.MAX_VALUE.
    super(1, 0, Integer.MAX_VALUE, tooltip);
  }

  /**
   * @return The field name for this object
   */
  public String toString(){
    return "mincpu";
  }

}
