package com.hp.wrm.config;

import com.hp.wrm.utils.WLMTreeNode;

/**
 * EntityConfig.java represents a configuration module that can be used as a configurable
 * object in the system-wide configuration tree.
 *
 * @see WLMTreeNode
 * @see Configurable
 */
public abstract class EntityConfig extends WLMTreeNode implements Cloneable, Configurable
{
    
    /**
     * Holds no state of its own. Subclasses provide every Configurable method.
     */
    public EntityConfig()
    {
    }
    
}
