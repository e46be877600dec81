// Stand-in for the game's Level: a dimension holding the solid blocks the launcher placed (see README: stubs/).
package net.minecraft.world.level;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.HitResult;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");

    private static final double STEP = 0.05;

    private final ResourceKey<Level> dimension;
    private final Set<List<Integer>> solidBlocks = new HashSet<>();

    public Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    private static ResourceKey<Level> key(String path) {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(path));
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public void setBlock(int x, int y, int z) {
        solidBlocks.add(List.of(x, y, z));
    }

    /** Walks the segment in small steps; BLOCK where it enters a solid block, else MISS. */
    public HitResult clip(ClipContext context) {
        double dx = context.to.x - context.from.x;
        double dy = context.to.y - context.from.y;
        double dz = context.to.z - context.from.z;
        // Samples points 0.05 apart instead of visiting every block crossed as the game's clip
        // does, so a segment that only clips a block's corner can miss it.
        int steps = (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) / STEP);
        for (int i = 0; i <= steps; i++) {
            double t = steps == 0 ? 0 : (double) i / steps;
            List<Integer> cell = List.of(
                    (int) Math.floor(context.from.x + dx * t),
                    (int) Math.floor(context.from.y + dy * t),
                    (int) Math.floor(context.from.z + dz * t));
            if (solidBlocks.contains(cell)) return new HitResult(HitResult.Type.BLOCK);
        }
        return new HitResult(HitResult.Type.MISS);
    }
}
