package info.dyndns.thetaco.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Shared state used by the commands. The collections are plain and unsynchronized, and entries
 * stay until something removes them. frozenPlayers holds names, while the other collections hold
 * Player objects.
 */
public class Global {

	public static ArrayList<Player> afkPlayers = new ArrayList<Player>();
	public static boolean isBeta = false;
	public static Map<CommandSender, CommandSender> replyMap = new HashMap<CommandSender, CommandSender>();
	public static ArrayList<Player> mutedPlayers = new ArrayList<Player>();
	public static Map<Player, Player> tprMap = new HashMap<Player, Player>();
	
	// Map to be used with tp delay, contains player and string XYZ location on the teleport event
	public static Map<Player, String> checkMovementTeleport = new HashMap<Player, String>();
	
	public static ArrayList<String> frozenPlayers = new ArrayList<String>();
	
}
