/*
 * Projects each visible waypoint in the player's dimension onto the GUI-scaled screen from the
 * camera's yaw, pitch and field of view, then draws a small square marker (icon or initial letter)
 * with optional name and distance text. It also draws a two-line direction readout at the top of
 * the screen for the waypoint returned by WaypointTracker. renderHudMarkers filters and projects
 * all waypoints first into Projected records, then hands each to drawSingleMarker.
 * renderTrackingCompass is independent of that path. Both read ModConfig.get() on every call and
 * return early when the GUI is hidden under hideInScreenCaptures, or when there is no player or
 * level.
 */
package com.renmebex.waypoints.client;

import com.renmebex.waypoints.ModConfig;
import com.renmebex.waypoints.Waypoint;
import com.renmebex.waypoints.WaypointManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Renders in-world HUD markers for waypoints + on-screen tracking compass. */
public class WaypointRenderHandler {

    /**
     * Half-width in px of the letter-only square before scaling; at markerScale 1 the square is 6
     * px wide.
     */
    private static final int HALF_SIZE = 3;
    private static final int ICON_HALF_SIZE = 5;  // slightly bigger when icon is shown
    private static final double LOOK_AT_RADIUS = 14.0;  // px from crosshair to show text
    private static final double CROSSHAIR_FADE_RADIUS = 10.0;   // px from crosshair to start fading out
    private static final float CROSSHAIR_FADE_MIN_ALPHA = 0.15f; // alpha floor at exactly the crosshair

    /**
     * Holds the screen position computed in the first pass so drawing needs no more trigonometry;
     * dist is the 3D distance from the camera to the raised aim point, used for auto-scale and the
     * distance label.
     */
    private record Projected(Waypoint waypoint, int px, int py, double dist) {}

    // ----- HUD markers (projected onto the screen) -----

    public static void renderHudMarkers(GuiGraphics graphics) {
        ModConfig config = ModConfig.get();
        Minecraft mc = Minecraft.getInstance();

        // Hide in screenshots if enabled and player toggled HUD off (F1)
        if (config.hideInScreenCaptures && mc.options.hideGui) return;

        LocalPlayer player = mc.player;
        Camera camera = mc.gameRenderer.getMainCamera();
        if (player == null || mc.level == null) return;

        List<Waypoint> waypoints = WaypointManager.getWaypoints();
        if (waypoints.isEmpty()) return;

        int screenW = mc.getWindow().getGuiScaledWidth();
        int screenH = mc.getWindow().getGuiScaledHeight();
        int centerX = screenW / 2;
        int centerY = screenH / 2;

        // Distance in px kept between projected markers and the screen edges
        int margin = 24;

        Vec3 camPos = camera.getPosition();
        float camYaw = camera.getYRot();
        float camPitch = camera.getXRot();

        // The fov option is treated as the vertical angle, and the horizontal half-angle is
        // derived through the aspect ratio. For example, vFov 70 at 16:9 gives tan(35°) = 0.700,
        // times 1.778 = 1.245, so halfHFov is about 51.2° and tanHalfH is 1.245.
        double vFov = mc.options.fov().get();
        double aspect = (double) screenW / screenH;
        double halfVFov = vFov / 2.0;
        double halfHFov = Math.toDegrees(Math.atan(Math.tan(Math.toRadians(halfVFov)) * aspect));
        double tanHalfV = Math.tan(Math.toRadians(halfVFov));
        double tanHalfH = Math.tan(Math.toRadians(halfHFov));

        // Pass 1: collect projected visible markers
        List<Projected> projected = new ArrayList<>();
        for (Waypoint wp : waypoints) {
            if (!wp.isInDimension(player.level().dimension())) continue;
            if (!wp.visible) continue;

            double dx = wp.x - camPos.x;
            // The aim point sits 1.2 blocks above the stored y, while the line-of-sight ray
            // targets y + 0.5 and the compass uses no offset.
            double dy = wp.y - camPos.y + 1.2;
            double dz = wp.z - camPos.z;
            double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
            // Points almost at the camera are dropped because their angles would be meaningless.
            if (dist < 0.05 || dist > config.maxRenderDistance) continue;

            double horizontalDist = Math.sqrt(dx * dx + dz * dz);
            // atan2(-dx, dz) gives a yaw in the same convention as the camera (0 toward +Z), so
            // deltaYaw is 0 when looking straight at the point; pitch is positive when the target
            // is below, as camera pitch is.
            double yawToTarget = Math.toDegrees(Math.atan2(-dx, dz));
            double pitchToTarget = Math.toDegrees(Math.atan2(-dy, horizontalDist));
            double deltaYaw = wrapDegrees(yawToTarget - camYaw);
            double deltaPitch = wrapDegrees(pitchToTarget - camPitch);

            // Tangent of the angular offset over tangent of the half FOV gives -1..1 across the
            // view. For example, deltaYaw 20° with tanHalfH 1.245 gives 0.364 / 1.245 = 0.292.
            // ndcY is positive below centre because pitch grows downward, as screen y does.
            double ndcX = Math.tan(Math.toRadians(deltaYaw)) / tanHalfH;
            double ndcY = Math.tan(Math.toRadians(deltaPitch)) / tanHalfV;

            // The 89° limit keeps tan finite and rejects points behind the camera; off-screen
            // markers are skipped, not clamped to an edge.
            boolean inFront = Math.abs(deltaYaw) < 89 && Math.abs(deltaPitch) < 89;
            if (!inFront || Math.abs(ndcX) > 1 || Math.abs(ndcY) > 1) continue;

            // The ray cast runs only after frustum culling, so it is paid only for markers that
            // would be on screen.
            if (!config.renderThroughBlocks && !hasLineOfSight(mc, player, camPos, wp)) continue;

            // The range is shrunk by margin so that ndc ±1 lands margin px inside the edge. For
            // example, centerX 240 and ndcX 0.292 give 240 + 0.292 × 216 = 303.
            int px = (int) Math.round(centerX + ndcX * (centerX - margin));
            int py = (int) Math.round(centerY + ndcY * (centerY - margin));

            projected.add(new Projected(wp, px, py, dist));
        }
        if (projected.isEmpty()) return;

        // Pass 2: draw each marker. Pass the projection already computed.
        for (Projected p : projected) {
            drawSingleMarker(graphics, mc, config, centerX, centerY, p);
        }
    }

