package com.hp.wrm.config.fields;

/**
 * Contains a host name for a host configuration file. Implements
 * {@link FieldElement}.
 */
public class Hostname extends StringElement {

  private static String tooltip = "System hostname, including domain name";

  /**
   * The constructor creates a Hostname object.
   */
  public Hostname(){
    // This is a 20-column text field whose field name is "Hostname".
    super(20, tooltip);
  }

  /**
   * @return The field name for this object
   */
  public String toString(){
    return new String("Hostname");
  }
}
