/*
 * Screen showing five centred lines of notice text and one button that closes it by passing null
 * to method_1507 on field_22787. All positions come from half of field_22789 and field_22790: the
 * button's in method_25426, the text's on every method_25394 call.
 */
package com.garritia.restartannouncer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class RSAInfoPopup extends class_437 {
    protected RSAInfoPopup() {
        super(class_2561.method_43470("RSA Client Hinweis"));
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        // x is centerX - 100 with width 200, which centres the button horizontally; its top sits
        // 30 below centre, beneath the last text line at +20.
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Schlie\u00dfen, und nicht mehr anzeigen"),
                button -> this.field_22787.method_1507(null)
        ).method_46434(centerX - 100, centerY + 30, 200, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Drawn first so the text lies on top of it; super is called last so the button is drawn
        // above both.
        this.method_25420(context); 
        context.method_25300(this.field_22793, "Vielen Dank, das du die RSA-Mod nutzt.", this.field_22789 / 2, this.field_22790 / 2 - 30, 0xFFFFFF);
        context.method_25300(this.field_22793, "Wenn du diese Mod im Singleplayer benutzt,", this.field_22789 / 2, this.field_22790 / 2 - 15, 0xAAAAAA);
        context.method_25300(this.field_22793, "kann es sein das du eine Meldung \u00fcber einen Neustart bekommst. Ignoriere diese.", this.field_22789 / 2, this.field_22790 / 2 - 5, 0xAAAAAA);
        context.method_25300(this.field_22793, "Wenn du auf einem Server spielst, musst du die Zeit erst Einstellen.", this.field_22789 / 2, this.field_22790 / 2 + 10, 0xAAAAAA);
        context.method_25300(this.field_22793, "Nutze daf\u00fcr /rsa plan add/remove (aktuell nur f\u00fcr OPs verf\u00fcgbar)", this.field_22789 / 2, this.field_22790 / 2 + 20, 0xAAAAAA);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25422() {
        return false; // Verhindert das Pausieren
    }
}
