/*
 * Presents a modal dialog that lets the user take either a whole partition set configuration or
 * only chosen entries from it. The caller loads the set with setConfigurationList, then calls
 * show, which resets the choice to the entire set and blocks until OK, Cancel or the window close
 * disposes the dialog. OK leaves a cloned set, or a new set of cloned selected entries, in
 * parSetConfig. Cancel, closing, or OK with nothing selected leaves null there. The caller then
 * collects the result once through getPartitionSet.
 */
package com.hp.wrm.monitor;

import com.hp.wrm.config.PartitionConfiguration;
import com.hp.wrm.config.PartitionSetConfiguration;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

public class SelectConfigurationDialog extends JDialog
{
    private PartitionSetConfiguration parSetConfig;
    private Box mainBox;
    private JList configList;
    private DefaultListModel configListModel;
    private JPanel buttonPanel;
    /**
     * Shared by the Cancel button and the window-close event so both paths clear the result the
     * same way; it is built in a field initializer because it needs this dialog.
     */
    private CloseCancelListener listener = new CloseCancelListener( this );
    private JRadioButton entireButton;
    private JRadioButton selectedButton;
    private ButtonGroup buttonGroup;
    
    
    public SelectConfigurationDialog( Frame owner, String title )
    {
        super( owner, title, true );
        
        int sizex = 250;
        int sizey = 250;
        
        RadioButtonListener rbl = new RadioButtonListener();
        entireButton = new JRadioButton("Entire partition set configuration");
        entireButton.addActionListener(rbl);
        selectedButton = new JRadioButton("Selected configurations");
        selectedButton.addActionListener(rbl);
        buttonGroup = new ButtonGroup();
        buttonGroup.add(entireButton);
        buttonGroup.add(selectedButton);
        // Starts with the entire set chosen; show repeats this so each opening begins the same
        // way.
        buttonGroup.setSelected(entireButton.getModel(), true);
        
        configListModel = new DefaultListModel();
        // The list is filled by setConfigurationList and stays disabled until the Selected radio
        // button is chosen.
        configList = new JList(configListModel);

        Box radioBox = new Box(BoxLayout.Y_AXIS);
        radioBox.add(Box.createVerticalStrut(10));
        radioBox.add(entireButton);
        radioBox.add(selectedButton);
        radioBox.add(Box.createVerticalStrut(10));
        JPanel panel = new JPanel(new java.awt.BorderLayout());
        panel.add(radioBox, BorderLayout.NORTH);
        panel.add(new JScrollPane(configList), BorderLayout.CENTER);

        mainBox = new Box( BoxLayout.Y_AXIS );

        mainBox.add( panel );

        mainBox.add( Box.createVerticalStrut( 10 ) );

        mainBox.add( new JSeparator() );

        mainBox.add( Box.createVerticalStrut( 10 ) );

        mainBox.add( getButtonComponent() );

        Dimension dimension = new Dimension( sizex, sizey );
        setSize( dimension );

        setResizable( false );
    
        getContentPane().add( mainBox );
        addWindowListener( listener );
        setLocationRelativeTo( owner );
    }
    
    private Component getButtonComponent()
    {
        // Builds the OK/Cancel row once and returns the same panel on later calls.
        if ( buttonPanel != null )
            return buttonPanel;

        JButton okButton = new JButton( "OK" );

        okButton.addActionListener( new OKButtonListener() );

        JButton cancelButton = new JButton( "Cancel" );

        cancelButton.addActionListener( listener );

        buttonPanel = new JPanel( new FlowLayout( FlowLayout.CENTER, 25, 0 ) );

        buttonPanel.add( okButton );

        buttonPanel.add( cancelButton );

        return buttonPanel;
    }
    
    public void setConfigurationList( PartitionSetConfiguration parSet )
    {
        // Kept so OK can clone the whole set; the list shows entries in the order added, with the
        // partition manager first when there is one.
        parSetConfig = parSet;
        
        // Clears entries from a previous call so reloading doesn't duplicate them.
        configListModel.clear();

        // Add partition manager to list:

        if ( parSet.hasPartitionManager() )
        {
            configListModel.addElement(parSet.getPartitionManager());
        }

            
        // Add partitions to list:

        Enumeration partitions = parSet.getPartitions();

        while ( partitions.hasMoreElements() )
        {
            configListModel.addElement(partitions.nextElement());
        }
    }
    
    public PartitionSetConfiguration getPartitionSet()
    {
        PartitionSetConfiguration ps = null;
        
        if (parSetConfig != null)
        {
            // Hands back a clone, then destroys the held set and clears the field, so a second
            // call without a new OK returns null.
            ps = (PartitionSetConfiguration) parSetConfig.clone();
            parSetConfig.destroy();
            parSetConfig = null;
        }
        
        return ps;
    }
    
    public void show()
    {
        // Clears the last selection and disables the list before the blocking modal show, so the
        // dialog reopens in the Entire state whatever was picked last time.
        configList.clearSelection();
        configList.setEnabled(false);
        buttonGroup.setSelected(entireButton.getModel(),true);
        super.show();
    }

    
    class OKButtonListener implements ActionListener
    {

        public void actionPerformed( ActionEvent e )
        {
            if (entireButton.isSelected())
            {
                // Replaces the held set with its clone; parSetConfig must have been set through
                // setConfigurationList, since it is dereferenced here.
                parSetConfig = (PartitionSetConfiguration) parSetConfig.clone();
                
            }
            else if (selectedButton.isSelected())
            {
                if (!configList.isSelectionEmpty())
                {
                    // Each selected entry is cast to PartitionConfiguration and cloned into a new
                    // set, so the result shares no entries with the list.
                    Object[] selections = configList.getSelectedValues();
                    PartitionConfiguration entityConfig;
                    
                    parSetConfig = new PartitionSetConfiguration();
                    
                    for (int i = 0; i < selections.length; i++)
                    {
                        entityConfig = (PartitionConfiguration) selections[i];    
                        parSetConfig.addConfiguration((PartitionConfiguration) entityConfig.clone());
                    }
                }
                else
                {
                    // Choosing Selected with nothing highlighted gives the same null result as
                    // Cancel.
                    parSetConfig = null;
                }
            }
            
            // Disposing ends the modal show call in the caller, which then reads the result.
            dispose();
        }
    }

    static class CloseCancelListener extends WindowAdapter implements ActionListener
    {
        private final SelectConfigurationDialog dialog;

        CloseCancelListener( SelectConfigurationDialog dialog )
        {
            this.dialog = dialog;
        }

        public void actionPerformed( ActionEvent event )
        {
            windowClosedOrCanceled();
        }

        public void windowClosing( WindowEvent event )
        {
            windowClosedOrCanceled();
        }

        private void windowClosedOrCanceled()
        {
            // Null marks a cancelled dialog, so getPartitionSet returns null.
            dialog.parSetConfig = null;

            dialog.dispose();
        }
    }
    
    class RadioButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            // Only Selected enables the list; choosing Entire disables it again, though its
            // selection stays until the next show.
            if (evt.getSource() == entireButton)
            {
                configList.setEnabled(false);
            }
            else if (evt.getSource() == selectedButton)
            {
                configList.setEnabled(true);
            }
        }
    }
}
