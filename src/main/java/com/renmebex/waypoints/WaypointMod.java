package com.renmebex.waypoints;

import com.renmebex.waypoints.client.ClientSetup;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;

@Mod("waypoints")
public class WaypointMod {

    public static final String MODID = "waypoints";

    public WaypointMod(IEventBus modEventBus) {
        // Client-only mod: don't load client classes on a dedicated server
        if (FMLEnvironment.dist.isClient()) {
            ClientSetup.init(modEventBus);
        }
    }
}
