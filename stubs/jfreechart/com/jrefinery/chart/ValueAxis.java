/*
 * Stand-in for JFreeChart 0.9's com.jrefinery.chart.ValueAxis, which no
 * registry serves: the GUI's range axes, all numeric, handed on to JFreeChart
 * 1.0.19's NumberAxis.
 */
package com.jrefinery.chart;

import org.jfree.chart.axis.NumberAxis;

public class ValueAxis extends NumberAxis {

    public ValueAxis(String label) {
        super(label);
    }

    public double getMaximumAxisValue() {
        return getUpperBound();
    }

    /** An empty range (lower == upper) leaves the axis as it is, as 0.9 did. */
    public void setRange(double lower, double upper) {
        // An inverted range is skipped as well, where 1.0.19 would throw IllegalArgumentException.
        if (upper > lower) {
            super.setRange(lower, upper);
        }
    }
}
