/*
 * Stand-in for JFreeChart 0.9's com.jrefinery.chart.XYPlot, which no registry
 * serves: handed on to JFreeChart 1.0.19's XYPlot.
 */
package com.jrefinery.chart;

import java.awt.Image;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Stroke;

import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleInsets;

public class XYPlot extends org.jfree.chart.plot.XYPlot {

    public XYPlot(XYDataset data, org.jfree.chart.axis.ValueAxis domainAxis, ValueAxis rangeAxis,
                  Insets insets, Paint backgroundPaint, Image backgroundImage, float backgroundAlpha,
                  Stroke outlineStroke, Paint outlinePaint, float foregroundAlpha,
                  XYItemRenderer renderer) {
        super(data, domainAxis, rangeAxis, renderer);
        setInsets(new RectangleInsets(insets.top, insets.left, insets.bottom, insets.right));
        setBackgroundPaint(backgroundPaint);
        setBackgroundImage(backgroundImage);
        setBackgroundAlpha(backgroundAlpha);
        setOutlineStroke(outlineStroke);
        setOutlinePaint(outlinePaint);
        setForegroundAlpha(foregroundAlpha);
    }

    /**
     * Throws ClassCastException when the range axis is not this package's ValueAxis; JFreeChart
     * 0.9 returned any range axis as set.
     */
    public ValueAxis getRangeAxis() {
        return (ValueAxis) super.getRangeAxis();
    }

    /** The paints of the series, in order. */
    public void setSeriesPaint(Paint[] paints) {
        for (int i = 0; i < paints.length; i++) {
            getRenderer().setSeriesPaint(i, paints[i]);
        }
    }
}
