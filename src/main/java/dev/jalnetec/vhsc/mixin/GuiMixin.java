/*
 * Swaps the vanilla heart row for VHSCHeartRenderer whenever the synced client state says
 * hardcore.
 */
package dev.jalnetec.vhsc.mixin;

import dev.jalnetec.vhsc.client.VHSCClientState;
import dev.jalnetec.vhsc.client.VHSCHeartRenderer;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Gui.class)
public class GuiMixin {
	@Inject(method = "renderHearts", at = @At("HEAD"), cancellable = true)
	private void vhsc$renderHearts(GuiGraphics graphics, Player player, int x, int y, int height, int currentHealth, float maxHealth, int absorption, int regeneration, int blinking, boolean hardcore, CallbackInfo ci) {
		// Returning without cancelling lets vanilla drawing proceed; the hardcore argument of
		// renderHearts is not consulted.
		if (!VHSCClientState.isHardcore()) {
			return;
		}

		VHSCHeartRenderer.render(graphics, player, x, y, height, currentHealth, maxHealth, absorption, regeneration, blinking);
		// Cancelling at HEAD skips the whole vanilla method, so vanilla hearts are not drawn on
		// top.
		ci.cancel();
	}
}
