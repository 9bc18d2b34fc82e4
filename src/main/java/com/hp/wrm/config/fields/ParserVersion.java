package com.hp.wrm.config.fields;

import com.hp.wrm.utils.WLMConfigurationException;

/**
 * Contains the parser version element for the WLM configuration.
 */
public class ParserVersion extends IntegerElement {

  /**
   * The tooltip for the ParserVersion field.
   */
  private static String tooltip = "Parser version, only valid value is 0";

  /**
   * The constructor creates a ParserVersion object.
   */
  public ParserVersion(){
    // Minimum and maximum are both 0, so 0 is the only integer that passes the range check.
    super(0, 0, 0, tooltip);
  }

  /**
   * @return The field name for this object
   */
  public String toString(){
    return "version";
  }

  /**
   * Method to validate the argument. The only allowed value is 0. The limits
   * are specifically checked against this value.
   *
   * @param value The value to be validated.
   *
   * @return The validated value
   * @exception WLMConfigurationException if version is not 0
   * @see IntegerElement#validate
   */
  public String validate(String value) throws WLMConfigurationException {
    try{
      // Any failure from the parent, including null or a required blank, is reported with the
      // version message. An optional blank still passes.
      super.validate(value);
    }catch(WLMConfigurationException im){
      throw new WLMConfigurationException("The only valid version value is 0.");
    }

    return value;
  }

}
