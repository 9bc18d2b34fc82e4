/*
 * Builds chart tooltip text for one data point: the series name and a colon, a line break, the x
 * value read as milliseconds since the epoch and shown as a date, then the y value formatted for
 * the default locale.
 */
package com.hp.wrm.monitor;

import com.hp.wrm.utils.WLMObject;
import com.jrefinery.chart.tooltips.XYToolTipGenerator;
import com.jrefinery.data.XYDataset;

import java.text.NumberFormat;
import java.util.Date;

/**
 * Tooltips for graph series items
 */
public class WLMToolTipGenerator
    extends WLMObject
    implements XYToolTipGenerator
{
    public String generateToolTip(XYDataset xyDataSet, int series, int item)
    {
        StringBuffer text = new StringBuffer(xyDataSet.getSeriesName(series) + ":");
        text.append("\n");

        Number time = xyDataSet.getXValue(series, item);
        text.append(new Date(time.longValue()).toString());

        Number percent = xyDataSet.getYValue(series, item);
        NumberFormat nf = NumberFormat.getNumberInstance();
        // A null y value omits the value part entirely.
        if (percent != null)
        {
            text.append(", value: " + nf.format(percent));
        }

        return text.toString();
    }

}
