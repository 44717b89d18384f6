/*
 * Carries out one pending action per player on that player's next right-click of an entity. The
 * action is either a custom name queued by nameAnimal or an upward velocity queued by
 * rocketPlayer. Both maps are static, so every instance of the listener shares the same queue, and
 * each entry is removed once it is used or refused. A queued name is checked first, so a player
 * who has both keeps the rocket queued for a later click.
 */
package info.dyndns.thetaco.listeners;

import info.dyndns.thetaco.quicktools.SimpleLogger;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.util.Vector;

public class PlayerInteractListener implements Listener{
	
	/**
	 * Keyed by the requesting player; a second call before the click replaces the earlier value.
	 */
	static Map<Player, String> nameMap = new HashMap<Player, String>();
	static Map<Player, Double> rocketMap = new HashMap<Player, Double>();
	SimpleLogger log = new SimpleLogger();
	
	@EventHandler (priority = EventPriority.LOW)
	public void onPlayerInteract (PlayerInteractEntityEvent event) {
		// A null name counts as nothing queued, so the rocket branch is tried instead.
		if (nameMap.get(event.getPlayer()) != null) {
			log.sendResponse(event.getPlayer(), "Naming entity..");
			Entity ent = event.getRightClicked();
			LivingEntity entity;
			if (event.getRightClicked() instanceof Player) {
				log.sendErrorToUser(event.getPlayer(), "You can't name a player");
				nameMap.remove(event.getPlayer());
				return;
			} else if (!(ent instanceof LivingEntity)) {
				// Only living entities carry a custom name; the queued name is dropped here too.
				log.sendErrorToUser(event.getPlayer(), "You can only name living entities");
				nameMap.remove(event.getPlayer());
				return;
			} else {
				entity = (LivingEntity) ent;
				// Renaming an entity that already has a custom name needs
				// quicktools.name.overwrite; without it, the queued name is discarded.
				if (entity.getCustomName() != null) {
					if (event.getPlayer().hasPermission("quicktools.name.overwrite")) {
						entity.setCustomName(nameMap.get(event.getPlayer()));
						nameMap.remove(event.getPlayer());
					} else {
						log.sendErrorToUser(event.getPlayer(), "You don't have the required permissions to overwright an enitity's name");
						nameMap.remove(event.getPlayer());
						return;
					}
				} else {
					entity.setCustomName(nameMap.get(event.getPlayer()));
					nameMap.remove(event.getPlayer());
				}
			}					
		} else if (rocketMap.get(event.getPlayer()) != null) {
			log.sendResponse(event.getPlayer(), "Rocketing entity..");
			Entity ent = event.getRightClicked();
			Vector vel;
			if (ent instanceof Player) {
				if (event.getPlayer().hasPermission("quicktools.rocketclick.player")) {
					// The target player takes the clicking player's horizontal velocity, with Y
					// replaced by the queued value.
					vel = event.getPlayer().getVelocity();
					vel.setY(rocketMap.get(event.getPlayer()));
					Player rocketedPlayer = (Player) ent;
					log.sendResponse(rocketedPlayer, "You have been rocket-clicked by "+event.getPlayer().getDisplayName());
					rocketedPlayer.setVelocity(vel);
				} else {
					log.sendErrorToUser(event.getPlayer(), "You don't have the required permissions to rocket a player");
					rocketMap.remove(event.getPlayer());
					return;
				}
				rocketMap.remove(event.getPlayer());
				return;
				
			} else {
				// Other entities, living or not, keep their own horizontal velocity, and only Y is set.
				vel = ent.getVelocity();
				// For example, rocketPlayer(2.0, p) followed by p right-clicking a cow moving at
				// (0.1, 0, 0.3) gives the cow a velocity of (0.1, 2.0, 0.3).
				vel.setY(rocketMap.get(event.getPlayer()));
				ent.setVelocity(vel);
			}
			rocketMap.remove(event.getPlayer());
		}
	}
	
	public void nameAnimal (String name, Player player) {
		nameMap.put(player, name);
	}
	
	public void rocketPlayer (Double yVelocity, Player player) {
		rocketMap.put(player, yVelocity);
	}

}
