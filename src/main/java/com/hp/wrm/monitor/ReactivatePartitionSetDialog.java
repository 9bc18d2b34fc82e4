/*
 * Collects the systems of a partition set in a five-column table and re-activates each one
 * remotely. On OK the table is validated and a ReactivateOptionsDialog is told whether primary
 * hosts and/or plain partitions are present, then shown; a cancel there stops everything.
 * Otherwise each row gets a remote command: primary rows run the partition-set command with
 * arbiter options, and the others run the WLM command with WLM options. Any output from a command
 * counts as failure and is shown in an error box, with this dialog left open; the dialog closes
 * only after every row succeeds.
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
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class ReactivatePartitionSetDialog extends CommonPartitionSetDialog
{
    private Box                     mainBox          = null;
    /**
     * One options dialog is reused across OK presses; its partition flags are reset before each
     * use.
     */
    private ReactivateOptionsDialog reactivateDialog = null;

    public ReactivatePartitionSetDialog(Frame            owner,
                                        OnlineHelpUtility helper)
    {
        super("Re-activate configuration", owner, helper);

        // Shares this dialog's owner and help utility.
        reactivateDialog = new ReactivateOptionsDialog(owner, helper);

        //
        // Create the label that will be displayed to the user.
        //
        JLabel label = new JLabel("Enter all the systems that are in a partition set.",
                                  JLabel.CENTER);

        JPanel labelPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        labelPanel.add(label);

        //
        // Create the table.
        //
        int tableWidth  = 400;

        // The table width of 400 also becomes the dialog width, and the scroll viewport is 20
        // pixels narrower, 380 by 50.
        parSetModel = new DefaultTableModel();

        parSetModel.addColumn("Hostname");
        parSetModel.addColumn("Port");
        parSetModel.addColumn("Login");
        parSetModel.addColumn("Password");
        // The column order fixes the row layout the OK listener relies on: 0 hostname, 1 port, 2
        // login, 3 password, 4 primary flag.
        parSetModel.addColumn("Primary host");

        parSetTable = new JTable(parSetModel);
        parSetTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        parSetTable.setPreferredScrollableViewportSize(new Dimension(tableWidth - 20,
                                                                     50));
        parSetTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        parSetTable.setShowVerticalLines(false);

        parSetModel.addTableModelListener(parSetTable);

        //
        // Use the password field for the password.
        //
        TableColumn passwordColumn = parSetTable.getColumn("Password");
        // A new password field is returned for each painted cell, so stored passwords always
        // display masked; a null value shows an empty field.
        passwordColumn.setCellRenderer(new TableCellRenderer()
        {
            public Component getTableCellRendererComponent(JTable table,
                                                           Object value,
                                                           boolean isSelected,
                                                           boolean hasFocus,
                                                           int row,
                                                           int column)
            {
                JPasswordField passwordRenderer = new JPasswordField();

                if (value != null)
                {
                    passwordRenderer.setText(value.toString());
                }

                return(passwordRenderer);
            }
        });

        // Editing also uses a password field, so typed passwords stay masked.
        passwordColumn.setCellEditor(new DefaultCellEditor(new JPasswordField()));

        //
        // Use the JCheckBox for the isPrimary column.
        //
        TableColumn primaryColumn = parSetTable.getColumn("Primary host");
        // The box is drawn checked only when the value's text is exactly "true"; null or any other
        // value draws unchecked.
        primaryColumn.setCellRenderer(new TableCellRenderer()
        {
            public Component getTableCellRendererComponent(JTable table,
                                                           Object value,
                                                           boolean isSelected,
                                                           boolean hasFocus,
                                                           int row,
                                                           int column)
            {
                JCheckBox checkRenderer = new JCheckBox();

                if ((value != null) &&
                    (value.toString().equals("true")))
                {
                    checkRenderer.setSelected(true);
                }

                return(checkRenderer);
            }
        });

        // A check-box DefaultCellEditor stores a Boolean, whose text "true" or "false" matches
        // both this renderer and the Boolean.valueOf checks in the OK listener.
        primaryColumn.setCellEditor(new DefaultCellEditor(new JCheckBox()));

        //
        // Assemble all the pieces into the dialog.
        //
        mainBox = new Box(BoxLayout.Y_AXIS);
        mainBox.add(Box.createVerticalStrut(10));
        mainBox.add(labelPanel);
        mainBox.add(Box.createVerticalStrut(10));
        mainBox.add(new JSeparator());
        mainBox.add(Box.createVerticalStrut(10));

        // From top to bottom: entry fields, global-arbiter choice, required-field note, field
        // buttons, then the table, table buttons and main buttons, separated by struts and
        // separators.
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

        mainBox.add(getMainButtonComponent());

        //
        // Set the size of the dialog and display it in the middle
        // of the owner frame.
        //
        int dialogW = tableWidth;
        // The dialog has a fixed size of 400 by 422 and cannot be resized.
        int dialogH = 422;

        setSize(new Dimension(dialogW, dialogH));
        setResizable(false);

        //
        // Add the container to the dialog.
        //
        getContentPane().add(mainBox);
        addWindowListener(getWindowButtonListener());
        setLocationRelativeTo(owner);
    }

    protected ActionListener getHelpButtonListener()
    {
        return(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Opens the help topic keyed "DeployReactivate", anchored to this dialog.
                helper.displayHelp("DeployReactivate", thisRef);
            }
        });
    }

    /***
     * Override this method to close the dialog when it was
     * "canceled."
     */
    protected void windowClosedOrCanceled()
    {
        // Only disposes; unlike the options dialog, nothing records that the dialog was cancelled.
        dispose();
    }

    /**
     * Runs one remote command and treats any output as failure. A primary host gets the
     * partition-set run command and the others get the WLM run command; the options string is
     * passed along unchanged. For example, two output lines produce an error whose text is the
     * header, a blank line and those two lines.
     */
    private void submitReactivateCommand(String  hostname,
                                         int     port,
                                         String  login,
                                         String  password,
                                         boolean isPrimary,
                                         String  options)
        throws WLMException
    {
        //
        // Reactivate the WLM.
        //
        String command = null;

        if (isPrimary == true)
        {
            command = WLMCommands.WLMCOMD_PAR_RUN;
        }
        else
        {
            command = WLMCommands.WLMCOMD_WLM_RUN;
        }

        WLMRemoteCommand remCommand = new WLMRemoteCommand(hostname,
                                                           port,
                                                           login,
                                                           password,
                                                           command,
                                                           options);

        BufferedReader reader = remCommand.getBufferedReader();

        //
        // Any output from the command is treated as an error.
        //
        StringBuffer msg       = new StringBuffer();
        boolean  hasErrors = false;

        msg.append("An error occurred when the command was issued:\n");
        msg.append("\n");

        try
        {
            // readLine returns null at end of stream, so a command that prints nothing counts as
            // success.
            String line = reader.readLine();

            while (line != null)
            {
                hasErrors = true;

                msg.append(line);
                msg.append("\n");

                line = reader.readLine();
            }

            if (hasErrors == true)
            {
                // Not an IOException, so it skips the catch below and leaves the method after the
                // finally block runs.
                throw new WLMException(msg.toString());
            }
        }
        catch (IOException e)
        {
            msg.delete(0, msg.length());
            msg.append("An error occurred while issuing the command.");

            throw new WLMException(msg.toString());
        }
        finally
        {
            // The remote command is destroyed on every path: success, error output, or read
            // failure.
            remCommand.destroy();
        }
    }

    protected ActionListener getOKButtonListener()
    {
        return(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                String     hostname = null;
                Integer    port     = null;
                String     login    = null;
                String     password = null;
                boolean    isPrimary = false;
                String     title    = new String("Reactivate WLM");

                try
                {
                    //
                    // First, do a check to see if the user even
                    // entered any systems to act on.
                    //
                    if (parSetModel.getRowCount() < 1)
                    {
                        // Rejects an empty table before any validation or remote work is done.
                        String msg = new String("There are no systems in the table.");
                        throw new WLMException(msg);
                    }

                    //
                    // Validate whether all of the information
                    // in the table was filled in correctly.
                    //
                    ArrayList[] systems = validateTableData();

                    //
                    // Determine if any of the systems are for
                    // primary hosts or partitions.
                    //
                    reactivateDialog.setHasPartitionManager(false);
                    reactivateDialog.setHasPartition(false);

                    for (int x = 0; x < systems.length; x++)
                    {
                        String rowIsPrimary = systems[x].get(4).toString();

                        // Boolean.valueOf is true only for "true", ignoring case, so any other
                        // value marks the row as a plain partition.
                        if (Boolean.valueOf(rowIsPrimary).booleanValue())
                        {
                            reactivateDialog.setHasPartitionManager(true);
                        }
                        else
                        {
                            reactivateDialog.setHasPartition(true);
                        }
                    }

                    //
                    // Put the user in a dialog again and ask again
                    // for the options.
                    //
                    reactivateDialog.show();

                    // A cancel returns with this dialog and its table left as they were.
                    if (reactivateDialog.getButtonPressed() == StartOptionsDialog.CANCEL_BUTTON)
                    {
                        return;
                    }

                    //
                    // The user selected the proper options, so
                    // reactivate the systems.
                    //
                    for (int x = 0; x < systems.length; x++)
                    {
                        // Rows run in table order. The first failure throws out of the loop, so
                        // the rows before it have already been re-activated and the later ones are
                        // not attempted.
                        ArrayList system = systems[x];

                        hostname = system.get(0).toString();
                        // The port text is converted to an Integer, which is unboxed to int for
                        // submitReactivateCommand.
                        port     = new Integer(system.get(1).toString());
                        login    = system.get(2).toString();
                        password = system.get(3).toString();

                        String rowIsPrimary = system.get(4).toString();
                        isPrimary = Boolean.valueOf(rowIsPrimary).booleanValue();

                        String options = null;
                        // The options come from the options dialog according to the row's kind:
                        // arbiter options for primary hosts, WLM options for the rest.
                        if (isPrimary == true)
                        {
                            options = reactivateDialog.getArbiterOptions();
                        }
                        else
                        {
                            options = reactivateDialog.getWLMOptions();
                        }

                        //
                        // Issue the command to re-activate the configuration.
                        //
                        submitReactivateCommand(hostname,
                                                port,
                                                login,
                                                password,
                                                isPrimary,
                                                options);
                    }

                    String msg = new String("The configurations were restarted.");

                    JOptionPane.showMessageDialog(dialogOwner,
                                                  msg,
                                                  title,
                                                  JOptionPane.INFORMATION_MESSAGE);

                    // Reached only when every row's command produced no output.
                    dispose();
                }
                catch (WLMException ex)
                {
                    // Covers an empty table, validation errors and command failures; the dialog
                    // stays open so the user can correct the input.
                    JOptionPane.showMessageDialog(dialogOwner,
                                                  ex.getMessage(),
                                                  title,
                                                  JOptionPane.ERROR_MESSAGE);
                }
            }
        });
    }

    /**
     * Clears the entry fields and the global-arbiter box before each showing, while rows already
     * in the table are kept.
     */
    public void show()
    {
        hostnameField.setText(null);
        portField.setText(null);
        loginField.setText(null);
        passwordField.setText(null);
        globalArbiterCheckBox.setSelected(false);

        super.show();
    }
}
