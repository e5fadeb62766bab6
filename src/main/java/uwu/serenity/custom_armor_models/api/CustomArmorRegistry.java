package uwu.serenity.custom_armor_models.api;

import com.google.common.base.Preconditions;
import com.google.common.collect.MapMaker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.class_1792;
import net.minecraft.class_1921;
import net.minecraft.class_1935;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.jetbrains.annotations.ApiStatus;

import uwu.serenity.custom_armor_models.api.providers.ArmorModelProvider;
import uwu.serenity.custom_armor_models.api.providers.ArmorTextureProvider;

/**
 * Registry for custom armor models.
 */
public final class CustomArmorRegistry {
    // Map for storing custom armor models
    private static final Map<class_1935, CustomArmor> ARMOR_REGISTRY = new MapMaker().makeMap();

    /**
     * Prevent accidentally instantiating this class.
     */
    private CustomArmorRegistry() {
    }

    /**
     * Adds an armor model to the registry.
     *
     * @param builderCallback a callback that accepts an {@link Builder} for specifying which armor model to use
     */
    public static void register(Consumer<Builder> builderCallback) {
        Builder builder = new Builder();
        builderCallback.accept(builder);
        CustomArmor result = builder.build();
        // Items added by itemsFromRegistry are already in this list, because build() runs first
        // and appends them before the loop starts.
        for (class_1935 item : builder.items) {
            // A null item passed to item() or items() fails here, not when it was added.
            Preconditions.checkNotNull(item);
            // A duplicate item aborts registration part way, so any items earlier in this list
            // stay registered with this model.
            Preconditions.checkState(!ARMOR_REGISTRY.containsKey(item), "This item already has a registered model");
            ARMOR_REGISTRY.put(item, result);
        }
    }

    /**
     * Get the custom armor model for an item.
     *
     * @param item the item to get the armor model for
     * @return the custom armor model for the item
     */
    @ApiStatus.Internal
    public static Optional<CustomArmor> get(class_1935 item) {
        // An item with no registered model yields an empty Optional, which the render mixin treats
        // as "render normally".
        return Optional.ofNullable(ARMOR_REGISTRY.get(item));
    }

    /**
     * Builder for registering custom armor models.
     */
    public static class Builder {
        ArmorModelProvider model;
        ArmorTextureProvider texture;
        ArmorModelProvider customTrimModel;
        Function<class_2960, class_1921> renderLayer;
        Predicate<class_1935> itemPredicate;

        List<class_1935> items = new ArrayList<>();

        private Builder() {
            // The default model hands back the vanilla model unchanged, so a builder that only
            // sets a texture still renders with the vanilla shape.
            model = (entity, stack, slot, original, cache) -> original;
            texture = ArmorTextureProvider.DEFAULT;
            // Null means "no separate trim model", and the trim is then drawn on the armor's own
            // model; build() wraps this in an Optional.
            customTrimModel = null;
            renderLayer = class_1921::method_25448;
        }

        /**
         * Adds a single item that uses the model.
         *
         * @param item the item to add
         * @return this builder
         */
        public Builder item(class_1935 item) {
            items.add(item);
            return this;
        }

        /**
         * Adds one or more items that use the model.
         *
         * @param items the items to add
         * @return this builder
         */
        public Builder items(class_1935... items) {
            // List.of throws on a null element, so a null here fails at once, unlike item(null).
            this.items.addAll(List.of(items));
            return this;
        }

        /**
         * Adds all items that match the given predicate.
         */
        public Builder itemsFromRegistry(Predicate<class_1935> predicate) {
            // Repeated calls are ORed together, so an item matching any of the given predicates is
            // added.
            if (itemPredicate == null) {
                itemPredicate = predicate;
            } else {
                itemPredicate = itemPredicate.or(predicate);
            }
            return this;
        }

        /**
         * Sets the model provider to use when rendering this armor.
         *
         * @param modelProvider the {@link ArmorModelProvider} to use
         * @return this builder
         */
        public Builder model(ArmorModelProvider modelProvider) {
            this.model = modelProvider;
            return this;
        }

        /**
         * Sets the texture provider to use when rendering this armor.
         *
         * @param textureProvider the {@link ArmorTextureProvider} to use
         * @return this builder
         */
        public Builder texture(ArmorTextureProvider textureProvider) {
            this.texture = textureProvider;
            return this;
        }

        /**
         * Sets the location of the texture used to render this armor.
         *
         * @param location the location of the texture
         * @return this builder
         */
        public Builder texture(String location) {
            // The same string is returned for every layer, including "overlay", so dyeable armor
            // gets one texture for both passes.
            return texture((stack, entity, slot, type) -> location);
        }

        /**
         * Sets the model provider to use when rendering this armor's trim.
         *
         * @param provider the {@link ArmorModelProvider} to use
         * @return this builder
         */
        public Builder trimModel(ArmorModelProvider provider) {
            this.customTrimModel = provider;
            return this;
        }

        /**
         * Sets the model provider to use when rendering this armor's trim to be Vanilla's HumanoidModel.
         *
         * @return this builder
         */
        public Builder vanillaTrimModel() {
            // This differs from the null default: trim() becomes present, so the trim is drawn on
            // the vanilla model even when model() returns a custom one.
            return trimModel((entity, stack, slot, original, cache) -> original);
        }

        /**
         * Sets the render type to use when rendering this armor. Default is {@code RenderType::armorCutoutNoCull}.
         *
         * @param renderType the {@link Function} to get the render type from the texture location
         * @return this builder
         */
        public Builder renderType(Function<class_2960, class_1921> renderType) {
            renderLayer = renderType;
            return this;
        }

        private CustomArmor build() {
            // Apply item predicate
            if (itemPredicate != null) {
                // The predicate is tested once, against items registered at the moment register()
                // is called; items registered later are never matched.
                for (class_1792 item : class_7923.field_41178) {
                    if (itemPredicate.test(item)) {
                        // Matches are appended after the explicitly added items, so an item given
                        // both ways appears twice and fails the duplicate check in register().
                        items.add(item);
                    }
                }
            }

            return new CustomArmor(model, texture, Optional.ofNullable(customTrimModel), renderLayer);
        }
    }

    /**
     * Represents a custom armor model in the API.
     *
     * @param model    the model to use when rendering this armor
     * @param texture  the texture to use when rendering this armor
     * @param trim     a separate model to use when rendering this armor's trim
     * @param renderType the render type to use when rendering this armor
     */
    @ApiStatus.Internal
    public record CustomArmor(ArmorModelProvider model, ArmorTextureProvider texture, Optional<ArmorModelProvider> trim, Function<class_2960, class_1921> renderType) {
    }
}
