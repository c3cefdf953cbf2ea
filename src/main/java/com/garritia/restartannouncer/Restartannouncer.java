package com.garritia.restartannouncer;

import java.io.IOException;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Restartannouncer implements ModInitializer {
    private static final Logger LOGGER = LogManager.getLogger("RestartAnnouncer");
    /**
     * Null until SERVER_STARTED fires. The scheduler skips its checks while it is null.
     */
    public static MinecraftServer SERVER;

    /**
     * The config is loaded here, before the server starts. Warnings only go out once SERVER is
     * set.
     */
    @Override
    public void onInitialize() {
        // Capture the server instance
        ServerLifecycleEvents.SERVER_STARTED.register(server -> SERVER = server);

        // Load configuration and start the scheduler
        ConfigManager.loadConfig();

        // Register commands
        CommandHandler.registerCommands();

        // Notify op players (permission level 2 and above) once about /rsa plan add/remove
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.field_14140;

            // Nur für OPs (Permission-Level 2 – 4)
            if (player.method_5687(2)) {
                // markOpNotified records the UUID in a file, so each operator sees the hint once
                // across restarts, not once per join.
                try {
                    // Falls UUID noch nicht in der notifiedOps-Liste ist, senden wir die Nachricht und speichern die UUID
                    if (ConfigManager.markOpNotified(player.method_5667())) {
                        player.method_7353(
                            class_2561.method_43470(
                                "\u00a76[RestartAnnouncer] \u00a7eVerwalte Neustart\u2011Zeiten mit \u00a7a/rsa plan add <HH-mm>\u00a7e und \u00a7a/rsa plan remove <HH-mm>\u00a7e."
                            ),
                            false
                        );
                    }
                } catch (IOException e) {
                    // If the write fails, markOpNotified throws before returning true, so the hint
                    // is not sent and the join continues.
                    LOGGER.error("Fehler beim Speichern der OP\u2011Hinweis\u2011Liste", e);
                }
            }
        });
    }
}