    /** Ray-cast from the camera position to the marker; true if no block is in the way. */
    private static boolean hasLineOfSight(Minecraft mc, LocalPlayer player, Vec3 camPos, Waypoint wp) {
        // COLLIDER shapes with fluids ignored, so water and lava never hide a marker; any block
        // hit before the end point makes this false.
        Vec3 target = new Vec3(wp.x, wp.y + 0.5, wp.z);
        ClipContext ctx = new ClipContext(
                camPos, target,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player);
        HitResult hit = mc.level.clip(ctx);
        return hit.getType() == HitResult.Type.MISS;
    }

    private static void drawSingleMarker(GuiGraphics graphics, Minecraft mc, ModConfig config,
                                          int centerX, int centerY, Projected p) {
        Waypoint wp = p.waypoint();
        int px = p.px();
        int py = p.py();
        double dist = p.dist();

        // ----- Opacity -----
        float alpha = config.markerOpacity;
        // The same crosshair distance drives both the fade below and the look-at text reveal.
        double screenDistFromCrosshair = Math.hypot(px - centerX, py - centerY);
        if (config.crosshairProximityFade && screenDistFromCrosshair < CROSSHAIR_FADE_RADIUS) {
            // linear ramp: at 0 px = CROSSHAIR_FADE_MIN_ALPHA of base, at RADIUS = full base
            float t = (float) (screenDistFromCrosshair / CROSSHAIR_FADE_RADIUS);
            // The factor reaches exactly 1.0 at the radius. At 5 px, t = 0.5 and alpha is
            // multiplied by 0.575.
            alpha *= CROSSHAIR_FADE_MIN_ALPHA + (1f - CROSSHAIR_FADE_MIN_ALPHA) * t;
        }

        // ----- Size / auto-scale -----
        float scale = config.markerScale;
        if (config.autoScaleByDistance) {
            // The factor is clamped to 0.5..1: within 10 blocks markers are half size, beyond 20
            // blocks full size, and at 15 blocks 0.75.
            float distFactor = (float) Math.max(0.5, Math.min(1.0, dist / 20.0));
            scale *= distFactor;
        }
        // Alpha is clamped to 0..1 before conversion, so opacity or fade values outside that range
        // cannot wrap the byte.
        int alphaInt = Math.round(255f * Math.max(0f, Math.min(1f, alpha)));
        // Markers that are nearly invisible are skipped entirely, including their text: text
        // alpha below 4 draws opaque, and the distance line takes 80% of this alpha.
        if (alphaInt <= 4) return;

        // Only the waypoint's RGB is kept; any alpha bits in wp.color are replaced by the computed
        // alpha.
        int coreArgb = (alphaInt << 24) | (wp.color & 0xFFFFFF);

        // Resolve icon entry (only if feature enabled and this wp uses one)
        WaypointIconManager.IconEntry icon = (config.showIcon && WaypointIconManager.isRealIcon(wp.icon))
                ? WaypointIconManager.get(wp.icon) : null;

        // With icons turned off no marker shape is drawn at all; markerHalf 0 only places the
        // label 5 px below the projected point.
        int markerHalf;
        if (!config.showIcon) {
            markerHalf = 0;
        } else if (icon != null) {
            // At scale 1, markerHalf is 5 and the icon is 8 px, starting 4 px left of and above
            // px/py; the floor of 2 keeps tiny scales visible.
            markerHalf = Math.max(2, Math.round(ICON_HALF_SIZE * scale));
            int pad = 1;
            int iconSize = markerHalf * 2 - pad * 2;
            int iconX = px - markerHalf + pad;
            int iconY = py - markerHalf + pad;

            if (icon.tintable()) {
                // Tintable icons: backdrop (full waypoint color) + 1-px outline
                //   + black shadow copies in four directions + the icon on top
                graphics.fill(px - markerHalf, py - markerHalf,
                              px + markerHalf, py + markerHalf, coreArgb);
                // The outline is black at half the marker's alpha.
                graphics.renderOutline(px - markerHalf, py - markerHalf,
                                       markerHalf * 2, markerHalf * 2,
                                       Math.round(alphaInt * 0.5f) << 24);
                // A black shader colour turns the texture into a silhouette; four copies offset by
                // 1 px form a dark border around the tinted icon drawn next.
                RenderSystem.setShaderColor(0f, 0f, 0f, alpha);
                int[][] offsets = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};
                for (int[] off : offsets) {
                    graphics.blit(icon.texture(), iconX + off[0], iconY + off[1], iconSize, iconSize,
                                  0.0f, 0.0f, icon.width(), icon.height(), icon.width(), icon.height());
                }
                RenderSystem.setShaderColor(1f, 1f, 1f, alpha);
                graphics.blit(icon.texture(), iconX, iconY, iconSize, iconSize,
                              0.0f, 0.0f, icon.width(), icon.height(), icon.width(), icon.height());
                // Shader colour is global render state, so it is reset here or every later draw
                // this frame would stay tinted or faded.
                RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            } else {
                // Other icons: dark outline-only frame and the icon in its own colors — NO fill.
                graphics.renderOutline(px - markerHalf, py - markerHalf,
                                       markerHalf * 2, markerHalf * 2,
                                       Math.round(alphaInt * 0.5f) << 24);
                RenderSystem.setShaderColor(1f, 1f, 1f, alpha);
                graphics.blit(icon.texture(), iconX, iconY, iconSize, iconSize,
                              0.0f, 0.0f, icon.width(), icon.height(), icon.width(), icon.height());
                // Reset for the same reason as in the tintable branch.
                RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            }
        } else {
            // No icon — colored fill + first letter of name
            markerHalf = Math.max(2, Math.round(HALF_SIZE * scale));
            // An empty name falls back to "?" so substring cannot throw.
            String letter = wp.name.isEmpty() ? "?" : wp.name.substring(0, 1).toUpperCase();
            graphics.fill(px - markerHalf, py - markerHalf, px + markerHalf, py + markerHalf, coreArgb);
            graphics.renderOutline(px - markerHalf, py - markerHalf, markerHalf * 2, markerHalf * 2,
                    Math.round(alphaInt * 0.5f) << 24);
            // The letter's alpha follows the marker's; drawing 3 px above py places it roughly in
            // the square.
            graphics.drawCenteredString(mc.font, letter, px, py - 3, (alphaInt << 24) | 0xFFFFFF);
        }

