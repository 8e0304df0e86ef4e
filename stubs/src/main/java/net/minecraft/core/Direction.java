// Stand-in for Minecraft (not the real game): the side a capability is asked for; the mod names no side.
package net.minecraft.core;

public enum Direction {
}
