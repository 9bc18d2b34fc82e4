package com.hp.wrm.monitor;

import com.hp.wrm.config.ApplicationAssortment;
import com.hp.wrm.config.Assortment;
import com.hp.wrm.config.CompartmentAssortment;
import com.hp.wrm.config.Configurable;
import com.hp.wrm.config.ConfigurationElement;
import com.hp.wrm.config.GlobalSettings;
import com.hp.wrm.config.GlobalTuneConfig;
import com.hp.wrm.config.MetricAssortment;
import com.hp.wrm.config.PRMConfig;
import com.hp.wrm.config.PartitionManagerConfiguration;
import com.hp.wrm.config.PartitionSetConfiguration;
import com.hp.wrm.config.ProcmapAssortment;
import com.hp.wrm.config.ServiceLevelAssortment;
import com.hp.wrm.config.UserAssortment;
import com.hp.wrm.config.WLMConfiguration;
import com.hp.wrm.config.WorkloadGroupAssortment;
import com.hp.wrm.utils.WLMConfigurationException;
import com.hp.wrm.utils.WLMException;
import com.hp.wrm.utils.WLMObject;
import com.hp.wrm.utils.WLMTreeModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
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
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * This class is used to modify a partition set.  A partition set
 * configuration can be obtained while it is being monitored, or while
 * it is offline.
 * 
 */
public class ModifyWLM extends JPanel
{
   /**
    * This list is handed to the import dialog. This panel does not read it itself.
    */
   private DefaultListModel parSetListModel;
   /**
    * This is null when there is no configuration. When it is non-null, it is the root of
    * parSetTreeModel and has parSetTreeModel registered as a tree node listener. Every button
    * handler keeps both conditions true together.
    */
   private PartitionSetConfiguration parSetConfig;
   private JTree parSetTree;
   private JScrollPane parSetTreePane;
   private WLMTreeModel parSetTreeModel;
   private JSplitPane mainSplitPane;
   private Frame dialogOwner;
   private OpenPartitionSetDialog openDialog;
   private ImportPartitionSetDialog importDialog;
   private JPanel openingPanel;
   private Box buttonBox;
   private OnlineHelpUtility helper;
   private String commentMessage;
   private boolean showCommentMessage;
   
   /**
    * Construct a panel to modify a partition set.
    *
    * @param owner the owner of dialogs created by this panel.
    * @param listModel a list of the available partition sets.
    * @param helper the object providing online help.
    */
    public ModifyWLM(Frame owner,
                     DefaultListModel listModel,
                     OnlineHelpUtility helper)
    {
       super(new BorderLayout());
       
       dialogOwner = owner;
       
       parSetListModel = listModel;

       this.helper = helper;
       
       //
       // Create a warning message that will be dislayed to the user
       // the first time they import a partition set.
       //
       commentMessage = new String("If these configurations are saved " +
                                   "over existing files, the comments " +
                                   "will not be preserved.");

       // This starts true so the first import or open shows the comment warning. It is turned off
       // right after the warning is shown.
       showCommentMessage = true;

       //
       // Create the JTree used to view the partition set.
       // This JTree is placed in a JScrollPane, which is
       // placed in a JSplitPane.
       //
       // The JTree is completely blank at this point.
       //
       parSetTreeModel = new WLMTreeModel(new DefaultMutableTreeNode());
       parSetTreeModel.addTreeModelListener(new ParSetModelListener());
       parSetTree = new JTree(parSetTreeModel);
       parSetTree.addTreeSelectionListener(new ParSetSelectionListener());
       // Single selection lets the handlers treat getLastSelectedPathComponent and
       // getSelectionPath as the one selected node.
       parSetTree.getSelectionModel().
        setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
       parSetTreePane = new JScrollPane(parSetTree);

       //
       // Create dialogs needed by this panel.
       //
       importDialog = new ImportPartitionSetDialog(owner,parSetListModel);
       // Both dialogs are created once here and reused for every button press, rather than built
       // per click.
       openDialog = new OpenPartitionSetDialog(dialogOwner,helper);

       //
       // The main component for this panel is a JSplitPane that contains
       // the partition set JTree and a fill in panel for whenever there
       // is no current configuration or there is no current selected
       // partition set configuration.
       //
       mainSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
       // A blank panel stands in on the left until a configuration exists. Clear puts a new blank
       // panel back.
       mainSplitPane.setLeftComponent(new JPanel()); // fill in
       mainSplitPane.setRightComponent(getOpeningComponent());
       
       this.add(mainSplitPane,BorderLayout.CENTER);
       this.add(getButtonComponent(),BorderLayout.SOUTH);

       // Set the divider location so that lists are fully
       // visible.
       mainSplitPane.setDividerLocation(225);
    }

