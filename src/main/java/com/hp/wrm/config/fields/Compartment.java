/*
 * String field named compartment by toString, holding a compartment name as its tooltip shows.
 */
package com.hp.wrm.config.fields;

/**
 * Encapsulates the compartment configuration parameter.
 */

public class Compartment extends StringElement {
    private static String tooltip = "Compartment name";

    public Compartment() {
        super(20, tooltip);
    }

    public String toString() {
        return new String("compartment");
    }
}
