package com.hp.wrm.config.fields;

/**
 * Workload group ID.<br/>
 *
 * This class is used to hold the value for the workload group_ID.
 */
public class WorkloadGroupIDConfig extends IntegerElement {
    private static String tooltip = "Workload group ID, integer >= 1";

    public WorkloadGroupIDConfig() {
	// The accepted IDs run from 0 to 63 inclusive, which is 64 distinct values.
	super(2, 0, 63, tooltip);
    }

    public String toString() {
	return new String("group ID");
    }
}
