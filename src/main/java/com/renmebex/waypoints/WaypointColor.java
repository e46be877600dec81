/*
 * Defines a fixed palette of named preset colors, each pairing a display label with a 24-bit RGB
 * value in 0xRRGGBB form. closestTo maps a stored RGB back to a preset by exact comparison and
 * falls back to WHITE when nothing matches.
 */
package com.renmebex.waypoints;

/**
 * A palette of preset waypoint colors.
 */
public enum WaypointColor {
    RED("Red", 0xFF5555),
    ORANGE("Orange", 0xFFA940),
    YELLOW("Yellow", 0xFFFF55),
    GREEN("Green", 0x55FF55),
    CYAN("Cyan", 0x55FFFF),
    BLUE("Blue", 0x5599FF),
    PURPLE("Purple", 0xAA55FF),
    PINK("Pink", 0xFF77CC),
    WHITE("White", 0xFFFFFF),
    GRAY("Gray", 0xAAAAAA),
    MAROON("Maroon", 0x8B2E2E),
    CRIMSON("Crimson", 0xDC143C),
    SALMON("Salmon", 0xFF8C78),
    RUST("Rust", 0xB55A30),
    PEACH("Peach", 0xFFCBA4),
    GOLD("Gold", 0xFFD700),
    AMBER("Amber", 0xFFBF00),
    OLIVE("Olive", 0x8A8A3C),
    LIME("Lime", 0xA6FF33),
    MINT("Mint", 0x8FFFC0),
    EMERALD("Emerald", 0x2ECC71),
    FOREST("Forest", 0x2E7D4F),
    TEAL("Teal", 0x2FA6A0),
    TURQUOISE("Turquoise", 0x40E0D0),
    SKY("Sky", 0x87CEFA),
    NAVY("Navy", 0x2A3F8F),
    COBALT("Cobalt", 0x3355CC),
    INDIGO("Indigo", 0x4B0082),
    LAVENDER("Lavender", 0xC3A6FF),
    VIOLET("Violet", 0x9B30FF),
    MAGENTA("Magenta", 0xFF33CC),
    FUCHSIA("Fuchsia", 0xE0218A),
    ROSE("Rose", 0xFF6699),
    COFFEE("Coffee", 0x6F4E37),
    TAN("Tan", 0xD2B48C),
    SAND("Sand", 0xE0C68C),
    CHARCOAL("Charcoal", 0x4A4A4A),
    SLATE("Slate", 0x708090),
    SILVER("Silver", 0xC0C0C0),
    BLACK("Black", 0x1A1A1A);

    public final String label;
    /**
     * No alpha byte, so values stay within 0x000000 to 0xFFFFFF, the same form as Waypoint.color.
     */
    public final int rgb;

    WaypointColor(String label, int rgb) {
        this.label = label;
        this.rgb = rgb;
    }

    /** Exact preset matching this RGB, or WHITE as a fallback. */
    public static WaypointColor closestTo(int rgb) {
        // Only exact equality counts, not nearest distance; values() runs in declaration order, so
        // the first declared match is returned.
        for (WaypointColor c : values()) {
            if (c.rgb == rgb) return c;
        }
        // Any RGB outside the palette, e.g. 0x123456, ends here, so a caller cannot tell an
        // unmatched color from a real WHITE.
        return WHITE;
    }
}
