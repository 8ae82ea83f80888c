/*
 * Stand-in for a running Minecraft 1.8.8 server (Spigot/CraftBukkit), which cannot run here. It boots the
 * host's own registries and hands Bukkit a Mockito-made org.bukkit.Server (java.lang.reflect.Proxy cannot
 * implement it: it has a synthetic duplicate getOnlinePlayers()) that answers with Bukkit's and
 * CraftBukkit's real parts: plugin manager and Java plugin loader, command map (Bukkit's commands and the
 * plugins'), services, messenger, item factory, scheduler and console; server.properties' default ip, motd
 * and name, a white-list flag, and the server's enchantments, registered at boot. Players are Mockito
 * CraftPlayers with a real inventory, whose handle's playerConnection records packets and whose chat lines,
 * plain or components (spigot()), are recorded; worlds and offline players are mocks the caller adds.
 * Any other Server method fails loudly.
 * Run with -Djava.system.class.loader=selratra.stubs.SystemClassLoader --add-opens java.base/java.net=ALL-UNNAMED.
 */
package selratra.stubs;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.withSettings;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import net.md_5.bungee.api.chat.BaseComponent;
import net.minecraft.server.v1_8_R3.DispenserRegistry;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;
import net.minecraft.server.v1_8_R3.PlayerConnection;
import net.minecraft.server.v1_8_R3.PlayerInventory;
import org.apache.commons.lang.Validate;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.Warning;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.PluginCommandYamlParser;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.craftbukkit.v1_8_R3.command.CraftConsoleCommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryCustom;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemFactory;
import org.bukkit.craftbukkit.v1_8_R3.scheduler.CraftScheduler;
import org.bukkit.craftbukkit.v1_8_R3.util.CraftChatMessage;
import org.bukkit.craftbukkit.v1_8_R3.util.Versioning;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.SimpleServicesManager;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.plugin.messaging.StandardMessenger;
import org.mockito.invocation.InvocationOnMock;

public final class StandInServer {

    private static StandInServer instance;

    /**
     * Server's synthetic getOnlinePlayers() returning Player[] shares the name of the real one, and a mock of Server
     * alone then implements either of them at random; declared here again, the Collection one is the one implemented.
     */
    interface ServerType extends Server {
        @Override
        Collection<? extends Player> getOnlinePlayers();
    }

    private final Server server = mock(ServerType.class, withSettings().defaultAnswer(StandInServer::unanswered));
    private final Thread primaryThread = Thread.currentThread();
    private final SimpleCommandMap commandMap = new SimpleCommandMap(server);
    private final SimplePluginManager pluginManager = new SimplePluginManager(server, commandMap);
    private final CraftScheduler scheduler = new CraftScheduler();
    private final ConsoleCommandSender console;
    private final List<Player> online = new CopyOnWriteArrayList<>();
    private final List<OfflinePlayer> offline = new CopyOnWriteArrayList<>();
    private final List<World> worlds = new CopyOnWriteArrayList<>();
    private final Map<Player, List<String>> messages = Collections.synchronizedMap(new IdentityHashMap<>());
    private final Map<Player, List<Packet<?>>> packets = Collections.synchronizedMap(new IdentityHashMap<>());
    private volatile File pluginsFolder = new File("plugins");
    private volatile boolean whitelist;
    private int currentTick;

    /** The one stand-in server of this JVM (Bukkit.setServer takes one server only); made on first call. */
    public static synchronized StandInServer get() {
        if (instance == null) {
            DispenserRegistry.c();
            // the server's enchantments: each one registers its CraftEnchantment when the class is initialized
            Objects.requireNonNull(net.minecraft.server.v1_8_R3.Enchantment.b);
            Enchantment.stopAcceptingRegistrations();
            instance = new StandInServer();
        }
        return instance;
    }

