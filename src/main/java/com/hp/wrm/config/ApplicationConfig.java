package com.hp.wrm.config;

import com.hp.wrm.config.fields.AlternateNames;
import com.hp.wrm.config.fields.FieldElement;
import com.hp.wrm.config.fields.Pathname;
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
import javax.swing.JTextField;

/**
 * A configuration entry for a monitored application
 * within a workload monitor
 */
public class ApplicationConfig extends ConfigurationElement {
    private Pathname pathname;
    private WorkloadGroupNameConfig group;
    private AlternateNames alternateNames;

    /**
     * The constructor generates entries for the pathname,
     * workload group and alternate names.
     */
    public ApplicationConfig() {
        super();
        pathname = new Pathname();
        pathname.setRequired(true);
        group = new WorkloadGroupNameConfig();
        group.setRequired(true);
        alternateNames = new AlternateNames();

        // The order added here is the order of the rows in the configuration panel and of the
        // indexes used in commitFields.
        fields.add(pathname);
        fields.add(group);
        fields.add(alternateNames);
    }

    /**
     * Returns the short form of the application configuration
     * entry. This consists of the application pathname and
     * the first alterate name.
     *
     * @return The short form of the application configuration
     *         entry.
     */
    public String toString() {
        // This is the list label: the pathname plus the first alternate name in parentheses, such
        // as "/opt/app (alt1)".
        if (alternateNames.isValueSet()) {
            String[] names = alternateNames.getNames();

            // The first slot of the names array may be null even when the field reports a value,
            // so in that case the pathname is used alone.
            if (names[0] != null) {
                return
                    new String(pathname.getValue() + " (" + names[0] + ")");
            }
        }

        return pathname.getValue();
    }

    /**
     * Returns the workload group name.
     *
     * @return The workload group name.
     */
    public WorkloadGroupNameConfig getWorkloadGroup() {
        return group;
    }

    /**
     * Returns the pathname of the application being monitored.
     *
     * @return The pathname of the application being monitored.
     */
    public Pathname getPathname() {
        return pathname;
    }

    /**
     * Returns the alternate names for the application being monitored.
     *
     * @return The alternate names for the application being monitored.
     */
    public AlternateNames getAlternateNames() {
        return alternateNames;
    }

    /**
     * Returns the configuration entry for the
     * application configuration entry.
     *
     * @return The configuration entry for the
     *         application configuration entry.
     */
    public String getConfig() {
        // The result has the form "group : pathname alt names", for example "grp : /opt/app alt1
        // alt2". The " : " is always written, so a missing group gives a record that starts with "
        // : ".
        StringBuffer buffer = new StringBuffer();

        if (group.isValueSet()) {
            buffer.append(group.getValue());
        }

        buffer.append(" : ");

        if (pathname.isValueSet()) {
            buffer.append(pathname.getValue());
        }

        if (alternateNames.isValueSet()) {
            buffer.append(" ");
            buffer.append(alternateNames.getValue());
        }

        return buffer.toString();
    }

    /**
     * By default, an application configuration entry is
     * not displayable and returns null.
     *
     * @return null
     */
    public Component getDisplayComponent() {
        return null;
    }

