/*
 * Drives the modify panel through its buttons and checks the partition set it builds: a new
 * configuration takes a global arbiter and two partitions, and committing their fields produces
 * the expected configuration text. Closing the confirmation dialogs of New, Clear and element
 * removal keeps the current state, and only answering Yes removes the arbiter. A second test uses
 * the configuration classes without the GUI and checks that adding a second arbiter replaces the
 * first. The dialog steps rely on the helpers in WLMGUITest, which click on the event thread and
 * wait for the dialog by its title.
 */
package com.hp.wrm.monitor;

import static com.hp.wrm.monitor.WLMGUITest.answer;
import static com.hp.wrm.monitor.WLMGUITest.button;
import static com.hp.wrm.monitor.WLMGUITest.close;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.hp.wrm.config.PartitionConfiguration;
import com.hp.wrm.config.PartitionManagerConfiguration;
import com.hp.wrm.config.PartitionSetConfiguration;
import com.hp.wrm.config.WLMConfiguration;

import java.awt.Container;

import javax.swing.DefaultListModel;
import javax.swing.JSplitPane;

import org.junit.Test;

public class ModifyWLMTest {

    @Test
    public void newConfigurationTakesTheArbiterAndPartitions() throws Exception {
        // Pressing New is what creates the partition set, so getPartitionSet is read only after
        // the click.
        ModifyWLM modify = new ModifyWLM(null, new DefaultListModel(), null);
        button(modify, "New").doClick();
        PartitionSetConfiguration set = modify.getPartitionSet();
        // The element buttons live in the right side of the split pane, not in the top-level
        // panel, so they are searched for there.
        Container pane = (Container) ((JSplitPane) modify.getComponent(0)).getRightComponent();
        button(pane, "Global arbiter").doClick();
        button(pane, "Add partition").doClick();
        button(pane, "Add partition").doClick();
        // Index 0 is the arbiter and indexes 1 and 2 are the two partitions, matched position by
        // position with the hostnames below.
        PartitionConfiguration[] nodes = {set.getPartitionManager(), set.getPartition(0), set.getPartition(1)};
        String[] hostnames = {"127.0.0.1", "127.0.0.1", "127.0.0.2"};
        for (int i = 0; i < nodes.length; i++) {
            nodes[i].getHostname().getTextField().setText(hostnames[i]);
            nodes[i].getLogin().getTextField().setText("root");
            nodes[i].getPassword().getTextField().setText("secret");
            nodes[i].getFilename().getTextField().setText("/etc/wlm/new.wlm");
            nodes[i].setValid(true);
            // The node is marked valid first, and after the commit it is expected to be no longer
            // valid.
            nodes[i].commitFields(); // as Commit changes does
            assertFalse(nodes[i].isValid());
        }
        // Each node's section starts with "# " and its hostname. Only the arbiter's section holds
        // "par {\n}", and the sections are separated by a blank line.
        assertEquals("# 127.0.0.1\npar {\n}\n\n# 127.0.0.1\n\n\n# 127.0.0.2\n", set.getConfig());

        // closing the confirmation of New or Clear keeps the configuration
        close(button(modify, "New"), "Create new configuration");
        close(button(modify, "Clear"), "Clear configuration");
        // assertSame checks that the same object is kept, so neither closed dialog created a new
        // set.
        assertSame(set, modify.getPartitionSet());

        // an arbiter with only its utility reserve set is configured: closing the prompt keeps it
        set.getPartitionManager().getUtilityReserve().setValue("10");
        close(button(pane, "Global arbiter"), "Remove element");
        assertTrue(set.hasPartitionManager() && button(pane, "Global arbiter").isSelected());
        answer(button(pane, "Global arbiter"), "Remove element", "Yes");
        assertFalse(set.hasPartitionManager() || button(pane, "Global arbiter").isSelected());
    }

    /** Modify > Open of a second global arbiter replaces the first. */
    @Test
    public void secondArbiterReplacesTheFirst() {
        PartitionSetConfiguration set = new PartitionSetConfiguration();
        set.addConfiguration(new PartitionManagerConfiguration());
        set.addConfiguration(new WLMConfiguration());
        PartitionManagerConfiguration other = new PartitionManagerConfiguration();
        set.addConfiguration(other);
        // The count is 2, not 3, because the second arbiter took the first one's place beside the
        // WLM configuration.
        assertEquals(2, set.getChildCount());
        // The arbiter is kept as child 0, ahead of the partition added before it.
        assertEquals(other, set.getChildAt(0));
        assertEquals(other, set.getPartitionManager());
    }
}
