package com.hp.wrm.config;

import com.hp.wrm.utils.WLMConfigurationException;
import com.hp.wrm.utils.WLMTreeNode;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

/**
* This class is used to maintain the elements that can be
* configured for a WLM configuration.
*
* This class is instantiated to make a WLMConfig.
* The elements that it contains are the GlobalSettings,
* the GlobalTuneConfig, the PRMConfig,
* the ServiceLevelAssortment, and the MetricAssortment.
*/
public class WLMConfiguration extends PartitionConfiguration {

  private GlobalSettings globalSettings;
  private GlobalTuneConfig globalTunable;
  private PRMConfig prmConfig;
  private ServiceLevelAssortment serviceLevels;
  private MetricAssortment metrics;
  private ItemListener checkBoxListener;
  /**
   * Holds all five elements in fixed order, whether or not they are in the tree. Tree membership
   * is tested elsewhere by getParent() == this.
   */
  ArrayList nodes;

  public WLMConfiguration() {
    super();

    globalSettings = new GlobalSettings();
    globalTunable = new GlobalTuneConfig();
    prmConfig = new PRMConfig();
    serviceLevels = new ServiceLevelAssortment();
    metrics = new MetricAssortment();

    nodes = new ArrayList();
    nodes.add(globalSettings);
    nodes.add(globalTunable);
    nodes.add(prmConfig);
    nodes.add(serviceLevels);
    nodes.add(metrics);
  }

  /**
   * Add nodes in the order of: global, tune, prm, service-level, metric.
   *
   * @param node Node to add to the wlm tree
  */
  public void add(WLMTreeNode node) {
    // The index counts how many elements earlier in the fixed order are already attached. E.g.
    // with only the global settings and the PRM config attached, a MetricAssortment goes in at
    // index 2. Any other node type goes in at 0.
    int index = 0;

    if(node == null) {
      return;
    }

    if(node instanceof GlobalTuneConfig || node instanceof PRMConfig || node instanceof ServiceLevelAssortment || node instanceof MetricAssortment) {
      if(globalSettings.getParent() == this) {
        index++;
      }
    }
    if(node instanceof PRMConfig || node instanceof ServiceLevelAssortment || node instanceof MetricAssortment) {
      if(globalTunable.getParent() == this) {
        index++;
      }
    }
    if(node instanceof ServiceLevelAssortment || node instanceof MetricAssortment) {
      if(prmConfig.getParent() == this) {
        index++;
      }
    }
    if(node instanceof MetricAssortment) {
      if(serviceLevels.getParent() == this) {
        index++;
      }
    }

    insert(node, index);
  }

  /**
   * The removed element is reset so that it can be
   * reconfigured.
  */
  public void remove(WLMTreeNode node) {

    // Content is cleared so that an element added again starts empty; the assortments drop all
    // their entries.
    if(node instanceof GlobalSettings) {
      globalSettings.reset();
    }
    else if(node instanceof GlobalTuneConfig) {
      globalTunable.reset();
    }
    else if(node instanceof PRMConfig) {
      prmConfig.reset();
    }
    else if(node instanceof ServiceLevelAssortment) {
      serviceLevels.removeAll();
    }
    else if(node instanceof MetricAssortment) {
      metrics.removeAll();
    }
    super.remove(node);
  }

  /**
   * Gets a string representation of the WLM configuration.
   *
   * @return The hostname of the WLM configuration or default if it has not been set.
  */
  public String toString() {
    if(getHostname().isValueSet()) {
      return getHostname().getValue();
    }
    else {
      return new String("WLM Configuration");
    }
  }

  /**
   * Gets the global settings object.
   *
   * @return The global settings object.
  */
  public GlobalSettings getGlobalSettings() {
    return this.globalSettings;
  }

  /**
   * Gets the global tunable config object.
   *
   * @return The global tunable config object.
  */
  public GlobalTuneConfig getGlobalTunable() {
    return this.globalTunable;
  }

  /**
   * Gets the prm config object.
   *
   * @return The prm config object.
  */
  public PRMConfig getPRMConfig() {
    return this.prmConfig;
  }

  /**
   * Gets the service level objectives object.
   *
   * @return The service level objectives object.
  */
  public ServiceLevelAssortment getServiceLevels() {
    return this.serviceLevels;
  }

  /**
   * Gets the metrics object.
   *
   * @return The metrics object.
  */
  public MetricAssortment getMetrics() {
    return this.metrics;
  }

  /**
   * Gets the wlm config information from the configuration elements.
   *
   * @return The configuration string currently maintained in the wlm configuration object.
  */
  public String getConfig() {
    StringBuffer configBuffer;
    boolean firstElementWritten = true;

    configBuffer = new StringBuffer();

    // Walks the fixed list rather than the tree children. Output order is therefore always global,
    // tune, prm, service-level, metric, with a blank line between configured parts and none before
    // the first.
    for(int i = 0; i < nodes.size(); i++) {
      WLMTreeNode node = (WLMTreeNode)nodes.get(i);
      if(node instanceof Configurable) {
        Configurable config = (Configurable)node;
        if(config.isConfigured()) {
          if(firstElementWritten) {
            firstElementWritten = false;
          }
          else {
            configBuffer.append("\n\n");
          }
          configBuffer.append(config.getConfig());
        }
      }
    }

    return configBuffer.toString();
  }

