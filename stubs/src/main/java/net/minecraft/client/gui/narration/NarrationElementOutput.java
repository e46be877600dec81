// Stand-in for the game's NarrationElementOutput: only its type, there is no narrator here (see README: stubs/).
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
