/*
 * Checks the hardcore HUD and the client state packet by running text lines through the game
 * object and reading what it prints. Each test gets a new world in a temporary folder with Alex
 * joined and confirmed into hardcore. Hearts are seen only as printed blit lines, which blits cuts
 * down to "texture x y" strings. In those positions, hearts sit 8 apart starting at x 69, and the
 * next row of ten is 10 higher, going from y 201 to y 191.
 */
package dev.jalnetec.vhsc.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dev.jalnetec.vhsc.network.VHSCNetwork;
import dev.jalnetec.vhsc.network.VHSCStatePacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** The client side: the state packet and the HUD hearts, with Alex, the client player, enrolled. */
class HudTest {
    @TempDir
    Path world;
    Game game;

    @BeforeEach
    void start() throws Exception {
        game = new Game(world);
        game.run("join Alex");
        game.run("Alex /vhsc confirm");
    }

    /** Runs the lines and gives each blit they print as "texture x y", the texture below textures/gui/. */
    private List<String> blits(String... lines) {
        // Only lines starting with "blit " are kept, so "vanilla hearts" and the output of the set
        // lines never reach the list; drawing order is kept, so index 0 is the first heart.
        List<String> blits = new ArrayList<>();
        for (String line : lines) {
            game.run(line).lines().filter(printed -> printed.startsWith("blit "))
                    .forEach(blit -> blits.add(blit.substring("blit vhsc:textures/gui/".length())));
        }
        return blits;
    }

    @Test
    void statePacketReachesTheClientThroughItsBytes() {
        ServerPlayer alex = game.server.players.get("Alex");
        VHSCNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> alex), new VHSCStatePacket(false, true));
        // Alex was enrolled at setup, so a false hardcore flag here can only come from this
        // packet, which carries false for hardcore and true for dead.
        assertFalse(VHSCClientState.isHardcore());
        assertTrue(VHSCClientState.isDead());
    }

    @Test
    void hardcoreHeartsReplaceVanillaOnlyWhileEnrolled() {
        String printed = game.run("hud");
        // An untouched enrolled player gets ten full hardcore hearts; a MISSING suffix would mean
        // a texture that is not on the class path.
        assertEquals(10, printed.lines().filter(line -> line.startsWith("blit vhsc:textures/gui/normal/hardcore_full.png ")).count());
        assertFalse(printed.contains("vanilla hearts") || printed.contains("MISSING"));
        game.run("/vhsc admin remove Alex");
        // Once the console removes Alex, nothing cancels the vanilla drawing, so the whole output
        // is that one line and no blit at all.
        assertEquals("vanilla hearts\n", game.run("hud"));
    }

    @Test
    void heartCountFollowsMaxHealthTenToARow() {
        // A heart holds two points, rounded up: max 7 gives 4 hearts, and max 0 still draws 1.
        assertEquals(4, blits("set Alex max 7", "hud").size());
        assertEquals(1, blits("set Alex max 0", "hud").size());
        List<String> hearts = blits("set Alex max 24", "hud");
        assertEquals(12, hearts.size());
        // Max 24 gives 12 hearts: index 9 ends the first row at x 69 + 9 × 8 = 141, and index 11
        // is the second heart of the row above, at x 77, y 191.
        assertEquals("normal/hardcore_full.png 141 201", hearts.get(9));
        assertEquals("hardcore_empty.png 77 191", hearts.get(11));
    }

    @Test
    void heartsAreFullHalfOrEmptyByHealth() {
        List<String> expected = new ArrayList<>(List.of("normal/hardcore_full.png", "normal/hardcore_full.png", "normal/hardcore_half.png"));
        expected.addAll(Collections.nCopies(7, "hardcore_empty.png"));
        // Health 5 is two full hearts of 2 points each plus a half heart for the fifth point,
        // leaving 7 of the 10 empty.
        assertEquals(expected, blits("set Alex health 5", "hud").stream().map(blit -> blit.split(" ")[0]).toList());
    }

    @Test
    void witherWinsOverPoisonWhichWinsOverFrozen() {
        assertEquals("withered/withered_hardcore_full.png 69 201",
                blits("set Alex effect poison", "set Alex effect wither", "set Alex frozen true", "hud").get(0));
        // The frozen flag from the first call is never cleared, so this line shows poison winning
        // over frozen, and the next shows frozen alone once the effect is none.
        assertEquals("poisoned/poisoned_hardcore_full.png 69 201", blits("set Alex effect none", "set Alex effect poison", "hud").get(0));
        assertEquals("frozen/frozen_hardcore_full.png 69 201", blits("set Alex effect none", "hud").get(0));
    }

    @Test
    void absorptionHeartsFollowTheRegularOnesEndingInAHalf() {
        List<String> hearts = blits("set Alex absorption 3", "hud");
        // Absorption 3 adds one full and one half heart after the ten regular ones, starting the
        // row above at x 69, y 191.
        assertEquals(List.of("absorbing/absorbing_hardcore_full.png 69 191", "absorbing/absorbing_hardcore_half.png 77 191"),
                hearts.subList(10, hearts.size()));
    }

    @Test
    void blinkingMarksTheHeartsBelowIt() {
        List<String> hearts = blits("hud 5");
        // With 5 passed to hud, the third heart (x 85) is blinking and the fourth (x 93) is not.
        assertEquals("normal/hardcore_full_blinking.png 85 201", hearts.get(2));
        assertEquals("normal/hardcore_full.png 93 201", hearts.get(3));
    }
}
