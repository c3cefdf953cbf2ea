/*
 * Runs the client host through Console.capture and checks its printed screen, draw and button
 * lines; each client() call runs Main.start and then Main.run with the given input lines. One test
 * expects the title screen to draw the mod line and a globe. The other expects the info popup in
 * the world, with the game not paused, and after its close-and-hide button a marker file that
 * keeps the next play from showing the popup.
 */
package com.garritia.restartannouncer;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

class ClientJobsTest {
    static final Path SHOWN = Path.of("config/rsa_client_popup.json");

    static String client(String... lines) throws Exception {
        return Console.capture(in -> {
            Main.start();
            Main.run(in);
        }, lines);
    }

    @Test
    void titleScreenShowsTheModLineAndGlobe() throws Exception {
        String out = client();
        assertTrue(out.contains("[screen] Title screen\n[draw] \"RSA-Mod aktiv\" at 5,5 color #FFFF00\n[draw] \"\ud83c\udf10\" at 85,5 color #FFFFFF\n"), out);
    }

    @Test
    void infoPopupOpensOnceInTheWorldWithoutPausing() throws Exception {
        // With no marker left from an earlier run, the popup must appear on this play.
        Files.deleteIfExists(SHOWN);
        String out = client("play", "click Schlie\u00dfen, und nicht mehr anzeigen");
        assertTrue(out.contains("[screen] RSA Client Hinweis\n[draw] background\n[draw] \"Vielen Dank, das du die RSA-Mod nutzt.\""), out);
        assertTrue(out.contains("[draw] \"Nutze daf\u00fcr /rsa plan add/remove (aktuell nur f\u00fcr OPs verf\u00fcgbar)\" at 21,140 color #AAAAAA\n"
                + "[button] \"Schlie\u00dfen, und nicht mehr anzeigen\" at 113,150 size 200x20\n[paused] false\n[world] no screen open\n"), out);
        assertTrue(Files.exists(SHOWN));
        assertFalse(client("play").contains("RSA Client Hinweis"));
    }
}