   /**
    * 
    * Get the component to be used when there is no current
    * configuration or when no partition set configuration
    * inside of the current configuration is selected.
    *
    */
    private Component getOpeningComponent()
    {
       // The opening panel is built once and cached. Every later call returns the same instance,
       // so putting it back into the split pane reuses it rather than rebuilding it.
       if(openingPanel != null)
       {
	   return(openingPanel);
	}
	   
       GridBagLayout gridBagLayout = new GridBagLayout();
	   GridBagConstraints gridBagConstraints = new GridBagConstraints();
	   gridBagConstraints.anchor = GridBagConstraints.LINE_START;
	   gridBagConstraints.weightx = 0.0;
	   gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
	      
       openingPanel = new JPanel();
       openingPanel.setLayout(gridBagLayout);

       JLabel label = new JLabel("Select a button below to:");
       gridBagLayout.setConstraints(label, gridBagConstraints);
	   openingPanel.add(label);

	   label = new JLabel(" ");
       gridBagLayout.setConstraints(label, gridBagConstraints);
	   openingPanel.add(label);

	   label = new JLabel("* Import a partition set that is being monitored");
       gridBagLayout.setConstraints(label, gridBagConstraints);
	   openingPanel.add(label);

	   label = new JLabel(" ");
       gridBagLayout.setConstraints(label, gridBagConstraints);
	   openingPanel.add(label);

	   label = new JLabel("* Open an existing configuration");
       gridBagLayout.setConstraints(label, gridBagConstraints);
	   openingPanel.add(label);

	   label = new JLabel(" ");
       gridBagLayout.setConstraints(label, gridBagConstraints);
	   openingPanel.add(label);

	   label = new JLabel("* Create a new configuration");
       gridBagLayout.setConstraints(label, gridBagConstraints);
	   openingPanel.add(label);

	   label = new JLabel(" ");
       gridBagLayout.setConstraints(label, gridBagConstraints);
	   openingPanel.add(label);

	   label = new JLabel("* Validate a configuration");
       gridBagLayout.setConstraints(label, gridBagConstraints);
	   openingPanel.add(label);

	   label = new JLabel(" ");
       gridBagLayout.setConstraints(label, gridBagConstraints);
	   openingPanel.add(label);

	   label = new JLabel("* Clear the configuration");
       gridBagLayout.setConstraints(label, gridBagConstraints);
	   openingPanel.add(label);

       return(openingPanel);
    }

   /**
    * Get the component that contains buttons to perform
    * various functions.
    *
    */
    private Component getButtonComponent()
    {
       // This is cached like the opening panel, so the buttons and their listeners are created
       // only once.
       if(buttonBox != null)
       {
          return(buttonBox);
       }
       
       // Clear button
       JButton clearButton = new JButton("Clear");
       clearButton.addActionListener(new ClearButtonListener());
       
      // Import button
       JButton importButton = new JButton("Import");
       importButton.addActionListener(new ImportButtonListener());

       // Open button
       JButton openButton = new JButton("Open");
       openButton.addActionListener(new OpenButtonListener());
       
       // New button
       JButton newButton = new JButton("New");
       newButton.addActionListener(new NewButtonListener());
       
       // Validate button
       JButton validateButton = new JButton("Validate");
       validateButton.addActionListener(new ValidateButtonListener());

       // Help button
       JButton helpButton = new JButton("Help");
       helpButton.addActionListener(new HelpButtonListener());

       JPanel panel = new JPanel();
       panel.setLayout(new FlowLayout(FlowLayout.CENTER,25, 0));
       panel.add(importButton);
       panel.add(openButton);
       panel.add(newButton);
       panel.add(validateButton);
       panel.add(clearButton);
       panel.add(helpButton);

       buttonBox = new Box(BoxLayout.Y_AXIS);
       buttonBox.add(Box.createVerticalStrut(10));
       buttonBox.add(panel);
       buttonBox.add(Box.createVerticalStrut(10));
       return(buttonBox);
    }

