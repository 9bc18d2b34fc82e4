/*
 * Abstract Swing TreeNode that keeps its own ordered child list and sends structural changes
 * upward through a chain of listeners. insert and remove edit the list, set the child's parent and
 * register or drop this node as the child's listener, then raise an event. Each ancestor puts
 * itself at the front of the event path before passing it on, so the outermost listener, such as a
 * WLMTreeModel, receives the path from the top node down. Subclasses supply getMessageText, and
 * each node owns a check box built on first use.
 */
package com.hp.wrm.utils;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.JCheckBox;
import javax.swing.tree.TreeNode;

abstract public class WLMTreeNode extends WLMObject implements TreeNode, WLMTreeNodeListener
{
    /**
     * destroy sets both lists to null, after which no method that touches them may be called.
     */
    private ArrayList children = new ArrayList();
    private ArrayList listeners = new ArrayList();
    private TreeNode parent;
    private boolean allowsChildren = true;
    private JCheckBox checkBox;

    /**
     * The enumeration reads the live list by index, so children added or removed while enumerating
     * show up in it.
     */
    public Enumeration children()
    {
        return new Enumeration()
        {
            int i = 0;

            public boolean hasMoreElements()
            {
                if (i < children.size())
                {
                    return true;
                }

                return false;
            }

            public Object nextElement()
            {
                return children.get(i++);
            }
        };
    }

    public TreeNode getParent()
    {
        return parent;
    }

    public void setParent(TreeNode newParent)
    {
        parent = newParent;
    }

    /**
     * Out-of-range indices return null rather than throwing.
     */
    public TreeNode getChildAt(int childIndex)
    {
        if (childIndex >= 0 && childIndex < children.size())
        {
            return (TreeNode)children.get(childIndex);
        }
        else
        {
            return null;
        }
    }

    public int getChildCount()
    {
        return children.size();
    }

    public int getIndex(TreeNode node)
    {
        if (children.contains(node))
        {
            return children.indexOf(node);
        }
        else
        {
            return -1;
        }
    }

    public boolean getAllowsChildren()
    {
        return allowsChildren;
    }

    public void setAllowsChildren(boolean input)
    {
        allowsChildren = input;
    }

    /**
     * Leaf status depends only on having children, not on allowsChildren.
     */
    public boolean isLeaf()
    {
        if (children.isEmpty())
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * index must be between 0 and the child count, or ArrayList.add throws before any other state
     * changes. Registering this node as the child's listener lets events from deeper nodes reach
     * this node's own listeners, and the null path works because this node adds itself as the
     * first path element when it raises the event.
     */
    public void insert(WLMTreeNode node, int index)
    {
        children.add(index, node);
        node.setParent(this);
        node.addTreeNodeListener(this);
        nodeWasInserted(this, null, index, node);
    }

    public void add(WLMTreeNode node)
    {
        insert(node, children.size());
    }

    /**
     * Null or absent nodes are ignored; the index is looked up before removal so the event reports
     * the position the child had.
     */
    public void remove(WLMTreeNode node)
    {
        if (node != null && children.contains(node))
        {
            node.removeTreeNodeListener(this);
            node.setParent(null);
            int index = children.indexOf(node);
            children.remove(index);
            nodeWasRemoved(this, null, index, node);
        }
    }

    /**
     * Duplicates, compared by equals, are ignored, so a listener receives each event once.
     */
    public void addTreeNodeListener(WLMTreeNodeListener listener)
    {
        if (!listeners.contains(listener))
        {
            listeners.add(listener);
        }
    }

    public void removeTreeNodeListener(WLMTreeNodeListener listener)
    {
        if (listeners.contains(listener))
        {
            int index = listeners.indexOf(listener);
            listeners.remove(index);
        }
    }

    /**
     * Example: B is inserted into A, whose parent is R; A raises the event with a null path and
     * sends [A] to R, and R sends [R, A] on to its own listeners, such as the model.
     */
    public void nodeWasInserted(WLMTreeNode rootNode, Object[] path, int childIndex, WLMTreeNode insertedNode)
    {
        ArrayList list = new ArrayList();
        WLMTreeNodeListener listener;

        list.add(this);

        if (path != null)
        {
            for (int i = 0; i < path.length; i++)
            {
                list.add(path[i]);
            }
        }

        for (int i = 0; i < listeners.size(); i++)
        {
            listener = (WLMTreeNodeListener)listeners.get(i);
            listener.nodeWasInserted(rootNode, list.toArray(), childIndex, insertedNode);
        }
    }

    public void nodeWasRemoved(WLMTreeNode rootNode, Object[] path, int childIndex, WLMTreeNode removedNode)
    {
        ArrayList list = new ArrayList();
        WLMTreeNodeListener listener;

        list.add(this);

        if (path != null)
        {
            for (int i = 0; i < path.length; i++)
            {
                list.add(path[i]);
            }
        }

        for (int i = 0; i < listeners.size(); i++)
        {
            listener = (WLMTreeNodeListener)listeners.get(i);
            listener.nodeWasRemoved(rootNode, list.toArray(), childIndex, removedNode);
        }
    }

    /**
     * Updates are passed up unchanged with no path, and the model finds the node's position
     * through its parent.
     */
    public void nodeWasUpdated(WLMTreeNode rootNode)
    {
        for (int i = 0; i < listeners.size(); i++)
        {
            WLMTreeNodeListener listener = (WLMTreeNodeListener)listeners.get(i);
            listener.nodeWasUpdated(rootNode);
        }
    }

    abstract public String getMessageText();

    /**
     * A node counts as configured once it has at least one child.
     */
    public boolean isConfigured()
    {
        if (children.size() > 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * One check box is created on the first request and reused until destroy drops it.
     */
    public JCheckBox getCheckBox()
    {
        if (checkBox != null)
        {
            return checkBox;
        }
        else
        {
            // initialize the check box
            checkBox = new JCheckBox();
            return checkBox;
        }
    }

    /**
     * Empties both lists and drops the references without notifying listeners or destroying the
     * children themselves.
     */
    public void destroy()
    {
        Iterator listenerIterator = listeners.iterator();
        while (listenerIterator.hasNext())
        {
            listenerIterator.next();
            listenerIterator.remove();
        }

        Iterator childrenIterator = children.iterator();
        while (childrenIterator.hasNext())
        {
            childrenIterator.next();
            childrenIterator.remove();
        }

        parent = null;
        listeners = null;
        children = null;
        checkBox = null;
    }
}
