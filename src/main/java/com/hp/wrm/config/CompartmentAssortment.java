/*
 * Collects the secure compartment records into one assortment that emits a single "scomp" line,
 * shows a read-only listing and adds new records with generated names. validateConfig runs the
 * base checks and then rejects duplicate names. The add listener relies on compCounter to give
 * each new record a default name.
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
 * CompartmentAssortment.java represents a compartment assortment object.
 * It represents all the compartments specified in the configuration file.
 * 
 * @see Assortment
 * @see Configurable
 */
public class CompartmentAssortment extends Assortment {
    
    private JTextArea configTextArea;
    private JPanel displayPanel;
    
    /**
     * Starts at 1 and rises by one per Add click, so defaults run comp_1, comp_2 and so on. It is
     * never reset or decreased, so removing a record does not free its number.
     */
    private int compCounter = 1;

    /**
     * Creates a new instance of CompartmentAssortment
     */
    public CompartmentAssortment()
    {}
    
    public String toString()
    {
        return new String("Secure compartments");
    }

    public String getConfig()
    {
        // With two compartments a:g1 and b:g2, the output is "\tscomp = a : g1,\n\t\tb : g2;".
        // With none, it is "\tscomp = ;".
        StringBuffer temp = new StringBuffer("\tscomp = ");

        Enumeration e = this.getElements();
        while(e.hasMoreElements())  {
            Object obj = e.nextElement();
            
            if(obj instanceof CompartmentConfig){
                CompartmentConfig element = (CompartmentConfig)obj;
                temp.append(element.getConfig());
            }
            if(e.hasMoreElements())
                temp.append(",\n\t\t");
            }
        
        temp.append(";");
        return temp.toString();
    }
    
    public void validateConfig()  throws Exception
    {
        super.validateConfig();
        
        //check that compartment names are different
        for( int i = 0; i < size() - 1; i ++ )	{
            CompartmentConfig compConfig = (CompartmentConfig)this.getElement(i);
            
            for( int j = i + 1; j < size(); j ++ )	{
                CompartmentConfig compConfig_2 = (CompartmentConfig)this.getElement(j);
                
                if(compConfig.getCompartment().getValue().equals(compConfig_2.getCompartment().getValue()))	{
                    StringBuffer msg = new StringBuffer();
                    msg.append("Two compartments have the same name.");
                    throw new WLMConfigurationException(msg.toString(),this,compConfig_2);
                }
            }
        }
    }
    
    
    /**
     * Returns a swing component that can be used to display the object configuration
     *
     * @return A swing component that can be used to display the object configuration
     */
    public Component getDisplayComponent()
    {
        // The text is rebuilt from the current elements on every call, even when the panel already
        // exists, so the view tracks later additions and edits.
        StringBuffer config = new StringBuffer();
        
        Enumeration elems = this.getElements();
        while(elems.hasMoreElements()) {
            Object obj = elems.nextElement();
            if(obj instanceof CompartmentConfig) {
                CompartmentConfig element = (CompartmentConfig)obj;
                config.append("\n");
                config.append(element.getConfig());
            }
        }
        
        // The panel is created once; later calls only replace the text area content.
        if(displayPanel != null) {
            configTextArea.setText(config.toString());
            return displayPanel;
        }
                
        JLabel headerLabel = new JLabel("  compartment : workload group");
        configTextArea = new JTextArea(config.toString());
        configTextArea.setBackground(Color.white);
        configTextArea.setEditable(false);
        configTextArea.setBorder(BorderFactory.createLineBorder(Color.white,5));
        JScrollPane displayScrollPane = new JScrollPane(configTextArea);
        
        displayPanel = new JPanel(new BorderLayout());
        displayPanel.add(headerLabel, BorderLayout.NORTH);
        displayPanel.add(displayScrollPane, BorderLayout.CENTER);
        
        return displayPanel;
    }
    
    
    protected String getAddButtonText()
    {
        return new String("Add comparment");
    }
    
    protected String getRemoveButtonText()
    {
        return new String("Remove compartment");
    }
    
    /**
     * Returns the compartment configuration message text.
     *
     * @return The compartment configuration message text.
     */
    public String getMessageText()
    {
        return new String("secure comparments");
    }
    
    protected String getOpeningConfigText()
    {
        return new String("Add a new secure compartment or modify/remove an existing one.");
    }
    
    protected ActionListener getAddButtonListener()
    {
        ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CompartmentConfig elem = new CompartmentConfig();
                try {
                    // compCounter++ runs before setValue, so the number is used up even if setting
                    // the value throws. The error is reported, and the record is still added and
                    // selected.
                    elem.getCompartment().setValue("comp_" + compCounter++);
                } catch(WLMConfigurationException wce) {
                    WLMObject.message(WLMObject.WLM_MSG_EXCEPTION, wce);
                }
                CompartmentAssortment.this.add(elem);
                configurableList.setSelectedValue(elem, true);
            }
        };
        
        return listener;
    }
}
