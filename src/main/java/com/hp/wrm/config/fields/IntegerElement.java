package com.hp.wrm.config.fields;

import com.hp.wrm.utils.WLMConfigurationException;

/**
 *  Contains an integer element. Implements {@link FieldElement}.
 */
abstract public class IntegerElement extends FieldElement {

  /**
   * The integer value contained in this element.
   */
  private int intValue;

  /**
   * The minimum value for this integer element.
   */
  private int minValue;

  /**
   * The maximum value for this integer element.
   */
  private int maxValue;


  /**
   * The constructor creates a IntegerElement object, given the
   * initial value and a tool tip.
   */
  public IntegerElement(int value, String tip){
    // With no limits, the only rejection left is a parse failure. For example, "2147483648"
    // overflows int and is rejected.
    this(value, Integer.MIN_VALUE, Integer.MAX_VALUE, tip);
  }

  /**
   * The constructor creates a IntegerElement object, given the
   * initial value, a minimum value, a maximum value, and a tool tip.
   */
  public IntegerElement(int value, int minValue, int maxValue, String tip){
    // The text field is 10 columns wide. Storing the initial value does not mark the field as set.
    super(10, tip);
    intValue = value;
    this.minValue = minValue;
    this.maxValue = maxValue;
  }

  /**
   * @return the integer value of this element
   */
  public int getIntegerValue(){
    return intValue;
  }

  /**
   * Sets the value of this element to the given integer value.
   *
   * @param value integer value for this element
   */
  public void setIntegerValue(int value){
    intValue = value;
    valueSet = true;
  }

  /**
   * @return The value of this FieldElement
   */
  public String getValue(){
    return String.valueOf(getIntegerValue());
  }

  /**
   * Sets the field name to the given value.
   *
   * @param value the value to set the field to
   * @exception WLMConfigurationException
   * @see FieldElement#setValue
   */
  public void setValue(String value) throws WLMConfigurationException {
    // validate throws before anything changes, so an invalid value leaves the old value and set
    // flag untouched.
    if(validate(value).matches("\\s*"))
      reset(); // a blank value unsets the field
    else
      setIntegerValue(Integer.parseInt(value));
  }

  /**
   * Method to validate the argument. The minValue and maxValue fields are used
   * to indicate whether the value is in the limits for the field.
   *
   * @param value The value to be validated.
   *
   * @return The validated value
   * @exception WLMConfigurationException
   */
  public String validate(String value) throws WLMConfigurationException {
    super.validate(value);
    if(value.matches("\\s*")) return value;
    // For example: "hweight must be an integer between 1 and 2147483647, inclusive."
    String errorString = new String(toString()+" must be an integer between "+minValue
      +" and "+maxValue+", inclusive.");
    try{
      // Integer.parseInt does not trim and rejects decimals, so " 5" or "5.0" fails with the range
      // message.
      int intValue = Integer.parseInt(value);
      if(intValue >= minValue && intValue <= maxValue)
        return value;
      else
        throw new WLMConfigurationException(errorString);
    }catch(NumberFormatException nfe){
      throw new WLMConfigurationException(errorString);
    }
  }

}
