/*
 * Stand-in for JFreeChart 0.9's com.jrefinery.chart.JFreeChart, which no
 * registry serves: handed on to JFreeChart 1.0.19's JFreeChart.
 */
package com.jrefinery.chart;

import org.jfree.chart.plot.Plot;

public class JFreeChart extends org.jfree.chart.JFreeChart {

    public JFreeChart(Plot plot) {
        super(plot);
    }

    /** Replaces the legend; null removes it. */
    public void setLegend(StandardLegend legend) {
        removeLegend();
        if (legend != null) {
            addLegend(legend);
        }
    }
}
