package com.hp.wrm.config.fields;

/**
 * Name of the workload group.
 *
 * This class is used to hold the value for the workload group name.
 */
public class WorkloadGroupNameConfig extends StringElement {
    private static String tooltip = "Workload group name";

    public WorkloadGroupNameConfig() {
	// The field size is 20, matching the other name fields.
	super(20, tooltip);
    }

    public String toString() {
	return new String("group name");
    }
}
