/*
 * Keeps the daily restart times in memory, mirrors them to a JSON file under config, and runs a
 * background thread that broadcasts warnings 5, 3 and 1 minutes before each time. loadConfig is
 * the entry point: it reads the notified-op UUIDs, then rebuilds restartTimes and the derived
 * messages from the file, and starts the scheduler once. If the file does not exist, it first
 * writes a default containing 00:00. addRestartTime and removeRestartTime edit the list, write it
 * sorted and reload it, so messages is regenerated from what was saved. markOpNotified records
 * UUIDs in a separate text file that is only appended to.
 */
package com.garritia.restartannouncer;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

/**
 * Verwaltet die Zeit- und Mitteilungs-Konfiguration aus config/restartannouncer.json
 * Erzeugt bei Bedarf eine Standard-Config
 */
public class ConfigManager {
    /**
     * Resolved against the process working directory, so the files land in config/ under wherever
     * the server was started.
     */
    private static final Path CONFIG_DIR = Paths.get("config");
    private static final Path TIMES_PATH = CONFIG_DIR.resolve("restartannouncer.json");
    // Datei für diejenigen Operatoren, denen die OP-Nachricht schon gezeigt wurde
    private static final Path NOTIFIED_PATH = CONFIG_DIR.resolve("restartannouncer-notified.txt");

    // Alle konfigurierten Neustart-Zeiten (täglich)
    private static final List<LocalTime> restartTimes = new ArrayList<>();
    /**
     * Copy-on-write lets the scheduler thread iterate while a command or reload clears and refills
     * the list, without a ConcurrentModificationException.
     */
    private static final List<ConfigMessage> messages = new CopyOnWriteArrayList<>();
    /**
     * Warning offsets in minutes before each restart. Each valid configured time yields one
     * message per entry.
     */
    private static final int[] OFFSETS = {5, 3, 1};

    /**
     * Keeps the scheduler thread from being started again when loadConfig runs for a reload.
     */
    private static boolean schedulerStarted = false;

    // Liste der UUIDs, die bereits benachrichtigt wurden
    private static final Set<UUID> notifiedOps = new HashSet<>();

