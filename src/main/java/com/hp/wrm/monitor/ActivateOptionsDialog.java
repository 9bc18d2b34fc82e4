package com.hp.wrm.monitor;

import com.hp.wrm.config.PartitionConfiguration;
import com.hp.wrm.config.PartitionManagerConfiguration;
import com.hp.wrm.config.PartitionSetConfiguration;
import com.hp.wrm.utils.WLMException;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.JOptionPane;

/**
 * User that needs to choose the options that are applied to WLM and the
 * arbiter at start up.
 */
public class ActivateOptionsDialog extends StartOptionsDialog {

	// The partition set that is being activated.
	private PartitionSetConfiguration parSetConfig;

	// The deploy object, so it can call activation.
	private DeployWLM deployWLM;

	// Which button was pressed: 0-OK, 1-Cancel.
	private int buttonPressed;

	/**
	 * The default constructor.
	 *
	 * @param		aFrame the parent frame this dialog is being called from.
	 * @param		aDeploy the activation object.
	 * @param		aHelper the (optional) help object.
	 */
	public ActivateOptionsDialog(Frame aFrame, DeployWLM aDeploy,
	  OnlineHelpUtility aHelper) {
		super("Acitvate configuration", aFrame, aHelper);	
	
		// Save a handle to the deploy object.
		deployWLM = aDeploy;
	}

	/**
	 * Stores the partition set that is being activated.
	 *
	 * @param		aParSet the partition set.
	 */
	public void setPartitionSet(PartitionSetConfiguration aParSet) {
		parSetConfig = aParSet;	
	}

	/**
	 * Do we have the global arbiter turned on?
	 *
	 * @return		true, there is a PartitionManagerConfiguration.
	 */
	protected boolean hasPartitionManagerConfiguration() {
		// Needs setPartitionSet to have been called with a non-null set, otherwise this throws
		// NullPointerException.
		return parSetConfig.hasPartitionManager();
	}

