package dev.jalnetec.vhsc;

import dev.jalnetec.vhsc.network.VHSCNetwork;
import dev.jalnetec.vhsc.server.VHSCCommands;
import dev.jalnetec.vhsc.server.VHSCDeathHandler;
import dev.jalnetec.vhsc.server.VHSCEvents;
import dev.jalnetec.vhsc.server.VHSCPlayerData;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

/**
 * Mod entry point (server + shared logic).
 */
@Mod(VHSCMod.MOD_ID)
public class VHSCMod {
	public static final String MOD_ID = "vhsc";

	public VHSCMod() {
		// VHSCEvents, VHSCCommands and VHSCDeathHandler are registered as instances.
		// VHSCPlayerData.Events is registered as a class, so Forge wires only its static handlers.
		MinecraftForge.EVENT_BUS.register(new VHSCEvents());
		// Events helpers as nested static class
		MinecraftForge.EVENT_BUS.register(VHSCPlayerData.Events.class);
		// Commands
		MinecraftForge.EVENT_BUS.register(new VHSCCommands());
		// Death handling
		MinecraftForge.EVENT_BUS.register(new VHSCDeathHandler());
		// Register network (client state sync)
		VHSCNetwork.register();
	}
}
