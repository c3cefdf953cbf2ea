// Stand-in for Minecraft's ButtonWidget; press() is the stand-in's click.
package net.minecraft;

public class class_4185 implements class_364 {
    public final String label;
    private final class_7840 builder;

    private class_4185(class_7840 builder) {
        this.label = String.valueOf(builder.message);
        // Keeps the builder, so later builder calls change this button, whereas the real build
        // copies the builder's fields into the widget.
        this.builder = builder;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    public void press() {
        builder.onPress.onPress(this);
    }

    @Override
    public String toString() {
        return "\"" + label + "\" at " + builder.x + "," + builder.y + " size " + builder.width + "x" + builder.height;
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(this);
        }
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }
}
