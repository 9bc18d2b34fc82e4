package com.hp.wrm.monitor;

import com.hp.wrm.config.Deployable;
import com.hp.wrm.config.PartitionConfiguration;
import com.hp.wrm.config.PartitionManagerConfiguration;
import com.hp.wrm.config.PartitionSetConfiguration;
import com.hp.wrm.config.WLMConfiguration;
import com.hp.wrm.utils.WLMException;
import com.hp.wrm.utils.WLMRemoteCommand;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.util.Enumeration;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class DeployWLM extends JPanel
{
    /**
     * Create an instance of DeployWLM used for deployment of the WLM
     *   configuration file.
     */
    public DeployWLM()
    {
        super(new BorderLayout());
    }

    /**
     * Create an instance of DeployWLM used for deployment of the WLM
     *   configuration file.
     *
     * @param owner The top level frame instance.
     * @param modifyWLM An instance of ModifyWLM to be used as the source of
     *   the configuration elements.
     * @param helper AN instance of OnlineHelpUtility to be used for Help
     *   requests.  This may be customized with overlays using that class.
     */
    public DeployWLM(Frame owner, ModifyWLM modifyWLM,
                     OnlineHelpUtility helper)
    {
        // this() installs the BorderLayout that the add calls below rely on.
        this();

        this.dialogOwner = owner;
        this.modifyWLM = modifyWLM;
        this.helper = helper;
            // Setup the various dialog boxes associated with the deployment
            //   tab.
        activateDialog = new ActivateOptionsDialog(this.dialogOwner, this,
                                                   this.helper);
        stopDialog = new StopPartitionSetDialog(this.dialogOwner, this.helper);
        reactivateDialog = new ReactivatePartitionSetDialog(this.dialogOwner,
                                                            this.helper);
        selectSaveDialog = new SelectConfigurationDialog(this.dialogOwner,
                                                         "Save");
        selectActivateDialog =
            new SelectConfigurationDialog(this.dialogOwner, "Save & Activate");
        showCommentMessage = true;

        rootNode = new DefaultMutableTreeNode();
        treeModel = new DefaultTreeModel(rootNode);
        treeModel.addTreeModelListener(new ParSetModelListener());

        parSetTree = new JTree(treeModel);
        parSetTree.addTreeSelectionListener(new ParSetSelectionListener());
        // The root only holds the partition set, so it is hidden and never selectable. Single
        // selection keeps exactly one deploy panel on the right.
        parSetTree.setRootVisible(false);
        parSetTree.getSelectionModel().setSelectionMode
            (TreeSelectionModel.SINGLE_TREE_SELECTION);

        parSetTreePane = new JScrollPane(parSetTree);

        mainSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        // The left side stays an empty panel until Import puts the tree there.
        mainSplitPane.setLeftComponent(new JPanel());
        mainSplitPane.setRightComponent(getOpeningComponent());

        add(mainSplitPane, BorderLayout.CENTER);
        add(getButtonComponent(), BorderLayout.SOUTH);

        // The divider is placed at 185 pixels, and later component swaps restore the user's
        // position instead.
        mainSplitPane.setDividerLocation(185);
    }
    /**
     * Create a JPanel Swing component to display the initial opening
     *   message on the deployment tab.
     *
     * @return A JPanel with the opening message.
     */
    private Component getOpeningComponent()
    {
        // The panel is built once and reused every time the opening view returns.
        if(openingPanel != null)
        {
            return(openingPanel);
        }

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.LINE_START;
        gbc.weightx = 0;
        // REMAINDER gives each label a row of its own. The " " labels act as blank spacer rows.
        gbc.gridwidth = GridBagConstraints.REMAINDER;

        openingPanel = new JPanel();
        openingPanel.setLayout(gbl);

        JLabel labelTop = new JLabel("Select a button below to:");
        gbl.setConstraints(labelTop, gbc);
        openingPanel.add(labelTop);

        JLabel labelSpc00 = new JLabel(" ");
        gbl.setConstraints(labelSpc00, gbc);
        openingPanel.add(labelSpc00);

        JLabel labelSave = new JLabel("* Save the configurations");
        gbl.setConstraints(labelSave, gbc);
        openingPanel.add(labelSave);

        JLabel labelSpc01 = new JLabel(" ");
        gbl.setConstraints(labelSpc01, gbc);
        openingPanel.add(labelSpc01);

        JLabel labelActivate = new JLabel("* Activate the configurations");
        gbl.setConstraints(labelActivate, gbc);
        openingPanel.add(labelActivate);

        JLabel labelSpc02 = new JLabel(" ");
        gbl.setConstraints(labelSpc02, gbc);
        openingPanel.add(labelSpc02);

        JLabel labelStop = new JLabel("* Stop WLM");
        gbl.setConstraints(labelStop, gbc);
        openingPanel.add(labelStop);

        JLabel labelSpc03 = new JLabel(" ");
        gbl.setConstraints(labelSpc03, gbc);
        openingPanel.add(labelSpc03);

        JLabel labelReactivate = new JLabel("* Re-activate WLM");
        gbl.setConstraints(labelReactivate, gbc);
        openingPanel.add(labelReactivate);

        JLabel labelSpc04 = new JLabel(" ");
        gbl.setConstraints(labelSpc04, gbc);
        openingPanel.add(labelSpc04);

        JLabel labelClear = new JLabel("* Clear the configuration");
        gbl.setConstraints(labelClear, gbc);
        openingPanel.add(labelClear);

        return(openingPanel);
    }

    /**
     * Create a Swing Box containing the buttons used on the deployment tab.
     *
     * @return A Box with the deployment tab control buttons.
     */
    private Component getButtonComponent()
    {
        // The button box is built once, so its listeners are never attached twice.
        if(buttonBox != null)
        {
            return(buttonBox);
        }

        JButton importButton = new JButton("Import");
        importButton.addActionListener(new ImportButtonListener());

        JButton saveButton = new JButton("Save");
        saveButton.addActionListener(new SaveButtonListener());

        JButton activateButton = new JButton("Save & Activate");
        activateButton.addActionListener(new ActivateButtonListener());

        JButton reactivateButton = new JButton("Re-activate");
        reactivateButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent me)
                {
                    DeployWLM.this.reactivateDialog.show();
                }
            });

        JButton stopButton = new JButton("Stop");
        stopButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent me)
                {
                    DeployWLM.this.stopDialog.show();
                }
            });

        JButton clearButton = new JButton("Clear");
        clearButton.addActionListener(new ClearButtonListener());

        JButton helpButton = new JButton("Help");
        helpButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent me)
                {
                    DeployWLM.this.helper.displayHelp("DeployWLM",
                                                      DeployWLM.this.
                                                      dialogOwner);
                }
            });

        // FlowLayout leaves a 25 pixel horizontal gap between buttons and no vertical gap.
        JPanel outerButtonPanel = new JPanel();
        outerButtonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 25, 0));
        outerButtonPanel.add(importButton);
        outerButtonPanel.add(saveButton);
        outerButtonPanel.add(activateButton);
        outerButtonPanel.add(reactivateButton);
        outerButtonPanel.add(stopButton);
        outerButtonPanel.add(clearButton);
        outerButtonPanel.add(helpButton);

        buttonBox = new Box(BoxLayout.Y_AXIS);
        // The struts add 10 pixels of space above and below the button row.
        buttonBox.add(Box.createVerticalStrut(10));
        buttonBox.add(outerButtonPanel);
        buttonBox.add(Box.createVerticalStrut(10));

        return(buttonBox);
    }

    /**
     * Save the configuration file for a PartitionConfiguration instance.
     * Throws a WLMException if there is a problem saving the configuration
     *   for an Partition/PartitionManager.
     *
     * @param partitionConfig The Partition to be saved.
     */
    public void saveConfiguration(PartitionConfiguration partitionConfig)
        throws WLMException
    {
        boolean errors = false;
        String cmdName = WLMCommands.WLMCOMD_FILE_WRITE;
        // The remote write gets the target filename on the first line and the full configuration
        // text after it.
        StringBuffer cmdArgs = new StringBuffer();
        cmdArgs.append(partitionConfig.getFilename().getValue());
        cmdArgs.append("\n");
        cmdArgs.append(partitionConfig.getConfig());

        String host = partitionConfig.getHostname().getValue();
        String user = partitionConfig.getLogin().getValue();
        String password = partitionConfig.getPassword().getValue();
        int port = partitionConfig.getCommunicationsPort().
            getIntegerValue();

        WLMRemoteCommand cmd =
            new WLMRemoteCommand(host, port, user, password,
                                 cmdName, cmdArgs.toString());
        BufferedReader reader = cmd.getBufferedReader();
        StringBuffer buffer = new StringBuffer();

        buffer.append("An error occurred while saving the ");

        if(partitionConfig instanceof PartitionManagerConfiguration)
        {
            buffer.append("global arbiter configuration file: ");
        }
        else
        {
            buffer.append(partitionConfig.getHostname().getValue());
            buffer.append(" configuration file: ");
        }

        try
        {
            String line = reader.readLine();

            // Every reply line is read before deciding, so messages from all failing lines are
            // collected into one exception rather than stopping at the first.
            while(line != null)
            {
                String tokens[] = line.split("\\s+");

                // A line whose first token is "0" reports success; any other first token marks a
                // failure. A blank line, or one starting with whitespace, has an empty first token
                // and so also counts as a failure.
                if(!(tokens[0].equals("0")))
                {
                    errors = true;

                    // Text from the third token on is appended as the message, so for a reply such
                    // as "1 x disk full" the message gains " disk full". The first two tokens are
                    // never shown.
                    for(int i = 2; i < tokens.length; i++)
                    {
                        buffer.append(" ");
                        buffer.append(tokens[i]);
                    }
                }

                line = reader.readLine();
            }

            // The WLMException thrown here is not an IOException, so it passes the catch below
            // with its collected message intact. The finally block still releases the command.
            if(errors)
            {
                buffer.append(".");
                throw(new WLMException(buffer.toString()));
            }
        }
        catch(java.io.IOException e)
        {
            buffer.delete(0, buffer.length());
            buffer.append("An error occurred while saving the ");

            if(partitionConfig instanceof PartitionManagerConfiguration)
            {
                buffer.append("global arbiter");
            }
            else
            {
                buffer.append(partitionConfig.getHostname().getValue());
            }

            buffer.append(" configuration file.  The file may not have ");
            buffer.append("been saved correctly.");

            throw(new WLMException(buffer.toString()));
        }
        finally
        {
            // Runs on success, on reported errors and on read failures, so the remote command is
            // released on every path.
            cmd.destroy();
        }
    }

    /**
     * Send an activation request to the WLM instance.
     *  The WLMConfiguration and activation arguments are passed in as
     *  arguments.
     * Throws a WLMException if there is a problem activating the
     *   configuration.
     *
     * @param partitionConfig The Partition for the configuration to be
     *   activated.
     * @param argString Any arguments to be used with activation.
     */
    public void activateConfiguration(PartitionConfiguration partitionConfig,
                                      String argString)
        throws WLMException
    {
        String cmdName;

        if(partitionConfig instanceof WLMConfiguration)
        {
            cmdName = WLMCommands.WLMCOMD_WLM_RUN;
        }
        else
        {
            cmdName = WLMCommands.WLMCOMD_PAR_RUN;
        }

        StringBuffer commandArgs = new StringBuffer();
        commandArgs.append("-a\n");
        commandArgs.append(partitionConfig.getFilename().getValue());

        // argString must not be null. An empty string adds no extra line, so the arguments are
        // just "-a" and the filename.
        if(argString.length() > 0)
        {
            commandArgs.append("\n");
            commandArgs.append(argString);
        }

        String host = partitionConfig.getHostname().getValue();
        String user = partitionConfig.getLogin().getValue();
        String password = partitionConfig.getPassword().getValue();
        int port = partitionConfig.getCommunicationsPort().
            getIntegerValue();

        WLMRemoteCommand cmd =
            new WLMRemoteCommand(host, port, user, password,
                                 cmdName, commandArgs.toString());
        BufferedReader reader = cmd.getBufferedReader();
        boolean errors = false;
        StringBuffer buffer = new StringBuffer();

        buffer.append("The ");

        // Here the hostname is used for WLMConfiguration and "global arbiter" for everything else.
        // saveConfiguration makes the same split by testing PartitionManagerConfiguration instead.
        if(partitionConfig instanceof WLMConfiguration)
        {
            buffer.append(partitionConfig.getHostname().getValue());
        }
        else
        {
            buffer.append("global arbiter");
        }

        buffer.append(" deployment returned a message:\n\n");

        try
        {
            String line = reader.readLine();

            while(line != null)
            {
                // Any output at all is treated as a failure. A successful activation must return
                // no lines, and the whole output becomes the exception message.
                errors = true;
                buffer.append(line);
                buffer.append("\n");
                line = reader.readLine();
            }

            if(errors)
            {
                throw(new WLMException(buffer.toString()));
            }
        }
        catch(java.io.IOException e)
        {
            buffer.delete(0, buffer.length());
            buffer.append("An error occurred while deploying the ");

            if(partitionConfig instanceof WLMConfiguration)
            {
                buffer.append(partitionConfig.getHostname().getValue());
            }
            else
            {
                buffer.append("global arbiter");
            }

            buffer.append(" configuration.");

            throw(new WLMException(buffer.toString()));
        }
        finally
        {
            cmd.destroy();
        }
    }

    /**
     * An Action Listener class to deal with pushing the Import button.
     *   It pulls the Partition Set configuration from the Modify tab
     *   and displays that configuration in the Deploy tab.
     */
    class ImportButtonListener implements ActionListener
    {
        /**
         * AN Action Listener to deal with pushing the Import button.
         *   It pulls the Partition Set configuration from the Modify
         *   tab and displays that configuration in the Deploy tab.
         *
         * @param me The ActionEvent that initiated the action.
         */
        public void actionPerformed(ActionEvent me)
        {
            // The divider position is kept for the same reason, because the left and right
            // components are replaced below.
            int divPos = mainSplitPane.getDividerLocation();
            PartitionSetConfiguration parSetConfig =
                modifyWLM.getPartitionSet();

            if(parSetConfig == null)
            {
                StringBuffer buffer = new StringBuffer();
                buffer.append("There is no configuration to import from ");
                buffer.append("the 'Modify' tab.");

                JOptionPane.showMessageDialog(dialogOwner,
                                              buffer.toString(),
                                              "Import",
                                              JOptionPane.ERROR_MESSAGE);

                return;
            }

            if(!parSetConfig.isValid())
            {
                StringBuffer buffer = new StringBuffer();
                buffer.append("The configuration in the 'Modify' tab has ");
                buffer.append("not been validated. Please return to the\n");
                buffer.append("'Modify' tab, select the Validate button, ");
                buffer.append("fix any issues, then return to the 'Deploy'\n");
                buffer.append("tab to import the configuration.");

                JOptionPane.showMessageDialog(dialogOwner,
                                              buffer.toString(),
                                              "Import",
                                              JOptionPane.ERROR_MESSAGE);
                return;
            }
            
            // The tab works on the result of clone(), not on the Modify tab's own instance. The
            // clone is made before the user confirms, so a refusal simply drops it.
            PartitionSetConfiguration newParSetConfig = 
                (PartitionSetConfiguration)parSetConfig.clone();

            if(DeployWLM.this.parSetConfig != null)
            {
                StringBuffer buffer = new StringBuffer();
                buffer.append("Importing this configuration will replace ");
                buffer.append("the current one.  Do you want to continue?");

                int choice =
                    JOptionPane.showConfirmDialog(dialogOwner,
                                                  buffer.toString(),
                                                  "Question",
                                                  JOptionPane.YES_NO_OPTION,
                                                  JOptionPane.QUESTION_MESSAGE);

                if(choice != JOptionPane.YES_OPTION)
                {
                    return;
                }
            }

            // The old root and configuration are held so they can be torn down after the fields
            // point at the new ones. destroy() therefore never runs on the configuration still
            // held in parSetConfig.
            DefaultMutableTreeNode tempRootNode = DeployWLM.this.rootNode;
            PartitionSetConfiguration tempParSetConfig =
                DeployWLM.this.parSetConfig;

            DeployWLM.this.parSetConfig = newParSetConfig;
            DeployWLM.this.rootNode = 
                new DefaultMutableTreeNode(DeployWLM.this.parSetConfig);

            tempRootNode.removeAllChildren();

            if(tempParSetConfig != null)
            {
                tempParSetConfig.destroy();
            }

            // The partition manager is added before the partitions, so when present it is row 0
            // and gets selected below.
            if(DeployWLM.this.parSetConfig.hasPartitionManager())
            {
                DefaultMutableTreeNode node =
                    new DefaultMutableTreeNode
                    (DeployWLM.this.parSetConfig.getPartitionManager());
                DeployWLM.this.rootNode.add(node);
            }

            Enumeration parEnum = DeployWLM.this.parSetConfig.getPartitions();

            while(parEnum.hasMoreElements())
            {
                DefaultMutableTreeNode node =
                    new DefaultMutableTreeNode(parEnum.nextElement());
                DeployWLM.this.rootNode.add(node);
            }

            // setRoot fires treeStructureChanged, which ParSetModelListener ignores, so no reload
            // happens here.
            DeployWLM.this.treeModel.setRoot(DeployWLM.this.rootNode);
            DeployWLM.this.parSetTree.setModel(DeployWLM.this.treeModel);
            DeployWLM.this.parSetTree.treeDidChange();
            DeployWLM.this.mainSplitPane.setLeftComponent(parSetTreePane);
            // Selecting row 0 fires the selection listener, which shows that item's deploy panel.
            // With no manager and no partitions there is no row 0, so nothing is selected.
            DeployWLM.this.parSetTree.setSelectionRow(0);
            DeployWLM.this.mainSplitPane.setDividerLocation(divPos);

            // The warning about lost comments appears only on the first successful import for this
            // panel.
            if(showCommentMessage)
            {
                showCommentMessage = false;
                StringBuffer buffer = new StringBuffer();
                buffer.append("If you are overwriting existing configuration ");
                buffer.append("files, the comments in those files will not ");
                buffer.append("be preserved.");

                JOptionPane.showMessageDialog(dialogOwner,
                                              buffer.toString(),
                                              "Import",
                                              JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    /**
     * An Action Listener class to deal with pushing the Save button.
     *   It prompts the user for the partition set(s) to be saved.
     */
    class SaveButtonListener implements ActionListener
    {
        /**
         * An Action Listener to deal with pushing the Save button.
         *   It prompts the user for the partition set(s) to be saved.
         *
         * @param me The ActionEvent associated with this push.
         */
        public void actionPerformed(ActionEvent me)
        {
            String dialogTitle = new String("Save configurations");
            StringBuffer buffer = new StringBuffer();

            if(parSetConfig == null)
            {
                buffer.append("There is no configuration to save.  Please ");
                buffer.append("select the\n'Import' button to make a ");
                buffer.append("configuration available.");

                JOptionPane.showMessageDialog(dialogOwner,
                                              buffer.toString(),
                                              dialogTitle,
                                              JOptionPane.ERROR_MESSAGE);

                return;
            }

            try
            {
                selectSaveDialog.setConfigurationList(parSetConfig);
                selectSaveDialog.show();

                // This local variable shadows the field. It holds only what the user picked in the
                // dialog, and null means the dialog was cancelled.
                PartitionSetConfiguration parSetConfig =
                    selectSaveDialog.getPartitionSet();

                if(parSetConfig == null)
                {
                    return;
                }

                // The manager is saved before the partitions. The first WLMException skips the
                // remaining saves, while files already written stay written.
                if(parSetConfig.hasPartitionManager())
                {
                    saveConfiguration(parSetConfig.getPartitionManager());
                }

                Enumeration parEnum = parSetConfig.getPartitions();

                while(parEnum.hasMoreElements())
                {
                    PartitionConfiguration partitionConfig =
                        (PartitionConfiguration) parEnum.nextElement();
                    saveConfiguration(partitionConfig);
                }

                buffer.append("The configurations were saved.");

                JOptionPane.showMessageDialog(dialogOwner,
                                              buffer.toString(),
                                              dialogTitle,
                                              JOptionPane.INFORMATION_MESSAGE);

            }
            catch(WLMException e)
            {
                JOptionPane.showMessageDialog(dialogOwner, e.getMessage(),
                                              dialogTitle,
                                              JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * An Action Listener class to deal with pushing the Activate
     *   button.  A partition set is handled as a whole for activation.
     *   The partition set to be activated/re-activated is prompted for
     *   and then activateDialog is used to set activation options.
     */
    class ActivateButtonListener implements ActionListener
    {
        /**
         * An Action Listener to deal with pushing the Activate button.
         *   A partition set is handled as a whole for activation.
         *   The partition set to be activated/re-activated is prompted for
         *   and then activateDialog is used to set activation options.
         *
         * @param me The ActionEvent associated with the button push.
         */
        public void actionPerformed(ActionEvent me)
        {
            StringBuffer buffer = new StringBuffer();

            if(parSetConfig == null)
            {
                buffer.append("There is no configuration to activate.  ");
                buffer.append("Please select the\n'Import' button to ");
                buffer.append("make a configuration available.");

                JOptionPane.showMessageDialog(dialogOwner,
                                              buffer.toString(),
                                              "Activation",
                                              JOptionPane.ERROR_MESSAGE);

                return;
            }

            selectActivateDialog.setConfigurationList(parSetConfig);
            selectActivateDialog.show();

            PartitionSetConfiguration selectedPartitionSet =
                selectActivateDialog.getPartitionSet();

            // A null result means the dialog was cancelled. Activation itself is left to
            // activateDialog, which was given this panel when it was created.
            if(selectedPartitionSet != null)
            {
                activateDialog.setPartitionSet(selectedPartitionSet);
                activateDialog.show();
            }
        }
    }

    /**
     * A selection listener class for the partition tree component.
     *   It pulls the Swing panel to be displayed on the right-hand side for
     *   the Partition or PartitionManager type that's selected from the
     *   tree.
     */
    class ParSetSelectionListener implements TreeSelectionListener
    {
        /**
         * An TreeSelection Listener for the partition tree component.
         *   It pulls the Swing panel to be displayed on the right-hand side
         *   for the Partition or PartitionManager type that's selected from
         *   the tree.
         *
         * @param tse The associated selection TreeSelectionEvent.
         */
        public void valueChanged(TreeSelectionEvent tse)
        {
            // Replacing a split pane component resets the divider, so its position is saved before
            // the swap and restored after it.
            int divPos = mainSplitPane.getDividerLocation();
            DefaultMutableTreeNode node =
                (DefaultMutableTreeNode) parSetTree.
                getLastSelectedPathComponent();

            if(node != null)
            {
                // Every node below the hidden root must hold a Deployable, or this cast fails.
                // Import only adds the partition manager and the partitions.
                Deployable deployItem = (Deployable) node.getUserObject();
                mainSplitPane.setRightComponent(deployItem.
                                                getDeployComponent());
            }
            else
            {
                mainSplitPane.setRightComponent(getOpeningComponent());
            }

            mainSplitPane.setDividerLocation(divPos);
        }
    }

    /**
     * A listener for the JTree that ensures that branches and the
     *   currently selected Item in the partition tree are retained when
     *   node changes or insertions are made.
     */
    class ParSetModelListener implements TreeModelListener
    {
        /**
         * Reloads the tree from the model and expands it to show any
         *   items that were expanded before the reload operation.  Also,
         *   resets the currently selected item to the item selected before
         *   the reload.
         */
        public void reloadAndExpand()
        {
            // reload() collapses the tree and clears the selection. Both are captured first so
            // they can be restored afterwards.
            TreePath selectedPath = parSetTree.getSelectionPath();
            TreePath curPath = new TreePath(treeModel.getRoot());
            Enumeration expEnum = parSetTree.getExpandedDescendants(curPath);
            treeModel.reload();

            // getExpandedDescendants returns null when the root path is not expanded, so nothing
            // is re-expanded in that case.
            if(expEnum != null)
            {
                while(expEnum.hasMoreElements())
                {
                    Object obj = expEnum.nextElement();

                    if(obj instanceof TreePath)
                    {
                        TreePath tPath = (TreePath) obj;
                        parSetTree.expandPath(tPath);
                    }
                }
            }

            // Restoring the selection fires ParSetSelectionListener, which puts the same deploy
            // panel back on the right.
            parSetTree.setSelectionPath(selectedPath);
        }

        public void treeNodesChanged(TreeModelEvent tme)
        {
            reloadAndExpand();
        }

        public void treeNodesInserted(TreeModelEvent tme)
        {
            reloadAndExpand();
        }

        public void treeNodesRemoved(TreeModelEvent tme)
        {
            reloadAndExpand();
        }

        /**
         * DefaultTreeModel.reload() fires treeStructureChanged. Calling reloadAndExpand from here
         * would reload again on every reload and never end, and it would also run on setRoot
         * during Import.
         */
        public void treeStructureChanged(TreeModelEvent tme)
        {
            // Unused
        }
    }

    /**
     *  Handle a push of the Clear button on the deployment panel.
     *    Clears the partition set configurations and redisplays the
     *    introductory message on the Deploy tab.
     */
    class ClearButtonListener implements ActionListener
    {
        /**
         * Handle a push of the Clear button on the deployment panel.
         *   Clears the partition set configurations and redisplays the
         *   introductory message on the Deploy tab.
         *
         * @param me The ActionEvent associated with the button push.
         */
        public void actionPerformed(ActionEvent me)
        {
            int divPos = mainSplitPane.getDividerLocation();

            // With nothing imported, Clear does nothing and asks no question.
            if(parSetConfig == null)
            {
                return;
            }

            String dialogTitle = new String("Clear configuration");
            StringBuffer buffer = new StringBuffer();

            buffer.append("Are you sure you want to clear this ");
            buffer.append("configuration?");

            int choice =
                JOptionPane.showConfirmDialog(dialogOwner,
                                              buffer.toString(),
                                              dialogTitle,
                                              JOptionPane.YES_NO_OPTION,
                                              JOptionPane.QUESTION_MESSAGE);

            if(choice != JOptionPane.YES_OPTION)
            {
                return;
            }

            rootNode.removeAllChildren();
            // The field is cleared before destroy(), so Save, Activate and Import all see no
            // configuration from here on.
            PartitionSetConfiguration tempParSetConfig = parSetConfig;
            parSetConfig = null;
            tempParSetConfig.destroy();

            // The tree is hidden behind an empty panel rather than removed. The next Import reuses
            // treeModel with a new root.
            mainSplitPane.setLeftComponent(new JPanel());
            mainSplitPane.setRightComponent(getOpeningComponent());
            mainSplitPane.setDividerLocation(divPos);
        }
    }

    private DefaultMutableTreeNode rootNode;
    private DefaultTreeModel treeModel;
    /**
     * Null means nothing has been imported. Save, Activate and Clear all test it before doing
     * anything.
     */
    private PartitionSetConfiguration parSetConfig;

    // The JTree used to display the partition hierarchy.
    //
    private JTree parSetTree;
    private JScrollPane parSetTreePane;
    // The main JSplitPane used to display the hierarchy and associated
    //   data on the left- and right-hand sides, respectively.
    //
    private JSplitPane mainSplitPane;
    // The Frame that this panel belongs to.  It is used to position
    //   dialogs that need to be displayed from this panel.
    //
    private Frame dialogOwner;
    private String dialogTitle;
    // The composite panel used to display information on the right side of
    //   the deployment panel.
    //
    private JPanel openingPanel;
    // The button panel that appears along the bottom of the deploy panel.
    //
    private Box buttonBox;
    // The activateDialog instance used to display activation options to the
    //   user.
    //
    private ActivateOptionsDialog activateDialog;
    // The stopDialog instance used to display stop options to the user.
    //
    private StopPartitionSetDialog stopDialog;
    // The reactivateDialog instance used to display re-activation options for
    //   to the user.
    //
    private ReactivatePartitionSetDialog reactivateDialog;
    // The selectSaveDialog instance used to retrieve the partition set
    //   configuration to be saved from the user.
    //
    private SelectConfigurationDialog selectSaveDialog;
    // The selectActivateDialog instance used to retrieve the partition set
    //   configuration to be activated from the user.
    //
    private SelectConfigurationDialog selectActivateDialog;
    // The ModifyWLM tab associated with this component.  It is referenced
    //   when the configuration model is imported from modifyWLM to
    //   DeployWLM.
    //
    private ModifyWLM modifyWLM;
    // An instance of OnlineHelpUtility to be used for Help request.  The
    //   object may support help overlays (i.e. custom help) for the
    //   deployment tab.
    //
    private OnlineHelpUtility helper;
    // Used to note if the user has been presented with the comment message
    //   when a configuration is Imported.
    //
    private boolean showCommentMessage;
}
