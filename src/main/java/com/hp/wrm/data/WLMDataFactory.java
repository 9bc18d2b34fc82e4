package com.hp.wrm.data;

import com.hp.wrm.config.GlobalSettings;
import com.hp.wrm.config.PartitionConfiguration;
import com.hp.wrm.config.PerformanceSLOConfig;
import com.hp.wrm.config.ServiceLevelConfig;
import com.hp.wrm.config.UsageSLOConfig;
import com.hp.wrm.config.WLMConfiguration;
import com.hp.wrm.config.WorkloadGroupAssortment;
import com.hp.wrm.config.WorkloadGroupConfig;
import com.hp.wrm.config.fields.PerformanceGoal;
import com.hp.wrm.config.fields.UsageGoal;
import com.hp.wrm.parsers.GenericParser;

import java.util.Date;
import java.util.Enumeration;

import org.xml.sax.Attributes;

/**
 * Given a line of input and a WLMConfiguration instance
 * this class can create the appropriate WLMData subclass
 * to represent the input.
 *
 * Handled elements: sys, met, grp, slo
 */
public class WLMDataFactory
{
	/**
	 * WLMData is an abstract class, instances will be an instance
	 * of its subclass
	 *
	 * @return a WLMData instance that represents the parameters
	 *         listed in <code>attrs</code> of type <code>qName</code>,
	 *         linked to the configuration stored in <code>p</code>,
	 *         or null if <code>qName</code> is not a handled element
	 */
	public static WLMData createWLMData(String qName, Attributes attrs,
										PartitionConfiguration p, Date time)
	{
		WLMData wlmData = null;

		// Matching is exact and case sensitive. Any other element name yields null, and no time is
		// set.
		if(qName.equals("sys"))
			wlmData = createSystemData(attrs, (WLMConfiguration)p);
		else if(qName.equals("met"))
			wlmData = createMetricData(attrs);
		else if(qName.equals("grp"))
			wlmData = createWorkloadGroupData(attrs, (WLMConfiguration)p);
		else if(qName.equals("slo"))
			wlmData = createServiceLevelData(attrs, (WLMConfiguration)p);

		if(wlmData != null) wlmData.setTime(time);

		return wlmData;
	}

	public static SystemData createSystemData
		(Attributes attrs, WLMConfiguration pConfig)
	{
		// Parse errors in numeric attributes propagate as NumberFormatException.
		SystemData sysData = new SystemData(attrs.getValue("name"));
		// Certain attributes will not be sent all of the time
		String tmp;
		// An absent attribute leaves that field at its default of 0.
		tmp = attrs.getValue("cpus");
		if (tmp != null) sysData.setCPUCount(Integer.parseInt(tmp));

		tmp = attrs.getValue("cpuuse");
		if (tmp != null) sysData.setCPUUsed(Float.parseFloat(tmp));

		tmp = attrs.getValue("interval");
		if (tmp != null) sysData.setInterval(Integer.parseInt(tmp));

		// Without a configuration, the host minimum and maximum stay 0.
		if (pConfig != null)
		{
			// important for sysData.setX() values below
			GlobalSettings gs = pConfig.getGlobalSettings();

			// host_mincpu
			sysData.setHostMincpu(gs.getHostMincpu().getIntegerValue());

			// host_maxcpu
			sysData.setHostMaxcpu(gs.getHostMaxcpu().getIntegerValue());
		}

		return sysData;
	}


	public static WorkloadGroupData createWorkloadGroupData
		(Attributes attrs, WLMConfiguration pConfig)
	{
		WorkloadGroupData grpData = null;

		grpData = new WorkloadGroupData(attrs.getValue("name"));

		if(pConfig != null)
		{
			WorkloadGroupAssortment wga = pConfig.getPRMConfig().getWorkloadGroups();

			// Bounds are set only when groups are configured. Otherwise they keep their defaults.
			if(wga.size() > 0)
			{
				WorkloadGroupConfig grpConfig =
					wga.getGroup(grpData.getName());

				if(grpConfig != null)
				{
					grpData.setAbsoluteMinCPU(grpConfig.getGroupMincpu().getIntegerValue());
					grpData.setAbsoluteMaxCPU(grpConfig.getGroupMaxcpu().getIntegerValue());
				}
				else
				{
					// A group missing from the configuration gets minimum 0 and maximum -1.
					grpData.setAbsoluteMinCPU(0f);
					grpData.setAbsoluteMaxCPU(-1f);
				}
			}
		}

		String qName;
		int length = attrs.getLength();
		// Attributes may come in any order. Names not listed below are ignored.
		for (int i = 0; i < length; i++)
		{
			qName = attrs.getQName(i);

			if(qName.equals("id"))
				grpData.setID(Integer.parseInt(attrs.getValue(i)));
			else if(qName.equals("cpuent"))
				grpData.setCPUEntitlement(Float.parseFloat(attrs.getValue(i)));
			else if(qName.equals("cpuuse"))
				grpData.setCPUUsage(Float.parseFloat(attrs.getValue(i)));
			else if(qName.equals("mement"))
				grpData.setMemoryEntitlement(Float.parseFloat(attrs.getValue(i)));
			else if(qName.equals("memuse"))
				grpData.setMemoryUsage(Float.parseFloat(attrs.getValue(i)));
			else if(qName.equals("on"))
				grpData.setActive(GenericParser.parseBoolean(attrs.getValue(i)));
		}

		return grpData;
	}


