/*
 * Bootstraps the plugin. On enable it builds the config, then loads the cuss list, the
 * allowed-player list and the language strings. It then wires up the chat, command and join
 * listeners and the two command executors, all of which receive this instance. On disable it
 * clears the shared allowed-player list, and kickPlayer lets other code defer a kick to the server
 * scheduler.
 */
package info.dyndns.thetaco.chatfilter;

import info.dyndns.thetaco.chatfilter.commands.ChatFilterCommand;
import info.dyndns.thetaco.chatfilter.commands.ToggleCussCommand;
import info.dyndns.thetaco.chatfilter.listeners.PlayerCussingChatListener;
import info.dyndns.thetaco.chatfilter.listeners.PlayerCussingCommandListener;
import info.dyndns.thetaco.chatfilter.listeners.PlayerJoinListener;
import info.dyndns.thetaco.chatfilter.utils.ConfigManager;
import info.dyndns.thetaco.chatfilter.utils.Global;
import info.dyndns.thetaco.chatfilter.utils.Language;
import info.dyndns.thetaco.chatfilter.utils.Message;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ChatFilter extends JavaPlugin {
	
	//============[ALL DEPENDENCIES]====================
	SimpleLogger log = new SimpleLogger();
	ConfigManager config = new ConfigManager();
	Language langauge = new Language();
	//==================================================
	
	public void onEnable() {
		//create and store the config
		config.createConfig(this);
		
		//store the cussword list
		config.storeCussList(this);
		
		//Store all the players who are allowed to use cusswords
		config.fetchAndStoreAllowedPlayers();
		
		//Create a language config and load all the language defaults
		langauge.createLanguageValues();
		langauge.loadLanguageValues();
		
		//now register all listeners
		PluginManager pm = getServer().getPluginManager();
		// Registration comes after all data loading, so no listener or command can run before the
		// lists and language values are filled.
		pm.registerEvents(new PlayerCussingChatListener(this), this);
		pm.registerEvents(new PlayerJoinListener(this), this);
		pm.registerEvents(new PlayerCussingCommandListener(this), this);
		
		//now register all commands
		getCommand("swearfilter").setExecutor(new ChatFilterCommand(this));
		// Each name passed to getCommand must be declared in the plugin description, or getCommand
		// returns null and setExecutor throws.
		getCommand("togglecuss").setExecutor(new ToggleCussCommand(this));
		
		//log onEnable
		log.simpleLog(Message.STARTUP_MESSAGE.toString());
	}
	
	public void onDisable() {
		//Clear the player allow list
		Global.allowingPlayers = null;
		
		//log onDisable
		log.simpleLog(Message.SHUTDOWN_MESSAGE.toString());
		
	}
	
	/*
	 * Used to schedule kicks properly...
	 */
	public void kickPlayer(final Player player, final String message) {
		long delayTimeLong = 20; //1 second = 20 ticks
		// The Runnable runs on the server's main thread 20 ticks after scheduling, so the kick
		// itself always happens on the main thread, whichever thread calls this method.
		getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			public void run() {
				player.kickPlayer(message);
			}
		}, delayTimeLong);
	}
}
