// Stand-in for Minecraft (not the real game): a player's game mode.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
    GameType type = GameType.SURVIVAL;

    public GameType m_9290_() {
        return type;
    }
}
