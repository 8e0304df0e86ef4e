// Stand-in for Minecraft (not the real game): a player on the server; its messages print as
// "[NAME] text".
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode();

    public ServerPlayer(MinecraftServer server, GameProfile profile) {
        super(server, profile);
    }

    public void m_213846_(Component message) {
        System.out.println("[" + m_36316_().getName() + "] " + message);
    }

    public void m_143403_(GameType type) {
        f_8941_.type = type;
    }
}
