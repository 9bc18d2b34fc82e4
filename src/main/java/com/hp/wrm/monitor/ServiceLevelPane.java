package com.hp.wrm.monitor;

import com.hp.wrm.config.PartitionSetConfiguration;
import com.hp.wrm.config.ServiceLevelAssortment;
import com.hp.wrm.config.ServiceLevelConfig;
import com.hp.wrm.config.WLMConfiguration;
import com.hp.wrm.data.PartitionSetDataCluster;
import com.hp.wrm.utils.WLMException;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Creates a pane for displaying graphs of service level objectives.
 * The top half of the split pane displays a scroll pane with a
 * JTree. The bottom half of the split pane is a graph of the selected
 * service level objective.
 */
public class ServiceLevelPane extends WLMDisplayPane {

    private JTree sloTree;
    private TreeSelectionListener treeListener;

    public ServiceLevelPane(PartitionSetConfiguration partitionSetConfig,
			    PartitionSetDataCluster partitionSetData,
			    WLMPreferences prefs) {
	super(partitionSetConfig, partitionSetData, prefs);
	dataCluster = partitionSetData;

	// put the tree at the top of the split pane
	DefaultMutableTreeNode top = new DefaultMutableTreeNode();
	DefaultTreeModel sloTree_model = new DefaultTreeModel(top);
	
	// walk the configuration data to populate the tree
	Enumeration parts = partitionSetConfig.getPartitions();
	while (parts.hasMoreElements()) {
	    WLMConfiguration wlmConfig = (WLMConfiguration) parts.nextElement();
	    DefaultMutableTreeNode partition_node = 
		new DefaultMutableTreeNode(wlmConfig);
	    top.add(partition_node);
	    ServiceLevelAssortment sloAssort = wlmConfig.getServiceLevels();
	    // A partition with no service levels still gets a node, just with no children.
	    if (sloAssort != null) {
		Enumeration slos = sloAssort.getElements();
		while (slos.hasMoreElements()) {
		    DefaultMutableTreeNode slo_node = 
			new DefaultMutableTreeNode(slos.nextElement());
		    partition_node.add(slo_node);
		}
	    }
	}
	// redraw the bottom component whenever the selection changes
	treeListener = new TreeSelectionListener() {
		public void valueChanged(TreeSelectionEvent e) {
		    updateBottomComponent();
		}
	    };
	sloTree = new JTree(sloTree_model);
	// The root node holds no user object, so the partitions show as the top level.
	sloTree.setRootVisible(false);
	sloTree.addTreeSelectionListener(treeListener);
	// With single selection, getSelectionPath gives the one path that getSelectedWLMandSLO
	// inspects.
	sloTree.getSelectionModel().setSelectionMode(
	    TreeSelectionModel.SINGLE_TREE_SELECTION);
	// create a box to hold the undock button and the scroll pane
	Box undockBox = new Box(BoxLayout.X_AXIS);
	undockBox.add(undockButton);
	undockBox.add(new JScrollPane(sloTree));
	setDividerLocation(100);
	setTopComponent(undockBox);
	setBottomComponent(getOpeningComponent());
    }

    /*
     * If the opening label is null, create it, then return it
     */
    protected JLabel getOpeningLabel() {
	// this code has a small window of potential thread conflict
	if (openingLabel != null) {
	    return openingLabel;
	}
	openingLabel = new JLabel
	    ("Expand the tree of partitions above to select one SLO to be graphed.");
	return openingLabel;
    }