    private StandInServer() {
        pluginManager.registerInterface(JavaPluginLoader.class);
        doReturn("CraftBukkit").when(server).getName();
        // CraftServer: implementation version (absent from this jar's manifest; Spigot's is the API's) + MC version
        doReturn(Versioning.getBukkitVersion() + " (MC: 1.8.8)").when(server).getVersion();
        doReturn(Versioning.getBukkitVersion()).when(server).getBukkitVersion();
        // server.properties' defaults for server-ip, motd and server-name, and the white-list flag
        doReturn("").when(server).getIp();
        doReturn("A Minecraft Server").when(server).getMotd();
        doReturn("Unknown Server").when(server).getServerName();
        doAnswer(i -> whitelist).when(server).hasWhitelist();
        doAnswer(i -> whitelist = i.getArgument(0)).when(server).setWhitelist(anyBoolean());
        // Unlike CraftServer, a command nobody handles sends the sender no unknown-command
        // message; only the false result shows it.
        doAnswer(i -> commandMap.dispatch(i.getArgument(0), i.getArgument(1))).when(server).dispatchCommand(any(), anyString());
        doReturn(Logger.getLogger("Minecraft")).when(server).getLogger();
        doReturn(pluginManager).when(server).getPluginManager();
        doReturn(new SimpleServicesManager()).when(server).getServicesManager();
        doReturn(new StandardMessenger()).when(server).getMessenger();
        doReturn(scheduler).when(server).getScheduler();
        doReturn(CraftItemFactory.instance()).when(server).getItemFactory();
        // bukkit.yml's defaults for settings.update-folder and settings.deprecated-verbose
        doReturn("update").when(server).getUpdateFolder();
        doAnswer(i -> new File(pluginsFolder, "update")).when(server).getUpdateFolderFile();
        doReturn(Warning.WarningState.DEFAULT).when(server).getWarningState();
        doAnswer(i -> Thread.currentThread() == primaryThread).when(server).isPrimaryThread();
        doAnswer(i -> pluginCommand(i.getArgument(0))).when(server).getPluginCommand(anyString());
        doAnswer(i -> broadcast(i.getArgument(0))).when(server).broadcastMessage(anyString());
        doAnswer(i -> Collections.unmodifiableList(online)).when(server).getOnlinePlayers();
        doAnswer(i -> player(i.getArgument(0))).when(server).getPlayer(anyString());
        doAnswer(i -> playerExact(i.getArgument(0))).when(server).getPlayerExact(anyString());
        doAnswer(i -> first(online, p -> p.getUniqueId().equals(i.getArgument(0)))).when(server).getPlayer(any(UUID.class));
        doAnswer(i -> added(first(offlinePlayers(), p -> p.getUniqueId().equals(i.getArgument(0))), i.getArgument(0)))
                .when(server).getOfflinePlayer(any(UUID.class));
        doAnswer(i -> added(first(offlinePlayers(), p -> i.<String>getArgument(0).equalsIgnoreCase(p.getName())), i.getArgument(0)))
                .when(server).getOfflinePlayer(anyString());
        doAnswer(i -> offlinePlayers().toArray(new OfflinePlayer[0])).when(server).getOfflinePlayers();
        doAnswer(i -> offlinePlayers().stream().filter(OfflinePlayer::isBanned).collect(Collectors.toSet()))
                .when(server).getBannedPlayers();
        doAnswer(i -> first(worlds, w -> w.getName().equalsIgnoreCase(i.getArgument(0)))).when(server).getWorld(anyString());
        doAnswer(i -> first(worlds, w -> w.getUID().equals(i.getArgument(0)))).when(server).getWorld(any(UUID.class));
        doAnswer(i -> new ArrayList<>(worlds)).when(server).getWorlds();
        doAnswer(i -> new CraftInventoryCustom(i.getArgument(0), (InventoryType) i.getArgument(1)))
                .when(server).createInventory(any(), any(InventoryType.class));
        doAnswer(i -> new CraftInventoryCustom(i.getArgument(0), (InventoryType) i.getArgument(1), i.<String>getArgument(2)))
                .when(server).createInventory(any(), any(InventoryType.class), any());
        doAnswer(i -> new CraftInventoryCustom(i.getArgument(0), chestSize(i.getArgument(1))))
                .when(server).createInventory(any(), anyInt());
        doAnswer(i -> new CraftInventoryCustom(i.getArgument(0), chestSize(i.getArgument(1)), i.<String>getArgument(2)))
                .when(server).createInventory(any(), anyInt(), any());
        Bukkit.setServer(server);
        console = new CraftConsoleCommandSender() {}; // prints to stdout without colours; its permissions read Bukkit's server
        doReturn(console).when(server).getConsoleSender();
    }

