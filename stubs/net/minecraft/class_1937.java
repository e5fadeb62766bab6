// Stand-in for Minecraft's Level.
package net.minecraft;

public class class_1937 {
    private final class_5455 registryAccess = new class_5455() { };

    /**
     * Gives a registry access that holds no registries, unlike the game's level.
     */
    public class_5455 method_30349() {
        return registryAccess;
    }
}
