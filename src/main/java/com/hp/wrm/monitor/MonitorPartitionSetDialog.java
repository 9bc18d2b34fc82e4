package com.hp.wrm.monitor;

import com.hp.wrm.config.PartitionConfiguration;
import com.hp.wrm.config.PartitionManagerConfiguration;
import com.hp.wrm.config.PartitionSetConfiguration;
import com.hp.wrm.parsers.PartitionConfigurationParser;
import com.hp.wrm.utils.WLMException;
import com.hp.wrm.utils.WLMObject;
import com.hp.wrm.utils.WLMRemoteCommand;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.xml.parsers.ParserConfigurationException;

/**
 * An abstract extension of CommonPartitionSetDialog for setting up monitoring
 * of a PartitionSet.
 *
 */
public abstract class MonitorPartitionSetDialog extends CommonPartitionSetDialog {

	/**
	 * The WLM's MonitorWLM instance, which controls the monitor.
	 */
	protected MonitorWLM monitorWLM;

	/**
	 * Constructs a MonitorPartitionSetDialog.
	 * 
	 * @param title
	 *            title of the dialog box
	 * @param owner
	 *            Frame dialog's owner
	 * @param helpUtility
	 *            OnlineHelpUtility tracking online help topics
	 * @param monitor
	 *            MonitorWLM controlling the monitoring session
	 */
	public MonitorPartitionSetDialog(String title, Frame owner,
			OnlineHelpUtility helpUtility, MonitorWLM monitor) {
		super(title, owner, helpUtility);
		// This is kept for the OK listener, which passes the finished partition set to it.
		monitorWLM = monitor;
	}

	/**
	 * Determine the filename of a partition's active configuration file, and
	 * store this name in the given PartitionConfiguration.
	 * 
	 * @param partitionConfiguration
	 *            PartitionConfiguration for the partition whose configuration
	 *            filename is required and to store the configuration's
	 *            filename
	 * @throws WLMException
	 *             Thrown if there is a problem communicating with the
	 *             PartitionController
	 */
	public void setConfigurationFilename(
			PartitionConfiguration partitionConfiguration)
			throws WLMException {

		// No filename has been read yet
		String filenameString = null;

		// Create the command enumeration for executing remotely
		String commandEnum;
		// Partition managers and ordinary partitions keep their configuration paths under
		// different commands, so the type of the configuration picks the one to run.
		if (partitionConfiguration instanceof PartitionManagerConfiguration) {
			commandEnum = WLMCommands.WLMCOMD_PARCONF_PATH_READ;
		} else {
			commandEnum = WLMCommands.WLMCOMD_WLMCONF_PATH_READ;
		}

		// Create the remote command to get the configuration filename
		WLMRemoteCommand remoteCommand = new WLMRemoteCommand(
				partitionConfiguration.getHostname().getValue(),
				partitionConfiguration.getCommunicationsPort()
						.getIntegerValue(), partitionConfiguration.getLogin()
						.getValue(), partitionConfiguration.getPassword()
						.getValue(), commandEnum);

		// Get the BufferedReader for retrieving output from the command
		BufferedReader inputStream = remoteCommand.getBufferedReader();

		// Every line of output overwrites the previous one, so only the last line becomes the
		// filename. If the command prints nothing, the stored filename is left unchanged.
		try {

			// Get the first line from the stream
			String currentLine = inputStream.readLine();

			// Keep reading lines until there are no more
			while (currentLine != null) {

				// Store the current line as the filename
				filenameString = currentLine;

				// Get the next line from the stream
				currentLine = inputStream.readLine();
			} // while (currentLine != null)

			// If a filename exists, store the filename
			if (filenameString != null) {
				partitionConfiguration.getFilename().setValue(filenameString);
			}

		} catch (IOException exception) {

			StringBuffer errorMessage = new StringBuffer();
			errorMessage
					.append("An error occurred while trying to retrieve the ");
			errorMessage.append("configuration's original filename.");
			// The OK listener shows this text to the user in an error box, and the IOException
			// itself is not passed along.
			throw new WLMException(errorMessage.toString());
		} finally {
			// This runs on success and after an IOException alike, so the remote command is
			// released on both paths.
			remoteCommand.destroy();
		}
	}

