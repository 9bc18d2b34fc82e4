package com.hp.wrm.data;

/**
 * For documentation related to this class, in particular a
 * description of the role that its instances play in the overall
 * design of this software, please see WLMData.java
 */
public class ServiceLevelData
	extends WLMData
{
	/** Name of the SLO */
	protected String	name = null;

	/** Priority of the SLO */
	private int			priority = 0;

	/** The SLO's bar value */
	private float		bar = 0.0f;

	/** Cores worth of CPU that the SLO asked for */
	private float		cpuAsk = 0.0f;

	/** Cores worth of CPU that the SLO got */
	private float		cpuGot = 0.0f;

	/** Whether the SLO is active */
	private boolean		active = false;

	/** Whether the SLO is failing */
	private boolean		failing = false;

	/** Whether the SLO is clipped */
	private boolean		clipped = false;

	/** Create a new ServiceLevelData instance with its name still
	* needed
	*/
	public ServiceLevelData(){super();}

	/** Create a new ServiceLevelData instance with name <code>name</code>
	 */
	public ServiceLevelData(String name)
	{
		// this() runs first so the base constructor chain completes before the name is set.
		this();
		this.name = name;
	}

	/**
	 * @return The name of this SLO
	 */
	public String getName(){return name;}

	/**
	 * @return this SLO's priority
	 */
	public int getPriority(){return priority;}

	public void setPriority(int priority){this.priority = priority;}

	/**
	 * @return this SLO's bar
	 */
	public float getBar(){return bar;}

	public void setBar(float bar){this.bar = bar;}

	/**
	 * @return The quantity of cores worth of CPU that
	 *         this SLO asked for
	 */
	public float getCPUAsk(){return cpuAsk;}

	public void setCPUAsk(float cpuAsk){this.cpuAsk = cpuAsk;}

	/**
	 * @return The quantity of cores worth of CPU that
	 *         WLM has recently granted this SLO
	 */
	public float getCPUGot(){return cpuGot;}

	public void setCPUGot(float cpuGot){this.cpuGot = cpuGot;}

	public boolean isActive(){return active;}

	public String isActiveString()
	{
		String ret;
		// Booleans are written as "1" or "0" in both the XML and the name/value output.
		if(active) ret = new String("1");
		else ret = new String("0");

		return ret;
	}

	public void setActive(boolean isActive){active = isActive;}

	/**
	 * @return <code>true</code> if this SLO is currently failing,
	 *         <code>false</code> otherwise
	 */
	public boolean isFailing(){return failing;}

	public String isFailingString()
	{
		String ret;
		if(failing) ret = new String("1");
		else ret = new String("0");

		return ret;
	}

	public void setFailing(boolean isFailing){failing = isFailing;}

	/**
	 * @return <code>true</code> if this SLO is clipped,
	 *         <code>false</code> otherwise
	 */
	public boolean isClipped(){return clipped;}

	public String isClippedString()
	{
		String ret;
		if(clipped) ret = new String("1");
		else ret = new String("0");

		return ret;
	}

	public void setClipped(boolean clip){clipped = clip;}

	/**
	 * @return String of <code>this</code>, represented in XML format
	 */
	public String toXMLString()
	{
		// The attribute names here match those read back by WLMDataFactory.createServiceLevelData,
		// so renaming one breaks the round trip.
		StringBuffer strBuf = new StringBuffer();

		strBuf.append("<slo ");
		strBuf.append("name=\"" + getName() + "\" ");
		strBuf.append("pri=\"" + getPriority() + "\" ");
		strBuf.append("bar=\"" + getBar() + "\" ");
		strBuf.append("ask=\"" + getCPUAsk() + "\" ");
		strBuf.append("got=\"" + getCPUGot() + "\" ");
		strBuf.append("fail=\"" + isFailingString() + "\" ");
		strBuf.append("on=\"" + isActiveString() + "\" ");
		strBuf.append("clip=\"" + isClippedString() + "\"");
		strBuf.append("/>");

		return strBuf.toString();
	}

	/**
	 * @return String of <code>this</code>, represented by pairs of
	 *         <code>SLO variable name = value</code>
	 */
	public String getNameValuePairs()
	{
		// Pairs are separated by "\n" with no trailing newline. Subclasses add a newline before
		// their own pairs.
		StringBuffer strBuf = new StringBuffer();

		strBuf.append("name = " + getName());
		strBuf.append("\n");
		strBuf.append("pri = " + getPriority());
		strBuf.append("\n");
		strBuf.append("bar = " + getBar());
		strBuf.append("\n");
		strBuf.append("ask = " + getCPUAsk());
		strBuf.append("\n");
		strBuf.append("got = " + getCPUGot());
		strBuf.append("\n");
		strBuf.append("fail = " + isFailingString());
		strBuf.append("\n");
		strBuf.append("on = " + isActiveString());
		strBuf.append("\n");
		strBuf.append("clip = " + isClippedString());

		return strBuf.toString();
	}
}
