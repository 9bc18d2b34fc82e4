package com.hp.wrm.config;

import com.hp.wrm.utils.WLMConfigurationException;
import com.hp.wrm.utils.WLMObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
* This class is used to modify the UserConfig object for
* available users.
*
* This class creates the elements in the tree model.
*/
public class UserAssortment extends Assortment {

  private JTextArea configTextArea;
  private JPanel displayPanel;
  /**
   * Numbers the default names of users made with the add button. It starts at 1 and only rises, so
   * a removed user's number is never handed out again.
   */
  private int userCounter;

  public UserAssortment() {
    userCounter = 1;
  }

  /**
   * Gets a string representation of the user config.
   *
   * @return A string representation of the user config.
  */
  public String toString() {
    return new String("Users");
  }

  /**
   * Gets the wlm config information from the user configs.
   *
   * @return The user config as a stringbuffer.
  */
  public String getConfig() {
    StringBuffer configTextBuffer;
    Enumeration list;
    Object obj;

    // Produces one statement, e.g. "\tusers = user_1 : grp,\n\t\tuser_2 : grp;". With no elements
    // the result is "\tusers = ;".
    configTextBuffer = new StringBuffer("\tusers = ");

    list = getElements();
    while(list.hasMoreElements()) {
      obj = list.nextElement();
      if(obj instanceof UserConfig) {
        configTextBuffer.append(((UserConfig)obj).getConfig());
      }
      // The separator goes only between elements, so the last entry is followed directly by the
      // semicolon.
      if(list.hasMoreElements()) {
        configTextBuffer.append(",\n\t\t");
      }
    }
    configTextBuffer.append(";");

    return configTextBuffer.toString();
  }

  /**
   * Gets a component for displaying the groups.
   *
   * @return The JScrollPane to display the assortment.
  */
  public Component getDisplayComponent() {
    final String labelText = "  username: pri_group [alt_group1 alt_group2 ...]";
    StringBuffer configText;
    JScrollPane scrollPane;
    JLabel label;
    Enumeration list;
    Object obj;

    configText = new StringBuffer();
    list = getElements();
    while(list.hasMoreElements()) {
      obj = list.nextElement();
      if(obj instanceof UserConfig) {
        // Each user starts a new line, so the text opens with an empty line under the column
        // label.
        configText.append("\n");
        configText.append(((UserConfig)obj).getConfig());
      }
    }

    // The panel is built on the first call and reused after that; later calls only refresh the
    // text. configTextArea is assigned in the same branch as displayPanel, so it is set whenever
    // displayPanel is.
    if(displayPanel != null) {
      configTextArea.setText(configText.toString());
    }
    else {
      label = new JLabel(labelText);
      configTextArea = new JTextArea(configText.toString());
      configTextArea.setBackground(Color.white);
      configTextArea.setEditable(false);
      configTextArea.setBorder(BorderFactory.createLineBorder(Color.white, 5));
      scrollPane = new JScrollPane(configTextArea);

      displayPanel = new JPanel(new BorderLayout());
      displayPanel.add(label,BorderLayout.NORTH);
      displayPanel.add(scrollPane,BorderLayout.CENTER);
    }

    return displayPanel;
  }

  protected String getAddButtonText() {
    return new String("Add user");
  }

  protected String getRemoveButtonText() {
    return new String("Remove user");
  }

  /**
   * Gets the message text for error messages.
   *
   * @return The message text for error messages.
  */
  public String getMessageText() {
    return new String("users");
  }

  protected String getOpeningConfigText() {
    return new String("Add a new user or modify/remove an existing one.");
  }

  protected ActionListener getAddButtonListener() {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        UserConfig userConfig;

        userConfig = new UserConfig();
        try {
          // The post-increment advances the counter even when setValue throws. On failure the user
          // is still added and selected below, with no name set.
          userConfig.getUsername().setValue("user_" + userCounter++);
        } catch(WLMConfigurationException ex) {
          String msg = new String("Error: Could not create a new user.");
          JOptionPane.showMessageDialog(getConfigComponent(), msg,
            "Error", JOptionPane.ERROR_MESSAGE);
          WLMObject.message(WLMObject.WLM_MSG_EXCEPTION, ex);
        }
        UserAssortment.this.add(userConfig);
        configurableList.setSelectedValue(userConfig, true);
      }
    };
  }

}