	/**
	 * Generates a PartitionSetConfiguration based on the data in the dialog's
	 * table.
	 * 
	 * @return PartitionSetConfiguration representing the PartitionSet that will
	 *         be handled by the monitor
	 * @throws IOException
	 *             Thrown if there is a communication problem
	 * @throws InterruptedException
	 *             Thrown if the thread is interrupted during a communication
	 *             update
	 * @throws ParserConfigurationException
	 *             Thrown if a partition's configuration cannot be parsed
	 * @throws WLMException
	 *             Thrown if a partition has no active configuration
	 */
	protected PartitionSetConfiguration getConfigurations()
			throws InterruptedException, IOException,
			ParserConfigurationException, WLMException {

		// Initialize the partition configuration
		PartitionConfiguration partitionConfiguration = null;

		// Initialize the partition to return
		PartitionSetConfiguration partitionSetConfiguration = null;

		// Validate the data in the table
		ArrayList[] tableData = this.validateTableData();

		// Try to store the new configuration
		// If the rows are zero, no new configuration should be applied
		if (tableData.length == 0) {

			// Return null
			return null;
		} // if (tableData.length == 0)

		// Instantiate the partition set configuration
		partitionSetConfiguration = new PartitionSetConfiguration();

		// Add all the partitions in the table to the partition set
		for (int currentRow = 0; currentRow < tableData.length; currentRow++) {

			// Get data for the current row
			ArrayList currentRowData = tableData[currentRow];

			// Get the hostname from the current row
			String hostnameString = currentRowData.get(0).toString();

			// Get the communications port from the current row
			Integer communicationsPort = new Integer(currentRowData.get(1)
					.toString());

			// Get the login from the current row
			String loginString = currentRowData.get(2).toString();

			// Get the password from the current row
			String passwordString = currentRowData.get(3).toString();

			// Get the arbiter boolean from the current row
			Boolean arbiter = Boolean.valueOf(currentRowData.get(4).toString());

			// Create the command enumeration for getting the configuration
			String commandEnumeration = null;
			// The arbiter column decides which configuration is read from the host, in the same
			// way the configuration type picks the path command.
			if (arbiter.booleanValue()) {
				commandEnumeration = WLMCommands.WLMCOMD_PARCONF_READ;
			} else {
				commandEnumeration = WLMCommands.WLMCOMD_WLMCONF_READ;
			}

			// A null result means the host has no active configuration. The else branch below then
			// throws, and the partitions already collected from earlier rows are discarded.
			partitionConfiguration = PartitionConfigurationParser.parseConfig(
					hostnameString, communicationsPort.intValue(),
					loginString, passwordString, commandEnumeration);

			// If the partitionConfiguration exists, set the configuration
			// filename and add the partition
			if (partitionConfiguration != null) {

				// Set the configuration filename
				this.setConfigurationFilename(partitionConfiguration);

				// Add the partition configuration
				partitionSetConfiguration
						.addConfiguration(partitionConfiguration);
			} // if (partitionConfiguration != null)

			// If the partitionConfiguration does not exist, a configuration
			// cannot be applied
			else {

				// This text reaches the user through the WLMException handler in the OK listener,
				// so it is written as step-by-step guidance.
				StringBuffer errorString = new StringBuffer();

				// Append the hostname
				errorString.append(hostnameString);

				errorString.append(" does not have an ");
				errorString.append("active ");

				// If the host is the global arbiter, add that to the
				// error message
				if (arbiter.booleanValue()) {
					errorString.append("global arbiter ");
				} // if (arbiter.booleanValue())

				errorString.append("configuration to monitor.");
				errorString.append("\n\n");
				errorString
						.append("Go to the 'Modify' tab to open or create a ");
				errorString.append("configuration. Validate the ");
				errorString.append("configuration.");
				errorString.append("\n");
				errorString.append("Then go to the 'Deploy' tab, import the ");
				errorString.append("configuration, and then activate it.  You ");
				errorString.append("can\n");
				errorString.append("then return to the 'Monitor' tab to add ");
				errorString.append("it to the partition set.");

				// Throw an exception
				throw new WLMException(errorString.toString());
			} // else
		} // for (int currentRow=0; currentRow<tableData.length; currentRow++)

		// Name the partition set
		if (partitionSetConfiguration.hasPartitionManager()) {
			// The partition manager's hostname is preferred as the set's name. The first partition
			// is used only when there is no manager, and if neither exists the set keeps no name.
			partitionSetConfiguration.setName(partitionSetConfiguration
					.getPartitionManager().getHostname().getValue());

		} // if (partitionSetConfiguration.hasPartitionManager())

		// Do not have a partition manager, name the partition set after a
		// partition
		else if (partitionSetConfiguration.getPartition(0) != null) {
			partitionSetConfiguration.setName(partitionSetConfiguration
					.getPartition(0).getHostname().getValue());
		} // else if (partitionSetConfiguration.getPartition(0) != null)

		// Return the partition set configuration
		return partitionSetConfiguration;
	}

