/*
 * Drives the hardcore mod's server side through text lines given to the game object. "join", "op",
 * "die", "respawn" and "stop" act on the world, a line starting with a player's name runs a
 * command as that player, and a line starting with "/" runs it from the console. Each result is
 * read in up to four places: the printed chat and log text, the world-wide record from
 * VHSCPlayerStorage.get, the player's own capability, and the static VHSCClientState. Restart
 * tests build a new Game on the same temporary folder, so they see only what the previous server
 * wrote there.
 */
package dev.jalnetec.vhsc.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import dev.jalnetec.vhsc.client.VHSCClientState;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** The server-side jobs, driven through the stand-in game's lines. */
class ServerJobsTest {
    @TempDir
    Path world;
    Game game;

    @BeforeEach
    void start() throws Exception {
        game = new Game(world);
    }

    /**
     * Joins the output of every line, so an assertion can search across the lines, and endsWith
     * checks only what the last line printed.
     */
    private String run(String... lines) {
        StringBuilder printed = new StringBuilder();
        for (String line : lines) {
            printed.append(game.run(line));
        }
        return printed.toString();
    }

    private ServerPlayer player(String name) {
        return game.server.players.get(name);
    }

    /**
     * When the player has no such capability, ifPresent never fills the reference and this returns
     * null, so the calling assertion fails with a NullPointerException.
     */
    private static VHSCPlayerData data(ServerPlayer player) {
        AtomicReference<VHSCPlayerData> found = new AtomicReference<>();
        player.getCapability(VHSCPlayerData.VHSC_CAPABILITY).ifPresent(found::set);
        return found.get();
    }

    /**
     * Fetched again on each call, so after a test replaces game it reads the new server's storage.
     */
    private VHSCPlayerStorage storage() {
        return VHSCPlayerStorage.get(game.server);
    }

    @Test
    void loadingRegistersHandlersCommandsCapabilityAndChannel() {
        String printed = run("join Alex", "Alex /vhsc status");
        assertTrue(printed.contains("[VHSC] Player login: Alex"));
        // Joining alone already sends the client a state with both flags false.
        assertTrue(printed.contains("[VHSC] Client state received: hardcore=false, dead=false"));
        assertTrue(printed.contains("[Alex] VHSC: SURVIVAL"));
        assertFalse(data(player("Alex")).isHardcore());
    }

    @Test
    void onWarnsWithConfirmButtonAndEnrolsNobody() {
        String printed = run("join Alex", "Alex /vhsc on");
        assertTrue(printed.contains("[Alex] WARNING: HARDCORE MODE"));
        assertTrue(printed.contains("[Alex] [ CONFIRM HARDCORE ] <click: /vhsc confirm>"));
        // "on" only warns and offers a clickable button that runs /vhsc confirm, so Alex is still
        // not enrolled in storage.
        assertFalse(storage().isHardcore(player("Alex").m_20148_()));
        // run returns the output of both lines, so endsWith checks only the reply to the second
        // "on".
        assertTrue(run("Alex /vhsc confirm", "Alex /vhsc on").endsWith("[Alex] VHSC: You are already in Hardcore mode.\n"));
    }

    @Test
    void consoleIsRefusedPlayerCommands() {
        for (String command : new String[] {"on", "confirm", "status"}) {
            // Exact equality shows the console gets this one line and nothing else, for status as
            // well as for the two enrolling commands.
            assertEquals("[Server] Only players can use this command.\n", run("/vhsc " + command));
        }
    }

    @Test
    void confirmEnrolsStorageCapabilityAndClient() {
        assertTrue(run("join Alex", "Alex /vhsc confirm").contains("[Alex] VHSC: Hardcore mode has been ENABLED."));
        assertTrue(storage().isHardcore(player("Alex").m_20148_()));
        assertTrue(data(player("Alex")).isHardcore());
        assertTrue(VHSCClientState.isHardcore());
        String again = run("Alex /vhsc confirm");
        // A second confirm is refused, but it still resends the client state with hardcore=true.
        assertTrue(again.contains("already in Hardcore mode") && again.contains("Client state received: hardcore=true"));
    }

    @Test
    void statusTellsSurvivalAliveAndDead() {
        assertTrue(run("join Alex", "Alex /vhsc status").contains("VHSC: SURVIVAL"));
        assertTrue(run("Alex /vhsc confirm", "Alex /vhsc status").contains("VHSC: HARDCORE \u2014 ALIVE"));
        assertTrue(run("die Alex", "Alex /vhsc status").contains("VHSC: HARDCORE \u2014 DEAD"));
    }

