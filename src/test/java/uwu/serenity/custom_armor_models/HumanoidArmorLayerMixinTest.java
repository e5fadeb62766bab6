/*
 * Each test dresses a fresh entity, registers armor with CustomArmorRegistry, draws one frame with
 * render(), and compares the recorded draw lines against exact strings. Each line holds a render
 * type, a model with its visible parts and pose, and a tint. Registered items take their model,
 * render type, texture and trim model from their entry, while unregistered items, and pieces worn
 * in a slot that is not their own, draw as the layer alone would. The registry is reached through
 * static calls, so each test builds new item objects, since an item may be registered only once.
 */
package uwu.serenity.custom_armor_models;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1738;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_4057;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_572;
import net.minecraft.class_8053;
import net.minecraft.class_970;
import org.junit.jupiter.api.Test;

import uwu.serenity.custom_armor_models.api.CustomArmorRegistry;

/** Renders through the stand-in armor layer, which the loader stand-in has passed through the mod's mixin. */
class HumanoidArmorLayerMixinTest {
    private static final class_1304 HEAD = class_1304.field_6169, CHEST = class_1304.field_6174, LEGS = class_1304.field_6172;
    /**
     * Tint suffix of every untinted draw: the layer prints each colour channel as a float, 1.0 for
     * full, after a space that separates it from the model.
     */
    private static final String WHITE = " rgb(1.0, 1.0, 1.0)";
    /**
     * render() sets its crouching flag, and the layer copies that pose onto whichever armor model
     * it draws, so a copied pose shows as ", crouching" in a draw line.
     */
    private final class_572<class_1309> parent = new class_572<>("parent");
    /**
     * The providers in these tests hand back this model; its name in a draw line shows that the
     * registered model replaced the vanilla one.
     */
    private final class_572<class_1309> custom = new class_572<>("custom");
    /**
     * The named inner and outer models tell the draws apart: the layer uses the inner one only for
     * the legs slot and the outer one for every other slot.
     */
    private final class_970<class_1309, class_572<class_1309>, class_572<class_1309>> layer =
        new class_970<>(parent, new class_572<>("inner"), new class_572<>("outer"));
    private final class_1309 entity = new class_1309();

    private List<String> render() {
        parent.crouching = true;
        // Each call gets a new buffer, so each returned list holds just that frame's draws; the
        // last test relies on this to compare two frames.
        class_4597 buffer = new class_4597();
        layer.render(new class_4587(), buffer, 0xF000F0, entity);
        return buffer.draws;
    }

    /**
     * Returns the very stack that was equipped, so a test can still set its colour, trim or foil
     * after wearing it, and the next render sees the change.
     */
    private class_1799 wear(class_1304 slot, class_1738 item) {
        class_1799 stack = new class_1799(item);
        entity.method_5673(slot, stack);
        return stack;
    }

    /**
     * Every piece here is iron, which is why the vanilla texture paths below read iron_layer_1 or
     * iron_layer_2.
     */
    private static class_1738 armor(class_1304 slot) {
        return new class_1738(() -> "iron", slot);
    }

    @Test
    void registeredPieceDrawsWithItsRenderTypeAndModelInsteadOfVanilla() {
        class_1738 helmet = armor(HEAD);
        wear(HEAD, helmet);
        // The texture string is fed to the render type function, giving glow(mod:helmet.png). The
        // empty part list in the expected draw shows that the layer sets no part visibility on a
        // registered model, while the crouching flag shows that its pose was still copied.
        CustomArmorRegistry.register(builder -> builder.item(helmet).texture("mod:helmet.png")
            .model((entity, stack, slot, original, cache) -> custom)
            .renderType(texture -> new class_1921("glow(" + texture + ")")));
        assertEquals(List.of("glow(mod:helmet.png) custom[, crouching]" + WHITE), render());
    }

