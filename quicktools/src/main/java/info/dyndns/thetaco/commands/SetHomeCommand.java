/*
 * Saves the player's current world, coordinates, pitch and yaw as a home in the HomeYAML store,
 * keyed by the lowercased player name. With no argument it writes the fixed "home" entry; with a
 * name it writes entries keyed by that name, which needs an extra permission. Both paths keep a
 * per-player home-list, which getHomeAmount uses to enforce Settings.Home-Set-Amount unless the
 * player has the bypass permission. The HomeYAML field is set to null after each use and recreated
 * on demand, which is why null checks repeat before every access.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.HomeYAML;

import java.util.ArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetHomeCommand implements CommandExecutor {
	SimpleLogger log = new SimpleLogger();
	private QuickTools plugin;
	public SetHomeCommand(QuickTools plugin) {
        this.plugin = plugin;
	}
	/**
	 * Shared by both paths and getHomeAmount; getHomeAmount nulls it, so any call to it must be
	 * followed by a null check before this field is used again.
	 */
	HomeYAML home = new HomeYAML();
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("sethome")) {
			if(!plugin.getConfig().getBoolean("Commands.Sethome")) {
				log.disabledMessage(sender);
				return true;
			}else{
				if(!(sender instanceof Player)) {
					log.sendErrorToConsole(sender, "This command cannot be ran from the console");
					return true;
				}else{
					Player player = (Player)sender;
					if(!player.hasPermission("quicktools.sethome")) {
						log.sendErrorToUser(player, "You don't have the required permission to run this command");
						return true;
					}else{
						if(args.length < 1) {
							String home;
							String worldName;
							Double xLoc;
							Double yLoc;
							Double zLoc;
							float pitch;
							float yaw;
							String pitchString;
							String yawString;
							if(this.home == null) {
								this.home = new HomeYAML();
							}
							ArrayList<String> homeList;
							// The list is read from the store and becomes the list written back at
							// the end, so names already there are kept.
							if(this.home.getCustomConfig().getStringList(player.getName().toLowerCase() + ".home-list") != null) {
								homeList = (ArrayList<String>)this.home.getCustomConfig().getStringList(player.getName().toLowerCase() + ".home-list");
							}else{
								homeList = new ArrayList<String>();
							}
							 home = "home";
							 worldName = player.getLocation().getWorld().getName();
							 xLoc  = player.getLocation().getX();
							 yLoc = player.getLocation().getY();
							 zLoc = player.getLocation().getZ();
							 pitch = player.getLocation().getPitch();
							 yaw = player.getLocation().getYaw();
							 // Pitch and yaw are stored as strings, while x, y and z are stored as
							 // Double values.
							 pitchString = Float.toString(pitch);
							 yawString = Float.toString(yaw);
							if(!homeList.contains(home)) {
								homeList.add(home);
							}else{
								if(!homeList.contains(home)) {
									homeList.add(home);
								}
							}
							// The limit is checked for the default home only when no home-world
							// key exists for the player yet and a home-list exists; otherwise
							// the home is overwritten freely. E.g. a limit of 2 with two names in
							// the list gives 3, which exceeds 2 and is refused without the bypass
							// permission.
							if(!this.home.getCustomConfig().contains(player.getName().toLowerCase() + ".home-world") || !this.home.getCustomConfig().contains(player.getName().toLowerCase() + ".home-list")) {
								if(!this.home.getCustomConfig().contains(player.getName().toLowerCase() + ".home-world") && this.home.getCustomConfig().contains(player.getName().toLowerCase() + ".home-list")) {
										int getConfigNumberToAdd = getHomeAmount(player);
										getConfigNumberToAdd = getConfigNumberToAdd + 1;
										if(plugin.getConfig().getInt("Settings.Home-Set-Amount") < getConfigNumberToAdd && !player.hasPermission("quicktools.sethome.bypass")) {
											log.sendErrorToUser(player, "You don't have the required permissions to set more than " + plugin.getConfig().getInt("Settings.Home-Set-Amount") + " homes");
											this.home = null;
											return true;
										}
								}
							}
							//Done initially checking
							if(this.home == null) {
								this.home = new HomeYAML();
							}
							// The default home uses fixed keys such as "<player>.home-world",
							// separate from the "<name>-world" keys of named homes.
							this.home.getCustomConfig().set(player.getName().toLowerCase() + ".home-list", homeList);
							this.home.getCustomConfig().set(player.getName().toLowerCase() + ".home-world", worldName);
							this.home.getCustomConfig().set(player.getName().toLowerCase() + ".home-x", xLoc);
							this.home.getCustomConfig().set(player.getName().toLowerCase() + ".home-y", yLoc);
							this.home.getCustomConfig().set(player.getName().toLowerCase() + ".home-z", zLoc);
							this.home.getCustomConfig().set(player.getName().toLowerCase() + ".home-pitch", pitchString);
							this.home.getCustomConfig().set(player.getName().toLowerCase() + ".home-yaw", yawString);
							// The whole store is saved once, after all keys are set; nulling the
							// field afterwards makes the next command start from a fresh HomeYAML.
							this.home.saveCustomConfig();
							this.home = null;
							log.sendResponse(player, "Your home 'home' has been set at your current location");
							homeList = null;
							home = null;
							worldName = null;
							xLoc = null;
							yLoc = null;
							zLoc = null;
							pitch = 0;
							yaw = 0;
							pitchString = null;
							yawString = null;
							player = null;
							return true;
						}else{
							if(!player.hasPermission("quicktools.sethome.multiple")) {
								log.sendErrorToUser(player, "You don't have the required permissions to set more than 1 home");
								log.sendResponse(player, "Please resort to just using /sethome");
								return true;
							}else{
								ArrayList<String> homeList;
								// At this point home still names the field, since the local String
								// home is declared further down.
								if(home == null) {
									home = new HomeYAML();
								}
								if(this.home.getCustomConfig().getStringList(player.getName().toLowerCase() + ".home-list") != null) {
									homeList = (ArrayList<String>)this.home.getCustomConfig().getStringList(player.getName().toLowerCase() + ".home-list");
								}else{
									homeList = new ArrayList<String>();
								}
								// The count is the current list size, plus one below when the given
								// name is not in the list yet.
								Integer homeAmountInteger = getHomeAmount(player);
								String home = args[0].toString().toLowerCase();
								// After lowercasing, everything other than letters and digits is
								// removed, e.g. "My-Base!" becomes "mybase"; a name made only of
								// symbols becomes empty and is refused below.
								home = home.replaceAll("[^A-Za-z0-9]", "");
								if(home!=null && home!="" && !home.equalsIgnoreCase("")) {
									if(!homeList.contains(home)) {
										homeList.add(home);
										homeAmountInteger = homeAmountInteger + 1;
									}
									// A limit below 1 refuses every named home for players without
									// the bypass permission.
									if(plugin.getConfig().getInt("Settings.Home-Set-Amount") < 1 && !player.hasPermission("quicktools.sethome.bypass")) {
										log.sendErrorToUser(player, "You don't have the required permissions to set more than '" + plugin.getConfig().getInt("Settings.Home-Set-Amount") + "' home(s)");
										this.home = null;
										return true;
									}else{
										// E.g. a limit of 3 with three listed homes gives 4, which
										// is over the limit, so the home is refused.
										if(plugin.getConfig().getInt("Settings.Home-Set-Amount") < homeAmountInteger && !player.hasPermission("quicktools.sethome.bypass")) {
											log.sendErrorToUser(player, "You don't have the required permissions to set more than '" + plugin.getConfig().getInt("Settings.Home-Set-Amount") + "' home(s)");
											this.home = null;
											return true;
										}else{
											//Initially checking is over
											log.sendResponse(player, "Setting home..");
											String worldName;
											Double xLoc;
											Double yLoc;
											Double zLoc;
											float pitch;
											float yaw;
											String pitchString;
											String yawString;
											worldName = player.getLocation().getWorld().getName();
											 xLoc  = player.getLocation().getX();
											 yLoc = player.getLocation().getY();
											 zLoc = player.getLocation().getZ();
											 pitch = player.getLocation().getPitch();
											 yaw = player.getLocation().getYaw();
											 pitchString = Float.toString(pitch);
											 yawString = Float.toString(yaw);
											if(this.home == null) {
												this.home = new HomeYAML();
											}
											// The local String home shadows the field here, so the
											// store is reached through this.home while home is the
											// cleaned name.
											this.home.getCustomConfig().set(player.getName().toLowerCase() + ".home-list", homeList);
											this.home.getCustomConfig().set(player.getName().toLowerCase() + "." + home + "-world", worldName);
											this.home.getCustomConfig().set(player.getName().toLowerCase() + "." + home + "-x", xLoc);
											this.home.getCustomConfig().set(player.getName().toLowerCase() + "." + home + "-y", yLoc);
											this.home.getCustomConfig().set(player.getName().toLowerCase() + "." + home + "-z", zLoc);
											this.home.getCustomConfig().set(player.getName().toLowerCase() + "." + home + "-pitch", pitchString);
											this.home.getCustomConfig().set(player.getName().toLowerCase() + "." + home + "-yaw", yawString);
											this.home.saveCustomConfig();
											this.home = null;
											log.sendResponse(player, "Home '" + home + "' has been set at your current location");
											return true;
										}
									}
								}else{
									log.sendErrorToUser(player, "Error: Only invalid characters, please refrain to only using letters and numbers for your home name");
									this.home = null;
									return true;
								}
							}
						}
					}
				}
			}
		}
		return false;
	}
	/**
	 * Counts the entries in the player's home-list, returning 0 when the list is null, and sets
	 * the shared HomeYAML field to null before returning.
	 */
	public int getHomeAmount(Player player) {
		if(this.home == null) {
			this.home = new HomeYAML();
		}
		ArrayList<String> homeList = (ArrayList<String>)this.home.getCustomConfig().getStringList(player.getName().toLowerCase() + ".home-list");
		if(homeList == null) {
			home = null;
			return 0;
		}else{
			home = null;
			return homeList.size();
		}
	}
}
