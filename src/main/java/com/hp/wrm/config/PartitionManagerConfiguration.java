package com.hp.wrm.config;

import com.hp.wrm.config.fields.FieldElement;
import com.hp.wrm.config.fields.Interval;
import com.hp.wrm.config.fields.ParStatsSizeLimit;
import com.hp.wrm.config.fields.Port;
import com.hp.wrm.config.fields.UtilityPriority;
import com.hp.wrm.config.fields.UtilityReserve;
import com.hp.wrm.utils.WLMConfigurationException;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

/**
 * This class represents the information associated with the
 * partition manager configuration object.
 */

public class PartitionManagerConfiguration extends PartitionConfiguration {
    private Interval interval;
    private Port port;
    private ParStatsSizeLimit parStatsSizeLimit;
    private UtilityPriority utilityPri;
    private UtilityReserve utilityReserve;
    /**
     * The order of this list fixes the order of lines in getConfig, the order of rows in the GUI,
     * and the index alignment of the arrays in commitFields.
     */
    private ArrayList fields;           // used to display this object
    private ArrayList hostnames;        // remote host names
    
    /**
     * Create an empty partition manager configuration object.
     */
    public PartitionManagerConfiguration() {
        // This configuration is always the global arbiter
        getGlobalArbiter().setBooleanValue(true);
        interval = new Interval();
        port = new Port();
        parStatsSizeLimit = new ParStatsSizeLimit();
        utilityPri = new UtilityPriority();
        utilityReserve = new UtilityReserve();
        
        fields = new ArrayList();
            fields.add(interval);
            fields.add(port);
            fields.add(parStatsSizeLimit);
            fields.add(utilityPri);
            fields.add(utilityReserve);
        
        hostnames = new ArrayList();
    }
    
    /**
     * Return the name of this class.
     */
    public String toString() {
        return new String("Global Arbiter");
    }
    
    /* (non-Javadoc)
     * @see com.hp.wrm.config.PartitionConfiguration#isConfigured()
     */
    public boolean isConfigured() {
        // Configured means at least one of the five fields holds a value. Added hostnames do not
        // count.
        if ( interval.isValueSet() || port.isValueSet() || parStatsSizeLimit.isValueSet() ||
                utilityPri.isValueSet() || utilityReserve.isValueSet() ) {
            return true;
        }
        return false;
    }
    
    /* (non-Javadoc)
     * @see com.hp.wrm.config.PartitionConfiguration#isGlobalArbiter()
     */
    public boolean isGlobalArbiter() {
        // Always true for this class, whatever the field values.
        return true;
    }
    
    /* (non-Javadoc)
     * @see com.hp.wrm.config.PartitionConfiguration#isGlobalArbiterSet()
     */
    public boolean isGlobalArbiterSet() {
        return true;
    }
    
    /**
     * Return the interval field object.
     * @return
     */
    public Interval getInterval() { return interval; }
    /**
     * Return the port field object.
     * @return
     */
    public Port getPort() { return port; }
    /**
     * Return the partition manager statistics size limit field object.
     * @return
     */
    public ParStatsSizeLimit getParStatsSizeLimit() { return parStatsSizeLimit; }
    /**
     * Return the utility priority field object.
     * @return
     */
    public UtilityPriority getUtilityPriority() { return utilityPri; }
    /**
     * Return the utility reserve field object.
     * @return
     */
    public UtilityReserve getUtilityReserve() { return utilityReserve; }
    
    /**
     * Add the specified string to the list of remote hostnames.
     * @param host	The hostname to add.
     */
    public void addHostname(String host) {
        // Duplicates are not checked, so the same host can be added more than once.
        hostnames.add(host);
    }
    
    /**
     * Return the list of remote host names added with addHostname.
     * @return
     */
    public ArrayList getHostnames() {
        return hostnames;
    }
    
