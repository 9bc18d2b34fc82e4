package com.hp.wrm.data;

/**
 * For documentation related to this class, in particular a
 * description of the role that its instances play in the overall
 * design of this software, please see WLMData.java
 */
public class UsageSLOData extends ServiceLevelData
{
	/** Lower CPU usage goal of the SLO */
	private float lowUsage	= 0.0f;

	/** Upper CPU usage goal of the SLO */
	private float highUsage	= 100.0f;

	/** Create a new UsageSLOData instance with its name still
	* needed
	*/
	public UsageSLOData(){super();}

	public UsageSLOData(String name)
	{
		this();
		this.name = name;
	}

	/** @return The lower CPU usage goal of this SLO */
	public float getLowUsage(){return lowUsage;}

	public void setLowUsage(float value){lowUsage = value;}

	/** @return The upper CPU usage goal of this SLO */
	public float getHighUsage(){return highUsage;}

	public void setHighUsage(float value){highUsage = value;}

	public String getNameValuePairs()
	{
		// Base pairs come first, then the two usage bounds, each on its own line.
		StringBuffer strBuf = new StringBuffer(super.getNameValuePairs());
		strBuf.append("\n");
		strBuf.append("lowUsage = " + getLowUsage());
		strBuf.append("\n");
		strBuf.append("highUsage = " + getHighUsage());

		return strBuf.toString();
	}
}
