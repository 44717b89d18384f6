/*
 * Bukkit plugin entry point that wires the plugin's listeners and commands together at enable
 * time. onEnable builds each listener and command object, passing this plugin to those whose
 * constructors take it, then prepares files, registers listeners, resets per-player state, loads
 * item names and runs the command-executor list. After that it optionally reports the version and
 * server port and checks for a newer build. The listener instances are kept in fields so
 * registerListeners can register the same objects again later. onDisable only clears AFK state and
 * logs.
 */
package info.dyndns.thetaco.quicktools;

import info.dyndns.thetaco.commands.SudoCommand;
import info.dyndns.thetaco.commands.SuperPickCommand;
import info.dyndns.thetaco.listeners.PlayerBannedLoginListener;
import info.dyndns.thetaco.listeners.PlayerChatListener;
import info.dyndns.thetaco.listeners.PlayerCommandListener;
import info.dyndns.thetaco.listeners.PlayerDeathListener;
import info.dyndns.thetaco.listeners.PlayerInteractListener;
import info.dyndns.thetaco.listeners.PlayerJoinListener;
import info.dyndns.thetaco.listeners.PlayerLoginListener;
import info.dyndns.thetaco.listeners.PlayerMoveListener;
import info.dyndns.thetaco.listeners.PlayerQuitListener;
import info.dyndns.thetaco.listeners.PlayerRespawnListener;
import info.dyndns.thetaco.listeners.SuperPickListener;
import info.dyndns.thetaco.utils.AccessFiles;
import info.dyndns.thetaco.utils.AfkTeleportVariables;
import info.dyndns.thetaco.utils.CommandExecutorList;
import info.dyndns.thetaco.utils.Global;
import info.dyndns.thetaco.utils.ItemNameStorage;
import info.dyndns.thetaco.utils.MsgVariables;
import info.dyndns.thetaco.utils.SpawnConfig;
import info.dyndns.thetaco.utils.UpdateChecker;
import info.dyndns.thetaco.web.Connect;

