package com.renmebex.waypoints.client;

import com.renmebex.waypoints.Waypoint;
import com.renmebex.waypoints.WaypointManager;

/**
 * Helper for giving waypoints unique names.
 */
public class WaypointNaming {

    /**
     * Resolve the first unused name by appending the smallest numeric suffix that cannot collide
     * with an existing waypoint name ignoring case. {@code null} means no waypoint should be
     * excluded.
     */
    public static String dedupe(String desiredName, Waypoint excluding) {
        // Null or blank names become "Waypoint"; others are trimmed before comparing.
        String base = desiredName == null || desiredName.isBlank() ? "Waypoint" : desiredName.trim();
        if (!collides(base, excluding)) return base;

        // Numbering starts at 2, e.g. "Home", then "Home (2)", then "Home (3)".
        int suffix = 2;
        while (true) {
            String candidate = base + " (" + suffix + ")";
            if (!collides(candidate, excluding)) return candidate;
            suffix++;
        }
    }

    private static boolean collides(String name, Waypoint excluding) {
        for (Waypoint wp : WaypointManager.getWaypoints()) {
            // Identity skip lets a waypoint keep its own name when renamed.
            if (wp == excluding) continue;
            if (wp.name.equalsIgnoreCase(name)) return true;
        }
        return false;
    }
}
