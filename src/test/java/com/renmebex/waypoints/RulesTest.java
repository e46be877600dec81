package com.renmebex.waypoints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.renmebex.waypoints.client.WaypointIconManager;
import com.renmebex.waypoints.client.WaypointNaming;
import com.renmebex.waypoints.client.WaypointShareCodec;
import com.renmebex.waypoints.client.WaypointShareCodec.SharedWaypoint;

import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import javax.imageio.ImageIO;

import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class RulesTest extends HostSession {

    @Test
    void shareCodecRoundTripsAndRejectsDamagedCodes() throws Exception {
        String code = WaypointShareCodec.encode("Home", 1.5, -2, 3.25, "minecraft:overworld", 0x123456, "letter");
        assertEquals(new SharedWaypoint("Home", 1.5, -2, 3.25, "minecraft:overworld", 0x123456, "letter"),
                WaypointShareCodec.decode(code));
        assertNull(WaypointShareCodec.decode(code.substring(0, 12)));
        String notANumber = "Home\u00011\u0001up\u00013\u0001minecraft:overworld\u00010\u0001letter";
        assertNull(WaypointShareCodec.decode(Base64.getUrlEncoder().encodeToString(notANumber.getBytes(StandardCharsets.UTF_8))));

        Path icons = WaypointIconManager.customIconsDir();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB), "png", icons.resolve("flag.png").toFile());
        WaypointIconManager.reloadCustomIcons();
        for (String icon : new String[] {"custom_flag", "no_such_icon"}) {
            String shared = WaypointShareCodec.encode("Home", 0, 0, 0, "minecraft:overworld", 0, icon);
            assertEquals("letter", WaypointShareCodec.decode(shared).icon(), icon);
        }
        Files.delete(icons.resolve("flag.png"));
    }

    @Test
    void namesAreDedupedIgnoringCaseAndTheWaypointBeingRenamed() {
        act("join sp naming", "tick");
        Waypoint home = new Waypoint("Home", 0, 0, 0, Level.OVERWORLD, 0);
        WaypointManager.addWaypoint(home);
        WaypointManager.addWaypoint(new Waypoint("Home (2)", 0, 0, 0, Level.OVERWORLD, 0));
        assertEquals("home (3)", WaypointNaming.dedupe(" home ", null));
        assertEquals("HOME", WaypointNaming.dedupe("HOME", home));
    }
}
