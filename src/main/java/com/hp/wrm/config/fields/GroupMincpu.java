package com.hp.wrm.config.fields;

/**
 * Contains the minimum number of CPU per group for the PRM config file, as an integer.
 * Implements the {@link FieldElement} interface.
 */
public class GroupMincpu extends IntegerElement {

  /**
   * The tooltip for the GroupMincpu configuration field.
   */
  private static String tooltip = "0 <= integer <= <gmaxcpu>";

  /**
   * The constructor creates a GroupMincpu object.
   */
  public GroupMincpu(){
    // Starts at 0. This element itself checks only the range 0 through Integer.MAX_VALUE.
    super(0, 0, Integer.MAX_VALUE, tooltip);
  }

  /**
   * @return The field name for this object
   */
  public String toString(){
    return "gmincpu";
  }

}
