/*
 * Receives tree change notices: an insert or removal carries the changed parent, an ancestor path,
 * the child's index and the child; an update carries only the node.
 */
package com.hp.wrm.utils;

public interface WLMTreeNodeListener
{
    public void nodeWasInserted(WLMTreeNode rootNode, Object[] path, int childIndex, WLMTreeNode insertedNode);
    public void nodeWasRemoved(WLMTreeNode rootNode, Object[] path, int childIndex, WLMTreeNode removedNode);
    public void nodeWasUpdated(WLMTreeNode rootNode);
}
