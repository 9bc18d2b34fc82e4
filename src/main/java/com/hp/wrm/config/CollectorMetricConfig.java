/*
 * Models one "tune" metric block that gets its values through a collector. It keeps four field
 * objects (collector arguments, stderr, smoothing and averaging) in the inherited fields list,
 * next to the metric name. The order in which the constructor adds them sets the row order of the
 * editing form and the order in which commitFields reads and stores values. The form is built once
 * and cached, and its commit button goes through DefaultCommitListener back to commitFields, which
 * validates everything before changing any state and then notifies the containing assortment.
 * getConfig wraps displayConfig output in the tune header, clone copies base and field state into
 * a fresh instance, and destroy releases the references.
 */
package com.hp.wrm.config;

import com.hp.wrm.config.fields.CollectorArgsConfig;
import com.hp.wrm.config.fields.CollectorStdErrConfig;
import com.hp.wrm.config.fields.ControlAverage;
import com.hp.wrm.config.fields.ControlSmoothConfig;
import com.hp.wrm.config.fields.FieldElement;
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
import javax.swing.JTextField;

/**
 * CollectorMetricConfig.java represents a metric configuration file with the
 * need for a collector to either get metric values through a local collector
 * binary or through an adapter collector. The following are examples of
 * possible configuration files.
 * <ul>
 * <li>tune <i>metric_name</i> {
 * <li>metricc_ez_key <i>value</i>;
 * <li>correlate_by <i>value</i>;
 * <li>collector {
 * <li>program <i>value</i>;
 * <li>args <i>value</i>, <i>value</i>, ..., <i>value</i>;
 * <li>stderr <i>stderr_value</i>;
 * <li>}
 * <li>controls {
 * <li>smoothing { <i>smooth_value</i>; <i>timeslice_value</i>; }
 * <li>average_metrics <i>element</i>;
 * <li>count <i>element</i>;
 * <li>peak <i>element</i>;
 * <li>list <i>element</i>, <i>element</i>, <i>element</i>;
 * <li>interval <i>interval_value</i>;
 * <li>namespace <i>namespace_value</i>;
 * <li>}
 * <li>}
 * </ul>
 *
 *
 * @see Configurable
 * @see com.hp.wrm.config.fields.CollectorArgsConfig
 * @see com.hp.wrm.config.fields.CollectorStdErrConfig
 * @see com.hp.wrm.config.fields.ControlSmoothConfig
 */
public class CollectorMetricConfig extends MetricConfig implements CollectorConfig {

    /**
     * Each field object is created eagerly so the constructor can register it, and the getters do
     * not return null until destroy runs.
     */
    private CollectorArgsConfig collArgs = new CollectorArgsConfig();
    private CollectorStdErrConfig collStdErr = new CollectorStdErrConfig();
    private ControlSmoothConfig controlSmooth = new ControlSmoothConfig();
    private ControlAverage controlAverage = new ControlAverage();

    /**
     * Creates a new instance of CollectorMetricConfig
     */
    public CollectorMetricConfig()
    {
        // The insertion order here is the order of form rows and of commit processing. A field
        // held by this class but not added here would be left out of both.
        fields.add(collArgs);
        fields.add(collStdErr);
        fields.add(controlSmooth);
        fields.add(controlAverage);
    }
    
    public CollectorArgsConfig getCollectorArgs()
    {
        return collArgs;
    }

    public CollectorStdErrConfig getCollectorStdErr()
    {
        return collStdErr;
    }
    
    public ControlSmoothConfig getControlSmooth()
    {
        return controlSmooth;
    }
    
    public ControlAverage getControlAverage()
    {
        return controlAverage;
    }

    /**
     * Builds text such as "tune m1 {\n...}", where the body comes from displayConfig. The name is
     * read from getName at call time, so uncommitted edits in the form are not reflected.
     */
    public String getConfig()
    {
        StringBuffer conf = new StringBuffer("tune " + getName() + " {" );
        conf.append("\n");
        conf.append(this.displayConfig());
        conf.append("}");
        
        return conf.toString();

    }
    
