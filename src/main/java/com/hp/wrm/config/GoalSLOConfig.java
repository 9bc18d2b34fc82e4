package com.hp.wrm.config;

import com.hp.wrm.config.fields.GoalElement;

/** Common superclass for some SLOs */
public abstract class GoalSLOConfig extends ServiceLevelConfig {
	// All subclasses have this just not all metric types.
	protected GoalElement goal;

	public GoalElement getGoal()  {
		return goal;
	}

	/** Get the metric name for this SLO	*/
	public abstract String getMetricName();
	
	/**
	 * @param node the node to copy in
	 */
	public GoalSLOConfig copy (GoalSLOConfig node) {
		super.copy(node);
		// goal must be assigned by the subclass before copy is called; it is dereferenced here.
		goal.copy(node.getGoal());
		return node;
	}

	public void destroy() {
		super.destroy();
		goal = null;
	}
}
