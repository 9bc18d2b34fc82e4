package com.hp.wrm.config;

import com.hp.wrm.utils.WLMConfigurationException;
import com.hp.wrm.utils.WLMObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * DefaultCommitListener implements a default ActionListener that can be
 * used in conjunction with ConfigurationElement objects.
 * A DefaultCommitListener will attempt to call the Configurable's commitFields()
 * method when a user performs an action, and also report success or errors in JOptionPane
 * dialog windows.
 *
 * @see Configurable
 */
public class DefaultCommitListener extends WLMObject implements ActionListener
{
    
    /**
     * This reference is held until destroy(). Until then, every action commits this object.
     */
    private Configurable configObj;
    
    /**
     * Creates a new instance of DefaultCommitListener
     */
    public DefaultCommitListener(Configurable configObj)
    {
        this.configObj = configObj;
    }
    
    /**
     * Calls Configurable.commitFields() and displays success or errors via a JOptionPane.
     */
    public void actionPerformed(ActionEvent evt)
    {
        try {
            // The success dialog appears only if commitFields() returns normally. Dialogs are
            // parented to the object's cached config component. Only WLMConfigurationException is
            // caught here.
            configObj.commitFields();
            String title = new String("HP-UX Workload Manager");
            String message = new String("Configuration updated.");
            JOptionPane.showMessageDialog(
                    configObj.getConfigComponent(),
                    message,
                    title,
                    JOptionPane.INFORMATION_MESSAGE);
        } catch(WLMConfigurationException wce) {
            String title = new String("Configuration error");
            JOptionPane.showMessageDialog(
                    configObj.getConfigComponent(),
                    wce.getMessage(),
                    title,
                    JOptionPane.ERROR_MESSAGE);
        }
    }
    
    // Must free up resources to allow GC to reclaim memory.
    public void destroy()
    {
        // After this, actionPerformed would fail, which is why the owner removes the listener from
        // its button first.
        configObj = null;
    }
    
    
}
