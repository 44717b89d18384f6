// Stand-in: the Minecraft server as the plug-ins see it: players, worlds, commands, permissions, events and the scheduler.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

	/** Ops, bans and the names that have played, kept across restarts as a real server keeps them. */
	private static final File STATE = new File("standin.yml");

	private final Consumer<String> out;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ServicesManager services = new ServicesManager();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final Map<String, World> worlds = new LinkedHashMap<String, World>();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Map<String, Map<String, Boolean>> grants = new HashMap<String, Map<String, Boolean>>();
	private final YamlConfiguration state = YamlConfiguration.loadConfiguration(STATE);

	public Server(Consumer<String> out) {
		this.out = out;
		worlds.put("world", new World("world"));
		worlds.put("world_nether", new World("world_nether"));
	}

	/** Prints text sent to a player or the console, a line each. */
	public void print(String prefix, String message) {
		for (String line : String.valueOf(message).split("\n")) out.accept(prefix + line);
	}

	public Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ServicesManager getServicesManager() {
		return services;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	/**
	 * Always 25565 in this stub, whereas Bukkit gives the port the server was configured to listen
	 * on.
	 */
	public int getPort() {
		return 25565;
	}

	public List<World> getWorlds() {
		return new ArrayList<World>(worlds.values());
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public Player[] getOnlinePlayers() {
		List<Player> online = new ArrayList<Player>();
		for (Player p : players.values()) {
			if (p.isOnline()) online.add(p);
		}
		return online.toArray(new Player[0]);
	}

	public Player getPlayerExact(String name) {
		Player p = players.get(name.toLowerCase());
		return p != null && p.isOnline() ? p : null;
	}

	/** The online player of that name, else the online player whose name starts with it (the closest). */
	public Player getPlayer(String name) {
		Player found = getPlayerExact(name);
		if (found != null) return found;
		int best = Integer.MAX_VALUE;
		for (Player p : getOnlinePlayers()) {
			if (p.getName().toLowerCase().startsWith(name.toLowerCase()) && p.getName().length() - name.length() < best) {
				found = p;
				best = p.getName().length() - name.length();
			}
		}
		return found;
	}

	public Player getPlayer(java.util.UUID uuid) {
		for (Player p : getOnlinePlayers()) {
			if (p.getUniqueId().equals(uuid)) return p;
		}
		return null;
	}

	/** The player of that uuid known to this server (seen since the start or played before), else null. */
	public OfflinePlayer getOfflinePlayer(java.util.UUID uuid) {
		for (Player p : players.values()) {
			if (p.getUniqueId().equals(uuid)) return p;
		}
		for (String name : names("played")) {
			if (Player.uuidOf(name).equals(uuid)) return player(name);
		}
		// An unknown uuid gives null in this stub, unlike Bukkit, which returns an offline player
		// object for any uuid.
		return null;
	}

	/** The player object of that name, online or not; a name never seen gets a new offline one. */
	public OfflinePlayer getOfflinePlayer(String name) {
		return player(name);
	}

	private Player player(String name) {
		Player p = players.get(name.toLowerCase());
		if (p == null) {
			p = new Player(name, worlds.get("world").getSpawnLocation());
			players.put(name.toLowerCase(), p);
		}
		return p;
	}

	public int broadcastMessage(String message) {
		Player[] online = getOnlinePlayers();
		for (Player p : online) p.sendMessage(message);
		console.sendMessage(message);
		return online.length;
	}

	// ---- permissions, ops and bans

	public boolean hasPermission(String name, boolean op, String node) {
		Map<String, Boolean> g = grants.get(name.toLowerCase());
		if (g != null && g.containsKey(node.toLowerCase())) return g.get(node.toLowerCase());
		String def = pluginManager.getPermissionDefault(node);
		if (def == null || def.equals("op")) return op;
		if (def.equals("not op")) return !op;
		return def.equals("true");
	}

	public void grant(String name, String node, boolean value) {
		grants.computeIfAbsent(name.toLowerCase(), k -> new HashMap<String, Boolean>()).put(node.toLowerCase(), value);
	}

	public boolean isOp(String name) {
		return names("ops").contains(name.toLowerCase());
	}

	public void setOp(String name, boolean op) {
		mark("ops", name, op);
	}

	public boolean isBanned(String name) {
		return names("banned").contains(name.toLowerCase());
	}

	public void setBanned(String name, boolean banned) {
		mark("banned", name, banned);
	}

	public BanList getBanList(BanList.Type type) {
		// The type is ignored: name and IP bans share one list here, while Bukkit keeps a separate
		// list for each type.
		return new BanList(this);
	}

	/** A ban list entry: the name is refused at login with the reason until the expiry date (null: for ever). */
	public void ban(String name, String reason, java.util.Date expires) {
		synchronized (state) {
			state.set("ban-list." + name.toLowerCase() + ".reason", reason);
			state.set("ban-list." + name.toLowerCase() + ".expires", expires == null ? -1L : expires.getTime());
			saveState();
		}
	}

	/** Why the name is refused at login, or null; a ban list entry past its expiry date is lifted. */
	public String banMessage(String name) {
		if (isBanned(name)) return "You are banned from this server!";
		synchronized (state) {
			String path = "ban-list." + name.toLowerCase();
			if (!state.contains(path)) return null;
			long expires = state.getLong(path + ".expires");
			if (expires < 0) return "You are banned from this server: " + state.getString(path + ".reason");
			if (expires > System.currentTimeMillis()) return "You are banned from this server until " + new java.util.Date(expires) + ": " + state.getString(path + ".reason");
			state.set(path, null);
			saveState();
			return null;
		}
	}

	private void saveState() {
		try {
			state.save(STATE);
		} catch (IOException e) {
			getLogger().log(Level.WARNING, "Could not save " + STATE, e);
		}
	}

	public boolean hasPlayedBefore(String name) {
		return names("played").contains(name.toLowerCase());
	}

	private Set<String> names(String key) {
		synchronized (state) {
			return new HashSet<String>(state.getStringList(key));
		}
	}

	private void mark(String key, String name, boolean on) {
		synchronized (state) {
			Set<String> set = new java.util.TreeSet<String>(state.getStringList(key));
			if (on) set.add(name.toLowerCase());
			else set.remove(name.toLowerCase());
			state.set(key, new ArrayList<String>(set));
			try {
				state.save(STATE);
			} catch (IOException e) {
				getLogger().log(Level.WARNING, "Could not save " + STATE, e);
			}
		}
	}

	// ---- commands

	@SuppressWarnings("unchecked")
	public void registerCommands(JavaPlugin plugin) {
		for (Map.Entry<String, Map<String, Object>> c : plugin.getDescription().getCommands().entrySet()) {
			Map<String, Object> info = c.getValue() == null ? new HashMap<String, Object>() : c.getValue();
			List<String> aliases = new ArrayList<String>();
			Object a = info.get("aliases");
			if (a instanceof List) aliases.addAll((List<String>) a);
			else if (a != null) aliases.add(String.valueOf(a));
			Object usage = info.get("usage");
			PluginCommand command = new PluginCommand(c.getKey(), usage == null ? null : String.valueOf(usage), aliases, plugin);
			commands.putIfAbsent(c.getKey().toLowerCase(), command);
			for (String alias : aliases) commands.putIfAbsent(alias.toLowerCase(), command);
		}
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/** Runs "name args" for the sender; an executor that returns false has the usage sent back. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] parts = commandLine.trim().split(" +");
		String label = parts[0];
		PluginCommand command = getPluginCommand(label);
		if (command == null || command.getExecutor() == null || !command.getPlugin().isEnabled()) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		String[] args = new String[parts.length - 1];
		System.arraycopy(parts, 1, args, 0, args.length);
		if (commandLine.trim().equals(label)) args = new String[0];
		try {
			if (!command.getExecutor().onCommand(sender, command, label, args) && !command.getUsage().isEmpty()) {
				sender.sendMessage(command.getUsage().replace("<command>", label));
			}
		} catch (Throwable e) {
			getLogger().log(Level.SEVERE, "Unhandled exception executing command '" + label + "' in plugin " + command.getPlugin().getName(), e);
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
		}
		return true;
	}

	// ---- what players do

	/** A login: PlayerLoginEvent (a banned name comes in refused), then PlayerJoinEvent; a refused player stays out. */
	public Player join(String name) {
		Player p = player(name);
		if (p.isOnline()) return p;
		String banned = banMessage(name);
		PlayerLoginEvent login = banned != null
				? new PlayerLoginEvent(p, PlayerLoginEvent.Result.KICK_BANNED, banned)
				: new PlayerLoginEvent(p, PlayerLoginEvent.Result.ALLOWED, "");
		pluginManager.callEvent(login);
		if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			print("[kicked " + p.getName() + "] ", login.getKickMessage());
			return null;
		}
		p.setOnline(true);
		PlayerJoinEvent join = new PlayerJoinEvent(p, ChatColor.YELLOW + p.getName() + " joined the game.");
		pluginManager.callEvent(join);
		if (!hasPlayedBefore(name)) mark("played", name, true);
		if (join.getJoinMessage() != null) broadcastMessage(join.getJoinMessage());
		return p;
	}

	public void quit(Player p) {
		if (!p.isOnline()) return;
		PlayerQuitEvent quit = new PlayerQuitEvent(p, ChatColor.YELLOW + p.getName() + " left the game.");
		pluginManager.callEvent(quit);
		p.setOnline(false);
		if (quit.getQuitMessage() != null) broadcastMessage(quit.getQuitMessage());
	}

	/** A player walks to a place (PlayerMoveEvent); a cancelled move leaves the player where it was. */
	public void move(Player p, Location to) {
		PlayerMoveEvent e = new PlayerMoveEvent(p, p.getLocation(), to);
		pluginManager.callEvent(e);
		if (!e.isCancelled()) p.teleport(e.getTo());
		Location at = p.getLocation();
		print("", p.getName() + " is at " + at.getBlockX() + " " + at.getBlockY() + " " + at.getBlockZ());
	}

	public void kick(Player p, String message) {
		print("[kicked " + p.getName() + "] ", message);
		quit(p);
	}

	/** A line a player types: a command (PlayerCommandPreprocessEvent, then the command unless cancelled) or chat. */
	public void chat(Player p, String message) {
		if (message.startsWith("/")) {
			PlayerCommandPreprocessEvent e = new PlayerCommandPreprocessEvent(p, message);
			pluginManager.callEvent(e);
			if (!e.isCancelled()) dispatchCommand(p, e.getMessage().substring(1));
			return;
		}
		// The chat event is called on the caller's thread here, unlike Bukkit, which fires
		// AsyncPlayerChatEvent off the main thread for chat a player types.
		AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(p, message, new java.util.LinkedHashSet<Player>(java.util.Arrays.asList(getOnlinePlayers())));
		pluginManager.callEvent(e);
		if (e.isCancelled()) return;
		String text = String.format(e.getFormat(), p.getDisplayName(), e.getMessage());
		for (Player r : e.getRecipients()) r.sendMessage(text);
		getLogger().info(text);
	}

	// ---- blocks and inventories

	public Inventory createInventory(InventoryHolder holder, int size, String title) {
		// The holder argument is ignored in this stub, unlike Bukkit, which records it as the
		// inventory's holder.
		return new Inventory(title, size);
	}

	/** A player writes a standing sign at x y z (SignChangeEvent); cancelled, the sign is gone again. */
	public void placeSign(Player p, int x, int y, int z, String[] lines) {
		Block b = p.getWorld().getBlockAt(x, y, z);
		b.setType(Material.SIGN_POST);
		String[] four = new String[4];
		for (int i = 0; i < 4; i++) four[i] = i < lines.length ? lines[i] : "";
		SignChangeEvent e = new SignChangeEvent(b, p, four);
		pluginManager.callEvent(e);
		if (e.isCancelled()) {
			b.setType(Material.AIR);
			print("", p.getName() + "'s sign at " + x + " " + y + " " + z + " was not placed");
		} else {
			p.getWorld().setSignLines(x, y, z, e.getLines());
			print("", p.getName() + " placed a sign at " + x + " " + y + " " + z + ": " + String.join("|", e.getLines()));
		}
	}

	/** A player breaks the block at x y z (BlockBreakEvent); not cancelled, it becomes air. */
	public void breakBlock(Player p, int x, int y, int z) {
		Block b = p.getWorld().getBlockAt(x, y, z);
		Material type = b.getType();
		BlockBreakEvent e = new BlockBreakEvent(b, p);
		pluginManager.callEvent(e);
		if (e.isCancelled()) {
			print("", p.getName() + " could not break " + type + " at " + x + " " + y + " " + z);
		} else {
			b.setType(Material.AIR);
			print("", p.getName() + " broke " + type + " at " + x + " " + y + " " + z);
		}
	}

	/** A player clicks a block (PlayerInteractEvent with LEFT_CLICK_BLOCK or RIGHT_CLICK_BLOCK). */
	public void clickBlock(Player p, Action action, int x, int y, int z) {
		pluginManager.callEvent(new PlayerInteractEvent(p, action, p.getWorld().getBlockAt(x, y, z)));
	}

	/** A click on a raw slot of the open view with what is on the cursor: pick up, place, or swap the two; undone when cancelled. */
	public void click(Player p, int rawSlot) {
		InventoryView view = p.getOpenInventory();
		if (rawSlot < 0 || rawSlot >= view.getTopInventory().getSize() + view.getBottomInventory().getSize()) {
			print("", "No slot " + rawSlot + " in " + p.getName() + "'s view");
			return;
		}
		ItemStack cursor = p.getItemOnCursor().getType() == Material.AIR ? null : p.getItemOnCursor();
		ItemStack slot = view.getInventory(rawSlot).getItem(view.convertSlot(rawSlot));
		InventoryAction action = cursor == null ? (slot == null ? InventoryAction.NOTHING : InventoryAction.PICKUP_ALL)
				: (slot == null ? InventoryAction.PLACE_ALL : InventoryAction.SWAP_WITH_CURSOR);
		InventoryClickEvent e = new InventoryClickEvent(view, rawSlot, action);
		pluginManager.callEvent(e);
		if (!e.isCancelled() && action != InventoryAction.NOTHING) {
			view.setItem(rawSlot, cursor);
			p.setItemOnCursor(slot);
		}
	}

	/** A player crafts the result from ingredients out of its inventory (CraftItemEvent); not cancelled, they are used up. */
	public void craft(Player p, ItemStack result, List<ItemStack> ingredients) {
		CraftingInventory grid = new CraftingInventory();
		grid.setItem(0, result);
		Map<ItemStack, Integer> taken = new java.util.IdentityHashMap<ItemStack, Integer>();
		int n = 0;
		for (ItemStack want : ingredients) {
			ItemStack found = null;
			for (ItemStack i : p.getInventory().getContents()) {
				if (found == null && i != null && i.getType() == want.getType() && i.getDurability() == want.getDurability() && i.getAmount() > taken.getOrDefault(i, 0)) found = i;
			}
			if (found == null) {
				print("", p.getName() + " has no " + want.getType() + " to craft with");
				return;
			}
			taken.merge(found, 1, Integer::sum);
			ItemStack one = found.clone();
			one.setAmount(1);
			grid.setItem(++n, one);
		}
		CraftItemEvent e = new CraftItemEvent(new InventoryView(p, grid));
		pluginManager.callEvent(e);
		if (e.isCancelled()) {
			print("", p.getName() + " could not craft " + result.getType());
			return;
		}
		for (Map.Entry<ItemStack, Integer> t : taken.entrySet()) t.getKey().setAmount(t.getKey().getAmount() - t.getValue());
		ItemStack[] contents = p.getInventory().getContents();
		for (int i = 0; i < contents.length; i++) {
			if (contents[i] != null && contents[i].getAmount() <= 0) p.getInventory().setItem(i, null);
		}
		p.getInventory().addItem(result);
		print("", p.getName() + " crafted " + result);
	}

	/** A player whose health was set to 0 dies (PlayerDeathEvent) and respawns (PlayerRespawnEvent) at the bed, else the world's spawn, unless a listener chooses another place. */
	public void die(Player p) {
		PlayerDeathEvent death = new PlayerDeathEvent(p, p.getName() + " died");
		pluginManager.callEvent(death);
		if (death.getDeathMessage() != null) broadcastMessage(death.getDeathMessage());
		p.setHealth(p.getMaxHealth());
		Location bed = p.getBedSpawnLocation();
		PlayerRespawnEvent respawn = new PlayerRespawnEvent(p, bed != null ? bed : p.getWorld().getSpawnLocation());
		pluginManager.callEvent(respawn);
		p.teleport(respawn.getRespawnLocation());
		print("", p.getName() + " respawned at " + respawn.getRespawnLocation());
	}

	/** A player right-clicks an entity (PlayerInteractEntityEvent). */
	public void rightClick(Player p, org.bukkit.entity.Entity clicked) {
		pluginManager.callEvent(new PlayerInteractEntityEvent(p, clicked));
	}

	/** The entity of that id in any world (players included), or null. */
	public org.bukkit.entity.Entity getEntity(int id) {
		for (World w : worlds.values()) {
			for (org.bukkit.entity.Entity e : w.getEntities()) {
				if (e.getEntityId() == id) return e;
			}
		}
		for (Player p : players.values()) {
			if (p.getEntityId() == id) return p;
		}
		return null;
	}

	public Plugin getPlugin(String name) {
		return pluginManager.getPlugin(name);
	}
}
