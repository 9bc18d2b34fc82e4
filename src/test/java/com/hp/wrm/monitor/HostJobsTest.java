package com.hp.wrm.monitor;

import static com.hp.wrm.monitor.WLMGUITest.answer;
import static com.hp.wrm.monitor.WLMGUITest.button;
import static com.hp.wrm.monitor.WLMGUITest.close;
import static com.hp.wrm.monitor.WLMGUITest.dialog;
import static com.hp.wrm.monitor.WLMGUITest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.wrm.config.PartitionConfiguration;
import com.hp.wrm.config.PartitionDefinition;
import com.hp.wrm.config.PartitionSetConfiguration;
import com.hp.wrm.config.PartitionSetDefinition;
import com.hp.wrm.config.PerformanceSLOConfig;
import com.hp.wrm.config.UsageSLOConfig;
import com.hp.wrm.config.WLMConfiguration;
import com.hp.wrm.data.PartitionSetDataCluster;
import com.hp.wrm.parsers.PartitionConfigurationParser;
import com.hp.wrm.utils.WLMConfigurationException;
import com.hp.wrm.utils.WLMException;
import com.hp.wrm.utils.WLMRemoteCommand;

import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import wlmcomd.Wlmcomd;

/**
 * The GUI's host jobs, run against two wlmcomd stand-ins in plain mode:
 * 127.0.0.1 (a partition and the global arbiter) and 127.0.0.2 (a partition).
 */
public class HostJobsTest {

    /**
     * Paths as the hosts see them; each host resolves them under its own directory, as
     * deploySaveWritesTheFile shows.
     */
    static final String SAMPLE = "/etc/wlm/sample.wlm";
    static final String SAMPLE_PAR = "/etc/wlm/sample-par.wlm";

    /**
     * Both hosts listen on this one port, which works because they bind different addresses.
     */
    static int port;
    static Path disk1;
    static Path disk2;
    static Wlmcomd host1;
    static Wlmcomd host2;

    @BeforeClass
    public static void startHosts() throws Exception {
        // Plain connections for every test; secureConnectionChecksTheHostName switches to secure
        // mode and back in its finally block.
        System.setProperty(WLMPreferences.SECURE_PROP, "0");
        // Binding port 0 lets the system pick a free port; the socket is closed at once so the
        // hosts can bind that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        disk1 = Files.createTempDirectory("host1");
        disk2 = Files.createTempDirectory("host2");
        for (Path disk : new Path[] {disk1, disk2}) {
            // Each directory gets the etc/wlm tree that SAMPLE and SAMPLE_PAR point into.
            Files.createDirectories(disk.resolve("etc/wlm"));
            // one sample a second
            Files.write(disk.resolve("etc/wlm/sample.wlm"), new String(Files.readAllBytes(Paths.get("stubs/wlmcomd/sample.wlm")))
                        .replace("wlm_interval = 5;", "wlm_interval = 1;").getBytes());
            Files.copy(Paths.get("stubs/wlmcomd/sample-par.wlm"), disk.resolve("etc/wlm/sample-par.wlm"));
        }
        // Only host1 is given this list of both hosts at the shared port, so Load partitions on
        // host1 reads both hosts back.
        String[] partitions = {"127.0.0.1:" + port, "127.0.0.2:" + port};
        host1 = new Wlmcomd("127.0.0.1", port, true, "root", "secret", disk1, partitions, 4);
        host2 = new Wlmcomd("127.0.0.2", port, true, "root", "secret", disk2, new String[0], 2);
        host1.start();
        host2.start();
        // The arbiter configuration is activated first on host1, then the WLM configuration on
        // each host, so reads with a null path find an active configuration.
        activate("127.0.0.1", "PARCONF_READ", SAMPLE_PAR);
        activate("127.0.0.1", "WLMCONF_READ", SAMPLE);
        activate("127.0.0.2", "WLMCONF_READ", SAMPLE);
    }

    @AfterClass
    public static void stopHosts() throws Exception {
        host1.stop();
        host2.stop();
    }

