// Stand-in for Minecraft's client: its level, player, options and sound manager, and its ticks.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance = new Minecraft();

    // Null until a world is open
    public ClientLevel f_91073_;
    public Entity f_91074_;
    public final Options f_91066_ = new Options();
    // The client runs its own server
    public boolean singleplayer;
    private final SoundManager soundManager = new SoundManager();

    // The one client
    public static Minecraft m_91087_() {
        return instance;
    }

    // A new client with no world open
    public static void start() {
        instance = new Minecraft();
    }

    public boolean m_91090_() {
        return singleplayer;
    }

    // The game is paused
    public boolean m_91104_() {
        return false;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    // One client tick
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null) f_91073_.addGameTime();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    // Client ticks at 20 a second
    public void runTicks(int ticks) throws InterruptedException {
        for (int i = 0; i < ticks; i++) {
            tick();
            Thread.sleep(50);
        }
    }
}
