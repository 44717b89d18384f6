/*
 * Routes the '/mail' command to one of five subcommand classes after checking config switches,
 * permissions and arguments. onCommand first checks the Commands.Mail switch, then splits into a
 * player path and a console path that mirror each other. Players need quicktools.mail plus a node
 * for each subcommand, while any non-player sender instead needs Mail.Console-Mailing enabled.
 * Each path checks args[0] against list, read, delete, deleteall and send, parses a numeric ID
 * where one is needed, and hands the work to a new subcommand object along with the shared plugin
 * instance and an isConsole flag. Players are passed to subcommands by name; the console always
 * passes the literal "console".
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Holds one logger and the plugin reference for every call; subcommand objects are created per
 * call, so no mail state lives here.
 */
public class MailCommand implements CommandExecutor {
  
  //Initialise the logger
  SimpleLogger log = new SimpleLogger();
  
  //The QuickTools plugin instance
  private QuickTools plugin;
  
 
  /**
   * The plugin is kept so each call can read the current config and pass it on to subcommands,
   * which use it to look up players and the console sender.
   */
  public MailCommand(QuickTools plugin) {
      //Initialise QuickTools instance
      this.plugin = plugin;
  }
  
  /**
   * This method handles processing any '/mail' commands. It simply awaits for the subcommand,
   * parses any arguments, checks permissions when requested by players, and then passes those arguments
   * to the corresponding subcommand.
   */
  @Override
  public boolean onCommand(CommandSender sender, Command cmd, String label,
      String[] args) {
    // Guards against this executor being wired to another command name; any other name falls
    // through to the final return false.
    if(cmd.getName().equalsIgnoreCase("mail")) {
      // The config is read on every call, so changing Commands.Mail takes effect without
      // rebuilding this executor; a missing key reads as false and disables mail.
      if(!plugin.getConfig().getBoolean("Commands.Mail"))
      {
        //The commands are disabled
        log.disabledMessage(sender);
        // Returns true after the disabled notice so Bukkit does not also print the command's usage
        // text.
        return true;
      }
      // Players and every non-player sender take separate paths, and only the player path checks
      // permission nodes.
      if(sender instanceof Player) {
        //We need to cast to a player to check permissions
        Player player = (Player) sender;
        // quicktools.mail is the base node; each subcommand below also checks its own
        // quicktools.mail.<name> node, so a player needs both.
        if(player.hasPermission("quicktools.mail")) {
          //Player commands
          if(args.length < 1)
          {
              //We don't have enough arguments passed
              player.sendMessage(ChatColor.GOLD + "[Mail Subcommands:]");
              player.sendMessage(ChatColor.YELLOW + "/mail list - list all current mail in inbox");
              player.sendMessage(ChatColor.YELLOW + "/mail read <id> - read the specified message");
              player.sendMessage(ChatColor.YELLOW + "/mail delete <id> - delete the specified message");
              player.sendMessage(ChatColor.YELLOW + "/mail deleteall - deletes all messages in your inbox");
              sender.sendMessage(ChatColor.YELLOW + "/mail send <player> <message> - deletes all messages in your inbox");
              // Unlike the other early exits this returns false, so Bukkit also prints the usage
              // text declared for the command in the plugin's description file.
              return false;
          }
          //We have enough arguments, now check we have a valid subcommand
          if(!(args[0].equalsIgnoreCase("list")) && !(args[0].equalsIgnoreCase("read")) && !(args[0].equalsIgnoreCase("delete")) && !(args[0].equalsIgnoreCase("deleteall")) && !(args[0].equalsIgnoreCase("send")))
          {
              //We don't have a recognised command
              log.sendResponse(player, args[0] + " is not a recognized subcommand");
              // Matching is case-insensitive, so 'LIST' is accepted; an unknown word gets the same
              // help text as an empty call but returns true, so no extra usage text is shown.
              sender.sendMessage(ChatColor.GOLD + "[Mail Subcommands:]");
              sender.sendMessage(ChatColor.YELLOW + "/mail list - list all current mail in inbox");
              sender.sendMessage(ChatColor.YELLOW + "/mail read <id> - read the specified message");
              sender.sendMessage(ChatColor.YELLOW + "/mail delete <id> - delete the specified message");
              sender.sendMessage(ChatColor.YELLOW + "/mail deleteall - deletes all messages in your inbox");
              sender.sendMessage(ChatColor.YELLOW + "/mail send <player> <message> - deletes all messages in your inbox");
              return true;
          }
          
          //We passed the basic check, send to subcommand
          
          if(args[0].equalsIgnoreCase("list"))
          {
            //Check they have permission
            if(!player.hasPermission("quicktools.mail.list"))
            {
                // This node is checked only after the base node, so a player with
                // quicktools.mail.list but without quicktools.mail never reaches this check.
                log.sendErrorToUser(player, "You don't have the required permission to list your mail");
                return true;
            }
            //They are allowed upto this point
            MailListSubcommand listMail = new MailListSubcommand();
            // false marks a player call, so the subcommand uses the player's name as the inbox key
            // and looks that name up again to send the reply.
            listMail.listMail(player.getName(), plugin, false);
            return true;
          }
          
          if(args[0].equalsIgnoreCase("read"))
          {
            //Check they have permission
            if(!player.hasPermission("quicktools.mail.read"))
            {
                log.sendErrorToUser(player, "You don't have the required permission to read your mail");
                return true;
            }
            //They are allowed upto this point
            
            //Verify enough arguments have been passed
            if(args.length < 2)
            {
                // For a bare '/mail read', args has length 1 and args[1] does not exist, so this
                // check must come before parsing.
                log.sendErrorToUser(player, "ID not specified");
                return true;
            }
            
            //Verify id is integer
            int id = 0;
            try 
            {
                // parseInt accepts an optional sign, so '-3' becomes -3 and is passed on
                // unchanged; 'abc' or '3.5' throws NumberFormatException, which is caught below.
                id = Integer.parseInt(args[1]);
            }
            catch (Exception e)
            {
                log.sendErrorToUser(player, "Invalid message ID");
                return true; //if we get here the string isn't an integer
            }
            // Each subcommand object is built fresh for this call and creates its own MailHandler
            // and logger.
            MailReadSubcommand readMail = new MailReadSubcommand();
            readMail.readMessage(player.getName(), id, plugin, false);
            return true;
          }
          
          if(args[0].equalsIgnoreCase("delete"))
          {
            //Check they have permission
            if(!player.hasPermission("quicktools.mail.delete"))
            {
                log.sendErrorToUser(player, "You don't have the required permission to delete your mail");
                return true;
            }
            //They are allowed upto this point
            
            //Verify enough arguments have been passed
            if(args.length < 2)
            {
                log.sendErrorToUser(player, "ID not specified");
                return true;
            }
            
            //Verify id is integer
            int id = 0;
            try 
            {
                // Same parsing as for read: any int, including 0 or a negative number, reaches the
                // handler, which decides whether that ID exists.
                id = Integer.parseInt(args[1]);
            }
            catch (Exception e)
            {
                log.sendErrorToUser(player, "Invalid message ID"); 
                return true; //if we get here the string isn't an integer
            }
            MailDeleteSubcommand deleteMail = new MailDeleteSubcommand();
            deleteMail.deleteMail(player.getName(), id, plugin, false);
            return true;
          }
          
          if(args[0].equalsIgnoreCase("deleteall"))
          {
            //Check they have permission
            if(!player.hasPermission("quicktools.mail.deleteall"))
            {
                log.sendErrorToUser(player, "You don't have the required permission to delete all of your mail");
                return true;
            }
            //They are allowed upto this point
            
            //We have sufficient permissions, send to subcommand
            MailDeleteAllSubcommand deleteAllMail = new MailDeleteAllSubcommand();
            // No ID is needed; the subcommand replies with how many messages were removed.
            deleteAllMail.deleteAllMail(player.getName(), plugin, false);
            return true;
          }
          
          if(args[0].equalsIgnoreCase("send"))
          {
              //Check they have permission
              if(!player.hasPermission("quicktools.mail.send"))
              {
                  log.sendErrorToUser(player, "You don't have the required permission to send mail");
                  return true;
              }
              //They are allowed upto this point
              
              //Do we have enough arguments
              if(args.length < 3)
              {
                  //Nope we don't
                  log.sendErrorToUser(player, "This command requires a target and a message");
                  log.sendErrorToUser(player, "Usage: /mail send <player> <message>");
                  return true;
              }
              // The length check above ensures args[1] (the target) and at least args[2] (the
              // first word of the message) exist before the subcommand reads them.
              MailSendSubcommand sendMail = new MailSendSubcommand();
              // The whole args array is passed so the subcommand can join args[2] onward into the
              // message body; for '/mail send bob hi there' args is [send, bob, hi, there].
              sendMail.sendMail(player.getName(), args[1], args, plugin, false); //args[1] is specified player, pass target as string (better for console)
              return true;
          }
          
          //Fallback
          sender.sendMessage(ChatColor.GOLD + "[Mail Subcommands:]");
          sender.sendMessage(ChatColor.YELLOW + "/mail list - list all current mail in inbox");
          sender.sendMessage(ChatColor.YELLOW + "/mail read <id> - read the specified message");
          sender.sendMessage(ChatColor.YELLOW + "/mail delete <id> - delete the specified message");
          sender.sendMessage(ChatColor.YELLOW + "/mail deleteall - deletes all messages in your inbox");
          sender.sendMessage(ChatColor.YELLOW + "/mail send <player> <message> - deletes all messages in your inbox");
          return true; 
        }
        // Reached only when the player lacks the base quicktools.mail node; returns true so no
        // usage text is added.
        log.sendErrorToUser(player, "You don't have the required permissions to run this command");
        return true;
      }
      
      //The sender is not a player, so the command is handled for the console
      
      if(!plugin.getConfig().getBoolean("Mail.Console-Mailing"))
      {
          //Console mailing is disabled
          log.sendErrorToConsole(sender, "Console mailing has been disabled via the config");
          // A non-player sender gets past this point only when both Commands.Mail and
          // Mail.Console-Mailing are true, and no permission nodes are checked on this path.
          log.sendResponseToConsole(sender, "To enable console mailing, please change Console-Mailing to true in QuickTool's main configuration file");
          return true;
      }
      
      //We continue to process the command
      if(args.length < 1)
      {
          //We don't have enough arguments passed
          sender.sendMessage(ChatColor.GOLD + "[Mail Subcommands:]");
          sender.sendMessage(ChatColor.YELLOW + "/mail list - list all current mail in inbox");
          sender.sendMessage(ChatColor.YELLOW + "/mail read <id> - read the specified message");
          sender.sendMessage(ChatColor.YELLOW + "/mail delete <id> - delete the specified message");
          sender.sendMessage(ChatColor.YELLOW + "/mail deleteall - deletes all messages in your inbox");
          sender.sendMessage(ChatColor.YELLOW + "/mail send <player> <message> - deletes all messages in your inbox");
          // Returns true, unlike the player's empty-args case, so Bukkit adds no usage text for
          // the console.
          return true;
      }
      //We have enough arguments, now check we have a valid subcommand
      if(!(args[0].equalsIgnoreCase("list")) && !(args[0].equalsIgnoreCase("read")) && !(args[0].equalsIgnoreCase("delete")) && !(args[0].equalsIgnoreCase("deleteall"))&& !(args[0].equalsIgnoreCase("send")))
      {
          //We don't have a recognised command
          log.sendResponseToConsole(sender, args[0] + " is not a recognized subcommand");
          sender.sendMessage(ChatColor.GOLD + "[Mail Subcommands:]");
          sender.sendMessage(ChatColor.YELLOW + "/mail list - list all current mail in inbox");
          sender.sendMessage(ChatColor.YELLOW + "/mail read <id> - read the specified message");
          sender.sendMessage(ChatColor.YELLOW + "/mail delete <id> - delete the specified message");
          sender.sendMessage(ChatColor.YELLOW + "/mail deleteall - deletes all messages in your inbox");
          sender.sendMessage(ChatColor.YELLOW + "/mail send <player> <message> - deletes all messages in your inbox");
          return true;
      }
      
      //We passed the basic check, continue
      if(args[0].equalsIgnoreCase("list"))
      {
        //Send to subcommand
        MailListSubcommand listMail = new MailListSubcommand();
        // The name passed is 'console', but with isConsole true the subcommand reads the
        // '(console)' inbox instead.
        listMail.listMail("console", plugin, true);
        return true;
      }
      
      if(args[0].equalsIgnoreCase("read"))
      {
        //Verify enough arguments have been passed
        if(args.length < 2)
        {
            // Console errors go through the console-specific logger methods because there is no
            // Player here to reply to.
            log.sendErrorToConsole(sender, "ID not specified");
            return true;
        }
        
        //Verfiy id is an integer
        int id = 0;
        try 
        {
            // Same parsing rules as the player path: a signed int passes and anything else ends in
            // the catch below.
            id = Integer.parseInt(args[1]);
        }
        catch (Exception e)
        {
            log.sendErrorToConsole(sender, "Invalid message ID");
            return true; //if we get here the string isn't an integer
        }
        //Send to subcommand
        MailReadSubcommand readMail = new MailReadSubcommand();
        readMail.readMessage("console", id, plugin, true);
        return true;
      }
      
      if(args[0].equalsIgnoreCase("delete"))
      {
        //Verify enough arguments have been passed
        if(args.length < 2)
        {
            log.sendErrorToConsole(sender, "ID not specified");
            return true;
        }
        
        //Verfiy id is an integer
        int id = 0;
        try 
        {
            id = Integer.parseInt(args[1]);
        }
        catch (Exception e)
        {
            log.sendErrorToConsole(sender, "Invalid message ID");
            return true; //if we get here the string isn't an integer
        }
        //Send to subcommand
        MailDeleteSubcommand deleteMail = new MailDeleteSubcommand();
        // true routes the deletion to the '(console)' inbox and the reply to the server's console
        // sender.
        deleteMail.deleteMail("console", id, plugin, true);
        return true;
      }
      
      if(args[0].equalsIgnoreCase("deleteall"))
      {
        //Send to subcommand
        MailDeleteAllSubcommand deleteAllMail = new MailDeleteAllSubcommand();
        // As with list, 'console' is passed as the name, but the subcommand clears the '(console)'
        // inbox.
        deleteAllMail.deleteAllMail("console", plugin, true);
        return true;
      }
      
      if(args[0].equalsIgnoreCase("send"))
      {
          //Do we have enough arguments
          if(args.length < 3)
          {
              log.sendErrorToConsole(sender, "This command requires a target and a message");
              log.sendErrorToConsole(sender, "Usage: /mail send <player> <message>");
              return true;
          }
          MailSendSubcommand sendMail = new MailSendSubcommand();
          // fromPlayer is the literal 'console', so mail sent from the console is stored with
          // 'console' as its sender.
          sendMail.sendMail("console", args[1], args, plugin, true);  //args[1] is the player, pass in as string for console support
          return true;
      }
      
      
      
      //Fallback
      sender.sendMessage(ChatColor.GOLD + "[Mail Subcommands:]");
      sender.sendMessage(ChatColor.YELLOW + "/mail list - list all current mail in inbox");
      sender.sendMessage(ChatColor.YELLOW + "/mail read <id> - read the specified message");
      sender.sendMessage(ChatColor.YELLOW + "/mail delete <id> - delete the specified message");
      sender.sendMessage(ChatColor.YELLOW + "/mail deleteall - deletes all messages in your inbox");
      sender.sendMessage(ChatColor.YELLOW + "/mail send <player> <message> - deletes all messages in your inbox");
      return true; 
    }
    // Any command name other than mail returns false.
    return false;
  }
}
