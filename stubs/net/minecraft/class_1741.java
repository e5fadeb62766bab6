// Stand-in for Minecraft's ArmorMaterial.
package net.minecraft;

public interface class_1741 {
    /** The material's name, as used in armor texture paths. */
    String method_7694();
}
