/*
 * Builds a settings screen with three full-width sliders, five rows of two toggle buttons, and a
 * Done button, moving a running y coordinate down by ROW_H per row. Each widget writes straight
 * into the shared ModConfig instance and calls save() on every change, so there is no separate
 * apply step, and closing only returns to the previous screen. Sliders use ConfigSlider, which
 * maps its 0..1 position onto the min..max range the caller gives. Toggles read the live value
 * through a getter on each click and flip it.
 */
package com.renmebex.waypoints.client;

import com.renmebex.waypoints.ModConfig;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;
import java.util.function.Function;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Full settings screen for the waypoint mod.
 * Sliders control continuous values; toggle buttons handle booleans.
 * Uses two columns where possible to keep everything on-screen.
 */
public class WaypointSettingsScreen extends Screen {

    private final Screen previousScreen;
    /**
     * Fetched once, when the screen is constructed; every slider and toggle lambda captures this
     * same instance.
     */
    private final ModConfig config = ModConfig.get();

    private static final int ROW_H = 24;   // vertical spacing between rows
    /**
     * Two columns plus the 10 px gutter between them make the toggle grid 430 px wide.
     */
    private static final int COL_W = 210;  // width of a two-column button

    public WaypointSettingsScreen(Screen previousScreen) {
        super(Component.literal("Waypoint Settings"));
        this.previousScreen = previousScreen;
    }

    @Override
    protected void init() {
        int centerX = width / 2;
        // Anchor the panel near the top of the screen.
        int y = Math.max(20, height / 2 - 165);

        // ---- Sliders (full width) -------------------------------------------
        addSlider(centerX, y, 0.1, 1.0, config.markerOpacity,
                v -> "Marker Opacity: " + Math.round(v * 100) + "%",
                v -> { config.markerOpacity = (float) v; config.save(); });
        y += ROW_H;

        addSlider(centerX, y, 50.0, 2000.0, config.maxRenderDistance,
                v -> "Max Render Distance: " + Math.round(v) + "m",
                v -> { config.maxRenderDistance = v; config.save(); });
        y += ROW_H;

        addSlider(centerX, y, 0.5, 2.0, config.markerScale,
                v -> "Marker Size: " + Math.round(v * 100) + "%",
                v -> { config.markerScale = (float) v; config.save(); });
        // The extra 4 px separates the slider block from the toggle grid.
        y += ROW_H + 4;

        // ---- Toggle buttons (two columns) -----------------------------------
        int leftX = centerX - COL_W - 5;
        // The left column ends at centerX - 5 and the right one starts at centerX + 5, so the
        // gutter is centered. For example, width 854 gives centerX 427, a left column of 212..422
        // and a right column of 432..642.
        int rightX = centerX + 5;

        addToggle(leftX, y, "Auto-Scale by Distance",
                () -> config.autoScaleByDistance, v -> config.autoScaleByDistance = v);
        addToggle(rightX, y, "Crosshair Fade",
                () -> config.crosshairProximityFade, v -> config.crosshairProximityFade = v);
        y += ROW_H;

        addToggle(leftX, y, "Show Name",
                () -> config.showLabelName, v -> config.showLabelName = v);
        addToggle(rightX, y, "Show Distance",
                () -> config.showDistance, v -> config.showDistance = v);
        y += ROW_H;

        addToggle(leftX, y, "Show Icon",
                () -> config.showIcon, v -> config.showIcon = v);
        addToggle(rightX, y, "Text Background Box",
                () -> config.textBackgroundBox, v -> config.textBackgroundBox = v);
        y += ROW_H;

        addToggle(leftX, y, "Hide in Screenshots (F1)",
                () -> config.hideInScreenCaptures, v -> config.hideInScreenCaptures = v);
        addToggle(rightX, y, "Render Through Blocks",
                () -> config.renderThroughBlocks, v -> config.renderThroughBlocks = v);
        y += ROW_H + 4;

        addToggle(leftX, y, "Auto-Mark Death Location",
                () -> config.autoMarkDeath, v -> config.autoMarkDeath = v);
        addToggle(rightX, y, "Auto-Remove Death Waypoints",
                () -> config.autoRemoveDeathWaypoints, v -> config.autoRemoveDeathWaypoints = v);
        // The whole panel spans 76 px of sliders plus 136 px of toggles, so Done lands at the
        // start y + 212. With the unclamped start of height/2 - 165, that is height/2 + 47.
        y += ROW_H + 12;

        // ---- Done button ----------------------------------------------------
        addRenderableWidget(Button.builder(Component.literal("Done"),
                        b -> onClose())
                .bounds(centerX - 50, y, 100, 20)
                .build());
    }

