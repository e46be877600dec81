// Stand-in for the game's ChatFormatting (see README: stubs/).
package net.minecraft;

public enum ChatFormatting {
    AQUA
}
