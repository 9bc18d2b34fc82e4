package com.hp.wrm.monitor;

/**
 * <p>
 * Centralize version of package
 * </p>
 */
public class  WLMVersion
{
    /**
     * This is the one place to change the package version string.
     */
    public final static String WLM_VERSION   = "A.03.02";
}
