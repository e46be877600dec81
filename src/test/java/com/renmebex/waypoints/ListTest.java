/*
 * Adds two overworld waypoints, 40 and 5 blocks away, and one in the Nether, then checks the
 * Waypoints list. It covers grouping by dimension with the nearest first, filtering by typed text,
 * and the Track, Hide and Delete buttons. Deleting needs a confirm, clears tracking, and can be
 * undone back to the waypoint's old index.
 */
package com.renmebex.waypoints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renmebex.waypoints.client.WaypointTracker;

import java.nio.file.Files;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class ListTest extends HostSession {

    /** The headers and row labels, in the order the list draws them at its left edge. */
    static List<String> rows() {
        // Only text drawn at x 20 or 42, the list's left edge, is kept, so buttons and other text
        // drop out.
        return Pattern.compile("text (?:20|42),\\d+ #\\w+ (.*)").matcher(act("render"))
                .results().map(m -> m.group(1)).toList();
    }

    @Test
    void listSortsSearchesTracksHidesAndDeletesWithUndo() throws Exception {
        act("join sp list", "tick", "tp 0.5 64 40.5", "key J", "tick", "tp 0.5 64 5.5", "key J", "tick",
                "tp 0 64 0 minecraft:the_nether", "key J", "tick", "tp 0.5 64 0.5 minecraft:overworld",
                "key N", "tick");
        // Distances are measured from 0.5 64 0.5, giving 5 and 40. The Nether row shows no
        // distance.
        assertEquals(List.of("— This dimension —", "Waypoint 2 - 5m", "Waypoint 1 - 40m",
                "— The Nether —", "Waypoint 3"), rows());

        // Typing filters the rows: "3" leaves only Waypoint 3 under its header.
        act("type 3");
        assertEquals(List.of("— The Nether —", "Waypoint 3"), rows());
        act("key BACKSPACE");

        // Index 1 is Waypoint 2, the nearest, whose row comes first, so its buttons are the ones
        // pressed.
        Waypoint nearest = WaypointManager.getWaypoints().get(1);
        press("Track");
        assertSame(nearest, WaypointTracker.get());

        press("Hide");
        assertFalse(nearest.visible);
        assertTrue(Files.readString(gameDir.resolve("config/waypoints/sp_list.json")).contains("\"visible\": false"));

        assertTrue(act("render").contains("button [Delete] 400,76"));
        press("Delete");
        press("Confirm?");
        assertFalse(WaypointManager.getWaypoints().contains(nearest));
        assertEquals(null, WaypointTracker.get());

        // Clicks the first area filled with #E0202020. The checks below show that this puts the
        // waypoint back at index 1.
        clickOn("fill (\\d+),(\\d+) to \\d+,\\d+ #E0202020");
        assertSame(nearest, WaypointManager.getWaypoints().get(1));
        assertEquals(List.of("— This dimension —", "Waypoint 2 - 5m (hidden)", "Waypoint 1 - 40m",
                "— The Nether —", "Waypoint 3"), rows());
    }
}
