/*
 * Makes sure the plugin's config.yml holds every setting the rest of the plugin reads, each with a
 * fixed default. accessFile is the entry point. When no file exists at the checked path, it
 * registers all defaults on the plugin's configuration object, copies them in and saves once. When
 * a file exists, it hands over to updateConfig, which rereads the file, sets each absent key to
 * the same default, writes the Global.isBeta marker and saves. Both branches work on the
 * configuration object held by the plugin, so later getConfig calls see the values they add.
 */
package info.dyndns.thetaco.utils;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import java.io.File;

/**
 * Holds no settings of its own. Every read and write goes through plugin.getConfig(), so an
 * instance needs only the plugin reference and has no state to keep in step between calls.
 */
public class AccessFiles {
	/**
	 * Per-instance logger used only for the progress and missing-key messages below. It plays no
	 * part in deciding what gets written.
	 */
	SimpleLogger log = new SimpleLogger();
	/**
	 * Source of the configuration object and of reloadConfig and saveConfig. It must not be null,
	 * because every method here calls through it without a check.
	 */
	private QuickTools plugin;

	/**
	 * Only stores the plugin. No file is touched until accessFile or updateConfig is called.
	 */
	public AccessFiles(QuickTools plugin) {
		this.plugin = plugin;
	}

	/**
	 * Chooses between first-time creation and upgrade by whether the file exists, not by its
	 * contents. An existing but empty or partial file goes through updateConfig, which fills
	 * whatever keys are absent. Each default is written twice in this class, once here and once in
	 * updateConfig. The two copies must carry the same value so that new and upgraded installs end
	 * up with the same settings.
	 */
	public void accessFile() {
		// Relative path, so java.io.File resolves it against the process working directory at the
		// moment exists() is called.
		File file = new File("plugins/QuickTools/config.yml");
		// Only a missing path takes this branch. A directory of that name also counts as existing
		// and sends control to updateConfig instead.
		if (!(file.exists())) {
			log.simpleLog("Creating plugins configuration file..");
			// addDefault only registers a fallback value on the configuration. Nothing here
			// becomes part of the saved file until copyDefaults and saveConfig run at the end of
			// the branch.
			plugin.getConfig().addDefault("Settings.Update-Checking", true);
			plugin.getConfig().addDefault("Settings.Warn-Op-On-Update", true);
			// Message texts are plain strings stored exactly as given. Whatever reads them decides
			// how they are shown.
			plugin.getConfig().addDefault("Settings.Default-Ban-Message", "You have been banned from the server");
			plugin.getConfig().addDefault("Settings.Default-Kick-Message", "You have been kicked from the server");
			// Stored as an integer, so the file holds 1 rather than a quoted string. updateConfig
			// sets the same integer for configs that lack the key.
			plugin.getConfig().addDefault("Settings.Home-Set-Amount", 1);
			// The ampersand sequences are kept verbatim in the file. This class does no colour
			// translation on them.
			plugin.getConfig().addDefault("Settings.Server-Chat", "&5[Server]");
			plugin.getConfig().addDefault("Settings.Broadcast-Chat", "&4[&2Broadcast&4]&1");
			plugin.getConfig().addDefault("Settings.Anyone-Kickable", false);
			plugin.getConfig().addDefault("Settings.Snooper-Enabled", true);

			// A dotted path becomes nested YAML, so Spawn ends up as one section holding
			// Global-Spawn and Teleport-To-Bed-On-Death beneath it.
			plugin.getConfig().addDefault("Spawn.Global-Spawn", false);
			plugin.getConfig().addDefault("Spawn.Teleport-To-Bed-On-Death", true);

			plugin.getConfig().addDefault("Sudo.Inform-User", true);

			// The Back flags all default to true. updateConfig checks each one separately, so an
			// older file can gain any subset of them.
			plugin.getConfig().addDefault("Back.On-Death", true);
			plugin.getConfig().addDefault("Back.On-Teleport", true);
			plugin.getConfig().addDefault("Back.On-Warp", true);
			plugin.getConfig().addDefault("Back.On-Bed-Teleport", true);
			plugin.getConfig().addDefault("Back.On-Home", true);
			plugin.getConfig().addDefault("Back.On-Spawn-Command", true);

			plugin.getConfig().addDefault("Msg.Use-Display-Names", true);
			plugin.getConfig().addDefault("Msg.Log-Messages", true);
			plugin.getConfig().addDefault("Msg.Allow-Console-Messaging", true);

			plugin.getConfig().addDefault("Tp.Delay-Teleports", true);
			// Integer count of seconds, default 3. It is one of three integer defaults in this
			// file, alongside Home-Set-Amount and Name-Length.
			plugin.getConfig().addDefault("Tp.Delay-Time-In-Seconds", 3);

			plugin.getConfig().addDefault("Rocket.Tell-Target", true);

			plugin.getConfig().addDefault("ClearChat.Notify-Player", true);
			plugin.getConfig().addDefault("ClearInventory.Notify-Player", true);

			plugin.getConfig().addDefault("List.Use-Display-Names", true);

			// Check-On-Movement is the only AFK flag that starts false. The other AFK flags start
			// true.
			plugin.getConfig().addDefault("AFK.Use-Display-Names", true);
			plugin.getConfig().addDefault("AFK.Check-On-Movement", false);
			plugin.getConfig().addDefault("AFK.Check-On-Join", true);
			plugin.getConfig().addDefault("AFK.Check-On-Quit", true);
			plugin.getConfig().addDefault("AFK.Check-On-Command-Send", true);

			plugin.getConfig().addDefault("Name.Allow-Long-Names", true);
			// Integer default of 15, paired with the Allow-Long-Names flag above it.
			plugin.getConfig().addDefault("Name.Name-Length", 15);
			plugin.getConfig().addDefault("Name.Allow-Color", true);

			plugin.getConfig().addDefault("Me.Console-Name-Prefix", "&5*Console");
			plugin.getConfig().addDefault("Me.Parse-Colors", true);
			plugin.getConfig().addDefault("Me.Use-Display-Names", true);

			plugin.getConfig().addDefault("Give.Notify-Player", true);

			plugin.getConfig().addDefault("Mute.Allow-Console-Mute-Anyone", true);
			plugin.getConfig().addDefault("Mute.Log-Chat-Attempts", true);

			plugin.getConfig().addDefault("Freeze.Notify-Player", true);
			// Un-Freeze-After-Logout starts false, while the other Freeze key starts true.
			plugin.getConfig().addDefault("Freeze.Un-Freeze-After-Logout", false);

			plugin.getConfig().addDefault("Feed.Notify-Player", true);

			plugin.getConfig().addDefault("Mail.Console-Mailing", true);

			// Commands section: one boolean per command name, and every one of them defaults to
			// true here.
			plugin.getConfig().addDefault("Commands.Ping", true);
			plugin.getConfig().addDefault("Commands.Fly", true);
			plugin.getConfig().addDefault("Commands.Announce", true);
			plugin.getConfig().addDefault("Commands.Gamemode", true);
			plugin.getConfig().addDefault("Commands.Qtreload", true);
			plugin.getConfig().addDefault("Commands.Instant", true);
			plugin.getConfig().addDefault("Commands.Heal", true);
			plugin.getConfig().addDefault("Commands.Kill", true);
			plugin.getConfig().addDefault("Commands.Ban", true);
			plugin.getConfig().addDefault("Commands.Unban", true);
			plugin.getConfig().addDefault("Commands.Warn", true);
			plugin.getConfig().addDefault("Commands.Sudo", true);
			plugin.getConfig().addDefault("Commands.Invsee", true);
			plugin.getConfig().addDefault("Commands.Enderchest", true);
			plugin.getConfig().addDefault("Commands.Tp", true);
			plugin.getConfig().addDefault("Commands.Setspawn", true);
			plugin.getConfig().addDefault("Commands.Spawn", true);
			plugin.getConfig().addDefault("Commands.Pinfo", true);
			plugin.getConfig().addDefault("Commands.Say", true);
			plugin.getConfig().addDefault("Commands.Sethome", true);
			plugin.getConfig().addDefault("Commands.Home", true);
			plugin.getConfig().addDefault("Commands.Delhome", true);
			plugin.getConfig().addDefault("Commands.Suicide", true);
			plugin.getConfig().addDefault("Commands.Setwarp", true);
			plugin.getConfig().addDefault("Commands.Warp", true);
			plugin.getConfig().addDefault("Commands.Delwarp", true);
			plugin.getConfig().addDefault("Commands.Back", true);
			plugin.getConfig().addDefault("Commands.Msg", true);
			plugin.getConfig().addDefault("Commands.Kick", true);
			plugin.getConfig().addDefault("Commands.Hat", true);
			plugin.getConfig().addDefault("Commands.Weather", true);
			plugin.getConfig().addDefault("Commands.Clearchat", true);
			plugin.getConfig().addDefault("Commands.Thunder", true);
			plugin.getConfig().addDefault("Commands.Clearinventory", true);
			plugin.getConfig().addDefault("Commands.Afk", true);
			plugin.getConfig().addDefault("Commands.Time", true);
			plugin.getConfig().addDefault("Commands.List", true);
			plugin.getConfig().addDefault("Commands.Name", true);
			plugin.getConfig().addDefault("Commands.Rocket", true);
			plugin.getConfig().addDefault("Commands.Rocketclick", true);
			plugin.getConfig().addDefault("Commands.Me", true);
			plugin.getConfig().addDefault("Commands.Reply", true);
			plugin.getConfig().addDefault("Commands.Banlist", true);
			plugin.getConfig().addDefault("Commands.Give", true);
			plugin.getConfig().addDefault("Commands.Mute", true);
			plugin.getConfig().addDefault("Commands.Stackinfo", true);
			plugin.getConfig().addDefault("Commands.Tempban", true);
			plugin.getConfig().addDefault("Commands.Top", true);
			plugin.getConfig().addDefault("Commands.More", true);
			plugin.getConfig().addDefault("Commands.Infitem", true);
			plugin.getConfig().addDefault("Commands.Listhomes", true);
			plugin.getConfig().addDefault("Commands.Tohome", true);
			plugin.getConfig().addDefault("Commands.Tpr", true);
			plugin.getConfig().addDefault("Commands.Tpa", true);
			plugin.getConfig().addDefault("Commands.Tpd", true);
			plugin.getConfig().addDefault("Commands.Freeze", true);
			plugin.getConfig().addDefault("Commands.Feed", true);
			plugin.getConfig().addDefault("Commands.Mail", true);

			// Defender.World uses a three-level path. The two fire entries are the only Defender
			// defaults that are false.
			plugin.getConfig().addDefault("Defender.World.Allow-Fire-Block-Damage", false);
			plugin.getConfig().addDefault("Defender.World.Allow-Fire-Spread", false);
			plugin.getConfig().addDefault("Defender.World.Allow-Mushroom-Spread", true);
			plugin.getConfig().addDefault("Defender.World.Allow-Snow-Formation", true);
			plugin.getConfig().addDefault("Defender.World.Allow-Ice-Formation", true);
			plugin.getConfig().addDefault("Defender.World.Allow-Water-Flow", true);
			plugin.getConfig().addDefault("Defender.World.Allow-Lava-Flow", true);

			plugin.getConfig().addDefault("Defender.Mobs.Allow-Creeper-Explosions", true);

			// Without copyDefaults(true), the registered values would remain defaults only, and
			// saveConfig would leave them out of the written file. This call makes them real
			// entries before the save on the next line.
			plugin.getConfig().options().copyDefaults(true);
			// Single write for the whole first-run branch. The Do-Not-Change key that updateConfig
			// writes is not part of this save, so it first appears in the file after a later call
			// finds the file present.
			plugin.saveConfig();
			log.simpleLog("Plugin's configuration file has been created in plugins/QuickTools/config.yml");
		} else {
			// An existing file is never recreated from scratch. Its current values are kept and
			// only absent keys are filled.
			updateConfig();
		}
	}