        // Look-at-to-reveal: text only if crosshair is within radius
        boolean lookingAt = screenDistFromCrosshair <= LOOK_AT_RADIUS;
        if (!lookingAt) return;
        // Nothing below draws when both text options are off, so the box is skipped too.
        if (!config.showLabelName && !config.showDistance) return;

        // The label starts 5 px below the marker's bottom edge, or 5 px below the point when no
        // marker is drawn.
        int textY = py + markerHalf + 5;
        int lineHeight = 9;

        // Build text lines for this marker
        String nameLine = config.showLabelName ? wp.name : null;
        String distLine = config.showDistance  ? Math.round(dist) + "m" : null;

        // The box spans lines × 9 px from 2 px above the first line; for text 40 px wide it runs
        // from px − 23 to px + 23.
        if (config.textBackgroundBox) {
            int textWidth = 0;
            int lines = 0;
            if (nameLine != null) { textWidth = Math.max(textWidth, mc.font.width(nameLine)); lines++; }
            if (distLine != null) { textWidth = Math.max(textWidth, mc.font.width(distLine)); lines++; }
            if (lines > 0) {
                // The box is black at 55% of the marker alpha.
                int boxAlpha = Math.round(alphaInt * 0.55f);
                graphics.fill(px - textWidth / 2 - 3, textY - 2,
                              px + textWidth / 2 + 3, textY + lines * lineHeight - 2,
                              boxAlpha << 24);
            }
        }

