// Stand-in for the game's CommandSourceStack: only its type (see README: stubs/).
package net.minecraft.commands;

public class CommandSourceStack {
}
