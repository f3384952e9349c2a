// Stand-in for Forge's mod loader: starts a new game and loads the mod found by its META-INF/mods.toml.
package net.minecraftforge.fml;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.registries.RegisterEvent;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

public class ModLoader {
    // gameDir holds config/
    public static void load(Path gameDir) throws Exception {
        // The mod's shutdown hook still logs
        System.setProperty("log4j.shutdownHookEnabled", "false");
        Configurator.setRootLevel(Level.INFO);
        Minecraft.start();
        MinecraftForge.EVENT_BUS = new IEventBus();

        // 1. The game's own blocks are in their registry
        Blocks.bootstrap();

        List<Class<?>> classes = new ArrayList<>();
        ClassLoader loader = ModLoader.class.getClassLoader();
        Path root = Path.of(loader.getResource("META-INF/mods.toml").toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }
        // Only the first class marked Mod is loaded here, whereas Forge loads every mod it finds.
        Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)).findFirst().orElseThrow();

        // 2. Construct the mod with a fresh mod bus
        IEventBus modBus = new IEventBus();
        ModLoadingContext.current = new ModLoadingContext(modClass.getAnnotation(Mod.class).value(), modBus);
        modClass.getConstructor().newInstance();

        // 3. The DeferredRegisters' entries land
        modBus.post(new RegisterEvent());

        // 4. The config files
        for (ModConfig config : ModLoadingContext.current.configs) {
            config.load(gameDir);
            modBus.post(new ModConfigEvent.Loading(config));
        }

        // 5. Lifecycle
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new FMLLoadCompleteEvent());

        // 6. Client subscribers on the game's bus
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
            // Forge registers these subscribers just after the mod's constructor and puts MOD-bus
            // ones on the mod bus; this stub registers only FORGE-bus client subscribers, after
            // the lifecycle events.
            if (subscriber != null && subscriber.bus() == Mod.EventBusSubscriber.Bus.FORGE
                    && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                MinecraftForge.EVENT_BUS.register(c);
            }
        }
    }
}
