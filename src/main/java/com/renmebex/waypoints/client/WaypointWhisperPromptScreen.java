/*
 * Asks for a player name in a single text field, with Send and Cancel buttons. Sending trims the
 * name; an empty name shows a red hint, and any other name goes to
 * WaypointShareHandler.whisperToPlayer, which replaces this screen with a prefilled chat box.
 * Enter also sends when the focused widget does not use the key. What was typed survives init
 * running again on resize.
 */
package com.renmebex.waypoints.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

/**
 * Asks for the player's username, then opens chat with a prefilled
 * /msg &lt;player&gt; message containing WPADD:&lt;code&gt;. The player still hits Enter to send.
 */
public class WaypointWhisperPromptScreen extends Screen {

    private final WaypointShareCodec.SharedWaypoint data;
    private final Screen previousScreen;
    /**
     * Replaced on every init, so it must not be cached elsewhere.
     */
    private EditBox nameBox;
    private String statusMessage;

    public WaypointWhisperPromptScreen(WaypointShareCodec.SharedWaypoint data,
                                       Screen previousScreen) {
        super(Component.literal("Whisper Waypoint"));
        this.data = data;
        this.previousScreen = previousScreen;
    }

    @Override
    protected void init() {
        int centerX = width / 2;
        int y = height / 2 - 10;

        // init runs again on resize; the new box keeps what the player typed.
        String typed = nameBox != null ? nameBox.getValue() : "";
        nameBox = new EditBox(font, centerX - 100, y, 200, 20,
                Component.literal("Player name"));
        // Minecraft usernames are at most 16 characters long.
        nameBox.setMaxLength(16);
        nameBox.setValue(typed);
        nameBox.setHint(Component.literal("Player's exact username"));
        // Added with addWidget, not addRenderableWidget, so it gets input but is not drawn
        // automatically; render draws it explicitly.
        addWidget(nameBox);
        setInitialFocus(nameBox);

        addRenderableWidget(Button.builder(Component.literal("Send Whisper"),
                        b -> send())
                .bounds(centerX - 100, y + 26, 95, 20)
                .build());
        addRenderableWidget(Button.builder(Component.literal("Cancel"),
                        b -> onClose())
                .bounds(centerX + 5, y + 26, 95, 20)
                .build());
    }

    private void send() {
        // Trimming stops stray spaces from landing inside the "/msg" command line.
        String target = nameBox.getValue().trim();
        if (target.isEmpty()) {
            statusMessage = "Type the player's username first.";
            return;
        }
        // onClose is not called here; the chat screen opened by whisperToPlayer replaces this one,
        // so previousScreen is not restored.
        WaypointShareHandler.whisperToPlayer(data, target);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // The base class goes first so the focused widget and Escape handling get the key; Enter
        // sends only if nothing consumed it.
        if (super.keyPressed(keyCode, scanCode, modifiers)) {
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            send();
            return true;
        }
        return false;
    }

    @Override
    public void onClose() {
        minecraft.setScreen(previousScreen);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);

        int centerX = width / 2;
        int topY = height / 2 - 35;

        graphics.drawCenteredString(font,
                "Whisper \"" + data.name() + "\" to:", centerX, topY, 0xFFFFFF);

        // Needed because the box was registered through addWidget and is not drawn by
        // super.render.
        nameBox.render(graphics, mouseX, mouseY, partialTick);

        if (statusMessage != null) {
            // Drawn at height/2 + 52, below the buttons, which span height/2 + 16 to height/2 +
            // 36.
            graphics.drawCenteredString(font, statusMessage, centerX,
                    height / 2 + 52, 0xFF8888);
        }
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
