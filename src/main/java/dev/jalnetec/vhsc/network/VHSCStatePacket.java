/*
 * Carries two flags from server to client and stores them in VHSCClientState, which GuiMixin reads
 * each time hearts are drawn.
 */
package dev.jalnetec.vhsc.network;

import dev.jalnetec.vhsc.client.VHSCClientState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet sent from server -> client for syncing hardcore/death state.
 */
public class VHSCStatePacket {
	private final boolean hardcore;
	private final boolean dead;

	public VHSCStatePacket(boolean hardcore, boolean dead) {
		this.hardcore = hardcore;
		this.dead = dead;
	}

	/**
	 * The write order must match the read order in decode.
	 */
	public static void encode(VHSCStatePacket packet, FriendlyByteBuf buffer) {
		buffer.writeBoolean(packet.hardcore);
		buffer.writeBoolean(packet.dead);
	}

	public static VHSCStatePacket decode(FriendlyByteBuf buffer) {
		// Java evaluates arguments left to right, so the first boolean read becomes hardcore and
		// the second dead.
		return new VHSCStatePacket(buffer.readBoolean(), buffer.readBoolean());
	}

	public static void handle(VHSCStatePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		// The state is updated on the client's main thread rather than on the network thread.
		context.enqueueWork(() -> {
			VHSCClientState.setHardcore(packet.hardcore);
			VHSCClientState.setDead(packet.dead);
			System.out.println("[VHSC] Client state received: hardcore=" + packet.hardcore + ", dead=" + packet.dead);
		});
		// The packet is marked handled at once; the queued work runs later.
		context.setPacketHandled(true);
	}
}