import java.util.logging.Logger;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class QuickTools extends JavaPlugin {

	/**
	 * Writes to the shared "Minecraft" logger with a [QuickTools] prefix; loggerific, by contrast,
	 * holds the plugin's own logger once onEnable runs.
	 */
	SimpleLogger log = new SimpleLogger();
	protected AccessFiles access;
	public Logger loggerific;

	protected SuperPickCommand PickCommand;
	protected PlayerJoinListener JoinListener;
	protected PlayerBannedLoginListener BLoginListener;
	protected SudoCommand sCommand;
	protected PlayerLoginListener LoginListener;
	protected PlayerRespawnListener RespawnListener;
	protected SpawnConfig sConfig;
	protected CommandExecutorList cmdExList;
	protected PlayerDeathListener DeathListener;
	protected PlayerMoveListener MoveListener;
	protected PlayerCommandListener CommandListener;
	protected PlayerQuitListener QuitListener;
	protected PlayerChatListener ChatListener;
	protected PlayerInteractListener InteractListener;
	// Shared by the /instant executors, which add and remove players; registered once, in registerListeners.
	public SuperPickListener PickListener;
	// Set only when the update check found a newer build; ops are told of it when they join.
	public UpdateChecker updater;

	/**
	 * These three helpers and con are created with the plugin object, before onEnable, so
	 * onDisable can use afk even if onEnable failed partway.
	 */
	AfkTeleportVariables afk = new AfkTeleportVariables();
	MsgVariables msg = new MsgVariables();
	ItemNameStorage database = new ItemNameStorage();

	Connect con = new Connect();

	@Override
	public void onEnable() {
		loggerific = this.getLogger();
		access = new AccessFiles(this);
		PickListener = new SuperPickListener();
		PickCommand = new SuperPickCommand(this);
		JoinListener = new PlayerJoinListener(this);
		BLoginListener = new PlayerBannedLoginListener(this);
		sCommand = new SudoCommand(this);
		LoginListener = new PlayerLoginListener();
		RespawnListener = new PlayerRespawnListener(this);
		sConfig = new SpawnConfig();
		cmdExList = new CommandExecutorList(this);

		DeathListener = new PlayerDeathListener();
		MoveListener = new PlayerMoveListener(this);
		CommandListener = new PlayerCommandListener(this);
		QuitListener = new PlayerQuitListener(this);
		ChatListener = new PlayerChatListener(this);
		InteractListener = new PlayerInteractListener();

		// Runs before registerListeners and the Settings checks below, so whatever files it
		// prepares are in place before the config is read.
		access.accessFile();

		// Listeners are registered before the state resets below, so events can already reach them
		// while those resets run.
		registerListeners();

		// Starts from a known state: no player marked AFK, an empty tprMap and no stored reply
		// targets.
		afk.unAfkAllPlayers();
		Global.tprMap.clear();
		msg.clearReply();
		// storeValues runs before retrieveValues; the read-back depends on what was just stored.
		database.storeValues();
		database.retrieveValues();
		cmdExList.executeCommandList(this);

		// With Settings.Snooper-Enabled true, the version from the plugin description and the
		// server port, as a decimal string, are handed to Connect.sendData; otherwise nothing is
		// sent.
		if (this.getConfig().getBoolean("Settings.Snooper-Enabled")) {
			log.simpleLog("Attemping to send plugin information");
			log.simpleLog("##################################################");
			log.simpleLog("# Now sending information to the TacoInfo server #");
			log.simpleLog("#    The information sent will be used to tell   #");
			log.simpleLog("# how many servers use the QuickTools plugin and #");
			log.simpleLog("# and what version of QuickTools that server is  #");
			log.simpleLog("#                   using.                       #");
			log.simpleLog("##################################################");
			log.simpleLog("#   This can easily be disabled in the config    #");
			log.simpleLog("#            under: 'Snooper-Enabled'            #");
			log.simpleLog("##################################################");
			log.simpleLog("#         More information on the subject        #");
			log.simpleLog("http://dev.bukkit.org/bukkit-plugins/quicktools/pages/snooper/");
			log.simpleLog("##################################################");
			con.sendData(this.getDescription().getVersion(), Integer.toString(this.getServer().getPort()));
		}else{
			log.simpleLog("Snooper disabled, skipping.. :(");
		}
		// updater stays null unless this check runs and CIUpdateNeeded returns true, so any reader
		// of updater must handle null.
		if (this.getConfig().getBoolean("Settings.Update-Checking")) {
			UpdateChecker checker = new UpdateChecker(this, "http://updates.example:8192/job/QuickTools%20Bukkit%20Plugin/rssAll");
			// Without a newer build, the checker is discarded and nothing is logged.
			if (checker.CIUpdateNeeded()) {
				updater = checker;
				log.simpleLog("A newer version of QuickTools is available: " + checker.getVersion());
				log.simpleLog(checker.getLink());
			}
		}
		log.simpleLog("QuickTools has been enabled successfully");
	}

	// Also called by /qtreload after it unregisters this plugin's listeners.
	public void registerListeners() {
		// Each listener is registered with this plugin as owner, so unregistering by plugin
		// removes all of them at once.
		PluginManager manager = getServer().getPluginManager();
		manager.registerEvents(JoinListener, this);
		manager.registerEvents(BLoginListener, this);
		manager.registerEvents(LoginListener, this);
		manager.registerEvents(RespawnListener, this);
		manager.registerEvents(MoveListener, this);
		manager.registerEvents(CommandListener, this);
		manager.registerEvents(QuitListener, this);
		manager.registerEvents(ChatListener, this);
		manager.registerEvents(InteractListener, this);
		manager.registerEvents(PickListener, this);
		// The death listener only records /back locations when enabled in the config
		if (this.getConfig().getBoolean("Back.On-Death")) {
			// Because this is checked on each call, changing Back.On-Death and re-registering adds
			// or leaves out the death listener without restarting.
			manager.registerEvents(DeathListener, this);
		}
	}

	@Override
	public void onDisable() {
		// Clears AFK state on shutdown so no player stays marked when the plugin is disabled.
		afk.unAfkAllPlayers();
		log.simpleLog("QuickTools has been disabled");
	}
}
