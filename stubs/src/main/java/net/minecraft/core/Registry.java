// Stand-in for the game's Registry: only its type, for registry keys (see README: stubs/).
package net.minecraft.core;

public interface Registry<T> {
}
