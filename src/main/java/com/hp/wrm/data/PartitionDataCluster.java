/*
 * Keeps every time series of one partition in memory: six host-level series and per-name tables of
 * series for workload groups, service levels and metrics. Callers push samples through add, which
 * sorts each sample by its runtime type and writes one value per series at the sample's second,
 * creating a series the first time its name appears. Series are made with notification off, so
 * adding values fires no change event; updateSeries later queues a change event for every series,
 * either on the AWT event queue or on a fresh thread when running headless. getAllSeries gives the
 * same series as a Swing tree, setMaximumItemCount caps every series, and destroy empties
 * everything, so no other call may follow it.
 */
package com.hp.wrm.data;

import com.hp.wrm.utils.WLMObject;
import com.jrefinery.data.BasicTimeSeries;
import com.jrefinery.data.Second;
import com.jrefinery.data.Series;

import java.awt.EventQueue;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This class holds all BasicTimeSeries plus their properties 
 * associated with an Partition.
 */
class PartitionDataCluster extends WLMObject {
    /**
     * Labels the tree root and error messages; the host series take their names from the hostname
     * passed to add instead.
     */
    private String             hostname;
    private BasicTimeSeries    cpuCountSeries;
    private BasicTimeSeries    cpuUsedSeries;
    private BasicTimeSeries    hostEntitlementSeries;
    private BasicTimeSeries    hostUsageSeries;
    private BasicTimeSeries    hostMincpuSeries;
    private BasicTimeSeries    hostMaxcpuSeries;
    /**
     * Keyed by workload-group name; each table holds one BasicTimeSeries per name, and absent
     * names return null from the getters.
     */
    private Hashtable          absMinCPUSeries;
    private Hashtable          absMaxCPUSeries;
    private Hashtable          cpuUsageSeries;
    private Hashtable          cpuEntitlementSeries;
    private Hashtable          metricValueSeries;
    private Hashtable          sloGoalSeries;
    /**
     * setMaximumItemCount, updateSeries and destroy reach the per-name series only through this
     * array, so a table left out of it would keep its old cap, never fire updates and never be
     * emptied.
     */
    private Hashtable[]        hashArray;
    /**
     * When true, change events are fired on new threads instead of the AWT event queue, as in
     * updateSeries.
     */
    private boolean            headless;

    /**
     * maximumItemCount is not stored here; each add call passes its own cap, used when that call
     * creates a series.
     */
    public PartitionDataCluster(String hostname, int maximumItemCount) {
       this.hostname             = hostname;

       // please add any new hashtables to the following list (hashArray)
       absMinCPUSeries       = new Hashtable();
       absMaxCPUSeries       = new Hashtable();
       cpuUsageSeries        = new Hashtable();
       cpuEntitlementSeries  = new Hashtable();
       metricValueSeries     = new Hashtable();
       sloGoalSeries         = new Hashtable();
       hashArray = new Hashtable[] {absMinCPUSeries, absMaxCPUSeries, cpuUsageSeries, cpuEntitlementSeries, metricValueSeries, sloGoalSeries};
       
       // running headless decides how repaints are dispatched
       headless = false;
       if (System.getProperty("com.hp.wrm.headless", "0").equals("1")) headless = true;
    }

    /**
     * The cap given here applies only to series created by this call; series that already exist
     * keep their limit until setMaximumItemCount changes it. Samples of any other type are logged
     * as errors and dropped.
     */
    public synchronized void add(String hostname, WLMData data, int maximumItemCount) {
       if (data instanceof SystemData) addSystemData(hostname, (SystemData) data, maximumItemCount);
       else if (data instanceof WorkloadGroupData) addWorkloadGroupData((WorkloadGroupData) data, maximumItemCount);
       else if (data instanceof ServiceLevelData) addServiceLevelData((ServiceLevelData) data, maximumItemCount);
       else if (data instanceof MetricData) addMetricData((MetricData) data, maximumItemCount);
       else message(WLM_MSG_ERROR, "PartitionDataCluster ("+this.hostname+"): "+"Unknown data type: "+data.toString()); 
    }

