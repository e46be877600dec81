/*
 * Wires up the client side of the mod: mod-bus listeners for setup and key mapping registration,
 * and game-bus registration of the handlers in ClientEvents and WaypointShareHandler.
 */
package com.renmebex.waypoints.client;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;

public class ClientSetup {

    public static void init(IEventBus modEventBus) {
        modEventBus.addListener(ClientSetup::onClientSetup);
        modEventBus.addListener(ClientSetup::registerKeyMappings);

        NeoForge.EVENT_BUS.register(ClientEvents.class);
        NeoForge.EVENT_BUS.register(WaypointShareHandler.class);
        // registerCommand is added as its own listener, on top of the class registration above.
        NeoForge.EVENT_BUS.addListener(WaypointShareHandler::registerCommand);
    }

    private static void onClientSetup(FMLClientSetupEvent event) {
    }

    /**
     * Registers the three mappings that ClientEvents polls each tick.
     */
    private static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(ModKeyMappings.OPEN_WAYPOINT_MENU);
        event.register(ModKeyMappings.OPEN_WAYPOINT_LIST);
        event.register(ModKeyMappings.QUICK_ADD_WAYPOINT);
    }
}
