/*
 * Provides the options dialog for re-activating configurations. It reuses the StartOptionsDialog
 * form and records which button closed it. The caller sets the partition-manager and partition
 * flags before showing it; the two protected hooks report those flags. On OK the logging, passive
 * and audit choices are checked, and the dialog closes only when all checks pass. Afterwards,
 * getButtonPressed tells the caller whether to proceed, and the arbiter and WLM option strings
 * each come back prefixed with "-A".
 */
package com.hp.wrm.monitor;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

public class ReactivateOptionsDialog extends StartOptionsDialog
{
    private boolean        hasPartitionManager = false;
    private boolean        hasPartition        = false;
    /**
     * Written only by the cancel path and by a successful OK; it is not reset when the dialog is
     * shown again, so it holds the last value written.
     */
    private int            buttonPressed       = 0;

    public ReactivateOptionsDialog(Frame owner,
                                   OnlineHelpUtility helper)
    {
        // The title string is passed to the base dialog exactly as written.
        super("Reacitvate configuration", owner, helper);
    }

    /***
     * Tell this dialog if any of the selected systems to act on
     * have partition managers.
     */
    public void setHasPartitionManager(boolean hpm)
    {
        hasPartitionManager = hpm;
    }

    /***
     * Tell this dialog if any of the selected systems to act on
     * have partitions.
     */
    public void setHasPartition(boolean hp)
    {
        hasPartition = hp;
    }

    /**
     * Returns the flag set by setHasPartitionManager.
     */
    protected boolean hasPartitionManagerConfiguration()
    {
        return(hasPartitionManager);
    }

    /**
     * Returns the flag set by setHasPartition.
     */
    protected boolean hasPartitionConfiguration()
    {
        return(hasPartition);
    }

    /***
     * Override this method to remember that the dialog was
     * "canceled."
     */
    protected void windowClosedOrCanceled()
    {
        //
        // Remember that the "Cancel" button was pressed and
        // don't do anything.
        //
        buttonPressed = CANCEL_BUTTON;
        // Cancel and closing the window both record CANCEL_BUTTON, so the caller treats them
        // alike.
        dispose();
    }

    /***
     * This will return the value of what caused the dialog to close.
     * A 0 is for the "OK" button press and 1 is for the "Cancel"
     * button or closing the window.
     */
    public int getButtonPressed()
    {
        return(buttonPressed);
    }

    /**
     * Puts "-A" first and appends the base options on a new line if any exist. For example, an
     * empty base result gives "-A", and a base result of "-x" gives "-A\n-x".
     */
    public String getArbiterOptions()
    {
        StringBuffer options = new StringBuffer();

        options.append("-A");

        String arbiterOptions = super.getArbiterOptions();
        if (arbiterOptions.length() > 0)
        {
            options.append("\n");
            options.append(arbiterOptions);
        }

        return(options.toString());
    }

    /**
     * Builds the WLM options the same way as getArbiterOptions: "-A" first, then any base options
     * after a newline.
     */
    public String getWLMOptions()
    {
        StringBuffer options = new StringBuffer();

        options.append("-A");

        String wlmOptions = super.getWLMOptions();
        if (wlmOptions.length() > 0)
        {
            options.append("\n");
            options.append(wlmOptions);
        }

        return(options.toString());
    }

    /**
     * Runs three checks in order. A logging error blocks outright; a passive or audit mismatch
     * asks the user whether to continue. Every early return leaves the dialog open with
     * buttonPressed unchanged.
     */
    protected ActionListener getOKButtonListener()
    {
        return(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                String     title   = new String("Activate configuration");
                StringBuffer msg     = new StringBuffer();

                //
                // Validate the logging options.
                //
                if ((wlmLogCheckBox.isSelected() == true) &&
                    (wlmAllLogCheckBox.isSelected() == false) &&
                    (wlmSloLogCheckBox.isSelected() == false) &&
                    (wlmMetricLogCheckBox.isSelected() == false) &&
                    (wlmGroupLogCheckBox.isSelected() == false) &&
                    (wlmHostLogCheckBox.isSelected() == false))
                {
                    // Reached when -l is checked but none of the five logging categories is, for
                    // example -l with everything else unchecked.
                    msg.append("If the WLM '-l' option is selected, ");
                    msg.append("then at least one of the logging ");
                    msg.append("options must be selected as well.");

                    JOptionPane.showMessageDialog(dialogOwner,
                                                  msg.toString(),
                                                  title,
                                                  JOptionPane.ERROR_MESSAGE);
                    return;
                }

                //
                // Validate the passive mode option.
                //
                if ((wlmPassiveCheckBox.isEnabled() == true) &&
                    (arbiterPassiveCheckBox.isEnabled() == true))
                {
                    // Checked only when both passive boxes are enabled; the prompt appears when
                    // exactly one of them is selected.
                    boolean wlmPassive    = wlmPassiveCheckBox.isSelected();
                    boolean arbiterPassive = arbiterPassiveCheckBox.isSelected();

                    if (((wlmPassive == true) &&
                         (arbiterPassive == false)) ||
                        ((wlmPassive == false) &&
                         (arbiterPassive == true)))
                    {
                        msg.append("The passive mode options are not the ");
                        msg.append("same in the global\n");
                        msg.append("arbiter and WLM arguments.  Would you ");
                        msg.append("like to continue?");

                        int answer = JOptionPane.showConfirmDialog(dialogOwner,
                                                                   msg.toString(),
                                                                   title,
                                                                   JOptionPane.YES_NO_OPTION,
                                                                   JOptionPane.QUESTION_MESSAGE);
                        // Any answer other than Yes, including closing the prompt, aborts the OK
                        // and leaves the dialog open.
                        if (answer != JOptionPane.YES_OPTION)
                        {
                            return;
                        }
                    }
                }

                //
                // Validate the audit mode option.
                //
                if ((wlmAuditCheckBox.isEnabled() == true) &&
                    (arbiterAuditCheckBox.isEnabled() == true))
                {
                    boolean wlmAudit     = wlmAuditCheckBox.isSelected();
                    boolean arbiterAudit = arbiterAuditCheckBox.isSelected();

                    if (((wlmAudit == true) &&
                         (arbiterAudit == false)) ||
                        ((wlmAudit == false) &&
                         (arbiterAudit == true)))
                    {
                        // The buffer may still hold the passive-mode prompt, so it is emptied
                        // before the audit text is written.
                        msg.delete(0, msg.length());
                        msg.append("The auditing options are not the ");
                        msg.append("same in the global arbiter\n");
                        msg.append("and WLM arguments.  Would you ");
                        msg.append("like to continue?");

                        int answer = JOptionPane.showConfirmDialog(dialogOwner,
                                                                   msg.toString(),
                                                                   title,
                                                                   JOptionPane.YES_NO_OPTION,
                                                                   JOptionPane.QUESTION_MESSAGE);
                        if (answer != JOptionPane.YES_OPTION)
                        {
                            return;
                        }
                    }
                }

                //
                // All of the options passed validation.
                //
                buttonPressed = OK_BUTTON;
                // OK_BUTTON is recorded only after every check has passed or the user chose to
                // continue.
                dispose();
            }
        });
    }
}
