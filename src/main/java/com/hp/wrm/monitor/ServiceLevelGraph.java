/*
 * Draws a chart for one service level objective: an optional metric plot above a CPU plot, both
 * sharing one time axis. The constructor builds the plots from the SLO type and the global
 * absolute-CPU-units setting, then registers a listener on the cluster's live CPU count series. It
 * fills the plots' collections through populateSeriesCollection with copies of the cluster's
 * series, each cut to dataPoints. When the CPU count series changes, the listener refills the
 * collections and, in CPU units, rescales the CPU axis. destroy unhooks every listener, renderer
 * and dataset so the cluster series no longer holds the listener.
 */
package com.hp.wrm.monitor;

import com.hp.wrm.config.CPUSharesSLOConfig;
import com.hp.wrm.config.GoalSLOConfig;
import com.hp.wrm.config.ServiceLevelConfig;
import com.hp.wrm.config.WLMConfiguration;
import com.hp.wrm.config.fields.AbsoluteCPUUnitsConfig;
import com.hp.wrm.config.fields.CPUShares;
import com.hp.wrm.data.PartitionSetDataCluster;
import com.hp.wrm.utils.WLMException;
import com.jrefinery.chart.ChartPanel;
import com.jrefinery.chart.CombinedXYPlot;
import com.jrefinery.chart.HorizontalDateAxis;
import com.jrefinery.chart.JFreeChart;
import com.jrefinery.chart.StandardLegend;
import com.jrefinery.chart.StandardXYItemRenderer;
import com.jrefinery.chart.ValueAxis;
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

public class ServiceLevelGraph extends WLMGraphPanel
{
    private XYPlot cpuPlot;
    private XYPlot metricPlot;
    CombinedXYPlot combinedPlot;
    private JFreeChart resourceChart;
    private ChartPanel chartPanel;
    private AbsoluteCPUUnitsConfig absCPUUnits;

    private PartitionSetDataCluster dataCluster;
    private TimeSeriesCollection cpuCollection;
    private TimeSeriesCollection metricCollection;
    private SeriesChangeListener seriesListener;

    private ServiceLevelConfig sloConfig;
    /**
     * Count passed to copySeries for each plotted copy; at zero the listener never refills the
     * collections and removed series are not emptied.
     */
    private int dataPoints;
    private String hostname;

    private StandardXYItemRenderer cpuRenderer;
    private StandardXYItemRenderer metricRenderer;    
    
