/*
 * Connects the share codec to chat and commands. On the way out, a Waypoint is copied into a
 * SharedWaypoint, and the chat or whisper paths encode it and open a chat box prefilled with text
 * ending in "WPADD:<code>", leaving the player to press Enter. On the way in, both chat event
 * handlers scan the message text for WPADD tokens and replace each with a clickable chip that runs
 * "/waypointadd <code>". That client command decodes the code and opens the confirm screen, or
 * shows an error on the action bar.
 */
package com.renmebex.waypoints.client;

import com.renmebex.waypoints.Waypoint;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientChatReceivedEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;

/**
 * Glues the share codec into the game:
 *  - /waypointadd <code> command + interception of WPADD: links in chat
 *  - helpers to open the share UI with the right share code pasted into chat
 */
public class WaypointShareHandler {

    /**
     * The capture group is the URL-safe base64 alphabet the codec emits without padding, so a
     * token ends at the first other character, such as a space or a quote.
     */
    private static final Pattern TOKEN = Pattern.compile("WPADD:([A-Za-z0-9_-]+)");

    // ---- Share flows --------------------------------------------------------

    public static void openShareOptions(Waypoint wp, Screen previousScreen) {
        WaypointShareCodec.SharedWaypoint data = new WaypointShareCodec.SharedWaypoint(
                wp.name, wp.x, wp.y, wp.z, wp.dimension, wp.color, wp.icon);
        openShareOptions(data, previousScreen);
    }

    public static void openShareOptions(WaypointShareCodec.SharedWaypoint data,
                                        Screen previousScreen) {
        Minecraft.getInstance().setScreen(new WaypointShareOptionsScreen(data, previousScreen));
    }

    public static void shareToChat(WaypointShareCodec.SharedWaypoint data) {
        String code = encode(data);
        // The name is shown in quotes for the reader; the code after "WPADD:" is what the
        // receiving chat handler matches.
        String prefill = "Check out my waypoint \"" + data.name() + "\" - WPADD:" + code;
        Minecraft.getInstance().setScreen(new ChatScreen(prefill));
    }

    public static void whisperToPlayer(WaypointShareCodec.SharedWaypoint data,
                                       String targetPlayer) {
        String code = encode(data);
        // Prefixing "/msg <player>" makes the sent line a whisper instead of public chat.
        String prefill = "/msg " + targetPlayer + " Check out my waypoint \""
                + data.name() + "\" - WPADD:" + code;
        Minecraft.getInstance().setScreen(new ChatScreen(prefill));
    }

    private static String encode(WaypointShareCodec.SharedWaypoint data) {
        return WaypointShareCodec.encode(
                data.name(), data.x(), data.y(), data.z(),
                data.dimension(), data.color(), data.icon());
    }

    // ---- Client command -----------------------------------------------------

    public static void registerCommand(RegisterClientCommandsEvent event) {
        // word() accepts only unquoted characters, and every character of the URL-safe base64
        // alphabet fits in a single word.
        event.getDispatcher().register(Commands.literal("waypointadd")
                .then(Commands.argument("code", StringArgumentType.word())
                        .executes(ctx -> {
                            String code = StringArgumentType.getString(ctx, "code");
                            handleAdd(code);
                            // Returns 1 even when the code fails to decode; handleAdd reports that
                            // failure itself.
                            return 1;
                        })));
    }

    private static void handleAdd(String code) {
        Minecraft mc = Minecraft.getInstance();
        WaypointShareCodec.SharedWaypoint data = WaypointShareCodec.decode(code);
        if (data == null) {
            if (mc.player != null) {
                // Passing true shows the message on the action bar rather than in chat history.
                mc.player.displayClientMessage(
                        Component.literal("That waypoint link looks invalid or corrupted."), true);
            }
            return;
        }
        // The current screen becomes the previous screen, so Decline or a successful add returns
        // to it.
        mc.setScreen(new WaypointShareConfirmScreen(data, mc.screen));
    }

    // ---- Chat token interception -------------------------------------------

    @SubscribeEvent
    public static void onPlayerChatReceived(ClientChatReceivedEvent.Player event) {
        // null means the message had no tokens and is left as it arrived.
        Component rebuilt = rebuildWithChips(event.getMessage());
        if (rebuilt != null) event.setMessage(rebuilt);
    }

    @SubscribeEvent
    public static void onSystemChatReceived(ClientChatReceivedEvent.System event) {
        Component rebuilt = rebuildWithChips(event.getMessage());
        if (rebuilt != null) event.setMessage(rebuilt);
    }

    /**
     * If the incoming message contains one or more WPADD:&lt;code&gt; tokens, returns
     * a rebuilt Component with each token replaced by a clickable "[Add Waypoint]"
     * chip. Returns null if no tokens were found so the original message passes
     * through untouched.
     */
    private static Component rebuildWithChips(Component original) {
        // Works on the flattened text, so the rebuilt message carries the surrounding text as
        // plain literals without the original styling.
        String plain = original.getString();
        Matcher matcher = TOKEN.matcher(plain);
        // The first find only checks whether there is any token at all; reset makes the loop below
        // start again from the beginning.
        if (!matcher.find()) return null;
        matcher.reset();

        MutableComponent rebuilt = Component.empty();
        // last marks the end of the text already copied, whether plain text or a chip.
        int last = 0;
        while (matcher.find()) {
            if (matcher.start() > last) {
                rebuilt.append(plain.substring(last, matcher.start()));
            }
            String code = matcher.group(1);

            // Try to show the waypoint's name on the chip for context
            WaypointShareCodec.SharedWaypoint preview = WaypointShareCodec.decode(code);
            String label = (preview != null) ? "[Add Waypoint: " + preview.name() + "]" : "[Add Waypoint]";

            Component chip = Component.literal(label).setStyle(Style.EMPTY
                    .withColor(ChatFormatting.AQUA)
                    .withUnderlined(true)
                    .withClickEvent(new ClickEvent(
                            ClickEvent.Action.RUN_COMMAND, "/waypointadd " + code))
                    .withHoverEvent(new HoverEvent(
                            HoverEvent.Action.SHOW_TEXT,
                            Component.literal("Click to add this waypoint to your list"))));
            rebuilt.append(chip);
            last = matcher.end();
        }
        // Copies any text after the last token. For example, "hi WPADD:abc ok" becomes "hi ", a
        // chip, then " ok".
        if (last < plain.length()) {
            rebuilt.append(plain.substring(last));
        }
        return rebuilt;
    }
}
