// Stand-in for Brigadier's StringArgumentType (see README: stubs/).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {

    public static StringArgumentType word() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(String word) throws CommandSyntaxException {
        // Rejects '.' and '+', which Brigadier's unquoted words accept.
        if (word.isEmpty() || !word.matches("[A-Za-z0-9_-]+")) {
            throw new CommandSyntaxException("Invalid characters in word: " + word);
        }
        return word;
    }
}
