// Stand-in for Minecraft's HumanoidArmorLayer: the plain vanilla armor rendering,
// drawing into the buffer's record. Names and erased signatures are the game's, as the mod's mixin targets them.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_970<T extends class_1309, M extends class_572<T>, A extends class_572<T>> extends class_3887<T, M> {
    private static final Map<String, class_2960> field_4829 = new HashMap<>();
    private final A innerModel;
    private final A outerModel;

    public class_970(M parent, A innerModel, A outerModel) {
        super(parent);
        this.innerModel = innerModel;
        this.outerModel = outerModel;
    }

    /** Renders the entity's four armor slots, the legs with the inner model. */
    public void render(class_4587 poseStack, class_4597 buffer, int packedLight, T entity) {
        // This render takes only four arguments, unlike the game's, which also takes six floats
        // after the entity for limb swing, partial tick, age and head angles.
        for (class_1304 slot : List.of(class_1304.field_6174, class_1304.field_6172, class_1304.field_6166, class_1304.field_6169)) {
            method_4169(poseStack, buffer, entity, slot, packedLight, method_4173(slot) ? innerModel : outerModel);
        }
    }

    /** renderArmorPiece */
    private void method_4169(class_4587 poseStack, class_4597 buffer, T entity, class_1304 slot, int packedLight, A model) {
        class_1799 stack = entity.method_6118(slot);
        if (!(stack.method_7909() instanceof class_1738 item) || item.method_7685() != slot) {
            return;
        }
        method_17165().method_2818(model);
        method_4170(model, slot);
        boolean inner = method_4173(slot);
        if (item instanceof class_4057 dyeable) {
            int color = dyeable.method_7800(stack);
            method_23192(poseStack, buffer, packedLight, item, model, inner,
                (color >> 16 & 255) / 255.0F, (color >> 8 & 255) / 255.0F, (color & 255) / 255.0F, null);
            method_23192(poseStack, buffer, packedLight, item, model, inner, 1.0F, 1.0F, 1.0F, "overlay");
        } else {
            method_23192(poseStack, buffer, packedLight, item, model, inner, 1.0F, 1.0F, 1.0F, null);
        }
        class_8053.method_48428(entity.method_37908().method_30349(), stack)
            .ifPresent(trim -> method_48482(item.method_7686(), poseStack, buffer, packedLight, trim, model, inner));
        if (stack.method_7958()) {
            method_52224(poseStack, buffer, packedLight, model);
        }
    }

    /** renderModel */
    private void method_23192(class_4587 poseStack, class_4597 buffer, int packedLight, class_1738 item, A model,
                              boolean layer2, float red, float green, float blue, String suffix) {
        class_1921 renderType = class_1921.method_25448(method_4174(item, layer2, suffix));
        buffer.draws.add(renderType + " " + model + " rgb(" + red + ", " + green + ", " + blue + ")");
    }

    /** getArmorLocation */
    private class_2960 method_4174(class_1738 item, boolean layer2, String suffix) {
        return field_4829.computeIfAbsent("textures/models/armor/" + item.method_7686().method_7694() + "_layer_"
            + (layer2 ? 2 : 1) + (suffix == null ? "" : "_" + suffix) + ".png", class_2960::new);
    }

    /** setPartVisibility */
    protected void method_4170(A model, class_1304 slot) {
        model.visibleParts = switch (slot) {
            case field_6169 -> "head, hat";
            case field_6174 -> "body, arms";
            case field_6172 -> "body, legs";
            default -> "legs";
        };
    }

    /** usesInnerModel */
    private boolean method_4173(class_1304 slot) {
        return slot == class_1304.field_6172;
    }

    /** renderTrim */
    private void method_48482(class_1741 material, class_4587 poseStack, class_4597 buffer, int packedLight,
                              class_8053 trim, A model, boolean leggings) {
        buffer.draws.add("trim " + trim + " on " + material.method_7694() + (leggings ? " leggings " : " ") + model);
    }

    /** renderGlint */
    private void method_52224(class_4587 poseStack, class_4597 buffer, int packedLight, A model) {
        buffer.draws.add("glint " + model);
    }
}
