package com.hp.wrm.config.fields;

import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Contains a password for an authorization element. This field prevents
 * the password value from being seen by a user after it has been set.
 */
public class Password extends StringElement {

  private static String tooltip = "Password for the system";

  /**
   * The constructor creates a Password object.
   */
  public Password(){
    super(20, tooltip);
  }

  /**
   * @return The field name for this object
   */
  public String toString(){
    return new String("Password");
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
      // JPasswordField masks the typed characters, which a plain JTextField would show.
      textField = new JPasswordField(fieldSize);
      textField.setToolTipText(fieldTooltip);
      // This reads the flag directly, which is equivalent to isValueSet in the parent.
      if(valueSet)
        textField.setText(getValue());

      return textField;
    }
  }

  /**
   * Gets a string of * characters the same length as the password
   * when the value is not null; otherwise, a blank string is used.
   *
   * @return JLabel the label whose text is the value of this FieldElement.
   */
  public JLabel getValueLabel(){
    if(valueLabel != null){
      return valueLabel;
    }
    else{
      StringBuffer stars = new StringBuffer();
      // One star per character, so the label still reveals the length. For example, "abc" shows
      // "***".
      if(getValue() != null){
        for(int i=0; i < getValue().length(); i++){
          stars.append("*");
        }
      }
      valueLabel = new JLabel(stars.toString());
      return valueLabel;
    }
  }

}
