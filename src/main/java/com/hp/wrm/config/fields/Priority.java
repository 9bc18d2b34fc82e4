package com.hp.wrm.config.fields;

/**
 * priority of workload group
 *
 * This class is used to hold the value for the specific priority for a
 * Workload Group. The value is a number between 1 and Integer.MAX_VALUE.
 */
public class Priority extends IntegerElement {
    private static String tooltip = "Service level priority, integer >= 1";

    public Priority() {
	// The accepted range is 1 to Integer.MAX_VALUE, so 0 and negative priorities are rejected.
	super(2, 1, Integer.MAX_VALUE, tooltip);
    }

    public String toString() {
	return "pri";
    }
}
