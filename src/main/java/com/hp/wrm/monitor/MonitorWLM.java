package com.hp.wrm.monitor;

import com.hp.wrm.config.PartitionConfiguration;
import com.hp.wrm.config.PartitionManagerConfiguration;
import com.hp.wrm.config.PartitionSetConfiguration;
import com.hp.wrm.config.PartitionSetDefinition;
import com.hp.wrm.parsers.PartitionConfigurationParser;
import com.hp.wrm.parsers.PartitionSetDefinitionParser;
import com.hp.wrm.utils.WLMException;
import com.hp.wrm.utils.WLMObject;
import com.hp.wrm.utils.WLMRemoteCommand;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.InputSource;

/** *
 *  The main window of the application.  It contains a list of partition sets
 *  being monitored, the active PartitionSetMonitor, and access to the
 *  application controls.
 ****
 */

public class MonitorWLM extends JPanel
{
	/**
	 * The split pane containing the list of partition sets being monitored
	 * and the PartitionSetMonitor window.
	 */
	private JSplitPane mainSplitPane;

	/**
	 * The list of partition sets being monitored.
	 */
	private DefaultListModel parSetModel;

	/**
	 * The JList for selecting from the partition sets being monitored.
	 */
	private JList parSetList;

	/**
	 * The JPanel used when a partition set is not being monitored.
	 */
	private JPanel openingPanel;

	/**
	 * The dialog used to get information for adding a partition set for
	 * monitoring.
	 */
	private AddPartitionSetDialog addDialog;

	private LoadPartitionSetDialog loadDialog;

	private WLMPreferences preferences;

	private Box buttonBox;

	private Frame dialogOwner;

	private OnlineHelpUtility helper;
	
	/**
	 * Total data-point budget shared by all monitored sets; each monitor gets maxDataPoints
	 * divided by the number of monitors, so 4 sets hold 250000 points each.
	 */
	private static final int maxDataPoints = 1000000;
	
	private JFileChooser fileChooser;

	/***************************************************************************
	 * Public constructor that specifies the application window which owns the
	 * dialog boxes used by the utility.
	 ***************************************************************************
	 */

	public MonitorWLM(Frame argOwner,
                      DefaultListModel argModel,
					  WLMPreferences argPreferences,
					  OnlineHelpUtility argHelper)
	{
		// Call the JPanel constructor to initialize the top-level MonitorWLM.

		super(new BorderLayout());

		// Setup the internal variables from the passed in arguments.

		dialogOwner = argOwner;
		parSetModel = argModel;
		preferences = argPreferences;
		helper = argHelper;

		// Instantiate the remaining internal variables.

		addDialog = new AddPartitionSetDialog(dialogOwner, helper, this);
		loadDialog = new LoadPartitionSetDialog(dialogOwner, helper, this);
		
		fileChooser = new JFileChooser();
		// The filter accepts directories as well as .xml files, so folders stay browsable.
		fileChooser.setFileFilter(new XMLFileFilter(this));
		fileChooser.setMultiSelectionEnabled(false);
		// Directories must be selectable for navigation, which is why the Save listener rejects a
		// chosen directory.
		fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

		// Build the component's graphic controls.

		parSetList = new JList(parSetModel);
		parSetList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		parSetList.setBackground(Color.WHITE);
		parSetList.addListSelectionListener(new ParSetListener());

		    // Construct and display the partition set list panel and the
		    // default center panel.

		    JPanel listPanel = new JPanel(new BorderLayout());

			listPanel.add(new JLabel("  Partition sets"), BorderLayout.NORTH);
			listPanel.add(new JScrollPane(parSetList), BorderLayout.CENTER);

		    mainSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		    mainSplitPane.setLeftComponent(listPanel);
		    mainSplitPane.setRightComponent(getOpeningComponent());
		    // Initial width of the partition set list in pixels; ParSetListener keeps whatever
		    // position the user sets.
		    mainSplitPane.setDividerLocation(170);

		// Add the controls to the MonitorWLM component. 

		add(mainSplitPane, BorderLayout.CENTER);
		add(getButtonComponent(), BorderLayout.SOUTH);
	}

