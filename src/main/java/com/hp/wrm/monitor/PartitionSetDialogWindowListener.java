package com.hp.wrm.monitor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * PartitionSetDialogWindowListener extends WindowAdapter to override the
 * windowClosing method.
 */
class PartitionSetDialogWindowListener extends WindowAdapter
{
    /** The dialog that will handle any actions passed up. */
    private final PartitionSetDialog  dialog;

    /**
     * Construct a new PartitionSetDialogWindowListener object.
     *
     * @param   dialog     The PartitionSetDialog object that created this 
     *                     object to handle any actions it encounters.
     */
    PartitionSetDialogWindowListener(
            final PartitionSetDialog  dialog)
    {
        super();
        // Holds the dialog so that closing can be passed on to it.
        this.dialog = dialog;
    }

    /**
     * Invoked when a window is in the process of being closed. The close
     * operation can be overridden at this point.
     *
     * @param   event      The window close event.
     */
    public void windowClosing(
            WindowEvent    event)
    {
        // Closing is passed on to the dialog, which decides whether to dispose; this listener does
        // not close the window itself.
        dialog.windowClosedOrCanceled();
    }
}
