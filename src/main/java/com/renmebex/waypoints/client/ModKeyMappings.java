/*
 * Declares the three key bindings polled by the client tick handler, all sharing one controls
 * category, with default keys B, N and J.
 */
package com.renmebex.waypoints.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

import org.lwjgl.glfw.GLFW;

public class ModKeyMappings {

    /**
     * Translation key for the controls-screen category shared by all three mappings.
     */
    public static final String CATEGORY = "key.categories.waypoints";

    public static final KeyMapping OPEN_WAYPOINT_MENU = new KeyMapping(
            "key.waypoints.open_menu",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_B,
            CATEGORY
    );

    public static final KeyMapping OPEN_WAYPOINT_LIST = new KeyMapping(
            "key.waypoints.open_list",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_N,
            CATEGORY
    );

    public static final KeyMapping QUICK_ADD_WAYPOINT = new KeyMapping(
            "key.waypoints.quick_add",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_J,
            CATEGORY
    );
}
