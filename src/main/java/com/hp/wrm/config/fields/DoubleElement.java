package com.hp.wrm.config.fields;

import com.hp.wrm.utils.WLMConfigurationException;

/**
 *  Contains a double element. Implements {@link FieldElement}.
 */
abstract public class DoubleElement extends FieldElement {

  /**
   * The double value contained in this element.
   */
  private double doubleValue;

  /**
   * The minimum value for this double element.
   */
  private double minValue;

  /**
   * The maximum value for this double element.
   */
  private double maxValue;


  /**
   * The constructor creates a DoubleElement object, given the
   * initial value and a tool tip.
   */
  public DoubleElement(double value, String tip){
    // -Double.MAX_VALUE is the most negative finite double, so with no limits given every finite
    // value is in range.
    this(value, -Double.MAX_VALUE, Double.MAX_VALUE, tip);
  }

  /**
   * The constructor creates a DoubleElement object, given the
   * initial value, a minimum value, a maximum value, and a tool tip.
   */
  public DoubleElement(double value, double minValue, double maxValue, String tip){
    // The text field is 10 columns wide. Storing the initial value does not mark the field as set.
    super(10, tip);
    doubleValue = value;
    this.minValue = minValue;
    this.maxValue = maxValue;
  }

  /**
   * @return the double value of this element
   */
  public double getDoubleValue(){
    return doubleValue;
  }

  /**
   * Sets the value of this element to the given double value.
   *
   * @param value double value for this element
   */
  public void setDoubleValue(double value){
    doubleValue = value;
    valueSet = true;
  }

  /**
   * @return The value of this FieldElement
   */
  public String getValue(){
    return String.valueOf(getDoubleValue());
  }

  /**
   * Sets the value to the given argument. Uses validate().
   *
   * @param value The desired value for this DoubleElement.
   *
   * @exception WLMConfigurationException.
   *
   * @see FieldElement#setValue
   */
  public void setValue(String value) throws WLMConfigurationException {
    // validate throws before anything changes, so an invalid value leaves the old value and set
    // flag untouched. A blank value unsets the field instead.
    if(validate(value).matches("\\s*"))
      reset(); // a blank value unsets the field
    else
      setDoubleValue(Double.parseDouble(value));
  }

  /**
   * Method to validate the argument.
   *
   * @param value The value to be validated.
   *
   * @return The validated value
   * @exception WLMConfigurationException.
   */
  public String validate(String value) throws WLMConfigurationException {
    super.validate(value);
    if(value.matches("\\s*"))
      return value;

    // For example: "cntl_smooth must be a value between 0.0 and 0.999, inclusive."
    String errorString = new String(toString()+" must be a value between "+minValue
      +" and "+maxValue+", inclusive.");
    try{
      double doubleValue = Double.parseDouble(value);
      // NaN fails both comparisons and is rejected. Infinity lies beyond MAX_VALUE and is also
      // rejected.
      if(doubleValue >= minValue && doubleValue <= maxValue)
        return value;
      else
        throw new WLMConfigurationException(errorString);
    }catch(NumberFormatException nfe){
      throw new WLMConfigurationException(errorString);
    }
  }


}
