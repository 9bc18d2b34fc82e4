package com.hp.wrm.config;

import com.hp.wrm.config.fields.CollectorArgsConfig;
import com.hp.wrm.config.fields.CollectorStdErrConfig;
import com.hp.wrm.config.fields.ControlAverage;
import com.hp.wrm.config.fields.ControlSmoothConfig;

/**
 * Describes an interface for a collector configuration object
 * and the fields it provides.
 */
public interface CollectorConfig {
    /**
     * Returns a reference to the collector
     * arguments field.
     *
     * @return A reference to the collector arguments field.
     */
    public CollectorArgsConfig getCollectorArgs();

    /**
     * Returns a reference to the standard error
     * field.
     *
     * @return A reference to the standard error field.
     */
    public CollectorStdErrConfig getCollectorStdErr();

    /**
     * Returns a reference to the control smooth
     * field.
     *
     * @return A reference to the control smooth field.
     */
    public ControlSmoothConfig getControlSmooth();

    /**
     * Returns a reference to the control average
     * field.
     *
     * @return A reference to the control average field.
     */
    public ControlAverage getControlAverage();
}