    /**
     * A null path reads the active configuration; once WLM is stopped on the host, that read
     * returns null, as activateReactivateAndStop checks.
     */
    static PartitionConfiguration read(String host, String command, String path) throws Exception {
        return PartitionConfigurationParser.parseConfig(host, port, "root", "secret", command, path);
    }

    /** Types a host into the dialog's fields and presses "Add host", as the user fills its host table. */
    static void addHost(CommonPartitionSetDialog dialog, String host, boolean primary) {
        dialog.hostnameField.setText(host);
        dialog.portField.setText(String.valueOf(port));
        dialog.loginField.setText("root");
        dialog.passwordField.setText("secret");
        // A primary host is marked as the global arbiter in its row.
        dialog.globalArbiterCheckBox.setSelected(primary);
        button(dialog, "Add host").doClick();
    }

    /** Opens the file on the host, then saves and activates it there, as Deploy > Save & Activate does. */
    static PartitionConfiguration activate(String host, String command, String path) throws Exception {
        PartitionConfiguration config = read(host, command, path);
        // The file name must be set before saving, as saveConfiguration writes the text to that
        // path on the host.
        config.getFilename().setValue(path);
        new DeployWLM().saveConfiguration(config);
        new DeployWLM().activateConfiguration(config, "");
        return config;
    }

    @Test
    public void openHostConfiguration() throws Exception {
        WLMConfiguration config = (WLMConfiguration) read("127.0.0.1", "WLMCONF_READ", SAMPLE);
        assertEquals("localhost", config.getHostname().getValue());
        String text = config.getConfig();
        // The PSET group keeps its LCPU setting in the groups line.
        assertTrue(text, text.contains("\tgroups = OTHERS : 1,\n\t\tg_web : 2,\n\t\tg_db : 3,\n\t\tg_ps : PSET : LCPU = ON;"));
        assertTrue(text, text.contains("\tapps = g_web : /opt/apache/bin/httpd \"httpd*\";"));
        assertTrue(text, text.contains("\tusers = oracle : g_db g_web;"));
        assertTrue(text, text.contains("\tprocmap = g_db : /opt/db/bin/db_pids -a;"));
        assertTrue(text, text.contains("\tgoal = metric m_resp < 2.5;\n\tcondition = (Mon - Fri && metric m_resp);"));
        assertTrue(text, text.contains("\tcpushares = 20.0 total;"));
        assertTrue(text, text.contains("tune m_resp s_db {\n\tcntl_kp = 0.5;\n}"));
        assertTrue(text, text.contains("slo s_web {\n\tpri = 1;\n\tentity = PRM group g_web;\n\tmincpu = 5;\n\tgoal = usage _CPU 50 75;\n}"));
        // A usage SLO's metric name is the _CPU_ prefix followed by its group's name; a metric
        // SLO's is the metric its goal names.
        assertEquals("_CPU_g_web", ((UsageSLOConfig) config.getServiceLevels().getElement(0)).getMetricName());
        assertEquals("m_resp", ((PerformanceSLOConfig) config.getServiceLevels().getElement(1)).getMetricName());
        // a clone keeps the process map, the performance goal and the PSET group's LCPU
        assertEquals(text, ((WLMConfiguration) config.clone()).getConfig());

        // A file that does not exist still gives a configuration, marked with errors, rather than
        // an exception.
        assertTrue(read("127.0.0.1", "WLMCONF_READ", "/etc/wlm/missing.wlm").hasErrors());
    }

