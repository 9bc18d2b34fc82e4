package com.hp.wrm.monitor;

import com.hp.wrm.utils.WLMObject;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * This is a general graph panel class for use with charts.
 */

public abstract class WLMGraphPanel extends JPanel {

    /***************************************************************************
     * Constructors *
     **************************************************************************/

    /** Basic constructor. */
    public WLMGraphPanel() {
        // BorderLayout lets a subclass place its chart to fill the panel.
        super(new BorderLayout());
    }

    /***************************************************************************
     * Protected Abstract Methods *
     **************************************************************************/

    /** This method is used to populate the SeriesCollection for the chart. */
    protected abstract void populateSeriesCollection();

    /***************************************************************************
     * Public Methods *
     **************************************************************************/

    /** Destroys the resources being used by this graph. */
    public void destroy() {
        // Release the panel's child components
        removeAll();
    }

    /**
     * Logs the class name when the panel is collected, which shows that destroyed graphs are
     * reclaimed.
     */
    protected void finalize() throws Throwable {
        // This is for automatic garbage collection detection
        WLMObject.message(WLMObject.WLM_MSG_FINALIZE, this.getClass().getName());
        super.finalize();
    }
}
