// Stand-in for Minecraft's ArmorTrim.
package net.minecraft;

import java.util.Optional;

public class class_8053 {
    private final String name;

    public class_8053(String name) {
        this.name = name;
    }

    /** The trim that a stack carries, if any. */
    public static Optional<class_8053> method_48428(class_5455 registryAccess, class_1799 stack) {
        // registryAccess is ignored; Minecraft reads the trim from the stack's tag.
        return Optional.ofNullable(stack.trim);
    }

    @Override
    public String toString() {
        return name;
    }
}
