// Stand-in for Minecraft's Holder: holds a registry value.
package net.minecraft.core;

public interface Holder<T> {
    // The value
    T m_203334_();
}
