package com.hp.wrm.config;

import com.hp.wrm.utils.WLMConfigurationException;

import java.awt.Component;

/**
 * Configurable interface specifies that all classes that use it have the ability to
 * display and modify themselves through the various methods it provides.
 */
public interface Configurable {
    
    /**
     * Returns if the object is configured or not.
     *
     * @return true if the object is configured and false otherwise.
     */
    public boolean isConfigured();
    
    /**
     * Returns the PRM/PaRM configuration output for this object.
     *
     * @return the PRM/PaRM configuration output for this object.
     */    
    public String getConfig();
    
    /**
     * Returns a swing component that can be added to a JFrameor other Swing container
     * for making modification configuration data (read/wrte).
     *
     * @return a swing component that provide configuration management.
     */    
    public Component getConfigComponent();
    
    /**
     * Returns a swing component that provides a view of the configuration record (read-only).
     *
     * @return a swing component that provides a view of the configuration.
     */    
    public Component getDisplayComponent();
    
    /**
     * Commits the values from the configuration component into the corresponding internal
     * configuration data objects.
     */    
    public void commitFields() throws WLMConfigurationException;
    
    /**
     * Checks to ensure that the user set a valid object configuration.
     * Throws an exception if the configuration is not valid.
     */    
    public void validateConfig() throws Exception;
}
