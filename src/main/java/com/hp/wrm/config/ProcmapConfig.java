package com.hp.wrm.config;

import com.hp.wrm.config.fields.FieldElement;
import com.hp.wrm.config.fields.PidFinder;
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
 * ProcmapConfig contains configuration data for a process map.
 * The configuration file format that it represents is : <br><br>
 *
 * <code>
 * procmap = [<i>group</i>:<i>PID_finder</i>];<br>
 * </code>
 *
 * <ul>
 * <li> <i>group</i> is the workload group that the processes are placed in
 * <li> <i>PID_finder</i> is the command that prints the process IDs.
 * </ul>
 *
 * @see ConfigurationElement
 * @see WorkloadGroupNameConfig
 * @see PidFinder
 * @see ProcmapAssortment
 */
public class ProcmapConfig extends ConfigurationElement
{
    private WorkloadGroupNameConfig group;
    private PidFinder pidFinder;

    /**
     * Creates a new instance of ProcmapConfig
     */
    public ProcmapConfig()
    {
        group = new WorkloadGroupNameConfig();
        group.setRequired(true);
        pidFinder = new PidFinder();
        pidFinder.setRequired(true);

        fields.add(group);
        fields.add(pidFinder);
    }

    public String toString()
    {
        // The list label is the PID finder value.
        return pidFinder.getValue();
    }

    /**
     * Returns the process map's workload group field.
     *
     * @return the process map's workload group field.
     */
    public WorkloadGroupNameConfig getWorkloadGroup()
    {
        return group;
    }

    /**
     * Returns the PID finder field.
     *
     * @return the PID finder field.
     */
    public PidFinder getPidFinder()
    {
        return pidFinder;
    }

    /**
     * Returns the config line for the process map.
     *
     * @return the procmap element for a PRM config file.
     */
    public String getConfig()
    {
        StringBuffer temp = new StringBuffer();
        // An unset field is left out, but " : " is always written, so a map with neither field set
        // gives " : ".
        if(group.isValueSet())
            temp.append(group.getValue());
        temp.append(" : ");
        if(pidFinder.isValueSet())
            temp.append(pidFinder.getValue());

        return temp.toString();
    }

    /**
     * This element has no display component of its own.
     *
     * @return null
     */
    public Component getDisplayComponent()
    {
        return null;
    }

    /**
     * @return A reference to a swing component that can be used for management of the ProcmapConfig data.
     */
    public Component getConfigComponent()
    {
        // Built once; later calls return the same pane and its text fields.
        if(modifyScrollPane != null)
            return this.modifyScrollPane;

        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints cons = new GridBagConstraints();
        cons.anchor = GridBagConstraints.LINE_START;
        // REMAINDER puts each field on a row of its own.
        cons.gridwidth = GridBagConstraints.REMAINDER;
        cons.weightx = 0;

        JPanel configFieldsPanel = new JPanel();
        configFieldsPanel.setLayout(gb);

        for(int i=0; i < fields.size(); i++) {
            FieldElement fld = (FieldElement)fields.get(i);
            Box b = new Box(BoxLayout.X_AXIS);
            // Required fields get the red block that the legend below explains.
            if(fld.isRequired()) {
                b.add(WLMGraphicsFactory.createColorBlock(Color.red,new
                        Dimension(ConfigurationElement.REQ_BLOCK_WIDTH,
                        ConfigurationElement.REQ_BLOCK_HEIGHT)));
                b.add(Box.createHorizontalStrut(ConfigurationElement.INDENT - 10));
            }
            else {
                b.add(Box.createHorizontalStrut(ConfigurationElement.INDENT));
            }
            b.add(fld.getConfigurationBox());
            gb.setConstraints(b, cons);
            configFieldsPanel.add(b);
        }

        Box requiredFieldBox = new Box(BoxLayout.X_AXIS);
        requiredFieldBox.add(new JLabel("Edit the process map record:"));

        JPanel requiredPanel = new JPanel();
        requiredPanel.add(WLMGraphicsFactory.createColorBlock(Color.red,new
                Dimension(ConfigurationElement.REQ_BLOCK_WIDTH,
                ConfigurationElement.REQ_BLOCK_HEIGHT)));
        requiredPanel.add(new JLabel("denotes a required field"));

        // Created along with the pane, so commitListener and commitButton exist only after the
        // first call.
        commitListener = new DefaultCommitListener(this);
        commitButton = new JButton("Commit changes");
        commitButton.addActionListener(commitListener);
        Box buttonBox = new Box(BoxLayout.X_AXIS);
        buttonBox.add(commitButton);

        Box allBox = new Box(BoxLayout.Y_AXIS);
        allBox.add(Box.createVerticalStrut(10));
        allBox.add(requiredFieldBox);
        allBox.add(configFieldsPanel);
        allBox.add(requiredPanel);
        allBox.add(Box.createVerticalStrut(10));
        allBox.add(new JSeparator());
        allBox.add(Box.createVerticalStrut(10));
        allBox.add(buttonBox);
        allBox.add(Box.createVerticalStrut(10));

        modifyScrollPane = new JScrollPane(allBox);

        return modifyScrollPane;
    }

    /**
     * Validates the field values in the UI component and commits them to the
     * field objects; empty fields are reset.
     *
     * @throws WLMConfigurationException if a value is not valid
     */
    public void commitFields()  throws WLMConfigurationException
    {
        // The first pass only validates. A value that fails validation ends the method before the
        // second pass, so either all fields are set or none are.
        String[] values = new String[fields.size()];
        boolean[] valueSet = new boolean[fields.size()];

        for(int i=0; i < fields.size(); i++) {
            valueSet[i] = false;
            FieldElement field = (FieldElement)fields.get(i);
            // The text fields exist only once getConfigComponent has run.
            String rawData = field.getTextField().getText().trim();
            values[i] = field.validate(rawData);
            // An empty or whitespace-only value counts as unset, and the field is reset rather
            // than set.
            if(!values[i].matches("\\s*")) {
                valueSet[i] = true;
            }
        }

        for(int i=0; i < fields.size(); i++) {
            if(valueSet[i]) {
                FieldElement field = (FieldElement)fields.get(i);
                field.setValue(values[i]);
            } else {
                ((FieldElement)fields.get(i)).reset();
            }
        }

        // Listeners are told only after every field has been committed.
        fireElementWasUpdated();
    }

    /**
     * Creates a clone (deep copy) of the ProcmapConfig object.
     *
     * @return A deep copy of ProcmapConfig
     */
    public Object clone()
    {
        ProcmapConfig clone = new ProcmapConfig();

        // Only the two field values are copied; the clone gets its own pane when one is first
        // asked for.
        this.getWorkloadGroup().copy(clone.getWorkloadGroup());
        this.getPidFinder().copy(clone.getPidFinder());

        return clone;
    }

    /**
     * Checks that the workload group and the PID finder are set.
     *
     * @throws WLMConfigurationException if a required field is not set
     */
    public void validateConfig() throws WLMConfigurationException
    {
        // The group is checked first, so a map missing both fields reports the group.
        if(!group.isValueSet()){
            throw new WLMConfigurationException("The workload group is a required field.",
                    this.elementAssortment,this);
        }

        if(!pidFinder.isValueSet()) {
            throw new WLMConfigurationException("The PID finder is a required field.",
                    this.elementAssortment,this);
        }
    }

    // Must free up resources to allow GC to reclaim memory.
    public void destroy()
    {
        // Fields are nulled after super.destroy; the element must not be used after this.
        super.destroy();
        group = null;
        pidFinder = null;
    }
}
