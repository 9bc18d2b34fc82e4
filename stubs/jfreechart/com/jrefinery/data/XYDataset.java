/*
 * Stand-in for JFreeChart 0.9's com.jrefinery.data.XYDataset, which no registry
 * serves: the view of a JFreeChart 1.0.19 XYDataset that tool tips read.
 */
package com.jrefinery.data;

public interface XYDataset {

    String getSeriesName(int series);

    Number getXValue(int series, int item);

    Number getYValue(int series, int item);
}
