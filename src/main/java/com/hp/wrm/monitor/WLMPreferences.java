/*
 * Non-modal preferences dialog with two tabs: a graph-view history range (all history, or a recent
 * span of hours and minutes) and connection settings (secure communications and a timeout in
 * seconds). OK and Apply share one handler. That handler validates the history range and stores it
 * in fields, writes the connection settings to system properties, and then notifies registered
 * change listeners; OK also disposes the dialog. Cancel and the window close box share another
 * handler that resets every widget to the last applied values before disposing, so edits that were
 * never applied are discarded. After a change notification, callers read the applied state through
 * the getter methods.
 */
package com.hp.wrm.monitor;

import com.hp.wrm.config.WLMConstants;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;

/**
 * <p>
 * Settings dialog
 * </p>
 */
public class  WLMPreferences
extends JDialog
{
    //
    // Property for setting security
    //
    public static String SECURE_PROP = "com.hp.wrm.secure";

    //
    // Buttons
    //
    private Box         mainBox;
    /**
     * Holds the two history radio buttons so that selecting one deselects the other; the cancel
     * path selects through this group to restore the applied choice.
     */
    private ButtonGroup historyButtonGroup;
    
    //
    // History panel
    //
    private JRadioButton   allHistoryButton, recentHistoryButton;

    private JSpinner          hourSpinner;
    JSpinner.NumberEditor     hourEditor;
    private SpinnerNumberModel hourModel;

    private JSpinner          minuteSpinner;
    private JSpinner.NumberEditor    minuteEditor;
    private SpinnerNumberModel    minuteModel;

    private JLabel       hourLabel, minuteLabel;

    //
    // Connections panel
    //
     private   JCheckBox secureCheckBox;

     private   JSpinner timeoutSpinner;
     JSpinner.NumberEditor timeoutEditor;
     private   SpinnerNumberModel timeoutModel;


    //
    // Buttons
    //
    private JButton okButton;
    
    //
    // Settings variables
    //
    private boolean allHistory = false;
    /**
     * Applied history span; these fields change only in setPreferences, so the getters report the
     * last applied values rather than what the spinners currently show.
     */
    private int     hours; // current setting
    /**
     * Last applied hours, which setPreferences writes back into the spinner when both entered
     * fields are zero.
     */
    private int     hoursPrevious; // if cancel clicked
    private int     minutes; // current setting
    private int     minutesPrevious; // if cancel clicked
    /**
     * Raw list of registered listeners, called in the order they were added; duplicates are kept,
     * so a listener added twice is notified twice.
     */
    private ArrayList changeListeners;

    /**
     * Kept as fields because each handler is shared: OK and Apply use the same one, and the cancel
     * handler also serves as the window listener.
     */
    private CloseCancelListener closeCancelListener;
    private OKApplyButtonListener okApplyListener;

    /**
     * Constructor
     */
    public WLMPreferences(Frame frame)
    {
        // The false flag makes the dialog non-modal, so the owner frame stays usable while it is
        // open.
        super(frame, "Preferences", false);

        changeListeners = new ArrayList();
        JTabbedPane tabs = new JTabbedPane();

        hours           = 0; // default
        hoursPrevious   = hours;
        // Spinners and labels are built before the tabs because getHistoryPanel places them. The
        // defaults of 0 hours and 10 minutes are copied into the previous-value fields, so a
        // rejected first apply restores them.
        hourModel       = new SpinnerNumberModel(hours, 0, 167, 1);
        hourSpinner     = new JSpinner(hourModel);
        // The two-digit pattern pads values, so 5 shows as 05; setPreferences parses this text,
        // and a leading zero parses to the same number.
        hourEditor      = new JSpinner.NumberEditor(hourSpinner, "00");
        hourSpinner.setEditor(hourEditor);

        hourLabel       = new JLabel("Hours (0-167)");
        minutes         = 10; // default
        minutesPrevious = minutes;
        minuteModel     = new SpinnerNumberModel(minutes, 0, 59,1);
        minuteSpinner   = new JSpinner(minuteModel);
        minuteEditor    = new JSpinner.NumberEditor(minuteSpinner, "00");
        minuteSpinner.setEditor(minuteEditor);
        minuteLabel     = new JLabel("Minutes (0-59)");

        // Buttons
        okApplyListener = new OKApplyButtonListener();
        okButton = new JButton("OK");
        okButton.addActionListener(okApplyListener);
        // Passing this lets the static handler reach the dialog's private fields when restoring
        // them.
        closeCancelListener = new CloseCancelListener(this);
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(closeCancelListener);
        JButton applyButton = new JButton("Apply");
        applyButton.addActionListener(okApplyListener);

        // Setup tabs
        tabs.add("Graph view", getHistoryPanel());
        tabs.add("Connections", getConnectionsPanel());

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,
                                                 10, 0));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        buttonPanel.add(applyButton);

        // Add tabs to box
        mainBox = new Box(BoxLayout.Y_AXIS);
        mainBox.add(tabs);
        mainBox.add(Box.createVerticalStrut(10)); // spacer
        mainBox.add(buttonPanel);

        // Setup dialog window
        setSize(new Dimension(275, 200));
        setResizable(false);
        // Closing from the title bar goes through the same restore-and-dispose path as Cancel.
        addWindowListener(closeCancelListener);
        getContentPane().add(mainBox);
       // Called after setSize so the position is computed from the final dialog size.
       setLocationRelativeTo(frame);
    }

    /**
     * History panel
     */
    private Component getHistoryPanel()
    {
        // One listener instance handles both radio buttons; it reads the current selection rather
        // than the event, so the two events a switch produces leave the same result.
        HistoryButtonsItemListener itemListener =
        new HistoryButtonsItemListener();

        allHistoryButton    = new JRadioButton("All");
        allHistoryButton.addItemListener(itemListener);
        recentHistoryButton = new JRadioButton("Most recent");
        recentHistoryButton.addItemListener(itemListener);

        historyButtonGroup  = new ButtonGroup();
        historyButtonGroup.add(allHistoryButton);
        historyButtonGroup.add(recentHistoryButton);
        // Selected after the item listeners are attached, so the listener sees the default recent
        // mode and leaves the spinners enabled.
        historyButtonGroup.setSelected(recentHistoryButton.getModel(), true);

        // Setup a gridbag layout with 4 rows
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        JPanel panel = new JPanel();
        panel.setLayout(gridbag);
        // Every cell spans two columns. With gridx left relative, the hour and minute widgets on
        // rows 2 and 3 sit side by side, each label above its spinner.
        c.gridheight = 1;
        c.gridwidth = 2;
        c.weightx = 0;
        c.weighty = 1.0;
        c.ipadx = 10;
        c.anchor = GridBagConstraints.WEST;
        c.gridy = 0;
        gridbag.setConstraints(allHistoryButton, c);
        panel.add(allHistoryButton);
        c.gridy = 1;
        gridbag.setConstraints(recentHistoryButton, c);
        panel.add(recentHistoryButton);
        c.gridy = 2;
        c.anchor = GridBagConstraints.CENTER;
        gridbag.setConstraints(hourLabel, c);
        panel.add(hourLabel);
        gridbag.setConstraints(minuteLabel, c);
        panel.add(minuteLabel);
        c.gridy = 3;
        gridbag.setConstraints(hourSpinner, c);
        panel.add(hourSpinner);
        gridbag.setConstraints(minuteSpinner, c);
        panel.add(minuteSpinner);

        return panel;
    }

    /**
     * Connections panel
     */
    private Component getConnectionsPanel()
    {
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        c.gridheight = 1;
        c.gridwidth = 2;
        c.weightx = 0;
        c.weighty = 1.0;
        c.ipadx = 10;
        c.anchor = GridBagConstraints.WEST;

        //
        // Secure checkbox
        //
        secureCheckBox = new JCheckBox("Use secure communications");
        // The box starts checked when the property is absent or exactly "1"; any other value
        // leaves it unchecked.
        if (System.getProperty(SECURE_PROP, "1").equals("1")) {
            secureCheckBox.setSelected(true);
        }

        //
        // Timeout spinner
        //
        JLabel timeoutLabel = new JLabel("Connection timeout (seconds)");
        // Timeout starts at 10 seconds within a range of 1 to 60; the cancel path restores it from
        // the timeout property with the same default of 10.
        timeoutModel = new SpinnerNumberModel(10, 1, 60, 1); 
        timeoutSpinner = new JSpinner(timeoutModel);
        timeoutEditor = new JSpinner.NumberEditor(timeoutSpinner);
        timeoutSpinner.setEditor(timeoutEditor);

        JPanel connectionsPanel = new JPanel(new BorderLayout());
        connectionsPanel.setLayout(gridbag);

        //
        // Layout
        //
        c.gridy = 0;
        gridbag.setConstraints(secureCheckBox, c);
        connectionsPanel.add(secureCheckBox);

        c.gridy = 1;
        gridbag.setConstraints(timeoutLabel, c);
        connectionsPanel.add(timeoutLabel);

        c.gridy = 2;
        c.anchor = GridBagConstraints.CENTER;
        gridbag.setConstraints(timeoutSpinner, c);
        connectionsPanel.add(timeoutSpinner);
        
        return connectionsPanel;
    }

    /**
     * If all history flag on.
     * @return boolean true if applied, false if not
     */
    public boolean displayAllHistory()
    {
        // Reports the last applied choice, not the current radio selection.
        return allHistory;
    }

    /**
     * How long historical period in seconds
     * @return integer representation of last applied period
     */
    public int getDisplayHistoryInSeconds()
    {
        // Computed from the last applied hours and minutes using the per-hour and per-minute
        // constants; when all history is applied, the stored span is still returned unchanged.
        return (hours * WLMConstants.SECONDS_PER_HOUR) + (minutes * WLMConstants.SECONDS_PER_MINUTE);
    }

    /**
     * Returns string of last valid setting, not
     * what is currently in fields.
     * @return string setting
     */
    public String getHistoryString()
    {
        // Builds a label from the applied values. All history gives "(View: all)", 1 hour and 30
        // minutes gives "(View: 1 hour 30 minutes)", and 2 hours with 0 minutes gives "(View: 2
        // hours)", because zero parts are omitted.
        StringBuffer buf = new StringBuffer();
        buf.append("(View: ");
        if (allHistory)
        {
            buf.append("all)");
            return buf.toString();
        }
        if (hours > 0)
        {
            buf.append(hours);
            if (hours == 1)
            {
                buf.append(" hour");
            }
            else
            {
                buf.append(" hours");
            }
        }

        if (minutes > 0)
        {
            // The separating space is added only when an hour part was written before it.
            if (hours > 0)
            {
                buf.append(" ");
            }
            buf.append(minutes);
            if (minutes == 1)
            {
                buf.append(" minute");
            }
            else
            {
                buf.append(" minutes");
            }
        }
        buf.append(")");
        return buf.toString();
    }


    /**
     * Set preferences and apply.  If there is invalid input an
     * exception is thrown
     * @exception NumberFormatException if time was bogus
     */
    private void setPreferences()
        throws NumberFormatException
    {

        //
        // History setting
        //
        if (allHistoryButton.isSelected())
        {
            // Choosing All leaves hours and minutes untouched, so switching back to recent later
            // still shows the previous span.
            allHistory    = true;
        }
        // If recent history get values and update previous values
        else
        {
            // Reads the editor's text rather than the model value, so typed text that was not yet
            // committed is used. Text that is not a number makes the Integer constructor throw
            // NumberFormatException before any field changes.
            Integer enteredHours = new Integer(hourEditor.getTextField().getText());
            Integer enteredMinutes = new Integer(minuteEditor.getTextField().getText());

            // If both hours & minutes are zero throw an exception
            if ((enteredHours.intValue() == 0)
                && (enteredMinutes.intValue() == 0))
            {
                // Both spinners are reset to the last applied values before throwing. Because the
                // history step runs first, the throw also skips the secure and timeout settings.
                hourModel.setValue(new Integer(hoursPrevious));
                minuteModel.setValue(new Integer(minutesPrevious));
                throw new NumberFormatException("Hours and minutes cannot both be 0");
            }
            // Values ok
            else
            {
                // Parsed values are pushed into the models and stored as both current and previous
                // settings, so a later rejected apply or a cancel restores them.
                allHistory       = false;
                hourModel.setValue(enteredHours);
                hours            = enteredHours.intValue();
                hoursPrevious    = hours;
                minuteModel.setValue(enteredMinutes);
                minutes          = enteredMinutes.intValue();
                minutesPrevious  = minutes;
            }
        }

        //
        // Secure setting
        //
        if (secureCheckBox.isSelected()) {
            // Connection settings go to JVM-wide system properties rather than fields; the timeout
            // property then receives the timeout editor's text as is.
            System.setProperty(SECURE_PROP, "1");
        } else {
            System.setProperty(SECURE_PROP, "0");
        }

        //
        // Timeout setting
        //
        System.setProperty("com.hp.wrm.timeout", timeoutEditor.getTextField().getText()); 
    }

    //
    // Support for preference changes
    //

    public void addChangeListener(WLMPreferencesChangeListener listener)
    {
        changeListeners.add(listener);
    }

    /**
     * Creates one event per notification, with this dialog as source, and passes it to every list
     * entry that implements the listener interface, in list order.
     */
    protected void notifyListeners()
    {
        WLMPreferencesChangeEvent event = new WLMPreferencesChangeEvent(this);
        for (int i=0; i<changeListeners.size(); i++)
        {
            if (changeListeners.get(i) instanceof WLMPreferencesChangeListener)
            {
                ((WLMPreferencesChangeListener)changeListeners.get(i)).preferencesChanged(event);
            }
        }
    }

    /**
     * A null argument is ignored; otherwise the first matching entry is removed, and removing an
     * unregistered listener changes nothing.
     */
    public void removeChangeListener(WLMPreferencesChangeListener listener)
    {
        if (listener != null)
        {
            changeListeners.remove(listener);
        }
    }

    // ------------------------------------------------------------------
    // Event Handlers
    // ------------------------------------------------------------------

    /**
     * OK and Apply button event handler
     */
    class OKApplyButtonListener
        implements ActionListener
    {

        public void actionPerformed(ActionEvent e)
        {
            try
            {
                // setPreferences runs first, so rejected input throws before the dialog is
                // disposed or any listener is notified. On success, OK disposes the dialog, and
                // both OK and Apply notify listeners.
                setPreferences();

                // Only allow dispose if OK button
                if (e.getSource() == okButton)
                    dispose();

                // Notify listeners of changes
                notifyListeners();
            }
            catch (NumberFormatException ex)
            {
                // The exception message is embedded; for example, the both-zero case shows
                // "Invalid time: Hours and minutes cannot both be 0." The dialog stays open so the
                // input can be corrected.
                String message = new String("Invalid time: " + ex.getMessage() + ".");
                JOptionPane.showMessageDialog(mainBox, message, "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Cancel button event handler or windowclosing
     */
     static class CloseCancelListener
     extends WindowAdapter
     implements ActionListener
     {
     
         /**
          * A static nested class, so it reaches the dialog through this explicit reference instead
          * of an implicit outer instance.
          */
         private final WLMPreferences preferences;
     
         CloseCancelListener(WLMPreferences preferences)
         {
         this.preferences = preferences;
         }
     
         public void actionPerformed(ActionEvent e)
         {
         windowClosedOrCanceled();
         }
     
         public void windowClosing(WindowEvent e)
         {
         windowClosedOrCanceled();
         }
     
         /**
          * Restores every widget from the applied state before disposing: the radio choice from
          * allHistory, the spinners from hours and minutes, and the checkbox and timeout from the
          * system properties.
          */
         private void windowClosedOrCanceled()
         {
         // Set original values back
         if (preferences.allHistory)
         {
           preferences.historyButtonGroup.setSelected(preferences.allHistoryButton.getModel(), true);
         }
         else
         {
           preferences.historyButtonGroup.setSelected(preferences.recentHistoryButton.getModel(), true);
         }
         preferences.hourModel.setValue(new Integer(preferences.hours));
         preferences.minuteModel.setValue(new Integer(preferences.minutes));
     
         // Only the value "0" unchecks the box here; an absent property or any other value checks
         // it.
         if (System.getProperty(WLMPreferences.SECURE_PROP, "1").equals("0")) {
           preferences.secureCheckBox.setSelected(false);
         } else {
           preferences.secureCheckBox.setSelected(true);
         }
         // Falls back to 10 when the timeout property was never set, matching the spinner's
         // initial value.
         preferences.timeoutSpinner.setValue(new Integer(System.getProperty("com.hp.wrm.timeout", "10")));
         
         // Close dialog
         preferences.dispose();
         }
     }

    /**
     * History range event handler
     */
    class HistoryButtonsItemListener
    implements ItemListener
    {
        /**
         * Reads the button state directly, so the enablement of the labels and spinners matches
         * whichever button is selected, regardless of which button fired.
         */
        public void itemStateChanged(ItemEvent e)
        {
            if (allHistoryButton.isSelected())
            {
                hourLabel.setEnabled(false);
                hourSpinner.setEnabled(false);
                minuteLabel.setEnabled(false);
                minuteSpinner.setEnabled(false);
            }
            else
            {
                hourLabel.setEnabled(true);
                hourSpinner.setEnabled(true);
                minuteLabel.setEnabled(true);
                minuteSpinner.setEnabled(true);
            }
        }
    }
}
