/*
 * Builds a modal dialog with two columns of start options, each made of checkboxes and value
 * spinners, and turns the checked choices into newline-separated option strings. The constructor
 * lays out both columns and the button row through lazily cached builder methods. Each call to
 * show() resets every control before the dialog blocks, so earlier choices never carry over.
 * Subclasses decide whether each column applies, handle OK, Cancel and window close, and report
 * which button was pressed. Once the dialog returns, callers read getArbiterOptions() and
 * getWLMOptions(), and each of these returns an empty string when its column does not apply.
 */
package com.hp.wrm.monitor;

import com.hp.wrm.config.PartitionSetConfiguration;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * Subclasses supply the OK listener, the cancel/close handling, the two configuration checks that
 * enable or disable each column and make its option string empty, and the pressed-button result.
 * getOKButtonListener() is called from inside this constructor, so it runs before any subclass
 * field initializers have executed.
 */
public abstract class StartOptionsDialog extends javax.swing.JDialog { 
  public static final int OK_BUTTON = 0;
  public static final int CANCEL_BUTTON = 1;

  /**
   * Sentinel first entry of every spinner and the value each spinner is reset to; it is not
   * numeric, so the option builders emit the bare parameter name without "=value" when it is
   * chosen.
   */
  private static final String ALL = "All";

  private PartitionSetConfiguration  parSetConfig;

  /**
   * Cached by getButtonComponent(), so the button row is built only once.
   */
  private JPanel                     buttonPanel;

  /**
   * Holds the options row, a separator and the button row; it becomes the dialog's content.
   */
  private Box                        mainBox;

  /**
   * Cached by getGlobalArbiterComponent(); while it is non-null, the arbiter controls below are
   * not recreated.
   */
  private Box                        arbiterBox;

  /**
   * Cached by getWLMComponent(); while it is non-null, the WLM controls below are not recreated.
   */
  private Box                        wlmBox;

  /**
   * Left column controls, read by getArbiterOptions(); protected so subclasses can inspect them
   * too.
   */
  protected javax.swing.JCheckBox    arbiterPassiveCheckBox;
  protected javax.swing.JCheckBox    arbiterSecureCheckBox;
  protected javax.swing.JCheckBox    arbiterAuditCheckBox;
  protected javax.swing.JCheckBox    arbiterLogCheckBox;
  
  /**
   * Right column controls; the five sub-option boxes (all, slo, metric, group, host) are only
   * active and only read while wlmLogCheckBox is checked.
   */
  protected javax.swing.JCheckBox    wlmInitialCheckBox;
  protected javax.swing.JCheckBox    wlmPassiveCheckBox;
  protected javax.swing.JCheckBox    wlmSecureCheckBox;
  protected javax.swing.JCheckBox    wlmAuditCheckBox;
  protected javax.swing.JCheckBox    wlmLogCheckBox;
  protected javax.swing.JCheckBox    wlmAllLogCheckBox;
  protected javax.swing.JCheckBox    wlmSloLogCheckBox;
  protected javax.swing.JCheckBox    wlmMetricLogCheckBox;
  protected javax.swing.JCheckBox    wlmGroupLogCheckBox;
  protected javax.swing.JCheckBox    wlmHostLogCheckBox;

  /**
   * Each spinner pairs with the sub-option checkbox of the same name and offers "All" followed by
   * 0 to 99.
   */
  protected javax.swing.JSpinner    wlmAllSpinner;
  protected javax.swing.JSpinner    wlmSloSpinner;
  protected javax.swing.JSpinner    wlmMetricSpinner;
  protected javax.swing.JSpinner    wlmGroupSpinner;
  protected javax.swing.JSpinner    wlmHostSpinner;

  protected JLabel                   arbiterParLabel;
  /**
   * Enabled only while arbiterLogCheckBox is checked, and read only in that case.
   */
  protected javax.swing.JSpinner    arbiterParSpinner;
  
