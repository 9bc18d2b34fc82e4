package com.hp.wrm.config;

import com.hp.wrm.config.fields.AlternateGroups;
import com.hp.wrm.config.fields.FieldElement;
import com.hp.wrm.config.fields.InitialGroup;
import com.hp.wrm.config.fields.Username;
import com.hp.wrm.utils.WLMConfigurationException;
import com.hp.wrm.utils.WLMGraphicsFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

/**
* This class maintains the configured elements for the
* user configuration item.
*
* This class is instantiated by the UserAssortment.
* The elements that it contains are the Username,
* the InitialGroup, and the AlternateGroups fields.
*/
public class UserConfig extends ConfigurationElement {

  private Username username;
  private InitialGroup initialGroup;
  private AlternateGroups alternateGroups;

  /**
   * Fields are listed in this order, and both the rows of the config panel and the commit passes
   * follow it.
   */
  public UserConfig() {
    super();

    username = new Username();
    // Username and initial group are required. They get the red marker in the panel, and
    // validateConfig rejects a user without them.
    username.setRequired(true);
    initialGroup = new InitialGroup();
    initialGroup.setRequired(true);
    alternateGroups = new AlternateGroups();

    fields.add(username);
    fields.add(initialGroup);
    fields.add(alternateGroups);
  }

  /**
   * Gets a string representation of the user config.
   *
   * @return A string representation of the user config.
  */
  public String toString() {
    return username.getValue();
  }

  /**
   * Gets the username field.
   *
   * @return The username field.
  */
  public Username getUsername() {
    return username;
  }

  /**
   * Gets the initial group field.
   *
   * @return The initial group field.
  */
  public InitialGroup getInitialGroup() {
    return initialGroup;
  }

  /**
   * Gets the alternate group field.
   *
   * @return The alternate group field.
  */
  public AlternateGroups getAlternateGroups() {
    return alternateGroups;
  }

  /**
   * Gets the configuration string to write to the wlm config file.
   *
   * @return The configuration string to write to the wlm config file.
  */
  public String getConfig() {
    // Format is "username : initial_group alternates", e.g. "user_1 : grp a b". The " : " is
    // always written, so unset fields leave gaps such as " : grp".
    StringBuffer buffer;

    buffer = new StringBuffer();

    if(username.isValueSet()) {
      buffer.append(username.getValue());
    }
    buffer.append(" : ");
    if(initialGroup.isValueSet()) {
      buffer.append(initialGroup.getValue());
    }
    if(alternateGroups.isValueSet()) {
      buffer.append(" ");
      buffer.append(alternateGroups.getValue());
    }

    return buffer.toString();
  }

  /**
   * This method is not implemented.
   *
   * @return null
  */
  public Component getDisplayComponent() {
    return null;
  }

