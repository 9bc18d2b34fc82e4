package com.hp.wrm.monitor;

import com.hp.wrm.config.PartitionSetConfiguration;
import com.hp.wrm.data.PartitionSetDataCluster;
import com.hp.wrm.utils.WLMException;
import com.hp.wrm.utils.WLMObject;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * This class is the general template for the graph panes in the monitor module.
 * It extends JSplitPane and builds in all of the other functionality that we
 * would expect.
 */

public abstract class WLMDisplayPane extends JSplitPane implements WLMPreferencesChangeListener {

    /***************************************************************************
     * Private Data Members *
     **************************************************************************/

    /** These are the primary data objects for the class. */
    protected PartitionSetConfiguration parSetConfig;
    protected PartitionSetDataCluster dataCluster;
    protected WLMPreferences preferences;

    /** This is the button that undocks chart panels. */
    protected JButton undockButton;

    /** The listener for the undock button. */
    private ActionListener undockListener;

    /** This keeps track of the frames and graphs created by the user. */
    protected Hashtable frameGraphHash;

    /** The panel displayed before a graph panel is created. */
    protected JPanel openingPanel;

    /**
     * This label is contained inside the opening panel. Since we may not have a
     * graph to display we need an easy way to display text. Which is what this
     * label is for.
     */
    protected JLabel openingLabel;

    /** The window listener which receives window events from the new windows. */
    private WindowAdapter adapter;

    /** We pass this pointer into code for reference. */
    protected WLMDisplayPane thisRef;

    /***************************************************************************
     * Constructor *
     **************************************************************************/

    /** General constructor for all display panels. */
    public WLMDisplayPane(PartitionSetConfiguration parSetConfig, PartitionSetDataCluster cluster,
            WLMPreferences preferences) {

        super(JSplitPane.VERTICAL_SPLIT);
        setDividerSize(10);

        this.parSetConfig = parSetConfig;
        this.dataCluster = cluster;
        this.preferences = preferences;

        // Maps each undocked JFrame to the WLMGraphPanel it shows. Entries leave when the window
        // closes or when the pane is destroyed.
        this.frameGraphHash = new Hashtable();

        // now add listener that has a reference to this pane so it can
        // control the destruction of the newly created window.
        this.adapter = new GraphWindowAdapter(this);
        this.undockListener = new UndockButtonListener();

        this.undockButton = new JButton("New window");
        this.undockButton.addActionListener(this.undockListener);

        // We have the listen for preference change events so that we can draw the
        // new graphs when they are warranted
        this.preferences.addChangeListener(this);

        // Pointer to this object used in inner classes
        this.thisRef = this;
    }

    /***************************************************************************
     * Protected Methods *
     **************************************************************************/

    /**
     * This is a method used to set the contents of the bottom component of the
     * split pane based on the current configuration. In the event that the user
     * has not selected anything a default message is put into this component.
     */
    protected void updateBottomComponent() {

        Component oldComponent = null;

        // Get the current divider location so we can set it after drawing
        // a new graph, this preserves the location of the divider on
        // every graph
        int dividerLocation = this.getDividerLocation();

        // We find out our previous component so that we can destroy it
        try {
            // The old component is captured before the new graph is made. Even when creation
            // throws, the opening panel replaces it and the old graph is still destroyed below.
            oldComponent = this.getBottomComponent();
            // Now we create and set a new component
            WLMGraphPanel newGraph = createNewGraph();
            // A null graph means nothing is selected to draw, so the opening panel is shown
            // instead.
            if (newGraph == null)
                this.setBottomComponent(getOpeningComponent());
            else
                this.setBottomComponent(newGraph);
        } catch (WLMException wlmex) {
            JOptionPane.showMessageDialog(this, wlmex.getMessage(), "Create new chart",
                    JOptionPane.ERROR_MESSAGE);
            this.setBottomComponent(getOpeningComponent());
        } finally {
            // This renders any potentially old graph panel useless
            // we have to for the time being make it smart by giving it
            // a 'destroy' function
            if (oldComponent != null && oldComponent instanceof WLMGraphPanel)
                ((WLMGraphPanel) oldComponent).destroy();

            // We try to keep the same divider location for every graph
            this.setDividerLocation(dividerLocation);
        }
    }

    /** @return The label to used to display to the user before graph creation. */
    protected abstract JLabel getOpeningLabel();

    /** @return The panel displayed to the user before a graph is created. */
    protected Component getOpeningComponent() {

        // We can assume this has been created already
        if (openingPanel != null)
            return openingPanel;

        // create opening graph
        GridBagLayout bagLayout = new GridBagLayout();
        GridBagConstraints constraint = new GridBagConstraints();

        constraint.weightx = 0;
        // REMAINDER ends the row after each label, so the labels stack one per line.
        constraint.gridwidth = GridBagConstraints.REMAINDER;

        openingPanel = new JPanel();
        openingPanel.setLayout(bagLayout);

        JLabel openingLabel = getOpeningLabel();
        bagLayout.setConstraints(openingLabel, constraint);
        openingPanel.add(openingLabel);

        JLabel spacer = new JLabel(" ");
        bagLayout.setConstraints(spacer, constraint);
        openingPanel.add(spacer);

        JLabel noteLabel = new JLabel(
                "The 'New window' button works only when a graph is being displayed.");
        bagLayout.setConstraints(noteLabel, constraint);
        openingPanel.add(noteLabel);

        return openingPanel;
    }

