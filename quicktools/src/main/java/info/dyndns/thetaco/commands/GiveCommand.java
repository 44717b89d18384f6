/*
 * Handles the give command by building an ItemStack from an item token and adding it to a player's
 * inventory, with one branch for the console and one for players. A token is first parsed as a
 * numeric id or an id:damage pair. When that parsing throws, the same text is looked up in the
 * shared ItemNameStorage.itemValues map, whose values are id or id:damage strings parsed by the
 * same rules. The console must always name a target player, while a player sender receives the
 * item unless the first argument resolves to an online player and an item follows. All messages go
 * through one SimpleLogger, and the Give.Notify-Player setting picks the wording the receiver
 * sees.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.ItemNameStorage;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps no state between invocations apart from the logger and plugin reference, so every call
 * parses its arguments from scratch.
 */
public class GiveCommand implements CommandExecutor {
	/**
	 * One logger is shared by every branch and sends errors and confirmations either to the
	 * console sender or to an in-game player.
	 */
	SimpleLogger log = new SimpleLogger();
	/**
	 * Used only to read the Give.Notify-Player flag from the plugin configuration each time an
	 * item is given.
	 */
	private QuickTools plugin;

	public GiveCommand(QuickTools plugin) {
		this.plugin = plugin;
	}

	/**
	 * Returns false for most malformed amounts and item data so Bukkit shows the command's usage
	 * text, and true once any other message has been sent, including most lookup errors. Argument
	 * order is target, item, amount for the console and [target] item [amount] for players.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Any other command name skips every branch and reaches the Incorrect usage message at the
		// end, returning false.
		if (cmd.getName().equalsIgnoreCase("give")) {
			// Console
			if (!(sender instanceof Player)) {
				// Check arguments
				// give playerName itemName amountInt

				// Check argument length
				if (args.length < 2) {
					// The console has no inventory of its own, so both a target name in args[0]
					// and an item in args[1] are required; the amount in args[2] is optional.
					log.sendErrorToConsole(sender, "This command requires at least 2 arguments");
					return false;
				}

				// Get the players target
				Player target = sender.getServer().getPlayer(args[0]);

				// Null check
				if (target == null) {
					// A name that matches no online player stops here, before any item parsing is
					// attempted.
					log.sendErrorToConsole(sender, "The requested user couln't be found");
					return true;
				}

				// Exactly 2 arguments
				if (args.length == 2) {
					// Get the item name to check
					String itemName = args[1];

					// Check to see if its a string of numbers
					if (itemName.contains(":")) {
						// Split the numbers up
						String[] toSplit = itemName.split(":");

						// Try to parse the input into int and short
						try {
							// Both parts are parsed inside the try, so any failure falls to the
							// name lookup in the catch. For example 5: splits to just [5], so
							// toSplit[1] throws ArrayIndexOutOfBoundsException and the whole token
							// is then tried as a name.
							Integer itemID = Integer.parseInt(toSplit[0]);
							// The damage must fit in a short, so 5:40000 throws
							// NumberFormatException and is likewise retried as a name.
							short itemDamage = Short.parseShort(toSplit[1]);
							// Give the item
							target.getInventory().addItem(new ItemStack[] {
									new ItemStack(Material.getMaterial(itemID), 1, itemDamage) });
							// Check for notification of player
							if (plugin.getConfig().getBoolean("Give.Notify-Player"))
								log.sendResponse(target, "Console have given you some " + itemName);
							else
								log.sendResponse(target, "You have been given some " + itemName);

							// Only this id:damage path with two arguments also confirms the give
							// back to the console sender.
							log.sendResponseToConsole(sender,
									"You have given " + target.getDisplayName() + " some " + itemName);
							return true;
						} catch (Exception e) {
							// The number:damage is not a number:damage

							// See if the name after give is in the database
							if (!ItemNameStorage.itemValues.containsKey(itemName)) {
								// Reached when the token is neither a parseable id:damage pair nor
								// a key in the name map, for example a misspelt item name.
								log.sendErrorToConsole(sender, "The requested item doesn't exist");
								return true;
							}

							Integer toParse = 0;

							// Stored values use the same id or id:damage form as typed tokens, so
							// they are split and parsed the same way; a malformed stored value
							// lands in the catch below.
							try {
								// Check if the value from the database has a :
								if (ItemNameStorage.itemValues.get(itemName).contains(":")) {
									// Break it up
									String[] splitDatabaseString = ItemNameStorage.itemValues.get(itemName).split(":");

									// Give the item
									target.getInventory()
											.addItem(new ItemStack[] {
													new ItemStack(
															Material.getMaterial(Integer.parseInt(splitDatabaseString[0])),
															1, Short.parseShort(splitDatabaseString[1])) });
								} else {
									// Parse the string to a integer
									toParse = Integer.parseInt(ItemNameStorage.itemValues.get(itemName));

									// Give the item
									target.getInventory()
											.addItem(new ItemStack[] {
													new ItemStack(Material.getMaterial(toParse), 1) });
								}
							} catch (Exception exc) {
								// If an error occored then show an error
								log.sendErrorToConsole(sender, "An error has ocurred!");
								// When the failure is in parsing the stored value, the exception
								// is thrown before addItem runs, so the inventory is left
								// unchanged.
								return true;
							}

							// Check for notification
							if (plugin.getConfig().getBoolean("Give.Notify-Player"))
								log.sendResponse(target, "Console have given you some " + itemName);
							else
								log.sendResponse(target, "You have been given some " + itemName);

							return true;
						}
					} else {
						// Aside from having a : its just a regular number or a name
						try {
							// If its a name then it will go to the catch section
							Integer itemID = Integer.parseInt(args[1]);
							// Reached only when Integer.parseInt succeeded, so args[1] was a plain
							// whole number such as 5; a name such as stone throws first and goes
							// to the catch.
							target.getInventory()
									.addItem(new ItemStack[] { new ItemStack(Material.getMaterial(itemID), 1) });

							// When the setting is true the receiver is told the console gave the
							// item; otherwise a neutral message is sent.
							if (plugin.getConfig().getBoolean("Give.Notify-Player"))
								log.sendResponse(target, "Console have given you some " + itemName);
							else
								log.sendResponse(target, "You have been given some " + itemName);
							return true;
						} catch (Exception e) {
							// It isn't a number so maybe it is a name
							if (!ItemNameStorage.itemValues.containsKey(itemName)) {
								// A token without a colon that is not a number must be a key in
								// the name map or the command stops here.
								log.sendErrorToConsole(sender, "The requested item doesn't exist");
								return true;
							}

							Integer toParse = 0;

							// Same stored-value handling as the id:damage fallback above, but
							// reached from a token that had no colon.
							try {
								// Check if the value from the database has a :
								if (ItemNameStorage.itemValues.get(itemName).contains(":")) {
									// Break it up
									String[] splitDatabaseString = ItemNameStorage.itemValues.get(itemName).split(":");

									// Give the item
									target.getInventory()
											.addItem(new ItemStack[] {
													new ItemStack(
															Material.getMaterial(Integer.parseInt(splitDatabaseString[0])),
															1, Short.parseShort(splitDatabaseString[1])) });
								} else {
									// Parse the string to a integer
									toParse = Integer.parseInt(ItemNameStorage.itemValues.get(itemName));

									// Give the item
									target.getInventory()
											.addItem(new ItemStack[] {
													new ItemStack(Material.getMaterial(toParse), 1) });
								}
							} catch (Exception exc) {
								// If an error occored then show an error
								log.sendErrorToConsole(sender, "An error has ocurred!");
								return true;
							}

							// Check for notification
							if (plugin.getConfig().getBoolean("Give.Notify-Player"))
								log.sendResponse(target, "Console have given you some " + itemName);
							else
								log.sendResponse(target, "You have been given some " + itemName);

							return true;
						}
					}
				}

				// Works for 3 or more arguments
				if (args.length >= 3) {
					// From here args[2] is read as the amount; any arguments after it are ignored.
					String itemName = args[1];

					// Check for :
					if (itemName.contains(":")) {
						// Split the string
						String[] toSplit = itemName.split(":");

						// Try/Catch to sorta fix decimal issues
						try {
							// Get the individual verables
							Integer itemID = Integer.parseInt(toSplit[0]);
							short itemDamage = Short.parseShort(toSplit[1]);

							// Parse the arguments 3
							Integer itemAmount = 0;

							// The amount is parsed only after the id and damage both succeed, so a
							// bad amount with a valid id:damage returns false, while a bad
							// id:damage skips this step and goes to the name lookup.
							try {
								// Integer.parseInt rejects decimals such as 2.5 and non-digits,
								// which is what this inner catch handles.
								itemAmount = Integer.parseInt(args[2]);
							} catch (Exception e) {
								log.sendErrorToConsole(sender, "Incorrect amount given");
								return false;
							}

							// Give the item
							target.getInventory().addItem(
									new ItemStack[] {
											new ItemStack(Material.getMaterial(itemID), itemAmount, itemDamage) });

							// Notify player
							if (plugin.getConfig().getBoolean("Give.Notify-Player"))
								log.sendResponse(target, "Console have given you some " + itemName);
							else
								log.sendResponse(target, "You have been given some " + itemName);

							// Notify console
							log.sendResponseToConsole(sender,
									"You have given " + target.getDisplayName() + " some " + itemName);

							return true;
						} catch (Exception e) {
							// Doesn't have a number:damage

							// Check to see if we find a name
							if (!ItemNameStorage.itemValues.containsKey(itemName)) {
								log.sendErrorToConsole(sender, "The requested item doesn't exist");
								return true;
							}

							Integer toParse = 0;

							// Doesn't have a number:damage but found a name

							try {
								// Doesn't have a number:damage but found a name to match
								if (ItemNameStorage.itemValues.get(itemName).contains(":")) {
									// A name found in the map whose stored value contains a colon
									// supplies both the id and the damage, while the amount still
									// comes from args[2].
									String[] splitDatabaseString = ItemNameStorage.itemValues.get(itemName).split(":");
									Integer itemAmount = 0;

									// Try/Catch for fixing Decimals
									try {
										itemAmount = Integer.parseInt(args[2]);
									} catch (Exception exc) {
										log.sendErrorToConsole(sender, "Incorrect amount given");
										return false;
									}

									// Give the item
									target.getInventory()
											.addItem(new ItemStack[] {
													new ItemStack(
															Material.getMaterial(Integer.parseInt(splitDatabaseString[0])),
															itemAmount, Short.parseShort(splitDatabaseString[1])) });

									// This name-lookup branch returns right after adding the item,
									// without messaging the target or the console.
									return true;
								} else {
									// Doesn't have a number:damage found a name
									// that doesn't have a number:damage
									toParse = Integer.parseInt(ItemNameStorage.itemValues.get(itemName));
									Integer itemAmount = 0;

									// Try/Catch for fixing Decimals
									try {
										itemAmount = Integer.parseInt(args[2]);
									} catch (Exception exc) {
										log.sendErrorToConsole(sender, "Incorrect amount given");
										return false;
									}

									// Give the item
									target.getInventory()
											.addItem(new ItemStack[] { new ItemStack(Material.getMaterial(toParse),
													itemAmount) });

									return true;
								}
							} catch (Exception exc) {
								// Reached when a stored value fails to parse; an amount error
								// inside returns earlier through its own catch.
								log.sendErrorToConsole(sender, "An error has ocurred!");
								return true;
							}
						}
					} else {
						// Argument at 1 doesn't contain a :

						// Try to see if the arg at 1 is a int
						try {
							// Parse into an int
							Integer itemID = Integer.parseInt(args[1]);

							// Parse amount but fix decimal level issues
							Integer itemAmount = 0;

							// Here an invalid amount returns true, so no usage text is shown,
							// unlike the id:damage branches above which return false.
							try {
								itemAmount = Integer.parseInt(args[2]);
							} catch (Exception exc) {
								log.sendErrorToConsole(sender, "Incorrect amount give");
								return true;
							}

							// Give the item
							target.getInventory()
									.addItem(new ItemStack[] { new ItemStack(Material.getMaterial(itemID), itemAmount) });

							// Check for notification
							if (plugin.getConfig().getBoolean("Give.Notify-Player"))
								log.sendResponse(target, "Console have given you some " + itemName);
							else
								log.sendResponse(target, "You have been given some " + itemName);

							return true;
						} catch (Exception e) {
							// The value is a name

							// See if the name is in the database
							if (!ItemNameStorage.itemValues.containsKey(itemName)) {
								log.sendErrorToConsole(sender, "The requested item doesn't exist");
								return true;
							}

							// Get the amount to spawn
							Integer itemAmount = 0;

							// Try/Catch for fixing Decimals
							try {
								// In this name branch the amount is parsed before the stored
								// value, so a bad amount is reported first even if the stored
								// value is also malformed.
								itemAmount = Integer.parseInt(args[2]);
							} catch (Exception exc) {
								log.sendErrorToConsole(sender, "Incorrect amount give");
								return true;
							}

							Integer toParse = 0;
							try {
								// Check if the item number has a :
								if (ItemNameStorage.itemValues.get(itemName).contains(":")) {
									String[] splitDatabaseString = ItemNameStorage.itemValues.get(itemName).split(":");

									// Give the item
									target.getInventory()
											.addItem(new ItemStack[] {
													new ItemStack(
															Material.getMaterial(Integer.parseInt(splitDatabaseString[0])),
															itemAmount, Short.parseShort(splitDatabaseString[1])) });
								} else {
									// Doesn't have the :
									toParse = Integer.parseInt(ItemNameStorage.itemValues.get(itemName));

									// Give the item
									target.getInventory()
											.addItem(new ItemStack[] {
													new ItemStack(Material.getMaterial(toParse),
															itemAmount) });
								}
							} catch (Exception exc) {
								// If an error occored then show an error
								log.sendErrorToConsole(sender, "An error has ocurred!");
								return true;
							}

							// Check for notification
							if (plugin.getConfig().getBoolean("Give.Notify-Player"))
								log.sendResponse(target, "Console have given you some " + itemName);
							else
								log.sendResponse(target, "You have been given some " + itemName);

							return true;
						}
					}
				}

				// Incorrect usage
				log.sendErrorToConsole(sender, "Toast");

				return true;
			}

			// Player
			else {
				// Cast sender as player
				Player player = (Player) sender;

				// Make it check for permissions
				if (!player.hasPermission("quicktools.give")) {
					// Players need quicktools.give for any use, including giving to themselves;
					// the console branch checks no permission.
					log.sendErrorToUser(player, "You don't have the required permissions to run this command");
					return true;
				}

				// Make sure they gave arguments
				if (args.length < 1) {
					// One argument is enough for a player, since the sender is the default
					// receiver when no target is named.
					log.sendErrorToUser(player, "This command requires at least 1 argment");
					return false;
				}

				// If the first argument is a playername go through this block
				Player target = sender.getServer().getPlayer(args[0]);
				// args[0] is a target only when it resolves to an online player and an item
				// follows. For example give Steve 5 gives item 5 to Steve if he is online, while
				// give Steve alone falls to the else branch and tries Steve as an item name.
				if (target != null && args.length >= 2) {

					// Check for another permission
					if (!player.hasPermission("quicktools.give.other")) {
						// Giving to someone else also needs quicktools.give.other, checked only
						// after a target has been found.
						log.sendErrorToUser(player, "You don't have the required permissions to give other players items");
						return true;
					}

					// Get item name
					String itemName = args[1];

					// Find the item
					try {
						// If there is no exception then assume the user
						// entered the id's
						// Assume the user entered the id's and parse it
						if (itemName.contains(":")) {
							// Unlike the console branch, a failed id:damage parse here throws to
							// the single outer catch, which then tries the token as a name.
							String[] parts = itemName.split(":");
							Integer itemID = Integer.parseInt(parts[0]);
							short itemDamage = Short.parseShort(parts[1]);

							// Checking for other arguments
							if (args.length >= 3) {
								// Parse the int
								Integer itemAmount = 0;
								try {
									// The amount has its own catch that returns false, so a bad
									// amount is never retried as an item name.
									itemAmount = Integer.parseInt(args[2]);
								} catch (Exception e) {
									log.sendErrorToUser(player, "Incorrect amount given");
									return false;
								}

								// Give the item
								target.getInventory()
										.addItem(new ItemStack[] {
												new ItemStack(Material.getMaterial(itemID), itemAmount,
														itemDamage) });
								// The giver gets a confirmation first, then the target gets a
								// message whose wording depends on the notify setting.
								log.sendResponse(player, "Gave " + target.getDisplayName() + " some " + itemName);

								// Messages the other user
								if (plugin.getConfig().getBoolean("Give.Notify-Player"))
									log.sendResponse(target, player.getDisplayName() + " has given you some " + itemName);
								else
									log.sendResponse(target, "You have been given some " + itemName);

								return true;
							}

							// Give the item to target
							target.getInventory().addItem(
									new ItemStack[] { new ItemStack(Material.getMaterial(itemID), 1, itemDamage) });

							// Notify other player
							if (plugin.getConfig().getBoolean("Give.Notify-Player"))
								log.sendResponse(target, player.getDisplayName() + " has given you some " + itemName);
							else
								log.sendResponse(target, "You have been given some " + itemName);

							// Without an amount the id:damage pair is given as a single item.
							return true;
						}

						// Assume the user entered a id
						Integer itemNumber = Integer.parseInt(args[1]);

						// Check for extra 3rd arguement
						if (args.length >= 3) {
							// Parse the amount
							Integer itemAmount = 0;

							try {
								itemAmount = Integer.parseInt(args[2]);
							} catch (Exception e) {
								log.sendErrorToUser(player, "Incorrect amount given");
								return false;
							}

							// Give the item
							target.getInventory()
									.addItem(new ItemStack[] { new ItemStack(Material.getMaterial(itemNumber), itemAmount) });
							log.sendResponse(player, "Gave " + target.getDisplayName() + " some " + itemName);

							// Check for notification
							if (plugin.getConfig().getBoolean("Give.Notify-Player"))
								log.sendResponse(target, player.getDisplayName() + " has given you some " + itemName);
							else
								log.sendResponse(target, "You have been given some " + itemName);
						} else {
							// With no amount the one-argument ItemStack constructor is used,
							// giving Bukkit's default count of one.
							// Two arguments were given
							target.getInventory().addItem(new ItemStack[] { new ItemStack(Material.getMaterial(itemNumber)) });
							log.sendResponse(player, "Gave " + target.getDisplayName() + " some " + itemName);

							// Check for notification
							if (plugin.getConfig().getBoolean("Give.Notify-Player"))
								log.sendResponse(target, player.getDisplayName() + " has given you some " + itemName);
							else
								log.sendResponse(target, "You have been given some " + itemName);

						}
						// Both numeric-id branches share this return, since the if and else above
						// have no return of their own.
						return true;
					} catch (Exception e) {
						// Its not a number so maybe its a name?
						// See if its in the list of item names
						if (!ItemNameStorage.itemValues.containsKey(itemName)) {
							// The outer catch takes any exception from the try, not only number
							// parsing, so any failure above leads to this name lookup.
							log.sendErrorToUser(player, "Item name not found");
							return true;
						}

						// Its is a name and it exists!
						// Get the number and parse the string
						String itemValue = ItemNameStorage.itemValues.get(args[1]);
						// Check if it has a ":"
						if (itemValue.contains(":")) {
							// Split the string
							String[] itemData = itemValue.split(":");
							Integer itemNumber = 0;
							short itemDamage = 0;

							// Try/catch incase decimals get typed
							try {
								// Parse the number
								itemNumber = Integer.parseInt(itemData[0]);
								// Parse the damage
								itemDamage = Short.parseShort(itemData[1]);
							} catch (Exception ex) {
								// A stored value with a non-numeric or missing part after the
								// colon is reported as bad item information and returns false.
								log.sendErrorToUser(player, "Incorrect item information");
								return false;
							}

							// Check for other arguments
							if (args.length >= 3) {
								// Parse the int
								Integer itemAmount = 0;

								// Try/Catch incase decimals get used
								try {
									// The amount comes from args[2] because args[0] was the target
									// and args[1] the item name.
									itemAmount = Integer.parseInt(args[2]);
								} catch (Exception exc) {
									log.sendErrorToUser(player, "Incorrect amount given");
									return false;
								}

								// Give the item
								log.sendResponse(player, "Gave " + target.getDisplayName() + " some " + itemName);
								target.getInventory()
										.addItem(new ItemStack[] {
												new ItemStack(Material.getMaterial(itemNumber), itemAmount,
														itemDamage) });

								// Get notification for user
								if (plugin.getConfig().getBoolean("Give.Notify-Player"))
									log.sendResponse(target, player.getDisplayName() + " has given you some " + itemName);
								else
									log.sendResponse(target, "You have been given some " + itemName);
							} else {
								// No amount was given, so exactly one item with the stored damage
								// is added.
								log.sendResponse(player, "Gave " + target.getDisplayName() + " some " + itemName);

								// No amount given, give one
								target.getInventory()
										.addItem(new ItemStack[] { new ItemStack(Material.getMaterial(itemNumber),
												1, itemDamage) });

								// Get notification for user
								if (plugin.getConfig().getBoolean("Give.Notify-Player"))
									log.sendResponse(target, player.getDisplayName() + " has given you some " + itemName);
								else
									log.sendResponse(target, "You have been given some " + itemName);

							}
							return true;
						}
						// Doesn't have the ":"

						// Parse number
						Integer itemInt = 0;

						// Fix decimal problem
						try {
							// A stored value without a colon must be a whole number; if it is not,
							// the reported message mentions an amount even though the stored id is
							// what failed.
							itemInt = Integer.parseInt(itemValue);
						} catch (Exception exc) {
							log.sendErrorToUser(player, "Incorrect amount given");
							return false;
						}

						if (args.length >= 3) {
							// Get the amount to spawn
							Integer itemAmount = 0;

							// Try/Catch for fixing Decimals
							try {
								// Same amount rule as elsewhere: decimals or words return false
								// and nothing is given.
								itemAmount = Integer.parseInt(args[2]);
							} catch (Exception exc) {
								log.sendErrorToUser(player, "Incorrect amount given");
								return false;
							}

							// Give the item
							log.sendResponse(player, "Gave " + target.getDisplayName() + " some " + itemName);
							target.getInventory()
									.addItem(new ItemStack[] { new ItemStack(Material.getMaterial(itemInt), itemAmount) });

							// Get notification for user
							if (plugin.getConfig().getBoolean("Give.Notify-Player"))
								log.sendResponse(target, player.getDisplayName() + " has given you some " + itemName);
							else
								log.sendResponse(target, "You have been given some " + itemName);

							return true;
						}

						// Two arguments with a named item and no amount give one item with no
						// damage value.
						log.sendResponse(player, "Gave " + target.getDisplayName() + " some " + itemName);

						target.getInventory().addItem(new ItemStack[] { new ItemStack(Material.getMaterial(itemInt), 1) });

						// Get notification for user
						if (plugin.getConfig().getBoolean("Give.Notify-Player"))
							log.sendResponse(target, player.getDisplayName() + " has given you some " + itemName);
						else
							log.sendResponse(target, "You have been given some " + itemName);

						return true;
					}
				} else {
					// No target player, give the item to the sender
					String itemName = args[0];

					// Check for :
					try {
						// With no target, args[0] is the item and args[1] the optional amount, so
						// each index is one lower than in the target branch.
						if (itemName.contains(":")) {
							String[] parts = itemName.split(":");
							// Any parse failure here, such as 5: or a non-numeric part, jumps to
							// the outer catch and the token is looked up by name.
							Integer itemID = Integer.parseInt(parts[0]);
							short itemDamage = Short.parseShort(parts[1]);

							// Find the item
							if (args.length >= 2) {

								// Get the amount to spawn
								Integer itemAmount = 0;

								// Try/Catch for fixing Decimals
								try {
									// args[1] is the amount in this branch; an invalid value
									// returns false without giving anything.
									itemAmount = Integer.parseInt(args[1]);
								} catch (Exception e) {
									log.sendErrorToUser(player, "Incorrect amount given");
									return false;
								}

								// Give the item
								player.getInventory()
										.addItem(new ItemStack[] {
												new ItemStack(Material.getMaterial(itemID), itemAmount,
														itemDamage) });

								// Log in the log
								log.sendResponse(player, "You have been given some " + itemName);
								return true;
							}

							// Without an amount a single item with the given damage is added to
							// the sender's own inventory.
							player.getInventory()
									.addItem(new ItemStack[] {
											new ItemStack(Material.getMaterial(itemID), 1, itemDamage) });

							// Log in the log
							log.sendResponse(player, "You have been given some " + itemName);
							return true;
						}

						// Its a number
						// try to parse it and give it
						Integer itemNumber = Integer.parseInt(args[0]);

						// Only the optional amount in args[1] is checked; any further arguments
						// are ignored.
						if (args.length >= 2) {
							// Get the amount to spawn
							Integer itemAmount = 0;

							// Try/Catch for fixing Decimals
							try {
								itemAmount = Integer.parseInt(args[1]);
							} catch (Exception e) {
								log.sendErrorToUser(player, "Incorrect amount given");
								return false;
							}

							player.getInventory()
									.addItem(new ItemStack[] {
											new ItemStack(Material.getMaterial(itemNumber), itemAmount) });

							// Log in the log
							log.sendResponse(player, "You have been given some " + itemName);
						} else {
							// With no amount the one-argument ItemStack constructor is used,
							// giving Bukkit's default count of one.
							player.getInventory().addItem(new ItemStack[] { new ItemStack(Material.getMaterial(itemNumber)) });

							// Log in the log
							log.sendResponse(player, "You have been given some " + itemName);
						}
						return true;
					} catch (Exception e) {
						// Doesn't have : and not a number so check names
						if (!ItemNameStorage.itemValues.containsKey(itemName)) {
							// Reached when the token is neither numeric nor a key in the name map,
							// so the sender gets an error and no item.
							log.sendErrorToUser(player, "Item name not found");
							return true;
						}

						// Add to player and check names
						String itemValue = ItemNameStorage.itemValues.get(itemName);
						// Stored values with a colon carry both the id and the damage and are
						// split the same way as typed id:damage tokens.
						if (itemValue.contains(":")) {
							// Split the string
							String[] itemData = itemValue.split(":");
							Integer itemNumber = 0;
							short itemDamage = 0;

							// Try/Catch for decimals
							try {
								// Parse the number
								itemNumber = Integer.parseInt(itemData[0]);

								// Parse the damage
								itemDamage = Short.parseShort(itemData[1]);
							} catch (Exception ex) {
								// Either part of the stored value failing to parse ends the
								// command with false before any inventory change.
								log.sendErrorToUser(player, "Incorrect item information");
								return false;
							}

							// When an amount follows the named item it is taken from args[1],
							// since there is no target argument here.
							if (args.length >= 2) {
								// Get the amount
								Integer itemAmount = 0;

								// Try/Catch to fix decimal error
								try {
									itemAmount = Integer.parseInt(args[1]);
								} catch (Exception exc) {
									log.sendErrorToUser(player, "Incorrect amount given");
									return false;
								}

								// Give the item
								player.getInventory()
										.addItem(new ItemStack[] {
												new ItemStack(Material.getMaterial(itemNumber), itemAmount,
														itemDamage) });

								// Log in the log
								log.sendResponse(player, "You have been given some " + itemName);
							} else {
								// No amount was given, so one item with the stored damage is
								// added.
								player.getInventory()
										.addItem(new ItemStack[] { new ItemStack(Material.getMaterial(itemNumber), 1,
												itemDamage) });

								// Log in the log
								log.sendResponse(player, "You have been given some " + itemName);
							}
							return true;
						}

						// Doesn't have the :

						// Parse item number but handle decimals
						Integer itemInt = 0;

						// Try/Catch fix decimal bug
						try {
							// A stored value without a colon is parsed as a plain id; the error
							// text below speaks of an amount although the stored id is what
							// failed.
							itemInt = Integer.parseInt(itemValue);
						} catch (Exception exc) {
							log.sendErrorToUser(player, "Incorrect amount given");
							return false;
						}

						if (args.length >= 2) {
							// Get the amount
							Integer itemAmount = 0;

							// Try/Catch to fix decimal error
							try {
								// Decimals or words in the amount return false and nothing is
								// given.
								itemAmount = Integer.parseInt(args[1]);
							} catch (Exception exc) {
								log.sendErrorToUser(player, "Incorrect amount given");
								return false;
							}

							// Add the item
							player.getInventory().addItem(
									new ItemStack[] { new ItemStack(Material.getMaterial(itemInt), itemAmount) });

							// Log in the log
							log.sendResponse(player, "You have been given some " + itemName);
							return true;
						}

						// Without an amount a single item of the stored id is added to the sender.
						player.getInventory().addItem(new ItemStack[] { new ItemStack(Material.getMaterial(itemInt), 1) });

						// Log in the log
						log.sendResponse(player, "You have been given some " + itemName);

						return true;
					}
				}
			}
		}

		// Reached only when the command name is not give, because every path inside the give
		// branch returns earlier.
		sender.sendMessage(ChatColor.DARK_RED + "Incorrect usage");
		return false;
	}
}
