// Stand-in for Minecraft's RenderLayer.
package net.minecraft;

public abstract class class_3887<T extends class_1309, M extends class_572<T>> {
    private final M parent;

    /**
     * Takes the model itself, where Minecraft's RenderLayer takes a renderer and asks it for the
     * model.
     */
    protected class_3887(M parent) {
        this.parent = parent;
    }

    public M method_17165() {
        return parent;
    }
}
