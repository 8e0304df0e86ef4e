/*
 * Per-player capability holding two flags, hardcore and dead, attached to each server player and
 * saved with that player through the Provider's NBT methods. Events.attachCapabilities gives every
 * ServerPlayer a fresh Provider, the Provider exposes the data only for VHSC_CAPABILITY, and
 * copyData carries the flags across a clone. The tag keys match the per-player keys in
 * VHSCPlayerStorage.
 */
package dev.jalnetec.vhsc.server;

import dev.jalnetec.vhsc.VHSCMod;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.jetbrains.annotations.NotNull;

public class VHSCPlayerData {

    /**
     * Both flags start false, so a new Provider reads as unenrolled until deserializeNBT or
     * loadIntoPlayer sets them.
     */
    private boolean hardcore;
    private boolean dead;

    public boolean isHardcore() {return hardcore;}
    public void setHardcore(boolean value) {this.hardcore = value;}

    public boolean isDead() {return dead;}
    public void setDead(boolean value) {this.dead = value;}

    // SAVE
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128379_("Hardcore", hardcore);
        tag.m_128379_("Dead", dead);
        return tag;
    }

    // LOAD
    public void deserializeNBT(CompoundTag tag) {
        // Reads the same keys serializeNBT writes, so a pair such as hardcore=true, dead=false
        // round-trips unchanged.
        hardcore = tag.m_128471_("Hardcore");
        dead = tag.m_128471_("Dead");
    }

    //COPIA capability da player VECCHIO a NUOVO

    public static void copyData(ServerPlayer oldPlayer, ServerPlayer newPlayer) {
        // Forge invalidates the old player's capabilities before the Clone event, so reviveCaps
        // makes them readable again; the finally re-invalidates them even if the copy throws.
        // Fields are written directly, bypassing the setters. If either player lacks the
        // capability, nothing is copied.
        oldPlayer.reviveCaps();
        try {
            oldPlayer.getCapability(VHSC_CAPABILITY).ifPresent(oldData -> {

                // ora hai accesso diretto a oldData
                newPlayer.getCapability(VHSC_CAPABILITY).ifPresent(newData -> {

                    newData.hardcore = oldData.hardcore;
                    newData.dead = oldData.dead;

                    System.out.println(
                            "[VHSC] Copied player data: hardcore=" +
                                    oldData.hardcore +
                                    ", dead=" + oldData.dead
                    );
                });
            });
        } finally {
            oldPlayer.invalidateCaps();
        }
    }

    // =========================
    // CAPABILITY TOKEN
    // =========================

    public static final Capability<VHSCPlayerData> VHSC_CAPABILITY =
            CapabilityManager.get(new CapabilityToken<>() {});

    // =========================
    // PROVIDER
    // =========================

    public static class Provider implements ICapabilityProvider, INBTSerializable<CompoundTag> {

        private final VHSCPlayerData data = new VHSCPlayerData();
        /**
         * The optional wraps this single data instance, so every lookup returns the same object.
         */
        private final LazyOptional<VHSCPlayerData> optional = LazyOptional.of(() -> data);

        @Override
        public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, Direction side) {
            // Returns the optional only when cap is VHSC_CAPABILITY and an empty one otherwise;
            // side is ignored.
            return VHSC_CAPABILITY.orEmpty(cap, optional);
        }

        @Override
        public CompoundTag serializeNBT() {
            return data.serializeNBT();
        }

        @Override
        public void deserializeNBT(CompoundTag tag) {
            data.deserializeNBT(tag);
        }
    }

    // =========================
    // EVENTS
    // =========================

    public static class Events {

        private static final ResourceLocation ID =
                new ResourceLocation(VHSCMod.MOD_ID, "player_data");

        @SubscribeEvent
        public static void attachCapabilities(AttachCapabilitiesEvent<Entity> event) {
            // Only ServerPlayer objects get the provider; for any other entity the capability is
            // absent and every ifPresent call is skipped.
            if (event.getObject() instanceof ServerPlayer) {
                event.addCapability(ID, new Provider());
            }
        }
    }
}
