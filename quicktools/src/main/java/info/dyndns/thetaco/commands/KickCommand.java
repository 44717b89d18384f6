/*
 * Kicks the online player named in the first argument, when the Commands.Kick config flag is on,
 * from the console or from a player holding quicktools.kick. Any further arguments become the kick
 * reason; without them the Settings.Default-Kick-Message text is used. Unless
 * Settings.Anyone-Kickable is true, operators and holders of quicktools.kick.nope cannot be
 * kicked. Kicks issued by players are also written out with simpleLog, and a custom reason needs
 * quicktools.kick.message.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class KickCommand implements CommandExecutor {

	/**
	 * Source of the config values read on each call.
	 */
	private QuickTools plugin;
	
	public KickCommand(QuickTools plugin) {
		this.plugin = plugin;
	}
	
	SimpleLogger log = new SimpleLogger(); 
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("kick")) {

			// The feature flag is checked before the sender type, so a disabled command is refused
			// for the console and for players alike.
			if(!plugin.getConfig().getBoolean("Commands.Kick")) {
				log.disabledMessage(sender);
				return true;
			}
			if(!(sender instanceof Player)) {
				if(args.length < 1) {
					log.sendErrorToConsole(sender, "This command requires at least 1 argument");
					// Returning false makes Bukkit print the command's usage text.
					return false;
				}
				else {
					// getPlayer returns null when no online player matches, which is handled just
					// below.
					Player target = sender.getServer().getPlayer(args[0].toString()); //Obtains target player
					if(target == null) {
						log.sendErrorToConsole(sender, "The specified user couldn't be found");
						return true;
					}
					
					boolean anyoneKickable = plugin.getConfig().getBoolean("Settings.Anyone-Kickable"); //Gets anyone-kickable from config.yml
					// Protection applies only when anyone-kickable is off; then an operator, or a
					// player with the nope node, cannot be kicked.
					if(!anyoneKickable && (target.isOp() || target.hasPermission("quicktools.kick.nope"))) {
						log.sendErrorToConsole(sender, "This user cannot be kicked");
						return true;
					}
					
					if(args.length == 1) {
						String defaultKickReason = plugin.getConfig().getString("Settings.Default-Kick-Message");
						target.kickPlayer(defaultKickReason);
						log.sendResponseToConsole(sender, "Kicked " + target.getName() + " from the server");
						return true;
					}
					else if(args.length > 1) {
						String kickReason = "";
						
						// The arguments after the name are joined with a space after each one, so
						// /kick Bob spamming chat gives the reason "spamming chat " with a
						// trailing space.
						for(int i = 1; i < args.length; i++) {
							kickReason += args[i] + " ";
						}
						
						target.kickPlayer(kickReason);
						kickReason = null;
						
						log.sendResponseToConsole(sender, "Kicked " + target.getName() + " from the server");
						return true; 
					}
				}
			}
			
			// Console senders always return inside the block above, so only players reach this
			// cast.
			Player player = (Player) sender;
			if(!player.hasPermission("quicktools.kick")) {
				log.sendErrorToUser(player, "You don't have the required permissions to run this command");
				return true;
			}
			else {
				if(args.length < 1) {
					log.sendErrorToUser(player, "This command requires at least 1 argument");
					return false;
				}
				else {
					Player target = sender.getServer().getPlayer(args[0].toString()); //Obtains target player
					if(target == null) {
						log.sendErrorToUser(player, "The specified user couldn't be found");
						return true;
					}
					
					boolean anyoneKickable = plugin.getConfig().getBoolean("Settings.Anyone-Kickable"); //Gets anyone-kickable from config.yml
					if(!anyoneKickable && (target.isOp() || target.hasPermission("quicktools.kick.nope"))) {
						log.sendErrorToUser(player, "This user cannot be kicked");
						return true;
					}
					
					if(args.length == 1) {
						String defaultKickReason = plugin.getConfig().getString("Settings.Default-Kick-Message");
						target.kickPlayer(defaultKickReason);
						// Unlike on the console path, a kick by a player is logged along with who
						// kicked and why.
						log.simpleLog(target.getName() + " has been kicked from the server by " + sender.getName() + ". REASON: " + defaultKickReason);
						log.sendResponse(player, "Kicked " + target.getName() + " from the server");
						return true;
					}
					else if(args.length > 1) {
						// A kick with the default message needs only quicktools.kick, but a custom
						// reason needs this extra node.
						if(!player.hasPermission("quicktools.kick.message")) {
							log.sendErrorToUser(player, "You don't have the required permissions to kick users with a message");
							return true;
						}
						
						String kickReason = "";
						
						for(int i = 1; i < args.length; i++) {
							kickReason += args[i] + " ";
						}
						
						target.kickPlayer(kickReason);
						log.simpleLog(target.getName() + " has been kicked from the server by " + sender.getName() + ". REASON: " + kickReason);
						kickReason = null;
						
						log.sendResponse(player, "Kicked " + target.getName() + " from the server");
						return true; 
					}
				}
			}
			
		}
		// Reached only when the command name is not kick.
		return false; 
	}

}
