/*
 * Stand-in for JFreeChart 0.9's com.jrefinery.chart.tooltips.XYToolTipGenerator,
 * which no registry serves: a JFreeChart 1.0.19 XYToolTipGenerator that hands
 * the dataset on to the 0.9 method the GUI implements.
 */
package com.jrefinery.chart.tooltips;

import com.jrefinery.data.XYDataset;

public interface XYToolTipGenerator extends org.jfree.chart.labels.XYToolTipGenerator {

    String generateToolTip(XYDataset data, int series, int item);

    default String generateToolTip(org.jfree.data.xy.XYDataset data, int series, int item) {
        return generateToolTip(new XYDataset() {
            public String getSeriesName(int s) {
                return data.getSeriesKey(s).toString();
            }

            public Number getXValue(int s, int i) {
                return data.getX(s, i);
            }

            public Number getYValue(int s, int i) {
                return data.getY(s, i);
            }
        }, series, item);
    }
}