	/**
	 * Creates the data for the configured SLO named in <code>attrs</code>,
	 * carrying the goal values from its configuration.
	 *
	 * @return the SLO data, or null if there is no configuration or no
	 *         configured SLO of that name
	 */
	public static ServiceLevelData createServiceLevelData
		(Attributes attrs, WLMConfiguration pConfig)
	{
		if(null == pConfig) return null;

		ServiceLevelData sloData = null;

		String sloName = attrs.getValue("name");
		Enumeration elements = pConfig.getServiceLevels().getElements();
		// The scan does not stop at a match, so a later configured SLO with the same name replaces
		// an earlier one.
		while(elements.hasMoreElements())
		{
			ServiceLevelConfig sloConfig = (ServiceLevelConfig)elements.nextElement();
			// A null entry ends the search with no result, even if a match was already found.
			if(null == sloConfig) return null;

			if(sloConfig.getName().equals(sloName))
			{
				// Is this service configured to be a performance SLO?
				if(sloConfig instanceof PerformanceSLOConfig)
				{
					PerformanceGoal pg = ((PerformanceSLOConfig)
										  sloConfig).getPerformanceGoal();
					sloData = new PerformanceSLOData(sloName);
					((PerformanceSLOData)sloData).setPerformanceValue
						(pg.getPerformanceValue());
				}
				// or a usage SLO?
				else if(sloConfig instanceof UsageSLOConfig)
				{
					UsageGoal ug =
						((UsageSLOConfig)sloConfig).getUsageGoal();
					sloData = new UsageSLOData(sloName);
					((UsageSLOData)sloData).setLowUsage(ug.getLowUsage());
					((UsageSLOData)sloData).setHighUsage(ug.getHighUsage());
				}
			}
		}

		// Null when no SLO of this name is configured, or when its configuration is neither a
		// performance nor a usage SLO.
		if(null == sloData) return null;

		String qName;
		int length = attrs.getLength();
		for (int i = 0; i < length; i++)
		{
			qName = attrs.getQName(i);

			if(qName.equals("pri"))
				sloData.setPriority(Integer.parseInt(attrs.getValue(i)));
			else if(qName.equals("bar"))
				sloData.setBar(Float.parseFloat(attrs.getValue(i)));
			else if(qName.equals("ask"))
				sloData.setCPUAsk(Float.parseFloat(attrs.getValue(i)));
			else if(qName.equals("got"))
				sloData.setCPUGot(Float.parseFloat(attrs.getValue(i)));
			else if(qName.equals("fail"))
				sloData.setFailing(GenericParser.parseBoolean(attrs.getValue(i)));
			else if(qName.equals("on"))
				sloData.setActive(GenericParser.parseBoolean(attrs.getValue(i)));
			else if(qName.equals("clip"))
				sloData.setClipped(GenericParser.parseBoolean(attrs.getValue(i)));
		}

		return sloData;
	}


	public static MetricData createMetricData(Attributes attrs)
	{
		MetricData metData = new MetricData(attrs.getValue("name"));

		String qName;
		int length = attrs.getLength();
		for (int i = 0; i < length; i++)
		{
			qName = attrs.getQName(i);

			// A value of exactly "nan" is skipped, leaving the metric's value unset. Any other
			// text is parsed as a float.
			if(qName.equals("val") && !attrs.getValue("val").equals("nan"))
				metData.setValue(Float.parseFloat(attrs.getValue(i)));
			else if(qName.equals("age"))
				metData.setAge(GenericParser.parseBoolean(attrs.getValue(i)));
			else if(qName.equals("pid"))
				metData.setProcessID(Integer.parseInt(attrs.getValue(i)));
		}

		return metData;
	}
}
