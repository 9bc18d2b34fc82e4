package com.hp.wrm.monitor;

/**
 * This class contains the keywords used for communicating with wlmcomd.
 */

public class WLMCommands {

    /** The path to the wlm daemon command. */
    public static final String WLMCOMD_LOCATION = "/opt/wlm/bin/wlmcomd";

    /** Currently expected version of the wlmcomd keyword protocol. */
    public static final String COMD_VERSION = "3";

    /** Keyword indicating the sample files for a single partition are desired. */
    public static final String WLMCOMD_MONITOR = "MONITOR";

    /** Keyword indicating the sample files for WLM are desired. */
    public static final String WLMCOMD_WLMMON = "WLMMON";

    /** Keyword indicating the sample files for PRM are desired. */
    public static final String WLMCOMD_PARMON = "PARMON";

    /** Keyword indicating the wlmconf file is going to be read. */
    public static final String WLMCOMD_WLMCONF_READ = "WLMCONF_READ";

    /** Keyword indicating the wlmconf file is going to be read. */
    public static final String WLMCOMD_WLMCONF_PATH_READ = "WLMCONF_PATH_READ";

    /** Keyword indicating the parconf file is going to be read. */
    public static final String WLMCOMD_PARCONF_READ = "PARCONF_READ";

    /** Keyword indicating the parconf file is going to be read. */
    public static final String WLMCOMD_PARCONF_PATH_READ = "PARCONF_PATH_READ";

    /** Keyword indicating that a file is going to be written. */
    public static final String WLMCOMD_FILE_WRITE = "FILE_WRITE";

    /** Keyword indicating that wlmconf check needs to be executed. */
    public static final String WLMCOMD_WLMCONF_CHECK = "WLMCONF_CHECK";

    /** Keyword indicating that parconf check needs to be executed. */
    public static final String WLMCOMD_PARCONF_CHECK = "PARCONF_CHECK";

    /** Keyword indicating that wlm needs to be run. */
    public static final String WLMCOMD_WLM_RUN = "WLM_RUN";

    /** Keyword indicating that par needs to be run. */
    public static final String WLMCOMD_PAR_RUN = "PAR_RUN";

    /** Keyword indicating the parconf file is going to be read. */
    public static final String WLMCOMD_PARCONF_PLIST_READ = "PARCONF_PLIST_READ";

    /** String signaling an ACKnowledge response from the daemon. */
    public static final String WLMCOMD_ACK = "ACK";

    /** String signaling a Negative AcKnowledge response from the daemon. */
    public static final String WLMCOMD_NAK = "NAK";
}
