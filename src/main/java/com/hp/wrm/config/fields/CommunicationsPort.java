/*
 * Integer field for a remote host's communications port, labelled Port by toString and built from
 * WLMConstants.WLM_COMD_PORT with the range 0 to Integer.MAX_VALUE.
 */
package com.hp.wrm.config.fields;

import com.hp.wrm.config.WLMConstants;

/**
 * Encapsulates the port configuration parameter.
 */

public class CommunicationsPort extends IntegerElement {
    private static String tooltip = "Communications port for remote host";

    public CommunicationsPort() {
        super(WLMConstants.WLM_COMD_PORT, 0, Integer.MAX_VALUE, tooltip);
    }

    public String toString() {
        return new String("Port");
    }
}
