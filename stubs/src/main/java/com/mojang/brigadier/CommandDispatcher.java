// Stand-in for Brigadier's CommandDispatcher (see README: stubs/).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    /**
     * Returns nothing, whereas Brigadier's register returns the built LiteralCommandNode.
     */
    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /** True when the first word of input is a registered literal. */
    public boolean hasCommand(String input) {
        String first = input.split(" ", -1)[0];
        return roots.stream().anyMatch(r -> r.getName().equals(first));
    }

    /** Parses the words one child at a time, then runs the last node's command. */
    public int execute(String input, S source) throws CommandSyntaxException {
        // Splits on single spaces, whereas Brigadier reads the input with a StringReader and lets
        // an argument consume more than one word.
        String[] words = input.split(" ", -1);
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        for (String word : words) {
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException error = null;
            for (ArgumentBuilder<S, ?> child : children) {
                try {
                    Object value = child.parse(word);
                    if (value != null) arguments.put(child.getName(), value);
                    next = child;
                    break;
                } catch (CommandSyntaxException e) {
                    error = e;
                }
            }
            if (next == null) {
                if (error != null && node != null) throw error;
                throw new CommandSyntaxException(node == null
                        ? "Unknown command: " + word
                        : "Incorrect argument for command: " + word);
            }
            node = next;
            children = node.getChildren();
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(arguments));
    }
}
