package com.hp.wrm.monitor;

import com.hp.wrm.config.PartitionSetConfiguration;
import com.hp.wrm.config.WLMConfiguration;
import com.hp.wrm.config.fields.WLMIntervalConfig;
import com.hp.wrm.data.PartitionSetDataCluster;
import com.hp.wrm.utils.WLMException;

import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A pane that focuses on displaying graphs for the CPU.
 */
public class CPUPane extends WLMDisplayPane {

	// The list of host data.
	private JList hostList;

	// The model that contains all the hosts.
	private DefaultListModel hostModel;

	// Do something when a value is selected in the list.
	private ListSelectionListener hostListener;

	/**
	 * The default constructor.
	 *
	 * @param		aParSetConfig the partition set configuration for this pane.
	 * @param		aCluster the data cluster to take data from.
	 * @param		aPrefs the preference data associated with this display.
	 */
	public CPUPane(PartitionSetConfiguration aParSetConfig,
	  PartitionSetDataCluster aCluster, WLMPreferences aPrefs) {
		// Create the parent.
		super(aParSetConfig, aCluster, aPrefs);
	
		// Create the data model and put the items in it.
		hostModel = new DefaultListModel();
		// The list holds the configuration objects themselves, which are shown by their toString.
		// getSeriesAndPoints casts each selected element to WLMConfiguration.
		Enumeration e = aParSetConfig.getPartitions();
		while (e.hasMoreElements()) {
			hostModel.addElement(e.nextElement());
		}

		// Create the listener for handling something selected.
		hostListener = new ListSelectionListener() {
			// Every selection change rebuilds the bottom component, including the change made by
			// clearSelection in getSeriesAndPoints.
			public void valueChanged(ListSelectionEvent ev) {
				// Update the component below.
				updateBottomComponent();
			}
		};

		// Create the list of hosts on the left pane.
		hostList = new JList(hostModel);
		hostList.addListSelectionListener(hostListener);

		// Create the box for holding the undock button.
		Box topBox = new Box(BoxLayout.X_AXIS);
		topBox.add(undockButton);
		topBox.add(new JScrollPane(hostList));

		// Create the top component.
		setTopComponent(topBox);

		// Where the new stuff will go.
		setBottomComponent(getOpeningComponent());

		// Size the divider location.
		setDividerLocation(100);
	}

	/**
	 * Returns the opening label for this pane.
	 *
	 * @return		the opening label.
	 */
	protected JLabel getOpeningLabel() {
		// The label is created once and reused on later calls.
		if (openingLabel != null) {
			return openingLabel;
		}

		openingLabel = new JLabel("Select one or more hosts above.");

		return openingLabel;
	}

	/**
	 * Return a list of series and points as a Hashtable.
	 *
	 * @return		the data as a Hashtable.
	 * @exception	WLMException some series or points could not be found.
	 */
	private Hashtable getSeriesAndPoints() throws WLMException {
		// Stays null when nothing is selected; createNewGraph reads null as nothing to graph.
		Hashtable seriesPoints = null;

		try {
			// What was chosen from the list.
			Object dataObjs[] = hostList.getSelectedValues();

			// If at least one was chosen, then they chose something.
			if (dataObjs.length >= 1) {
				// Create a place to store the series and points.
				seriesPoints = new Hashtable();
	
				// Add each selected objects data series.
				for (int i = 0; i < dataObjs.length; i++) {
					// Get the WLM Configuration for this host.
					WLMConfiguration wlmConfig = (WLMConfiguration)dataObjs[i];

					// Set the number of seconds worth of data to display on the
					// graph.
					int displayInSeconds = 0;

					// The WLM interval of this host.
					WLMIntervalConfig interval =
					  wlmConfig.getGlobalTunable().getWLMInterval();

					// When all history is displayed, displayInSeconds stays 0, so numPoints is 0.
					if (!preferences.displayAllHistory()) {
						// Get the number of seconds to see for the data
						// display.
						displayInSeconds = preferences.getDisplayHistoryInSeconds();
					}
		
					// Now try to get the points for each series.
					int numPoints = displayInSeconds / interval.getIntegerValue();
		
					// Store each series and the number of data points
					seriesPoints.put(dataCluster.getCPUCountSeries(
					  wlmConfig.getHostname().getValue()), new Integer(numPoints));
					// Each host adds two series, CPU count and CPU used, and both use the same
					// point count.
					seriesPoints.put(dataCluster.getCPUUsedSeries(
					  wlmConfig.getHostname().getValue()), new Integer(numPoints));
				}
			}

			return seriesPoints;
		} catch (NullPointerException nullE) {
			// If we have got a null pointer, then we know that the data is
			// being retrieved.  Throw an error to inform the user to try again.
			hostList.clearSelection();
			// Clearing the selection fires the list listener, which rebuilds the bottom component
			// before the error is thrown.
			StringBuffer errorString = new StringBuffer();
			errorString.append("The requested data is currently being retrieved.  ");
			errorString.append("Please make your selection again.");
			throw new WLMException(errorString.toString());
		}
	}

	/**
	 * Destroy everything in use by this pane, so garbage collection can 
	 * finish the job.
	 */
	public void destroy() {
		// The listener is removed before the fields are nulled. After destroy the pane cannot be
		// used again.
		hostModel.removeAllElements();
		hostList.removeListSelectionListener(hostListener);

		hostModel = null;
		hostList = null;
		hostListener = null;
		super.destroy();
	}

	/**
	 * Create the component that will aid the user in finding the information
	 * on a host or partition set.
	 *
	 * @exception	WLMException could not display the component.
	 */
	protected WLMGraphPanel createNewGraph() throws WLMException {
		// Get the series' and points that are selected above.
		Hashtable seriesPoints = getSeriesAndPoints();

		// CustomGraph requires series and then the number of points to display
		// on the graph as a Hashtable.  If null is returned, then nothing is
		// selected.
		if (seriesPoints == null) {
			// Nothing selected produces no graph, and the null is passed on to createNewFrame.
			return null;
		}

		// Create the graph.
		WLMGraphPanel graph = new CustomGraph(seriesPoints);

		return graph;
	}

	/**
	 * Create the frame used to show a custom graph in.
	 *
	 * @param		aPanel the panel to show in the frame.
	 * @return		the frame used to display the customized graph.
	 */
	protected JFrame createNewFrame(WLMGraphPanel aPanel) {
		// A null panel means nothing was selected, so no frame is created.
		if (aPanel == null) {
			return null;
		}

		// The title of the new window.
		String title = new String(parSetConfig.getName() + " CPU graph " +
		  preferences.getHistoryString());

		// Create the frame that we will display the graph in.
		JFrame frame = new JFrame(title);

		// Size the frame.
		frame.setSize(new Dimension(500, 400));

		// Show the panel in the window.
		frame.getContentPane().add(aPanel);

		// The frame is 500 by 400 and is not made visible here; the caller has to show it.
		return frame;
	}
}