    @Test
    public void validateAsksTheHost() throws Exception {
        PartitionConfiguration config = read("127.0.0.1", "WLMCONF_READ", SAMPLE);
        config.getFilename().setValue(SAMPLE);
        // validateConfig throws WLMConfigurationException when the configuration fails, so
        // reaching isValid means it passed.
        config.validateConfig();
        assertTrue(config.isValid());

        // Written straight into host1's directory: g_web is defined, but s_lost's entity names
        // g_missing, which no groups line defines.
        Files.write(disk1.resolve("etc/wlm/bad.wlm"), ("prm {\n\tgroups = g_web : 2;\n}\n\n"
            + "slo s_web {\n\tpri = 1;\n\tentity = PRM group g_web;\n\tcpushares = 10 total;\n}\n\n"
            + "slo s_lost {\n\tpri = 2;\n\tentity = PRM group g_missing;\n\tcpushares = 10 total;\n}\n").getBytes());
        PartitionConfiguration bad = read("127.0.0.1", "WLMCONF_READ", "/etc/wlm/bad.wlm");
        bad.getFilename().setValue("/etc/wlm/bad.wlm");
        try {
            bad.validateConfig();
            fail("a configuration naming an undefined group validated");
        } catch (WLMConfigurationException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("workload group 'g_missing' is not defined"));
        }
        // A failed validation leaves the configuration invalid.
        assertFalse(bad.isValid());
    }

    @Test
    public void setValidationGathersTheWarningsOfEveryPartition() throws Exception {
        PartitionSetConfiguration set = new PartitionSetConfiguration();
        for (Path disk : new Path[] {disk1, disk2}) {
            // Both hosts get the same file: a single group with a gmincpu of 120, which the host
            // accepts with a warning.
            Files.write(disk.resolve("etc/wlm/warn.wlm"),
                        ("prm {\n\tgroups = g_a : 2;\n\tgmincpu = g_a : 120;\n}\n\n"
                         + "slo s_a {\n\tpri = 1;\n\tentity = PRM group g_a;\n\tcpushares = 10 total;\n}\n").getBytes());
            PartitionConfiguration config = read(disk == disk1 ? "127.0.0.1" : "127.0.0.2", "WLMCONF_READ", "/etc/wlm/warn.wlm");
            config.getFilename().setValue("/etc/wlm/warn.wlm");
            set.addConfiguration(config);
        }
        try {
            // PartitionSetConfiguration.validateConfig carries on past a partition that is valid
            // but warned, and throws one exception holding every partition's warnings at the end.
            set.validateConfig();
            fail("the warnings were not reported");
        } catch (WLMConfigurationException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("localhost's configuration is valid, but it has warnings:\n"
                + "the gmincpu values sum to 120.0") && e.getMessage().contains("127.0.0.2's configuration is valid"));
        }
        // Warnings do not make the set invalid: each partition passed, so isValid holds.
        assertTrue(set.isValid());
    }

    @Test
    public void deploySaveWritesTheFile() throws Exception {
        PartitionConfiguration config = read("127.0.0.1", "WLMCONF_READ", SAMPLE);
        config.getFilename().setValue("/var/opt/wlm/saved.wlm");
        new DeployWLM().saveConfiguration(config);
        // The saved file holds exactly the configuration text, with nothing added.
        assertEquals(config.getConfig(), new String(Files.readAllBytes(disk1.resolve("var/opt/wlm/saved.wlm"))));
    }

    @Test
    public void activateReactivateAndStop() throws Exception {
        PartitionConfiguration config = activate("127.0.0.1", "WLMCONF_READ", SAMPLE);
        PartitionConfiguration active = read("127.0.0.1", "WLMCONF_READ", null);
        // After activation, the host's active configuration gives the same text as the file that
        // was activated.
        assertEquals(config.getConfig(), active.getConfig());
        // A wrong file name is set so that the next call must replace it with the path of the file
        // the host activated.
        active.getFilename().setValue("/unknown");
        new MonitorWLM(null, new DefaultListModel(), null, null).setConfigurationFilename(active);
        assertEquals(SAMPLE, active.getFilename().getValue());

        // The dialog's host table is filled as a user would fill it, then OK runs the stop job.
        StopPartitionSetDialog stop = new StopPartitionSetDialog(null, null);
        addHost(stop, "127.0.0.1", false);
        // The result dialog reports the stop, and answer returns its message.
        assertEquals("The configurations were stopped.\n", answer(button(stop, "OK"), "Stop WLM", "OK"));
        // With WLM stopped, reading the active configuration returns null.
        assertNull(read("127.0.0.1", "WLMCONF_READ", null));

        ReactivatePartitionSetDialog reactivate = new ReactivatePartitionSetDialog(null, null);
        addHost(reactivate, "127.0.0.1", false);
        // Reactivation first asks for confirmation under the title as spelled here, then reports
        // in a dialog titled Reactivate WLM.
        answer(button(reactivate, "OK"), "Reacitvate configuration", "OK");
        assertEquals("The configurations were restarted.\n", answer("Reactivate WLM", "OK"));
        // Reactivation restores the configuration that was active before the stop.
        assertEquals(config.getConfig(), read("127.0.0.1", "WLMCONF_READ", null).getConfig());
    }

    @Test
    public void loadPartitionsFromTheArbiter() throws Exception {
        StopPartitionSetDialog dialog = new StopPartitionSetDialog(null, null);
        // The arbiter row, marked primary, is the one that Load partitions asks.
        addHost(dialog, "127.0.0.1", true);
        button(dialog, "Load partitions").doClick();
        // Each row holds host, port, login, password and arbiter flag: the arbiter's own row stays
        // first, and each partition host1 was given follows it.
        assertEquals("[[127.0.0.1, " + port + ", root, secret, true], [127.0.0.1, " + port + ", root, secret, false], "
                     + "[127.0.0.2, " + port + ", root, secret, false]]", dialog.parSetModel.getDataVector().toString());
        dialog.dispose();
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        try {
            // The constructor connects and logs in, so a wrong password fails here with the
            // refusal message.
            new WLMRemoteCommand("127.0.0.1", port, "root", "wrong", "WLMCONF_READ");
            fail("a wrong password was accepted");
        } catch (WLMException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Incorrect login or password"));
        }
    }

    @Test
    public void secureConnectionChecksTheHostName() throws Exception {
        // keytool from the running JDK creates a PKCS12 store with one RSA key pair whose
        // certificate names localhost, both as common name and as DNS alternative name.
        Path store = Files.createTempDirectory("ssl").resolve("wlmcomd.p12");
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
            "-genkeypair", "-alias", "wlmcomd", "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost",
            "-keystore", store.toString(), "-storepass", "changeit").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        // The same store serves as both key store and trust store, so the client trusts the
        // server's own certificate.
        for (String property : new String[] {"javax.net.ssl.keyStore", "javax.net.ssl.trustStore"}) {
            System.setProperty(property, store.toString());
            System.setProperty(property + "Password", "changeit");
        }
        int securePort;
        try (ServerSocket free = new ServerSocket(0)) {
            securePort = free.getLocalPort();
        }
        // A third server, on its own free port, uses the store; its third argument is false, where
        // the plain hosts pass true.
        Wlmcomd secure = new Wlmcomd("127.0.0.1", securePort, false, "root", "secret", disk1, new String[0], 4);
        secure.start();
        // Switches the client to secure connections; the finally block restores plain mode and
        // stops the server.
        System.setProperty(WLMPreferences.SECURE_PROP, "1");
        try {
            // Connecting by the name in the certificate succeeds, and the command is destroyed at
            // once.
            new WLMRemoteCommand("localhost", securePort, "root", "secret", "WLMCONF_PATH_READ").destroy();
            // the certificate names localhost, not 127.0.0.1
            new WLMRemoteCommand("127.0.0.1", securePort, "root", "secret", "WLMCONF_PATH_READ");
            fail("a certificate for another host name was accepted");
        } catch (WLMException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("A secure communication error"));
        } finally {
            System.setProperty(WLMPreferences.SECURE_PROP, "0");
            secure.stop();
        }
    }

    /** The active configurations of the arbiter and both partitions, as Monitor > Add builds the set. */
    static PartitionSetConfiguration activeSet() throws Exception {
        // The arbiter configuration is added first so it becomes the set's arbiter; each host's
        // active configuration then follows as a partition.
        PartitionSetConfiguration active = new PartitionSetConfiguration();
        active.addConfiguration(read("127.0.0.1", "PARCONF_READ", null));
        active.addConfiguration(read("127.0.0.1", "WLMCONF_READ", null));
        active.addConfiguration(read("127.0.0.2", "WLMCONF_READ", null));
        active.setName("localhost");
        return active;
    }

    @Test
    public void monitorReceivesSamples() throws Exception {
        PartitionSetMonitor monitor = new PartitionSetMonitor(activeSet(), new WLMPreferences(null), 100000);
        // dataCluster and messageTextArea are private, so they are read by reflection.
        Field field = PartitionSetMonitor.class.getDeclaredField("dataCluster");
        field.setAccessible(true);
        PartitionSetDataCluster cluster = (PartitionSetDataCluster) field.get(monitor);
        // Polls every 100 ms for at most 100 rounds, about ten seconds, until host2's g_web usage
        // series exists and localhost has two CPU count samples.
        for (int i = 0; i < 100 && (cluster.getCPUUsageSeries("127.0.0.2", "g_web") == null
                                    || cluster.getCPUCountSeries("localhost").getItemCount() < 2); i++) {
            Thread.sleep(100);
        }
        // Series are keyed by the host names from the configurations, so host1 appears as
        // localhost.
        assertEquals(400, cluster.getHostEntitlementSeries("localhost").getValue(0).intValue());
        assertEquals(200, cluster.getHostEntitlementSeries("127.0.0.2").getValue(0).intValue());
        assertTrue(cluster.getCPUCountSeries("localhost").getItemCount() >= 2);
        assertNotNull(cluster.getServiceLevelGoalSeries("127.0.0.2", "s_db"));
        assertNotNull(cluster.getMetricValueSeries("localhost", "m_resp"));
        Field messages = PartitionSetMonitor.class.getDeclaredField("messageTextArea");
        messages.setAccessible(true);
        String text = ((JTextArea) messages.get(monitor)).getText();
        // Each host's messages start on a new line with its name.
        assertTrue(text, text.contains("\nlocalhost: ") && text.contains("\n127.0.0.2: "));
        monitor.getDisplayComponent();
        monitor.destroy();
    }

    @Test
    public void reconnectAndRemoveAMonitoredSet() throws Exception {
        DefaultListModel model = new DefaultListModel();
        MonitorWLM monitorWLM = new MonitorWLM(null, model, new WLMPreferences(null), null);
        monitorWLM.addPartitionSetMonitor(activeSet());
        Object monitored = model.get(0);
        // Confirming Reconnect replaces the monitor with a new one over the same active set.
        answer(button(monitorWLM, "Reconnect"), "Confirm reconnect", "Yes");
        assertEquals(1, model.size());
        assertTrue(model.get(0) != monitored);
        assertEquals(activeSet().getConfig(), ((PartitionSetMonitor) model.get(0)).getPartitionSet().getConfig());

        // Closing the confirmation without an answer keeps the monitor; only Yes removes it.
        close(button(monitorWLM, "Remove"), "Confirm remove?");
        assertEquals(1, model.size());
        answer(button(monitorWLM, "Remove"), "Confirm remove?", "Yes");
        assertTrue(model.isEmpty());
    }

    @Test
    public void modifyImportsACopyOfAMonitoredSet() throws Exception {
        DefaultListModel model = new DefaultListModel();
        new MonitorWLM(null, model, new WLMPreferences(null), null).addPartitionSetMonitor(activeSet());
        PartitionSetConfiguration monitored = ((PartitionSetMonitor) model.get(0)).getPartitionSet();
        ModifyWLM modify = new ModifyWLM(null, model, null);
        // Import is clicked later on the event queue, so this thread can go on to find the dialog
        // it opens.
        EventQueue.invokeLater(button(modify, "Import")::doClick);
        Window dialog = dialog("Import partition set");
        // The dialog's list of monitored sets is private, so the first entry is selected through
        // reflection.
        Field list = ImportPartitionSetDialog.class.getDeclaredField("parSetList");
        list.setAccessible(true);
        ((JList) list.get(dialog)).setSelectedIndex(0);
        press(dialog, "OK");
        answer("Import", "OK");

        PartitionSetConfiguration imported = modify.getPartitionSet();
        assertEquals(monitored.getConfig(), imported.getConfig());
        // Editing the import leaves the monitored set untouched, so Import works on a deep copy.
        imported.getPartition(1).getHostname().setValue("edited");
        assertEquals("127.0.0.2", monitored.getPartition(1).getHostname().getValue());

        // closing the confirmation of a second import keeps the first
        EventQueue.invokeLater(button(modify, "Import")::doClick);
        dialog = dialog("Import partition set");
        ((JList) list.get(dialog)).setSelectedIndex(0);
        // A closed confirmation keeps the first import in place.
        close(button(dialog, "OK"), "Import configuration");
        assertSame(imported, modify.getPartitionSet());
        ((PartitionSetMonitor) model.get(0)).destroy();
    }

    @Test
    public void deployImportsOnlyAValidatedSet() throws Exception {
        ModifyWLM modify = new ModifyWLM(null, new DefaultListModel(), null);
        DeployWLM deploy = new DeployWLM(null, modify, null);
        // New gives an empty set, and Add partition on its pane adds one partition, which is then
        // given host2's login details and a file name.
        button(modify, "New").doClick();
        button((Container) modify.getPartitionSet().getConfigComponent(), "Add partition").doClick();
        WLMConfiguration partition = modify.getPartitionSet().getPartition(0);
        partition.getHostname().setValue("127.0.0.2");
        partition.getCommunicationsPort().setValue(String.valueOf(port));
        partition.getLogin().setValue("root");
        partition.getPassword().setValue("secret");
        partition.getFilename().setValue("/etc/wlm/new.wlm");
        // Deploy refuses a set that has not been validated and says so.
        assertTrue(answer(button(deploy, "Import"), "Import", "OK").contains("not been validated"));

        // Validating the set through Modify lets the same import go through.
        assertEquals("Configuration validated.\n", answer(button(modify, "Validate"), "Configuration validation", "OK"));
        answer(button(deploy, "Import"), "Import", "OK");
        // The imported set shows as a tree on the left of Deploy's split pane, with one child per
        // partition.
        JTree tree = (JTree) ((JScrollPane) ((JSplitPane) deploy.getComponent(0)).getLeftComponent()).getViewport().getView();
        assertEquals(1, tree.getModel().getChildCount(tree.getModel().getRoot()));
        assertEquals(partition.getConfig(), ((PartitionConfiguration) ((DefaultMutableTreeNode) tree.getModel()
            .getChild(tree.getModel().getRoot(), 0)).getUserObject()).getConfig());

        // closing the confirmation of a second import or of Clear keeps the imported set
        Object root = tree.getModel().getRoot();
        // Dismissing either confirmation leaves the same root and its child.
        close(button(deploy, "Import"), "Question");
        close(button(deploy, "Clear"), "Clear configuration");
        assertSame(root, tree.getModel().getRoot());
        assertEquals(1, tree.getModel().getChildCount(root));
    }

    @Test
    public void saveAndLoadPartitionSetDefinitions() throws Exception {
        DefaultListModel model = new DefaultListModel();
        MonitorWLM monitorWLM = new MonitorWLM(null, model, new WLMPreferences(null), null);
        monitorWLM.addPartitionSetMonitor(activeSet());
        File file = File.createTempFile("partition-sets", ".xml");
        // The save and open methods are private and take the file directly, so they are called by
        // reflection.
        Method save = MonitorWLM.class.getDeclaredMethod("savePartitionSetDefinitions", File.class);
        save.setAccessible(true);
        save.invoke(monitorWLM, file);
        ((PartitionSetMonitor) model.get(0)).destroy();

        Method open = MonitorWLM.class.getDeclaredMethod("openPartitionSetDefinitions", File.class);
        open.setAccessible(true);
        Vector definitions = (Vector) open.invoke(monitorWLM, file);
        assertEquals(1, definitions.size());
        PartitionSetDefinition set = (PartitionSetDefinition) definitions.get(0);
        assertEquals("localhost", set.toString());
        Enumeration partitions = set.getDefinitions();
        // The order follows PartitionSetDefinition: the arbiter first, then each partition;
        // host1's arbiter and partition both carry the name localhost.
        String[] hosts = {"localhost", "localhost", "127.0.0.2"};
        for (int i = 0; i < hosts.length; i++) {
            PartitionDefinition partition = (PartitionDefinition) partitions.nextElement();
            assertEquals(hosts[i], partition.getHostname().getValue());
            assertEquals(port, partition.getCommunicationsPort().getIntegerValue());
            assertEquals("root", partition.getLogin().getValue());
            // Only the first definition, the arbiter, has the flag set.
            assertEquals(i == 0, partition.getGlobalArbiter().getBooleanValue());
        }
        assertFalse(partitions.hasMoreElements());
    }
}
