// Stand-in for Minecraft's BlockPos: an immutable block position, equal by x, y, z.
package net.minecraft.core;

import java.util.Objects;

public class BlockPos {
    private final int x;
    private final int y;
    private final int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int m_123341_() {
        return x;
    }

    public int m_123342_() {
        return y;
    }

    public int m_123343_() {
        return z;
    }

    // Offset
    public BlockPos m_7918_(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    // n above
    public BlockPos m_6630_(int n) {
        return m_7918_(0, n, 0);
    }

    // One above
    public BlockPos m_7494_() {
        return m_6630_(1);
    }

    public BlockPos m_122012_() {
        return m_121945_(Direction.NORTH);
    }

    public BlockPos m_122019_() {
        return m_121945_(Direction.SOUTH);
    }

    public BlockPos m_122029_() {
        return m_121945_(Direction.EAST);
    }

    public BlockPos m_122024_() {
        return m_121945_(Direction.WEST);
    }

    // The neighbour that way
    public BlockPos m_121945_(Direction direction) {
        return m_7918_(direction.dx, 0, direction.dz);
    }

    // Itself, immutable
    public BlockPos m_7949_() {
        return this;
    }

    // Squared distance
    public double m_123331_(BlockPos other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockPos other && x == other.x && y == other.y && z == other.z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(x, y, z);
    }

    /**
     * Gives "x, y, z"; Minecraft gives BlockPos{x=.., y=.., z=..}.
     */
    @Override
    public String toString() {
        return x + ", " + y + ", " + z;
    }
}