   /**
    * Get the current view of the partition set.
    *
    */
    public PartitionSetConfiguration getPartitionSet()
    {
       return(parSetConfig);
    }

   //
   // 
   // The remainder of this class is Listeners and Actions
   //
   //

   /**
    * Action listener for when the importButton is pressed.
    *
    */
    class ImportButtonListener implements ActionListener
    {
       public void actionPerformed(ActionEvent e)
       {
          // Save the location of the divider so that lists
          // are fully visible when components are changed.
          int location = mainSplitPane.getDividerLocation();
          
          // Reading the result right after show() relies on the dialog being modal, so it has
          // already closed when getPartitionSet is called.
          importDialog.show();
          
          // A null result means the user cancelled. The import dialog is reused on every press, so
          // this result belongs to the latest run only.
          PartitionSetConfiguration imported = importDialog.getPartitionSet();
          
          if(imported == null)
          {
             // If the user clicked on the cancel button, go back to
             // the last configuration.  Do this by breaking out of
             // the method.
             return;
          }
          
          // If there is already a configuration, ask for confirmation
          if(parSetConfig != null)
          {
             StringBuffer clear = new StringBuffer();
             clear.append("Importing this configuration will clear ");
             clear.append("the current one.  Do you want to continue?");
             
             int answer = JOptionPane.showConfirmDialog(dialogOwner,
                          clear.toString(),"Import configuration",
                          JOptionPane.YES_NO_OPTION,
                          JOptionPane.QUESTION_MESSAGE);

             if(answer != JOptionPane.YES_OPTION)
             {
                return;
             }

             // Detach the current configuration from the model
             parSetConfig.removeTreeNodeListener(parSetTreeModel);
          }

          // At this point the user wants a new configuration,
          // the current one has been cleared, or the current
          // one was empty.  Set the new configuration.
          PartitionSetConfiguration garbage = parSetConfig;
          // The new configuration gets the model as its listener and becomes the root before the
          // old one is destroyed. The tree is therefore never left with a destroyed root.
          parSetConfig = imported;
          parSetConfig.addTreeNodeListener(parSetTreeModel);
          parSetTreeModel.setRoot(parSetConfig);

          // If there was an old configuration, destroy it.
          if(garbage != null)
          {
             garbage.removeTreeNodeListener(parSetTreeModel);
             garbage.destroy();
          }
          
          // Notify the JTree that the model has changed.
          // Replace the contents of the main JSplitPane.
          parSetTree.treeDidChange();
          mainSplitPane.setLeftComponent(parSetTreePane);
          // Selecting the root fires the selection listener, which puts the set's own panel in the
          // right pane.
          parSetTree.setSelectionPath(new TreePath(parSetConfig));
          mainSplitPane.setDividerLocation(location);
          
          // The flag is shared with Open, so the warning about lost comments appears only once per
          // panel, whichever button is used first.
          if(showCommentMessage)
          {
             showCommentMessage = false;
             JOptionPane.showMessageDialog(dialogOwner,
                          commentMessage,
                          "Import",
                          JOptionPane.INFORMATION_MESSAGE);
          }
       }
    }
   