        if (nameLine != null) {
            graphics.drawCenteredString(mc.font, nameLine, px, textY, (alphaInt << 24) | 0xFFFFFF);
            textY += lineHeight;
        }
        if (distLine != null) {
            // The distance line is light grey at 80% of the marker alpha, so it reads as secondary
            // to the name.
            graphics.drawCenteredString(mc.font, distLine, px, textY, (Math.round(alphaInt * 0.8f) << 24) | 0xCCCCCC);
        }
    }

    // ----- Tracking compass (top of screen) -----

    public static void renderTrackingCompass(GuiGraphics graphics) {
        ModConfig config = ModConfig.get();
        Minecraft mc = Minecraft.getInstance();
        if (config.hideInScreenCaptures && mc.options.hideGui) return;

        // A null return means nothing is tracked, and nothing is drawn.
        Waypoint tracked = WaypointTracker.get();
        if (tracked == null) return;

        LocalPlayer player = mc.player;
        Camera camera = mc.gameRenderer.getMainCamera();
        if (player == null || mc.level == null) return;

        int screenW = mc.getWindow().getGuiScaledWidth();
        int cx = screenW / 2;
        int y = 6;
        // The tracked name is always drawn fully opaque in the waypoint's colour, ignoring
        // markerOpacity.
        int nameColor = 0xFF000000 | (tracked.color & 0xFFFFFF);

        // In another dimension, only the name and a notice are shown; no arrow or distance is
        // shown.
        if (!tracked.isInDimension(player.level().dimension())) {
            graphics.drawCenteredString(mc.font, "✈ " + tracked.name + " (different dimension)", cx, y, nameColor);
            return;
        }

        Vec3 camPos = camera.getPosition();
        double dx = tracked.x - camPos.x;
        double dy = tracked.y - camPos.y;
        double dz = tracked.z - camPos.z;
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double horizontalDist = Math.sqrt(dx * dx + dz * dz);
        double yawToTarget = Math.toDegrees(Math.atan2(-dx, dz));
        // rel is 0 when the target is straight ahead; positive values map to right-pointing arrows
        // in arrowFor.
        double rel = wrapDegrees(yawToTarget - camera.getYRot());
        String arrow = arrowFor(rel);

        // Show elevation cue if target is meaningfully above/below
        String elevation = "";
        // The elevation cue appears only beyond 3 blocks; for example, dy 7.4 gives " ↑7m" and dy
        // −5 gives " ↓5m".
        if (Math.abs(dy) > 3) {
            elevation = dy > 0 ? " ↑" + Math.round(dy) + "m" : " ↓" + Math.round(-dy) + "m";
        }

        graphics.drawCenteredString(mc.font, arrow + " " + tracked.name, cx, y, nameColor);
        graphics.drawCenteredString(mc.font, Math.round(dist) + "m" + elevation, cx, y + 10, 0xFFCCCCCC);
    }

    /**
     * Splits the circle into eight 45° sectors centred on ahead, right, behind and left, each
     * upper boundary inclusive. For example, 22.5 gives ↑ and 100 gives →. The final fallback
     * covers (−67.5, −22.5].
     */
    private static String arrowFor(double relativeYawDegrees) {
        double r = relativeYawDegrees;
        if (r > -22.5 && r <= 22.5) return "↑";
        if (r > 22.5 && r <= 67.5) return "↗";
        if (r > 67.5 && r <= 112.5) return "→";
        if (r > 112.5 && r <= 157.5) return "↘";
        if (r > 157.5 || r <= -157.5) return "↓";
        if (r > -157.5 && r <= -112.5) return "↙";
        if (r > -112.5 && r <= -67.5) return "←";
        return "↖";
    }

    /**
     * Java's % keeps the dividend's sign, so d starts in (−360, 360) and is shifted into [−180,
     * 180). For example, 270 becomes −90, −200 becomes 160 and 180 becomes −180.
     */
    private static double wrapDegrees(double degrees) {
        double d = degrees % 360;
        if (d >= 180) d -= 360;
        if (d < -180) d += 360;
        return d;
    }
}