    /** The org.bukkit.Server that Bukkit.getServer() returns; callers may stub more on it with doReturn/doAnswer. */
    public Server server() {
        return server;
    }

    /** Runs one main-thread tick of the scheduler (its due sync tasks, and starts due async ones). */
    public void tick() {
        scheduler.mainThreadHeartbeat(++currentTick);
    }

    public Player addPlayer(String name, UUID uuid, boolean op, String... permissions) {
        CraftPlayer player = mock(CraftPlayer.class);
        EntityPlayer handle = mock(EntityPlayer.class);
        PlayerConnection connection = mock(PlayerConnection.class);
        List<String> lines = Collections.synchronizedList(new ArrayList<>());
        List<Packet<?>> sent = Collections.synchronizedList(new ArrayList<>());
        Set<String> granted = new HashSet<>(Arrays.asList(permissions));
        handle.playerConnection = connection;
        handle.inventory = new PlayerInventory(handle);
        Player.Spigot spigot = new Player.Spigot() {
            @Override
            public void sendMessage(BaseComponent component) {
                lines.add(BaseComponent.toLegacyText(component));
            }

            @Override
            public void sendMessage(BaseComponent... components) {
                lines.add(BaseComponent.toLegacyText(components));
            }
        };
        doAnswer(i -> sent.add(i.getArgument(0))).when(connection).sendPacket(any());
        doReturn(handle).when(player).getHandle();
        doReturn(player).when(player).getPlayer();
        doReturn(new CraftInventoryPlayer(handle.inventory)).when(player).getInventory();
        doReturn(spigot).when(player).spigot();
        doReturn(name).when(player).getName();
        doReturn(name).when(player).getDisplayName();
        doReturn(uuid).when(player).getUniqueId();
        doReturn(op).when(player).isOp();
        // An op holds every permission here; in CraftBukkit an op lacks permissions whose default
        // is false, and non-ops hold those whose default is true.
        doAnswer(i -> op || granted.contains(i.<String>getArgument(0))).when(player).hasPermission(anyString());
        doAnswer(i -> online.contains(player)).when(player).isOnline();
        doReturn(server).when(player).getServer();
        doAnswer(i -> lines.add(i.getArgument(0))).when(player).sendMessage(anyString());
        doAnswer(i -> lines.addAll(Arrays.asList(i.<String[]>getArgument(0)))).when(player).sendMessage(any(String[].class));
        messages.put(player, lines);
        packets.put(player, sent);
        online.add(player);
        return player;
    }

    /** The player leaves: no longer online; what it received stays readable. */
    public void removePlayer(Player player) {
        // No PlayerQuitEvent is called, unlike a real quit.
        online.remove(player);
    }

    /** The chat lines the player got through sendMessage, in order. */
    public List<String> messages(Player player) {
        return new ArrayList<>(added(messages.get(player), player));
    }

    /** The packets the player's connection was sent, in order. */
    public List<Packet<?>> packets(Player player) {
        return new ArrayList<>(added(packets.get(player), player));
    }

    public void addWorld(World world) {
        worlds.add(world);
    }

    public void addOfflinePlayer(OfflinePlayer player) {
        offline.add(player);
    }

    /** Loads the plugin jars of the folder through Bukkit's JavaPluginLoader, then calls each onLoad(). */
    public List<Plugin> loadPlugins(File folder) {
        pluginsFolder = folder;
        List<Plugin> loaded = Arrays.asList(pluginManager.loadPlugins(folder));
        for (Plugin plugin : loaded) {
            plugin.getLogger().info("Loading " + plugin.getDescription().getFullName());
            plugin.onLoad();
        }
        return loaded;
    }

    /**
     * Enables all not yet enabled, whatever plugin.yml's load setting; unlike CraftServer, the
     * permissions listed in plugin.yml are not registered.
     */
    public void enablePlugins() {
        for (Plugin plugin : pluginManager.getPlugins()) {
            if (plugin.isEnabled()) continue;
            commandMap.registerAll(plugin.getDescription().getName(), PluginCommandYamlParser.parse(plugin));
            pluginManager.enablePlugin(plugin);
        }
    }

    public void disablePlugins() {
        pluginManager.disablePlugins();
    }

