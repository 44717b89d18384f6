/*
 * Keeps a per-player mailbox in each player's custom YAML config under the key mail.mail-list,
 * with one string per message in the form id//sender//message//0. Every public method opens the
 * config through the shared config field, creating it when it is null, and on most paths sets it
 * back to null before returning. storeMail, deleteMail and deleteAllMail read the list through
 * getMailRaw, change it, write it back and save. listMail and readSpecifiedMessage split each
 * entry on // to build yellow and white chat text.
 */
package info.dyndns.thetaco.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

public class MailHandler {

	/**
	 * Shared between calls, but each method tests it for null because the previous call cleared
	 * it.
	 */
	PlayerConfigYAML config = new PlayerConfigYAML();

	/**
	 * Returns one formatted line per message, or null rather than an empty list when the player
	 * has no mail.
	 */
	public ArrayList<String> listMail(String player) {
		if(config == null) {
			config = new PlayerConfigYAML();
		}
		FileConfiguration pConfig = config.getCustomConfig(player.toLowerCase());
		List<String> mailList = pConfig.getStringList("mail.mail-list");
		if(mailList != null && mailList.size() != 0) {
			ArrayList<String> cleanList = new ArrayList<String>();
			for(String s : mailList) {
				// Field 0 is the id, 1 the sender and 2 the message; the trailing 0 field is never
				// shown.
				String[] split = s.split("//");
				cleanList.add(ChatColor.YELLOW + "ID: " + ChatColor.WHITE + split[0] + ChatColor.YELLOW + " From: " + ChatColor.WHITE + split[1] + ChatColor.YELLOW + " Message: \n" + ChatColor.WHITE + split[2]);
			}
			config = null;
			return cleanList;
		} else {
			config = null;
			return null;
		}
		
	}

	public ArrayList<String> getMailRaw(String player) {
		if(config == null) {
			config = new PlayerConfigYAML();
		}
		FileConfiguration pConfig = config.getCustomConfig(player.toLowerCase());
		ArrayList<String> mailList = (ArrayList<String>) pConfig.getStringList("mail.mail-list");
		if(mailList != null && mailList.size() != 0) {
			config = null;
			return mailList;
		} else {
			config = null;
			return null;
		}
		
	}

	/**
	 * Returns one more than the largest stored id, so ids 0 and 3 give 4. An empty mailbox gives
	 * 0, and so does any entry whose id is not a number.
	 */
	public int getNextID(String player) {
		if(config == null) {
			config = new PlayerConfigYAML();
		}
		FileConfiguration pConfig = config.getCustomConfig(player.toLowerCase());
		List<String> mailList = pConfig.getStringList("mail.mail-list");
		if(mailList != null && mailList.size() != 0) {
			int largestInt = 0;
			for(String s : mailList) { // find the largest id
					String[] split = s.split("//");
				try { // It has to be a number
					if(largestInt < Integer.parseInt(split[0])) {
						largestInt = Integer.parseInt(split[0]); // set the largest ID
					}
				} catch(Exception e) {
					config = null;
					return 0;
				}
			}
			largestInt++; // Increase the ID by one so the new ID isnt a duplicate
			config = null;
			return largestInt; // return new ID
		} else {
			config = null;
			return 0;
		}
		
	}

	public void storeMail(String fromplayer, String toplayer, String message) {
		ArrayList<String> mailList = getMailRaw(toplayer);
		if(mailList == null) { // If null then is dont exist
			mailList = new ArrayList<String>(); // Create a new list
			// Slashes in the message are padded with spaces, so the message can never contain //
			// and shift the fields when the entry is split later.
			mailList.add(Integer.toString(getNextID(toplayer)) + "//" + fromplayer + "//" + message.replace("/", " / ") + "//0"); // Add new mail
		} else {
			mailList.add(Integer.toString(getNextID(toplayer)) + "//" + fromplayer + "//" + message.replace("/", " / ") + "//0");
		}
		// getMailRaw and getNextID have both set config to null, so it must be rebuilt here before
		// writing.
		if(config == null) {
			config = new PlayerConfigYAML();
		}
		FileConfiguration pConfig = config.getCustomConfig(toplayer.toLowerCase());
		pConfig.set("mail.mail-list", mailList);
		config.saveCustomConfig(toplayer);
		config = null;
	}

	public boolean hasMail(String player) {
		if(config == null) {
			config = new PlayerConfigYAML();
		}
		FileConfiguration pConfig = config.getCustomConfig(player.toLowerCase());
		List<String> mailList = pConfig.getStringList("mail.mail-list");
		if(mailList != null && mailList.size() != 0) {
			config = null;
			return true;
		} else {
			config = null;
			return false;
		}
	}

	/**
	 * Removes entries whose id matches, skips entries with a non-numeric id, and saves the list
	 * back even when nothing matched; the result says whether anything was removed.
	 */
	public boolean deleteMail(String player, int id) {
		ArrayList<String> mailList = getMailRaw(player);
		boolean exists = false;
		if(mailList != null && mailList.size() != 0) {
			for(int i = 0; i < mailList.size(); i++) {
				String[] split = mailList.get(i).split("//");
				try {
					if(id == Integer.parseInt(split[0])) {
						mailList.remove(i);
						exists = true;
					}
				} catch(Exception e) {

				}
			}
			if(config == null) {
				config = new PlayerConfigYAML();
			}
			FileConfiguration pConfig = config.getCustomConfig(player.toLowerCase());
			pConfig.set("mail.mail-list", mailList);
			config.saveCustomConfig(player.toLowerCase());
			config = null;
			return exists;
		} else {
			return false;
		}
	}

	/**
	 * Returns the formatted entry for the id, or null when there is no mail or no match, or when
	 * an entry checked before the match has a non-numeric id.
	 */
	public String readSpecifiedMessage(String player, int id) {
		ArrayList<String> mailList = getMailRaw(player);
		if(mailList == null) {
			return null;
		}
		for(String s : mailList) { // find the message with the given id
			String[] split = s.split("//");
			try { // It has to be a number
				if(Integer.parseInt(split[0]) == id) {
					return ChatColor.YELLOW + "ID: " + ChatColor.WHITE + split[0] + ChatColor.YELLOW + " From: " + ChatColor.WHITE + split[1] + ChatColor.YELLOW + " Message: \n" + ChatColor.WHITE + split[2];
				}
			} catch(Exception e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * Returns the number of entries removed. Clearing the whole mail section as well as the list
	 * leaves no empty mail key in the file.
	 */
	public int deleteAllMail(String player) {
		ArrayList<String> mailList = getMailRaw(player);
		if(mailList != null && mailList.size() != 0) {
			int amountDeleted = mailList.size();
			
			if(config == null) {
				config = new PlayerConfigYAML();
			}
			FileConfiguration pConfig = config.getCustomConfig(player.toLowerCase());
			pConfig.set("mail.mail-list", null);
			pConfig.set("mail", null);
			config.saveCustomConfig(player);
			config = null;
			return amountDeleted;
		} else {
			return 0;
		}
	}
}
