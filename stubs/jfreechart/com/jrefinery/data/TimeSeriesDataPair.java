/*
 * Stand-in for JFreeChart 0.9's com.jrefinery.data.TimeSeriesDataPair, which
 * no registry serves: handed on to JFreeChart 1.0.19's TimeSeriesDataItem.
 */
package com.jrefinery.data;

import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.time.TimeSeriesDataItem;

public class TimeSeriesDataPair extends TimeSeriesDataItem {

    public TimeSeriesDataPair(RegularTimePeriod period, Number value) {
        super(period, value);
    }
}
