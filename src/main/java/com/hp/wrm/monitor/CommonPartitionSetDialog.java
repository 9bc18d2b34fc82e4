/*
 * Builds the host-entry part of a partition set dialog: a form for hostname, port, login and
 * password, buttons to add, clear and remove table rows, and a button that loads partition hosts
 * from the primary host's configuration. The add listener validates the form and appends a row of
 * hostname, Integer port, login, password and primary flag to the inherited table model, clearing
 * the flag on earlier rows when the new one is primary. Loading first runs validateTableData over
 * every row, then reads the partition set from the flagged host and appends a row for each
 * partition host not yet listed. Remove and Load are enabled only while the table has rows, and
 * show() disables both, so it relies on getTableButtonComponent having created them first.
 */
package com.hp.wrm.monitor;

import com.hp.wrm.config.PartitionDefinition;
import com.hp.wrm.config.PartitionSetDefinition;
import com.hp.wrm.config.WLMConstants;
import com.hp.wrm.parsers.PartitionSetDefinitionParser;
import com.hp.wrm.utils.WLMException;
import com.hp.wrm.utils.WLMGraphicsFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public abstract class CommonPartitionSetDialog extends PartitionSetDialog
{

    /**
     * Panels are built on first request and then reused, so each getter returns the same component
     * every time.
     */
    private JPanel localFieldPanel;
    private JPanel localFieldButtonPanel;
	private JPanel localTableButtonPanel;
    /**
     * Load button placed in the table button panel; reassigned by each getTableButton call, and
     * enabled or disabled by show() and the add and remove listeners.
     */
    protected JButton tableButton;


    public CommonPartitionSetDialog(String dialogName, Frame dialogOwner, OnlineHelpUtility helpUtility)
    {
        super(dialogName, dialogOwner, helpUtility);
    }


    /**
     * Builds the form once, creating the hostname, port, login and password fields that the add
     * and clear listeners read.
     */
    public Component getFieldComponent()
    {
        if (localFieldPanel == null) {
            // Indent of each label from the row's left edge: rows with a 10-pixel red block add a
            // strut of 25 - 10 = 15 after it, so every label starts 25 pixels in and lines up with
            // the port row, which has no block.
            int labelSpacing = 25;

            JLabel hostnameLabel = new JLabel("Hostname = ", SwingConstants.LEFT);
            hostnameField = new JTextField(20);
            hostnameField.setToolTipText("Name of the system, including the domain.");

            JLabel portLabel = new JLabel("Port = ", SwingConstants.LEFT);
            portField = new JTextField(10);
            portField.setToolTipText("System port, defaults to 9692");

            JLabel loginLabel = new JLabel("Login = ", SwingConstants.LEFT);
            loginField = new JTextField(15);
            loginField.setToolTipText("Login on the system.");

            JLabel passwordLabel = new JLabel("Password = ", SwingConstants.LEFT);
            passwordField = new JPasswordField(15);
            passwordField.setToolTipText("Password on the system.");

            GridBagLayout layout = new GridBagLayout();
            GridBagConstraints layoutConstraints = new GridBagConstraints();
            // Left-aligned cells that do not stretch; REMAINDER on each box below ends its grid
            // row, so the four boxes stack one per row.
            layoutConstraints.anchor = GridBagConstraints.LINE_START;
            layoutConstraints.weightx = 0.0;

            localFieldPanel = new JPanel();
            localFieldPanel.setLayout(layout);

            Box hostnameBox = new Box(BoxLayout.X_AXIS);
            // The red block marks a required field; port gets none because the add listener falls
            // back to a default port when it is blank.
            hostnameBox.add(WLMGraphicsFactory.createColorBlock(Color.red, new Dimension(10, 10)));
            hostnameBox.add(Box.createHorizontalStrut(labelSpacing - 10));
            hostnameBox.add(hostnameLabel);
            hostnameBox.add(hostnameField);
            layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
            layout.setConstraints(hostnameBox, layoutConstraints);
            localFieldPanel.add(hostnameBox);

            Box portBox = new Box(BoxLayout.X_AXIS);
            portBox.add(Box.createHorizontalStrut(labelSpacing));
            portBox.add(portLabel);
            portBox.add(portField);
            layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
            layout.setConstraints(portBox, layoutConstraints);
            localFieldPanel.add(portBox);

            Box loginBox = new Box(BoxLayout.X_AXIS);
            loginBox.add(WLMGraphicsFactory.createColorBlock(Color.red, new Dimension(10, 10)));
            loginBox.add(Box.createHorizontalStrut(labelSpacing - 10));
            loginBox.add(loginLabel);
            loginBox.add(loginField);
            layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
            layout.setConstraints(loginBox, layoutConstraints);
            localFieldPanel.add(loginBox);

            Box passwordBox = new Box(BoxLayout.X_AXIS);
            passwordBox.add(WLMGraphicsFactory.createColorBlock(Color.red, new Dimension(10, 10)));
            passwordBox.add(Box.createHorizontalStrut(labelSpacing - 10));
            passwordBox.add(passwordLabel);
            passwordBox.add(passwordField);
            layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
            layout.setConstraints(passwordBox, layoutConstraints);
            localFieldPanel.add(passwordBox);
        }

        return localFieldPanel;
    }


    /**
     * Add and Clear buttons, centred with a 25-pixel horizontal gap, built once.
     */
    protected Component getFieldButtonComponent()
    {
        if (localFieldButtonPanel == null) {
            JButton addButton = new JButton("Add host");
            addButton.addActionListener(getAddButtonListener());
            JButton clearButton = new JButton("Clear");
            clearButton.addActionListener(getClearButtonListener());
            localFieldButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 25, 0));

            localFieldButtonPanel.add(addButton);
            localFieldButtonPanel.add(clearButton);
        }
        return localFieldButtonPanel;
    }


    /**
     * Creates a new Load button on every call and stores it in tableButton, so the field refers to
     * whichever button was made last; getTableButtonComponent calls this once when building its
     * panel.
     */
    public JButton getTableButton()
    {
        tableButton = new JButton("Load partitions");
        tableButton.addActionListener(new LoadButtonListener());
        tableButton.setToolTipText("Load the hostnames from a global arbiter configuration");
        return tableButton;
    }


    /**
     * Builds the Load and Remove buttons once; this is where removeButton and the first
     * tableButton are created, both of which show() needs.
     */
    protected Component getTableButtonComponent()
    {
        if (localTableButtonPanel == null) {
            removeButton = new JButton("Remove");
            removeButton.addActionListener(getRemoveButtonListener());
            localTableButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 25, 0));
            localTableButtonPanel.add(getTableButton());
            localTableButtonPanel.add(removeButton);
        }
        return localTableButtonPanel;
    }


    /**
     * Empties the table and disables Remove and Load before showing, since both need rows to act
     * on; the add listener re-enables them once a row exists.
     */
    public void show()
    {
        // Before the dialog is made visible, clear all the components
        parSetModel.setRowCount(0);

        // Disable buttons used to remove, load data
        tableButton.setEnabled(false);
        removeButton.setEnabled(false);

        super.show();
    }


    /**
     * Validates the form and appends one row in column order hostname, port, login, password,
     * primary flag, then resets the form. Checks run in the order hostname, port, login, password;
     * the first failure shows an error dialog and returns without touching the table, so only one
     * problem is reported at a time.
     */
    protected ActionListener getAddButtonListener()
    {
        return new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                String hostname = null;
                // Used as is when the port field is blank.
                int port = WLMConstants.WLM_COMD_PORT;
                String login = null;
                String password = null;
                String errStr = null;
                String errorTitle = new String("Error");

                // Verify the hostname field
                // If the field doesn't look ok, notify the user.
                String hostnameFieldText = hostnameField.getText().trim(); // trim() removes white space
                // After trim a whitespace-only entry becomes empty, which matches \s*, so "   " is
                // rejected as a missing hostname.
                if (hostnameFieldText == null || hostnameFieldText.matches("\\s*")) {
                    errStr = new String("The hostname is a required field.");
                    JOptionPane.showMessageDialog(dialogOwner, errStr, errorTitle,
                            JOptionPane.ERROR_MESSAGE);
                    return;
                } else { // We're good.
                    hostname = hostnameFieldText;
                }

                // Verify the port field
                // The port is optional, but if a value is given it must be
                // formatted like an Integer.
                String portFieldText = portField.getText().trim(); // trim() removes white space
                // A non-blank port must parse as an int: " 9000 " gives 9000 after trim, while
                // "90a" shows an error and adds nothing.
                if (portFieldText != null && !portFieldText.matches("\\s*")) { // we got a value
                    try {
                        port = Integer.parseInt(portFieldText);
                    } catch (NumberFormatException e) {
                        errStr = new String("The port must be an integer.");
                        JOptionPane.showMessageDialog(dialogOwner, errStr, errorTitle, JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                }

                // Verify the login field
                // If the field doesn't look ok, notify the user.
                String loginFieldText = loginField.getText().trim(); // trim() removes white space
                if (loginFieldText == null || loginFieldText.matches("\\s*")) {
                    errStr = new String("The login is a required field.");
                    JOptionPane.showMessageDialog(dialogOwner, errStr, errorTitle, JOptionPane.ERROR_MESSAGE);
                    return;
                } else { // We're good.
                    login = loginFieldText;
                }

                // Verify the password field
                // If the field doesn't look ok, notify the user.
                String passwordFieldText = new String(passwordField.getPassword());
                // The password is not trimmed, so only an empty field is rejected and leading or
                // trailing spaces stay part of it.
                if (passwordFieldText == null || passwordFieldText.length() < 1) {
                    errStr = new String("The password is a required field.");
                    JOptionPane.showMessageDialog(dialogOwner, errStr, errorTitle, JOptionPane.ERROR_MESSAGE);
                    return;
                } else { // We're good.
                    password = passwordFieldText;
                }

                // If we are here, the fields look good.
                // Add another row to the table using the host, port,
                // login, password and primary host flag.
                Boolean globalArbiter = new Boolean(globalArbiterCheckBox.isSelected());

                // If this host is the global arbiter, unset this field for
                // all other hosts
                if (globalArbiter.booleanValue() == true) {
                    // Finds the flag column by its header name, then clears it on every existing
                    // row so the new primary row is the only flagged one.
                    int globalArbiterField = parSetTable.getColumnModel().getColumnIndex("Primary host");
                    for (int i = 0; i < parSetModel.getRowCount(); i++) {
                        parSetModel.setValueAt(new Boolean(false), i, globalArbiterField);
                    }
                }

                // This column order is what validateTableData and the load listener read by index
                // 0 to 4.
                Object insertArray[] = new Object[]{hostname, new Integer(port), login, password, globalArbiter};
                parSetModel.addRow(insertArray);

                // Clear the contents of the fields, check box
                hostnameField.setText(null);
                portField.setText(null);
                loginField.setText(null);
                passwordField.setText(null);
                globalArbiterCheckBox.setSelected(false);

                // Enable the remove button
                if (parSetModel.getRowCount() > 0) {
                    // The row count is always positive right after addRow, so both buttons that
                    // show() or the remove listener may have disabled come back on.
                    removeButton.setEnabled(true);

                    // Enable the Load button as well
                    tableButton.setEnabled(true);
                }
            }
        };
    }


    /**
     * Resets the form fields and the primary check box without touching the table.
     */
    protected ActionListener getClearButtonListener()
    {
        return new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                hostnameField.setText(null);
                portField.setText(null);
                loginField.setText(null);
                passwordField.setText(null);
                globalArbiterCheckBox.setSelected(false);
            }
        };
    }


    /**
     * Removes the table's selected row or reports that none is selected; in both cases an empty
     * table afterwards disables Remove and Load.
     */
    protected ActionListener getRemoveButtonListener()
    {
        return new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                // Clear the selected row.
                int row = parSetTable.getSelectedRow();

                // getSelectedRow returns -1 when no row is selected.
                if (row != -1) {
                    parSetModel.removeRow(row);
                } else { // User hit remove without selecting a row first
                    StringBuffer err = new StringBuffer();
                    err.append("There are no rows selected to remove.");
                    JOptionPane.showMessageDialog(dialogOwner, err.toString(),
                            "Remove partition", JOptionPane.ERROR_MESSAGE);
                }

                // If there are no more rows in the table, disable the button.
                if (parSetModel.getRowCount() < 1) {
                    removeButton.setEnabled(false);

                    // Disable Load partitions button as well
                    tableButton.setEnabled(false);
                }

            }
        };
    }


    /**
     * Verify all the rows in the table. If there is a problem, throw an exception.
     *
     * Also, fill an array of arraylists with data read in from all the rows,
     *
     * @return an array of rows.  Each row contains an array list with
     * hostname, port, login, password, and globalness.
     */
    protected ArrayList[] validateTableData() throws WLMException
    {
        Object value;
        int collector = 0;  // Integer to hold the number of primary hosts found

        // Get the contents of the Table model. Cast each row from an Object to a Vector.
        Vector vectorTable = parSetModel.getDataVector();
        // One slot per model row; a row that is not a Vector is skipped and its slot stays null.
        ArrayList[] tableArray = new ArrayList[vectorTable.size()];

        for (int i = 0; i < vectorTable.size(); i++) {
            int j = 0; // A counter for retrieving the cells by column

            if (vectorTable.get(i) instanceof Vector) {
                ArrayList row = new ArrayList();
                Vector vector = (Vector) vectorTable.get(i);
                String rowNumber = new String(String.valueOf(i));  // For debugging messages
                StringBuffer error = new StringBuffer();

                // Get the hostname value
                value = vector.get(j).toString().trim();
                // Every cell goes through toString().trim(), so an Integer port or Boolean flag is
                // checked as its text; a blank hostname is reported by zero-based row index since
                // there is no name to use.
                if (value == null || value.toString().matches("\\s*")) {
                    error.append("The hostname for row ");
                    error.append(rowNumber);
                    error.append(" is blank.");
                    throw new WLMException(error.toString());
                }

                String hostname = (String) value;
                row.add(hostname);
                j = 1;
                value = vector.get(j).toString().trim();
                if (value == null || value.toString().matches("\\s*")) {
                    error.append("The port for ");
                    error.append(hostname);
                    error.append(" is blank.");
                    throw new WLMException(error.toString());
                }
                try {
                    // The port text is parsed again: "9692" becomes Integer 9692, while "abc"
                    // throws NumberFormatException, rethrown as a WLMException naming the host.
                    row.add(new Integer((String) value));
                } catch (NumberFormatException nfe) {
                    error.append("The port for ");
                    error.append(hostname);
                    error.append(" must be an integer.");
                    throw new WLMException(error.toString());
                }
                j = 2; // Get the login
                value = vector.get(j).toString().trim();
                if (value == null || value.toString().matches("\\s*")) {
                    error.append("The login for ");
                    error.append(hostname);
                    error.append(" is blank.");
                    throw new WLMException(error.toString());
                }
                String login = (String) value;
                row.add(login);
                j = 3;
                value = vector.get(j).toString().trim();
                if (value == null || value.toString().matches("\\s*")) {
                    error.append("The password for ");
                    error.append(hostname);
                    error.append(" is blank.");
                    throw new WLMException(error.toString());
                }

                String password = (String) value;
                row.add(password);
                j = 4;
                // new Boolean(String) is true only for "true" ignoring case, so any other text
                // counts as not primary.
                Boolean globalValue = new Boolean(vector.get(j).toString().trim());

                boolean globalArbiter = globalValue.booleanValue();
                row.add(new Boolean(globalArbiter));

                // Only one host may be marked as the primary host.
                if (globalArbiter == true && collector == 0) {
                    // The first flagged row raises collector to 1; any later flagged row throws,
                    // so rows 0 and 2 both flagged fails on row 2.
                    collector++;
                } else if (globalArbiter == true) {
                    error.append("There can be only one primary host.");
                    throw new WLMException(error.toString());
                }
                tableArray[i] = row;
            } else {
                // We don't have a vector, so we can't do anything.
                continue;
            }
        }
        // Reached only when every row passed; the first failing row throws, so no partly filled
        // array is returned.
        return tableArray;
    }


    /**
     * Handles Load partitions: validates the table, then for the flagged row reads the partition
     * set from that host with the row's port, login and password, and appends the hosts it lists.
     * Any exception, from validation, parsing or the checks below, is printed to System.out and
     * shown in an error dialog; rows appended before a failure stay in the table.
     */
    class LoadButtonListener implements ActionListener
    {

        public void actionPerformed(ActionEvent e)
        {
            try {
                String hostname = null;
                Integer port = null;
                String login = null;
                String password = null;

                boolean primaryDefined = false;

                // Throws before any host is contacted if a row is blank, has a non-integer port or
                // more than one primary flag.
                ArrayList[] goodArray = validateTableData();

                for (int i = 0; i < goodArray.length; i++) {
                    ArrayList row = goodArray[i];

                    hostname = row.get(0).toString();
                    port = new Integer(row.get(1).toString());
                    login = row.get(2).toString();
                    password = row.get(3).toString();
                    boolean globalArbiterDefined = Boolean.valueOf(row.get(4).toString()).booleanValue();

                    // validateTableData allows at most one flagged row, so the partition set is
                    // read from one host at most.
                    if (globalArbiterDefined) {
                        primaryDefined = true;
                        // Load the partition information from the configuration on this host
                        PartitionSetDefinition partitionSetDefinition = PartitionSetDefinitionParser.parseDef(hostname, port,
                                                                                                             login, password,
                                                                                                             WLMCommands.WLMCOMD_PARCONF_PLIST_READ);
                        // A null definition becomes a WLMException, which ends this handler
                        // through the catch below.
                        if (partitionSetDefinition == null) {
                            StringBuffer err = new StringBuffer();
                            err.append("Could not retrieve partition set ");
                            err.append("information from " + hostname + ".");
                            throw new WLMException(err.toString());
                        }

                        // Get the partitions being added.
                        Enumeration partitionDefinitions = partitionSetDefinition.getDefinitions();

                        // Add each definition to the GUI.
                        while (partitionDefinitions.hasMoreElements()) {
                            PartitionDefinition partitionDefinition = (PartitionDefinition) partitionDefinitions.nextElement();
                            String psHostname = partitionDefinition.getHostname().getValue();

                            // Skip the partition if its host is already listed
                            // as a non-primary host.

                            boolean hostnameDefinedAlready = false;

                            // Re-read for every partition so rows appended earlier in this loop
                            // also count.
                            Vector vectorTable = parSetModel.getDataVector();

                            for (int j = 0; j < vectorTable.size(); j++) {
                                Vector vector = (Vector) vectorTable.get(j);

                                String tableHostame = vector.get(0).toString();
                                Boolean tablePrimaryDefined = new Boolean(vector.get(4).toString());

                                // Only non-primary rows count as already listed: with primary host
                                // a listing partitions a and b, and b already in the table, a is
                                // appended as a non-primary row and b is skipped; a second load
                                // then skips both.
                                if ((psHostname.equals(tableHostame)) && !tablePrimaryDefined.booleanValue()) {

                                    hostnameDefinedAlready = true;
                                    break;
                                }
                            }

                            if (!hostnameDefinedAlready) {
                                Vector newRow = new Vector();

                                newRow.add(psHostname);

                                // New rows reuse the primary host's port, login and password and
                                // are never flagged primary.
                                newRow.add(port);
                                newRow.add(login);
                                newRow.add(password);
                                newRow.add(new Boolean(false));

                                parSetModel.addRow(newRow);
                            }
                        }
                    }
                }
                // True after the loop when no row was flagged, including an empty table.
                if (primaryDefined == false) {
                    StringBuffer err = new StringBuffer();
                    err.append("There is no primary host specified.");
                    throw new WLMException(err.toString());
                }
            } catch (Exception ex) {
                ex.printStackTrace(System.out);
                JOptionPane.showMessageDialog(dialogOwner, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
