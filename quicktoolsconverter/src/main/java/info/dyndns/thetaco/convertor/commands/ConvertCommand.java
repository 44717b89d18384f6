/*
 * Handles the console-only convert command. It rejects players, requires a data kind as the first
 * argument, and runs the matching MainConverter conversion only when the second argument is
 * iamsure. Without that confirmation it prints a backup warning and the exact command to retype,
 * so every conversion takes two invocations.
 */
package info.dyndns.thetaco.convertor.commands;

import info.dyndns.thetaco.converter.SimpleLogger;
import info.dyndns.thetaco.converter.utils.MainConverter;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ConvertCommand implements CommandExecutor {
  
  MainConverter converter = new MainConverter();
  SimpleLogger log = new SimpleLogger();
  
  @Override
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    if (cmd.getName().equalsIgnoreCase("convert")) {
      // Players get an error message and true, so Bukkit shows no usage text. Conversions only run
      // for non-player senders such as the console.
      if (sender instanceof Player) {
        Player player = (Player) sender;
        log.sendErrorToUser(player, "This command " + ChatColor.BOLD + "MUST" + ChatColor.RESET + ChatColor.DARK_RED + " be ran from the console");
        
        return true;
      } else {
        if (args.length < 1) {
          log.sendErrorToConsole(sender, "This command requires at least 1 argument");
          // Returning false makes Bukkit show the command's usage text from the plugin
          // description.
          return false;
        }
        String argument = args[0];
        if (argument.equalsIgnoreCase("eHomes")) {
          // The confirmation word ignores case. A missing or different second argument, for
          // example 'convert eHomes yes', only prints the warning and stops.
          if (args.length < 2 || !(args[1].equalsIgnoreCase("iamsure"))) {
            log.sendErrorToConsole(sender, "!!WARNING!! What you are about to do can cause file corruption or data loss, please please PLEASE back up your entire Essentials and QuickTools plugin folder for safety");
            log.sendResponseToConsole(sender, "Once you have done that, please run the command 'convert eHomes iamsure'");
            return true;
          } else {
            log.sendResponseToConsole(sender, "Converting");
            converter.eHomeConvertConsole(sender);
          }
        }
        // These checks are separate ifs rather than else-ifs, but a given first argument can match
        // at most one of them.
        if (argument.equalsIgnoreCase("eWarps")) {
          if (args.length < 2 || !(args[1].equalsIgnoreCase("iamsure"))) {
            log.sendErrorToConsole(sender, "!!WARNING!! What you are about to do can cause file corruption or data loss, please please PLEASE back up your entire Essentials and QuickTools plugin folder for safety");
            log.sendResponseToConsole(sender, "Once you have done that, please run the command 'convert eWarps iamsure' from the console");
            return true;
          } else {
            log.sendResponseToConsole(sender, "Converting");
            converter.eWarpConvertConsole(sender);
          }
        }
        if (argument.equalsIgnoreCase("eSpawn")) {
          if (args.length < 2 || !(args[1].equalsIgnoreCase("iamsure"))) {
            log.sendErrorToConsole(sender, "!!WARNING!! What you are about to do can cause file corruption or data loss, please please PLEASE back up your entire Essentials and QuickTools plugin folder for safety");
            log.sendResponseToConsole(sender, "Once you have done that, please run the command 'convert eSpawn iamsure' from the console");
            return true;
          } else {
            log.sendResponseToConsole(sender, "Converting");
            converter.eSpawnConvertConsole(sender);
          }
        }
        if (argument.equalsIgnoreCase("eBans")) {
          if (args.length < 2 || !(args[1].equalsIgnoreCase("iamsure"))) {
            log.sendErrorToConsole(sender, "!!WARNING!! What you are about to do can cause file corruption or data loss, please please PLEASE back up your entire Essentials and QuickTools plugin folder for safety");
            log.sendResponseToConsole(sender, "Once you have done that, please run the command 'convert eBans iamsure' from the console");
            return true;
          } else {
            log.sendResponseToConsole(sender, "Converting");
            converter.eBanConvertConsole(sender);
          }
        }
      }
      // An unrecognised kind also ends here with true, so no error or usage text is shown.
      return true;
    }
    // Declines any other command name routed to this executor.
    return false;
  }

}
