package com.hp.wrm.config.fields;

/**
 * Contains a Global arbiter.
 * Implements the {@link FieldElement} interface.
 */
public class GlobalArbiter extends BooleanElement {

  /**
   * The constructor creates a GlobalArbiter object.
   */
  public GlobalArbiter(){
    // The Global arbiter flag is passed false as its initial value to BooleanElement.
    super(false);
  }

  /**
   * @return String The field name for this object
   */
  public String toString(){
    return new String("Global arbiter");
  }

}