	/***************************************************************************
	 * This method builds the opening JPanel shown when no partition set is
	 * selected.
	 ***************************************************************************
	 */

	private Component getOpeningComponent()
	{
		// Create the static opening Panel, the containing object, and the
		// associated layout constraints.

		if (openingPanel != null)
		{
			return openingPanel;
		}

		GridBagLayout gbLayout = new GridBagLayout();
		GridBagConstraints gbConstraints = new GridBagConstraints();

		gbConstraints.anchor = GridBagConstraints.LINE_START;
		gbConstraints.weightx = 0.0;
		// REMAINDER ends the row after each label, so the labels stack vertically, one per row,
		// aligned to the leading edge.
		gbConstraints.gridwidth = GridBagConstraints.REMAINDER;

		openingPanel = new JPanel();
		openingPanel.setLayout(gbLayout);

		// Create the opening Panel's message.  The message contains six
		// lines of text spread over 11 total labels.

		JLabel mainLabel, blankLabel;

		mainLabel = new JLabel("Select a button below to:");
		gbLayout.setConstraints(mainLabel, gbConstraints);
		openingPanel.add(mainLabel);

		blankLabel = new JLabel(" ");
		gbLayout.setConstraints(blankLabel, gbConstraints);
		openingPanel.add(blankLabel);

		mainLabel = new JLabel("* Add a partition set for monitoring");
		gbLayout.setConstraints(mainLabel, gbConstraints);
		openingPanel.add(mainLabel);

		blankLabel = new JLabel(" ");
		gbLayout.setConstraints(blankLabel, gbConstraints);
		openingPanel.add(blankLabel);

		mainLabel = new JLabel("* Reconnect to a partition set for monitoring");
		gbLayout.setConstraints(mainLabel, gbConstraints);
		openingPanel.add(mainLabel);

		blankLabel = new JLabel(" ");
		gbLayout.setConstraints(blankLabel, gbConstraints);
		openingPanel.add(blankLabel);

		mainLabel = new JLabel("* Remove a partition set from monitoring");
		gbLayout.setConstraints(mainLabel, gbConstraints);
		openingPanel.add(mainLabel);

		blankLabel = new JLabel(" ");
		gbLayout.setConstraints(blankLabel, gbConstraints);
		openingPanel.add(blankLabel);

		mainLabel = new JLabel("* Load partition set definitions");
		gbLayout.setConstraints(mainLabel, gbConstraints);
		openingPanel.add(mainLabel);

		blankLabel = new JLabel(" ");
		gbLayout.setConstraints(blankLabel, gbConstraints);
		openingPanel.add(blankLabel);

		mainLabel = new JLabel("* Save partition set definitions");
		gbLayout.setConstraints(mainLabel, gbConstraints);
		openingPanel.add(mainLabel);

		return openingPanel;
	}

	/***************************************************************************
	 * This method builds and returns the button bar for the main panel.
	 ***************************************************************************
	 */

