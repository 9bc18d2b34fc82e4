package com.hp.wrm.config.fields;

/**
 * Contains the memory weight for the PRM config file, as an integer.
 * Implements the {@link FieldElement} interface.
 */
public class MemoryWeightConfig extends IntegerElement {

  /**
   * The tooltip for the MemoryWeightConfig configuration field.
   */
  private static String tooltip = "Memory weight: integer >= 1";

  /**
   * The constructor creates a MemoryWeightConfig object.
   */
  public MemoryWeightConfig(){
    // Starts at 1. Zero and negative weights are rejected, and 1 through Integer.MAX_VALUE is
    // accepted.
    super(1, 1, Integer.MAX_VALUE, tooltip);
  }

  /**
   * @return The field name for this object
   */
  public String toString(){
    return "memweight";
  }

}
