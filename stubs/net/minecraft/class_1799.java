// Stand-in for Minecraft's ItemStack.
package net.minecraft;

public class class_1799 {
    public static final class_1799 EMPTY = new class_1799(new class_1792());
    private final class_1935 item;
    // What the game keeps in the stack's tag: enchanted (foil), trim and dye colour (leather brown by default).
    public boolean foil;
    public class_8053 trim;
    public int color = 0xA06540;

    public class_1799(class_1935 item) {
        this.item = item;
    }

    public class_1792 method_7909() {
        return (class_1792) item;
    }

    public boolean method_7958() {
        return foil;
    }
}
