package com.hp.wrm.config;

import com.hp.wrm.config.fields.CPUShares;

/**
 * A specific service-level objective used to control the number
 * of CPU shares to be allocated to a workload group.
 */
public class CPUSharesSLOConfig extends ServiceLevelConfig {
    private CPUShares cpuShares;

    /**
     * Constructor used for defining the number of cpu shares
     * to assign when a share-based service-level objective
     * is to be created.
     */
    public CPUSharesSLOConfig() {
        super();

        cpuShares = new CPUShares();
        cpuShares.setRequired(true);

        // priority, entity and the other shared fields are inherited. The order here sets the row
        // order in the configuration panel.
        fields.add(priority);
        fields.add(entity);
        fields.add(cpuShares);
        fields.add(mincpu);
        fields.add(maxcpu);
        fields.add(condition);
        fields.add(exception);
    }

    /**
     * Defines that this service-level objective has a goal
     * type of "CSHARES".
     *
     * @return The goal type of "CSHARES".
     */
    public String getGoalType() {
        return "CSHARES";
    }

    /**
     * Returns a reference to the
     * cpuShares field.
     *
     * @return A reference to the cpu shares field.
     */
    public CPUShares getCPUShares() {
        return cpuShares;
    }

    /**
     * Description text that appears above the
     * configuration panel for this object.
     *
     * @return The configuration description text.
     */
    protected String getConfigDescription() {
        return new String("Edit the cpushares service-level configuration:");
    }

    /**
     * Clones a share-based service-level objective.
     *
     * @return A share-based service-level objective.
     */
    public Object clone() {
        CPUSharesSLOConfig copy = new CPUSharesSLOConfig();
        // This copies the shared service-level fields. cpuShares belongs only to this class, so it
        // is copied separately.
        copy(copy);
        cpuShares.copy(copy.getCPUShares());
        return copy;
    }

    /**
     * Removes all references to containers within a share-based
     * service-level objective.
     */
    public void destroy() {
        // The superclass is cleaned up before the share field is dropped. The object must not be
        // used after this.
        super.destroy();

        cpuShares = null;
    }
}
