/*
 * Holds a metric's name and four control field elements, which are added to the inherited fields
 * list in a fixed order. Listing, display text and teardown all walk that list in the same order.
 * The name is paired with a set flag that copy and validateConfig check instead of the name
 * itself. The display panel is built on the first request and only refreshed after that.
 */
package com.hp.wrm.config;

import com.hp.wrm.config.fields.ControlBPRConfig;
import com.hp.wrm.config.fields.ControlCRConfig;
import com.hp.wrm.config.fields.ControlKPConfig;
import com.hp.wrm.config.fields.ControlMarginConfig;
import com.hp.wrm.config.fields.FieldElement;
import com.hp.wrm.utils.WLMConfigurationException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public abstract class MetricConfig
	   extends ConfigurationElement
       implements TuneConfig {

 protected ControlKPConfig    controlKP;
 protected ControlCRConfig    controlCR;
 protected ControlMarginConfig controlMargin;
 protected ControlBPRConfig   controlBPR;
 protected String             metricName;
 protected JTextField         metricNameField;
 /**
  * Set to true only by setName, even when the name passed is null.
  */
 protected boolean            metricNameSet = false;

 public MetricConfig() {

  controlKP = new ControlKPConfig();
  controlCR = new ControlCRConfig();
  controlMargin = new ControlMarginConfig();
  controlBPR = new ControlBPRConfig();

  // The order added here is the order in which displayConfig prints the fields and destroy visits
  // them.
  fields.add(controlKP);
  fields.add(controlCR);
  fields.add(controlMargin);
  fields.add(controlBPR);
 }

 public String toString() {
   return getName();
 }

 public String getName() {
   return metricName;
 }

 public void setName(String metricName) {
   this.metricName = metricName;
   metricNameSet = true;
 }

 public ControlKPConfig getControlKP() {
   return controlKP;
 }

 public ControlCRConfig getControlCR() {
   return controlCR;
 }

 public ControlMarginConfig getControlMargin() {
   return controlMargin;
 }

 public ControlBPRConfig getControlBPR() {
   return controlBPR;
 }

 /**
  * Lists only fields whose value is set, each on its own line; a set field labelled k with value 2
  * gives "\tk = 2;\n". If no field is set, the result is an empty string.
  */
 protected String displayConfig() {
  StringBuffer retBuf = new StringBuffer();
  FieldElement fldElement;

  for(int i = 0; i < fields.size(); i++) {
    fldElement = (FieldElement)fields.get(i);
    if(fldElement.isValueSet())
      retBuf.append("\t" + fldElement.toString() + " = " +
                    fldElement.getValue() + ";\n");
  }

  return retBuf.toString();
 }

 public Component getDisplayComponent() {
   JLabel label;

  // On later calls only the text is reloaded from getConfig, so the label keeps the name it was
  // built with.
  if(displayPanel != null) {
   configTextArea.setText(getConfig());
   return displayPanel;
  }

  label = new JLabel("    " + getName() + " configuration");
  configTextArea = new JTextArea("\n" + getConfig());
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
  * Copies from this metric into the argument: each control element copies itself into the target's
  * matching element. The name is pushed only when it was set here, so an unset name leaves the
  * target's name unchanged.
  */
 public void copy(MetricConfig metricConfig) {
  if(metricNameSet)
    metricConfig.setName(metricName);

  controlKP.copy(metricConfig.getControlKP());
  controlCR.copy(metricConfig.getControlCR());
  controlMargin.copy(metricConfig.getControlMargin());
  controlBPR.copy(metricConfig.getControlBPR());
 }

 public void validateConfig() throws WLMConfigurationException {
  if(!metricNameSet)
    throw new WLMConfigurationException("The metric name is a required field.",
                                        elementAssortment, this);
 }

 public void destroy() {

   // The fields are destroyed while the list still holds them, before the references are cleared
   // and the superclass teardown runs.
   for(int i = 0; i < fields.size(); i++)
     ((FieldElement)fields.get(i)).destroy();

   metricName = null;
   metricNameField = null;
   controlKP = null;
   controlCR = null;
   controlMargin = null;
   controlBPR = null;
   super.destroy();
 }
}
