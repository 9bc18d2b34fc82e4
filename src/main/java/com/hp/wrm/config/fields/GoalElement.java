package com.hp.wrm.config.fields;

/**
 * Abstract class that represents a goal for a user group.
 */
abstract public class GoalElement extends FieldElement {

  /**
   * Builds a goal element with given tool tip, and default
   * field size 30
   */
  public GoalElement(String tip){
    // Every goal subclass shares the field name "goal" unless it overrides toString.
    super(30, tip);
  }

  /**
   * @return The field name for this object
   */
  public String toString(){
    return new String("goal");
  }
}
