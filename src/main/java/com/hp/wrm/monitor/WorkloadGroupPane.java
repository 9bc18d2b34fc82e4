package com.hp.wrm.monitor;

import com.hp.wrm.config.PartitionSetConfiguration;
import com.hp.wrm.config.WLMConfiguration;
import com.hp.wrm.config.WorkloadGroupConfig;
import com.hp.wrm.config.fields.WLMIntervalConfig;
import com.hp.wrm.data.PartitionSetDataCluster;
import com.hp.wrm.utils.WLMException;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Split pane whose top half is a tree of partitions and their workload groups and whose bottom
 * half shows a graph of the selected groups, or the opening component when no group is selected.
 */
public class WorkloadGroupPane extends WLMDisplayPane {
	private JTree groupTree;
	private TreeSelectionListener treeListener;
	private ResourceGraphPopupMenu popupMenu;

	public WorkloadGroupPane(PartitionSetConfiguration pSetConfig, PartitionSetDataCluster psetData, WLMPreferences preferences) {
		super(pSetConfig, psetData, preferences);
		popupMenu = new ResourceGraphPopupMenu();
		// The root holds no user object and is hidden, so the visible top rows are partitions.
		// Other methods rely on every group node's parent holding its WLMConfiguration.
		DefaultMutableTreeNode root = new DefaultMutableTreeNode();
		Enumeration partConfigs = parSetConfig.getPartitions();
		while (partConfigs.hasMoreElements()) {
			WLMConfiguration partConfig = (WLMConfiguration) partConfigs.nextElement();
			DefaultMutableTreeNode partNode = new DefaultMutableTreeNode(partConfig);
			root.add(partNode);
			Enumeration groupConfigs = partConfig.getPRMConfig().getWorkloadGroups().getElements();
			while (groupConfigs.hasMoreElements()) {
				WorkloadGroupConfig groupConfig = (WorkloadGroupConfig) groupConfigs.nextElement();
				DefaultMutableTreeNode groupNode = new DefaultMutableTreeNode(groupConfig);
				partNode.add(groupNode);
			}
		}
		// Runs on every selection change, including clearing the selection, so the bottom half
		// always matches the tree.
		treeListener = new TreeSelectionListener() {				
				public void valueChanged(TreeSelectionEvent se) {
					updateBottomComponent();
				}
			};
		groupTree = new JTree(new DefaultTreeModel(root));
		groupTree.setRootVisible(false);
		groupTree.addTreeSelectionListener(treeListener);
		Box topBox = new Box(BoxLayout.X_AXIS);
		topBox.add(undockButton);
		topBox.add(new JScrollPane(groupTree));
		this.setTopComponent(topBox);
		this.setBottomComponent(getOpeningComponent());
		this.setDividerLocation(100);
	}
	
	/**
	 * Return a JLabel associated with the opening component for this pane.
	 *
	 * @return A Label for the opening component.
	 */
	
	public JLabel getOpeningLabel() {
		if (openingLabel != null) {
			return openingLabel;
		} else {
			openingLabel = new JLabel("Expand the tree of partitions above to select the groups to be graphed.");
			return openingLabel;
		}
	}
	
	/**
	 * Scan the selected paths and return true if graph mode should be used.
	 *
	 * @return True if graph mode should be used.
	 */

