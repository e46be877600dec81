// Stand-in for the game's Camera: the player's eye, with its yaw and pitch (see README: stubs/).
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private static final double EYE_HEIGHT = 1.62;

    private LocalPlayer player() {
        return Minecraft.getInstance().player;
    }

    public Vec3 getPosition() {
        return new Vec3(player().getX(), player().getY() + EYE_HEIGHT, player().getZ());
    }

    public float getYRot() {
        return player().getYRot();
    }

    public float getXRot() {
        return player().getXRot();
    }
}
