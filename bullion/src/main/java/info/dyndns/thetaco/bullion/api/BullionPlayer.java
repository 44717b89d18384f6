/*
 * Identifies a player by UUID string and hands out Bank and BankStatement objects bound to it;
 * each getter call builds a new object.
 */
package info.dyndns.thetaco.bullion.api;

import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class BullionPlayer
{
	private String uuid;
	
	public BullionPlayer(Player player)
	{
		uuid = player.getUniqueId().toString();
	}
	
	public BullionPlayer(OfflinePlayer player)
	{
		uuid = player.getUniqueId().toString();
	}
	
	public BullionPlayer(String uuid)
	{
		this.uuid = uuid;
	}
	
	public BullionPlayer(UUID uuid)
	{
		this.uuid = uuid.toString();
	}
	
	/**
	 * A malformed string given to the String constructor is only rejected here, when
	 * UUID.fromString throws IllegalArgumentException.
	 */
	public UUID getUUID()
	{
		return UUID.fromString(uuid);
	}
	
	public BankStatement getStatement()
	{
		return new BankStatement(uuid);
	}
	
	public Bank getBank()
	{
		return new Bank(uuid);
	}
}
