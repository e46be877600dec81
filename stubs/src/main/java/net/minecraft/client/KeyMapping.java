// Stand-in for the game's KeyMapping (see README: stubs/).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final int key;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.key = key;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public int getKey() {
        return key;
    }

    /** A press of the key this mapping is bound to. */
    public void click() {
        clickCount++;
    }
}
