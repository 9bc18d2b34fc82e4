package com.hp.wrm.data;

/**
 * Handles individual metric definition.
 *
 * This class holds a single metric: its name, value, age flag and
 * process ID.
 *
 */
public class MetricData extends WLMData {
    private String name;
    private float value;
    private boolean age;
    private int processID;

/* ====================== */
/* CONSTRUCTION FUNCTIONS */
/* ====================== */
    public MetricData() {
	// A new metric starts with value 0.0 and age false. The processID defaults to 0, and the name
	// stays null when this constructor is used.
	age = false;
	value = 0.0f;
    }

    public MetricData(String name) {
	this();
	this.name = name;
    }

/* ====================== */
/* DEFINITION FUNCTIONS */
/* ====================== */
    /**
     * Get the metric name
     */
    public String getName() {
	return name;
    }

    /**
     * Get the metric value
     */
    public float getValue() {
	return value;
    }

    /**
     * Set the metric value
     */
    public void setValue(float value) {
	this.value = value;
    }

    /**
     * Get the metric age
     */
    public boolean getAge() {
	return age;
    }

    /**
     * The age is written as "1" for true and "0" for false, the form used in the XML age
     * attribute.
     */
    public String getAgeString() {
    	if (getAge() == false)
    		return new String("0");
    	else
    		return new String("1");
    }
    
    /**
     * Set the metric age
     */
    public void setAge(boolean age) {
	this.age = age;
    }

    /**
     * Get the process ID
     */
    public int getProcessID() {
	return processID;
    }

    /**
     * Set the process ID
     */
    public void setProcessID(int processID) {
	this.processID = processID;
    }
    
    /**
     * This writes a single self-closing element, e.g. <met name="cpu" val="1.5" age="0"
     * pid="42"/>. A null name is written as the text null.
     */
    public String toXMLString() {
        StringBuffer string = new StringBuffer();
        string.append("<met ");
        string.append("name=\"" + getName() + "\" ");
        string.append("val=\"" + getValue() + "\" ");
        string.append("age=\"" + getAgeString() + "\" ");
        string.append("pid=\"" + getProcessID() + "\"");
        string.append("/>");
        
        return string.toString();
    }
}
