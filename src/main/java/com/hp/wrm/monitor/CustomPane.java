package com.hp.wrm.monitor;

import com.hp.wrm.config.PartitionSetConfiguration;
import com.hp.wrm.config.WLMConfiguration;
import com.hp.wrm.data.PartitionSetDataCluster;
import com.jrefinery.data.BasicTimeSeries;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class CustomPane extends WLMDisplayPane
{
    private JTree seriesTree;
    private JButton loadButton;
    private DefaultTreeModel seriesModel = new DefaultTreeModel(new DefaultMutableTreeNode());

    public CustomPane(PartitionSetConfiguration configuration, PartitionSetDataCluster cluster, WLMPreferences preferences)
    {
	super(configuration, cluster, preferences);

	
	// Setup the tree
	seriesTree = new JTree(seriesModel);
	// With the root hidden, partitions appear as top-level nodes, which is the level
	// getConfigurationForNode reads.
	seriesTree.setRootVisible(false);
	seriesTree.addTreeSelectionListener(new TreeSelectionListener() {
	    public void valueChanged(TreeSelectionEvent e)
	    {
		updateBottomComponent();
	    }
	});

	
	// Setup the button to update the series tree
	loadButton = new JButton("Update view");
	loadButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt)
	    {
		seriesModel.setRoot(dataCluster.getAllSeries());
		seriesModel.reload();
		seriesTree.treeDidChange();
		updateBottomComponent();
	    }
	});
	
	
	// Panel for the two buttons
	JPanel b = new JPanel();
	b.setLayout(new GridLayout(3,1,10,10));
	b.add(Box.createVerticalStrut(10));
	b.add(loadButton);
	b.add(undockButton);
	JPanel buttonpanel = new JPanel(new BorderLayout());
	// Placing the grid at NORTH keeps the buttons at their natural height.
	buttonpanel.add(b, BorderLayout.NORTH);

	
	// Add the series tree
	JPanel topPanel = new JPanel(new BorderLayout());
	topPanel.add(buttonpanel, BorderLayout.WEST);
	topPanel.add(new JScrollPane(seriesTree), BorderLayout.CENTER);

	
	// Set the top component to the series tree display
	setTopComponent(topPanel);


	// Setup the bottom component to show the opening display
	setBottomComponent(getOpeningComponent());

	// Are 5 rows needed for this display?
	setDividerLocation(135);
    }


    public JLabel getOpeningLabel()
    {
	// The label is built once and reused.
	if (openingLabel != null)
	    return openingLabel;

	openingLabel = new JLabel("Select the 'Update view' button and then expand the partition tree to select the items to be graphed.");

	return openingLabel;
    }


    /**
     * Finds the WLM Configuration associated with the provided
     * DefaultMutableTreeNode.
     *
     * The node directly below the root on the path of the given node
     * is taken as the partition node; its name is matched against the
     * host name of each WLMConfiguration.
     */
    private WLMConfiguration getConfigurationForNode(DefaultMutableTreeNode node)
    {
	// The second node on the path names the partition host
	TreeNode parNode = node.getPath()[1];

	// Assumes the node lies at least one level below the hidden root, and that the partition
	// node's text is its host name. The first configuration whose host name matches is returned.
	if (parNode instanceof DefaultMutableTreeNode) {
	    String curresource = parNode.toString();

	    Enumeration allpartitions = parSetConfig.getPartitions();
	    while (allpartitions.hasMoreElements()) {
		WLMConfiguration c = (WLMConfiguration)allpartitions.nextElement();
		if (!curresource.equals( c.getHostname().getValue() ))
		    continue;
	    
		// Okay, we've found the right partition for this
		// node of this resource
		return c;
	    }
	}

	// Return null indicating no configuration could be found for the node
	return null;
    }
    
    
    /**
     * Maps each BasicTimeSeries currently selected in the resource tree
     * to the number of points to display for it.
     */
    private Hashtable getSeriesAndPoints()
    {
	if (seriesTree == null)
	    return null;
	
	TreePath[] selectedPaths = seriesTree.getSelectionPaths();

	// No selection yields null rather than an empty map.
	if (selectedPaths == null)
	    return null;
	
	Hashtable requestedSeries = new Hashtable();

	// Loop through all of the selected paths in the tree
	for (int i = 0; i < selectedPaths.length; i++) {
	    DefaultMutableTreeNode leafNode = (DefaultMutableTreeNode)selectedPaths[i].getLastPathComponent();
	    Object userObj = leafNode.getUserObject();

	    
	    // Partition and other grouping nodes carry no series and are skipped, even when selected.
	    if ((userObj == null) || !(userObj instanceof BasicTimeSeries))
		continue;

	    // Will throw an exception on the WLMConfiguration c if
	    // it can't find it
	    WLMConfiguration c = getConfigurationForNode(leafNode);

	    // Zero means show the whole history. Otherwise the history length is divided by the
	    // interval, e.g. 600 seconds at a 30-second interval gives 20 points. The division
	    // truncates, so 100 at 30 gives 3.
	    int numPoints = 0;
	    if (!preferences.displayAllHistory()) {
		numPoints = preferences.getDisplayHistoryInSeconds() /
		    c.getGlobalTunable().getWLMInterval().getIntegerValue();
	    }
	    requestedSeries.put(userObj, new Integer(numPoints));
	}

	// An empty map is reported as null, so no graph or frame is built.
	if (requestedSeries.isEmpty())
	    return null;
	
	return requestedSeries;
    }

    public void destroy()
    {
	// Have to kill all nodes from seriesModel, tree, etc...
	
	// Remove all from the JTree
	seriesTree.removeAll();

	// Remove the tree from us
	seriesTree = null;

	// Tell the model that it isn't pointing to the root node
	DefaultMutableTreeNode root = (DefaultMutableTreeNode)seriesModel.getRoot();
	// The root is read before this call so its nodes can still be walked after the model lets go
	// of them.
	seriesModel.setRoot(null);
	seriesModel = null;

	DefaultMutableTreeNode currNode = root;
	DefaultMutableTreeNode parentNode;
	
	// Dismantles the tree depth-first. It descends to the first child until that child is a leaf,
	// then detaches the leaf. When a node loses its last child, the walk steps back to the parent
	// so that node is removed as a leaf next. The loop ends once the root has no children, and is
	// skipped if the model was empty.
	while (!currNode.isLeaf()) {
	    parentNode = (DefaultMutableTreeNode)currNode.getParent();
	    DefaultMutableTreeNode curChild = (DefaultMutableTreeNode)currNode.getFirstChild();
	    
	    if (curChild.isLeaf()) {
		curChild.setUserObject(null);
		
		currNode.remove(curChild);
		curChild = null;
		
		if (currNode.isLeaf() && !currNode.isRoot()) {
		    // Now we need to kill currNode, but this requires its parent
		    currNode = parentNode;
		}
	    }
	    else {
		// Move the current node down one level
		currNode = curChild;
	    }
	}

	// At this point, we've hit a leaf and need to remove it
	
	// Remove the resource associated with the current node
	currNode.setUserObject(null);
	currNode = null;
	
	loadButton = null;

	super.destroy();
    }
    

    protected WLMGraphPanel createNewGraph()
    {
	Hashtable seriesPoints = getSeriesAndPoints();

	if (seriesPoints == null)
	    return null;
	
	return new CustomGraph(seriesPoints);
    }

    protected JFrame createNewFrame(WLMGraphPanel graph)
    {
	if (graph == null)
	    return null;
	    
	String title = new String(parSetConfig.getName() + " custom graph " +
				  preferences.getHistoryString());
	JFrame frame = new JFrame(title);
	
	// Make room for the graph panel
	frame.setSize(new Dimension(500,400));
	frame.getContentPane().add(graph);
	return frame;
    }
}
