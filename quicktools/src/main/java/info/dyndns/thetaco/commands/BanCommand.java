/*
 * Handles the ban command for console and player senders: it marks the named player as banned in
 * their player file through AccessPlayerConfig, kicks them if they are online, and tells every
 * online holder of quicktools.ban.notify. Control splits first on sender type, then on argument
 * count, then on whether the target is online or only has a player file. A name alone uses the
 * configured Settings.Default-Ban-Message, while extra arguments are joined into the reason. The
 * banMessage field carries that reason from the joining loop to setBanned, the notices and the
 * kick. Player senders need quicktools.ban or op, and they cannot ban ops or holders of
 * quicktools.ban.nope.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.AccessPlayerConfig;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BanCommand implements CommandExecutor {

	SimpleLogger   log        = new SimpleLogger();
	AccessPlayerConfig write       = new AccessPlayerConfig();
	/**
	 * Shared reason buffer that lives across calls. Every path that appends to it resets it to ""
	 * before returning, so the next ban starts from an empty reason instead of inheriting the old
	 * text.
	 */
	String         banMessage = "";
	private QuickTools plugin;
	
	public BanCommand(QuickTools plugin) {
		this.plugin = plugin;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (cmd.getName().equalsIgnoreCase("ban")) {
			// The whole command is gated by the Commands.Ban config key. When it is false,
			// the sender only gets the disabled notice and no argument or permission is examined.
			if (plugin.getConfig().getBoolean("Commands.Ban") == false) {
				log.disabledMessage(sender);
				return true;
			}
			if (!(sender instanceof Player)) {
				if (args.length < 1) {
					log.sendErrorToConsole(sender, "When running this command from the console you must have at least 1 argument");
					// Returning false makes Bukkit show the command's usage text in addition to
					// the error.
					return false;
				} else if (args.length == 1) {
					Player target = sender.getServer().getPlayer(args[0]);
					String targetName = args[0];
					// For an offline target the ban still goes through as long as a player file
					// exists for the typed name. No kick is possible in this case.
					if (target == null) {
						if (write.hasPlayerFile(targetName)){
						banMessage = plugin.getConfig().getString("Settings.Default-Ban-Message");
						write.setBanned(targetName, true ,banMessage);
						for (Player p : sender.getServer().getOnlinePlayers()) {
							if (p.hasPermission("quicktools.ban.notify")) {
								p.sendMessage(ChatColor.RED + "Player CONSOLE has banned player " + targetName);
								p.sendMessage(ChatColor.RED + "Message: " + ChatColor.RESET + banMessage);
							}
						}
						banMessage = "";
						log.sendResponseToConsole(sender, targetName + " has been banned successfully");
						return true;
						} else {
							log.sendErrorToConsole(sender, "The specified user couldn't be found");
							return true;
						}
					}
					// For an online target with no reason, null is stored as the message, while
					// the kick screen shows the configured default ban message.
					write.setBanned(target.getName(), true, null);
					for (Player p : sender.getServer().getOnlinePlayers()) {
						if (p.hasPermission("quicktools.ban.notify")) {
							p.sendMessage(ChatColor.RED + "Player CONSOLE has banned player " + targetName);
							p.sendMessage(ChatColor.RED + "Message: " + "none");
						}
					}
					target.kickPlayer(plugin.getConfig().getString("Settings.Default-Ban-Message"));
					log.sendResponseToConsole(sender, "Player " + target.getName() + " has been banned");
					return true;
				} else if (args.length > 1) {
					Player target = sender.getServer().getPlayer(args[0]);
					String targetName = args[0];
					if (target == null) {
						if (write.hasPlayerFile(targetName)) {
								// Each word after the name is followed by one space. For example,
								// args {"Alex", "griefing", "spawn"} gives banMessage "griefing
								// spawn " with a trailing space.
								for (int i = 1; i < args.length; i++) {
									banMessage = banMessage + (args[i] + " ");
								}
							write.setBanned(targetName, true, banMessage);
							for (Player p : sender.getServer().getOnlinePlayers()) {
								if (p.hasPermission("quicktools.ban.notify")) {
									p.sendMessage(ChatColor.RED + "Player CONSOLE has banned player " + targetName);
									p.sendMessage(ChatColor.RED + "Message: " + banMessage);
								}
							}
							banMessage = "";
							log.simpleLog("Player " + targetName + " was banned successfully");
							return true;
						} else {
							log.sendErrorToConsole(sender, "the specified user couldn't be found");
							return true;
						}
					} else {
						for (int i = 1; i < args.length; i++) {
							banMessage = banMessage + (args[i] + " ");
						}
						write.setBanned(target.getName(), true, banMessage);
						// The kick uses the same joined reason that was just stored, so the kicked
						// player sees exactly the recorded text.
						target.kickPlayer(banMessage);
						for (Player p : sender.getServer().getOnlinePlayers()) {
							if (p.hasPermission("quicktools.ban.notify")) {
								p.sendMessage(ChatColor.RED + "Player CONSOLE has banned player " + targetName);
								p.sendMessage(ChatColor.RED + "Message: " + banMessage);
							}
						}
						banMessage = "";
						log.simpleLog("Player " + targetName + " was banned successfully");
						return true;
					}
				}
			}
			// Only Player senders reach this point, because every console branch above returns for
			// any argument count.
			Player player = (Player) sender;
			// Usage is logged before the permission check, so denied attempts are recorded as
			// well.
			log.logCommandUsage(player.getName(), "ban", args);
			// Op status alone passes this check even without the quicktools.ban node.
			if ((!player.hasPermission("quicktools.ban")) && (!player.isOp())) {
				log.sendErrorToUser(player, "You don't have the required permissions to run this command");
				return true;
			}
			if (args.length < 1) {
				log.sendErrorToUser(player, "This command must have at least one argument");
				return false;
			} else if (args.length == 1) {
				Player target = sender.getServer().getPlayer(args[0]);
				OfflinePlayer OfflineTarget = sender.getServer().getOfflinePlayer(args[0]);
				String targetName = args[0];
				if (target == null) {
					if (write.hasPlayerFile(targetName)) {
						// Offline ops are refused here, just as online ones are refused further
						// down.
						if (OfflineTarget.isOp() && OfflineTarget != null) {
							log.sendErrorToUser(player, "You cannot ban this person!");
							return true;
						}
						banMessage = plugin.getConfig().getString("Settings.Default-Ban-Message");
						write.setBanned(OfflineTarget.getName(), true, banMessage);

						for (Player p : sender.getServer().getOnlinePlayers()) {
							if (p.hasPermission("quicktools.ban.notify")) {
								p.sendMessage(ChatColor.RED + "Player " + player.getDisplayName() + " has banned player " + OfflineTarget.getName());
								p.sendMessage(ChatColor.RED + "Message: " + banMessage);
							}
						}

						banMessage = "";

						log.sendResponse(player, OfflineTarget.getName() + " has been banned successfully");
						return true;
					} else {
						log.sendErrorToUser(player, "The specified user couldn't be found");
						return true;
					}
				}
				// An online target is protected by the quicktools.ban.nope node or by op status.
				// The buffer is cleared on this refusal path as well.
				if (target.hasPermission("quicktools.ban.nope") || target.isOp() || OfflineTarget.isOp()) {
						log.sendErrorToUser(player, "You cannot ban this person!");
						banMessage = "";
						return true;
					}	
				write.setBanned(target.getName(), true, null);
				for (Player p : sender.getServer().getOnlinePlayers()) {
					if (p.hasPermission("quicktools.ban.notify")) {
						p.sendMessage(ChatColor.RED + "Player " + player.getDisplayName() + " has banned player " + target.getDisplayName());
						p.sendMessage(ChatColor.RED + "Message: " + banMessage);
					}
				}
				banMessage = "";
				target.kickPlayer(plugin.getConfig().getString("Settings.Default-Ban-Message"));
				log.sendResponse(player, "Player " + target.getName() + " has been banned");
				return true;
			} else if (args.length > 1) {
				Player target = sender.getServer().getPlayer(args[0]);
				OfflinePlayer OfflineTarget = sender.getServer().getOfflinePlayer(args[0]);
				String targetName = args[0];
				if (target == null) {
					if (write.hasPlayerFile(targetName)) {

						if (OfflineTarget.isOp() && OfflineTarget != null) {
							log.sendErrorToUser(player, "You cannot ban this person!");
							return true;
						}

						// The reason is joined only after the op check, so a refused ban leaves
						// the buffer untouched.
						for (int i = 1; i < args.length; i++) {
							banMessage = banMessage + (args[i] + " ");
						}
						write.setBanned(targetName, true, banMessage);

						for (Player p : sender.getServer().getOnlinePlayers()) {
							if (p.hasPermission("quicktools.ban.notify")) {
								p.sendMessage(ChatColor.RED + "Player " + player.getDisplayName() + " has banned player " + OfflineTarget.getName());
								p.sendMessage(ChatColor.RED + "Message: " + banMessage);
							}
						}

						banMessage = "";
						log.sendResponse(player, "Player " + targetName + " was banned successfully");
						return true;
					}

					log.sendErrorToUser(player, "the specified user couldn't be found");
					return true;
				}
				// On this path the reason is built before the protection check, which is why the
				// refusal branch below must clear banMessage.
				for (int i = 1; i < args.length; i++) {
					banMessage = banMessage + (args[i] + " ");
				}
				if (target.hasPermission("quicktools.ban.nope") || target.isOp() || OfflineTarget.isOp()) {
					log.sendErrorToUser(player, "You cannot ban this person!");
					banMessage = "";
					return true;
				}
				write.setBanned(target.getName(), true, banMessage);

				// The ban is written before the kick, so the player file already marks the player
				// as banned when they are removed.
				target.kickPlayer(banMessage);

				for (Player p : sender.getServer().getOnlinePlayers()) {
					if (p.hasPermission("quicktools.ban.notify")) {
						p.sendMessage(ChatColor.RED + "Player " + player.getDisplayName() + " has banned player " + target.getDisplayName());
						p.sendMessage(ChatColor.RED + "Message: " + banMessage);
					}
				}

				banMessage = "";
				log.simpleLog("Player " + OfflineTarget.getName() + " was banned successfully");
				return true;
			}
		}
		// Reached only for a command name other than ban.
		return false;
	}
}
