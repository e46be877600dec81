// Stand-in for the game's HoverEvent (see README: stubs/).
package net.minecraft.network.chat;

public record HoverEvent(Action action, Component value) {
    public enum Action {
        SHOW_TEXT
    }
}
