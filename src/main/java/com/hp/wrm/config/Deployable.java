package com.hp.wrm.config;

import java.awt.Component;

/**
 * Deployable.java is an interface that represents objects that can be deployed
 * as part of the agreementd between a client and the agent on a server.
 */
public interface Deployable {
    
    /**
     * Interface method implementation used to return component that denotes
     * deployement readyness.
     */
    public Component getDeployComponent();
}
