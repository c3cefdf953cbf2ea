// Stand-in for Minecraft's ClickEvent.
package net.minecraft;

public class class_2558 {
    private final class_2559 action;
    private final String value;

    public class_2558(class_2559 action, String value) {
        this.action = action;
        this.value = value;
    }

    @Override
    public String toString() {
        return action.name + " " + value;
    }

    /**
     * Only open_url here; Minecraft has more click actions.
     */
    public enum class_2559 {
        field_11749("open_url");

        private final String name;

        class_2559(String name) {
            this.name = name;
        }
    }
}
