package com.hp.wrm.data;

/**
 * For documentation related to this class, in particular a
 * description of the role that its instances play in the overall
 * design of this software, please see WLMData.java
 */
public class SystemData
	extends WLMData
{
	/** The System that this data describes, generally a hostname */
	private String		hostname	= null;

	/** The number of CPU cores available to this Partition */
	private int			cpuCount	= 0;

	/** The CPU used by this Partition */
	private float		cpuUsed;

	/** The reporting interval */
	private int			interval = 0;


	/**
	 * @see com.hp.wrm.config.GlobalSettings
	 */
	private int			hostMincpu;
	
	/**
	 * @see com.hp.wrm.config.GlobalSettings
	 */
	private int			hostMaxcpu;

	/** Create a <code>SystemData</code> instance with its
	 * <code>hostname</code> field null
	 */
	public SystemData(){super();}

	/** Create a <code>SystemData</code> instance with the
	 *  initial value of its <code>hostname</code> field being
	 * <code>hn</code>
	 *
	 * @param hn Name of the machine about which this instance contains data
	 */
	public SystemData(String hn)
	{
		this();
		this.hostname = hn;
	}

	public String getHostname(){return hostname;}

	public void setHostname(String hostname){this.hostname = hostname;}

	public int getCPUCount(){return cpuCount;}

	public void setCPUCount(int cpuCount){this.cpuCount = cpuCount;}

	/**
	 * Unset values read as zero. cpuUsed has no explicit initializer, so it defaults to 0.0.
	 */
	public float getCPUUsed(){return cpuUsed;}

	public void setCPUUsed(float cpuUsed){this.cpuUsed = cpuUsed;}

	public int getInterval(){return interval;}

	public void setInterval(int interval){this.interval = interval;}

	public int getHostMincpu(){return hostMincpu;}

	public void setHostMincpu(int hostMincpu){this.hostMincpu = hostMincpu;}

	public int getHostMaxcpu(){return hostMaxcpu;}

	public void setHostMaxcpu(int hostMaxcpu){this.hostMaxcpu = hostMaxcpu;}

	public String toXMLString()
	{
		// The host minimum and maximum are not written, because they come from configuration
		// rather than the input line. The other names match what createSystemData reads.
		StringBuffer strBuf = new StringBuffer();

		strBuf.append("<sys ");
		strBuf.append("name=\"" + getHostname() + "\" ");
		strBuf.append("cpus=\"" + getCPUCount() + "\" ");
		strBuf.append("cpuuse=\"" + getCPUUsed() + "\" ");
		strBuf.append("interval=\"" + getInterval() + "\"");
		strBuf.append("/>");

		return strBuf.toString();
	}
}
