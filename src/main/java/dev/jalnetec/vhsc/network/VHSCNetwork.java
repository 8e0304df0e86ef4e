/*
 * Owns the mod's one channel and sends each player their own hardcore and dead flags as a
 * VHSCStatePacket. register must run before syncPlayer sends anything, and VHSCMod calls it once
 * from its constructor.
 */
package dev.jalnetec.vhsc.network;

import dev.jalnetec.vhsc.VHSCMod;
import dev.jalnetec.vhsc.server.VHSCPlayerData;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Network to sync hardcore state + death state from server to client.
 */
public final class VHSCNetwork {
	private static final String PROTOCOL_VERSION = "1";
	/**
	 * Both sides accept only the exact version string "1", so client and server must share it.
	 */
	public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
			new ResourceLocation(VHSCMod.MOD_ID, "main"),
			() -> PROTOCOL_VERSION,
			PROTOCOL_VERSION::equals,
			PROTOCOL_VERSION::equals
	);

	/**
	 * Message ids come from this counter in registration order, so calling register again would
	 * add the packet under a second id.
	 */
	private static int packetId = 0;

	private VHSCNetwork() {}

	public static void register() {
		CHANNEL.registerMessage(
				packetId++,
				VHSCStatePacket.class,
				VHSCStatePacket::encode,
				VHSCStatePacket::decode,
				VHSCStatePacket::handle
		);
	}

	public static void syncPlayer(ServerPlayer player) {
		// Nothing is sent if the player lacks the capability.
		player.getCapability(VHSCPlayerData.VHSC_CAPABILITY).ifPresent(data -> {
			// The PLAYER target delivers only to this player, so other clients never see these
			// flags.
			CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new VHSCStatePacket(data.isHardcore(), data.isDead()));
		});
	}
}
