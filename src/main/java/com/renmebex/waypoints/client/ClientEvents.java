/*
 * Drives client-side waypoint behaviour from game events. Each tick it drains key presses to open
 * the menu or list or to quick-add a waypoint, resolves which world's waypoint set applies after
 * login, and runs death-waypoint cleanup. Login only sets pendingWorldResolve; the tick loop keeps
 * retrying until a singleplayer level name or server address yields a key, then hands it to
 * WaypointManager.onWorldJoin and clears the tracker. A respawn after death adds an auto-delete
 * death waypoint, which the tick cleanup removes once the player has reached it and walked away.
 */
package com.renmebex.waypoints.client;

import com.renmebex.waypoints.ModConfig;
import com.renmebex.waypoints.Waypoint;
import com.renmebex.waypoints.WaypointColor;
import com.renmebex.waypoints.WaypointManager;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

public class ClientEvents {

    /**
     * Set on login and cleared only once a world key is built; while it is true, every tick
     * retries the lookup.
     */
    private static boolean pendingWorldResolve = false;

    // Death waypoint tuning
    private static final double DEATH_WAYPOINT_ARRIVE_RADIUS = 6.0;  // player within this counts as "arrived"
    /**
     * The gap between the 6-block arrive radius and this 10-block leave radius means a player who
     * has just arrived must walk at least 4 more blocks out before deletion.
     */
    private static final double DEATH_WAYPOINT_LEAVE_RADIUS = 10.0;  // must go this far away to delete

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();

        // consumeClick is looped so every press buffered since the last tick is handled; presses
        // made with no player or with a screen already open are consumed and dropped.
        while (ModKeyMappings.OPEN_WAYPOINT_MENU.consumeClick()) {
            LocalPlayer player = mc.player;
            if (player != null && mc.screen == null) {
                mc.setScreen(new WaypointScreen(player.getX(), player.getY(), player.getZ(), player.level().dimension()));
            }
        }

        while (ModKeyMappings.OPEN_WAYPOINT_LIST.consumeClick()) {
            if (mc.player != null && mc.screen == null) {
                mc.setScreen(new WaypointListScreen());
            }
        }

        // Unlike the two loops above, no screen check is made here.
        while (ModKeyMappings.QUICK_ADD_WAYPOINT.consumeClick()) {
            quickAdd(mc);
        }

        // Resolve the active world on a later tick after login, retrying until a key is available
        if (pendingWorldResolve) {
            String key = null;
            if (mc.isLocalServer() && mc.getSingleplayerServer() != null) {
                // Singleplayer keys use the level name and multiplayer keys the server address,
                // with distinct prefixes so a world and a server sharing the same text get
                // different keys.
                key = "sp_" + mc.getSingleplayerServer().getWorldData().getLevelName();
            } else if (mc.getCurrentServer() != null) {
                key = "mp_" + mc.getCurrentServer().ip;
            }
            // If neither branch matched, e.g. the integrated server is not ready yet, the flag
            // stays set and the next tick tries again.
            if (key != null) {
                WaypointManager.onWorldJoin(key);
                WaypointTracker.clear();
                pendingWorldResolve = false;
            }
        }

