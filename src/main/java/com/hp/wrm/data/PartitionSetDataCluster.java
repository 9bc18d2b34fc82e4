package com.hp.wrm.data;

import com.hp.wrm.utils.PartitionMessageEvent;
import com.hp.wrm.utils.PartitionMessageListener;
import com.hp.wrm.utils.WLMObject;
import com.jrefinery.data.BasicTimeSeries;
import com.jrefinery.data.TimeSeriesDataPair;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A cluster of data for all of the Partitions that we have received
 * data for so far.
 */
public class PartitionSetDataCluster
	extends WLMObject
{
	/**
	 * Maps each partition name to its PartitionDataCluster. An entry is created on the first add()
	 * for that name and removed only by destroy().
	 */
	private Hashtable partitionData;


	// Array of listeners who must be informed
	//  any time a new message is received
	private ArrayList messageListeners;

	/**
	 * The maximum number of samples that we need to store for a
	 * particular data series
	 */
	private int maxDataPoints;

	/**
	 * Constructor
	 * @param maxDataPoints the maximum number of samples per data series
	 */
	public PartitionSetDataCluster(int maxDataPoints)
	{
		super();
		this.maxDataPoints = maxDataPoints;
		message(WLM_MSG_DEBUG, toString() + " maximum items: " + this.maxDataPoints);
		partitionData = new Hashtable();
		messageListeners = new ArrayList();
	}


	/**
	 * Sets the new maximum number of samples that we can keep in
	 * memory for the time series that represent the collected data
	 * @param maxDataPoints the new maximum item count
	 */
	public synchronized void setMaximumItemCount(int maxDataPoints)
	{
		// The new limit also becomes the limit for partitions created after this call, because
		// add() builds new clusters from this field.
		this.maxDataPoints = maxDataPoints;
		message(WLM_MSG_DEBUG, toString() + " new maximum items: " + this.maxDataPoints);

		// Existing partitions are resized here. Without this loop, only partitions created from
		// now on would get the new limit.
		Enumeration keys = partitionData.keys();
		while (keys.hasMoreElements())
		{
			Object key = keys.nextElement();
			PartitionDataCluster partition = getPartitionDataCluster(key);
			partition.setMaximumItemCount(maxDataPoints);
		}
	}


	/**
	 * Convenience method to return the PartitionDataCluster with the key
	 * <code>key</code>.
	 * @param key the partition name
	 */
	private PartitionDataCluster getPartitionDataCluster(Object key)
	{
		return (PartitionDataCluster)partitionData.get(key);
	}


	/**
	 * If this is your first time passing data in <code>data</code> to the
	 * <code>PartitionSetDataCluster</code>, we will add an instance of
	 * <code>PartitionDataCluster</code> to handle the details.
	 * Next, we pass the data along and let PartitionDataCluster make its
	 * own decisions on what to do with it.
	 */
	public synchronized void add(String name, WLMData data)
	{
		// The first data for a name creates its cluster. Every later call reuses the cluster, so
		// each partition has exactly one.
		PartitionDataCluster partition
			= getPartitionDataCluster(name);
		if (partition == null)
		{
			partition = new PartitionDataCluster(name, maxDataPoints);
			partitionData.put(name, partition);
		}

		// The current limit is passed on every add, not only at creation.
		partition.add(name, data, maxDataPoints);
	}


	/**
	 * This and the series getters below return null for a partition name that add() has not yet
	 * seen.
	 */
	public synchronized BasicTimeSeries getCPUCountSeries(String name)
	{
		PartitionDataCluster partition = getPartitionDataCluster(name);
		if (partition != null) return partition.getCPUCountSeries();
		else return null;
	}


	public synchronized BasicTimeSeries getCPUUsedSeries(String name)
	{
		PartitionDataCluster partition = getPartitionDataCluster(name);
		if (partition != null) return partition.getCPUUsedSeries();
		else return null;
	}


	public synchronized BasicTimeSeries getHostEntitlementSeries(String name)
	{
		PartitionDataCluster partition = getPartitionDataCluster(name);
		if (partition != null) return partition.getHostEntitlementSeries();
		else return null;
	}


	public synchronized BasicTimeSeries getHostUsageSeries(String name)
	{
		PartitionDataCluster partition = getPartitionDataCluster(name);
		if (partition != null) return partition.getHostUsageSeries();
		else return null;
	}


	public synchronized BasicTimeSeries getHostMincpuSeries(String name)
	{
		PartitionDataCluster partition = getPartitionDataCluster(name);
		if (partition != null) return partition.getHostMincpuSeries();
		else return null;
	}


	public synchronized BasicTimeSeries getHostMaxcpuSeries(String name)
	{
		PartitionDataCluster partition = getPartitionDataCluster(name);
		if (partition != null) return partition.getHostMaxcpuSeries();
		else return null;
	}


	/**
	 * Null if the partition is unknown. The meaning of an unknown series name is left to
	 * PartitionDataCluster.
	 */
	public synchronized BasicTimeSeries getCPUEntitlementSeries
		(String partition, String series)
	{
		PartitionDataCluster parent
			= getPartitionDataCluster(partition);
		if (parent != null) return parent.getCPUEntitlementSeries(series);
		else return null;
	}


	public synchronized BasicTimeSeries getCPUUsageSeries
		(String partition, String series)
	{
		PartitionDataCluster parent
			= getPartitionDataCluster(partition);
		if (parent != null) return parent.getCPUUsageSeries(series);
		else return null;
	}


	public synchronized BasicTimeSeries getAbsoluteMinCPUSeries
		(String partition, String series)
	{
		PartitionDataCluster parent
			= getPartitionDataCluster(partition);
		if (parent != null) return parent.getAbsoluteMinCPUSeries(series);
		else return null;
	}


	public synchronized BasicTimeSeries getAbsoluteMaxCPUSeries
		(String partition, String series)
	{
		PartitionDataCluster parent
			= getPartitionDataCluster(partition);
		if (parent != null) return parent.getAbsoluteMaxCPUSeries(series);
		else return null;
	}


	public synchronized BasicTimeSeries getMetricValueSeries
		(String partition, String series)
	{
		PartitionDataCluster parent
			= getPartitionDataCluster(partition);
		if (parent != null) return parent.getMetricValueSeries(series);
		else return null;
	}


	public synchronized BasicTimeSeries getServiceLevelGoalSeries
		(String partition,String SLO)
	{
		PartitionDataCluster parent
			= getPartitionDataCluster(partition);
		if (parent != null) return parent.getServiceLevelGoalSeries(SLO);
		else return null;
	}


	/**
	 * The goal of this method is to return the name of each data
	 * series that we could possibly have.
	 */
	public synchronized DefaultMutableTreeNode getAllSeries()
	{
		// One child node per known partition, in Hashtable key order, so the order is not stable
		// between calls.
		DefaultMutableTreeNode leaves = new DefaultMutableTreeNode("Data series");

		Enumeration keys = partitionData.keys();
		while (keys.hasMoreElements())
		{
			Object key = keys.nextElement();
			PartitionDataCluster partition
				= getPartitionDataCluster(key);
			leaves.add(partition.getAllSeries());
		}

		return leaves;
	}


	public synchronized void updateAllSeries()
	{
		Enumeration keys = partitionData.keys();
		while (keys.hasMoreElements())
		{
			Object key = keys.nextElement();
			PartitionDataCluster partition
				= getPartitionDataCluster(key);
			partition.updateSeries();
		}
	}


	/**
	 * Removes every partition and destroys it, then drops all listeners. The object is empty
	 * afterwards.
	 */
	public synchronized void destroy()
	{
		Enumeration keys = partitionData.keys();
		while (keys.hasMoreElements())
		{
			Object key = keys.nextElement();
			PartitionDataCluster partition
				= getPartitionDataCluster(key);
			partitionData.remove(key);
			partition.destroy();
		}

		messageListeners.clear();
	}


	/**
	 * Convenience method that extracts the greatest Y-axis value
	 * from a BasicTimeSeries instance
	 */
	public static double getTimeSeriesMaxValue(BasicTimeSeries timeSeries)
	{
		/* Get the current high water mark */
		synchronized (timeSeries)
		{
			// The series must hold at least one item, because the first item seeds the maximum
			// before the rest are compared.
			double max = timeSeries.getDataPair(0).getValue().doubleValue();
			for (int i = 1; i < timeSeries.getItemCount(); i++)
			{
				TimeSeriesDataPair tsdp = timeSeries.getDataPair(i);
				if (tsdp.getValue().doubleValue() > max)
				{
					max = tsdp.getValue().doubleValue();
				}
			}

			return max;
		}
	}


	/**
	 * Given <code>timeSeries</code>, a BasicTimeSeries representing our entire
	 * range of history, this method will return a truncated copy of that
	 * history containing only the most recent <code>numPoints</code> samples
	 */
	public static BasicTimeSeries copySeries
		(BasicTimeSeries timeSeries, int numPoints)
	{
		// A zero or negative count returns the original series itself rather than a copy, so
		// changes made by the caller affect the stored history.
		if (null == timeSeries) return null;
		if (numPoints <= 0) return timeSeries;

		synchronized (timeSeries)
		{
			/* Now retrieve the copy of the section of the set that we care about*/
			if (numPoints >= timeSeries.getItemCount())
			{
				return timeSeries.createCopy(0, timeSeries.getItemCount() - 1);
			}
			else
			{
				// Copies the newest numPoints items. For example, 10 items and numPoints 3 copy
				// indices 7 to 9 inclusive.
				return timeSeries.createCopy
					(timeSeries.getItemCount() - numPoints,
					timeSeries.getItemCount() - 1);
			}
		}
	}


	/**
	 * The event is delivered synchronously on the caller's thread, one listener after another.
	 */
	public void fireMessageEvent(String hostname, String message)
	{
		PartitionMessageEvent event
			= new PartitionMessageEvent(this, hostname, message);

		/* notify all listeners */
		for (int i = 0; i < messageListeners.size(); i++)
		{
			((PartitionMessageListener)messageListeners.get(i)).newMessageReceived(event);
		}
	}

	public void addMessageListener(PartitionMessageListener l)
	{
		messageListeners.add(l);
	}

	public void removeMessageListener(PartitionMessageListener l)
	{
		messageListeners.remove(l);
	}
}
