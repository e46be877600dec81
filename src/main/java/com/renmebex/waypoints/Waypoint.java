package com.renmebex.waypoints;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class Waypoint {
    public String name;
    public double x, y, z;
    public String dimension;
    public int color;          // 24-bit RGB
    public String icon = "letter"; // "letter" = first letter of name, else an icon id
    public boolean visible = true;
    public boolean autoDeleteOnVisit = false;
    /**
     * Because of this, a death waypoint reached before a restart must be reached again before the
     * cleanup removes it.
     */
    public transient boolean hasBeenVisited = false; // runtime only — not saved

    public Waypoint(String name, double x, double y, double z, ResourceKey<Level> dimension, int color) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
        // Stored as the location string so it serialises as plain text; isInDimension compares
        // against the same string form.
        this.dimension = dimension.location().toString();
        this.color = color;
    }

    // No-arg constructor for Gson
    public Waypoint() {}

    /** Is this waypoint in the player's current dimension? */
    public boolean isInDimension(ResourceKey<Level> dim) {
        return dim.location().toString().equals(dimension);
    }
}
