package com.hp.wrm.data;

/**
 * For documentation related to this class, in particular a
 * description of the role that its instances play in the overall
 * design of this software, please see WLMData.java
 */
public class PerformanceSLOData extends ServiceLevelData
{
	/**
	 * Stays 0 unless set from the SLO's configured performance goal.
	 */
	private float performanceValue = 0.0f;

	public PerformanceSLOData(){super();}

	public PerformanceSLOData(String name)
	{
		this();
		this.name = name;
	}

	/** @return The value of the performance goal configured for this SLO */
	public float getPerformanceValue()
	{
		return performanceValue;
	}

	public void setPerformanceValue(float value)
	{
		performanceValue = value;
	}

	public String getNameValuePairs()
	{
		// Appends to the superclass pairs. The newline is needed because the base text has no
		// trailing newline.
		StringBuffer strBuf = new StringBuffer(super.getNameValuePairs());
		strBuf.append("\n");
		strBuf.append("perfValue = " + getPerformanceValue());

		return strBuf.toString();
	}
}
