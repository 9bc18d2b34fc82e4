package com.hp.wrm.config.fields;

/**
 * Utility priority of workload group<br/>
 *
 * This class is used to hold the value for the specific priority for a
 * utility workload group. The value is a number between 1 and Integer.MAX_VALUE.
 */
public class UtilityPriority extends IntegerElement {
    private static String tooltip = "Utility activation priority, integer >= 1";

    public UtilityPriority() {
	// The accepted range is 1 to Integer.MAX_VALUE, so 0 and negative values are rejected.
	super(2, 1, Integer.MAX_VALUE, tooltip);
    }

    public String toString() {
	return "utilitypri";
    }
}
