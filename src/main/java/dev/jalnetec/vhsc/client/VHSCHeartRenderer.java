/*
 * Draws the player's health bar with the mod's own hardcore heart textures, and GuiMixin calls it
 * instead of the vanilla hearts. render derives the number of heart slots from the player's
 * maximum health and picks one status style for all of them. It then lays out full, half or empty
 * hearts in rows of ten, growing upward from y, and absorption hearts continue in the same grid.
 */
package dev.jalnetec.vhsc.client;

import dev.jalnetec.vhsc.VHSCMod;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;

/**
 * Client-side renderer override for hardcore hearts replacement.
 */
public final class VHSCHeartRenderer {
	private static final int HEART_SIZE = 9;
	/**
	 * Hearts are 9 pixels wide but placed 8 apart, so neighbours overlap by one pixel column.
	 */
	private static final int HEART_SPACING = 8;
	private static final int ROW_SPACING = 10;
	private static final int HEARTS_PER_ROW = 10;

	private VHSCHeartRenderer() {}

	/**
	 * Puts a path in this mod's namespace under textures/gui/, e.g.
	 * vhsc:textures/gui/hardcore_empty.png.
	 */
	private static ResourceLocation texture(String path) {
		return new ResourceLocation(VHSCMod.MOD_ID, "textures/gui/" + path);
	}

	// All your custom textures must exist under assets/vhsc/textures/gui/
	private static final ResourceLocation NORMAL_FULL = texture("normal/hardcore_full.png");
	private static final ResourceLocation NORMAL_HALF = texture("normal/hardcore_half.png");
	private static final ResourceLocation NORMAL_FULL_BLINKING = texture("normal/hardcore_full_blinking.png");
	private static final ResourceLocation NORMAL_HALF_BLINKING = texture("normal/hardcore_half_blinking.png");

	private static final ResourceLocation POISON_FULL = texture("poisoned/poisoned_hardcore_full.png");
	private static final ResourceLocation POISON_HALF = texture("poisoned/poisoned_hardcore_half.png");
	private static final ResourceLocation POISON_FULL_BLINKING = texture("poisoned/poisoned_hardcore_full_blinking.png");
	private static final ResourceLocation POISON_HALF_BLINKING = texture("poisoned/poisoned_hardcore_half_blinking.png");

	private static final ResourceLocation WITHER_FULL = texture("withered/withered_hardcore_full.png");
	private static final ResourceLocation WITHER_HALF = texture("withered/withered_hardcore_half.png");
	private static final ResourceLocation WITHER_FULL_BLINKING = texture("withered/withered_hardcore_full_blinking.png");
	private static final ResourceLocation WITHER_HALF_BLINKING = texture("withered/withered_hardcore_half_blinking.png");

	private static final ResourceLocation FROZEN_FULL = texture("frozen/frozen_hardcore_full.png");
	private static final ResourceLocation FROZEN_HALF = texture("frozen/frozen_hardcore_half.png");
	private static final ResourceLocation FROZEN_FULL_BLINKING = texture("frozen/frozen_hardcore_full_blinking.png");
	private static final ResourceLocation FROZEN_HALF_BLINKING = texture("frozen/frozen_hardcore_half_blinking.png");

	private static final ResourceLocation ABSORBING_FULL = texture("absorbing/absorbing_hardcore_full.png");
	private static final ResourceLocation ABSORBING_HALF = texture("absorbing/absorbing_hardcore_half.png");
	private static final ResourceLocation ABSORBING_FULL_BLINKING = texture("absorbing/absorbing_hardcore_full_blinking.png");
	private static final ResourceLocation ABSORBING_HALF_BLINKING = texture("absorbing/absorbing_hardcore_half_blinking.png");

	/**
	 * Empty hearts have no status variant, so poison, wither or freezing never changes them.
	 */
	private static final ResourceLocation EMPTY = texture("hardcore_empty.png");
	private static final ResourceLocation EMPTY_BLINKING = texture("hardcore_empty_blinking.png");

