/*
 * Runs as a plain main: it builds three armor items, adds them to the item registry and registers
 * two entries before any rendering. The crown entry names its item directly, while the tunic entry
 * matches every dyeable armor item in the registry. The player is then dressed in all three pieces
 * and drawn once with a crouching model.
 */
package uwu.serenity.custom_armor_models.example;

import java.util.List;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_4057;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_572;
import net.minecraft.class_7923;
import net.minecraft.class_8053;
import net.minecraft.class_970;

import uwu.serenity.custom_armor_models.api.CustomArmorRegistry;

/**
 * The example: registers custom armor as a client mod would, then does the host's part, rendering one player
 * through the armor layer and printing each draw.
 */
public final class ExampleClient {
    public static void main(String[] args) {
        class_1738 crown = new class_1738(() -> "gold", class_1304.field_6169);
        class_4057 tunic = new class_4057(() -> "leather", class_1304.field_6174);
        class_1738 leggings = new class_1738(() -> "iron", class_1304.field_6172);
        // The tunic entry finds its item in this list through its predicate; the crown and
        // leggings sit here too but are not dyeable, so they fail it.
        class_7923.field_41178.addAll(List.of(crown, tunic, leggings));

        CustomArmorRegistry.register(builder -> builder.item(crown)
            .model((entity, stack, slot, original, cache) -> cache.get("crown", () -> new class_572<>("crown model")))
            .texture("example:textures/models/armor/crown.png"));
        CustomArmorRegistry.register(builder -> builder.itemsFromRegistry(item -> item instanceof class_4057)
            .model((entity, stack, slot, original, cache) -> cache.get("tunic", () -> new class_572<>("tunic model")))
            .vanillaTrimModel()
            .renderType(texture -> new class_1921("entity_translucent(" + texture + ")")));

        class_1309 player = new class_1309();
        class_1799 tunicStack = new class_1799(tunic);
        // 0x3366CC gives the tint channels 0x33 = 51, and 51 / 255 = 0.2, then 0.4 and 0.8.
        tunicStack.color = 0x3366CC;
        tunicStack.trim = new class_8053("gold coast");
        tunicStack.foil = true;
        player.method_5673(class_1304.field_6169, new class_1799(crown));
        player.method_5673(class_1304.field_6174, tunicStack);
        // The leggings have no entry, so they print as the layer draws by default, with the inner
        // armor model and a layer 2 texture.
        player.method_5673(class_1304.field_6172, new class_1799(leggings));

        class_572<class_1309> playerModel = new class_572<>("player model");
        // Crouching is set so that each printed armor model shows whether the pose was copied onto
        // it.
        playerModel.crouching = true;
        var layer = new class_970<>(playerModel, new class_572<>("inner armor"), new class_572<>("outer armor"));
        class_4597 buffer = new class_4597();
        layer.render(new class_4587(), buffer, 0xF000F0, player);
        buffer.draws.forEach(System.out::println);
    }
}
