/*
 * Holds fixed warning texts for configuration validation as public static final String constants,
 * with no behavior of their own. Each constant is a compile-time constant, so Java copies its text
 * into every class that reads it, and editing a message takes effect there only after those
 * classes are recompiled. The numeric suffix groups the messages into blocks of a hundred by
 * topic: partition and weight definitions, global tunables, workload groups, service levels, and
 * then the application, user, compartment and PID-finder records.
 */
package com.hp.wrm.config;

/**
 * Static Strings which correspond to the warning messages generated while
 * validating configuration fields and sections.
 */
public class WLMMessages {

  /**
   * The 0xx block covers the partition list, partition weights, the interval and the port. MSG_016
   * is the only one here that relates two lists: it covers a weight naming a partition that is
   * absent from the partition list.
   */
  public static final String MSG_000 = "At least one partition must be defined.";
  public static final String MSG_001 = "Only a partition and hostname are required.";
  public static final String MSG_002 = "Both a partition and hostname are required.";
  public static final String MSG_003 = "A partition name is required in the partition definition.";
  public static final String MSG_004 = "A hostname is required in the partition definition.";
  public static final String MSG_005 = "Whitespace characters are not allowed in partition names in the partition definition.";
  public static final String MSG_006 = "Whitespace characters are not allowed in hostnames in the partition definition.";
  /**
   * The texts separate an absent interval (MSG_007) from a present one that is not a positive
   * integer (MSG_008), so values such as 0 or -5 fall under MSG_008.
   */
  public static final String MSG_007 = "The interval is a required value.";
  public static final String MSG_008 = "The interval must be an integer greater than 0.";
  public static final String MSG_009 = "Only a partition and weight are required.";
  public static final String MSG_010 = "Both a partition and weight are required.";
  public static final String MSG_011 = "A partition name is required in the weight definition.";
  public static final String MSG_012 = "A weight is required in the weight definition.";
  public static final String MSG_013 = "Whitespace characters are not allowed in partition names in the weight definition.";
  public static final String MSG_014 = "Weights must be an integer greater than 0.";
  /**
   * The message is split across two literals joined with +, which the compiler folds into one
   * constant, so it behaves like the single-literal messages.
   */
  public static final String MSG_015 = "wlmpardstats_file_size must be "
      + "an integer greater or equal to than 0.";
  public static final String MSG_016 = "A partition is listed in the weights "
      + "that is not in the partition list.";
  public static final String MSG_017 = "The port must be an integer greater than 0.";
  /**
   * The 1xx block covers the parser version, iCOD settings and the port as a plain integer.
   * MSG_017, by contrast, also demands that the port be above 0.
   */
  public static final String MSG_100 = "The only valid value for the parser version is 0.";
  public static final String MSG_101 = "iCOD threshold priority must be an integer.";
  public static final String MSG_102 = "iCOD filter intervals must be an integer.";
  public static final String MSG_103 = "The port must be an integer.";
  /**
   * The 2xx block covers global tunables. The stated ranges include both ends, so 86400 fits
   * wlm_interval and 0 fits wlmdstats_size_limit, while the flags take only 0 or 1.
   */
  public static final String MSG_200 = "wlm_interval must be an integer between 1 and 86400, inclusive.";
  public static final String MSG_201 = "absolute_cpu_units must be set to 0 or 1.";
  public static final String MSG_202 = "distribute_excess must be set to 0 or 1.";
  public static final String MSG_203 = "transient_groups must be set to 0 or 1.";
  public static final String MSG_204 = "wlmdstats_size_limit must be an integer between 0 and 2048, inclusive.";
  public static final String MSG_205 = "cntl_kp must be a floating-point value between 0 and 1,000,000, inclusive.";
  public static final String MSG_206 = "cntl_convergence_rate must be a floating-point value.";
  public static final String MSG_207 = "cntl_margin must be a floating-point value between 0 and 1, inclusive.";
  public static final String MSG_208 = "cntl_smooth must be a floating-point value between 0 and 0.999, inclusive.";
  public static final String MSG_209 = "cntl_base_previous_req must be set to 0 or 1.";
  /**
   * The 3xx block covers workload group fields. MSG_302 and MSG_303 compare each group's maximum
   * against its minimum.
   */
  public static final String MSG_300 = "group name is a required field.";
  public static final String MSG_301 = "group ID is a required field.";
  public static final String MSG_302 = "gmaxcpu must be greater than or equal to gmincpu.";
  public static final String MSG_303 = "gmaxmem must be greater than or equal to gminmem.";
  /**
   * The 4xx block covers service-level fields. MSG_400 to MSG_405 and MSG_415 name absent required
   * fields, and the rest describe malformed ones.
   */
  public static final String MSG_400 = "Service-level name is a required field.";
  public static final String MSG_401 = "pri (priority) is a required field.";
  public static final String MSG_402 = "entity is a required field.";
  public static final String MSG_403 = "mincpu is a required field.";
  public static final String MSG_404 = "maxcpu is a required field.";
  public static final String MSG_405 = "cpushares is a required field.";
  public static final String MSG_406 = "pri (priority) must be a positive integer.";
  public static final String MSG_407 = "entity format: PRM group <group_name>.";
  public static final String MSG_408 = "mincpu must be an integer greater than or equal to 0.";
  /**
   * MSG_409 and MSG_411 state the same ordering of mincpu and maxcpu, each worded from the side of
   * one field.
   */
  public static final String MSG_409 = "mincpu must be less than or equal to maxcpu.";
  public static final String MSG_410 = "maxcpu must be an integer greater than or equal to 0.";
  public static final String MSG_411 = "maxcpu must be greater than or equal to mincpu.";
  /**
   * Braces mark a required choice and square brackets an optional part, so both "30 total" and "5
   * more per metric m plus 2" match this format.
   */
  public static final String MSG_412 = "cpushares format: <value> { more | total } [ per metric "
      + "<met> [plus <offset>]].";
  public static final String MSG_413 = "The cpushares value must be a floating-point number.";
  public static final String MSG_414 = "The cpushares type must be either more or total.";
  public static final String MSG_415 = "goal is a required field.";
  /**
   * "usage _CPU", "usage _CPU 50" and "usage _CPU 50 80" all fit this format. MSG_419 then
   * requires the second bound to be at least the first.
   */
  public static final String MSG_416 = "Usage goal format: usage _CPU [ low_util_bound [ high_util_bound ]].";
  public static final String MSG_417 = "low_util_bound must be an integer between 0 and 100, inclusive";
  public static final String MSG_418 = "high_util_bound must be an integer between 0 and 100, inclusive";
  public static final String MSG_419 = "high_util_bound must be greater than or equal to low_util_bound.";
  public static final String MSG_420 = "Performance goal format: metric <metric_name> { > | < } <value>.";
  public static final String MSG_421 = "Performance goal relation operator must be either > or <.";
  public static final String MSG_422 = "Performance goal value must be a floating-point number.";
  public static final String MSG_423 = "The cpushares offset value must be a floating-point number.";
  public static final String MSG_424 = "The LCPU value must be ON or OFF.";
  /**
   * The 5xx block covers records that tie a metric to a service level.
   */
  public static final String MSG_500 = "The metric name is a required field.";
  public static final String MSG_501 = "The associated service-level name is a required field.";
  /**
   * The 6xx block covers application records. MSG_602 names the wildcard characters that call for
   * quoting.
   */
  public static final String MSG_600 = "The application pathname is a required field.";
  public static final String MSG_601 = "The application group is a required field.";
  public static final String MSG_602 = "The text must be enclosed in quotes if a wildcard (*, ?, [, ]) is used.";
  /**
   * The 7xx block covers user records, the 8xx block compartment records and the 9xx block
   * PID-finder records.
   */
  public static final String MSG_700 = "The username is a required field.";
  public static final String MSG_701 = "The initial group is a required field.";
  public static final String MSG_800 = "The compartment is a required field.";
  public static final String MSG_801 = "The workload group is a required field.";
  /**
   * This text is the same as MSG_801, so the two messages differ only in which constant is
   * referenced.
   */
  public static final String MSG_900 = "The workload group is a required field.";
  public static final String MSG_901 = "The PID finder script is a required field.";
}
