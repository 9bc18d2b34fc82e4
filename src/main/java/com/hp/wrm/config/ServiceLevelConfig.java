package com.hp.wrm.config;

import com.hp.wrm.config.fields.ConditionExpression;
import com.hp.wrm.config.fields.Entity;
import com.hp.wrm.config.fields.ExceptionExpression;
import com.hp.wrm.config.fields.FieldElement;
import com.hp.wrm.config.fields.Maxcpu;
import com.hp.wrm.config.fields.Mincpu;
import com.hp.wrm.config.fields.Priority;
import com.hp.wrm.utils.WLMConfigurationException;
import com.hp.wrm.utils.WLMGraphicsFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * class ServiceLevelConfig
 *  This class provides the fields that all service-level objectives have in common. 
 *  This class has quite a few fields. However, the SLOs all inherit these fields.
 */
public abstract class ServiceLevelConfig extends ConfigurationElement {

    /** Name of the SLO */
    protected String sloName;

    /** TRUE if the sloName is set */
    protected boolean sloNameSet = false;

    /** Field for the SLO name */
    protected JTextField sloNameField;

    /** Field elements included in all service-level goals */
    protected Priority priority;
    protected Entity entity;
    protected Mincpu mincpu;
    protected Maxcpu maxcpu;
    protected ConditionExpression condition;
    protected ExceptionExpression exception;

    /**
     * Constructor. Initializes priority as a required field.
     */
    public ServiceLevelConfig() {
        super();

        priority = new Priority();
        entity = new Entity();
        mincpu = new Mincpu();
        maxcpu = new Maxcpu();
        condition = new ConditionExpression();
        exception = new ExceptionExpression();

        // Priority is the only field marked required here, and validateConfig and the UI red
        // markers depend on this flag.
        priority.setRequired(true);
    }

    /** Represents the service level as a String */
    public String toString() { return sloName; }

    //
    // Accessor/Mutators
    //

    /** Returns the name of the Service-Level Objective */
    public String getName() { return sloName; }

    /** Sets the name of the Service-Level Objective */
    public void setName(String sloName) {
        this.sloName = sloName;
        sloNameSet = true;
    }

    /** Get the entity for this SLO */	
    public Entity getEntity() {
        return entity;
    }

    /** Get the priority for this SLO */
    public Priority getPriority() {
        return priority;
    }

    /** Get the mincpu for this SLO */
    public Mincpu getMincpu() {
        return mincpu;
    }

    /** Get the maxcpu for this SLO */
    public Maxcpu getMaxcpu() {
        return maxcpu;
    }

    /** Get the condition expression for this SLO */
    public ConditionExpression getCondition() {
        return condition;
    }

    /** Get the exception expression for this SLO */
    public ExceptionExpression getException() {
        return exception;
    }

    /** Returns the type of goal of this SLO */
    public abstract String getGoalType();
	
    //
    // Wlmconfig handling
    //

    /**
     * Describes the service level objective situation.
     *
     * @return 		The WLM configuration text of this SLO, formatted to that it appears well in a configuration file
     */
    public String getConfig() {

	// Only fields with a value are written, each as "keyword = value;" using the field's toString,
	// for example "slo s1 {", then "\tpriority = 1;", then "}".
	StringBuffer buffer = new StringBuffer("slo " + getName() + " {");

	// Append each of the options
	for (int i = 0; i < fields.size(); i++) {
			
	    FieldElement temp = (FieldElement) fields.get(i); 

	    if (temp.isValueSet()) {

		buffer.append("\n\t");
		buffer.append(temp.toString() + " = " + temp.getValue() + ";");
	    }
	}
	buffer.append("\n");	
	buffer.append("}");

	return buffer.toString();
    }

    //
    // User interface methods
    //

