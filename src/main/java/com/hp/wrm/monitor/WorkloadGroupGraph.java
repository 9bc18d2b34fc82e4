/*
 * Chart panel plotting CPU time series for a set of hosts and, per host, a set of groups; each
 * group is limited to a point count taken from a nested host-to-group table. The popup menu
 * decides which of up to four lines per group are shown (entitlement, usage, minimum, maximum),
 * and any action on it rebuilds the series collection. Each host's CPU count series is watched. A
 * change rebuilds the series when a recent window is in use and, in absolute mode, rescales the
 * y-axis to 100 times the largest count. destroy detaches these listeners, after which the panel's
 * references are null.
 */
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

/**
 *  <p>
 *  Graph panel for workload group(s)
 *  </p>
 */
public class  WorkloadGroupGraph extends WLMGraphPanel
implements SeriesChangeListener
{
    
    //
    // Data cluster
    //
    private PartitionSetDataCluster dataCluster;

    //
    // Graph resources
    //
    private TimeSeriesCollection seriesCollection;
    private JFreeChart groupChart;
    private ChartPanel chartPanel;
    private XYPlot cpuPlot;
    
    private ResourceGraphPopupMenu popupMenu;

    /**
     * Kept so that destroy can remove exactly this listener from the popup menu.
     */
    private ActionListener popupListener;
    
    // Hashtable whose component values are:
    // key of: host name
    // value is hashtable containing:
    //   key of: group name, 
    //   value of: number of data points
    private Hashtable hostsGroupsPoints;
    
    //
    // Renderer
    //
    private StandardXYItemRenderer renderer;

    //
    // Display full range
    private boolean displayAll;

    // Absolute or percentage mode
    private boolean absoluteMode;

    /**
     * Constructor
     */
    public WorkloadGroupGraph(Hashtable hostsGroupsPoints,
                              PartitionSetDataCluster dataCluster,
                              ResourceGraphPopupMenu popupMenu,
                              boolean absoluteMode)
                                  throws WLMException
    {
        //
        // Setup data structures and components
        //
        this.hostsGroupsPoints = hostsGroupsPoints;
        this.dataCluster = dataCluster;
        seriesCollection = new TimeSeriesCollection();
        
        // Assume all data is displayed
        displayAll = true;

        String defLabel;
        this.absoluteMode = absoluteMode;
        // Absolute mode labels the axis in CPU units and later replaces the fixed 0 to 100 range
        // with a computed maximum; percentage mode keeps 0 to 100.
        if (this.absoluteMode)
            defLabel = new String("CPU units");
        else
            defLabel = new String("% CPU");
            
            
        HorizontalDateAxis xAxis = new HorizontalDateAxis();
        VerticalNumberAxis yAxis = new VerticalNumberAxis(defLabel, AxisConstants.DEFAULT_AXIS_LABEL_FONT, 0.0,100.0);
        renderer = new StandardXYItemRenderer();
        renderer.setToolTipGenerator(new WLMToolTipGenerator());
        // The plot reads from seriesCollection, so adding and removing series there is what
        // changes the chart.
        cpuPlot = new XYPlot(seriesCollection, xAxis, yAxis,
                new Insets(2,2,2,10), null, null,
                1.0f, null, null,
                1.0f, renderer);

        // Set paints for the series
        Paint[] paints = { Color.blue, 
                            Color.red, 
                            new Color(0, 128,0) /* green */, 
                            new Color(0,0,128) /* dark blue */, 
                            Color.orange, 
                            Color.magenta, 
                            Color.cyan, 
                            Color.pink
        };
        
        //
        // Only 8 colors are defined
        //
        cpuPlot.setSeriesPaint(paints);
        groupChart = new JFreeChart(cpuPlot);
        groupChart.setBackgroundPaint(null);
        groupChart.setBackgroundImage(null);
        // Set legend
        groupChart.setLegend(new StandardLegend(groupChart));

        //
        // Setup listener for repopulating series on popup menu selection
        //
        popupListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                populateSeriesCollection();
            }
        };
        this.popupMenu = popupMenu;
        // Any action from the popup menu triggers a full rebuild through populateSeriesCollection.
        this.popupMenu.addActionListener(popupListener);
        
        //
        // Setup the chart panel and set the popupMenu
        //        
        chartPanel = new ChartPanel(groupChart);
        chartPanel.setPopupMenu(this.popupMenu);

        //
        // Listeners
        // 
        Enumeration hostNames = this.hostsGroupsPoints.keys();
        String hostName;
        // The chart objects above are all built before this loop, because a missing count series
        // calls destroy, which dereferences them.
        while (hostNames.hasMoreElements())
        {
          hostName = (String)hostNames.nextElement();
          BasicTimeSeries countSeries = this.dataCluster.getCPUCountSeries(hostName);

          // A null count series aborts construction with a retry message; destroy first undoes the
          // listeners registered for hosts already visited.
          if (countSeries == null)
          {
              StringBuffer msg = new StringBuffer();
              msg.append("The requested data is currently being ");
              msg.append("retrieved.  Please make your selection again.");
              destroy();
              throw new WLMException(msg.toString());
          }

          // Registering this panel on each host's count series routes later data changes to
          // seriesChanged.
          countSeries.addChangeListener(this);
          // displayAll stays true only when every group of every host has a point count of zero or
          // less; one positive count switches to the recent window, for example group counts of 0
          // and 30.
          if (displayAll)
          {
            Hashtable groupsPoints = 
              (Hashtable)this.hostsGroupsPoints.get(hostName);
             
            // check if there is any data to be copied
            Enumeration groupNamesEnum = groupsPoints.keys();
            String groupName;
            while (groupNamesEnum.hasMoreElements()) {
              groupName = (String)groupNamesEnum.nextElement();              
              if (((Integer)groupsPoints.get(groupName)).intValue() > 0) {
                displayAll = false;
              }
            } 
            
          }
        }

        //
        // Graph series
        //
        populateSeriesCollection();

        //
        // Layout
        //
        add(chartPanel); 
    }

    /**
     * Populate series collection but don't display
     * points that aren't in chart yet.
     */
    protected void populateSeriesCollection() {

        // Cleared when any requested series comes back null, so one message covers all missing
        // lines instead of one per line.
        boolean seriesExists = true;

        // Clear previously set series
        while(seriesCollection.getSeriesCount() > 0) {
            // Series are removed from index 0 until none remain; in recent mode, the removed
            // series' items are also deleted before the reference is dropped.
            BasicTimeSeries series = seriesCollection.getSeries(0);
          seriesCollection.removeSeries(0);
          if (displayAll == false)
            series.delete(0,series.getItemCount()-1);
            series = null;
        }

        BasicTimeSeries  series;
        String groupName;
        int                  dataPoints;
        String               hostName;
    
        // For each host and group, adds one series per enabled line type, each built by copySeries
        // with that group's point count. With 2 hosts of 3 groups each and two line types enabled,
        // up to 12 series result. Hashtable enumeration order is undefined, so the series are not
        // sorted by host or group.
        Enumeration hostNames = hostsGroupsPoints.keys();
        while (hostNames.hasMoreElements()) {

            hostName = (String)hostNames.nextElement();
            Hashtable groupsPoints = (Hashtable)hostsGroupsPoints.get(hostName);

            Enumeration groupNames = groupsPoints.keys();
            while (groupNames.hasMoreElements()) {

                groupName = (String)groupNames.nextElement();
                dataPoints = ((Integer)groupsPoints.get(groupName)).intValue();

                // Add entitlement
                if (popupMenu.showCPUEntitlementLine()) {
                    series = PartitionSetDataCluster.copySeries(dataCluster.getCPUEntitlementSeries(hostName, groupName),
                                                                dataPoints);
                    if (series != null) {
                        seriesCollection.addSeries(series);
                    }
                    else
                        seriesExists = false;
                }
      
                // Add usage
                if (popupMenu.showCPUUsageLine()) {
                    series = PartitionSetDataCluster.copySeries(dataCluster.getCPUUsageSeries(hostName, groupName),
                                                                dataPoints);
                    if (series != null) {
                        seriesCollection.addSeries(series);
                    }
                    else
                        seriesExists = false;
                }
      
                // Add min cpu line
                if (popupMenu.showMincpuLine()) {
                    series = PartitionSetDataCluster.copySeries(dataCluster.getAbsoluteMinCPUSeries(hostName, groupName),
                                                                dataPoints);
                    if (series != null) {
                        seriesCollection.addSeries(series);
                    }
                    else
                        seriesExists = false;
                }
      
                // Add max cpu line
                if (popupMenu.showMaxcpuLine()) {
                    series = PartitionSetDataCluster.copySeries(dataCluster.getAbsoluteMaxCPUSeries(hostName, groupName),
                                                                dataPoints);
                    if (series != null) {
                        seriesCollection.addSeries(series);
                    }
                    else
                        seriesExists = false;
                }

            }
        }

        // In absolute mode the y-axis is rescaled on every rebuild, since the enabled lines and
        // point counts feed into the maximum.
        if (absoluteMode) {
            // Display the MAX CPU count
            double max = getRangeMax();
            cpuPlot.getRangeAxis().setRange(0.0, max);
        }


        // Update legend
        groupChart.setLegend(new StandardLegend(groupChart));


        // Shown after the collection is complete, so the series that were available still appear
        // alongside the message.
        if (!seriesExists) {
          JOptionPane.showMessageDialog(this,
                new String("Complete data was not available for the selection.  Please make a selection again."),
                "Message", JOptionPane.INFORMATION_MESSAGE);
        }

    }

    /**
     *  Deregister all listeners, remove and destroy all references to JFreeChart resources.
     */
    public void destroy()
    { 
      // The chart is detached from its panel first. Next the renderer, plot and dataset links are
      // cut, then the listeners on the count series and the popup menu are removed, and finally
      // the fields are nulled.
      super.destroy();

      // Remove chart from chartPanel so that it doesn't get listeners, etc.
      chartPanel.setChart(null);

      // Remove listeners
      groupChart.setLegend(null);
      renderer.removePropertyChangeListener(cpuPlot);
      renderer.setPlot(null);
      renderer.setToolTipGenerator(null);
      renderer = null;
      cpuPlot.removeChangeListener(groupChart);
      
      // clear the graph resources
      seriesCollection.removeChangeListener(cpuPlot);
      cpuPlot.setDataset(null);
      cpuPlot.setRenderer(null);
      while(seriesCollection.getSeriesCount() > 0)
        seriesCollection.removeSeries(0);
      Enumeration hostEnum = hostsGroupsPoints.keys();
      String hostName;
      while (hostEnum.hasMoreElements())
      {
        hostName = (String)hostEnum.nextElement();
        BasicTimeSeries countSeries = dataCluster.getCPUCountSeries(hostName);
        // The null check matters when destroy is called from the constructor, where one host's
        // count series was null and some hosts were never registered.
        if (countSeries != null)
          countSeries.removeChangeListener(this);
      }
      
      // Clear the per-host group tables
      Enumeration hostNames = hostsGroupsPoints.keys();
      // The inner and outer tables are cleared in place; the outer table is the constructor
      // argument held by reference, so the caller's table ends up empty too.
      while (hostNames.hasMoreElements())
      {
        hostName = (String)hostNames.nextElement();
        ((Hashtable)hostsGroupsPoints.get(hostName)).clear();
      }
      
      hostsGroupsPoints.clear();
      
      popupMenu.removeActionListener(popupListener);

      // Null out all references by graph panel (this may not be needed)
      chartPanel = null;
      // seriesChanged checks cpuPlot for null, which covers calls arriving after these references
      // are cleared.
      groupChart = null;
      cpuPlot    = null;
      seriesCollection = null;
      hostsGroupsPoints = null;
      dataCluster = null;
      popupListener = null;
      popupMenu = null;
    }

    /**
     * Get count series range maximum.  Essentially finds the series with
     * the max range and then returns it.
     * @return double max range of series
     */
    private double getRangeMax()
    {
      // Builds a copy of each host's count series using each of its groups' point counts and keeps
      // the largest value seen. The result is scaled by 100, so a largest count of 4 gives an axis
      // top of 400, and no available series gives 0.
      double max = 0;
      double tmpMax = 0;
      BasicTimeSeries series;
      String hostName;
      String groupName;
      int data;

      Enumeration hostEnum = hostsGroupsPoints.keys();
      while (hostEnum.hasMoreElements()) {
        hostName = (String)hostEnum.nextElement();

        Hashtable groupsPoints = (Hashtable)hostsGroupsPoints.get(hostName);
        Enumeration groupsEnum = groupsPoints.keys();
        while (groupsEnum.hasMoreElements()) {
          groupName = (String)groupsEnum.nextElement();
          data = ((Integer)groupsPoints.get(groupName)).intValue();

          // Get max
          series = PartitionSetDataCluster.copySeries(dataCluster.getCPUCountSeries(hostName), data);
          if (series != null) {
            tmpMax = PartitionSetDataCluster.getTimeSeriesMaxValue(series);
            if (tmpMax > max)
              max = tmpMax;
          }

        }
      }

      return (max * 100.0);
    }

    // ------------------------------------------------------------------
    // Event handlers
    // ------------------------------------------------------------------

    /**
     * Refreshes the series and range when a count series changes
     */    
    public synchronized void seriesChanged(SeriesChangeEvent event)
    {
      //
      // Update series if in recent mode
      //
      if (!displayAll)
        populateSeriesCollection();
      
      //
      // Update range if in absolute mode 
      //
      if (absoluteMode && cpuPlot != null) {
        // Recomputes the maximum from the count series and sets the axis only when it differs from
        // the current top, so unchanged data leaves the axis alone.
        double tmpRange = getRangeMax();
        if (tmpRange != cpuPlot.getRangeAxis().getMaximumAxisValue()) {
          cpuPlot.getRangeAxis().setRange(0.0, tmpRange);
        }
      }
    }
}
