package com.hp.wrm.config.fields;

/**
 * Polling interval of all enabled workload groups.
 *
 * This class represents the polling interval of all enabled workload
 * groups, given in number of seconds.
 *
 * The following are valid values of this field:
 *
 *    Integer - number of seconds as an integer from 0 to 86400 inclusive.
 */
public class WLMIntervalConfig extends IntegerElement {
	private static String tooltip = "Number of seconds as an integer";

	public WLMIntervalConfig() {
		// The range is 0 to 86400 seconds, where 86400 = 24 * 60 * 60, one full day.
		super(60, 0, 86400, tooltip);
	}
	
	public String toString() {
		return "wlm_interval";
	}
}
