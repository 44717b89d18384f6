/*
 * Connects each of the plugin's chat command names to a newly built executor object, so the server
 * knows which handler runs for which name. The plugin creates this class with itself as the
 * argument, then calls executeCommandList with a plugin instance. That method resolves each name
 * through getCommand and passes a fresh executor to setExecutor. Most executors receive the plugin
 * at construction. No executor is kept or looked up here afterwards, so this class holds no
 * reference to the handlers it creates.
 */
package info.dyndns.thetaco.utils;

import info.dyndns.thetaco.commands.AfkCommand;
import info.dyndns.thetaco.commands.AnnounceCommand;
import info.dyndns.thetaco.commands.BackCommand;
import info.dyndns.thetaco.commands.BanCommand;
import info.dyndns.thetaco.commands.BanListCommand;
import info.dyndns.thetaco.commands.BedCommand;
import info.dyndns.thetaco.commands.ClearChatCommand;
import info.dyndns.thetaco.commands.ClearInventoryCommand;
import info.dyndns.thetaco.commands.DayCommand;
import info.dyndns.thetaco.commands.DelHomeCommand;
import info.dyndns.thetaco.commands.DelWarpCommand;
import info.dyndns.thetaco.commands.EnderChestCommand;
import info.dyndns.thetaco.commands.FeedCommand;
import info.dyndns.thetaco.commands.FlyCommand;
import info.dyndns.thetaco.commands.FreezeCommand;
import info.dyndns.thetaco.commands.GamemodeCommand;
import info.dyndns.thetaco.commands.GiveCommand;
import info.dyndns.thetaco.commands.HatCommand;
import info.dyndns.thetaco.commands.HealCommand;
import info.dyndns.thetaco.commands.HomeCommand;
import info.dyndns.thetaco.commands.InfItemCommand;
import info.dyndns.thetaco.commands.InvseeCommand;
import info.dyndns.thetaco.commands.ItemListCommand;
import info.dyndns.thetaco.commands.KickCommand;
import info.dyndns.thetaco.commands.KillCommand;
import info.dyndns.thetaco.commands.ListCommand;
import info.dyndns.thetaco.commands.ListHomesCommand;
import info.dyndns.thetaco.commands.MailCommand;
import info.dyndns.thetaco.commands.MeCommand;
import info.dyndns.thetaco.commands.MoreCommand;
import info.dyndns.thetaco.commands.MsgCommand;
import info.dyndns.thetaco.commands.MuteCommand;
import info.dyndns.thetaco.commands.NameCommand;
import info.dyndns.thetaco.commands.NightCommand;
import info.dyndns.thetaco.commands.PInfoCommand;
import info.dyndns.thetaco.commands.PingCommand;
import info.dyndns.thetaco.commands.ReloadCommand;
import info.dyndns.thetaco.commands.ReplyCommand;
import info.dyndns.thetaco.commands.RocketClickCommand;
import info.dyndns.thetaco.commands.RocketCommand;
import info.dyndns.thetaco.commands.SayCommand;
import info.dyndns.thetaco.commands.SetHomeCommand;
import info.dyndns.thetaco.commands.SetSpawnCommand;
import info.dyndns.thetaco.commands.SetWarpCommand;
import info.dyndns.thetaco.commands.SpawnCommand;
import info.dyndns.thetaco.commands.StackInfoCommand;
import info.dyndns.thetaco.commands.SudoCommand;
import info.dyndns.thetaco.commands.SuicideCommand;
import info.dyndns.thetaco.commands.SuperPickCommand;
import info.dyndns.thetaco.commands.TempBanCommand;
import info.dyndns.thetaco.commands.ThunderCommand;
import info.dyndns.thetaco.commands.TimeCommand;
import info.dyndns.thetaco.commands.ToHomeCommand;
import info.dyndns.thetaco.commands.TopCommand;
import info.dyndns.thetaco.commands.TpCommand;
import info.dyndns.thetaco.commands.TpaCommand;
import info.dyndns.thetaco.commands.TpdCommand;
import info.dyndns.thetaco.commands.TprCommand;
import info.dyndns.thetaco.commands.UnbanCommand;
import info.dyndns.thetaco.commands.WarnCommand;
import info.dyndns.thetaco.commands.WarpCommand;
import info.dyndns.thetaco.commands.WeatherCommand;
import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

