/*
 * Starts the server host once for the class and drives it through Console: each console() call
 * feeds lines to Main.run and returns everything printed meanwhile. Player output is prefixed by
 * the name in brackets and console output by [console]. Lines such as "Alice /rsa send 5" run as
 * that joined player, and other lines run as the console. All tests share the one server, its
 * players and the plan file, so plan tests first rewrite the file and reload it with /rsa config
 * reload.
 */
package com.garritia.restartannouncer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalTime;
import java.util.List;
import java.util.regex.Pattern;
import net.minecraft.server.Main;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ServerJobsTest {
    /**
     * The plan file that the mod creates at start and that write() replaces by hand.
     */
    static final Path TIMES = Path.of("config/restartannouncer.json");
    /**
     * The plan file as start() left it, read before any test rewrites it.
     */
    static String created;

    @BeforeAll
    static void start() throws Exception {
        Files.deleteIfExists(TIMES);
        // Removing this file as well keeps earlier runs from affecting which operators get the
        // join hint.
        Files.deleteIfExists(Path.of("config/restartannouncer-notified.txt"));
        // The server starts only here, with no console input; every later console() call runs
        // against this same server.
        Console.capture(in -> Main.start());
        created = Files.readString(TIMES);
    }

    static String console(String... lines) throws Exception {
        return Console.capture(Main::run, lines);
    }

    /**
     * The limit -1 keeps trailing empty pieces, so a match at the very end still counts: "x;y;"
     * split on ";" gives 3 pieces, so 2 matches. Pattern.quote keeps brackets and dots literal.
     */
    static int count(String out, String part) {
        return out.split(Pattern.quote(part), -1).length - 1;
    }

    /** Writes the plan file by hand. */
    static void write(String times) throws Exception {
        // With times "\"06:30\"" this writes {"restartTimes":["06:30"]}, and an empty string gives
        // an empty list.
        Files.writeString(TIMES, "{\"restartTimes\":[" + times + "]}");
    }

    /**
     * Replaces the plan and reloads it through the console, returning what the reload printed.
     */
    static String plan(String times) throws Exception {
        write(times);
        return console("/rsa config reload");
    }

    @Test
    void startCreatesTheDefaultThenLoadsTimesSkippingMalformedOnesKeepsABrokenFileWithOneScheduler() throws Exception {
        assertTrue(created.contains("\"00:00\""), created);
        // One good and one malformed time: the load must keep 06:30 and report 6-30 in the
        // captured output instead of failing.
        write("\"06:30\",\"6-30\"");
        String err = Console.capture(in -> ConfigManager.loadConfig());
        assertEquals(List.of("06:30"), ConfigManager.getFormattedRestartTimes());
        assertTrue(err.contains("Ung\u00fcltiges Zeitformat: 6-30"), err);
        // A truncated file must be left as it is rather than replaced by the default.
        Files.writeString(TIMES, "{\"restartTimes\":[\"06:30\"");
        Console.capture(in -> ConfigManager.loadConfig());
        assertEquals("{\"restartTimes\":[\"06:30\"", Files.readString(TIMES));
        // After start and two more loads there must still be exactly one thread with this name.
        assertEquals(1, Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("RestartAnnouncer-Scheduler")).count());
    }

    @Test
    void helpLinksDiscordAndWebsite() throws Exception {
        String out = console("/rsa help");
        assertTrue(out.contains("[console] [Discord]{color=#7289DA, bold, click=open_url https://project-site.example/discord,"
                + " hover=show_text Klicke, um zum Discord-Server zu gelangen} [Webseite]{color=#00AFF4, bold,"
                + " click=open_url https://project-site.example, hover=show_text Klicke, um die Webseite zu \u00f6ffnen}"), out);
    }

    @Test
    void clockShowsTheServerTime() throws Exception {
        String out = console("/rsa clock");
        // The prefix "[console] Server-Uhr: " is 22 characters long, so substring(22) leaves the
        // time and trim drops the line break. The shown time must then be within 3 seconds of now.
        assertTrue(out.startsWith("[console] Server-Uhr: "), out);
        LocalTime shown = LocalTime.parse(out.substring(22).trim());
        assertTrue(Math.abs(Duration.between(shown, LocalTime.now()).toSeconds()) < 3, out);
    }

    @Test
    void sendWarnsEveryPlayerWithTheBellOnlyOnRequestForOpsOnlyAndKeepsTheBounds() throws Exception {
        // Bob is not an operator, so his send is rejected and 4 is never announced. 0 and 6 fall
        // outside the allowed range of 1 to 5.
        String out = console("join Alice op", "join Bob", "Bob /rsa send 4", "Alice /rsa send 5 sound", "Alice /rsa send 2",
                "Alice /rsa send 0", "Alice /rsa send 6");
        for (String player : List.of("[Alice] ", "[Bob] ")) {
            assertTrue(out.contains(player + "\u00a7c[ACHTUNG!] Neustart in 5 Minute(n)!"), out);
            assertTrue(out.contains(player + "\u00a7c[ACHTUNG!] Neustart in 2 Minute(n)!"), out);
            // The bell sounds once per player, only from the request that ends in "sound"; the
            // plain "send 2" adds none.
            assertEquals(1, count(out, player + "sound field_17265 field_15250 1.0 1.0"), out);
        }
        // Only the two accepted sends, 5 and 2, are confirmed to Alice.
        assertEquals(2, count(out, "[Alice] Ank\u00fcndigung gesendet."), out);
        assertTrue(out.contains("[Bob] Unknown or incomplete command") && !out.contains("in 4 Minute"), out);
        assertTrue(out.contains("[Alice] Integer must not be less than 1, found 0"), out);
        assertTrue(out.contains("[Alice] Integer must not be more than 5, found 6"), out);
    }

    @Test
    void planListIsSortedOrSaysEmpty() throws Exception {
        plan("\"18:00\",\"06:15\"");
        // The file lists 18:00 first, but the list shows 06:15 first, so it is sorted.
        assertTrue(console("/rsa plan list").endsWith("Aktueller Restartplan:\n[console] T\u00e4glich: 06:15\n[console] T\u00e4glich: 18:00\n"));
        plan("");
        // An empty plan prints a single line and no header.
        assertEquals("[console] Keine Zeiten festgelegt\n", console("/rsa plan list"));
    }

    @Test
    void planAddSavesSortedForOpsOnly() throws Exception {
        plan("\"18:00\"");
        // Input uses HH-mm with a hyphen and is stored and reported as HH:mm. 18-00 already
        // exists, 25-99 is out of range, and Bob lacks the rights.
        String out = console("join Alice op", "join Bob", "Alice /rsa plan add 07-05", "Alice /rsa plan add 18-00",
                "Alice /rsa plan add 25-99", "Bob /rsa plan add 09-00");
        assertTrue(out.contains("[Alice] \u00a7aZeit hinzugef\u00fcgt: 07:05"), out);
        assertTrue(out.contains("[Alice] \u00a7eZeit bereits vorhanden: 18:00"), out);
        assertTrue(out.contains("[Alice] \u00a7cUng\u00fcltiges Format. Bitte nutze HH-mm"), out);
        assertTrue(out.contains("[Bob] Unknown or incomplete command"), out);
        // Whitespace is stripped because the file's layout is not fixed; 07:05 before 18:00 shows
        // that the saved list is sorted.
        assertTrue(Files.readString(TIMES).replaceAll("\\s", "").contains("[\"07:05\",\"18:00\"]"));
    }

    @Test
    void planRemoveSavesAndSuggestsTheTimes() throws Exception {
        plan("\"18:00\",\"07:05\"");
        // The trailing space makes the last word empty, so every time is suggested, in the HH-mm
        // form the command takes.
        assertEquals("[suggest] 07-05 18-00\n", console("suggest /rsa plan remove "));
        // Removing 18-00 twice reports it as not found the second time; 1800 lacks the hyphen and
        // is rejected as malformed.
        String out = console("/rsa plan remove 18-00", "/rsa plan remove 18-00", "/rsa plan remove 1800");
        assertTrue(out.contains("[console] \u00a7aZeit entfernt: 18:00"), out);
        assertTrue(out.contains("[console] \u00a7eZeit nicht gefunden: 18:00"), out);
        assertTrue(out.contains("[console] \u00a7cUng\u00fcltiges Format."), out);
        assertFalse(Files.readString(TIMES).contains("18:00"));
    }

    @Test
    void configReloadReadsTheEditedFile() throws Exception {
        String out = plan("\"21:45\"");
        // The reload answers with the newly read plan.
        assertTrue(out.endsWith("Das ist der neue Zeitplan:\n[console] T\u00e4glich: 21:45\n"), out);
    }

    @Test
    void schedulerWarnsAtFiveThreeAndOneMinutesWithTheBellAtFive() throws Exception {
        console("join Alice");
        LocalTime now = LocalTime.now();
        // Collects times 1 to 6 minutes from now as HH:mm, the first five characters of
        // LocalTime.toString. With now at 10:58:30 the plan runs from 10:59 up to 11:04.
        StringBuilder times = new StringBuilder();
        // the scheduler's next check falls in this minute or the next: one warning of each kind for both
        for (int minutes : new int[] {1, 2, 3, 4, 5, 6}) times.append(",\"").append(now.plusMinutes(minutes).toString(), 0, 5).append('"');
        // Writing and loading inside the capture puts the scheduler's output into heard. The wait
        // polls once a second for up to 65 seconds, past one full minute, and ends early once
        // Alice hears the bell.
        String heard = Console.capture(in -> {
            write(times.substring(1));
            ConfigManager.loadConfig();
            for (int second = 0; second < 65 && !Console.printed().contains("[Alice] sound"); second++) Thread.sleep(1000);
        });
        for (int minutes : new int[] {5, 3, 1}) assertTrue(heard.contains("[Alice] \u00a7c[ACHTUNG!] Neustart in " + minutes + " Minute(n)!"), heard);
        // The bell comes only with the five-minute warning, so Alice hears it exactly once.
        assertEquals(1, count(heard, "[Alice] sound field_17265 field_15250 1.0 1.0"), heard);
    }

    @Test
    void joinHintsEachOpOnceAcrossRestarts() throws Exception {
        // Carol joins twice as an operator yet gets the hint once; Dave is no operator and gets no
        // message at all.
        String out = console("join Carol op", "join Carol op", "join Dave");
        assertEquals(1, count(out, "[Carol] \u00a76[RestartAnnouncer]"), out);
        assertFalse(out.contains("[Dave] "), out);
        // Even after a config load, Carol is not hinted again.
        Console.capture(in -> ConfigManager.loadConfig());
        assertFalse(console("join Carol op").contains("[Carol] "));
    }
}
