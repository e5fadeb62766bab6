package uwu.serenity.custom_armor_models.api.providers;

import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1738;
import net.minecraft.class_1799;

/**
 * Represents an object which provides a custom armor texture based on the item and slot.
 */
@FunctionalInterface
public interface ArmorTextureProvider {

    ArmorTextureProvider DEFAULT = (stack, entity, slot, type) -> {
        // This assumes the stack holds an armor item; any other item makes the cast throw.
        var item = (class_1738) stack.method_7909();

        String layerName = item.method_7686().method_7694();

        // For example, a layer name "iron" and type "overlay" give
        // "textures/models/armor/iron_layer_1_overlay.png". Layer 2 is used for the inner-model
        // slot, the legs.
        return "textures/models/armor/" + layerName + (slot == class_1304.field_6172 ? "_layer_2" : "_layer_1") + (type == null ? "" : "_" + type) + ".png";
    };

    /**
     * Gets the texture to use for the given item.
     *
     * @param stack    the item stack which is being rendered
     * @param entity   the entity wearing/holding the armor
     * @param slotType the equipment slot the armor is being worn in. Useful for base model types
     * @param type     the type of texture to get, such as "overlay", or null for the base layer
     * @return the location of the texture to use for the given armor item
     */
    String getTexture(class_1799 stack, class_1297 entity, class_1304 slotType, String type);
}