/**
 * Binds each command name to its executor. Every name here must be declared in the plugin's
 * plugin.yml. getCommand returns null for an undeclared name, and the chained setExecutor call
 * then throws NullPointerException.
 */
public class CommandExecutorList {

	SimpleLogger log = new SimpleLogger();
	
	@SuppressWarnings("unused")
	private QuickTools plugin;

	/**
	 * Only stores the plugin. No command is bound until executeCommandList runs, so constructing
	 * this object alone leaves every name below without an executor from this class.
	 */
	public CommandExecutorList(QuickTools plugin) { 
		this.plugin = plugin;
	}

	/**
	 * Uses the plugin passed in, not the stored field. Each call builds new executor instances,
	 * and setExecutor replaces any executor already set for that name. The calls run in order, so
	 * one undeclared name throws and stops every registration after it.
	 */
	public void executeCommandList(QuickTools plugin) {
		// There are 64 registrations, and this is the first. If "ping" could not be found, the
		// resulting exception would leave all 64 names unbound by this call. Each later line gets
		// the same protection only from the lines above it resolving.
		plugin.getCommand("ping").setExecutor(new PingCommand(plugin));
		plugin.getCommand("fly").setExecutor(new FlyCommand(plugin));
		plugin.getCommand("announce").setExecutor(new AnnounceCommand(plugin));
		// gm and gamemode each get their own GamemodeCommand instance, so any state an executor
		// keeps is not shared between the two names.
		plugin.getCommand("gm").setExecutor(new GamemodeCommand(plugin));
		plugin.getCommand("gamemode").setExecutor(new GamemodeCommand(plugin));
		// The string passed to getCommand is what players type, and the executor class name does
		// not have to match it. "qtreload" is handled by ReloadCommand, so renaming the class does
		// not rename the command, and the reverse also holds.
		plugin.getCommand("qtreload").setExecutor(new ReloadCommand(plugin));
		// Same mismatch as above: the command is "instant", but its executor is SuperPickCommand.
		// Searching for "superpick" will not find the registration.
		plugin.getCommand("instant").setExecutor(new SuperPickCommand(plugin));
		plugin.getCommand("heal").setExecutor(new HealCommand(plugin));
		plugin.getCommand("kill").setExecutor(new KillCommand(plugin));
		// ban, unban and warn are three unrelated executor objects. None of them is given another,
		// so anything they share must reach them through the plugin they each receive.
		plugin.getCommand("ban").setExecutor(new BanCommand(plugin));
		plugin.getCommand("unban").setExecutor(new UnbanCommand(plugin));
		plugin.getCommand("warn").setExecutor(new WarnCommand(plugin));
		plugin.getCommand("sudo").setExecutor(new SudoCommand(plugin));
		plugin.getCommand("invsee").setExecutor(new InvseeCommand(plugin));
		plugin.getCommand("enderchest").setExecutor(new EnderChestCommand(plugin));
		// Same as gm and gamemode: ec and enderchest are separate EnderChestCommand instances.
		plugin.getCommand("ec").setExecutor(new EnderChestCommand(plugin));
		plugin.getCommand("tp").setExecutor(new TpCommand(plugin));
		plugin.getCommand("setspawn").setExecutor(new SetSpawnCommand(plugin));
		plugin.getCommand("spawn").setExecutor(new SpawnCommand(plugin));
		plugin.getCommand("pinfo").setExecutor(new PInfoCommand(plugin));
		plugin.getCommand("say").setExecutor(new SayCommand(plugin));
		// sethome, home and delhome follow the same pattern as the moderation commands. Each is a
		// separate object built from the same plugin, and listhomes and tohome further down are
		// two more separate objects.
		plugin.getCommand("sethome").setExecutor(new SetHomeCommand(plugin));
		plugin.getCommand("home").setExecutor(new HomeCommand(plugin));
		plugin.getCommand("delhome").setExecutor(new DelHomeCommand(plugin));
		plugin.getCommand("suicide").setExecutor(new SuicideCommand(plugin));
		plugin.getCommand("day").setExecutor(new DayCommand(plugin));
		plugin.getCommand("bed").setExecutor(new BedCommand(plugin));
		plugin.getCommand("night").setExecutor(new NightCommand(plugin));
		// The warp commands mirror the home commands: setwarp, warp and delwarp each get their own
		// executor. Reordering these lines only changes which names stay unbound if an earlier
		// lookup fails.
		plugin.getCommand("setwarp").setExecutor(new SetWarpCommand(plugin));
		plugin.getCommand("warp").setExecutor(new WarpCommand(plugin));
		plugin.getCommand("delwarp").setExecutor(new DelWarpCommand(plugin));
		plugin.getCommand("kick").setExecutor(new KickCommand(plugin));
		plugin.getCommand("back").setExecutor(new BackCommand(plugin));
		plugin.getCommand("msg").setExecutor(new MsgCommand(plugin));
		plugin.getCommand("rocket").setExecutor(new RocketCommand(plugin));
		plugin.getCommand("hat").setExecutor(new HatCommand(plugin));
		plugin.getCommand("weather").setExecutor(new WeatherCommand(plugin));
		plugin.getCommand("thunder").setExecutor(new ThunderCommand(plugin));
		plugin.getCommand("clearchat").setExecutor(new ClearChatCommand(plugin));
		plugin.getCommand("clearinventory").setExecutor(new ClearInventoryCommand(plugin));
		plugin.getCommand("afk").setExecutor(new AfkCommand(plugin));
		plugin.getCommand("time").setExecutor(new TimeCommand(plugin));
		plugin.getCommand("list").setExecutor(new ListCommand(plugin));
		plugin.getCommand("name").setExecutor(new NameCommand(plugin));
		plugin.getCommand("rocketclick").setExecutor(new RocketClickCommand(plugin));
		plugin.getCommand("me").setExecutor(new MeCommand(plugin));
		// The single-letter name "r" is bound to ReplyCommand, and msg is bound separately above.
		// The two share no object here.
		plugin.getCommand("r").setExecutor(new ReplyCommand(plugin));
		plugin.getCommand("banlist").setExecutor(new BanListCommand(plugin));
		plugin.getCommand("give").setExecutor(new GiveCommand(plugin));
		// ItemListCommand is the only executor built without the plugin.
		plugin.getCommand("itemlist").setExecutor(new ItemListCommand());
		plugin.getCommand("mute").setExecutor(new MuteCommand(plugin));
		// tempban gets its own TempBanCommand rather than reusing the BanCommand bound to "ban".
		// The two executors are independent instances.
		plugin.getCommand("tempban").setExecutor(new TempBanCommand(plugin));
		plugin.getCommand("stackinfo").setExecutor(new StackInfoCommand(plugin));
		plugin.getCommand("top").setExecutor(new TopCommand(plugin));
		plugin.getCommand("more").setExecutor(new MoreCommand(plugin));
		plugin.getCommand("infitem").setExecutor(new InfItemCommand(plugin));
		plugin.getCommand("listhomes").setExecutor(new ListHomesCommand(plugin));
		plugin.getCommand("tohome").setExecutor(new ToHomeCommand(plugin));
		// tpr, tpa and tpd are three separate executors created one after another, and none
		// references the others at this point.
		plugin.getCommand("tpr").setExecutor(new TprCommand(plugin));
		plugin.getCommand("tpa").setExecutor(new TpaCommand(plugin));
		plugin.getCommand("tpd").setExecutor(new TpdCommand(plugin));
		plugin.getCommand("freeze").setExecutor(new FreezeCommand(plugin));
		plugin.getCommand("feed").setExecutor(new FeedCommand(plugin));
		// This is the last binding. "mail" is reached only if every one of the 63 names above
		// resolved without throwing, so a new command added after this line has the same
		// dependency on all earlier names.
		plugin.getCommand("mail").setExecutor(new MailCommand(plugin));
	}

}
