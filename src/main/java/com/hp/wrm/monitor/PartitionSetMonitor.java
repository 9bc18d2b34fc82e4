/*
 * Builds the monitoring view for one partition set. When the configuration has data series, it
 * opens one remote monitoring command per partition and starts a parser on each command's output,
 * and every parser feeds one shared data cluster. The CPU, host, workload group, service-level and
 * custom panes all draw from that cluster; with no data series, only the configuration tab is
 * built. Messages raised by the cluster arrive through newMessageReceived and are appended to a
 * read-only text area below the tabs. getDisplayComponent must be called before destroy, because
 * destroy dereferences the split pane and clear button that only getDisplayComponent creates.
 */
package com.hp.wrm.monitor;

import com.hp.wrm.config.PartitionSetConfiguration;
import com.hp.wrm.config.WLMConfiguration;
import com.hp.wrm.data.PartitionSetDataCluster;
import com.hp.wrm.parsers.WLMDataStreamParser;
import com.hp.wrm.utils.PartitionMessageEvent;
import com.hp.wrm.utils.PartitionMessageListener;
import com.hp.wrm.utils.WLMException;
import com.hp.wrm.utils.WLMObject;
import com.hp.wrm.utils.WLMRemoteCommand;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

import org.xml.sax.InputSource;

/**
 * Registered with the data cluster as its message listener, so cluster messages land in this
 * monitor's message area.
 */
