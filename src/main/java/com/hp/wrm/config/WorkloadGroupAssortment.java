package com.hp.wrm.config;

import com.hp.wrm.config.fields.DiskRecordsConfig;
import com.hp.wrm.utils.WLMConfigurationException;
import com.hp.wrm.utils.WLMObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

/**
 * The WorkloadGroupAssortment object represents a collection of
 * WorkloadGroupConfig objects. It validates the group names, group IDs and
 * disk records across the contained WorkloadGroupConfig objects.
 */
public class WorkloadGroupAssortment extends Assortment {

  /**
   * These counters supply the suffix for default names of new groups. The FSS counter also becomes
   * the new group's ID, so the first FSS group added is fss_group_2 with ID 2. The counters only
   * grow, so removing a group never frees its number. A default name or ID can still match a group
   * already in the list, and validateConfig reports that case.
   */
  private int fssGroupCount = 2;
  private int psetGroupCount = 1;

  /**
   * An API for getting references to WorkloadGroupConfig objects contained in
   * the WorkloadGroupAssortment.
   * 
   * @param groupName The name of the workload group.
   * @return The named WorkloadGroupConfig object, or null if there is none.
   */
  public WorkloadGroupConfig getGroup(String groupName) {
    // The name comparison is exact and case-sensitive. If names repeat, the first match in list
    // order is returned.
    Enumeration e = getElements();
    while (e.hasMoreElements()) {
      final WorkloadGroupConfig config =
          (WorkloadGroupConfig) e.nextElement();
      if (config.getGroupName().getValue().equals(groupName)) {
        return config;
      }
    }
    return null;
  }

  // Documented in base class.
  public String toString() {
    return new StringBuffer("Workload groups").toString();
  }

  /**
   * This API generates the workload settings in a format used in the parm
   * file. All WorkloadGroupConfig objects in the WorkloadGroupAssortment are
   * written to the String.
   * 
   * @return The String representing the workload definitions.
   */
  public String getConfig() {
    // The groups line is always written, even when empty. Each optional section that follows is
    // written only if some group sets it, and is preceded by a blank line. The order is groups,
    // disks, gmincpu, gmaxcpu, weight, gminmem, gmaxmem, memweight.
    StringBuffer buffer = new StringBuffer();
    buffer.append(getGroupConfig());
    if (hasDiskRecords()) {
      buffer.append("\n\n");
      buffer.append(getDiskRecordsConfig());
    }
    if (hasGlobalMincpuConfig()) {
      buffer.append("\n\n");
      buffer.append(getGroupMincpuConfig());
    }
    if (hasGlobalMaxcpuConfig()) {
      buffer.append("\n\n");
      buffer.append(getGroupMaxcpuConfig());
    }
    if (hasCPUWeightConfig()) {
      buffer.append("\n\n");
      buffer.append(getCPUWeightConfig());
    }
    if (hasGlobalMinmemConfig()) {
      buffer.append("\n\n");
      buffer.append(getGroupMinmemConfig());
    }
    if (hasGlobalMaxmemConfig()) {
      buffer.append("\n\n");
      buffer.append(getGroupMaxmemConfig());
    }
    if (hasMemWeightConfig()) {
      buffer.append("\n\n");
      buffer.append(getMemWeightConfig());
    }
    return buffer.toString();
  }