    /**
     * Every slider is 300 px wide and centered on centerX. ConfigSlider clamps cur into min..max.
     */
    private void addSlider(int centerX, int y, double min, double max, double cur,
                           Function<Double, String> labelFn,
                           DoubleConsumer setter) {
        addRenderableWidget(new ConfigSlider(centerX - 150, y, 300, 20, min, max, cur, labelFn, setter));
    }

    private void addToggle(int x, int y, String label,
                           BooleanSupplier getter, Consumer<Boolean> setter) {
        // The getter is read here only to give the button its starting label.
        Button btn = Button.builder(toggleLabel(label, getter.getAsBoolean()), b -> {
            // The value is read fresh on each click rather than cached, so the flip always starts
            // from what the config holds now.
            boolean newVal = !getter.getAsBoolean();
            setter.accept(newVal);
            // Each flip is saved at once; the Done button saves nothing itself.
            config.save();
            // Uses newVal so the label matches what was just written.
            b.setMessage(toggleLabel(label, newVal));
        }).bounds(x, y, COL_W, 20).build();
        addRenderableWidget(btn);
    }

    private static Component toggleLabel(String label, boolean on) {
        // For example, label "Show Icon" with on true gives "Show Icon: ON".
        return Component.literal(label + ": " + (on ? "ON" : "OFF"));
    }

    @Override
    public void onClose() {
        minecraft.setScreen(previousScreen);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick); // renders background + all widgets
        // The title sits at max(6, height/2 - 180), 15 px above the first slider when neither
        // value is clamped. For example, height 480 puts the title at 60 and the first slider at
        // 75.
        graphics.drawCenteredString(font, "Waypoint Settings", width / 2, Math.max(6, height / 2 - 180), 0xFFFFFF);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /** A vanilla-style slider bound to a config setting. */
    private static class ConfigSlider extends AbstractSliderButton {
        /**
         * min and max define the real range; the base class value field only holds the normalized
         * 0..1 position.
         */
        private final double min;
        private final double max;
        private final Function<Double, String> formatter;
        private final DoubleConsumer onChange;

        ConfigSlider(int x, int y, int w, int h, double min, double max, double current,
                     Function<Double, String> formatter, DoubleConsumer onChange) {
            // The starting position is normalized from the clamped current value. For example,
            // 1025 on the 50..2000 range gives (1025 - 50) / 1950 = 0.5, and a value outside the
            // range starts the slider at the nearer end.
            super(x, y, w, h, Component.literal(formatter.apply(clamp(current, min, max))),
                    (clamp(current, min, max) - min) / (max - min));
            this.min = min;
            this.max = max;
            this.formatter = formatter;
            this.onChange = onChange;
        }

        private static double clamp(double v, double min, double max) {
            return Math.max(min, Math.min(max, v));
        }

        @Override
        protected void updateMessage() {
            // Maps the 0..1 position back to the real range. For example, 0.5 on the opacity range
            // 0.1..1.0 gives 0.55, shown as "Marker Opacity: 55%".
            double actual = min + value * (max - min);
            setMessage(Component.literal(formatter.apply(actual)));
        }

        @Override
        protected void applyValue() {
            // Passes the real value, not the position, to the setter from init, which stores it in
            // the config and saves.
            double actual = min + value * (max - min);
            onChange.accept(actual);
        }
    }
}
