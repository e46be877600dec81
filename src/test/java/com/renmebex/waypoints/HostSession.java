package com.renmebex.waypoints;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the real mod in the stand-in client, with the game dir in a temp folder, and drives it
 * with the launcher's host actions as a user types them. Each test class runs in its own JVM.
 */
abstract class HostSession {

    @TempDir
    static Path gameDir;

    @BeforeAll
    static void startGame() throws Exception {
        System.setProperty("gameDir", gameDir.toString());
        Main.start(WaypointMod.class.getName());
    }

    /** Runs the actions and returns what they printed. */
    static String act(String... lines) {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) Main.act(line);
        } finally {
            System.setOut(original);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** Renders, then clicks just inside the first drawn thing whose line matches; groups 1 and 2 are its x and y. */
    static String clickOn(String regex) {
        String drawn = act("render");
        Matcher m = Pattern.compile(regex).matcher(drawn);
        assertTrue(m.find(), "nothing drawn matches " + regex + " in:\n" + drawn);
        return act("click " + (Integer.parseInt(m.group(1)) + 2) + " " + (Integer.parseInt(m.group(2)) + 2));
    }

    /** Clicks the first button with this label. */
    static String press(String label) {
        return clickOn("button \\[" + Pattern.quote(label) + "\\] (\\d+),(\\d+)");
    }

    /** Clears the focused edit box of a screen that prefills "Waypoint". */
    static void clearName() {
        for (int i = 0; i < "Waypoint".length(); i++) act("key BACKSPACE");
    }

    static Waypoint last() {
        return WaypointManager.getWaypoints().get(WaypointManager.getWaypoints().size() - 1);
    }
}
