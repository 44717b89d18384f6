/*
 * Handles /togglecuss for players only. After the console check, the Settings.Allow-Cuss-Toggle
 * config flag and the swearfilter.togglecuss permission, it flips the player's cuss-view setting
 * through PlayerConfigManager, keyed by UUID with the name passed along, and reports the new
 * state.
 */
package info.dyndns.thetaco.chatfilter.commands;

import info.dyndns.thetaco.chatfilter.ChatFilter;
import info.dyndns.thetaco.chatfilter.utils.Message;
import info.dyndns.thetaco.chatfilter.utils.PlayerConfigManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ToggleCussCommand implements CommandExecutor {

	private ChatFilter plugin;
	public ToggleCussCommand(ChatFilter plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("togglecuss")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(Message.TOGGLECUSS_CONSOLE.toString());
				return true;
			}
			// The flag is checked before the permission, so when it is false even permitted
			// players get the disabled message.
			if (!plugin.getConfig().getBoolean("Settings.Allow-Cuss-Toggle")) {
				sender.sendMessage(Message.TOGGLECUSS_DISABLED.toString());
				return true;
			}
			Player player = (Player) sender;
			
			if (!player.hasPermission("swearfilter.togglecuss")) {
				sender.sendMessage(Message.CHATFILTER_NO_PERMISSION.toString());
				return true;
			}
			
			PlayerConfigManager pConfig = new PlayerConfigManager();
			
			// A true result sends TOGGLECUSS_ON and false sends TOGGLECUSS_OFF.
			if (pConfig.toggleCussView(player.getUniqueId().toString(), player.getName())) {
				sender.sendMessage(Message.TOGGLECUSS_ON.toString());
			} else {
				sender.sendMessage(Message.TOGGLECUSS_OFF.toString());
			}
		}
		
		return true;
	}
}
