/*
 * Shows the player's waypoints as a scrollable list with a search filter. rebuildRows filters by a
 * case-insensitive name match and flattens the result into header and entry rows. Waypoints in the
 * player's dimension come first, nearest first; the rest are grouped by dimension id, then name.
 * rebuildRows also creates buttons only for the rows in the visible window, and renderRows draws
 * icons and names for that same window using identical slot math, so the two must stay in step.
 * Delete needs two clicks, then leaves a single-slot undo banner. tick expires the banner, and
 * mouseClicked catches clicks inside the bounds that renderUndoToast recorded.
 */
package com.renmebex.waypoints.client;

import com.renmebex.waypoints.Waypoint;
import com.renmebex.waypoints.WaypointManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class WaypointListScreen extends Screen {
    /**
     * Entries advance y by 24 and headers by 16, but the slot count treats every row as 24 high,
     * so a window containing headers ends above its reserved area.
     */
    private static final int ROW_HEIGHT = 24;
    private static final int HEADER_HEIGHT = 16;
    /**
     * The first row is drawn at this y; the search box spans y 28 to 46.
     */
    private static final int TOP_MARGIN = 60; // leaves room for the search box
    /**
     * tick compares this window against the wall clock, not a tick count.
     */
    private static final long UNDO_WINDOW_MS = 6000L;

    // Rendered rows — either a dimension header or an actual waypoint entry.
    private interface Row { record Header(String label) implements Row {} record Entry(Waypoint waypoint) implements Row {} }
    /**
     * Index into rows of the first shown row; rebuildRows and mouseScrolled both clamp it to
     * 0..maxScroll.
     */
    private int scrollOffset = 0;
    private String searchQuery = "";
    private EditBox searchBox;
    /**
     * Waypoint whose Delete button currently reads "Confirm?", matched by identity; scrolling
     * clears it.
     */
    private Waypoint pendingDelete = null;

    // Single-slot undo window.
    // While active, a small banner renders at the bottom-center and clicking it restores the deletion.
    private Waypoint pendingUndoWaypoint = null;
    /**
     * Index in the manager list at delete time; it is -1 if the waypoint was not found, which
     * undoDelete clamps to 0.
     */
    private int pendingUndoIndexHint = 0;
    /**
     * Absolute System.currentTimeMillis deadline.
     */
    private long pendingUndoExpiresAtMs = 0;
    /**
     * renderUndoToast rewrites these each frame and mouseClicked reads them, so clicks are tested
     * against the last drawn banner.
     */
    private int toastX, toastY, toastWidth, toastHeight;

    /**
     * Replaced with a new list on every rebuild; render reads it between rebuilds.
     */
    private List<Row> rows = new ArrayList<>();
    /**
     * Only row buttons are kept here, so a rebuild can remove them without touching the search box
     * or the bottom buttons.
     */
    private final List<GuiEventListener> rowWidgets = new ArrayList<>();

    public WaypointListScreen() { super(Component.literal("Waypoints")); }

    @Override
    protected void init() {
        searchBox = new EditBox(
                this.font, this.width / 2 - 100, 28, 200, 18, Component.literal("Search"));
        searchBox.setMaxLength(40);
        // Reapplying the stored query keeps the filter when init runs again, for example after a
        // resize.
        searchBox.setValue(searchQuery);
        searchBox.setHint(Component.literal("Search waypoints..."));
        // Resetting scroll puts a newly filtered list back at its top before the rows are rebuilt.
        searchBox.setResponder(value -> {
            searchQuery = value;
            scrollOffset = 0;
            rebuildRows();
        });
        // Registered with addWidget rather than as renderable, so render draws it explicitly.
        addWidget(searchBox);
        setInitialFocus(searchBox);

        addRenderableWidget(Button.builder(
                Component.literal("Settings"),
                b -> Minecraft.getInstance().setScreen(new WaypointSettingsScreen(this))
        ).bounds(this.width / 2 - 160, this.height - 30, 100, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Close"), b -> this.onClose())
            .bounds(this.width / 2 - 50, this.height - 30, 100, 20).build());
        rebuildRows();
    }

    @Override
    public void tick() {
        super.tick();
        // Expire the inline undo banner once its 6-second window closes.
        if (pendingUndoWaypoint != null && System.currentTimeMillis() > pendingUndoExpiresAtMs) {
            pendingUndoWaypoint = null;
        }
    }

    /**
     * Recompute the visible rows from the live waypoint list, current dimension, and search query,
     * then (re)spawn the per-row widgets for the visible window.
     */
    private void rebuildRows() {
        // Drops the previous window's buttons before new ones are created; otherwise stale buttons
        // would pile up.
        for (GuiEventListener w : rowWidgets) removeWidget(w);
        rowWidgets.clear();

        LocalPlayer player = Minecraft.getInstance().player;
        // With no player, currentDim is null and every waypoint falls into the other-dimension
        // groups.
        ResourceKey<Level> currentDim =
                player != null ? player.level().dimension() : null;
        // The query is trimmed and lowercased and names are lowercased, so "  BASE" matches "Main
        // base".
        String q = searchQuery.trim().toLowerCase();

        List<Waypoint> here = new ArrayList<>();
        List<Waypoint> elsewhere = new ArrayList<>();
        // Copied so that removeIf filters this copy, not the manager's list.
        List<Waypoint> all = new ArrayList<>(WaypointManager.getWaypoints());
        if (!q.isEmpty()) all.removeIf(wp -> !wp.name.toLowerCase().contains(q));

        for (Waypoint wp : all) {
            if (currentDim != null && wp.isInDimension(currentDim)) here.add(wp);
            else elsewhere.add(wp);
        }
        // Current-dimension waypoints get sorted by proximity; others by dimension, then name.
        if (player != null) {
            // Squared distance gives the same order as true distance without a square root.
            here.sort(Comparator.comparingDouble(wp ->
                    distSq(wp, player.getX(), player.getY(), player.getZ())));
        }
        // Sorting by the dimension id string makes same-dimension waypoints adjacent, which the
        // header loop below relies on.
        elsewhere.sort(Comparator.comparing((Waypoint wp) -> wp.dimension)
                .thenComparing(wp -> wp.name));

        rows = new ArrayList<>();
        if (!here.isEmpty()) {
            rows.add(new Row.Header("This dimension"));
            for (Waypoint wp : here) rows.add(new Row.Entry(wp));
        }
        if (!elsewhere.isEmpty()) {
            String lastDim = null;
            for (Waypoint wp : elsewhere) {
                // lastDim starts null, so the first other-dimension waypoint always gets a header,
                // and each later change of id adds another.
                if (!wp.dimension.equals(lastDim)) {
                    rows.add(new Row.Header(prettyDimension(wp.dimension)));
                    lastDim = wp.dimension;
                }
                rows.add(new Row.Entry(wp));
            }
        }

        // Example: height 240 gives (240 - 60 - 40) / 24 = 5 slots; a tiny screen still gets 1.
        int visibleSlots = Math.max(1, (this.height - TOP_MARGIN - 40) / ROW_HEIGHT);
        int maxScroll = Math.max(0, rows.size() - visibleSlots);
        // With 8 rows and 5 slots, maxScroll is 3. This clamp pulls the offset back after a delete
        // or filter shrinks the list.
        scrollOffset = Math.min(scrollOffset, maxScroll);

        // Capped at 520 px wide; at width 400 this gives rowWidth 360 and rowX 20.
        int rowWidth = Math.min(520, this.width - 40);
        int rowX = this.width / 2 - rowWidth / 2;
        int y = TOP_MARGIN;
        int shown = 0;
        // Must walk exactly the rows renderRows draws, or buttons would sit beside the wrong
        // names.
        for (int i = scrollOffset; i < rows.size() && shown < visibleSlots; i++, shown++) {
            Row row = rows.get(i);
            if (row instanceof Row.Entry entry) {
                Waypoint wp = entry.waypoint();

                // The label reflects tracking state at build time, while the click handler
                // re-checks the live state before toggling.
                boolean tracking = WaypointTracker.isTracking(wp);
                Button trackBtn = Button.builder(
                        Component.literal(tracking ? "Tracking" : "Track"),
                        b -> {
                            if (WaypointTracker.isTracking(wp)) {
                                WaypointTracker.clear();
                            } else {
                                WaypointTracker.set(wp);
                            }
                            rebuildRows();
                        }).bounds(rowX + rowWidth - 285, y, 55, 20).build();
                trackRow(trackBtn);

                Button hideBtn = Button.builder(
                        Component.literal(wp.visible ? "Hide" : "Show"),
                        b -> { wp.visible = !wp.visible; WaypointManager.save(); rebuildRows(); }
                ).bounds(rowX + rowWidth - 225, y, 50, 20).build();
                trackRow(hideBtn);

                Button editBtn = Button.builder(
                        Component.literal("Edit"),
                        b -> Minecraft.getInstance().setScreen(new WaypointScreen(wp))
                ).bounds(rowX + rowWidth - 170, y, 50, 20).build();
                trackRow(editBtn);

                Button shareBtn = Button.builder(
                        Component.literal("Share"),
                        b -> WaypointShareHandler.openShareOptions(wp, this)
                ).bounds(rowX + rowWidth - 115, y, 50, 20).build();
                trackRow(shareBtn);

                boolean armed = (wp == pendingDelete);
                Button deleteBtn = Button.builder(
                    Component.literal(armed ? "Confirm?" : "Delete"),
                    b -> {
                        // The first click arms this row; a second click on the same row deletes
                        // it. Clicking another row's Delete moves the arm there instead.
                        if (pendingDelete == wp) {
                            deleteWithUndo(wp);
                            pendingDelete = null;
                            rebuildRows();
                        } else {
                            pendingDelete = wp;
                            rebuildRows();
                        }
                    }
                ).bounds(rowX + rowWidth - 60, y, 60, 20).build();
                trackRow(deleteBtn);
                // Only entries get buttons; headers just take the shorter height.
                y += ROW_HEIGHT;
            } else {
                y += HEADER_HEIGHT;
            }
        }
    }

    /** Delete a waypoint but keep a short undo window open at the bottom of the screen. */
    private void deleteWithUndo(Waypoint wp) {
        // Remember position so undo restores the waypoint in roughly the same place in the list.
        int idx = WaypointManager.getWaypoints().indexOf(wp);
        // Tracking is cleared before removal so the tracker does not keep following the deleted
        // waypoint.
        if (WaypointTracker.isTracking(wp)) WaypointTracker.clear();
        WaypointManager.removeWaypoint(wp);
        // Any earlier undo is overwritten here, so only the most recent deletion can be restored.
        pendingUndoWaypoint = wp;
        pendingUndoIndexHint = idx;
        pendingUndoExpiresAtMs = System.currentTimeMillis() + UNDO_WINDOW_MS;
    }

    /** Restore the most recently deleted waypoint (if still inside the undo window). */
    private void undoDelete() {
        if (pendingUndoWaypoint == null) return;
        // Inserts directly into the list getWaypoints returns, then saves.
        List<Waypoint> list = WaypointManager.getWaypoints();
        // A hint of -1 becomes 0; a hint of 7 with 5 remaining waypoints becomes 5, which appends.
        int insertAt = Math.max(0, Math.min(pendingUndoIndexHint, list.size()));
        list.add(insertAt, pendingUndoWaypoint);
        WaypointManager.save();
        // Cleared before the rebuild so the banner stops drawing on the next frame.
        pendingUndoWaypoint = null;
        rebuildRows();
    }

    /**
     * Registers the button with the screen and records it so rebuildRows can remove it later.
     */
    private void trackRow(Button w) { addRenderableWidget(w); rowWidgets.add(w); }

    /**
     * Matches on suffix: "minecraft:the_nether" becomes "The Nether", "mymod:caves" becomes
     * "caves", and an id with no colon is returned unchanged.
     */
    private static String prettyDimension(String dimensionId) {
        if (dimensionId.endsWith("the_nether")) return "The Nether";
        if (dimensionId.endsWith("the_end")) return "The End";
        if (dimensionId.endsWith("overworld")) return "Overworld";
        int colon = dimensionId.indexOf(':');
        return colon >= 0 ? dimensionId.substring(colon + 1) : dimensionId;
    }

    /**
     * Example: offsets 3, 0, 4 give 25; renderRows takes the square root to show 5m.
     */
    private static double distSq(Waypoint wp, double px, double py, double pz) {
        double dx = wp.x - px, dy = wp.y - py, dz = wp.z - pz;
        return dx*dx + dy*dy + dz*dz;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Clicks landing on the undo banner restore the deletion; everything else passes through.
        if (pendingUndoWaypoint != null && button == 0
                && mouseX >= toastX && mouseX <= toastX + toastWidth
                && mouseY >= toastY && mouseY <= toastY + toastHeight) {
            undoDelete();
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Same slot math as rebuildRows and renderRows; it must agree with them.
        int visibleSlots = Math.max(1, (this.height - TOP_MARGIN - 40) / ROW_HEIGHT);
        int maxScroll = Math.max(0, rows.size() - visibleSlots);
        // Moves one row per wheel event whatever the magnitude; positive scrollY (wheel up) lowers
        // the offset, so 2.5 moves up by one.
        int newOffset = scrollOffset - (int) Math.signum(scrollY);
        newOffset = Math.max(0, Math.min(maxScroll, newOffset));
        if (newOffset != scrollOffset) {
            scrollOffset = newOffset;
            // Disarms delete because the armed row may scroll out of view.
            pendingDelete = null;
            rebuildRows();
        }
        // Returns true even at a scroll limit, so the event is always consumed.
        return true;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Draws the renderable widgets, meaning the bottom buttons and the row buttons.
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(this.font, "Waypoints", this.width / 2, 15, 0xFFFFFF);
        searchBox.render(graphics, mouseX, mouseY, partialTick);

        if (rows.isEmpty()) {
            String msg = searchQuery.isEmpty()
                    ? "No waypoints yet - press the create keybind to add one."
                    : "No waypoints match your search.";
            graphics.drawCenteredString(this.font, msg, this.width / 2, this.height / 2, 0xAAAAAA);
        } else {
            renderRows(graphics);
        }
        // Drawn last so the banner sits above the rows.
        renderUndoToast(graphics, mouseX, mouseY);
    }

    /** A small inline "Deleted <name> - click to Undo" banner anchored above the bottom buttons. */
    private void renderUndoToast(GuiGraphics graphics, int mouseX, int mouseY) {
        if (pendingUndoWaypoint == null) return;
        String text = "Deleted \"" + pendingUndoWaypoint.name + "\" - click to Undo";
        // Text width plus 16 px, giving 8 px of padding on each side.
        toastWidth = this.font.width(text) + 16;
        toastHeight = 18;
        toastX = this.width / 2 - toastWidth / 2;
        // The banner spans height-56 to height-38, leaving 8 px above the buttons at height-30.
        toastY = this.height - 56;
        boolean hovered = mouseX >= toastX && mouseX <= toastX + toastWidth
                && mouseY >= toastY && mouseY <= toastY + toastHeight;
        graphics.fill(toastX, toastY, toastX + toastWidth, toastY + toastHeight,
                hovered ? 0xF0303030 : 0xE0202020);
        graphics.renderOutline(toastX, toastY, toastWidth, toastHeight,
                hovered ? 0xFFFFFFFF : 0x90FFFFFF);
        graphics.drawCenteredString(this.font, text, this.width / 2, toastY + 5,
                hovered ? 0xFFFFFF88 : 0xFFDDDDDD);
    }

    private void renderRows(GuiGraphics graphics) {
        LocalPlayer player = Minecraft.getInstance().player;
        int rowWidth = Math.min(520, this.width - 40);
        int rowX = this.width / 2 - rowWidth / 2;
        // Same window as rebuildRows, so each drawn entry lines up with its buttons.
        int visibleSlots = Math.max(1, (this.height - TOP_MARGIN - 40) / ROW_HEIGHT);
        int y = TOP_MARGIN;
        int shown = 0;
        for (int i = scrollOffset; i < rows.size() && shown < visibleSlots; i++, shown++) {
            Row row = rows.get(i);
            if (row instanceof Row.Header header) {
                graphics.drawString(this.font, "— " + header.label() + " —", rowX, y + 4, 0x888888, false);
                y += HEADER_HEIGHT;
                continue;
            }
            Waypoint wp = ((Row.Entry) row).waypoint();
            // A null icon here means the fallback colored swatch with a letter.
            WaypointIconManager.IconEntry icon = WaypointIconManager.isRealIcon(wp.icon) ? WaypointIconManager.get(wp.icon) : null;
            // Hidden waypoints are drawn dimmed so they read as off without opening the edit dialog.
            boolean dimmed = !wp.visible;
            // Hidden waypoints use half alpha for the swatch and icon, and grey text.
            float alpha = dimmed ? 0.5f : 1.0f;
            
            if (icon != null && icon.tintable()) {
                // (int)(255 * 0.5) = 127 in the top byte; color 0xFF0000 while visible gives
                // 0xFFFF0000.
                int argb = (int)(255 * alpha) << 24 | (wp.color & 0xFFFFFF);
                graphics.fill(rowX, y + 1, rowX + 16, y + 17, argb);
                // Render white icon with black drop shadow buffer
                RenderSystem.setShaderColor(0f, 0f, 0f, alpha);
                int[][] offsets = {{-1,0}, {1,0}, {0,-1}, {0,1}};
                for (int[] off : offsets) {
                    graphics.blit(icon.texture(), rowX + 2 + off[0], y + 3 + off[1], 12, 12,
                            0f, 0f, icon.width(), icon.height(), icon.width(), icon.height());
                }
                RenderSystem.setShaderColor(1f, 1f, 1f, alpha);
                graphics.blit(icon.texture(), rowX + 2, y + 3, 12, 12,
                        0f, 0f, icon.width(), icon.height(), icon.width(), icon.height());
                // Reset so later drawing is not tinted or faded.
                RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            } else if (icon != null) {
                RenderSystem.setShaderColor(1f, 1f, 1f, alpha);
                graphics.blit(icon.texture(), rowX + 2, y + 3, 12, 12,
                        0f, 0f, icon.width(), icon.height(), icon.width(), icon.height());
                RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            } else {
                int argb = (int)(255 * alpha) << 24 | (wp.color & 0xFFFFFF);
                graphics.fill(rowX, y + 1, rowX + 16, y + 17, argb);
                // An empty name shows "?"; otherwise the first character, uppercased.
                String swatchLetter = wp.name.isEmpty() ? "?" : wp.name.substring(0, 1).toUpperCase();
                graphics.drawCenteredString(this.font, swatchLetter, rowX + 8, y + 5, 0xFFFFFF);
            }
            
            String distText = "";
            // Distance is shown only for waypoints in the player's dimension, rounded to whole
            // meters.
            if (player != null && wp.isInDimension(player.level().dimension())) {
                double dist = Math.sqrt(distSq(wp, player.getX(), player.getY(), player.getZ()));
                distText = " - " + Math.round(dist) + "m";
            }
            int nameColor = dimmed ? 0x999999 : 0xFFFFFF;
            String trackedSuffix = WaypointTracker.isTracking(wp) ? " ⚑" : "";
            String suffix = dimmed ? " (hidden)" : "";
            graphics.drawString(this.font, wp.name + distText + trackedSuffix + suffix, rowX + 22, y + 3, nameColor, false);
            
            y += ROW_HEIGHT;
        }

        // Shown whenever rows exceed the slots, even when already scrolled to the end.
        if (rows.size() > visibleSlots) {
            graphics.drawCenteredString(this.font, "Scroll for more",
                    this.width / 2, TOP_MARGIN + visibleSlots * ROW_HEIGHT + 4, 0x888888);
        }
    }

    /**
     * Returning false means opening this screen does not pause the game.
     */
    @Override public boolean isPauseScreen() { return false; }
}
