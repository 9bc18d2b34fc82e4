package com.hp.wrm.config;

import com.hp.wrm.utils.WLMConfigurationException;
import com.hp.wrm.utils.WLMObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Holds Unix group records and renders them as a single uxgrp statement.
 */
public class UnixGroupAssortment extends Assortment {
    
	private JTextArea configTextArea;
	
	private JPanel displayPanel;
	
	/**
	 * Suffix for default names of new records. It starts at 1 and only grows, so the first add
	 * gives uxgrp_1 and names are not reused after a removal.
	 */
	private int counter = 1;
	
    
    /**
     * Default constructor.
     */
	public UnixGroupAssortment() {
    }

	/**
	 * This shows the name of the entity.
	 * This is used when creating a JList.
	 * @return Object the name of this entity.
	 */
	public String toString() {
		return new String("Unix groups");
	}
	
    /**
     * Gets a block of the WDL formatted configuration for the records 
     * contained in the UnixGroupAssortment.
	 * @return in wdl format the records contained in the UnixGroupAssortment.
     */
	public String getConfig() {
		// Output is a tab, "uxgrp = ", then the records separated by a comma, a newline and two
		// tabs, then ";". With no records it is "\tuxgrp = ;".
		StringBuffer temp = new StringBuffer("\tuxgrp = ");
		Enumeration e = getElements();
		while (e.hasMoreElements()) {
			Object obj = e.nextElement();
			if (obj instanceof UnixGroupConfig) {
				temp.append(((UnixGroupConfig)obj).getConfig());
			}
			// The separator depends only on whether more elements follow, not on whether the
			// current one was written.
			if (e.hasMoreElements()) {
				temp.append(",\n" + "\t\t");
			}
		}
		temp.append(";");
		return temp.toString();
	}

	/**
	 * Ensures that the child configurations are valid.
	 * All sub-assortments and configurations are checked for validity.
	 * Overrides and append checking for two similarly named UnixGroupConfigs.
	 * 
	 * @throws Exception if a child configuration is in an invalid state.
	 */
	public void validateConfig() throws Exception {
		super.validateConfig();
		
		// Compares every pair, with the cast expecting only UnixGroupConfig elements. Names are
		// compared exactly and case sensitively. The first duplicate found throws, naming the
		// later record.
		for (int i = 0; i < size() - 1 ; i++) {
			UnixGroupConfig unixGroup1 = (UnixGroupConfig)getElement(i);
			for (int j = (i+1) ; j < size(); j++) {
				UnixGroupConfig unixGroup2 = (UnixGroupConfig)getElement(j);
				if (unixGroup1.getUnixGroup().getValue().equals(unixGroup2.getUnixGroup().getValue())) {
					StringBuffer msg = new StringBuffer();
					msg.append("Two Unix groups have the same name.");
					throw new WLMConfigurationException(msg.toString(), this, unixGroup2);
				}
			}
		}
	}

	/**
	* Gets a display component for this component.
	* The display component generally is just a simple text component
	* showing the configuration, or a summary depending on the object.
	* This is used to display this element without exposing the modification
	* abilities.
	*
	* @return the component for displaying the basic information.
	*/
	public Component getDisplayComponent() {
		StringBuffer displayText = new StringBuffer();

		Enumeration e = getElements();
		while (e.hasMoreElements()) {
			Object obj = e.nextElement();
			if (obj instanceof UnixGroupConfig) {
				displayText.append("\n");
				displayText.append(((UnixGroupConfig)obj).getConfig());
			}
		}
		// The panel is built once and reused. Later calls only refresh its text.
		if (displayPanel != null) {
			configTextArea.setText(displayText.toString());
			return displayPanel;
		}

		JLabel informLabel = new JLabel(new String("  Unix group : workload group"));
		configTextArea = new JTextArea(displayText.toString());
		configTextArea.setBackground(Color.white);
		configTextArea.setEditable(false);
		configTextArea.setBorder(BorderFactory.createLineBorder(Color.white,5));
		JScrollPane configScrollPane = new JScrollPane(configTextArea);
		displayPanel = new JPanel(new BorderLayout());
		displayPanel.add(informLabel,BorderLayout.NORTH);
		displayPanel.add(configScrollPane,BorderLayout.CENTER);
		return displayPanel;
	}

	//this gets text used for button labels by the Configurable class when assembling components
	/**
	* Get button text for the add button.
	*
	* @return text for the add button.
	*/
	protected String getAddButtonText() {
		return new String("Add Unix group");
	}

	/**
	* Get button text for operation button for removing items from the list box.
	*
	* @return text for operation button.
	*/
	protected String getRemoveButtonText() {
		return new String("Remove Unix group");
	}

	public String getMessageText() {
		return new String("Unix groups");
	}

	/**
	 * This is used when no element is selected.
	 */
	protected String getOpeningConfigText() {
		return new String("Add a new Unix group or modify/remove an existing one.");
	}

	/**
	* Gets a listener associated with the add button.
	*
	* @return listener associated with the add button.
	*/
	protected ActionListener getAddButtonListener() {
		return (new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							// add a new unix group record here
							UnixGroupConfig ugc = new UnixGroupConfig();
							try {
								// The counter advances even if setValue throws. The error is
								// reported, and the record is still added and selected.
								ugc.getUnixGroup().setValue("uxgrp_"+(counter++));
							} catch (WLMConfigurationException ee) {
								WLMObject.message(WLMObject.WLM_MSG_EXCEPTION, ee);
							}
							add(ugc);
							configurableList.setSelectedValue(ugc, true);
						}
					});
	}

}
