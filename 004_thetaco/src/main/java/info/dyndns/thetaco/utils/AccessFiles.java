package info.dyndns.thetaco.utils;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import java.io.File;

public class AccessFiles {
	
	SimpleLogger log = new SimpleLogger();
	private QuickTools plugin;
	
	public AccessFiles(final QuickTools plugin) { this.plugin = plugin; }

	public void accessFile() {
		File file = new File("plugins/QuickTools/config.yml");
			// Defaults are only written when config.yml is absent, so keys added here later never
			// reach an existing file.
			if(!file.exists()) {
				log.simpleLog("Creating plugins configuration file.."); 
				// Home-Set-Amount sets how many homes a player may have; the chat prefixes keep
				// '&' color codes as raw text.
				plugin.getConfig().addDefault("Settings.Update-Checking", true); //Update checking
				plugin.getConfig().addDefault("Settings.Default-Ban-Message", "You have been banned from the server"); //Default ban message
				plugin.getConfig().addDefault("Settings.Home-Set-Amount", 1); //Home set amount
				plugin.getConfig().addDefault("Settings.Server-Chat", "&5[Server]"); //Server chat prefix
				plugin.getConfig().addDefault("Settings.Broadcast-Chat", "&4[&2Broadcast&4]&1"); //Broadcast chat prefix
				plugin.getConfig().addDefault("Sudo.Inform-User", true); //Sudo informing user
			
				// Each Commands entry toggles one command; a false value sends disabledMessage
				// instead of running the command.
				plugin.getConfig().addDefault("Commands.Ping", true);
				plugin.getConfig().addDefault("Commands.Fly", true);
				plugin.getConfig().addDefault("Commands.Announce", true);
				plugin.getConfig().addDefault("Commands.Gamemode", true); //Gamemode
				plugin.getConfig().addDefault("Commands.Qtreload", true); //QuickTools reload
				plugin.getConfig().addDefault("Commands.Instant", true);
				plugin.getConfig().addDefault("Commands.Heal", true);
				plugin.getConfig().addDefault("Commands.Kill", true);
				plugin.getConfig().addDefault("Commands.Ban", true); //Ban & unban
				plugin.getConfig().addDefault("Commands.Unban", true);
				plugin.getConfig().addDefault("Commands.Warn", true); //Warn user
				plugin.getConfig().addDefault("Commands.Sudo", true); //Sudo command
				plugin.getConfig().addDefault("Commands.Invsee", true); //Invsee command
				plugin.getConfig().addDefault("Commands.Enderchest", true); //Enderchest
				plugin.getConfig().addDefault("Commands.Tp", true);
				plugin.getConfig().addDefault("Commands.Setspawn", true);
				plugin.getConfig().addDefault("Commands.Spawn", true);
				plugin.getConfig().addDefault("Commands.Pinfo", true);
				plugin.getConfig().addDefault("Commands.Say", true);
				// copyDefaults must be set before saveConfig, or the added defaults stay in memory
				// and are not written to disk.
				plugin.getConfig().options().copyDefaults(true);
				plugin.saveConfig();
				log.simpleLog("Plugin's configuration file has been created in plugins/QuickTools/config.yml");
			}
	}
	
}
