package com.hp.wrm.config;

import com.hp.wrm.config.fields.AbsoluteCPUUnitsConfig;
import com.hp.wrm.config.fields.CollectorArgsConfig;
import com.hp.wrm.config.fields.CollectorStdErrConfig;
import com.hp.wrm.config.fields.ControlAverage;
import com.hp.wrm.config.fields.ControlBPRConfig;
import com.hp.wrm.config.fields.ControlCRConfig;
import com.hp.wrm.config.fields.ControlKPConfig;
import com.hp.wrm.config.fields.ControlMarginConfig;
import com.hp.wrm.config.fields.ControlSmoothConfig;
import com.hp.wrm.config.fields.DistributeExcessConfig;
import com.hp.wrm.config.fields.ExtendedShares;
import com.hp.wrm.config.fields.FieldElement;
import com.hp.wrm.config.fields.StatsSizeLimitConfig;
import com.hp.wrm.config.fields.TransientGroupsConfig;
import com.hp.wrm.config.fields.WLMIntervalConfig;
import com.hp.wrm.utils.WLMConfigurationException;
import com.hp.wrm.utils.WLMTreeNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;

/**
 * Holds the global tunables and writes them out as one "tune { ... }" block.
 */
public class GlobalTuneConfig
	extends WLMTreeNode
	implements CollectorConfig, Configurable, TuneConfig {

	/**
	 * List order sets the line order inside the tune block, the GUI row order and the indexes used
	 * by commitFields.
	 */
	private ArrayList tunables = new ArrayList();
	private CollectorArgsConfig collArgs;
	private CollectorStdErrConfig collStdErr;
	private ControlKPConfig controlKP;
	private ControlCRConfig controlCR;
	private ControlMarginConfig controlMargin;
	private ControlBPRConfig controlBPR;
	private ControlSmoothConfig controlSmooth;
	private ControlAverage controlAverage;
	/**
	 * Created at declaration, unlike the other tunables. Field initializers run before the
	 * constructor body, so it is non-null when added first below.
	 */
	private WLMIntervalConfig wlmInterval = new WLMIntervalConfig();
	private AbsoluteCPUUnitsConfig absCPUUnits;
	private DistributeExcessConfig distributeExcess;
	private ExtendedShares extendedShares;
	private StatsSizeLimitConfig statsSizeLimit;
	private TransientGroupsConfig transientGroups;


	// GUI elements
	private JLabel titleLabel;
	private JTextArea configTextArea;
	private JScrollPane configScrollPane;
	private JPanel displayPanel;
	private JScrollPane modifyScrollPane;
	protected JButton commitButton;
	protected DefaultCommitListener commitListener;

	/**
	 * Creates a default GlobalTuneConfig object
	 */
	public GlobalTuneConfig()  {
		// Add tunables
		tunables.add(wlmInterval);

		absCPUUnits = new AbsoluteCPUUnitsConfig();
		tunables.add(absCPUUnits);
		distributeExcess = new DistributeExcessConfig();
		tunables.add(distributeExcess);
		extendedShares = new ExtendedShares();
		tunables.add(extendedShares);
		transientGroups = new TransientGroupsConfig();
		tunables.add(transientGroups);
		statsSizeLimit = new StatsSizeLimitConfig();
		tunables.add(statsSizeLimit);
		controlKP = new ControlKPConfig();
		tunables.add(controlKP);

		controlCR = new ControlCRConfig();
		tunables.add(controlCR);
		controlMargin = new ControlMarginConfig();
		tunables.add(controlMargin);
		controlBPR = new ControlBPRConfig();
		tunables.add(controlBPR);

		collArgs = new CollectorArgsConfig();
		tunables.add(collArgs);
		collStdErr = new CollectorStdErrConfig();
		tunables.add(collStdErr);

		controlSmooth = new ControlSmoothConfig();
		tunables.add(controlSmooth);
		controlAverage = new ControlAverage();
		tunables.add(controlAverage);
	}

	/**
	 * @see com.hp.wrm.utils.WLMTreeNode#toString()
	 */
	public String toString() {
		return new String("Global tunables");
	}

	/**
	 * Checks if this tune config node is configured/visible, that is,
	 * whether any tunable has a value set
	 */
	public boolean isConfigured() {
		// Are any configured?
		for (int i=0; i < tunables.size(); i++)
			if (((FieldElement)tunables.get(i)).isValueSet())
				return true;
		// False only when no tunable has a value set; getConfig then emits nothing.
		return false;
	}

	public CollectorArgsConfig getCollectorArgs()  { return collArgs; }
	public CollectorStdErrConfig getCollectorStdErr() { return collStdErr; }
	public ControlKPConfig getControlKP()  { return controlKP; }
	public ControlCRConfig getControlCR()  { return controlCR; }
	public ControlMarginConfig getControlMargin()  { return controlMargin; }
	public ControlBPRConfig getControlBPR()  { return controlBPR; }
	public ControlSmoothConfig getControlSmooth()  { return controlSmooth; }
	public ControlAverage getControlAverage()  { return controlAverage; }
	public WLMIntervalConfig getWLMInterval()  { return wlmInterval; }
	public AbsoluteCPUUnitsConfig getAbsoluteCPUUnits()  { return absCPUUnits; }
	public DistributeExcessConfig getDistributeExcess()  { return distributeExcess; }
	public ExtendedShares getExtendedShares()  { return extendedShares; }
	public StatsSizeLimitConfig getStatsSizeLimit()  { return statsSizeLimit; }
	public TransientGroupsConfig getTransientGroups()  { return transientGroups; }



	/**
	 * This node is referred to in dialog boxes as "global tunable"
	 *
	 * @return name of this node
	 */
	public String getMessageText() {
		return new String("global tunable");
	}

	/** Builds the "tune { ... }" block from the set tunables */
	public String getConfig() {
		// Empty string when no tunable is set. Example: with one tunable set to 5, the result is
		// "tune {\n\t<name> = 5;\n}", with no newline after the closing brace.
		StringBuffer sb = new StringBuffer();

		// Only put in "tune" stuff if it exists
		if (isConfigured()) {
			sb.append("tune {"+"\n");
			for (int j=0; j < tunables.size(); j++) {
				FieldElement field = (FieldElement)tunables.get(j);
				if (field.isValueSet())
					sb.append("\t"+field.toString()+" = "+field.getValue()+";\n");
			}
			sb.append("}");
		}

		return sb.toString();
	}


	/**
	 * Get the window to display info about this element. Not static.
	 * @return the config component for the window to display
	 */
	public Component getConfigComponent() {
		// Built once and cached. Later calls return the same pane, so the commit button and
		// listener are created only once.
		if (modifyScrollPane != null)
			return modifyScrollPane;

		// Constants
		final int IND_SIZE = 25;

		GridBagLayout g = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// Elements are left justified, appear in order they're added...
		c.anchor =  GridBagConstraints.LINE_START;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 0.0; // no horizontal resizing

		// Use layout manager to organize stuff
		JPanel tunePanel = new JPanel();
		tunePanel.setLayout(g);

		// BEGINADD "tune{"
		JLabel beginLabel = new JLabel("tune {");
		g.setConstraints(beginLabel, c);
		tunePanel.add(beginLabel);

		// Add the tunables
		for (int j=0; j < tunables.size(); j++) {
			FieldElement field = (FieldElement)tunables.get(j);
			// Each row pairs a fixed strut with the field box, so every tunable shares the same
			// indent.
			Box tuneBox = new Box(BoxLayout.X_AXIS);
			// Indent the stuff
			tuneBox.add(Box.createHorizontalStrut(IND_SIZE));
			tuneBox.add(field.getConfigurationBox());
			g.setConstraints(tuneBox, c);
			tunePanel.add(tuneBox);
		}

		// ENDADD "}"
		JLabel endLabel = new JLabel("}");
		g.setConstraints(endLabel, c);
		tunePanel.add(endLabel);

		// Add the commit button
		commitListener = new DefaultCommitListener(this);
		commitButton = new JButton("Commit changes");
		commitButton.addActionListener(commitListener);
		Box btnBox = new Box(BoxLayout.X_AXIS);
		btnBox.add(commitButton);

	// Anchor all the elements
	Box displayBox = new Box(BoxLayout.Y_AXIS);
		displayBox.add(tunePanel);
		displayBox.add(new JSeparator());
		displayBox.add(Box.createVerticalStrut(10));
		displayBox.add(btnBox);
		displayBox.add(Box.createVerticalStrut(10));

		modifyScrollPane = new JScrollPane(displayBox);
    return modifyScrollPane;
	}


	/** Display info about this element only, not its children. */
	public Component getDisplayComponent() {
		// Built once. Later calls only refresh the text with the latest committed values.
		if (displayPanel != null) {
			// Just update the text
			configTextArea.setText(getConfig());
			return displayPanel;
		}

		titleLabel = new JLabel("    Global tunable settings");

		configTextArea = new JTextArea(getConfig());
		configTextArea.setBackground(Color.white);
		configTextArea.setEditable(false);
		configTextArea.setBorder (BorderFactory.createLineBorder(Color.white, 5));
		configScrollPane = new JScrollPane(configTextArea);

		displayPanel = new JPanel(new BorderLayout());
		displayPanel.add (titleLabel, BorderLayout.NORTH);
		displayPanel.add (configScrollPane, BorderLayout.CENTER);

		return displayPanel;
	}



	/** Apply the user's changes to the GUI. Update everthing
		in the gui; add in the list that update throws...
		@throws WLMConfigurationException if text is invalid
	*/
	public void commitFields() throws WLMConfigurationException {
		// Two passes: every tunable is validated before any value changes. An exception from
		// validate leaves all tunables as they were.
		String[] validated = new String[tunables.size()];
		boolean[] updates = new boolean[tunables.size()];

		// First validate the values
		FieldElement field;
		for (int i = 0; i < tunables.size(); i++) {
			updates[i] = false;
			field = (FieldElement)tunables.get(i);
			validated[i] = field.validate(field.getTextField().getText().trim());
			// An empty or whitespace-only validated value counts as blank; that tunable is reset
			// in the second pass instead of being set.
			if (!(validated[i].matches("\\s*")))
				updates[i] = true; /* Use a second loop to set value */
		}

		// Parsing successfull...now set the actual values and reset the blank ones
		for (int i = 0; i < tunables.size(); i++) {
			// validated and updates share the tunables list indexes.
			if (updates[i])
				((FieldElement)tunables.get(i)).setValue(validated[i]);
			else
				((FieldElement)tunables.get(i)).reset();
		}

		// Update the GUI (text box)
		nodeWasUpdated(this);
	}


	/** Placeholder; this node has no checks.
		@throws WLMConfigurationException if node is not valid
	*/
	public void validateConfig() throws WLMConfigurationException {
	}


	/**
	 * Copy the tunables in from another node
	 * @param node - the node to copy in
	 */
	public GlobalTuneConfig copy(GlobalTuneConfig node)  {
		// All the possible tunables
		    wlmInterval.copy(node.getWLMInterval());
		    absCPUUnits.copy(node.getAbsoluteCPUUnits());
		    distributeExcess.copy(node.getDistributeExcess());
		    extendedShares.copy(node.getExtendedShares());
		    transientGroups.copy(node.getTransientGroups());
		    statsSizeLimit.copy(node.getStatsSizeLimit());
		    controlKP.copy(node.getControlKP());
		    controlCR.copy(node.getControlCR());
		    controlMargin.copy(node.getControlMargin());
		    controlBPR.copy(node.getControlBPR());
		    collArgs.copy(node.getCollectorArgs());
		    collStdErr.copy(node.getCollectorStdErr());
		    controlSmooth.copy(node.getControlSmooth());
			controlAverage.copy(node.getControlAverage());
		return node;
	}

	/** Resets the node's configuration */
	public void reset() {
		for (int i = 0; i < tunables.size(); i++)
			((FieldElement)tunables.get(i)).reset();
	}

	public void destroy() {
		super.destroy();

		if (displayPanel != null)
			displayPanel.removeAll();
		if (configScrollPane != null)
			configScrollPane.removeAll();
		if (configTextArea != null)
			configTextArea.removeAll();
		if (modifyScrollPane != null)
			modifyScrollPane.removeAll();
		if (commitButton != null)
			commitButton.removeActionListener(commitListener);

		// After this, tunables and the GUI references are null, so further calls on this node
		// throw NullPointerException.
		tunables.clear();
		titleLabel = null;
		displayPanel = null;
		configScrollPane = null;
		configTextArea = null;
		modifyScrollPane = null;
		commitButton = null;
		commitListener = null;
		tunables = null;
		collArgs = null;
		collStdErr = null;
		controlKP = null;
		controlCR = null;
		controlMargin = null;
		controlBPR = null;
		controlSmooth = null;
		controlAverage = null;
		wlmInterval = null;
		absCPUUnits = null;
		distributeExcess = null;
		statsSizeLimit = null;
		transientGroups = null;
	}
}
