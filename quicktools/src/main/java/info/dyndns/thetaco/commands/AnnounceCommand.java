/*
 * Broadcasts the command's arguments, joined into one line, to every online player who holds
 * quicktools.announce.receive. A config switch turns the whole command on or off. A player sender
 * also needs quicktools.announce, while the console only needs to supply at least one argument.
 * The config check runs before the command name is compared, so it applies to any command routed
 * to this executor.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AnnounceCommand implements CommandExecutor { //implement Command Executor

	/**
	 * Per-instance logger, used both to record usage and to reply to the sender.
	 */
	SimpleLogger log = new SimpleLogger(); //create a new SimpleLogger instance
	private QuickTools plugin; //reference to the QuickTools plugin

	public AnnounceCommand(QuickTools instance){ //class constructor QuickTools is "instance"
		this.plugin = instance; //create plugin from instance of QuickTools class
	} //end constructor


	//Used to process commands
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){ //run when a command is entered, specify classes in () to give the command functionality
		// This runs before the name test, so turning the setting off blocks every command handed
		// to this executor.
		if (!plugin.getConfig().getBoolean("Commands.Announce")){ //if the "announce" command is disabled
			sender.sendMessage(ChatColor.RED + "This command has been disabled in the config"); //send message to user
			return true; //command was successfully executed
		} //end if

		if (cmd.getName().equalsIgnoreCase("announce")){ //if the command is "announce"
			// Returning false makes Bukkit print the usage text declared for the command, in
			// addition to the error message.
			if (args.length < 1){ //if the command has less than one argument
				if (!(sender instanceof Player)){ //if the command was sent from the console
					log.logCommandUsage("console", "announce", args); //log command usage to the console
					log.sendErrorToConsole(sender, "This command needs at lease one argument"); //send the error to the console
					return false; //command execution failed
				} //end if
				// Only players reach this cast, since the console branch above always returns.
				Player player = (Player) sender; //create a new player instance of the sender
				log.logCommandUsage(player.getName(), "announce", args); //log command usage to the server logs
				log.sendErrorToUser(player, "This command needs at least one argument"); //send the error to the user
				return false; //command execution failed
			}
			else {
				if (sender instanceof Player){ //if the command was sent by a player
					Player player = (Player) sender; //Player perms
					if (player.hasPermission("quicktools.announce")){ //if the player has permissions to run the "announce" command
						// Each argument is followed by a space, so "/announce server restart"
						// produces "server restart " with a trailing space.
						String announceMessage = ""; //initialize announce message
						for (int counter = 0; counter < args.length; counter++){ //for each command argument
							announceMessage = announceMessage + args[counter] + " "; //append each argument to build the announce message
						} //end for
						// The sender sees the broadcast only if they also hold the receive
						// permission; no separate confirmation is sent.
						for (Player loopPlayer : sender.getServer().getOnlinePlayers()){ //for each player online
							if (loopPlayer.hasPermission("quicktools.announce.receive")){ //if the player has permission to receive an announcement
								loopPlayer.sendMessage(ChatColor.DARK_RED + "[BROADCAST] " + ChatColor.GREEN + announceMessage); //send a broadcast message to the loop target
							} //end if
						} //end for
						return true; //announcement has successfully taken place
					} //end if
					else { //if the user doesn't have the required permission
						log.sendErrorToUser(player, "You do not have the required permissions to run this command"); //send error to user
						return true; //command executed successfully
					} //end else
				} //end if
				//the command was sent from the console
				String announceMessage = ""; //initialize annouce message
				for (int counter = 0; counter < args.length; counter++){ //for each command argument
					announceMessage = announceMessage + args[counter] + " "; //build the announce message
				} //end for
				for (Player loopPlayer : sender.getServer().getOnlinePlayers()){ //for each player online
					if (loopPlayer.hasPermission("quicktools.announce.receive")){ //if the player has permission to receive an announcement
						loopPlayer.sendMessage(ChatColor.DARK_RED + "[BROADCAST] " + ChatColor.GREEN + announceMessage); //send a broadcast to the player
					} //end if
				} //end for
				return true; //command execution was a success

			} //end else
		} //end if
		// Reached only when the command name is not announce.
		return false; //command execution failed, catch all
	} //end onCommand
} //end AnnounceCommand