    /**
     * Every series is keyed by Second and starts with notification off, which is why updateSeries
     * must be called for listeners to hear of new values.
     */
    private BasicTimeSeries createBasicTimeSeries(String name, int maximumItemCount) {
       BasicTimeSeries newSeries = null;

       try {
         newSeries = new BasicTimeSeries(name, Class.forName("com.jrefinery.data.Second")); 
         newSeries.setNotify(false);
         newSeries.setMaximumItemCount(maximumItemCount);
       } catch(ClassNotFoundException e) {
         // The JVM exits on this path, so callers never receive a null series back.
         System.exit(1); 
       } 

       return newSeries;
    }

    /**
     * The six host series are created together on the first SystemData, so once cpuCountSeries is
     * non-null all six exist; setMaximumItemCount and destroy rely on that. Each write also locks
     * its series, so code that holds a series lock while reading it does not see a half-done
     * update.
     */
    private synchronized void addSystemData(String hostname, SystemData data, int maximumItemCount) {
       Second t = new Second(data.getTime());

       if (cpuCountSeries == null) cpuCountSeries = createBasicTimeSeries(hostname+" cores", maximumItemCount);
       synchronized (cpuCountSeries) {
          // addOrUpdate replaces the value if this second is already present, so two samples in
          // the same second keep only the later one.
          cpuCountSeries.addOrUpdate(t, new Integer(data.getCPUCount()));
       }

       if (cpuUsedSeries == null) cpuUsedSeries = createBasicTimeSeries(hostname+" cores used", maximumItemCount);
       synchronized (cpuUsedSeries) {
          cpuUsedSeries.addOrUpdate(t, new Float(data.getCPUUsed()));
       }
    
       if (hostEntitlementSeries == null) hostEntitlementSeries = createBasicTimeSeries(hostname+" CPU shares", maximumItemCount);
       synchronized (hostEntitlementSeries) {
          // Shares are 100 per core: 4 cores give 400.
          hostEntitlementSeries.addOrUpdate(t, new Integer(data.getCPUCount() * 100));
       }

       if (hostUsageSeries == null) hostUsageSeries = createBasicTimeSeries(hostname+" CPU usage", maximumItemCount);
       synchronized (hostUsageSeries) {
          // Scaled to the same share units as above: 2.5 cores used gives 250.0.
          hostUsageSeries.addOrUpdate(t, new Float(data.getCPUUsed() * 100.0F));
       }
       
       if (hostMincpuSeries == null) hostMincpuSeries = createBasicTimeSeries(hostname+" hmincpu", maximumItemCount);
       synchronized (hostMincpuSeries) {
          hostMincpuSeries.addOrUpdate(t, new Integer(data.getHostMincpu()));
       }

       if (hostMaxcpuSeries == null) hostMaxcpuSeries = createBasicTimeSeries(hostname+" hmaxcpu", maximumItemCount);
       synchronized (hostMaxcpuSeries) {
          hostMaxcpuSeries.addOrUpdate(t, new Integer(data.getHostMaxcpu()));
       }
    }

    /**
     * Each group name gets four series, one in each of four tables, created independently on first
     * sight of the name.
     */
    private synchronized void addWorkloadGroupData(WorkloadGroupData data, int maximumItemCount) {
        String name = data.getName();
        Second t = new Second(data.getTime());
        BasicTimeSeries newSeries;

        newSeries = (BasicTimeSeries) cpuEntitlementSeries.get(name);
        if (newSeries == null) {
            newSeries = createBasicTimeSeries(name+" CPU Shares", maximumItemCount);
            cpuEntitlementSeries.put(name, newSeries);
       }

       synchronized (newSeries) {
           newSeries.addOrUpdate(t, new Float(data.getCPUEntitlement()));
       }

       newSeries = (BasicTimeSeries) cpuUsageSeries.get(name);
       if (newSeries == null) {
           newSeries = createBasicTimeSeries(name+" CPU Usage", maximumItemCount);
           cpuUsageSeries.put(name, newSeries);
       }

       synchronized (newSeries) {
           newSeries.addOrUpdate(t, new Float(data.getCPUUsage()));
       }

       newSeries = (BasicTimeSeries) absMinCPUSeries.get(name);
       if (newSeries == null) {
           newSeries = createBasicTimeSeries(name+" gmincpu", maximumItemCount);
           absMinCPUSeries.put(name, newSeries);
       }

       synchronized (newSeries) {
          newSeries.addOrUpdate(t, new Float(data.getAbsoluteMinCPU()));
       }

       newSeries = (BasicTimeSeries) absMaxCPUSeries.get(name);
       if (newSeries == null) {
           newSeries = createBasicTimeSeries(name+" gmaxcpu", maximumItemCount);
           absMaxCPUSeries.put(name, newSeries);
       }

       synchronized (newSeries) {
          newSeries.addOrUpdate(t, new Float(data.getAbsoluteMaxCPU()));
       }
    }