    public ServiceLevelGraph(ServiceLevelConfig slo, WLMConfiguration wlmc, PartitionSetDataCluster dcluster, int points) throws WLMException
    {
        super();
        
        sloConfig = slo;
        dataCluster = dcluster;
        dataPoints = points;
        // The host name keys every series lookup in the data cluster.
        hostname = wlmc.getHostname().getValue();
        
        metricCollection = new TimeSeriesCollection();
        cpuCollection = new TimeSeriesCollection();
        // One shared date axis; plots added below stack with a 10-unit gap, the metric plot first
        // when present.
        combinedPlot = new CombinedXYPlot(new HorizontalDateAxis(), 1);
        combinedPlot.setGap(10);
        
          /***************** Add metric plot if goal or usage metric are present *********************/

        CPUSharesSLOConfig slocpu = null;
        
        if (slo instanceof CPUSharesSLOConfig) 
        {
                slocpu = (CPUSharesSLOConfig) slo;
        }
        
        // A metric plot is built for goal SLOs, and for CPU-shares SLOs only when their shares
        // name a metric; otherwise metricPlot stays null and destroy skips its teardown.
        if (slo instanceof GoalSLOConfig || (slocpu != null && slocpu.getCPUShares().isMetricNameSet()) )
        {
            VerticalNumberAxis metricAxis;
       
			if (slo instanceof GoalSLOConfig) 
			{	
			        	metricAxis = new VerticalNumberAxis("Metric/Goal");
			}
			else
			{
			        	metricAxis = new VerticalNumberAxis("Metric");
			}
        
        
            metricRenderer = new StandardXYItemRenderer();
            metricRenderer.setToolTipGenerator(new WLMToolTipGenerator());
            metricPlot = new XYPlot(
                            metricCollection,
                            null,
                            metricAxis,
                            new Insets(2, 2, 2, 10),
                            null,
                            null,
                            1,
                            new BasicStroke(1.0F),
                            Color.gray,
                            1,
                            metricRenderer);
                
            // Paints go by series index in the order populateSeriesCollection adds them: metric,
            // then goal (or low and high goal for usage SLOs); a series whose copy is null is
            // skipped, which moves later series onto earlier colors.
            Paint plotColors[] =  { Color.blue,
                                    Color.red,
                                    new Color(0,128,0)  // Dark Green
                                  };

            metricPlot.setSeriesPaint(plotColors);
        
            // For usage goals, set y range from 0 to 100:

            if (sloConfig instanceof com.hp.wrm.config.UsageSLOConfig)
            {
                // Usage metrics fit a fixed 0 to 100 range, so this axis does not autoscale; it
                // applies only when the metric plot is built.
                metricPlot.getRangeAxis().setRange(0.0, 100.0);
            }
            
            combinedPlot.add(metricPlot);
        }
        
        /***************** Add CPU plot  *********************/

        String cpuAxisName = new String("% CPU");
        // The absolute-CPU-units flag picks both the axis label and, below, the CPU axis range.
        absCPUUnits =  wlmc.getGlobalTunable().getAbsoluteCPUUnits();
        
        if (absCPUUnits.getBooleanValue() == true)
            cpuAxisName = new String("CPU units");
            
        VerticalNumberAxis cpuAxis = new VerticalNumberAxis(cpuAxisName);

        cpuRenderer = new StandardXYItemRenderer();
        cpuRenderer.setToolTipGenerator(new WLMToolTipGenerator());
        cpuPlot = new XYPlot(
                            cpuCollection,
                            null,
                            cpuAxis,
                            new Insets(2, 2, 2, 10),
                            null,
                            null,
                            1,
                            new BasicStroke(1.0F),
                            Color.gray,
                            1,
                            cpuRenderer);
    
        // Matched to entitlement, usage, minimum and maximum CPU, in the order
        // populateSeriesCollection adds them.
        Paint plotColors[] =  {     new Color(0,0,128),    // Dark Blue
                                    Color.orange,
                                    Color.magenta,
                                    Color.cyan,
                                  };

        cpuPlot.setSeriesPaint(plotColors);

        // Add CPUCountListener to the CPU count series, then set up the initial range:
        
        BasicTimeSeries ts = dataCluster.getCPUCountSeries(hostname);
        // No CPU count series yet means cluster data is still arriving; the partly built graph is
        // torn down before the exception so its plots and renderers are unhooked.
        if (ts == null)
        {
            StringBuffer msg = new StringBuffer();
            msg.append("The requested data is currently being retrieved.  ");
            msg.append("Please make your selection again.");
            destroy();
            throw new WLMException(msg.toString());
        }
        
        // The listener goes on the cluster's own series rather than a copy, so it hears every
        // update; destroy removes it by looking the same series up again.
        seriesListener = new CPUCountListener();  // Inner class CPUCountListener references cpuPlot!
        ts.addChangeListener(seriesListener);
            
        // For cpuPlot, set range 0 to CPU capacity, or to 0 - 100 if relative:

        double zeropt = 0.0;
        double rangeMax = 100.0;

        // In CPU units the top is the largest CPU count in the copied window times 100, e.g. a
        // peak of 4 CPUs gives a 0 to 400 axis; otherwise, or when the copy is null, it stays 0 to
        // 100 percent.
        if (absCPUUnits.getBooleanValue() == true)
        {
            BasicTimeSeries temp_ts = dataCluster.copySeries(dataCluster.getCPUCountSeries(hostname), dataPoints);
            
            if (temp_ts != null)
                rangeMax = dataCluster.getTimeSeriesMaxValue(temp_ts) * rangeMax;
        }
      
        cpuPlot.getRangeAxis().setRange(zeropt, rangeMax);

        combinedPlot.add(cpuPlot);
        
        /***************** Configure resource from combined  *********************/
 
        resourceChart = new JFreeChart(combinedPlot);
        resourceChart.setLegend(new StandardLegend(resourceChart));
        resourceChart.setBackgroundPaint(null);
        resourceChart.setBackgroundImage(null);
        chartPanel = new ChartPanel(resourceChart);
        // No right-click menu on the chart.
        chartPanel.setPopupMenu(null);

        // Loads the first data into the collections the plots already watch.
        populateSeriesCollection();

        add(chartPanel);
    }