  /**
   * Gets the component for configuring the wlm settings.
   *
   * @return The component for configuring the wlm settings.
  */
  public Component getConfigComponent() {
    JPanel checkPanel;
    Box buttonBox;

    if(modifyScrollPane != null) {
      return modifyScrollPane;
    }

    checkBoxListener = new CheckBoxListener();

    // Create the check box panel.
    checkPanel = new JPanel();
    // Five rows of three cells: a strut, a label and a checkbox for each of the five elements. A
    // sixth element in nodes needs a sixth row here.
    checkPanel.setLayout(new GridLayout(5, 3, 10, 10));
    int HorizontalStrutWidth = 30;

    for(int j = 0; j < nodes.size(); j++) {
      WLMTreeNode node = (WLMTreeNode)nodes.get(j);

      JLabel label = new JLabel(node.toString());
      JCheckBox checkBox = node.getCheckBox();

      // The box is set before the listener is attached, so this does not fire add or remove.
      if(node.isConfigured()) {
        checkBox.setSelected(true);
      }
      checkBox.addItemListener(checkBoxListener);

      checkPanel.add(Box.createHorizontalStrut(HorizontalStrutWidth));
      checkPanel.add(label);
      checkPanel.add(checkBox);
    }

    // Create the header label.
    Box headerBox = new Box(BoxLayout.X_AXIS);
    headerBox.add(new JLabel("Select the boxes for the configuration elements:"));

    // Create the commit button.
    commitListener = new DefaultCommitListener(this);
    commitButton = new JButton("Commit changes");
    commitButton.addActionListener(commitListener);

    // Create the view config button.
    viewConfigListener = new ViewConfigListener();
    viewConfigButton = new JButton("View configuration");
    viewConfigButton.addActionListener(viewConfigListener);

    // Add the two buttons to the button box.
    buttonBox = new Box(BoxLayout.X_AXIS);
    buttonBox.add(commitButton);
    buttonBox.add(Box.createHorizontalStrut(50));
    buttonBox.add(viewConfigButton);

    // Assemble the top of the panel.
    Box configBox = new Box(BoxLayout.Y_AXIS);
    configBox.add(getUpperConfigComponent());
    configBox.add(new JSeparator());
    configBox.add(Box.createVerticalStrut(10));

    // Assemble the rest of the components for the scroll pane.
    // WLM Config.
    configBox.add(headerBox);
    configBox.add(Box.createVerticalStrut(20));
    configBox.add(checkPanel);
    configBox.add(Box.createVerticalStrut(10));
    // Commit changes button.
    configBox.add(new JSeparator());
    configBox.add(Box.createVerticalStrut(10));
    configBox.add(buttonBox);
    configBox.add(Box.createVerticalStrut(10));

    modifyScrollPane = new JScrollPane(configBox);
    return modifyScrollPane;
  }

  /**
   * Attempt to validate fields for the wlm configuration.
  */
  public void validateConfig() throws Exception {
    WLMTreeNode node;
    Configurable config;

    // Only configured elements are validated. The first exception stops the rest, including the
    // group and objective check and the base class check.
    for(int i = 0; i < nodes.size(); i++) {
      node = (WLMTreeNode)nodes.get(i);
      if(node instanceof Configurable) {
        config = (Configurable)node;
        if(config.isConfigured()) {
          config.validateConfig();
        }
      }
    }

    validateGroupsAndSLOs();
    super.validateConfig();
  }

  protected String getRemoteValidationCommand() {
    return "WLMCONF_CHECK";
  }

