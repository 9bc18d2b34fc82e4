/*
 * Stand-in for JFreeChart 0.9's com.jrefinery.data.SeriesChangeListener, which
 * no registry serves: a JFreeChart 1.0.19 SeriesChangeListener that hands the
 * event on to the 0.9 method the GUI implements.
 */
package com.jrefinery.data;

public interface SeriesChangeListener extends org.jfree.data.general.SeriesChangeListener {

    void seriesChanged(SeriesChangeEvent event);

    default void seriesChanged(org.jfree.data.general.SeriesChangeEvent event) {
        seriesChanged(event instanceof SeriesChangeEvent ? (SeriesChangeEvent) event
                : new SeriesChangeEvent(event.getSource()));
    }
}
