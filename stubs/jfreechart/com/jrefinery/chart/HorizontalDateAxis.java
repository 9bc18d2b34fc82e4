/*
 * Stand-in for JFreeChart 0.9's com.jrefinery.chart.HorizontalDateAxis, which
 * no registry serves: handed on to JFreeChart 1.0.19's DateAxis.
 */
package com.jrefinery.chart;

import org.jfree.chart.axis.DateAxis;

public class HorizontalDateAxis extends DateAxis {
}