	private boolean getGraphMode() {
		// Called only after getHostsGroupsPoints returned a table, so the selection is non-empty
		// here. One selected group on a partition using absolute CPU units is enough to turn graph
		// mode on.
		TreePath[] treePaths = groupTree.getSelectionPaths();
		for (int i = 0; i < treePaths.length; i++) {
			DefaultMutableTreeNode groupNode = (DefaultMutableTreeNode) treePaths[i].getLastPathComponent();
			// Selected partition rows are skipped; only group rows count.
			if (groupNode.getUserObject() instanceof WorkloadGroupConfig) {
				DefaultMutableTreeNode partNode = (DefaultMutableTreeNode) groupNode.getParent();		
				WLMConfiguration config = (WLMConfiguration) partNode.getUserObject();
				if (config.getGlobalTunable().getAbsoluteCPUUnits().getBooleanValue()) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Get selected groups and the number of history points and package them
	 * into a Hashtable of Hashtables.  The keys will be host names pointing to
	 * Hashtables of group names, pointing to Integers containing the number
	 * of data points of history.
	 *
	 * @return A Hashtable containing names of hosts, groups, and points of
	 * history, or null if no groups are selected.
	 */
	
	private Hashtable getHostsGroupsPoints() {
		TreePath[] treePaths = groupTree.getSelectionPaths();
		if (treePaths == null) {
			return null;
		} else {
			Hashtable hosts = new Hashtable();
			for (int i = 0; i < treePaths.length; i++) {
				DefaultMutableTreeNode groupNode = (DefaultMutableTreeNode) treePaths[i].getLastPathComponent();
				if (groupNode.getUserObject() instanceof WorkloadGroupConfig) {				
					WorkloadGroupConfig group = (WorkloadGroupConfig) groupNode.getUserObject();
					String groupName = group.getGroupName().getValue();
					DefaultMutableTreeNode partNode = (DefaultMutableTreeNode) groupNode.getParent();		
					WLMConfiguration config = (WLMConfiguration) partNode.getUserObject();
					String hostname = config.getHostname().getValue();
					Hashtable groups;
					// Groups from partitions that share a host go into one inner table. A group
					// name selected twice on the same host keeps the last entry.
					if (hosts.containsKey(hostname)) {
						groups = (Hashtable) hosts.get(hostname);
					} else {
						groups = new Hashtable();
						hosts.put(hostname, groups);
					}
					WLMIntervalConfig interval = config.getGlobalTunable().getWLMInterval();
					// Zero points stands for all history. Otherwise history seconds are divided by
					// the interval and truncated: 300 seconds at a 7-second interval gives 42
					// points.
					int points = 0;
					if (!preferences.displayAllHistory()) {
						int history = preferences.getDisplayHistoryInSeconds();
						points = history / interval.getIntegerValue();
					}
					groups.put(groupName, new Integer(points));
				}
			}		
			// A selection of only partition rows returns null, just like no selection.
			if (!hosts.isEmpty()) {
				return hosts;
			} else {
				return null;
			}
		}
	}
	
	/**
	 * Update the bottom component based on the current selected groups.
	 * A graph will be created if at least one group is selected, otherwise
	 * the opening component will be used.  A dialog box will be displayed if
	 * a problem occurs.
	 */

	protected void updateBottomComponent() {
		Component comp = null;
		// Restored in the finally block, so swapping the bottom component does not move the
		// divider.
		int oldDivider = getDividerLocation();
		try {
			// The old component is kept so it can be destroyed after the new one is installed,
			// even when creation fails.
			comp = getBottomComponent(); 
			WorkloadGroupGraph graph = createWorkloadGroupGraph(popupMenu);
			if (graph == null) { 
				this.setBottomComponent(getOpeningComponent());
			} else {
				this.setBottomComponent(graph);
			}
		} catch (WLMException we) {
			// Clearing the selection notifies treeListener, so this method runs again with nothing
			// selected.
			groupTree.clearSelection();
			JOptionPane.showMessageDialog(this, we.getMessage(), "Create new chart", JOptionPane.ERROR_MESSAGE);
			this.setBottomComponent(getOpeningComponent());
			groupTree.clearSelection();
		} finally {
			// The replaced graph is destroyed whether or not a new graph was built.
			if (comp != null && comp instanceof WorkloadGroupGraph) {
				((WorkloadGroupGraph) comp).destroy();
			}
			this.setDividerLocation(oldDivider);
		}			
	}
	
	/**
	 * Create a new WorkloadGroupGraph that reflects the currently selected
	 * groups and history.  The groups to graph will be taken from 
	 * the selected groups in the groups tree.  The amount of history will be
	 * taken from the preferences.
	 *
	 * @param popup Popup menu to be added to the new graph.
	 * @return A workload group graph with correct properties, or null if no
	 * groups are selected.
	 * @throws WLMException If the graph cannot be created.
	 */
	
	private WorkloadGroupGraph createWorkloadGroupGraph(ResourceGraphPopupMenu popup) throws WLMException {
		Hashtable hosts = getHostsGroupsPoints(); 
		if (hosts == null) {
			return null;
		} else {
			boolean graphMode = getGraphMode(); 
			return new WorkloadGroupGraph(hosts, dataCluster, popup, graphMode);
		}			
	}
	
	/**
	 * This removes the tree listener and clears the references to other
	 * components in order to make the destruction be more complete and
	 * prevent memory leaks.
	 */
	
	public void destroy() {
		// The selection is cleared while the listener is still attached, so the current graph is
		// replaced by the opening component before the tree is detached. The pane cannot be
		// updated after this method.
		groupTree.clearSelection();
		groupTree.removeAll();
		groupTree.removeTreeSelectionListener(treeListener);		
		popupMenu = null;
		groupTree = null;
		treeListener = null;
		super.destroy();
	}

	/**
	 * Create a new graph panel with groups for all selected partition/groups,
	 * using a popup menu with the same line settings as this pane's menu.
	 *
	 * @return A component containing a graph with data for all selected
	 * partitions/groups.
	 */

	protected WLMGraphPanel createNewGraph() throws WLMException {
		// The new graph gets its own menu that starts with the same lines shown as this pane's
		// menu, then changes independently.
		ResourceGraphPopupMenu popup = new ResourceGraphPopupMenu(popupMenu.showMincpuLine(), popupMenu.showMaxcpuLine(),
				popupMenu.showCPUEntitlementLine(), popupMenu.showCPUUsageLine());
		return createWorkloadGroupGraph(popup);
	}
	
	/**
	 * Create a new frame holding the given graph panel.
	 *
	 * @param panel A graph panel.
	 * @return A new frame holding the graph.
	 */
	
	protected JFrame createNewFrame(WLMGraphPanel panel) {
		// A null panel, as createNewGraph returns when nothing is selected, gives no frame.
		if (panel == null) {
			return null;
		}
		StringBuffer title = new StringBuffer();
		title.append(parSetConfig.toString());
		title.append(" groups ");
		title.append(preferences.getHistoryString());
		JFrame frame = new JFrame(title.toString());
		frame.setSize(new Dimension(500, 400));
		frame.getContentPane().add(panel);
		return frame;
	}
}
