package com.hp.wrm.config.fields;

/**
 *  Contains the statistics file size limit in megabytes. Implements {@link FieldElement}.
 */
public class ParStatsSizeLimit extends IntegerElement {

  /**
   * The tooltip String for this integer element.
   */
  private static String tooltip = "File size in megabytes as an integer";

  /**
   * The constructor creates an ParStatsSizeLimit object
   */
  public ParStatsSizeLimit(){
    // Starts at 0 and accepts only 0 through 2048 megabytes.
    super(0, 0, 2048, tooltip);
  }

  /**
   * @return The field name for this object
   */
  public String toString(){
    return "wlmpardstats_size_limit";
  }
}
