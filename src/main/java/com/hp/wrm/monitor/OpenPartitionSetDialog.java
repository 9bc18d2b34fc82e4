package com.hp.wrm.monitor;

import com.hp.wrm.config.PartitionConfiguration;
import com.hp.wrm.config.PartitionSetConfiguration;
import com.hp.wrm.config.WLMConstants;
import com.hp.wrm.parsers.PartitionConfigurationParser;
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
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * OpenPartitionSetDialog extends PartitionSetDialog and provides the user
 * interface to handle the input required to open a partition set.
 *
 * @see JDialog
 * @see PartitionSetDialog
 */
public class OpenPartitionSetDialog extends PartitionSetDialog {
    /** The new partition set configuration. */
    private PartitionSetConfiguration parSetConfig;

    /** Entered filename. */
    private JTextField filenameField;

    /** Panel holding the main dialog component. */
    private Box mainBox;

    /** Panel holding the various fields needed for opening a partition set. */
    private JPanel fieldPanel;

    /** Panel holding the buttons associated with the fields. */
    private JPanel fieldButtonPanel;

    /** Panel holding the direction message. */
    private JPanel directionPanel;

    /** Panel holding the buttons associated with the table. */
    private JPanel tableButtonPanel;

    /**
     * Construct a new OpenPartitionSetDialog object.
     *
     * @param   owner      The Frame to use as the owning frame.
     * @param   helper     The OnlineHelpUtility object to use to display help
     *                     messages.
     */
    public OpenPartitionSetDialog(
            Frame      owner,
            OnlineHelpUtility helper)
    {
        // Builds a modal dialog in the superclass, so show() blocks until OK, Cancel or the window
        // close calls dispose().
        super("Open partition configurations", owner, helper);

        // These are fixed pixel sizes. The table viewport below is 20 pixels narrower than the
        // dialog: 475 - 20 = 455 wide and 50 high.
        final int   WIDTH  = 475;
        final int   HEIGHT = 450;

        // Column order is a contract. validateTableData reads cells by position in this order, and
        // the Add listener builds rows in the same order. "Password" and "Primary host" are also
        // looked up by name, so renaming either one breaks those lookups.
        parSetModel = new DefaultTableModel();
        parSetModel.addColumn("Hostname");
        parSetModel.addColumn("Port");
        parSetModel.addColumn("Login");
        parSetModel.addColumn("Password");
        parSetModel.addColumn("Filename");
        parSetModel.addColumn("Primary host");

        parSetTable = new JTable(parSetModel);
        parSetTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        parSetTable.setPreferredScrollableViewportSize(
                new Dimension(WIDTH - 20, 50));
        // Single selection, because Remove deletes only the row from getSelectedRow().
        parSetTable.setSelectionMode(
                ListSelectionModel.SINGLE_SELECTION);
        parSetTable.setShowVerticalLines(false);

        parSetModel.addTableModelListener(parSetTable);

        // The Password column has a cellrendered and celleditor, a
        // JPasswordField, so that the the password is not displayed in
        // plain text in the table.
        TableColumn passwordColumn =
            parSetTable.getColumn("Password");

        // A new JPasswordField is made on each call to mask the stored text, and a null cell
        // renders as an empty field. Only the display is masked; the model still holds the plain
        // string.
        passwordColumn.setCellRenderer(new TableCellRenderer() {
            public Component getTableCellRendererComponent(
                    JTable  table,
                    Object  value,
                    boolean isSelected,
                    boolean hasFocus,
                    int     row,
                    int     column)
            {
                JPasswordField passwordField = new JPasswordField();
                if (value != null)
                    passwordField.setText(value.toString());

                return passwordField;
            }
        });
        
        // Editing also goes through a password field, so the value stays masked while it is being
        // changed.
        passwordColumn.setCellEditor(
            new DefaultCellEditor(new JPasswordField()));

        // The "Primary Host" column displays a JCheckBox so that
        // one partition configuration can be identified as the primary 
        // partition configuration.
        TableColumn primaryHostColumn = parSetTable.getColumn("Primary host");
        // The box is checked only when the cell's text is exactly "true". This covers the Boolean
        // values added by the Add button; any other value, including null, shows unchecked.
        primaryHostColumn.setCellRenderer(new TableCellRenderer() {
            public Component getTableCellRendererComponent(
                    JTable table,
                    Object value,
                    boolean isSelected,
                    boolean hasFocus,
                    int row,
                    int column)
            {
                JCheckBox primaryHostCheckBox = new JCheckBox();

                if ((value != null) && (value.toString().equals("true")))
                    primaryHostCheckBox.setSelected(true);
                
                return primaryHostCheckBox;
            }
        });
        // Ticking a box here does not clear the other rows, unlike the Add button.
        // validateTableData rejects more than one checked row when OK is pressed.
        primaryHostColumn.setCellEditor(new DefaultCellEditor(
                    new JCheckBox()));

        // Components are laid out top to bottom. These getters also create the fields, the
        // primary-host check box and the Remove button that show() and the listeners use, so all
        // of them must run here before the dialog is first shown.
        mainBox = new Box(BoxLayout.Y_AXIS);
        mainBox.add(Box.createVerticalStrut(10));
        mainBox.add(getDirectionComponent());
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
        mainBox.add(getMainButtonComponent());

        // The size is set before centring, so setLocationRelativeTo works from the final
        // dimensions.
        setSize(new Dimension(WIDTH, HEIGHT));
        setResizable(false);
        getContentPane().add(mainBox);

        // Sends the title-bar close to windowClosedOrCanceled, the same path Cancel takes.
        addWindowListener(getWindowButtonListener());

        setLocationRelativeTo(owner);
    }

