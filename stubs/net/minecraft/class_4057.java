// Stand-in for Minecraft's DyeableArmorItem.
package net.minecraft;

public class class_4057 extends class_1738 {
    public class_4057(class_1741 material, class_1304 slot) {
        super(material, slot);
    }

    /** The stack's dye colour as 0xRRGGBB. */
    public int method_7800(class_1799 stack) {
        return stack.color;
    }
}
