/*
 * Checks the online help against the GUI source and the help set. One test scans the main Java
 * sources for help IDs passed to displayHelp or assigned to HELP_TARGET constants, then requires
 * each ID to be valid in the help set's combined map and its page to open. The other opens help
 * through OnlineHelpUtility and reads its private broker by reflection to check which page is
 * shown.
 */
package com.hp.wrm.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.Map;
import javax.swing.JPanel;

import org.junit.Test;

public class OnlineHelpTest {

    /** The help IDs the GUI's code passes to displayHelp. */
    static List<String> helpIds() throws Exception {
        // Group 1 captures a literal passed straight to displayHelp, and group 2 captures a
        // HELP_TARGET assignment. Calls that pass a variable are not matched.
        Pattern call = Pattern.compile("displayHelp\\(\"(\\w+)\"|HELP_TARGET = \"(\\w+)\"");
        List<String> ids = new ArrayList<>();
        // The path is relative to the working directory, so the test must run from the project
        // root. The try block closes the directory stream.
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            // The cast lets the filtered stream's iterator drive an ordinary for-each loop.
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
                // Each source file is read whole, with the platform's default charset.
                Matcher m = call.matcher(new String(Files.readAllBytes(file)));
                while (m.find()) {
                    ids.add(m.group(1) != null ? m.group(1) : m.group(2));
                }
            }
        }
        return ids;
    }

    @Test
    public void everyHelpIdIsInTheHelpSet() throws Exception {
        ClassLoader cl = OnlineHelpUtility.class.getClassLoader();
        HelpSet hs = new HelpSet(cl, HelpSet.findHelpSet(cl, "WLM_mongui_help"));
        Map map = hs.getCombinedMap();
        List<String> ids = helpIds();
        // An empty list would let the loop below pass without checking anything.
        assertFalse(ids.isEmpty());
        for (String id : ids) {
            assertTrue(id, map.isValidID(id, hs));
            URL page = map.getURLFromID(Map.ID.create(id, hs));
            // openStream throws if the mapped page cannot be read, so reaching the assertion means
            // the page exists.
            assertNotNull(id, page.openStream());
        }
    }

    @Test
    public void helpOpensOnTheRequestedPage() throws Exception {
        OnlineHelpUtility helper = new OnlineHelpUtility(new JPanel(), "WLM_mongui_help");
        helper.displayHelp("Main", null);
        // The broker is held in the private field hb, so reflection is the only way to ask which
        // page is open.
        Field field = OnlineHelpUtility.class.getDeclaredField("hb");
        field.setAccessible(true);
        HelpBroker broker = (HelpBroker) field.get(helper);
        assertTrue(broker.isDisplayed());
        assertEquals("Main", broker.getCurrentID().id);
        // Hides the help window so it does not outlast the test.
        broker.setDisplayed(false);
    }
}