  // Documented in base class.
  public void validateConfig() throws Exception {
    // Checks in the base class run first, so per-element errors are reported before any
    // cross-group check.
    super.validateConfig();
    // Each unordered pair is compared once, with j > i. A list of 0 or 1 groups skips the loop.
    // The exception names the later group of the pair.
    for(int i = 0; i < size()-1; ++i) {
      // Check for duplicate group names.
      final WorkloadGroupConfig left =
          (WorkloadGroupConfig) getElement(i);
      for(int j = i + 1; j < size(); ++j) {
        final WorkloadGroupConfig right =
            (WorkloadGroupConfig) getElement(j);
        if (left.getGroupName().getValue().equals(
            right.getGroupName().getValue())) {
          StringBuffer message = new StringBuffer();
          message.append("Two workload groups have the same name.");
          throw new WLMConfigurationException(message.toString(), this, right);
        }
      }
    }
    // Check for duplicate IDs.
    for (int i = 0; i < size()-1; ++i) {
      // Only FSS groups are compared for IDs, so PSET groups never clash here, and an FSS ID is
      // never compared with a PSET group.
      final Configurable left = getElement(i);
      if (left instanceof FSSGroupConfig) {
        // Check for duplicate gids.
        final FSSGroupConfig fssLeft = (FSSGroupConfig) left;
        for (int j = i + 1; j < size(); ++j) {
          final Configurable right = getElement(j);
          if (right instanceof FSSGroupConfig) {
            final FSSGroupConfig fssRight = (FSSGroupConfig) right;
            if (fssLeft.getGroupID().getIntegerValue() ==
                fssRight.getGroupID().getIntegerValue()) {
              StringBuffer message = new StringBuffer();
              message.append(fssLeft.getGroupName().getValue());
              message.append(" and ");
              message.append(fssRight.getGroupName().getValue());
              message.append(" have the same group ID.");
              throw new WLMConfigurationException(message.toString(), this, fssRight);
            }
          }
        }
      }
    }
    // Check that all information required by disks records is present.
    for (int i = 0; i < size(); ++i) {
      final Configurable left = getElement(i);
      if (left instanceof FSSGroupConfig) {
        final FSSGroupConfig leftFSS = (FSSGroupConfig) left;
        if (leftFSS.getDiskRecords().isValueSet()) {
          for (int j = 0; j < size(); ++j) {
            if (i == j) {
              continue;
            }
            final Configurable right = getElement(j);
            if (right instanceof FSSGroupConfig) {
              final FSSGroupConfig rightFSS = (FSSGroupConfig) right;
              final Enumeration e = leftFSS.getDiskRecords().getDisks();
              while (e.hasMoreElements()) {
                final String diskName = (String) e.nextElement();
                // A null share count means the group has no record for that disk.
                if (rightFSS.getDiskRecords().getShares(diskName) == null) {
                  StringBuffer message = new StringBuffer();
                  message.append(rightFSS.getGroupName().getValue());
                  message.append(" does not have a disk ");
                  message.append("record for ");
                  message.append(diskName.toString());
                  message.append(".");
                  throw new WLMConfigurationException(message.toString(), this, rightFSS);
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Gets the group definitions for the wlm parm file.
   * 
   * @return The formatted String.
   */
  public String getGroupConfig() {
    boolean first = true;
    // An empty list, or one holding only _IDLE_, yields "\tgroups = ;".
    StringBuffer buffer = new StringBuffer("\tgroups = ");
    for (Enumeration e = getElements(); e.hasMoreElements();) {
      final WorkloadGroupConfig config = (WorkloadGroupConfig) e.nextElement();
      // The _IDLE_ group is never written to the groups line.
      if (!config.getGroupName().getValue().equals(WLMKeywords._IDLE_)) {
        // The first flag puts ",\n\t\t" between entries but not before the first one. The same
        // pattern is used in every list writer below.
        if (!first) {
          buffer.append(",");
          buffer.append("\n\t\t");
        }
        else {
          first = false;
        }
        buffer.append(config.getGroupDefinition());
      }
    }
    buffer.append(";");
    return buffer.toString();
  }

  /**
   * This API queries this WorkloadGroupAssortment for the presence of any
   * disk records which have been defined.
   * 
   * @return A boolean describing whether a disks list needs to be written to
   * parm file.
   */
  public boolean hasDiskRecords() {
    for (Enumeration e = getElements(); e.hasMoreElements();) {
      final Object object = e.nextElement();
      // Only FSS groups carry disk records, so a list of only PSET groups never writes a disks
      // line.
      if (object instanceof FSSGroupConfig) {
        FSSGroupConfig config = (FSSGroupConfig) object;
        final DiskRecordsConfig disks = config.getDiskRecords();
        if (disks.isValueSet()) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Create a list of all disks used by the workloads in this
   * WorkloadGroupAssortment object. Each entry has the form
   * "group : disk shares", for example:
   * 
   * disks = fss_group_2 : /dev/dsk/c0t0d0 26, fss_group_3 : /dev/dsk/c0t0d0 26;
   * 
   * Note that the keyword "disks" will not be written to the wlm parm file
   * unless this information is actually required by the WorkloadGroupConfig
   * objects.
   * 
   * @return The disk list in the appropriate format, or an empty String if the
   * keyword should not be written to the configuration file.
   */
  public String getDiskRecordsConfig() {
    boolean first = true;
    StringBuffer buffer = new StringBuffer();
    // This keyword is not added to the wlm parm file if it is not required.
    if (hasDiskRecords()) {
      buffer.append("\tdisks = ");
      // Entries follow list order and then each group's disk enumeration order. The same disk
      // therefore appears once for every group that has a record for it.
      for (Enumeration e = getElements(); e.hasMoreElements();) {
        final Object object = e.nextElement();
        if (object instanceof FSSGroupConfig) {
          FSSGroupConfig config = (FSSGroupConfig) object;
          final DiskRecordsConfig diskRecordsConfig = config.getDiskRecords();
          if (diskRecordsConfig.isValueSet()) {
            for (Enumeration d = diskRecordsConfig.getDisks(); d.hasMoreElements();) {
              if (!first) {
                buffer.append(",");
                buffer.append("\n\t\t");
              }
              else {
                first = false;
              }
              final String diskName = (String) d.nextElement();
              buffer.append(config.getGroupName().getValue());
              buffer.append(" : ");
              buffer.append(diskName);
              buffer.append(" ");
              buffer.append(diskRecordsConfig.getShares(diskName));
            }
          }
        }
      }
      buffer.append(";");
    }
    return buffer.toString();
  }

  /**
   * Indicates whether or not any of the WorkloadGroupConfig objects have an
   * associated global definition for the minimum number of CPUs.
   * 
   * @return The boolean value.
   */
  public boolean hasGlobalMincpuConfig() {
    for (Enumeration e = getElements(); e.hasMoreElements();) {
      final WorkloadGroupConfig config = (WorkloadGroupConfig) e.nextElement();
      if (config.getGroupMincpu().isValueSet()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Gets the global group number-of-CPUs configuration for the groups in the
   * wlm parm file.
   * 
   * @return The formatted String.
   */
  public String getGroupMincpuConfig() {
    boolean first = true;
    StringBuffer buffer = new StringBuffer();
    // This returns "" when no group sets a value, yet getConfig still checks first so that it does
    // not add a blank separator. The memory and weight writers below follow the same rule. Unlike
    // disks, these values apply to PSET groups as well as FSS groups.
    if (hasGlobalMincpuConfig()) {
      buffer.append("\tgmincpu = ");
      for (Enumeration e = getElements(); e.hasMoreElements();) {
        final WorkloadGroupConfig config = (WorkloadGroupConfig) e.nextElement();
        if (config.getGroupMincpu().isValueSet()) {
          if (!first) {
            buffer.append(",");
            buffer.append("\n\t\t");
          }
          else {
            first = false;
          }
          buffer.append(config.getGroupName().getValue());
          buffer.append(" : ");
          buffer.append(config.getGroupMincpu().getValue());
        }
      }
      buffer.append(";");
    }
    return buffer.toString();
  }

  /**
   * Indicates whether or not any of the WorkloadGroupConfig objects have an
   * associated global definition for the maximum number of CPUs.
   * 
   * @return The boolean value.
   */
  public boolean hasGlobalMaxcpuConfig() {
    for (Enumeration e = getElements(); e.hasMoreElements();) {
      final WorkloadGroupConfig config = (WorkloadGroupConfig) e.nextElement();
      if (config.getGroupMaxcpu().isValueSet()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Gets the global group number-of-CPUs configuration for the groups in the
   * wlm parm file.
   * 
   * @return The formatted String.
   */
  public String getGroupMaxcpuConfig() {
    boolean first = true;
    StringBuffer buffer = new StringBuffer();
    if (hasGlobalMaxcpuConfig()) {
      buffer.append("\tgmaxcpu = ");
      for (Enumeration e = getElements(); e.hasMoreElements();) {
        final WorkloadGroupConfig config = (WorkloadGroupConfig) e.nextElement();
        if (config.getGroupMaxcpu().isValueSet()) {
          if (!first) {
            buffer.append(",");
            buffer.append("\n\t\t");
          }
          else {
            first = false;
          }
          buffer.append(config.getGroupName().getValue());
          buffer.append(" : ");
          // Each entry has the form "name : value", for example "fss_group_2 : 3", and entries are
          // joined the same way as in the groups line.
          buffer.append(config.getGroupMaxcpu().getValue());
        }
      }
      buffer.append(";");
    }
    return buffer.toString();
  }

  /**
   * Indicates whether or not any of the WorkloadGroupConfig objects have an
   * associated definition for CPU weight.
   * 
   * @return The boolean value.
   */
  public boolean hasCPUWeightConfig() {
    for (Enumeration e = getElements(); e.hasMoreElements();) {
      final WorkloadGroupConfig config = (WorkloadGroupConfig) e.nextElement();
      if (config.getCPUWeight().isValueSet()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Gets the group CPU weight configuration for the groups in the
   * wlm parm file.
   * 
   * @return The formatted String.
   */
  public String getCPUWeightConfig() {
    boolean first = true;
    StringBuffer buffer = new StringBuffer();
    if (hasCPUWeightConfig()) {
      buffer.append("\tweight = ");
      for (Enumeration e = getElements(); e.hasMoreElements();) {
        final WorkloadGroupConfig config = (WorkloadGroupConfig) e.nextElement();
        if (config.getCPUWeight().isValueSet()) {
          if (!first) {
            buffer.append(",");
            buffer.append("\n\t\t");
          }
          else {
            first = false;
          }
          buffer.append(config.getGroupName().getValue());
          buffer.append(" : ");
          buffer.append(config.getCPUWeight().getValue());
        }
      }
      buffer.append(";");
    }
    return buffer.toString();
  }

  /**
   * Indicates whether or not any of the WorkloadGroupConfig objects have a
   * memory minimum value.
   * 
   * @return The boolean value.
   */
  public boolean hasGlobalMinmemConfig() {
    for (Enumeration e = getElements(); e.hasMoreElements();) {
      final WorkloadGroupConfig config = (WorkloadGroupConfig) e.nextElement();
      if (config.getGroupMinmem().isValueSet()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Gets the group global memory minimum values for the groups in the wlm
   * parm file.
   * 
   * @return The formatted String.
   */
  public String getGroupMinmemConfig() {
    boolean first = true;
    StringBuffer buffer = new StringBuffer();
    if (hasGlobalMinmemConfig()) {
      buffer.append("\tgminmem = ");
      for (Enumeration e = getElements(); e.hasMoreElements();) {
        final WorkloadGroupConfig config = (WorkloadGroupConfig) e.nextElement();
        if (config.getGroupMinmem().isValueSet()) {
          if (!first) {
            buffer.append(",");
            buffer.append("\n\t\t");
          }
          else {
            first = false;
          }
          buffer.append(config.getGroupName().getValue());
          buffer.append(" : ");
          buffer.append(config.getGroupMinmem().getValue());
        }
      }
      buffer.append(";");
    }
    return buffer.toString();
  }

  /**
   * Indicates whether or not any of the WorkloadGroupConfig objects have a
   * memory maximum value.
   * 
   * @return The boolean value.
   */
  public boolean hasGlobalMaxmemConfig() {
    for (Enumeration e = getElements(); e.hasMoreElements();) {
      final WorkloadGroupConfig config = (WorkloadGroupConfig) e.nextElement();
      if (config.getGroupMaxmem().isValueSet()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Gets the group global memory maximum values for the groups in the wlm
   * parm file.
   * 
   * @return The formatted String.
   */
  public String getGroupMaxmemConfig() {
    boolean first = true;
    StringBuffer buffer = new StringBuffer();
    if (hasGlobalMaxmemConfig()) {
      buffer.append("\tgmaxmem = ");
      for (Enumeration e = getElements(); e.hasMoreElements();) {
        final WorkloadGroupConfig config = (WorkloadGroupConfig) e.nextElement();
        if (config.getGroupMaxmem().isValueSet()) {
          if (!first) {
            buffer.append(",");
            buffer.append("\n\t\t");
          }
          else {
            first = false;
          }
          buffer.append(config.getGroupName().getValue());
          buffer.append(" : ");
          buffer.append(config.getGroupMaxmem().getValue());
        }
      }
      buffer.append(";");
    }
    return buffer.toString();
  }

  /**
   * Indicates whether or not any of the WorkloadGroupConfig objects have a
   * memory weight value.
   * 
   * @return The boolean value.
   */
  public boolean hasMemWeightConfig() {
    for (Enumeration e = getElements(); e.hasMoreElements();) {
      final WorkloadGroupConfig config = (WorkloadGroupConfig) e.nextElement();
      if (config.getMemoryWeight().isValueSet()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Gets the group memory weight configuration for the groups
   * in the wlm parm file.
   * 
   * @return The formatted String.
   */
  public String getMemWeightConfig() {
    boolean first = true;
    StringBuffer buffer = new StringBuffer();
    if (hasMemWeightConfig()) {
      buffer.append("\tmemweight = ");
      for (Enumeration e = getElements(); e.hasMoreElements();) {
        final WorkloadGroupConfig config = (WorkloadGroupConfig) e.nextElement();
        if (config.getMemoryWeight().isValueSet()) {
          if (!first) {
            buffer.append(",");
            buffer.append("\n\t\t");
          }
          else {
            first = false;
          }
          buffer.append(config.getGroupName().getValue());
          buffer.append(" : ");
          buffer.append(config.getMemoryWeight().getValue());
        }
      }
      buffer.append(";");
    }
    return buffer.toString();
  }

  // Documented in base class.
  protected String getAddButtonText() {
    return new String("Add group");
  }

  // Documented in base class.
  protected String getRemoveButtonText() {
    return new String("Remove group");
  }

  // Documented in base class.
  public String getMessageText() {
    return new String("workload groups");
  }

  // Documented in base class.
  protected String getOpeningConfigText() {
    return new String("Add a new workload group or modify/remove an existing one.");
  }

  // Documented in base class.
  public int getDataSeriesCount() {
    // Each group adds four data series, so 3 groups give 12.
    return 4 * listModel.size();
  }

  // Documented in base class.
  public ActionListener getAddButtonListener() {
    return new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        final JRadioButton fss = new JRadioButton("FSS workload group");
        final JRadioButton psets = new JRadioButton("PSET workload group");
        ButtonGroup group = new ButtonGroup();
        group.add(fss);
        group.add(psets);
        fss.setSelected(true);

        Box box = new Box(BoxLayout.Y_AXIS);
        box.add(fss);
        box.add(psets);

        // The return value is the index of the chosen option. "OK" is first, so it matches
        // OK_OPTION (0). Cancel returns 1 and closing the dialog returns CLOSED_OPTION (-1), and
        // neither creates a group. Reordering the options array would break this test.
        final int choice = JOptionPane.showOptionDialog(null, box,"Create a new workload group",
            JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, new Object[] { "OK", "Cancel" }, new String(
                "OK"));

        if (choice == JOptionPane.OK_OPTION) {
          try {
            WorkloadGroupConfig newGroup;
            if (fss.isSelected()) {
              final FSSGroupConfig config = new FSSGroupConfig();
              config.getGroupName().setValue("fss_group_" + fssGroupCount);
              // The counter advances only after the name and ID are set, so a failure in either
              // setter leaves the number available.
              config.getGroupID().setIntegerValue(fssGroupCount);
              newGroup = config;
              ++fssGroupCount;
            }
            else {
              final PSETGroupConfig config = new PSETGroupConfig();
              // The post-increment advances the counter before add() runs, so a failed add still
              // uses up that PSET number. The FSS counter also advances before add().
              config.getGroupName().setValue("pset_group_" + psetGroupCount++);
              newGroup = config;
            }
            add(newGroup);
            // The new group is selected and scrolled into view so that it can be edited straight
            // away.
            configurableList.setSelectedValue(newGroup, true);
          }
          catch(WLMConfigurationException exception) {
            final String message = new String("Error: Could not create a new "
                + "workload group.");
            JOptionPane.showMessageDialog(getConfigComponent(), message,
                "Error", JOptionPane.ERROR_MESSAGE);
            // The user sees a short dialog, while the exception itself is passed to
            // WLMObject.message.
            WLMObject.message(WLMObject.WLM_MSG_EXCEPTION, exception);
          }
        }
      }
    };
  }

}
