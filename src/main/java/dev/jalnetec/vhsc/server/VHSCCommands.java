/*
 * Registers the /vhsc command tree and carries out its actions against the world-level player
 * storage and the per-player capability. Enrolling takes two steps: "on" only shows a warning with
 * a clickable button that runs "/vhsc confirm", and only "confirm" writes the hardcore flag.
 * "status" reports from storage plus the player's current game type, and "admin remove" clears a
 * target's enrollment. Both state-changing actions write storage first, mirror the values into the
 * capability, then call VHSCNetwork.syncPlayer so the client sees the new state. Handlers return 0
 * for a non-player source, a missing server or an unenrolled target, and 1 otherwise.
 */
package dev.jalnetec.vhsc.server;

import com.mojang.brigadier.CommandDispatcher;

import dev.jalnetec.vhsc.network.VHSCNetwork;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class VHSCCommands {

    /**
     * Builds the whole tree in one registration; only the "admin" branch carries a requires check
     * (level 2), so "remove" is hidden from sources failing it while on, confirm and status are
     * open to everyone.
     */
    @SubscribeEvent
    public void registerCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        dispatcher.register(Commands.m_82127_("vhsc")
                .then(Commands.m_82127_("on")
                        .executes(ctx -> enableHardcore(ctx.getSource())))
                .then(Commands.m_82127_("confirm")
                        .executes(ctx -> confirmHardcore(ctx.getSource())))
                .then(Commands.m_82127_("status")
                        .executes(ctx -> status(ctx.getSource())))

                .then(Commands.m_82127_("admin")
                        .requires(src -> src.m_6761_(2))

                        .then(Commands.m_82127_("remove")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(ctx ->
                                                removeHardcore(
                                                        ctx.getSource(),
                                                        EntityArgument.m_91474_(ctx, "player")
                                                )
                                        )
                                )
                        )
                )
        );
    }

    /**
     * Changes no state at all: it only prints the warning and the confirm button, so a player who
     * never clicks stays unenrolled.
     */
    private int enableHardcore(CommandSourceStack source) {

        ServerPlayer player;
        // Non-player sources such as the console make m_81375_ throw; the catch turns that into an
        // error reply and result 0.
        try {
            player = source.m_81375_();
        } catch (Exception e) {
            source.m_81352_(
                    Component.m_237113_("Only players can use this command.")
                            .m_130940_(ChatFormatting.RED)
            );
            return 0;
        }

        // The storage lookup below needs the server, so without one the command stops with 0.
        if (player.m_20194_() == null) return 0;

        VHSCPlayerStorage storage =
                VHSCPlayerStorage.get(player.m_20194_());

        // Already enrolled counts as success (1), and the warning is skipped.
        if (storage.isHardcore(player.m_20148_())) {
            player.m_213846_(
                    Component.m_237113_("VHSC: You are already in Hardcore mode.")
                            .m_130940_(ChatFormatting.RED)
            );
            return 1;
        }

        player.m_213846_(
                Component.m_237113_("================================")
                        .m_130940_(ChatFormatting.DARK_RED)
        );

        player.m_213846_(
                Component.m_237113_("WARNING: HARDCORE MODE")
                        .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD)
        );

        player.m_213846_(
                Component.m_237113_("You are about to enable Hardcore mode.")
                        .m_130940_(ChatFormatting.WHITE)
        );

        player.m_213846_(
                Component.m_237113_("If you die, you will enter the Hardcore death state.")
                        .m_130940_(ChatFormatting.RED)
        );

        player.m_213846_(
                Component.m_237113_("A revival system may be able to bring you back.")
                        .m_130940_(ChatFormatting.YELLOW)
        );

        player.m_213846_(
                Component.m_237113_("You will not be able to disable Hardcore mode yourself.")
                        .m_130940_(ChatFormatting.RED)
        );

        player.m_213846_(
                Component.m_237113_("THIS DECISION CANNOT BE UNDONE.")
                        .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD)
        );

        // Clicking makes the client run "/vhsc confirm" as the player, so the text must match the
        // literal names registered in registerCommands.
        Component confirm = Component.m_237113_("[ CONFIRM HARDCORE ]")
                .m_130948_(
                        Style.f_131099_
                                .m_131140_(ChatFormatting.GREEN)
                                .m_131136_(true)
                                .m_131142_(
                                        new ClickEvent(
                                                ClickEvent.Action.RUN_COMMAND,
                                                "/vhsc confirm"
                                        )
                                )
                );

        player.m_213846_(confirm);

        player.m_213846_(
                Component.m_237113_("================================")
                        .m_130940_(ChatFormatting.DARK_RED)
        );

        return 1;
    }

    /**
     * Performs the actual enrollment; it can also be typed directly without "on" first, since no
     * state links the two commands.
     */
    private int confirmHardcore(CommandSourceStack source) {

        ServerPlayer player;
        try {
            player = source.m_81375_();
        } catch (Exception e) {
            source.m_81352_(
                    Component.m_237113_("Only players can use this command.")
                            .m_130940_(ChatFormatting.RED)
            );
            return 0;
        }

        if (player.m_20194_() == null) return 0;

        VHSCPlayerStorage storage =
                VHSCPlayerStorage.get(player.m_20194_());

        // Even when nothing changes, the client is resynced so it receives the current values.
        if (storage.isHardcore(player.m_20148_())) {
            player.m_213846_(
                    Component.m_237113_("VHSC: You are already in Hardcore mode.")
                            .m_130940_(ChatFormatting.RED)
            );
            VHSCNetwork.syncPlayer(player);
            return 1;
        }

        // Storage is written first because it is what loadIntoPlayer copies back on every login;
        // the capability is then set because the death handler reads it. Dead is cleared in both
        // so an earlier death does not carry over.
        storage.enableHardcore(player.m_20148_());

        player.getCapability(VHSCPlayerData.VHSC_CAPABILITY)
                .ifPresent(cap -> {
                    cap.setHardcore(true);
                    cap.setDead(false);
                });

        // sincronizza SUBITO il client
        VHSCNetwork.syncPlayer(player);

        player.m_213846_(
                Component.m_237113_("VHSC: Hardcore mode has been ENABLED.")
                        .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD)
        );

        player.m_213846_(
                Component.m_237113_("Your Hardcore enrollment cannot be disabled normally.")
                        .m_130940_(ChatFormatting.RED)
        );

        player.m_213846_(
                Component.m_237113_("Survive.")
                        .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD)
        );

        return 1;
    }

    /**
     * Admin path: the target comes from the "player" entity argument, and failure messages go to
     * the command source, not the target.
     */
    private int removeHardcore(CommandSourceStack source, ServerPlayer target) {

        if (target.m_20194_() == null) return 0;

        VHSCPlayerStorage storage =
                VHSCPlayerStorage.get(target.m_20194_());

        // isHardcore goes through getPlayer, so this check also creates a false/false storage
        // entry for a target that had none.
        if (!storage.isHardcore(target.m_20148_())) {
            source.m_81352_(
                    Component.m_237113_("VHSC: "
                                    + target.m_36316_().getName()
                                    + " is not enrolled in Hardcore.")
                            .m_130940_(ChatFormatting.YELLOW)
            );
            return 0;
        }

        // Both flags are cleared in storage and in the capability, mirroring the order used by
        // confirmHardcore.
        storage.removeHardcore(target.m_20148_());

        target.getCapability(VHSCPlayerData.VHSC_CAPABILITY)
                .ifPresent(cap -> {
                    cap.setHardcore(false);
                    cap.setDead(false);
                });

        // A player who died in hardcore was left in spectator by the death handler; this returns
        // them to survival. Players in any other game type keep it.
        if (target.f_8941_.m_9290_() == GameType.SPECTATOR) {
            target.m_143403_(GameType.SURVIVAL);
        }

        // 🔥 SYNC IMMEDIATO
        VHSCNetwork.syncPlayer(target);

        // The success line goes back to the command source through a supplier; the target then
        // gets its own two messages.
        source.m_288197_(() ->
                        Component.m_237113_("VHSC: Removed "
                                        + target.m_36316_().getName()
                                        + " from Hardcore.")
                                .m_130940_(ChatFormatting.GREEN),
                true
        );

        target.m_213846_(
                Component.m_237113_("VHSC: An administrator has removed you from Hardcore mode.")
                        .m_130944_(ChatFormatting.YELLOW, ChatFormatting.BOLD)
        );

        target.m_213846_(
                Component.m_237113_("You are now in normal Survival mode.")
                        .m_130940_(ChatFormatting.GREEN)
        );

        return 1;
    }

    /**
     * Reads enrollment from storage but death from the game type rather than the stored dead flag,
     * so an enrolled player in spectator for any reason shows DEAD. Example: hardcore=true plus
     * spectator gives "HARDCORE — DEAD"; hardcore=false in any mode gives "SURVIVAL".
     */
    private int status(CommandSourceStack source) {

        ServerPlayer player;
        try {
            player = source.m_81375_();
        } catch (Exception e) {
            source.m_81352_(
                    Component.m_237113_("Only players can use this command.")
                            .m_130940_(ChatFormatting.RED)
            );
            return 0;
        }

        if (player.m_20194_() == null) return 0;

        VHSCPlayerStorage storage =
                VHSCPlayerStorage.get(player.m_20194_());

        boolean hardcore = storage.isHardcore(player.m_20148_());

        if (!hardcore) {
            player.m_213846_(
                    Component.m_237113_("VHSC: SURVIVAL")
                            .m_130944_(ChatFormatting.GREEN, ChatFormatting.BOLD)
            );
            return 1;
        }

        boolean dead =
                player.f_8941_.m_9290_() == GameType.SPECTATOR;

        if (dead) {
            player.m_213846_(
                    Component.m_237113_("VHSC: HARDCORE \u2014 DEAD")
                            .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD)
            );
        } else {
            player.m_213846_(
                    Component.m_237113_("VHSC: HARDCORE \u2014 ALIVE")
                            .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD)
            );
        }

        return 1;
    }
}
