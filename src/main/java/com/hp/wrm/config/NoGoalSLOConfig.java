/*
 * A service-level configuration whose goal type is NONE and whose editable fields are priority,
 * entity, minimum and maximum CPU, condition and exception, in that order.
 */
package com.hp.wrm.config;

public class NoGoalSLOConfig
	   extends ServiceLevelConfig {

 public NoGoalSLOConfig() {
  fields.add(priority);
  fields.add(entity);
  fields.add(mincpu);
  fields.add(maxcpu);
  fields.add(condition);
  fields.add(exception);
 }

 public String getGoalType() {
  return "NONE";
 }

  protected String getConfigDescription() {
    return new String("Edit the no-goal service-level configuration:");
  }

 public Object clone() {
  return copy(new NoGoalSLOConfig());
 }
}
