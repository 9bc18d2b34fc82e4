package com.hp.wrm.config;

import com.hp.wrm.parsers.GenericParser;
import com.hp.wrm.utils.WLMConfigurationException;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A CompartmentFactory is used to read in secure compartment data from
 * configuration files. Using the parsing method will result in a new
 * CompartmentConfig instance.
 *
 * @see CompartmentConfig
 */
public class CompartmentFactory {

    /**
     * Creates a new CompartmentConfig object based on the
     * given parse tree node.
     *
     * @return A CompartmentConfig object with the parsed data
     */
    public static CompartmentConfig createCompartment(Node element)
            throws WLMConfigurationException
    {
        // The node must carry a "name" attribute. If it is absent, getNamedItem returns null and
        // getNodeValue() throws a NullPointerException.
        CompartmentConfig compElement = new CompartmentConfig();
                
        NamedNodeMap attrs = element.getAttributes();
        Node nameNode = attrs.getNamedItem("name");
        String name = nameNode.getNodeValue();
        
        compElement.getCompartment().setValue(name);
        
        // Only ps_group children of ps_config are read, and other nodes are ignored. If several
        // ps_group nodes appear, the last one wins.
        NodeList nodes = GenericParser.getChildNode(element, "ps_config").getChildNodes();
        int length = nodes.getLength();
        for(int i=0; i < length; i++) {
            Node n = nodes.item(i);
            String ns = n.getNodeName();
            if(ns.equals("ps_group")) {
                String group = GenericParser.getNodeTextValue(n);
                compElement.getWorkloadGroup().setValue(group);
            }
        }
        
        return compElement;
    }
}