    /**
     * Returns a configuration panel for an application configuration
     * entry.
     *
     * @return The application configuration panel.
     */
    public Component getConfigComponent() {
        // The panel is built once and cached. Later calls return the same scroll pane, so text
        // typed into the fields stays there between selections.
        if (modifyScrollPane != null) {
            return modifyScrollPane;
        }

        GridBagLayout gridBag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();

        constraints.anchor = GridBagConstraints.LINE_START;
        // REMAINDER puts each field box on its own row, and LINE_START aligns the rows to the
        // left.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.weightx = 0.0;

        JPanel boxPanel = new JPanel();

        boxPanel.setLayout(gridBag);

        for (int i = 0; i < fields.size(); i++) {
            FieldElement field = (FieldElement) fields.get(i);
            Box box = new Box(BoxLayout.X_AXIS);

            // Required fields get a 10-pixel red block plus a 15-pixel strut. Optional fields get
            // a 25-pixel strut, so all text boxes line up (10 + 15 = 25).
            if (field.isRequired()) {
                box.add(
                    WLMGraphicsFactory.createColorBlock(Color.red,
                        new Dimension(10, 10)));
                box.add(Box.createHorizontalStrut(15));
            } else {
                box.add(Box.createHorizontalStrut(25));
            }

            box.add(field.getConfigurationBox());
            gridBag.setConstraints(box, constraints);
            boxPanel.add(box);
        }

        Box box = new Box(BoxLayout.X_AXIS);

        box.add(new JLabel("Edit the application record:"));

        JPanel legendPanel = new JPanel();

        legendPanel.add(
            WLMGraphicsFactory.createColorBlock(Color.red,
                new Dimension(10, 10)));
        legendPanel.add(new JLabel("denotes a required field"));

        // The commit button calls commitFields through this listener.
        commitListener = new DefaultCommitListener(this);

        commitButton = new JButton("Commit changes");
        commitButton.addActionListener(commitListener);

        Box commitBox = new Box(BoxLayout.X_AXIS);

        commitBox.add(commitButton);

        Box masterBox = new Box(BoxLayout.Y_AXIS);

        masterBox.add(Box.createVerticalStrut(10));
        masterBox.add(box);
        masterBox.add(boxPanel);
        masterBox.add(legendPanel);
        masterBox.add(Box.createVerticalStrut(10));
        masterBox.add(new JSeparator());
        masterBox.add(Box.createVerticalStrut(10));
        masterBox.add(commitBox);
        masterBox.add(Box.createVerticalStrut(10));

        modifyScrollPane = new JScrollPane(masterBox);

        return modifyScrollPane;
    }

    /**
     * Commits the current changes to fields within an application
     * configuration entry.
     *
     * @exception WLMConfigurationException Thrown if any of the
     *                                          fields do not contain valid
     *                                          values.
     */
    public void commitFields() throws WLMConfigurationException {
        // This works in two passes. Every field is validated before any value is set, so if one
        // validate call throws, no field is changed.
        String[] values = new String[fields.size()];
        boolean[] updated = new boolean[fields.size()];

        for (int i = 0; i < fields.size(); i++) {
            updated[i] = false;

            FieldElement field = (FieldElement) fields.get(i);
            JTextField textField = field.getTextField();
            values[i] = field.validate(textField.getText().trim());

            // A validated value that is empty or only whitespace counts as not given, and that
            // field is reset instead of set.
            if (!values[i].matches("\\s*")) {
                updated[i] = true;
            }
        }

        for (int i = 0; i < fields.size(); i++) {
            if (updated[i]) {
                FieldElement field = (FieldElement) fields.get(i);
                field.setValue(values[i]);
            } else {
                ((FieldElement) fields.get(i)).reset();
            }
        }

        // Listeners such as the owning assortment are told about the change and refresh the list
        // entry.
        fireElementWasUpdated();
    }

    /**
     * Clones the application configuration entry.
     *
     * @return A cloned application configuration entry.
     */
    public Object clone() {
        // The clone gets new field objects holding copies of the values, and none of this entry's
        // panel or listeners.
        ApplicationConfig clone = new ApplicationConfig();

        pathname.copy(clone.getPathname());
        group.copy(clone.getWorkloadGroup());
        alternateNames.copy(clone.getAlternateNames());

        return clone;
    }

    /**
     * Checks to make sure that the pathname
     * and group name fields are not empty.
     *
     * @exception WLMConfigurationException Thrown if the pathname
     *                                                 or group name is empty.
     */
    public void validateConfig()
      throws WLMConfigurationException {
        // The pathname is checked before the group, so when both are missing only the pathname
        // error is reported.
        if (!pathname.isValueSet()) {
            throw new WLMConfigurationException
                ("The application pathname is a required field.",
                    elementAssortment, this);
        }

        if (!group.isValueSet()) {
            throw new WLMConfigurationException
                ("The application group is a required field.",
                    elementAssortment, this);
        }
    }

    /**
     * Remove all references to containers within an application
     * configuration entry.
     */
    public void destroy() {
        // The superclass is cleaned up first, and then the field references are dropped. The entry
        // must not be used after this.
        super.destroy();

        pathname = null;
        group = null;
        alternateNames = null;
    }
}
