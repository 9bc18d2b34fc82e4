/*
 * Holds the process map elements of one configuration and turns them into one procmap statement
 * for the configuration text, and into a read-only text view. getConfig and getDisplayComponent
 * walk the same elements and use ProcmapConfig.getConfig for each entry. The add button's listener
 * makes a new process map, names its PID finder from a per-instance counter, adds it and selects
 * it in the list.
 */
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * ProcmapAssortment represents all the process maps specified in the
 * configuration file.
 *
 * @see Assortment
 * @see ProcmapConfig
 */
public class ProcmapAssortment extends Assortment {

    /**
     * Built on the first getDisplayComponent call and reused; later calls only replace the text.
     */
    private JTextArea configTextArea;
    private JPanel displayPanel;

    /**
     * Numbers the default PID finder names: the first added map gets pid_finder_1, and the count
     * only grows, so one instance never hands out a name twice, even after removals.
     */
    private int procmapCounter = 1;

    /**
     * Creates a new instance of ProcmapAssortment
     */
    public ProcmapAssortment()
    {}

    public String toString()
    {
        return new String("Process maps");
    }

    public String getConfig()
    {
        // Starts with a tab, the keyword and " = "; with no elements the result is this prefix and
        // the closing semicolon.
        StringBuffer temp = new StringBuffer("\t" + WLMKeywords.PROCMAP + " = ");

        Enumeration e = this.getElements();
        while(e.hasMoreElements())  {
            Object obj = e.nextElement();

            if(obj instanceof ProcmapConfig)
                temp.append(((ProcmapConfig)obj).getConfig());
            // The separator goes only before a following element, so two maps give "g_db : x,"
            // then a new line indented by two tabs holding "g_web : y;".
            if(e.hasMoreElements())
                temp.append(",\n\t\t");
        }

        temp.append(";");
        return temp.toString();
    }

    /**
     * Returns a swing component that can be used to display the object configuration
     *
     * @return A swing component that can be used to display the object configuration
     */
    public Component getDisplayComponent()
    {
        StringBuffer config = new StringBuffer();

        Enumeration elems = this.getElements();
        while(elems.hasMoreElements()) {
            Object obj = elems.nextElement();
            if(obj instanceof ProcmapConfig) {
                // Each map gets its own line, so the text begins with an empty line.
                config.append("\n");
                config.append(((ProcmapConfig)obj).getConfig());
            }
        }

        if(displayPanel != null) {
            configTextArea.setText(config.toString());
            return displayPanel;
        }

        // The header names the two parts of each line, which ProcmapConfig.getConfig writes as
        // group : PID finder.
        JLabel headerLabel = new JLabel("  workload group : PID finder");
        configTextArea = new JTextArea(config.toString());
        configTextArea.setBackground(Color.white);
        configTextArea.setEditable(false);
        configTextArea.setBorder(BorderFactory.createLineBorder(Color.white,5));

        displayPanel = new JPanel(new BorderLayout());
        displayPanel.add(headerLabel, BorderLayout.NORTH);
        displayPanel.add(new JScrollPane(configTextArea), BorderLayout.CENTER);

        return displayPanel;
    }

    protected String getAddButtonText()
    {
        return new String("Add process map");
    }

    protected String getRemoveButtonText()
    {
        return new String("Remove process map");
    }

    /**
     * Returns the process map configuration message text.
     *
     * @return The process map configuration message text.
     */
    public String getMessageText()
    {
        return new String("process maps");
    }

    protected String getOpeningConfigText()
    {
        return new String("Add a new process map or modify/remove an existing one.");
    }

    protected ActionListener getAddButtonListener()
    {
        ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ProcmapConfig elem = new ProcmapConfig();
                try {
                    // A rejected name is reported, but the map is still added, with its PID finder
                    // as the constructor left it.
                    elem.getPidFinder().setValue("pid_finder_" + procmapCounter++);
                } catch(WLMConfigurationException wce) {
                    WLMObject.message(WLMObject.WLM_MSG_EXCEPTION, wce);
                }
                // Qualified because this code runs in an anonymous listener; the new map is then
                // selected in the list and scrolled into view.
                ProcmapAssortment.this.add(elem);
                configurableList.setSelectedValue(elem, true);
            }
        };

        return listener;
    }
}
