/*
 * Deletes a server-wide warp from the warp YAML store. Warp names are listed under Warp-List. Each
 * warp has a section named after it, holding world, x, y, z, pitch and yaw. The lowercased name is
 * checked against the list. On a match the list entry, the child keys and then the section itself
 * are removed, and the file is saved. The warp field is cleared after each attempt and rebuilt on
 * the next call, so later runs use a new WarpYAML instance.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.WarpYAML;

import java.util.ArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DelWarpCommand implements CommandExecutor {

	private QuickTools plugin;

	public DelWarpCommand(QuickTools plugin) {
		this.plugin = plugin;
	}

	/**
	 * Created with the executor; set to null after each lookup and recreated on demand at the next
	 * call.
	 */
	WarpYAML warp = new WarpYAML();

	SimpleLogger log = new SimpleLogger();

	@SuppressWarnings("unchecked")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (cmd.getName().equalsIgnoreCase("delwarp")) {

			if (!(plugin.getConfig().getBoolean("Commands.Delwarp"))) {
				log.disabledMessage(sender);
				return true;
			}

			if (!(sender instanceof Player)) {
				log.sendErrorToConsole(sender,
						"This command cannot be executed from the console!");
				return true;
			}

			Player p_Sender = (Player) sender;

			if (!p_Sender.hasPermission("quicktools.delwarp")) {
				log.sendErrorToUser(p_Sender,
						"You don't have the required permissions to run this command");
				return true;
			}

			if (args.length < 1) {
				log.sendErrorToUser(p_Sender,
						"This command requires at least 1 argument");
				return true;
			}

			// Lowercased, so the name must appear in Warp-List in lowercase to match.
			String warpName = args[0].toString().toLowerCase();

			warpName = warpName.replaceAll("[^A-Za-z0-9]", "");

			if ((warpName != null) && (!(warpName.equalsIgnoreCase("")))) {
				// Needed because a previous call leaves the field null.
				if (warp == null) {
					warp = new WarpYAML();
				}
				ArrayList<String> ar_WarpList = null;

				ar_WarpList = (ArrayList<String>) warp.getCustomConfig()
						.getStringList("Warp-List");

				if (!ar_WarpList.contains(warpName)) {
					log.sendErrorToUser(p_Sender,
							"The specified warp does not exist");
					warp = null;
					return true;
				}

				// remove(Object) drops only the first entry equal to the name.
				ar_WarpList.remove(warpName);

				warp.getCustomConfig().set("Warp-List", ar_WarpList);

				warp.getCustomConfig().set(warpName + ".world", null);
				warp.getCustomConfig().set(warpName + ".x", null);
				warp.getCustomConfig().set(warpName + ".y", null);
				warp.getCustomConfig().set(warpName + ".z", null);
				warp.getCustomConfig().set(warpName + ".pitch", null);
				warp.getCustomConfig().set(warpName + ".yaw", null);

				// The warp's own section is nulled after its child keys, so no empty section is
				// left in the file.
				warp.getCustomConfig().set(warpName, null);

				warp.getCustomConfig().options().copyDefaults(true);
				// One save covers the list update and every removed key.
				warp.saveCustomConfig();

				warp = null;

				log.sendResponse(p_Sender, "Warp '" + warpName
						+ "' deleted sucessfully");
				return true;
			}
			log.sendErrorToUser(p_Sender, "Invalid home name");
			return true;
		}

		return false;
	}

}
