/*
 * Shows RSAInfoPopup once per installation. On client start, if the marker file is absent, a tick
 * listener opens the popup at the first tick end where client.field_1755 is null, then writes the
 * marker.
 */
package com.garritia.restartannouncer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

@Environment(EnvType.CLIENT)
public class RSAClientInfo implements ClientModInitializer {
    private static final File CONFIG_FILE = new File("config/rsa_client_popup.json");
    private static boolean firstLaunch = false;

    @Override
    public void onInitializeClient() {
        // Only the file's existence is checked and its content is never read, so any file at that
        // path suppresses the popup.
        if (!CONFIG_FILE.exists()) {
            firstLaunch = true;
           
            ClientTickEvents.END_CLIENT_TICK.register(client -> {
                if (firstLaunch && client.field_1755 == null) {
                    client.method_1507(new RSAInfoPopup());
                    saveConfig();
                    // Cleared so the listener, which stays registered, does nothing on later
                    // ticks.
                    firstLaunch = false;
                }
            });
        }
    }

    private void saveConfig() {
        try {
            // The parent directory is created first so the writer does not fail on a fresh
            // install.
            CONFIG_FILE.getParentFile().mkdirs();
            FileWriter writer = new FileWriter(CONFIG_FILE);
            writer.write("{\"shown\":true}");
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