    /** args: plugins folder, player name. Loads and enables the plugins, lets the player join, prints what it got. */
    public static void main(String[] args) {
        if (args.length != 2) {
            System.err.println("usage: StandInServer <plugins folder> <player name>");
            System.exit(2);
        }
        StandInServer standIn = get();
        standIn.loadPlugins(new File(args[0]));
        standIn.enablePlugins();
        String name = args[1];
        UUID offlineId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        Player player = standIn.addPlayer(name, offlineId, false);
        PlayerJoinEvent join = new PlayerJoinEvent(player, name + " joined the game");
        standIn.pluginManager.callEvent(join);
        if (join.getJoinMessage() != null && !join.getJoinMessage().isEmpty()) standIn.broadcast(join.getJoinMessage());
        standIn.tick();
        System.out.println(name + " received:");
        standIn.messages(player).forEach(line -> System.out.println("  chat: " + ChatColor.stripColor(line)));
        standIn.packets(player).forEach(packet -> System.out.println("  packet: " + describe(packet)));
        standIn.disablePlugins();
        System.exit(0);
    }

    private static Object unanswered(InvocationOnMock call) {
        String method = call.getMethod().getName();
        if (method.equals("toString")) return "StandInServer";
        if (method.equals("hashCode")) return System.identityHashCode(call.getMock());
        if (method.equals("equals")) return call.getMock() == call.getArgument(0);
        throw new UnsupportedOperationException(
                "the stand-in server does not answer Server." + method + Arrays.toString(call.getArguments()));
    }

    /** What was found for the key; a player the caller did not add fails loudly instead of being made up. */
    private static <T> T added(T found, Object key) {
        if (found == null) throw new IllegalArgumentException("no player " + key + " was added to the stand-in server");
        return found;
    }

    private static <T> T first(List<T> items, Predicate<T> test) {
        return items.stream().filter(test).findFirst().orElse(null);
    }

    private PluginCommand pluginCommand(String name) {
        Command command = commandMap.getCommand(name);
        return command instanceof PluginCommand ? (PluginCommand) command : null;
    }

    /**
     * Every online player gets it whatever its permissions, plus the console; CraftServer sends
     * only to those subscribed to bukkit.broadcast.user and returns their count.
     */
    private int broadcast(String message) {
        for (Player player : online) player.sendMessage(message);
        console.sendMessage(message);
        return online.size() + 1;
    }

    private Player playerExact(String name) {
        return first(online, p -> p.getName().equalsIgnoreCase(name));
    }

    /** As CraftServer: the exact name, else the online name that starts with it and is closest in length. */
    private Player player(String name) {
        Player found = playerExact(name);
        if (found != null) return found;
        int delta = Integer.MAX_VALUE;
        for (Player player : online) {
            int length = player.getName().length() - name.length();
            if (player.getName().toLowerCase().startsWith(name.toLowerCase()) && length < delta) {
                found = player;
                delta = length;
            }
        }
        return found;
    }

    /** The online players, then the added offline ones that are not online. */
    private List<OfflinePlayer> offlinePlayers() {
        List<OfflinePlayer> all = new ArrayList<>(online);
        for (OfflinePlayer player : offline) {
            if (first(online, p -> p.getUniqueId().equals(player.getUniqueId())) == null) all.add(player);
        }
        return all;
    }

    private static int chestSize(int size) {
        Validate.isTrue(size % 9 == 0, "Chests must have a size that is a multiple of 9!");
        return size;
    }

    /** The packet's class name; for chat, also its text. */
    private static String describe(Packet<?> packet) {
        String name = packet.getClass().getSimpleName();
        if (!(packet instanceof PacketPlayOutChat)) return name;
        try {
            Field a = PacketPlayOutChat.class.getDeclaredField("a");
            a.setAccessible(true);
            IChatBaseComponent text = (IChatBaseComponent) a.get(packet);
            BaseComponent[] components = ((PacketPlayOutChat) packet).components;
            String plain = text != null ? CraftChatMessage.fromComponent(text)
                    : components != null ? BaseComponent.toLegacyText(components) : "";
            return name + " \"" + ChatColor.stripColor(plain) + "\"";
        } catch (ReflectiveOperationException e) {
            return name;
        }
    }
}
