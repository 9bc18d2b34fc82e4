/*
 * Keeps one ordered list model of configuration elements and builds two lazily created Swing views
 * over it: an editing split pane with add and remove buttons, and a display split pane. Both
 * JLists read the same listModel, so add and remove change both views at once and report to the
 * tree through nodeWasUpdated. Selecting an item swaps the lower half of the matching split pane
 * for that element's own config or display component. Subclasses supply the button labels, the add
 * action and the opening text. destroy releases listeners and destroys every element, and no
 * method may be called after it.
 */
package com.hp.wrm.config;

import com.hp.wrm.utils.WLMConfigurationException;
import com.hp.wrm.utils.WLMTreeNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * An abstract class that manages a list of
 * configurable items (service-level configurations,
 * collector configurations, or application configurations)
 */
public abstract class Assortment extends WLMTreeNode implements Configurable {
    /**
     * Shared model behind both configurableList and displayableList; destroy sets it to null, so
     * it holds elements only between construction and destroy.
     */
    protected DefaultListModel listModel = new DefaultListModel();
    /**
     * Null until getConfigComponent builds it, which is why elementWasUpdated and
     * setSelectedConfigurable check it first.
     */
    protected JList configurableList;
    protected JList displayableList;
    protected JSplitPane configSplitPane;
    private JSplitPane displaySplitPane;
    protected JLabel openingConfigLabel;
    private JLabel openingDisplayLabel;
    private ListSelectionListener configurableListener;
    private ListSelectionListener displayableListener;
    private JButton addButton;
    private ActionListener addListener;
    private JButton removeButton;
    private ActionListener removeListener;

    /**
     * Adds a configurable object to the assortment.
     *
     * @param configurable The object to be added to the assortment.
     */
    public void add(ConfigurationElement configurable) {
        // Null and elements the model already contains are ignored, so each element appears at
        // most once; the back reference is set before listeners hear of the change, so they see a
        // fully attached element.
        if ((configurable != null) && (!listModel.contains(configurable))) {
            listModel.addElement(configurable);
            configurable.setAssortment(this);
            nodeWasUpdated(this);
        }
    }

    /**
     * Removes a configurable object from the assortment if it exists.
     *
     * @param configurable The object to be removed from the assortment.
     */
    public void remove(ConfigurationElement configurable) {
        // An element not in the model is left untouched and fires no notification; the back
        // reference is cleared before the element leaves the list.
        if (listModel.contains(configurable)) {
            configurable.setAssortment(null);
            listModel.removeElement(configurable);
            nodeWasUpdated(this);
        }
    }

    /**
     * Removes all configurable objects from the assortment if they exist.
     */
    public void removeAll() {
        // Always takes the first element because each remove shrinks the model; stepping an index
        // upward would skip every second entry. Each removal notifies separately, so three
        // elements give three nodeWasUpdated calls.
        while (!listModel.isEmpty()) {
            remove((ConfigurationElement) listModel.firstElement());
        }
    }

    /**
     * Returns the number of configurable objects in the assortment.
     *
     * @return The number of configurable objects in the assortment.
     */
    public int size() {
        return listModel.getSize();
    }

