// Stand-in for the game's ClipContext: the segment that Level.clip walks (see README: stubs/).
package net.minecraft.world.level;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    public enum Block {
        COLLIDER
    }

    public enum Fluid {
        NONE
    }

    final Vec3 from;
    final Vec3 to;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, LocalPlayer entity) {
        this.from = from;
        this.to = to;
    }
}
