/*
 * Forwards each console conversion request to one shared EssentialsConverter instance, with one
 * method per data kind (homes, warps, spawn, bans), passing the command sender through unchanged.
 */
package info.dyndns.thetaco.converter.utils;

import org.bukkit.command.CommandSender;

public class MainConverter {
  EssentialsConverter eConverter = new EssentialsConverter();

  public void eHomeConvertConsole(CommandSender sender) {
    eConverter.eHomeConverterConsole(sender);
  }

  public void eWarpConvertConsole(CommandSender sender) {
    eConverter.eWarpConverterConsole(sender);
  }

  public void eSpawnConvertConsole(CommandSender sender) { eConverter.eSpawnConverterConsole(sender);}

  public void eBanConvertConsole(CommandSender sender) {eConverter.eBanConverterConsole(sender);}
}
