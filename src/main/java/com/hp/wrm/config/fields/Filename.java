package com.hp.wrm.config.fields;

/**
 * Contains a file name.
 */
public class Filename extends StringElement {

  private static String tooltip = "Filename";

  /**
   * The constructor creates a Filename object.
   */
  public Filename(){
    // This is a 15-column text field whose field name is "Filename".
    super(15, tooltip);
  }

  /**
   * @return The field name for this object
   */
  public String toString(){
    return new String("Filename");
  }
}
