package com.hp.wrm.config;

import com.hp.wrm.config.fields.DiskRecordsConfig;
import com.hp.wrm.config.fields.WorkloadGroupIDConfig;
import com.hp.wrm.utils.WLMConfigurationException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * FSSGroupConfig.java represents a configuration data for an FSS workload group.
 * All workload groups in the WLM configuration must have a
 * corresponding workload group definition in this format.
 * <br>  The configuration file format that it represents is : <br><br>
 *
 * <code>
 * ps_group <i>group_name</i> [: <i>gid</i>] {<br>
 * gmincpu = <i>allotment</i>; <br>
 * gmaxcpu = <i>allotment</i>; <br>
 * cpu_weight = <i>allotment</i>; <br>
 * gminmem = <i>allotment</i>; <br>
 * gmaxmem = <i>allotment</i>; <br>
 * mem_weight= <i>allotment</i>; <br>
 * disks = <i>disklist</i>; <br>
 *
 * }
 * </code>
 *
 * @see WorkloadGroupConfig
 * @see DiskRecordsConfig
 */
public class FSSGroupConfig extends WorkloadGroupConfig
{
    
    /**
     * groupName and the resource fields are inherited. Only the group ID and the disk list are
     * specific to FSS groups.
     */
    private WorkloadGroupIDConfig groupID = new WorkloadGroupIDConfig();
    private DiskRecordsConfig diskRecords = new DiskRecordsConfig();
    
    /**
     * Creates a new instance of FSSGroupConfig
     */
    public FSSGroupConfig()
    {
        // The group ID is required here, and validateConfig enforces this.
        groupID.setRequired(true);
        
        // The add order matches the ps_group layout in the class description and sets the edit row
        // order and the commit order.
        fields.add(groupName);
        fields.add(groupID);
        fields.add(groupMincpu);
        fields.add(groupMaxcpu);
        fields.add(cpuWeight);
        fields.add(groupMinmem);
        fields.add(groupMaxmem);
        fields.add(memWeight);
        fields.add(diskRecords);
    }
    
    public String getConfigurationDescription()
    {
        return new String("Edit the FSS workload group configuration:");
    }
    
    /**
     * Returns the workload group's ID configuration field.
     *
     * @return  the workload group's ID configuration field.
     */
    public WorkloadGroupIDConfig getGroupID()
    {
        return this.groupID;
    }
    
    /**
     * Returns the workload group's disk resource allocation configuration field.
     *
     * @return the workload group's disk resource allocation configuration field.
     */
    public DiskRecordsConfig getDiskRecords()
    {
        return this.diskRecords;
    }
    
    /**
     * Returns the wlm config lines for the workload group group name : ID combination
     * (i.e. the entire workload group resource allocation will not be displayed, only
     * the name : ID combination).
     *
     * @return the workload group name : ID combination.
     */
    public String getGroupDefinition()
    {
        // For example, "grp1 : 3". Neither value is checked for being set.
        return new String(groupName.getValue()+ " : " + groupID.getValue());
    }
    
    /**
     * Returns a reference to a swing object that displays the workload group
     * configuration data.
     *
     * @return A reference to a swing object that displays the data
     */
    public Component getDisplayComponent()
    {
        StringBuffer textData = new StringBuffer();
        
        
        // The name and ID are always listed. The other resources appear only when set. The labels
        // "weight" and "memweight" differ from the file keywords cpu_weight and mem_weight.
        textData.append("\n");
        textData.append("group name : " + groupName.getValue() + "\n");
        textData.append("group ID : " + groupID.getValue());
        
        
        if(this.groupMincpu.isValueSet()){
            textData.append("\n");
            textData.append("gmincpu : " + this.groupMincpu.getValue());
        }
        
        if(this.groupMaxcpu.isValueSet()){
            textData.append("\n");
            textData.append("gmaxcpu : " + this.groupMaxcpu.getValue());
        }
        
        if(this.cpuWeight.isValueSet()){
            textData.append("\n");
            textData.append("weight : " + this.cpuWeight.getValue());
        }
        
        if(this.groupMinmem.isValueSet()){
            textData.append("\n");
            textData.append("gminmem : " + this.groupMinmem.getValue());
        }
        
        if(this.groupMaxmem.isValueSet()){
            textData.append("\n");
            textData.append("gmaxmem : " + this.groupMaxmem.getValue());
        }
        
        if(this.memWeight.isValueSet()){
            textData.append("\n");
            textData.append("memweight : " + this.memWeight.getValue());
        }
        
        
        if(this.diskRecords.isValueSet()){
            Enumeration elements = diskRecords.getDisks();
            textData.append("\n");
            textData.append("disks : ");
            // Each disk is followed by its shares, as in "disks : d1 10, d2 20", with no trailing
            // comma.
            while(elements.hasMoreElements()){
                String disk = (String)elements.nextElement();
                textData.append(disk + " " + diskRecords.getShares(disk));
                if(elements.hasMoreElements())
                    textData.append(", ");
            }
        }
        
        // The header label is component 0 because it is added first when the panel is built below.
        // The text is refreshed on every call.
        if(displayPanel != null){
            ((JLabel) displayPanel.getComponent(0)).setText("    "+this.groupName.getValue() + " configuration");
            configTextArea.setText(textData.toString());
            return displayPanel;
        }
        
        //Create the components for display
        JLabel headerLabel = new JLabel("    "+this.groupName.getValue() + " configuration");
        configTextArea = new JTextArea(textData.toString());
        configTextArea.setBackground(Color.white);
        configTextArea.setEditable(false);
        configTextArea.setBorder(BorderFactory.createLineBorder(Color.white,5));
        configScrollPane = new JScrollPane(configTextArea);
        
        displayPanel = new JPanel(new BorderLayout());
        displayPanel.add(headerLabel,BorderLayout.NORTH);
        displayPanel.add(configScrollPane,BorderLayout.CENTER);
        
        return displayPanel;
    }
    
    /**
     * Creates a clone (deep copy) of the FSSGroupConfig object.
     *
     * @return A deep copy of the FSSGroupConfig object.
     */
    public Object clone()
    {
        FSSGroupConfig clone = new FSSGroupConfig();
        
        // copy(clone) carries the inherited fields. The ID and disk records are copied separately
        // into the clone's own field objects.
        this.copy(clone);
        this.groupID.copy(clone.getGroupID());
        this.diskRecords.copy(clone.getDiskRecords());
        
        return clone;
    }
    
    public void validateConfig() throws WLMConfigurationException
    {
        // Inherited checks run first, so a missing group ID is reported only when they pass.
        super.validateConfig();
        
        if(!this.groupID.isValueSet()){
            throw new WLMConfigurationException("group ID is a required field.",
                    this.elementAssortment,this);
        }
        
    }
    
    
    // Must free up resources to allow GC to reclaim memory.
    public void destroy()
    {
        // After this, getGroupID() and getDiskRecords() return null.
        super.destroy();
        
        groupID = null;
        diskRecords = null;
    }
    
    
}
