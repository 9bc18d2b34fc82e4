package com.hp.wrm.config.fields;

/**
 * Flag to enable transient workload groups.
 *
 * This class is used to hold the flag specifying whether or not transient
 * workload groups are enabled. It defaults to false.
 */
public class TransientGroupsConfig extends BooleanElement {

	public TransientGroupsConfig() {
		// The flag defaults to false until it is set explicitly.
		super(false);
	}

	public String toString() {
		return "transient_groups";
	}
}