    /*
     * If there is a selection on the TreeView, return an 
     * ArrayList containing the WLMConfiguration and the associated
     * ServiceLevelConfig.
     */
    private ArrayList getSelectedWLMandSLO() {
	WLMConfiguration wlmConfig = null;
	ServiceLevelConfig sloConfig = null;
	ArrayList list = null;
	TreePath path = sloTree.getSelectionPath();
	if (path == null) {
	    return null;
	}
	Object obj = path.getLastPathComponent();
	if ((obj != null) && (obj instanceof DefaultMutableTreeNode)) {
	    // we are only interested in DefaultMutableTreeNode items
	    // that contain an object of type ServiceLevelConfig
	    // if we find that, let's grab the WLMConfiguration to which
	    // the ServiceLevelConfig belongs by looking at the parent
	    DefaultMutableTreeNode node = (DefaultMutableTreeNode) obj;
	    Object userobj = node.getUserObject();
	    if ((userobj != null) && (userobj instanceof ServiceLevelConfig)) {
		sloConfig = (ServiceLevelConfig) userobj;
		TreeNode parent = node.getParent();
		if ((parent != null) 
		    && (parent instanceof DefaultMutableTreeNode)) {
		    Object parentobj = 
			((DefaultMutableTreeNode) parent).getUserObject();
		    if ((parentobj != null) 
			&& (parentobj instanceof WLMConfiguration)) {
			wlmConfig = (WLMConfiguration) parentobj;
		    }
		}
	    }
	}

	// A list is built only when the selected node holds a ServiceLevelConfig and its parent holds
	// a WLMConfiguration. Selecting a partition node returns null. Index 0 is always the
	// WLMConfiguration and index 1 the ServiceLevelConfig, and callers cast by position.
	if ((wlmConfig != null) && (sloConfig != null)) {
	    // create a list to return two objects
	    list = new ArrayList();
	    list.add(wlmConfig);
	    list.add(sloConfig);
	    return list;
	}
	return null;
    }

    /*
     * override the destroy method of WLMDisplayPane so we can remove
     * this objects UI components.
     */
    public void destroy() {
	sloTree.removeAll();
	// The listener is removed so later selection events no longer reach updateBottomComponent.
	sloTree.removeTreeSelectionListener(treeListener);

	// After this, methods that use sloTree, such as createNewGraph and createNewFrame, throw
	// NullPointerException.
	sloTree = null;
	treeListener = null;
	// now call superclass to finish destruction
	super.destroy();
    }

    /*
     * Create a graph for the SLO currently selected
     */
    protected WLMGraphPanel createNewGraph() throws WLMException {
	ServiceLevelConfig sloConfig = null;
	WLMConfiguration wlmConfig = null;
	ArrayList list = getSelectedWLMandSLO();
	if (list != null) {
	    wlmConfig = (WLMConfiguration) list.get(0);
	    sloConfig = (ServiceLevelConfig) list.get(1);
	}

	if ((sloConfig != null) && (wlmConfig != null)) {
	    // need to compute record count from preference history time.
	    int recordCount = 0;
	    if (preferences.displayAllHistory() == false) {
		// need to compute record count from wlmInterval
		int displaySeconds = preferences.getDisplayHistoryInSeconds();
		int measureSeconds = wlmConfig.getGlobalTunable().
		    getWLMInterval().getIntegerValue();
		// Integer division truncates, so 3600 s of history at a 60 s interval gives 60 records,
		// and 90 s gives 1. A zero interval throws ArithmeticException.
		recordCount = displaySeconds / measureSeconds;
	    }
	    try {
		return new ServiceLevelGraph(sloConfig,
					     wlmConfig,
					     dataCluster,
					     recordCount);
	    } catch (WLMException ex) {
		// clear the current tree selection before rethrowing
		sloTree.clearSelection();
		throw ex;
	    }
	}
	return null;
    }

    /*
     * create but do not show a new frame for the window specified.
     * The new frame is titled with the host name, the SLO name and
     * the history string, and gets a fixed size.
     */
    protected JFrame createNewFrame(WLMGraphPanel newGraph) {
	if (newGraph == null) {
	    return null;
	}

	// The selection is read again here instead of being taken from newGraph. If it was cleared
	// after the graph was built, no frame is made.
	ArrayList list = getSelectedWLMandSLO();
	if (list == null) {
	    return null;
	}
	WLMConfiguration wlmConfig = (WLMConfiguration) list.get(0);
	ServiceLevelConfig sloConfig = (ServiceLevelConfig) list.get(1);

	StringBuffer title_sb = new StringBuffer();
	// The title reads as host name, SLO name and history string, separated by single spaces.
	title_sb.append(wlmConfig.getHostname().getValue());
	title_sb.append(" "); // add a space between host name and SLO name
	title_sb.append(sloConfig.getName());
	title_sb.append(" "); // add a space between name and mode
	title_sb.append(preferences.getHistoryString());

	JFrame undockedGraphFrame = new JFrame(title_sb.toString());
	undockedGraphFrame.setSize(new Dimension(500, 400));
	undockedGraphFrame.getContentPane().add(newGraph);
	return undockedGraphFrame;
    }
}
