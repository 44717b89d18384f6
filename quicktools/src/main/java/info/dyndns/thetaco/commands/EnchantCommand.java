/*
 * Opens an enchanting view when a player who holds quicktools.enchant runs "enchant table".
 * Console use is refused. The command is switched off by its own Commands.Enchant config key set
 * to false; while the key is missing it stays on, as the day command does.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EnchantCommand implements CommandExecutor { //implements Command Executor

	SimpleLogger log = new SimpleLogger(); //Initialize new SimpleLogger instance log
	private QuickTools plugin; //reference to the QuickTools plugin

	public EnchantCommand(QuickTools instance){
		this.plugin = instance;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) { //runs when command is entered
		if (cmd.getName().equalsIgnoreCase("enchant")){ //if the command is enchant
			if (!plugin.getConfig().getBoolean("Commands.Enchant") && plugin.getConfig().contains("Commands.Enchant")){
				sender.sendMessage(ChatColor.RED + "This command has been disabled in the config");
				return true;
			}
			// The console is refused with true, so Bukkit does not print the usage text as well.
			if (!(sender instanceof Player)){ //if the command wasn't run by the player
				log.logCommandUsage("console", "enchant", args); //log the usage to the console (via the simplelogger class)
				log.sendErrorToConsole(sender, "You cannot run this command from console"); //tell the console that the command can't be run from there
				return true; //return that the command was successfully run
			} //end if
			else { //if the sender is a player
				Player player = (Player) sender; //grant player class permissions
				log.logCommandUsage(player.getName(), "enchant", args); //log player usage
				if(player.hasPermission("quicktools.enchant")){ //if the player has the required permission
					// Returning false lets Bukkit show the usage line from the plugin's command
					// definition.
					if (args.length < 1){ //no argument was given
						log.sendErrorToUser(player, "Incorrect syntax");
						return false;
					} //end if
					if (args[0].equalsIgnoreCase("table")){ //if the first argument is "table"
						// A null location means the player's own position is used, and force set
						// to true opens the view even with no real table nearby.
						player.openEnchanting(null, true); //open enchanting gui
						return true; //command was successfully run
					} //end if
				} else { //the player does not have the required permission
					log.sendErrorToUser(player, "You don't have the required permissions to run this command"); //send an error to the player via the error handler
					return true; //successfully ran command (Failed)
				} //end else
			} //end else
		} // end if
		// Also reached when a permitted player gives a first argument other than table, so any
		// other word gets the usage text.
		return false; //fail back, code did not work correctly
	} //end onCommand

}
