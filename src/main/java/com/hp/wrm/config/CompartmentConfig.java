package com.hp.wrm.config;

import com.hp.wrm.config.fields.Compartment;
import com.hp.wrm.config.fields.FieldElement;
import com.hp.wrm.config.fields.WorkloadGroupNameConfig;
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
 * CompartmentConfig contains configuration data for a secure compartment.
 * The configuration file format that it represents is : <br><br>
 *
 * <code>
 * comp = [<i>comp_name</i>:<i>ps_group</i>];<br>
 * </code>
 *
 * <ul>
 * <li> <i>comp_name</i> is the name of the compartment being defined
 * <li> <i>ps_group</i> is the workload group that it is associated with.
 * </ul>
 *
 * @see ConfigurationElement
 * @see WorkloadGroupNameConfig
 * @see Compartment
 * @see CompartmentAssortment
 */
public class CompartmentConfig extends ConfigurationElement
{

    /**
     * Both fields are required. Their add order in the constructor gives the row order and the
     * commit order.
     */
    private Compartment compartment = new Compartment();
    private WorkloadGroupNameConfig group;
    
    /**
     * Creates a new instance of CompartmentConfig
     *
     */
    public CompartmentConfig()
    {
        compartment.setRequired(true);
        group = new WorkloadGroupNameConfig();
        group.setRequired(true);
        
        fields.add(compartment);
        fields.add(group);
    }

    /**
     * The element is labelled by its compartment name wherever toString() is used.
     */
    public String toString()
    {
        return compartment.getValue();
    }
    
    /**
     * Returns the compartment field.
     *
     * @return the compartment field.
     */
    public Compartment getCompartment()
    {
        return compartment;
    }
    
    /**
     * Returns the compartment's workload group field.
     *
     * @return the compartment's workload group field.
     */
    public WorkloadGroupNameConfig getWorkloadGroup()
    {
        return group;
    }
    
    /**
     * Returns the config line for the compartment resource.
     *
     * @return the compartment element for a PaRM config file.
     */
    public String getConfig()
    {
        // For example, "comp_1 : grp1". When the group is unset the result keeps the separator, as
        // in "comp_1 : ".
        StringBuffer temp = new StringBuffer(this.compartment.getValue());
        temp.append(" : ");
        if(group.isValueSet())
            temp.append(group.getValue());
        
        return temp.toString();
    }
    
    /**
     * Returns a swing component that can be used to display the object configuration
     *
     * @return A swing component that can be used to display the object configuration
     */
    public Component getDisplayComponent()
    {
        return null;
    }
    /**
     *
     * @return A reference to a swing component that can be used for management of the CompartmentConfig data.
     */
    public Component getConfigComponent()
    {
        // The panel is built once and cached. Later calls return the same component unchanged.
        if(modifyScrollPane != null)
            return this.modifyScrollPane;
        
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints cons = new GridBagConstraints();
        cons.anchor = GridBagConstraints.LINE_START;
        cons.gridwidth = GridBagConstraints.REMAINDER;
        cons.weightx = 0;
        
        JPanel configFieldsPanel = new JPanel();
        configFieldsPanel.setLayout(gb);
        
        
        Box allBox;
        Box requiredFieldBox;
        
        for(int i=0; i < fields.size(); i++) {
            FieldElement fld = (FieldElement)fields.get(i);
            Box b = new Box(BoxLayout.X_AXIS);
            // A required row gets the 10-pixel red block plus a strut of INDENT - 10 (15). An
            // optional row gets a plain strut of INDENT (25), so all field boxes start at the same
            // column.
            if(fld.isRequired()) {
                b.add(WLMGraphicsFactory.createColorBlock(Color.red,new
                        Dimension(ConfigurationElement.REQ_BLOCK_WIDTH,
                        ConfigurationElement.REQ_BLOCK_HEIGHT)));
                b.add(Box.createHorizontalStrut(ConfigurationElement.INDENT - 10));
            }
            else {
                b.add(Box.createHorizontalStrut(ConfigurationElement.INDENT));
            }
            b.add(fld.getConfigurationBox());
            gb.setConstraints(b, cons);
            configFieldsPanel.add(b);
        }
        
        requiredFieldBox = new Box(BoxLayout.X_AXIS);
        JLabel openingLabel = new JLabel("Edit the secure compartment record:");
        requiredFieldBox.add(openingLabel);
        
        
        JPanel requiredPanel = new JPanel();
        requiredPanel.add(WLMGraphicsFactory.createColorBlock(Color.red,new
                Dimension(ConfigurationElement.REQ_BLOCK_WIDTH,
                ConfigurationElement.REQ_BLOCK_HEIGHT)));
        requiredPanel.add(new JLabel("denotes a required field"));
        
        commitListener = new DefaultCommitListener(this);
        commitButton = new JButton("Commit changes");
        commitButton.addActionListener(commitListener);
        Box buttonBox = new Box(BoxLayout.X_AXIS);
        buttonBox.add(commitButton);
        
        allBox  = new Box(BoxLayout.Y_AXIS);
        allBox.add(Box.createVerticalStrut(10));
        allBox.add(requiredFieldBox);
        allBox.add(configFieldsPanel);
        allBox.add(requiredPanel);
        allBox.add(Box.createVerticalStrut(10));
        allBox.add(new JSeparator());
        allBox.add(Box.createVerticalStrut(10));
        allBox.add(buttonBox);
        allBox.add(Box.createVerticalStrut(10));
        
        modifyScrollPane = new JScrollPane(allBox);
        
        return modifyScrollPane;
    }
    
