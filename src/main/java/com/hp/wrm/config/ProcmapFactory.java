package com.hp.wrm.config;

import com.hp.wrm.parsers.GenericParser;
import com.hp.wrm.utils.WLMConfigurationException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Parsing configuration for the pr_config -- configures fields in a Procmap **/
public class ProcmapFactory {

    /**
     * Reads the pr_config child of node. If pr_group or pr_argv appears more than once, each later
     * one overwrites the value set by the earlier one.
     */
    public static ProcmapConfig createProcmap(Node node) throws WLMConfigurationException {

	ProcmapConfig newProcmap = new ProcmapConfig();

	NodeList metricNodes = GenericParser.getChildNode(node, "pr_config").getChildNodes();

	for (int j = 0; j < metricNodes.getLength(); j++) {

	    Node subNode = metricNodes.item(j);
	    String nodeName = subNode.getNodeName();

	    if (nodeName.equals("pr_group")) {
		// Get value of the group and parse to procmap specifications
		newProcmap.getWorkloadGroup().setValue(GenericParser.getNodeTextValue(subNode));

	    } else if (nodeName.equals("pr_argv")) {

		// Get value of pr_arg
		String cmdLine = getProcmapArgument(subNode);

		//Add field and its value to procMap
		newProcmap.getPidFinder().setValue(cmdLine);
	    }
	}
	return newProcmap;
    }

    /**
     * Joins the text of every pr_arg child with single spaces, so "a" and "b" give "a b". Other
     * children are skipped, and with no pr_arg the result is empty.
     */
    public static String getProcmapArgument(Node subNode) {

	StringBuffer cmdLine = new StringBuffer();
	boolean firstPart = true;

	NodeList argList = subNode.getChildNodes();
	for (int m = 0, s = argList.getLength(); m < s; m++ ) {

	    Node arg = argList.item(m);
	    if (arg.getNodeName().equals("pr_arg")) {

		// Format the cmdLine value
		if ( !firstPart )
		    cmdLine.append(" ");

		cmdLine.append(GenericParser.getNodeTextValue(arg));
		firstPart = false;
	    }
	}

	return cmdLine.toString();
    }
}