  /**
   * Gets the component to configure the user.
   *
   * @return The component to configure the user.
  */
  public Component getConfigComponent() {
    JPanel configPanel;
    GridBagLayout layout;
    GridBagConstraints constraints;

    // Built once and cached, so later calls return the same scroll pane and the field boxes are
    // not recreated.
    if(modifyScrollPane != null) {
      return modifyScrollPane;
    }

    layout = new GridBagLayout();
    constraints = new GridBagConstraints();
    constraints.anchor = GridBagConstraints.WEST;
    // REMAINDER ends the row after each box, so every field takes a row of its own.
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    // Do not expand in the x direction.
    constraints.weightx = 0.0;

    configPanel = new JPanel();
    configPanel.setLayout(layout);

    for(int i = 0; i < fields.size(); i++) {
      FieldElement field = (FieldElement)fields.get(i);
      Box box;

      box = new Box(BoxLayout.X_AXIS);
      // Add the color block or a spacer.
      if(field.isRequired()) {
        box.add(WLMGraphicsFactory.
          createColorBlock(Color.red,new Dimension(10, 10)));
        box.add(Box.createHorizontalStrut(15));
      }
      else {
        box.add(Box.createHorizontalStrut(25));
      }
      box.add(field.getConfigurationBox());
      // GridBagLayout keeps its own copy of the constraints, so the same object can be reused for
      // every box.
      layout.setConstraints(box, constraints);
      // Add the box to the main panel.
      configPanel.add(box);
    }

    // Build the header indicating 'Edit the user record.'
    Box headerBox = new Box(BoxLayout.X_AXIS);
      headerBox.add(new JLabel("Edit the user record:"));

    // Build the help label indicating 'denotes a required field'.
    JPanel helpPanel = new JPanel();
      helpPanel.add(WLMGraphicsFactory.
        createColorBlock(Color.red, new Dimension(10, 10)));
      helpPanel.add(new JLabel("denotes a required field"));

    // Build the commit changes button
    commitListener = new DefaultCommitListener(this);
    commitButton = new JButton("Commit changes");
      commitButton.addActionListener(commitListener);
    Box buttonBox = new Box(BoxLayout.X_AXIS);
      buttonBox.add(commitButton);

    // Assemble the entire panel.
    Box box = new Box(BoxLayout.Y_AXIS);
      box.add(Box.createVerticalStrut(10));
      box.add(headerBox);
      box.add(configPanel);
      box.add(helpPanel);
      box.add(Box.createVerticalStrut(10));
      box.add(new JSeparator());
      box.add(Box.createVerticalStrut(10));
      box.add(buttonBox);
      box.add(Box.createVerticalStrut(10));

    modifyScrollPane = new JScrollPane(box);
    return modifyScrollPane;
  }

  /**
   * Commit the user fields.
  */
  public void commitFields() throws WLMConfigurationException {
    // The length of these two arrays should always be the same.
    String[] newFieldValues = new String[fields.size()];
    boolean[] update = new boolean[fields.size()];

    // Validate all the text fields.
    // Commit or reset the fields if they pass validation.
    for(int i = 0; i < fields.size(); i++) {
      // The first pass only validates. If validate throws for any field, the exception leaves
      // before the second pass, so a failed commit changes no field.
      update[i] = false;
      FieldElement fieldElement = (FieldElement)fields.get(i);
      newFieldValues[i] =
        fieldElement.validate(fieldElement.getTextField().getText().trim());
      // A value that is empty or only whitespace marks the field to be reset rather than set.
      if(!newFieldValues[i].matches("\\s*")) {
        update[i] = true;
      }
    }

    // Set the initialized elements here, if there are no validation errors.
    for(int i = 0; i < fields.size(); i++) {
      if(update[i]) {
        FieldElement fieldElement = (FieldElement)fields.get(i);
        fieldElement.setValue(newFieldValues[i]);
      }
      else {
        ((FieldElement)fields.get(i)).reset();
      }
    }

    // Listeners hear of the change only after every field has been set or reset.
    fireElementWasUpdated();
  }

  /**
   * Copy method for the user configuration object.
   *
   * @return A copy of the user configuration object.
  */
  public Object clone() {
    UserConfig config;

    // The new config's constructor already marks the required fields, so only the values are
    // copied across.
    config = new UserConfig();
    username.copy(config.getUsername());
    initialGroup.copy(config.getInitialGroup());
    alternateGroups.copy(config.getAlternateGroups());

    return config;
  }

  /**
   * Method to ensure that all required fields are set
   * before wlm configuration.
   */
  public void validateConfig() throws WLMConfigurationException {
    // Fields are checked in order, so only the first missing one is reported.
    if(!username.isValueSet()) {
      throw new WLMConfigurationException(
        "The username is a required field.", elementAssortment, this);
    }
    else if(!initialGroup.isValueSet()) {
      throw new WLMConfigurationException(
        "The initial group is a required field.", elementAssortment, this);
    }
  }

  public void destroy() {
    // After this the field accessors return null, and the object must not be used again.
    super.destroy();
    username = null;
    initialGroup = null;
    alternateGroups = null;
  }

}