   /**
    * Action listener for when the openButton is pressed.
    * 
    */
    class OpenButtonListener implements ActionListener
    {
       public void actionPerformed(ActionEvent e)
       {
          // Save the location of the divider so that lists
          // are fully visible when components are changed.
          int location = mainSplitPane.getDividerLocation();

          // Get the new configuration
          openDialog.show();

          PartitionSetConfiguration cfg = openDialog.getPartitionSet();

          if(cfg == null)
          {
             // If the user clicked on the cancel button, go back to
             // the last configuration.  Do this by breaking out of
             // the method.
             return;
          }
          
          // If the configuration has errors, inform the user
          // do not absorb the configuration.
          if(cfg.hasErrors())
          {
             StringBuffer errorMessage = new StringBuffer();
             errorMessage.append("The configuration cannot be opened ");
             errorMessage.append("due to errors:\n");
             errorMessage.append(cfg.getErrors());
             
             JOptionPane.showMessageDialog(dialogOwner,
                          errorMessage.toString(),
                          "Open configuration",
                          JOptionPane.ERROR_MESSAGE);

             // Go back to the last configuration by simply
             // breaking out of the method.
             return;
          }

          // Open merges into the current configuration instead of replacing it. Only when there is
          // none is an empty set created and attached, as New does.
          if(parSetConfig == null)
          {
             parSetConfig = new PartitionSetConfiguration();
             parSetConfig.addTreeNodeListener(parSetTreeModel);
             parSetTreeModel.setRoot(parSetConfig);
          }

          // Copy each configuration object in the new
          // configuration, one by one.
          Enumeration e2 = cfg.getPartitions();
	   
          while(e2.hasMoreElements())
          {
             WLMConfiguration part = (WLMConfiguration)(e2.nextElement());
             parSetConfig.addConfiguration(part);
          }

          if(cfg.hasPartitionManager())
          {
             PartitionManagerConfiguration gac;
             gac = cfg.getPartitionManager();

             // An existing partition manager is only given to addConfiguration after the user
             // answers yes. On no, the current one is kept and the opened one is ignored.
             if(parSetConfig.hasPartitionManager())
             {
                StringBuffer replace = new StringBuffer();
                replace.append("Do you want to replace the global arbiter ");
                replace.append("configuration with the one from ");
                replace.append(gac.getHostname().getValue());
                replace.append("?");
	       
                int answer = JOptionPane.showConfirmDialog(dialogOwner,
                          replace.toString(),
                          "Global arbiter configuration",
                          JOptionPane.YES_NO_OPTION,
                          JOptionPane.QUESTION_MESSAGE);
                if(answer == JOptionPane.YES_OPTION)
                {
                   parSetConfig.addConfiguration(gac);
                }
             }
             else
             {
                parSetConfig.addConfiguration(gac);
             }
          }

          // Notify the JTree that the model has changed.
          // Replace the contents of the main JSplitPane.
          parSetTree.treeDidChange();
          mainSplitPane.setLeftComponent(parSetTreePane);
          parSetTree.setSelectionPath(new TreePath(parSetConfig));
          mainSplitPane.setDividerLocation(location);

          if(showCommentMessage)
          {
             showCommentMessage = false;
             JOptionPane.showMessageDialog(dialogOwner,
                          commentMessage,
                          "Import",
                          JOptionPane.INFORMATION_MESSAGE);
          }
       }
    }

   /**
    * Action listener for when the newButton is pressed.
    * 
    */
    class NewButtonListener implements ActionListener
    {
       public void actionPerformed(ActionEvent e)
       {
          // Save the location of the divider so that lists
          // are fully visible when components are changed.
          int location = mainSplitPane.getDividerLocation();
          
          // If there is already a configuration, ask for confirmation
          if(parSetConfig != null)
          {
             StringBuffer clear = new StringBuffer();
             clear.append("Creating a new configuration will clear ");
             clear.append("the current one.  Do you want to continue?");
             
             int answer = JOptionPane.showConfirmDialog(dialogOwner,
                          clear.toString(),"Create new configuration",
                          JOptionPane.YES_NO_OPTION,
                          JOptionPane.QUESTION_MESSAGE);

             // Go back.
             if(answer != JOptionPane.YES_OPTION)
             {
                return;
             }
          }

          // At this point the user wants a new configuration,
          // the current one has been cleared, or the current
          // one was empty.

          // Create a new configuration.
          PartitionSetConfiguration garbage = parSetConfig;
          // New always replaces rather than merges. The old set is swapped out the same way Import
          // swaps it.
          parSetConfig = new PartitionSetConfiguration();
          parSetConfig.addTreeNodeListener(parSetTreeModel);
          parSetTreeModel.setRoot(parSetConfig);

          // If there was an old configuration, destroy it.
          if(garbage != null)
          {
             garbage.removeTreeNodeListener(parSetTreeModel);
             garbage.destroy();
          }

          // Notify the JTree that the model has changed.
          // Replace the contents of the main JSplitPane.
          parSetTree.treeDidChange();
          mainSplitPane.setLeftComponent(parSetTreePane);
          parSetTree.setSelectionPath(new TreePath(parSetConfig));
          mainSplitPane.setDividerLocation(location);
       }
    }
   