    /***************************************************************************
     * Private Internal Classes *
     **************************************************************************/

    /**
     * This inner class is used to capture window events from the new frame
     * created when the user undocks a graph window.
     */
    static class GraphWindowAdapter extends WindowAdapter {

        /**
         * The adapter is static and holds its pane explicitly. It is attached only to frames made
         * by the undock listener, so every closing frame has an entry in frameGraphHash.
         */
        private final WLMDisplayPane pane;

        GraphWindowAdapter(WLMDisplayPane pane) {
            this.pane = pane;
        }

        // When the window is closing we go ahead and destroy the graph and
        // dispose of the resources being used for it.
        public void windowClosing(WindowEvent event) {
            Window fr = event.getWindow();
            // The listener is removed and the hash entry dropped before the graph is destroyed.
            // That way pane.destroy later does not touch this frame again.
            fr.removeWindowListener(pane.adapter);
            fr.removeAll();
            WLMGraphPanel gp = (WLMGraphPanel) pane.frameGraphHash.get(fr);
            pane.frameGraphHash.remove(fr);
            gp.destroy();
            fr.dispose();
            super.windowClosing(event);
        }
    }

    /**
     * This inner class is used to implement the function of the undock button.
     * Essentially it creates a graph and window simultaneously and ties then
     * together using the frameGraphHashtable.
     */
    class UndockButtonListener implements ActionListener {

        // Creates a new graph panel and window.
        public void actionPerformed(ActionEvent event) {

            try {
                // Create the graph panel. If the user hasn't selected enough
                // data to make a new panel, this method should return null.
                // hence we trap that case, so we don't create an empty window
                WLMGraphPanel newGraph = createNewGraph();
                // With no graph, no empty window is opened.
                if (newGraph == null)
                    return;

                // Create the new frame and set it visible
                JFrame newFrame = createNewFrame(newGraph);
                // The frame is put in the hash before the listener is attached and the frame
                // shown, so windowClosing always finds its graph.
                frameGraphHash.put(newFrame, newGraph);

                // We add our extended window listener
                newFrame.addWindowListener(adapter);
                newFrame.setVisible(true);
            } catch (WLMException wlmex) {
                String resourceTitle = new String("Create new chart");
                JOptionPane.showMessageDialog(thisRef, wlmex.getMessage(), resourceTitle,
                        JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /***************************************************************************
     * Abstract Method *
     **************************************************************************/

    /**
     * Method that is used to create new graphs for this display pane. The user
     * will get a different type of graph depending upon the category selected in
     * the browser pane.
     */
    protected abstract WLMGraphPanel createNewGraph() throws WLMException;

    /**
     * Creates a new window that contains a WLMGraphPanel. This window is
     * generated when the user clicks on the displayed undock button.
     */
    protected abstract JFrame createNewFrame(WLMGraphPanel newGraph);

    /***************************************************************************
     * Public Methods *
     **************************************************************************/

    /**
     * Implementation of the WLMPreferencesChangeListener interface. In this case
     * it is to redraw the existing graph when the preferences change.
     */
    public void preferencesChanged(WLMPreferencesChangeEvent event) {
        // On changed preferences, create and set new graph
        updateBottomComponent();
    }

    /**
     * Method called when the user no longer is using this panel. We use it to
     * remove references to resources and self destruct, allowing the memory to be
     * reclaimed.
     */
    public void destroy() {

        // No more preference change events
        preferences.removeChangeListener(this);

        // No more undock button events
        undockButton.removeActionListener(undockListener);

        // We iterate through the frame objects destroying them
        Enumeration graphEnum = frameGraphHash.keys();
        // Each undocked window is unhooked, its graph destroyed and the frame disposed. After this
        // method preferences and undockButton are null, so a second call, or a preference change
        // routed here, throws NullPointerException.
        while (graphEnum.hasMoreElements()) {
            JFrame frame = (JFrame) graphEnum.nextElement();
            WLMGraphPanel graph = (WLMGraphPanel) frameGraphHash.get(frame);
            frameGraphHash.remove(frame);
            frame.removeWindowListener(adapter);
            frame.removeAll();
            graph.destroy();
            frame.dispose();
        }

        // delete references to all objects
        // This will aid us in the reclaiming of the memory
        this.adapter = null;
        this.openingLabel = null;
        this.parSetConfig = null;
        this.dataCluster = null;
        this.preferences = null;
        this.undockButton = null;
        this.undockListener = null;
    }

    /**
     * Logs the class name when the pane is collected, which shows whether destroy let it be
     * reclaimed.
     */
    protected void finalize() throws Throwable {
        // This is for automatic garbage collection detection
        WLMObject.message(WLMObject.WLM_MSG_FINALIZE, this.getClass().getName());
        super.finalize();
    }
}
