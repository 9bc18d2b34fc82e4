package com.hp.wrm.config.fields;

/**
 *  Contains the extended shares flag. Implements the {@link FieldElement} interface.
 */
public class ExtendedShares extends BooleanElement {

  /**
   * The constructor creates a ExtendedShares object.
   */
  public ExtendedShares(){
    // The extended_shares flag is passed false as its initial value.
    super(false);
  }

  /**
   * @return The field name for this object
   */
  public String toString(){
    return new String("extended_shares");
  }
}