   /**
    * Action listener for when the clearButton is pressed.
    *
    */
    class ClearButtonListener implements ActionListener
    {
       public void actionPerformed(ActionEvent e)
       {
          int location = mainSplitPane.getDividerLocation();

          // If there is no configuration, there is nothing to do.
          if(parSetConfig == null)
          {
             return;
          }
	      
          // Ask for confirmation before clearing
          StringBuffer clear = new StringBuffer();
          clear.append("Are you sure you want to clear this ");
          clear.append("configuration?");
          
          int answer = JOptionPane.showConfirmDialog(dialogOwner,
                          clear.toString(),
                          "Clear configuration",
                          JOptionPane.YES_NO_OPTION,
                          JOptionPane.QUESTION_MESSAGE);

          if(answer != JOptionPane.YES_OPTION)
          {
             // The user hit no, do not clear.
             return;
          }

          // Get ready to have a configuration garbage collected.
          // Detach the model from the destroyed configuration.
          parSetTreeModel.setRoot(new DefaultMutableTreeNode());

          PartitionSetConfiguration garbage = parSetConfig;

          // The configuration is now ready to be destroyed
          parSetConfig = null;
          garbage.removeTreeNodeListener(parSetTreeModel);
          garbage.destroy();
          garbage = null;

          // Make the JTree reload the model.
          parSetTree.treeDidChange();
          // With no configuration, the left side goes back to a blank panel and the right side
          // shows the cached opening panel.
          mainSplitPane.setLeftComponent(new JPanel());
          mainSplitPane.setRightComponent(getOpeningComponent());

          // Set the divider location so that lists are fully
          // visible.
          mainSplitPane.setDividerLocation(location);
       }
    }
   
   
   /**
    * Action listener for when the validateButton is pressed.
    * 
    */
    class ValidateButtonListener implements ActionListener
    {
       public void actionPerformed(ActionEvent e)
       {
          String title = new String("Configuration validation");
          StringBuffer errorMessage = new StringBuffer();
              
          // A set with no children, such as one just created with New, counts as having nothing to
          // validate.
          if(parSetConfig == null || parSetConfig.isLeaf() == true)
          {
             // There is nothing to do
             errorMessage.append("No configuration to validate.");
                  
             JOptionPane.showMessageDialog(dialogOwner,
                          errorMessage.toString(),
                          title,
                          JOptionPane.WARNING_MESSAGE);
          }
          else
          {
             try
             {
                // Configuration needs to be validated
                parSetConfig.validateConfig();
                
                errorMessage.append("Configuration validated.");
                  
                JOptionPane.showMessageDialog(dialogOwner,
                          errorMessage.toString(),
                          title,
                          JOptionPane.INFORMATION_MESSAGE);
             }
             catch(WLMConfigurationException wce)
             {
                // A null tree node means the error is not tied to any node in the tree. Only the
                // message is shown and nothing is selected.
                TreeNode tn = wce.getTreeNode();
                
                if(tn == null)
                {
                   // If it is not a configuration element error, then
                   // display to the user and return.
                   JOptionPane.showMessageDialog(dialogOwner,
	              	            wce.getMessage(),
	              	            title,
	              	            JOptionPane.ERROR_MESSAGE);
	              	
                   return;
                }
                         
                // Set the selected Configurable to the Configurable
                // in the ConfigurationElement.
                ConfigurationElement ce = wce.getConfigurationElement();
                
                if(ce != null)
                {
                   // When the exception carries a ConfigurationElement, its tree node is expected
                   // to be an Assortment. The element is made the selected Configurable there so
                   // its panel opens on the offending entry.
                   Assortment assortment = (Assortment)tn;
                   assortment.setSelectedConfigurable(ce);
                }

                // Select the tree node in the JTree, and display the
                // error message to the user.
                TreeNode pa[] = parSetTreeModel.getPathToRoot(tn);
                TreePath path = new TreePath(pa);
                parSetTree.setSelectionPath(path);
                // The buffer is reused. Without clearing it, the message would keep earlier text.
                // The result reads, for example, "<node label> - <exception message>".
                errorMessage.delete(0,errorMessage.length());
                errorMessage.append(tn.toString());
                errorMessage.append(" - ");
                errorMessage.append(wce.getMessage());
                
                JOptionPane.showMessageDialog(dialogOwner,
						    errorMessage.toString(),
						    title,
						    JOptionPane.ERROR_MESSAGE);
             }
             catch(WLMException wl)
             {
                WLMObject.message(WLMObject.WLM_MSG_EXCEPTION,wl);
                
                JOptionPane.showMessageDialog(dialogOwner,
                          wl.getMessage(),
                          title,
                          JOptionPane.ERROR_MESSAGE);
             }
             catch(Exception exc)
             {
                WLMObject.message(WLMObject.WLM_MSG_EXCEPTION,exc);
                errorMessage.delete(0,errorMessage.length());
                errorMessage.append("An error occurred while trying to ");
                errorMessage.append("validate the configuration.  Make ");
                errorMessage.append("sure the port numbers are correct.");
                  
                JOptionPane.showMessageDialog(dialogOwner,
                          errorMessage.toString(),
                          title,
                          JOptionPane.ERROR_MESSAGE);
             }
          }
       }
    }

