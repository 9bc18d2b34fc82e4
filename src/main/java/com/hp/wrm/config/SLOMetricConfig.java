package com.hp.wrm.config;

import com.hp.wrm.config.fields.FieldElement;
import com.hp.wrm.utils.WLMConfigurationException;
import com.hp.wrm.utils.WLMGraphicsFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;

/**
 * class SLOMetricConfig
 *  Metric-specific configurations are SLO specific.
 *  They can have all the fields of the MetricConfig class (by extension) but also have
 *  an associated SLO name within the configuration data structure. This class is derived from the MetricConfig
 *  class and as such is entirely polymorphic with the MetricConfig class. The only thing that separates the two is that
 *  this class will require an associated SLO identifier before validating. 
 */
public class SLOMetricConfig extends MetricConfig {


    /** Name of the SLO which this metric configuration is associated with */
    private String associatedSLO;

    /** A text field to represent the slo */
    private JTextField associatedSLOField;

    /** TRUE if the associatedSLO field has been set */
    private boolean associatedSLOSet;

    //
    // Method overrides
    //
    public String toString() {

	// Gives "name (slo)" once an SLO has been set, otherwise just the metric name.
	if (associatedSLOSet)
	    return new String(getName() + " (" + associatedSLO + ")");

	return getName();
    }


    //
    // Accessors/mutators for unique fields
    //

    /** Get the slo that this metric configuration represents */
    public String getAssociatedSLO() {
	return associatedSLO;
    }

    /** Set the slo name that this metric configuration represents */
    public void setAssociatedSLO(String associatedSLO) {
	// The flag is set whatever the value, so passing null still counts as set.
	this.associatedSLO = associatedSLO;
	this.associatedSLOSet = true;
    }

    /**
     * Describes the metric configuration.
     *	@return 		The WLM configuration text of this metric configuration
     */
    public String getConfig() {

	// first line must always be present
	StringBuffer buffer = new StringBuffer("tune " + getName());

	// Yields "tune m s {", a newline, the displayConfig() text and then "}". Without an SLO the s
	// is left out.
	if (associatedSLOSet)
	    buffer.append(" " + associatedSLO);

	buffer.append(" {");

	buffer.append("\n");

	buffer.append(displayConfig());

	buffer.append("}");

	return buffer.toString();
    }

    /**
     * Generate UI components to display the text that goes into the configuration file
     *
     * @return 			A UI component that has the configuration text of this element
     */
    public Component getConfigComponent() {

	// See if the scroll pane has already been created;
	if (modifyScrollPane != null) {

	    // refresh the modification fields from the current values
	    if (metricNameSet)
		metricNameField.setText(metricName);
	    
	    if (associatedSLOSet)
		associatedSLOField.setText(associatedSLO);

	    // The panel is built only once. Later calls refresh just the name and SLO text fields, not
	    // the field element boxes.
	    return modifyScrollPane;
	}

	// Box hierarchy is layered top down
	Box rootBox = new Box(BoxLayout.X_AXIS);
	rootBox.add(new JLabel("Edit the SLO-specific metric configuration:"));

	int colorBlockHeight = 10;
	int colorBlockWidth  = 10;
	int indentSize = 25;

	// Don't need labels for all of the field values, these only need to be created once
	JLabel metricLabel = new JLabel("tune");
	JLabel startBraceLabel = new JLabel("{");
	JLabel endBraceLabel = new JLabel("}");

	metricNameField = new JTextField(15);
	metricNameField.setToolTipText("Metric name");

	// Set the field if a value is already set
	if (metricNameSet)
	    metricNameField.setText(metricName);

	associatedSLOField = new JTextField(15);
	associatedSLOField.setToolTipText("SLO for which metric is being tuned");

	// Set the field if a value is already set
	if (associatedSLOSet)
	    associatedSLOField.setText(associatedSLO);

	// With a generated metric, must use a GridBagLayout to fit the UI component nicely
	GridBagLayout	  gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	c.anchor = c.LINE_START;
	c.gridwidth=c.REMAINDER;
	c.weightx=0.0;

	JPanel fields = new JPanel();
	fields.setLayout(gridbag);

	Box wid = new Box(BoxLayout.X_AXIS);
	wid.add(WLMGraphicsFactory.createColorBlock(Color.red, new Dimension(colorBlockWidth, colorBlockHeight)));
	// 25 - 10 leaves a strut of 15, so the label after the red block starts at the same 25 indent
	// as the closing brace.
	wid.add(Box.createHorizontalStrut(indentSize - colorBlockWidth));
	wid.add(metricLabel);
	wid.add(Box.createHorizontalStrut(5));
	wid.add(metricNameField);
	wid.add(Box.createHorizontalStrut(5));
	wid.add(associatedSLOField);
	wid.add(Box.createHorizontalStrut(5));
	wid.add(startBraceLabel);
	gridbag.setConstraints(wid, c);
	fields.add(wid);

	// Display the individual elements
	for (int i = 0; i < this.fields.size(); i++) {
			
	    FieldElement element = (FieldElement) this.fields.get(i); 
	    wid = new Box(BoxLayout.X_AXIS);
	    // Field rows sit at twice the indent, which is 50.
	    wid.add(Box.createHorizontalStrut(indentSize*2));
	    wid.add(element.getConfigurationBox());
	    gridbag.setConstraints(wid, c);
	    fields.add(wid);
	}

	// Closing brace
	wid = new Box(BoxLayout.X_AXIS);
	wid.add(Box.createHorizontalStrut(indentSize));
	wid.add(endBraceLabel);
	gridbag.setConstraints(wid, c);
	fields.add(wid);

	// Legend label
	JPanel legend = new JPanel();
	legend.add(WLMGraphicsFactory.createColorBlock(Color.red, new Dimension(colorBlockWidth, colorBlockHeight)));
	legend.add(new JLabel("denotes a required field"));

	// Create the commit button
	commitListener = new DefaultCommitListener(this);
	commitButton = new JButton("Commit changes");
	commitButton.addActionListener(commitListener);

	// Center the commit button nicely
	Box buttons = new Box(BoxLayout.X_AXIS);
	buttons.add(commitButton);
		
	// Generate the update screen: needs a Scroll pane since there could be a lot of stuff to look at
	Box totalComponent = new Box(BoxLayout.Y_AXIS);
	totalComponent.add(Box.createVerticalStrut(10));
	totalComponent.add(rootBox);
	totalComponent.add(fields);
	totalComponent.add(legend);
	totalComponent.add(Box.createVerticalStrut(10));
	totalComponent.add(new JSeparator());
	totalComponent.add(Box.createVerticalStrut(10));
	totalComponent.add(buttons);
	totalComponent.add(Box.createVerticalStrut(10));

	// Encapsulate the configurable fields inside a scrollPane
	modifyScrollPane = new JScrollPane(totalComponent);	
	return modifyScrollPane;
    }

