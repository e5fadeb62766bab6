// Stand-in for Minecraft's RenderType: a named render type and nothing drawn.
package net.minecraft;

public class class_1921 {
    private final String name;

    public class_1921(String name) {
        this.name = name;
    }

    /** armorCutoutNoCull */
    public static class_1921 method_25448(class_2960 texture) {
        return new class_1921("armor_cutout_no_cull(" + texture + ")");
    }

    @Override
    public String toString() {
        return name;
    }
}
