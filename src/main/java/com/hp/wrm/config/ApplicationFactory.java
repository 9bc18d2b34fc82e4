package com.hp.wrm.config;

import com.hp.wrm.parsers.GenericParser;
import com.hp.wrm.utils.WLMConfigurationException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The Factory class used to creat a new
 * application configuration from a parsed DOM document.
 */
public class ApplicationFactory {
    /**
     * Creates an application configuration from a node
     * within a DOM parse tree.
     *
     * @param node The DOM node representing the XML tags
     *             for an application configuration record.
     * @return An application configuration record.
     * @exception WLMConfigurationException Thrown if the
     *                                              XML tags are not properly defined.
     */
    public static ApplicationConfig createApplication(Node node)
      throws WLMConfigurationException {
        ApplicationConfig config = new ApplicationConfig();
        // The given node must have a pa_config child, and only that child's direct children are
        // read.
        Node paConfigNode = GenericParser.getChildNode(node, "pa_config");
        NodeList nodes = paConfigNode.getChildNodes();
        // This stays false until the first pa_arg is read. That first pa_arg becomes the pathname,
        // and each later one is added as an alternate name in document order.
        boolean firstEntry = false;

        for (int i = 0; i < nodes.getLength(); i++) {
            Node tempNode = nodes.item(i);
            String data = tempNode.getNodeName();

            if (data.equals("pa_group")) {
                config.getWorkloadGroup().setValue
                    (GenericParser.getNodeTextValue(tempNode));
            } else if (data.equals("pa_arg") && !firstEntry) {
                String value = GenericParser.getNodeTextValue(tempNode);
                config.getPathname().setValue(recordFilter(value));
                firstEntry = true;
            } else if (data.equals("pa_arg") && firstEntry) {
                String value = GenericParser.getNodeTextValue(tempNode);
                config.getAlternateNames().addName(recordFilter(value));
            }
        }

        return config;
    }

    /**
     * Filters a string entry from an XML file. A string entry starting
     * with a single quote is returned unchanged. Otherwise, if the string
     * entry contains the wild card characters "*", "?", "[", or "]", it is
     * enclosed within double quotes and the modified string is returned.
     * If no wild card characters are detected, the entry is returned as is.
     *
     * @param name A string entry to be filtered.
     * @return The filtered string entry.
     */
    public static String recordFilter(String name) {
        // The name must not be null. A value starting with a single quote is returned as is, even
        // if it has wildcards. Otherwise "/opt/app*" becomes "\"/opt/app*\"" and "/opt/app" is
        // unchanged.
        if (name.startsWith("'")) {
            return name;
        } else if (name.matches(".*\\*.*") ||
            name.matches(".*\\?.*") ||
            name.matches(".*\\[.*") ||
            name.matches(".*].*")) {
            StringBuffer buffer = new StringBuffer("\"");
            buffer.append(name);
            buffer.append("\"");
            return buffer.toString();
        }

        return name;
    }
}
