package com.hp.wrm.config;

import com.hp.wrm.config.fields.PerformanceGoal;

public class PerformanceSLOConfig extends GoalSLOConfig {
    /**
     * Creates a default/empty performance SLO.
     */
	public PerformanceSLOConfig() {
		super();
		// The goal field is made here so that it can be added with the shared fields;
		// getPerformanceGoal relies on its type.
		goal = new PerformanceGoal();
		goal.setRequired(true);

		// The fields are kept in this order.
		fields.add(priority);
		fields.add(entity);
		fields.add(mincpu);
		fields.add(maxcpu);
		fields.add(goal);
		fields.add(condition);
		fields.add(exception);
	}

	/**
	 * Returns the goal type of this classes [s_goaltype] */
	public String getGoalType() {
		return "METRIC";
	}

	/**
	 * Return the name of the metric that the goal is set on.
	 */
	public String getMetricName() {
		return getPerformanceGoal().getMetricName();
	}

	public PerformanceGoal getPerformanceGoal() {
		// Holds only while goal is the PerformanceGoal set in the constructor.
		return (PerformanceGoal)goal;
	}

    /**
     * Get the configuration description.
     */
	protected String getConfigDescription() {
		return new String("Edit the performance service-level configuration:");
	}

	/**
	 * Create a copy of this elements content.
	 * @return the copy/clone of this element.
	 */
	public Object clone() {
		PerformanceSLOConfig clone = new PerformanceSLOConfig();
		// Copies into a fresh instance, so the clone has its own field objects.
		return copy(clone);
	}
}
