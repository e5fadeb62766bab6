// Stand-in for Minecraft's Entity.
package net.minecraft;

public class class_1297 {
    private final class_1937 level = new class_1937();

    public class_1937 method_37908() {
        return level;
    }
}
