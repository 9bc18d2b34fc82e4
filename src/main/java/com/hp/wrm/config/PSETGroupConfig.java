/*
 * A PSET workload group that adds an LCPU field right after the group name and ahead of the CPU
 * and memory fields. It builds a one-line group definition and a read-only text display of the set
 * fields, and the display panel is reused after it is first built.
 */
package com.hp.wrm.config;

import com.hp.wrm.config.fields.FieldElement;
import com.hp.wrm.config.fields.LCPU;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class PSETGroupConfig
	   extends WorkloadGroupConfig {

 private LCPU lcpu;

 public PSETGroupConfig() {
  super();

  lcpu = new LCPU();

  fields.add(groupName);
  fields.add(lcpu);
  fields.add(groupMincpu);
  fields.add(groupMaxcpu);
  fields.add(cpuWeight);
  fields.add(groupMinmem);
  fields.add(groupMaxmem);
  fields.add(memWeight);
 }

 /**
  * Always starts with the name and " : PSET", and appends the LCPU label and value only when LCPU
  * is set. A group g1 with LCPU unset gives "g1 : PSET".
  */
 public String getGroupDefinition() {
  StringBuffer retBuf = new StringBuffer(groupName.getValue() + " : PSET");

  if(lcpu.isValueSet())
    retBuf.append(" : " + lcpu.toString() + " = " + lcpu.getValue());

  return retBuf.toString();
 }

  public String getConfigurationDescription() {
    return new String("Edit the PSET workload group configuration:");
  }

 public LCPU getLCPU() {
  return lcpu;
 }

 public Component getDisplayComponent() {
   JLabel label;
   StringBuffer buff = new StringBuffer();
   FieldElement field;

  // The text is assembled before the reuse check, so both the first build and later refreshes show
  // the current values.
  buff.append("\n");
  buff.append("group name : " + groupName.getValue());

  for(int i = 0; i < fields.size(); i++) {
    field = (FieldElement)fields.get(i);
    if(field.isValueSet()) {
      buff.append("\n");
      buff.append(field.toString() + " " + field.getValue());
    }
  }

  if(displayPanel != null) {
   ((JLabel) displayPanel.getComponent(0)).setText("    " + groupName.getValue() + " configuration");
   configTextArea.setText(buff.toString());
   return displayPanel;
  }

  label = new JLabel("    " + groupName.getValue() + " configuration");
  configTextArea = new JTextArea(buff.toString());
  configTextArea.setBackground(Color.white);
  configTextArea.setEditable(false);
  configTextArea.setBorder(BorderFactory.createLineBorder(Color.white, 5));
  configScrollPane = new JScrollPane(configTextArea);


  displayPanel = new JPanel(new BorderLayout());
  displayPanel.add(label, BorderLayout.NORTH);
  displayPanel.add(configScrollPane, BorderLayout.CENTER);

  return displayPanel;
 }

 /**
  * The LCPU value is copied into the new object explicitly, and the clone is then passed to copy,
  * whose result is returned.
  */
 public Object clone() {
  PSETGroupConfig clone = new PSETGroupConfig();
  lcpu.copy(clone.getLCPU());
  return copy(clone);
 }
}
