/*
 * Registers the /rsa command tree with Brigadier through the Fabric registration callback. help,
 * clock and plan list need no permission check, while send, config and the add and remove branches
 * of plan are gated by method_9259(2) on the source. Plan edits and reload hand off to
 * ConfigManager, which owns the time list and its file; the handlers here only validate input and
 * report results. Times travel on the command line as HH-mm, and each handler turns the hyphen
 * back into a colon before parsing. executeAnnounce sends, on demand, the same warning text that
 * the ConfigManager scheduler broadcasts.
 */
package com.garritia.restartannouncer;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.io.IOException;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2583;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class CommandHandler {

    /**
     * Suggests each configured time with ':' replaced by '-', so 14:30 becomes 14-30. Brigadier's
     * unquoted word reader accepts only letters, digits and _ - . +, and the remove handler
     * converts the hyphen back.
     */
    private static final SuggestionProvider<class_2168> timeSuggestions = (ctx, builder) -> {
        for (String t : ConfigManager.getFormattedRestartTimes()) {
            builder.suggest(t.replace(":", "-"));
        }
        return builder.buildFuture();
    };

    /**
     * The tree is built inside the callback, so it is registered each time the event fires and not
     * when this method is called.
     */
    public static void registerCommands() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
            dispatcher.register(
                class_2170.method_9247("rsa")

                    
                    .then(class_2170.method_9247("help")
                        .executes(ctx -> {
                            class_2168 src = ctx.getSource();
                            // Builds two styled labels whose click event carries a URL and whose
                            // hover event shows a hint text. Only the colour, the bold flag and
                            // those two events differ between them.
                            class_2561 discordBtn = class_2561.method_43470("[Discord]")
                                .method_10862(
                                    class_2583.field_24360
                                        .method_36139(0x7289DA)
                                        .method_10982(true)
                                        .method_10958(new class_2558(class_2558.class_2559.field_11749,
                                                "https://project-site.example/discord"))
                                        .method_10949(new class_2568(class_2568.class_5247.field_24342,
                                                class_2561.method_43470("Klicke, um zum Discord-Server zu gelangen")))
                                );

                            class_2561 webBtn = class_2561.method_43470("[Webseite]")
                                .method_10862(
                                    class_2583.field_24360
                                        .method_36139(0x00AFF4)
                                        .method_10982(true)
                                        .method_10958(new class_2558(class_2558.class_2559.field_11749,
                                                "https://project-site.example"))
                                        .method_10949(new class_2568(class_2568.class_5247.field_24342,
                                                class_2561.method_43470("Klicke, um die Webseite zu \u00f6ffnen")))
                                );

                            // Joins both labels with one space inside an empty root text so they
                            // arrive as a single chat line.
                            src.method_9226(() ->
                                class_2561.method_43473()
                                    .method_10852(discordBtn)
                                    .method_10852(class_2561.method_43470(" "))
                                    .method_10852(webBtn)
                            , false);
                            // Every executes lambda in this tree returns 1, including the error
                            // branches of add and remove.
                            return 1;
                        })
                    )

                    
                    .then(class_2170.method_9247("clock")
                        .executes(ctx -> {
                            // Uses the server JVM's default time zone, so the reply shows a value
                            // such as 14:30:05 whatever the player's own clock says.
                            String timeStr = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
                            ctx.getSource().method_9226(
                                () -> class_2561.method_43470("Server-Uhr: " + timeStr), false);
                            return 1;
                        })
                    )

                    
                    .then(class_2170.method_9247("send")
                        .requires(src -> src.method_9259(2))
                        .then(class_2170.method_9244("minutes", IntegerArgumentType.integer(1, 5))
                            .executes(ctx -> executeAnnounce(ctx, false))
                            .then(class_2170.method_9247("sound")
                                .executes(ctx -> executeAnnounce(ctx, true))
                            )
                        )
                    )

                    
                    .then(class_2170.method_9247("config")
                        .requires(src -> src.method_9259(2))
                        .then(class_2170.method_9247("reload")
                            .executes(ctx -> {
                                class_2168 src = ctx.getSource();
                                // Reloads the notified-op list and the times file. The
                                // schedulerStarted guard inside loadConfig keeps a reload from
                                // starting a second scheduler thread.
                                ConfigManager.loadConfig();
                                src.method_9226(() -> class_2561.method_43470("\u00a7aKonfiguration neu geladen."), false);

                                // Reports the freshly parsed and sorted times, so the reply shows
                                // what survived parsing rather than the raw file content.
                                List<String> times = ConfigManager.getFormattedRestartTimes();
                                if (times.isEmpty()) {
                                    src.method_9226(() -> class_2561.method_43470("Keine Zeiten festgelegt"), false);
                                } else {
                                    src.method_9226(() -> class_2561.method_43470("Das ist der neue Zeitplan:"), false);
                                    for (String t : times) {
                                        // Each supplier captures its own loop variable t, so every
                                        // feedback line shows its own time even though the text is
                                        // built later.
                                        src.method_9226(() -> class_2561.method_43470("T\u00e4glich: " + t), false);
                                    }
                                }
                                return 1;
                            })
                        )
                    )

                    
                    .then(class_2170.method_9247("plan")
                        .then(class_2170.method_9247("list")
                            .executes(ctx -> {
                                class_2168 src = ctx.getSource();
                                List<String> times = ConfigManager.getFormattedRestartTimes();
                                if (times.isEmpty()) {
                                    src.method_9226(() -> class_2561.method_43470("Keine Zeiten festgelegt"), false);
                                } else {
                                    src.method_9226(() -> class_2561.method_43470("Aktueller Restartplan:"), false);
                                    for (String t : times) {
                                        src.method_9226(() -> class_2561.method_43470("T\u00e4glich: " + t), false);
                                    }
                                }
                                return 1;
                            })
                        )

                        .then(class_2170.method_9247("add")
                            .requires(src -> src.method_9259(2))
                            .then(class_2170.method_9244("time", StringArgumentType.word())
                                .executes(ctx -> {
                                    class_2168 src = ctx.getSource();
                                    String raw = StringArgumentType.getString(ctx, "time");
                                    // The argument is one word such as 14-30; replacing '-' with
                                    // ':' gives 14:30, which the HH:mm pattern expects.
                                    String timeStr = raw.replace("-", ":");
                                    try {
                                        // Parsed here to validate the input and to format the
                                        // reply. HH and mm each need two digits, so 9-05 throws
                                        // DateTimeParseException and gets the format hint, while
                                        // 09-05 passes.
                                        LocalTime t = LocalTime.parse(timeStr,
                                                DateTimeFormatter.ofPattern("HH:mm"));
                                        // addRestartTime returns false when an equal LocalTime is
                                        // already listed, so adding 14-30 a second time reports it
                                        // as present and does not rewrite the file.
                                        if (ConfigManager.addRestartTime(timeStr)) {
                                            src.method_9226(() ->
                                                class_2561.method_43470("\u00a7aZeit hinzugef\u00fcgt: " + t), false);
                                        } else {
                                            src.method_9226(() ->
                                                class_2561.method_43470("\u00a7eZeit bereits vorhanden: " + t), false);
                                        }
                                    } catch (DateTimeParseException e) {
                                        src.method_9213(
                                            class_2561.method_43470("\u00a7cUng\u00fcltiges Format. Bitte nutze HH-mm, z.\u202fB. 14-30"));
                                    } catch (IOException e) {
                                        // The IOException comes from rewriting the JSON file
                                        // inside ConfigManager; its message is appended to the
                                        // error text.
                                        src.method_9213(
                                            class_2561.method_43470("\u00a7cFehler beim Schreiben in die Config: " + e.getMessage()));
                                    }
                                    return 1;
                                })
                            )
                        )

                        .then(class_2170.method_9247("remove")
                            .requires(src -> src.method_9259(2))
                            .then(class_2170.method_9244("time", StringArgumentType.word())
                                .suggests(timeSuggestions)
                                .executes(ctx -> {
                                    // Suggestions come from timeSuggestions, but any word is
                                    // accepted here and validated the same way as in add.
                                    class_2168 src = ctx.getSource();
                                    String raw = StringArgumentType.getString(ctx, "time");
                                    String timeStr = raw.replace("-", ":");
                                    try {
                                        LocalTime t = LocalTime.parse(timeStr,
                                                DateTimeFormatter.ofPattern("HH:mm"));
                                        // removeRestartTime returns false when the time is not in
                                        // the list; that case is reported as not found and nothing
                                        // is written.
                                        if (ConfigManager.removeRestartTime(timeStr)) {
                                            src.method_9226(() ->
                                                class_2561.method_43470("\u00a7aZeit entfernt: " + t), false);
                                        } else {
                                            src.method_9226(() ->
                                                class_2561.method_43470("\u00a7eZeit nicht gefunden: " + t), false);
                                        }
                                    } catch (DateTimeParseException e) {
                                        src.method_9213(
                                            class_2561.method_43470("\u00a7cUng\u00fcltiges Format. Bitte nutze HH-mm, z.\u202fB. 14-30"));
                                    } catch (IOException e) {
                                        src.method_9213(
                                            class_2561.method_43470("\u00a7cFehler beim Schreiben in die Config: " + e.getMessage()));
                                    }
                                    return 1;
                                })
                            )
                        )
                    )
            )
        );
    }

    
    /**
     * Shared by send with and without the trailing sound literal; playSound is true only on the
     * sound branch.
     */
    private static int executeAnnounce(CommandContext<class_2168> ctx, boolean playSound)
            throws CommandSyntaxException {
        // Brigadier has already enforced the 1 to 5 range declared for this argument, so values
        // outside it never reach this point.
        int minutes = IntegerArgumentType.getInteger(ctx, "minutes");
        class_2168 source = ctx.getSource();
        // Same text format as the scheduled warnings: minutes 3 gives [ACHTUNG!] Neustart in 3
        // Minute(n)!, coloured by the section-sign code at its start.
        String message = "\u00a7c[ACHTUNG!] Neustart in " + minutes + " Minute(n)!";
        // The broadcast goes through the player list of method_9211(), and the sound loop below
        // walks the method_14571() players of that same list.
        source.method_9211().method_3760()
              .method_43514(class_2561.method_43470(message), false);
        if (playSound) {
            for (class_3222 player : source.method_9211().method_3760().method_14571()) {
                player.method_17356(class_3417.field_17265, class_3419.field_15250, 1.0F, 1.0F);
            }
        }
        // The confirmation goes only to the command source, after the broadcast.
        source.method_9226(() -> class_2561.method_43470("Ank\u00fcndigung gesendet."), false);
        return 1;
    }
}
