/*
 * Static login and clone handlers that sync the client, the clone one after copying the flags to
 * the new player object with copyData. Unlike VHSCEvents, login here does not load from
 * VHSCPlayerStorage; it syncs whatever the capability already holds.
 */
package dev.jalnetec.vhsc.server;

import dev.jalnetec.vhsc.network.VHSCNetwork;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class VHSCPlayerEvents {

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player))
            return;

        VHSCNetwork.syncPlayer(player);
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        if (!(event.getOriginal() instanceof ServerPlayer oldPlayer))
            return;

        if (!(event.getEntity() instanceof ServerPlayer newPlayer))
            return;

        //COPIA LO STATO
        VHSCPlayerData.copyData(oldPlayer, newPlayer);

        //SINCRONIZZA SUBITO
        VHSCNetwork.syncPlayer(newPlayer);
    }
}
