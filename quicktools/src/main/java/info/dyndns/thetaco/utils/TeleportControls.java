package info.dyndns.thetaco.utils;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class TeleportControls {

	SimpleLogger log = new SimpleLogger();
	TeleportRunnable teleportRunnable = new TeleportRunnable();

	public Integer taskID;

	public void safeTeleport(Player player, Location loc, QuickTools plugin, boolean delayTeleport) {

		if (loc.getWorld() == null) {

			log.sendErrorToUser(player, "The requested world couldn't be found");
			return;
		}

		// The chunk is loaded first so the block lookups below read real blocks.
		Chunk worldChunk = loc.getChunk();

		if (!worldChunk.isLoaded()) {

			worldChunk.load();
		}

		// Try to find a safe spot to tp where there is solid ground and room to stand
		Integer blockY = loc.getBlockY();
		Integer blockBelow = blockY - 1;
		Location blockBelowLoc = new Location(loc.getWorld(), loc.getBlockX(), blockBelow, loc.getBlockZ());
		Material blockBelowType = loc.getWorld().getBlockAt(blockBelowLoc).getType();
		Integer safeY = loc.getBlockY();
		// Scans down through air, and safeY ends one above the first solid block. Target y=70 with
		// ground at 64 gives safeY 65. If the block below is already solid, safeY stays at the
		// target Y. The scan stops at y=0, the bottom of the world.
		while (blockBelowType == Material.AIR && blockBelow > 0) {

			blockBelow--;
			blockBelowLoc = new Location(loc.getWorld(), loc.getBlockX(), blockBelow, loc.getBlockZ());
			blockBelowType = loc.getWorld().getBlockAt(blockBelowLoc).getType();
			safeY = loc.getWorld().getBlockAt(blockBelowLoc).getY() + 1;

		}

		// Check for empty space above teleport location
		Integer blockHead = blockY + 1;
		Location blockAboveLoc = new Location(loc.getWorld(), loc.getX(), blockHead, loc.getZ());
		Material blockAboveType = loc.getWorld().getBlockAt(blockAboveLoc).getType();
		// If the head block is not air, this scan overrides the downward result. safeY becomes the
		// first air block above: solid at 71 and air at 72 gives safeY 72.
		if (blockAboveType != Material.AIR) {

			while (blockAboveType != Material.AIR) {

				blockHead++;
				blockAboveLoc = new Location(loc.getWorld(), loc.getX(), blockHead, loc.getZ());
				blockAboveType = loc.getWorld().getBlockAt(blockAboveLoc).getType();
				safeY = loc.getWorld().getBlockAt(blockAboveLoc).getY();

			}
		}
		

		// Only Y is adjusted. X and Z keep their exact values and are not centered in the block.
		Location safeLoc = new Location(loc.getWorld(), loc.getX(), safeY, loc.getZ(), loc.getYaw(), loc.getPitch());

		// Check if delay is enabled
		if (plugin.getConfig().getBoolean("Tp.Delay-Teleports") && !player.hasPermission("quicktools.tp.bypass") && delayTeleport) {


			player.sendMessage(ChatColor.YELLOW + "Teleporting.. Don't move for " + ChatColor.AQUA + Integer.toString(plugin.getConfig().getInt("Tp.Delay-Time-In-Seconds")) + ChatColor.YELLOW + " seconds");

			Location playerCurrentLoc = player.getLocation();
			// Stored as block coordinates "x|y|z", e.g. "10|64|-3". The scheduled task compares
			// against the same format.
			Global.checkMovementTeleport.put(player, Integer.toString(playerCurrentLoc.getBlockX()) + "|" + Integer.toString(playerCurrentLoc.getBlockY()) + "|" + Integer.toString(playerCurrentLoc.getBlockZ()));

			teleportRunnable.schedulePlayerTeleport(plugin, player, safeLoc);			

		} else {

			player.teleport(safeLoc);
			log.sendResponse(player, "Teleported");
		}
	}

}
