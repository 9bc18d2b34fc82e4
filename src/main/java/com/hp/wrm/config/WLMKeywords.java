package com.hp.wrm.config;

/**
 * This class contains the keywords used for the WLM configuration.
*/
public class WLMKeywords {

  /** The version keyword. */
  public static final String VERSION               = "version";
  /** The icod thresh pri keyword. */
  public static final String ICOD_THRESH_PRI       = "icod_thresh_pri";
  /** The icod filter intervals keyword. */
  public static final String ICOD_FILTER_INTERVALS = "icod_filter_intervals";
  /** The primary host keyword. */
  public static final String PRIMARY_HOST          = "primary_host";
  /** The hmincpu keyword. */
  public static final String HMINCPU               = "hmincpu";
  /** The hmaxcpu keyword. */
  public static final String HMAXCPU               = "hmaxcpu";
  /** The hweight keyword. */
  public static final String HWEIGHT               = "hweight";
  /** The prm keyword. */
  public static final String PRM                   = "prm";
  /** The apps keyword. */
  public static final String APPS                  = "apps";
  /** The cpus keyword. */
  public static final String CPUS                  = "cpus";
  /** The disks keyword. */
  public static final String DISKS                 = "disks";
  /** The gmaxcpu keyword. */
  public static final String GMAXCPU               = "gmaxcpu";
  /** The gmincpu keyword. */
  public static final String GMINCPU               = "gmincpu";
  /** The gmaxmem keyword. */
  public static final String GMAXMEM               = "gmaxmem";
  /** The gminmem keyword. */
  public static final String GMINMEM               = "gminmem";
  /** The groups keyword. */
  public static final String GROUPS                = "groups";
  /** The lcpu keyword. */
  public static final String LCPU                  = "LCPU";
  /** The memweight keyword. */
  public static final String MEMWEIGHT             = "memweight";
  /** The procmap keyword. */
  public static final String PROCMAP               = "procmap";
  /** The PID finder keyword. */
  public static final String PID_FINDER            = "PID finder";
  /** The numcpus keyword. */
  public static final String NUMCPUS               = "numcpus";
  /** The pset keyword. */
  public static final String PSET                  = "PSET";
  /** The users keyword. */
  public static final String USERS                 = "users";
  /** The weight keyword. */
  public static final String WEIGHT                = "weight";
  /** The PRM_SYS keyword. */
  public static final String PRM_SYS               = "PRM_SYS";
  /** The (PRM_SYS) keyword. */
  public static final String PRM_SYS_PARENS        = "(PRM_SYS)";
  /** The OTHERS keyword. */
  public static final String OTHERS                = "OTHERS";
  /** The _IDLE_ keyword. */
  public static final String _IDLE_                = "_IDLE_";
  /** The slo keyword. */
  public static final String SLO                   = "slo";
  /** The metric condition keyword. */
  public static final String CONDITION             = "condition";
  /** The cpushares keyword. */
  public static final String CPUSHARES             = "cpushares";
  /** The entity keyword. */
  public static final String ENTITY                = "entity";
  /** The exception keyword. */
  public static final String EXCEPTION             = "exception";
  /** The goal keyword. */
  public static final String GOAL                  = "goal";
  /** The usage keyword. */
  public static final String USAGE                 = "usage";
  /** The metric name keyword. */
  public static final String _CPU                  = "_CPU";
  /** The PRM Group object keyword. */
  public static final String PRM_GROUP             = "PRM group";
  /** The maxcpu keyword. */
  public static final String MAXCPU                = "maxcpu";
  /** The metric keyword. */
  public static final String METRIC                = "metric";
  /** The mincpu keyword. */
  public static final String MINCPU                = "mincpu";
  /** The more keyword. */
  public static final String MORE                  = "more";
  /** The per keyword. */
  public static final String PER                   = "per";
  /** The pri keyword. */
  public static final String PRI                   = "pri";
  /** The relation keyword. */
  public static final String RELATION_GT           = ">";
  /** The relation keyword. */
  public static final String RELATION_LT           = "<";
  /** The relation keyword. */
  public static final String RELATION_NE           = "!=";
  /** The total keyword. */
  public static final String TOTAL                 = "total";
  /** The plus keyword. */
  public static final String PLUS                  = "plus";
  /** The SLO goal type keyword. */
  public static final String SLO_GOAL_TYPE_NONE    = "NONE";
  /** The SLO goal type keyword. */
  public static final String SLO_GOAL_TYPE_METRIC  = "METRIC";
  /** The SLO goal type keyword. */
  public static final String SLO_GOAL_TYPE_USAGE   = "USAGE";
  /** The SLO goal type keyword. */
  public static final String SLO_GOAL_TYPE_CSHARES = "CSHARES";
  /** The tune keyword. */
  public static final String TUNE = "tune";
  /** The absolute_cpu_units tune keyword. */
  public static final String ABSOLUTE_CPU_UNITS = "absolute_cpu_units";
  /** The cntl_kp tune keyword. */
  public static final String CNTL_KP = "cntl_kp";
  /** The cntl_convergence_rate tune keyword. */
  public static final String CNTL_CR = "cntl_convergence_rate";
  /** The cntl_margin tune keyword. */
  public static final String CNTL_MARGIN = "cntl_margin";
  /** The cntl_smooth tune keyword. */
  public static final String CNTL_SMOOTH = "cntl_smooth";
  /** The cntl_avg tune keyword. */
  public static final String CNTL_AVG = "cntl_avg";
  /** The cntl_base_previous_req tune keyword. */
  public static final String CNTL_BPR = "cntl_base_previous_req";
  /** The coll_argv tune keyword. */
  public static final String COLL_ARGV = "coll_argv";
  /** The coll_stderr tune keyword. */
  public static final String COLL_STDERR = "coll_stderr";
  /** The distribute_excess tune keyword. */
  public static final String DISTRIBUTE_EXCESS = "distribute_excess";
  /** The extended_shares tune keyword. */
  public static final String EXTENDED_SHARES = "extended_shares";
  /** The transient_groups tune keyword. */
  public static final String TRANSIENT_GROUPS = "transient_groups";
  /** The wlmdstats_size_limit tune keyword. */
  public static final String WLMDSTATS_SIZE_LIMIT = "wlmdstats_size_limit";
  /** The wlm_interval tune keyword. */
  public static final String WLM_INTERVAL = "wlm_interval";
  /** The global arbiter object keyword. */
  public static final String GLOBAL_ARBITER = "Global arbiter";
  /** The par object keyword. */
  public static final String PAR = "par";
  /** The interval keyword. */
  public static final String INTERVAL = "interval";
  /** The port keyword. */
  public static final String PORT = "port";
  /** The wlmpardstats keyword. */
  public static final String WLMPARDSTATS_SIZE_LIMIT = "wlmpardstats_size_limit";

  // Keywords for partition settings //
  public static final String UTILITYPRI = "utilitypri";
  /**
   * The constant name and its text differ: this one is "utility_reserve_threshold". Like every
   * constant here it is a compile-time String inlined into its users, so a change needs them
   * recompiled.
   */
  public static final String UTILITYRESERVE = "utility_reserve_threshold";
  public static final String PARTITION = "partition";

  public static final String WLM_LOCALHOST = "localhost";

  /**
   * A display label, distinct from the keyword in PRIMARY_HOST above; the two are not
   * interchangeable.
   */
  public static final String PRIMARY_HOST_LABEL = "Primary host";

  public static final String PASSWORD = "Password";

}
