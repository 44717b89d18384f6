// Stand-in: starts the stand-in server in the working folder and plays the host's console, a line at a time.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class StandIn {

	private final Server server;
	private final List<String> output = new ArrayList<String>();
	private boolean stopped;

	private StandIn(ClassLoader loader, final boolean echo, String... extraDescriptors) {
		new File("plugins").mkdirs();
		server = new Server(line -> {
			synchronized (output) {
				output.add(line);
			}
			if (echo) System.out.println(line);
		});
		Bukkit.setServer(server);
		Logger root = Logger.getLogger("");
		for (Handler h : root.getHandlers()) root.removeHandler(h);
		root.addHandler(new Handler() {
			@Override
			public void publish(LogRecord r) {
				String msg = r.getLevel() == Level.INFO ? r.getMessage() : r.getLevel() + ": " + r.getMessage();
				if (r.getThrown() != null) {
					java.io.StringWriter trace = new java.io.StringWriter();
					r.getThrown().printStackTrace(new java.io.PrintWriter(trace));
					msg += "\n" + trace.toString().trim();
				}
				server.print("", msg);
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		String[] names = new String[extraDescriptors.length + 1];
		names[0] = "plugin.yml";
		System.arraycopy(extraDescriptors, 0, names, 1, extraDescriptors.length);
		server.getPluginManager().loadPlugins(loader, names);
		server.getPluginManager().enablePlugins();
	}

	/**
	 * Starts a server in the working folder with the plug-ins whose plugin.yml the class loader finds
	 * (and those under the extra resource names). Output is collected, not printed.
	 */
	public static StandIn start(ClassLoader loader, String... extraDescriptors) {
		return new StandIn(loader, false, extraDescriptors);
	}

	public Server getServer() {
		return server;
	}

	/** Everything printed since the start. */
	public List<String> output() {
		synchronized (output) {
			return new ArrayList<String>(output);
		}
	}

	/** Runs one console line on the calling thread and returns what was printed meanwhile. */
	public List<String> console(String line) {
		int from;
		synchronized (output) {
			from = output.size();
		}
		run(line.trim());
		synchronized (output) {
			return new ArrayList<String>(output.subList(from, output.size()));
		}
	}

	public boolean isStopped() {
		return stopped;
	}

	private void run(String line) {
		if (line.isEmpty() || stopped) return;
		String[] w = line.split(" +");
		int colon = line.indexOf(": ");
		if (colon > 0 && !line.substring(0, colon).contains(" ")) {
			Player p = onlineOrSay(line.substring(0, colon));
			if (p != null) p.chat(line.substring(colon + 2));
		} else if (line.startsWith("/")) {
			server.dispatchCommand(server.getConsoleSender(), line.substring(1));
		} else if (w[0].equals("join") && w.length == 2) {
			server.join(w[1]);
		} else if (w[0].equals("quit") && w.length == 2) {
			Player p = server.getPlayerExact(w[1]);
			if (p != null) server.quit(p);
		} else if (w[0].equals("move") && w.length == 5) {
			Player p = onlineOrSay(w[1]);
			if (p != null) server.move(p, new Location(p.getWorld(), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), p.getLocation().getYaw(), p.getLocation().getPitch()));
		} else if (w[0].equals("op") && w.length == 2) {
			server.setOp(w[1], true);
			server.print("", "Made " + w[1] + " a server operator");
		} else if (w[0].equals("deop") && w.length == 2) {
			server.setOp(w[1], false);
			server.print("", "Made " + w[1] + " no longer a server operator");
		} else if (w[0].equals("perm") && w.length == 4) {
			server.grant(w[1], w[2], Boolean.parseBoolean(w[3]));
			server.print("", w[1] + " " + w[2] + " = " + Boolean.parseBoolean(w[3]));
		} else if ((w[0].equals("inventory") || w[0].equals("status")) && w.length == 2) {
			Player p = onlineOrSay(w[1]);
			if (p == null) return;
			if (w[0].equals("inventory")) {
				server.print("", p.getName() + " holds " + p.getItemInHand() + ", helmet " + p.getInventory().getHelmet()
						+ ", armour " + slots(p.getInventory().getArmorContents()));
				server.print("", p.getName() + " inventory " + slots(p.getInventory().getContents()));
				server.print("", p.getName() + " ender chest " + slots(p.getEnderChest().getContents()));
				Inventory top = p.getOpenInventory().getTopInventory();
				if (top != p.getInventory()) server.print("", p.getName() + " views " + top.getName() + " " + slots(top.getContents()));
				if (p.getItemOnCursor().getType() != Material.AIR) server.print("", p.getName() + " cursor " + p.getItemOnCursor());
			} else {
				List<String> effects = new ArrayList<String>();
				for (org.bukkit.potion.PotionEffect e : p.getActivePotionEffects()) effects.add(e.getType().getName());
				server.print("", p.getName() + " health " + p.getHealth() + ", food " + p.getFoodLevel() + ", mode " + p.getGameMode()
						+ ", flight " + (p.getAllowFlight() ? "allowed" : "not allowed") + ", fire " + p.getFireTicks()
						+ ", velocity " + p.getVelocity() + ", effects " + effects);
			}
		} else if (w[0].equals("world") && w.length == 2) {
			org.bukkit.World world = server.getWorld(w[1]);
			if (world == null) server.print("", "No world " + w[1]);
			else server.print("", world.getName() + " time " + world.getTime() + ", storm " + world.hasStorm() + ", thunder " + world.isThundering());
		} else if (w.length == 2 && w[1].equals("dies") && online(w[0]) != null) {
			online(w[0]).setHealth(0);
		} else if (w.length == 2 && w[1].equals("sleeps") && online(w[0]) != null) {
			online(w[0]).setBedSpawnLocation(online(w[0]).getLocation());
			server.print("", w[0] + " slept; bed spawn set at " + online(w[0]).getLocation());
		} else if (w.length == 5 && w[1].equals("left-clicks") && online(w[0]) != null) {
			server.clickBlock(online(w[0]), org.bukkit.event.block.Action.LEFT_CLICK_BLOCK, Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
		} else if (w.length == 4 && w[1].equals("right-clicks") && w[2].equals("entity") && online(w[0]) != null) {
			Entity e = server.getEntity(Integer.parseInt(w[3]));
			if (e == null) server.print("", "No entity " + w[3]);
			else server.rightClick(online(w[0]), e);
		} else if (w.length == 4 && w[0].equals("spawn") && w[2].equals("near") && online(w[3]) != null) {
			Location l = online(w[3]).getLocation().add(1, 0, 0);
			boolean living = !w[1].matches("(?i)minecart|boat|item_frame|arrow|painting");
			Entity e = l.getWorld().addEntity(living ? new LivingEntity(null, l) : new Entity(null, l));
			server.print("", "Spawned " + w[1] + " with id " + e.getEntityId() + " at " + l);
		} else if (w.length == 2 && w[0].equals("where")) {
			Entity e = w[1].matches("\\d+") ? server.getEntity(Integer.parseInt(w[1])) : online(w[1]);
			if (e == null) server.print("", "No player or entity " + w[1]);
			else server.print("", w[1] + " (id " + e.getEntityId() + ") is at " + e.getLocation() + " (yaw " + e.getLocation().getYaw() + ", pitch " + e.getLocation().getPitch() + "), velocity " + e.getVelocity()
					+ (e instanceof LivingEntity && !(e instanceof Player) ? ", named " + ((LivingEntity) e).getCustomName() : ""));
		} else if (w[0].equals("wait") && w.length == 2) {
			for (long i = Math.round(Double.parseDouble(w[1]) * 20); i > 0; i--) tick(true);
		} else if (w[0].equals("stop")) {
			stop();
		} else if (w[0].equals("give") && w.length == 4) {
			Player p = onlineOrSay(w[1]);
			ItemStack item = p == null ? null : item(w[2], w[3]);
			if (item != null) {
				for (ItemStack left : p.getInventory().addItem(item).values()) server.print("", "No room in " + p.getName() + "'s inventory for " + left);
				server.print("", "Gave " + item + " to " + p.getName());
			}
		} else if (w[0].equals("gamemode") && w.length == 3) {
			Player p = onlineOrSay(w[1]);
			GameMode mode = null;
			for (GameMode g : GameMode.values()) {
				if (g.name().equalsIgnoreCase(w[2])) mode = g;
			}
			if (mode == null) server.print("", "No game mode " + w[2]);
			else if (p != null) {
				p.setGameMode(mode);
				server.print("", p.getName() + "'s game mode is " + mode);
			}
		} else if (w.length >= 2 && java.util.Arrays.asList("places", "breaks", "right-clicks", "cursor", "clicks", "closes", "crafts").contains(w[1])) {
			Player p = onlineOrSay(w[0]);
			try {
				if (p != null) act(p, w, line);
			} catch (NumberFormatException e) {
				server.print("", "Unknown console action: " + line);
			}
		} else {
			server.print("", "Unknown console action: " + line);
		}
	}

	/** What a player does with blocks and inventories: the console lines "<name> <verb> ...". */
	private void act(Player p, String[] w, String line) {
		if (w[1].equals("places") && w.length >= 7 && w[2].equals("sign")) {
			server.placeSign(p, Integer.parseInt(w[3]), Integer.parseInt(w[4]), Integer.parseInt(w[5]), line.trim().split(" +", 7)[6].split("\\|", -1));
		} else if (w[1].equals("breaks") && w.length == 5) {
			server.breakBlock(p, Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
		} else if (w[1].equals("right-clicks") && w.length == 5) {
			server.clickBlock(p, org.bukkit.event.block.Action.RIGHT_CLICK_BLOCK, Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
		} else if (w[1].equals("clicks") && w.length == 4 && w[2].equals("slot")) {
			server.click(p, Integer.parseInt(w[3]));
		} else if (w[1].equals("closes") && w.length == 2) {
			p.closeInventory();
		} else if (w[1].equals("cursor") && w.length == 4) {
			ItemStack want = item(w[2], w[3]);
			if (want != null) pickUp(p, want);
		} else if (w[1].equals("crafts") && w.length >= 4 && w.length <= 12) {
			ItemStack result = item(w[2], "1");
			List<ItemStack> ingredients = new ArrayList<ItemStack>();
			for (int i = 3; i < w.length; i++) ingredients.add(item(w[i], "1"));
			if (result != null && !ingredients.contains(null)) server.craft(p, result, ingredients);
		} else {
			server.print("", "Unknown console action: " + line);
		}
	}

	/** The cursor takes that many of the item from the player's inventory (what it held goes back first). */
	private void pickUp(Player p, ItemStack want) {
		if (p.getItemOnCursor().getType() != Material.AIR) p.getInventory().addItem(p.getItemOnCursor());
		p.setItemOnCursor(null);
		int have = 0;
		for (ItemStack i : p.getInventory().getContents()) {
			if (i != null && i.getType() == want.getType() && i.getDurability() == want.getDurability()) have += i.getAmount();
		}
		if (have < want.getAmount()) {
			server.print("", p.getName() + " has only " + have + " " + want.getType());
			return;
		}
		ItemStack cursor = null;
		int need = want.getAmount();
		Inventory inv = p.getInventory();
		for (int slot = 0; slot < inv.getSize() && need > 0; slot++) {
			ItemStack i = inv.getItem(slot);
			if (i == null || i.getType() != want.getType() || i.getDurability() != want.getDurability()) continue;
			if (cursor == null) {
				cursor = i.clone();
				cursor.setAmount(0);
			}
			int take = Math.min(need, i.getAmount());
			i.setAmount(i.getAmount() - take);
			if (i.getAmount() == 0) inv.setItem(slot, null);
			cursor.setAmount(cursor.getAmount() + take);
			need -= take;
		}
		p.setItemOnCursor(cursor);
		server.print("", p.getName() + " holds " + cursor + " on the cursor");
	}

	/** "<material>[:<data>]" and an amount as a stack, or null (and a message) when either is wrong. */
	private ItemStack item(String spec, String amount) {
		String[] parts = spec.split(":");
		Material m = Material.matchMaterial(parts[0]);
		try {
			if (m != null) return new ItemStack(m, Integer.parseInt(amount), parts.length > 1 ? Short.parseShort(parts[1]) : 0);
		} catch (NumberFormatException e) {
		}
		server.print("", "No item " + spec + " x" + amount);
		return null;
	}

	/** The online player of that name, else null and a message. */
	private Player onlineOrSay(String name) {
		Player p = server.getPlayerExact(name);
		if (p == null) server.print("", "No player " + name + " is online");
		return p;
	}

	/** The filled slots as "slot=stack", e.g. [0=STONE x 64, 3=DIRT x 2]. */
	private static List<String> slots(org.bukkit.inventory.ItemStack[] items) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) list.add(i + "=" + items[i]);
		}
		return list;
	}

	private Player online(String name) {
		return server.getPlayerExact(name);
	}

	/** One tick (a twentieth of a second) of the main thread. */
	private void tick(boolean sleep) {
		if (sleep) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		server.getScheduler().tick();
	}

	public void stop() {
		if (stopped) return;
		server.print("", "Stopping the server");
		for (Player p : server.getOnlinePlayers()) server.kick(p, "Server closed");
		server.getPluginManager().disablePlugins();
		stopped = true;
	}

	/** The console: loads plugins/*.jar of the working folder and reads lines from standard input until "stop". */
	public static void main(String[] args) throws Exception {
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		List<URL> urls = new ArrayList<URL>();
		for (File jar : jars == null ? new File[0] : jars) urls.add(jar.toURI().toURL());
		ClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), StandIn.class.getClassLoader());
		Thread.currentThread().setContextClassLoader(loader);
		StandIn standIn = new StandIn(loader, true, args);
		System.out.println("Ready: type a console line (join <name>, <name>: <text or /command>, /<command>, move, op, perm, wait, stop)");
		final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String l; (l = in.readLine()) != null;) lines.add(l);
			} catch (Exception e) {
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		long next = System.currentTimeMillis() + 50;
		while (!standIn.stopped) {
			String line = lines.poll(Math.max(1, next - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
			if (line != null) standIn.run(line.trim());
			if (System.currentTimeMillis() >= next) {
				standIn.tick(false);
				next += 50;
			}
		}
		System.exit(0);
	}
}
