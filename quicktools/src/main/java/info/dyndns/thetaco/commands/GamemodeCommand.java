/*
 * Changes a player's game mode, either the sender's own or a named player's, under the "gm" and
 * "gamemode" command names. It first checks the Commands.Gamemode config switch and logs the call.
 * Then it branches on the argument count. With one argument it sets the sender's own mode. With
 * two or more, args[0] names an online target and args[1] gives the mode. Each mode is accepted as
 * a digit or as a full or short word. The console must always name a target, and players need an
 * extra permission to change someone else's mode.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GamemodeCommand implements CommandExecutor {

	SimpleLogger log = new SimpleLogger();

	private QuickTools plugin;
	public GamemodeCommand(QuickTools plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Either alias reaches the same logic; any other command name returns false as unhandled.
		if(!cmd.getName().equalsIgnoreCase("gm") && !cmd.getName().equalsIgnoreCase("gamemode")) {
			return false;
		} else if(!plugin.getConfig().getBoolean("Commands.Gamemode")) {

			log.disabledMessage(sender);
			return true;
		} else {

			// Log the command usage
			if(!(sender instanceof Player)) {
				// Usage is logged before any argument or permission check, so rejected calls are
				// logged too, with console shown as "console".
				log.logCommandUsage("console", cmd.getName(), args);
			} else {

				Player senderOfCommand = (Player) sender;
				log.logCommandUsage(senderOfCommand.getName(), cmd.getName(), args);
			}

			// This console test comes first, so the casts to Player in the zero- and one-argument
			// branches only ever see real players.
			if(args.length < 2 && !(sender instanceof Player)) {

				log.sendErrorToConsole(sender, "This command requires at least two argument when being ran from the console");
				return true;
			} else if (args.length == 0) {

				// Make sure the user has the correct permissions node
				Player player = (Player) sender;

				// With no mode given, a permitted player gets the list of accepted forms instead
				// of a change.
				if(player.hasPermission("quicktools.gamemode")) {

					log.sendErrorToUser(player, "You need to chose a gamemode:");
					log.sendResponse(player, "/gm creative | survival | adventure, /gm 0 | 1 | 2");
				} else {

					log.sendErrorToUser(player, "You do not have the required permissons to run this command");
				}
				return true;
			} else if(args.length == 1) {

				// Each mode accepts a digit compared exactly or a word compared without case:
				// 0/survival/sur/s, 1/creative/cre/c, 2/adventure/adv/a. So "SUR" selects
				// survival, while "00" matches nothing.
				Player player = (Player) sender;

				// User is in game, run command
				if(player.hasPermission("quicktools.gamemode")) {

					// User wants to go to survival
					if(args[0].equals("0") || args[0].equalsIgnoreCase("survival") || args[0].equalsIgnoreCase("sur") || args[0].equalsIgnoreCase("s")) {

						// Already in survival, keep them there
						if(player.getGameMode() == GameMode.SURVIVAL) {

							// When the player is already in the mode, setGameMode is not called
							// and an error is sent instead.
							log.sendErrorToUser(player, "Your already in gamemode SURVIVAL");
							return true;
						} else {

							player.setGameMode(GameMode.SURVIVAL);
							log.sendResponse(player, "Your gamemode has been set to SURVIVAL");
							return true;
						}
					}

					// User want to go to creative
					if(args[0].equals("1") || args[0].equalsIgnoreCase("creative") || args[0].equalsIgnoreCase("cre") || args[0].equalsIgnoreCase("c")) {

						// Already in creative, keep them there
						if(player.getGameMode() == GameMode.CREATIVE) {

							log.sendErrorToUser(player, "You are already in gamemode CREATIVE");
							return true;
						} else {

							player.setGameMode(GameMode.CREATIVE);
							log.sendResponse(player, "Your gamemode has been set to CREATIVE");
							return true;
						}
					}

					// User wants to be in adventure mode
					if(args[0].equals("2") || args[0].equalsIgnoreCase("adventure") || args[0].equalsIgnoreCase("adv") || args[0].equalsIgnoreCase("a")) {

						// Already in adventure, keep them there
						if(player.getGameMode() == GameMode.ADVENTURE) {

							log.sendErrorToUser(player, "You are already in gamemode ADVENTURE");
							return true;
						} else {

							player.setGameMode(GameMode.ADVENTURE);
							log.sendResponse(player, "Your gamemode has been set to ADVENTURE");
							return true;
						}
					}

					// Send parsing message for unkown keyword
					log.sendErrorToUser(player, "The specified gamemode '" + args[0].toString() + "' is not a recognized gamemode");
				} else {

					// User doesn't have permission
					log.sendErrorToUser(player, "You do not have the required permissions to run this command");
					// An unrecognised mode in this branch has no return of its own and falls
					// through to the final return true.
					return true;
				}
			}

			// Atleast 2 arguments, check if a player is using this command
			if(args.length > 1) {

				// With two or more arguments, args[0] is the target's name and args[1] the mode;
				// any further arguments are ignored.
				if(!(sender instanceof Player)) {

					// The console path runs without any permission check.
					Player target = sender.getServer().getPlayer(args[0]);

					// Ensure the player is online
					if(target == null) {
						log.sendErrorToConsole(sender, "The requested player was not found");
						return true;
					}

					// Command sender is console, set the target to survival
					if(args[1].equals("0") || args[1].equalsIgnoreCase("survival") || args[1].equalsIgnoreCase("sur") || args[1].equalsIgnoreCase("s")) {

						// The target's current mode is not compared here, so setting the mode it
						// already has still reports a change to both sides.
						target.setGameMode(GameMode.SURVIVAL);
						log.sendResponseToConsole(sender, "You set " + target.getName() + "'s gamemode to SURVIVAL");
						log.sendResponse(target, "Your gamemode has been changed to SURVIVAL by console");

						return true;
					}

					// Set the target to creative
					if(args[1].equals("1") || args[1].equalsIgnoreCase("creative") || args[1].equalsIgnoreCase("cre") || args[1].equalsIgnoreCase("c")) {

						target.setGameMode(GameMode.CREATIVE);
						log.sendResponseToConsole(sender, "You set " + target.getName() + "'s gamemode to CREATIVE");
						log.sendResponse(target, "Your gamemode has been changed to CREATIVE by console");

						return true;
					}

					// Set the target to adventure
					if(args[1].equals("2") || args[1].equalsIgnoreCase("adventure") || args[1].equalsIgnoreCase("adv") || args[1].equalsIgnoreCase("a")) {

						target.setGameMode(GameMode.ADVENTURE);
						log.sendResponseToConsole(sender, "You set " + target.getName() + "'s gamemode to ADVENTURE");
						log.sendResponse(target, "Your gamemode has been changed to ADVENTURE by console");

						return true;
					}

					// Send parsing message for unkown keyword
					log.sendErrorToConsole(sender, args[1].toString() + " is not a recognized gamemode");
					// After this help line, control falls through to the final return true.
					log.sendResponseToConsole(sender, "/gm <playername> creative | survival | adventure, /gm 0 | 1 | 2");
				} else {

					// Try to gamemode another player
					Player player = (Player) sender;

					// Changing another player's mode needs both the base and the ".other"
					// permission; holding only quicktools.gamemode is refused below.
					if(player.hasPermission("quicktools.gamemode") && player.hasPermission("quicktools.gamemode.other")) {

						// A player may also name themselves here, which goes through the same
						// set-and-notify steps as any other target.
						Player target = sender.getServer().getPlayer(args[0]);

						// Ensure the player is online
						if(target == null) {

							log.sendErrorToUser(player, "The requested player " + args[0].toString() + " couldn't be found");
							return true;
						}

						// User want to go to survival
						if(args[1].equals("0") || args[1].equalsIgnoreCase("survival") || args[1].equalsIgnoreCase("sur") || args[1].equalsIgnoreCase("s")) {

							// Set the survival of the target and notify players of the change
							target.setGameMode(GameMode.SURVIVAL);
							log.sendResponse(player, "You set " + target.getName() + "'s gamemode to SURVIVAL");
							log.sendResponse(target, "Your gamemode has been changed to SURVIVAL by " + player.getName());

							return true;
						}

						// User wants to go into creative
						if(args[1].equals("1") || args[1].equalsIgnoreCase("creative") || args[1].equalsIgnoreCase("cre") || args[1].equalsIgnoreCase("c")) {

							// Set the creative of the targent and notify players of the change
							target.setGameMode(GameMode.CREATIVE);
							log.sendResponse(player, "You set " + target.getName() + "'s gamemode to CREATIVE");
							log.sendResponse(target, "Your gamemode has been changed to CREATIVE by " + player.getName());

							return true;
						}

						if(args[1].equals("2") || args[1].equalsIgnoreCase("adventure") || args[1].equalsIgnoreCase("adv") || args[1].equalsIgnoreCase("a")) {

							// Set the gamemode of the target and notify players
							target.setGameMode(GameMode.ADVENTURE);
							log.sendResponse(player, "You set " + target.getName() + "'s gamemode to ADVENTURE");
							log.sendResponse(target, "Your gamemode has been changed to ADVENTURE by " + player.getName());

							return true;
						}

						// Send unknown keyword and help
						log.sendErrorToUser(player, args[1].toString() + " is not a recognized gamemode");
						log.sendResponse(player, "/gm <playername> creative | survival | adventure, /gm 0 | 1 | 2");
						// True is returned after the error so that Bukkit adds no usage text of
						// its own.
						return true;
					} else {

						// Player doesn't have rights to gamemode others
						log.sendErrorToUser(player, "You don't have the required permissions to gamemode other users");
						return true;
					}
				}
			}
		}
		// Reached only by fall-through, after an unrecognised mode from a one-argument player call
		// or from the console path; both have already sent their error.
		return true;
	}
}
