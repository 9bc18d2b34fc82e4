/*
 * Swing tree model that listens to WLMTreeNode change notices and turns them into standard
 * TreeModel events for views. Insertions and removals arrive with the changed parent, its path
 * from the top node down and one child index, which are wrapped as one-element arrays; updates map
 * to nodeChanged.
 */
package com.hp.wrm.utils;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public class WLMTreeModel extends DefaultTreeModel implements WLMTreeNodeListener
{
    public WLMTreeModel(TreeNode root)
    {
        super(root);
    }

    /**
     * Example: when node A under root R inserts B at index 2, the path arrives as [R, A], and
     * listeners get indices {2} and children {B}, with A as the event source.
     */
    public void nodeWasInserted(WLMTreeNode rootNode, Object[] path, int childIndex, WLMTreeNode insertedNode)
    {
        Object[] nodeList = new Object[1];
        nodeList[0] = insertedNode;
        int[] indexList = new int[1];
        indexList[0] = childIndex;
        fireTreeNodesInserted(rootNode, path, indexList, nodeList);
    }

    public void nodeWasRemoved(WLMTreeNode rootNode, Object[] path, int childIndex, WLMTreeNode removedNode)
    {
        Object[] nodeList = new Object[1];
        nodeList[0] = removedNode;
        int[] indexList = new int[1];
        indexList[0] = childIndex;
        fireTreeNodesRemoved(rootNode, path, indexList, nodeList);
    }

    public void nodeWasUpdated(WLMTreeNode updatedNode)
    {
        nodeChanged(updatedNode);
    }
}
