package com.hp.wrm.config.fields;

/**
 * Encapsulates the port configuration parameter.
 */

public class CommunicationsPort extends IntegerElement {
    private static String tooltip = "Communications port for remote host";

    public CommunicationsPort() {
        super(9692, 0, Integer.MAX_VALUE, tooltip);
    }

    public String toString() {
        return new String("Port");
    }
}
