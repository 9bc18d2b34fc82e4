package com.hp.wrm.config.fields;

/**
 * Contains an exception expression for the PRM configuration file.
 * Implements the {@link FieldElement} interface.
 */
public class ExceptionExpression extends StringElement {

  /**
   * The tooltip for this ExceptionExpression.
   */
  private static String tooltip = "<exception_expression>";

  /**
   * The constructor creates an ExceptionExpression object.
   */
  public ExceptionExpression(){
    // This uses a 30-column text field, wider than most fields, to fit an exception expression.
    super(30, tooltip);
  }

  /**
   * @return The field name for this object
   */
  public String toString(){
    return new String("exception");
  }

}