    /**
     * Commits the fields in the UI component to the data structures. This method will
     * throw a WLMConfigurationException if the fields of the component have been incorrectly set.
     *
     * @exception WLMConfigurationException 
     */
    public void commitFields() throws WLMConfigurationException {

	// Check the validity of each field
	String[] fieldValues = new String[fields.size()];
	boolean[] committedFields = new boolean[fields.size()];

	// Verify that the metric name was set
	String textFieldValue = metricNameField.getText().trim();
	// The value is already trimmed, so this only matches an empty string.
	if (textFieldValue.matches("\\s*"))
	    throw new WLMConfigurationException("The metric name is a required field.");

	// Verify that the associated slo is set..
	textFieldValue = associatedSLOField.getText().trim();
	if (textFieldValue.matches("\\s*"))
	    throw new WLMConfigurationException("The associated service-level name is a required field.");

	// Validate the fields
	for (int i = 0; i < fields.size(); i++) {
			
	    committedFields[i] = false;
	    FieldElement element = (FieldElement) fields.get(i); 

	    textFieldValue = element.getTextField().getText().trim();
	    fieldValues[i] = element.validate(textFieldValue); // throws a meaningful exception if field is invalid

	    // Only non-empty values are committed; empty fields are reset below
	    if (!fieldValues[i].matches("\\s*")) 
		committedFields[i] = true;

	} // for (i)

	// Name and SLO are set only after all validation has passed.
	setName(metricNameField.getText().trim());

	setAssociatedSLO(associatedSLOField.getText().trim());

	// Make changes to the elements
	for (int i = 0; i < fields.size(); i++) 
	    if (committedFields[i]) {
			
		FieldElement element = (FieldElement) fields.get(i);					
		element.setValue(fieldValues[i]);
	    }
	    else
		((FieldElement) fields.get(i)).reset();

	// Listeners are told only after every field has been set or reset.
	fireElementWasUpdated();
    }

    /**
     * Creates a copy of this metric configuration, including the associated SLO.
     *
     * @return  A new SLOMetricConfig with the same configuration.
     */
    public Object clone() {

	// Create a mock object with configurations identical to this one
	SLOMetricConfig newMetric = new SLOMetricConfig();
	// The base copy takes the name and fields. The SLO is copied only if set, so an unset clone
	// stays unset instead of holding null.
	super.copy(newMetric);

	if (associatedSLOSet)
	    newMetric.setAssociatedSLO(associatedSLO);

	return newMetric;
    }

    /**
     * Make sure that all required fields are set before "completion".
     *
     * @exception WLMConfigurationException
     */
    public void validateConfig() throws WLMConfigurationException {

	// Base checks run first, so a missing name or required field is reported before a missing SLO.
	super.validateConfig();

	if (!associatedSLOSet)
	    throw new WLMConfigurationException("The associated service-level name is a required field.", elementAssortment, this);	
    }

    public void destroy() {
	super.destroy();

	associatedSLO = null;
	associatedSLOField = null;
    }
}
