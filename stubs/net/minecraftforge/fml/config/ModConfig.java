// Stand-in for Forge's ModConfig: a mod's config file, config/<modid>-<type>.toml in the game's folder.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public enum Type {
        CLIENT
    }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String fileName;
    private CommentedFileConfig file;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.fileName = modId + "-" + type.name().toLowerCase() + ".toml";
    }

    public Type getType() {
        return type;
    }

    // Reads the file, then writes it back with every entry and comment
    public void load(Path gameDir) throws IOException {
        Path path = gameDir.resolve("config").resolve(fileName);
        Files.createDirectories(path.getParent());
        file = CommentedFileConfig.builder(path, TomlFormat.instance()).sync().preserveInsertionOrder().build();
        file.load();
        spec.correct(file);
        save();
    }

    public void save() {
        file.save();
    }
}