    /**
     * Returns whether or not the configurable objects have been
     * defined.
     *
     * @return True, if at least one configurable object has been
     *         defined, otherwise false.
     */
    public boolean isConfigured() {
        if (listModel.getSize() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the configurable objects that has been defined at the given
     * index in the assortment.
     *
     * @param index The item number of the configurable object within the
     *              assortment.
     * @return The Configurable object at the given index; null if this is not
     *         a configurable item.
     */
    public Configurable getElement(int index) {
        // DefaultListModel.get throws for an index outside 0..size-1; entries that are not
        // Configurable give null rather than a cast failure.
        if (listModel.get(index) instanceof Configurable) {
            return (Configurable) listModel.get(index);
        }

        return null;
    }

    /**
     * Returns an enumeration of all of the configurable objects in the
     * assortment.
     *
     * @return An enumeration of all of the configurable objects in the
     *         assortment.
     */
    public Enumeration getElements() {
        return listModel.elements();
    }

    /**
     * Returns the default component used for displaying a list of
     * Configurables.
     *
     * @return The default component used for displaying a list of Configurables.
     */
    public Component getDisplayComponent() {
        // Built once and cached, so later calls return the same pane with its current selection.
        if (displaySplitPane != null) {
            return displaySplitPane;
        }

        openingDisplayLabel =
            new JLabel("Select an item from the list above.", JLabel.CENTER);

        displayableListener = new DisplayableListener();

        displayableList = new JList(listModel);
        displayableList.setBackground(Color.white);
        displayableList.setSelectionMode(ListSelectionModel
                .SINGLE_SELECTION);
        displayableList
                .addListSelectionListener(displayableListener);
        displaySplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        displaySplitPane.setTopComponent
                (new JScrollPane(displayableList));
        displaySplitPane.setBottomComponent(openingDisplayLabel);
        // Places the divider 150 pixels down, leaving the list in the top part and the detail view
        // below.
        displaySplitPane.setDividerLocation(150);

        return displaySplitPane;
    }

    /**
     * Elements commit their own fields, so the assortment as a whole has nothing to commit.
     */
    public void commitFields()
      throws WLMConfigurationException {
    }

    /**
     * Clearing and then reselecting the same index fires selection events, so ConfigurableListener
     * reinstalls the element's config component and the list repaints its changed text. With
     * nothing selected the index is -1, which leaves the selection empty.
     */
    public void elementWasUpdated(Configurable source) {
        if (configurableList != null) {
            int index = configurableList.getSelectedIndex();

            configurableList.clearSelection();
            configurableList.setSelectedIndex(index);
        }

        nodeWasUpdated(this);
    }

    /**
     * Does nothing until getConfigComponent has created the list.
     */
    public void setSelectedConfigurable(
            ConfigurationElement configurable) {
        if (configurableList != null) {
            configurableList.setSelectedValue(configurable, true);
        }
    }

    protected abstract String getAddButtonText();

    protected abstract String getRemoveButtonText();

    protected abstract ActionListener getAddButtonListener();

    protected abstract String getOpeningConfigText();

    /**
     * The abstract hooks are called only on the first build; later calls return the cached pane,
     * so label text changed afterwards is not picked up.
     */
    public Component getConfigComponent() {
        if (configSplitPane != null) {
            return configSplitPane;
        }

        JPanel panel = new JPanel(new BorderLayout());
        openingConfigLabel =
            new JLabel(getOpeningConfigText(), JLabel.CENTER);

        addListener = getAddButtonListener();
        addButton = new JButton(getAddButtonText());
        addButton.addActionListener(addListener);

        removeButton = new JButton(getRemoveButtonText());
        removeListener = new RemoveListener();
        removeButton.addActionListener(removeListener);

        JPanel buttonPanel = new JPanel();
        // Three rows with 10-pixel gaps; the first row holds only a 25-pixel strut, pushing both
        // buttons down.
        buttonPanel.setLayout(new GridLayout(3, 1, 10, 10));
        buttonPanel.add(Box.createVerticalStrut(25));
        buttonPanel.add(addButton);
        buttonPanel.add(removeButton);

        JPanel buttonPanelHolder = new JPanel(new BorderLayout());
        buttonPanelHolder.add(buttonPanel, BorderLayout.NORTH);

        configurableListener = new ConfigurableListener();

        // Uses the same listModel as displayableList, so both show identical entries while keeping
        // separate selections.
        configurableList = new JList(listModel);
        configurableList.setBackground(Color.white);
        configurableList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        configurableList.addListSelectionListener(configurableListener);

        JPanel panel2 = new JPanel(new BorderLayout());

        panel2.add(buttonPanelHolder, BorderLayout.WEST);
        panel2.add(new JScrollPane(configurableList), BorderLayout.CENTER);

        configSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

        configSplitPane.setTopComponent(panel2);
        configSplitPane.setBottomComponent(openingConfigLabel);
        configSplitPane.setDividerLocation(150);

        return configSplitPane;
    }

    /**
     * Checks elements in list order and stops at the first one that throws; the cast holds because
     * add accepts only ConfigurationElement.
     */
    public void validateConfig()
      throws Exception {
        Enumeration e = listModel.elements();

        while (e.hasMoreElements()) {
            ConfigurationElement element = (ConfigurationElement)
                e.nextElement();
            element.validateConfig();
        }
    }

    /**
     * Appends clones of this assortment's elements to the given assortment, keeping whatever it
     * already holds, and returns that same argument.
     */
    public Assortment copy(Assortment copy) {
        Enumeration e = getElements();

        while (e.hasMoreElements()) {
            ConfigurationElement element = (ConfigurationElement)
                e.nextElement();
            copy.add((ConfigurationElement) element.clone());
        }

        return copy;
    }

    /**
     * Listeners are detached before the elements are destroyed so that emptying the model below
     * fires no selection handling.
     */
    public void destroy() {
        super.destroy();

        if (configurableList != null) {
            configurableList.removeAll();
            configurableList.removeListSelectionListener
                (configurableListener);
        }

        if (configSplitPane != null) {
            configSplitPane.removeAll();
        }

        if (displayableList != null) {
            displayableList.removeAll();
            displayableList.removeListSelectionListener
                (displayableListener);
        }

        if (displaySplitPane != null) {
            displaySplitPane.removeAll();
        }

        if (addButton != null) {
            addButton.removeActionListener(addListener);
        }

        if (removeButton != null) {
            removeButton.removeActionListener(removeListener);
        }

        // Elements are taken out of the model directly rather than through remove, so no
        // per-element nodeWasUpdated is fired and each element is destroyed after it leaves the
        // list.
        while (!listModel.isEmpty()) {
            ConfigurationElement element = (ConfigurationElement)
                listModel.firstElement();
            listModel.removeElement(element);
            element.destroy();
        }

        // Everything is nulled, so any later call that touches the model or lists will fail.
        listModel = null;
        addButton = null;
        addListener = null;
        removeButton = null;
        removeListener = null;
        configurableList = null;
        displayableList = null;
        configSplitPane = null;
        displaySplitPane = null;
        openingConfigLabel = null;
        openingDisplayLabel = null;
    }

    class ConfigurableListener implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent evt) {
            // The divider position is saved first and restored after the bottom component changes,
            // so it stays where the user left it.
            int splitPaneLocation = configSplitPane.getDividerLocation();
            // Null when the selection is empty, for example during the clear step of
            // elementWasUpdated, in which case the opening label is shown.
            Configurable configurable = (Configurable)
                configurableList.getSelectedValue();

            if (configurable != null) {
                configSplitPane.setBottomComponent
                    (configurable.getConfigComponent());
            } else {
                configSplitPane.setBottomComponent(openingConfigLabel);
            }

            configSplitPane.setDividerLocation(splitPaneLocation);
        }
    }

    class DisplayableListener implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent evt) {
            // Same divider save and restore as the config view, applied to the display pane.
            int splitPaneLocation = displaySplitPane.getDividerLocation();
            Configurable configurable = (Configurable)
                displayableList.getSelectedValue();

            if (configurable != null) {
                displaySplitPane.setBottomComponent
                    (configurable.getDisplayComponent());
            } else {
                displaySplitPane.setBottomComponent(openingDisplayLabel);
            }

            displaySplitPane.setDividerLocation(splitPaneLocation);
        }
    }

    /**
     * Removes only the selected element; with no selection the button does nothing.
     */
    class RemoveListener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            ConfigurationElement configurable = (ConfigurationElement)
                configurableList.getSelectedValue();

            if (configurable != null) {
                remove(configurable);
            }
        }
    }
}
