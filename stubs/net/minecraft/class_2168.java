// Stand-in for Minecraft's ServerCommandSource: a player's, or the console's (level 4).
package net.minecraft;

import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;

    public class_2168(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    /**
     * broadcastToOps is ignored; Minecraft also sends the feedback to other operators when it is
     * set.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        method_9213(feedback.get());
    }

    public void method_9213(class_2561 error) {
        if (player != null) player.method_7353(error, false);
        else System.out.println("[console] " + error);
    }

    public boolean method_9259(int level) {
        return player == null || player.method_5687(level);
    }

    public MinecraftServer method_9211() {
        return server;
    }
}
