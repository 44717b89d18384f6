/*
 * Records reply targets in the shared Global.replyMap, keyed by recipient, so a recipient can look
 * up who last messaged them.
 */
package info.dyndns.thetaco.utils;

import org.bukkit.command.CommandSender;

public class MsgVariables {


	public void addMsgSent(CommandSender startSender, CommandSender endSender) {
		
		// Maps the recipient to whoever last messaged them
		Global.replyMap.put(endSender, startSender);
	}
	
	public CommandSender getLastMessageSender(CommandSender startSender) {
		
		
		// Null when nobody has messaged this sender.
		return Global.replyMap.get(startSender);
	}
	
	public void clearReply() {
		
		if (Global.replyMap != null) {
			
			Global.replyMap.clear();			
		}
	}
}
