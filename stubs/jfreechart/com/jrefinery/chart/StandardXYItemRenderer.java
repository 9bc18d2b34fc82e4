/*
 * Stand-in for JFreeChart 0.9's com.jrefinery.chart.StandardXYItemRenderer,
 * which no registry serves: handed on to JFreeChart 1.0.19's
 * StandardXYItemRenderer.
 */
package com.jrefinery.chart;

import org.jfree.chart.event.RendererChangeListener;

public class StandardXYItemRenderer extends org.jfree.chart.renderer.xy.StandardXYItemRenderer {

    public void removePropertyChangeListener(RendererChangeListener plot) {
        removeChangeListener(plot);
    }
}
