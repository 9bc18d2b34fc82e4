package com.hp.wrm.config.fields;

/**
 * Contains the minimum number of CPU per host for the PRM config file, as an integer.
 * Implements the {@link FieldElement} interface.
 */
public class HostMincpu extends IntegerElement {

  /**
   * The tooltip for the HostMincpu configuration field.
   */
  private static String tooltip = "0 <= integer <= <hmaxcpu>";

  /**
   * The constructor creates a HostMincpu object.
   */
  public HostMincpu(){
    // Starts at 0. This element itself checks only the range 0 through Integer.MAX_VALUE.
    super(0, 0, Integer.MAX_VALUE, tooltip);
  }

  /**
   * @return String The field name for this object
   */
  public String toString(){
    return "hmincpu";
  }

}
