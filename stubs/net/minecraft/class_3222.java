// Stand-in for Minecraft's ServerPlayerEntity: prints what reaches the player.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_3222 {
    public final String name;
    private final int level;

    public class_3222(String name, int level) {
        this.name = name;
        this.level = level;
    }

    /** An offline player's UUID, which follows from the name. */
    public UUID method_5667() {
        // Always offline-style here; Minecraft uses the profile's UUID.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public boolean method_5687(int level) {
        return this.level >= level;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println("[" + name + "] " + message);
    }

    public void method_17356(class_3414 sound, class_3419 category, float volume, float pitch) {
        System.out.println("[" + name + "] sound " + sound + " " + category + " " + volume + " " + pitch);
    }
}
