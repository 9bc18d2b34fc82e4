/*
 * Parses a configuration XML in the form a host sends it, then edits the result through its fields
 * and panes. One test checks that setting a field replaces its whole former value and that a blank
 * value unsets it. The other adds a process map through the assortment's add button and checks
 * that the PRM section validates only once the map names a defined group. It also checks the
 * resulting procmap text and that closing the removal prompt keeps the maps.
 */
package com.hp.wrm.config;

import static com.hp.wrm.monitor.WLMGUITest.close;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.wrm.config.fields.CPUShares;
import com.hp.wrm.config.fields.ControlAverage;
import com.hp.wrm.config.fields.ControlKPConfig;
import com.hp.wrm.config.fields.DiskRecordsConfig;
import com.hp.wrm.config.fields.Entity;
import com.hp.wrm.config.fields.FieldElement;
import com.hp.wrm.config.fields.PrimaryHost;
import com.hp.wrm.config.fields.Priority;
import com.hp.wrm.parsers.PartitionConfigurationParser;
import com.hp.wrm.utils.WLMConfigurationException;

import java.io.StringReader;

import org.junit.Test;
import org.xml.sax.InputSource;

/** A configuration XML, as a host sends it, parsed and edited. */
public class ConfigurationParseTest {

    /**
     * parseConfiguration must run before getConfiguration, which returns the parsed result.
     */
    public static PartitionConfiguration parse(String xml) throws Exception {
        PartitionConfigurationParser parser =
            new PartitionConfigurationParser(new InputSource(new StringReader(xml)));
        parser.parseConfiguration();
        return parser.getConfiguration();
    }

    /**
     * Defines groups g_web and g_db, one process map for g_db whose PID finder has two arguments,
     * a usage SLO on g_web and a metric SLO on g_db; the &lt; entity is the XML escape of the
     * goal's less-than sign.
     */
    public static final String CONFIG_XML = "<localwlm><activecfg>"
        + "<global><g_config><g_slo_syntax_version>0</g_slo_syntax_version></g_config></global>"
        + "<tunable name=\"wlm_interval\"><t_arg>5</t_arg></tunable>"
        + "<prm>"
        + "<p_group name=\"g_web\"><pg_config><pg_type>FSS</pg_type><pg_groupid>2</pg_groupid>"
        + "<pg_gmincpu>10</pg_gmincpu></pg_config></p_group>"
        + "<p_group name=\"g_db\"><pg_config><pg_type>FSS</pg_type><pg_groupid>3</pg_groupid></pg_config></p_group>"
        + "<p_procmap><pr_config><pr_group>g_db</pr_group>"
        + "<pr_argv><pr_arg>/opt/db/bin/pids</pr_arg><pr_arg>-a</pr_arg></pr_argv></pr_config></p_procmap>"
        + "</prm>"
        + "<slo name=\"s_web\"><s_config><s_goaltype>USAGE</s_goaltype><s_priority>1</s_priority>"
        + "<s_entity type=\"PRM_GROUP\">g_web</s_entity>"
        + "<s_goal_usage_low_thresh>50</s_goal_usage_low_thresh>"
        + "<s_goal_usage_high_thresh>75</s_goal_usage_high_thresh></s_config></slo>"
        + "<slo name=\"s_db\"><s_config><s_goaltype>METRIC</s_goaltype><s_priority>2</s_priority>"
        + "<s_entity type=\"PRM_GROUP\">g_db</s_entity>"
        + "<s_goal_perf_metric>m_resp</s_goal_perf_metric><s_goal_perf_op>&lt;</s_goal_perf_op>"
        + "<s_goal_perf_value>2.5</s_goal_perf_value></s_config></slo>"
        + "<tunable name=\"coll_argv\" metric=\"m_resp\"><t_arg>wlmrcvdc</t_arg></tunable>"
        + "</activecfg></localwlm>";

    @Test
    public void editedValueKeepsNothingOfTheFormerOne() throws Exception {
        CPUShares shares = new CPUShares();
        // The first value has a per-metric part and an extra amount; the second must keep none of
        // it, and its amount comes back as 15.0.
        shares.setValue("10 more per metric m_resp plus 5");
        shares.setValue("15 total");
        assertEquals("15.0 total", shares.getValue());
        PrimaryHost primary = new PrimaryHost();
        // Likewise, a host set first with a port and then without one keeps no port.
        primary.setValue("127.0.5.1 : 9691");
        primary.setValue("127.0.5.1");
        assertEquals("127.0.5.1", primary.getValue());

        // a blank value unsets a field
        FieldElement[] fields = {primary, new Priority(), new ControlKPConfig(), new ControlAverage(),
                                 new DiskRecordsConfig(), new Entity()};
        for (FieldElement field : fields) {
            field.setValue(" ");
            assertFalse(field.toString(), field.isValueSet());
        }
    }

    @Test
    public void addedProcessMapMustNameADefinedGroup() throws Exception {
        WLMConfiguration config = (WLMConfiguration) parse(CONFIG_XML);
        ProcmapAssortment procmaps = config.getPRMConfig().getProcmaps();
        // Builds the assortment's pane first, since the add listener selects the new map in the
        // pane's list.
        procmaps.getConfigComponent();
        // The listener ignores its event. The parsed map is element 0, so the new one is element
        // 1, named pid_finder_1 by the counter.
        procmaps.getAddButtonListener().actionPerformed(null);
        ProcmapConfig added = (ProcmapConfig) procmaps.getElement(1);
        // Builds the map's pane so that its fields have text fields, which commitFields reads.
        added.getConfigComponent();
        added.getWorkloadGroup().getTextField().setText("g_none");
        added.commitFields();
        try {
            config.getPRMConfig().validateConfig();
            fail("a process map of an undefined group validated");
        } catch (WLMConfigurationException e) {
            assertEquals("workload group 'g_none' does not exist.", e.getMessage());
        }
        added.getWorkloadGroup().getTextField().setText("g_web");
        added.commitFields();
        config.getPRMConfig().validateConfig();
        // The parsed map's PID finder and its arguments are joined by spaces, and the added map
        // keeps its generated name.
        assertTrue(config.getConfig(), config.getConfig().contains(
            "\tprocmap = g_db : /opt/db/bin/pids -a,\n\t\tg_web : pid_finder_1;"));

        // closing the prompt to remove the configured process maps keeps them
        config.getPRMConfig().getConfigComponent();
        close(procmaps.getCheckBox(), "Remove element");
        // Both the check box state and the assortment's place under the PRM section show that the
        // maps were kept.
        assertTrue(procmaps.getCheckBox().isSelected() && procmaps.getParent() == config.getPRMConfig());
    }
}