        tickDeathWaypointCleanup(mc);
    }

    /**
     * Watch for auto-delete waypoints: mark them "visited" once the player gets close,
     * then delete them once the player walks far enough away.
     */
    private static void tickDeathWaypointCleanup(Minecraft mc) {
        if (!ModConfig.get().autoRemoveDeathWaypoints) return;

        LocalPlayer player = mc.player;
        if (player == null || mc.level == null) return;

        ResourceKey<Level> playerDim = player.level().dimension();
        // Copy the list so we can safely remove items while iterating
        for (Waypoint wp : new ArrayList<>(WaypointManager.getWaypoints())) {
            // Only auto-delete waypoints in the player's current dimension are checked; others
            // keep their visited flag unchanged.
            if (!wp.autoDeleteOnVisit || !wp.isInDimension(playerDim)) continue;

            double dx = player.getX() - wp.x;
            double dy = player.getY() - wp.y;
            double dz = player.getZ() - wp.z;
            // Squared distance is compared with squared radii to skip a square root: arriving
            // means distSq <= 36, leaving means distSq >= 100.
            double distSq = dx * dx + dy * dy + dz * dz;

            // hasBeenVisited is transient and not saved, so after a restart the player must reach
            // the waypoint again before it can be deleted.
            if (!wp.hasBeenVisited) {
                if (distSq <= DEATH_WAYPOINT_ARRIVE_RADIUS * DEATH_WAYPOINT_ARRIVE_RADIUS) {
                    wp.hasBeenVisited = true;
                }
            } else if (distSq >= DEATH_WAYPOINT_LEAVE_RADIUS * DEATH_WAYPOINT_LEAVE_RADIUS) {
                // Removal changes the manager's list while the loop walks the copy made above.
                WaypointManager.removeWaypoint(wp);
                // Clears the tracker so it does not keep pointing at the deleted waypoint.
                if (WaypointTracker.isTracking(wp)) WaypointTracker.clear();
                player.displayClientMessage(Component.literal("Death waypoint cleared: " + wp.name), true);
            }
        }
    }

    private static void quickAdd(Minecraft mc) {
        LocalPlayer player = mc.player;
        if (player == null || mc.level == null) return;

        // The default name is the list size plus one, e.g. "Waypoint 4" with three saved, passed
        // through WaypointNaming.dedupe.
        String name = WaypointNaming.dedupe("Waypoint " + (WaypointManager.getWaypoints().size() + 1), null);
        // X and Z snap to the centre of the player's block and Y to its floor, e.g. x = -3.2
        // becomes -4 + 0.5 = -3.5.
        double snappedX = Math.floor(player.getX()) + 0.5;
        double snappedY = Math.floor(player.getY());
        double snappedZ = Math.floor(player.getZ()) + 0.5;
        Waypoint wp = new Waypoint(
                name, snappedX, snappedY, snappedZ,
                player.level().dimension(),
                WaypointColor.RED.rgb
        );
        WaypointManager.addWaypoint(wp);
        player.displayClientMessage(Component.literal("Waypoint added: " + name), true);
    }

    @SubscribeEvent
    public static void onPlayerLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        // The world key is not read here; onClientTick resolves it on a later tick.
        pendingWorldResolve = true;
    }

    @SubscribeEvent
    public static void onPlayerRespawn(ClientPlayerNetworkEvent.Clone event) {
        if (!ModConfig.get().autoMarkDeath) return;
        LocalPlayer oldPlayer = event.getOldPlayer();
        if (oldPlayer == null || oldPlayer.level() == null) return;

        // Only create waypoint if the player was actually dying (not just respawning for another reason)
        if (!oldPlayer.isDeadOrDying()) return;

        String name = WaypointNaming.dedupe("Death", null);
        // Uses the old player's position and dimension, i.e. where the death happened, not the
        // respawn point.
        double snappedX = Math.floor(oldPlayer.getX()) + 0.5;
        double snappedY = Math.floor(oldPlayer.getY());
        double snappedZ = Math.floor(oldPlayer.getZ()) + 0.5;
        Waypoint wp = new Waypoint(
                name, snappedX, snappedY, snappedZ,
                oldPlayer.level().dimension(),
                WaypointColor.BLACK.rgb
        );
        // The crossed-bones icon plus autoDeleteOnVisit opt this waypoint into
        // tickDeathWaypointCleanup.
        wp.icon = "crossed-bones";
        wp.autoDeleteOnVisit = true;
        WaypointManager.addWaypoint(wp);

        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null) {
            mc.player.displayClientMessage(Component.literal("Death waypoint added: " + name), true);
        }
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        // Runs after the GUI is drawn each frame: HUD markers first, then the tracking compass.
        WaypointRenderHandler.renderHudMarkers(event.getGuiGraphics());
        WaypointRenderHandler.renderTrackingCompass(event.getGuiGraphics());
    }
}
