package com.renmebex.waypoints.client;

import com.renmebex.waypoints.Waypoint;
import com.renmebex.waypoints.WaypointColor;
import com.renmebex.waypoints.WaypointManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * The waypoint setup screen. One screen is shared across two modes:
 *
 * <ul>
 *   <li>{@linkplain #WaypointScreen(double, double, double, ResourceKey) createMode}: the player
 *       is placing a new waypoint at world coordinates (px, py, pz).</li>
 *   <li>{@linkplain #WaypointScreen(Waypoint) editMode}: the player is editing an existing
 *       waypoint; coordinates are fixed, only name / colour / icon can change.</li>
 * </ul>
 *
 * Layout (top to bottom): title -> name textbox -> colour grid -> category tabs -> icon search
 * -> icon grid -> Import/Reload -> Save/Cancel.
 */
public class WaypointScreen extends Screen {

    private EditBox nameBox;
    private EditBox searchBox;
    private WaypointColor selectedColor = WaypointColor.RED;
    private String selectedIcon = "letter";
    /** Current category filter; {@link #ALL_CATEGORY} shows everything. Changed by the category tabs. */
    private String selectedCategory = ALL_CATEGORY;
    /** Current search text; when non-empty it overrides the category filter. */
    private String searchQuery = "";
    /** Current page of the icon grid, wrapped around the page count. */
    private int iconPage = 0;
    private int iconsPerRow = 8;   // recomputed in buildIconGrid to fit the screen width
    /** Custom layout metrics computed for the current width/height. */
    private int layoutCenterX;
    private int layoutIconAreaY;
    private int layoutControlsY;
    private int colorGridHeight;
    private int layoutPanelBottom;
    /** Widgets belonging to the icon area (tabs/search/grid/import/reload/save/cancel), tracked so
     *  the area can be rebuilt when the category, search or page changes. */
    private final List<GuiEventListener> iconAreaWidgets = new ArrayList<>();

    /** Number of icon rows shown per page; recomputed to fit the screen height (1..5). */
    private int iconRowsPerPage = 2;

    private static final int ICON_BTN_SIZE = 22;
    private static final int ICON_SPACING = 4;

    /** Sentinel id meaning "no category filter". */
    private static final String ALL_CATEGORY = "All";
    /** Height of a category tab. */
    private static final int TAB_HEIGHT = 16;
    private static final int TAB_SPACING = 4;
    /**
     * Short status shown above the Import/Reload controls (e.g. what a reload found or that the
     * folder was opened). {@code null} means "show nothing".
     */
    private String statusMessage = null;

    private final boolean editMode;
    // coordinates the player was standing at (create mode) or of the edited waypoint (edit mode)
    private final double cx, cy, cz;
    private final ResourceKey<Level> dimension;
    // existing waypoint being edited (edit mode only)
    private final Waypoint editingWaypoint;

    /** Create-mode constructor: the player is placing a new waypoint at these coordinates. */
    public WaypointScreen(double x, double y, double z, ResourceKey<Level> dimension) {
        super(Component.literal("New Waypoint"));
        this.editMode = false;
        this.cx = x;
        this.cy = y;
        this.cz = z;
        this.dimension = dimension;
        this.editingWaypoint = null;
    }

    /** Edit-mode constructor: the player is editing an existing waypoint. */
    public WaypointScreen(Waypoint waypoint) {
        super(Component.literal("Edit Waypoint"));
        this.editMode = true;
        this.editingWaypoint = waypoint;
        this.cx = waypoint.x;
        this.cy = waypoint.y;
        this.cz = waypoint.z;
        // Only the create branch of saveAndClose reads dimension, so null is never passed on in
        // edit mode.
        this.dimension = null;                  // unused in edit mode; waypoint retains its own
        // Snapping to the nearest swatch means saving writes that swatch's rgb, so a stored colour
        // not in the palette is replaced on save even if the player never touches the colour grid.
        this.selectedColor = WaypointColor.closestTo(waypoint.color);     // snap to the nearest swatch for the highlight
        this.selectedIcon = (waypoint.icon != null) ? waypoint.icon : "letter";
        // Open straight into the saved icon's category.
        if (WaypointIconManager.isRealIcon(selectedIcon)) {
            // Only a known icon changes the start category; "letter" or an unknown id leaves the
            // screen on All.
            this.selectedCategory = WaypointIconManager.get(selectedIcon).category();
        }
    }

    @Override
    protected void init() {
        // The tab counts and icon list built below read from WaypointIconManager, so its icons
        // must be loaded first.
        WaypointIconManager.ensureLoaded();
        int mid = width / 2;

        int boxY = 38;

        layoutCenterX = mid;
        // init runs again on resize; the new box keeps what the player typed.
        String name = nameBox != null ? nameBox.getValue() : editMode ? editingWaypoint.name : "Waypoint";
        this.nameBox = new EditBox(font, mid - 100, boxY, 200, 20, Component.literal("Waypoint name"));
        this.nameBox.setMaxLength(32);
        this.nameBox.setValue(name);
        this.nameBox.setHint(Component.literal("Name (e.g. Base)"));
        this.addWidget(nameBox);
        this.setInitialFocus(nameBox);

        // Search field for filtering icons; typing text filters the grid across all categories.
        this.searchBox = new EditBox(font, 0, 0, 160, 18, Component.literal("Search icons"));
        this.searchBox.setMaxLength(40);
        // The value is set before the responder is attached, so restoring the query on re-init
        // does not trigger a rebuild before the layout fields exist. Keeping searchQuery also
        // keeps the filter across a resize.
        this.searchBox.setValue(searchQuery);
        this.searchBox.setHint(Component.literal("Search icons..."));
        // The page is reset because the new result set may have fewer pages; the first page of
        // results is shown.
        this.searchBox.setResponder(s -> {
            searchQuery = s;
            iconPage = 0;
            rebuildIconArea();
        });

        // Colour palette in a wrapped grid so it doesn't overflow narrow screens.
        int swatchY = boxY + 28;
        int maxRowWidth = Math.min(width - 40, 460);
        final int swatchSpacing = 3;
        final int swatchSize = 16;
        // At least 6 columns, even on narrow screens. Example: width 300 gives maxRowWidth 260,
        // and (260 + 3) / 19 = 13 columns; the 460 cap gives at most 24.
        int colsPerRow = Math.max(6, (maxRowWidth + swatchSpacing) / (swatchSize + swatchSpacing));
        WaypointColor[] colors = WaypointColor.values();
        // Round up so a partial last row still counts; its height sets where the icon area starts.
        int rows = (int) Math.ceil((double) colors.length / colsPerRow);
        this.colorGridHeight = rows * (swatchSize + swatchSpacing) - swatchSpacing;
        // Center the whole palette block.
        int gridW = colsPerRow * (swatchSize + swatchSpacing) - swatchSpacing;
        int swatchStartX = mid - gridW / 2;
        for (int i = 0; i < colors.length; i++) {
            WaypointColor c = colors[i];
            int col = i % colsPerRow;
            int row = i / colsPerRow;
            int sx = swatchStartX + col * (swatchSize + swatchSpacing);
            int sy = swatchY + row * (swatchSize + swatchSpacing);
            this.addRenderableWidget(new ColorSwatchButton(sx, sy, swatchSize, c, () -> {
                this.selectedColor = c;
            }));
        }

        // Category tabs + search + icon grid + upload row + save/cancel.
        int afterColors = swatchY + colorGridHeight + 14; // breathing room
        layoutIconAreaY = afterColors;
        // init runs again on resize, so stale references from the previous layout are dropped
        // first.
        iconAreaWidgets.clear();
        int afterTabs = buildCategoryTabs(mid, afterColors);
        int afterSearch = buildSearchRow(mid, afterTabs + 3);
        buildIconGrid(mid, afterSearch);
    }

    /**
     * Clear and rebuild the screen's widgets: the name box is re-added, the colour swatches and
     * the icon area (categories, grid, search, import, reload, save/cancel) are recreated. Called
     * when the category, search or page changes, and after a reload.
     */
    private void rebuildIconArea() {
        // Remove previously tracked icon widgets.
        for (GuiEventListener w : iconAreaWidgets) {
            this.removeWidget(w);
        }
        iconAreaWidgets.clear();
        // Remove all remaining widgets (colour swatches included) before re-adding them.
        this.clearWidgets();
        // Added with addWidget, not as a renderable, so it takes input while render() draws it
        // itself.
        this.addWidget(nameBox);
        // Uses the centre stored by init rather than width / 2, so both builds share one centre.
        int mid = this.layoutCenterX;
        int boxY = 38;
        int swatchY = boxY + 28;
        WaypointColor[] colors = WaypointColor.values();
        // This swatch layout must stay identical to the one in init, or the swatches move on every
        // rebuild.
        int maxRowWidth = Math.min(width - 40, 460);
        final int swatchSpacing = 3;
        final int swatchSize = 16;
        int colsPerRow = Math.max(6, (maxRowWidth + swatchSpacing) / (swatchSize + swatchSpacing));
        int gridW = colsPerRow * (swatchSize + swatchSpacing) - swatchSpacing;
        int swatchStartX = mid - gridW / 2;
        for (int i = 0; i < colors.length; i++) {
            WaypointColor c = colors[i];
            int col = i % colsPerRow;
            int row = i / colsPerRow;
            int sx = swatchStartX + col * (swatchSize + swatchSpacing);
            int sy = swatchY + row * (swatchSize + swatchSpacing);
            this.addRenderableWidget(new ColorSwatchButton(sx, sy, swatchSize, c, () -> this.selectedColor = c));
        }
        // The icon area keeps the y computed by init; colorGridHeight is not recomputed here.
        int afterColors = this.layoutIconAreaY;
        int afterTabs = buildCategoryTabs(mid, afterColors);
        int afterSearch = buildSearchRow(mid, afterTabs + 3);
        buildIconGrid(mid, afterSearch);
    }

    /** Adds a widget and records it so {@link #rebuildIconArea()} can remove it later. */
    private <T extends AbstractWidget> T trackIconArea(T widget) {
        addRenderableWidget(widget);
        iconAreaWidgets.add(widget);
        return widget;
    }

    /** Centers the search EditBox at the given y and returns the next available y. */
    private int buildSearchRow(int mid, int y) {
        searchBox.setX(mid - 80);
        searchBox.setY(y);
        searchBox.setWidth(160);
        // Not a renderable widget; render() draws the search box explicitly.
        this.addWidget(searchBox);
        iconAreaWidgets.add(searchBox); // kept so rebuildIconArea() removes it like the other icon-area widgets
        return y + 18;
    }

    /** Builds the category tab chips starting at the given y; returns the y below the last row. */
    private int buildCategoryTabs(int mid, int baseY) {
        Map<String, Integer> counts = WaypointIconManager.categoryCounts();
        // The All tab shows the sum over every category, including My Icons.
        int total = counts.values().stream().mapToInt(Integer::intValue).sum();
        List<String> ids = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        ids.add(ALL_CATEGORY);
        labels.add(ALL_CATEGORY + " (" + total + ")");
        // Custom icons get their own "My Icons" tab if any exist, then every other category
        Integer customCount = counts.get("My Icons");
        // My Icons comes right after All only when it has at least one icon; other categories
        // follow in the map's iteration order.
        if (customCount != null && customCount > 0) {
            ids.add("My Icons");
            labels.add("My Icons (" + customCount + ")");
        }
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            if (e.getKey().equals("My Icons")) continue; // already added above
            ids.add(e.getKey());
            labels.add(e.getKey());
        }

        // Wrap tabs into rows that fit the width, and cap the displayed rows at 2 so the icon
        // area below always has room for the grid.
        int maxRowWidth = Math.min(width - 40, 460);
        List<List<Integer>> rowSets = new ArrayList<>();
        List<Integer> current = new ArrayList<>();
        int currentW = 0;
        for (int i = 0; i < labels.size(); i++) {
            // 14 px of padding around the label text; the row layout below must use the same width.
            int w = font.width(labels.get(i)) + 14;
            // A tab starts a new row only if the current row already holds one, so a single
            // over-wide tab still gets a row of its own.
            if (currentW + w > maxRowWidth && !current.isEmpty()) {
                rowSets.add(current);
                current = new ArrayList<>();
                currentW = 0;
            }
            current.add(i);
            // Spacing is added after every tab, so the wrap check counts one gap more than the row
            // really uses.
            currentW += w + TAB_SPACING;
        }
        if (!current.isEmpty()) rowSets.add(current);

        // Categories on rows past the second get no tab and can only be reached through the search
        // box.
        int visibleRows = 2;
        if (rowSets.size() > visibleRows) {
            // Only display the first visibleRows rows; hide the rest
            rowSets = rowSets.subList(0, visibleRows);
        }

        int rowY = baseY;
        for (List<Integer> rowIdxs : rowSets) {
            int rowTotalW = 0;
            List<Integer> widths = new ArrayList<>();
            for (int idx : rowIdxs) {
                int w = font.width(labels.get(idx)) + 14;
                widths.add(w);
                rowTotalW += w;
            }
            // There are n - 1 gaps between n tabs; the row is then centred on mid.
            rowTotalW += TAB_SPACING * (rowIdxs.size() - 1);
            int startX = mid - rowTotalW / 2;
            for (int j = 0; j < rowIdxs.size(); j++) {
                int idx = rowIdxs.get(j);
                int tabW = widths.get(j);
                final String id = ids.get(idx);
                trackIconArea(new CategoryTabButton(startX, rowY, tabW, TAB_HEIGHT, labels.get(idx), id, () -> {
                    this.selectedCategory = id;
                    this.iconPage = 0;
                    // The search is cleared because a non-empty query overrides the category and
                    // would hide the tab change.
                    this.searchQuery = "";
                    this.searchBox.setValue("");
                    this.rebuildIconArea();
                }));
                startX += tabW + TAB_SPACING;
            }
            rowY += TAB_HEIGHT + 3;
        }
        // Drops the 3 px gap added after the last row. The All tab guarantees at least one row.
        return rowY - 3;
    }

    /** Computes the icon list to display given search text or the selected category. Search
     *  matches icon displayName or id, case-insensitive. Category filters when no search text. */
    private List<WaypointIconManager.IconEntry> filteredIcons() {
        List<WaypointIconManager.IconEntry> all = WaypointIconManager.allIcons();
        // A whitespace-only query counts as empty, so the category filter applies.
        String q = searchQuery.trim().toLowerCase();
        if (!q.isEmpty()) {
            return all.stream()
                    .filter(e -> e.displayName().toLowerCase().contains(q) || e.id().toLowerCase().contains(q))
                    .toList();
        }
        if (selectedCategory.equals(ALL_CATEGORY)) return all;
        return all.stream().filter(e -> e.category().equals(selectedCategory)).toList();
    }

    private void buildIconGrid(int mid, int y) {
        List<WaypointIconManager.IconEntry> icons = filteredIcons();
        // The letter slot is offered only when there is no search, and it always takes slot 0.
        boolean showLetterSlot = searchQuery.trim().isEmpty();
        int totalSlots = icons.size() + (showLetterSlot ? 1 : 0);

        int maxRowWidth = Math.min(width - 40, 400);
        // At least 4 icons per row. Example: the 400 cap gives (400 + 4) / 26 = 15 per row.
        iconsPerRow = Math.max(4, (maxRowWidth + ICON_SPACING) / (ICON_BTN_SIZE + ICON_SPACING));

        // Icon-window sizing: fit as many rows as the remaining screen height allows, 1..5. The
        // controls row (Import/Reload) and save/cancel follow the grid, but never go below
        // their bottom-anchored positions.
        final int rowStride = ICON_BTN_SIZE + ICON_SPACING;          // 26
        final int buttonHeight = 20;
        final int controlsRowH = 18;  // height of import/reload row
        final int gapBelowIcons = 6;   // space between grid and controls
        final int gapBeforeBottomButtons = 10;  // space between controls and save/cancel
        final int bottomMargin = 10;  // keep save/cancel away from the screen bottom
        // anchor the save/cancel row just above the bottom margin, then derive controls row
        int bottomControlsY = height - bottomMargin - buttonHeight;
        int bottomUploadY = bottomControlsY - gapBeforeBottomButtons - controlsRowH;
        int gridMaxBottom = bottomUploadY - gapBelowIcons;  // grid must end at or before this
        int availableHeight = gridMaxBottom - y;
        // At least one row is always shown, even when availableHeight is below one stride or
        // negative, so the grid can then extend past gridMaxBottom.
        iconRowsPerPage = Math.max(1, Math.min(5, availableHeight / rowStride));
        int gridActualBottom = y + iconRowsPerPage * rowStride - ICON_SPACING;
        int uploadY = gridActualBottom + gapBelowIcons;
        // keep controls just below the grid, but no lower than the bottom-anchored position
        int controlsY = Math.min(uploadY, bottomUploadY);
        int btnY = controlsY + controlsRowH + gapBeforeBottomButtons;
        this.layoutControlsY = controlsY;
        // render() draws the background panel down to this value.
        this.layoutPanelBottom = btnY + buttonHeight + bottomMargin;

        int perPage = iconsPerRow * iconRowsPerPage;
        // This rounds up, with at least one page even when nothing matches. Example: 45 slots at
        // 30 per page gives 2 pages.
        int totalPages = Math.max(1, (totalSlots + perPage - 1) / perPage);
        // floorMod wraps in both directions: "<" on page 0 goes to the last page, and a page left
        // over from a larger result set folds back into range.
        iconPage = Math.floorMod(iconPage, totalPages);

        int totalW = iconsPerRow * (ICON_BTN_SIZE + ICON_SPACING) - ICON_SPACING;
        int startX = mid - totalW / 2;

        // If no results, show a label where the grid would be. Controls remain visible
        if (totalSlots == 0) {
            // totalSlots is 0 only when a search is active, because otherwise the letter slot
            // exists.
            trackIconArea(new NoResultsLabel(mid, y));
        }

        int startIdx = iconPage * perPage;
        for (int slot = 0; slot < perPage; slot++) {
            int idx = startIdx + slot;
            if (idx >= totalSlots) break;
            int col = slot % iconsPerRow;
            int row = slot / iconsPerRow;
            int x = startX + col * (ICON_BTN_SIZE + ICON_SPACING);
            int by = y + row * (ICON_BTN_SIZE + ICON_SPACING);
            if (showLetterSlot && idx == 0) {
                trackIconArea(new LetterIconButton(x, by, ICON_BTN_SIZE));
            } else {
                // With the letter slot at index 0, icons shift by one.
                int iconIdx = showLetterSlot ? idx - 1 : idx;
                WaypointIconManager.IconEntry entry = icons.get(iconIdx);
                trackIconArea(new IconPickButton(x, by, ICON_BTN_SIZE, entry));
            }
        }

        if (totalPages > 1) {
            trackIconArea(Button.builder(Component.literal("<"), b -> {
                // It may go negative; buildIconGrid wraps it with floorMod.
                iconPage--;
                rebuildIconArea();
            }).bounds(mid - totalW / 2 - 20, y + iconRowsPerPage * rowStride / 2 - 10, 16, 20).build());
            trackIconArea(Button.builder(Component.literal(">"), b -> {
                iconPage++;
                rebuildIconArea();
            }).bounds(mid + totalW / 2 + 4, y + iconRowsPerPage * rowStride / 2 - 10, 16, 20).build());
        }

        // Custom-art controls: open the user's custom icon folder in their OS file manager so
        // they can drop files there, then reload so they show up.
        trackIconArea(Button.builder(Component.literal("Import my own icons..."), b -> {
            Util.getPlatform().openFile(WaypointIconManager.customIconsDir().toFile());
            // No rebuild is needed here, because render() reads statusMessage every frame.
            statusMessage = "Opened: " + WaypointIconManager.customIconsDir() +
                    " - drop images in, then Reload.";
        }).bounds(mid - 150, controlsY, 148, controlsRowH).build());

        trackIconArea(Button.builder(Component.literal("Reload icons"), b -> {
            WaypointIconManager.ScanResult r = WaypointIconManager.reloadCustomIcons();
            if (r.filesSeen() == 0) {
                statusMessage = "No image files found in " + r.folder() + " - drop PNG/JPG files there first.";
            } else if (!r.failed().isEmpty()) {
                statusMessage = "Loaded " + r.loaded() + "/" + r.filesSeen() +
                        " - couldn't read: " + String.join(", ", r.failed());
            } else {
                statusMessage = "Loaded " + r.loaded() + " custom icon(s) from " + r.folder() + ".";
            }
            // The rebuild refreshes tab counts and the grid, so newly loaded custom icons and a My
            // Icons tab appear.
            rebuildIconArea();
        }).bounds(mid + 2, controlsY, 148, controlsRowH).build());

        addSaveCancel(mid, btnY);
    }

    private void addSaveCancel(int mid, int y) {
        String saveLabel = editMode ? "Save Changes" : "Save Waypoint";
        trackIconArea(Button.builder(Component.literal(saveLabel), b -> saveAndClose()).bounds(mid - 100, y, 95, 20).build());
        trackIconArea(Button.builder(Component.literal("Cancel"), b -> onClose()).bounds(mid + 5, y, 95, 20).build());
    }

    private void saveAndClose() {
        String name = nameBox.getValue().trim();
        // An empty or blank name falls back to the default before deduping.
        if (name.isEmpty()) name = "Waypoint";

        // dedupe so two waypoints can't share a name; a rename excludes itself.
        name = WaypointNaming.dedupe(name, editMode ? editingWaypoint : null);

        if (editMode) {
            // Edit mode: mutate the existing waypoint in place (coords stay fixed).
            editingWaypoint.name = name;
            // This always writes the palette swatch's rgb (see the edit constructor).
            editingWaypoint.color = selectedColor.rgb;
            editingWaypoint.icon = selectedIcon;
            // The waypoint is changed in place, so it must be saved explicitly; create mode goes
            // through addWaypoint instead.
            WaypointManager.save();
        } else {
            // Create mode: snap X/Z to the block-center of the player's current cell and Y
            // down to the block's base.
            double snappedX = Math.floor(cx) + 0.5;
            // Math.floor rounds toward negative infinity. Example: x -3.2 becomes -3.5, z 7.9
            // becomes 7.5, and y 64.9 becomes 64.
            double snappedY = Math.floor(cy);
            double snappedZ = Math.floor(cz) + 0.5;
            Waypoint wp = new Waypoint(name, snappedX, snappedY, snappedZ, dimension, selectedColor.rgb);
            wp.icon = selectedIcon;
            WaypointManager.addWaypoint(wp);
        }
        onClose();
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int mid = width / 2;
        int boxY = 38;

        int panelW = Math.min(width - 20, 480);
        int panelX = mid - panelW / 2;
        int panelY = boxY - 28;
        // Clamped so the panel stays 4 px inside the screen even when the layout runs past the
        // bottom.
        int panelBottom = Math.min(this.layoutPanelBottom, height - 4);
        // The panel is filled before super.render so the widgets draw on top of it.
        g.fill(panelX, panelY, panelX + panelW, panelBottom, 0xD0121212);
        g.renderOutline(panelX, panelY, panelW, panelBottom - panelY, 0x50FFFFFF);

        super.render(g, mouseX, mouseY, partialTick);
        g.drawCenteredString(font, editMode ? "Edit Waypoint" : "New Waypoint", mid, boxY - 16, 0xFFFFFF);
        g.drawCenteredString(font, "Pick a color:", mid, boxY + 22, 0xAAAAAA);
        // Label the icon area just above the category tabs.
        g.drawCenteredString(font, "Pick an icon:", mid, layoutIconAreaY - 11, 0xAAAAAA);

        // Short status line just above the import/reload controls.
        if (statusMessage != null) {
            g.drawCenteredString(font, statusMessage, mid, layoutControlsY - 10, 0x88FF88);
        }
        // The name and search boxes were added as plain widgets, so they are drawn here after
        // everything else.
        nameBox.render(g, mouseX, mouseY, partialTick);
        if (searchBox != null) {
            searchBox.render(g, mouseX, mouseY, partialTick);
        }
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running behind this screen.
        return false;
    }

    // ---------- color swatch button ----------
    private class ColorSwatchButton extends Button {
        private final WaypointColor color;

        ColorSwatchButton(int x, int y, int size, WaypointColor color, Runnable onPick) {
            super(x, y, size, size, Component.empty(), b -> onPick.run(), DEFAULT_NARRATION);
            this.color = color;
            this.setTooltip(Tooltip.create(Component.literal(color.label)));
        }

        @Override
        protected void renderWidget(GuiGraphics g, int mx, int my, float pt) {
            // Forces full alpha, because the stored rgb has no alpha byte and fill takes ARGB.
            int argb = 0xFF000000 | color.rgb;
            g.fill(getX(), getY(), getX() + width, getY() + height, argb);
            boolean selected = selectedColor == color;
            if (selected || isHovered()) {
                int border = selected ? 0xFFFFFFFF : 0xFFCCCCCC;
                g.renderOutline(getX() - 1, getY() - 1, width + 2, height + 2, border);
            }
        }
    }

    // ---------- letter icon (drawn "A" in the selected colour) ----------
    private class LetterIconButton extends Button {
        LetterIconButton(int x, int y, int size) {
            super(x, y, size, size, Component.empty(), b -> selectedIcon = "letter", DEFAULT_NARRATION);
            this.setTooltip(Tooltip.create(Component.literal("Letter (default)")));
        }

        @Override
        protected void renderWidget(GuiGraphics g, int mx, int my, float pt) {
            int argb = 0xFF000000 | selectedColor.rgb;
            g.fill(getX(), getY(), getX() + width, getY() + height, 0xFF2A2A2A);
            // The letter follows the selected colour, so it previews the colour choice. The -4
            // centres text that is 8 px tall.
            g.drawCenteredString(font, "A", getX() + width / 2, getY() + height / 2 - 4, argb);
            boolean selected = selectedIcon.equals("letter");
            int border = selected ? 0xFFFFFFFF : (isHovered() ? 0xFFCCCCCC : 0xFF555555);
            g.renderOutline(getX() - 1, getY() - 1, width + 2, height + 2, border);
        }
    }

    private class NoResultsLabel extends AbstractWidget {
        NoResultsLabel(int mid, int y) {
            super(mid - 100, y, 200, 20, Component.literal("No icons match your search"));
        }

        @Override
        protected void renderWidget(GuiGraphics g, int mx, int my, float pt) {
            g.drawCenteredString(WaypointScreen.this.font, this.getMessage(), this.getX() + this.width / 2, this.getY() + 4, 0x888888);
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput n) {
        }
    }

    // ---------- category tab button ----------
    private class CategoryTabButton extends Button {
        private final String categoryId;

        CategoryTabButton(int x, int y, int w, int h, String label, String categoryId, Runnable onPick) {
            super(x, y, w, h, Component.literal(label), b -> onPick.run(), DEFAULT_NARRATION);
            this.categoryId = categoryId;
        }

        @Override
        protected void renderWidget(GuiGraphics g, int mx, int my, float pt) {
            boolean selected = selectedCategory.equals(categoryId);
            int bg = selected ? 0xFF4A6A9A : (isHovered() ? 0xFF3A3A3A : 0xFF232323);
            g.fill(getX(), getY(), getX() + width, getY() + height, bg);
            int border = selected ? 0xFFFFFFFF : (isHovered() ? 0xFFAAAAAA : 0xFF555555);
            g.renderOutline(getX(), getY(), width, height, border);
            int textColor = selected ? 0xFFFFFFFF : 0xFFCCCCCC;
            // (height - 8) / 2 centres 8 px text vertically; with TAB_HEIGHT 16 that is 4.
            g.drawCenteredString(Minecraft.getInstance().font, getMessage(), getX() + width / 2, getY() + (height - 8) / 2, textColor);
        }
    }

    // ---------- icon button ----------
    // Draws the icon texture scaled into the button, inset by a small padding.
    private class IconPickButton extends Button {
        private final WaypointIconManager.IconEntry entry;

        IconPickButton(int x, int y, int size, WaypointIconManager.IconEntry entry) {
            super(x, y, size, size, Component.empty(), b -> selectedIcon = entry.id(), DEFAULT_NARRATION);
            this.entry = entry;
            this.setTooltip(Tooltip.create(Component.literal(entry.displayName())));
        }

        @Override
        protected void renderWidget(GuiGraphics g, int mx, int my, float pt) {
            g.fill(getX(), getY(), getX() + width, getY() + height, 0xFF2A2A2A);

            int pad = 3;
            // Example: a 22 px button with 3 px padding draws a 16 px square.
            int drawSize = width - pad * 2;
            // The whole texture is scaled into that square, so non-square images are stretched.
            g.blit(entry.texture(), getX() + pad, getY() + pad,
                    drawSize, drawSize,
                    0f, 0f, entry.width(), entry.height(),
                    entry.width(), entry.height());

            boolean selected = selectedIcon.equals(entry.id());
            int border = selected ? 0xFFFFFFFF : (isHovered() ? 0xFFCCCCCC : 0xFF555555);
            g.renderOutline(getX() - 1, getY() - 1, width + 2, height + 2, border);
        }
    }
}