    /**
     * Overrides the default display component that shows just the configuration file data. 
     *
     * @return 			A tree viewable component that contains the SLO description.
     */
    public Component getDisplayComponent() {

	// See if the global display panel has already been created
	if (displayPanel != null) {
	    ((JLabel) displayPanel.getComponent(0)).setText("    " + getName() + " configuration");
	    configTextArea.setText("\n" + getConfig());
	    return displayPanel;
	}

	// Create a heading label for the textarea
	JLabel headingLabel = new JLabel("    " + getName() + " configuration");

	// Create the text area, remove unchangeable property
	configTextArea = new JTextArea("\n" + getConfig());
	configTextArea.setBackground(Color.white);
	configTextArea.setEditable(false);

	// Padding
	configTextArea.setBorder(BorderFactory.createLineBorder(Color.white, 5));

	// Put the text area in a scroll pane
	configScrollPane = new JScrollPane(configTextArea);

	// Keep the label and text in the same displayPanel	
	displayPanel = new JPanel(new BorderLayout());
	displayPanel.add(headingLabel, BorderLayout.NORTH);
	displayPanel.add(configScrollPane, BorderLayout.CENTER);
	return displayPanel;
    }

    /**
     * Describes this SLO in the heading of the configuration component.
     *
     * @return 		A text description of this SLO, different depending on the type
     */
    protected abstract String getConfigDescription();

