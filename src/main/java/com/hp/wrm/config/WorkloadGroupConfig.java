package com.hp.wrm.config;

import com.hp.wrm.config.fields.CPUWeightConfig;
import com.hp.wrm.config.fields.FieldElement;
import com.hp.wrm.config.fields.GroupMaxcpu;
import com.hp.wrm.config.fields.GroupMaxmem;
import com.hp.wrm.config.fields.GroupMincpu;
import com.hp.wrm.config.fields.GroupMinmem;
import com.hp.wrm.config.fields.MemoryWeightConfig;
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
 * Abstract element containing the fields common to all workload groups
 * and the basic methods required to produce a configuration editing pane.
 */

public abstract class WorkloadGroupConfig extends ConfigurationElement {
    /**
     * The seven fields shared by every workload group. copy and destroy each handle exactly these
     * seven, so a new common field must be added there too.
     */
    protected WorkloadGroupNameConfig  groupName = new WorkloadGroupNameConfig();
    protected GroupMincpu              groupMincpu = new GroupMincpu();
    protected GroupMaxcpu              groupMaxcpu = new GroupMaxcpu();
    protected CPUWeightConfig          cpuWeight = new CPUWeightConfig();
    protected GroupMinmem              groupMinmem = new GroupMinmem();
    protected GroupMaxmem              groupMaxmem = new GroupMaxmem();
    protected MemoryWeightConfig       memWeight = new MemoryWeightConfig();

    public WorkloadGroupConfig() {
        super();

        // Only the group name is required. validateConfig rejects a group without one, and the
        // edit pane marks it with the red block.
        groupName.setRequired(true);
    }

    /**
     * The element shows as its group name's value.
     */
    public String toString() {
        return getGroupName().getValue();
    }

    public WorkloadGroupNameConfig getGroupName() {
        return groupName;
    }

    public GroupMincpu getGroupMincpu() {
        return groupMincpu;
    }

    public GroupMaxcpu getGroupMaxcpu() {
        return groupMaxcpu;
    }

    public CPUWeightConfig getCPUWeight() {
        return cpuWeight;
    }

    public GroupMinmem getGroupMinmem() {
        return groupMinmem;
    }

    public GroupMaxmem getGroupMaxmem() {
        return groupMaxmem;
    }

    public MemoryWeightConfig getMemoryWeight() {
        return memWeight;
    }

    /**
     * Get the definition for this group section based on the group names.
     * Supposed to be overriden by subclass.
     *
     * @return the group definition string
     */
    public abstract String getGroupDefinition();

    /**
     * Get the group's Minimum CPU allocation as a "name : value" entry.
     *
     * @return a string representing the group's Minimum CPU allocation.
     *         If the minimum CPU allocation parameter is not set,
     *         null is returned.
     */
    public String getGroupMincpuString() {
        // Uses the integer value, so group "g" with a min cpu of 5 gives "g : 5".
        if (groupMincpu.isValueSet())
            return new String(groupName.getValue() + " : " +
                              groupMincpu.getIntegerValue());
        else
            return null;
    }

    /**
     * Get the group's Maximum CPU allocation as a "name : value" entry.
     *
     * @return a string representing the group's Maximum CPU allocation.
     *         If the maximum CPU allocation parameter is not set,
     *         null is returned.
     */
    public String getGroupMaxcpuString() {
        if (groupMaxcpu.isValueSet())
            return new String(groupName.getValue() + " : " +
                              groupMaxcpu.getIntegerValue());
        else
            return null;
    }

    /**
     * Get the group's CPU weight as a "name : value" entry.
     *
     * @return a string representing the group's CPU weight.
     *         If the CPU weight parameter is not set,
     *         null is returned.
     */
    public String getCPUWeightString() {
        if (cpuWeight.isValueSet())
            return new String(groupName.getValue() + " : " +
                              cpuWeight.getIntegerValue());
        else
            return null;
    }

    /**
     * Supposed to be overloaded by subclasses.
     *
     * @return null
     */
    public String getConfig() {
        return null;
    }

    /**
     * Subclass must override and return a string describing its configured data.
     *
     * @return a description of the configured data
     */
    public abstract String getConfigurationDescription();

    /**
     * The pane is built once and cached in modifyScrollPane. Later calls return that same
     * component, so fields added afterwards do not show up in it.
     */
    public Component getConfigComponent() {
        if (modifyScrollPane != null)
            return modifyScrollPane;

        //  Create the layout for the fields
        GridBagLayout l = new GridBagLayout();
        GridBagConstraints  c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;
        // REMAINDER ends the row after each component, so every field box gets its own row.
        // weightx 0 gives no extra width to any column.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 0;

        //  Create and fill the panel
        JPanel displayPanel = new JPanel();
        displayPanel.setLayout(l);

        // Field boxes appear in the order of the fields list.
        for (int index = 0; index < fields.size(); index++) {
            FieldElement field = (FieldElement)fields.get(index);
            Box fieldLayoutBox = new Box(BoxLayout.X_AXIS);

            //  red square icon denotes required field
            if (field.isRequired()) {
                fieldLayoutBox.add(WLMGraphicsFactory.createColorBlock(
                                                               Color.red,
                                                               new Dimension(10,10)));
                // The 10-pixel block plus this 15-pixel strut equals the 25-pixel strut of
                // optional fields, so every field starts at the same x.
                fieldLayoutBox.add(Box.createHorizontalStrut(15));
            }
            else {
                //  Pad w/ horizontal to keep everything lined up.
                fieldLayoutBox.add(Box.createHorizontalStrut(25));
            }

            //  add the actual field
            fieldLayoutBox.add(field.getConfigurationBox());

            l.setConstraints(fieldLayoutBox, c);
            displayPanel.add(fieldLayoutBox);
        }

        //  Panel description.
        Box   descBox = new Box(BoxLayout.X_AXIS);
        descBox.add(new JLabel(getConfigurationDescription()));

        //  Legend.
        JPanel legendPanel = new JPanel();
        legendPanel.add(WLMGraphicsFactory.createColorBlock(
                                                   Color.red,
                                                   new Dimension(10,10)));
        legendPanel.add(new JLabel("denotes a required field"));

        //  create commit button.
        commitListener = new DefaultCommitListener(this);
        // The button and its listener are kept in commitListener and commitButton, bound to this
        // element.
        commitButton = new JButton("Commit changes");
        commitButton.addActionListener(commitListener);

        Box   buttonBox = new Box(BoxLayout.X_AXIS);
        buttonBox.add(commitButton);

        //  Create the actual display panel.
        Box   modifyPanel = new Box(BoxLayout.Y_AXIS);
        modifyPanel.add(Box.createVerticalStrut(10));
        modifyPanel.add(descBox);
        modifyPanel.add(displayPanel);
        modifyPanel.add(legendPanel);
        modifyPanel.add(Box.createVerticalStrut(10));
        modifyPanel.add(new JSeparator());
        modifyPanel.add(Box.createVerticalStrut(10));
        modifyPanel.add(buttonBox);
        modifyPanel.add(Box.createVerticalStrut(10));

        // The vertical box is wrapped in a scroll pane so long field lists can scroll. This is the
        // component cached above.
        modifyScrollPane = new JScrollPane(modifyPanel);

        //  And send it back.
        return modifyScrollPane;
    }

