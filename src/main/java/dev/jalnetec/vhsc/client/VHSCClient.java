package dev.jalnetec.vhsc.client;

import dev.jalnetec.vhsc.VHSCMod;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only bootstrap.
 */
@Mod.EventBusSubscriber(modid = VHSCMod.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class VHSCClient {
}
