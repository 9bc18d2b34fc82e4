package com.hp.wrm.monitor;

import com.hp.wrm.utils.WLMException;
import com.hp.wrm.utils.WLMGraphicsFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * PartitionSetDialog extends JDialog and provides the basic user interface 
 * to handle the input required to create a new partition set or to create
 * an open partition set.
 * 
 * @see     JDialog
 */
public abstract class PartitionSetDialog extends JDialog {
    /** DefaultTableModel to handle the data associated with the table. */
    protected DefaultTableModel   parSetModel;

    /** The displayable table of partitions in the partition set. */
    protected JTable              parSetTable;

    /** Panel holding the buttons associated with the fields. */
    protected JPanel              fieldButtonPanel;

    /** Panel holding the main dialog buttons. */
    protected JPanel              mainButtonPanel;

    /** CheckBox marking the entered configuration as the primary host. */
    protected JCheckBox           globalArbiterCheckBox;
    
    /** Box holding the Global Arbiter componenet. */
    protected Box                 globalArbiterBox;

    /** Entered password. */
    protected JPasswordField      passwordField;

    /** Entered hostname. */
    protected JTextField          hostnameField;

    /** Entered port. */
    protected JTextField          portField;

    /** Entered login. */
    protected JTextField          loginField;

    /** Frame that owns this dialog. */
    protected Frame               dialogOwner;

    /** The OnlineHelpUtility object to use to display help messages. */
    protected OnlineHelpUtility   helper;

    /** Reference to this dialog. */
    protected JDialog             thisRef;
    
    /** The "remove" button. */
    protected JButton             removeButton;
    
    /** Panel holding the required field component. */
    protected JPanel              requiredPanel;

    /**
     * Construct a new PartitionSetDialog object.  This is an abstract class.
     * 
     * @param   title      The title of the dialog.
     * @param   owner      The Frame to use as the owning frame.
     * @param   helper     The OnlineHelpUtility object to use to display help 
     *                     messages.
     */
    public PartitionSetDialog(
            String     title,
            Frame      owner,
            OnlineHelpUtility helper)
    {
        // Call the JDialog constructor.
        super(owner, title, true);

        // The dialog is modal, so show() blocks the caller until dispose(). No abstract method is
        // called in this constructor; subclasses build their components after it returns, once
        // their own fields exist. thisRef gives anonymous listeners a reference to the dialog,
        // since inside them "this" is the listener.
        this.dialogOwner = owner;
        this.helper = helper;
        this.thisRef = this;
    }
    
    /**
     * Construct the JPanel with the fields to read data into the dialog.
     *
     * @return  The JPanel containing the fields.
     */
    protected abstract Component getFieldComponent();

    /**
     * Construct the JPanel with the buttons associated with the fields
     * displayed.
     *
     * @return  The JPanel with the buttons associated with the ascii fields
     *          used to read partition configurations.
     */
    protected abstract Component getFieldButtonComponent();

    /**
     * Get the component containing the check box to indicate that the user
     * is interested in reading a new partition set's global arbiter element.
     *
     * @return  The Box containing the check box.
     */
    protected Component getGlobalArbiterComponent()
    {
        // Built once. This also creates globalArbiterCheckBox, which the subclass Add and Clear
        // listeners read, so it must be called before either of them runs.
        if (globalArbiterBox != null)
            return globalArbiterBox;

        globalArbiterCheckBox = new JCheckBox();

        globalArbiterBox = new Box(BoxLayout.X_AXIS);
        globalArbiterBox.add(new JLabel("Primary host", SwingConstants.LEFT));
        globalArbiterBox.add(globalArbiterCheckBox);
        
        return globalArbiterBox;
    }
    
    /**
     * Construct the JPanel that contains what the required fields on the 
     * dialog represent.
     *
     * @return  The JPanel containing the required field information.
     */
    protected Component getRequiredComponent()
    {
        if (requiredPanel != null)
            return requiredPanel;
        
        requiredPanel = new JPanel();
        
        // The red block is the legend for the same marker placed beside each required field.
        requiredPanel.add(WLMGraphicsFactory .createColorBlock(
                    Color.red, new Dimension(10, 10)));
        requiredPanel.add(new JLabel("denotes a required field"));
        
        return requiredPanel;
    }

    /**
     * Construct the JPanel with the buttons associated with the table that
     * displays the partition configurations.
     *
     * @return  The JPanel with the buttons associated with the table.
     */
    protected abstract Component getTableButtonComponent();

    /**
     * Construct the JPanel with the buttons associated with the dialog.
     *
     * @return  The JPanel with the buttons associated with the dialog.
     */
    protected Component getMainButtonComponent()
    {
        // Built once. The listener getters it calls are abstract, so the subclass must be fully
        // set up before this is called.
        if (mainButtonPanel != null)
            return mainButtonPanel;

        JButton	okButton = new JButton("OK");
        okButton.addActionListener(getOKButtonListener());

        JButton	cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(getCancelButtonListener());

        JButton	helpButton = new JButton("Help");
        helpButton.addActionListener(getHelpButtonListener());

        final int   HGAP = 25;
        final int   VGAP = 0;

        mainButtonPanel  = new JPanel(new FlowLayout(FlowLayout.CENTER,
                    HGAP, VGAP));

        mainButtonPanel.add(okButton);
        mainButtonPanel.add(cancelButton);
        mainButtonPanel.add(helpButton);

        return mainButtonPanel;
    }

    /**
     * Validate the data in the table.
     * 
     * @return Array of ArrayLists, the table's data.
     * @throws  WLMException    Thrown when there are errors with the data.
     */
    protected abstract ArrayList[] validateTableData()
        throws WLMException;
    
    /**
     * Construct the ActionListener to be associated with the add button on 
     * the dialog.
     *
     * @return  The ActionListener to be associated with the add button.
     */
    protected abstract ActionListener getAddButtonListener();

    /**
     * Construct the ActionListener to be associated with the clear button on 
     * the dialog.
     *
     * @return  The ActionListener to be associated with the clear button.
     */
    protected abstract ActionListener getClearButtonListener();

    /**
     * Construct the ActionListener to be associated with the remove button on 
     * the dialog.
     *
     * @return  The ActionListener to be associated with the remove button.
     */
    protected abstract ActionListener getRemoveButtonListener();
    
    /**
     * Construct the ActionListener to be associated with the OK button on the 
     * dialog.
     *
     * @return  The ActionListener to be associated with the OK button.
     */
    protected abstract ActionListener getOKButtonListener();

    /**
     * Construct the ActionListener to be associated with the Cancel button on
     * the dialog.
     *
     * @return  The ActionListener to be associated with the Cancel button.
     */
    protected ActionListener getCancelButtonListener()
    {
        // Figure out what the Cancel button will do.
        return new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Cancel and the window close share one path, so both end in the same state.
                windowClosedOrCanceled();
            }
        };
    }
 
    /**
     * Construct the WindowAdapter to be associated with the window close
     * button of the dialog.
     *
     * @return  The WindowAdapter to be associated with the window.
     */
    protected WindowAdapter getWindowButtonListener()
    {
        // Figure out what the close button will do.
        return new PartitionSetDialogWindowListener(this);
    }

    /**
     * Construct the ActionListener to be associated with the Help button.
     *
     * @return  The ActionListener to be associated with the Help button.
     */
    protected abstract ActionListener getHelpButtonListener();

    /**
     * Perform the needed operations on window close or cancel.
     */
    protected abstract void windowClosedOrCanceled();
}
