// Small working replacement for Brigadier's CommandDispatcher: walks the registered tree word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.Arrays;
import java.util.List;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        root.then(command);
        // Returns an empty node, where Brigadier returns the built node that it added to the root.
        return new LiteralCommandNode<>();
    }

    /** Runs the input (without its slash) as the source. */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = walk(input.split(" ", -1), context);
        if (node.command == null) throw unknown();
        return node.command.run(context);
    }

    /** The suggestions for the input's last word. */
    public List<String> suggest(String input, S source) throws CommandSyntaxException {
        String[] words = input.split(" ", -1);
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = walk(Arrays.copyOf(words, words.length - 1), context);
        SuggestionsBuilder builder = new SuggestionsBuilder(words[words.length - 1]);
        for (ArgumentBuilder<S, ?> child : node.arguments) {
            if (child.requirement.test(source)) child.suggest(context, builder);
        }
        return builder.buildFuture().join().getList();
    }

    private ArgumentBuilder<S, ?> walk(String[] words, CommandContext<S> context) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        for (String word : words) {
            CommandSyntaxException error = unknown();
            ArgumentBuilder<S, ?> next = null;
            // Takes the first child, in registration order, that accepts the word. Brigadier
            // prefers a literal that matches the word and otherwise compares the parse of every
            // child.
            for (ArgumentBuilder<S, ?> child : node.arguments) {
                if (!child.requirement.test(context.getSource())) continue;
                try {
                    if (child.accepts(word, context)) {
                        next = child;
                        break;
                    }
                } catch (CommandSyntaxException e) {
                    error = e;
                }
            }
            if (next == null) throw error;
            node = next;
        }
        return node;
    }

    private static CommandSyntaxException unknown() {
        return new CommandSyntaxException("Unknown or incomplete command");
    }
}
