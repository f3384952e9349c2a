package com.example.SoundOfRain;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.RegistryObject;

// Loads the mod into a new game in its own folder: a raining singleplayer level, the player at (0,64,0)
final class TestGame {
    static Minecraft start(Path gameDir) throws Exception {
        ModLoader.load(gameDir);
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = new ClientLevel();
        // Rain is on; tests that need it off turn it off.
        mc.f_91073_.raining = true;
        mc.f_91074_ = new Entity(mc.f_91073_, new BlockPos(0, 64, 0));
        mc.singleplayer = true;
        return mc;
    }

    // A config file the game starts with
    static void config(Path gameDir, String toml) throws Exception {
        // Must be written before start, which loads the mod and reads this file.
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/soundofrain-client.toml"), toml);
    }

    // Each sound that played, as "name" or "name@x,y,z" for a positional one
    static List<String> played(Minecraft mc) {
        List<String> sounds = new ArrayList<>();
        for (var sound : mc.m_91106_().played) {
            // Every played sound is taken to be a SimpleSoundInstance; any other kind fails the
            // cast.
            SimpleSoundInstance s = (SimpleSoundInstance) sound;
            // floor rather than a cast: x = -3.5 gives -4, where (int) would give -3.
            sounds.add(s.ui ? s.location.toString() : s.location + "@" + (int) Math.floor(s.x) + "," + (int) Math.floor(s.y) + "," + (int) Math.floor(s.z));
        }
        return sounds;
    }

    // The sound events SoundRegistry registers, once loaded
    static List<SoundEvent> modSounds() throws Exception {
        List<SoundEvent> sounds = new ArrayList<>();
        // Only public fields count; get(null) reads static ones.
        for (Field field : SoundRegistry.class.getFields()) {
            if (field.get(null) instanceof RegistryObject<?> object) sounds.add((SoundEvent) object.get());
        }
        return sounds;
    }
}
