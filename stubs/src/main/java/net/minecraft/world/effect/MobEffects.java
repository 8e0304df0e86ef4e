// Stand-in for Minecraft (not the real game): the effects the mod checks.
package net.minecraft.world.effect;

public class MobEffects {
    /** Poison. */
    public static final MobEffect f_19614_ = new MobEffect();
    /** Wither. */
    public static final MobEffect f_19615_ = new MobEffect();
}