	/**
	 * 
	 * 	The field associated with the GUI text fields (if they exist) are examined
	 * and the value is attempted to be validated.  If there is an invalid value
	 * in a field, then the field is reset and the field's default value is 
	 * used.  Ultimately the field value is set to the validated value.
	 */
	public void commitFields() throws WLMConfigurationException {
		super.commitFields();
		
		// Every field is validated before any field is changed. Only then does the second loop set
		// or reset each one.
		String validated[] = new String[fields.size()];
		boolean performSet[] = new boolean[fields.size()];
		
		for ( int i = 0; i < fields.size(); i++ ) {
			performSet[i] = false;
			FieldElement field = (FieldElement)fields.get(i);
			validated[i] = field.validate((field.getTextField().getText()).trim());
			// A validated result that is empty or only whitespace counts as invalid, and that
			// field is reset to its default below.
			if ( !(validated[i].matches("\\s*")) ) {
				performSet[i] = true;
			}
		}
		
		// Set the text of the text field to the
		// appropriate validated string.  Note
		// we are using the accessor functions
		// that set the value of the field not
		// the getTextField() object directly.
		for ( int i = 0; i < fields.size(); i++ ) {
			if ( (performSet[i]) ) {
				((FieldElement)fields.get(i)).setValue(validated[i]);
			}
			else {
				((FieldElement)fields.get(i)).reset();
			}
		}
		
		// Notify the listeners that this node has been updated.
		nodeWasUpdated(this);
	}
	
    
    /**
     * Return a string representation of this object in the partition manager
     * configuration format.
     * @return	The configuration of the client.
     */
    public String getConfig() {
        // Unset fields are skipped. With two fields set the result is "par {", then two
        // tab-indented "name = value;" lines, then "}" with no trailing newline. With none set it
        // is "par {\n}".
        StringBuffer config = new StringBuffer();
        FieldElement f = null;
        
        config.append("par {");
        config.append("\n");
            
        for ( int i = 0; i < fields.size(); i++ ) {
            f = (FieldElement)fields.get(i);
            if ( !(f.isValueSet()) ) continue;
            config.append("\t"+f.toString()+" = "+f.getValue()+";\n");
        }
        
        config.append("}");
        
        return config.toString();
    }
    
    /* (non-Javadoc)
     * @see com.hp.wrm.config.PartitionConfiguration#getConfigComponent()
     */
    public Component getConfigComponent() {
        // The component is built once and cached. Later calls return the same scroll pane with the
        // same field boxes.
        if ( modifyScrollPane != null ) {
            return modifyScrollPane;
        }
        
        // Each field row is indented by 25 pixels.
        int indent = 50/2;
        
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.LINE_START;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 0.0;
        
	    JPanel p = new JPanel();
	    p.setLayout(gbl);
	       
		// Partition manager information
        JLabel par = new JLabel("par {");
        gbl.setConstraints(par, gbc);
        p.add(par);
        
        FieldElement currentField = null;
        Box linePanel = null;
        
        for ( int i = 0; i < fields.size(); i++ ) {
            currentField = (FieldElement)fields.get(i);
        	linePanel = new Box(BoxLayout.X_AXIS);
        	
        	linePanel.add(Box.createHorizontalStrut(indent));
        	linePanel.add(currentField.getConfigurationBox());
            
            gbl.setConstraints(linePanel, gbc);
            p.add(linePanel);
        }
        
        par = new JLabel("}");
        gbl.setConstraints(par, gbc);
        p.add(par);
        
        commitListener = new DefaultCommitListener(this);
        commitButton = new JButton("Commit changes");
        commitButton.addActionListener(commitListener);
        Box buttonArea = new Box(BoxLayout.X_AXIS);
        buttonArea.add(commitButton);
        
        // Assemble the full area
        Box fullArea = new Box(BoxLayout.Y_AXIS);
        fullArea.add(getUpperConfigComponent());
        fullArea.add(new JSeparator());
        fullArea.add(p);
        fullArea.add(new JSeparator());
        fullArea.add(Box.createVerticalStrut(10));
        fullArea.add(buttonArea);
        fullArea.add(Box.createVerticalStrut(10));
        
        modifyScrollPane = new JScrollPane(fullArea);
        
        return modifyScrollPane;
    }
    
    /**
     * Return the command string used for remote validation of the
     * partition manager configuration.
     * @return
     */
    protected String getRemoteValidationCommand() {
        return "PARCONF_CHECK";
    }
    
	/**
	 * 
	 * 	Note that the host name list is not cloned.  The clone starts
	 * with an empty host name list.
	 * 
	 * @return	A cloned copy of the configuration object.
	 */
    public Object clone() {
        PartitionManagerConfiguration other = new PartitionManagerConfiguration();
        
        // Copy all configuration file specific data
        copy (other);
        // Each copy call writes this object's field into the matching field of other. The
        // constructor has already built the fields list and set the global arbiter flag on other.
        interval.copy(other.getInterval());
        port.copy(other.getPort());
        parStatsSizeLimit.copy(other.getParStatsSizeLimit());
        utilityPri.copy(other.getUtilityPriority());
        utilityReserve.copy(other.getUtilityReserve());
        
        // The host list is not copied
        
        // The fields ArrayList is also initialised for us by the constructor
        return other;
    }
}