    protected void populateSeriesCollection()
    {
        // Remove existing series and clear their data

        while (cpuCollection.getSeriesCount() > 0)
        {
            // Series are taken from the front until none remain; each one was a copy from
            // copySeries, so emptying it leaves the cluster's data untouched.
            BasicTimeSeries series = cpuCollection.getSeries(0);
            cpuCollection.removeSeries(0);
            // Items are deleted only when dataPoints is nonzero; the delete covers index 0 through
            // the last item.
            if (dataPoints != 0)
                series.delete(0, series.getItemCount() - 1);
            series = null;
        }

        while (metricCollection.getSeriesCount() > 0)
        {
            BasicTimeSeries series = metricCollection.getSeries(0);
            metricCollection.removeSeries(0);
            if (dataPoints != 0)
                series.delete(0, series.getItemCount() - 1);
            series = null;
        }
       
        BasicTimeSeries temp_ts;
     
        if (sloConfig instanceof com.hp.wrm.config.PerformanceSLOConfig)
        {
            com.hp.wrm.config.PerformanceSLOConfig slo = (com.hp.wrm.config.PerformanceSLOConfig) sloConfig;
            
            // Performance SLOs plot the metric and the goal series named after the SLO.
            temp_ts = dataCluster.copySeries(dataCluster.getMetricValueSeries(hostname, slo.getMetricName()), dataPoints);  // COPY series
            if (temp_ts != null)
                metricCollection.addSeries(temp_ts);
            
            temp_ts = dataCluster.copySeries(dataCluster.getServiceLevelGoalSeries(hostname, slo.getName()), dataPoints);    // COPY series
            if (temp_ts != null)
                metricCollection.addSeries(temp_ts);
        }
        else if (sloConfig instanceof com.hp.wrm.config.UsageSLOConfig)
        {
            com.hp.wrm.config.UsageSLOConfig slo = (com.hp.wrm.config.UsageSLOConfig) sloConfig;
            
            temp_ts = dataCluster.copySeries(dataCluster.getMetricValueSeries(hostname, slo.getMetricName()), dataPoints); // COPY series
            if (temp_ts != null)
                metricCollection.addSeries(temp_ts);
            
            // Usage SLOs have a low and a high goal series, found by suffixing the SLO name with "
            // low" and " high".
            temp_ts = dataCluster.copySeries(dataCluster.getServiceLevelGoalSeries(hostname, slo.getName()+" low"), dataPoints); // COPY series
            if (temp_ts != null)
                metricCollection.addSeries(temp_ts);

            temp_ts = dataCluster.copySeries(dataCluster.getServiceLevelGoalSeries(hostname, slo.getName()+" high"), dataPoints); // COPY series
            if (temp_ts != null)
                metricCollection.addSeries(temp_ts);
        }
        else if (sloConfig instanceof CPUSharesSLOConfig )
        {
            CPUShares cpuShares = ((CPUSharesSLOConfig)sloConfig).getCPUShares();
			        
            // CPU-shares SLOs add only the metric, when one is named; no goal series is plotted
            // for them.
            if( cpuShares.isMetricNameSet() )
            {
                temp_ts = dataCluster.copySeries(dataCluster.getMetricValueSeries(hostname, cpuShares.getMetricName()), dataPoints);  // COPY series
                if(temp_ts != null)
                    metricCollection.addSeries(temp_ts);
            }
        }
        
        // Get CPU and capacity series based on SLO entity or host entity
                 
        String entityValue = sloConfig.getEntity().getEntityValue();
        
        // A null entity value means the SLO covers the whole host, so host-wide series are used;
        // otherwise the entity's own series are.
        if (entityValue == null)
        {
            // Host-level SLO
                    
            temp_ts = dataCluster.copySeries(dataCluster.getHostEntitlementSeries(hostname), dataPoints); // COPY series
            if (temp_ts != null)
                cpuCollection.addSeries(temp_ts);

            temp_ts = dataCluster.copySeries(dataCluster.getHostUsageSeries(hostname), dataPoints);       // COPY series
            if (temp_ts != null)
                cpuCollection.addSeries(temp_ts);

            temp_ts = dataCluster.copySeries(dataCluster.getHostMincpuSeries(hostname), dataPoints);      // COPY series
            if (temp_ts != null)
                cpuCollection.addSeries(temp_ts);

            temp_ts = dataCluster.copySeries(dataCluster.getHostMaxcpuSeries(hostname), dataPoints);      // COPY series
            if (temp_ts != null)
                cpuCollection.addSeries(temp_ts);
        }
        else
        {
            // Entity-level SLO
                                
            temp_ts = dataCluster.copySeries(dataCluster.getCPUEntitlementSeries(hostname,entityValue), dataPoints);   // COPY series
            if (temp_ts != null)
                cpuCollection.addSeries(temp_ts);
             
            temp_ts = dataCluster.copySeries(dataCluster.getCPUUsageSeries(hostname,entityValue), dataPoints);         // COPY series
            if (temp_ts != null)
                cpuCollection.addSeries(temp_ts);

            temp_ts = dataCluster.copySeries(dataCluster.getAbsoluteMinCPUSeries(hostname,entityValue), dataPoints);   // COPY series
            if (temp_ts != null)
                cpuCollection.addSeries(temp_ts);

            temp_ts = dataCluster.copySeries(dataCluster.getAbsoluteMaxCPUSeries(hostname,entityValue), dataPoints);   // COPY series
            if (temp_ts != null)
                cpuCollection.addSeries(temp_ts);
        }
    }


