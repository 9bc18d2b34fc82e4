package com.hp.wrm.config.fields;

import com.hp.wrm.utils.WLMConfigurationException;

/**
 * Contains a pathname for a path configuration file.
 * Implements the {@link FieldElement} interface.
 */
public class Pathname extends StringElement {

  /** The tooltip for this field, a brief description */
  private static String tooltip = "Application pathname";

  /**
   * Constructs a Pathname object
   */
  public Pathname(){
    super(20, tooltip);
  }

  /**
   * @return The field name for this object
   */
  public String toString(){
    return new String("pathname");
  }

  /**
   * Overrides to include check for wildcards. If wildcards exist,
   * the value must be enclosed in quotes.
   *
   * @param value the value to be validated
   */
  public String validate(String value) throws WLMConfigurationException {
    // The parent rejects null and, if required, blank before the wildcard check runs.
    super.validate(value);

// wildcards need to be enclosed in quotes
    if(!(value.matches(".*\\*.*") || value.matches(".*\\?.*") ||
      value.matches(".*\\[.*") || value.matches(".*].*")) ||
      (value.startsWith("\"") && value.endsWith("\"")))
      return value;
    else
      throw new WLMConfigurationException("The text must be enclosed in quotes if a wildcard (*, ?, [, ]) is used.");

  }
}
