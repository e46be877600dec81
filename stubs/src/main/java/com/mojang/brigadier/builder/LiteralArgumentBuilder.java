// Stand-in for Brigadier's LiteralArgumentBuilder (see README: stubs/).
package com.mojang.brigadier.builder;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    @Override
    public String getName() {
        return literal;
    }

    @Override
    public Object parse(String word) throws CommandSyntaxException {
        // Brigadier builders parse nothing; there LiteralCommandNode matches the literal.
        if (!word.equals(literal)) throw new CommandSyntaxException("Expected " + literal);
        return null;
    }
}
