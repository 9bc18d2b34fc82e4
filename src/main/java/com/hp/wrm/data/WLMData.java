package com.hp.wrm.data;

import java.util.Date;

/**
 * The common base of the data that a WLM host reports in its monitoring
 * stream. WLMDataFactory turns each element of a <code>wlmstat</code>
 * sample (sys, met, grp, slo) into an instance of a subclass
 * (SystemData, MetricData, WorkloadGroupData, ServiceLevelData) and stamps
 * it with the time of the sample; the data clusters then add the values
 * to their time series at that time.
 */
public abstract class WLMData
{
	/** The time of the sample this data belongs to */
	private Date time = null;

	/**
	 * The time stays null until setTime stamps the data with its sample time; the clusters need it
	 * set to place the values.
	 */
	public WLMData(){}

	/** @return the time of the sample this data belongs to */
	public Date getTime(){return time;}

	public void setTime(Date time){this.time = time;}
}