	/**
	 * Do we have some partitions with WLM turned on?
	 *
	 * @return		true, there is at least one PartitionConfiguration.
	 */
	protected boolean hasPartitionConfiguration() {
		// Same precondition as hasPartitionManagerConfiguration: the set must not be null.
		if (parSetConfig.getPartitionCount() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * If the window is closed or canceled, then close it.
	 */
	protected void windowClosedOrCanceled() {
		// Clearing the set means a later show() reports that there is nothing to activate until
		// setPartitionSet is called again.
		parSetConfig = null;
		buttonPressed = CANCEL_BUTTON;
		dispose();
	}

	/**
	 * Show the dialog only if we need to get options from the user.
	 */
	public void show() {
		// The set is null before setPartitionSet is called and after a close, cancel or successful
		// activation; only the error message appears and the dialog itself is not displayed.
		if (parSetConfig == null) {
			String title = new String("Activate configuration");
			StringBuffer buffer = new StringBuffer();

			buffer.append("There are no configurations to activate.");

			JOptionPane.showMessageDialog(dialogOwner,
			  buffer.toString(), title, JOptionPane.ERROR_MESSAGE);
		} else {
			super.show();
		}
	}

	/**
	 * Was the OK button pressed?
	 *
	 * @return		0 or the "ok" response, 1 or the "cancel" response.
	 */
	public int getButtonPressed() {
		// Holds the int default 0 until a close, cancel or successful activation records a value.
		return buttonPressed;
	}

	/**
	 * Return the listener for the OK button on the dialog.
	 *
	 * @return		the OK button listener.
	 */
	protected ActionListener getOKButtonListener() {
		return new ActionListener() {
			// When the button is pressed, check the options and activate.
			public void actionPerformed(ActionEvent evt) {
				String title = new String("Activate configuration");
				StringBuffer buffer = new StringBuffer();

				// If they don't select a logging option with -l, then error out.
				if (wlmLogCheckBox.isSelected() && (!wlmAllLogCheckBox.isSelected()) &&
				  (!wlmSloLogCheckBox.isSelected()) &&
				  (!wlmMetricLogCheckBox.isSelected()) &&
				  (!wlmGroupLogCheckBox.isSelected()) &&
				  (!wlmHostLogCheckBox.isSelected())) {
					buffer.append("If the WLM '-l' option is selected, ");
					buffer.append("then at least one of the logging ");
					buffer.append("options must be selected as well.");
					JOptionPane.showMessageDialog(dialogOwner,
					  buffer.toString(), title, JOptionPane.ERROR_MESSAGE);

					// Indicate we wanted to cancel.
					return;
				}

				// Check if the options are not the same for the WLMs and PMs.
				if (wlmPassiveCheckBox.isEnabled() &&
				  arbiterPassiveCheckBox.isEnabled()) {
					// The comparison is made only when both check boxes are enabled. A mismatch
					// asks for confirmation instead of blocking activation.
					boolean wlmPassive = wlmPassiveCheckBox.isSelected();
					boolean arbiterPassive = arbiterPassiveCheckBox.isSelected();

					// True when exactly one of the two is selected.
					if ((wlmPassive && !arbiterPassive) ||
	  				  (!wlmPassive && arbiterPassive)) {
						buffer.append("The passive mode options are not the ");
						buffer.append("same in the global\n");
						buffer.append("arbiter and WLM arguments.  Would you ");
						buffer.append("like to continue?");

						// Ask if they would like to continue.
						int answer = JOptionPane.showConfirmDialog(dialogOwner,
						  buffer.toString(), title, JOptionPane.YES_NO_OPTION,
						  JOptionPane.QUESTION_MESSAGE);

						// We need to return because they don't want to continue.
						if (answer != JOptionPane.YES_OPTION) {
							return;	
						}
					}
				}

				// Check if the options are not the same for the WLMs and PMs.
				if (wlmAuditCheckBox.isEnabled() &&
				  arbiterAuditCheckBox.isEnabled()) {
					boolean wlmAudit = wlmAuditCheckBox.isSelected();
					boolean arbiterAudit = arbiterAuditCheckBox.isSelected();

					if ((wlmAudit && !arbiterAudit) ||
	  				  (!wlmAudit && arbiterAudit)) {
						// clear the old buffer
						buffer.delete(0, buffer.length());
						// The buffer was cleared just above because it may still hold the passive
						// mode question, even after the user chose to continue.
						buffer.append("The auditing options are not the ");
						buffer.append("same in the global arbiter\n");
						buffer.append("and WLM arguments.  Would you ");
						buffer.append("like to continue?");

						// Ask if they would like to continue.
						int answer = JOptionPane.showConfirmDialog(dialogOwner,
						  buffer.toString(), title, JOptionPane.YES_NO_OPTION,
						  JOptionPane.QUESTION_MESSAGE);

						// We need to return because they don't want to continue.
						if (answer != JOptionPane.YES_OPTION) {
							return;	
						}
					}
				}

				// Partitions are saved and activated before the partition manager. A WLMException
				// stops the sequence, so partitions already activated stay activated while later
				// ones and the manager are skipped; the dialog stays open so the user can retry.
				try {
					// Is there a list of partitions to start?
					if (parSetConfig.getPartitionCount() > 0) {
						// Enumerate through all the partitions and start them.
						Enumeration e = parSetConfig.getPartitions();

						// Each partition is given the WLM options, while the partition manager
						// below is given the arbiter options.
						while (e.hasMoreElements()) {
							// Get the next partition configuration.
							PartitionConfiguration partConfig =
							  (PartitionConfiguration)e.nextElement();

							// Store it.
							deployWLM.saveConfiguration(partConfig);

							// Activate it.
							deployWLM.activateConfiguration(partConfig,
							  getWLMOptions());
						}
					}
	
					// Is there a partition manager to start?
					if (parSetConfig.hasPartitionManager()) {
						// Get the partition manager configuration.
						PartitionManagerConfiguration pmConfig =
						  parSetConfig.getPartitionManager();
	
						// Store it.
						deployWLM.saveConfiguration(pmConfig);
	
						// Activate it.
						deployWLM.activateConfiguration(pmConfig,
						  getArbiterOptions());
					}

					// Show them that it was successful.
					buffer.delete(0, buffer.length());
					// The buffer was cleared just above because it may hold an earlier
					// confirmation question.
					buffer.append("Activation was a success!");
					JOptionPane.showMessageDialog(dialogOwner,
					  buffer, title, JOptionPane.INFORMATION_MESSAGE);
	
					// Erase all the new information.
					parSetConfig = null;
					// OK is recorded only after every save and activation has succeeded.
					buttonPressed = OK_BUTTON;
					dispose();
				} catch (WLMException wlmE) {
					// Show the error.
					JOptionPane.showMessageDialog(dialogOwner,
					  wlmE.getMessage(), "Activation", JOptionPane.ERROR_MESSAGE);
				}
			}
		};
	}
}
