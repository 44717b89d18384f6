// Stand-in: a flat world kept in memory: solid ground up to y=63 and air above, with time and weather.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.entity.Player;

public class World {

	public static final int GROUND = 63;

	private final String name;
	private final Map<String, Material> blocks = new HashMap<String, Material>();
	private final Map<String, Byte> data = new HashMap<String, Byte>();
	private final Map<String, String[]> signLines = new HashMap<String, String[]>();
	private long time;
	private boolean storm, thundering;
	private Location spawn;
	private final Set<String> loadedChunks = new HashSet<String>();
	private final List<Entity> entities = new ArrayList<Entity>();

	public World(String name) {
		this.name = name;
		this.spawn = new Location(this, 0.5, GROUND + 1, 0.5);
	}

	public String getName() { return name; }
	public long getTime() { return time; }
	public void setTime(long time) { this.time = ((time % 24000) + 24000) % 24000; }
	/**
	 * Unlike Bukkit, where full time keeps counting across days, this stub's full time is the same
	 * value as getTime, wrapped to 0 to 23999.
	 */
	public long getFullTime() { return time; }
	public void setFullTime(long time) { setTime(time); }
	public boolean hasStorm() { return storm; }
	public void setStorm(boolean storm) { this.storm = storm; }
	public boolean isThundering() { return thundering; }
	public void setThundering(boolean thundering) { this.thundering = thundering; }

	public Location getSpawnLocation() {
		return spawn.clone();
	}

	public boolean setSpawnLocation(int x, int y, int z) {
		spawn = new Location(this, x, y, z);
		return true;
	}

	public List<Player> getPlayers() {
		List<Player> list = new ArrayList<Player>();
		for (Player p : Bukkit.getServer().getOnlinePlayers()) {
			if (p.getWorld() == this) list.add(p);
		}
		return list;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public Block getBlockAt(Location l) {
		return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ());
	}

	/** The y of the first air block above the highest solid block at x, z. */
	public int getHighestBlockYAt(int x, int z) {
		for (int y = 255; y >= 0; y--) {
			if (typeAt(x, y, z) != Material.AIR) return y + 1;
		}
		return 0;
	}

	public int getHighestBlockYAt(Location l) {
		return getHighestBlockYAt(l.getBlockX(), l.getBlockZ());
	}

	public boolean isChunkLoaded(int x, int z) {
		return loadedChunks.contains(x + "," + z);
	}

	public boolean loadChunk(int x, int z) {
		loadedChunks.add(x + "," + z);
		return true;
	}

	/** The entities other than players: mobs spawned from the console and dropped items. */
	public List<Entity> getEntities() {
		// Bukkit's getEntities includes players; this stub's does not.
		entities.removeIf(Entity::isDead);
		return new ArrayList<Entity>(entities);
	}

	public <T extends Entity> T addEntity(T entity) {
		entities.add(entity);
		return entity;
	}

	public Item dropItemNaturally(Location location, ItemStack item) {
		Bukkit.getServer().print("", "Dropped " + item + " at " + location);
		return addEntity(new Item(location, item));
	}

	public Material typeAt(int x, int y, int z) {
		Material m = blocks.get(x + "," + y + "," + z);
		if (m != null) return m;
		return y < 0 || y > GROUND ? Material.AIR : (y == GROUND ? Material.GRASS : Material.STONE);
	}

	public byte dataAt(int x, int y, int z) {
		Byte b = data.get(x + "," + y + "," + z);
		return b == null ? 0 : b;
	}

	public void setTypeAt(int x, int y, int z, Material type, byte d) {
		blocks.put(x + "," + y + "," + z, type);
		data.put(x + "," + y + "," + z, d);
		signLines.remove(x + "," + y + "," + z);
	}

	/** The four lines of the sign at x, y, z (empty where none was written). */
	public String[] signLinesAt(int x, int y, int z) {
		String[] lines = signLines.get(x + "," + y + "," + z);
		return lines == null ? new String[] { "", "", "", "" } : lines.clone();
	}

	public void setSignLines(int x, int y, int z, String[] lines) {
		signLines.put(x + "," + y + "," + z, lines.clone());
	}
}
