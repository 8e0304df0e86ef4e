/*
 * Keeps the capability and the client in step across player lifecycle events. On clone it copies
 * the flags from the old player object to the new one; on respawn it only resyncs the client; on
 * login it first loads the stored state into the capability and then syncs, so the client receives
 * stored values rather than fresh defaults. Every handler logs to standard output and ignores
 * anything that is not a server player.
 */
package dev.jalnetec.vhsc.server;

import dev.jalnetec.vhsc.network.VHSCNetwork;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class VHSCEvents {

    // Cloning (cambio dimensione, death, etc.)
    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone event) {
        if (event.getOriginal() instanceof ServerPlayer original &&
                event.getEntity() instanceof ServerPlayer player) {

            System.out.println(
                    "[VHSC] Player clone detected: " +
                            player.m_36316_().getName()
            );

            // Copia i dati dal giocatore originale a quello nuovo
            VHSCPlayerData.copyData(original, player);
        }
    }

    // Respawn
    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        if (player.m_20194_() == null) {
            return;
        }

        System.out.println(
                "[VHSC] Player respawned: " +
                        player.m_36316_().getName()
        );

        VHSCNetwork.syncPlayer(player);
    }

    // Login
    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        if (player.m_20194_() == null) {
            return;
        }

        System.out.println(
                "[VHSC] Player login: " +
                        player.m_36316_().getName()
        );

        VHSCPlayerStorage storage =
                VHSCPlayerStorage.get(player.m_20194_());

        // This must come before the sync; it overwrites whatever the capability held from the
        // player's own data with the storage values.
        storage.loadIntoPlayer(player);

        VHSCNetwork.syncPlayer(player);
    }
}
