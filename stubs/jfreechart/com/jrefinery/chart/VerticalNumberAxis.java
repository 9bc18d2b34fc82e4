/*
 * Stand-in for JFreeChart 0.9's com.jrefinery.chart.VerticalNumberAxis, which
 * no registry serves: handed on to JFreeChart 1.0.19's NumberAxis.
 */
package com.jrefinery.chart;

import java.awt.Font;

public class VerticalNumberAxis extends ValueAxis {

    public VerticalNumberAxis(String label) {
        super(label);
    }

    public VerticalNumberAxis(String label, Font labelFont, double minimum, double maximum) {
        super(label);
        setLabelFont(labelFont);
        setRange(minimum, maximum);
    }
}
