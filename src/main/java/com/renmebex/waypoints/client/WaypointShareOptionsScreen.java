/*
 * Shows a menu for one shared waypoint and remembers the screen to return to. Share in Chat passes
 * the waypoint to WaypointShareHandler.shareToChat. The whisper button opens a prompt that comes
 * back here. Cancel, like any other close, reopens the previous screen.
 */
package com.renmebex.waypoints.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Asks how to share a waypoint: as a code in public chat, or whispered to one player.
 */
public class WaypointShareOptionsScreen extends Screen {

    private final WaypointShareCodec.SharedWaypoint data;
    private final Screen previousScreen;

    public WaypointShareOptionsScreen(WaypointShareCodec.SharedWaypoint data,
                                      Screen previousScreen) {
        super(Component.literal("Share Waypoint"));
        this.data = data;
        this.previousScreen = previousScreen;
    }

    @Override
    protected void init() {
        // The three 200-wide buttons are centred and placed 24 apart, starting 20 above the
        // middle. With height 270 they sit at y 115, 139 and 163.
        int centerX = width / 2;
        int y = height / 2 - 20;

        addRenderableWidget(Button.builder(Component.literal("Share in Chat"),
                        b -> WaypointShareHandler.shareToChat(data))
                .bounds(centerX - 100, y, 200, 20)
                .build());
        // Passing this screen as the previous one brings the prompt's Cancel back here.
        addRenderableWidget(Button.builder(Component.literal("Whisper to Player..."),
                        b -> minecraft.setScreen(new WaypointWhisperPromptScreen(data, this)))
                .bounds(centerX - 100, y + 24, 200, 20)
                .build());
        addRenderableWidget(Button.builder(Component.literal("Cancel"),
                        b -> onClose())
                .bounds(centerX - 100, y + 48, 200, 20)
                .build());
    }

    /**
     * Escape and Cancel both end up here, so closing always returns to previousScreen instead of
     * leaving no screen open.
     */
    @Override
    public void onClose() {
        minecraft.setScreen(previousScreen);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // This is drawn after super.render has drawn the widgets, so it stays on top. At 45 above
        // the middle (y 90 for height 270) it clears the first button at 115.
        graphics.drawCenteredString(font, "Share \"" + data.name() + "\"", width / 2, height / 2 - 45, 0xFFFFFF);
    }

    /**
     * Returning false keeps a single-player world running while the menu is open.
     */
    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
