// Stand-in for Minecraft (not the real game): a status effect.
package net.minecraft.world.effect;

public class MobEffect {
}
