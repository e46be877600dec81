/*
 * Checks that the B, N and J keys open the new-waypoint screen, open the list and quick-add a
 * waypoint. It also checks that a bad share code only shows a message. Further tests confirm each
 * world key keeps its own file and list, a hand-written file loads with defaults, a broken file
 * loads nothing, and quick add marks the block centre in red.
 */
package com.renmebex.waypoints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class LoadAndWorldTest extends HostSession {

    static List<String> names() {
        return WaypointManager.getWaypoints().stream().map(wp -> wp.name).toList();
    }

    @Test
    void keyMappingsAndTheAddCommandAreRegistered() {
        act("join sp load", "tick");
        assertTrue(act("key B", "tick").contains("[screen] New Waypoint"));
        act("key ESCAPE");
        assertTrue(act("key N", "tick").contains("[screen] Waypoints"));
        act("key ESCAPE");
        assertTrue(act("key J", "tick").contains("[action bar] Waypoint added: Waypoint 1"));

        act("system here WPADD:notacode");
        // The first chat link holds a code that cannot be decoded, so nothing is sent to the
        // server.
        String out = act("clickchat 1");
        assertFalse(out.contains("[to server]"), out);
        assertTrue(out.contains("[action bar] That waypoint link looks invalid or corrupted."), out);
    }

    @Test
    void eachWorldKeepsItsOwnWaypointsInItsFile() throws Exception {
        act("join sp alpha", "tick", "key J", "tick");
        assertEquals(List.of("Waypoint 1"), names());

        // A server world has its own key, so the list starts empty and numbering restarts at 1.
        act("join mp play.example.net:25565", "tick");
        assertTrue(names().isEmpty());
        act("key J", "tick", "key J", "tick");
        assertEquals(List.of("Waypoint 1", "Waypoint 2"), names());

        // Rejoining reloads alpha's file, without the server's two waypoints.
        act("join sp alpha", "tick");
        assertEquals(List.of("Waypoint 1"), names());

        // A file written by hand: without icon, it loads with the letter.
        Path dir = gameDir.resolve("config/waypoints");
        Files.writeString(dir.resolve("sp_Old_Farm.json"), "[{\"name\": \"Barn\", \"x\": 3.5, \"y\": 70,"
                + " \"z\": 1.5, \"dimension\": \"minecraft:overworld\", \"color\": 5635925}]");
        // The space in "Old Farm" becomes "_", so this join reads sp_Old_Farm.json.
        act("join sp Old Farm", "tick");
        assertEquals(List.of("Barn"), names());
        assertEquals("letter", last().icon);
        assertTrue(last().visible);

        // A file broken by hand loads no waypoints and the join goes on.
        Files.writeString(dir.resolve("sp_Broken.json"), "[{\"name\": \"Barn\", \"x\": ");
        // The truncated JSON fails to parse, WaypointManager.onWorldJoin ignores the error, and
        // the list stays empty.
        act("join sp Broken", "tick");
        assertTrue(names().isEmpty());
    }

    @Test
    void quickAddMarksTheBlockCentreInRed() {
        act("join sp quick", "tick", "tp 12.7 70.9 -3.2");
        assertTrue(act("key J", "tick").contains("[action bar] Waypoint added: Waypoint 1"));
        Waypoint wp = last();
        // 12.7, 70.9, -3.2 lies in block 12, 70, -4, so the centre is 12.5, 70.0, -3.5.
        assertEquals(List.of(12.5, 70.0, -3.5), List.of(wp.x, wp.y, wp.z));
        assertEquals(WaypointColor.RED.rgb, wp.color);
        assertEquals("minecraft:overworld", wp.dimension);
    }
}
