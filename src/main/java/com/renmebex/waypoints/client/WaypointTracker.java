package com.renmebex.waypoints.client;

import com.renmebex.waypoints.Waypoint;

/**
 * Holds the single waypoint that is currently "tracked".
 *
 * Only one waypoint can be tracked at a time; setting a new one replaces the
 * previous one. State is kept in memory only.
 *
 * To track a waypoint you call WaypointTracker.set(waypoint).
 * To stop tracking, call WaypointTracker.clear().
 * To check if a waypoint is the tracked one, call WaypointTracker.isTracking(waypoint).
 */
public class WaypointTracker {

    /**
     * This is a static, in-memory field, so the tracked waypoint survives screen changes but is
     * lost when the game restarts.
     */
    private static Waypoint tracked;

    public static Waypoint get() {
        return tracked;
    }

    public static void set(Waypoint wp) {
        tracked = wp;
    }

    public static void clear() {
        tracked = null;
    }

    public static boolean isTracking(Waypoint wp) {
        // This compares by identity. A different instance with identical fields does not count as
        // tracked.
        return tracked != null && tracked == wp;
    }
}
