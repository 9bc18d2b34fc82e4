/*
 * String field named coll_argv by toString; its tooltip describes the data collector command and
 * its arguments.
 */
package com.hp.wrm.config.fields;

/**
 * Encapsulates the coll_argv configuration parameter.
 */

public class CollectorArgsConfig extends StringElement {
    private static String tooltip = "Data collector and arguments";

    public CollectorArgsConfig() {
        super(30, tooltip);
    }

    public String toString() {
        return "coll_argv";
    }
}
