/*
 * Checked exception for configuration errors that can also hold the tree node and configuration
 * element involved. Each constructor chains to the shorter one and adds one field; fields not
 * given stay null, and the getters return them as stored, with the node exposed as a plain
 * TreeNode.
 */
package com.hp.wrm.utils;

import com.hp.wrm.config.ConfigurationElement;

import javax.swing.tree.TreeNode;

public class WLMConfigurationException extends WLMException
{
    private WLMTreeNode treeNode;
    private ConfigurationElement configElement;

    public WLMConfigurationException(String message)
    {
        super(message);
    }

    public WLMConfigurationException(String message, WLMTreeNode treeNode)
    {
        this(message);
        this.treeNode = treeNode;
    }

    public WLMConfigurationException(String message, WLMTreeNode treeNode, ConfigurationElement configElement)
    {
        this(message, treeNode);
        this.configElement = configElement;
    }

    public TreeNode getTreeNode()
    {
        return treeNode;
    }

    public ConfigurationElement getConfigurationElement()
    {
        return configElement;
    }
}
