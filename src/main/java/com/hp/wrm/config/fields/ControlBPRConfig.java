/*
 * Boolean field named cntl_base_previous_req by toString that starts true, so getValue yields "1"
 * until it is changed.
 */
package com.hp.wrm.config.fields;

/**
 * Encapsulates the cntl_base_previous_req configuration parameter.
 */

public class ControlBPRConfig extends BooleanElement {
    public ControlBPRConfig() {
        super(true);
    }

    public String toString() {
        return "cntl_base_previous_req";
    }
}
