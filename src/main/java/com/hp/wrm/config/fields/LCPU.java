package com.hp.wrm.config.fields;

import com.hp.wrm.utils.WLMConfigurationException;

/**
 * Contains whether LCPU attribute is enabled for a workload group,
 * and is set to "ON" or "OFF".
 */
public class LCPU extends StringElement {

  private static String tooltip = "LCPU state: ON|OFF";

  /**
   * The constructor creates an LCPU object.
   */
  public LCPU(){
    // This is a 15-column text field whose field name is "LCPU".
    super(15, tooltip);
  }

  /**
   * @return The field name for this object
   */
  public String toString(){
    return new String("LCPU");
  }

  /**
   * Method to validate the argument. A blank value, "ON" or "OFF"
   * are accepted.
   *
   * @param value The value to be validated.
   *
   * @return The validated value
   * @exception WLMConfigurationException with message "The LCPU value must be ON or OFF."
   */
  public String validate(String value) throws WLMConfigurationException {
    super.validate(value);
    // The match is exact and case-sensitive, so "on" or " ON" is rejected. Blank passes only when
    // the field is optional, because the parent check has already run.
    if(value.matches("\\s*") || value.equals("ON") || value.equals("OFF"))
      return value;
    else
      throw new WLMConfigurationException("The LCPU value must be ON or OFF.");
  }
}
