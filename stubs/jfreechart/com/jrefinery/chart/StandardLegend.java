/*
 * Stand-in for JFreeChart 0.9's com.jrefinery.chart.StandardLegend, which no
 * registry serves: a framed legend below the chart, handed on to JFreeChart
 * 1.0.19's LegendTitle.
 */
package com.jrefinery.chart;

import org.jfree.chart.block.LineBorder;
import org.jfree.chart.title.LegendTitle;
import org.jfree.ui.RectangleEdge;

public class StandardLegend extends LegendTitle {

    public StandardLegend(JFreeChart chart) {
        super(chart.getPlot());
        setFrame(new LineBorder());
        setPosition(RectangleEdge.BOTTOM);
    }
}
