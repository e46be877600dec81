// Stand-in for the game's LocalPlayer (see README: stubs/).
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class LocalPlayer {
    private Level level;
    private double x, y, z;
    private float yRot, xRot;
    private boolean dead;

    public LocalPlayer(Level level, double x, double y, double z) {
        this.level = level;
        moveTo(x, y, z);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public Level level() {
        return level;
    }

    public boolean isDeadOrDying() {
        return dead;
    }

    /**
     * Prints to standard output with a chat or action-bar prefix, unlike the game, which shows the
     * message on screen.
     */
    public void displayClientMessage(Component message, boolean actionBar) {
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }

    // ---- Set by the launcher ----

    public void moveTo(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void die() {
        dead = true;
    }
}
