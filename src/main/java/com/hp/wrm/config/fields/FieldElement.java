package com.hp.wrm.config.fields;

import com.hp.wrm.utils.WLMConfigurationException;
import com.hp.wrm.utils.WLMObject;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 *  A FieldElement represents configuration data for an element, such as a file name.
 */
abstract public class FieldElement {

  /**
   * A flag indicating if a value has been set for this FieldElement.
   */
  protected boolean valueSet;

  /**
   * A label indicating the type of this element.
   */
  protected JLabel label;

  /**
   * A label to display the value of this field element.
   */
  protected JLabel valueLabel;

  /**
   * The text field for editing the element's value.
   */
  protected JTextField textField;

  /**
   * The field's size.
   */
  protected int fieldSize;

  /**
   * The box holding the label and text field.
   */
  private Box configBox;

  /**
   * Tells if field is required.
   */
  private boolean required;

  /**
   * The field's tooltip.
   */
  protected String fieldTooltip;

  /**
   * Constructor for FieldElement
   */
  public FieldElement(int size, String tip){
    super();
    // New elements are unset and optional. An initial value supplied by a subclass does not count
    // as set.
    valueSet = false;
    required = false;
    fieldSize = size;
    fieldTooltip = tip;
  }

  /**
   * Sets the value to the given argument.
   */
  public abstract void setValue(String value) throws WLMConfigurationException;

  /**
   * Returns a string representation of the desired value.
   */
  public abstract String getValue();

  /**
   * is there a value set for this field
   * @return boolean true if a value has been explicitly set for this field, otherwise false
   */
  public boolean isValueSet(){
    return valueSet;
  }

  /**
   * Resets the field
   */
  public void reset(){
    // The text field is created lazily, so it may not exist yet. When it does, its text is cleared
    // to match the unset state.
    valueSet = false;
    if(textField != null)
      textField.setText(null);
  }

  /**
   * Sets or resets the field's required status.
   *
   * @param useRequired <code>true</code> if field is required; otherwise <code>false</code>
   */
  public void setRequired(boolean useRequired){
    required = useRequired;
  }

  /**
   * Checks if field is required.
   *
   * @return boolean <code>true</code> if field is required; otherwise <code>false</code>
   * @see FieldElement#setRequired
   */
  public boolean isRequired(){
    return required;
  }


  /**
   * Gets the label for this field element.
   *
   * @return JLabel the label for this field element.
   */
  public JLabel getLabel(){
    if(label != null){
      return label;
    }
    else{
      // Built once and cached. The text comes from toString, for example "interval = ".
      label = new JLabel(toString()+" = ");
      return label;
    }
  }

  /**
   * Gets the label which displays the value of this field element. The method
   * getValue() is actually used to generate the string that is displayed.
   *
   * @return JLabel the label whose text is the value of this FieldElement.
   */
  public JLabel getValueLabel(){
    if(valueLabel != null){
      return valueLabel;
    }
    else{
      // The label captures getValue on first call and is not updated by later setValue calls.
      valueLabel = new JLabel(getValue());
      return valueLabel;
    }
  }

  /**
   * Gets the text field which contains the value of this field element.
   *
   * @return JTextField the text field whose text is the value of this FieldElement.
   */
  public JTextField getTextField(){
    if(textField != null){
      return textField;
    }
    else{
      textField = new JTextField(fieldSize);
      textField.setToolTipText(fieldTooltip);
      // An unset field shows an empty box rather than the subclass default, for example 120 for
      // interval.
      if(isValueSet())
        textField.setText(getValue());

      return textField;
    }
  }

  /**
   * Generates a horizontal box with the label "name = ", followed by
   * the text field and a closing ";".
   *
   * @return Box the configuration box for this field element.
   */
  public Box getConfigurationBox(){
    if(configBox != null){
      return configBox;
    }
    else{
      // Cached so the same widgets are reused. A Swing component can have only one parent
      // container.
      configBox = new Box(BoxLayout.X_AXIS);
      configBox.add(getLabel());
      configBox.add(getTextField());

      configBox.add(new JLabel(";"));
      return configBox;
    }
  }

  /**
   * Validates the field element value. If a subclass does not override the method,
   * the value is just checked for null and against blankness if the field is required.
   *
   * @param value The value to be validated
   * @return The validated value
   * @throws WLMConfigurationException if the value is null or blank (if required).
   */
  public String validate(String value) throws WLMConfigurationException {
    // The null check must come first, because matches on a null value would throw.
    if(value == null)
      throw new WLMConfigurationException(toString()+" cannot be null.");
    // Blank means empty or whitespace only. Optional fields accept it, and the subclasses treat it
    // as unsetting the field.
    if(isRequired() && value.matches("\\s*"))
      throw new WLMConfigurationException(toString()+" is a required field.");
    return value;
  }

  /**
   * Copies this field element's value if it has been set, and any other properties,
   * to the field element passed in as argument.
   *
   * @param element the field element to receive this field element's values
   * @return FieldElement the filled in element
   */
  public FieldElement copy(FieldElement element){
    // The copy goes through getValue and setValue, so the target revalidates the text. A rejected
    // value is reported, and the required flag is still copied.
    if(isValueSet()){
      try{
        element.setValue(getValue());
      }catch(WLMConfigurationException wce){
        WLMObject.message(WLMObject.WLM_MSG_EXCEPTION, wce);
      }
    }

    element.setRequired(isRequired());

    return element;
  }

  /**
   * Clears memory and value references to avoid memory leaks.
   */
  public void destroy(){
    // Once the widgets are dropped, the getters build new ones on their next call.
    fieldTooltip = null;
    if(textField != null){
      textField.removeAll();
      textField = null;
    }
    if(label != null){
      label.removeAll();
      label = null;
    }
    if(configBox != null){
      configBox.removeAll();
      configBox = null;
    }
  }

}
