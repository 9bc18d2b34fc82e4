/*
 * Collects a list of hosts, each with a port, login, password and primary-host flag, in an
 * editable table, and on OK asks each host in turn to stop its running configuration through a
 * remote command. The inherited table, text fields and component builders are filled in and
 * assembled by the constructor. The OK listener reads rows from validateTableData and calls
 * submitKillCommand once per row. Any output from a remote host counts as an error, and it ends
 * the run early. show resets the entry fields before each display.
 */
package com.hp.wrm.monitor;

import com.hp.wrm.utils.WLMException;
import com.hp.wrm.utils.WLMRemoteCommand;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * This class implements the components and structure needed to stop a partition
 * set configuration.
 */

public class StopPartitionSetDialog extends CommonPartitionSetDialog {

    /***************************************************************************
     * Private Data Members *
     **************************************************************************/

    /** The box holding all of the dialog's components. */
    private Box mainBox;

    /***************************************************************************
     * Constructor *
     **************************************************************************/

    /** The constructor that lays out the dialog box. */
    public StopPartitionSetDialog(Frame dialogOwner, OnlineHelpUtility helper) {
        // The title string is passed to the common partition set dialog, along with the owner and
        // help objects that later listeners use.
        super("Stop configuration", dialogOwner, helper);

        // The width also sizes the table viewport at 380 pixels wide. Both values stay fixed
        // because the dialog is set not resizable.
        int dialogWidth = 400, dialogHeight = 422;

        // ***********
        // Note area
        // ***********

        JLabel noteLabel = new JLabel("Enter all the systems that are in a partition set.",
                SwingConstants.CENTER);
        JPanel notePanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        notePanel.add(noteLabel);

        // *************
        // Table area
        // *************

        // Initialize the table
        parSetModel = new DefaultTableModel();
        // The OK listener reads each row by position: hostname at 0, port at 1, login at 2,
        // password at 3 and primary host at 4. The columns must stay in this order.
        parSetModel.addColumn("Hostname");
        parSetModel.addColumn("Port");
        parSetModel.addColumn("Login");
        parSetModel.addColumn("Password");
        parSetModel.addColumn("Primary host");
        parSetTable = new JTable(parSetModel);
        parSetTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // The viewport is only 50 pixels tall, so more than a couple of rows are reached through
        // the surrounding scroll pane.
        parSetTable.setPreferredScrollableViewportSize(new Dimension(dialogWidth - 20, 50));
        parSetTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        parSetTable.setShowVerticalLines(false);
        parSetModel.addTableModelListener(parSetTable);

        // Format password field
        TableColumn pwColumn = parSetTable.getColumn("Password");
        // A new password field is built on every render call, so stored passwords always appear
        // masked in the grid. A null cell shows as empty.
        pwColumn.setCellRenderer(new TableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                JPasswordField hiddenPassword = new JPasswordField();
                if (value != null)
                    hiddenPassword.setText(value.toString());

                return hiddenPassword;
            }
        });
        // The editor also uses a password field, so the text stays masked while the user types it.
        pwColumn.setCellEditor(new DefaultCellEditor(new JPasswordField()));

        // Format primary host field
        TableColumn phColumn = parSetTable.getColumn("Primary host");
        phColumn.setCellRenderer(new TableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                JCheckBox phCheckBox = new JCheckBox();

                // Will always render, but will only make it selected if value set to true
                if (value != null && value.toString().equals("true"))
                    phCheckBox.setSelected(true);

                return phCheckBox;
            }
        });
        // The checkbox editor writes Boolean values back to the model, and their toString gives
        // "true" or "false", which matches the renderer test above.
        phColumn.setCellEditor(new DefaultCellEditor(new JCheckBox()));

        // Assemble the main box
        mainBox = new Box(BoxLayout.Y_AXIS);
        mainBox.add(Box.createVerticalStrut(10));
        mainBox.add(notePanel);
        mainBox.add(Box.createVerticalStrut(10));
        mainBox.add(new JSeparator());
        mainBox.add(Box.createVerticalStrut(10));
        mainBox.add(getFieldComponent());
        mainBox.add(Box.createVerticalStrut(10));
        mainBox.add(getGlobalArbiterComponent());
        mainBox.add(Box.createVerticalStrut(10));
        mainBox.add(getRequiredComponent());
        mainBox.add(Box.createVerticalStrut(10));
        mainBox.add(getFieldButtonComponent());
        mainBox.add(Box.createVerticalStrut(10));
        mainBox.add(new JSeparator());
        mainBox.add(Box.createVerticalStrut(10));
        mainBox.add(new JScrollPane(parSetTable));
        mainBox.add(Box.createVerticalStrut(10));
        mainBox.add(getTableButtonComponent());
        mainBox.add(Box.createVerticalStrut(10));
        mainBox.add(new JSeparator());
        mainBox.add(Box.createVerticalStrut(10));
        // Components stack top to bottom in the order added: the note, the entry fields, the
        // global arbiter and required items, the field buttons, the table, the table buttons and
        // the main buttons.
        mainBox.add(getMainButtonComponent());

        // Lay out the main dialog box
        this.setSize(new Dimension(dialogWidth, dialogHeight));
        this.setResizable(false);
        this.getContentPane().add(mainBox);
        this.addWindowListener(getWindowButtonListener());
        this.setLocationRelativeTo(dialogOwner);
    }

    /***************************************************************************
     * Protected and Private Methods *
     **************************************************************************/

    /** Creates an action listener for the Help button. */
    protected ActionListener getHelpButtonListener() {
        return new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // "DeployStop" selects the help topic for this dialog. thisRef is the inherited
                // reference used as the help window's parent.
                helper.displayHelp("DeployStop", thisRef);
            }
        };
    }

    /**
     * Contains logic to be executed when the window is closed or canceled.
     */
    protected void windowClosedOrCanceled() {
        // Closing or cancelling discards the dialog without sending any stop request.
        this.dispose();
    }

    /** Opens a connection and issues the stop command to WLM. */
    private void submitKillCommand(String hostname, int port, String login, String password,
                                   boolean isParRun) throws WLMException {

        // Create a remote command object
        String command;
        // A row marked as primary host sends the PAR_RUN keyword, and any other row sends WLM_RUN.
        // Both are sent with the "-k" argument.
        if (isParRun)
            command = WLMCommands.WLMCOMD_PAR_RUN;
        else
            command = WLMCommands.WLMCOMD_WLM_RUN;
        WLMRemoteCommand remoteCommand = new WLMRemoteCommand(hostname, port, login, password,
                command, "-k");

        // Read the results from the remote process
        BufferedReader wlmerrReader = remoteCommand.getBufferedReader();

        // Stop WLM and collect any error messages it reports
        StringBuffer taggedStopMessage = new StringBuffer();
        taggedStopMessage.append("An error occurred when the stop command was issued:\n");
        taggedStopMessage.append("\n");
        boolean errorsReported = false;
        try {
            // A successful stop is taken to produce no output at all.
            for (String line = wlmerrReader.readLine(); line != null; line = wlmerrReader
                    .readLine()) {
                // The first line read marks the stop as failed. For example, one output line "abc"
                // yields the header, a blank line, then "abc".
                errorsReported = true;
                taggedStopMessage.append(line);
                taggedStopMessage.append("\n");
            }

            if (errorsReported)
                throw new WLMException(taggedStopMessage.toString());
        } catch (IOException ioEx) {
            // Partial output read before the I/O failure is dropped and replaced with a generic
            // message.
            taggedStopMessage.delete(0, taggedStopMessage.length());
            taggedStopMessage.append("An error occurred while issuing the stop command.");
            throw new WLMException(taggedStopMessage.toString());
        } finally {
            // This runs on success, on reported errors and on I/O failure, so the remote command
            // is released in every case.
            remoteCommand.destroy();
        }
    }

    /** Creates an action listener for the OK button. */
    protected ActionListener getOKButtonListener() {
        return new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                ArrayList parSetTableData[] = null;
                Integer port = new Integer(0);
                String hostname = null;
                String login = null;
                String password = null;
                boolean isParRun = false;
                String title = new String("Stop WLM");

                // Rows are stopped in table order. The first WLMException ends the loop, so hosts
                // before it are already stopped and hosts after it are not tried.
                try {
                    // Get and validate table data
                    parSetTableData = validateTableData();

                    // For each entry in the table...
                    for (int i = 0; i < parSetTableData.length; i++) {
                        // Open a process so that wlm can be stopped for each system
                        ArrayList parSetRowData = parSetTableData[i];
                        hostname = parSetRowData.get(0).toString();
                        // The port is parsed from its text, so a cell holding "22" gives the int
                        // 22.
                        port = new Integer(parSetRowData.get(1).toString());
                        login = parSetRowData.get(2).toString();
                        password = parSetRowData.get(3).toString();
                        // Boolean.valueOf ignores case, so "TRUE" also selects the partition
                        // command. Any other text selects the WLM command.
                        isParRun = Boolean.valueOf(parSetRowData.get(4).toString()).booleanValue();
                        submitKillCommand(hostname, port.intValue(), login, password, isParRun);
                    }

                    // Provide notice that WLMs were stopped
                    String stopMessage = new String("The configurations were stopped.");
                    JOptionPane.showMessageDialog(dialogOwner, stopMessage, title,
                            JOptionPane.INFORMATION_MESSAGE);
                    // The dialog closes only after every row was stopped without error.
                    dispose();
                } catch (WLMException wlmex) {
                    // On failure the dialog stays open with its rows intact, so the user can
                    // correct them and press OK again.
                    JOptionPane
                            .showMessageDialog(dialogOwner, wlmex.getMessage(), title,
                                    JOptionPane.ERROR_MESSAGE);
                }
            }
        };
    }

    /***************************************************************************
     * Public Methods *
     **************************************************************************/

    /**
     * Displays this dialog box with a set of default values for its fields.
     */
    public void show() {

        // Clear out old field data
        hostnameField.setText(null);
        // Only the entry fields and the global arbiter box are reset. Rows already in the table
        // are left as they are.
        portField.setText(null);
        loginField.setText(null);
        passwordField.setText(null);
        globalArbiterCheckBox.setSelected(false);
        // The superclass displays the dialog once the fields are cleared.
        super.show();
    }

}
