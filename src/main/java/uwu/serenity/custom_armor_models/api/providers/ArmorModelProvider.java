package uwu.serenity.custom_armor_models.api.providers;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_572;

import uwu.serenity.custom_armor_models.api.ArmorModelCache;

/**
 * Represents an object which provides a custom armor model based on the item and slot.
 */
@FunctionalInterface
public interface ArmorModelProvider {
    /**
     * Creates or fetches a model for the given item.
     *
     * @param entity   the living entity wearing/holding the armor
     * @param stack    the item stack to create an armor model for
     * @param slotType the equipment slot the armor is being worn in. Useful for base model types
     * @param original the vanilla armor model
     * @param cache    An {@link ArmorModelCache} for storing models with, as to avoid re-creating them every frame
     * @return the model to use for custom armor
     */
    class_572<?> getArmorModel(class_1309 entity, class_1799 stack, class_1304 slotType, class_572<?> original, ArmorModelCache cache);
}
