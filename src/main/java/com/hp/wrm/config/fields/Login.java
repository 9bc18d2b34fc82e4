package com.hp.wrm.config.fields;

/**
 * Contains a login for an authorization element.
 */
public class Login extends StringElement {

  private static String tooltip = "System login";

  /**
   * The constructor creates a Login object.
   */
  public Login(){
    // This is a 15-column text field whose field name is "Login".
    super(15, tooltip);
  }

  /**
   * @return The field name for this object
   */
  public String toString(){
    return new String("Login");
  }
}
