package com.hp.wrm.config.fields;

/**
 * Contains the maximum number of CPU per group for the PRM config file, as an integer.
 * Implements the {@link FieldElement} interface.
 */
public class GroupMaxcpu extends IntegerElement {

  /**
   * The tooltip for the GroupMaxcpu configuration field.
   */
  private static String tooltip = "<gmincpu> <= integer";

  /**
   * The constructor creates a GroupMaxcpu object.
   */
  public GroupMaxcpu(){
    // The default of -1 is below the allowed minimum of 0, so setValue would never accept it.
    super(-1, 0, Integer.MAX_VALUE, tooltip);
  }

  /**
   * @return The field name for this object
   */
  public String toString(){
    return "gmaxcpu";
  }

}
