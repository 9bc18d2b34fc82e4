package com.hp.wrm.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Enumeration;

import org.junit.Test;

public class PartitionSetConfigurationTest {

    static final String PSET_XML = "<localwlm><activecfg><prm>"
        + "<p_group name=\"g_ps\"><pg_config><pg_type>PSET</pg_type><pg_groupid>4</pg_groupid>"
        + "<pg_lcpu>ON</pg_lcpu></pg_config></p_group>"
        + "</prm></activecfg></localwlm>";

    static PartitionSetConfiguration partitionSet() throws Exception {
        PartitionSetConfiguration set = new PartitionSetConfiguration();
        WLMConfiguration par1 = (WLMConfiguration) ConfigurationParseTest.parse(ConfigurationParseTest.CONFIG_XML);
        par1.getHostname().setValue("par1");
        WLMConfiguration par2 = (WLMConfiguration) ConfigurationParseTest.parse(PSET_XML);
        par2.getHostname().setValue("par2");
        PartitionManagerConfiguration arbiter = new PartitionManagerConfiguration();
        arbiter.getHostname().setValue("arbiter");
        set.addConfiguration(par1);
        set.addConfiguration(arbiter);
        set.addConfiguration(par2);
        set.setName("arbiter");
        return set;
    }

    @Test
    public void cloneKeepsArbiterPartitionsAndLCPU() throws Exception {
        PartitionSetConfiguration copy = (PartitionSetConfiguration) partitionSet().clone();

        assertEquals("arbiter", copy.toString());
        assertTrue(copy.hasPartitionManager());
        assertEquals("arbiter", copy.getPartitionManager().getHostname().getValue());
        assertEquals(3, copy.getChildCount());
        assertEquals(2, copy.getPartitionCount());
        Enumeration partitions = copy.getPartitions();
        assertEquals("par1", ((WLMConfiguration) partitions.nextElement()).getHostname().getValue());
        WLMConfiguration par2 = (WLMConfiguration) partitions.nextElement();
        assertFalse(partitions.hasMoreElements());
        assertEquals(par2, copy.getPartition(1));
        assertNull(copy.getPartition(2));
        assertTrue(par2.getConfig(), par2.getConfig().contains("g_ps : PSET : LCPU = ON"));
        assertEquals(par2.getDataSeriesCount() + copy.getPartition(0).getDataSeriesCount(),
                     copy.getDataSeriesCount());
    }

    @Test
    public void secondArbiterReplacesTheFirst() throws Exception {
        PartitionSetConfiguration set = partitionSet();
        PartitionManagerConfiguration other = new PartitionManagerConfiguration();
        other.getHostname().setValue("other");
        set.addConfiguration(other);
        assertEquals(3, set.getChildCount());
        assertEquals(other, set.getPartitionManager());
        assertEquals(other, set.getChildAt(0));
    }
}
