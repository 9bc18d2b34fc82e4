/*
 * Stand-in for JFreeChart 0.9's com.jrefinery.data.BasicTimeSeries, which no
 * registry serves: the GUI's time series, handed on to JFreeChart 1.0.19's
 * TimeSeries, with the 0.9 behaviour the GUI relies on.
 */
package com.jrefinery.data;

import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesDataItem;

public class BasicTimeSeries extends TimeSeries implements Series {

    /** The thread that is adding data: its own change notice follows the notify flag. */
    private transient Thread adder;

    public BasicTimeSeries(String name, Class timePeriodClass) {
        super(name, timePeriodClass);
    }

    public TimeSeriesDataItem addOrUpdate(RegularTimePeriod period, Number value) {
        adder = Thread.currentThread();
        try {
            return super.addOrUpdate(period, value);
        } finally {
            adder = null;
        }
    }

    /** An explicit call notifies the listeners even when notify is off, as 0.9 did. */
    public void fireSeriesChanged() {
        // 1.0.19's addOrUpdate calls this itself, and only that inner call obeys the notify flag.
        if (getNotify() || adder != Thread.currentThread()) {
            notifyListeners(new SeriesChangeEvent(this));
        }
    }

    /** Deleting from an empty series (0, -1) does nothing. */
    public void delete(int start, int end) {
        // 1.0.19 throws here and always notifies.
        if (end >= start) {
            delete(start, end, getNotify());
        }
    }

    public TimeSeriesDataPair getDataPair(int index) {
        TimeSeriesDataItem item = getDataItem(index);
        return new TimeSeriesDataPair(item.getPeriod(), item.getValue());
    }

    /** A copy of the items start to end; an empty series (0, -1) gives an empty copy. */
    public BasicTimeSeries createCopy(int start, int end) {
        try {
            if (end >= start) {
                return (BasicTimeSeries) super.createCopy(start, end);
            }
            BasicTimeSeries copy = (BasicTimeSeries) clone();
            copy.clear();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Series are told apart by identity: the GUI keys hashtables by series. */
    public boolean equals(Object obj) {
        return this == obj;
    }

    public int hashCode() {
        return System.identityHashCode(this);
    }

    /** The series name: the label of the series in the GUI's trees. */
    public String toString() {
        return getKey().toString();
    }
}
