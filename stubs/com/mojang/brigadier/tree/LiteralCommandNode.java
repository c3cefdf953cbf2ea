// Small working replacement for Brigadier's LiteralCommandNode: what register() hands back (the tree lives in the builders).
package com.mojang.brigadier.tree;

public class LiteralCommandNode<S> {
}
