package com.hp.wrm.config.fields;

/**
 * Size limit of the statistics data file.
 *
 * This class represents the size limit of the statistics data file in
 * megabytes.
 *
 * The following are valid values for this field:
 *
 *    Integer - file size in megabytes as an integer from 0 to 2048 inclusive.
 */
public class StatsSizeLimitConfig extends IntegerElement {
	private static String tooltip = "File size in megabytes as an integer";

	public StatsSizeLimitConfig() {
		// The accepted range is 0 to 2048 megabytes inclusive, and 0 is a valid size.
		super(0, 0, 2048, tooltip);
	}
	
	public String toString() {
		return "wlmdstats_size_limit";
	}
}
