/*
 * Shows a decoded shared waypoint as a small preview card: a color swatch holding either its icon
 * or its initial, then its name, rounded coordinates and a readable dimension, with Add and
 * Decline buttons beneath. Accepting parses the dimension string into a level key, builds a
 * Waypoint, stores it through WaypointManager.addWaypoint and returns to the previous screen. An
 * exception during that keeps the screen open and shows a red error line under the card. Nothing
 * is stored until Add is pressed.
 */
package com.renmebex.waypoints.client;

import com.renmebex.waypoints.Waypoint;
import com.renmebex.waypoints.WaypointManager;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/**
 * The "someone shared a waypoint with you" prompt. Shows a preview of what's
 * being offered and lets the player accept or decline before it's saved.
 */
public class WaypointShareConfirmScreen extends Screen {

    private final WaypointShareCodec.SharedWaypoint data;
    private final Screen previousScreen;
    /**
     * Stays null until accept fails; render draws it only once it is set.
     */
    private String statusMessage;

    public WaypointShareConfirmScreen(WaypointShareCodec.SharedWaypoint data,
                                      Screen previousScreen) {
        super(Component.literal("Add Shared Waypoint?"));
        this.data = data;
        this.previousScreen = previousScreen;
    }

    @Override
    protected void init() {
        int centerX = width / 2;
        // The buttons sit at height/2 + 30, just below the status line drawn at cardY + 54 =
        // height/2 + 29.
        int y = height / 2 + 30;

        addRenderableWidget(Button.builder(Component.literal("Add Waypoint"),
                        b -> accept())
                .bounds(centerX - 100, y, 95, 20)
                .build());
        addRenderableWidget(Button.builder(Component.literal("Decline"),
                        b -> onClose())
                .bounds(centerX + 5, y, 95, 20)
                .build());
    }

    private void accept() {
        try {
            // A malformed dimension id throws here, and the catch below turns that into the status
            // message.
            ResourceKey<Level> dim = ResourceKey.create(
                    Registries.DIMENSION, ResourceLocation.parse(data.dimension()));
            Waypoint wp = new Waypoint(data.name(), data.x(), data.y(), data.z(),
                    dim, data.color());
            // decode already replaces a blank icon with "letter"; this also covers a record
            // holding null.
            wp.icon = data.icon() != null ? data.icon() : "letter";
            WaypointManager.addWaypoint(wp);
            // Reached only when the waypoint was added without an exception.
            onClose();
        } catch (Exception e) {
            statusMessage = "Couldn't add that waypoint - the data looks corrupted.";
        }
    }

    @Override
    public void onClose() {
        minecraft.setScreen(previousScreen);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);

        int centerX = width / 2;
        int topY = height / 2 - 45;

        graphics.drawCenteredString(font, "Someone shared a waypoint with you:", centerX, topY, 0xFFFFFF);

        int cardY = topY + 20;

        // Color swatch + icon preview
        int argb = 0xFF000000 | (data.color() & 0xFFFFFF);
        // Unknown icon ids give null here, so the letter fallback below is used.
        WaypointIconManager.IconEntry icon = WaypointIconManager.isRealIcon(data.icon())
                ? WaypointIconManager.get(data.icon()) : null;
        // A 16 x 16 swatch from centerX - 70 to centerX - 54, forced fully opaque through the argb
        // value above.
        graphics.fill(centerX - 70, cardY, centerX - 54, cardY + 16, argb);
        if (icon != null && icon.tintable()) {
            // Draws the icon at 12 x 12, inset 2 px inside the swatch. Only tintable icons are
            // drawn, the same rule the codec uses when sharing.
            graphics.blit(icon.texture(), centerX - 68, cardY + 2, 12, 12, 0.0F, 0.0F,
                    icon.width(), icon.height(), icon.width(), icon.height());
        } else {
            // Uses the uppercased first character, or "?" for an empty name.
            String letter = data.name().isEmpty() ? "?" : data.name().substring(0, 1).toUpperCase();
            graphics.drawCenteredString(font, letter, centerX - 62, cardY + 4, 0xFFFFFF);
        }

        // Name
        graphics.drawString(font, data.name(), centerX - 46, cardY + 4, 0xFFFFFF, false);

        // Coords + dimension
        String coords = "(" + Math.round(data.x()) + ", " + Math.round(data.y()) + ", " + Math.round(data.z()) + ")";
        graphics.drawCenteredString(font, coords, centerX, cardY + 24, 0xAAAAAA);
        // The dimension line goes below the coordinates, in a dimmer gray.
        graphics.drawCenteredString(font, prettyDimension(data.dimension()), centerX, cardY + 36, 0x888888);

        if (statusMessage != null) {
            graphics.drawCenteredString(font, statusMessage, centerX, cardY + 54, 0xFF8888);
        }
    }

    /**
     * Matches on suffix, so "minecraft:the_nether" becomes "The Nether". Any other id drops its
     * namespace: "example:sky" becomes "sky", and an id with no colon is returned unchanged.
     */
    private static String prettyDimension(String dimensionId) {
        if (dimensionId.endsWith("the_nether")) return "The Nether";
        if (dimensionId.endsWith("the_end")) return "The End";
        if (dimensionId.endsWith("overworld")) return "Overworld";
        int colon = dimensionId.indexOf(':');
        return colon >= 0 ? dimensionId.substring(colon + 1) : dimensionId;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
