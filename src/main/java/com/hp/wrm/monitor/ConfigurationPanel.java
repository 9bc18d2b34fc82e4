/*
 * Shows a partition set configuration as a tree on the left of a split pane and, on the right, the
 * display component of the selected tree node, or a hint panel when nothing is selected. A
 * selection listener swaps the right side, and destroy() tears the panel down.
 */
package com.hp.wrm.monitor;

import com.hp.wrm.config.Configurable;
import com.hp.wrm.config.PartitionSetConfiguration;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeSelectionModel;

/**
 * This ConfigurationPanel has a tree of the partition set configuration,
 * and a main display containing the configuration of the selected node.
 *
 */
public class ConfigurationPanel extends JPanel
{
    private JTree configTree;
    private JSplitPane mainSplitPane;
    private JPanel openingPanel;


    /**
     * Construct the ConfigurationPanel
     * @param configuration the configuration to display
     */
    public ConfigurationPanel(PartitionSetConfiguration configuration)
    {

        super(new BorderLayout());

        // Root hidden so the top-level nodes become the first rows; single selection lets the
        // listener rely on the last selected node.
        configTree = new JTree(configuration);

        configTree.setRootVisible(false);
        configTree.setMinimumSize(new Dimension(50, 50));
        // Registered before setSelectionRow(0) below, so that first selection already fires the
        // listener and fills the right pane.
        configTree.addTreeSelectionListener(new PartitionSetSelectionListener());
        configTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        mainSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        mainSplitPane.setLeftComponent(new JScrollPane(configTree));

        mainSplitPane.setDividerLocation(200);

        // Select the first node.
        configTree.setSelectionRow(0);

        add(mainSplitPane, BorderLayout.CENTER);
    }


    /**
     * Hint label built once and reused whenever the selection becomes empty.
     */
    private Component getOpeningComponent()
    {
        if (openingPanel == null) {

            GridBagLayout layout = new GridBagLayout();

            GridBagConstraints layoutConstraints = new GridBagConstraints();
            layoutConstraints.weightx = 0.0; // collapse the fields

            // create the panel
            openingPanel = new JPanel();

            openingPanel.setLayout(layout);

            layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;

            JLabel bogusLabel = new JLabel("Select a node in the tree on the left to view the configuration.");

            layout.setConstraints(bogusLabel, layoutConstraints);
            openingPanel.add(bogusLabel);
        }
        return openingPanel;
    }

    class PartitionSetSelectionListener implements TreeSelectionListener
    {
        public void valueChanged(TreeSelectionEvent event)
        {
            // Save the divider location to restore it after
            // the right component is replaced.
            int divLoc = mainSplitPane.getDividerLocation();

            // Every selected node is cast to Configurable, so each node the tree holds must
            // implement it.
            Configurable configurable = (Configurable) configTree.getLastSelectedPathComponent();

            // If nothing is selected.
            if (configurable == null) {
                mainSplitPane.setRightComponent(getOpeningComponent());
            } else {
                Component associatedComponent = configurable.getDisplayComponent();
                mainSplitPane.setRightComponent(associatedComponent);
            }
            // Restores the saved position after the swap so the user's divider location survives a
            // change of selection.
            mainSplitPane.setDividerLocation(divLoc);
        }
    }


    /**
     * Empties the split pane and tree and drops the references to them; the panel cannot be used
     * afterwards, as later selection events or destroy() calls would find null fields.
     */
    public void destroy()
    {
        mainSplitPane.removeAll();
        mainSplitPane = null;

        configTree.removeAll();
        configTree = null;

        removeAll();
    }
}
