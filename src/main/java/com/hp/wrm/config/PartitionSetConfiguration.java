package com.hp.wrm.config;

import com.hp.wrm.utils.WLMConfigurationException;
import com.hp.wrm.utils.WLMTreeNode;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A <b>PartitionSetConfiguration</b> is a named set of partition
 * configurations (WLMConfiguration) with at most one global arbiter
 * (PartitionManagerConfiguration).  It is the root of the configuration
 * trees: the global arbiter, if any, is its first child, the partitions
 * follow.
 */
public class PartitionSetConfiguration extends WLMTreeNode
    implements Cloneable, Configurable {

    /**
     * Shown as the tree root label by toString; null until setName is called.
     */
    private String name;
    private PartitionManagerConfiguration partitionManager;
    /**
     * Built once by getConfigComponent and reused, together with arbiterCheckBox.
     */
    private JScrollPane modifyScrollPane;
    private JCheckBox arbiterCheckBox;

    /**
     * Creates an empty, unnamed partition set.
     */
    public PartitionSetConfiguration() {
        super();
    }

    /**
     * Adds a configuration to the set: a global arbiter configuration
     * replaces the current one, any other is added as a partition.
     *
     * @param config the configuration to add
     */
    public void addConfiguration(PartitionConfiguration config) {
        // Which branch runs depends only on the runtime type, so callers may pass an arbiter or a
        // partition without checking first.
        if (config instanceof PartitionManagerConfiguration) {
            // The current arbiter leaves the children before the new one goes in, so the set never
            // holds two arbiters.
            remove(partitionManager);
            partitionManager = (PartitionManagerConfiguration) config;
            // Index 0 keeps the arbiter the first child, so getConfig, validateConfig, clone and
            // PartitionSetDefinition always handle it before the partitions.
            insert(partitionManager, 0);
        } else {
            add(config);
        }
    }

    /**
     * @return the partition configurations (WLMConfiguration), without the
     *         global arbiter
     */
    public Enumeration getPartitions() {
        return partitionList().elements();
    }

    public int getPartitionCount() {
        return partitionList().size();
    }

    /**
     * @return the partition at <code>index</code>, or null if there is none
     */
    public WLMConfiguration getPartition(int index) {
        Vector partitions = partitionList();
        // Only an index past the end gives null; a negative index goes straight to Vector.get.
        // Indexes count partitions only, so 0 is the first partition even when an arbiter is
        // present.
        return index < partitions.size() ? (WLMConfiguration) partitions.get(index) : null;
    }

    /**
     * Rebuilt from the children on every call, keeping only WLMConfiguration nodes, so the arbiter
     * is never in it and later tree changes are always seen.
     */
    private Vector partitionList() {
        Vector partitions = new Vector();
        for (Enumeration e = children(); e.hasMoreElements();) {
            Object child = e.nextElement();
            if (child instanceof WLMConfiguration) {
                partitions.add(child);
            }
        }
        return partitions;
    }

    public boolean hasPartitionManager() {
        return partitionManager != null;
    }

    public PartitionManagerConfiguration getPartitionManager() {
        return partitionManager;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        // Tells the tree model that the root label changed.
        nodeWasUpdated(this);
    }

    /**
     * @return the name of the set, the label of the tree root
     */
    public String toString() {
        if (name != null) {
            return name;
        }
        // Label of an unnamed set.
        return new String("Partition set");
    }

    public String getMessageText() {
        return new String("partition set");
    }

    /**
     * @return the number of data series monitored for all partitions
     */
    public int getDataSeriesCount() {
        int count = 0;
        for (Enumeration e = getPartitions(); e.hasMoreElements();) {
            count += ((WLMConfiguration) e.nextElement()).getDataSeriesCount();
        }
        return count;
    }

    /**
     * @return true if the set holds configurations and each one of them has
     *         been validated
     */
    public boolean isValid() {
        // An empty set is never valid, even though no child has failed.
        if (getChildCount() == 0) {
            return false;
        }
        for (Enumeration e = children(); e.hasMoreElements();) {
            // Every child must be a PartitionConfiguration, or this cast fails.
            if (!((PartitionConfiguration) e.nextElement()).isValid()) {
                return false;
            }
        }
        return true;
    }

    public boolean hasErrors() {
        for (Enumeration e = children(); e.hasMoreElements();) {
            if (((PartitionConfiguration) e.nextElement()).hasErrors()) {
                return true;
            }
        }
        return false;
    }

    public String getErrors() {
        StringBuffer errors = new StringBuffer();
        for (Enumeration e = children(); e.hasMoreElements();) {
            errors.append(((PartitionConfiguration) e.nextElement()).getErrors());
        }
        return errors.toString();
    }

    /**
     * Validates each configuration of the set in turn.  A configuration that
     * is valid but has warnings does not stop the others from being
     * validated; its warnings are reported at the end.
     */
    public void validateConfig() throws Exception {
        StringBuffer warnings = new StringBuffer();
        for (Enumeration e = children(); e.hasMoreElements();) {
            PartitionConfiguration config = (PartitionConfiguration) e.nextElement();
            try {
                // An exception thrown by a configuration that still reports itself valid carries
                // only warnings.
                config.validateConfig();
            } catch (WLMConfigurationException wce) {
                if (!config.isValid()) {
                    // An invalid configuration ends validation at once: later configurations are
                    // not validated, and warnings gathered so far are dropped.
                    throw wce;
                }
                warnings.append(wce.getMessage() + "\n");
            }
        }
        // Every warning is joined into one exception, one line each. The caller still gets an
        // exception even though isValid is then true.
        if (warnings.length() > 0) {
            throw new WLMConfigurationException(warnings.toString());
        }
    }

    /**
     * @return the configuration text of each configuration, each headed by
     *         a comment naming its host
     */
    public String getConfig() {
        StringBuffer buffer = new StringBuffer();
        for (Enumeration e = children(); e.hasMoreElements();) {
            PartitionConfiguration config = (PartitionConfiguration) e.nextElement();
            // Each block starts with a comment line holding the host field's value, for example "#
            // localhost".
            buffer.append("# " + config.getHostname().getValue() + "\n");
            buffer.append(config.getConfig());
            // A blank line separates two configurations; nothing follows the last one.
            if (e.hasMoreElements()) {
                buffer.append("\n\n");
            }
        }
        return buffer.toString();
    }

    /**
     * @return the pane of the set: a check box for the global arbiter and a
     *         button that adds a partition
     */
    public Component getConfigComponent() {
        if (modifyScrollPane == null) {
            // The listener is added before the box is ever selected, so the first setSelected
            // below already goes through it.
            arbiterCheckBox = new JCheckBox(WLMKeywords.GLOBAL_ARBITER);
            arbiterCheckBox.addItemListener(new ArbiterCheckBoxListener());
            JButton addButton = new JButton("Add partition");
            addButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    addConfiguration(new WLMConfiguration());
                }
            });
            Box configBox = new Box(BoxLayout.Y_AXIS);
            configBox.add(arbiterCheckBox);
            configBox.add(Box.createVerticalStrut(10));
            configBox.add(addButton);
            modifyScrollPane = new JScrollPane(configBox);
        }
        // Resynced on each call because the arbiter can be added or removed elsewhere. This fires
        // the listener, which returns at once because box and state agree.
        arbiterCheckBox.setSelected(hasPartitionManager());
        return modifyScrollPane;
    }

    public Component getDisplayComponent() {
        JTextArea configTextArea = new JTextArea(getConfig());
        configTextArea.setEditable(false);
        return new JScrollPane(configTextArea);
    }

    public void commitFields() throws WLMConfigurationException {
        // Nothing to commit: the configurations commit their own fields
    }

    /**
     * @return a deep copy of the set: its name, global arbiter and partitions
     */
    public Object clone() {
        PartitionSetConfiguration copy = new PartitionSetConfiguration();
        // setName also calls nodeWasUpdated on the copy.
        copy.setName(name);
        for (Enumeration e = children(); e.hasMoreElements();) {
            // Going through addConfiguration puts the cloned arbiter back at index 0 and sets the
            // copy's partitionManager.
            copy.addConfiguration((PartitionConfiguration) ((PartitionConfiguration) e.nextElement()).clone());
        }
        return copy;
    }

    public void destroy() {
        // Children are destroyed first, while they can still be reached through children().
        for (Enumeration e = children(); e.hasMoreElements();) {
            ((WLMTreeNode) e.nextElement()).destroy();
        }
        super.destroy();
        // Cleared so hasPartitionManager is false after destroy.
        partitionManager = null;
    }

    /**
     * Adds a global arbiter when its box is ticked, and removes it when the
     * box is cleared, asking first if the arbiter has been configured.
     */
    class ArbiterCheckBoxListener implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            // The listener also fires on programmatic setSelected calls, from getConfigComponent
            // and from the undo below. Returning when box and state agree stops a second arbiter
            // from being added and the prompt from being shown twice.
            if (arbiterCheckBox.isSelected() == hasPartitionManager()) {
                return;
            }
            if (arbiterCheckBox.isSelected()) {
                addConfiguration(new PartitionManagerConfiguration());
                return;
            }
            // Only a configured arbiter needs confirmation; an untouched one is removed straight
            // away.
            if (partitionManager.isConfigured()) {
                String msg = new String("The global arbiter element has been configured.  Are " +
                    "you sure you want to remove it? ");
                if (JOptionPane.showConfirmDialog(modifyScrollPane, msg,
                    "Remove element", JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
                    // Re-ticking fires this listener again; the guard at the top returns because
                    // the arbiter is still there.
                    arbiterCheckBox.setSelected(true);
                    return;
                }
            }
            // The field is cleared before the node is removed, so hasPartitionManager and the
            // children agree once this returns.
            PartitionManagerConfiguration arbiter = partitionManager;
            partitionManager = null;
            remove(arbiter);
        }
    }
}
