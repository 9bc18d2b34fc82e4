package com.hp.wrm.monitor;

import com.hp.wrm.data.PartitionSetDataCluster;
import com.hp.wrm.utils.WLMException;
import com.jrefinery.chart.AxisConstants;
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

import java.awt.Color;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JOptionPane;

/** This class represents a graph that displays host information
 */

public class HostGraph extends WLMGraphPanel implements SeriesChangeListener {

	private PartitionSetDataCluster dataCluster;

	private TimeSeriesCollection seriesCollection;
	private JFreeChart hostChart;
	private ChartPanel chartPanel;
	private XYPlot cpuPlot;
	private ResourceGraphPopupMenu popupMenu;
	private ActionListener popupListener;

	private Hashtable hostsAndPoints;
	private StandardXYItemRenderer renderer;
	private boolean displayAll;

	/**
	 * Builds the graph for the hosts in hostsTable, which maps each host name to an Integer point
	 * count. The table is kept by reference, so destroy() also clears the caller's table. Throws
	 * WLMException if any host has no CPU count series yet.
	 */
	public HostGraph(Hashtable hostsTable,
					PartitionSetDataCluster dataCluster,
					ResourceGraphPopupMenu resourcePopupMenu)
			throws WLMException {

		super();
		// Save all the information we need about the hosts we're graphing.
		hostsAndPoints = hostsTable;
		this.dataCluster = dataCluster;
		seriesCollection = new TimeSeriesCollection();

		// Use to optimize graphing all the points.
		displayAll = true;

		// Create the horizontal date axis.
		HorizontalDateAxis horizRangeAxis = new HorizontalDateAxis();

		// The 0 to 100 range is only a starting value. populateSeriesCollection replaces it.
		VerticalNumberAxis vertAxis = new VerticalNumberAxis("CPU units",
				AxisConstants.DEFAULT_AXIS_LABEL_FONT,
				0, 100);

		// Create a StandardXYItemRenderer to render the graphed series.
		renderer = new StandardXYItemRenderer();

		// Ask the renderer to use our WLMToolTipGenerator class to create
		// tool tip text for the graphs.
		renderer.setToolTipGenerator(new WLMToolTipGenerator());

		cpuPlot = new XYPlot(seriesCollection,
				horizRangeAxis,
				vertAxis,
				new Insets( 2, 2, 2, 10 ),
				null, null, 1.0f, null, null, 1.0f, renderer);

		// Create an array of Paint indexed by the line number.
		Paint[]	paintArray = { Color.blue, Color.red, new Color( 0, 128, 0 ), new Color( 0, 0, 128 ), Color.orange, Color.magenta, Color.cyan, Color.pink };

		// Give StandardXYItemRenderer guidelines about what colors
		// to use when painting lines.
		cpuPlot.setSeriesPaint( paintArray );

		hostChart = new JFreeChart(cpuPlot);

		hostChart.setBackgroundPaint(null);

		hostChart.setBackgroundImage( null );

		// Add a legend to the chart
		hostChart.setLegend(new StandardLegend(hostChart));

		// Any popup menu action, such as toggling a line, rebuilds the displayed series.
		popupListener = new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				populateSeriesCollection();
			}
		};

		popupMenu = resourcePopupMenu;
		popupMenu.addActionListener(popupListener);

		// Set up the chart panel with the popup menu.
		chartPanel = new ChartPanel(hostChart);
		chartPanel.setPopupMenu(popupMenu);

		// Get an enumeration of hosts.
		String hostname;
		int pointsPerHost;
		BasicTimeSeries bts;
		Enumeration keysEnum = hostsAndPoints.keys();
		while (keysEnum.hasMoreElements()) {
			hostname = keysEnum.nextElement().toString();
			// Every value must be an Integer. Any host with a positive count turns displayAll off
			// for the whole graph.
			pointsPerHost = ((Integer)hostsAndPoints.get(hostname)).intValue();
			// Compute display code.
			if (pointsPerHost > 0)
				displayAll = false;

			bts = this.dataCluster.getCPUCountSeries(hostname);
			// getCPUCountSeries should never fail, but should make sure we
			// don't get an exception here by trying to add a listener and
			// keep from failing.
			if (bts == null) {
				StringBuffer message = new StringBuffer();
				message.append("The requested data is currently being ");
				message.append("retrieved.  Please make your selection again.");
				// Listeners have already been added to earlier hosts' series and to the popup
				// menu, so they are removed before throwing. Otherwise the abandoned graph would
				// keep getting events.
				destroy();
				throw new WLMException(message.toString());
			} else {
				bts.addChangeListener(this);
			}
		}
		// Needs popupMenu, cpuPlot and hostChart set first, so it runs after they are all built.
		populateSeriesCollection();
		add(chartPanel);
	}

	/** This method will populate the series collection by copying the
	 *  information requested from the partition set's TimeSeriesCollection.
	 */
	protected void populateSeriesCollection() {
		boolean keepGoing;

		// Reset the book keeping variable.
		keepGoing = true;

		// Clear out all elements of the SeriesCollection.
		BasicTimeSeries bts;
		while (seriesCollection.getSeriesCount() > 0) {
			bts = seriesCollection.getSeries( 0 );
			seriesCollection.removeSeries( 0 );

			// Only when a point limit applies are the removed series emptied. With displayAll they
			// are left as they are.
			if (!displayAll) {
				// Delete all items from the collection since it'll have to be
				// repopulated anyway.
				bts.delete( 0, bts.getItemCount() - 1 );
			}
			bts = null;
		}

		int numPointsPerHost;
		String hostname;
		BasicTimeSeries series;
		Enumeration pointsEnum = hostsAndPoints.keys();

		// Each host adds up to four series in a fixed order: entitlement, usage, mincpu, maxcpu.
		// Colours come from paintArray by series position, so two hosts with all four lines use
		// all 8 colours.
		while (pointsEnum.hasMoreElements()) {
			hostname = pointsEnum.nextElement().toString();
			numPointsPerHost = ((Integer)hostsAndPoints.get(hostname)).intValue();

			if (popupMenu.showCPUEntitlementLine()) {
				series = PartitionSetDataCluster.copySeries(
						dataCluster.getHostEntitlementSeries(hostname),
						numPointsPerHost
				);

				if (series != null) {
					seriesCollection.addSeries(series);
				} else {
					// A missing copy still lets the other series be added. It only triggers the
					// single message shown at the end.
					keepGoing = false;
				}
			}

			if (popupMenu.showCPUUsageLine()) {
				series = PartitionSetDataCluster.copySeries(
						dataCluster.getHostUsageSeries(hostname),
						numPointsPerHost
				);

				if (series != null) {
					seriesCollection.addSeries(series);
				} else {
					keepGoing = false;
				}
			}

			if (popupMenu.showMincpuLine()) {
				series = PartitionSetDataCluster.copySeries(
						dataCluster.getHostMincpuSeries(hostname),
						numPointsPerHost
				);

				if (series != null) {
					seriesCollection.addSeries(series);
				} else {
					keepGoing = false;
				}
			}

			if (popupMenu.showMaxcpuLine()) {
				series = PartitionSetDataCluster.copySeries(
						dataCluster.getHostMaxcpuSeries(hostname),
						numPointsPerHost
				);

				if (series != null) {
					seriesCollection.addSeries(series);
				} else {
					keepGoing = false;
				}
			}
		}

		// The axis top is the largest entitlement value across the hosts, whatever lines are
		// shown. It is 0 when no host has entitlement data.
		cpuPlot.getRangeAxis().setRange( 0, getRangeMax() );

		// Regenerate the legend for the new set of series.
		hostChart.setLegend( new StandardLegend( hostChart ) );

		if (!keepGoing) {
			// This modal message can also appear from seriesChanged, not only from a menu action.
			JOptionPane.showMessageDialog(this,
					new String( "Complete data was not available for the selection.  Please make a selection again." ),
					"Message",
					JOptionPane.INFORMATION_MESSAGE );
		}
	}

	//================================================
	// Implementation of the Destroyable interface
	//================================================
	/**
	 * This method should execute whatever code is necessary to make the
	 * implementing object ready for garbage collection.
	 */
	public void destroy() {
		// Let parent class clear listeners out.
		super.destroy();

		// Detach the chart from the panel and drop its legend.
		chartPanel.setChart(null);
		hostChart.setLegend(null);

		renderer.removePropertyChangeListener(cpuPlot);
		renderer.setPlot(null);
		renderer.setToolTipGenerator(null);
		renderer = null;

		cpuPlot.removeChangeListener(hostChart);

		// Detach the dataset and renderer from the plot.
		seriesCollection.removeChangeListener(cpuPlot);
		cpuPlot.setDataset(null);
		cpuPlot.setRenderer(null);

		// Need to remove series from the collection, but this does not
		// remove the underlying BasicTimeSeries from the
		// PartitionSetDataCluster.
		while (seriesCollection.getSeriesCount() > 0) {
			seriesCollection.removeSeries(0);
		}

		// Stop listening to the CPU count series of each host.
		String hostname;
		BasicTimeSeries series;
		Enumeration keysEnum = hostsAndPoints.keys();
		while (keysEnum.hasMoreElements()) {
			hostname = keysEnum.nextElement().toString();
			series = dataCluster.getCPUCountSeries(hostname);
			if (series != null)
				series.removeChangeListener(this);
		}
		// This is the caller's table, since it is stored by reference.
		hostsAndPoints.clear();

		popupMenu.removeActionListener(popupListener);

		chartPanel = null;
		hostChart = null;
		cpuPlot = null;
		seriesCollection = null;
		dataCluster = null;
		popupListener = null;
		popupMenu = null;
		hostsAndPoints = null;
	}

	/** Return the max value of the graph for a given host(s). */
	private double getRangeMax() {
		double value = 0.0, max = 0.0;
		String hostname;
		int numPointsPerHost;
		BasicTimeSeries bts;

		Enumeration keysEnum = hostsAndPoints.keys();
		while (keysEnum.hasMoreElements()) {
			hostname = keysEnum.nextElement().toString();
			numPointsPerHost = ((Integer)hostsAndPoints.get(hostname)).intValue();
			bts = PartitionSetDataCluster.copySeries(
					dataCluster.getHostEntitlementSeries(hostname),
					numPointsPerHost
			);

			if (bts != null) {
				value = PartitionSetDataCluster.getTimeSeriesMaxValue(bts);
				if (value > max)
					max = value;
			}
		}

		return max;
	}


	//================================================
	// Implementation of the SeriesChangeListener interface
	//================================================
	public void seriesChanged( SeriesChangeEvent event ) {
		// The collection is rebuilt on every CPU count change only when a point limit applies.
		if (!displayAll) {
			// Should optimize so that we don't regenerate whole series collection
			populateSeriesCollection();
		}

		// cpuPlot is null once destroy() has run.
		if (cpuPlot != null) {
			// Perform book keeping required by this listener
			double maxValue = getRangeMax();
			// setRange is skipped when the maximum is unchanged.
			if (maxValue != cpuPlot.getRangeAxis().getMaximumAxisValue()) {
				cpuPlot.getRangeAxis().setRange(0, maxValue);
			}
		}
	}
}