  /**
   * Some additional validation checking.
   *
   * Every FSS workload group other than the reserved ones
   * must have a service-level objective.
  */
  private void validateGroupsAndSLOs() throws WLMConfigurationException {

    WorkloadGroupAssortment workloadGroups =
      prmConfig.getWorkloadGroups();
    // Iterate through the workload groups.
    for(int i = 0; i < workloadGroups.size(); i++) {
      boolean foundSLO = false;
      Configurable group = workloadGroups.getElement(i);

      if(group instanceof FSSGroupConfig) {
        String groupName = ((FSSGroupConfig)group).getGroupName().getValue();
        // The reserved groups PRM_SYS, OTHERS and _IDLE_ need no objective. Names compare
        // case-sensitively.
        if(groupName.equals(WLMKeywords.PRM_SYS) ||
          groupName.equals(WLMKeywords.OTHERS) ||
          groupName.equals(WLMKeywords._IDLE_)) {
          continue;
        }
        // This tests isConfigured, not size. While the service-level element is not configured,
        // the first non-reserved FSS group fails here.
        if(!serviceLevels.isConfigured()) {
          StringBuffer msgBuffer = new StringBuffer();
          msgBuffer.append("no service-level objectives defined ");
          msgBuffer.append("for the FSS workload group(s).");
          throw new WLMConfigurationException(msgBuffer.toString(), this);
        }
        else {
          for(int j = 0; j < serviceLevels.size(); j++) {
            ServiceLevelConfig serviceLevel =
              (ServiceLevelConfig)serviceLevels.getElement(j);
            // A group counts as covered only if some objective's entity value equals its name
            // exactly. Objectives with no entity value are skipped.
            if(serviceLevel.getEntity().getEntityValue() != null) {
              if(serviceLevel.getEntity().getEntityValue().equals(groupName)) {
                foundSLO = true;
              }
            }
          }
          if(!foundSLO) {
            StringBuffer msgBuffer = new StringBuffer();
            msgBuffer.append("no service-level defined for the FSS ");
            String prop = "workload group " + groupName;
            msgBuffer.append(prop);
            throw new WLMConfigurationException(msgBuffer.toString(),
              serviceLevels);
          }
        }
      }
    }
  }

  /**
   * Gets the number of datapoints for a wlm configuration.
  */
  public int getDataSeriesCount() {
    // Starts at a fixed 6 and adds the counts of non-empty parts only. E.g. groups giving 3, no
    // objectives and metrics giving 2 yield 11.
    int datapoints = 6;
    // Check the datapoints of the configured nodes.
    if(prmConfig.getWorkloadGroups().size() > 0) {
      datapoints = datapoints + prmConfig.getWorkloadGroups().getDataSeriesCount();
    }
    if(serviceLevels.size() > 0) {
      datapoints = datapoints + serviceLevels.getDataSeriesCount();
    }
    if(metrics.size() > 0) {
      datapoints = datapoints + metrics.getDataSeriesCount();
    }

    return datapoints;
  }

  /**
   * Copy method for the WLM configuration object.
   *
   * @return A copy of the WLM configuration object.
  */
  public Object clone() {
    WLMConfiguration wlmConfig;

    wlmConfig = new WLMConfiguration();
    // copy(wlmConfig) fills in the base fields. Each configured element is copied into the clone's
    // own instance and passed to add(), which places it in the fixed order.
    copy(wlmConfig);
    if(globalSettings.isConfigured()) {
      wlmConfig.add(globalSettings.copy(wlmConfig.getGlobalSettings()));
    }
    if(globalTunable.isConfigured()) {
      wlmConfig.add(globalTunable.copy(wlmConfig.getGlobalTunable()));
    }
    if(prmConfig.isConfigured()) {
      wlmConfig.add(prmConfig.copy(wlmConfig.getPRMConfig()));
    }
    if(serviceLevels.isConfigured()) {
      wlmConfig.add(serviceLevels.copy(wlmConfig.getServiceLevels()));
    }
    if(metrics.isConfigured()) {
      wlmConfig.add(metrics.copy(wlmConfig.getMetrics()));
    }

    return wlmConfig;
  }

  public void destroy() {
    WLMTreeNode node;
    super.destroy();

    Enumeration nodes = children();
    while(nodes.hasMoreElements()) {
      node = (WLMTreeNode)nodes.nextElement();
      // For each attached element, the checkbox listener is detached, then the element is reset,
      // removed and destroyed.
      if(checkBoxListener != null) {
        node.getCheckBox().removeItemListener(checkBoxListener);
      }
      remove(node);
      node.destroy();
    }

    globalSettings = null;
    globalTunable = null;
    prmConfig = null;
    serviceLevels = null;
    metrics = null;
  }

  /**
   * Reacts to any state change by toggling tree membership: an attached element is removed and an
   * unattached one is added. It never reads the new checkbox state.
   */
  class CheckBoxListener implements ItemListener {
    public void itemStateChanged(ItemEvent e) {
      WLMTreeNode node = null;
      // Finds the element whose checkbox fired the event.
      for(int i = 0; i < nodes.size(); i++) {
        node = (WLMTreeNode)nodes.get(i);
        if(e.getItemSelectable() == node.getCheckBox()) {
          break;
        }
      }
      if(node.getParent() != null) {
        // The node is part of the tree.
        if(node.isConfigured()) {
          // Prompt the user if the node has been configured.
          String msg = new String("The " + node.getMessageText() + " " +
            "element has been configured.  Are " +
            "you sure you want to remove it? ");
          // Any answer but Yes, including closing the dialog, cancels the removal.
          if(JOptionPane.showConfirmDialog(modifyScrollPane, msg,
            "Remove element", JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
            JCheckBox box = node.getCheckBox();
            // Remove the listener and reset the box to remain selected.
            box.removeItemListener(checkBoxListener);
            box.setSelected(true);
            box.addItemListener(checkBoxListener);
            return;
          }
        }
        remove(node);
      }
      else {
        add(node);
      }
    }
  }

}
