/*
 * World saved data mapping player UUIDs to a PlayerState of two flags, written under a "Players"
 * compound keyed by UUID string. Commands and the death handler change it through enableHardcore,
 * removeHardcore and markDead, each ending with m_77762_, and loadIntoPlayer copies an entry into
 * the player capability on login. getPlayer creates a false/false entry for any unknown UUID, so
 * reads can add entries too.
 */
package dev.jalnetec.vhsc.server;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

public class VHSCPlayerStorage extends SavedData {

    /**
     * Name under which the data is looked up and saved; changing it leaves existing entries under
     * the old name unread.
     */
    private static final String DATA_NAME = "vhsc_players";
    private final Map<UUID, PlayerState> players = new HashMap<>();

    // =========================
    // GET STORAGE
    // =========================
    public static VHSCPlayerStorage get(MinecraftServer server) {
        // Passes load as the reader for existing saved data and the constructor for a fresh
        // instance, both under DATA_NAME; callers need a running server.
        return server.m_129783_()
                .m_8895_()
                .m_164861_(
                        VHSCPlayerStorage::load,
                        VHSCPlayerStorage::new,
                        DATA_NAME
                );
    }

    // =========================
    // LOAD
    // =========================
    public static VHSCPlayerStorage load(CompoundTag tag) {
        VHSCPlayerStorage storage = new VHSCPlayerStorage();

        CompoundTag playersTag = tag.m_128469_("Players");

        // Each key is parsed as a UUID; a key that fails UUID.fromString throws
        // IllegalArgumentException and only that entry is dropped, while the rest still load. Keys
        // written by m_7176_ are UUID.toString output, so they parse back.
        for (String uuidString : playersTag.m_128431_()) {
            try {
                UUID uuid = UUID.fromString(uuidString);
                CompoundTag playerTag = playersTag.m_128469_(uuidString);

                storage.players.put(uuid, new PlayerState(
                        playerTag.m_128471_("Hardcore"),
                        playerTag.m_128471_("Dead")
                ));
            } catch (IllegalArgumentException ignored) {
                // UUID non valido → ignorato
            }
        }

        return storage;
    }

    // =========================
    // SAVE
    // =========================
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // Rebuilds "Players" from the whole map on each save; the shown code never removes map
        // entries, so a removed player is kept with both flags false.
        CompoundTag playersTag = new CompoundTag();

        for (Map.Entry<UUID, PlayerState> entry : players.entrySet()) {
            CompoundTag playerTag = new CompoundTag();

            playerTag.m_128379_("Hardcore", entry.getValue().hardcore);
            playerTag.m_128379_("Dead", entry.getValue().dead);

            playersTag.m_128365_(entry.getKey().toString(), playerTag);
        }

        tag.m_128365_("Players", playersTag);
        return tag;
    }

    // =========================
    // GET / CREATE PLAYER
    // =========================
    public PlayerState getPlayer(UUID uuid) {
        // Returns the existing state or inserts a false/false one; the insert itself makes no
        // m_77762_ call.
        return players.computeIfAbsent(uuid,
                ignored -> new PlayerState(false, false));
    }

    // =========================
    // API UTILIZZABILI DAI TUOI COMANDI
    // =========================

    public boolean isHardcore(UUID uuid) {
        return getPlayer(uuid).hardcore;
    }

    public boolean isDead(UUID uuid) {
        return getPlayer(uuid).dead;
    }

    public void enableHardcore(UUID uuid) {
        PlayerState state = getPlayer(uuid);
        // Enrolling also clears dead, so a re-enrolled player starts alive.
        state.hardcore = true;
        state.dead = false;
        m_77762_();
    }

    public void removeHardcore(UUID uuid) {
        PlayerState state = getPlayer(uuid);
        state.hardcore = false;
        state.dead = false;
        m_77762_();
    }

    public void markDead(UUID uuid) {
        // Leaves hardcore untouched and does not check it; the death handler only calls this for
        // enrolled players.
        PlayerState state = getPlayer(uuid);
        state.dead = true;
        m_77762_();
    }

    // =========================
    // HOOK MINECRAFT
    // =========================

    public void loadIntoPlayer(ServerPlayer player) {
        // Creates the entry if it is missing, so a first login puts false/false into the
        // capability; being read-only, it makes no m_77762_ call.
        PlayerState state = getPlayer(player.m_20148_());

        player.getCapability(VHSCPlayerData.VHSC_CAPABILITY).ifPresent(data -> {
            data.setHardcore(state.hardcore);
            data.setDead(state.dead);
        });
    }

    public void saveFromPlayer(ServerPlayer player) {
        // Inverse of loadIntoPlayer; without the capability, storage is left untouched.
        player.getCapability(VHSCPlayerData.VHSC_CAPABILITY).ifPresent(data -> {
            PlayerState state = getPlayer(player.m_20148_());

            state.hardcore = data.isHardcore();
            state.dead = data.isDead();

            m_77762_();
        });
    }

    // =========================
    // PLAYER STATE
    // =========================
    public static class PlayerState {
        /**
         * Private, but the outer class writes these fields directly, since nested private members
         * are accessible to it; other code can only read them through the getters.
         */
        private boolean hardcore;
        private boolean dead;

        public PlayerState(boolean hardcore, boolean dead) {
            this.hardcore = hardcore;
            this.dead = dead;
        }

        public boolean isHardcore() {
            return hardcore;
        }

        public boolean isDead() {
            return dead;
        }
    }
}
