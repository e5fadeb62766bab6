// Stand-in for Minecraft's ResourceLocation.
package net.minecraft;

public final class class_2960 {
    private final String location;

    public class_2960(String location) {
        // There is no character check here, unlike Minecraft, which throws on an invalid namespace
        // or path.
        this.location = location.contains(":") ? location : "minecraft:" + location;
    }

    @Override
    public String toString() {
        return location;
    }
}
