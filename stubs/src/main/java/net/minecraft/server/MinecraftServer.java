// Stand-in for Minecraft (not the real game): the server's world, commands and online players.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class MinecraftServer {
    /** Online players by name, in joining order. */
    public final Map<String, ServerPlayer> players = new LinkedHashMap<>();
    private final ServerLevel overworld;
    private final Commands commands = new Commands();

    public MinecraftServer(Path worldFolder) {
        overworld = new ServerLevel(new DimensionDataStorage(worldFolder.resolve("data")));
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    public Commands getCommands() {
        return commands;
    }

    /** The first player to join plays on this process's client. */
    public ServerPlayer clientPlayer() {
        return players.values().stream().findFirst().orElse(null);
    }
}
