/*
 * Stand-in for JFreeChart 0.9's com.jrefinery.data.Series, which no registry
 * serves: the GUI uses it only as the type of an array of BasicTimeSeries.
 */
package com.jrefinery.data;

public interface Series {
}