	private Component getButtonComponent()
	{
		// Build the buttons for the main window's controls.

		JButton addButton, remButton, reconButton, loadButton,
                saveButton, helpButton;

		addButton = new JButton("Add");
		addButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				addDialog.show();
			}
		});

		reconButton = new JButton("Reconnect");
		reconButton.addActionListener(new ReconnectButtonListener());
		
		remButton = new JButton("Remove");
		remButton.addActionListener(new RemoveButtonListener());
		
		loadButton = new JButton("Load");
		loadButton.addActionListener(new LoadButtonListener());
		
		saveButton = new JButton("Save");
		saveButton.addActionListener(new SaveButtonListener());
		
		// Add the HelpUtility listener to the help button.

		helpButton = new JButton("Help");
		helpButton.addActionListener(new HelpButtonListener());

		// Create the horizontal row holding the various button controls.

		JPanel bkgdPanel = new JPanel();
		// 25 pixels between buttons and no vertical gap; the struts below add 10 pixels above and
		// below the row.
		FlowLayout layout = new FlowLayout(FlowLayout.CENTER, 25, 0);
		bkgdPanel.setLayout(layout);

		// Buttons appear left to right in the order they are added here.
		bkgdPanel.add(addButton);
		bkgdPanel.add(reconButton);
		bkgdPanel.add(remButton);
		bkgdPanel.add(loadButton);
		bkgdPanel.add(saveButton);
		bkgdPanel.add(helpButton);

		buttonBox = new Box(BoxLayout.Y_AXIS);
		buttonBox.add(Box.createVerticalStrut(10));
		buttonBox.add(bkgdPanel);
		buttonBox.add(Box.createVerticalStrut(10));

		return buttonBox;
	}

	/**
	 * Parses partition set definitions from the file and returns the parser's result, which may be
	 * null. Parser and IO exceptions propagate to the Load listener, which logs them.
	 */
	private Vector openPartitionSetDefinitions(File argFile)
		throws IOException, ParserConfigurationException
	{
		// First, connect the FileReader to an InputSource.

		FileReader reader = new FileReader(argFile);
		InputSource defSourceInput = new InputSource(reader);

		// Next, use the input source to create and parse a parser.

		PartitionSetDefinitionParser parser = null;

		// Use a PartitionSetDefinitionParser to process the file.

		parser = new PartitionSetDefinitionParser(defSourceInput);
		parser.parseDefinitions();

		// Then retrieve the array of definitions from the parser.

		Vector definitions = parser.getDefinitions();
		parser.destroy();
		parser = null;

		defSourceInput = null;

		// Return the defined definitions list.

		return definitions;
	}

	/**
	 * Writes an xml declaration, one partition_set_defs root and one definition for each monitored
	 * set in list order. An empty model produces a root with no definitions, but the Save listener
	 * refuses to get this far when nothing is monitored.
	 */
	private void savePartitionSetDefinitions(File argFile)
		throws IOException
	{
		// Open a buffered writer in order to send output to the specified
		// file.

		FileWriter fwriter = new FileWriter(argFile);
		BufferedWriter bwriter = new BufferedWriter(fwriter);

		// Write the file header: the xml declaration and the root element.

		bwriter.write("<?xml version=\"1.0\"?>");
		bwriter.newLine();
		bwriter.write("<partition_set_defs>");
		bwriter.newLine();
		bwriter.flush();

		// Write each partition set definition to the file.

		Enumeration elements = parSetModel.elements();

		while (elements.hasMoreElements())
		{
			PartitionSetMonitor monitor;
			// Every element of parSetModel is cast to PartitionSetMonitor, here and in the other
			// listeners.
			monitor = (PartitionSetMonitor) elements.nextElement();
			PartitionSetConfiguration config = monitor.getPartitionSet();
			PartitionSetDefinition definition;
			definition = new PartitionSetDefinition(config);
			definition.writeXMLDefinition(bwriter);
		}

		// Add the file footer.

		bwriter.write("</partition_set_defs>");
		bwriter.newLine();

		// Flush the elements of bwriter to the specified destination.

		bwriter.flush();

		// Close the BufferedWriter.

		bwriter.close();
		fwriter.close();
	}

	/**
	 * Returns the lower-cased text after the last dot of the file name, or null. Examples:
	 * "defs.XML" gives "xml", "a.b.xml" gives "xml", ".xml" and "defs." give null. Only the name
	 * is examined, so dots in directory names are ignored.
	 */
	private String getSuffix(File file)
	{
		// Retrieve the path associated with the given file and then
		// search it in order to extract the file's suffix.

		String fileSuffix = null;

		String path = file.getName();
		int position = path.lastIndexOf('.');

		// If a suffix was found, convert it to lower case and return it.
		// Otherwise, return null.

		if ((position > 0) && (position < (path.length()-1)))
		{
			fileSuffix = path.substring(position+1).toLowerCase();
		}

		return fileSuffix;
	}

	/**
	 * Adds a monitor for the given set and rebalances the data-point budget; the divisor is
	 * size()+1 because the new monitor is not yet in the model, so with 2 sets already present
	 * every monitor ends up with 333333 points.
	 */
	public void addPartitionSetMonitor(PartitionSetConfiguration argPartitionSet)
		throws WLMException
	{
		// First, determine how many data points each monitor should contain
		// as well as update the number of data points of any existing
		// monitors.

		int dataPoints = maxDataPoints/(parSetModel.size()+1);

		WLMObject.message(WLMObject.WLM_MSG_DEBUG,
						  "Data points per monitor: " + dataPoints);

		PartitionSetMonitor newMonitor;
		newMonitor = new PartitionSetMonitor(argPartitionSet,
											 preferences,
											 dataPoints);

		// Only the existing monitors are resized here; the new one already received dataPoints
		// through its constructor and is added after this loop.
		Enumeration elements = parSetModel.elements();

		while (elements.hasMoreElements())
		{
			PartitionSetMonitor monitor;
			monitor = (PartitionSetMonitor) elements.nextElement();
			monitor.setMaximumDataPoints(dataPoints);
		}

		parSetModel.addElement(newMonitor);
		// Selecting the new monitor fires ParSetListener, which swaps the right pane to the new
		// monitor's display.
		parSetList.setSelectedValue(newMonitor, true);
	}
	
	/**
	 * Asks the configuration's host for the path of its configuration file and stores it in the
	 * configuration's filename. Partition manager configurations use the partition configuration
	 * path request and all others the WLM one.
	 */
	public void setConfigurationFilename(PartitionConfiguration argConfig)
		throws WLMException
	{
		// Allocate both the local string variable and the WLMRemoteCommand
		// used to retrieve the original configuration file.  Command strings
		// depend on the type of configuration being retrieved.

		String request = null;
		String filename = null;

		if (argConfig instanceof PartitionManagerConfiguration)
		{
			request = WLMCommands.WLMCOMD_PARCONF_PATH_READ;
		}
		else
		{
			request = WLMCommands.WLMCOMD_WLMCONF_PATH_READ;
		}

		WLMRemoteCommand command;
		command = new WLMRemoteCommand(argConfig.getHostname().getValue(),
									   argConfig.getCommunicationsPort().getIntegerValue(),
									   argConfig.getLogin().getValue(),
									   argConfig.getPassword().getValue(),
									   request);

		BufferedReader reader = command.getBufferedReader();

		// Parse the response from the host trying to find the filename.
		// The last line of the response is kept.

		try
		{
			// Every line overwrites filename, so only the last line of the response counts; an
			// empty response leaves the stored filename unchanged.
			String line = reader.readLine();

			while (line != null)
			{
				filename = line;
				line = reader.readLine();
			}

			// If filename is not null, then a pathname was found.  Store it
			// in the configuration.

			if (filename != null)
			{
				argConfig.getFilename().setValue(filename);
			}
		}
		catch (IOException ioe)
		{
			StringBuffer message = new StringBuffer();
			message.append("An error occurred while trying to retrieve the ");
			message.append("configuration's original filename.");
			throw new WLMException(message.toString());
		}
		finally
		{
			// Runs on success and on failure, so the remote command is always destroyed once the
			// response has been read or the read has failed.
			command.destroy();
			command = null;
		}
	}

	/***************************************************************************
	 * The ListSelectionListener for displaying the current partition set
	 * monitor.
	 ***************************************************************************
	 */

	class ParSetListener implements ListSelectionListener
	{
		/**
		 * Shows the selected monitor's display on the right, or the opening panel when nothing is
		 * selected, for example after the selected set is removed.
		 */
		public void valueChanged(ListSelectionEvent evt)
		{
			// Retrieve the split pane's current divider location in order to
			// restore the divider location after changing pane visibility.

			int dividerLocation = mainSplitPane.getDividerLocation();

			// Determine which pane the JSplitPane should display - either the
			// opening Panel or the requested PartitionSetMonitor.  If the
			// partition set is null or not a PartitionSetMonitor, display
			// the openingPanel.

			Object displayed = parSetList.getSelectedValue();

			if ((displayed != null) &&
				(displayed instanceof PartitionSetMonitor))
			{
				PartitionSetMonitor monitor;
				monitor = (PartitionSetMonitor) displayed;
				mainSplitPane.setRightComponent(monitor.getDisplayComponent());
			}
			else
			{
				mainSplitPane.setRightComponent(getOpeningComponent());
			}

			// Reset the divider location before exiting.

			mainSplitPane.setDividerLocation(dividerLocation);
		}
	}

	/***************************************************************************
	 * An ActionListener for the main panel's "Reconnect" button.
	 ***************************************************************************
	 */

	class ReconnectButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			try
			{
				// Retrieve the selected PartitionSetConfiguration from the
				// partition set JList.  If no element of the JList has been
				// selected, return an error message and exit.

				PartitionSetMonitor selected;
				selected = (PartitionSetMonitor) parSetList.getSelectedValue();

				if (selected == null)
				{
					StringBuffer message = new StringBuffer();
					message.append("There is not a partition set selected.");

					JOptionPane.showMessageDialog(dialogOwner,
												  message.toString(),
												  "Reconnect to partition set",
												  JOptionPane.ERROR_MESSAGE);
				}
				else
				{
					// Confirm the user's desired actions.

					StringBuffer message = new StringBuffer();
					message.append("Are you sure you want to reconnect to the ");
					message.append("selected partition set?");

					int retVal = JOptionPane.showConfirmDialog(dialogOwner,
															   message.toString(),
															   "Confirm reconnect",
															   JOptionPane.YES_NO_OPTION,
															   JOptionPane.QUESTION_MESSAGE);

					// If the user did not confirm the operation, return.

					if (retVal != JOptionPane.YES_OPTION)
					{
						return;
					}

					// Make a copy of the PartitionSetConfiguration
					// definition in order to make the changes necessary to
					// reconnect the configuration.

					PartitionSetConfiguration oldConfig = null;
					// Reconnection works from a clone of the selected set's configuration; only
					// hostnames, ports, logins, passwords and the name are read from it.
					oldConfig = (PartitionSetConfiguration)selected.getPartitionSet().clone();

					// Create a new PartitionSetConfiguration to hold the
					// reconnected partition configurations.

					PartitionSetConfiguration newConfig;
					newConfig = new PartitionSetConfiguration();

					// First, check whether the partition set has a partition
					// manager configuration.  If it does, attempt to obtain
					// it from the configuration's host.

					if (oldConfig.hasPartitionManager())
					{
						PartitionConfiguration originalParManConfig;
						PartitionConfiguration parManConfig;
						originalParManConfig = oldConfig.getPartitionManager();

						parManConfig = PartitionConfigurationParser.parseConfig(originalParManConfig.getHostname().getValue(),
																				originalParManConfig.getCommunicationsPort().getIntegerValue(),
																				originalParManConfig.getLogin().getValue(),
																				originalParManConfig.getPassword().getValue(),
																				WLMCommands.WLMCOMD_PARCONF_READ);

						// A null result throws before the model is touched, so the old monitor
						// stays listed and the error reaches the user through the WLMException
						// handler below.
						if (parManConfig == null)
						{
							message.delete(0, message.length());
							message.append(originalParManConfig.getHostname().getValue());
							message.append(" does not have an active global ");
							message.append("arbiter configuration running.");
							throw new WLMException(message.toString());
						}
						else
						{
							// Retrieve the unix filename for the configuration
							// file.  If one was not found, the filename is
							// left unchanged.  This method throws a
							// WLMException on error that is caught by the
							// outer try/catch block.

							setConfigurationFilename(parManConfig);

							// Add the partition manager to the new
							// PartitionSetConfiguration.

							newConfig.addConfiguration(parManConfig);
						}
					}

					// Next, attempt to get each of the partition
					// configurations from the requesting hosts.

					PartitionConfiguration originalParConfig;
					PartitionConfiguration parConfig;
					Enumeration elements = oldConfig.getPartitions();

					while (elements.hasMoreElements())
					{
						originalParConfig = (PartitionConfiguration)elements.nextElement();

						// Partitions are read with the WLM configuration command, while the
						// partition manager above uses the partition configuration command;
						// setConfigurationFilename makes the same split by type.
						parConfig = PartitionConfigurationParser.parseConfig(originalParConfig.getHostname().getValue(),
																			 originalParConfig.getCommunicationsPort().getIntegerValue(),
																			 originalParConfig.getLogin().getValue(),
																			 originalParConfig.getPassword().getValue(),
																			 WLMCommands.WLMCOMD_WLMCONF_READ);

						if (parConfig == null)
						{
							message.delete(0, message.length());
							message.append(originalParConfig.getHostname().getValue());
							message.append(" does not have an active ");
							message.append("configuration running.");
							throw new WLMException(message.toString());
						}
						else
						{
							// Retrieve the unix filename for the configuration
							// file.  If one was not found, the filename is
							// left unchanged.  This method throws a
							// WLMException on error that is caught by the
							// outer try/catch block.

							setConfigurationFilename(parConfig);

							// Add the partition to the new
							// PartitionSetConfiguration.

							newConfig.addConfiguration(parConfig);
						}
					}

					// Reset the configuration's name to its original value.

					newConfig.setName(oldConfig.getName());

					// Create the new PartitionSetMonitor with its share of
					// the data points and put it in place of the old one in
					// the model displaying to the user.

					int points = (maxDataPoints/(parSetModel.size()));

					// The model still contains the monitor being replaced, so size() already
					// counts the new one and the other monitors' shares stay as they are; with 4
					// sets each keeps 250000 points.
					PartitionSetMonitor newPSMonitor;
					newPSMonitor = new PartitionSetMonitor(newConfig,
                                                           preferences,
													       points);

					// Replace the old instance of the partition set in the
					// partition set model.

					int position = parSetModel.indexOf(selected);
					// The index is taken before removal so the replacement goes back into the same
					// list position.
					parSetModel.removeElement(selected);
					parSetModel.add(position, newPSMonitor);

					// Select the newly reconnected partition set.

					parSetList.setSelectedValue(newPSMonitor, true);

					// The old monitor and the clone are destroyed only after the replacement is in
					// the model and selected.
					selected.destroy();
					selected = null;

					oldConfig.destroy();
					oldConfig = null;
	
					System.gc();
				}
			}
			catch (WLMException wlm)
			{
				JOptionPane.showMessageDialog(dialogOwner,
											  wlm.getMessage(),
											  "Reconnect",
											  JOptionPane.ERROR_MESSAGE);
			}
			catch (Exception e)
			{
				WLMObject.message(WLMObject.WLM_MSG_EXCEPTION, e);
			}
		}
	}

	/**************************************************************************
	 * An ActionListener for this frame's "Remove" button.
	 **************************************************************************
	 */

	class RemoveButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			// Retrieve the selected PartitionSetConfiguration from the
			// partition set JList.  If no element of the JList has been
			// selected, report an error message to the user and return.

			PartitionSetMonitor monitor;
			monitor = (PartitionSetMonitor) parSetList.getSelectedValue();

			if (monitor == null)
			{
				StringBuffer message = new StringBuffer();
				message.append("There is not a partition set selected ");
				message.append("to remove.");

				JOptionPane.showMessageDialog(dialogOwner,
											  message.toString(),
											  "Remove partition set from " +
											  "monitoring",
											  JOptionPane.ERROR_MESSAGE);
			}
			else
			{
				StringBuffer message = new StringBuffer();
				message.append("Are you sure you want to remove the ");
				message.append("selected partition set from monitoring?");

				int retVal = JOptionPane.showConfirmDialog(dialogOwner,
														   message.toString(),
														   "Confirm remove?",
														   JOptionPane.YES_NO_OPTION,
														   JOptionPane.QUESTION_MESSAGE);

				// If the user did not confirm the operation, return.

				if (retVal != JOptionPane.YES_OPTION)
				{
					return;
				}

				// The monitor leaves the model before it is destroyed, so the list never shows a
				// destroyed monitor.
				parSetModel.removeElement(monitor);
				monitor.destroy();
				monitor = null;

				// Change the size of the data points dynamically so that the
				// monitors display only the most recent data.

				if (!parSetModel.isEmpty())
				{
					// Guarded by isEmpty so the division never has a zero divisor; removing one of
					// 3 sets leaves 2 monitors with 500000 points each.
					int dataPoints = maxDataPoints/parSetModel.size();

					WLMObject.message(WLMObject.WLM_MSG_DEBUG,
									  "Data points per monitor: " + dataPoints);
						
					Enumeration elements = parSetModel.elements();

					while (elements.hasMoreElements())
					{
						monitor = (PartitionSetMonitor) elements.nextElement();
						monitor.setMaximumDataPoints(dataPoints);
					}
				}

				// Call the garbage collector so that any remaining resources
				// allocated to the removed partition set are freed up.

				System.gc();
			}
		}
	}
	
	/***************************************************************************
	 * An action listener class for this panel's "Load" button.
	 ***************************************************************************
	 */

	class LoadButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			String title = new String("Save definitions");

			// Attempt to get the name of the file the user wants to read from.
			// Stop if a name is not selected or if the user pressed the
			// "Cancel" button.

			if (fileChooser.showOpenDialog(dialogOwner) == JFileChooser.CANCEL_OPTION)
			{
				return;
			}

			File file = fileChooser.getSelectedFile();

			if (file == null)
			{
				StringBuffer message = new StringBuffer();
				message.append("A filename is required to open the partition ");
				message.append("definition set file.");

				JOptionPane.showMessageDialog(dialogOwner, message.toString(),
											  title, JOptionPane.ERROR_MESSAGE);
			}
			else
			{
				try
				{
					// Attempt to read the partition set definitions from the
					// selected file.

					Vector definitions;
					definitions = openPartitionSetDefinitions(file);

					// If partition set definitions were found, display
					// them to the user for loading.  Otherwise, let the
					// user know that the file did not contain any
					// partition set definitions.

					if (definitions != null)
					{
						loadDialog.setPartitionSetDefinitions(definitions);
						loadDialog.show();
					}
					else
					{
						StringBuffer message = new StringBuffer();
						message.append("There were no partition set definitions ");
						message.append("in the specified file.");

						JOptionPane.showMessageDialog(dialogOwner, message.toString(),
													  title, JOptionPane.ERROR_MESSAGE);
					}
				}
				catch (Exception e)
				{
					WLMObject.message(WLMObject.WLM_MSG_EXCEPTION, e);
				}
			}
		}
	}

	/***************************************************************************
	 * An action listener class for this panel's "Save" button.
	 ***************************************************************************
	 */

	class SaveButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			// Set the title of the JOptionPane error box.

			String title = new String("Save definitions");

			// Determine if any partition sets are being monitored.  If not,
			// report an error to the user and return.

			if (parSetModel.getSize() < 1)
			{
				StringBuffer message = new StringBuffer();
				message.append("There are no partition set definitions ");
				message.append("to save.");

				JOptionPane.showMessageDialog(dialogOwner,
											  message.toString(),
											  title,
											  JOptionPane.ERROR_MESSAGE);
			}
			else
			{
				// Attempt to get the name of the file the user wants to write to.

				fileChooser.setSelectedFile(null);

				// Stop if a name is not selected or if the user pressed the
				// "Cancel" button.

				if (fileChooser.showSaveDialog(dialogOwner) == JFileChooser.CANCEL_OPTION)
				{
					return;
				}

				File file = fileChooser.getSelectedFile();

				if (file == null)
				{
					StringBuffer message = new StringBuffer();
					message.append("A filename is required to save the partition ");
					message.append("set definitions.");

					JOptionPane.showMessageDialog(dialogOwner, message.toString(),
												  title, JOptionPane.ERROR_MESSAGE);
				}
				else if (file.isDirectory())
				{
					StringBuffer message = new StringBuffer();
					message.append("The specified file is a directory.  ");
					message.append("Select another file.");

					JOptionPane.showMessageDialog(dialogOwner, message.toString(),
												  title, JOptionPane.ERROR_MESSAGE);
				}
				else
				{
					// Extract the file's suffix.

					String fileSuffix = getSuffix(file);

					// If the file has no suffix, append the xml suffix.

					if (fileSuffix == null)
					{
						// Only a name without a suffix gets ".xml"; a name such as "defs.txt" is
						// kept as given.
						file = new File(file.getPath()+".xml");
					}

					// If the file does not already exist, try to create it.

					if (file.exists() == false)
					{
						// Creating the file first gives a specific error when it cannot be
						// created; an existing file is truncated and rewritten by
						// savePartitionSetDefinitions.
						try
						{
							if (file.createNewFile() == false)
							{
								StringBuffer message = new StringBuffer();
								message.append("The specified file could not be ");
								message.append("created.  Make sure\nyou have the ");
								message.append("proper permissions to create the file.");

								JOptionPane.showMessageDialog(dialogOwner,
															  message.toString(),
															  title,
															  JOptionPane.ERROR_MESSAGE);

								// Exit the function;

								return;
							}
						}
						catch (IOException ioe)
						{
							StringBuffer message = new StringBuffer();
							message.append("An error occurred while trying to create ");
							message.append("the specified file.");

							JOptionPane.showMessageDialog(dialogOwner,
														  message.toString(),
														  title,
														  JOptionPane.ERROR_MESSAGE);

							// Exit the function;

							return;
						}
					}
					else if (file.canWrite() == false)
					{
						StringBuffer message = new StringBuffer();
						message.append("You do not have permission to write to ");
						message.append("this file.  Select another file.");

						JOptionPane.showMessageDialog(dialogOwner,
													  message.toString(),
													  title,
													  JOptionPane.ERROR_MESSAGE);

						// Exit the function;

						return;
					}

					try
					{
						// Attempt to persist the partition set definitions to
						// the specified file.

						savePartitionSetDefinitions(file);

						// Report a successful save to the user.

						StringBuffer message = new StringBuffer();
						message.append("The partition set definitions were ");
						message.append("saved successfully.");

						JOptionPane.showMessageDialog(dialogOwner,
													  message.toString(),
													  title,
													  JOptionPane.INFORMATION_MESSAGE);
					}
					catch (IOException ioe)
					{
						// Report an error to the user.

						StringBuffer message = new StringBuffer();
						message.append("An error occurred while trying to save ");
						message.append("the partition set definitions.");
						
						JOptionPane.showMessageDialog(dialogOwner,
													  message.toString(),
													  title,
													  JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		}
	}

	/***************************************************************************
	 * The file filter class for the file chooser.  This class accepts
	 * directories and files ending in "xml".
	 ***************************************************************************
	 */

	static class XMLFileFilter extends FileFilter
	{
		/**
		 * The filter is static, so it holds an explicit panel reference to reach getSuffix.
		 */
		private final MonitorWLM monitor;
		
		XMLFileFilter(MonitorWLM m)
		{
			monitor = m;
		}
		
		public boolean accept(File file)
		{
			boolean shouldAccept = file.isDirectory();

			if (!shouldAccept)
			{
				String filename = monitor.getSuffix(file);

				if (filename != null)
				{
					// The suffix is already lower-cased, so "defs.XML" is accepted as well.
					shouldAccept = filename.equals("xml");
				}
			}

			return shouldAccept;
		}

		public String getDescription()
		{
			return new String("XML Files (*.xml)");
		}
	}	

	/**
	 * Picks a help topic from the type of the selected monitor's current tab; with no selection
	 * the general topic is shown. A tab of any other type shows no help.
	 */
	class HelpButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			// Determine which PartitionSetMonitor is being displayed.  If none
			// are being displayed to the user, display the generic help.
			// Otherwise, based off the current selected element, choose
			// a help topic based on the tab.

			PartitionSetMonitor selected = null;
			selected = (PartitionSetMonitor) parSetList.getSelectedValue();

			if (selected == null)
			{
				helper.displayHelp("MonitorWLM", dialogOwner);
			}
			else
			{
				Component tab = selected.getSelectedComponent();

				if (tab instanceof ConfigurationPanel)
				{
					helper.displayHelp("MonitorConfiguration", dialogOwner);
				}
				else if (tab instanceof CPUPane)
				{
					helper.displayHelp("MonitorCPUs", dialogOwner);
				}
				else if (tab instanceof HostPane)
				{
					helper.displayHelp("MonitorHosts", dialogOwner);
				}
				else if (tab instanceof WorkloadGroupPane)
				{
					helper.displayHelp("MonitorGroups", dialogOwner);
				}
				else if (tab instanceof ServiceLevelPane)
				{
					helper.displayHelp("MonitorServiceLevels", dialogOwner);
				}
				else if (tab instanceof CustomPane)
				{
					helper.displayHelp("MonitorCustom", dialogOwner);
				}
			}
		}
	}

}
