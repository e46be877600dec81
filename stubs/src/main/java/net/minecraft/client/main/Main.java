// Stand-in for the game client's launcher (see README: stubs/). Loads the mod class named by its
// argument as NeoForge does, then plays the host: one typed action a line, printing what happens.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.WorldData;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientChatReceivedEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.lwjgl.glfw.GLFW;

public class Main {
    private static final Map<String, Integer> NAMED_KEYS = Map.of(
            "ENTER", GLFW.GLFW_KEY_ENTER, "ESCAPE", GLFW.GLFW_KEY_ESCAPE,
            "BACKSPACE", GLFW.GLFW_KEY_BACKSPACE, "TAB", GLFW.GLFW_KEY_TAB, "SPACE", GLFW.GLFW_KEY_SPACE);

    private static final Map<ResourceKey<Level>, Level> levels = new HashMap<>();
    private static final List<ClickEvent> clickEvents = new ArrayList<>();
    private static List<KeyMapping> keyMappings = List.of();
    private static CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private static int mouseX, mouseY;

    /** An action's arguments are missing or malformed. */
    private static class BadArguments extends RuntimeException {
        BadArguments(String message) {
            super(message);
        }
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        if (args.length != 1) {
            System.out.println("Usage: Main <mod class>");
            return;
        }
        start(args[0]);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && act(line)) {
        }
    }

    /** Constructs the mod with its event bus and posts the loading events, as NeoForge does. */
    public static void start(String modClass) throws ReflectiveOperationException {
        Class<?> type = Class.forName(modClass);
        Mod mod = type.getAnnotation(Mod.class);
        if (mod == null) throw new IllegalArgumentException(modClass + " carries no @Mod");
        IEventBus modBus = BusBuilder.builder().build();
        // Only a constructor taking the bus alone is found; NeoForge also accepts constructors
        // that take a ModContainer or Dist.
        type.getConstructor(IEventBus.class).newInstance(modBus);
        modBus.post(new FMLClientSetupEvent());
        keyMappings = modBus.post(new RegisterKeyMappingsEvent()).getMappings();
        // Posted once at load here; NeoForge posts it when the server's command tree arrives, so
        // after each join.
        dispatcher = NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(new CommandDispatcher<>())).getDispatcher();
        System.out.println("Loaded mod " + mod.value());
    }

    /** Runs one host action; false once it is quit. */
    public static boolean act(String line) {
        String[] words = line.trim().split("\\s+");
        String rest = line.trim().substring(words[0].length()).trim();
        try {
            switch (words[0]) {
                case "" -> { }
                case "quit" -> { return false; }
                case "join" -> join(word(words, 1), rest.substring(words[1].length()).trim());
                case "tp" -> teleport(words);
                case "look" -> player().setRot((float) number(words, 1), (float) number(words, 2));
                case "tick" -> tick(words.length > 1 ? (int) number(words, 1) : 1);
                case "key" -> key(word(words, 1));
                case "type" -> rest.chars().forEach(c -> screen().charTyped((char) c, 0));
                case "click" -> click(number(words, 1), number(words, 2));
                case "scroll" -> screen().mouseScrolled(number(words, 1), number(words, 2), 0, number(words, 3));
                case "render" -> render();
                case "chat" -> receive(new ClientChatReceivedEvent.Player(Component.literal(rest)));
                case "system" -> receive(new ClientChatReceivedEvent.System(Component.literal(rest)));
                case "clickchat" -> clickChat((int) number(words, 1));
                case "die" -> {
                    // No death screen opens here, unlike the game.
                    player().die();
                    System.out.println("You died");
                }
                case "respawn" -> respawn();
                case "block" -> level().setBlock((int) Math.floor(number(words, 1)),
                        (int) Math.floor(number(words, 2)), (int) Math.floor(number(words, 3)));
                case "f1" -> System.out.println((Minecraft.getInstance().options.hideGui ^= true) ? "GUI hidden" : "GUI shown");
                case "size" -> resize((int) number(words, 1), (int) number(words, 2));
                default -> System.out.println("Unknown action: " + words[0]);
            }
        } catch (BadArguments e) {
            System.out.println("Can't " + words[0] + ": " + e.getMessage());
        }
        return true;
    }

    /** Sends text as if typed into chat: a client command runs here, anything else goes to the server. */
    public static void sendChat(String text) {
        if (text.startsWith("/") && dispatcher.hasCommand(text.substring(1))) {
            try {
                dispatcher.execute(text.substring(1), new CommandSourceStack());
            } catch (CommandSyntaxException e) {
                System.out.println(e.getMessage());
            }
        } else if (text.startsWith("/")) {
            System.out.println("[to server] " + text);
        } else {
            // The server echoes chat back to its sender as a player message.
            receive(new ClientChatReceivedEvent.Player(Component.literal(text)));
        }
    }

    // ---- Actions ----

    private static void join(String kind, String name) {
        Minecraft mc = Minecraft.getInstance();
        if (name.isEmpty()) throw new BadArguments("join sp <level name> or join mp <address>");
        switch (kind) {
            case "sp" -> mc.setServer(new IntegratedServer(new WorldData(name)), null);
            case "mp" -> mc.setServer(null, new ServerData(name));
            default -> throw new BadArguments("join sp <level name> or join mp <address>");
        }
        levels.clear();
        mc.level = levelOf(Level.OVERWORLD);
        mc.player = new LocalPlayer(mc.level, 0.5, 64, 0.5);
        System.out.println("Joined " + name);
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
    }

    private static void teleport(String[] words) {
        LocalPlayer player = player();
        double x = number(words, 1), y = number(words, 2), z = number(words, 3);
        if (words.length > 4) {
            try {
                Level level = levelOf(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(words[4])));
                Minecraft.getInstance().level = level;
                // The same player only changes level; in the game a dimension change makes a new
                // LocalPlayer and posts ClientPlayerNetworkEvent.Clone.
                player.setLevel(level);
            } catch (IllegalArgumentException e) {
                throw new BadArguments(e.getMessage());
            }
        }
        player.moveTo(x, y, z);
    }

    private static void tick(int count) {
        for (int i = 0; i < count; i++) {
            if (Minecraft.getInstance().screen != null) Minecraft.getInstance().screen.tick();
            // Only the Post event is posted; the game also posts ClientTickEvent.Pre before each
            // tick.
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        }
    }

    private static void key(String name) {
        Integer code = NAMED_KEYS.get(name);
        if (code == null && name.matches("[A-Z0-9]")) code = (int) name.charAt(0);
        if (code == null) throw new BadArguments("unknown key " + name);
        Minecraft mc = Minecraft.getInstance();
        if (mc.screen != null) {
            mc.screen.keyPressed(code, 0, 0);
            return;
        }
        for (KeyMapping mapping : keyMappings) {
            if (mapping.getKey() == code) mapping.click();
        }
    }

    private static void click(double x, double y) {
        mouseX = (int) x;
        mouseY = (int) y;
        screen().mouseClicked(x, y, 0);
    }

    private static void render() {
        GuiGraphics graphics = new GuiGraphics();
        // Only the Post event is posted; the game also posts RenderGuiEvent.Pre before drawing the
        // GUI.
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
        Minecraft mc = Minecraft.getInstance();
        if (mc.screen != null) mc.screen.render(graphics, mouseX, mouseY, 0);
    }

    /** Posts a received message, then prints it with each click event numbered beside its text. */
    private static void receive(ClientChatReceivedEvent event) {
        Component message = NeoForge.EVENT_BUS.post(event).getMessage();
        clickEvents.clear();
        StringBuilder printed = new StringBuilder("[chat] ");
        appendParts(message, printed);
        System.out.println(printed);
    }

    private static void appendParts(Component part, StringBuilder printed) {
        printed.append(part.getContents());
        ClickEvent click = part.getStyle().clickEvent();
        if (click != null) {
            clickEvents.add(click);
            printed.append(" (click ").append(clickEvents.size()).append(')');
        }
        for (Component sibling : part.getSiblings()) appendParts(sibling, printed);
    }

    private static void clickChat(int n) {
        if (n < 1 || n > clickEvents.size()) throw new BadArguments("the last message has no click event " + n);
        sendChat(clickEvents.get(n - 1).value());
    }

    private static void respawn() {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer oldPlayer = player();
        mc.level = levelOf(Level.OVERWORLD);
        mc.player = new LocalPlayer(mc.level, 0.5, 64, 0.5);
        System.out.println("Respawned");
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.Clone(oldPlayer, mc.player));
    }

    private static void resize(int width, int height) {
        Minecraft mc = Minecraft.getInstance();
        mc.getWindow().setGuiScaledSize(width, height);
        if (mc.screen != null) mc.screen.init(mc, width, height);
    }

    // ---- Arguments and state ----

    private static String word(String[] words, int i) {
        if (i >= words.length) throw new BadArguments("missing argument " + i);
        return words[i];
    }

    private static double number(String[] words, int i) {
        try {
            return Double.parseDouble(word(words, i));
        } catch (NumberFormatException e) {
            throw new BadArguments("not a number: " + words[i]);
        }
    }

    private static LocalPlayer player() {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) throw new BadArguments("not in a world; join one first");
        return player;
    }

    private static Level level() {
        player();
        return Minecraft.getInstance().level;
    }

    private static Screen screen() {
        if (Minecraft.getInstance().screen == null) throw new BadArguments("no screen is open");
        return Minecraft.getInstance().screen;
    }

    private static Level levelOf(ResourceKey<Level> dimension) {
        return levels.computeIfAbsent(dimension, Level::new);
    }
}
