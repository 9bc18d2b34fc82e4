package com.hp.wrm.config;

import com.hp.wrm.utils.WLMConfigurationException;
import com.hp.wrm.utils.WLMTreeNode;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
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
    implements Cloneable, Configurable, Deployable {

    private String name;
    private PartitionManagerConfiguration partitionManager;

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
        if (config instanceof PartitionManagerConfiguration) {
            remove(partitionManager);
            partitionManager = (PartitionManagerConfiguration) config;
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
        return index < partitions.size() ? (WLMConfiguration) partitions.get(index) : null;
    }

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
        nodeWasUpdated(this);
    }

    /**
     * @return the name of the set, the label of the tree root
     */
    public String toString() {
        if (name != null) {
            return name;
        }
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
        if (getChildCount() == 0) {
            return false;
        }
        for (Enumeration e = children(); e.hasMoreElements();) {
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
        WLMConfigurationException warnings = null;
        for (Enumeration e = children(); e.hasMoreElements();) {
            PartitionConfiguration config = (PartitionConfiguration) e.nextElement();
            try {
                config.validateConfig();
            } catch (WLMConfigurationException wce) {
                if (!config.isValid() || warnings != null) {
                    throw wce;
                }
                warnings = wce;
            }
        }
        if (warnings != null) {
            throw warnings;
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
            buffer.append("# " + config.getHostname().getValue() + "\n");
            buffer.append(config.getConfig());
            if (e.hasMoreElements()) {
                buffer.append("\n\n");
            }
        }
        return buffer.toString();
    }

    public Component getConfigComponent() {
        return new JLabel("Select the global arbiter or a partition to edit its configuration.", JLabel.CENTER);
    }

    public Component getDisplayComponent() {
        JTextArea configTextArea = new JTextArea(getConfig());
        configTextArea.setEditable(false);
        return new JScrollPane(configTextArea);
    }

    public Component getDeployComponent() {
        return getDisplayComponent();
    }

    public void commitFields() throws WLMConfigurationException {
        // Nothing to commit: the configurations commit their own fields
    }

    /**
     * @return a deep copy of the set: its name, global arbiter and partitions
     */
    public Object clone() {
        PartitionSetConfiguration copy = new PartitionSetConfiguration();
        copy.setName(name);
        for (Enumeration e = children(); e.hasMoreElements();) {
            copy.addConfiguration((PartitionConfiguration) ((PartitionConfiguration) e.nextElement()).clone());
        }
        return copy;
    }

    public void destroy() {
        for (Enumeration e = children(); e.hasMoreElements();) {
            ((WLMTreeNode) e.nextElement()).destroy();
        }
        super.destroy();
        partitionManager = null;
    }
}
