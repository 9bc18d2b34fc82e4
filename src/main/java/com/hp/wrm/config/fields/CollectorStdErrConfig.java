/*
 * String field named coll_stderr by toString; its tooltip describes the file that receives the
 * data collector's standard error.
 */
package com.hp.wrm.config.fields;

/**
 * Encapsulates the coll_stderr configuration parameter.
 */

public class CollectorStdErrConfig extends StringElement {
    private static String tooltip = "Data collector standard error redirection file";

    public CollectorStdErrConfig() {
        super(20, tooltip);
    }

    public String toString() {
        return "coll_stderr";
    }
}