    /**
     * The setNotify and setMaximumItemCount calls set the same values createBasicTimeSeries
     * already set.
     */
    public synchronized void addMetricData(MetricData data, int maximumItemCount) {
        String name = data.getName();
        Second t = new Second(data.getTime());

        BasicTimeSeries newSeries = (BasicTimeSeries) metricValueSeries.get(name);
        if (newSeries == null) {
            newSeries = createBasicTimeSeries(name+" Metric", maximumItemCount);
            newSeries.setNotify(false);
            newSeries.setMaximumItemCount(maximumItemCount);
            metricValueSeries.put(name, newSeries);
        }

       synchronized (newSeries) {
           newSeries.addOrUpdate(t, new Float(data.getValue()));
       }
    }

    /**
     * Goal series are stored under the SLO name for performance data, but usage data is stored
     * under the name plus " low" and " high", so getServiceLevelGoalSeries needs those suffixed
     * keys for usage SLOs.
     */
    public synchronized void addServiceLevelData(ServiceLevelData data, int maximumItemCount) {
       String name = data.getName();
       Second t = new Second(data.getTime());
       BasicTimeSeries newSeries;

       newSeries = (BasicTimeSeries) sloGoalSeries.get(name);
       // Any data that is not UsageSLOData gets a series named "<name> goal" here, including types
       // that the branches below reject as unknown; such a name still appears in the tree with no
       // items.
       if ((newSeries == null) && !(data instanceof UsageSLOData)) {
           newSeries = createBasicTimeSeries(name +" goal", maximumItemCount);
           sloGoalSeries.put(name, newSeries);
       }

       // For performance data that is not also usage data, the block above has already created the
       // series, so this lookup finds it.
       if (data instanceof PerformanceSLOData) {
          newSeries = (BasicTimeSeries) sloGoalSeries.get(name);
          if (newSeries == null) {
              newSeries = createBasicTimeSeries(name+" Goal", maximumItemCount);
              sloGoalSeries.put(name, newSeries);
          }
          PerformanceSLOData p = (PerformanceSLOData) data;
          synchronized(newSeries) {
             newSeries.addOrUpdate(t, new Float(p.getPerformanceValue()));
          }
       } else if (data instanceof UsageSLOData) {
          UsageSLOData u = (UsageSLOData) data;

          // A usage SLO named "web" yields keys "web low" and "web high", holding the lower and
          // upper usage bounds.
          newSeries = (BasicTimeSeries) sloGoalSeries.get(name+" low");
          if (newSeries == null) {
              newSeries = createBasicTimeSeries(name+" low usage", maximumItemCount);
              sloGoalSeries.put(name+" low", newSeries);
          }
          synchronized(newSeries) {
             newSeries.addOrUpdate(t, new Float(u.getLowUsage()));
          }

          newSeries = (BasicTimeSeries) sloGoalSeries.get(name+" high");
          if (newSeries == null) {
              newSeries = createBasicTimeSeries(name+" high usage", maximumItemCount);
              sloGoalSeries.put(name+" high", newSeries);
          }
          synchronized(newSeries) {
             newSeries.addOrUpdate(t, new Float(u.getHighUsage()));
          }
        } else message(WLM_MSG_ERROR, "PartitionDataCluster ("+hostname+"): "+"Unknown SLO data type: "+data.toString()); 
    }

    /**
     * Null until the first SystemData arrives; the other five host getters follow the same rule.
     */
    public synchronized BasicTimeSeries getCPUCountSeries() {
        return cpuCountSeries;
    }

    public synchronized BasicTimeSeries getCPUUsedSeries() {
        return cpuUsedSeries;
    }

    public synchronized BasicTimeSeries getHostEntitlementSeries() {
        return hostEntitlementSeries;
    }

    public synchronized BasicTimeSeries getHostUsageSeries() {
        return hostUsageSeries;
    }

    public synchronized BasicTimeSeries getHostMincpuSeries() {
        return hostMincpuSeries;
    }

