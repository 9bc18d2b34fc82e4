package com.hp.wrm.config.fields;

/**
 *  Contains the distribute_excess flag. Implements the {@link FieldElement} interface.
 */
public class DistributeExcessConfig extends BooleanElement {

  /**
   * The constructor creates a DistributeExcessConfig object.
   */
  public DistributeExcessConfig(){
    // The distribute_excess flag is passed false as its initial value.
    super(false);
  }

  /**
   * @return The field name for this object
   */
  public String toString(){
    return new String("distribute_excess");
  }
}