  //////////////////////////////////////////////////////////////////////
  // reference to this dialog for use in anonymous inner classes
  //////////////////////////////////////////////////////////////////////
  protected javax.swing.JDialog      thisRef;
  
  //////////////////////////////////////////////////////////////////////
  // instance of the OnlineHelpUtility
  //////////////////////////////////////////////////////////////////////
  protected OnlineHelpUtility        helper;

  //////////////////////////////////////////////////////////////////////
  // reference to dialog owner
  //////////////////////////////////////////////////////////////////////
  protected java.awt.Frame           dialogOwner;

  
  public StartOptionsDialog(String        title,
                            Frame         dialogOwner,
                            OnlineHelpUtility helper) {
    // Modal, so show() blocks the caller until the dialog is hidden.
    super(dialogOwner, title, true);

    this.helper = helper;
    
    // set reference to this dialog for use in an anonymous inner class
    thisRef = this;
    this.dialogOwner = dialogOwner;
    
    // Left-to-right row: arbiter column, vertical separator, WLM column, with 10-pixel struts at
    // both edges and around the separator.
    Box optionsBox = new Box(BoxLayout.X_AXIS);
    optionsBox.add(javax.swing.Box.createHorizontalStrut(10));
    optionsBox.add(getGlobalArbiterComponent());
    optionsBox.add(javax.swing.Box.createHorizontalStrut(10));
    optionsBox.add(new javax.swing.JSeparator(SwingConstants.VERTICAL));
    optionsBox.add(javax.swing.Box.createHorizontalStrut(10));
    optionsBox.add(getWLMComponent());
    optionsBox.add(javax.swing.Box.createHorizontalStrut(10));

    mainBox = new Box(BoxLayout.Y_AXIS);
    mainBox.add(javax.swing.Box.createHorizontalStrut(10));
    mainBox.add(optionsBox);
    mainBox.add(javax.swing.Box.createVerticalStrut(10));
    mainBox.add(new JSeparator());
    mainBox.add(javax.swing.Box.createVerticalStrut(10));
    // Building the buttons here invokes the subclass's getOKButtonListener() during construction.
    mainBox.add(getButtonComponent());
    mainBox.add(javax.swing.Box.createVerticalStrut(10));

    // set dialog size
    setResizable(false);

    // get content pane and add main window
    getContentPane().add(mainBox);
    
    // Closing the window goes through the same subclass handler as the Cancel button, so both
    // exits behave alike.
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent e) {
        windowClosedOrCanceled();
      } // windowClosing()
    });
    // pack() sizes the dialog to the preferred sizes of the boxes, and because resizing is off
    // that size stays fixed; it is then placed relative to the owner frame.
    pack();
    setLocationRelativeTo(dialogOwner);
  }

  /**
   * Creates the arbiter controls and their layout on the first call and returns the same cached
   * box on later calls.
   */
  public Component getGlobalArbiterComponent() {
    if (arbiterBox != null) {
      return arbiterBox;
    }
    
    JPanel topBox = new JPanel(new java.awt.FlowLayout(FlowLayout.CENTER, 0, 0));
    topBox.add(new JLabel("Global arbiter arguments", JLabel.CENTER));

    arbiterPassiveCheckBox = new javax.swing.JCheckBox("-p (passive mode)");
    arbiterSecureCheckBox =  new javax.swing.JCheckBox("-s (secure)");
    arbiterAuditCheckBox =   new javax.swing.JCheckBox("-t (auditing)");
    arbiterLogCheckBox =     new javax.swing.JCheckBox("-l");

    {
      arbiterParLabel = new JLabel(" par = ");
      arbiterParSpinner =
        new javax.swing.JSpinner(new javax.swing.SpinnerListModel(createSpinnerList()));
    }
    
    // Ties the par label and spinner to the -l checkbox so that a value can only be picked while
    // logging is requested.
    arbiterLogCheckBox.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(java.awt.event.ItemEvent e) {
        if (e.getStateChange() == e.SELECTED) {
          arbiterParLabel.setEnabled(true);
          arbiterParSpinner.setEnabled(true);
        } else if (e.getStateChange() == e.DESELECTED) {
          arbiterParLabel.setEnabled(false);
          arbiterParSpinner.setEnabled(false);
        }
      }
    });

    
    {
      Box parBox = new Box(BoxLayout.X_AXIS);
      parBox.add(arbiterLogCheckBox);
      parBox.add(arbiterParLabel);
      parBox.add(arbiterParSpinner);

      // Four rows: three single flags and a last row that holds -l with its par spinner.
      JPanel checkPanel =
        new JPanel(new java.awt.GridLayout(4, 1, 0, 0));
      checkPanel.add(arbiterPassiveCheckBox);
      checkPanel.add(arbiterSecureCheckBox);
      checkPanel.add(arbiterAuditCheckBox);
      checkPanel.add(parBox);

      arbiterBox = new Box(BoxLayout.Y_AXIS);
      arbiterBox.add(javax.swing.Box.createVerticalStrut(10));
      arbiterBox.add(topBox);
      arbiterBox.add(javax.swing.Box.createVerticalStrut(10));
      arbiterBox.add(new javax.swing.JSeparator());
      arbiterBox.add(javax.swing.Box.createVerticalStrut(10));
      arbiterBox.add(checkPanel);
      arbiterBox.add(javax.swing.Box.createVerticalStrut(175));
    }
    return arbiterBox;
  }

  /**
   * Creates the WLM controls on the first call and returns the cached box afterwards; the five
   * logging sub-options sit below the flag grid, each on its own indented row.
   */
  public Component getWLMComponent() {
    if (wlmBox != null) {
      return wlmBox;
    }
    
    javax.swing.JPanel topWLMBox =
      new javax.swing.JPanel(new java.awt.FlowLayout(
        java.awt.FlowLayout.CENTER, 0, 0));
    topWLMBox.add(new JLabel("WLM arguments", JLabel.CENTER));

    wlmInitialCheckBox = 
      new javax.swing.JCheckBox("-i (move processes to default groups)");
    wlmPassiveCheckBox = 
      new javax.swing.JCheckBox("-p (passive mode)");
    wlmSecureCheckBox =  new javax.swing.JCheckBox("-s (secure)");
    wlmAuditCheckBox =   new javax.swing.JCheckBox("-t (auditing)");
    wlmLogCheckBox =     new javax.swing.JCheckBox("-l");

    // Enables or disables the five sub-option checkboxes and spinners together as -l is toggled.
    wlmLogCheckBox.addItemListener(new WLMLogListener());
    
    {
      wlmAllLogCheckBox    = new javax.swing.JCheckBox("all = ");
      wlmSloLogCheckBox    = new javax.swing.JCheckBox("slo = ");
      wlmMetricLogCheckBox = new javax.swing.JCheckBox("metric = ");
      wlmGroupLogCheckBox  = new javax.swing.JCheckBox("group = ");
      wlmHostLogCheckBox   = new javax.swing.JCheckBox("host = ");
    }
    
    // Five rows, one per flag, with -l last so the indented sub-option rows below appear to belong
    // to it.
    javax.swing.JPanel checkWLMPanel =
      new javax.swing.JPanel(new java.awt.GridLayout(5, 1, 0, 0));
    checkWLMPanel.add(wlmInitialCheckBox);
    checkWLMPanel.add(wlmPassiveCheckBox);
    checkWLMPanel.add(wlmSecureCheckBox);
    checkWLMPanel.add(wlmAuditCheckBox);
    checkWLMPanel.add(wlmLogCheckBox);

    // Every spinner gets a fresh list from createSpinnerList(), so no two models share a list.
    wlmAllSpinner = 
      new javax.swing.JSpinner(new javax.swing.
        SpinnerListModel(createSpinnerList()));
    wlmSloSpinner = 
      new javax.swing.JSpinner(new javax.swing.
        SpinnerListModel(createSpinnerList()));
    wlmMetricSpinner = 
      new javax.swing.JSpinner(new javax.swing.
        SpinnerListModel(createSpinnerList()));
    wlmGroupSpinner = 
      new javax.swing.JSpinner(new javax.swing.
        SpinnerListModel(createSpinnerList()));
    wlmHostSpinner = 
      new javax.swing.JSpinner(new javax.swing.
        SpinnerListModel(createSpinnerList()));

    // The 25-pixel strut indents each sub-option row under the -l checkbox.
    Box wlmLogAllBox = new Box(BoxLayout.X_AXIS);
    wlmLogAllBox.add(javax.swing.Box.createHorizontalStrut(25));
    wlmLogAllBox.add(wlmAllLogCheckBox);
    wlmLogAllBox.add(wlmAllSpinner);

    Box wlmLogSloBox = new Box(BoxLayout.X_AXIS);
    wlmLogSloBox.add(javax.swing.Box.createHorizontalStrut(25));
    wlmLogSloBox.add(wlmSloLogCheckBox);
    wlmLogSloBox.add(wlmSloSpinner);

    Box wlmLogMetricBox = new Box(BoxLayout.X_AXIS);
    wlmLogMetricBox.add(javax.swing.Box.createHorizontalStrut(25));
    wlmLogMetricBox.add(wlmMetricLogCheckBox);
    wlmLogMetricBox.add(wlmMetricSpinner);

    Box wlmLogGroupBox = new Box(BoxLayout.X_AXIS);
    wlmLogGroupBox.add(javax.swing.Box.createHorizontalStrut(25));
    wlmLogGroupBox.add(wlmGroupLogCheckBox);
    wlmLogGroupBox.add(wlmGroupSpinner);

    Box wlmLogHostBox = new Box(BoxLayout.X_AXIS);
    wlmLogHostBox.add(javax.swing.Box.createHorizontalStrut(25));
    wlmLogHostBox.add(wlmHostLogCheckBox);
    wlmLogHostBox.add(wlmHostSpinner);

    wlmBox = new Box(BoxLayout.Y_AXIS);
    wlmBox.add(javax.swing.Box.createVerticalStrut(10));
    wlmBox.add(topWLMBox);
    wlmBox.add(javax.swing.Box.createVerticalStrut(10));
    wlmBox.add(new javax.swing.JSeparator());
    wlmBox.add(javax.swing.Box.createVerticalStrut(10));
    wlmBox.add(checkWLMPanel);
    wlmBox.add(wlmLogAllBox);
    wlmBox.add(javax.swing.Box.createVerticalStrut(2));
    wlmBox.add(wlmLogSloBox);
    wlmBox.add(javax.swing.Box.createVerticalStrut(2));
    wlmBox.add(wlmLogMetricBox);
    wlmBox.add(javax.swing.Box.createVerticalStrut(2));
    wlmBox.add(wlmLogGroupBox);
    wlmBox.add(javax.swing.Box.createVerticalStrut(2));
    wlmBox.add(wlmLogHostBox);
    wlmBox.add(javax.swing.Box.createVerticalStrut(10));

    return wlmBox;
  }
  
  /**
   * Builds OK, Cancel and Help once and caches the panel; the OK behaviour comes entirely from the
   * subclass.
   */
  private Component getButtonComponent() {
    if (buttonPanel != null) {
      return buttonPanel;
    }
    
    JButton okButton = new javax.swing.JButton("OK");
    okButton.addActionListener(getOKButtonListener());

    JButton cancelButton = new javax.swing.JButton("Cancel");
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        windowClosedOrCanceled();
      } // actionPerformed()
    });
    JButton helpButton = new JButton("Help");
    helpButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            // thisRef is used because inside this anonymous listener "this" refers to the listener
            // and not to the dialog.
            helper.displayHelp("DeployActivate", thisRef);
        }
    });
    buttonPanel = 
      new JPanel(new java.awt.FlowLayout(
        java.awt.FlowLayout.CENTER, 25, 0));
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);
    buttonPanel.add(helpButton);
    
    return buttonPanel;
  }
  
  /**
   * Returns a new list of 101 strings: "All" at index 0, then "0" through "99" as decimal text.
   */
  private  ArrayList<String> createSpinnerList() {
    ArrayList<String> spinnerList = new ArrayList<String>();
    spinnerList.add(ALL);
    
    for (int i = 0; i < 100; i++) {
      spinnerList.add(Integer.toString(i));
    }
    return spinnerList;
  }

  /**
   * Resets every control to its default and applies the enable rules before the modal dialog
   * opens, so each showing starts from the same state apart from the secure flags.
   */
  public void show() {
    // clear values
    arbiterPassiveCheckBox.setSelected(false);
    // The secure boxes start checked unless the system property is exactly "0"; an unset property
    // falls back to "1", and any other text, for example "false", also leaves them checked.
    String secureStr =
      System.getProperty(WLMPreferences.SECURE_PROP, "1");
    if (secureStr.equals("0")) {
      arbiterSecureCheckBox.setSelected(false);
    } else {
      arbiterSecureCheckBox.setSelected(true);
    }
    arbiterAuditCheckBox.setSelected(false);
    // Unchecking fires the listener only if the box was checked, so the par label and spinner are
    // also disabled explicitly in case the box was already clear.
    arbiterLogCheckBox.setSelected(false);
    arbiterParLabel.setEnabled(false);
    arbiterParSpinner.setValue(ALL);
    arbiterParSpinner.setEnabled(false);

    // set enabled/disabled state
    if (hasPartitionManagerConfiguration()) {
      arbiterPassiveCheckBox.setEnabled(true);
      arbiterSecureCheckBox.setEnabled(true);
      arbiterAuditCheckBox.setEnabled(true);
      arbiterLogCheckBox.setEnabled(true);
    } else {
      arbiterPassiveCheckBox.setEnabled(false);
      arbiterSecureCheckBox.setEnabled(false);
      arbiterAuditCheckBox.setEnabled(false);
      arbiterLogCheckBox.setEnabled(false);
    }
    
    // clear values
    wlmInitialCheckBox.setSelected(false);
    wlmPassiveCheckBox.setSelected(false);
    wlmSecureCheckBox.setSelected(false);
    if (secureStr.equals("0")) {
      wlmSecureCheckBox.setSelected(false);
    } else {
      wlmSecureCheckBox.setSelected(true);
    }
    wlmAuditCheckBox.setSelected(false);
    // As with the arbiter -l box, the sub-options are disabled explicitly here because deselecting
    // an unchecked box fires no event.
    wlmLogCheckBox.setSelected(false);
    wlmAllLogCheckBox.setSelected(false);
    wlmSloLogCheckBox.setSelected(false);
    wlmMetricLogCheckBox.setSelected(false);
    wlmGroupLogCheckBox.setSelected(false);
    wlmHostLogCheckBox.setSelected(false);
    wlmAllLogCheckBox.setEnabled(false);
    wlmSloLogCheckBox.setEnabled(false);
    wlmMetricLogCheckBox.setEnabled(false);
    wlmGroupLogCheckBox.setEnabled(false);
    wlmHostLogCheckBox.setEnabled(false);

    wlmAllSpinner.setValue(ALL);
    wlmSloSpinner.setValue(ALL);
    wlmMetricSpinner.setValue(ALL);
    wlmGroupSpinner.setValue(ALL);
    wlmHostSpinner.setValue(ALL);
    wlmAllSpinner.setEnabled(false);
    wlmSloSpinner.setEnabled(false);
    wlmMetricSpinner.setEnabled(false);
    wlmGroupSpinner.setEnabled(false);
    wlmHostSpinner.setEnabled(false);
    
    // set enabled/disabled state
    if (hasPartitionConfiguration()) {
      wlmInitialCheckBox.setEnabled(true);
      wlmPassiveCheckBox.setEnabled(true);
      wlmSecureCheckBox.setEnabled(true);
      wlmAuditCheckBox.setEnabled(true);
      wlmLogCheckBox.setEnabled(true);
    } else {
      wlmInitialCheckBox.setEnabled(false);
      wlmPassiveCheckBox.setEnabled(false);
      wlmSecureCheckBox.setEnabled(false);
      wlmAuditCheckBox.setEnabled(false);
      wlmLogCheckBox.setEnabled(false);
    }
    
    // Blocks here until the dialog is hidden, because the dialog is modal.
    super.show();
  }
  
  /**
   * Inner class so it can reach the dialog's WLM fields; it acts only on SELECTED and DESELECTED
   * changes.
   */
  class WLMLogListener implements java.awt.event.ItemListener {
    public void itemStateChanged(java.awt.event.ItemEvent e) {
      if (e.getStateChange() == e.SELECTED) {
        wlmAllLogCheckBox.setEnabled(true);
        wlmSloLogCheckBox.setEnabled(true);
        wlmMetricLogCheckBox.setEnabled(true);
        wlmGroupLogCheckBox.setEnabled(true);
        wlmHostLogCheckBox.setEnabled(true);
        wlmHostLogCheckBox.setEnabled(true);
        wlmAllSpinner.setEnabled(true);
        wlmSloSpinner.setEnabled(true);
        wlmMetricSpinner.setEnabled(true);
        wlmGroupSpinner.setEnabled(true);
        wlmHostSpinner.setEnabled(true);
      } else if (e.getStateChange() == e.DESELECTED) {
        wlmAllLogCheckBox.setEnabled(false);
        wlmSloLogCheckBox.setEnabled(false);
        wlmMetricLogCheckBox.setEnabled(false);
        wlmGroupLogCheckBox.setEnabled(false);
        wlmHostLogCheckBox.setEnabled(false);
        wlmAllSpinner.setEnabled(false);
        wlmSloSpinner.setEnabled(false);
        wlmMetricSpinner.setEnabled(false);
        wlmGroupSpinner.setEnabled(false);
        wlmHostSpinner.setEnabled(false);
      }
    }
  }
  
  /**
   * Joins the checked flags in a fixed order (-p, -s, -t, -l) with "\n" between them; firstLine
   * records that something has already been written. For example, passive plus log with par at "5"
   * gives "-p\n-l\npar=5". It returns an empty string when the subclass reports no partition
   * manager configuration.
   */
  public String getArbiterOptions() {
    boolean firstLine = false;
    StringBuffer options = new StringBuffer();

    if (!hasPartitionManagerConfiguration()) {
      return options.toString(); 
    }
    
    if (arbiterPassiveCheckBox.isSelected()) {
      options.append("-p");
      firstLine = true;
    }
    
    if (arbiterSecureCheckBox.isSelected()) {
      if (firstLine) {
        options.append("\n");
      }
      options.append("-s");
      firstLine = true;
    }
    
    if (arbiterAuditCheckBox.isSelected()) {
      if (firstLine) {
        options.append("\n");
      }
      options.append("-t");
      firstLine = true;
    }
    
    if (arbiterLogCheckBox.isSelected()) {
      if (firstLine) {
        options.append("\n");
      }
      // The parameter goes on its own line after -l, and "par" is always written when -l is
      // checked.
      options.append("-l");
      options.append("\n");
      options.append("par");
      
      // When the spinner shows "All", parseInt throws, so "=value" is skipped and only "par"
      // remains; a numeric entry such as "12" gives "par=12".
      try {
        int par =
          Integer.parseInt(arbiterParSpinner.getValue().toString());
        options.append("=");
        options.append(Integer.toString(par));
      } catch (NumberFormatException nfe) {
        // no binding for parameter
      }
    }
    
    return options.toString();
  }
  
  /**
   * Builds flag lines in the order -i, -p, -s, -t, -l, joined with "\n" exactly like
   * getArbiterOptions(). When -l is checked, a second line lists the checked sub-options separated
   * by commas, with firstParm controlling the commas. For example, -i plus -l with all at "All"
   * and slo at "3" gives "-i\n-l\nall,slo=3". Sub-options left checked while -l is off are ignored
   * because they are read only inside the -l branch.
   */
  public String getWLMOptions() {
    boolean firstLine = false;
    StringBuffer options = new StringBuffer();

    boolean firstParm = true;
    
    if (!hasPartitionConfiguration()) {
      return options.toString(); 
    }
    
    if (wlmInitialCheckBox.isSelected()) {
      options.append("-i");
      firstLine = true;
    }
    if (wlmPassiveCheckBox.isSelected()) {
      if (firstLine) {
        options.append("\n");
      }
      options.append("-p");
      firstLine = true;
    }
    if (wlmSecureCheckBox.isSelected()) {
      if (firstLine) {
        options.append("\n");
      }
      options.append("-s");
      firstLine = true;
    }
    if (wlmAuditCheckBox.isSelected()) {
      if (firstLine) {
        options.append("\n");
      }
      options.append("-t");
      firstLine = true;
    }
    if (wlmLogCheckBox.isSelected()) {
      if (firstLine) {
        options.append("\n");
      }
      options.append("-l");
      options.append("\n");
      // "all" is the first possible sub-option, so it never needs a leading comma; it only marks
      // that later sub-options must add one.
      if (wlmAllLogCheckBox.isSelected()) {
        firstParm = false;
        options.append("all");
        try {
          int value =
            Integer.parseInt(wlmAllSpinner.getValue().toString());
          options.append("=");
          options.append(Integer.toString(value));
        } catch (NumberFormatException nfe) {
          // no binding for parameter
        }
      } 
      // From here on, each sub-option adds a comma when an earlier one was written, then marks
      // that one has now been written.
      if (wlmSloLogCheckBox.isSelected()) {
        if (!firstParm) {
          options.append(",");
        }
        firstParm = false;
        options.append("slo");
        try {
          int value =
            Integer.parseInt(wlmSloSpinner.getValue().toString());
          options.append("=");
          options.append(Integer.toString(value));
        } catch (NumberFormatException nfe) {
          // no binding for parameter
        }
      }
      if (wlmMetricLogCheckBox.isSelected()) {
        if (!firstParm) {
          options.append(",");
        }
        firstParm = false;
        options.append("metric");
        try {
          int value =
            Integer.parseInt(wlmMetricSpinner.getValue().toString());
          options.append("=");
          options.append(Integer.toString(value));
        } catch (NumberFormatException nfe) {
          // no binding for parameter
        }
      }
      if (wlmGroupLogCheckBox.isSelected()) {
        if (!firstParm) {
          options.append(",");
        }
        firstParm = false;
        options.append("group");
        try {
          int value =
            Integer.parseInt(wlmGroupSpinner.getValue().toString());
          options.append("=");
          options.append(Integer.toString(value));
        } catch (NumberFormatException nfe) {
          // no binding for parameter
        }
      }
      // Host is the last sub-option, so nothing after it reads firstParm.
      if (wlmHostLogCheckBox.isSelected()) {
        if (!firstParm) {
          options.append(",");
        }
        options.append("host");
        try {
          int value =
            Integer.parseInt(wlmHostSpinner.getValue().toString());
          options.append("=");
          options.append(Integer.toString(value));
        } catch (NumberFormatException nfe) {
          // no binding for parameter
        }
      }
    }
    return options.toString();
  }
  
  /**
   * Supplies the OK action; it is called during construction, when subclass fields are not yet
   * set.
   */
  protected abstract ActionListener getOKButtonListener();
  /**
   * Runs on both Cancel and the window close box.
   */
  protected abstract void windowClosedOrCanceled();
  /**
   * Gates the arbiter column both in show() and in getArbiterOptions().
   */
  protected abstract boolean hasPartitionManagerConfiguration();
  /**
   * Gates the WLM column both in show() and in getWLMOptions().
   */
  protected abstract boolean hasPartitionConfiguration();
  public abstract int getButtonPressed();

}
