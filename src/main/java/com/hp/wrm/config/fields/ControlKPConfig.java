package com.hp.wrm.config.fields;

/**
 * Encapsulates the cntl_kp configuration parameter.
 */

public class ControlKPConfig extends DoubleElement {
    private static String tooltip = "Floating-point value between 0 and 1,000,000, inclusive";

    /**
     * Accepts 0 through 1,000,000 inclusive.
     */
    public ControlKPConfig() {
        //  Default value is 1.
        super(1.0, 0.0, 1000000.0, tooltip);
    }

    public String toString() {
        return "cntl_kp";
    }
}
