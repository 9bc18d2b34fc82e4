package com.hp.wrm.config;

import com.hp.wrm.config.fields.FieldElement;
import com.hp.wrm.utils.WLMObject;

import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The abstract ConfigurationElement class is used as a framework for system resources.
 * All subclasses are expected to implement the getConfigComponent() and getDisplayComponent()
 * methods to provide GUI interfaces for configuration and display.
 *
 * @see Configurable
 * @see FieldElement
 */
public abstract class ConfigurationElement extends WLMObject implements Cloneable, Configurable
{
    //These are graphics parameters for drawing the icons and allignment
    public static final int REQ_BLOCK_HEIGHT = 10;
    /**
     * All sizes are in pixels. A 10-pixel block plus a 15-pixel strut adds up to INDENT, which
     * keeps required and optional rows aligned.
     */
    public static final int REQ_BLOCK_WIDTH = 10;
    public static final int INDENT = 25;
    
    /**
     * Holds FieldElement objects, added by subclass constructors. The list order is both the
     * on-screen row order and the commit order.
     */
    protected ArrayList fields = new ArrayList();
    
    protected JPanel displayPanel; //Pane that holds the display components
    protected JScrollPane configScrollPane;
    protected JTextArea configTextArea;
    
    protected Assortment elementAssortment;
    
    protected JScrollPane modifyScrollPane;
    
    protected JButton commitButton;
    protected DefaultCommitListener commitListener;

    /**
     * Returns if the element is configured or not.
     *
     * @return true if the element is configured and false otherwise.
     */
    public boolean isConfigured()
    {
        // An element counts as configured if any one field has a value, not only when all required
        // fields do. An empty list gives false.
        for(int i=0; i < fields.size(); i++) {
            FieldElement field = (FieldElement)fields.get(i);
            if(field.isValueSet())
                return true;
            }
        
        return false;
    }

    /**
     * Returns the assortment that contains this object.
     *
     * @return the assortment that contains this object.
     */
    public Assortment getAssortment()
    {
        return elementAssortment;
    }
    
    /**
     * Sets the configuration assortment than contains this element.
     *
     * @param assortment is the assortment that contains this element.
     */
    public void setAssortment(Assortment assortment)
    {
        this.elementAssortment = assortment;
    }
    
    /**
     * Notifies the containing assortment (if any) that this element
     * has been updated.
     *
     * @see Assortment
     */
    protected void fireElementWasUpdated()
    {
        // An element that is not in an assortment updates silently.
        if(this.elementAssortment != null) {
            elementAssortment.elementWasUpdated(this);
        }
    }
    
    /**
     * Creates a clone (deep copy) of the ConfigurationElement object based
     * on the concrete type of the element.
     *
     * @return A deep copy of the concrete class represented by this element.
     */
    public abstract Object clone();
    
// Must free up resources to allow GC to reclaim memory.
    public void destroy()
    {
        if(displayPanel != null) {
            displayPanel.removeAll();
        }
        if(configScrollPane != null) {
            configScrollPane.removeAll();
        }
        if(configTextArea != null) {
            configTextArea.removeAll();
        }
        if(modifyScrollPane != null) {
            modifyScrollPane.removeAll();
        }
        // The listener is detached before it is destroyed, so a late click cannot reach its nulled
        // target.
        if(commitButton != null) {
            commitButton.removeActionListener(commitListener);
            commitListener.destroy();
        }
        
        // The list is cleared before the reference is dropped, so any other holder of the same
        // list sees it empty. After destroy(), every method that uses fields would fail.
        fields.clear();
        
        displayPanel = null;
        configScrollPane = null;
        configTextArea = null;
        elementAssortment = null;
        modifyScrollPane = null;
        commitButton = null;
        commitListener = null;
        fields = null;

    }
}
