/*
 * Checks what the builder passed to CustomArmorRegistry.register stores. It takes items one at a
 * time, as a list, or chosen from the item registry by a predicate, and all of them share one
 * entry with the given model, trim model and render type. Further tests cover the defaults when a
 * setting is left out, the texture and trim shorthands, the rejection of a null or repeated item,
 * and the path that the default texture provider builds.
 */
package uwu.serenity.custom_armor_models.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Function;

import net.minecraft.class_1304;
import net.minecraft.class_1738;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_572;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

import uwu.serenity.custom_armor_models.api.providers.ArmorModelProvider;
import uwu.serenity.custom_armor_models.api.providers.ArmorTextureProvider;

class CustomArmorRegistryTest {
    private static final class_1304 HEAD = class_1304.field_6169, LEGS = class_1304.field_6172;

    /**
     * Makes a new item on each call, since registering an item that is already registered fails.
     */
    private static class_1738 armor() {
        return new class_1738(() -> "iron", HEAD);
    }

    @Test
    void registersEveryItemGivenWithTheBuildersSettings() {
        class_1738 single = armor(), listedA = armor(), listedB = armor(), matchedA = armor(), matchedB = armor();
        class_1738 unmatched = armor();
        // Only these three sit in the item registry that itemsFromRegistry filters. The item
        // unmatched is among them but fails both predicates, and the two filter calls add to each
        // other rather than replace one another.
        class_7923.field_41178.addAll(List.of(matchedA, unmatched, matchedB));
        // These providers are only compared by identity and never called, so what they return does
        // not matter here.
        ArmorModelProvider model = (entity, stack, slot, original, cache) -> null;
        ArmorModelProvider trimModel = (entity, stack, slot, original, cache) -> null;
        Function<class_2960, class_1921> renderType = texture -> null;
        CustomArmorRegistry.register(builder -> builder.item(single).items(listedA, listedB)
            .itemsFromRegistry(item -> item == matchedA).itemsFromRegistry(item -> item == matchedB)
            .model(model).trimModel(trimModel).renderType(renderType));

        // Every item given, by any of the three ways, maps to this same entry object.
        var armor = CustomArmorRegistry.get(single).orElseThrow();
        for (class_1738 item : List.of(listedA, listedB, matchedA, matchedB)) {
            assertSame(armor, CustomArmorRegistry.get(item).orElseThrow());
        }
        assertTrue(CustomArmorRegistry.get(unmatched).isEmpty());
        assertSame(model, armor.model());
        assertSame(trimModel, armor.trim().orElseThrow());
        assertSame(renderType, armor.renderType());
        // No texture was set, so the entry holds the default texture provider.
        assertSame(ArmorTextureProvider.DEFAULT, armor.texture());
    }

    @Test
    void defaultsAndShorthandSetters() {
        class_1738 plain = armor(), shorthand = armor();
        CustomArmorRegistry.register(builder -> builder.item(plain));
        CustomArmorRegistry.register(builder -> builder.item(shorthand).texture("mod:textures/a.png").vanillaTrimModel());
        class_572<?> original = new class_572<>("vanilla");

        var defaults = CustomArmorRegistry.get(plain).orElseThrow();
        // The default model provider hands back the model the layer passes as original, even with
        // a null entity, stack and cache.
        assertSame(original, defaults.model().getArmorModel(null, null, HEAD, original, null));
        assertTrue(defaults.trim().isEmpty());
        // The default render type is armor cutout without culling over the texture; the location
        // adds the minecraft namespace to a.png.
        assertEquals("armor_cutout_no_cull(minecraft:a.png)", defaults.renderType().apply(new class_2960("a.png")).toString());
        var custom = CustomArmorRegistry.get(shorthand).orElseThrow();
        // texture(String) gives its string back as is, whatever the slot or the overlay suffix.
        assertEquals("mod:textures/a.png", custom.texture().getTexture(null, null, HEAD, "overlay"));
        // vanillaTrimModel sets a trim provider that returns the original, just as the default
        // model does.
        assertSame(original, custom.trim().orElseThrow().getArmorModel(null, null, HEAD, original, null));
    }

    @Test
    void nullItemAndItemRegisteredTwiceFail() {
        assertThrows(NullPointerException.class, () -> CustomArmorRegistry.register(builder -> builder.item(null)));
        class_1738 item = armor();
        CustomArmorRegistry.register(builder -> builder.item(item));
        // A second registration of an item already held throws IllegalStateException, even when it
        // uses the same settings.
        assertThrows(IllegalStateException.class, () -> CustomArmorRegistry.register(builder -> builder.item(item)));
    }

    @Test
    void defaultTextureIsLayerTwoOfTheMaterialForLegsElseLayerOne() {
        class_1799 stack = new class_1799(new class_1738(() -> "iron", LEGS));
        // For the legs slot the path uses layer 2 and the material name from the stack's item,
        // giving textures/models/armor/iron_layer_2.png with no namespace.
        assertEquals("textures/models/armor/iron_layer_2.png", ArmorTextureProvider.DEFAULT.getTexture(stack, null, LEGS, null));
        // The slot argument, not the item's own slot, picks the layer: the same leg item asked for
        // HEAD gives layer 1, and the overlay suffix joins with an underscore before .png.
        assertEquals("textures/models/armor/iron_layer_1_overlay.png", ArmorTextureProvider.DEFAULT.getTexture(stack, null, HEAD, "overlay"));
    }
}
