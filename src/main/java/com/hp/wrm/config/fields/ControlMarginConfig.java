package com.hp.wrm.config.fields;

/**
 * Encapsulates the cntl_margin configuration parameter.
 */

public class ControlMarginConfig extends DoubleElement {
    private static String tooltip = "Floating-point value between 0 and 1, inclusive";

    /**
     * Accepts 0 through 1 inclusive.
     */
    public ControlMarginConfig() {
        //  Default value is 0.1.
        super(0.1, 0.0, 1.0, tooltip);
    }

    public String toString() {
        return "cntl_margin";
    }
}
