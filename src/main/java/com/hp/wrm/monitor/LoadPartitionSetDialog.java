/*
 * A modal-style Swing dialog for choosing one of several partition set definitions and starting to
 * monitor it, built on the shared table and button machinery of MonitorPartitionSetDialog. The
 * caller fills the combo box through setPartitionSetDefinitions, and picking an entry copies that
 * definition's partitions into the editable table, one row per partition. Pressing Monitor turns
 * the table into a PartitionSetConfiguration through the inherited getConfigurations and hands it
 * to the MonitorWLM. The table model, table and buttons are inherited fields that the constructor
 * and listeners share, so show() relies on tableButton and removeButton already having been
 * created during layout.
 */
package com.hp.wrm.monitor;

import com.hp.wrm.config.PartitionDefinition;
import com.hp.wrm.config.PartitionSetConfiguration;
import com.hp.wrm.config.PartitionSetDefinition;
import com.hp.wrm.utils.WLMException;
import com.hp.wrm.utils.WLMObject;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 ** This dialog loads and monitors partition sets.
 *******************************************************************************/
public class LoadPartitionSetDialog extends MonitorPartitionSetDialog
{
    /**
     * Vertical container holding every component of the dialog, added to the content pane once the
     * constructor has filled it.
     */
    private Box mainBox;
    /**
     * Backing model for comboBox; its index 0 is always a placeholder string, followed by the
     * PartitionSetDefinition objects.
     */
    private DefaultComboBoxModel comboModel;
    private JComboBox comboBox;

    public LoadPartitionSetDialog(Frame owner, OnlineHelpUtility helper, MonitorWLM wlm)
    {
        super("Load partition sets", owner, helper, wlm);

        // Fixed dialog size; the table viewport is made 20 pixels narrower than the dialog, 380 by
        // 50, so it fits inside the window.
        int width = 400;
        int height = 300;

        // Build components
        JLabel loadMessageLabel = new JLabel("Select a partition set to start monitoring.", JLabel.CENTER);
        JPanel messagePanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        messagePanel.add(loadMessageLabel);

        comboModel = new DefaultComboBoxModel();
        comboBox = new JComboBox(comboModel);
        comboBox.setBackground(Color.white);
        comboBox.addActionListener(new ComboBoxListener());

        // Column order here must match the order of values in each PartitionDefinition data
        // vector, because rows are added positionally.
        parSetModel = new DefaultTableModel();
        parSetModel.addColumn("Hostname");
        parSetModel.addColumn("Port");
        parSetModel.addColumn("Login");
        parSetModel.addColumn("Password");
        parSetModel.addColumn("Primary host");
        parSetTable = new JTable(parSetModel);
        parSetTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        parSetTable.setPreferredScrollableViewportSize(new Dimension(width-20, 50));
        parSetTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        parSetTable.setShowVerticalLines(false);

        parSetModel.addTableModelListener(parSetTable);

        // Custom cell renederer, editor
        TableColumn passwordColumn = parSetTable.getColumn("Password");
        // Draws each password cell as a fresh JPasswordField so the stored text appears masked
        // rather than as plain characters.
        passwordColumn.setCellRenderer(new TableCellRenderer()
        {
            public Component getTableCellRendererComponent(JTable table,
                                                           Object password,
                                                           boolean isSelected,
                                                           boolean hasFocus,
                                                           int row,
                                                           int column)
            {
                JPasswordField passwordField = new JPasswordField();

                if (password != null)
                    passwordField.setText(password.toString());

                return passwordField;

            }
        });
        // JPasswordField is a JTextField, so DefaultCellEditor stores the edited value back into
        // the model as a plain String.
        passwordColumn.setCellEditor(new DefaultCellEditor(new JPasswordField()));

        TableColumn primaryHostColumn = parSetTable.getColumn("Primary host");
        primaryHostColumn.setCellRenderer(new TableCellRenderer()
        {
            public Component getTableCellRendererComponent(JTable table,
                                                           Object isPrimary,
                                                           boolean isSelected,
                                                           boolean hasFocus,
                                                           int row,
                                                           int column)
            {
                // Compares by toString, so either a Boolean true from the checkbox editor or the
                // string "true" from a loaded vector renders as checked, and null stays unchecked.
                JCheckBox checkBox = new JCheckBox();
                // The default object is not checked
                if (isPrimary != null)
                    if (isPrimary.toString().equals("true"))
                        checkBox.setSelected(true);
                return checkBox;

            } // getTableCellRendererComponent
        });
        // The checkbox editor writes a Boolean into the model, which the renderer above accepts.
        primaryHostColumn.setCellEditor(new DefaultCellEditor(new JCheckBox()));

        // Assemble Load panel
        mainBox = new Box(BoxLayout.Y_AXIS);
        // Struts give a fixed 10-pixel gap between each section of the stacked layout.
        mainBox.add(Box.createVerticalStrut(10));
        mainBox.add(messagePanel);
        mainBox.add(Box.createVerticalStrut(10));
        mainBox.add(new JSeparator());
        mainBox.add(Box.createVerticalStrut(10));
        mainBox.add(comboBox);
        mainBox.add(Box.createVerticalStrut(10));
        mainBox.add(new JSeparator());
        mainBox.add(Box.createVerticalStrut(10));
        mainBox.add(new JScrollPane(parSetTable));
        mainBox.add(Box.createVerticalStrut(10));
        // The table button component is expected to be built from getTableButton, which sets
        // tableButton before show() disables it.
        mainBox.add(getTableButtonComponent());//the monitor button
        mainBox.add(Box.createVerticalStrut(10));
        mainBox.add(new JSeparator());
        mainBox.add(Box.createVerticalStrut(10));
        mainBox.add(getMainButtonComponent());

        setSize(new Dimension(width, height));
        setResizable(false);
        getContentPane().add(mainBox);

        // Add listeners
        addWindowListener(getWindowButtonListener());

        // Establish the location of this dialog relative to the owner
        setLocationRelativeTo(owner);
    }