    /**
     * Construct the JPanel with the information for the type of input
     * expected.
     *
     * @return  The JPanel with the JLabel containing the direction message.
     */
    private Component getDirectionComponent()
    {
        // Built once and reused on later calls.
        if (directionPanel != null)
            return directionPanel;

        JLabel  directionLabel = new JLabel(
                "Enter the configuration information.",
                SwingConstants.CENTER);
            
        directionPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        directionPanel.add(directionLabel);

        return directionPanel;
    }

    /**
     * Construct the JPanel with the fields to read partition configurations.
     *
     * @return  The JPanel with the fields to read partition configurations.
     */
    protected Component getFieldComponent()
    {
        // Built once, so later calls return the same panel and the fields are created only a
        // single time.
        if (fieldPanel != null)
            return fieldPanel;

        // Labels.
        final String    HOSTNAME_LABEL =
            "Hostname = ";
        final String    PORT_LABEL =
            "Port = ";
        final String    LOGIN_LABEL =
            "Login = ";
        final String    PASSWORD_LABEL =
            "Password = ";
        final String    FILENAME_LABEL =
            "Filename = ";

        JLabel  hostnameLabel =
            new JLabel(HOSTNAME_LABEL, SwingConstants.LEFT);
        hostnameField = new JTextField(20);

        hostnameField.setToolTipText(
                "Name of the system, including the domain.");

        JLabel  portLabel =
            new JLabel(PORT_LABEL, SwingConstants.LEFT);
        portField = new JTextField(10);

        portField.setToolTipText("System port, defaults to 9692.");

        JLabel  loginLabel =
            new JLabel(LOGIN_LABEL, SwingConstants.LEFT);
        loginField = new JTextField(15);

        loginField.setToolTipText("Login on the system.");

        JLabel  passwordLabel =
            new JLabel(PASSWORD_LABEL, SwingConstants.LEFT);
        passwordField = new JPasswordField(15);

        passwordField.setToolTipText("Password on the system.");

        JLabel  filenameLabel =
            new JLabel(FILENAME_LABEL);
        filenameField = new JTextField(20);

        filenameField.setToolTipText("Path of the file on the system.");

        // Each field row is a horizontal Box on its own grid row. LINE_START keeps the rows
        // left-aligned, and zero weight keeps them from stretching.
        GridBagLayout      gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.anchor  = GridBagConstraints.LINE_START;
        gbc.weightx = 0;

        fieldPanel = new JPanel();
        fieldPanel.setLayout(gbl);

        Box     hostnameBox = new Box(BoxLayout.X_AXIS);
        // Required rows start with a 10-pixel red block and a 15-pixel strut. Since 10 + 15 = 25,
        // their labels line up with the port label, which has no block and a full 25-pixel strut.
        final int   INDENT = 25;

        hostnameBox.add(WLMGraphicsFactory .createColorBlock(Color.red,
                    new Dimension(10, 10)));
        hostnameBox.add(Box.createHorizontalStrut(INDENT - 10));
        hostnameBox.add(hostnameLabel);
        hostnameBox.add(hostnameField);

        // REMAINDER ends the grid row, so the next box is placed below this one.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(hostnameBox, gbc);

        fieldPanel.add(hostnameBox);

        // The port row has no red block because the port is optional. A blank value falls back to
        // the default port in the Add listener.
        Box portBox = new Box(BoxLayout.X_AXIS);

        portBox.add(Box.createHorizontalStrut(INDENT));
        portBox.add(portLabel);
        portBox.add(portField);

        gbc.gridwidth = GridBagConstraints.REMAINDER;

        gbl.setConstraints(portBox, gbc);
        fieldPanel.add(portBox);

        Box loginBox =
            new Box(BoxLayout.X_AXIS);
        loginBox.add(WLMGraphicsFactory .createColorBlock(Color.red,
                    new Dimension(10, 10)));
        loginBox.add(Box.createHorizontalStrut(INDENT - 10));
        loginBox.add(loginLabel);
        loginBox.add(loginField);

        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(loginBox, gbc);

        fieldPanel.add(loginBox);

        Box passwordBox =
            new Box(BoxLayout.X_AXIS);
        passwordBox.add(WLMGraphicsFactory .createColorBlock(Color.red,
                    new Dimension(10, 10)));
        passwordBox.add(Box.createHorizontalStrut(INDENT - 10));
        passwordBox.add(passwordLabel);
        passwordBox.add(passwordField);

        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(passwordBox, gbc);

        fieldPanel.add(passwordBox);

        Box     filenameBox = new Box(BoxLayout.X_AXIS);

        filenameBox.add(WLMGraphicsFactory .createColorBlock(Color.red,
                    new Dimension(10, 10)));
        filenameBox.add(Box.createHorizontalStrut(INDENT - 10));
        filenameBox.add(filenameLabel);
        filenameBox.add(filenameField);

        gbc.gridwidth = GridBagConstraints.REMAINDER;

        gbl.setConstraints(filenameBox, gbc);
        fieldPanel.add(filenameBox);

        return fieldPanel;
    }

