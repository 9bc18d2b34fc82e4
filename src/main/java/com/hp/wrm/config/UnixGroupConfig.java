package com.hp.wrm.config;

import com.hp.wrm.config.fields.FieldElement;
import com.hp.wrm.config.fields.UnixGroup;
import com.hp.wrm.config.fields.WorkloadGroupNameConfig;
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

/**
 * One mapping from a Unix group to a workload group. Both fields are required.
 */
public class UnixGroupConfig extends ConfigurationElement {

	private UnixGroup unixGroup;
	private WorkloadGroupNameConfig group;

	/**
	 * Constructor creates an UnixGroupConfig with a default unixGroup.
	 */
	public UnixGroupConfig() {
		super();		
		this.unixGroup = new UnixGroup();
		unixGroup.setRequired(true);
		this.group = new WorkloadGroupNameConfig();
		group.setRequired(true);		//make this required
		
		// The order of this list sets the order in which fields are laid out and committed.
		fields.add(unixGroup);
		fields.add(group);
	}
	
    /**
     * This shows the unix group of this config.
     * This is used when creating a JList.
	 * @return name of this unix group.
     */
	public String toString() {
		// The raw group value is what the list shows.
		return this.unixGroup.getValue();
	}
	
	public UnixGroup getUnixGroup() {
		return unixGroup;
	}
	
	public WorkloadGroupNameConfig getWorkloadGroup() {
		return group;
	}
	
    /**
     * Generates the WDL formatted configuration for this set of parameters.
	 * @return in wdl format this unix group.
	 */
	public String getConfig() {
		// Renders "name : group". When no workload group is set, the text ends in " : ".
		StringBuffer temp = new StringBuffer(this.unixGroup.getValue());
		temp.append(" : ");
		if (group.isValueSet()) {
			temp.append(group.getValue());
		}
		
		return temp.toString();
	}	
	
    /**
     * Gets the display component used to display the configuration.
     * This element has no display component of its own.
	 *
	 * @return null.
     */
	public Component getDisplayComponent() {
		return null;
	}
	
	/**
	 * the modify scroll pane used to contain the configuration.
	 */
	public Component getConfigComponent() {
	    			
		//return modify scroll pane if it exists
		if (modifyScrollPane != null) 
			return modifyScrollPane;
		
		//this gets the layout and constraints, useful for creating the component arrangement
		GridBagLayout gbl = new GridBagLayout();
		// The pane is built once and cached. Later calls return the same component and its field
		// boxes.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.LINE_START;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 0.0;
		
		//this arranges the field components
		JPanel fieldPanel = new JPanel();
		fieldPanel.setLayout(gbl);
		for (int i = 0; i < fields.size(); i++) {
			FieldElement field = (FieldElement)fields.get(i);
			//get configuration components
			Box temp = new Box(BoxLayout.X_AXIS);
			// Required fields get a 10 px red block plus a 15 px gap, and others get a 25 px gap,
			// so every field box starts at the same 25 px offset.
			if (field.isRequired()) {
				temp.add(WLMGraphicsFactory.createColorBlock(Color.red,new Dimension(10,10)));
				temp.add(Box.createHorizontalStrut(15));
			}
			else {
				temp.add(Box.createHorizontalStrut(25));
			}			
			temp.add(field.getConfigurationBox());
			//add to field panel
			gbl.setConstraints(temp,gbc);
			fieldPanel.add(temp);
		}		
		
		//this arranges the information panels
		Box infoPanel = new Box(BoxLayout.X_AXIS);
		JLabel guide = new JLabel("Edit the Unix group record:");
		infoPanel.add(guide);
		//
		JPanel requiredPanel = new JPanel();
		requiredPanel.add(WLMGraphicsFactory.createColorBlock(Color.red,new Dimension(10,10)));
		JLabel requiredText = new JLabel("denotes a required field");
		requiredPanel.add(requiredText);

		//this sets up a commit button
		commitListener = new DefaultCommitListener(this);
		commitButton = new JButton("Commit changes");
		commitButton.addActionListener(commitListener);
		Box controlPanel = new Box(BoxLayout.X_AXIS);

		controlPanel.add(commitButton);

		//this arranges our components
		Box component = new Box(BoxLayout.Y_AXIS);
		component.add(Box.createVerticalStrut(10));
		component.add(infoPanel);
		component.add(fieldPanel);
		component.add(requiredPanel);
		component.add(Box.createVerticalStrut(10));
		component.add(new JSeparator());
		component.add(Box.createVerticalStrut(10));
		component.add(controlPanel);
		component.add(Box.createVerticalStrut(10));

		modifyScrollPane = new JScrollPane(component);
		
		return modifyScrollPane;
	}
	
    /**
     * Commits the entry field values to their respective fields.
	 * Commits changes in the fields, resets them if the value is
	 * in an invalid state.
     */
	public void commitFields() throws WLMConfigurationException {
		//we have to apply all the valid ones
		//so have two loops, one to validate and another to assign
		String[] temp_value = new String[fields.size()];
		// Every field is validated before any is assigned. A field whose validated text is blank
		// is reset instead of set.
		boolean[] temp_change = new boolean[fields.size()];
		for (int i = 0; i < this.fields.size(); i++) {
			temp_change[i] = false;
			FieldElement curField = (FieldElement)this.fields.get(i);
			temp_value[i] = curField.validate(curField.getTextField().getText().trim());
			// Matches empty or whitespace-only text.
			if (!temp_value[i].matches("\\s*")) {
				temp_change[i] = true;
			}
		}
		for (int i = 0; i < this.fields.size(); i++) {
			if (temp_change[i]) {
				FieldElement curField = (FieldElement)this.fields.get(i);
				curField.setValue(temp_value[i]);
			}
			else {
				((FieldElement)this.fields.get(i)).reset();
			}
		}		
		// Listeners are notified even when every field was reset.
		fireElementWasUpdated();
	}
	
	
    /**
     * Gets a clone of this unix group.
	 * Clones are copies of this object.
	 *
	 * @return an object which is a clone of this.
     */
	public Object clone() {

		// The clone starts from a fresh config, and each field copies its value into the clone's
		// matching field.
		UnixGroupConfig clone = new UnixGroupConfig();
		unixGroup.copy(clone.getUnixGroup());
		group.copy(clone.getWorkloadGroup());

		return clone;
	}
	
	public void validateConfig() throws WLMConfigurationException {
		if (!unixGroup.isValueSet()) {
			throw new WLMConfigurationException("The compartment is a required field.", this.elementAssortment,this);
		}
		if (!group.isValueSet()) {
			throw new WLMConfigurationException("The workload group is a required field.", this.elementAssortment,this);
		}
	}
	
	/**
	 * To destroy this element and it's components and sub components.
	 */
	 public void destroy() {
		// After this, the getters return null.
		super.destroy();
		unixGroup = null;
		group = null;
	}

}
