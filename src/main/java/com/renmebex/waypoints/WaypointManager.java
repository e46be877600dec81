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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.neoforged.fml.loading.FMLPaths;

/** The current world's waypoints, saved to one JSON file per world. */
public class WaypointManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /** The live list: callers may change it directly and then call save(). */
    private static final List<Waypoint> waypoints = new ArrayList<>();
    /** Null until the first world is joined; save() writes nothing before then. */
    private static String worldKey;

    private static Path file(String key) {
        Path dir = FMLPaths.CONFIGDIR.get().resolve("waypoints");
        try { Files.createDirectories(dir); } catch (IOException ignored) {}
        // "sp_My World" and "mp_play.example.net:25565" become safe file names.
        return dir.resolve(key.replaceAll("[^A-Za-z0-9_.-]", "_") + ".json");
    }

    /** Replaces the list with the saved waypoints of the world with this key. */
    public static void onWorldJoin(String key) {
        worldKey = key;
        waypoints.clear();
        Path f = file(key);
        if (Files.exists(f)) {
            try (Reader r = Files.newBufferedReader(f, StandardCharsets.UTF_8)) {
                // Gson goes through Waypoint's no-arg constructor, so a missing icon stays
                // "letter". An empty file gives null and leaves the list empty.
                Waypoint[] loaded = GSON.fromJson(r, Waypoint[].class);
                if (loaded != null) waypoints.addAll(Arrays.asList(loaded));
            } catch (IOException | JsonParseException | NumberFormatException ignored) {}
        }
    }

    public static List<Waypoint> getWaypoints() {
        return waypoints;
    }

    public static void addWaypoint(Waypoint wp) {
        waypoints.add(wp);
        save();
    }

    public static void removeWaypoint(Waypoint wp) {
        // By identity, as Waypoint has no equals.
        waypoints.removeIf(w -> w == wp);
        save();
    }

    public static void save() {
        if (worldKey == null) return;
        try (Writer w = Files.newBufferedWriter(file(worldKey), StandardCharsets.UTF_8)) {
            GSON.toJson(waypoints, w);
        } catch (IOException ignored) {}
    }
}