    /**
     * Construct the JPanel with the buttons associated with the fields used
     * to read partition configurations.
     *
     * @return  The JPanel with the buttons associated with the ascii fields
     *          used to read partition configurations.
     */
    protected Component getFieldButtonComponent()
    {
        // Built once, so the listeners are never attached a second time.
        if (fieldButtonPanel != null)
            return fieldButtonPanel;

        final String    ADD_BUTTON = "Add file";
        final String    CLEAR_BUTTON = "Clear";
        JButton addButton = new JButton(ADD_BUTTON);
        addButton.addActionListener(getAddButtonListener());

        JButton clearButton = new JButton(CLEAR_BUTTON);
        clearButton.addActionListener(getClearButtonListener());

        final int   HGAP = 25;
        final int   VGAP = 0;
        fieldButtonPanel  = new JPanel(new FlowLayout(FlowLayout.CENTER,
                    HGAP, VGAP));

        fieldButtonPanel.add(addButton);
        fieldButtonPanel.add(clearButton);

        return fieldButtonPanel;
    }

    /**
     * Construct the JPanel with the buttons associated with the table that
     * displays the partition configurations.
     *
     * @return  The JPanel with the buttons associated with the table.
     */
    protected Component getTableButtonComponent()
    {
        if (tableButtonPanel != null)
            return tableButtonPanel;

        final String    REMOVE_BUTTON = "Remove";
        // Kept in the inherited field so that show() and the Add and Remove listeners can enable
        // or disable it.
        removeButton = new JButton(REMOVE_BUTTON);
        removeButton.addActionListener(getRemoveButtonListener());

        final int   HGAP = 25;
        final int   VGAP = 0;
        tableButtonPanel  = new JPanel(new FlowLayout(FlowLayout.CENTER,
                    HGAP, VGAP));

        tableButtonPanel.add(removeButton);

        return tableButtonPanel;
    }

