package com.hp.wrm.config.fields;

/**
 * Encapsulates the cntl_avg configuration parameter.
 */

public class ControlAverage extends BooleanElement {
    public ControlAverage() {
        // On, value 1, unless set.
        super(true);
    }

    public String toString() {
        return "cntl_avg";
    }
}