    /**
     * This method overrides the ConfigurationElement commitFields() method
     * and validates field values. If there is a problem with a value, an WLMConfigurationException
     * will be thrown, otherwise the field value will be "committed" to
     * the field object.
     *
     * @throws WLMConfigurationException 
     * @see WLMConfigurationException
     */
    public void commitFields()  throws WLMConfigurationException
    {
        // As in the other elements, all fields are validated before any is applied, so a thrown
        // exception leaves every field unchanged.
        String[] values = new String[fields.size()];
        boolean[] valueSet = new boolean[fields.size()];
        
        for(int i=0; i < fields.size(); i++) {
            valueSet[i] = false;
            FieldElement field = (FieldElement)fields.get(i);
            String rawData = field.getTextField().getText().trim();
            values[i] = field.validate(rawData);
            // An empty or whitespace-only validated value means the field is reset rather than
            // set.
            if(!values[i].matches("\\s*")) {
                valueSet[i] = true;
            }
        }
        
        for(int i=0; i < fields.size(); i++) {
            if(valueSet[i]) {
                FieldElement field = (FieldElement)fields.get(i);
                field.setValue(values[i]);
            } else {
                ((FieldElement)fields.get(i)).reset();
            }
        }
        
        fireElementWasUpdated();
    }
    
    /**
     * Creates a clone (deep copy) of the CompartmentConfig object.
     *
     * @return A deep copy of CompartmentConfig
     */
    public Object clone()
    {
        // Only field values are copied. The clone has no assortment and no GUI components, so it
        // starts unattached.
        CompartmentConfig clone = new CompartmentConfig();
        
        this.getCompartment().copy(clone.getCompartment());
        this.getWorkloadGroup().copy(clone.getWorkloadGroup());
        
        return clone;
    }
    
    /**
     * Checks that the compartment and its workload group are set.
     *
     * @throws WLMConfigurationException if a required field is not set
     * @see WLMConfigurationException
     */
    public void validateConfig() throws WLMConfigurationException
    {
        // The compartment is checked before the group, so only the first missing field is
        // reported. The exception carries the assortment and element so the caller can locate the
        // bad record.
        if(!compartment.isValueSet()) {
            throw new WLMConfigurationException("The compartment is a required field.",
                    this.elementAssortment,this);
        }
        
        if(!group.isValueSet()){
            throw new WLMConfigurationException("The workload group is a required field.",
                    this.elementAssortment,this);
        }
    }
    
    // Must free up resources to allow GC to reclaim memory.
    public void destroy()
    {
        // After this, the getters return null.
        super.destroy();
        compartment = null;
        group = null;
    }
}
