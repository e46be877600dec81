package com.renmebex.waypoints.client;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Encodes/decodes a shared waypoint into a compact, URL-safe, self-contained code.
 * No server-side storage needed - the data IS the code.
 *
 * Format: base64( name \x01 x \x01 y \x01 z \x01 dimension \x01 color \x01 icon )
 */
public class WaypointShareCodec {

    private static final char SEP = '\u0001';
    private static final int FIELD_COUNT = 7;

    public record SharedWaypoint(String name, double x, double y, double z,
                                 String dimension, int color, String icon) {}

    public static String encode(String name, double x, double y, double z,
                                String dimension, int color, String icon) {
        // Only tintable icons are shared; anything else falls back to "letter".
        String safeIcon = shareableIcon(icon);
        String safeName = (name == null || name.isBlank()) ? "Waypoint" : name;
        String raw = String.join(String.valueOf(SEP),
                safeName,
                String.valueOf(x), String.valueOf(y), String.valueOf(z),
                dimension, String.valueOf(color), safeIcon);
        return Base64.getUrlEncoder().withoutPadding()
                .encodeToString(raw.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns an icon token that's safe to put in a share code.
     * Known tintable icons are sent as-is; unknown or non-tintable icons
     * become "letter".
     */
    private static String shareableIcon(String icon) {
        if (icon == null || icon.equals("letter")) return "letter";
        WaypointIconManager.IconEntry entry =
                WaypointIconManager.isRealIcon(icon) ? WaypointIconManager.get(icon) : null;
        if (entry == null) {
            return "letter";
        }
        if (!entry.tintable()) {
            return "letter";
        }
        return icon;
    }

    /** Returns the decoded waypoint, or null if the code is invalid/corrupt. */
    public static SharedWaypoint decode(String code) {
        try {
            String raw = new String(
                    Base64.getUrlDecoder().decode(code), StandardCharsets.UTF_8);
            String[] parts = raw.split(String.valueOf(SEP), -1);
            if (parts.length != FIELD_COUNT) return null;

            String name = parts[0].isBlank() ? "Waypoint" : parts[0];
            double x = Double.parseDouble(parts[1]);
            double y = Double.parseDouble(parts[2]);
            double z = Double.parseDouble(parts[3]);
            String dimension = parts[4];
            int color = Integer.parseInt(parts[5]);
            String icon = parts[6].isBlank() ? "letter" : parts[6];

            if (dimension.isBlank()) return null;
            return new SharedWaypoint(name, x, y, z, dimension, color, icon);
        } catch (Exception e) {
            return null;
        }
    }
}
