/*
 * Checks that respawning after a death adds a block-centred Death waypoint with the crossed-bones
 * icon unless autoMarkDeath is off. It also checks that a tracked death waypoint is deleted and
 * untracked only once the player has come near it and then moved 10 blocks away.
 */
package com.renmebex.waypoints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renmebex.waypoints.client.WaypointTracker;

import java.util.List;

import org.junit.jupiter.api.Test;

class DeathTest extends HostSession {

    @Test
    void deathLeavesAWaypointUnlessTurnedOff() {
        act("join sp death", "tick", "tp 10.7 70.2 -5.2", "die");
        assertTrue(act("respawn").contains("[action bar] Death waypoint added: Death"));
        Waypoint death = last();
        assertEquals("Death", death.name);
        // 10.7, 70.2, -5.2 floors to block 10, 70, -6, whose centre is 10.5, 70.0, -5.5.
        assertEquals(List.of(10.5, 70.0, -5.5), List.of(death.x, death.y, death.z));
        assertEquals("crossed-bones", death.icon);
        assertTrue(death.autoDeleteOnVisit);

        // The setting is static, so it is turned back on below for the other test in this class.
        ModConfig.get().autoMarkDeath = false;
        assertFalse(act("die", "respawn").contains("Death waypoint"));
        assertEquals(1, WaypointManager.getWaypoints().size());
        ModConfig.get().autoMarkDeath = true;
    }

    @Test
    void deathWaypointClearsOnceReachedAndLeft() {
        act("join sp cleanup", "tick", "tp 0.5 64 0.5", "die", "respawn");
        Waypoint death = last();
        WaypointTracker.set(death);

        // The player goes 30 blocks away without ever coming near, so the waypoint must stay.
        act("tp 0.5 64 30", "tick");
        assertTrue(WaypointManager.getWaypoints().contains(death), "left before it was reached");
        // The player reaches it at 5 blocks, and 9 is still under the 10-block leaving distance.
        act("tp 0.5 64 5", "tick", "tp 0.5 64 9", "tick");
        assertTrue(WaypointManager.getWaypoints().contains(death), "reached, but not yet 10 blocks away");

        assertTrue(act("tp 0.5 64 11", "tick").contains("[action bar] Death waypoint cleared: Death"));
        assertFalse(WaypointManager.getWaypoints().contains(death));
        assertNull(WaypointTracker.get());
    }
}
