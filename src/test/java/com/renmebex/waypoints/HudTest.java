/*
 * Covers the settings screen, which writes settings.json on every change, and the markers and
 * compass for a waypoint 20 blocks ahead. Before the tests, a settings file with a wrongly typed
 * value is written, and the defaults must still apply.
 */
package com.renmebex.waypoints;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renmebex.waypoints.client.WaypointTracker;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HudTest extends HostSession {

    /**
     * This is the 6-pixel square around x 240, the middle of the 480-wide window, where a marker
     * straight ahead is drawn.
     */
    static final String MARKER_AHEAD = "fill 237,135 to 243,141";

    /** Settings edited by hand with a wrongly typed value: the defaults apply. */
    @BeforeAll
    static void brokenSettingsFile() throws Exception {
        Path dir = Files.createDirectories(gameDir.resolve("config/waypoints"));
        // "half" is a string where a number is expected, so the opacity should stay at its default
        // of 100%.
        Files.writeString(dir.resolve("settings.json"), "{\"markerOpacity\": \"half\"}");
    }

    @Test
    void settingsScreenSavesAtOnce() throws Exception {
        act("join sp settings", "tick", "key N", "tick");
        press("Settings");
        assertTrue(act("render").contains("Marker Opacity: 100%"));
        // Clicks inside the opacity control. The file must already hold the new value, 0.55,
        // without any Done button being pressed.
        act("click 240 30");
        String saved = Files.readString(gameDir.resolve("config/waypoints/settings.json"));
        assertTrue(saved.contains("\"markerOpacity\": 0.55"), saved);

        press("Render Through Blocks: ON");
        assertTrue(act("render").contains("button [Render Through Blocks: OFF]"));
        saved = Files.readString(gameDir.resolve("config/waypoints/settings.json"));
        assertTrue(saved.contains("\"renderThroughBlocks\": false"), saved);
    }

    @Test
    void markersShowAheadOnlyAndHideForF1AndBlocks() {
        act("join sp hud", "tick", "tp 0.5 64 20.5", "key J", "tick", "tp 0.5 64 0.5");
        assertTrue(act("render").contains(MARKER_AHEAD));
        // At yaw 180 the waypoint is behind the player, so no marker is filled.
        assertFalse(act("look 180 0", "render").contains("fill"));
        // A waypoint in another dimension draws no marker.
        assertFalse(act("look 0 0", "tp 0.5 64 0.5 minecraft:the_nether", "render").contains("fill"));

        act("tp 0.5 64 0.5 minecraft:overworld");
        // F1 hides the HUD, and while hideInScreenCaptures is on it hides the markers too.
        assertFalse(act("f1", "render").contains("fill"));
        ModConfig.get().hideInScreenCaptures = false;
        assertTrue(act("render").contains(MARKER_AHEAD));
        act("f1");

        ModConfig.get().renderThroughBlocks = false;
        assertTrue(act("render").contains(MARKER_AHEAD));
        // The block at 0 65 10 stands between the player's eyes and the waypoint, so the marker is
        // hidden once renderThroughBlocks is off.
        assertFalse(act("block 0 65 10", "render").contains("fill"));
        ModConfig.get().renderThroughBlocks = true;
        assertTrue(act("render").contains(MARKER_AHEAD));
    }

    @Test
    void compassPointsAtTheTrackedWaypoint() {
        act("join sp compass", "tick", "tp 0.5 64 20.5", "key J", "tick", "tp 0.5 64 0.5");
        WaypointTracker.set(last());
        String drawn = act("render");
        // At the same height, 20m is the distance from z 0.5 to z 20.5.
        assertTrue(drawn.contains("↑ Waypoint 1") && drawn.contains("#FFCCCCCC 20m\n"), drawn);
        assertTrue(act("look 90 0", "render").contains("← Waypoint 1"));
        // Yaw 0 faces +z, where the waypoint is. At yaw 90 the player faces -x and the waypoint is
        // to the left. At yaw -45 it is ahead and to the right.
        assertTrue(act("look -45 0", "render").contains("↗ Waypoint 1"));
        // The height difference now counts too, so the distance grows past 20 and a drop is shown.
        assertTrue(act("tp 0.5 80 0.5", "render").contains("#FFCCCCCC 27m ↓18m"));
        assertTrue(act("tp 0.5 64 0.5 minecraft:the_nether", "render").contains("Waypoint 1 (different dimension)"));
    }
}
