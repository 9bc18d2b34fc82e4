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
 * Manages the applications to be monitored by the Workload Manager.
 */
public class ApplicationAssortment extends Assortment {
    private JPanel displayPanel;
    private JScrollPane configScrollPane;
    private JTextArea configTextArea;
    private int appCounter = 1;

    /**
     * Returns the assortment label.
     *
     * @return The assortment label.
     */
    public String toString() {
        return new String("Applications");
    }

    /**
     * Returns the configuration record for all applications to be monitored.
     *
     * @return The configuration record for all applications to be monitored.
     */
    public String getConfig() {
        // The record is "\tapps = " followed by each entry, with ",\n\t\t" between entries and ";"
        // at the end. For entries "g1 : /a" and "g2 : /b" it is "\tapps = g1 : /a,\n\t\tg2 : /b;".
        // An empty assortment gives "\tapps = ;".
        StringBuffer buffer = new StringBuffer("\tapps = ");

        Enumeration e = getElements();

        while (e.hasMoreElements()) {
            Object obj = e.nextElement();

            if (obj instanceof ApplicationConfig) {
                ApplicationConfig config = (ApplicationConfig) obj;
                buffer.append(config.getConfig());
            }

            // The separator is added according to whether more elements remain, not according to
            // the type of the current one.
            if (e.hasMoreElements()) {
                buffer.append(",\n\t\t");
            }
        }

        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Returns a display component used for displaying all of the applications.
     *
     * @return A display component for all of the applications.
     */
    public Component getDisplayComponent() {
        StringBuffer textBuffer = new StringBuffer();

        Enumeration e = getElements();

        while (e.hasMoreElements()) {
            Object obj = e.nextElement();

            if (obj instanceof ApplicationConfig) {
                ApplicationConfig config = (ApplicationConfig) obj;
                // Every entry is preceded by a newline, so the displayed text starts with an empty
                // line.
                textBuffer.append("\n");
                textBuffer.append(config.getConfig());
            }
        }

        // The panel is built only once. Later calls only refresh the text, so the component
        // already placed in the split pane stays the same object.
        if (displayPanel != null) {
            configTextArea.setText(textBuffer.toString());
            return displayPanel;
        }

        JLabel label =
            new JLabel("  group: application [alt_name1 alt_name2 ...]");

        configTextArea = new JTextArea(textBuffer.toString());

        configTextArea.setBackground(Color.white);
        configTextArea.setEditable(false);

        configTextArea.setBorder(
            BorderFactory.createLineBorder(Color.white, 5));

        configScrollPane = new JScrollPane(configTextArea);

        displayPanel = new JPanel(new BorderLayout());

        displayPanel.add(label, BorderLayout.NORTH);
        displayPanel.add(configScrollPane, BorderLayout.CENTER);

        return displayPanel;
    }

    /**
     * Button label for adding an application.
     *
     * @return The add button label for adding and application.
     */
    protected String getAddButtonText() {
        return new String("Add application");
    }

    /**
     * Button label for removing an application.
     *
     * @return The remove button label for removing an application.
     */
    protected String getRemoveButtonText() {
        return new String("Remove application");
    }

    /**
     * Error and warning messacges for applications
     *
     * @return The message string
     */
    public String getMessageText() {
        return new String("applications");
    }

    /**
     * Description text that shown when none of the applications are selected.
     *
     * @return The selected no-application text.
     */
    protected String getOpeningConfigText() {
        return
            new String("Add a new application or modify/remove an existing " +
                "one.");
    }

    /**
     * Returns an action listener used by the "Add application" button.
     *
     * @return The action listener for adding an application configuration
     *         item.
     */
    protected ActionListener getAddButtonListener() {
        return new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ApplicationConfig config = new ApplicationConfig();

                try {
                    // The counter goes up on every click, even if setValue throws. It is never
                    // reduced on removal, so placeholder paths run application_1, application_2
                    // and so on for this assortment.
                    config.getPathname().setValue(
                        new StringBuffer
                            ().append("/full/path/to/application_")
                                .append
                                    (appCounter++).toString());
                } catch (WLMConfigurationException exception) {
                    String msg =
                        new String(
                            "Error: Could not create a new application.");
                    JOptionPane.showMessageDialog(getConfigComponent(), msg,
                        "Error", JOptionPane.ERROR_MESSAGE);
                    WLMObject.message(WLMObject.WLM_MSG_EXCEPTION, exception);
                }

                // The entry is added and selected whether or not the placeholder pathname was
                // accepted.
                add(config);
                // This listener comes from getConfigComponent, and clicks only reach it after
                // configurableList has been created there.
                configurableList.setSelectedValue(config, true);
            }
        };
    }

    /**
     * Removes all references to containers and listeners for this object.
     */
    public void destroy() {
        super.destroy();

        if (displayPanel != null) {
            displayPanel.removeAll();
        }

        if (configScrollPane != null) {
            configScrollPane.removeAll();
        }

        if (configTextArea != null) {
            configTextArea.removeAll();
        }

        // The references are cleared so that a later getDisplayComponent call builds a new panel.
        displayPanel = null;
        configScrollPane = null;
        configTextArea = null;
    }
}
