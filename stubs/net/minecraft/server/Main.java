// Stand-in for Minecraft's dedicated server with Fabric: loads the mod, then runs the console that the README describes.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.Launch;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

public final class Main {
    private static final MinecraftServer server = new MinecraftServer() {};
    private static final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public static void main(String[] args) throws Exception {
        start();
        run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
        System.exit(0);
    }

    public static void start() throws Exception {
        for (ModInitializer mod : Launch.entrypoints("main", ModInitializer.class)) mod.onInitialize();
        // Registry access and environment are null here, where Fabric passes real values.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        System.out.println("Done! Lines: join NAME [op] | [NAME] /command | suggest [NAME] /command | stop");
    }

    /** Reads console lines until "stop" or the end of input. */
    public static void run(BufferedReader in) throws IOException {
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) synchronized (server) {
            String[] words = line.split(" ");
            int slash = line.indexOf('/');
            if (words[0].equals("join") && words.length > 1) {
                class_3222 player = new class_3222(words[1], line.endsWith(" op") ? 4 : 0);
                server.method_3760().method_14571().removeIf(p -> p.name.equals(player.name));
                server.method_3760().method_14571().add(player);
                System.out.println(player.name + " joined the game");
                // The packet sender is null here, where Fabric passes one.
                ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), null, server);
            } else if (slash >= 0) {
                boolean suggest = words[0].equals("suggest");
                String name = line.substring(suggest ? 7 : 0, slash).trim();
                class_3222 player = server.method_3760().method_14571().stream().filter(p -> p.name.equals(name)).findFirst().orElse(null);
                if (player == null && !name.isEmpty()) {
                    System.out.println("No player " + name);
                    continue;
                }
                class_2168 source = new class_2168(server, player);
                String command = line.substring(slash + 1);
                try {
                    if (suggest) System.out.println("[suggest] " + String.join(" ", dispatcher.suggest(command, source)));
                    else dispatcher.execute(command, source);
                } catch (CommandSyntaxException e) {
                    source.method_9213(class_2561.method_43470(e.getMessage()));
                }
            } else {
                System.out.println("Unknown line: " + line);
            }
        }
    }
}
