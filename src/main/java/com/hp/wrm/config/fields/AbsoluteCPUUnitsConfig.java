/*
 * Boolean field named absolute_cpu_units that starts false, so getValue yields "0" until it is
 * set.
 */
package com.hp.wrm.config.fields;

/**
 * Encapsulates the absolute_cpu_units configuration parameter.
 */

public class AbsoluteCPUUnitsConfig extends BooleanElement {
    public AbsoluteCPUUnitsConfig() {
        super(false);
    }

    public String toString() {
        return "absolute_cpu_units";
    }
}