   /**
    * Action listener for when the helpButton is pressed.
    * 
    */
    class HelpButtonListener implements ActionListener
    {
       public void actionPerformed(ActionEvent e)
       {
          Object selected = null;
          selected = parSetTree.getLastSelectedPathComponent();
          
          if(selected == null)
          {
             // With nothing selected, the general page is shown. A selection that matches none of
             // the types below shows no help at all.
             helper.displayHelp("ModifyWLM",dialogOwner);
          }
          else 
          {
		 // The first matching instanceof wins, so where one type extends another, the more
		 // specific test must stay above the broader one.
		 if(selected instanceof PartitionSetConfiguration)
		 {
                   helper.displayHelp("ModifyPartitionSet",dialogOwner);
		 }
		 else if(selected instanceof PartitionManagerConfiguration)
		 {
                   helper.displayHelp("ModifyVPar",dialogOwner);
		 }
                 else if(selected instanceof WLMConfiguration)
		 {
                   helper.displayHelp("ModifyPartition",dialogOwner);
		 }
		 else if(selected instanceof GlobalSettings)
		 {
                   helper.displayHelp("ModifyGlobalSettings",dialogOwner);
		 }
		 else if(selected instanceof GlobalTuneConfig)
		 {
                   helper.displayHelp("ModifyGlobalTunable",dialogOwner);
		 }
                 else if(selected instanceof PRMConfig)
		 {
	             helper.displayHelp("ModifyPRM",dialogOwner);
		 }
		 else if(selected instanceof WorkloadGroupAssortment)
		 {
	             helper.displayHelp("ModifyWorkloadGroups",dialogOwner);
                 }
		 else if(selected instanceof ServiceLevelAssortment)
		 {
                   helper.displayHelp("ModifyServiceLevels",dialogOwner);
                 }
		 else if(selected instanceof MetricAssortment)
		 {
                   helper.displayHelp("ModifyMetrics",dialogOwner);
		 }
		 else if(selected instanceof CompartmentAssortment)
		 {
                   helper.displayHelp("ModifyCompartments",dialogOwner);
                 }
		 else if(selected instanceof ApplicationAssortment)
		 {
	           helper.displayHelp("ModifyApplications",dialogOwner);
		 }
		 else if(selected instanceof UserAssortment)
		 {
	           helper.displayHelp("ModifyUsers",dialogOwner);
                 }
		 else if(selected instanceof ProcmapAssortment)
		 {
                   helper.displayHelp("ModifyProcessMaps",dialogOwner);
          }
          }
       }
    }

