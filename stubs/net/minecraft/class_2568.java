// Stand-in for Minecraft's HoverEvent.
package net.minecraft;

public class class_2568 {
    private final class_5247<?> action;
    private final Object contents;

    public <T> class_2568(class_5247<T> action, T contents) {
        this.action = action;
        this.contents = contents;
    }

    @Override
    public String toString() {
        return action.name + " " + contents;
    }

    /**
     * Only show_text here; Minecraft also has show_item and show_entity.
     */
    public static class class_5247<T> {
        public static final class_5247<class_2561> field_24342 = new class_5247<>("show_text");
        private final String name;

        private class_5247(String name) {
            this.name = name;
        }
    }
}
