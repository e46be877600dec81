package com.renmebex.waypoints.client;

import com.renmebex.waypoints.WaypointMod;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.loading.FMLPaths;

import org.slf4j.Logger;

/**
 * Loads custom icon images from {@code <config>/waypoints/icons/}.
 *
 * Custom icons are loaded as registered dynamic textures.
 */
public class WaypointIconManager {

    private static final Logger LOGGER = LogUtils.getLogger();

    /** Sentinel value stored on {@link com.renmebex.waypoints.Waypoint#icon}: draw the first letter of the name. */
    public static final String LETTER_ICON = "letter";

    private static final Set<String> ACCEPTED_EXTENSIONS = Set.of(".png", ".jpg", ".jpeg", ".bmp");

    // ---- Load report ----

    /** What the last custom-icon scan found. */
    public record ScanResult(Path folder, int filesSeen, int loaded, List<String> failed) {}

    /**
     * Null until the first scan runs.
     */
    private static ScanResult lastScan = null;

    public static ScanResult lastScanResult() { return lastScan; }

    /** One pickable icon. */
    public record IconEntry(String id, String displayName, String category, ResourceLocation texture,
                            boolean tintable, int width, int height) {}

    /** id → entry, in insertion order. */
    private static final Map<String, IconEntry> ICONS = new LinkedHashMap<>();

    // Textures we registered ourselves (custom icons), so reloads can release them.
    private static final List<ResourceLocation> registeredDynamic = new ArrayList<>();

    // ---- Folder ----

    public static Path customIconsDir() {
        Path dir = FMLPaths.CONFIGDIR.get().resolve("waypoints").resolve("icons");
        try { Files.createDirectories(dir); } catch (IOException ignored) {}
        return dir;
    }

    // ---- Public API ----

    /** Scan the icons folder if no custom icons are loaded yet. */
    public static void ensureLoaded() {
        // An empty or unreadable folder leaves no custom_ entries, so every later allIcons, get or
        // categoryCounts call scans the folder again.
        if (ICONS.values().stream().noneMatch(e -> e.id().startsWith("custom_"))) {
            reloadCustomIcons();
        }
    }

    /** Category names with how many icons each holds, sorted by name. */
    public static Map<String, Integer> categoryCounts() {
        ensureLoaded();
        // Natural String order, so uppercase names sort before lowercase ones.
        Map<String, Integer> counts = new TreeMap<>();
        for (IconEntry e : ICONS.values()) counts.merge(e.category(), 1, Integer::sum);
        return counts;
    }

    /** Category name for icons loaded from the icons folder. */
    public static final String CUSTOM_CATEGORY = "My Icons";

    /** Category name meaning "no filter — show everything". */
    public static final String ALL_CATEGORY = "All";

    /** Drop every previously-loaded custom icon and re-read the folder. */
    public static ScanResult reloadCustomIcons() {
        // Release old dynamic textures
        for (ResourceLocation loc : registeredDynamic) {
            // Release happens before the list is cleared, or textures from the previous scan could
            // no longer be reached for release.
            Minecraft.getInstance().getTextureManager().release(loc);
        }
        registeredDynamic.clear();
        // Only custom_ entries are dropped; any other ICONS entries are kept.
        ICONS.keySet().removeIf(id -> id.startsWith("custom_"));

        Path dir = customIconsDir();
        List<String> failed = new ArrayList<>();
        int filesSeen = 0;
        int loaded = 0;
        LOGGER.info("[Waypoints] Scanning for custom icons in {}", dir.toAbsolutePath());
        try (Stream<Path> files = Files.list(dir)) {
            List<Path> candidates = files
                    .filter(p -> {
                        // Matched against the lowercased full path, so "A.PNG" is accepted. A
                        // directory named "x.png" also passes and then ends up in failed.
                        String s = p.toString().toLowerCase(Locale.ROOT);
                        return ACCEPTED_EXTENSIONS.stream().anyMatch(s::endsWith);
                    })
                    .sorted()
                    .toList();
            filesSeen = candidates.size();
            for (Path file : candidates) {
                try {
                    NativeImage image;
                    try (InputStream in = Files.newInputStream(file)) {
                        image = NativeImage.read(in);
                    }
                    String baseName = fileNameWithoutExtension(file);
                    String id = "custom_" + sanitize(baseName);
                    // Avoid id collisions between files with the same sanitized name
                    String uniqueId = id;
                    int suffix = 2;
                    while (ICONS.containsKey(uniqueId)) uniqueId = id + "_" + suffix++;

                    // sanitize leaves only [a-z0-9_.-], which are all valid in a resource path.
                    ResourceLocation loc = ResourceLocation.fromNamespaceAndPath(WaypointMod.MODID, "dynamic/" + uniqueId);
                    Minecraft.getInstance().getTextureManager().register(loc, new DynamicTexture(image));
                    // Recorded so the next reload can release it.
                    registeredDynamic.add(loc);

                    // The display name comes from the raw file name, not the sanitized id.
                    ICONS.put(uniqueId, new IconEntry(uniqueId, prettify(baseName), CUSTOM_CATEGORY, loc,
                            false, image.getWidth(), image.getHeight()));
                    loaded++;
                    LOGGER.info("[Waypoints] Loaded custom icon '{}' from {}", uniqueId, file.getFileName());
                } catch (Exception badFile) {
                    // A bad file is recorded and skipped; the rest of the scan continues.
                    failed.add(file.getFileName().toString());
                    LOGGER.warn("[Waypoints] Could not load '{}' as an icon: {}",
                            file.getFileName(), badFile.getMessage());
                }
            }
        } catch (IOException e) {
            LOGGER.warn("[Waypoints] Could not list icons folder {}: {}", dir.toAbsolutePath(), e.getMessage());
        }
        // Written even when listing failed, with zero counts, so lastScanResult always reflects
        // the latest attempt.
        lastScan = new ScanResult(dir, filesSeen, loaded, failed);
        return lastScan;
    }

    /** Every loaded icon. */
    public static List<IconEntry> allIcons() {
        ensureLoaded();
        // A copy, so callers cannot change ICONS and a later reload does not alter the list
        // already returned.
        return new ArrayList<>(ICONS.values());
    }

    /** Look up by id, or null. */
    public static IconEntry get(String id) {
        ensureLoaded();
        return ICONS.get(id);
    }

    /** True if this icon id references a real texture (not the letter fallback). */
    public static boolean isRealIcon(String id) {
        // Null and LETTER_ICON return before get() is reached, so they never trigger a folder
        // scan.
        return id != null && !id.equals(LETTER_ICON) && get(id) != null;
    }

    // ---- Helpers ----

    private static String fileNameWithoutExtension(Path file) {
        String n = file.getFileName().toString();
        int dot = n.lastIndexOf('.');
        // A leading dot keeps the whole name: ".png" stays ".png", while "icon.v2.png" →
        // "icon.v2".
        return dot > 0 ? n.substring(0, dot) : n;
    }

    private static String sanitize(String raw) {
        String s = raw.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_.-]", "_");
        return s.isEmpty() ? "icon" : s;
    }

    /** "my_cool_icon" → "My cool icon" */
    private static String prettify(String id) {
        String spaced = id.replace('_', ' ');
        // baseName is never empty, because the dot > 0 rule keeps the whole name, so charAt(0) is
        // in range.
        return Character.toUpperCase(spaced.charAt(0)) + spaced.substring(1);
    }
}
