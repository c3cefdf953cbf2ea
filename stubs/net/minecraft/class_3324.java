// Stand-in for Minecraft's PlayerManager.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_3324 {
    private final List<class_3222> players = new CopyOnWriteArrayList<>();

    public void method_43514(class_2561 message, boolean overlay) {
        System.out.println("[log] " + message);
        for (class_3222 player : players) player.method_7353(message, overlay);
    }

    public List<class_3222> method_14571() {
        return players;
    }
}
