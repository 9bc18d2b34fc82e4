package com.hp.wrm.config.fields;

/**
 * Unix group name
 *
 * This class holds the Unix group name for a workload group.
 */
public class UnixGroup extends StringElement {
	private static String tooltip = "Unix group name";
	
	public UnixGroup() {
		// The field size is 20, the same size used by the other name fields.
		super(20, tooltip);
	}

	public String toString() {
		return new String("Unix group");
	}
}
