package com.hp.wrm.config.fields;

/**
 * Contains the maximum amount of memory for a group, as an integer.
 */
public class GroupMaxmem extends IntegerElement {

  /**
   * The tooltip for GroupMaxmem.
   */
  private static String tooltip = "<gminmem> <= integer";

  /**
   * This constructor creates a GroupMaxmem object.
   */
  public GroupMaxmem(){
    // Starts at 0 and accepts any integer from 0 through Integer.MAX_VALUE.
    super(0, 0, Integer.MAX_VALUE, tooltip);
  }

  /**
   * @return The field name for this object
   */
  public String toString(){
    return "gmaxmem";
  }



}
