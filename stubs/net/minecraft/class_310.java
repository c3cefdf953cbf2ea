// Stand-in for Minecraft's MinecraftClient.
package net.minecraft;

public class class_310 {
    private static final class_310 instance = new class_310();
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;

    public static class_310 method_1551() {
        return instance;
    }

    /** Opens the screen (null: none, in the world) and sets it up once, as the host does. */
    public void method_1507(class_437 screen) {
        // Unlike Minecraft, the old screen's removed() never runs here.
        field_1755 = screen;
        if (screen != null) screen.open(this, 427, 240);
    }
}
