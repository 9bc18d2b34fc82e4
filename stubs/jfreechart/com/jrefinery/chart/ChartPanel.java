/*
 * Stand-in for JFreeChart 0.9's com.jrefinery.chart.ChartPanel, which no
 * registry serves: handed on to JFreeChart 1.0.19's ChartPanel.
 */
package com.jrefinery.chart;

public class ChartPanel extends org.jfree.chart.ChartPanel {

    public ChartPanel(JFreeChart chart) {
        super(chart);
    }
}
