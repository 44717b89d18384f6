/*
 * Cancels any player command whose lower-cased text contains a listed word anywhere, the command
 * name included, and tells the player and every op; /swearfilter is let through. Only the first
 * listed word found is reported, and the loop stops there.
 */
package info.dyndns.thetaco.chatfilter.listeners;

import info.dyndns.thetaco.chatfilter.ChatFilter;
import info.dyndns.thetaco.chatfilter.utils.Global;
import info.dyndns.thetaco.chatfilter.utils.Message;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class PlayerCussingCommandListener implements Listener {

	private ChatFilter plugin;
	public PlayerCussingCommandListener(ChatFilter plugin) {
		this.plugin = plugin;
	}

	@EventHandler (priority = EventPriority.NORMAL)
	public void onCommandSend (PlayerCommandPreprocessEvent event) {
		Player player = event.getPlayer();
		String command = event.getMessage().toLowerCase();
		// The first space-separated token, such as "/togglecuss" from "/togglecuss bitch", serves
		// both the exemption and the ops' notice.
		String commandName = command.split(" ")[0];
		// /swearfilter itself passes, or no listed word could be removed in game.
		if (commandName.equals("/swearfilter")) {
			return;
		}
		for (String cuss : Global.cussList) {
			if (command.contains(cuss)) {
				event.setCancelled(true);
				player.sendMessage(Message.LISTENER_COMMAND_CAUGHT_CUSSING.toString());
				for (Player p : plugin.getServer().getOnlinePlayers()) {
					if (p.isOp()) {
						p.sendMessage(Message.LISTENER_CAUGHT_CUSSING_COMMAND.toString().replace("<PLAYER>", player.getName()).replace("<COMMAND>", commandName).replace("<CUSSWORD>", cuss));
					}
				}
				return;
			}
		}
	}
}
