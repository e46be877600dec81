package com.renmebex.waypoints;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

/** All client preferences in one place, saved to a single JSON file. */
public class ModConfig {

    /**
     * Pretty printing keeps settings.json readable and editable by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Created on the first get() and never replaced afterwards, so every caller edits the one
     * object that save() writes.
     */
    private static ModConfig instance;

    private static Path file() {
        Path dir = FMLPaths.CONFIGDIR.get().resolve("waypoints");
        // If the directory cannot be created, load() falls back to defaults and save() writes
        // nothing.
        try { Files.createDirectories(dir); } catch (IOException ignored) {}
        return dir.resolve("settings.json");
    }

    public static ModConfig get() {
        if (instance == null) instance = load();
        return instance;
    }

    private static ModConfig load() {
        Path f = file();
        if (Files.exists(f)) {
            try (Reader r = Files.newBufferedReader(f, StandardCharsets.UTF_8)) {
                // Gson builds the object through the no-arg constructor, so keys missing from the
                // file keep their initializer values. An empty file gives null and falls through
                // to defaults.
                ModConfig loaded = GSON.fromJson(r, ModConfig.class);
                if (loaded != null) return loaded;
            } catch (IOException | JsonParseException | NumberFormatException ignored) {}
        }
        // Read errors, malformed JSON or wrongly typed values, and a missing file all land here,
        // with every field at its default.
        return new ModConfig();
    }

    public void save() {
        // Rewrites the whole file with every field each time it is called.
        try (Writer w = Files.newBufferedWriter(file(), StandardCharsets.UTF_8)) {
            GSON.toJson(this, w);
        } catch (IOException ignored) {}
    }

    // ---- The settings ----

    /** How solid markers look. */
    public float markerOpacity = 1.0f;

    /** Markers past this distance are hidden. */
    public double maxRenderDistance = 500.0;

    /** Overall marker size. */
    public float markerScale = 1.0f;

    /** If true, marker size is adjusted by distance. */
    public boolean autoScaleByDistance = true;

    public boolean showLabelName = true;
    public boolean showDistance = true;
    public boolean showIcon = true;

    /** Dark backdrop behind marker text. */
    public boolean textBackgroundBox = true;

    /** Hide markers in screen captures. */
    public boolean hideInScreenCaptures = true;

    /** Draw markers through blocks. */
    public boolean renderThroughBlocks = true;

    /** Fade markers near the crosshair. */
    public boolean crosshairProximityFade = true;

    // ---- Death waypoints ----
    public boolean autoMarkDeath = true;
    public boolean autoRemoveDeathWaypoints = true;
}
