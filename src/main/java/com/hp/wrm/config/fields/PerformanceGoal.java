package com.hp.wrm.config.fields;

import com.hp.wrm.utils.WLMConfigurationException;

import java.util.regex.Pattern;

/**
 * Contains a performance goal.
 */
public class PerformanceGoal extends GoalElement {

  /**
   * The tooltip for this field.
   */
   private static String tooltip = "metric <metric_name> { > | < } <value>";

  /**
   * the metric name
   */
   private String metricName;

  /**
   * The operator relating the metric to a performance value.
   */
   private String metricRelation;

  /**
   * A floating-point number to which the metric is compared.
   */
   private float performanceValue;


  /**
   * Constructor for a PerformanceGoal object.
   */
  public PerformanceGoal(){
    super(tooltip);
  }


  /**
   * Gets the field value.
   *
   * @return String the value of this field element.
   * @see FieldElement#getValue
   */
  public String getValue(){
    // Example output: "metric resp_time < 2.5". The float is printed in Java form, so "2" reads
    // back as "2.0".
    return new String("metric "+getMetricName()+" "+getMetricRelation()+" "+getPerformanceValue());
  }

  /**
   * Sets the field value to the given value.
   *
   * @param value the tring to set the field's value to.
   * @exception WLMConfigurationException.
   * @see FieldElement#setValue
   */
  public void setValue(String value) throws WLMConfigurationException {
    Pattern tabsAndSpacesPattern =  Pattern.compile("\\s+");
    // Validation runs first, so a rejected value leaves the name, relation and number unchanged.
    String validatedValue = validate(value);
    String[] goalSpecs = tabsAndSpacesPattern.split(validatedValue);
    // validate guaranteed four tokens: "metric", the name, the operator, then the number.
    setMetricName(goalSpecs[1]);
    setMetricRelation(goalSpecs[2]);
    setPerformanceValue(Float.parseFloat(goalSpecs[3]));

  }

  /**
   * Gets the metric name for this goal.
   *
   * @return String the metric name
   */
  public String getMetricName(){
    return metricName;
  }

  /**
   * Sets the metric name to the given string.
   *
   * @param name The metric name
   */
  public void setMetricName(String name){
    metricName = name;
    // Only the metric name marks the field as set. The relation and value setters leave the flag
    // alone.
    valueSet = true;
  }

  /**
   * @return String the metric relation
   */
  public String getMetricRelation(){
    return metricRelation;
  }

  /**
   * Sets the metric relation to the given value.
   *
   * @param relation the metric relation
   */
  public void setMetricRelation(String relation){
    metricRelation = relation;
  }

  /**
   * @return float the performance value to which the metric is compared
   */
  public float getPerformanceValue(){
    return performanceValue;
  }

  /**
   * Sets the goal performance value to the given value.
   *
   * @param value a float value to compare to the metric
   */
  public void setPerformanceValue(float value){
    performanceValue = value;
  }


  /**
   * Checks to make sure that the value has correct workload goal format:
   * "metric", a metric name, a relation operator and a floating-point value.
   * @param value
   * @exception WLMConfigurationException
   */
  public String validate(String value) throws WLMConfigurationException{

    Pattern tabsAndSpacesPattern =  Pattern.compile("\\s+");
    // The value is split untrimmed, so leading whitespace yields an empty first token and fails
    // the four-token check. A blank value is rejected here rather than unsetting the field.
    String[] goalSpecs = tabsAndSpacesPattern.split(value);
    if(goalSpecs.length != 4)
      throw new WLMConfigurationException("Performance goal format: metric <metric_name> { > | < } <value>.");
    else{
      if(goalSpecs[0].equals("metric")){
          if(goalSpecs[2].equals(">") || goalSpecs[2].equals("<")){
            try{
              // Float.parseFloat also accepts forms such as "1e3" and "NaN".
              Float.parseFloat(goalSpecs[3]);
              return value;
            }catch(NumberFormatException nfe){
              throw new WLMConfigurationException("Performance goal value must be a floating-point number.");
            }
          }
          else
            throw new WLMConfigurationException("Performance goal relation operator must be either > or <.");
      }
      else
        throw new WLMConfigurationException("Performance goal format: metric <metric_name> { > | < } <value>.");
    }
  }
}
