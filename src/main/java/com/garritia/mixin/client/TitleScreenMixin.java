/*
 * Draws a fixed label and, right after it, a second string in the top-left corner whenever the
 * injected render target of class_442 runs. It uses the font held by the instance returned from
 * class_310.method_1551().
 */
package com.garritia.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_442.class)
public class TitleScreenMixin {

    private static final int TEXT_X = 5;
    private static final int TEXT_Y = 5;
    private static final String TEXT = "RSA-Mod aktiv";

   
    private static final String EMOJI = "\ud83c\udf10";

    /**
     * A TAIL injection runs after the target method's own body, so these strings are drawn over
     * everything it has already rendered.
     */
    @Inject(method = "render", at = @At("TAIL"))
    private void renderCustomText(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        class_310 client = class_310.method_1551();

       
        context.method_51433(client.field_1772, TEXT, TEXT_X, TEXT_Y, 0xFFFF00, false);

        
        // EMOJI starts just after TEXT: x is TEXT_X plus method_1727(TEXT) plus 2. If that call
        // returns 60, the string begins at 5 + 60 + 2 = 67.
        context.method_51433(client.field_1772, EMOJI, TEXT_X + client.field_1772.method_1727(TEXT) + 2, TEXT_Y, 0xFFFFFF, false);
    }
}
