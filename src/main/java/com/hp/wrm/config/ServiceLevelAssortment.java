package com.hp.wrm.config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

/** Referenced to as SLO.
 *  There are several different types of SLOs -- based on what is seen when viewing the GUI. However, in
 *  the wlmconfig file all servicelevels have very similar formats. Thus this class handles all three different
 *  types of SLO, as they are handled with separate object classes encapsulated by polymorphism in this class.
 *  Whenever a new type of SLO is added to the configuration file it should be added here.
 */
public class ServiceLevelAssortment extends Assortment {

    /** Counters for the different types of SLO creations */
    private int usageCounter;
    /**
     * Each SLO type has its own counter, starting at 1. They are only ever incremented, so a
     * removed SLO's number is never handed out again.
     */
    private int sharesCounter;
    private int perfCounter;

    /**
     * Constructor. Initializes the SLO name counters.
     */
    public ServiceLevelAssortment() {
        super();

        usageCounter = 1;
        sharesCounter = 1;
        perfCounter = 1;
    }

    //
    //
    // Representation methods
    //
    //

    /**
     * Generates a label used to represent this collection of SLO configurations.
     *
     * @return 		A label that represents this collection of SLO configurations.
     */
    public String toString() {
        return new String("Service-level objectives");
    }

    /**
     * Returns all of the SLO configurations, separated by blank lines.
     *
     * @return          A text representation of the SLO configurations, formatted as it is in the wlmconfig
     */
    public String getConfig() {

        StringBuffer buffer = new StringBuffer();

        // Puts a blank line after every element except the last. An element that is not a
        // ServiceLevelConfig adds no text but is still followed by the separator.
        for (Enumeration e = getElements(); e.hasMoreElements();) {

            Object ent = e.nextElement();

            // Only SLO configurations contribute text
            if (ent instanceof ServiceLevelConfig)
                buffer.append(((ServiceLevelConfig)ent).getConfig());

            // Need to print new line characters after each SLO config
            if (e.hasMoreElements())
                buffer.append("\n\n");
        }	

        return buffer.toString();
    }

    //
    //
    // User interface methods
    //
    //

    /**
     * Generates label for the add button.
     *
     * @return 		Add button label
     */
    protected String getAddButtonText() {
        return new String("Add SLO");                
    }

    /**
     * Generates label for the remove button.
     *
     * @return 		Remove button label
     */
    protected String getRemoveButtonText() {
        return new String("Remove SLO");                
    }

    /**
     * Generates strings used to display the removal message.
     *
     * @return 		Text to let client know they are attempting to remove servicelevels. 
     */
    public String getMessageText() {
        return new String("service-levels");	
    }

    /**
     * Generates strings used to display the opening remark of the configuration panel.
     *
     * @return 		Opening text on the configuration panel.
     */
    protected String getOpeningConfigText() {
        return new String("Add a new service-level or modify/remove an existing one.");
    }

    /**
     * Returns a listener that adds a new SLO configuration to the list.
     *
     * @return 			A listener widget for the add button.
     */
    public ActionListener getAddButtonListener() {

        ActionListener buttonListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {

                    ServiceLevelConfig newSLO = null;
										
                    // Generate a menu of potential SLO types
                    JLabel headingLabel = new JLabel("Add an SLO so that the group's allocation:");
                    JRadioButton usageButton = new JRadioButton("Varies with the group's usage");
                    JRadioButton sharesButton = new JRadioButton("Is fixed or varies in proportion to a metric");
                    JRadioButton perfButton = new JRadioButton("Varies to meet a performance goal");
					
                    // Set defaults, make the ButtonGroup actually work
                    usageButton.setSelected(true);
                    // The group keeps exactly one button selected and usage starts selected, so
                    // one of the three branches below always runs.
                    ButtonGroup sloOptions = new ButtonGroup();
                    sloOptions.add(usageButton);
                    sloOptions.add(sharesButton);
                    sloOptions.add(perfButton);

                    // Add the components together
                    Box addDialogComponent = new Box(BoxLayout.Y_AXIS);
                    addDialogComponent.add(headingLabel);
                    addDialogComponent.add(usageButton);
                    addDialogComponent.add(sharesButton);
                    addDialogComponent.add(perfButton);

                    // Create a popup dialog with the box panel
                    int buttonSelected = JOptionPane.showOptionDialog(null, addDialogComponent,"Create a new SLO", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, new Object[] {"OK", "Cancel"}, new String("OK"));

                    // Generate the service-level configuration based off user preference
                    if (buttonSelected == JOptionPane.OK_OPTION) {
						
                        // Create the correct type of object based on which button is selected
                        if (usageButton.isSelected()) {
                            newSLO = new UsageSLOConfig();
                            // The counter goes up only when an SLO is actually created, not when
                            // the dialog is cancelled.
                            newSLO.setName("usage_slo_"+usageCounter++); // results in: usage_slo_1, usage_slo_2, ...							
                        }

                        else if (sharesButton.isSelected()) {
                            newSLO = new CPUSharesSLOConfig();
                            newSLO.setName("shares_slo_"+sharesCounter++); // results in: shares_slo_1, shares_slo_2, ...														
                        }
						
                        else if (perfButton.isSelected()) {
                            newSLO = new PerformanceSLOConfig();
                            newSLO.setName("perf_slo_"+perfCounter++); // results in: perf_slo_1, perf_slo_2, ...														
                        }				

                        // The SLO must be added first, because the list can only select and scroll
                        // to a value it already holds.
                        add(newSLO); // adds to the assortment of SLOs

                        // Make this SLO the selected element
                        configurableList.setSelectedValue(newSLO, true);	
                    }

                }
            };	
        return buttonListener;
    }

    // ************
    //
    // Extension methods -- for data series representation
    //
    // ***********

    /**
     * Returns the number of Service-level objective data series in this assortment. There are 3 data series
     * for each SLO.
     *
     * @return			The number of data series associated with this assortment. 
     */
    public int getDataSeriesCount() {
        // Each SLO gives three data series, so 4 SLOs give 12.
        return (listModel.size()*3);
    }

}
