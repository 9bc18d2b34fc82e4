package com.hp.wrm.data;

// The workload group data class.
public class WorkloadGroupData extends WLMData {

	// The name of the workload group.
	private String name;
	
	// The WLM ID of the workload group.
	private int id;

	// The absolute minimum CPU of the workload group.
	private float absMinCPU;

	// The absolute maximum CPU of the workload group.
	private float absMaxCPU;

	// The CPU entitlement of the workload group.
	private float cpuEntitlement;

	// The CPU usage of the workload group.
	private float cpuUsage;

	// The memory entitlement of the workload group.
	private float memEntitlement;

	// The memory usage of the workload group.
	private float memUsage;

	// Is the workload group active?
	private boolean active;

	/*
	 * Constructor for the workload group record.
	 */
	public WorkloadGroupData() {
		// A new group has id -1 until setID is called, zero CPU and memory figures, and is
		// inactive; the name stays null until setName.
		id = -1;
		absMinCPU = 0.0f;
		absMaxCPU = 0.0f;
		cpuEntitlement = 0.0f;
		cpuUsage = 0.0f;
		memEntitlement = 0.0f;
		memUsage = 0.0f;
		active = false;
	}

	/*
	 * Construct a workload group with the particular name.
	 *
	 * @param		aName the name.
	 */
	public WorkloadGroupData(String aName) {
		// this() runs first so all the defaults above are in place before the name is stored.
		this();
		setName(aName);
	}

	/*
	 * Gets the name of the workload group.
	 *
	 * @return		the name.
	 */
	public String getName() {
		return name;
	}

	/*
	 * Sets the name of the workload group.
	 *
	 * @param aName the workload group name.
	 */
	public void setName(String aName) {
		name = aName;
	}

	/*
	 * Gets the WLM ID of the workload group.
	 *
	 * @return		the id.
	 */
	public int getID() {
		return id;
	}

	/*
	 * Sets the WLM ID of the workload group.
	 *
	 * @param anID the id.
	 */
	public void setID(int anID) {
		id = anID;
	}

	/*
	 * Gets the absolute minimum CPU of the workload group.
	 *
	 * @return		the absolute minimum CPU.
	 */
	public float getAbsoluteMinCPU() {
		return absMinCPU;
	}

	/*
	 * Sets the absolute minimum CPU of the workload group.
	 *
	 * @param anInt the absolute minimum CPU.
	 */
	public void setAbsoluteMinCPU(float anInt) {
		absMinCPU = anInt;
	}

	/*
	 * Gets the absolute maximum CPU of the workload group.
	 *
	 * @return		the absolute maximum CPU.
	 */
	public float getAbsoluteMaxCPU() {
		return absMaxCPU;
	}

	/*
	 * Sets the absolute maximum CPU of the workload group.
	 *
	 * @param anInt the absolute maximum CPU.
	 */
	public void setAbsoluteMaxCPU(float anInt) {
		absMaxCPU = anInt;
	}

	/*
	 * Gets the CPU entitlement of the workload group.
	 *
	 * @return		the CPU entitlement.
	 */
	public float getCPUEntitlement() {
		return cpuEntitlement;
	}

	/*
	 * Sets the CPU entitlement of the workload group.
	 *
	 * @param anInt the CPU entitlement.
	 */
	public void setCPUEntitlement(float anInt) {
		cpuEntitlement = anInt;
	}

	/*
	 * Gets the CPU usage of the workload group.
	 *
	 * @return		the CPU usage.
	 */
	public float getCPUUsage() {
		return cpuUsage;
	}

	/*
	 * Sets the CPU usage of the workload group.
	 *
	 * @param anInt the usage.
	 */
	public void setCPUUsage(float anInt) {
		cpuUsage = anInt;
	}

	/*
	 * Gets the memory entitlement of the workload group.
	 *
	 * @return		the memory entitlement.
	 */
	public float getMemoryEntitlement() {
		return memEntitlement;
	}

	/*
	 * Sets the memory entitlement of the workload group.
	 *
	 * @param anInt the memory entitlement.
	 */
	public void setMemoryEntitlement(float anInt) {
		memEntitlement = anInt;
	}

	/*
	 * Gets the memory usage of the workload group.
	 *
	 * @return		the memory usage.
	 */
	public float getMemoryUsage() {
		return memUsage;
	}

	/*
	 * Sets the memory usage of the workload group.
	 *
	 * @param anInt the memory usage.
	 */
	public void setMemoryUsage(float anInt) {
		memUsage = anInt;
	}

	/*
	 * Is the workload group active?
	 *
	 * @return		true, workload group is active.
	 */
	public boolean getActive() {
		return active;
	}

	/*
	 * Is the workload group active?  Return it as a 1 or 0 String.
	 *
	 * @return		1, workload group is active; 0, not active.
	 */
	public String getActiveString() {
		// This 1/0 form is what toXMLString writes into the "on" attribute.
		if (active) {
			return new String("1");
		} else {
			return new String("0");
		}
	}

	/*
	 * Mark the workload group as active.
	 */
	public void setActive(boolean anActiveValue) {
		active = anActiveValue;
	}

	/*
	 * Gets an XML String representation of the workload group.
	 */
	public String toXMLString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("<grp ");
		// A null name is written as the text null, because string concatenation converts it.
		buffer.append("name=\"" + getName() + "\" ");
		buffer.append("id=\"" + getID() + "\" ");
		// Floats are written by their Java string form, so 1.5f becomes "1.5" and the default 0.0f
		// becomes "0.0". The absolute minimum and maximum CPU are not written to the XML.
		buffer.append("cpuent=\"" + getCPUEntitlement() + "\" ");
		buffer.append("cpuuse=\"" + getCPUUsage() + "\" ");
		buffer.append("mement=\"" + getMemoryEntitlement() + "\" ");
		buffer.append("memuse=\"" + getMemoryUsage() + "\" ");
		buffer.append("on=\"" + getActiveString() + "\"");
		// Every attribute except "on" ends with a space, so the element closes directly after it,
		// giving for a new group: <grp name="a" id="-1" cpuent="0.0" cpuuse="0.0" mement="0.0"
		// memuse="0.0" on="0"/>.
		buffer.append("/>");

		return buffer.toString();	
	}
}
