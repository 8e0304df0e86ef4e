// Stand-in for Minecraft's HUD with Mixin (not the real game): renderHearts first runs the HEAD
// injectors of the mixins that target Gui, from the mixin configs that the manifests on the class path
// name (MixinConfigs), and draws vanilla hearts unless one of them cancelled.
package net.minecraft.client.gui;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.jar.Manifest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import net.minecraft.world.entity.player.Player;

public class Gui {
    private static List<Method> heartInjectors;

    public void renderHearts(GuiGraphics graphics, Player player, int x, int y, int height, int currentHealth,
            float maxHealth, int absorption, int regeneration, int blinking, boolean hardcore) {
        CallbackInfo callback = new CallbackInfo("renderHearts", true);
        try {
            for (Method injector : heartInjectors()) {
                // Unlike Mixin, which merges the injector into Gui so that it runs on this Gui,
                // each call here builds a new instance of the mixin class and invokes the injector
                // by reflection.
                injector.invoke(injector.getDeclaringClass().getDeclaredConstructor().newInstance(), graphics, player,
                        x, y, height, currentHealth, maxHealth, absorption, regeneration, blinking, hardcore, callback);
                if (callback.isCancelled()) {
                    return;
                }
            }
        } catch (Exception e) {
            // Any failure, including one thrown inside an injector, comes out wrapped in
            // IllegalStateException, whereas in Minecraft an injector's exception propagates
            // unchanged.
            throw new IllegalStateException(e);
        }
        // This prints a marker line where Minecraft would draw the vanilla hearts.
        System.out.println("vanilla hearts");
    }

    /** The HEAD injectors into renderHearts, found once. */
    private static synchronized List<Method> heartInjectors() throws Exception {
        if (heartInjectors != null) {
            return heartInjectors;
        }
        heartInjectors = new ArrayList<>();
        ClassLoader loader = Gui.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("META-INF/MANIFEST.MF"))) {
            String configs;
            try (InputStream in = url.openStream()) {
                configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
            }
            for (String config : configs == null ? new String[0] : configs.split(",")) {
                JsonObject json;
                try (Reader reader = new InputStreamReader(loader.getResourceAsStream(config.trim()), StandardCharsets.UTF_8)) {
                    json = JsonParser.parseReader(reader).getAsJsonObject();
                }
                for (String side : new String[] {"mixins", "client"}) {
                    for (JsonElement name : json.has(side) ? json.getAsJsonArray(side) : new JsonArray()) {
                        String className = json.get("package").getAsString() + "." + name.getAsString();
                        if (!mixinTargets(loader, className).contains(Type.getType(Gui.class))) {
                            continue;
                        }
                        for (Method method : Class.forName(className, true, loader).getDeclaredMethods()) {
                            Inject inject = method.getAnnotation(Inject.class);
                            if (inject != null && Arrays.asList(inject.method()).contains("renderHearts")
                                    && Arrays.stream(inject.at()).anyMatch(at -> at.value().equals("HEAD"))) {
                                method.setAccessible(true);
                                heartInjectors.add(method);
                            }
                        }
                    }
                }
            }
        }
        return heartInjectors;
    }

    /** The classes that a mixin's @Mixin names; that annotation stays in the class file only, so ASM reads it. */
    private static List<Type> mixinTargets(ClassLoader loader, String className) throws Exception {
        List<Type> targets = new ArrayList<>();
        AnnotationVisitor collect = new AnnotationVisitor(Opcodes.ASM9) {
            @Override
            public void visit(String name, Object value) {
                if (value instanceof Type type) {
                    targets.add(type);
                }
            }

            @Override
            public AnnotationVisitor visitArray(String name) {
                return this;
            }
        };
        try (InputStream in = loader.getResourceAsStream(className.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    return descriptor.equals(Type.getDescriptor(Mixin.class)) ? collect : null;
                }
            }, ClassReader.SKIP_CODE);
        }
        return targets;
    }
}