    /**
     * Validates every field's text and checks min <= max for CPU and memory before committing
     * anything. A thrown exception leaves every field value as it was.
     */
    public void commitFields() throws WLMConfigurationException {
        //  Indexes for checking for valid min <= max values
        int   gMinCPUIndex = 0;
        int   gMaxCPUIndex = 0;
        int   gMinMemIndex = 0;
        int   gMaxMemIndex = 0;

        //  Valid values will be stored in this parallel array - we need it
        //  so that nothing is committed if one of the values is invalid.
        String[]  validatedEntries = new String[fields.size()];
        boolean[] hasValidValue    = new boolean[fields.size()];

        //  Parse and validate everything before committing any values.
        for (int index = 0; index < fields.size(); index++) {
            hasValidValue[index] = false;

            FieldElement field = (FieldElement)fields.get(index);
            validatedEntries[index] =
                field.validate(
                    field.getTextField().getText().trim());
            // An entry that validates to empty or whitespace counts as no value. At commit that
            // field is reset to its default rather than set.
            if (!validatedEntries[index].matches("\\s*"))
                hasValidValue[index] = true;

            // Records where the min and max fields sit in the list so each pair can be compared by
            // index below.
            if (field == groupMincpu)
                gMinCPUIndex = index;
            else
            if (field == groupMaxcpu)
                gMaxCPUIndex = index;
            else
            if (field == groupMinmem)
                gMinMemIndex = index;
            else
            if (field == groupMaxmem)
                gMaxMemIndex = index;
        }

        //  gmincpu <= gmaxcpu
        if (hasValidValue[gMinCPUIndex] &&
            hasValidValue[gMaxCPUIndex] &&
            Integer.parseInt(validatedEntries[gMinCPUIndex]) > Integer.parseInt(validatedEntries[gMaxCPUIndex])) {
                // Both values already passed field validation. Example: gmincpu 50 with gmaxcpu 40
                // is rejected, while equal values pass.
                throw new WLMConfigurationException(
                                              "gmaxcpu must be greater " +
                                              "than or equal to gmincpu.");
        }

        //  gminmem <= gmaxmem
        if (hasValidValue[gMinMemIndex] &&
            hasValidValue[gMaxMemIndex] &&
            Integer.parseInt(validatedEntries[gMinMemIndex]) > Integer.parseInt(validatedEntries[gMaxMemIndex])) {
                throw new WLMConfigurationException(
                                              "gmaxmem must be greater " +
                                              "than or equal to gminmem.");
        }

        //  Now that we're satisfied that everything is ok, commit the changed
        //  entries.
        for (int index = 0; index < fields.size(); index++) {
            // Runs only after every check has passed, so a rejection never leaves a partial
            // commit.
            if (hasValidValue[index])
                ((FieldElement)fields.get(index)).setValue(validatedEntries[index]);
            else
                //  Reset to default value.
                ((FieldElement)fields.get(index)).reset();
        }

        //  Notify listeners that an update occurred.
        fireElementWasUpdated();
    }

    /**
     * Copies each common field from element into this group.
     */
    protected WorkloadGroupConfig copy(WorkloadGroupConfig element) {
        groupName.copy(element.getGroupName());
        groupMincpu.copy(element.getGroupMincpu());
        groupMaxcpu.copy(element.getGroupMaxcpu());
        cpuWeight.copy(element.getCPUWeight());
        groupMinmem.copy(element.getGroupMinmem());
        groupMaxmem.copy(element.getGroupMaxmem());
        memWeight.copy(element.getMemoryWeight());

        return element;
    }

    public void validateConfig() throws WLMConfigurationException {
        // isValueSet decides, not the text of the name. elementAssortment and this travel with the
        // exception.
        if (!groupName.isValueSet())
            throw new WLMConfigurationException("group name is a required field.",
                                                elementAssortment, this);
    }

    /**
     * The common fields are dropped after the superclass teardown. The getters return null from
     * then on.
     */
    public void destroy() {
        super.destroy();

        groupName = null;
        groupMincpu = null;
        groupMaxcpu = null;
        cpuWeight = null;
        groupMinmem = null;
        groupMaxmem = null;
        memWeight = null;
    }
}