    public synchronized BasicTimeSeries getHostMaxcpuSeries() {
        return hostMaxcpuSeries;
    }

    /**
     * Returns null for a name that has not been added or after destroy has run.
     */
    public synchronized BasicTimeSeries getCPUEntitlementSeries(String name) {
        return (BasicTimeSeries) cpuEntitlementSeries.get(name);
    }

    public synchronized BasicTimeSeries getCPUUsageSeries(String name) {
        return (BasicTimeSeries) cpuUsageSeries.get(name);
    }

    public synchronized BasicTimeSeries getAbsoluteMinCPUSeries(String name) {
        return (BasicTimeSeries) absMinCPUSeries.get(name);
    }

    public synchronized BasicTimeSeries getAbsoluteMaxCPUSeries(String name) {
        return (BasicTimeSeries) absMaxCPUSeries.get(name);
    }

    public synchronized BasicTimeSeries getMetricValueSeries(String name) {
        return (BasicTimeSeries) metricValueSeries.get(name);
    }

    public synchronized BasicTimeSeries getServiceLevelGoalSeries(String name) {
        return (BasicTimeSeries) sloGoalSeries.get(name);
    }

    /**
     * Builds a fresh tree on each call: the hostname root, six host leaves whose user objects are
     * null before any SystemData, then "Workload groups", "Service-levels" and "Metrics" branches,
     * each added only when its table is non-empty.
     */
    public synchronized DefaultMutableTreeNode getAllSeries() {
        DefaultMutableTreeNode child1, child2, top;

        top = new DefaultMutableTreeNode(hostname);
        
        top.add(new DefaultMutableTreeNode(cpuCountSeries));
        top.add(new DefaultMutableTreeNode(cpuUsedSeries));
        top.add(new DefaultMutableTreeNode(hostEntitlementSeries));
        top.add(new DefaultMutableTreeNode(hostUsageSeries));
        top.add(new DefaultMutableTreeNode(hostMincpuSeries));
        top.add(new DefaultMutableTreeNode(hostMaxcpuSeries));

        if (!cpuUsageSeries.isEmpty()) {
           child1 = new DefaultMutableTreeNode("Workload groups");

           // Groups are taken from the usage table; a name with series only in other tables would
           // not appear. Hashtable enumeration order is unspecified, so sibling order can change
           // between calls.
           for (Enumeration e = cpuUsageSeries.keys(); e.hasMoreElements();) {
               Object name = e.nextElement();
               child2 = new DefaultMutableTreeNode(name);
               child2.add(new DefaultMutableTreeNode(cpuUsageSeries.get(name)));
               // Under each group the usage series comes first, then entitlement, min and max when
               // present.
               if (cpuEntitlementSeries.containsKey(name)) child2.add(new DefaultMutableTreeNode(cpuEntitlementSeries.get(name)));
               if (absMinCPUSeries.containsKey(name)) child2.add(new DefaultMutableTreeNode(absMinCPUSeries.get(name)));
               if (absMaxCPUSeries.containsKey(name)) child2.add(new DefaultMutableTreeNode(absMaxCPUSeries.get(name)));
               child1.add(child2);
           }
           top.add(child1);
        }
       
        if (!sloGoalSeries.isEmpty()) {
           child1 = new DefaultMutableTreeNode(new String("Service-levels"));
 
           // Service-level series sit flat under one node, so a usage SLO shows two leaves, the
           // low and the high series.
           for (Enumeration e = sloGoalSeries.keys(); e.hasMoreElements();) {
               Object name = e.nextElement();
               child1.add(new DefaultMutableTreeNode(sloGoalSeries.get(name)));
           }
           top.add(child1);
        }

        if (!metricValueSeries.isEmpty()) {
           child1 = new DefaultMutableTreeNode(new String("Metrics"));
 
           for (Enumeration e = metricValueSeries.keys(); e.hasMoreElements();) {
               Object name = e.nextElement();
               child1.add(new DefaultMutableTreeNode(metricValueSeries.get(name)));
           }
           top.add(child1);
        }
 
        return top;
    }

