// Stand-in for Minecraft's client with Fabric: loads the mod and its mixin, then runs the lines that the README describes.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.Launch;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_442;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class Main {
    /** @Inject handlers by target, "owner;method" as the refmap names it. */
    private static final Map<String, List<Method>> injects = new HashMap<>();

    public static void main(String[] args) throws Exception {
        start();
        run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
        System.exit(0);
    }

    public static void start() throws Exception {
        injects.clear();
        for (JsonElement config : Launch.json("fabric.mod.json").getAsJsonArray("mixins")) loadMixins(Launch.json(config.getAsString()));
        for (ClientModInitializer mod : Launch.entrypoints("client", ClientModInitializer.class)) mod.onInitializeClient();
        class_310.method_1551().method_1507(new class_442());
        show();
    }

    private static void loadMixins(JsonObject config) throws Exception {
        JsonObject refmap = Launch.json(config.get("refmap").getAsString()).getAsJsonObject("mappings");
        for (JsonElement name : config.getAsJsonArray("client")) {
            Class<?> mixin = Class.forName(config.get("package").getAsString() + "." + name.getAsString());
            JsonObject targets = refmap.getAsJsonObject(mixin.getName().replace('.', '/'));
            for (Method handler : mixin.getDeclaredMethods()) {
                if (!handler.isAnnotationPresent(Inject.class)) continue;
                handler.setAccessible(true);
                for (String method : handler.getAnnotation(Inject.class).method()) {
                    String target = targets.get(method).getAsString();
                    // Cutting the descriptor off lets overloads share handlers, unlike Mixin,
                    // which targets one exact descriptor.
                    injects.computeIfAbsent(target.substring(1, target.indexOf('(')), k -> new ArrayList<>()).add(handler);
                }
            }
        }
    }

    /** Reads lines until "quit" or the end of input, showing the open screen after each. */
    public static void run(BufferedReader in) throws Exception {
        class_310 client = class_310.method_1551();
        for (String line; (line = in.readLine()) != null && !line.equals("quit"); ) {
            if (line.equals("play")) {
                client.method_1507(null);
                for (int tick = 0; tick < 20; tick++) ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            } else if (line.startsWith("click ") && client.field_1755 != null) {
                for (class_364 child : client.field_1755.children) {
                    if (child instanceof class_4185 button && button.label.equals(line.substring(6))) button.press();
                }
            } else {
                System.out.println("Lines: play | click LABEL | quit");
            }
            show();
        }
    }

    /** Renders the open screen, then calls the handlers injected at the end of its render. */
    private static void show() throws Exception {
        class_437 screen = class_310.method_1551().field_1755;
        if (screen == null) {
            System.out.println("[world] no screen open");
            return;
        }
        System.out.println("[screen] " + screen.title);
        class_332 context = new class_332();
        screen.method_25394(context, 0, 0, 0f);
        // Handlers run after render whatever their @At point says, unlike Mixin, which injects at
        // the point named.
        String target = screen.getClass().getName().replace('.', '/') + ";method_25394";
        for (Method handler : injects.getOrDefault(target, List.of())) {
            // A new mixin instance is built for each call, whereas real Mixin merges the handler
            // into the target class so it runs on the screen itself.
            Object mixin = handler.getDeclaringClass().getDeclaredConstructor().newInstance();
            handler.invoke(mixin, context, 0, 0, 0f, new CallbackInfo("method_25394", false));
        }
        System.out.println("[paused] " + screen.method_25422());
    }
}
