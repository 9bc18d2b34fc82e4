package com.hp.wrm.monitor;

import com.hp.wrm.config.PartitionSetConfiguration;
import com.hp.wrm.config.WLMConfiguration;
import com.hp.wrm.config.WLMKeywords;
import com.hp.wrm.config.WorkloadGroupAssortment;
import com.hp.wrm.config.WorkloadGroupConfig;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/** ImportPartitionSetDialog is a dialog that allows the user to pick an
 *  existing partition set to import as a new PartitionSetConfiguration object.
 */

public class ImportPartitionSetDialog extends JDialog {

	private PartitionSetConfiguration parSetConfig;

	private Box mainBox;
	private JList parSetList;
	private JPanel buttonPanel;
	private CloseCancelListener listener;

	/**
	 * Modal dialog: show() blocks until dispose(). The caller then reads the result with
	 * getPartitionSet(). Every model element must be a PartitionSetMonitor.
	 */
	public ImportPartitionSetDialog( Frame parent, DefaultListModel model ) {
		super( parent, "Import partition set", true );

		listener = new CloseCancelListener( this );

		int width = 250;
		int height = 250;

		JLabel topLabel = new JLabel("Select a partition set to modify.",
									 SwingConstants.CENTER);
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		panel.add(topLabel);

		parSetList = new JList(model);
		parSetList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		Box tempGroup = new Box(BoxLayout.Y_AXIS);
		tempGroup.add(Box.createVerticalStrut(10));
		tempGroup.add(panel);
		tempGroup.add(Box.createVerticalStrut(10));
		tempGroup.add(new JSeparator(JSeparator.HORIZONTAL));
		tempGroup.add(Box.createVerticalStrut(10));

		JPanel innerJPanel = new JPanel(new BorderLayout());
		innerJPanel.add(tempGroup, BorderLayout.NORTH);
		innerJPanel.add(new JScrollPane(parSetList), BorderLayout.CENTER);

		mainBox = new Box(BoxLayout.Y_AXIS);
		mainBox.add(innerJPanel);
		mainBox.add(Box.createVerticalStrut(10));
		mainBox.add(new JSeparator());
		mainBox.add(Box.createVerticalStrut(10));
		mainBox.add(getButtonComponent());

		setSize(new Dimension(width, height));
		setResizable(false);
		getContentPane().add(mainBox);

		this.addWindowListener(listener);

		setLocationRelativeTo(parent);
	}

	/** This method creates a Component to hold the buttons that are needed
	 *  to perform OK and cancel operations.
	 */
	private Component getButtonComponent() {
		if (buttonPanel != null) {
			return buttonPanel;
		}

		// Create a new OK button
		JButton buttonOK = new JButton("OK");
		buttonOK.addActionListener(new OKButtonListener());

		// Create a new cancel button
		JButton buttonCancel = new JButton("Cancel");
		buttonCancel.addActionListener(listener);

		buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 25, 0));

		buttonPanel.add(buttonOK);
		buttonPanel.add(buttonCancel);

		return buttonPanel;
	}

	/** This method will return a copy of the PartitionSetConfiguration object
	 *  the user selected, if any.
	 *
	 *  @return PartitionSetConfiguration object if one was selected, otherwise null.
	 */
	public PartitionSetConfiguration getPartitionSet() {
		// Returns a clone and destroys the held configuration, so a second call returns null until
		// OK is pressed again.
		PartitionSetConfiguration config = null;
		if ( parSetConfig != null ) {
			config = (PartitionSetConfiguration) parSetConfig.clone();

			// We created parSetConfig as a temporary, so destroy now that we have
			// a copy.
			parSetConfig.destroy();
			parSetConfig = null;
		}

		return config;
	}

	/** Override the parents show method so that we always make sure there
	 *  isn't a selection on the partition set list before the list is shown.
	 */
	public void show() {
		// With no selection left over, pressing OK without a new pick returns null.
		parSetList.clearSelection();
		super.show();
	}

	class OKButtonListener implements ActionListener {
		public void actionPerformed( ActionEvent event ) {
			// Reset first so an earlier import cannot be returned when nothing is selected.
			parSetConfig = null;
			if ( !parSetList.isSelectionEmpty() ) {
				PartitionSetMonitor monitor = (PartitionSetMonitor) parSetList.getSelectedValue();
				// Edits a clone of the monitor's partition set rather than the set itself.
				parSetConfig = (PartitionSetConfiguration) monitor.getPartitionSet().clone();

				// Remove the idle workload group from each partition.
				WLMConfiguration config;
				WorkloadGroupConfig igConfig;
				WorkloadGroupAssortment assort;

				Enumeration configEnum = parSetConfig.getPartitions();
				while( configEnum.hasMoreElements() ) {
					config = (WLMConfiguration) configEnum.nextElement();

					assort = config.getPRMConfig().getWorkloadGroups();
					// Only configured assortments are searched. A partition without an idle group
					// is left unchanged.
					if( assort.isConfigured() )
					{
						igConfig = assort.getGroup( WLMKeywords._IDLE_ );
						if( igConfig != null )
							assort.remove( igConfig );
					}
				}
			}
			// Disposing ends the modal show() whether or not anything was selected.
			dispose();
		}
	}

	/**
	 * One listener serves both the Cancel button and the window close box, so both discard any
	 * pending selection.
	 */
	static class CloseCancelListener extends WindowAdapter implements ActionListener {

		private final ImportPartitionSetDialog dialog;

		CloseCancelListener( ImportPartitionSetDialog dialog ) {
			this.dialog = dialog;
		}

		//=======================================================
		// Implementation of the ActionListener interface
		//=======================================================
		public void actionPerformed( ActionEvent event ) {
			windowClosedOrCanceled();
		}

		//=======================================================
		// Extensions of the WindowAdapter class
		//=======================================================
		public void windowClosing( WindowEvent e ) {
			windowClosedOrCanceled();
		}

		private void windowClosedOrCanceled() {
			// Clearing the result makes getPartitionSet() return null after a cancel or close.
			dialog.parSetConfig = null;
			dialog.dispose();
		}
	}
}
