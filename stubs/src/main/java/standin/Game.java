// Stand-in game (not Minecraft): plays the host's part for the mod, a Forge server with this process's
// client. It loads the mods on the class path, starts a server on a world folder and runs input lines
// (see README) until "stop" or the end of the input, when it saves the world and the players.
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.Mod;

public class Game {
    public final MinecraftServer server;
    private final Path world;
    private final Set<String> operators = new HashSet<>();
    private boolean running = true;

    public Game(Path world) throws Exception {
        this.world = world;
        MinecraftForge.EVENT_BUS.clear();
        loadMods();
        server = new MinecraftServer(world);
        // Posted once per game here, while Forge posts it again whenever data packs are reloaded,
        // because the command tree is rebuilt then.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
    }

    public static void main(String[] args) throws Exception {
        Game game = new Game(Path.of(args.length > 0 ? args[0] : "run/world"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; game.running && (line = in.readLine()) != null; ) {
            game.run(line);
        }
        if (game.running) {
            game.run("stop");
        }
    }

    /** Constructs the @Mod class of each mod whose META-INF/mods.toml is on the class path, as Forge does. */
    private static void loadMods() throws Exception {
        ClassLoader loader = Game.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            List<String> modIds;
            try (InputStream in = url.openStream()) {
                modIds = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                        .results().map(match -> match.group(1)).toList();
            }
            URI uri = url.toURI();
            if (uri.getScheme().equals("jar")) {
                try {
                    FileSystems.newFileSystem(uri, Map.of());
                } catch (FileSystemAlreadyExistsException ignored) {
                    // opened for an earlier game
                }
            }
            Path root = Path.of(uri).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                    Mod mod = Class.forName(name, false, loader).getAnnotation(Mod.class);
                    // Only the @Mod class is constructed; Forge would also register any
                    // @Mod.EventBusSubscriber class of the mod on its bus, which this loader does
                    // not do.
                    if (mod != null && modIds.contains(mod.value())) {
                        Class.forName(name, true, loader).getDeclaredConstructor().newInstance();
                    }
                }
            }
        }
    }

    /** Runs one input line and returns what it printed; it is printed as well. */
    public String run(String line) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            execute(line.trim());
        } catch (RuntimeException e) {
            System.out.println("Error: " + e);
        } finally {
            System.setOut(out);
        }
        String text = printed.toString(StandardCharsets.UTF_8);
        out.print(text);
        return text;
    }

    private void execute(String line) {
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        if (line.startsWith("/")) {
            server.getCommands().performCommand(new CommandSourceStack(server, null, 4), line);
            return;
        }
        String[] words = line.split(" +");
        switch (words[0]) {
            case "join" -> join(words[1]);
            case "op" -> operators.add(words[1]);
            // Only the event is posted; nothing else of a Minecraft death happens, so health and
            // effects stay as set until respawn replaces the entity.
            case "die" -> MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player(words[1])));
            case "respawn" -> respawn(player(words[1]));
            case "set" -> set(player(words[1]), words[2], words[3]);
            case "hud" -> hud(words.length > 1 ? Integer.parseInt(words[1]) : 0);
            case "stop" -> stop();
            default -> {
                if (words.length < 2 || !words[1].startsWith("/")) {
                    throw new IllegalArgumentException("unknown line: " + line);
                }
                ServerPlayer player = player(words[0]);
                server.getCommands().performCommand(
                        new CommandSourceStack(server, player, operators.contains(words[0]) ? 4 : 0),
                        line.substring(words[0].length()).trim());
            }
        }
    }

    private ServerPlayer player(String name) {
        return Objects.requireNonNull(server.players.get(name), () -> name + " is not online");
    }

    private void join(String name) {
        ServerPlayer player = load(name);
        server.players.put(name, player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** Creates a player's entity and hands it the game mode and capability NBT saved with it. */
    public ServerPlayer load(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(server, new GameProfile(id, name));
        Path file = playerFile(player);
        if (Files.exists(file)) {
            CompoundTag tag = CompoundTag.read(file);
            player.m_143403_(GameType.valueOf(tag.getString("playerGameType")));
            player.deserializeCaps(tag.m_128469_("ForgeCaps"));
        }
        return player;
    }

    /** A new entity for the same profile, in the old game mode, replaces the old one, whose capabilities go. */
    private void respawn(ServerPlayer old) {
        ServerPlayer player = new ServerPlayer(server, old.m_36316_());
        player.m_143403_(old.f_8941_.m_9290_());
        old.invalidateCaps();
        server.players.put(old.m_36316_().getName(), player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
    }

    private void set(Player player, String key, String value) {
        switch (key) {
            case "health" -> player.health = Float.parseFloat(value);
            case "max" -> player.maxHealth = Float.parseFloat(value);
            case "absorption" -> player.absorption = Float.parseFloat(value);
            case "frozen" -> player.frozen = Boolean.parseBoolean(value);
            case "effect" -> {
                if (value.equals("none")) {
                    player.effects.clear();
                } else {
                    player.effects.add(Objects.requireNonNull(
                            Map.of("poison", MobEffects.f_19614_, "wither", MobEffects.f_19615_).get(value), value));
                }
            }
            default -> throw new IllegalArgumentException("unknown setting: " + key);
        }
    }

    /** Draws the client player's hearts where the HUD puts them on a 320 x 240 screen. */
    private void hud(int blinking) {
        Player player = server.clientPlayer();
        new Gui().renderHearts(new GuiGraphics(), player, 320 / 2 - 91, 240 - 39, 10, (int) Math.ceil(player.health),
                player.maxHealth, (int) Math.ceil(player.absorption), -1, blinking, false);
    }

    private void stop() {
        server.m_129783_().m_8895_().save();
        for (ServerPlayer player : server.players.values()) {
            CompoundTag tag = new CompoundTag();
            // Written as the mode's enum name, whereas Minecraft stores this key as the mode's
            // numeric id.
            tag.putString("playerGameType", player.f_8941_.m_9290_().name());
            tag.m_128365_("ForgeCaps", player.serializeCaps());
            tag.write(playerFile(player));
        }
        running = false;
    }

    private Path playerFile(Player player) {
        return world.resolve("playerdata/" + player.m_20148_() + ".dat");
    }
}
