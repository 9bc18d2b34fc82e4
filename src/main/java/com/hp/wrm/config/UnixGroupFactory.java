/*
 * Builds a UnixGroupConfig from a parsed XML node. The node's name attribute becomes the Unix
 * group, and the text of a px_group child inside pug_config becomes the workload group.
 */
package com.hp.wrm.config;

import com.hp.wrm.parsers.GenericParser;
import com.hp.wrm.utils.WLMConfigurationException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class UnixGroupFactory {
	
	/**
	 * Returns a UnixGroupConfig after extracting data fields from the parse tree.
	 * 
	 * @param node
	 * @return the populated UnixGroupConfig
	 * @throws WLMConfigurationException
	 */
	public static UnixGroupConfig createUnixGroup(Node node) throws WLMConfigurationException {
		UnixGroupConfig config = new UnixGroupConfig();
		
		String name = node.getAttributes().getNamedItem("name").getNodeValue();
		config.getUnixGroup().setValue(name);
		
		Node pug_config = GenericParser.getChildNode(node,"pug_config");
		NodeList children = pug_config.getChildNodes();
		int length = children.getLength();
		// Every pug_config child is scanned and other element names are ignored; if px_group
		// appears more than once, the text of the last one is kept.
		for (int i = 0; i < length; i++) {
			Node child = children.item(i);
			String nodeName = child.getNodeName();
			if (nodeName.equals("px_group")) {
			    	String nameContent = GenericParser.getNodeTextValue(child);
				config.getWorkloadGroup().setValue(nameContent);
			}
		}
		
		return config;
	}
}
