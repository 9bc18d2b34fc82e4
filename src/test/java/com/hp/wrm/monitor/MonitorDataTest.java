/*
 * Feeds hand-written monitor XML through the GUI's stream parser into a data cluster, then checks
 * the time series, the status messages and the graphs built on that cluster. Each test reparses
 * the shared configuration with its hostname set to HOST, so the host names in the samples match
 * the configured host. feed runs the parser thread to the end and then drains the event queue, so
 * every assertion sees the work the parser posted to the event thread. The graph tests feed a
 * first sample, build a HostGraph or HostPane, feed again, and check that the plot or pane was
 * rebuilt.
 */
package com.hp.wrm.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.wrm.config.ConfigurationParseTest;
import com.hp.wrm.config.PartitionSetConfiguration;
import com.hp.wrm.config.WLMConfiguration;
import com.hp.wrm.data.PartitionSetDataCluster;
import com.hp.wrm.parsers.WLMDataStreamParser;
import com.jrefinery.chart.ChartPanel;
import com.jrefinery.data.BasicTimeSeries;
import com.jrefinery.data.Second;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;

import org.jfree.chart.plot.XYPlot;
import org.junit.Before;
import org.junit.Test;
import org.xml.sax.InputSource;

/** A WLMMON stream fed through the GUI's parser into its data cluster and graphs. */
public class MonitorDataTest {

    /**
     * The same name goes into the configuration and into each sample's sys element, so the series
     * lookups by HOST find the parsed data.
     */
    static final String HOST = "host1";

    WLMConfiguration config;
    PartitionSetDataCluster cluster;
    List messages = new ArrayList();

    @Before
    public void setUp() throws Exception {
        config = (WLMConfiguration) ConfigurationParseTest.parse(ConfigurationParseTest.CONFIG_XML);
        config.getHostname().setValue(HOST);
        cluster = new PartitionSetDataCluster(100);
        // Each message is collected in arrival order, which lets tests check the last one as the
        // final status of the stream.
        cluster.addMessageListener(e -> messages.add(e.getMessage()));
    }

    /**
     * Builds one wlmstat element. Time, CPU count, the group's CPU usage and the m_resp metric
     * vary per call, while group g_web and the SLOs s_web and s_db stay fixed.
     */
    static String sample(long time, int cpus, String groupUse, String resp) {
        return "<wlmstat time=\"" + time + "\" mode=\"active\">"
            + "<sys name=\"" + HOST + "\" cpus=\"" + cpus + "\" cpuuse=\"1.35\" interval=\"5\"/>"
            + "<met name=\"m_resp\" val=\"" + resp + "\" age=\"0\" pid=\"4242\"/>"
            + "<met name=\"_CPU_g_web\" val=\"62.5\" age=\"0\" pid=\"0\"/>"
            + "<grp name=\"g_web\" id=\"2\" cpuent=\"150.0\" cpuuse=\"" + groupUse
            + "\" mement=\"0.0\" memuse=\"0.0\" on=\"1\"/>"
            + "<slo name=\"s_web\" pri=\"1\" bar=\"0.0\" ask=\"150.0\" got=\"150.0\" fail=\"0\" on=\"1\" clip=\"0\"/>"
            + "<slo name=\"s_db\" pri=\"2\" bar=\"0.0\" ask=\"100.0\" got=\"100.0\" fail=\"0\" on=\"1\" clip=\"0\"/>"
            + "</wlmstat>";
    }

    /** Runs the GUI's stream parser over the text, then lets the event thread repaint. */
    void feed(String stream) throws Exception {
        WLMDataStreamParser parser = new WLMDataStreamParser(
            new InputSource(new StringReader(stream)), config, cluster);
        // The parser runs on its own thread. join waits until the whole stream, including a
        // cut-off one, has been parsed.
        parser.start();
        parser.join();
        // The empty task runs only after all events queued before it, so the updates the parser
        // posted have been handled.
        EventQueue.invokeAndWait(() -> { });
    }

    static double valueAt(BasicTimeSeries series, long time) {
        // Sample times are in seconds and Date takes milliseconds. For example, 1133800000 becomes
        // 1133800000000, and Second finds the item for that second.
        return series.getValue(new Second(new Date(time * 1000))).doubleValue();
    }

    @Test
    public void streamFillsSeriesAtSampleTimes() throws Exception {
        // Two samples five seconds apart, with the second response value given as "nan", followed
        // by a status message inside the session.
        feed("<wlmmon><session>" + sample(1133800000, 4, "93.7", "1.8")
            + sample(1133800005, 4, "80.0", "nan") + "<wlmmsg>\nSLO s_db is now active\n</wlmmsg>"
            + "</session></wlmmon>");

        BasicTimeSeries usage = cluster.getCPUUsageSeries(HOST, "g_web");
        assertEquals(2, usage.getItemCount());
        assertEquals(93.7, valueAt(usage, 1133800000), 0.001);
        assertEquals(80.0, valueAt(usage, 1133800005), 0.001);
        // With cpus="4" the host's entitlement series holds 400, that is 100 per CPU.
        assertEquals(400, valueAt(cluster.getHostEntitlementSeries(HOST), 1133800000), 0);
        assertEquals(1.8, valueAt(cluster.getMetricValueSeries(HOST, "m_resp"), 1133800000), 0.001);
        // The "nan" metric value is stored as 0.
        assertEquals(0.0, valueAt(cluster.getMetricValueSeries(HOST, "m_resp"), 1133800005), 0);
        assertEquals(2.5, valueAt(cluster.getServiceLevelGoalSeries(HOST, "s_db"), 1133800005), 0.001);
        assertEquals(50, valueAt(cluster.getServiceLevelGoalSeries(HOST, "s_web low"), 1133800000), 0);
        assertEquals(75, valueAt(cluster.getServiceLevelGoalSeries(HOST, "s_web high"), 1133800000), 0);
        assertTrue(messages.toString(), messages.contains("SLO s_db is now active"));
        // After the session closes, the last message is expected to say that monitoring restarted.
        assertTrue(messages.toString(), messages.get(messages.size() - 1).toString().contains("restarted"));
    }

