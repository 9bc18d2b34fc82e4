package com.hp.wrm.config.fields;

import com.hp.wrm.utils.WLMConfigurationException;

import java.util.regex.Pattern;

/**
 * Workload group CPU utilization.
 *
 * Holds CPU utilization goal component of the WorkloadGroupConfig class.
 * The acceptable input string format for this field is:
 *
 *   usage _CPU [ low_util_bound [ high_util_bound ]]
 *
 * Arguments low_util_bound and high_util_bound are integers between 0 and
 * 100 inclusive, and high_util_bound must be greater than or equal to
 * low_util_bound. When not given, the bounds default to 50 and 75.
 */
public class UsageGoal extends GoalElement {
	private static String tooltip = "usage _CPU [ low_util_bound [ high_util_bound ]]";

	private int minUsage,maxUsage,lowUsage,highUsage;
	private boolean lowUsageSet,highUsageSet;
	
	public UsageGoal() {
		super(tooltip);
		// The goal counts as set from construction, so "usage _CPU" with the default bounds 50 and
		// 75 applies even before setValue is called.
		valueSet = true;
		minUsage = 0;
		maxUsage = 100;
		lowUsage = 50;
		lowUsageSet = false;
		highUsage = 75;
		highUsageSet = false;
	}

	public String getValue() {
		final String CPU = new String("usage _CPU");
		StringBuffer strBuf = new StringBuffer(CPU);

		// Only bounds that were set explicitly are written out. After "usage _CPU 40", the result
		// is "usage _CPU 40" even though highUsage holds 75.
		if (lowUsageSet) {
			String temp = new StringBuffer(" ").append(getLowUsage()).toString();
			strBuf.append(temp);
		}
		if (highUsageSet) {
			String temp = new StringBuffer(" ").append(getHighUsage()).toString();
			strBuf.append(temp);
		}

		return strBuf.toString();
	}

	public void setValue(String value) throws WLMConfigurationException {
		// Validate the value string
		String temp = validate(value);

		// validate has already checked the tokens, so tokens[0] and tokens[1] are "usage" and
		// "_CPU".
		String[] tokens = Pattern.compile("\\s+").split(temp);

		// The bounds are restored to their defaults before parsing. Otherwise "usage _CPU" after
		// "usage _CPU 20 90" would keep the earlier bounds.
		lowUsageSet = false;
		highUsageSet = false;
		lowUsage = 50;
		highUsage = 75;

		if (tokens.length > 2) {
			try {
				setLowUsage(Integer.parseInt(tokens[2]));
			} catch (NumberFormatException e) {
				throw new WLMConfigurationException("low_util_bound must be an integer between 0 and 100, inclusive");
			}
		}
		if (tokens.length > 3) {
			try {
				setHighUsage(Integer.parseInt(tokens[3]));
			} catch (NumberFormatException e) {
				throw new WLMConfigurationException("high_util_bound must be an integer between 0 and 100, inclusive");
			}
		}

		valueSet = true;
	}

	/**
	 * get the lower CPU boundary in terms of percent usage.
	 *
	 * This function returns the lower threshold of CPU usage (in
	 * terms of percentage) for this workload group.  If the value
	 * is not set, this function returns the default of 50.
	 *
	 * @return int - the value of lowUsage.
	 */
	public int getLowUsage() {
		return lowUsage;
	}

	/**
	 * Set the value of the lowUsage.
	 *
	 * @param lowUsage - value of low boundary percentage.
	 */
	public void setLowUsage(int lowUsage) {
		this.lowUsage = lowUsage;
		lowUsageSet = true;
	}

	/**
	 * Checks to see if the lower CPU boundary in terms of percent usage
	 * has been set.
	 *
	 * @return boolean - true if lowUsage has been set.
	 *   Otherwise this function returns false.
	 */
	public boolean isLowUsageSet() {
		return lowUsageSet;
	}

	/**
	 * get the higher CPU boundary in terms of percent usage.
	 *
	 * This function returns the higher threshold of CPU usage (in
	 * terms of percentage) for this workload group.  If the value
	 * is not set, this function returns the default of 75.
	 *
	 * @return int - the value of highUsage.
	 */
	public int getHighUsage() {
		return highUsage;
	}

	/**
	 * Set the value of the highUsage.
	 *
	 * @param highUsage - value of high boundary percentage.
	 */
	public void setHighUsage(int highUsage) {
		this.highUsage = highUsage;
		this.highUsageSet = true;
	}

	/**
	 * In-effect sets the value of highUsage, but does not set the highUsageSet
	 * flag to true.
	 */
	public void implyHighUsage(int highUsage) {
		// Because the flag stays false, getValue does not write this bound out.
		this.highUsage = highUsage;
	}

	/**
	 * Checks to see if the higher CPU boundary in terms of percent usage
	 * has been set.
	 *
	 * @return boolean - true if highUsage has been set.
	 *   Otherwise this function returns false.
	 */
	public boolean isHighUsageSet() {
		return highUsageSet;
	}

	public String validate(String value) throws WLMConfigurationException {
		super.validate(value);

		// Leading whitespace produces an empty first token, which then fails the "usage" check
		// below.
		String[] tokens = Pattern.compile("\\s+").split(value);

		// The value must have 2 to 4 tokens, meaning zero, one or two bounds after "usage _CPU".
		if (tokens.length < 2 || tokens.length > 4) {
			throw new WLMConfigurationException("Usage goal format: usage _CPU [ low_util_bound [ high_util_bound ]].");
		}
		if (!(tokens[0].equals("usage") &&
				tokens[1].equals("_CPU"))) {
			throw new WLMConfigurationException("Usage goal format: usage _CPU [ low_util_bound [ high_util_bound ]].");
		}

		if (tokens.length > 2) {
			int lowVal, highVal;
			try {
				lowVal = Integer.parseInt(tokens[2]);
				// The limits are minUsage 0 and maxUsage 100, both set in the constructor.
				if ((lowVal < minUsage) ||
						(lowVal > maxUsage)) {
					// This exception is not a NumberFormatException, so it passes through the
					// catch below unchanged.
					throw new WLMConfigurationException("low_util_bound must be an integer between 0 and 100, inclusive");
				}
			} catch (NumberFormatException e) {
				throw new WLMConfigurationException("low_util_bound must be an integer between 0 and 100, inclusive");
			}

			if (tokens.length > 3) {
				try {
					highVal = Integer.parseInt(tokens[3]);
					if ((highVal < minUsage) ||
							(highVal > maxUsage)) {
						throw new WLMConfigurationException("high_util_bound must be an integer between 0 and 100, inclusive");
					}
					// Equal bounds such as "60 60" are accepted. The ordering check applies only
					// when both bounds are given.
					if (lowVal > highVal) {
						throw new WLMConfigurationException("high_util_bound must be greater than or equal to low_util_bound.");
					}
				} catch (NumberFormatException e) {
					throw new WLMConfigurationException("high_util_bound must be an integer between 0 and 100, inclusive");
				}
			}
		}
		
		// At this point, the value must be valid
		return value;
	}
}
