// Stand-in for Minecraft's Screen.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    public final class_2561 title;
    public final List<class_364> children = new ArrayList<>();
    public int field_22789;
    public int field_22790;
    protected class_310 field_22787;
    protected class_327 field_22793;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    void open(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Prints each child instead of drawing the screen's drawables.
        for (class_364 child : children) System.out.println("[button] " + child);
    }

    public boolean method_25422() {
        return true;
    }

    protected <T extends class_364> T method_37063(T child) {
        // Real Screen also adds it to drawables and selectables.
        children.add(child);
        return child;
    }

    public void method_25420(class_332 context) {
        System.out.println("[draw] background");
    }
}
