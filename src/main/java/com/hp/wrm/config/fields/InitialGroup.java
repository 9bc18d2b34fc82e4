package com.hp.wrm.config.fields;

/**
 * The field name contains a space, so the label reads "initial group = ".
 */
public class InitialGroup extends StringElement {

  private static String tooltip = "User's initial workload group";

  /**
   * The constructor creates a InitialGroup object.
   */
  public InitialGroup(){
    super(15, tooltip);
  }

  /**
   * @return The field name for this object
   */
  public String toString(){
    return new String("initial group");
  }
}