    @Test
    void adminRemoveClearsFlagsAndReturnsSpectatorToSurvival() {
        run("join Alex", "join Bob", "op Bob", "Alex /vhsc confirm", "die Alex");
        // Bob can run admin only because of the earlier op line.
        String printed = run("Bob /vhsc admin remove Alex");
        assertTrue(printed.contains("[Bob] VHSC: Removed Alex from Hardcore."));
        assertTrue(printed.contains("[Alex] VHSC: An administrator has removed you from Hardcore mode."));
        UUID alex = player("Alex").m_20148_();
        assertFalse(storage().isHardcore(alex) || storage().isDead(alex));
        assertFalse(data(player("Alex")).isHardcore() || data(player("Alex")).isDead());
        // Alex was put in spectator by dying, so SURVIVAL here shows that removal switches the
        // game mode back.
        assertEquals(GameType.SURVIVAL, player("Alex").f_8941_.m_9290_());
        assertFalse(VHSCClientState.isHardcore());
    }

    @Test
    void adminRemoveRefusesNonOperatorsPlayersNotEnrolledAndUnknownNames() {
        run("join Alex", "join Bob", "Alex /vhsc confirm");
        // Without op, Bob cannot use the admin node, so the dispatcher reports an unknown command
        // and Alex stays enrolled.
        assertTrue(run("Bob /vhsc admin remove Alex").startsWith("[Bob] Unknown or incomplete command"));
        assertTrue(storage().isHardcore(player("Alex").m_20148_()));
        assertEquals("[Server] VHSC: Bob is not enrolled in Hardcore.\n", run("/vhsc admin remove Bob"));
        // An unknown name fails while the player argument is resolved, before the command's own
        // checks run.
        assertEquals("[Server] No player was found\n", run("/vhsc admin remove Nobody"));
    }

    @Test
    void deathMarksOnlyEnrolledPlayersDeadAndSpectator() {
        run("join Alex", "join Bob", "Alex /vhsc confirm", "die Alex", "die Bob");
        assertTrue(data(player("Alex")).isDead() && storage().isDead(player("Alex").m_20148_()));
        assertEquals(GameType.SPECTATOR, player("Alex").f_8941_.m_9290_());
        assertFalse(data(player("Bob")).isDead() || storage().isDead(player("Bob").m_20148_()));
        // Bob is not enrolled, so his death changes neither the flags nor the game mode.
        assertEquals(GameType.SURVIVAL, player("Bob").f_8941_.m_9290_());
    }

    @Test
    void respawnCopiesFlagsToTheNewEntityAndSyncs() {
        run("join Alex", "Alex /vhsc confirm", "die Alex");
        ServerPlayer old = player("Alex");
        run("respawn Alex");
        // Respawning replaces the ServerPlayer, so the flags asserted next must have been carried
        // onto the new entity.
        assertNotSame(old, player("Alex"));
        assertTrue(data(player("Alex")).isHardcore() && data(player("Alex")).isDead());
        assertTrue(VHSCClientState.isDead());
    }

    @Test
    void loginLoadsTheStoredRecordOverTheCapability() throws Exception {
        run("join Alex", "Alex /vhsc confirm", "stop");
        // The player file still holds the enrolled capability, since
        // capabilityIsSavedWithThePlayer shows it is saved; deleting only the storage file leaves
        // the two sources disagreeing.
        Files.delete(world.resolve("data/vhsc_players.dat"));
        game = new Game(world);
        run("join Alex");
        // False here shows that at login the storage record, now empty, overwrites the capability
        // the player was saved with.
        assertFalse(data(player("Alex")).isHardcore());
        assertFalse(VHSCClientState.isHardcore());
    }

    @Test
    void storageSurvivesARestart() throws Exception {
        run("join Alex", "Alex /vhsc confirm", "die Alex", "stop");
        game = new Game(world);
        run("join Alex");
        UUID alex = player("Alex").m_20148_();
        assertTrue(storage().isHardcore(alex) && storage().isDead(alex));
    }

    @Test
    void capabilityIsSavedWithThePlayer() throws Exception {
        run("join Alex", "Alex /vhsc confirm", "die Alex", "stop");
        game = new Game(world);
        // Alex is read back with game.load on the new server, with no join line.
        VHSCPlayerData data = data(game.load("Alex"));
        assertTrue(data.isHardcore() && data.isDead());
    }

    @Test
    void storageLoadSkipsKeysThatAreNotUuids() {
        UUID id = UUID.randomUUID();
        CompoundTag enrolled = new CompoundTag();
        enrolled.m_128379_("Hardcore", true);
        CompoundTag players = new CompoundTag();
        players.m_128365_("not-a-uuid", enrolled);
        // The same tag is stored under both keys, so the keys differ only in whether they parse as
        // a UUID; a load that threw on the bad key would fail this test.
        players.m_128365_(id.toString(), enrolled);
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Players", players);
        assertTrue(VHSCPlayerStorage.load(tag).isHardcore(id));
    }
}
