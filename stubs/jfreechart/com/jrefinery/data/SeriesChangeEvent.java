/*
 * Stand-in for JFreeChart 0.9's com.jrefinery.data.SeriesChangeEvent, which no
 * registry serves: handed on to JFreeChart 1.0.19's SeriesChangeEvent.
 */
package com.jrefinery.data;

public class SeriesChangeEvent extends org.jfree.data.general.SeriesChangeEvent {

    public SeriesChangeEvent(Object source) {
        super(source);
    }
}
