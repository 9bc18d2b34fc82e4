/*
 * Models the prm block as six assortments: workload groups, procmaps, compartments, applications,
 * users and unix groups. An assortment joins the tree as a child of this node when its check box
 * is ticked and leaves it when the box is cleared. getConfig wraps the configured children in "prm
 * { }". validateConfig requires workload groups, then checks that every group name used by
 * procmaps, compartments, applications, unix groups and users matches a defined group. add keeps
 * the children in a fixed order whatever order they are attached in.
 */
package com.hp.wrm.config;

import com.hp.wrm.utils.WLMConfigurationException;
import com.hp.wrm.utils.WLMTreeNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class PRMConfig
       extends EntityConfig {

  /**
   * The six assortments are created once, and attaching or detaching them from the tree never
   * replaces these objects.
   */
  private WorkloadGroupAssortment groups;
  private ProcmapAssortment procmaps;
  private CompartmentAssortment compartments;
  private UserAssortment users;
  private ApplicationAssortment applications;
  private UnixGroupAssortment unixGroups;

  private JScrollPane modifyScrollPane;

  /**
   * The order of this list sets the order of getConfig output, of check box rows and of the
   * per-element validation pass.
   */
  private java.util.ArrayList nodes;

  /**
   * Null until getConfigComponent first runs; remove uses that null to skip check box handling.
   */
  private ItemListener checkBoxListener;

  /**
   * Built on the first getDisplayComponent call and reused after that.
   */
  private JPanel displayPanel;
  private JTextArea configTextArea;
  private JScrollPane configScrollPane;

  public PRMConfig() {
    super();

    groups = new WorkloadGroupAssortment();
    procmaps = new ProcmapAssortment();
    compartments = new CompartmentAssortment();
    applications = new ApplicationAssortment();
    users = new UserAssortment();
    unixGroups = new UnixGroupAssortment();

    nodes = new java.util.ArrayList();
    nodes.add(groups);
    nodes.add(procmaps);
    nodes.add(compartments);
    nodes.add(applications);
    nodes.add(users);
    nodes.add(unixGroups);
  }


  public String toString() {
   return new String("PRM");
  }

  /**
   * Sends every assortment through remove, so each is emptied, its box is cleared if the listener
   * exists, and it is detached.
   */
  public void reset() {
   for(int i = 0; i < nodes.size(); i++)
     remove((Assortment)nodes.get(i));
  }

  /**
   * Counts how many assortments that rank ahead of the new node are currently attached, and
   * inserts the node at that index. For example, adding users while groups and compartments are
   * attached but procmaps and applications are not passes the first and third tests, so pos is 2
   * and users lands right after compartments.
   */
  public void add(WLMTreeNode newNode) {
    int pos = 0;

    if((newNode instanceof ProcmapAssortment ||
        newNode instanceof CompartmentAssortment ||
        newNode instanceof ApplicationAssortment ||
        newNode instanceof UserAssortment ||
        newNode instanceof UnixGroupAssortment) && groups.getParent() == this)
      pos++;
    if((newNode instanceof CompartmentAssortment ||
        newNode instanceof ApplicationAssortment ||
        newNode instanceof UserAssortment ||
        newNode instanceof UnixGroupAssortment) && procmaps.getParent() == this)
      pos++;
    if((newNode instanceof ApplicationAssortment ||
        newNode instanceof UserAssortment ||
       newNode instanceof UnixGroupAssortment) && compartments.getParent() == this)
      pos++;
    if((newNode instanceof UserAssortment || newNode instanceof UnixGroupAssortment) && applications.getParent() == this)
      pos++;
   if(newNode instanceof UnixGroupAssortment && users.getParent() == this)
      pos++;

    insert(newNode, pos);
  }

  public void remove(WLMTreeNode node) {
    JCheckBox   checkBox;

    // Emptying the assortment first means clearing its box throws away its elements rather than
    // hiding them.
    if(node instanceof Assortment)
      ((Assortment)node).removeAll();

    if(checkBoxListener != null) {
      // The listener is taken off while the box is cleared so that setSelected does not fire
      // itemStateChanged and start another add or remove.
      checkBox = node.getCheckBox();
      checkBox.removeItemListener(checkBoxListener);
      checkBox.setSelected(false);
      checkBox.addItemListener(checkBoxListener);
    }

    super.remove(node);
  }

  public WorkloadGroupAssortment getWorkloadGroups() {
   return groups;
  }

  public ProcmapAssortment getProcmaps() {
   return procmaps;
  }

  public CompartmentAssortment getCompartments() {
   return compartments;
  }

  public UserAssortment getUsers() {
   return users;
  }

  public ApplicationAssortment getApplications() {
   return applications;
  }

  public UnixGroupAssortment getUnixGroups() {
   return unixGroups;
  }


  public String getMessageText() {
    return new String("prm");
  }


  /**
   * Returns an empty string when this element is not configured. Otherwise it returns "prm {",
   * then each configured assortment's text set off by newlines, then "}". Unconfigured assortments
   * are left out.
   */
  public String getConfig() {
    StringBuffer retBuffer = new StringBuffer();
    Assortment assortment;

    if(isConfigured()) {
      retBuffer.append("prm {");

      for(int i = 0; i < nodes.size(); i++) {
        assortment = (Assortment)nodes.get(i);

         if(assortment.isConfigured()) {
           retBuffer.append("\n");
           retBuffer.append(assortment.getConfig());
           retBuffer.append("\n");
         }
      }
      retBuffer.append("}");
    }

    return retBuffer.toString();
  }

  public Component getConfigComponent() {
    JPanel checkBoxPanel;
    Box instructionBox;
    Box instructionPanel;
    JLabel lbl;
    WLMTreeNode node;

    // The pane is built only once, so each check box gets the listener only once.
    if(modifyScrollPane != null)
      return modifyScrollPane;

    checkBoxListener = new CheckBoxListener();

    checkBoxPanel = new JPanel();
    // One row per assortment, with three cells: a spacer, the name label and the check box.
    checkBoxPanel.setLayout(new GridLayout(nodes.size(), 3, 10, 10));

    for(int i = 0; i < nodes.size(); i++) {
      node = (WLMTreeNode)nodes.get(i);
      lbl = new JLabel(node.toString());

      // The box is ticked before the listener is attached, so restoring the current state does not
      // trigger add.
      if(node.isConfigured())
        node.getCheckBox().setSelected(true);

      node.getCheckBox().addItemListener(checkBoxListener);

      checkBoxPanel.add(Box.createHorizontalStrut(30));
      checkBoxPanel.add(lbl);
      checkBoxPanel.add(node.getCheckBox());
    }

    instructionPanel = new Box(BoxLayout.X_AXIS);
    instructionPanel.add(new JLabel("Select the boxes for the configuration elements:"));

    instructionBox = new Box(BoxLayout.Y_AXIS);
    instructionBox.add(Box.createVerticalStrut(175));
    instructionBox.add(instructionPanel);
    instructionBox.add(Box.createVerticalStrut(20));
    instructionBox.add(checkBoxPanel);
    instructionBox.add(Box.createVerticalStrut(175));

    modifyScrollPane = new JScrollPane(instructionBox);
    return modifyScrollPane;
  }

  public Component getDisplayComponent() {

   if(displayPanel != null) {
    configTextArea.setText(getConfig());
    // Moves the caret back to the start so that refreshed text is shown from the top.
    configTextArea.setCaretPosition(0);
    return displayPanel;
   }

   configTextArea = new JTextArea(getConfig());
   configTextArea.setBackground(Color.white);
   configTextArea.setEditable(false);
   configTextArea.setMinimumSize(new Dimension(50, 50));
   configTextArea.setBorder(BorderFactory.createLineBorder(Color.white, 5));
   configScrollPane = new JScrollPane(configTextArea);
   configScrollPane.setMinimumSize(new Dimension(50, 50));
   configScrollPane.getVerticalScrollBar().setValue(0);

   displayPanel = new JPanel(new BorderLayout());
   displayPanel.add(configScrollPane);

   return displayPanel;
  }

  public void commitFields() throws WLMConfigurationException {
   // Nothing for now - Top-level stuff
  }

  public void validateConfig() throws Exception {
    WLMTreeNode node;
    Configurable config;
    StringBuffer errMsg;

    // Workload groups are required because every later cross-check looks names up in them.
    if(!groups.isConfigured()) {
      errMsg = new StringBuffer();
      errMsg.append("There are no workload groups defined.");
      throw new WLMConfigurationException(errMsg.toString(), this);
    }


    for(int i = 0; i < nodes.size(); i++) {
      node = (WLMTreeNode)nodes.get(i);
      // Only children that implement Configurable and are configured run their own validation. The
      // first exception stops everything, including the group cross-checks below.
      if(node instanceof Configurable) {
        config = (Configurable)node;
        if(config.isConfigured())
          config.validateConfig();
      }
    }

    validateProcmapsAndGroups();
    validateCompartmentsAndGroups();
    validateAppsAndGroups();
    validateUnixGroupsAndGroups();
    validateUsersAndGroups();
  }

  /**
   * For each procmap, scans all workload groups for a group name equal to the procmap's workload
   * group. The first unmatched procmap throws, naming the procmaps assortment and that procmap.
   * The work grows as procmaps times groups.
   */
  private void validateProcmapsAndGroups() throws WLMConfigurationException {
   WorkloadGroupConfig grp;
   ProcmapConfig procmap;
   Enumeration procmapEnum;
   Enumeration groupEnum;

   boolean exists;

   // If there are no procmaps, they don't have to be validated
   if(!procmaps.isConfigured())
     return;

   procmapEnum = procmaps.getElements();

   while(procmapEnum.hasMoreElements()) {
    exists = false;
    procmap = (ProcmapConfig)procmapEnum.nextElement();

    groupEnum = groups.getElements();
    while(groupEnum.hasMoreElements()) {
      grp = (WorkloadGroupConfig)groupEnum.nextElement();
      if(procmap.getWorkloadGroup().getValue().equals(grp.getGroupName().getValue())) {
        exists = true;
        break;
      }
    }

    if(!exists) {
      StringBuffer msgBuffer = new StringBuffer();
      msgBuffer.append("workload group '");
      msgBuffer.append(procmap.getWorkloadGroup().getValue());
      msgBuffer.append("' does not exist.");
      throw new WLMConfigurationException(msgBuffer.toString(), procmaps, procmap);
    }
   }
  }

  /**
   * Same check as for procmaps, applied to each compartment's workload group.
   */
  private void validateCompartmentsAndGroups() throws WLMConfigurationException {
   WorkloadGroupConfig grp;
   CompartmentConfig compartment;
   Enumeration compartmentEnum;
   Enumeration groupEnum;

   boolean exists;

   if(!compartments.isConfigured())
     return;

   compartmentEnum = compartments.getElements();

   while(compartmentEnum.hasMoreElements()) {
    exists = false;
    compartment = (CompartmentConfig)compartmentEnum.nextElement();

    groupEnum = groups.getElements();
    while(groupEnum.hasMoreElements()) {
      grp = (WorkloadGroupConfig)groupEnum.nextElement();
      if(compartment.getWorkloadGroup().getValue().equals(grp.getGroupName().getValue())) {
        exists = true;
        break;
      }
    }

    if(!exists) {
      StringBuffer msgBuffer = new StringBuffer();
      msgBuffer.append("workload group '");
      msgBuffer.append(compartment.getWorkloadGroup().getValue());
      msgBuffer.append("' does not exist.");
      throw new WLMConfigurationException(msgBuffer.toString(), compartments, compartment);
    }
   }
  }

  /**
   * Same check as for procmaps, applied to each application's workload group.
   */
  private void validateAppsAndGroups() throws WLMConfigurationException {
   WorkloadGroupConfig grp;
   ApplicationConfig application;
   Enumeration applicationEnum;
   Enumeration groupEnum;

   boolean exists;

   if(!applications.isConfigured())
     return;

   applicationEnum = applications.getElements();

   while(applicationEnum.hasMoreElements()) {
    exists = false;
    application = (ApplicationConfig)applicationEnum.nextElement();

    groupEnum = groups.getElements();
    while(groupEnum.hasMoreElements()) {
      grp = (WorkloadGroupConfig)groupEnum.nextElement();
      if(application.getWorkloadGroup().getValue().equals(grp.getGroupName().getValue())) {
        exists = true;
        break;
      }
    }

    if(!exists) {
      StringBuffer msgBuffer = new StringBuffer();
      msgBuffer.append("workload group '");
      msgBuffer.append(application.getWorkloadGroup().getValue());
      msgBuffer.append("' does not exist.");
      throw new WLMConfigurationException(msgBuffer.toString(), applications, application);
    }
   }
  }

  /**
   * Same check as for procmaps, applied to each unix group's workload group.
   */
  private void validateUnixGroupsAndGroups() throws WLMConfigurationException {
   WorkloadGroupConfig grp;
   UnixGroupConfig unixGroup;
   Enumeration unixGroupEnum;
   Enumeration groupEnum;

   boolean exists;

   if(!unixGroups.isConfigured())
     return;

   unixGroupEnum = unixGroups.getElements();

   while(unixGroupEnum.hasMoreElements()) {
    exists = false;
    unixGroup = (UnixGroupConfig)unixGroupEnum.nextElement();

    groupEnum = groups.getElements();
    while(groupEnum.hasMoreElements()) {
      grp = (WorkloadGroupConfig)groupEnum.nextElement();
      if(unixGroup.getWorkloadGroup().getValue().equals(grp.getGroupName().getValue())) {
        exists = true;
        break;
      }
    }

    if(!exists) {
      StringBuffer msgBuffer = new StringBuffer();
      msgBuffer.append("workload group '");
      msgBuffer.append(unixGroup.getWorkloadGroup().getValue());
      msgBuffer.append("' does not exist.");
      throw new WLMConfigurationException(msgBuffer.toString(), unixGroups, unixGroup);
    }
   }
  }

  /**
   * Each user is checked twice. First the initial group must exist, then, if alternate groups are
   * set, every listed name must too. Both errors point at the users assortment and that user.
   */
  private void validateUsersAndGroups() throws WLMConfigurationException {
   WorkloadGroupConfig grp;
   UserConfig user;
   Enumeration userEnum;
   Enumeration groupEnum;

   String[] grpNames;

   boolean exists;

   if(!users.isConfigured())
     return;

   userEnum = users.getElements();

   while(userEnum.hasMoreElements()) {
    exists = false;
    user = (UserConfig)userEnum.nextElement();

    groupEnum = groups.getElements();
    while(groupEnum.hasMoreElements()) {
      grp = (WorkloadGroupConfig)groupEnum.nextElement();
      if(user.getInitialGroup().getValue().equals(grp.getGroupName().getValue())) {
        exists = true;
        break;
      }
    }

    if(!exists) {
      StringBuffer msgBuffer = new StringBuffer();
      msgBuffer.append("the initial workload group '");
      msgBuffer.append(user.getInitialGroup().getValue());
      msgBuffer.append("' does not exist.");
      throw new WLMConfigurationException(msgBuffer.toString(), users, user);
    }

    if(user.getAlternateGroups().isValueSet()) {
      grpNames = user.getAlternateGroups().getGroups();
      for(int i = 0; i < grpNames.length; i++) {
        // A fresh enumeration is needed for each alternate name, because the previous scan used up
        // or left part of the last one.
        groupEnum = groups.getElements();
        exists = false;
        while(groupEnum.hasMoreElements()) {
          grp = (WorkloadGroupConfig)groupEnum.nextElement();
          if(grpNames[i].equals(grp.getGroupName().getValue())) {
            exists = true;
            break;
          }
        }

        if(!exists) {
          StringBuffer msgBuffer = new StringBuffer();
          msgBuffer.append("the alternate workload group '");
          msgBuffer.append(grpNames[i]);
          msgBuffer.append("' does not exist.");
          throw new WLMConfigurationException(msgBuffer.toString(), users, user);
        }
      }
    }
   }
  }

  /**
   * Fills newPRM rather than this object. Each configured assortment copies into newPRM's matching
   * assortment, and the returned node is attached through add, which sets its position.
   * Unconfigured assortments stay detached in the copy.
   */
  public PRMConfig copy(PRMConfig newPRM) {

    if(groups.isConfigured())
      newPRM.add(groups.copy(newPRM.getWorkloadGroups()));

    if(procmaps.isConfigured())
      newPRM.add(procmaps.copy(newPRM.getProcmaps()));

    if(compartments.isConfigured())
      newPRM.add(compartments.copy(newPRM.getCompartments()));

    if(applications.isConfigured())
      newPRM.add(applications.copy(newPRM.getApplications()));

    if(unixGroups.isConfigured())
      newPRM.add(unixGroups.copy(newPRM.getUnixGroups()));

    if(users.isConfigured())
      newPRM.add(users.copy(newPRM.getUsers()));

    return newPRM;
  }

  public void destroy() {
    // Each assortment is destroyed before the list is emptied, and the modify pane's children are
    // removed before the references are dropped.
    for(int i = 0; i < nodes.size(); i++)
      ((Assortment)nodes.get(i)).destroy();

    nodes.clear();

    if(modifyScrollPane != null)
     modifyScrollPane.removeAll();

    nodes = null;
    groups = null;
    compartments = null;
    applications = null;
    unixGroups = null;
    users = null;
    modifyScrollPane = null;
  }

  /**
   * Reacts to a ticked or cleared box by attaching the matching assortment or detaching it.
   * Removing a configured element needs a yes from the user first.
   */
  class CheckBoxListener
        implements ItemListener{
    public void itemStateChanged(ItemEvent event) {
      WLMTreeNode node = null;
      StringBuffer buf;
      JCheckBox   checkBox;

      // Finds the node whose check box fired the event by comparing object identity.
      for(int i = 0; i < nodes.size(); i++) {
        node = (WLMTreeNode)nodes.get(i);
        if(event.getItemSelectable() == node.getCheckBox())
          break;
      }

      // Whether the node has a parent, not the box's new state, decides between remove and add.
      if(node.getParent() != null) {
        if(node.isConfigured()) {
          buf = new StringBuffer("The " + node.getMessageText() +
                                 " element has been configured.  Are " +
                                 "you sure you want to remove it?");

          if((JOptionPane.showConfirmDialog(modifyScrollPane,
                                           buf.toString(),
                                           "Remove element",
                                           JOptionPane.YES_NO_OPTION,
                                           JOptionPane.QUESTION_MESSAGE)) != JOptionPane.YES_OPTION) {
            // On any answer other than yes, the box is ticked again with the listener taken off,
            // so the restore does not fire a second event.
            checkBox = node.getCheckBox();
            checkBox.removeItemListener(checkBoxListener);
            checkBox.setSelected(true);
            checkBox.addItemListener(checkBoxListener);
            return;
          }
        }
        remove(node);
      } else {
        add(node);
      }
    }
  }
}
