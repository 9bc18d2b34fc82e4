package com.hp.wrm.config.fields;

/**
 * Encapsulates the cntl_convergence_rate configuration parameter.
 */

public class ControlCRConfig extends DoubleElement {
    private static String tooltip = "Floating-point value.";

    /**
     * Default 1.0 with no range, unlike cntl_kp and cntl_margin.
     */
    public ControlCRConfig() {
        //  Default value is 1.
        super(1.0, tooltip);
    }

    public String toString() {
        return "cntl_convergence_rate";
    }
}
