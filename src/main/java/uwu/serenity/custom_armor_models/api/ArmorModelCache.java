package uwu.serenity.custom_armor_models.api;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.class_572;

/**
 * Stores armor models, as to avoid re-creating them every frame.
 */
public final class ArmorModelCache {
    private final Map<Object, class_572<?>> models = new HashMap<>();

    /**
     * Gets the model stored under a key, building it with the factory only the first time.
     *
     * @param key     the key the model is stored under
     * @param factory creates the model when none is stored yet
     * @return the stored model
     */
    @SuppressWarnings("unchecked")
    public <M extends class_572<?>> M get(Object key, Supplier<M> factory) {
        // A factory returning null caches nothing, so it runs again next call; reusing a key for
        // another model type fails at the caller's cast.
        return (M) models.computeIfAbsent(key, k -> factory.get());
    }
}
