/*
 * Stand-in for JFreeChart 0.9's com.jrefinery.data.TimeSeriesCollection, which
 * no registry serves: handed on to JFreeChart 1.0.19's TimeSeriesCollection.
 */
package com.jrefinery.data;

public class TimeSeriesCollection extends org.jfree.data.time.TimeSeriesCollection {

    public BasicTimeSeries getSeries(int series) {
        return (BasicTimeSeries) super.getSeries(series);
    }
}