    @Test
    public void historyChangeAndRemovalBeforeSystemData() throws Exception {
        // The stream has a grp element and no sys element, so group data arrives before any system
        // data.
        feed("<wlmmon><wlmstat time=\"1133800000\" mode=\"active\"><grp name=\"g_web\" id=\"2\" cpuent=\"150.0\""
            + " cpuuse=\"93.7\" mement=\"0.0\" memuse=\"0.0\" on=\"1\"/></wlmstat></wlmmon>");
        // The series is held across the calls below so that it can be checked after the cluster is
        // destroyed.
        BasicTimeSeries usage = cluster.getCPUUsageSeries(HOST, "g_web");
        assertEquals(1, usage.getItemCount());
        cluster.setMaximumItemCount(10);  // as a new graph history does
        cluster.destroy();                // as removing the monitored set does
        // destroy empties series that were handed out before it, not only the cluster's own
        // lookups.
        assertEquals(0, usage.getItemCount());
    }

    @Test
    public void cutStreamSaysDataIsNoLongerAvailable() throws Exception {
        // The stream stops without its closing tags, and the final message must say the data is no
        // longer available.
        feed("<wlmmon><session>" + sample(1133800000, 4, "93.7", "1.8"));
        assertTrue(messages.toString(), messages.get(messages.size() - 1).toString().contains("no longer available"));
    }

    @Test
    public void hostGraphRedrawsWhenSampleArrives() throws Exception {
        feed("<wlmmon>" + sample(1133800000, 4, "93.7", "1.8") + "</wlmmon>");
        Hashtable hosts = new Hashtable();
        hosts.put(HOST, Integer.valueOf(10));
        HostGraph graph = new HostGraph(hosts, cluster, new ResourceGraphPopupMenu());
        XYPlot plot = ((ChartPanel) graph.getComponent(0)).getChart().getXYPlot();
        // One line for CPU shares and one for usage, each with the single sample fed so far.
        assertEquals(2, plot.getDataset().getSeriesCount());  // CPU shares and usage lines
        assertEquals(1, plot.getDataset().getItemCount(0));
        // The range axis tops out at the entitlement, 4 CPUs times 100.
        assertEquals(400, plot.getRangeAxis().getUpperBound(), 0);

        feed("<wlmmon>" + sample(1133800005, 8, "93.7", "1.8") + "</wlmmon>");
        // The open graph picks up the new sample without being rebuilt. cpus="8" raises the axis
        // top to 800.
        assertEquals(2, plot.getDataset().getItemCount(0));
        assertEquals(800, plot.getRangeAxis().getUpperBound(), 0);
        graph.destroy();
    }

    @Test
    public void hostPaneGraphsInItsOwnWindowAndRedrawsOnNewPreferences() throws Exception {
        feed("<wlmmon>" + sample(1133800000, 4, "93.7", "1.8") + "</wlmmon>");
        PartitionSetConfiguration set = new PartitionSetConfiguration();
        // The set is named so that the pane's new window can be found by the title prefix "set1
        // hosts ".
        set.addConfiguration(config);
        set.setName("set1");
        // The property is cleared so that applying the preferences shows the value they use by
        // default.
        System.clearProperty(WLMPreferences.SECURE_PROP);
        WLMPreferences preferences = new WLMPreferences(null);
        HostPane pane = new HostPane(set, cluster, preferences);
        Container hosts = (Container) pane.getTopComponent();
        ((JList) ((JScrollPane) hosts.getComponent(1)).getViewport().getView()).setSelectedIndex(0);
        Component graph = pane.getBottomComponent();
        assertTrue(graph instanceof HostGraph);

        WLMGUITest.button(preferences.getContentPane(), "Apply").doClick();
        assertEquals("1", System.getProperty(WLMPreferences.SECURE_PROP));  // secure by default
        assertTrue(pane.getBottomComponent() instanceof HostGraph);
        // Applying preferences replaces the graph with a new instance instead of keeping the old
        // one.
        assertTrue(pane.getBottomComponent() != graph);

        WLMGUITest.button(hosts, "New window").doClick();
        JFrame window = null;
        for (Frame frame : Frame.getFrames()) {
            // The last visible frame whose title matches is taken. The test fails on the null
            // window below if none matches.
            if (frame.isVisible() && frame.getTitle().startsWith("set1 hosts ")) {
                window = (JFrame) frame;
            }
        }
        assertTrue(window.getContentPane().getComponent(0) instanceof HostGraph);
        window.dispose();
        pane.destroy();
    }
}
