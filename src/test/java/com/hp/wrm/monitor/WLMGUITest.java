package com.hp.wrm.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Frame;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JTabbedPane;

import org.junit.Test;

public class WLMGUITest {

    @Test
    public void startOpensTheMainWindow() throws Exception {
        System.setProperty(WLMPreferences.SECURE_PROP, "1");
        new WLMGUI();
        JFrame main = null;
        for (Frame frame : Frame.getFrames()) {
            if (frame.isVisible() && "HP-UX Workload Manager".equals(frame.getTitle())) {
                main = (JFrame) frame;
            }
        }
        assertNotNull(main);
        java.awt.Container panel = (java.awt.Container) main.getContentPane().getComponent(0);
        JMenuBar menus = (JMenuBar) panel.getComponent(0);
        assertEquals("File Settings Help", menus.getMenu(0).getText() + " " + menus.getMenu(1).getText()
                     + " " + menus.getMenu(2).getText());
        JTabbedPane tabs = (JTabbedPane) panel.getComponent(1);
        assertEquals("Monitor Modify Deploy", tabs.getTitleAt(0) + " " + tabs.getTitleAt(1) + " " + tabs.getTitleAt(2));
        main.dispose();
    }
}
