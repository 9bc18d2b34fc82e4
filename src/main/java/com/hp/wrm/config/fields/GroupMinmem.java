package com.hp.wrm.config.fields;

/**
 * Holds gminmem. It starts at 0 and accepts 0 through Integer.MAX_VALUE.
 */
public class GroupMinmem extends IntegerElement {

  /**
   * The tooltip for GroupMinmem.
   */
  private static String tooltip = "0 <= integer <= <gmaxmem>";

  /**
   * This constructor creates a GroupMinmem object.
   */
  public GroupMinmem(){
    super(0, 0, Integer.MAX_VALUE, tooltip);
  }


  /**
   * @return The field name for this object
   */
  public String toString(){
    return "gminmem";
  }






}
