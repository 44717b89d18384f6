/*
 * Builds a message from the command words, stores it in the recipient's inbox, confirms to the
 * sender and alerts the recipient. The recipient must either have a player file, checked through
 * AccessPlayerConfig, or be the word 'console' in any case, which maps to the '(console)' inbox.
 * Sender and recipient names are lowercased before storage so inbox keys match whatever case was
 * typed. The player and console branches repeat the same steps and differ only in where the
 * replies go.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.AccessPlayerConfig;
import info.dyndns.thetaco.utils.MailHandler;

import org.bukkit.entity.Player;

/**
 * This class handles processing any '/mail send' commands
 */
public class MailSendSubcommand
{
    //Initialise loggers, handlers and config access
    SimpleLogger log = new SimpleLogger();
    MailHandler mail = new MailHandler();
    /**
     * Used only to test whether a player file exists for the recipient, which is what makes a name
     * a valid target.
     */
    AccessPlayerConfig config = new AccessPlayerConfig();

    /**
     * This method passes the arguments to the MailHandler class to be stored
     */
    public void sendMail(String fromPlayer, String toPlayer, String[] args, QuickTools plugin, boolean isConsole)
    {
        //Pass to mail handler
        if(!isConsole)
        {
            // The recipient need not be online; an existing player file is enough, so offline
            // players can receive mail.
            if(config.hasPlayerFile(toPlayer) || toPlayer.equalsIgnoreCase("console")) //capable of sending to console as well
            {
                //Send to mail handler to store message
                String messageContent = "";
                
                //The message starts after the subcommand and the target
                for(int i = 2; i < args.length; i++)
                {
                    //Last word of the message
                    if(i + 1 == args.length)
                    {
                        //Don't include a trailing space
                        messageContent = messageContent + args[args.length - 1];
                        // For args [send, bob, hi, there], i=2 appends 'hi ', and at i=3, the last
                        // index, 'there' is appended without a space, giving 'hi there'; the
                        // dispatcher ensures at least args[2] exists.
                        break;
                    }
                    messageContent = messageContent + args[i] + " ";
                }
                
                
                if(toPlayer.equalsIgnoreCase("console"))
                {
                    //Store the mail for the console
                    mail.storeMail(fromPlayer.toLowerCase(), "(console)", messageContent); //player can still be input as lowercase by user
                    // The sender gets a confirmation, and the alert goes to the console sender
                    // because that is the recipient.
                    log.sendResponse(plugin.getServer().getPlayer(fromPlayer), "Mail sent");
                    log.sendResponseToConsole(plugin.getServer().getConsoleSender(), "You have new mail in your inbox");
                    return;
                }
                
                //Send it as normal to a player
                mail.storeMail(fromPlayer.toLowerCase(), toPlayer.toLowerCase(), messageContent); //player can still be input as lowercase by user
                log.sendResponse(plugin.getServer().getPlayer(fromPlayer.toLowerCase()), "Mail sent");
                // getPlayer returns null when the recipient is offline; the mail is already
                // stored, and they just get no alert now.
                Player target = plugin.getServer().getPlayer(toPlayer);
                if(target != null)
                {
                    //Tell the player they have mail
                    log.sendResponse(target, "You have new mail in your inbox");
                }
                
                return;
            }
            else
            {
                //The requested user doesn't exist
                //Tell the user
                log.sendErrorToUser(plugin.getServer().getPlayer(fromPlayer), "The requested user: '" + toPlayer + "' doesn't exist in the database");
                return;
            }
        }
        
        //Message is being sent by the console
        if(config.hasPlayerFile(toPlayer) || toPlayer.equalsIgnoreCase("console")) //capable of sending to console as well
        {
            //Send to mail handler to store message
            String messageContent = "";
            
            //The message starts after the subcommand and the target
            for(int i = 2; i < args.length; i++)
            {
                //Last word of the message
                if(i + 1 == args.length)
                {
                    //Don't include a trailing space
                    messageContent = messageContent + args[args.length - 1];
                    break;

                }
                messageContent = messageContent + args[i] + " ";
            }
            
            
            // Console-to-console mail is allowed; the confirmation and the alert then both go to
            // the console sender.
            if(toPlayer.equalsIgnoreCase("console"))
            {
                //Store the mail for the console
                mail.storeMail(fromPlayer.toLowerCase(), "(console)", messageContent); //player can still be input as lowercase by user
                log.sendResponseToConsole(plugin.getServer().getConsoleSender(), "Mail sent");
                log.sendResponseToConsole(plugin.getServer().getConsoleSender(), "You have new mail in your inbox");
                return;
            }
            
            //Send it as normal to a player
            mail.storeMail(fromPlayer.toLowerCase(), toPlayer.toLowerCase(), messageContent); //player can still be input as lowercase by user
            // fromPlayer is 'console' on this branch, so the message was stored with 'console' as
            // its sender.
            log.sendResponseToConsole(plugin.getServer().getConsoleSender(), "Mail sent");
            Player target = plugin.getServer().getPlayer(toPlayer);
            if(target != null)
            {
                //Tell the player they have mail
                log.sendResponse(target, "You have new mail in your inbox");
            }
            
            return;
        }
        //The requested user doesn't exist
        //Tell the user
        log.sendErrorToConsole(plugin.getServer().getConsoleSender(), "The requested user: '" + toPlayer + "' doesn't exist in the database");
    }
}
