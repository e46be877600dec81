// Stand-in for the game's InputConstants (see README: stubs/).
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type {
        KEYSYM
    }
}
