package com.hp.wrm.config.fields;

/**
 * Utility reserve threshold of a workload group
 *
 * This class is used to hold the value for the specific reservation threshold
 * for a Workload Group. The value is a number between 0 and Integer.MAX_VALUE.
 */
public class UtilityReserve extends IntegerElement {
    private static String tooltip = "Utility reserve threshold, integer >= 0";

    public UtilityReserve() {
	// The accepted range is 0 to Integer.MAX_VALUE, so a threshold of 0 is accepted.
	super(15, 0, Integer.MAX_VALUE, tooltip);
    }

    public String toString() {
	return "utility_reserve_threshold";
    }
}
