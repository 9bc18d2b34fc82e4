package com.hp.wrm.monitor;

import com.hp.wrm.config.PartitionSetConfiguration;
import com.hp.wrm.config.WLMConfiguration;
import com.hp.wrm.config.fields.WLMIntervalConfig;
import com.hp.wrm.data.PartitionSetDataCluster;
import com.hp.wrm.utils.WLMException;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** This class represents the upper level host graph panel.
 */

public class HostPane extends WLMDisplayPane {

	private JList hostList;
	private DefaultListModel hostModel;
	private ListSelectionListener hostListener;
	private ResourceGraphPopupMenu popupMenu;

	/**
	 * Each list entry is a partition's WLMConfiguration. Its toString() is used as the host name.
	 */
	public HostPane( PartitionSetConfiguration parSetConfig,
			PartitionSetDataCluster parSetDataCluster,
			WLMPreferences preferences ) {
		super( parSetConfig, parSetDataCluster, preferences );

		popupMenu = new ResourceGraphPopupMenu();

		hostModel = new DefaultListModel();

		// Get all the partitions from the configuration and add them to the list.
		Enumeration configEnum = parSetConfig.getPartitions();
		while (configEnum.hasMoreElements()) {
			hostModel.addElement(configEnum.nextElement());
		}

		hostListener = new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent event) {
					// Runs on every selection event, including those fired while the selection is
					// still adjusting.
					updateBottomComponent();
				}
		};

		hostList = new JList(hostModel);
		hostList.addListSelectionListener( hostListener );

		Box box = new Box(BoxLayout.X_AXIS);
		box.add(undockButton);
		box.add(new JScrollPane(hostList));

		setTopComponent(box);
		setBottomComponent(getOpeningComponent());

		setDividerLocation(100);
	}

	/** This method will lazily initialize and return the JLabel contained in
	 *  the bottom component, and then cache it for subsequent calls.
	 */
	public JLabel getOpeningLabel() {
		if (openingLabel != null) {
			return openingLabel;
		} else {
			openingLabel = new JLabel("Select one or more hosts above.");
			return openingLabel;
		}
	}

	/** This method will return the set of hosts currently selected with
	 *  information corresponding to how many points can be garnered about
	 *  each of the hosts.
	 *
	 *  @return Hashtable of hosts and points per host the graph can display.
	 */
	private Hashtable getHostsAndPoints() {
		Object[] objArray = hostList.getSelectedValues();

		// An empty selection gives null, so createHostGraph returns null and the opening label is
		// shown.
		if (objArray.length < 1) {
			return null;
		}

		WLMConfiguration config;
		int pointsPerHost;
		Hashtable hostAndPoint = new Hashtable();

		for (int i = 0; i < objArray.length; i++) {
			config = (WLMConfiguration )objArray[i];
			WLMIntervalConfig wlmIntervalConfig = config.getGlobalTunable().getWLMInterval();
			pointsPerHost = 0;
			// Integer division rounds down, so 3600 seconds at a 60-second interval gives 60
			// points. History shorter than one interval gives 0, which HostGraph treats like
			// displaying all history.
			if (!preferences.displayAllHistory()) {
				// Round down.
				pointsPerHost = preferences.getDisplayHistoryInSeconds()
						/ wlmIntervalConfig.getIntegerValue();
			}

			// Put hostname and pointsPerHost into hash table so that the
			// graph and related classes will know how many points to graph.
			String hostname = objArray[i].toString();

			// Hosts whose configurations have the same toString() collapse into one entry.
			hostAndPoint.put( hostname, new Integer( pointsPerHost ) );
		}

		return hostAndPoint;
	}

	protected void updateBottomComponent() {
		Component oldComponent = null;

		int dividerLocation = getDividerLocation();

		try {
			// The old component is captured before replacement and destroyed in finally, after the
			// new one is in place, even if creation failed.
			oldComponent = getBottomComponent();

			HostGraph hostGraph = createHostGraph(popupMenu);
			if (hostGraph == null) {
				setBottomComponent( getOpeningComponent() );
			} else {
				setBottomComponent( hostGraph );
			}
		} catch (WLMException e) {
			// Clearing a non-empty selection fires hostListener, which re-enters this method with
			// nothing selected.
			hostList.clearSelection();
			JOptionPane.showMessageDialog(this,
					e.getMessage(),
					"Create new chart",
					JOptionPane.ERROR_MESSAGE);

			// Reset bottom component.
			setBottomComponent( getOpeningComponent() );

			hostList.clearSelection();
		} finally {
			if (oldComponent != null) {
				if (oldComponent instanceof HostGraph) {
					HostGraph graph = (HostGraph)oldComponent;
					graph.destroy();
				}
			}
			// The divider position is restored after the bottom component has been swapped.
			setDividerLocation(dividerLocation);
		}
	}

	/** This method will return a HostGraph based on the hosts selected in
	 *  the upper pane, or null if none are selected.
	 */
	private HostGraph createHostGraph(ResourceGraphPopupMenu menu)
			throws WLMException {
		Hashtable hostsAndPoints = getHostsAndPoints();

		if (hostsAndPoints == null) {
			return null;
		}

		return new HostGraph( hostsAndPoints, dataCluster, menu );
	}

	public void destroy() {
		hostModel.removeAllElements();

		hostList.removeListSelectionListener( hostListener );

		hostList = null;
		hostModel = null;
		hostListener = null;
		popupMenu = null;

		super.destroy();
	}

	//===========================================
	// Stub methods for inheritance
	//===========================================
	protected WLMGraphPanel createNewGraph()
		throws WLMException
	{
		// A detached graph gets its own popup menu, seeded with the current line choices. Toggling
		// lines there leaves the docked graph alone.
		ResourceGraphPopupMenu newPopupMenu = new ResourceGraphPopupMenu(popupMenu.showMincpuLine(),
																		 popupMenu.showMaxcpuLine(),
																		 popupMenu.showCPUEntitlementLine(),
																		 popupMenu.showCPUUsageLine());
		return createHostGraph(newPopupMenu);
	}

	protected JFrame createNewFrame(WLMGraphPanel newGraphPanel) {
		// A null panel, meaning no hosts selected, gives no frame.
		if (newGraphPanel == null)
			return null;

		// Create a new StringBuffer object in order to display the partition set name.
		StringBuffer chartName = new StringBuffer();
		// The window title is the partition set name, then " hosts ", then the history
		// description.
		chartName.append(parSetConfig.toString());

		// Append (to the name of the graph window) text that tells the user how
		// much history the chart contains.
		chartName.append(" hosts ");
		chartName.append(preferences.getHistoryString());

		String nameStr = new String(chartName);
		JFrame frame = new JFrame(nameStr);

		frame.setSize(new Dimension(500, 400));
		// Add the new graph to the container of the JFrame object.
		frame.getContentPane().add(newGraphPanel);

		return frame;
	}
}