    /**
     * Only caps are changed here; whether existing items beyond the new cap are dropped is up to
     * BasicTimeSeries.
     */
    public synchronized void setMaximumItemCount(int maximumItemCount) {
       BasicTimeSeries series;

       for (int i=0; i<hashArray.length; i++) {
          for (Enumeration e = hashArray[i].keys(); e.hasMoreElements(); ) {
             series = (BasicTimeSeries) hashArray[i].get(e.nextElement());
             synchronized (series) {
                series.setMaximumItemCount(maximumItemCount);
             }
          }
       }

       // the host series come with the first system data
       if (cpuCountSeries != null) {
          cpuCountSeries.setMaximumItemCount(maximumItemCount);
          cpuUsedSeries.setMaximumItemCount(maximumItemCount);
          hostEntitlementSeries.setMaximumItemCount(maximumItemCount);
          hostUsageSeries.setMaximumItemCount(maximumItemCount);
          hostMincpuSeries.setMaximumItemCount(maximumItemCount);
          hostMaxcpuSeries.setMaximumItemCount(maximumItemCount);
       }
    }

    /**
     * Each call queues one event per series: with three workload groups and no SLOs or metrics
     * that is 3 × 4 + 6 = 18 runnables, and headless mode starts that many threads.
     */
    public synchronized void updateSeries() {
       Hashtable hash;
       Runnable repainter;
       BasicTimeSeries series;

       for (int i=0; i<hashArray.length; i++) {
          hash = hashArray[i];
          for (Enumeration e = hash.keys(); e.hasMoreElements(); ) {
             series = (BasicTimeSeries) hash.get(e.nextElement());
             repainter = new SeriesUpdate(series);
             if (headless) new Thread(repainter).start();
             else EventQueue.invokeLater(repainter);
          }
       }

       // Before any SystemData these six entries are null; SeriesUpdate's null check turns them
       // into no-ops.
       Series[] basicSeries = new Series[] {cpuCountSeries, cpuUsedSeries, hostEntitlementSeries, hostUsageSeries,
                                        hostMincpuSeries, hostMaxcpuSeries};
       for (int i=0; i<basicSeries.length; i++) {
          repainter = new SeriesUpdate((BasicTimeSeries) basicSeries[i]);
          if (headless) new Thread(repainter).start();
          else EventQueue.invokeLater(repainter);
       }
    }

    /**
     * Clears the host series, then removes and empties each per-name series and drops all tables;
     * afterwards any add, getter, update or cap call would hit null tables, so this must be the
     * last call.
     */
    public synchronized void destroy() {
       BasicTimeSeries bSeries;
       Hashtable hash;

       hostname = null;

       // the host series come with the first system data
       if (cpuCountSeries != null) {
          // The host series are emptied but kept, so references already handed out by the getters
          // see no items.
          cpuCountSeries.delete(0, cpuCountSeries.getItemCount() - 1);
          cpuUsedSeries.delete(0, cpuUsedSeries.getItemCount() - 1); 
          hostEntitlementSeries.delete(0, hostEntitlementSeries.getItemCount() - 1);
          hostUsageSeries.delete(0, hostUsageSeries.getItemCount() - 1);
          hostMincpuSeries.delete(0, hostMincpuSeries.getItemCount() - 1);
          hostMaxcpuSeries.delete(0, hostMaxcpuSeries.getItemCount() - 1);
       }
        
       // Each series is removed from its table as the enumeration passes it, then emptied.
       for (int i=0; i<hashArray.length; i++) {
          hash = hashArray[i];
          for (Enumeration e = hash.keys(); e.hasMoreElements(); ) {
             Object name = e.nextElement();
             bSeries = (BasicTimeSeries) hash.get(name);
             hash.remove(name);
             bSeries.delete(0, bSeries.getItemCount() - 1);
             name = null;
          }
          hash = null;
          hashArray[i] = null;
       }

       absMinCPUSeries       = null;
       absMaxCPUSeries       = null;
       cpuUsageSeries        = null;
       cpuEntitlementSeries  = null;
       metricValueSeries     = null;
       sloGoalSeries         = null;
       hashArray = null;
    }

    /**
     * Carries one series to the thread or event queue chosen in updateSeries.
     */
    class SeriesUpdate implements Runnable {
       BasicTimeSeries series;

       public SeriesUpdate(BasicTimeSeries series) {
          this.series = series;
       }

       /**
        * Asks the series to fire its change event outside the locks held by updateSeries, so chart
        * listeners run on the event-dispatch thread unless running headless.
        */
       public void run() {
          if (series != null) series.fireSeriesChanged();
       }
    }
}
