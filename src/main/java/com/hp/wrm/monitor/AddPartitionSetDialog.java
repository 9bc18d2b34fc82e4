package com.hp.wrm.monitor;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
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
 * The dialog where one adds a new partition set to monitor.
 */
public class AddPartitionSetDialog extends MonitorPartitionSetDialog {

	// Contains all the fields for adding, editing, or deleting a partition set.
	private JPanel fieldPanel;

	// Contains all the components that make up the dialog.
	private Box mainBox;

	/**
	 * The default constructor.
	 *
	 * @param		aFrame the parent frame this dialog is being called from.
	 * @param		aHelper the (optional) help object.
	 * @param		aWLMMonitor the monitor WLM object.
	 */
	public AddPartitionSetDialog(Frame aFrame, OnlineHelpUtility aHelper,
	  MonitorWLM aWLMMonitor) {
		// The dialog has a fixed size and cannot be resized, so the widths below are derived from
		// myWidth.
		super("Add partition set", aFrame, aHelper, aWLMMonitor);	

		// Create a specific height and width.
		int myHeight = 422;
		int myWidth = 400;

		// Create the label that shows the name of the fields.
		JLabel fieldsLabel = new JLabel("Enter all the systems that are in a partition set.", JLabel.CENTER);

		// Create the panel containing the label.
		JPanel labelPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		labelPanel.add(fieldsLabel);

		// Create the checkbox for the global arbiter.
		globalArbiterCheckBox = new JCheckBox();

		// Create the box that holds the label and check box.
		Box globalBox = new Box(BoxLayout.X_AXIS);
		// This label uses the same text as the "Primary host" table column.
		globalBox.add(new JLabel("Primary host", JLabel.LEFT));
		globalBox.add(globalArbiterCheckBox);

		// Create the partition set table model.
		parSetModel = new DefaultTableModel();
		parSetModel.addColumn("Hostname");
		parSetModel.addColumn("Port");
		parSetModel.addColumn("Login");
		parSetModel.addColumn("Password");
		parSetModel.addColumn("Primary host");

		// Create the table.
		parSetTable = new JTable(parSetModel);
		parSetTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// The visible table area is 20 pixels narrower than the dialog: 400 - 20 = 380 wide and 50
		// high.
		parSetTable.setPreferredScrollableViewportSize(
		  new Dimension(myWidth - 20, 50));
		parSetTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		parSetTable.setShowVerticalLines(false);
		parSetModel.addTableModelListener(parSetTable);

		// The column that has the password in the table.
		TableColumn colPass = parSetTable.getColumn("Password");

		// The column that has the primary host column in the table.
		TableColumn colPrimaryHost = parSetTable.getColumn("Primary host");

		// Modify the renderer so it shows the password field.
		colPass.setCellRenderer(new TableCellRenderer() {
			// A new password field is built for every cell that is painted, so the stored text
			// always shows masked. A null value leaves the field empty.
			public Component getTableCellRendererComponent(
			  JTable aTable, 
			  Object aValue,
			  boolean aSelectedFlag,
			  boolean aFocusFlag,
			  int aRowInt,
			  int aColumnInt) {

				// Create the password field.
				JPasswordField passField = new JPasswordField();

				// Store the info in the field.
				if (aValue != null) {
					passField.setText(aValue.toString());
				}

				return passField;
			}			
		});

		// Define what the cell will look like when being changed.
		colPass.setCellEditor(new DefaultCellEditor(new JPasswordField()));

		// Modify the renderer so it shows a check box.
		colPrimaryHost.setCellRenderer(new TableCellRenderer() {
			// The box is checked only when the value's text is exactly "true", so both
			// Boolean.TRUE and the string "true" show as checked and anything else, including
			// null, shows as unchecked.
			public Component getTableCellRendererComponent(
			  JTable aTable, 
			  Object aValue,
			  boolean aSelectedFlag,
			  boolean aFocusFlag,
			  int aRowInt,
			  int aColumnInt) {

				// The check box of the primary host.
				JCheckBox primaryHostCheckBox = new JCheckBox();

				// If there is some information, then check the value and set it.
				if (aValue != null && aValue.toString().equals("true")) {
					primaryHostCheckBox.setSelected(true);
				}

				return primaryHostCheckBox;
			}			
		});

		// Define what the cell will look like when being changed.
		colPrimaryHost.setCellEditor(new DefaultCellEditor(new JCheckBox()));

		// Add all the components together
		mainBox = new Box(BoxLayout.Y_AXIS);
		// Each section is separated by a 10 pixel vertical strut.
		mainBox.add(Box.createVerticalStrut(10));
		mainBox.add(labelPanel);
		mainBox.add(Box.createVerticalStrut(10));
		mainBox.add(new JSeparator());
		mainBox.add(Box.createVerticalStrut(10));
		mainBox.add(getFieldComponent());
		mainBox.add(Box.createVerticalStrut(10));
		mainBox.add(globalBox);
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

		// Size the dialog.
		setSize(new Dimension(myWidth, myHeight));

		// Do not allow the window to be resized.
		setResizable(false);

		// Create the content pane.
		getContentPane().add(mainBox);

		// Take special actions when the window must be closed.
		addWindowListener(getWindowButtonListener());
	
		// Center the dialog on the parent window.
		setLocationRelativeTo(aFrame);
	}

	/**
	 * Return the listener for the Help button on the dialog.
	 *
	 * @return		the Help button listener.
	 */
	protected ActionListener getHelpButtonListener() {
		return new ActionListener() {
			// Opens the help topic "MonitorAdd" for this dialog.
			public void actionPerformed(ActionEvent evt) {
				// Show the help that is for adding the set.
				helper.displayHelp("MonitorAdd", thisRef);	
			}
		};
	}

	/**
	 * Clear the fields before showing the dialog.
	 */
	public void show() {
		// The fields are cleared so a reused dialog does not show the last entry. Rows already in
		// the table are not cleared here.
		hostnameField.setText(null);
		portField.setText(null);
		loginField.setText(null);
		passwordField.setText(null);
		globalArbiterCheckBox.setSelected(false);

		// Now do the rest.
		super.show();
	}
}
