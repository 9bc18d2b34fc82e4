/*
 * Stand-in for JFreeChart 0.9's com.jrefinery.chart.CombinedXYPlot, which no
 * registry serves: the GUI combines plots vertically on one date axis, handed
 * on to JFreeChart 1.0.19's CombinedDomainXYPlot.
 */
package com.jrefinery.chart;

import org.jfree.chart.plot.CombinedDomainXYPlot;

public class CombinedXYPlot extends CombinedDomainXYPlot {

    /**
     * The type argument is ignored here; in 0.9 it chose horizontal or vertical combining.
     */
    public CombinedXYPlot(HorizontalDateAxis domainAxis, int type) {
        super(domainAxis);
    }
}
