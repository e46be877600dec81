/*
 * Drives the new-waypoint and edit screens with keys and clicks, then checks the stored list and
 * the saved JSON. It covers the name, colour and block-centred position of a new waypoint, the
 * fallback name, numbering on a clash that ignores case, Escape adding nothing, custom icon
 * loading with a report of unreadable files, and in-place edits.
 */
package com.renmebex.waypoints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class CreateAndEditTest extends HostSession {

    /**
     * Matches the blue swatch's fill and captures its top-left corner for clickOn.
     */
    static final String BLUE_SWATCH = "fill (\\d+),(\\d+) to \\d+,\\d+ #FF5599FF";

    @Test
    void createSavesNameColourAndPosition() {
        act("join sp create", "tick", "tp 5.3 64.9 -9.9", "key B", "tick");
        clearName();
        act("type Home");
        clickOn(BLUE_SWATCH);
        assertTrue(press("Save Waypoint").contains("[screen] closed"));
        Waypoint home = last();
        assertEquals("Home", home.name);
        // 5.3, 64.9, -9.9 lies in block 5, 64, -10, so the centre is 5.5, 64.0, -9.5.
        assertEquals(List.of(5.5, 64.0, -9.5), List.of(home.x, home.y, home.z));
        assertEquals(WaypointColor.BLUE.rgb, home.color);

        act("key B", "tick");
        clearName();
        press("Save Waypoint");
        // With the box left empty, the saved name falls back to "Waypoint".
        assertEquals("Waypoint", last().name);

        act("key B", "tick");
        clearName();
        act("type home");
        press("Save Waypoint");
        // "Home" already exists, so "home" clashes regardless of case and takes number 2.
        assertEquals("home (2)", last().name);

        int count = WaypointManager.getWaypoints().size();
        // Escape closes the screen without saving, so the count must not change.
        act("key B", "tick", "key ESCAPE");
        assertEquals(count, WaypointManager.getWaypoints().size());
    }

    @Test
    void customIconsLoadAndCanBePicked() throws Exception {
        Path icons = gameDir.resolve("config/waypoints/icons");
        Files.createDirectories(icons);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB), "png", icons.resolve("Flag.png").toFile());
        // This file cannot be decoded, so the reload should report it and load only Flag.png.
        Files.writeString(icons.resolve("broken.png"), "not an image");

        act("join sp icons", "tick", "key B", "tick");
        press("Reload icons");
        String drawn = act("render");
        assertTrue(drawn.contains("Loaded 1/2 - couldn't read: broken.png"), drawn);
        assertTrue(drawn.contains("My Icons (1)"), drawn);

        // The icon's key comes from the file name Flag.png, lower-cased and prefixed with custom_.
        clickOn("blit waypoints:dynamic/custom_flag (\\d+),(\\d+)");
        press("Save Waypoint");
        assertEquals("custom_flag", last().icon);
    }

    @Test
    void editRenamesAndRecoloursInPlace() throws Exception {
        act("join sp edit", "tick", "key J", "tick", "key N", "tick");
        press("Edit");
        // The quick-added waypoint is "Waypoint 1", so ten backspaces empty the box.
        for (int i = 0; i < "Waypoint 1".length(); i++) act("key BACKSPACE");
        act("type Base");
        clickOn(BLUE_SWATCH);
        press("Save Changes");

        assertEquals(1, WaypointManager.getWaypoints().size());
        assertEquals("Base", last().name);
        assertEquals(WaypointColor.BLUE.rgb, last().color);
        String saved = Files.readString(gameDir.resolve("config/waypoints/sp_edit.json"));
        assertTrue(saved.contains("\"name\": \"Base\"") && saved.contains("\"color\": " + WaypointColor.BLUE.rgb), saved);
    }
}