    /**
     * Each call makes a new Monitor button and replaces the tableButton field, so only the button
     * from the latest call is enabled and disabled by this dialog.
     */
    public JButton getTableButton()
    {
        tableButton = new JButton("Monitor");
        tableButton.addActionListener(new MonitorButtonListener());
        tableButton.setToolTipText("Monitor the partitions in the table.");
        return tableButton;
    }

    // Builds the OK, Cancel and Help button panel once and reuses it afterwards
    protected Component getMainButtonComponent()
    {
        // Returning the cached panel keeps repeated layout calls from creating duplicate OK,
        // Cancel and Help buttons.
        if (mainButtonPanel != null)
            return mainButtonPanel;

        JButton okButton    = new JButton("OK");
        JButton cancelButton = new JButton("Cancel");
        JButton helpButton   = new JButton("Help");

        okButton.addActionListener(getOKButtonListener());
        cancelButton.addActionListener(getCancelButtonListener());
        helpButton.addActionListener(getHelpButtonListener());

        mainButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 25, 0));
        mainButtonPanel.add(okButton);
        mainButtonPanel.add(cancelButton);
        mainButtonPanel.add(helpButton);

        return mainButtonPanel;
    }

    /*
     * Gets a vector of partition set definitions. Based on this vector
     * the drop down combo box gets populated: first element is a
     * string, then followed by partition set definitions.
     */
    public void setPartitionSetDefinitions(Vector parSetDefs)
    {
        // Clearing first means repeated calls replace, rather than append to, the previous list.
        comboModel.removeAllElements();
        // Adding the placeholder to the emptied model makes it the selected item, so
        // ComboBoxListener sees a non-definition and keeps Monitor and Remove disabled. For
        // example, a vector of two definitions yields three entries, placeholder at index 0.
        comboModel.addElement(new String("Select a partition set"));

        for (int i = 0; i < parSetDefs.size(); i++)
             comboModel.addElement(parSetDefs.get(i));
    }

    /*
     * Show dialog. Clears the table and disables the table and remove
     * buttons until a partition set is selected.
     */
    public void show()
    {
        // Emptying the table on every show keeps rows from an earlier session from being monitored
        // without a fresh selection.
        parSetModel.setRowCount(0);
        tableButton.setEnabled(false);
        removeButton.setEnabled(false);
        super.show();
    }

    protected WindowAdapter getWindowButtonListener()
    {
        return new WindowAdapter()
            {
                // Closing the window goes through the same windowClosedOrCanceled handling as the
                // dialog's cancel path.
                public void windowClosing(WindowEvent e)
                {
                    windowClosedOrCanceled();
                }
            };
    }

    /*************************************************************************
     * The Monitor button.
     *************************************************************************/
    class MonitorButtonListener implements ActionListener
    {
        /*
         * When the load table button has been pressed create a partition set configuration
         * and add it to the MonitorWLM.
         */
        public void actionPerformed(ActionEvent e)
        {
            // getConfigurations reads the current table contents, including any cells the user
            // edited after selecting a set.
            try  {
                PartitionSetConfiguration psc = getConfigurations();
                // A null configuration means nothing could be built from the table, which is
                // reported to the user as an error instead of being passed on.
                if (psc != null) {
                    monitorWLM.addPartitionSetMonitor(psc);
                } else {
                    StringBuffer sb = new StringBuffer();
                    sb.append("There was no partition set to monitor.");
                    JOptionPane.showMessageDialog(dialogOwner, sb.toString(),"Error",JOptionPane.ERROR_MESSAGE);
                }
            }
            catch (WLMException wlme) {
                // WLMException messages are meant for the user and appear in an error dialog; any
                // other exception is only passed to WLMObject.message.
                JOptionPane.showMessageDialog(dialogOwner, wlme.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
            }
            catch (Exception except) {
                WLMObject.message(WLMObject.WLM_MSG_EXCEPTION,except);
            }
        } // actionPerformed
    } // class MonitorButtonListener

    public ActionListener getHelpButtonListener()
    {
        return new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // MonitorLoad is the help topic key passed to the help utility together with this
                // dialog.
                helper.displayHelp("MonitorLoad", thisRef);
            }
        };
    }

    /****************************************************************
     * Populate the definition table with the definitions associated
     * with the partition set definition.
     ****************************************************************/
    class ComboBoxListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // The table is cleared before anything else so it never mixes rows from two partition
            // sets, and also when the placeholder is chosen.
            parSetModel.setRowCount(0);
            Object obj = comboBox.getSelectedItem();
            // Only real definitions enable the buttons; the placeholder string and a null
            // selection fall to the else branch.
            if (obj != null && obj instanceof PartitionSetDefinition) {
                tableButton.setEnabled(true);
                removeButton.setEnabled(true);
                PartitionSetDefinition parSetDef = (PartitionSetDefinition)obj;
                Enumeration defs = parSetDef.getDefinitions();
                PartitionDefinition parDef;

                while (defs.hasMoreElements()) {
                    parDef = (PartitionDefinition)defs.nextElement();
                    // DefaultTableModel pads a shorter data vector with nulls to the five columns,
                    // which the renderers show as empty or unchecked.
                    parSetModel.addRow(parDef.getDataVector());
                }
            } else {
                // With no definition selected there is nothing to monitor or remove, so both
                // actions are switched off.
                tableButton.setEnabled(false);
                removeButton.setEnabled(false);
            }
        } // actionPerformed
    } // class ComboBoxListener
}
