package com.hp.wrm.config.fields;

/**
 * Contains the weight of the host, as an integer.
 * Implements the {@link FieldElement} interface.
 */
public class HostWeight extends IntegerElement {

  /**
   * The tooltip for the HostWeight configuration field.
   */
  private static String tooltip = "Host weight: integer >= 1";

  /**
   * The constructor creates a HostWeight object.
   */
  public HostWeight(){
    // Starts at 1. Zero and negative weights are rejected, and 1 through Integer.MAX_VALUE is
    // accepted.
    super(1, 1, Integer.MAX_VALUE, tooltip);
  }

  /**
   * @return The field name for this object
   */
  public String toString(){
    return "hweight";
  }

}
