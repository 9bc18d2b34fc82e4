package com.hp.wrm.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.hp.wrm.config.PartitionSetConfiguration;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JSplitPane;

import org.junit.Test;

public class ModifyWLMTest {

    static AbstractButton button(Container container, String text) {
        for (Component child : container.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                return (AbstractButton) child;
            }
            if (child instanceof Container && button((Container) child, text) != null) {
                return button((Container) child, text);
            }
        }
        return null;
    }

    @Test
    public void newConfigurationTakesTheArbiterAndPartitions() throws Exception {
        ModifyWLM modify = new ModifyWLM(null, new DefaultListModel(), null);
        button(modify, "New").doClick();
        PartitionSetConfiguration set = modify.getPartitionSet();
        Container pane = (Container) ((JSplitPane) modify.getComponent(0)).getRightComponent();
        button(pane, "Global arbiter").doClick();
        button(pane, "Add partition").doClick();
        button(pane, "Add partition").doClick();
        set.getPartitionManager().getHostname().setValue("127.0.0.1");
        set.getPartition(0).getHostname().setValue("127.0.0.1");
        set.getPartition(1).getHostname().setValue("127.0.0.2");
        assertEquals("# 127.0.0.1\npar {\n}\n\n# 127.0.0.1\n\n\n# 127.0.0.2\n", set.getConfig());

        button(pane, "Global arbiter").doClick();
        assertFalse(set.hasPartitionManager() || button(pane, "Global arbiter").isSelected());
    }
}