    public void destroy()
    {
        // Tears down in order: the panel drops the chart, then each renderer and plot drops its
        // links and listeners, so nothing here stays reachable from the shared data cluster or its
        // series.
        if (chartPanel != null)
            chartPanel.setChart(null);
            
        if (resourceChart != null)
            resourceChart.setLegend(null);
        
        // combinedPlot and cpuRenderer are used without null checks, and all fields are nulled at
        // the end, so this runs only once per graph.
        combinedPlot.removeChangeListener(resourceChart);
        
        cpuRenderer.removePropertyChangeListener(cpuPlot);
        cpuRenderer.setPlot(null);
        cpuRenderer.setToolTipGenerator(null);
        cpuRenderer = null;
        
        cpuPlot.setRenderer(null);
      
        cpuCollection.removeChangeListener(cpuPlot);
        cpuPlot.setDataset(null);

        while (cpuCollection.getSeriesCount() > 0)
            cpuCollection.removeSeries(0);
        
        // Removes the listener added in the constructor from the same cluster series, so later CPU
        // count updates no longer reach this graph.
        BasicTimeSeries ts = dataCluster.getCPUCountSeries(hostname);
        
        if (ts != null)
            ts.removeChangeListener(seriesListener);
        
        // metricPlot is null when no metric plot was built.
        if (metricPlot != null)
        {
            metricRenderer.removePropertyChangeListener(metricPlot);
            metricRenderer.setPlot(null);
            metricRenderer.setToolTipGenerator(null);
            metricRenderer = null;
            
            metricPlot.setRenderer(null);

            metricCollection.removeChangeListener(metricPlot);
            metricPlot.setDataset(null);
        }

        while (metricCollection.getSeriesCount() > 0)
            metricCollection.removeSeries(0);
        
        chartPanel = null;
        resourceChart = null;
        combinedPlot = null;
        metricPlot = null;
        cpuPlot = null;
        cpuCollection = null;
        metricCollection = null;

        dataCluster = null;
        seriesListener = null;
        
        sloConfig = null;
        hostname = null;

        super.destroy();
    }

    class CPUCountListener implements SeriesChangeListener
    {
        public void seriesChanged(SeriesChangeEvent seriesChangeevent)
        {
            
	        // Rebuild the plotted series whenever the CPU count series changes.
                
            if (dataPoints > 0)
            {
                // Refills both collections with fresh copies only when a positive window size is
                // set.
                populateSeriesCollection();
            }
              
            // For cpuPlot, set range 0 to CPU count if absolute

            if (cpuPlot != null)
            {
                // Do the following only if absCPUUnits is true (i.e show range in CPU units).
                
                if (absCPUUnits.getBooleanValue() == true)
                {
                    // Same range rule as the constructor, e.g. a new peak of 8 CPUs gives a top of
                    // 800; cpuPlot is null after destroy, which skips this.
                    double zeropt = 0.0;
                    double rangeMax = 100.0;
                
                    BasicTimeSeries temp_ts = dataCluster.copySeries(dataCluster.getCPUCountSeries(hostname), dataPoints);
                    
                    if (temp_ts != null)
                    {
                        synchronized (temp_ts)
                        {
                            rangeMax = dataCluster.getTimeSeriesMaxValue(temp_ts) * rangeMax;
                         
                            ValueAxis cpuAxis = cpuPlot.getRangeAxis();
                            // The axis is reset only when the top actually changes, so a steady
                            // CPU count leaves it alone.
                            if (rangeMax != cpuAxis.getMaximumAxisValue())
                                cpuAxis.setRange(zeropt, rangeMax);
                        }
                    }
                }
            }
        }
    }
}