	public static void render(GuiGraphics graphics, Player player, int x, int y, int height, int currentHealth,
			float maxHealth, int absorption, int regeneration, int blinking) {
		float health = player.m_21223_();
		float playerMaxHealth = player.m_21233_();
		// Each heart covers 2 health points, rounded up: a maximum of 20 gives 10 hearts, 7 gives
		// 4, and 0 still gives 1.
		int heartCount = Math.max(1, (int) Math.ceil(playerMaxHealth / 2.0f));
		HeartStyle style = getHeartStyle(player);

		for (int heart = 0; heart < heartCount; heart++) {
			int row = heart / HEARTS_PER_ROW;
			int column = heart % HEARTS_PER_ROW;
			int heartX = x + column * HEART_SPACING;
			// Rows stack upward: heart 12 is row 1, column 2, drawn at x + 16 and 10 pixels above
			// y.
			int heartY = y - row * ROW_SPACING;
			float heartStart = heart * 2.0f;
			float heartEnd = heartStart + 2.0f;
			// A heart blinks when blinking exceeds its first health point, so blinking 5 flashes
			// hearts 0 to 2 (starts 0, 2, 4).
			boolean blinkingHeart = blinking > heartStart;

			// With health 13 and 10 hearts, hearts 0 to 5 are full, heart 6 (12 to 14) is half,
			// and hearts 7 to 9 are empty.
			if (health >= heartEnd) {
				draw(graphics, getFullTexture(style, blinkingHeart), heartX, heartY);
			} else if (health > heartStart) {
				draw(graphics, getHalfTexture(style, blinkingHeart), heartX, heartY);
			} else {
				draw(graphics, blinkingHeart ? EMPTY_BLINKING : EMPTY, heartX, heartY);
			}
		}

		float playerAbsorption = player.m_6103_();
		if (playerAbsorption > 0.0f) {
			renderAbsorption(graphics, playerAbsorption, x, y, heartCount, blinking);
		}
	}

	/**
	 * Draws absorption hearts in the grid slots after normalHeartCount, always with the absorbing
	 * textures whatever the status style.
	 */
	private static void renderAbsorption(GuiGraphics graphics, float absorption, int x, int y, int normalHeartCount,
			int blinking) {
		if (absorption <= 0.0f) {
			return;
		}

		// Absorption rounds up to whole half hearts, then to hearts: 5.0 gives 3 hearts (full,
		// full, half), and 3.2 rounds to 4 half hearts, i.e. 2 full.
		int absorptionHalfHearts = (int) Math.ceil(absorption);
		int absorptionHeartCount = (int) Math.ceil(absorptionHalfHearts / 2.0f);

		for (int i = 0; i < absorptionHeartCount; i++) {
			int heartIndex = normalHeartCount + i;
			int row = heartIndex / HEARTS_PER_ROW;
			int column = heartIndex % HEARTS_PER_ROW;
			int heartX = x + column * HEART_SPACING;
			int heartY = y - row * ROW_SPACING;
			int heartStart = i * 2;
			int heartEnd = heartStart + 2;
			// Blink counting restarts at zero here, so a given blinking value flashes the first
			// absorption hearts just as it does the first health hearts.
			boolean blinkingHeart = blinking > heartStart;

			if (absorptionHalfHearts >= heartEnd) {
				draw(graphics, blinkingHeart ? ABSORBING_FULL_BLINKING : ABSORBING_FULL, heartX, heartY);
			} else {
				draw(graphics, blinkingHeart ? ABSORBING_HALF_BLINKING : ABSORBING_HALF, heartX, heartY);
			}
		}
	}

	/**
	 * The checks run in a fixed order so one style wins: effect f_19615_ beats f_19614_, and
	 * FROZEN applies only when neither is present and m_146890_ is true.
	 */
	private static HeartStyle getHeartStyle(Player player) {
		if (player.m_21023_(MobEffects.f_19615_)) {
			return HeartStyle.WITHERED;
		}

		if (player.m_21023_(MobEffects.f_19614_)) {
			return HeartStyle.POISONED;
		}

		if (player.m_146890_()) {
			return HeartStyle.FROZEN;
		}

		return HeartStyle.NORMAL;
	}

	private static ResourceLocation getFullTexture(HeartStyle style, boolean blinking) {
		return switch (style) {
			case POISONED -> blinking ? POISON_FULL_BLINKING : POISON_FULL;
			case WITHERED -> blinking ? WITHER_FULL_BLINKING : WITHER_FULL;
			case FROZEN -> blinking ? FROZEN_FULL_BLINKING : FROZEN_FULL;
			default -> blinking ? NORMAL_FULL_BLINKING : NORMAL_FULL;
		};
	}

	private static ResourceLocation getHalfTexture(HeartStyle style, boolean blinking) {
		return switch (style) {
			case POISONED -> blinking ? POISON_HALF_BLINKING : POISON_HALF;
			case WITHERED -> blinking ? WITHER_HALF_BLINKING : WITHER_HALF;
			case FROZEN -> blinking ? FROZEN_HALF_BLINKING : FROZEN_HALF;
			default -> blinking ? NORMAL_HALF_BLINKING : NORMAL_HALF;
		};
	}

	private static void draw(GuiGraphics graphics, ResourceLocation texture, int x, int y) {
		graphics.m_280163_(texture, x, y, 0.0f, 0.0f, HEART_SIZE, HEART_SIZE, HEART_SIZE, HEART_SIZE);
	}

	private enum HeartStyle {
		NORMAL,
		POISONED,
		WITHERED,
		FROZEN
	}
}
