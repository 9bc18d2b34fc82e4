package com.hp.wrm.config;

import com.hp.wrm.config.fields.FieldElement;
import com.hp.wrm.config.fields.HostMaxcpu;
import com.hp.wrm.config.fields.HostMincpu;
import com.hp.wrm.config.fields.HostWeight;
import com.hp.wrm.config.fields.IcodFilterIntervals;
import com.hp.wrm.config.fields.IcodThresholdPriority;
import com.hp.wrm.config.fields.ParserVersion;
import com.hp.wrm.config.fields.PrimaryHost;
import com.hp.wrm.utils.WLMConfigurationException;
import com.hp.wrm.utils.WLMTreeNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;

/**
 * GlobalSettings groups together some fields valid at the WLM manager level.
 * These fields are not group-specific.
 *
 * @see com.hp.wrm.config.fields.PrimaryHost
 * @see com.hp.wrm.config.fields.ParserVersion
 * @see com.hp.wrm.config.fields.IcodThresholdPriority
 * @see com.hp.wrm.config.fields.HostMincpu
 * @see com.hp.wrm.config.fields.HostMaxcpu
 * @see com.hp.wrm.config.fields.HostWeight
 */
public class GlobalSettings extends WLMTreeNode implements Configurable {
    /** Contains the fields for the GlobalSettings object */
    private ArrayList fields;

    // These store the specific fields
    private ParserVersion parserVersion = new ParserVersion();
    private IcodThresholdPriority icodThreshPri = new IcodThresholdPriority();
    private IcodFilterIntervals icodFilterIntervals = new IcodFilterIntervals();
    private PrimaryHost primaryHost = new PrimaryHost();
    private HostMincpu hostMincpu = new HostMincpu();
    private HostMaxcpu hostMaxcpu = new HostMaxcpu();
    private HostWeight hostWeight = new HostWeight();

    // GUI elements
    private JPanel displayPanel;
    private JScrollPane configScrollPane;
    private JTextArea configTextArea;
    private JScrollPane modifyScrollPane;
    protected JButton commitButton;
    protected DefaultCommitListener commitListener;

    /** Create a default GlobalSettings element */
    public GlobalSettings() {
        // List order sets the order of the output lines in getConfig and the on-screen rows. It
        // also sets the indexes that commitFields uses to match validated values to fields.
        fields = new ArrayList();

        fields.add(parserVersion);
        fields.add(icodThreshPri);
        fields.add(icodFilterIntervals);
        fields.add(primaryHost);
        fields.add(hostMincpu);
        fields.add(hostMaxcpu);
        fields.add(hostWeight);
    }

    public String toString() {
        return new String("Global settings");
    }

    public void reset() {
        // Clears every field, so isConfigured returns false afterwards.
        for (int i = 0; i < fields.size(); i++)
            ((FieldElement)fields.get(i)).reset();
    }

    /** Is this config node configured/visible? */
    public boolean isConfigured() {
        // True as soon as any one field has a value; false only when no field reports a value set.
        for (int i = 0; i < fields.size(); i++)
            if (((FieldElement)fields.get(i)).isValueSet())
                return true;
        return false;
    }

    public ParserVersion getParserVersion() {
        return parserVersion;
    }

    public IcodThresholdPriority getIcodThresholdPriority() {
        return icodThreshPri;
    }

    public IcodFilterIntervals getIcodFilterIntervals() {
        return icodFilterIntervals;
    }

    public PrimaryHost getPrimaryHost() {
        return primaryHost;
    }

    public HostMincpu getHostMincpu() {
        return hostMincpu;
    }

    public HostMaxcpu getHostMaxcpu() {
        return hostMaxcpu;
    }

    public HostWeight getHostWeight() {
        return hostWeight;
    }


    public String getMessageText() {
        return new String("global settings");
    }


    /** One "name = value;" line per set field */
    public String getConfig() {
        // Empty string when no field is set. Example: if only the first and third fields are set,
        // the result is "<first> = <v1>;\n<third> = <v3>;", with no trailing newline.
        StringBuffer sb = new StringBuffer();
        FieldElement field;

        for (int i = 0; i < fields.size(); i++) {
            field = (FieldElement)fields.get(i);
            if (field.isValueSet()) {
                sb.append(field.toString()+" = "+field.getValue()+";");
                // Looks ahead for a later set field and adds the newline only if one exists, so
                // unset fields never leave blank lines or a trailing newline.
                for (int j = i+1; j < fields.size(); j++) {
                    if (((FieldElement)fields.get(j)).isValueSet()) {
                        sb.append("\n");
                        break;
                    }
                }
            }
        }

        return sb.toString();
    }


