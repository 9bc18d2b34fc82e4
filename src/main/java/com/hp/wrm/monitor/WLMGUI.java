package com.hp.wrm.monitor;

import com.hp.wrm.utils.WLMObject;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;

/**
 * This class implements the main entry point for the WLM GUI.
 */

public class WLMGUI {

    /***************************************************************************
     * Private Data Members *
     **************************************************************************/

    /** The main frame we run off of. */
    private JFrame mainFrame;

    /** The instance of the online help class. */
    private OnlineHelpUtility helper;

    /** This is the class that holds and manages the preference values. */
    private WLMPreferences preferences;

    /** Window listener which captures window events from the mainFrame. */
    private CloseExitAdapter adapter;

    /** The panel used to show the about window. */
    private JPanel aboutPanel;

    /***************************************************************************
     * Constructor *
     **************************************************************************/

    /** The constructor that lays out the main frame. */
    public WLMGUI() {

        // The model for the list of partition configurations
        DefaultListModel cdmListModel = new DefaultListModel();

        // Create the menu bar
        adapter = new CloseExitAdapter(this);
        // One adapter serves both the Exit item and the frame's window closing. Both paths end in
        // closeExit.
        JMenuItem quitItem = new JMenuItem("Exit", KeyEvent.VK_X);
        quitItem.addActionListener(adapter);
        JMenu fileMenu = new JMenu("File");
        fileMenu.setMnemonic(KeyEvent.VK_F);
        fileMenu.add(quitItem);
        mainFrame = new JFrame("HP-UX Workload Manager");

        // The help utility and preferences both need the frame, so the frame is created first.
        helper = new OnlineHelpUtility(mainFrame.getContentPane(), "WLM_mongui_help");
        preferences = new WLMPreferences(mainFrame);

        // Create the settings menu
        JMenuItem preferencesItem = new JMenuItem("Preferences");
        preferencesItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                preferences.show();
            }
        });
        JMenu settingsMenu = new JMenu("Settings");
        settingsMenu.setMnemonic(KeyEvent.VK_S);
        settingsMenu.add(preferencesItem);

        // Create the help menu
        JMenuItem openHelpItem = new JMenuItem("Contents", KeyEvent.VK_C);
        openHelpItem.addActionListener(new ContentsMenuListener());
        JMenuItem aboutItem = new JMenuItem("About HP-UX WLM GUI");
        aboutItem.addActionListener(new AboutMenuListener());
        JMenu helpMenu = new JMenu("Help");
        helpMenu.setMnemonic(KeyEvent.VK_H);
        helpMenu.add(openHelpItem);
        helpMenu.add(new JSeparator());
        helpMenu.add(aboutItem);

        // Add the menus to the menu bar
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(fileMenu);
        menuBar.add(settingsMenu);
        menuBar.add(helpMenu);

        // Create the panels for the tabbed pane
        MonitorWLM monitorPanel = new MonitorWLM(mainFrame, cdmListModel, preferences, helper);
        ModifyWLM modifyPanel = new ModifyWLM(mainFrame, cdmListModel, helper);
        DeployWLM deployPanel = new DeployWLM(mainFrame, modifyPanel, helper);

        // The tabbed pane contains the panels that display the interfaces
        JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
        tabbedPane.add(monitorPanel, "Monitor");
        tabbedPane.add(modifyPanel, "Modify");
        tabbedPane.add(deployPanel, "Deploy");

        // Get everything organized in the frame
        JPanel framePanel = new JPanel(new BorderLayout());
        framePanel.add(menuBar, BorderLayout.NORTH);
        framePanel.add(tabbedPane, BorderLayout.CENTER);

        Dimension frameSize = new Dimension(850, 700);
        mainFrame.addWindowListener(adapter);
        mainFrame.setSize(frameSize);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the frame. On a 1280 by 1024 screen this gives (640 - 425, 512 - 350) = (215,
        // 162). A screen smaller than 850 by 700 gives negative coordinates.
        mainFrame.setLocation((int) (screenSize.getWidth() / 2 - frameSize.getWidth() / 2),
                (int) (screenSize.getHeight() / 2 - frameSize.getHeight() / 2));
        mainFrame.getContentPane().add(framePanel);
        mainFrame.setVisible(true);
    }

    /** Exits the program when the main frame is closed or Exit is chosen. */
    static class CloseExitAdapter extends WindowAdapter implements ActionListener {

        private final WLMGUI gui;

        CloseExitAdapter(WLMGUI gui) {
            this.gui = gui;
        }

        public void closeExit() {
            // Both exit paths end the JVM with status 0, without asking the user.
            System.exit(0);
        }

        public void windowClosing(WindowEvent event) {
            super.windowClosed(event);
            closeExit();
        }

        public void actionPerformed(ActionEvent event) {
            closeExit();
        }
    }

    /** The listener for the contents menu item. */
    class ContentsMenuListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            helper.displayHelp("Main", mainFrame);
        }
    }

    /** The listener for the about menu item. */
    class AboutMenuListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            // The about panel is built the first time it is needed and reused for every later
            // display.
            if (aboutPanel == null) {

                // Build the about panel the first time it is needed
                GridBagLayout bagLayout = new GridBagLayout();
                GridBagConstraints constraint = new GridBagConstraints();

                constraint.weightx = 0;
                constraint.gridwidth = GridBagConstraints.REMAINDER;

                aboutPanel = new JPanel();
                aboutPanel.setLayout(bagLayout);

                JLabel preHelpText = new JLabel("HP-UX Workload Manager GUI");
                bagLayout.setConstraints(preHelpText, constraint);
                aboutPanel.add(preHelpText);

                JLabel versionString = new JLabel("Version " + WLMVersion.WLM_VERSION);
                bagLayout.setConstraints(versionString, constraint);
                aboutPanel.add(versionString);

                JLabel spacer = new JLabel(" ");
                bagLayout.setConstraints(spacer, constraint);
                aboutPanel.add(spacer);

                JLabel copyrightBlurb = new JLabel(
                        "Copyright \u00A9 2004 Hewlett-Packard Development Company, L.P.");
                bagLayout.setConstraints(copyrightBlurb, constraint);
                aboutPanel.add(copyrightBlurb);
            }
            JOptionPane.showMessageDialog(mainFrame, aboutPanel,
                    "About HP-UX Workload Manager GUI", JOptionPane.PLAIN_MESSAGE);
        }
    }

    /***************************************************************************
     * Public Methods *
     **************************************************************************/

    /** The main program. */
    public static void main(String[] args) {
        // display startup message
        System.out.println("Starting WLM GUI...");
        WLMObject.message(WLMObject.WLM_MSG_DEBUG, "Starting WLM GUI...");

        // Both properties are set before the GUI is built, so connections and preferences created
        // during construction see the trust store and the value 1.
        try {
            // Use the keystore in the user's home directory as the trust store
            System.setProperty("javax.net.ssl.trustStore", System.getProperty("user.home")
                    + "/.keystore");

            // indicate we want to use security
            WLMObject.message(WLMObject.WLM_MSG_DEBUG, "Setting " + WLMPreferences.SECURE_PROP
                    + " to 1");

            System.setProperty(WLMPreferences.SECURE_PROP, "1");

            new WLMGUI();
        } catch (Throwable e) {
            // Any startup failure is only logged through WLMObject. Nothing is shown to the user.
            WLMObject.message(WLMObject.WLM_MSG_EXCEPTION, e);
        }
    }
}
