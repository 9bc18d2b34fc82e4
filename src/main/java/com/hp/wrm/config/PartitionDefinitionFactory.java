package com.hp.wrm.config;

import com.hp.wrm.parsers.GenericParser;
import com.hp.wrm.utils.WLMConfigurationException;

import java.util.Vector;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Rebuilds PartitionSetDefinitions from the XML shape that writeXMLDefinition emits.
 */
public class PartitionDefinitionFactory {

    /**
     * This routine returns the partition sets represented by a XML node.
     * 
     * @param xmlNode a <code>Node</code>
     * @return a Vector of PartitionSetDefinition objects, or null if there are none.
     */
    public static Vector createDefinitions(Node xmlNode) throws WLMConfigurationException {
    	// Returns null instead of an empty Vector when the root name differs or no set is
    	// produced.
    	Vector retVector = new Vector();
    	
    	// First see if this is the correct root node.
    	if (xmlNode.getNodeName().equals("partition_set_defs")) {
    		NodeList psSetList = xmlNode.getChildNodes();
    		Node currNode = null;
    		PartitionSetDefinition tmpPartSetDef = null;
    		// Find <partition_set> nodes and create PartitionSetDefinitions.
    		for (int counter = 0; counter < psSetList.getLength(); counter++) {
    			currNode = psSetList.item(counter);
    			if (currNode.getNodeName().equals("partition_set")) {
    				tmpPartSetDef = PartitionDefinitionFactory.createPartitionSetDefinition(currNode);
    				// Set the partition set name before adding.
    				if (tmpPartSetDef != null) {
    					// Set the name of the PartitionSet
    					tmpPartSetDef.setName(tmpPartSetDef.getFirstDefinition().getHostname().getValue());
    					retVector.add(tmpPartSetDef);
    				}
    			}
    		}
    		if (retVector.size() < 1) {
    			return null;
    		} 
    		// return the Vector of PartitionSetDefinition objects.
    		return retVector;
    	} 
    	return null;
    }
    
    public static PartitionSetDefinition createPartitionSetDefinition(Node xmlNode) 
    	throws WLMConfigurationException {
    	
    	// Get the node that has the configuration for each partition in the partition set.
    	Node psConfigNode = GenericParser.getChildNode(xmlNode, "ps_config"); 
    	// A partition_set without ps_config is skipped by the caller.
    	if (psConfigNode == null) {
            // We were unable to get the configuration, just return null.
            return null;
        }
    	// Create a PartitionSetDefinition object and add each PartitionDefition that was specified.
    	NodeList psDefs = psConfigNode.getChildNodes();
    	PartitionSetDefinition partSetDef = new PartitionSetDefinition();
        Node currentDefinition;
        PartitionDefinition partDef;

        // Find <partition> nodes and create PartitionDefinitions
        for (int counter = 0; counter < psDefs.getLength(); counter++) {
        	currentDefinition = psDefs.item(counter);

        	if (currentDefinition.getNodeName().equals("partition")) {
        		partDef = PartitionDefinitionFactory.createPartitionDefinition(currentDefinition);
        		if (partDef != null) {
        			partSetDef.addDefinition(partDef);
        		}
        	}
        }
        // A set with no usable partition yields null, so the caller drops it.
        if (partSetDef.getDefinitionCount() < 1) {
        	return null;
        } 
        // Return the new created PartitionSetDefinition object
        return partSetDef;
    }
    
    
    public static PartitionDefinition createPartitionDefinition(Node node)  
    	throws WLMConfigurationException {
    	
    	NamedNodeMap attrMap = node.getAttributes();
        Node currentAttr = attrMap.getNamedItem("hostname");

        // A partition without a hostname attribute is skipped.
        if (currentAttr == null) {
            // A hostname for the partition is required
            return null;
        }

        PartitionDefinition partitionDef = new PartitionDefinition();

        // Get hostname attribute
        partitionDef.getHostname().setValue(currentAttr.getNodeValue());
        
        // Determine value of global_arbiter attribute.
        currentAttr = attrMap.getNamedItem("global_arbiter");
        if (currentAttr != null) {
        	// Only "0" means false. Any other value, including "false" or "", sets it true. If the
        	// attribute is absent, the default stays.
        	if (currentAttr.getNodeValue().equals("0")) {
        		partitionDef.getGlobalArbiter().setBooleanValue(false);
        	} else {
        		partitionDef.getGlobalArbiter().setBooleanValue(true);
        	}
        }
        // Get the node that has the configuration for this partition.
    	Node pConfigNode = GenericParser.getChildNode(node, "p_config"); 
    	// Without p_config, the port and login keep their defaults.
    	if (pConfigNode == null) {
	    	// We were unable to get the configuration, just return the default partition definition.
	        return partitionDef;
	    }
        
	    // Parse out the configuration for this partition
	    NodeList pDefs = pConfigNode.getChildNodes();
	    Node currentDefinition;
	    
        // Find <p_port> and <p_user> nodes and set the matching fields
        for (int counter = 0; counter < pDefs.getLength(); counter++) {
        	currentDefinition = pDefs.item(counter);
        	String definitionName = currentDefinition.getNodeName();
        	if (definitionName.equals("p_port")) {
        		// A port that is not a number is ignored and the port keeps its default.
        		try {
        			partitionDef.getCommunicationsPort().setValue(GenericParser.getNodeTextValue(currentDefinition));
        		} catch (NumberFormatException nfe) {
        			// Ignore a number format exception.
        		}
        	} else if (definitionName.equals("p_user")) {
        		partitionDef.getLogin().setValue(GenericParser.getNodeTextValue(currentDefinition));
        	}
        }
	    // Return the new created PartitionDefinition object
	    return partitionDef;
    }
}
