/*
 * Deletes every message in one inbox and reports how many were removed to whoever asked.
 * deleteAllMail takes the caller's name and an isConsole flag from the '/mail' dispatcher. Players
 * use their own name as the inbox key while the console always uses '(console)', and the reply
 * goes either to the online Player with that name or to the server's console sender.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.MailHandler;

/**
 * This class handles processing any '/mail deleteall' commands
 */
public class MailDeleteAllSubcommand
{
    //Initialise loggers and handlers
    SimpleLogger log = new SimpleLogger();
    MailHandler mail = new MailHandler();
    
    /**
     * This method passes the arguments to the MailHandler class for message deletion
     */
    public void deleteAllMail(String player, QuickTools plugin, boolean isConsole)
    {
        //Pass to mail handler
        if(!isConsole)
        {
            // The handler returns the number of messages removed; 0 or less means the inbox was
            // already empty.
            int amount = mail.deleteAllMail(player);
            if(amount < 1)
            {
                //There is no mail to delete
                log.sendErrorToUser(plugin.getServer().getPlayer(player), "There are no messages to delete");
                return;
            }
            // Only the wording depends on the count: 1 gives "'1' message has been deleted", 4
            // gives "'4' messages have been deleted".
            if(amount == 1)
            {
                //There was a single mail deleted
                log.sendResponse(plugin.getServer().getPlayer(player), "'" + amount + "' message has been deleted ");
                return;
            }
            log.sendResponse(plugin.getServer().getPlayer(player), "'" + amount + "' messages have been deleted ");
            return;
        }
        //It is a message for a console
        int amount = mail.deleteAllMail("(console)");
        if(amount < 1)
        {
            //There is no mail to delete
            log.sendErrorToConsole(plugin.getServer().getConsoleSender(), "There are no messages to delete");
            return;
        }
        if(amount == 1)
        {
            //There was a single mail deleted
            log.sendResponseToConsole(plugin.getServer().getConsoleSender(), "'" + amount + "' message has been deleted ");
            return;
        }
        log.sendResponseToConsole(plugin.getServer().getConsoleSender(), "'" + amount + "' messages have been deleted ");
        return;
    }
}
