/*
 * Writes each message at INFO level to the shared "Minecraft" logger, prefixed "[BullionEconomy]".
 */
package info.dyndns.thetaco.bullion.utils;

import java.util.logging.Logger;

public class SimpleLogger {
	Logger log = Logger.getLogger("Minecraft");
	
	public void log(String message){
		this.log.info("[BullionEconomy] " + message); 
	}
}
