/*
 * Stand-in for JFreeChart 0.9's com.jrefinery.data.Second, which no registry
 * serves: handed on to JFreeChart 1.0.19's Second.
 */
package com.jrefinery.data;

import java.util.Date;

public class Second extends org.jfree.data.time.Second {

    public Second(Date time) {
        super(time);
    }
}
