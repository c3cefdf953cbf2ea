// Stand-in for Minecraft's Style; toString() shows a styled part's style.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only colour, bold, click and hover. Minecraft's style also keeps italic, underline,
 * strikethrough, insertion and font, among others.
 */
public class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null, null, null);
    private final Integer color;
    private final Boolean bold;
    private final class_2558 click;
    private final class_2568 hover;

    private class_2583(Integer color, Boolean bold, class_2558 click, class_2568 hover) {
        this.color = color;
        this.bold = bold;
        this.click = click;
        this.hover = hover;
    }

    public class_2583 method_36139(int rgb) {
        return new class_2583(rgb, bold, click, hover);
    }

    public class_2583 method_10982(Boolean bold) {
        return new class_2583(color, bold, click, hover);
    }

    public class_2583 method_10958(class_2558 click) {
        return new class_2583(color, bold, click, hover);
    }

    public class_2583 method_10949(class_2568 hover) {
        return new class_2583(color, bold, click, hover);
    }

    @Override
    public String toString() {
        List<String> parts = new ArrayList<>();
        if (color != null) parts.add(String.format("color=#%06X", color));
        if (Boolean.TRUE.equals(bold)) parts.add("bold");
        if (click != null) parts.add("click=" + click);
        if (hover != null) parts.add("hover=" + hover);
        return parts.isEmpty() ? "" : "{" + String.join(", ", parts) + "}";
    }
}