    /**
     * Construct the ActionListener associated with the Help button.
     *
     * @return  The ActionListener associated with the Help button.
     */
    protected ActionListener getHelpButtonListener()
    {
        return new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Help topic key for the help utility. thisRef is the dialog, because inside the
                // listener "this" is the listener.
                final String     HELP_TARGET = "ModifyOpen";
                helper.displayHelp(HELP_TARGET, thisRef);
            }
        };
    }

    /**
     * Return the PartitionSetConfiguration object containing the partition
     * configurations read.
     *
     * @return  The new PartitionSetConfiguration object.
     */
    public PartitionSetConfiguration getPartitionSet()
    {
        // Returns null when nothing was built: after Cancel, after a window close, or after OK
        // with an empty table.
        PartitionSetConfiguration   parSet = null;

        if (this.parSetConfig != null)
        {
            // Hands back a copy and destroys the held configuration, so a second call returns null
            // until OK is pressed again. The name is copied onto the copy before the source is
            // destroyed.
            parSet = (PartitionSetConfiguration) this.parSetConfig.clone();
            parSet.setName(this.parSetConfig.getName());

            this.parSetConfig.destroy();
            this.parSetConfig = null;
        }

        return parSet;
    }

    /**
     * Show the dialog after resetting the values in the dialog.
     */
    public void show()
    {
        // Drops any earlier result so that a stale set is not returned after this showing.
        this.parSetConfig = null;

        // Clean up fields.
        hostnameField.setText(null);
        portField.setText(null);
        loginField.setText(null);
        passwordField.setText(null);
        filenameField.setText(null);
        // Empties the table, which is why the Remove button starts disabled.
        parSetModel.setRowCount(0);

        removeButton.setEnabled(false);

        // Blocks here while the modal dialog is open.
        super.show();
    }

    /**
     * Validate the data in the table.
     *
     * @return  Arraylist with one arraylist for each partition in the 
     *          partition set.  The arraylist for each partition contains
     *          the hostname, port, login, password, filename, and
     *          type in that order.
     * @throws  WLMException    Thrown when there are errors with the data.
     */
    protected ArrayList[] validateTableData()
        throws WLMException
    {
        // Stops at the first bad row, so no partial result is ever returned. Each cell is read
        // with toString() and trimmed, so every cell is expected to be non-null.
        ArrayList   data = null;
        boolean     primaryHostExists = false;
        int         tableRows;
        Vector      tableData = parSetModel.getDataVector();
        // One entry per table row, in table order: hostname, Integer port, login, password,
        // filename, Boolean primary flag.
        ArrayList[] dataArray = new ArrayList[tableData.size()];

        for (tableRows = 0; tableRows < tableData.size(); tableRows++)
        {
            int columns = 0;
            if (tableData.get(tableRows) instanceof java.util.Vector)
            {
                // Vector containing data from the table.
                data = new ArrayList();
                Vector rowData = (Vector) tableData.get(tableRows);
                
                // Check the hostname.
                String  hostname = rowData.get(columns++).toString().trim();
                if ((hostname == null) || (hostname.matches("\\s*")))
                {
                    StringBuffer    errorMessage = new StringBuffer();

                    errorMessage.append("The hostname for row ");
                    // Row numbers in this message are zero-based, so the first row is reported as
                    // row 0.
                    errorMessage.append(tableRows);
                    errorMessage.append(" is blank.");

                    throw new WLMException(errorMessage.toString());
                }

                data.add(hostname);

                // Check the port.
                String  portStr = rowData.get(columns++).toString().trim();
                if ((portStr == null) || (portStr.matches("\\s*")))
                {
                    StringBuffer    errorMessage = new StringBuffer();

                    errorMessage.append("The port for ");
                    errorMessage.append(hostname);
                    errorMessage.append(" is blank.");

                    throw new WLMException(errorMessage.toString());
                }

                // Only checks that the text parses as an int, for example "9692"; no range is
                // enforced here.
                try
                {
                    data.add(new Integer(portStr));
                }
                catch (NumberFormatException nfe)
                {
                    StringBuffer    errorMessage = new StringBuffer();

                    errorMessage.append("The port for ");
                    errorMessage.append(hostname);
                    errorMessage.append(" must be an integer.");

                    throw new WLMException(errorMessage.toString());
                }

                // Check the login.
                String  login = rowData.get(columns++).toString().trim();
                if ((login == null) || (login.matches("\\s*")))
                {
                    StringBuffer    errorMessage = new StringBuffer();

                    errorMessage.append("The login for ");
                    errorMessage.append(hostname);
                    errorMessage.append(" is blank.");

                    throw new WLMException(errorMessage.toString());
                }

                data.add(login);

                // Check the password.
                String  password =
                    rowData.get(columns++).toString().trim();
                // The password is trimmed here. A password of only spaces, which the Add button
                // accepts, is rejected at this point, and surrounding spaces are dropped from what
                // OK passes on.
                if ((password == null) 
                    || (password.matches("\\s*")))
                {
                    StringBuffer    errorMessage = new StringBuffer();

                    errorMessage.append("The password for ");
                    errorMessage.append(hostname);
                    errorMessage.append(" is blank.");

                    throw new WLMException(errorMessage.toString());
                }

                data.add(password);

                // Check the filename.
                String  filename =
                    rowData.get(columns++).toString().trim();
                if ((filename == null) || (filename.matches("\\s*")))
                {
                    StringBuffer    errorMessage = new StringBuffer();

                    errorMessage.append("The filename for ");
                    errorMessage.append(hostname);
                    errorMessage.append(" is blank.");

                    throw new WLMException(errorMessage.toString());
                }

                data.add(filename);
                
                // Check to see if the type is primary or secondary.
                boolean globalArbiter = Boolean.valueOf(
                    rowData.get(columns).toString().trim()).booleanValue();
                data.add(new Boolean(globalArbiter));

                // At most one row may be primary. Having no primary row at all is allowed.
                if (globalArbiter)
                {
                    // Make sure this is the only global arbiter that exists.
                    if (primaryHostExists)
                    {
                        StringBuffer    errorMessage = new StringBuffer();

                        errorMessage.append("There can be only one global ");
                        errorMessage.append("arbiter configuration.");

                        throw new WLMException(errorMessage.toString());
                    }

                    primaryHostExists = true;
                }

                dataArray[tableRows] = data;
            }
        }

        return dataArray;
    }

    /**
     * Perform the needed operations on window close or cancel.
     */
    protected void windowClosedOrCanceled()
    {
        // Clearing the result makes getPartitionSet return null after Cancel or close, and dispose
        // ends the modal show().
        this.parSetConfig = null;
        dispose();
    }

    /**
     * Construct the ActionListener to be associated with the OK button on the
     * dialog.
     *
     * @return  The ActionListener to be associated with the OK button.
     */
    protected ActionListener getOKButtonListener()
    {
        // Figure out what the OK button will do.
        return new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                try {
                    String  hostname = null;
                    Integer portInt  = new Integer(0);
                    String  login    = null;
                    String  password = null;
                    String  filename = null;
                    Boolean globalArbiter = null;

                    // Validation runs before anything is built, so a bad row leaves the dialog
                    // open with the error shown.
                    ArrayList[] dataArray = validateTableData();

                    // Do not create a new partition set if there are no
                    // partitions in the table.
                    if (dataArray.length < 1)
                    {
                        // parSetConfig is still null here, so getPartitionSet returns null.
                        dispose();
                        return;
                    }

                    parSetConfig =
                        new PartitionSetConfiguration();

                    for (int index = 0; index < dataArray.length; index++)
                    {
                        ArrayList data = dataArray[index];

                        // Get the data from the arraylist.
                        hostname =
                            data.get(0).toString();
                        // Values are read back by position, in the order validateTableData stored
                        // them.
                        portInt = new Integer(data.get(1).toString());
                        login = data.get(2).toString();
                        password =
                            data.get(3).toString();
                        filename =
                            data.get(4).toString();
                        // The primary row is read with WLMCOMD_PARCONF_READ, and every other row
                        // with WLMCOMD_WLMCONF_READ.
                        globalArbiter = 
                            Boolean.valueOf(data.get(5).toString());

                        // Create a new partition configuration.
                        PartitionConfiguration config =
                            PartitionConfigurationParser.parseConfig(
                                hostname,
                                portInt.intValue(),
                                login,
                                password,
                                (globalArbiter.booleanValue()?
                                    WLMCommands.WLMCOMD_PARCONF_READ:
                                    WLMCommands.WLMCOMD_WLMCONF_READ),
                                filename);

                        // A null or error-flagged result stops OK with a message naming the file
                        // and host, and the dialog stays open.
                        if ((config == null) || (config.hasErrors()))
                        {
                            StringBuffer    error = new StringBuffer();
                            if (globalArbiter.booleanValue())
                            {
                                error.append("There was no valid ");
                                error.append("global arbiter ");
                            }
                            else
                            {
                                error.append("There was no valid WLM ");
                            }
                            error.append("configuration in the file ");
                            error.append(filename);
                            error.append(" on ");
                            error.append(hostname);
                            error.append(".");

                            throw new WLMException(error.toString());
                        }

                        // Records the filename typed in the table on the parsed configuration.
                        config.getFilename().setValue(filename);
                        parSetConfig.addConfiguration(config);
                    }

                    // The dialog closes only after every row has parsed.
                    dispose();
                } catch (WLMException wlme) {
                    // Messages are parented to the main box so they appear over this dialog.
                    JOptionPane.showMessageDialog(mainBox, wlme.getMessage(),
                        "Error", JOptionPane.ERROR_MESSAGE);
                } catch (Exception e) {
                    // Any other exception, including runtime ones from parsing, is shown by its
                    // toString() instead of leaving the event handler.
                    JOptionPane.showMessageDialog(mainBox, e.toString(),
                        "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        };
    }

    /**
     * Construct the ActionListener to be associated with the add button on
     * the dialog.
     *
     * @return  The ActionListener to be associated with the add button.
     */
    protected ActionListener getAddButtonListener()
    {
        // Figure out what the add button will do.
        return new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                String  hostname = null;
                // Default port, used when the port field is blank.
                int     port = WLMConstants.WLM_COMD_PORT;
                String  portStr = null;
                String  login = null;
                String  password = null;
                String  filename = null;

                String  errors = new String("Error");

                // Check the hostname.
                hostname = hostnameField.getText().trim();
                // Each failed check returns early and leaves the typed values in place so they can
                // be corrected.
                if ((hostname == null) || (hostname.matches("\\s*")))
                {
                    String  hostnameBlankError =
                        new String("The hostname is a required field.");
                    JOptionPane.showMessageDialog(dialogOwner,
                        hostnameBlankError, errors,
                        JOptionPane.ERROR_MESSAGE);

                    return;
                }

                // Check the port.
                portStr = portField.getText().trim();
                // A blank port is allowed; only a non-blank value has to parse.
                if ((portStr != null) && (!portStr.matches("\\s*")))
                {
                    try
                    {
                        port = Integer.parseInt(portStr);
                    }
                    catch (NumberFormatException e)
                    {
                        String  portError =
                            new String("The port must be an integer.");
                        JOptionPane.showMessageDialog(dialogOwner, portError,
                            errors, JOptionPane.ERROR_MESSAGE);

                        return;
                    }
                }

                // Check the login.
                login = loginField.getText().trim();
                if ((login == null) || (login.matches("\\s*")))
                {
                    String  loginBlankError =
                        new String("The login is a required field.");
                    JOptionPane.showMessageDialog(dialogOwner,
                        loginBlankError, errors,
                        JOptionPane.ERROR_MESSAGE);

                    return;
                }

                // Check the password.
                password = new String(passwordField.getPassword());
                // The password is not trimmed. Only an empty field is rejected, so a password of
                // only spaces passes here.
                if ((password == null) || (password.length() < 1))
                {
                    String  passwordBlankError =
                        new String("The password is a required field.");
                    JOptionPane.showMessageDialog(dialogOwner,
                        passwordBlankError, errors,
                        JOptionPane.ERROR_MESSAGE);

                    return;
                }

                // Check the filename.
                filename = filenameField.getText().trim();
                if ((filename == null) || (filename.matches("\\s*")))
                {
                    String  filenameBlankError =
                        new String("The filename is a required field.");
                    JOptionPane.showMessageDialog(dialogOwner,
                        filenameBlankError, errors,
                        JOptionPane.ERROR_MESSAGE);

                    return;
                }

                // Get the access type.
                Boolean globalArbiter =
                    new Boolean(globalArbiterCheckBox.isSelected());

                // Making the new row primary clears the flag on every existing row, so the table
                // keeps at most one primary host.
                if (globalArbiter.booleanValue())
                {
                    // Set any of the existing type values to not
                    // "Primary Host".
                    int globalArbiterCheckBoxIndex =
                        parSetTable.getColumnModel().getColumnIndex(
                            "Primary host");

                    for (int index = 0;
                         index < parSetModel.getRowCount();
                         index++)
                    {
                        parSetModel.setValueAt(
                            new Boolean(false),
                            index, globalArbiterCheckBoxIndex);
                    }
                }
                    
                // Add into model.
                Object[] modelData = { hostname,
                                       new Integer(port),
                                       login,
                                       password,
                                       filename,
                                       globalArbiter
                                       };
                // The cell order must match the model columns built in the constructor. The form
                // is cleared only after this add succeeds.
                parSetModel.addRow(modelData);

                // If the data is added successfully, clean out all the
                // fields.
                hostnameField.setText(null);
                portField.setText(null);
                loginField.setText(null);
                passwordField.setText(null);
                filenameField.setText(null);
                globalArbiterCheckBox.setSelected(false);

                // Enable the remove button, if necessary.
                if (parSetModel.getRowCount() > 0)
                    removeButton.setEnabled(true);
            }
        };
    }

    /**
     * Construct the ActionListener to be associated with the clear button on
     * the dialog.
     *
     * @return  The ActionListener to be associated with the clear button.
     */
    protected ActionListener getClearButtonListener()
    {
        // Figure out what the clear button will do.
        return new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Clears only the entry form; rows already in the table are kept.
                hostnameField.setText(null);
                portField.setText(null);
                loginField.setText(null);
                passwordField.setText(null);
                filenameField.setText(null);
                globalArbiterCheckBox.setSelected(false);
            }
        };
    }

    /**
     * Construct the ActionListener to be associated with the remove button on
     * the dialog.
     *
     * @return  The ActionListener to be associated with the remove button.
     */
    protected ActionListener getRemoveButtonListener()
    {
        // Figure out what the remove button will do.
        return new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Get the selected row.
                int selectedRow = parSetTable.getSelectedRow();

                // getSelectedRow returns -1 when no row is selected.
                if (selectedRow == -1)
                {
                    StringBuffer    error = new StringBuffer();

                    error.append("There are no rows selected to remove.");
                    JOptionPane.showMessageDialog(dialogOwner,
                        error.toString(), "Remove partition",
                        JOptionPane.ERROR_MESSAGE);

                    return;
                }

                // Remove from model.
                parSetModel.removeRow(selectedRow);

                // Disable the remove button, if necessary.
                if (parSetModel.getRowCount() < 1)
                    removeButton.setEnabled(false);
            }
        };
    }
}
