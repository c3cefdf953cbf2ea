// Stand-in for Minecraft's DrawContext: prints each draw call.
package net.minecraft;

public class class_332 {
    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        // Shadow is ignored; real DrawContext draws it.
        System.out.printf("[draw] \"%s\" at %d,%d color #%06X%n", text, x, y, color);
        return x + renderer.method_1727(text);
    }

    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        method_51433(renderer, text, centerX - renderer.method_1727(text) / 2, y, color, true);
    }
}