	/**
	 * Public, so it can be called directly as well as from accessFile. Keys already present keep
	 * their values whatever their type, because each test only asks whether the path exists. The
	 * method ends with a save on every call, even when no key was missing.
	 */
	public void updateConfig() {
		// Rereads the file first, so the checks below see its current contents, including edits
		// made by hand since the last load, rather than values left in memory.
		plugin.reloadConfig();
		// Each block follows one pattern: if the path is absent, log it and call set() with the
		// default. Unlike addDefault, set() writes a real value that saveConfig persists without
		// copyDefaults. For example, a file with Update-Checking set to false keeps false, while a
		// file lacking the key gets true.
		if (!(plugin.getConfig().contains("Settings.Update-Checking"))) {
			log.simpleLog("Settings.Update-Checking is missing, adding to config");
			plugin.getConfig().set("Settings.Update-Checking", true);
		}

		if (!(plugin.getConfig().contains("Settings.Warn-Op-On-Update"))) {
			log.simpleLog("Settings.Warn-Op-On-Update is missing, adding to config");
			plugin.getConfig().set("Settings.Warn-Op-On-Update", true);
		}

		if (!(plugin.getConfig().contains("Settings.Default-Ban-Message"))) {
			log.simpleLog("Settings.Default-Ban-Message is missing, adding to config");
			plugin.getConfig().set("Settings.Default-Ban-Message", "You have been banned from the server");
		}

		if (!(plugin.getConfig().contains("Settings.Default-Kick-Message"))) {
			log.simpleLog("Settings.Default-Kick-Message is missing, adding to config");
			plugin.getConfig().set("Settings.Default-Kick-Message", "You have been kicked from the server");
		}

		// Same integer default as the first-run branch, 1.
		if (!(plugin.getConfig().contains("Settings.Home-Set-Amount"))) {
			log.simpleLog("Settings.Home-Set-Amount is missing, adding to config");
			plugin.getConfig().set("Settings.Home-Set-Amount", 1);
		}
		if (!(plugin.getConfig().contains("Settings.Home-Set-Amount"))) {
			log.simpleLog("Settings.Home-Set-Amount is missing, adding to config");
			plugin.getConfig().set("Settings.Home-Set-Amount", 1);
		}
		// String defaults such as this prefix must match the text accessFile registers, character
		// for character, for both paths to produce the same file.
		if (!(plugin.getConfig().contains("Settings.Server-Chat"))) {
			log.simpleLog("Settings.Server-Chat is missing, adding to config");
			plugin.getConfig().set("Settings.Server-Chat", "&5[Server]");
		}

		if (!(plugin.getConfig().contains("Settings.Broadcast-Chat"))) {
			log.simpleLog("Settings.Broadcast-Chat is missing, adding to config");
			plugin.getConfig().set("Settings.Broadcast-Chat", "&4[&2Broadcast&4]&1");
		}

		// A key the owner has set to true counts as present and is left alone. Only a truly absent
		// key receives the default false.
		if (!(plugin.getConfig().contains("Settings.Anyone-Kickable"))) {
			log.simpleLog("Settings.Anyone-Kickable is missing, adding to config");
			plugin.getConfig().set("Settings.Anyone-Kickable", false);
		}
		
		if (!(plugin.getConfig().contains("Settings.Snooper-Enabled"))) {
			log.simpleLog("Settings.Snooper-Enabled is missing, adding to config");
			plugin.getConfig().set("Settings.Snooper-Enabled", true);
		}

		// Defaults to false here as in accessFile, so a config upgraded through this method
		// matches a newly created one for this key.
		if (!(plugin.getConfig().contains("Spawn.Global-Spawn"))) {
			log.simpleLog("Spawn.Global-Spawn is missing, adding to config");
			plugin.getConfig().set("Spawn.Global-Spawn", false);
		}

		if (!(plugin.getConfig().contains("Spawn.Teleport-To-Bed-On-Death"))) {
			log.simpleLog("Spawn.Teleport-To-Bed-On-Death is missing, adding to config");
			plugin.getConfig().set("Spawn.Teleport-To-Bed-On-Death", true);
		}

		if (!(plugin.getConfig().contains("Sudo.Inform-User"))) {
			log.simpleLog("Sudo.Inform-User is missing, adding to config");
			plugin.getConfig().set("Sudo.Inform-User", true);
		}

		// The six Back flags are checked one by one. A file missing the whole Back section gets
		// all six added, each with its own log line.
		if (!(plugin.getConfig().contains("Back.On-Death"))) {
			log.simpleLog("Back.On-Death is missing, adding to config");
			plugin.getConfig().set("Back.On-Death", true);
		}

		if (!(plugin.getConfig().contains("Back.On-Teleport"))) {
			log.simpleLog("Back.On-Teleport is missing, adding to config");
			plugin.getConfig().set("Back.On-Teleport", true);
		}

		if (!(plugin.getConfig().contains("Back.On-Warp"))) {
			log.simpleLog("Back.On-Warp is missing, adding to config");
			plugin.getConfig().set("Back.On-Warp", true);
		}

		if (!(plugin.getConfig().contains("Back.On-Bed-Teleport"))) {
			log.simpleLog("Back.On-Bed-Teleport is missing, adding to config");
			plugin.getConfig().set("Back.On-Bed-Teleport", true);
		}

		if (!(plugin.getConfig().contains("Back.On-Home"))) {
			log.simpleLog("Back.On-Home is missing, adding to config");
			plugin.getConfig().set("Back.On-Home", true);
		}

		if (!(plugin.getConfig().contains("Back.On-Spawn-Command"))) {
			log.simpleLog("Back.On-Spawn-Command is missing, adding to config");
			plugin.getConfig().set("Back.On-Spawn-Command", true);
		}

		// The three Msg flags are independent. A file holding only Msg.Log-Messages gains the
		// other two and keeps its own value for that one.
		if (!(plugin.getConfig().contains("Msg.Use-Display-Names"))) {
			log.simpleLog("Msg.Use-Display-Names is missing, adding to config");
			plugin.getConfig().set("Msg.Use-Display-Names", true);
		}

		if (!(plugin.getConfig().contains("Msg.Log-Messages"))) {
			log.simpleLog("Msg.Log-Messages is missing, adding to config");
			plugin.getConfig().set("Msg.Log-Messages", true);
		}

		if (!(plugin.getConfig().contains("Msg.Allow-Console-Messaging"))) {
			log.simpleLog("Msg.Allow-Console-Messaging is missing, adding to config");
			plugin.getConfig().set("Msg.Allow-Console-Messaging", true);
		}

		if (!(plugin.getConfig().contains("Tp.Delay-Teleports"))) {
			log.simpleLog("Tp.Delay-Teleports is missing, adding to config");
			plugin.getConfig().set("Tp.Delay-Teleports", true);
		}

		// Worked case: a file with Tp.Delay-Time-In-Seconds set to 5 keeps 5. A file without it
		// logs the message and gets 3, which the final save writes out.
		if (!(plugin.getConfig().contains("Tp.Delay-Time-In-Seconds"))) {
			log.simpleLog("Tp.Delay-Time-In-Seconds is missing, adding to config");
			plugin.getConfig().set("Tp.Delay-Time-In-Seconds", 3);
		}

		if (!(plugin.getConfig().contains("Rocket.Tell-Target"))) {
			log.simpleLog("Rocket.Tell-Target is missing, adding to config");
			plugin.getConfig().set("Rocket.Tell-Target", true);
		}

		if (!(plugin.getConfig().contains("ClearChat.Notify-Player"))) {
			log.simpleLog("ClearChat.Notify-Player is missing, adding to config");
			plugin.getConfig().set("ClearChat.Notify-Player", true);
		}

		if (!(plugin.getConfig().contains("ClearInventory.Notify-Player"))) {
			log.simpleLog("ClearInventory.Notify-Player is missing, adding to config");
			plugin.getConfig().set("ClearInventory.Notify-Player", true);
		}

		// All five AFK keys are filled here with the same values as in accessFile, including false
		// for Check-On-Movement.
		if (!(plugin.getConfig().contains("AFK.Use-Display-Names"))) {
			log.simpleLog("AFK.Use-Display-Names is missing, adding to config");
			plugin.getConfig().set("AFK.Use-Display-Names", true);
		}

		if (!(plugin.getConfig().contains("AFK.Check-On-Movement"))) {
			log.simpleLog("AFK.Check-On-Movement is missing, adding to config");
			plugin.getConfig().set("AFK.Check-On-Movement", false);
		}

		if (!(plugin.getConfig().contains("AFK.Check-On-Join"))) {
			log.simpleLog("AFK.Check-On-Join is missing, adding to config");
			// This inner Commands.More test runs only when AFK.Check-On-Join was absent. When the
			// AFK key already exists, the standalone Commands.More tests further down handle it.
			if (!(plugin.getConfig().contains("Commands.More"))) {
				log.simpleLog("Commands.More is missing, adding to config");
				plugin.getConfig().set("Commands.More", true);
			}
			plugin.getConfig().set("AFK.Check-On-Join", true);
		}

		if (!(plugin.getConfig().contains("AFK.Check-On-Quit"))) {
			log.simpleLog("AFK.Check-On-Quit is missing, adding to config");
			plugin.getConfig().set("AFK.Check-On-Quit", true);
		}

		if (!(plugin.getConfig().contains("AFK.Check-On-Command-Send"))) {
			log.simpleLog("AFK.Check-On-Command-Send is missing, adding to config");
			plugin.getConfig().set("AFK.Check-On-Command-Send", true);
		}

		// Name.Allow-Long-Names and Name.Name-Length are filled separately, so a file can gain the
		// length of 15 while keeping its own Allow-Long-Names value.
		if (!(plugin.getConfig().contains("Name.Allow-Long-Names"))) {
			log.simpleLog("Name.Allow-Long-Names is missing, adding to config");
			plugin.getConfig().set("Name.Allow-Long-Names", true);
		}

		if (!(plugin.getConfig().contains("Name.Name-Length"))) {
			log.simpleLog("Name.Name-Length is missing, adding to config");
			plugin.getConfig().set("Name.Name-Length", 15);
		}

		// Commands.More is tested at several points in this method. Whichever test first finds it
		// absent sets it, and every later test then finds it present and does nothing.
		if (!(plugin.getConfig().contains("Commands.More"))) {
			log.simpleLog("Commands.More is missing, adding to config");
			plugin.getConfig().set("Commands.More", true);
		}

		if (!(plugin.getConfig().contains("Name.Allow-Color"))) {
			log.simpleLog("Name.Allow-Color is missing, adding to config");
			plugin.getConfig().set("Name.Allow-Color", true);
		}

		// Keeps the same ampersand string as the first-run default, stored as written.
		if (!(plugin.getConfig().contains("Me.Console-Name-Prefix"))) {
			log.simpleLog("Me.Console-Name-Prefix is missing, adding to config");
			plugin.getConfig().set("Me.Console-Name-Prefix", "&5*Console");
		}

		if (!(plugin.getConfig().contains("Me.Parse-Colors"))) {
			log.simpleLog("Me.Parse-Colors is missing, adding to config");
			plugin.getConfig().set("Me.Parse-Colors", true);
		}

		if (!(plugin.getConfig().contains("Give.Notify-Player"))) {
			log.simpleLog("Give.Notify-Player is missing, adding to config");
			plugin.getConfig().set("Give.Notify-Player", true);
		}

		// Both Mute flags default to true, matching accessFile.
		if (!(plugin.getConfig().contains("Mute.Allow-Console-Mute-Anyone"))) {
			log.simpleLog("Mute.Allow-Console-Mute-Anyone is missing, adding to config");
			plugin.getConfig().set("Mute.Allow-Console-Mute-Anyone", true);
		}

		if (!(plugin.getConfig().contains("Mute.Log-Chat-Attempts"))) {
			log.simpleLog("Mute.Log-Chat-Attempts is missing, adding to config");
			plugin.getConfig().set("Mute.Log-Chat-Attempts", true);
		}

		if (!(plugin.getConfig().contains("Freeze.Notify-Player"))) {
			log.simpleLog("Freeze.Notify-Player, adding to config");
			plugin.getConfig().set("Freeze.Notify-Player", true);
		}

		// Defaults to false, matching accessFile. A value of true already in the file is kept
		// because the key is present.
		if (!(plugin.getConfig().contains("Freeze.Un-Freeze-After-Logout"))) {
			log.simpleLog("Freeze.Un-Freeze-After-Logout adding to config");
			plugin.getConfig().set("Freeze.Un-Freeze-After-Logout", false);
		}

		if (!(plugin.getConfig().contains("Feed.Notify-Player"))) {
			log.simpleLog("Feed.Notify-Player adding to config");
			plugin.getConfig().set("Feed.Notify-Player", true);
		}

		// Mail.Console-Mailing is the last section-level flag before the per-command switches.
		if (!(plugin.getConfig().contains("Mail.Console-Mailing"))) {
			log.simpleLog("Mail.Console-Mailing is missing, adding to config");
			plugin.getConfig().set("Mail.Console-Mailing", true);
		}

		// From here the Commands section is filled key by key, each defaulting to true. The order
		// of these checks decides only the order of the log lines, since each test looks at a
		// different path.
		if (!(plugin.getConfig().contains("Commands.Ping"))) {
			log.simpleLog("Commands.Ping is missing, adding to config");
			plugin.getConfig().set("Commands.Ping", true);
		}

		if (!(plugin.getConfig().contains("Commands.Fly"))) {
			log.simpleLog("Commands.Fly is missing, adding to config");
			plugin.getConfig().set("Commands.Fly", true);
		}

		if (!(plugin.getConfig().contains("Commands.Announce"))) {
			log.simpleLog("Commands.Announce is missing, adding to config");
			plugin.getConfig().set("Commands.Announce", true);
		}

		if (!(plugin.getConfig().contains("Commands.Gamemode"))) {
			log.simpleLog("Commands.Gamemode is missing, adding to config");
			plugin.getConfig().set("Commands.Gamemode", true);
		}

		if (!(plugin.getConfig().contains("Commands.More"))) {
			log.simpleLog("Commands.More is missing, adding to config");
			plugin.getConfig().set("Commands.More", true);
		}

		if (!(plugin.getConfig().contains("Commands.Qtreload"))) {
			log.simpleLog("Commands.Qtreload is missing, adding to config");
			plugin.getConfig().set("Commands.Qtreload", true);
		}

		if (!(plugin.getConfig().contains("Commands.Instant"))) {
			log.simpleLog("Commands.Instant is missing, adding to config");
			plugin.getConfig().set("Commands.Instant", true);
		}

		if (!(plugin.getConfig().contains("Commands.Heal"))) {
			log.simpleLog("Commands.Heal is missing, adding to config");
			plugin.getConfig().set("Commands.Heal", true);
		}

		if (!(plugin.getConfig().contains("Commands.Kill"))) {
			log.simpleLog("Commands.Kill is missing, adding to config");
			plugin.getConfig().set("Commands.Kill", true);
		}

		if (!(plugin.getConfig().contains("Commands.Ban"))) {
			log.simpleLog("Commands.Ban is missing, adding to config");
			plugin.getConfig().set("Commands.Ban", true);
		}

		if (!(plugin.getConfig().contains("Commands.Unban"))) {
			log.simpleLog("Commands.Unban is missing, adding to config");
			plugin.getConfig().set("Commands.Unban", true);
		}

		if (!(plugin.getConfig().contains("Commands.Warn"))) {
			log.simpleLog("Commands.Warn is missing, adding to config");
			plugin.getConfig().set("Commands.Warn", true);
		}

		if (!(plugin.getConfig().contains("Commands.Sudo"))) {
			log.simpleLog("Commands.Sudo is missing, adding to config");
			plugin.getConfig().set("Commands.Sudo", true);
		}

		if (!(plugin.getConfig().contains("Commands.Invsee"))) {
			log.simpleLog("Commands.Invsee is missing, adding to config");
			plugin.getConfig().set("Commands.Invsee", true);
		}

		if (!(plugin.getConfig().contains("Commands.More"))) {
			log.simpleLog("Commands.More is missing, adding to config");
			plugin.getConfig().set("Commands.More", true);
		}

		if (!(plugin.getConfig().contains("Commands.Enderchest"))) {
			log.simpleLog("Commands.Enderchest is missing, adding to config");
			plugin.getConfig().set("Commands.Enderchest", true);
		}

		if (!(plugin.getConfig().contains("Commands.Tp"))) {
			log.simpleLog("Commands.Tp is missing, adding to config");
			plugin.getConfig().set("Commands.Tp", true);
		}

		if (!(plugin.getConfig().contains("Commands.Setspawn"))) {
			log.simpleLog("Commands.Setspawn is missing, adding to config");
			plugin.getConfig().set("Commands.Setspawn", true);
		}

		if (!(plugin.getConfig().contains("Commands.Spawn"))) {
			log.simpleLog("Commands.Spawn is missing, adding to config");
			plugin.getConfig().set("Commands.Spawn", true);
		}

		if (!(plugin.getConfig().contains("Commands.Pinfo"))) {
			log.simpleLog("Commands.Pinfo is missing, adding to config");
			plugin.getConfig().set("Commands.Pinfo", true);
		}

		if (!(plugin.getConfig().contains("Commands.Say"))) {
			log.simpleLog("Commands.Say is missing, adding to config");
			plugin.getConfig().set("Commands.Say", true);
		}

		if (!(plugin.getConfig().contains("Commands.Sethome"))) {
			log.simpleLog("Commands.Sethome is missing, adding to config");
			plugin.getConfig().set("Commands.Sethome", true);
		}

		if (!(plugin.getConfig().contains("Commands.Home"))) {
			log.simpleLog("Commands.Home is missing, adding to config");
			plugin.getConfig().set("Commands.Home", true);
		}

		if (!(plugin.getConfig().contains("Commands.Delhome"))) {
			log.simpleLog("Commands.Delhome is missing, adding to config");
			plugin.getConfig().set("Commands.Delhome", true);
		}

		if (!(plugin.getConfig().contains("Commands.Suicide"))) {
			log.simpleLog("Commands.Suicide is missing, adding to config");
			plugin.getConfig().set("Commands.Suicide", true);
		}

		if (!(plugin.getConfig().contains("Commands.More"))) {
			log.simpleLog("Commands.More is missing, adding to config");
			plugin.getConfig().set("Commands.More", true);
		}

		if (!(plugin.getConfig().contains("Commands.Setwarp"))) {
			log.simpleLog("Commands.Setwarp is missing, adding to config");
			plugin.getConfig().set("Commands.Setwarp", true);
		}

		if (!(plugin.getConfig().contains("Commands.Delwarp"))) {
			log.simpleLog("Commands.Delwarp is missing, adding to config");
			plugin.getConfig().set("Commands.Delwarp", true);
		}

		if (!(plugin.getConfig().contains("Commands.Back"))) {
			log.simpleLog("Commands.Back is missing, adding to config");
			plugin.getConfig().set("Commands.Back", true);
		}

		if (!(plugin.getConfig().contains("Commands.Msg"))) {
			log.simpleLog("Commands.Msg is missing, adding to config");
			plugin.getConfig().set("Commands.Msg", true);
		}

		if (!(plugin.getConfig().contains("Commands.Kick"))) {
			log.simpleLog("Commands.Kick is missing, adding to config");
			plugin.getConfig().set("Commands.Kick", true);
		}

		if (!(plugin.getConfig().contains("Commands.Hat"))) {
			log.simpleLog("Commands.Hat is missing, adding to config");
			plugin.getConfig().set("Commands.Hat", true);
		}

		if (!(plugin.getConfig().contains("Commands.Weather"))) {
			log.simpleLog("Commands.Weather is missing, adding to config");
			plugin.getConfig().set("Commands.Weather", true);
		}

		if (!(plugin.getConfig().contains("Commands.Clearchat"))) {
			log.simpleLog("Commands.Clearchat is missing, adding to config");
			plugin.getConfig().set("Commands.Clearchat", true);
		}

		if (!(plugin.getConfig().contains("Commands.Thunder"))) {
			log.simpleLog("Commands.Thunder is missing, adding to config");
			plugin.getConfig().set("Commands.Thunder", true);
		}

		if (!(plugin.getConfig().contains("Commands.Clearinventory"))) {
			log.simpleLog("Commands.Clearinventory is missing, adding to config");
			plugin.getConfig().set("Commands.Clearinventory", true);
		}

		// Commands.Warp is tested here rather than next to Setwarp and Delwarp. Its position
		// changes only when its log line appears, not whether it gets set.
		if (!(plugin.getConfig().contains("Commands.Warp"))) {
			log.simpleLog("Commands.Warp is missing, adding to config");
			plugin.getConfig().set("Commands.Warp", true);
		}

		if (!(plugin.getConfig().contains("Commands.Afk"))) {
			log.simpleLog("Commands.Afk is missing, adding to config");
			plugin.getConfig().set("Commands.Afk", true);
		}

		if (!(plugin.getConfig().contains("Commands.Time"))) {
			log.simpleLog("Commands.Time is missing, adding to config");
			plugin.getConfig().set("Commands.Time", true);
		}

		if (!(plugin.getConfig().contains("Commands.List"))) {
			log.simpleLog("Commands.List is missing, adding to config");
			plugin.getConfig().set("Commands.List", true);
		}

		if (!(plugin.getConfig().contains("Commands.Name"))) {
			log.simpleLog("Commands.Name is missing, adding to config");
			plugin.getConfig().set("Commands.Name", true);
		}

		if (!(plugin.getConfig().contains("Commands.Rocket"))) {
			log.simpleLog("Commands.Rocket is missing, adding to config");
			plugin.getConfig().set("Commands.Rocket", true);
		}

		if (!(plugin.getConfig().contains("Commands.Rocketclick"))) {
			log.simpleLog("Commands.Rocketclick is missing, adding to config");
			plugin.getConfig().set("Commands.Rocketclick", true);
		}

		if (!(plugin.getConfig().contains("Commands.Me"))) {
			log.simpleLog("Commands.Me is missing, adding to config");
			plugin.getConfig().set("Commands.Me", true);
		}

		if (!(plugin.getConfig().contains("Commands.Reply"))) {
			log.simpleLog("Commands.Reply is missing, adding to config");
			plugin.getConfig().set("Commands.Reply", true);
		}

		if (!(plugin.getConfig().contains("Commands.Banlist"))) {
			log.simpleLog("Commands.Banlist is missing, adding to config");
			plugin.getConfig().set("Commands.Banlist", true);
		}

		if (!(plugin.getConfig().contains("Commands.Give"))) {
			log.simpleLog("Commands.Give is missing, adding to config");
			plugin.getConfig().set("Commands.Give", true);
		}

		if (!(plugin.getConfig().contains("Commands.Mute"))) {
			log.simpleLog("Commands.Mute is missing, adding to config");
			plugin.getConfig().set("Commands.Mute", true);
		}

		if (!(plugin.getConfig().contains("Commands.Stackinfo"))) {
			log.simpleLog("Commands.Stackinfo is missing, adding to config");
			plugin.getConfig().set("Commands.Stackinfo", true);
		}

		if (!(plugin.getConfig().contains("Commands.Tempban"))) {
			log.simpleLog("Commands.Tempban is missing, adding to config");
			plugin.getConfig().set("Commands.Tempban", true);
		}

		if (!(plugin.getConfig().contains("Commands.Top"))) {
			log.simpleLog("Commands.Top is missing, adding to config");
			plugin.getConfig().set("Commands.Top", true);
		}

		if (!(plugin.getConfig().contains("Commands.More"))) {
			log.simpleLog("Commands.More is missing, adding to config");
			plugin.getConfig().set("Commands.More", true);
		}

		if (!(plugin.getConfig().contains("Commands.Infitem"))) {
			log.simpleLog("Commands.Infitem is missing, adding to config");
			plugin.getConfig().set("Commands.Infitem", true);
		}

		if (!(plugin.getConfig().contains("Commands.Listhomes"))) {
			log.simpleLog("Commands.Listhomes is missing, adding to config");
			plugin.getConfig().set("Commands.Listhomes", true);
		}

		if (!(plugin.getConfig().contains("Commands.Tohome"))) {
			log.simpleLog("Commands.Tohome is missing, adding to config");
			plugin.getConfig().set("Commands.Tohome", true);
		}

		if (!(plugin.getConfig().contains("Commands.Tpr"))) {
			log.simpleLog("Commands.Tpr is missing, adding to config");
			plugin.getConfig().set("Commands.Tpr", true);
		}

		if (!(plugin.getConfig().contains("Commands.Tpa"))) {
			log.simpleLog("Commands.Tpa is missing, adding to config");
			plugin.getConfig().set("Commands.Tpa", true);
		}

		if (!(plugin.getConfig().contains("Commands.Tpd"))) {
			log.simpleLog("Commands.Tpd is missing, adding to config");
			plugin.getConfig().set("Commands.Tpd", true);
		}

		if (!(plugin.getConfig().contains("Commands.Freeze"))) {
			log.simpleLog("Commands.Freeze is missing, adding to config");
			plugin.getConfig().set("Commands.Freeze", true);
		}

		if (!(plugin.getConfig().contains("Commands.Feed"))) {
			log.simpleLog("Commands.Feed is missing, adding to config");
			plugin.getConfig().set("Commands.Feed", true);
		}

		if (!(plugin.getConfig().contains("Commands.Mail"))) {
			log.simpleLog("Commands.Mail is missing, adding to config");
			plugin.getConfig().set("Commands.Mail", true);
		}

		// These keys use the same three-level path as in accessFile. The two fire flags default to
		// false and the rest to true.
		if (!(plugin.getConfig().contains("Defender.World.Allow-Fire-Block-Damage"))) {
			log.simpleLog("Defender.World.Allow-Fire-Block-Damage is missing, adding to config");
			plugin.getConfig().set("Defender.World.Allow-Fire-Block-Damage", false);
		}

		if (!(plugin.getConfig().contains("Defender.World.Allow-Fire-Spread"))) {
			log.simpleLog("Defender.World.Allow-Fire-Spread is missing, adding to config");
			plugin.getConfig().set("Defender.World.Allow-Fire-Spread", false);
		}

		if (!(plugin.getConfig().contains("Defender.World.Allow-Mushroom-Spread"))) {
			log.simpleLog("Defender.World.Allow-Mushroom-Spread is missing, adding to config");
			plugin.getConfig().set("Defender.World.Allow-Mushroom-Spread", true);
		}

		if (!(plugin.getConfig().contains("Defender.World.Allow-Snow-Formation"))) {
			log.simpleLog("Defender.World.Allow-Snow-Formation, adding to config");
			plugin.getConfig().set("Defender.World.Allow-Snow-Formation", true);
		}

		if (!(plugin.getConfig().contains("Defender.World.Allow-Ice-Formation"))) {
			log.simpleLog("Defender.World.Allow-Ice-Formation is missing, adding to config");
			plugin.getConfig().set("Defender.World.Allow-Ice-Formation", true);
		}

		if (!(plugin.getConfig().contains("Defender.World.Allow-Water-Flow"))) {
			log.simpleLog("Defender.World.Allow-Water-Flow is missing, adding to config");
			plugin.getConfig().set("Defender.World.Allow-Water-Flow", true);
		}

		if (!(plugin.getConfig().contains("Defender.World.Allow-Lava-Flow"))) {
			log.simpleLog("Defender.World.Allow-Lava-Flow is missing, adding to config");
			plugin.getConfig().set("Defender.World.Allow-Lava-Flow", true);
		}
		// Last missing-key check. Defender.Mobs is a sibling of Defender.World under the same
		// Defender section.
		if (!(plugin.getConfig().contains("Defender.Mobs.Allow-Creeper-Explosions"))) {
			log.simpleLog("Defender.Mobs.Allow-Creeper-Explosions is missing, adding to config");
			plugin.getConfig().set("Defender.Mobs.Allow-Creeper-Explosions", true);
		}

		// Written on every call without a test, so any value placed under this path by hand is
		// replaced with the current Global.isBeta on the next run.
		plugin.getConfig().set("Do-Not-Change.Leave-this-alone", Global.isBeta);
		// One save covers all keys set above plus the marker. It runs even when nothing was
		// missing, so every call of this method rewrites the file.
		plugin.saveConfig();
	}
}