   /**
    * Listener that is used to change what is selected
    * in the right component of the main JSplitPane.  This
    * changes the kind of configuration panel that is being
    * shown to the user.
    *
    * @see com.hp.wrm.config.Configurable
    *
    */
    class ParSetSelectionListener implements TreeSelectionListener
    {
       public void valueChanged(TreeSelectionEvent e)
       {
          Component replacement;
          Configurable selected;

          // Every node that can be selected is expected to implement Configurable. Each one
          // supplies the panel shown on the right.
          selected = (Configurable)parSetTree.getLastSelectedPathComponent();

          if(selected != null)
          {
             replacement = selected.getConfigComponent();
          }
          else
          {
             //
             // If nothing is selected, show the opening component
	     // in the splitPane.
             //
             replacement = getOpeningComponent();
          }

          //
          // Only change the right component of the JSplitPane.
          //
          // Save the location of the divider so that lists are
          // fully visible.
          //
          int location = mainSplitPane.getDividerLocation();
          // Replacing the right component can move the divider, so the location saved above is put
          // back right after it.
          mainSplitPane.setRightComponent(replacement);
          mainSplitPane.setDividerLocation(location);
       }
    }

   /**
    * A listener that is expanding the JTree when the model
    * that it is viewing changes.  It is an inner class, so that
    * it can be added as a TreeModelListener to the parSetTreeModel.
    *
    * @see com.hp.wrm.utils.WLMTreeModel
    *
    */
    class ParSetModelListener implements TreeModelListener
    {
       /**
        * Reload the model (the JTree will keep the expansion
	* state of the JTree.)  Reselect the path that was
	* selected before calling the reload method.
        *
        */
        public void reloadAndExpand()
        {
           TreePath path = parSetTree.getSelectionPath();
           TreePath root = new TreePath(parSetTreeModel.getRoot());
           // The expanded paths and the selection are captured before reload() so they can be
           // restored after it. Collecting them afterwards would only see whatever expansion
           // survived the reload. getExpandedDescendants returns null when the root itself is not
           // expanded, hence the null check below.
           Enumeration nodes = parSetTree.getExpandedDescendants(root);

           parSetTreeModel.reload();

           if(nodes != null)
           {
              while(nodes.hasMoreElements())
	      {
                 Object o = nodes.nextElement();
		 // Only TreePath elements are re-expanded. Anything else in the enumeration is skipped.
		 if(o instanceof TreePath)
		 {
                    parSetTree.expandPath((TreePath)o);
		 }
              }
           }
           
           // This restores the selection saved before the reload. If nothing was selected, the
           // saved path is null and the selection stays empty, so the selection listener shows the
           // opening component.
           parSetTree.setSelectionPath(path);
        }
       /**
        * This tree model event is generated when the contents
	* of any node change.  When there are any changes we want
	* to save the JTree path currently selected, reload the
	* model (the JTree will keep the expansion state of the
	* JTree nodes.)  Reselect the path that was selected before
	* calling the reload method.
        *
        */
        public void treeNodesChanged(TreeModelEvent e)
        {
           reloadAndExpand();
        }

       /**
        * Method not implemented.
        *
        */
        public void treeStructureChanged(TreeModelEvent e) { }
        
       /**
        * This tree model event is generated when nodes are
	* inserted.  When a node is inserted we want
	* to save the JTree path currently selected, reload the
	* model (the JTree will keep the expansion state of the
	* JTree nodes.)  Reselect the path that was selected before
	* calling the reload method, and expand the selection
	* node so that the user can see what was inserted.
        *
        */
        public void treeNodesInserted(TreeModelEvent e)
        {
           reloadAndExpand();
           // This runs after the selection has been restored, so it expands the node that was
           // selected when the insert happened. That lets the user see the inserted children.
           parSetTree.expandPath(parSetTree.getSelectionPath());
        }

       /**
        * This tree model event is generated when nodes are
	* removed.  When a node is removed we want
	* to save the JTree path currently selected, reload the
	* model (the JTree will keep the expansion state of the
	* JTree nodes.)  Reselect the path that was selected before
	* calling the reload method.
        *
        */
        public void treeNodesRemoved(TreeModelEvent e)
        {
           reloadAndExpand();
        }
    }
    
} // end class ModifyWLM
