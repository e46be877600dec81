// Stand-in for the game's AbstractSliderButton (see README: stubs/).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    /** The track position, 0 to 1. */
    protected double value;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    /**
     * Only clicks set the value here; the game's slider also follows drags and arrow keys.
     */
    @Override
    public void onClick(double mouseX, double mouseY) {
        value = Math.max(0, Math.min(1, (mouseX - getX() - 4) / (width - 8)));
        applyValue();
        updateMessage();
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        System.out.printf("slider [%s] %d,%d size %dx%d%n", getMessage().getString(), getX(), getY(), width, height);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }
}