        /**
     * Returns a swing component that can be used for management of the
     * CollectorMetricConfig data.
     */
    public Component getConfigComponent()
    {   
        // The scroll pane is built once and reused. On later calls only the name text box is
        // refreshed from the stored name, so the other field boxes keep whatever their own objects
        // hold.
        if(this.modifyScrollPane != null) {
            if(metricNameSet)
                metricNameField.setText(metricName);
            return this.modifyScrollPane;
        }
        
        
        int indent = ConfigurationElement.INDENT;
        int reqBlockW = ConfigurationElement.REQ_BLOCK_WIDTH;
        int reqBlockH = ConfigurationElement.REQ_BLOCK_HEIGHT;
        
        
        JLabel tuneLabel = new JLabel("tune");
        JLabel openBracket = new JLabel("{");
        JLabel closeBracket = new JLabel("}");
        
        
        metricNameField = new JTextField(15);
        metricNameField.setToolTipText("Metric name");
        if(metricNameSet)
            metricNameField.setText(metricName);
        
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints cons = new GridBagConstraints();
        cons.anchor = GridBagConstraints.LINE_START;
        cons.gridwidth = GridBagConstraints.REMAINDER;
        cons.weightx = 0;
                
        JPanel configFieldsPanel = new JPanel();
        configFieldsPanel.setLayout(gb);
        
        Box nameBox;
        // The red block marks the metric name as required. The strut after it is indent minus
        // block width, so "tune" starts at the same column it would have with no block.
        Dimension reqBlockSize = new Dimension(reqBlockW, reqBlockH);
        
        nameBox = new Box(BoxLayout.X_AXIS);
        nameBox.add(WLMGraphicsFactory.createColorBlock(Color.red,reqBlockSize));
        nameBox.add(Box.createHorizontalStrut(indent - reqBlockW));
        nameBox.add(tuneLabel);
        nameBox.add(Box.createHorizontalStrut(5));
        nameBox.add(metricNameField);
        nameBox.add(Box.createHorizontalStrut(5));
        nameBox.add(openBracket);
        gb.setConstraints(nameBox, cons);
        configFieldsPanel.add(nameBox);
        
        // Each field row is indented by two indents, which nests it inside the tune braces. The
        // closing brace below uses one indent to line up with "tune".
        for(int i=0; i < fields.size(); i++) {
            FieldElement fld = (FieldElement)fields.get(i);
            Box b = new Box(BoxLayout.X_AXIS);
            b.add(Box.createHorizontalStrut(indent * 2));
            b.add(fld.getConfigurationBox());
            gb.setConstraints(b, cons);
            configFieldsPanel.add(b);
        }
        
        Box closeBracketBox = new Box(BoxLayout.X_AXIS);
        closeBracketBox.add(Box.createHorizontalStrut(indent));
        closeBracketBox.add(closeBracket);
        gb.setConstraints(closeBracketBox, cons);
        configFieldsPanel.add(closeBracketBox);
        
        Box textArea = new Box(BoxLayout.X_AXIS);
        JLabel openingLabel = new JLabel("Edit the metric configuration:");
        textArea.add(openingLabel);
                
        Dimension requiredBlockSize = new Dimension(reqBlockW,reqBlockH);
        JPanel requiredPanel = new JPanel();
        requiredPanel.add(WLMGraphicsFactory.createColorBlock(Color.red,requiredBlockSize));    
        requiredPanel.add(new JLabel("denotes a required field"));
        
        // A listener is attached here only on the first build, because later calls return the
        // cached pane before reaching this point.
        commitListener = new DefaultCommitListener(this);
        commitButton = new JButton("Commit changes");
        commitButton.addActionListener(commitListener);
        Box buttonBox = new Box(BoxLayout.X_AXIS);
        buttonBox.add(commitButton);
        
        Box allBox = new Box(BoxLayout.Y_AXIS);
        allBox.add(Box.createVerticalStrut(10));
        allBox.add(textArea);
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
    public void commitFields() throws WLMConfigurationException
    {
        // Values are validated into these arrays first and stored in a second pass. A
        // WLMConfigurationException from any field's validate therefore leaves the name and all
        // fields unchanged.
        String[] values = new String[fields.size()];
        boolean[] valueSet = new boolean[fields.size()];
        
        String textFieldValue = metricNameField.getText().trim();
        // After trim, this regex only matches the empty string. A blank or whitespace-only name is
        // rejected before any field is validated.
        if(textFieldValue.matches("\\s*"))
            throw new WLMConfigurationException("The metric name is a required field.");
                
        
        for(int i=0; i < fields.size(); i++) {
            valueSet[i] = false;
            FieldElement field = (FieldElement)fields.get(i);
            String rawData = field.getTextField().getText().trim();
            values[i] = field.validate(rawData);
            
            // A field whose validated text is empty stays marked unset and is reset in the second
            // pass, rather than being given an empty value.
            if(!values[i].matches("\\s*")) {
                valueSet[i] = true;
            }
        }
        
        setName(textFieldValue);
        
        for(int i=0; i < fields.size(); i++) {
            if(valueSet[i]) {
                FieldElement field = (FieldElement)fields.get(i);
                field.setValue(values[i]);
            } else {
                ((FieldElement)fields.get(i)).reset();
            }
        }
        
        // Runs only after every field is stored, so the assortment is notified once per successful
        // commit.
        fireElementWasUpdated();
    }
    
        /**
     * Creates a clone (deep copy) of the CollectorMetricConfig object.
     *
     * @return A deep copy of CollectorMetricConfig
     */
    public Object clone()
    {
        // The fresh instance already has its own four field objects registered. Copy then moves
        // values into those objects instead of sharing this object's fields.
        CollectorMetricConfig clone = new CollectorMetricConfig();
        
        this.copy(clone);
        this.getCollectorArgs().copy(clone.getCollectorArgs());
        this.getCollectorStdErr().copy(clone.getCollectorStdErr());
        this.getControlSmooth().copy(clone.getControlSmooth());
        this.getControlAverage().copy(clone.getControlAverage());
        
        return clone;
    }
    
// Must free up resources to allow GC to reclaim memory.
    public void destroy()
    {
        // The superclass cleanup runs first, while the field objects are still reachable.
        // Afterwards every getter returns null, so the instance must not be used again.
        super.destroy();
        
        collArgs = null;
        collStdErr = null;
        controlSmooth = null;
        controlAverage = null;
    }
}
