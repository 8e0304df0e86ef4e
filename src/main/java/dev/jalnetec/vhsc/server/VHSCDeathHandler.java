/*
 * Puts enrolled players into the hardcore death state when they die: the capability's dead flag is
 * set, the storage entry is marked dead, and the player is switched to spectator, which the status
 * command reports as DEAD.
 */
package dev.jalnetec.vhsc.server;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class VHSCDeathHandler {

    @SubscribeEvent
    public void onPlayerDeath(LivingDeathEvent event) {

        // LivingDeathEvent fires for every living entity; only server players get past this check.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        player.getCapability(VHSCPlayerData.VHSC_CAPABILITY).ifPresent(data -> {

            if (!data.isHardcore()) return;

            // segna morto
            data.setDead(true);

            if (player.m_20194_() != null) {
                VHSCPlayerStorage storage =
                        VHSCPlayerStorage.get(player.m_20194_());
                storage.markDead(player.m_20148_());
            }

            // portalo in spectator SUBITO
            player.m_143403_(GameType.SPECTATOR);
        });
    }
}
