package com.hp.wrm.config;

import com.hp.wrm.config.fields.FieldElement;
import com.hp.wrm.config.fields.Filename;
import com.hp.wrm.parsers.PartitionConfigurationParser;
import com.hp.wrm.utils.WLMConfigurationException;
import com.hp.wrm.utils.WLMGraphicsFactory;
import com.hp.wrm.utils.WLMTreeNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;

/**
 * A <b>PartitionConfiguration</b> is the base for partition configurations
 * that carry a <b>Filename</b> and can be validated and deployed.
 *
 */
public abstract class PartitionConfiguration extends PartitionDefinition 
    implements Cloneable, Configurable, Deployable {

    // Private members
    private              Box             upperBox;
    private              Box             deployBox;

    /**
     * Field initializers run after the PartitionDefinition constructor, so parFields already
     * exists here and already holds hostname, comPort, login and password.
     */
    protected            Filename        filename                = new Filename();

    protected         JFrame          configFrame;
    private              JScrollPane     configScrollPane;
    private              JPanel          displayPanel;
    private              JTextArea       configTextArea;
    protected            JButton         viewConfigButton;
    protected         ActionListener  viewConfigListener;
    private              PartitionConfiguration thisRef;

    /**
     * Starts false and only setValid makes it true. Any node insert, remove or update sets it back
     * to false.
     */
    private              boolean         validConfig;
    /**
     * getErrors and getWarnings join these messages with no separator, so each message must carry
     * its own line break.
     */
    private              ArrayList       configErrors;
    private              ArrayList       configWarnings;
    // Protected members
    protected         JScrollPane     modifyScrollPane;
 
    protected         JButton         commitButton;
    protected         DefaultCommitListener commitListener;

    /**
     * Constructs a new <b>PartitionConfiguration</b> filename and hostname set
     * as required.
     *
     */
    public PartitionConfiguration() {

        // The filename is added after the four inherited fields. It is the last row in both field
        // panels and the last field checked in validateConfig.
        filename.setRequired(true);
        parFields.add(filename);

        configErrors = new ArrayList();
        configWarnings = new ArrayList();
        // Used in ViewConfigListener
        thisRef     = this;
    }
    
    public void addError(String msg) {
    	configErrors.add(msg);
    }
    
    /**
     * Returns an empty string when no error was added. This cannot be used after destroy, because
     * destroy nulls the list.
     */
    public String getErrors() {
    	StringBuffer messages = new StringBuffer();
    	Iterator errorIter = configErrors.iterator();
    	while (errorIter.hasNext()) {
    		messages.append((String)errorIter.next());
    	}
    	return messages.toString();
    }

    /**
     * True once any error has been added. Only destroy clears the list.
     */
    public boolean hasErrors() {
    	if (configErrors.size() > 0) {
    		return true;
    	}{
    	return false;
    	}
    }

    public void addWarning(String msg) {
    	configWarnings.add(msg);
    }
    
    public String getWarnings() {
    	StringBuffer messages = new StringBuffer();
    	Iterator warnIter = configWarnings.iterator();
    	while (warnIter.hasNext()) {
    		messages.append((String)warnIter.next());
    	}
    	return messages.toString();
    }

    public boolean hasWarnings() {
    	if (configWarnings.size() > 0) {
    		return true;
    	}{
    		return false;
    	}
    }

   /**
    * Gets the <b>Filename</b> for this this <b>PartitionConfiguration</b>. 
    *
    * @return the <b>Filename</b>
    */
    public Filename getFilename() {
        return filename;
    }

    /**
     * Destroy this PartitionConfiguration  object, clearing out the contents of 
     * the all member objects.
     */
    public void destroy() {

        // After this call the object cannot be used, because filename and both message lists are
        // null. PartitionDefinition.destroy is not called here, so parFields and the inherited
        // fields keep their values.
        if (displayPanel != null) {
            displayPanel.removeAll();
        }
        if (configScrollPane != null) {
            configScrollPane.removeAll();
        }
        if (configTextArea != null) {
            configTextArea.removeAll();
        }
       if (upperBox != null) {
            upperBox.removeAll();
        }
        if (configFrame != null) {
            configFrame.removeAll();
            configFrame.dispose();
        }
        if (modifyScrollPane != null) {
            modifyScrollPane.removeAll();
        }
        if (deployBox != null) {
            deployBox.removeAll();
        }
        if (commitButton != null) {
            // Listeners are detached before the references are dropped, so the buttons no longer
            // call into this object.
            commitButton.removeActionListener(commitListener);
            commitListener.destroy();
        }
        if (viewConfigButton != null) {
            viewConfigButton.removeActionListener(viewConfigListener);
        }
        configErrors.clear();
        configWarnings.clear();

        filename                = null;
        configErrors                = null;
        configWarnings              = null;
        configFrame             = null;
        displayPanel            = null;
        configScrollPane        = null;
        configTextArea          = null;
        deployBox               = null;
        modifyScrollPane        = null;
        upperBox                = null;
        commitButton            = null;
        commitListener          = null;
        viewConfigButton        = null;
        viewConfigListener      = null;
        thisRef                 = null;
    }

    /**
     * Return the upper configuration Component that should be added to all
     * PartitionConfiguration implementations upper configuration portion.
     *
     * @return the upper Component for this configuration
     */
    protected Component getUpperConfigComponent() {
        
        // The box is built once and cached. Fields added to parFields after the first call will
        // not appear in it.
        if (upperBox != null) {
            return upperBox;
        }        

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        
        c.anchor    = GridBagConstraints.LINE_START;
        // REMAINDER ends the row, so each field gets its own line. LINE_START left-aligns it.
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.weightx   = 0.0;


        JPanel parPanel = new JPanel();
        parPanel.setLayout(gridbag);

        FieldElement field;
        Box parBox;

        for (int i = 0; i < parFields.size(); i++) {

            field = (FieldElement)parFields.get(i);

            parBox = new Box(BoxLayout.X_AXIS);

            // Required fields are marked with a red block
            if (field.isRequired()) {
                // The 10 px block plus the 15 px strut is 25 px. This matches the 25 px strut on
                // optional fields, so all labels line up.
                parBox.add(WLMGraphicsFactory.createColorBlock(Color.red, new Dimension(10, 10)));
                parBox.add(Box.createHorizontalStrut(15));
            } else {
                parBox.add(Box.createHorizontalStrut(25));
            }
            
            parBox.add(field.getLabel());
            parBox.add(field.getTextField());
            
            gridbag.setConstraints(parBox, c);
            parPanel.add(parBox);
        }

        JPanel legend;

        legend = new JPanel();
        legend.add(WLMGraphicsFactory.createColorBlock(Color.red, new Dimension(10, 10)));
        legend.add(new JLabel("denotes a required field"));
        
        upperBox = new Box(BoxLayout.Y_AXIS);
        upperBox.add(Box.createVerticalStrut(10));
        upperBox.add(parPanel);
        upperBox.add(Box.createVerticalStrut(10));
        upperBox.add(legend);
        upperBox.add(Box.createVerticalStrut(10));

        return upperBox;
    }

    /** 
     * Returns the Component that displays the configuration for the
     * PartitionConfiguration. This Component is in the ViewConfig dialog.
     *
     * @return the view only Component for this configuration
     */
    public Component getDisplayComponent() {

        // configTextArea is always set whenever displayPanel is, because both are created together
        // below. On reuse the text is re-read from getConfig and the caret is reset so the view
        // starts at the top.
        if (displayPanel != null) {
            configTextArea.setText(getConfig());
            configTextArea.setCaretPosition(0);
            return displayPanel;
        }
        
        configTextArea = new JTextArea(getConfig());
        configTextArea.setBackground(Color.white);
        configTextArea.setEditable(false);
        configTextArea.setMinimumSize(new Dimension(50, 50));
        configTextArea.setBorder(BorderFactory.createLineBorder(Color.white, 5));

        // Not editable clipped configuration
        configScrollPane = new JScrollPane(configTextArea);
        configScrollPane.setMinimumSize(new Dimension(50, 50));
        configScrollPane.getVerticalScrollBar().setValue(0);
        
        // The same panel is returned on every call. A Swing component has only one parent, so
        // adding it to the view frame takes it out of the deploy box, and the reverse.
        displayPanel = new JPanel(new BorderLayout());
        displayPanel.add(configScrollPane);

        return displayPanel;

    }

    /** 
     * Returns the Component that representes the PartitionConfiguration
     * in the Deployment tab.  
     *
     * @return a Component configured for deployment
     */
    public Component getDeployComponent() {

        // Cached like the upper component. It shows read-only value labels instead of editable
        // text fields.
        if (deployBox != null) {
            return deployBox;
        }

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
            
        c.anchor    = GridBagConstraints.LINE_START;
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.weightx   = 0.0;

        JPanel parPanel = new JPanel();
        parPanel.setLayout(gridbag);

        FieldElement parField;
        Box parBox;

        for (int i = 0; i < parFields.size(); i++) {

            parField = (FieldElement)parFields.get(i);

            parBox = new Box(BoxLayout.X_AXIS);
            parBox.add(parField.getLabel());
            parBox.add(parField.getValueLabel());
            
            gridbag.setConstraints(parBox, c);
            parPanel.add(parBox);
        }

        deployBox = new Box(BoxLayout.Y_AXIS);
        deployBox.add(Box.createVerticalStrut(10));
        deployBox.add(parPanel);
        deployBox.add(Box.createVerticalStrut(10));
        deployBox.add(new JSeparator());
        deployBox.add(Box.createVerticalStrut(10));
        // This shares the single display panel described in getDisplayComponent.
        deployBox.add(getDisplayComponent());
        
        return deployBox;
    }

    /**
     * Checks run in order. A missing required field throws before any remote call is made. The
     * remote parse then throws on errors, with validity unchanged. On warnings it sets valid and
     * still throws. Callers that catch the exception must check isValid to tell the two cases
     * apart.
     */
    public void validateConfig()
        throws Exception {
    	PartitionConfiguration parsedConfigObj;
    	// Check required parFields
    	for (int i = 0; i < parFields.size(); i++) {
    		FieldElement field = (FieldElement)parFields.get(i);
    		if (field.isRequired() && !field.isValueSet()) {
    			StringBuffer msg = new StringBuffer();
    			msg.append(field.toString());
    			msg.append(" is a required field.");
    			// Only the first missing required field is reported.
    			throw new WLMConfigurationException(msg.toString(), this);
    		}
    	} 
    	
    	
    	// Get the configuration from the partition.
    	parsedConfigObj = PartitionConfigurationParser.parseConfig(this.getHostname().getValue(),
    																this.getCommunicationsPort().getIntegerValue(),
    																this.getLogin().getValue(),
    																this.getPassword().getValue(),
    																this.getRemoteValidationCommand(),
    																this.getConfig());

    	// The messages are read before destroy, which nulls the parsed object's lists.
    	if (parsedConfigObj.hasErrors()) {
    		StringBuffer msg = new StringBuffer();
    		msg.append(this.getHostname().getValue());
    		msg.append("'s configuration has errors:\n");
    		msg.append(parsedConfigObj.getErrors());
    		parsedConfigObj.destroy();
    		throw new WLMConfigurationException(msg.toString());
    	}

    	// Set before the warning check so that warnings alone do not leave the configuration
    	// invalid, even though an exception still follows.
    	this.setValid(true);
    	if (parsedConfigObj.hasWarnings()) {
    		StringBuffer warnMessage = new StringBuffer();
    		warnMessage.append(this.getHostname().getValue());
    		warnMessage.append("'s configuration is valid, but it has warnings:\n");
    		warnMessage.append(parsedConfigObj.getWarnings());
    		parsedConfigObj.destroy();
    		throw new WLMConfigurationException(warnMessage.toString());
    	}
    	// The parsed copy is destroyed on every path after a successful parse.
    	parsedConfigObj.destroy();
    }
    
    /**
     * Gets the validation command, or utility set for the type of 
     * partition configuration type.
     * 
     * @return the remote validation command
     */
    protected abstract String getRemoteValidationCommand();
    /**
     * Commit the fields to the model.
     * @throws WLMConfigurationException
     */
    public void commitFields()
        throws WLMConfigurationException {

        // Two passes. Nothing is set until every field has been validated, so an exception in the
        // first pass leaves all fields unchanged.
        FieldElement parField;
        String validTextValue[] = new String[parFields.size()];
        boolean changed[]       = new boolean[parFields.size()];

        // Validate all of the fields, if not valid
        // do not commit ANY of the fields
        for (int i = 0; i < parFields.size(); i++) {

            changed[i] = false;
            parField = (FieldElement)parFields.get(i);

            // Validate the new value and inform the user, if necessary
            validTextValue[i] = parField.validate(parField.getTextField().getText().trim());
            
            // If the text is not empty, the value must be valid
            if (!validTextValue[i].matches("\\s*")) {
                // The new value is valid or numerically acceptable
                // overwrite the value
                changed[i] = true;
            }
        }

        
        // Commit the fields
        for (int i = 0; i < parFields.size(); i++) {
            if (changed[i]) {
                ((FieldElement)parFields.get(i)).setValue(validTextValue[i]);
            } else {
                // The field was empty, reset
                ((FieldElement)parFields.get(i)).reset();
            }
        }

        // Notify the listeners that this node has been updated.
        nodeWasUpdated(this);
    }

    /**
     * Copies all FieldElements from the passed PartitionConfiguration 
     * into this object.
     * 
     * @param config the <b>PartitionConfiguration</b> object to copy
     */
    protected void copy(PartitionConfiguration config) {

        // Copies the five text fields only. globalArbiter is not copied.
        hostname.copy(config.getHostname());
        comPort.copy(config.getCommunicationsPort());
        login.copy(config.getLogin());
        password.copy(config.getPassword());
        filename.copy(config.getFilename());
    }
        
    /**
     * Non-public method to set the Component in the configuration dialog.
     * This is called when a configuration actually changes and the
     * configuration dialog Component needs to change.
     *
     */
    protected void updateConfigFrame() {

        // Runs only while the view frame is open. Re-adding the cached panel moves it instead of
        // duplicating it, and getDisplayComponent refreshes its text.
        if (configFrame != null) {
            Container cFrame = configFrame.getContentPane();
            cFrame.add(getDisplayComponent());
            cFrame.validate();
        }
    }

    /******************************************************************
     * WLMTreeNode methods
     ******************************************************************/
    /** 
     * This is the method that <b>WLMTreeModel</b> implement to inform 
     * their listeners that child WLMTreeNodes have been added.
     *
     * @param parent the parent node
     * @param path the path to the parent node
     * @param insertLocation the insert location
     * @param insertedNode the child added 
     */
    public void nodeWasInserted(WLMTreeNode parent, Object[] path,
                                int insertLocation, WLMTreeNode insertedNode)
    {
        // Invalidated before super runs, so listeners notified there already see the change.
        validConfig = false;
        updateConfigFrame();
        super.nodeWasInserted(parent, path, insertLocation, insertedNode);
    }

    /** 
     * This is the method that <b>WLMTreeModel</b> implement to inform 
     * their listeners that child WLMTreeNodes have been removed.
     *
     * @param parent the parent node
     * @param path the path to the parent node
     * @param removeLocation the remove location
     * @param removedNode the child removed
     */
    public void nodeWasRemoved(WLMTreeNode parent, Object[] path,
                               int removeLocation, WLMTreeNode removedNode) 
    {
        validConfig = false;
        updateConfigFrame();
        super.nodeWasRemoved(parent, path, removeLocation, removedNode);
    }

    /** 
     * This is the method that <b>WLMTreeModel</b> implement to inform 
     * their listeners that WLMTreeNodes have been updated.
     *
     * @param updated the node that was updated
     */
    public void nodeWasUpdated(WLMTreeNode updated) 
    {
        validConfig = false;
        updateConfigFrame();
        super.nodeWasUpdated(updated);
    }

    public void setValid(boolean validConfig) {
    	this.validConfig = validConfig;
    }

    public boolean isValid() {
    	return validConfig;
    }
    
    public abstract Object clone();
    
    /*****************************************************************************
     * ViewConfigListener
     *****************************************************************************/
    class ViewConfigListener implements ActionListener {
        /**
         * Update the configuration dialog Component to the appropriate view Component
         * and update (repaint) the dialog, creating the dialog if necessary.
         *
         */
        public void actionPerformed(ActionEvent event) {
            // An open frame is reused and brought forward, so repeated clicks never open a second
            // window.
            if (configFrame != null) {

                // Get the JFrame's container
                Container cFrame = configFrame.getContentPane();            
                // Remove all existing Components
                cFrame.removeAll();
                // Add the configuration Component
                cFrame.add(getDisplayComponent());
                // Validate the frame
                cFrame.validate();
                cFrame.repaint();

                configFrame.toFront();

            } else {

                // The frame size
                Dimension configFrameSize = new Dimension(400, 500);

                configFrame = new JFrame(thisRef.toString());
                configFrame.setSize(configFrameSize);
                configFrame.getContentPane().add(getDisplayComponent());

                // Center it
                Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
                // Centers the frame. For example, a 1280x1024 screen and a 400x500 frame give x =
                // 640 - 200 = 440 and y = 512 - 250 = 262.
                int configFrameX = (int)((screenDim.getWidth() / 2) - (configFrameSize.getWidth() / 2));
                int configFrameY = (int)((screenDim.getHeight() / 2) - (configFrameSize.getHeight() / 2));
                configFrame.setLocation(configFrameX, configFrameY);
                // The adapter nulls configFrame on close, so the next click builds a new frame.
                configFrame.addWindowListener(new ViewConfigAdapter(PartitionConfiguration.this));
                configFrame.setVisible(true);
            }        

        }
    }
    static class ViewConfigAdapter extends WindowAdapter {
    	private final PartitionConfiguration owner;
    	ViewConfigAdapter(PartitionConfiguration panel) {
    		this.owner = panel;
    	}
        public void windowClosing(WindowEvent event) {
            // The identity check keeps an adapter left on an older frame from clearing the
            // reference to a newer one.
            if (event.getWindow() == owner.configFrame) {
                // Null the configFrame reference
                owner.configFrame = null;
            }
            // Disposed whether or not it is the current frame.
            event.getWindow().dispose();
            super.windowClosing(event);
        }
    }
    
}
