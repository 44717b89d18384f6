/*
 * Reloads the plugin's configuration for the qtreload command and resets runtime state that
 * depends on it. The console path reloads config.yml, empties the shared AFK set and the reply
 * state, and reloads item names. It also clears the AFK flag in every player file and disables
 * then re-enables the QuickToolsChatManager plugin when it is present. The player path, behind
 * quicktools.reload, reloads the config, unregisters every event listener of this plugin and
 * registers the onEnable ones again, and clears AFK state in memory and on disk. It does not touch
 * replies, item names or the chat manager.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.AfkTeleportVariables;
import info.dyndns.thetaco.utils.ItemNameStorage;
import info.dyndns.thetaco.utils.MsgVariables;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.PluginManager;

public class ReloadCommand implements CommandExecutor {
	SimpleLogger log = new SimpleLogger();
	MsgVariables msg = new MsgVariables();
	ItemNameStorage item = new ItemNameStorage();
	
	private QuickTools plugin;
	
	public ReloadCommand(QuickTools plugin) {
		this.plugin = plugin;
	}
	
	AfkTeleportVariables afk = new AfkTeleportVariables();
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		PluginManager manager = plugin.getServer().getPluginManager();
		
		// The Commands.Qtreload flag is checked before the command name, so a false flag turns
		// away every command routed to this executor.
		if (!plugin.getConfig().getBoolean("Commands.Qtreload")){
			log.disabledMessage(sender);
			return true;
		}
		
		if (cmd.getName().equalsIgnoreCase("qtreload")) {
			if (!(sender instanceof Player)){
				plugin.reloadConfig();
				msg.clearReply();
				item.retrieveValues();
				// Clears the AFK set and writes afk false into every player file.
				afk.unAfkAllPlayers();
				// Toggling the other plugin off and on through its loader is how its configuration
				// gets reread; the lookup by name is repeated on each call.
				if(manager.getPlugin("QuickToolsChatManager") != null){
					manager.getPlugin("QuickToolsChatManager").getPluginLoader().disablePlugin(manager.getPlugin("QuickToolsChatManager"));
					manager.getPlugin("QuickToolsChatManager").getPluginLoader().enablePlugin(manager.getPlugin("QuickToolsChatManager"));
					log.sendResponseToConsole(sender, "ChatManager's configuration file has been reloaded successfully");
				}
				log.sendResponseToConsole(sender, "Main plugin's configuration file has been reloaded sucessfully");
				return true;
			}else{
				Player player = (Player) sender;
				if (!player.hasPermission("quicktools.reload")){
					log.sendErrorToUser(player, "You do not have the required permissons to run this command");
					return true;
				}else{
					plugin.reloadConfig();
					log.simpleLog("Plugin config.yml has been reloaded!");
					HandlerList.unregisterAll(plugin);
					plugin.registerListeners();
					log.sendResponse(player, "All events for QuickTools have been unregistered/reset");
					log.sendResponse(player, "Plugin configuration file has been reloaded successfully");
					afk.unAfkAllPlayers();
					return true;
				}
			}
		}
		return false;
	}
}
