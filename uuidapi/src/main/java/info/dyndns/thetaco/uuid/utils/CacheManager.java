package info.dyndns.thetaco.uuid.utils;

import info.dyndns.thetaco.uuid.sql.DatabaseManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;

/**
 * Handles all cache related actions
 */
public class CacheManager {

	public CacheManager() {
		populateCache();
	}
	
	/**
	 * Each uuid maps to its usernames joined by "//" in one string, for example "a//b//c".
	 */
	private Map<String, String> uuidsAndName = new HashMap<String, String>();
	
	/**
	 * Each uuid maps to the name most recently set for it.
	 */
	private Map<String, String> latestName = new HashMap<String, String>();
	
	private DatabaseManager database = new DatabaseManager();
	
	/**
	 * Populates the cache from scratch
	 */
	public void populateCache() {
		writeMsg("populating the cache..");
		uuidsAndName.clear();
		latestName.clear();
		// These assignments replace the cleared maps, so the clear calls only matter if another
		// reference to the old maps exists.
		uuidsAndName = database.listEntries();
		latestName = database.listLatestNames();
	}
	
	/**
	 * Clears all cached data
	 */
	public void clearCache(){
		uuidsAndName.clear();
		latestName.clear();
	}
	
	/**
	 * Finds and returns the uuid belonging to a username
	 * 
	 * @param username - A username
	 * @return The uuid belonging with the username <br>
	 * null if not in the cache
	 */
	public String getUUID(final String username){
		if(uuidsAndName == null) return null;
		// This is a linear scan of every entry. When two uuids hold the same name, whichever the
		// hash order reaches first wins.
		for(String uuid : uuidsAndName.keySet()){
			String[] names = uuidsAndName.get(uuid).split("//");
			for(String name : names){
				if(name.equalsIgnoreCase(username)){
					return uuid;
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns all known usernames belonging to an uuid
	 * 
	 * @param uuid - An uuid
	 * @return All known usernames belonging with the uuid <br>
	 * null if not in the cache
	 */
	public String[] getUsernamesByUUID(final String uuid){
		if(uuidsAndName == null) return null;
		String joinedNames = uuidsAndName.get(uuid);
		if(joinedNames == null) return null;
		// The split can never return null, so only the length check here can take effect.
		String[] usernames = joinedNames.split("//");
		if(usernames == null || usernames.length == 0) return null;
		return usernames;
	}
	
	/**
	 * Returns all known usernames linked to a single uuid, based on username
	 * 
	 * @param username - Any username
	 * @return All known usernames linked to the same uuid <br>
	 * null if not in the cache
	 */
	public String[] getUsernamesByUsername(final String username){
		if(uuidsAndName == null) return null;
		for(String uuid : uuidsAndName.keySet()){
			String[] names = uuidsAndName.get(uuid).split("//");
			for(String name : names){
				if(name.equalsIgnoreCase(username)){
					return names;
				}
			}
		}
		return null;
	}
	
	/**
	 * A method for returning latest username to an uuid
	 * 
	 * @param uuid - The uuid
	 * @return The latest username if the uuid has ever been registered <br>
	 * null if not in the cache
	 */
	public String getLatestUsername(final String uuid){
		if(latestName == null) return null;
		return latestName.get(uuid);
	}
	
	/**
	 * Safely removes an entry from the cache, clearing all data needed
	 * 
	 *  @param uuid - The uuid
	 */
	public void removeEntry(final String uuid){
		uuidsAndName.remove(uuid);
		latestName.remove(uuid);
	}
	
	/**
	 * Updates the latest username in the cache, both maps.
	 * 
	 * @param uuid - The uuid
	 * @param username - The name which is latest
	 */
	public void updateEntry(final String uuid, final String username){
		
		// If the uuid is already known, the name is appended to its list. Otherwise it gets a new
		// single-name entry.
		if(uuidsAndName.get(uuid) != null){
			for(String cachedUuid : new ArrayList<String>(uuidsAndName.keySet())){
				String[] cachedNames = uuidsAndName.get(cachedUuid).split("//");
				for(String name : cachedNames){
					if(!name.equalsIgnoreCase(username)){
						continue;
					}
					else if(cachedUuid.equalsIgnoreCase(uuid)){
						latestName.put(uuid, username);
						return; //The uuid already has this username, so only the latest name changes.
					}
					else{
						List<String> cloneList = new ArrayList<String>();
						for(String cachedName : cachedNames){
							cloneList.add(cachedName);
						}
						cloneList.removeIf(username::equalsIgnoreCase);
						
						// The uuid that held the name loses its entry when that was its only name.
						if(cloneList.size() < 1){
							removeEntry(cachedUuid);
						}
						else{
							String compiledNames = "";
						    if(cloneList.size() >= 2){
						    	compiledNames = cloneList.get(0);
						    	int i = 0;
						    	for(String temp : cloneList){
						    		if(i > 0){
						    			compiledNames += "//" + temp;
						    		}
						    		i++;
						    	}
						    }
						    else {
								compiledNames = cloneList.get(0);
							}
							uuidsAndName.put(cachedUuid, compiledNames);
							
							if(latestName.get(cachedUuid).equalsIgnoreCase(username)){
								// When the taken name was the latest, the last remaining name
								// becomes the latest. For example, "a//b//c" minus "c" gives
								// latest "b".
								latestName.put(cachedUuid, cloneList.get(cloneList.size() - 1));
							}
						}
					}
				}
			}
			
			String[] namesList = uuidsAndName.get(uuid).split("//");
			
			List<String> names = new ArrayList<String>();
			for(String name : namesList){
				names.add(name);
			}
			
			if(names == null || names.size() < 1){
				uuidsAndName.put(uuid, username);
				latestName.put(uuid, username);
				return;
			}
			
			// The new name goes last, so the joined string keeps oldest-to-newest order. For
			// example, "a//b" plus "c" gives "a//b//c".
			names.add(username);
			String compiledString = names.get(0);
			int i = 0;
			for(String string : names){
				if(i > 0){
					compiledString += "//" + string;
				}
				i++;
			}
			uuidsAndName.put(uuid, compiledString);
			latestName.put(uuid, username);
		}
		else{
			for(String cachedUuid : new ArrayList<String>(uuidsAndName.keySet())){
				String[] cachedNames = uuidsAndName.get(cachedUuid).split("//");
				for(String name : cachedNames){
					if(!name.equalsIgnoreCase(username)){
						continue;
					}
					else if(cachedUuid.equalsIgnoreCase(uuid)){
						return; //The uuid already has this username, so update is redundant.
					}
					else{
						List<String> cloneList = new ArrayList<String>();
						for(String cachedName : cachedNames){
							cloneList.add(cachedName);
						}
						cloneList.removeIf(username::equalsIgnoreCase);
						
						if(cloneList.size() < 1){
							removeEntry(cachedUuid);
						}
						else{
							String compiledNames = "";
						    if(cloneList.size() >= 2){
						    	compiledNames = cloneList.get(0);
						    	int i = 0;
						    	for(String temp : cloneList){
						    		if(i > 0){
						    			compiledNames += "//" + temp;
						    		}
						    		i++;
						    	}
						    }
						    else {
								compiledNames = cloneList.get(0);
							}
							uuidsAndName.put(cachedUuid, compiledNames);
							
							if(latestName.get(cachedUuid).equalsIgnoreCase(username)){
								latestName.put(cachedUuid, cloneList.get(cloneList.size() - 1));
							}
						}
					}
				}
			}
			// A new uuid starts with this single name as both its list and its latest name.
			uuidsAndName.put(uuid, username);
			latestName.put(uuid, username);
		}
		
	}
	
	/**
	 * Removes an oldname registered to an uuid. If nothing but latest username was registered, the row gets cleared completely
	 * 
	 * @param uuid - The uuid
	 * @param username - The username
	 */
	public void removeName(final String uuid, final String username){
		if(uuid == null || username == null){
			return;
		}
		List<String> names = new ArrayList<String>();
		String joinedNames = uuidsAndName.get(uuid);
		// An unknown uuid gives an empty list, so it has nothing left and nothing is stored for it.
		for(String name : (joinedNames == null ? Arrays.asList(new String[0]) : Arrays.asList(joinedNames.split("//")))){
			names.add(name);
		}
		names.removeIf(username::equalsIgnoreCase);
		if(names.size() < 1){
			// Taking away the only name deletes the uuid from both maps.
			removeEntry(uuid);
		}else{
			String compiledNames = names.get(0);
			if(names.size() > 1){
				int i = 0;
				for(String string : names){
					if(i > 0){
						compiledNames += "//" + string;
					}
					i++;
				}
			}
			uuidsAndName.put(uuid, compiledNames);
			
			// This throws if the uuid has names but no latest name.
			if(latestName.get(uuid).equalsIgnoreCase(username)){
				latestName.put(uuid, names.get(names.size() - 1));
			}
		}
		
	}
	
	private void writeMsg(String s)
    {
        Bukkit.getLogger().info("[uuidAPI] " + s);
    }
	
}
