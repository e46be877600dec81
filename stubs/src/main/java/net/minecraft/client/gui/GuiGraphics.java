// Stand-in for the game's GuiGraphics: each draw call prints one line instead of drawing (see README: stubs/).
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        System.out.printf("fill %d,%d to %d,%d #%08X%n", x1, y1, x2, y2, argb);
    }

    public void renderOutline(int x, int y, int width, int height, int argb) {
        System.out.printf("outline %d,%d size %dx%d #%08X%n", x, y, width, height, argb);
    }

    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                     int uWidth, int vHeight, int textureWidth, int textureHeight) {
        float[] c = RenderSystem.getShaderColor();
        System.out.printf("blit %s %d,%d size %dx%d colour %.2f,%.2f,%.2f,%.2f%n",
                texture, x, y, width, height, c[0], c[1], c[2], c[3]);
    }

    public void drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        // The font and the shadow flag are ignored; only position, colour and text are printed.
        System.out.printf("text %d,%d #%08X %s%n", x, y, color, text);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }
}
