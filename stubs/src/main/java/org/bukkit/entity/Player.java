// Stand-in: a player of the stand-in server; what it is sent is printed as "[to <name>] <text>".
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends HumanEntity implements CommandSender, OfflinePlayer {

	private String displayName;
	private int foodLevel = 20;
	private boolean flying, allowFlight, online;
	private final Inventory enderChest = new Inventory("container.enderchest", 27);
	private Location bedSpawn;

	public Player(String name, Location location) {
		super(name, uuidOf(name), location);
		this.displayName = name;
	}

	/** The stable uuid a name gets on this server. */
	public static UUID uuidOf(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	/** Health set to 0 kills the player: it dies and respawns (Server.die). */
	@Override
	public void setHealth(double health) {
		super.setHealth(health);
		if (health == 0) Bukkit.getServer().die(this);
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print("[to " + getName() + "] ", message);
	}

	@Override
	public void sendMessage(String[] messages) {
		for (String m : messages) sendMessage(m);
	}

	@Override
	public boolean hasPermission(String node) {
		return Bukkit.getServer().hasPermission(getName(), isOp(), node);
	}

	@Override
	public boolean isOp() {
		return Bukkit.getServer().isOp(getName());
	}

	@Override
	public void setOp(boolean op) {
		Bukkit.getServer().setOp(getName(), op);
	}

	@Override
	public boolean isBanned() {
		return Bukkit.getServer().isBanned(getName());
	}

	@Override
	public void setBanned(boolean banned) {
		Bukkit.getServer().setBanned(getName(), banned);
	}

	@Override
	public boolean hasPlayedBefore() {
		return Bukkit.getServer().hasPlayedBefore(getName());
	}

	@Override
	public boolean isOnline() {
		// Starts false, so a new Player stays offline, with getPlayer giving null, until
		// setOnline(true).
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	@Override
	public Player getPlayer() {
		return online ? this : null;
	}

	@Override
	public Server getServer() {
		return Bukkit.getServer();
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		this.displayName = name == null ? getName() : name;
	}

	public InetSocketAddress getAddress() {
		// The same fixed loopback address and port for every player, where a server gives the
		// client's own address.
		return new InetSocketAddress("127.0.0.1", 25565);
	}

	public void kickPlayer(String message) {
		Bukkit.getServer().kick(this, message);
	}

	public boolean performCommand(String command) {
		return Bukkit.getServer().dispatchCommand(this, command);
	}

	public void chat(String message) {
		Bukkit.getServer().chat(this, message);
	}

	public Inventory getEnderChest() {
		return enderChest;
	}

	public ItemStack getItemInHand() {
		return getInventory().getItemInHand();
	}

	public void setItemInHand(ItemStack item) {
		getInventory().setItemInHand(item);
	}

	/** Nothing to resend in the stand-in: the inventory is the one the server holds. */
	public void updateInventory() {
	}

	public void openEnchanting(Location location, boolean force) {
		// Only prints a line and returns nothing, whereas Bukkit opens an enchanting view and
		// returns it, so getOpenInventory is unchanged here.
		Bukkit.getServer().print("", getName() + " opened an enchanting table");
	}

	@Override
	public Location getBedSpawnLocation() {
		return bedSpawn == null ? null : bedSpawn.clone();
	}

	public void setBedSpawnLocation(Location location) {
		this.bedSpawn = location == null ? null : location.clone();
	}

	public boolean isWhitelisted() {
		// Always false in this stub.
		return false;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int level) {
		this.foodLevel = level;
	}

	public boolean isFlying() {
		return flying;
	}

	public void setFlying(boolean flying) {
		this.flying = flying;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean allow) {
		this.allowFlight = allow;
		if (!allow) flying = false;
	}
}
