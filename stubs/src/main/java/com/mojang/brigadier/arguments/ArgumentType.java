// Stand-in for Brigadier's ArgumentType (see README: stubs/).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /** Reads one word of the input. */
    T parse(String word) throws CommandSyntaxException;
}
