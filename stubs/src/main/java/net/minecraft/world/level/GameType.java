// Stand-in for Minecraft (not the real game): the game modes the mod uses.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, SPECTATOR
}