public class PartitionSetMonitor extends WLMObject
    implements PartitionMessageListener
{
    private PartitionSetConfiguration     parSetConfig = null;
    /**
     * Stays null when the configuration has no data series, and every method that touches it
     * checks for that.
     */
    private PartitionSetDataCluster       dataCluster  = null;

    private JTabbedPane                   mainTabbedPane = null;

    /**
     * Only configPanel is always built; the five data panes below stay null when there is nothing
     * to parse.
     */
    private ConfigurationPanel            configPanel    = null;
    private CPUPane                       cpuPane        = null;
    private HostPane                      hostPane       = null;
    private WorkloadGroupPane             groupPane      = null;
    private ServiceLevelPane              sloPane        = null;
    private CustomPane                    customPane     = null;

    private JSplitPane                    splitPane      = null;
    private JTextArea                     messageTextArea   = null;
    private JScrollPane                   messageScrollPane = null;
    private JButton                       clearButton       = null;
    private ActionListener                clearListener     = null;

    /**
     * Both arrays are indexed by the order in which getPartitions enumerates the partitions, so
     * parsers[i] reads the output of commands[i].
     */
    private WLMDataStreamParser[]         parsers       = null;
    private WLMRemoteCommand[]            commands      = null;

    public PartitionSetMonitor(PartitionSetConfiguration p,
                               WLMPreferences            prefs,
                               int                       numberOfDataPoints) throws WLMException
    {
        parSetConfig = p;

        //
        // Create the cluster of data series and those data series for
        // the host.  Then start to parse the data stream.
        //
        WLMConfiguration config = null;
        Enumeration      configs = null;
        boolean  isParsing = false;

        // Parsing is enabled only for a positive series count, which also guarantees the division
        // by that count below is never by zero.
        if (parSetConfig.getDataSeriesCount() > 0)
        {
            isParsing = true;
        }

        //
        // Create the messages area.
        //
        messageTextArea = new JTextArea();
        // The text area is created before the cluster registers this object as a listener, so a
        // message can always be appended.
        messageTextArea.setEditable(false);
        messageTextArea.setMargin(new Insets(5, 5, 5, 5));

        if (isParsing == true)
        {
            // The total point budget is split evenly per series by integer division, e.g. 1000
            // points over 4 series gives 250 each, and over 3 series gives 333.
            dataCluster = new PartitionSetDataCluster(numberOfDataPoints / parSetConfig.getDataSeriesCount());
            dataCluster.addMessageListener(this);

            //
            // For each partition in this partition set, parse the incoming data stream.
            //
            int numPartitions = parSetConfig.getPartitionCount();

            // The loop below writes index partition, so the enumeration must yield no more
            // elements than getPartitionCount reports.
            parsers = new WLMDataStreamParser[numPartitions];
            commands = new WLMRemoteCommand[numPartitions];

            // Counts partitions whose command and parser were both started; after an exception it
            // is the index of the partition that failed.
            int partition = 0;

            try
            {
                configs = parSetConfig.getPartitions();

                while (configs.hasMoreElements())
                {
                    config = (WLMConfiguration)configs.nextElement();

                    // Opens the remote monitoring command with this partition's host, port and
                    // credentials; its output becomes the data stream.
                    commands[partition] = new WLMRemoteCommand(config.getHostname().getValue(),
                                                               config.getCommunicationsPort().getIntegerValue(),
                                                               config.getLogin().getValue(),
                                                               config.getPassword().getValue(),
                                                               WLMCommands.WLMCOMD_WLMMON);

                    // Wraps the command's output reader as a SAX input source for the parser.
                    InputSource msgSource = new InputSource(commands[partition].getBufferedReader());

                    parsers[partition] = new WLMDataStreamParser(msgSource,
                                                                 config,
                                                                 dataCluster);

                    // Once started, the parser writes what it reads into the shared dataCluster,
                    // which in turn fires messages to this monitor.
                    parsers[partition].start();

                    // Incremented only after start succeeds, so the cleanup loop below covers
                    // exactly the partitions that were fully set up.
                    partition++;
                }
            }
            catch (Exception e)
            {
                //
                // Destroy all the commands and parsers that were created up to this
                // point.
                //
                for (int x = 0; x < partition; x++)
                {
                    // Each fully set-up partition is torn down: its command is destroyed, and its
                    // parser's handler is told to stop before the parser itself is destroyed.
                    commands[x].destroy();
                    commands[x] = null;

                    parsers[x].getHandler().setStopParsing(true);
                    parsers[x].destroy();
                    parsers[x] = null;
                }

                // The command of the partition that failed, if it was made.
                if (commands[partition] != null)
                {
                    commands[partition].destroy();
                }

                StringBuffer errorMessage = new StringBuffer();

                errorMessage.append("An error occurred while making a connection ");
                errorMessage.append("to one of the partitions.  The partition set ");
                errorMessage.append("could not be monitored.");

                // The constructor fails as a whole and no tabs are built; the message is generic
                // and does not carry the caught exception's detail.
                throw new WLMException(errorMessage.toString());
            }
        }

        //
        // Create the main tabbed pane.
        //
        mainTabbedPane = new JTabbedPane();

        //
        // Add all of the panes to the main tabbed pane.
        //
        configPanel = new ConfigurationPanel(parSetConfig);
        // The configuration tab is always first, and it is the only tab when there are no data
        // series.
        mainTabbedPane.add(configPanel, "Configuration");

        if (isParsing == true)
        {
            //
            // Add all those panes that have data.
            //
            cpuPane = new CPUPane(parSetConfig,
                                  dataCluster,
                                  prefs);
            // All five data panes receive the same cluster and preferences, so they chart the same
            // incoming data.
            mainTabbedPane.add(cpuPane, "CPU Resources");

            hostPane = new HostPane(parSetConfig,
                                    dataCluster,
                                    prefs);
            mainTabbedPane.add(hostPane, "Hosts");

            groupPane = new WorkloadGroupPane(parSetConfig,
                                              dataCluster,
                                              prefs);
            mainTabbedPane.add(groupPane, "Workload groups");

            sloPane = new ServiceLevelPane(parSetConfig,
                                           dataCluster,
                                           prefs);
            mainTabbedPane.add(sloPane, "Service-level objectives");

            customPane = new CustomPane(parSetConfig,
                                        dataCluster,
                                        prefs);
            mainTabbedPane.add(customPane, "Custom");
        }
    }

    public PartitionSetConfiguration getPartitionSet()
    {
        return(parSetConfig);
    }

    public void setMaximumDataPoints(int maxDataPoints)
    {
        // A no-op without a cluster, which also keeps the division from reaching a zero series
        // count; otherwise it splits the total the same way the constructor does.
        if (dataCluster != null)
        {
            dataCluster.setMaximumItemCount(maxDataPoints / parSetConfig.getDataSeriesCount());
        }
    }

    public Component getDisplayComponent()
    {
        // The split pane is built once and cached, so repeated calls return the same component.
        if (splitPane != null)
        {
            return(splitPane);
        }

        clearListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Clearing empties the text and puts the caret back at the start.
                messageTextArea.setText(null);
                messageTextArea.setCaretPosition(0);
            }
        };

        clearButton = new JButton("Clear");
        clearButton.addActionListener(clearListener);

        // Until this runs, messageScrollPane is null and newMessageReceived skips its horizontal
        // scroll reset.
        messageScrollPane = new JScrollPane(messageTextArea);

        // The Clear button sits to the left of the scrolling message area, and the "Messages"
        // label sits above both in the vertical box.
        Box displayComponent = new Box(BoxLayout.X_AXIS);
        displayComponent.add(clearButton);
        displayComponent.add(messageScrollPane);

        Box messageBox = new Box(BoxLayout.Y_AXIS);
        messageBox.add(Box.createVerticalStrut(5));
        messageBox.add(new JLabel("Messages"));
        messageBox.add(Box.createVerticalStrut(5));
        messageBox.add(displayComponent);

        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        splitPane.setTopComponent(mainTabbedPane);
        splitPane.setBottomComponent(messageBox);
        // Puts the divider 475 pixels from the top, which sets the initial height of the tab area.
        splitPane.setDividerLocation(475);

        return(splitPane);
    }

    public String toString()
    {
        // Used as the display text, which is the partition set's name.
        return(parSetConfig.getName());
    }

    public Component getSelectedComponent()
    {
        // Never null in practice, because the configuration tab is always present.
        return(mainTabbedPane.getSelectedComponent());
    }

    /**
     * Tears down the whole monitor. Parsers are stopped and destroyed before their commands, then
     * the Swing parts, the panes, the cluster and finally the configuration. Not reentrant:
     * parSetConfig is null after one call.
     */
    public void destroy()
    {
        if (parsers != null)
        {
            for (int i = 0; i < parsers.length; i++)
            {
                if (parsers[i] != null)
                {
                    // The parser is stopped through its handler before it is destroyed, the same
                    // order the constructor's cleanup uses.
                    if (parsers[i].getHandler() != null)
                    {
                        parsers[i].getHandler().setStopParsing(true);
                        parsers[i].destroy();
                        parsers[i] = null;
                    }
                }
            }

            parsers = null;
        }

        if (commands != null)
        {
            for (int i = 0; i < commands.length; i++)
            {
                if (commands[i] != null)
                {
                    commands[i].destroy();
                    commands[i] = null;
                }
            }

            commands = null;
        }

        // Requires getDisplayComponent to have run earlier, because splitPane and clearButton are
        // only created there.
        splitPane.removeAll();
        splitPane = null;

        messageTextArea.setText(null);
        messageTextArea = null;

        clearButton.removeActionListener(clearListener);
        clearButton   = null;
        clearListener = null;

        mainTabbedPane.removeAll();
        mainTabbedPane = null;

        configPanel.destroy();
        configPanel = null;

        if (cpuPane != null)
        {
            cpuPane.destroy();
            cpuPane = null;
        }

        if (hostPane != null)
        {
            hostPane.destroy();
            hostPane = null;
        }

        if (groupPane != null)
        {
            groupPane.destroy();
            groupPane = null;
        }

        if (sloPane != null)
        {
            sloPane.destroy();
            sloPane = null;
        }

        if (customPane != null)
        {
            customPane.destroy();
            customPane = null;
        }

        if (dataCluster != null)
        {
            // Deregisters this monitor from the cluster before the cluster is destroyed.
            dataCluster.removeMessageListener(this);
            dataCluster.destroy();
            dataCluster = null;
        }

        // The monitor treats the configuration passed to its constructor as its own and destroys
        // it; callers must not use that object afterwards.
        parSetConfig.destroy();
        parSetConfig = null;
    }

    public void newMessageReceived(PartitionMessageEvent e)
    {
        // Each message becomes a new line of the form "hostname: message", and the leading newline
        // leaves the area's first line blank.
        messageTextArea.append("\n");
        messageTextArea.append(e.getHostname());
        messageTextArea.append(": ");
        messageTextArea.append(e.getMessage());
        // Moving the caret to the end of the text scrolls the area so the newest message is
        // visible.
        messageTextArea.setCaretPosition(messageTextArea.getText().length());

        if (messageScrollPane != null)
        {
            // Resets horizontal scrolling so the view is not left scrolled to the right by a long
            // line.
            messageScrollPane.getHorizontalScrollBar().setValue(0);
        }
    }
}