    public static void loadConfig() {
        try {
            // The directory is created first so the default config and the notified file can be
            // written; a failure is only printed and loading continues.
            Files.createDirectories(CONFIG_DIR);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Zunächst die UUIDs laden
        loadNotifiedOps();
        // Danach Zeiten und Nachrichten laden
        loadRestartTimes();

        if (!schedulerStarted) {
            startScheduler();
            schedulerStarted = true;
        }
    }

    // Lädt alle bereits benachrichtigten OP-UUIDs aus NOTIFIED_PATH
    private static void loadNotifiedOps() {
        // Cleared before reading, so a reload replaces the set instead of merging into it.
        notifiedOps.clear();
        if (!Files.exists(NOTIFIED_PATH)) {
            // Falls die Datei noch nicht existiert, einfach leer lassen
            return;
        }
        try {
            for (String line : Files.readAllLines(NOTIFIED_PATH)) {
                line = line.trim();
                // Blank lines and lines that are not valid UUIDs are skipped one by one, so a bad
                // line does not discard the rest.
                if (line.isEmpty()) continue;
                try {
                    notifiedOps.add(UUID.fromString(line));
                } catch (IllegalArgumentException ignored) {
                    // Ungültige Zeile, überspringen
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prüft, ob ein OP bereits benachrichtigt wurde. Wenn nicht:
     * → schreibt UUID in NOTIFIED_PATH und gibt true zurück (=> Nachricht noch senden).
     * Wenn ja: gibt false zurück (=> keine Nachricht).
     */
    public static boolean markOpNotified(UUID uuid) throws IOException {
        // Set.add returns false for a UUID already loaded or added, so a line is appended only the
        // first time a UUID is seen.
        if (notifiedOps.add(uuid)) {
            // Erst danach in die Datei schreiben
            Files.writeString(
                NOTIFIED_PATH,
                uuid.toString() + System.lineSeparator(),
                StandardOpenOption.CREATE,
                StandardOpenOption.APPEND
            );
            return true;
        }
        return false;
    }

    /**
     * Both lists are cleared together because messages is derived from restartTimes, and the file
     * alone decides what is rebuilt.
     */
    private static void loadRestartTimes() {
        restartTimes.clear();
        messages.clear();

        if (!Files.exists(TIMES_PATH)) {
            createDefaultTimesConfig();
        }

        try (Reader reader = Files.newBufferedReader(TIMES_PATH)) {
            JsonObject obj = JsonParser.parseReader(reader).getAsJsonObject();
            JsonArray arr = obj.getAsJsonArray("restartTimes");
            // A missing restartTimes key leaves both lists empty.
            if (arr != null) {
                for (JsonElement el : arr) {
                    String s = el.getAsString();
                    try {
                        // Entries that do not match HH:mm, such as 7:00, are printed to stderr and
                        // skipped; the remaining entries still load.
                        LocalTime rt = LocalTime.parse(s, DateTimeFormatter.ofPattern("HH:mm"));
                        restartTimes.add(rt);
                        for (int offset : OFFSETS) {
                            // For 00:00 this adds 23:55, 23:57 and 23:59, because minusMinutes
                            // wraps around midnight.
                            messages.add(new ConfigMessage(rt.minusMinutes(offset), offset));
                        }
                    } catch (DateTimeParseException ex) {
                        System.err.println("[RestartAnnouncer] Ung\u00fcltiges Zeitformat: " + s);
                    }
                }
            }
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a pretty-printed object whose restartTimes array holds only 00:00; a write failure is
     * printed, not thrown.
     */
    private static void createDefaultTimesConfig() {
        JsonObject obj = new JsonObject();
        JsonArray arr = new JsonArray();
        arr.add("00:00");
        obj.add("restartTimes", arr);
        try {
            Files.writeString(
                TIMES_PATH,
                new GsonBuilder().setPrettyPrinting().create().toJson(obj),
                StandardOpenOption.CREATE,
                StandardOpenOption.TRUNCATE_EXISTING
            );
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The thread is a daemon, so it does not keep the JVM alive at shutdown.
     */
    private static void startScheduler() {
        Thread scheduler = new Thread(() -> {
            while (true) {
                // Truncated to the minute so it can equal a message time, which has no seconds.
                // With the 60-second sleep, each minute is normally checked once.
                LocalTime now = LocalTime.now().withSecond(0).withNano(0);
                // SERVER stays null until the server-started event sets it, so no messages are
                // sent before then.
                MinecraftServer server = Restartannouncer.SERVER;
                if (server != null) {
                    for (ConfigMessage cm : messages) {
                        if (cm.time.equals(now)) {
                            String text = "\u00a7c[ACHTUNG!] Neustart in " + cm.offset + " Minute(n)!";
                            // The broadcast and sound are handed to server.execute so they run on
                            // the server's thread; text and cm are captured per message.
                            server.execute(() -> {
                                server.method_3760().method_43514(class_2561.method_43470(text), false);
                                // Only the 5-minute warning plays the sound; the 3- and 1-minute
                                // warnings are text only.
                                if (cm.offset == 5) {
                                    for (class_3222 p : server.method_3760().method_14571()) {
                                        p.method_17356(class_3417.field_17265, class_3419.field_15250, 1.0F, 1.0F);
                                    }
                                }
                            });
                        }
                    }
                }
                try {
                    Thread.sleep(60_000L);
                } catch (InterruptedException ignored) {}
            }
        }, "RestartAnnouncer-Scheduler");
        scheduler.setDaemon(true);
        scheduler.start();
    }

    public static boolean addRestartTime(String timeStr) throws IOException {
        LocalTime rt = LocalTime.parse(timeStr, DateTimeFormatter.ofPattern("HH:mm"));
        // contains uses LocalTime equality, so a second add of 14:30 is rejected.
        if (!restartTimes.contains(rt)) {
            restartTimes.add(rt);
            // Saves first, then reloads, so messages is rebuilt from the file that was just
            // written.
            saveTimesConfig();
            loadRestartTimes();
            return true;
        }
        return false;
    }

    public static boolean removeRestartTime(String timeStr) throws IOException {
        LocalTime rt = LocalTime.parse(timeStr, DateTimeFormatter.ofPattern("HH:mm"));
        // remove(Object) drops the first equal entry and returns false when there is none.
        if (restartTimes.remove(rt)) {
            saveTimesConfig();
            loadRestartTimes();
            return true;
        }
        return false;
    }

    private static void saveTimesConfig() throws IOException {
        JsonObject obj = new JsonObject();
        JsonArray arr = new JsonArray();
        // Written sorted in HH:mm, so adding 06:00 to a list holding 12:00 saves 06:00 then 12:00.
        restartTimes.stream()
                    .sorted()
                    .forEach(rt -> arr.add(rt.format(DateTimeFormatter.ofPattern("HH:mm"))));
        obj.add("restartTimes", arr);
        Files.writeString(
            TIMES_PATH,
            new GsonBuilder().setPrettyPrinting().create().toJson(obj),
            StandardOpenOption.CREATE,
            StandardOpenOption.TRUNCATE_EXISTING
        );
    }

    /**
     * Builds a new sorted list of HH:mm strings, so callers never hold the live restartTimes list.
     */
    public static List<String> getFormattedRestartTimes() {
        DateTimeFormatter fmt = DateTimeFormatter.ofPattern("HH:mm");
        List<String> out = new ArrayList<>();
        restartTimes.stream()
                    .sorted()
                    .forEach(rt -> out.add(rt.format(fmt)));
        return out;
    }

    /**
     * One scheduled warning: the minute at which to send it and how many minutes remain until the
     * restart.
     */
    private record ConfigMessage(LocalTime time, int offset) {}
}
