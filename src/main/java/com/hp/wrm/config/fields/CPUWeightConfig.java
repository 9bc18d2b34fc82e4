package com.hp.wrm.config.fields;

/**
 * Encapsulates the group CPU weight configuration parameter.
 */

public class CPUWeightConfig extends IntegerElement {
    private static String tooltip = "CPU weight: integer >= 1";

    public CPUWeightConfig() {
        // Defaults to 1 and accepts 1 through Integer.MAX_VALUE.
        super(1, 1, Integer.MAX_VALUE, tooltip);
    }

    public String toString() {
        return "weight";
    }
}
