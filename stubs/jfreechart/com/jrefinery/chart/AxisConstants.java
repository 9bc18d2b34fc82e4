/*
 * Stand-in for JFreeChart 0.9's com.jrefinery.chart.AxisConstants, which no
 * registry serves: the constants of JFreeChart 1.0.19's Axis.
 */
package com.jrefinery.chart;

import java.awt.Font;

import org.jfree.chart.axis.Axis;

public interface AxisConstants {

    Font DEFAULT_AXIS_LABEL_FONT = Axis.DEFAULT_AXIS_LABEL_FONT;
}
