// Stand-in for Minecraft's HumanoidModel: a named model with a pose and visible parts.
package net.minecraft;

public class class_572<T extends class_1309> {
    private final String name;
    public boolean crouching;
    public String visibleParts = "";

    public class_572(String name) {
        this.name = name;
    }

    /** Copies this model's pose onto another. */
    public void method_2818(class_572<T> other) {
        // Only crouching is copied; Minecraft also copies arm poses.
        other.crouching = crouching;
    }

    @Override
    public String toString() {
        return name + "[" + visibleParts + (crouching ? ", crouching" : "") + "]";
    }
}
