package com.hp.wrm.config;

import com.hp.wrm.config.fields.UsageGoal;

/**
 * A service level whose goal is a usage range.
 */
public class UsageSLOConfig extends GoalSLOConfig {
    /**
     * Creates a default/empty UsageSLO.
     */
	public UsageSLOConfig() {
    	super();
		goal = new UsageGoal();
		goal.setRequired(true);
		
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
		// Must match the s_goaltype value that ServiceLevelFactory dispatches on.
		return "USAGE";
	}
	
	/**
	 * Return the metric name.
	 * This is not directly on the GUI.
	 * If the entity is not set then we default to the _CPU_host.
	 * @return _CPU_host by default else _CPU_entity_name
	 */
	public String getMetricName() {
		// Derived from the entity: entity "grp1" gives "_CPU_grp1", and no entity gives
		// "_CPU_host".
		String name = new String("_CPU_host");
		if (entity.isValueSet()) {
			name = new String("_CPU_" + entity.getEntityValue());
		}
		return name;
	}
	
	public UsageGoal getUsageGoal() {
		return (UsageGoal)goal;
	}
	
    /**
     * Get the configuration description.
     */
	protected String getConfigDescription() {
		return new String("Edit the usage service-level configuration:");
	}

	/**
	 * Create a copy of this elements content.
	 * @return the copy/clone of this element.
	 */
	public Object clone() {
		//create copy
		UsageSLOConfig clone = new UsageSLOConfig();
		//copy field values
		return copy(clone);
	}
}
