/*
 * Runs the client main class in a separate JVM with the test's class path and the temporary folder
 * as its working directory, then reads its combined output until the process exits. It checks for
 * the mod's start message, the count of 9 cached material sounds and the far thunder sound, and
 * that the shutdown message is the last thing printed.
 */
package com.example.SoundOfRain;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @Test
    void theStartPlaysTheSceneAndTheShutdownHookLogsLast(@TempDir Path gameDir) throws Exception {
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main")
                .directory(gameDir.toFile()).redirectErrorStream(true).start();
        String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8).strip();

        assertTrue(out.contains("Initializing Sound of Rain mod"), out);
        assertTrue(out.contains("Cached 9 material rain sounds"), out);
        assertTrue(out.contains("soundofrain:thunder_far"), out);
        assertTrue(out.endsWith("Sound of Rain is evaporating..."), out);
    }
}