    /**
     * Generate UI components to set the fields in this SLO object. Will break down the elements of the SLO so they're
     * easy to manipulate in the UI.
     *
     * @return 			A UI component that has the set of SLO fields within it.
     */
    public Component getConfigComponent() {

	// See if the scroll pane has already been created;
	if (modifyScrollPane != null)
	    return modifyScrollPane;

	int indentSize = 25;

	// Don't need labels for all of the field values, these only need to be created once
	JLabel sloLabel = new JLabel("slo");
	JLabel startBraceLabel = new JLabel("{");
	JLabel endBraceLabel = new JLabel("}");

	sloNameField = new JTextField(15);
	sloNameField.setToolTipText("Service-level name");

	// Set the field if a name is already set
	if (sloNameSet)
	    sloNameField.setText(sloName);

	// A GridBagLayout lines up the field rows
	GridBagLayout	  gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	c.anchor = c.LINE_START;
	c.weightx=0.0;

	JPanel fields = new JPanel();
	fields.setLayout(gridbag);

	Box wid = new Box(BoxLayout.X_AXIS);
	// The red block marks the name as required. A width of 10 plus a strut of 15 puts "slo" at the
	// 25 indent.
	wid.add(WLMGraphicsFactory.createColorBlock(Color.red, new Dimension(10, 10)));
	wid.add(Box.createHorizontalStrut(indentSize - 10));
	wid.add(sloLabel);
	wid.add(Box.createHorizontalStrut(5));
	wid.add(sloNameField);
	wid.add(Box.createHorizontalStrut(5));
	wid.add(startBraceLabel);

	c.gridwidth = c.REMAINDER;

	gridbag.setConstraints(wid, c);
	fields.add(wid);

	// Display the individual elements
	for (int i = 0; i < this.fields.size(); i++) {
			
	    FieldElement element = (FieldElement) this.fields.get(i); 
	    wid = new Box(BoxLayout.X_AXIS); // wrapper that contains the box created by the element, indent is constant for this

	    if (element.isRequired()) {
		// A 10-wide block plus a strut of 40 makes 50, the same as indentSize*2 for optional rows,
		// so all field boxes line up.
		wid.add(WLMGraphicsFactory.createColorBlock(Color.red, new Dimension(10, 10)));
		wid.add(Box.createHorizontalStrut(indentSize + 15));
	    }

	    else
		wid.add(Box.createHorizontalStrut(indentSize*2));

	    wid.add(element.getConfigurationBox());

	    gridbag.setConstraints(wid, c);
	    fields.add(wid);
	}

	// Closing brace
	wid = new Box(BoxLayout.X_AXIS);
	wid.add(Box.createHorizontalStrut(25));
	wid.add(endBraceLabel);

	c.gridwidth = c.REMAINDER;

	gridbag.setConstraints(wid, c);
	fields.add(wid);

	// Heading label
	Box descriptionPanel = new Box(BoxLayout.X_AXIS);
	descriptionPanel.add(new JLabel(getConfigDescription()));

	// Legend label
	JPanel legend = new JPanel();
	legend.add(WLMGraphicsFactory.createColorBlock(Color.red, new Dimension(10, 10)));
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
	totalComponent.add(descriptionPanel);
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
     * Commits the field values in the UI component to the data structures.
     *
     * @exception WLMConfigurationException 
     */
    public void commitFields() throws WLMConfigurationException {

	// These keep the positions of mincpu and maxcpu in fields for the range check after the loop.
	int mincpuIndex = 0;
	int maxcpuIndex = 0;

	// Check the validity of each field
	String[] fieldValues = new String[fields.size()];
	boolean[] committedFields = new boolean[fields.size()];

	// Figure out the sloName
	String textFieldValue = sloNameField.getText().trim();
	if (textFieldValue.matches("\\s*"))
	    throw new WLMConfigurationException("Service-level name is a required field.");

	// Validate the fields
	for (int i = 0; i < fields.size(); i++) {
			
	    committedFields[i] = false;
	    FieldElement element = (FieldElement) fields.get(i); 

	    textFieldValue = element.getTextField().getText().trim();
	    fieldValues[i] = element.validate(textFieldValue); // throws a meaningful exception if field is invalid

	    // Only non-empty values are committed; empty fields are reset below
	    if (!fieldValues[i].matches("\\s*")) 
		committedFields[i] = true;

	    // Check for mincpu and maxcpu consistency
	    if (element == mincpu)
		mincpuIndex = i;

	    else if (element == maxcpu)
		maxcpuIndex = i;

	} // for (i)

	// mincpu must not exceed maxcpu
	if ((committedFields[mincpuIndex] && committedFields[maxcpuIndex])  &&
	    (Integer.parseInt(fieldValues[mincpuIndex]) > Integer.parseInt(fieldValues[maxcpuIndex])) )
	    throw new WLMConfigurationException("maxcpu must be greater than or equal to mincpu.");

	// The name is set only after every check has passed.
	setName(sloNameField.getText().trim());

	// Make changes to the ServiceLevelConfig object
	for (int i = 0; i < fields.size(); i++) {

	    if (committedFields[i]) {			
		FieldElement element = (FieldElement) fields.get(i);					
		element.setValue(fieldValues[i]);
	    }
	    else
		((FieldElement) fields.get(i)).reset();
        }

	fireElementWasUpdated();
    }

    //
    // Validation methods
    //

    /**
     * Copies the name and field values of this SLO into <code>sloConfig</code>.
     *
     * @param sloConfig  Instance into which to perform a copy.
     * @return  <code>sloConfig</code>
     */
    public ServiceLevelConfig copy(ServiceLevelConfig sloConfig) {

	// An unset name is not copied, so the target keeps its own name.
	if (sloNameSet)
	    sloConfig.setName(sloName);

	// Values are copied into the target's own field objects, so the two SLOs do not share field
	// instances.
	entity.copy(sloConfig.getEntity());
	priority.copy(sloConfig.getPriority());
	mincpu.copy(sloConfig.getMincpu());
	maxcpu.copy(sloConfig.getMaxcpu());
	condition.copy(sloConfig.getCondition());
	exception.copy(sloConfig.getException());

	return sloConfig;
    }

    /**
     * Does basic validation on the SLO configuration: the name and every required field must be set.
     */
    public void validateConfig() throws WLMConfigurationException {

	// The name is checked first, then fields in list order. Only the first missing required field
	// is reported.
	if (!sloNameSet)
	    throw new WLMConfigurationException("Service-level name is a required field.", elementAssortment, this);

	for(int i=0; i < fields.size(); i++) {
			
	    FieldElement fieldElement = (FieldElement) fields.get(i); 

	    if (fieldElement.isRequired() && !fieldElement.isValueSet()) {
		throw new WLMConfigurationException(fieldElement.toString() + " is a required field.", elementAssortment, this);
	    }
	} // for (i) 
    }
}