    @Test
    void otherArmorAndArmorInAnotherSlotDrawTheVanillaWay() {
        class_1738 chestplate = armor(CHEST), helmet = armor(HEAD);
        // The helmet is registered too but is worn on the feet below, and the layer skips any item
        // whose own slot differs from the slot it is in, so the helmet draws nothing.
        CustomArmorRegistry.register(builder -> builder.items(chestplate, helmet).model((e, s, slot, original, cache) -> custom));
        wear(CHEST, chestplate);
        wear(LEGS, armor(LEGS));
        wear(class_1304.field_6166, helmet);
        // Draws follow the layer's slot order, chest then legs. The chestplate keeps the default
        // render type and the iron_layer_1 texture, to which the location adds the minecraft
        // namespace. The unregistered leggings draw on the inner model with layer 2.
        assertEquals(List.of("armor_cutout_no_cull(minecraft:textures/models/armor/iron_layer_1.png) custom[, crouching]" + WHITE,
            "armor_cutout_no_cull(minecraft:textures/models/armor/iron_layer_2.png) inner[body, legs, crouching]" + WHITE), render());
    }

    @Test
    void dyeablePieceDrawsItsColourThenWhiteOverlay() {
        class_4057 tunic = new class_4057(() -> "leather", CHEST);
        CustomArmorRegistry.register(builder -> builder.item(tunic));
        // 0x80FF00 splits into red 0x80 = 128, and 128 / 255 = 0.5019608, green 0xFF = 1.0 and
        // blue 0.0. With no model given, the entry falls back to the layer's outer model, which
        // keeps its vanilla body and arms visibility.
        wear(CHEST, tunic).color = 0x80FF00;
        String texture = "armor_cutout_no_cull(minecraft:textures/models/armor/leather_layer_1";
        assertEquals(List.of(texture + ".png) outer[body, arms, crouching] rgb(0.5019608, 1.0, 0.0)",
            texture + "_overlay.png) outer[body, arms, crouching]" + WHITE), render());
    }

    @Test
    void trimGoesOnTheTrimModelElseOnTheCustomModelAndGlintOnlyWithFoil() {
        class_1738 chestplate = armor(CHEST), helmet = armor(HEAD);
        class_572<class_1309> trimModel = new class_572<>("trim model");
        CustomArmorRegistry.register(builder -> builder.item(chestplate).model((e, s, slot, original, cache) -> custom)
            .trimModel((e, s, slot, original, cache) -> trimModel));
        CustomArmorRegistry.register(builder -> builder.item(helmet).model((e, s, slot, original, cache) -> custom));
        wear(CHEST, chestplate).trim = new class_8053("coast");
        wear(HEAD, helmet).trim = new class_8053("dune");
        // Looks the worn stack up again to set foil on it, so only the chestplate is enchanted.
        entity.method_6118(CHEST).foil = true;
        // Draws that carry a tint are filtered out. The chest's trim lands on the trim model,
        // which got neither pose nor visible parts, and its glint lands on the custom model. The
        // helmet has no trim model, so it takes its trim on the custom model, with no glint.
        assertEquals(List.of("trim coast on iron trim model[]", "glint custom[, crouching]", "trim dune on iron custom[, crouching]"),
            render().stream().filter(draw -> !draw.contains("rgb")).toList());
    }

    @Test
    void providerGetsItsCachedModelBackOnTheNextFrame() {
        class_1738 helmet = armor(HEAD);
        AtomicInteger built = new AtomicInteger();
        // The provider asks the cache for the key helmet; a second build would show in the name as
        // "built 2".
        CustomArmorRegistry.register(builder -> builder.item(helmet).model((entity, stack, slot, original, cache) ->
            cache.get("helmet", () -> new class_572<>("built " + built.incrementAndGet()))));
        wear(HEAD, helmet);
        // Two frames that draw the same lines, with a single build counted, show that the cache
        // given to the provider keeps the model from one frame to the next.
        assertEquals(render(), render());
        assertEquals(1, built.get());
    }
}
