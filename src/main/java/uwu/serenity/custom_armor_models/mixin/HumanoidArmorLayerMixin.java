/*
 * Takes over the humanoid armor layer's drawing of one armor piece whenever the worn item is an
 * armor item registered in CustomArmorRegistry for that slot, using the registered model, texture
 * and render type. Before each layer draw, a render type is stored in a field. The wrapped
 * renderModel call uses it in place of the cutout render type, and getArmorLocation returns null
 * while it is set. The field is cleared once the piece is done, so other armor renders the vanilla
 * way.
 */
package uwu.serenity.custom_armor_models.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4057;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_572;
import net.minecraft.class_8053;
import net.minecraft.class_970;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import uwu.serenity.custom_armor_models.api.ArmorModelCache;
import uwu.serenity.custom_armor_models.api.CustomArmorRegistry;

@Mixin(value = class_970.class, priority = 1600)
public abstract class HumanoidArmorLayerMixin {

    @Shadow @Final private static Map<String, class_2960> field_4829;
    /**
     * One cache per layer instance, handed to every model provider call so providers can keep
     * models between frames.
     */
    @Unique
    private final ArmorModelCache customarmor$modelCache = new ArmorModelCache();
    @Shadow protected abstract void method_4170(class_572<?> armorModel, class_1304 slot);

    @Shadow protected abstract boolean method_4173(class_1304 slot);

    @Shadow protected abstract void method_48482(class_1741 material, class_4587 poseStack, class_4597 buffer, int packedLight, class_8053 trim, class_572<?> armorModel, boolean leggings);

    @Shadow protected abstract void method_52224(class_4587 poseStack, class_4597 buffer, int packedLight, class_572<?> armorModel);

    @Shadow protected abstract void method_23192(class_4587 poseStack, class_4597 buffer, int packedLight, class_1738 armorItem, class_572<?> armorModel, boolean layer2, float r, float g, float b, @Nullable String suffix);

    /**
     * Non-null only from a prepareRenderType call until the end of renderArmorPiece; renderModel
     * and getArmorLocation check it to decide whether to override vanilla.
     */
    @Unique
    @Nullable
    private class_1921 customarmor$rendertype;

    @Inject(method = "renderArmorPiece", at = @At("HEAD"), cancellable = true)
    public void renderArmorPiece(
        class_4587 poseStack,
        class_4597 buffer,
        class_1309 entity,
        class_1304 slot,
        int packedLight,
        class_572<?> model,
        CallbackInfo ci
    ) {
        var self = ((class_970<?, ?, ?>)(Object) this);
        class_1799 itemStack = entity.method_6118(slot);
        final var item = itemStack.method_7909();
        var optionalCustomArmor = CustomArmorRegistry.get(item);
        // Returning without cancelling leaves the piece to vanilla: for a non-armor item, an
        // unregistered item, or an armor item whose own slot differs from the slot being rendered.
        if (!(item instanceof class_1738 armorItem)
            || optionalCustomArmor.isEmpty() || armorItem.method_7685() != slot) {
            return;
        }

        var armor = optionalCustomArmor.get();

        // Corresponds to the same function in HumanoidArmorLayer
        this.method_4170(model, slot);

        ((class_572) self.method_17165()).method_2818(model);
        // Computed from the slot and later passed as the leggings flag when drawing the trim.
        boolean innerModel = method_4173(slot);
        // The provider receives the vanilla model already set up; properties are copied again onto
        // its result only when it returns a different instance.
        class_572<?> customModel = armor.model().getArmorModel(entity, itemStack, slot, model, customarmor$modelCache);
        if (customModel != model)
            ((class_572) self.method_17165()).method_2818(customModel);

        // Recreate the normal model rendering, but replace renderType with custom renderType
        if (armorItem instanceof class_4057 dyeableArmorItem) {
            // The packed RGB color is split into 0..1 floats; for example 0xA06540 gives red
            // 160/255≈0.63, green 101/255≈0.40 and blue 64/255≈0.25.
            int color = dyeableArmorItem.method_7800(itemStack);
            float red = (color >> 16 & 255) / 255.0F;
            float green = (color >> 8 & 255) / 255.0F;
            float blue = (color & 255) / 255.0F;
            // The base layer and the overlay can have different textures, and the render type is
            // built from the texture, so it is prepared again before each draw.
            customarmor$prepareRenderType(armor, itemStack, entity, slot, null);
            // layer2 is passed as true for every slot; the texture provider picks the texture.
            this.method_23192(poseStack, buffer, packedLight, armorItem, customModel, true, red, green, blue, null);
            customarmor$prepareRenderType(armor, itemStack, entity, slot, "overlay");
            this.method_23192(poseStack, buffer, packedLight, armorItem, customModel, true, 1.0F, 1.0F, 1.0F, "overlay");
        } else {
            customarmor$prepareRenderType(armor, itemStack, entity, slot, null);
            this.method_23192(poseStack, buffer, packedLight, armorItem, customModel, true, 1.0F, 1.0F, 1.0F, null);
        }

        // Render the armor trim
        class_8053.method_48428(entity.method_37908().method_30349(), itemStack).ifPresent(trim -> {
            // The trim model provider runs only when the stack carries a trim, and the custom
            // armor model is used when no trim provider is registered.
            Optional<class_572<?>> trimModel = armor.trim().map(provider -> provider.getArmorModel(entity, itemStack, slot, model, customarmor$modelCache));
            this.method_48482(armorItem.method_7686(), poseStack, buffer, packedLight, trim, trimModel.orElse(customModel), innerModel);
        });

        // Render the enchanted glint
        if (itemStack.method_7958()) {
            this.method_52224(poseStack, buffer, packedLight, customModel);
        }

        // Cleared so that a later vanilla render of another piece doesn't pick up this piece's
        // render type.
        customarmor$rendertype = null;

        // Cancelling skips the vanilla body, which would otherwise draw the piece a second time.
        ci.cancel();
    }

    @WrapOperation(method = "renderModel", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/RenderType;armorCutoutNoCull(Lnet/minecraft/resources/ResourceLocation;)Lnet/minecraft/client/renderer/RenderType;"))
    private class_1921 getCustomRenderType(class_2960 location, Operation<class_1921> original) {
        // When the field is set, the location argument is ignored, so the null returned by
        // getArmorLocation is never used here.
        return customarmor$rendertype != null ? customarmor$rendertype : original.call(location);
    }

    // Resolves the texture and stores the render type used by the next renderModel call
    @Unique
    private void customarmor$prepareRenderType(CustomArmorRegistry.CustomArmor armor, class_1799 stack, class_1309 entity, class_1304 slot, String type) {
        final var texture = armor.texture().getTexture(stack, entity, slot, type);
        // The shared location map is keyed by texture string, so each distinct texture string
        // creates its location only once.
        customarmor$rendertype = armor.renderType().apply(field_4829.computeIfAbsent(texture, class_2960::new));

    }

    @Inject(method = "getArmorLocation", at = @At("HEAD"), cancellable = true)
    private void cancel(class_1738 armorItem, boolean layer2, String suffix, CallbackInfoReturnable<class_2960> cir) {
        if (customarmor$rendertype != null)
            cir.setReturnValue(null);
    }

}
