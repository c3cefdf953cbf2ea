// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import net.minecraft.class_3324;

public abstract class MinecraftServer {
    private final class_3324 playerManager = new class_3324();

    public class_3324 method_3760() {
        return playerManager;
    }

    /** Runs the task while it holds the server, as the console does with each line. */
    public synchronized void execute(Runnable task) {
        task.run();
    }
}