    /** Display/edit the nodechildren in the list */
    public Component getConfigComponent() {
        // Built once and cached. Later calls return the same pane, so the commit button and
        // listener are created only once.
        if (modifyScrollPane != null)
            return modifyScrollPane;

        GridBagLayout g = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        // Elements are left justified, appear in order they're added...
        c.anchor = GridBagConstraints.LINE_START;
        // REMAINDER ends the row, so each field box sits on its own line in list order.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 0.0; // no horizontal resizing

        // Use layout manager to organize stuff
        JPanel optPanel = new JPanel();
        optPanel.setLayout(g);

        // Add the fields
        FieldElement field;
        for (int i=0; i < fields.size(); i++) {
            field = (FieldElement)fields.get(i);
            c.gridwidth = GridBagConstraints.REMAINDER;
            g.setConstraints(field.getConfigurationBox(), c);
            optPanel.add(field.getConfigurationBox());
        }

        // Add the commit button
        commitListener = new DefaultCommitListener(this);
        commitButton = new JButton("Commit changes");
        commitButton.addActionListener(commitListener);
        Box btnBox = new Box(BoxLayout.X_AXIS);
        btnBox.add(commitButton);

        // Anchor all the elements
        Box displayBox = new Box(BoxLayout.Y_AXIS);
        displayBox.add(optPanel);
        displayBox.add(new JSeparator());
        displayBox.add(Box.createVerticalStrut(10));
        displayBox.add(btnBox);
        displayBox.add(Box.createVerticalStrut(10));

        modifyScrollPane = new JScrollPane(displayBox);

        return modifyScrollPane;
    }


    /** Display info about this element only, not its children. */
    public Component getDisplayComponent() {
        // Built once. Later calls only refresh the text so it reflects the latest committed
        // values.
        if (displayPanel != null) {
            // Just update the text
            configTextArea.setText("\n"+getConfig());
            return displayPanel;
        }

        JLabel label = new JLabel("    "+this.toString());

        configTextArea = new JTextArea("\n"+getConfig());
        configTextArea.setBackground(Color.white);
        configTextArea.setEditable(false);
        configTextArea.setBorder (BorderFactory.createLineBorder(Color.white, 5));
        configScrollPane = new JScrollPane(configTextArea);

        displayPanel = new JPanel(new BorderLayout());
        displayPanel.add (label, BorderLayout.NORTH);

        displayPanel.add (configScrollPane, BorderLayout.CENTER);
        return displayPanel;
    }


    /** Apply the user's changes to the GUI. Update everthing
        in the gui; add in the list that update throws...
        @throws WLMConfigurationException if value is invalid
    */
    public void commitFields() throws WLMConfigurationException {
        // Two passes: every field is validated before any value changes. An exception from
        // validate leaves all fields as they were.
        String[] validated = new String[fields.size()];
        boolean[] updates = new boolean[fields.size()];

        // First validate the values
        FieldElement field;
        for (int i = 0; i < fields.size(); i++) {
            updates[i] = false;
            field = (FieldElement)fields.get(i);
            validated[i] = field.validate(field.getTextField().getText().trim());
            // An empty or whitespace-only validated value counts as blank; that field is reset in
            // the second pass instead of being set.
            if (!(validated[i].matches("\\s*")))
                updates[i] = true; /* Use a second loop to set value */
        }

        // Parsing successfull...now set the actual values and reset the blank ones
        for (int i = 0; i < fields.size(); i++) {
            // validated and updates share the fields list indexes.
            if (updates[i])
                ((FieldElement)fields.get(i)).setValue(validated[i]);
            else
                ((FieldElement)fields.get(i)).reset();
        }


        // Update the GUI (text box)
        nodeWasUpdated(this);
    }


    /** Placeholder; this node has no checks.
        @throws WLMConfigurationException if node is not valid
    */
    public void validateConfig() throws WLMConfigurationException {
    }


    /**
     * Copy the tunables in from another node
     * @param node - the node to copy in
     */
    public GlobalSettings copy(GlobalSettings node) {
        // Copies each field's value from node into this node's matching field. The return value is
        // the argument, not this.
        parserVersion.copy(node.getParserVersion());
        icodThreshPri.copy(node.getIcodThresholdPriority());
        icodFilterIntervals.copy(node.getIcodFilterIntervals());
        primaryHost.copy(node.getPrimaryHost());
        hostMincpu.copy(node.getHostMincpu());
        hostMaxcpu.copy(node.getHostMaxcpu());
        hostWeight.copy(node.getHostWeight());

        return node;
    }


    public void destroy() {
        // The superclass is torn down first, then this node's GUI and fields.
        super.destroy();

        if (displayPanel != null)
            displayPanel.removeAll();
        if (configScrollPane != null)
            configScrollPane.removeAll();
        if (configTextArea != null)
            configTextArea.removeAll();
        if (modifyScrollPane != null)
            modifyScrollPane.removeAll();
        if (commitButton != null)
            commitButton.removeActionListener(commitListener);

        // After this, fields and all field references are null, so any further call on this node
        // throws NullPointerException.
        fields.clear();
        commitListener = null;
        fields = null;
        parserVersion = null;
        icodThreshPri = null;
        icodFilterIntervals = null;
        primaryHost = null;
        hostMincpu = null;
        hostMaxcpu = null;
        hostWeight = null;
        displayPanel = null;
        configScrollPane = null;
        configTextArea = null;
        modifyScrollPane = null;
        commitButton = null;
    }

}
