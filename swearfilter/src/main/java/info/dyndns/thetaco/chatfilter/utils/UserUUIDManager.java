/*
 * Keeps the UUID.yml mapping from player UUIDs to lists of lowercased names, stored under
 * "ids.<uuid>.names". Each method builds a UserUUIDYAML when the field is null, then reads or
 * edits its FileConfiguration. Several methods then set the field back to null, so the next call
 * reads the file from disk again. Names can be added under a UUID, UUIDs that share a name can be
 * found, and a name can be moved to a single UUID. Name-to-UUID lookup is passed to the external
 * uuid API.
 */
package info.dyndns.thetaco.chatfilter.utils;

import info.dyndns.thetaco.uuid.api.Main;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class UserUUIDManager {
    UserUUIDYAML config = new UserUUIDYAML();

    /**
     * Returns true only when uuid is a direct key of the "ids" section; on true it also clears the
     * field, so the next access reloads.
     */
    public boolean doesExist(String uuid) {
	if (config == null)
	    config = new UserUUIDYAML();

	FileConfiguration fConfig = config.getCustomConfig();

	if (fConfig.getConfigurationSection("ids") != null && fConfig.getConfigurationSection("ids").getKeys(false).contains(uuid)) {
	    config = null;
	    return true;
	} else {
	    return false;
	}
    }

    public String getUUID(String name) {
	return new Main().getPlayer(name).getUUID();
    }

    @Deprecated
    public void addName(Player player) {

	if (config == null)
	    config = new UserUUIDYAML();

	FileConfiguration fConfig = config.getCustomConfig();
	String uuid = player.getUniqueId().toString();

	// doesExist may clear the field, so the instance is rebuilt and fConfig is fetched again from
	// it; that same instance is the one saved below.
	if (doesExist(uuid)) {
	    if (config == null)
		config = new UserUUIDYAML();
	    fConfig = config.getCustomConfig();
	    ArrayList<String> names = (ArrayList<String>) fConfig.getStringList("ids." + uuid + ".names");
	    // Names are compared in lowercase, so "Steve" and "steve" are stored once.
	    if (!names.contains(player.getName().toLowerCase())) {
		names.add(player.getName().toLowerCase());
		fConfig.set("ids." + uuid + ".names", names);
	    }
	} else {
	    if (config == null)
		config = new UserUUIDYAML();
	    ArrayList<String> names = new ArrayList<String>();
	    names.add(player.getName().toLowerCase());
	    fConfig.set("ids." + uuid + ".names", names);
	}
	if (config == null)
	    config = new UserUUIDYAML();
	config.saveCustomConfig();
	// Clearing the field makes the next call reread the file.
	config = null;
    }

    @Deprecated
    public ArrayList<String> checkForDuplicate(String name) {
	if (config == null)
	    config = new UserUUIDYAML();

	FileConfiguration fConfig = config.getCustomConfig();

	Set<String> playerIDs = fConfig.getConfigurationSection("ids") == null ? null : fConfig.getConfigurationSection("ids").getKeys(false);
	if (playerIDs == null) {
	    config = null;
	    return null;
	}

	ArrayList<String> UUIDs = new ArrayList<String>();
	ArrayList<String> names;

	if (playerIDs != null && playerIDs.size() >= 1) {
	    for (String uuid : playerIDs) {
		names = (ArrayList<String>) fConfig.getStringList("ids." + uuid + ".names");
		config = null;
		if (names.contains(name.toLowerCase())) {
		    UUIDs.add(uuid);
		}
	    }
	    if (UUIDs == null || UUIDs.size() < 2) {
		UUIDs = null;
	    }
	    config = null;
	    return UUIDs;
	} else {
	    config = null;
	    return null;
	}
    }

    @Deprecated
    public void purgeThenReAddName(String name, String uuid) {
	if (config == null)
	    config = new UserUUIDYAML();

	FileConfiguration fConfig = config.getCustomConfig();

	// A missing section yields an empty set, so the loop is skipped and only the new entry is
	// written.
	Set<String> playerIDs = fConfig.getConfigurationSection("ids") == null ? new HashSet<String>() : fConfig.getConfigurationSection("ids").getKeys(false);

	if (playerIDs == null) {
	    config = null;
	    return;
	}

	ArrayList<String> names;

	for (String id : playerIDs) {
	    names = (ArrayList<String>) fConfig.getStringList("ids." + id + ".names");
	    if (names.contains(name.toLowerCase())) {
		fConfig.set("ids." + id + ".names", null);
		fConfig.set("ids." + id, null);
	    }
	}
	ArrayList<String> newNames = new ArrayList<String>();
	newNames.add(name.toLowerCase());
	fConfig.set("ids." + uuid + ".names", newNames);
	config.saveCustomConfig();
	config = null;
    }
}
