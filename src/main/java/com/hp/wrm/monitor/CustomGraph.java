/*
 * Plots time series in a line chart whose data are the series returned by
 * PartitionSetDataCluster.copySeries for each source series and its Integer from the map given to
 * the constructor. When any Integer is positive, the graph listens to every source series and
 * rebuilds all copies on each change; otherwise the copies are made once at construction.
 * destroy() detaches the chart parts, removes the listener and empties the caller's map.
 */
package com.hp.wrm.monitor;

import com.hp.wrm.data.PartitionSetDataCluster;
import com.jrefinery.chart.ChartPanel;
import com.jrefinery.chart.HorizontalDateAxis;
import com.jrefinery.chart.JFreeChart;
import com.jrefinery.chart.StandardLegend;
import com.jrefinery.chart.StandardXYItemRenderer;
import com.jrefinery.chart.VerticalNumberAxis;
import com.jrefinery.chart.XYPlot;
import com.jrefinery.data.BasicTimeSeries;
import com.jrefinery.data.SeriesChangeEvent;
import com.jrefinery.data.SeriesChangeListener;
import com.jrefinery.data.TimeSeriesCollection;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Insets;
import java.awt.Paint;
import java.util.Enumeration;
import java.util.Hashtable;

public class CustomGraph extends WLMGraphPanel
{

	private TimeSeriesCollection seriesCollection;
	private XYPlot plot;
	private JFreeChart resourceChart;
	private ChartPanel chartPanel;
	private SeriesChangeListener listener;
	/**
	 * The caller's Hashtable, kept by reference: keys are source BasicTimeSeries, values the
	 * Integer given to copySeries.
	 */
	private Hashtable seriesPoints;
    /**
     * True when no Integer is positive; then no change listener is added and the first copies are
     * kept.
     */
    private boolean viewAll;
    private StandardXYItemRenderer renderer;

	/**
	 * Create a custom graph for the given series.
	 * @param seriesPoints maps each series to the Integer passed on when copying it
	 */
	public CustomGraph(Hashtable seriesPoints)
	{
		super();
		this.seriesPoints = seriesPoints;

		seriesCollection = new TimeSeriesCollection();
        viewAll = true;

		// A positive value for any series means not all data is viewed
		Enumeration e = this.seriesPoints.keys();
		while (e.hasMoreElements()) {
			BasicTimeSeries series = (BasicTimeSeries) e.nextElement();
            // Values {0, 0} leave viewAll true, while {0, 50} make it false.
            if (((Integer) this.seriesPoints.get(series)).intValue() > 0) {
                viewAll = false;
            }
		}

        // Rebuild the copied series whenever a source series changes
        if (!viewAll) {
            // One listener shared by all source series, so destroy() can remove the same object
            // from each.
            listener = new SeriesChangeListener()
            {
                public void seriesChanged(SeriesChangeEvent event)
                {
                    populateSeriesCollection();
                }
            };
			Enumeration e2 = this.seriesPoints.keys();
	        while (e2.hasMoreElements()) {
		        BasicTimeSeries series = (BasicTimeSeries) e2.nextElement();
                series.addChangeListener(listener);
			}
        }

        // Formatters
        String yLabel = new String("Value");
        HorizontalDateAxis xvalueAxis = new HorizontalDateAxis();
        VerticalNumberAxis yvalueAxis = new VerticalNumberAxis(yLabel);

        // Renderer with tooltips
        renderer = new StandardXYItemRenderer();
        renderer.setToolTipGenerator(new WLMToolTipGenerator());

        plot = new XYPlot(seriesCollection,
			xvalueAxis, yvalueAxis,
			new Insets(2, 2, 2, 10),
			null,
			null,
			1.0f,
			new BasicStroke(1.0f),
			Color.gray,
			1.0f,
			renderer
		);

		// Preferred colors for the plotted series.
		Color green = new Color(0,128,0);
		Color navy = new Color(0,0,128);
		Paint[] colors = { Color.blue, Color.red, green, navy, Color.orange, Color.magenta, Color.cyan, Color.pink };
        plot.setSeriesPaint(colors);

        resourceChart = new JFreeChart(plot);
		resourceChart.setLegend(new StandardLegend(resourceChart));
		resourceChart.setBackgroundPaint(null);
		resourceChart.setBackgroundImage(null);
        chartPanel = new ChartPanel(resourceChart);
		chartPanel.setPopupMenu(null);

		// Filled once the plot exists so the first copies show at once; later rebuilds come only
		// from the listener.
		populateSeriesCollection();

		add(chartPanel);
	}

	/**
	 * Rebuilds the plotted collection from scratch: removes every current copy, then appends a
	 * fresh copy of each source series. With viewAll false this runs on every source change, so
	 * its cost grows with the number and length of the series.
	 */
	protected void populateSeriesCollection()
	{
		// remove the previously added series
		while(seriesCollection.getSeriesCount() > 0) {
    		BasicTimeSeries series = seriesCollection.getSeries(0);
			seriesCollection.removeSeries(0);

			//delete a bunch of values
			if(!viewAll) series.delete(0, series.getItemCount() - 1);
			series = null;
			
    	}
		// adds all the series
		Enumeration e = seriesPoints.keys();
		while (e.hasMoreElements()) {
			BasicTimeSeries series = (BasicTimeSeries) e.nextElement();
			BasicTimeSeries newSeries = PartitionSetDataCluster.copySeries(series, 
				(Integer) seriesPoints.get(series) );
			seriesCollection.addSeries(newSeries);
		}
	}

	/**
	 * Unlinks the chart from the panel and the renderer, plot and chart from each other, empties
	 * the collection, then removes the shared listener from each source series so later changes no
	 * longer call populateSeriesCollection on null fields. The graph cannot be reused afterwards.
	 */
	public void destroy() 
	{
		chartPanel.setChart(null);
		resourceChart.setLegend(null);
		renderer.removePropertyChangeListener(plot);
		renderer.setPlot(null);
		renderer.setToolTipGenerator(null);
		renderer = null;
		plot.setRenderer(null);
		plot.setDataset(null);
		plot.removeChangeListener(resourceChart);
		while(seriesCollection.getSeriesCount() > 0) {
			seriesCollection.removeSeries(0);
		}
        if (!viewAll) {
			Enumeration e2 = seriesPoints.keys();
			while (e2.hasMoreElements()) {
				BasicTimeSeries series = (BasicTimeSeries) e2.nextElement();
				series.removeChangeListener(listener);
			}
        }
		// This is the Hashtable passed to the constructor, so the caller's map is emptied as well.
		seriesPoints.clear();
		chartPanel = null;
		resourceChart = null;
		plot = null;
		seriesCollection = null;
		listener = null;
		seriesPoints = null;

		super.destroy();
	}
}
