// Stand-in for Minecraft (not the real game): a player with the health and effects the HUD reads;
// the stand-in game's "set" lines change them.
package net.minecraft.world.entity.player;

import java.util.HashSet;
import java.util.Set;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;

public class Player extends Entity {
    public float health = 20;
    public float maxHealth = 20;
    public float absorption;
    public boolean frozen;
    public final Set<MobEffect> effects = new HashSet<>();
    private final GameProfile profile;

    public Player(MinecraftServer server, GameProfile profile) {
        super(server, profile.getId());
        this.profile = profile;
    }

    public GameProfile m_36316_() {
        return profile;
    }

    public float m_21223_() {
        return health;
    }

    public float m_21233_() {
        return maxHealth;
    }

    public float m_6103_() {
        return absorption;
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.contains(effect);
    }

    public boolean m_146890_() {
        return frozen;
    }
}
