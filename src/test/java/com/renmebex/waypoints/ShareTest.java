/*
 * Checks sending: Share in Chat fills the chat box with a WPADD code. The whisper prompt refuses
 * an empty name and fills a /msg with the same text, which is sent on Enter. It also checks
 * receiving: a code in player or system chat becomes a chip whose confirm screen adds the
 * waypoint, while a code with an invalid dimension shows an error and adds nothing.
 */
package com.renmebex.waypoints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renmebex.waypoints.client.WaypointShareCodec;

import java.util.List;

import org.junit.jupiter.api.Test;

class ShareTest extends HostSession {

    @Test
    void shareInChatAndWhisperFillTheChatBox() {
        act("join sp share", "tick", "key J", "tick", "key N", "tick");
        // The expected code comes from the same encoder, so this checks the wording around it, not
        // the code's format.
        String text = "Check out my waypoint \"Waypoint 1\" - WPADD:" + WaypointShareCodec.encode(
                "Waypoint 1", 0.5, 64, 0.5, "minecraft:overworld", WaypointColor.RED.rgb, "letter");

        assertTrue(press("Share").contains("[screen] Share Waypoint"));
        assertTrue(press("Share in Chat").contains("[screen] Chat"));
        // The chat box's contents are drawn in quotes, which shows the message is filled in but
        // not yet sent.
        assertTrue(act("render").contains("\"" + text + "\""));

        act("key ESCAPE", "key N", "tick");
        press("Share");
        press("Whisper to Player...");
        press("Send Whisper");
        assertTrue(act("render").contains("Type the player's username first."));
        // Cancel leads back to the share menu, since the menu opened the prompt with itself as the
        // previous screen.
        assertTrue(press("Cancel").contains("[screen] Share Waypoint"));
        press("Whisper to Player...");
        act("type Alex");
        press("Send Whisper");
        assertTrue(act("render").contains("\"/msg Alex " + text + "\""));
        assertTrue(act("key ENTER").contains("[to server] /msg Alex " + text));
    }

    @Test
    void sharedCodesInChatBecomeChipsThatAddTheWaypoint() {
        act("join sp receive", "tick");
        String code = WaypointShareCodec.encode("Tower", 100.5, 80, -20.5, "minecraft:the_nether",
                WaypointColor.GOLD.rgb, "letter");
        String out = act("chat look WPADD:" + code + " here");
        // The words around the code stay, and the code becomes a chip numbered for clickchat.
        assertTrue(out.contains("[chat] look [Add Waypoint: Tower] (click 1) here"), out);
        assertTrue(act("system WPADD:" + code).contains("[chat] [Add Waypoint: Tower] (click 1)"));

        assertTrue(act("clickchat 1").contains("[screen] Add Shared Waypoint?"));
        press("Add Waypoint");
        Waypoint tower = last();
        assertEquals(List.of("Tower", "minecraft:the_nether", WaypointColor.GOLD.rgb),
                List.of(tower.name, tower.dimension, tower.color));
        assertEquals(List.of(100.5, 80.0, -20.5), List.of(tower.x, tower.y, tower.z));

        // Capitals and a space make this dimension an invalid identifier, so adding it has to
        // fail.
        String bad = WaypointShareCodec.encode("Bad", 1, 2, 3, "Not A:Dimension", 0, "letter");
        act("system WPADD:" + bad, "clickchat 1");
        // No screen change is printed, so the confirm screen stays open and shows the error.
        assertFalse(press("Add Waypoint").contains("[screen]"));
        assertTrue(act("render").contains("Couldn't add that waypoint - the data looks corrupted."));
        // Only Tower, added earlier, remains.
        assertEquals(1, WaypointManager.getWaypoints().size());
    }
}
