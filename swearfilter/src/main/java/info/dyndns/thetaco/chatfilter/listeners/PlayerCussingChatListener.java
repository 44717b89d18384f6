/*
 * Filters chat lines that contain a listed word, hides or stars them for players outside
 * Global.allowingPlayers, tells the speaker and every op, and counts the offence. onPlayerChat
 * scans Global.cussList, reshapes the recipient set, then asks PlayerConfigManager to increment
 * the count. Only when that reports true and Settings.Ban-On-Cuss is on does it ban by name (until
 * a computed time) or permanently, kick, announce and optionally reset the count.
 */
package info.dyndns.thetaco.chatfilter.listeners;

import info.dyndns.thetaco.chatfilter.ChatFilter;
import info.dyndns.thetaco.chatfilter.SimpleLogger;
import info.dyndns.thetaco.chatfilter.utils.Global;
import info.dyndns.thetaco.chatfilter.utils.Message;
import info.dyndns.thetaco.chatfilter.utils.PlayerConfigManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Pattern;

import org.bukkit.BanList;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerCussingChatListener implements Listener {

	SimpleLogger log = new SimpleLogger();
	PlayerConfigManager playerConfig = new PlayerConfigManager();
	private ChatFilter plugin;
	public PlayerCussingChatListener(ChatFilter plugin) {
		this.plugin = plugin;
	}

	/**
	 * ignoreCancelled skips lines another listener already cancelled, so a muted player's cussing
	 * is neither shown nor counted.
	 */
	@EventHandler (priority = EventPriority.NORMAL, ignoreCancelled = true)
	public void onPlayerChat (AsyncPlayerChatEvent event) {
		Player player = event.getPlayer();
		String message = event.getMessage();
		// Holds the first listed word found, in list order, which is the one named to the speaker
		// and ops; null means the line is clean.
		String cussword = null;
		String starred = message;
		for (String cuss : Global.cussList) {
			if (message.toLowerCase().contains(cuss)) {
				if (cussword == null) {
					cussword = cuss;
				}
				// Every case-insensitive occurrence becomes one asterisk per character, the word
				// quoted so it is not read as a regex: "you PONY, dick" becomes "you ****, ****".
				starred = starred.replaceAll("(?i)" + Pattern.quote(cuss), cuss.replaceAll(".", "*"));
			}
		}
		if (cussword == null) {
			return;
		}
		FileConfiguration config = plugin.getConfig();
		boolean stars = config.getBoolean("Settings.Replace-With-Stars");

		//Players who view cussing keep the message; the others get it starred or not at all
		for (Player recipient : new ArrayList<Player>(event.getRecipients())) {
			if (!Global.allowingPlayers.contains(recipient.getUniqueId().toString())) {
				// Removing from the live set stops normal delivery to this player, the speaker
				// included; the loop walks a copy so the removal doesn't disturb iteration.
				event.getRecipients().remove(recipient);
				if (stars) {
					recipient.sendMessage(String.format(event.getFormat(), player.getDisplayName(), starred));
				}
			}
		}
		if (!stars) {
			log.simpleLog(Message.LISTENER_NOTIFY_CONSOLE.toString().replace("<PLAYER>", player.getName()));
		}
		player.sendMessage(Message.LISTENER_NOTIFY_PLAYER.toString().replace("<CUSSWORD>", cussword));
		for (Player p : plugin.getServer().getOnlinePlayers()) {
			if (p.isOp()) {
				p.sendMessage(Message.LISTENER_NOTIFY_ADMIN.toString().replace("<PLAYER>", player.getName()).replace("<CUSSWORD>", cussword));
			}
		}

		String uuid = player.getUniqueId().toString();
		// Returns early unless the increment reports the limit passed (with the default limit of
		// 3, on the fourth offence) and bans are on; the count still grows when bans are off.
		if (!playerConfig.incrementCussAmount(uuid, plugin) || !config.getBoolean("Settings.Ban-On-Cuss")) {
			return;
		}
		if (config.getBoolean("Settings.Temp-Ban")) {
			Calendar expires = Calendar.getInstance();
			// Adds the configured days, hours and minutes to now; with all three at 0 the ban ends
			// at once.
			expires.add(Calendar.DAY_OF_MONTH, config.getInt("Temp-Ban.Days"));
			expires.add(Calendar.HOUR_OF_DAY, config.getInt("Temp-Ban.Hours"));
			expires.add(Calendar.MINUTE, config.getInt("Temp-Ban.Minutes"));
			// A null from addBan is only logged; the kick and announcement below still happen.
			if (plugin.getServer().getBanList(BanList.Type.NAME).addBan(player.getName(), Message.LISTENER_BAN_MESSAGE.toString(), expires.getTime(), null) == null) {
				log.simpleLog(Message.LISTENER_TEMPBAN_ERROR.toString().replace("<PLAYER>", player.getName()));
			}
		} else {
			player.setBanned(true);
		}
		plugin.kickPlayer(player, Message.LISTENER_BAN_MESSAGE.toString());
		plugin.getServer().broadcastMessage(Message.LISTENER_BANNED.toString().replace("<PLAYER>", player.getName()));
		if (config.getBoolean("Settings.Reset-Count-After-Ban")) {
			playerConfig.resetCussAmount(uuid);
			log.simpleLog(Message.LISTENER_RESET_CUSSAMOUNT.toString().replace("<PLAYER>", player.getName()));
		}
	}
}
