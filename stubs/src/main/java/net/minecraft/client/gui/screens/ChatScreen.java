// Stand-in for the game's ChatScreen: Enter closes chat and sends its text through the launcher (see README: stubs/).
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class ChatScreen extends Screen {
    private final String initial;
    private EditBox input;

    public ChatScreen(String initial) {
        super(Component.literal("Chat"));
        this.initial = initial;
    }

    @Override
    protected void init() {
        input = new EditBox(font, 4, height - 12, width - 8, 12, Component.literal("Chat"));
        input.setMaxLength(256);
        input.setValue(initial);
        addRenderableWidget(input);
        setInitialFocus(input);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode != GLFW.GLFW_KEY_ENTER && keyCode != GLFW.GLFW_KEY_KP_ENTER) {
            return super.keyPressed(keyCode, scanCode, modifiers);
        }
        minecraft.setScreen(null);
        // Sent as typed; the game trims the text and skips empty messages.
        Main.sendChat(input.getValue());
        return true;
    }
}
