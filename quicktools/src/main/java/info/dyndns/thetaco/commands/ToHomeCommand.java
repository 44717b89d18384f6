/*
 * Teleports a player to a named home saved for themselves or another player. The target name is
 * resolved first: an online player's name is used, or, if the player is offline, the argument is
 * used once AccessPlayerConfig confirms a player file exists; either is lower-cased. The home
 * must appear in that player's home-list in the HomeYAML store. Its world, coordinates, yaw and
 * pitch are then read from keys formed as "<target>.<home>-<field>". If the Back.On-Home config
 * flag is set, the current location is saved for the back command before TeleportControls moves
 * the player.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.AccessPlayerConfig;
import info.dyndns.thetaco.utils.HomeYAML;
import info.dyndns.thetaco.utils.TeleportControls;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Bukkit executor for the tohome command. Its helper fields are shared by every call.
 */
public class ToHomeCommand implements CommandExecutor {
	SimpleLogger log = new SimpleLogger();
	/**
	 * Set to null after each completed teleport and after a missing-world error, and rebuilt at
	 * the start of the next lookup.
	 */
	HomeYAML home = new HomeYAML();
	AccessPlayerConfig config = new AccessPlayerConfig();
	TeleportControls teleport = new TeleportControls();
	private QuickTools plugin;

	public ToHomeCommand(QuickTools plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Returns true for every handled case, refusals included. It returns false only when called
	 * for a command name other than "tohome".
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("tohome")) { // If the player typed /tohome then do the following...
			if(!plugin.getConfig().getBoolean("Commands.Tohome")){
				log.disabledMessage(sender);
				return true;
			}
			if(!(sender instanceof Player)){ // If the sender wasn't a player run the following
				log.sendResponseToConsole(sender, "You can't run this command from the console");
				return true;
			}
			
			Player player = (Player)sender;
			if(!player.hasPermission("quicktools.tohome")){
				log.sendErrorToUser(player, "You don't have the required permissions to run this command");
				return true;
			}
			// Both the player name and the home name are required, so a player cannot use this
			// command to reach their own home with one argument.
			if(args.length < 2){
				log.sendErrorToUser(player, "This command requires at least 2 arguments");
				return true;
			}
			else{
				// Online players are matched first. Offline players are accepted only if a player
				// file exists, and their name is then lower-cased.
				Player targetPlayer = sender.getServer().getPlayer(args[0]);
				String targetString = "";
				if(targetPlayer == null){
					if(!config.hasPlayerFile(args[0])){
						log.sendErrorToUser(player, "The requested user couldn't be found");
						return true;
					}
					else{
						targetString = args[0].toLowerCase();
					}
				}
				else{
					targetString = targetPlayer.getName().toLowerCase();
				}
				// The home name is lower-cased, and the home-list comparison below ignores case.
				String homeName = args[1].toLowerCase();
				homeName = homeName.replaceAll("[^A-Za-z0-9]", "");
				if(homeName != null && homeName != "" && !homeName.equalsIgnoreCase("")){
					if(home == null){
						home = new HomeYAML();
					}
					// Reads the list of home names kept under "<target>.home-list". If the target
					// has no homes, the list is empty and the home is reported as missing.
					ArrayList<String> list = (ArrayList<String>) home.getCustomConfig().getStringList(targetString+".home-list");
					boolean containsHome = false;
					for(String listedHome : list){
						if(listedHome.equalsIgnoreCase(homeName) ){
							containsHome = true;
							break;
						}
					}
					if(!containsHome){
						log.sendErrorToUser(player, "The requested home doesn't exist");
						return true;
					}
					// The stored world name must match a loaded world, otherwise the teleport is
					// refused.
					World world = sender.getServer().getWorld(home.getCustomConfig().getString(targetString+"."+homeName+"-world"));
					if(world == null){
						log.sendErrorToUser(player, "The world that this home is in doesn't exist");
						home = null;
						return true;
					}
					//get all of the location variables for the requested home
					Double xLoc =  home.getCustomConfig().getDouble(targetString+"."+homeName+"-x");
					Double yLoc =  home.getCustomConfig().getDouble(targetString+"."+homeName+"-y");
					Double zLoc =  home.getCustomConfig().getDouble(targetString+"."+homeName+"-z");
					String pitchString =  home.getCustomConfig().getString(targetString+"."+homeName+"-pitch");
					String yawString =  home.getCustomConfig().getString(targetString+"."+homeName+"-yaw");
					
					//Change the strings to floats so they can be used for teleporting
					float pitch = Float.parseFloat(pitchString);
					// Pitch and yaw are stored as strings and parsed here. The Location
					// constructor takes yaw before pitch.
					float yaw = Float.parseFloat(yawString);
					
					//build the location of the home
					Location teleportHomeLocation = new Location(world, xLoc, yLoc, zLoc, yaw, pitch);
					
					//reply to the command
					log.sendResponse(player, "Teleporting to "+targetString+"'s home '"+homeName+"'");
					
					//Do the teleport because at this point all information has been ran through and verified
					
					//store the players location for the 'back' command
					if(plugin.getConfig().getBoolean("Back.On-Home")){
						// Saved before the teleport so that the back command returns to where the
						// player stood, not to the home.
						config.storeTeleport(player.getWorld(), player.getLocation().getX(), player.getLocation().getY(), player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch(), player.getName(), false);
					}
					// The final argument to safeTeleport is true; what it controls is not visible
					// in this code.
					teleport.safeTeleport(player, teleportHomeLocation, plugin, true);
					home = null;
					return true;
				}
				else{
					log.sendErrorToUser(player, "Error: Only invalid characters, please refrain to only using letters and numbers for the home name");
					return true;
				}
			}	
		}
		return false;
	}
	/**
	 * Checked exception providing the four standard Exception constructors.
	 */
	public class NullHomeException extends Exception {

		private static final long serialVersionUID = 1L;

		public NullHomeException() {
	    }

	    public NullHomeException(String message) {
	        super(message);
	    }

	    public NullHomeException(String message, Throwable cause) {
	        super(message, cause);
	    }

	    public NullHomeException(Throwable cause) {
	        super(cause);
	    }
	}

}