	/**
	 * Performs actions required when the window is closed or the Cancel button
	 * is pressed.
	 */
	protected void windowClosedOrCanceled() {
		// Cancel and window close only dispose the dialog, and no partition set is handed to the
		// monitor.
		this.dispose();
	}

	/**
	 * Returns the ActionListener for the OK button of this dialog.
	 * 
	 * @return ActionListener for the OK button
	 */
	protected ActionListener getOKButtonListener() {

		// Return the ActionListener for the OK button
		return new ActionListener() {

			/**
			 * Controls the actions performed when the OK button is pushed.
			 * 
			 * @param actionEvent
			 *            ActionEvent corresponding to the button's action
			 */
			public void actionPerformed(ActionEvent actionEvent) {

				// The dialog is disposed only after addPartitionSetMonitor returns normally. Any
				// exception, including a WLMException shown to the user, leaves the dialog open so
				// the table can be corrected.
				try {

					// Get the configurations to monitor
					PartitionSetConfiguration partitionSetConfiguration = getConfigurations();

					// No partition set was specified
					if (partitionSetConfiguration == null) {

						// Create the message
						StringBuffer message = new StringBuffer();
						// This is shown when getConfigurations returns null, which happens when
						// the validated table has no rows.
						message.append("There was no partition set to ");
						message.append("monitor.");

						// Show the required message
						JOptionPane.showMessageDialog(dialogOwner, message
								.toString(), "Error",
								JOptionPane.ERROR_MESSAGE);
					} // if(partitionSetConfiguration == null)

					// Have a configuration
					else {

						// Add the PartitionSet
						monitorWLM.addPartitionSetMonitor(partitionSetConfiguration);

						// Dispose of the window
						dispose();
					} // else
				} // try
				// Catch a WLMException
				catch (WLMException exception) {

					// Show the error
					JOptionPane.showMessageDialog(dialogOwner, exception
							.getMessage(), "Error",
							JOptionPane.ERROR_MESSAGE);
				} // catch (WLMException exception)
				// Catch a Exception
				catch (Exception exception) {
					// Every other failure ends up here. That includes IOException,
					// InterruptedException and ParserConfigurationException, and also a
					// NumberFormatException from a non-numeric port. These are reported through
					// WLMObject rather than an error box.
					WLMObject.message(WLMObject.WLM_MSG_EXCEPTION, exception);
				} // catch (Exception exception)
			} // actionPerformed(ActionEvent actionEvent)
		}; // return new ActionListener()
	} // getOKButtonListener()
} // class MonitorPartitionSetDialog
