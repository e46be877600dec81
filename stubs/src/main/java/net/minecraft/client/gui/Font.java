// Stand-in for the game's Font: 6 px a character (see README: stubs/).
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        return text.length() * 6;
    }
}
