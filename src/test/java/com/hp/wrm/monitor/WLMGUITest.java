/*
 * Holds the Swing helpers the GUI tests share and a test of application startup. Buttons are found
 * by their text through a depth-first search of the component tree, and labels are gathered the
 * same way to read a dialog's text. Actions that open modal dialogs are clicked with invokeLater,
 * and the test thread polls for the dialog by title, then answers or closes it on the event
 * thread. The startup test builds the main window and checks its menus, tabs and About dialog.
 */
package com.hp.wrm.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JTabbedPane;

import org.junit.Test;

public class WLMGUITest {

    /**
     * Searches depth-first in component order and returns the first button with exactly this text,
     * or null. A match inside a child container is looked up a second time to return it. Menu
     * items sit in a menu's popup, so callers pass getPopupMenu().
     */
    static AbstractButton button(Container container, String text) {
        for (Component c : container.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
            if (c instanceof Container && button((Container) c, text) != null) {
                return button((Container) c, text);
            }
        }
        return null;
    }

    /**
     * Gives each non-null JLabel text in depth-first order, one per line. A label's own children
     * are searched too, because JLabel is a Container.
     */
    static String labels(Container container) {
        StringBuilder text = new StringBuilder();
        for (Component c : container.getComponents()) {
            text.append(c instanceof JLabel && ((JLabel) c).getText() != null ? ((JLabel) c).getText() + "\n" : "");
            text.append(c instanceof Container ? labels((Container) c) : "");
        }
        return text.toString();
    }

    /** Presses the button on the event thread, then answers the dialog that it opens; gives the dialog's text. */
    static String answer(AbstractButton button, String title, String answer) throws Exception {
        // invokeLater is used because a modal dialog blocks doClick until it closes, and
        // invokeAndWait would hang this thread.
        EventQueue.invokeLater(button::doClick);
        return answer(title, answer);
    }

    /** Waits for the dialog with this title, presses its answer button; gives the dialog's text. */
    static String answer(String title, String answer) throws Exception {
        Window dialog = dialog(title);
        String text = labels(dialog);
        press(dialog, answer);
        return text;
    }

    /** Presses the button on the event thread, then closes the dialog that it opens with its window's close control. */
    public static void close(AbstractButton button, String title) throws Exception {
        EventQueue.invokeLater(button::doClick);
        Window dialog = dialog(title);
        // A WINDOW_CLOSING event acts like the window's close control. The second empty task lets
        // any events queued by the closing run before returning.
        EventQueue.invokeAndWait(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
        EventQueue.invokeAndWait(() -> { });
    }

    /**
     * Polls up to 100 times, 100 ms apart, so about ten seconds, for a showing JDialog with
     * exactly this title.
     */
    static Window dialog(String title) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof JDialog && title.equals(((JDialog) window).getTitle())) {
                    return window;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog " + title);
    }

    /** Presses the button on the event thread and lets the event thread go on. */
    static void press(Container container, String text) throws Exception {
        // A missing button gives a NullPointerException on the event thread, which invokeAndWait
        // rethrows wrapped in an InvocationTargetException.
        EventQueue.invokeAndWait(() -> button(container, text).doClick());
        EventQueue.invokeAndWait(() -> { });
    }

    @Test
    public void startOpensTheMainWindowAndAbout() throws Exception {
        // The secure property is set to "1" before the GUI is built.
        System.setProperty(WLMPreferences.SECURE_PROP, "1");
        new WLMGUI();
        JFrame main = null;
        // The window is found by its title, and the last visible match is taken.
        for (Frame frame : Frame.getFrames()) {
            if (frame.isVisible() && "HP-UX Workload Manager".equals(frame.getTitle())) {
                main = (JFrame) frame;
            }
        }
        assertNotNull(main);
        // The content pane's first component holds the menu bar at index 0 and the tabs at index
        // 1.
        Container panel = (Container) main.getContentPane().getComponent(0);
        JMenuBar menus = (JMenuBar) panel.getComponent(0);
        assertEquals("File Settings Help", menus.getMenu(0).getText() + " " + menus.getMenu(1).getText()
                     + " " + menus.getMenu(2).getText());
        JTabbedPane tabs = (JTabbedPane) panel.getComponent(1);
        assertEquals("Monitor Modify Deploy", tabs.getTitleAt(0) + " " + tabs.getTitleAt(1) + " " + tabs.getTitleAt(2));

        // The About item sits in the Help menu's popup. The dialog's label text is returned after
        // OK is pressed.
        String about = answer(button(menus.getMenu(2).getPopupMenu(), "About HP-UX WLM GUI"),
                              "About HP-UX Workload Manager GUI", "OK");
        assertTrue(about, about.contains("Version A.03.02\n \nCopyright \u00A9 2004 Hewlett-Packard"));
        main.dispose();
    }
}
