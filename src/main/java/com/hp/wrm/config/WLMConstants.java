package com.hp.wrm.config;

/**
 * This class maintains constants common to the WRM tools.
*/
public class WLMConstants {

  /**
   * Static final int constants are compiled into the classes that use them, so a change here takes
   * effect only once those classes are recompiled.
   */
  public static final int WLM_ANYVAL          = -1;

  /** TCP port for par communication. */
  public static final int WLM_PAR_PORT        = 9691;

  /** TCP port for comd communication. */
  public static final int WLM_COMD_PORT       = 9692;

  /** Seconds in a minute. */
  public static final int SECONDS_PER_MINUTE  = 60;

  /** Seconds in an hour. */
  public static final int SECONDS_PER_HOUR    = 3600;

}
