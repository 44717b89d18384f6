/*
 * Deletes one message by ID from the caller's inbox and tells the caller whether it worked. The
 * '/mail' dispatcher supplies the parsed ID, and MailHandler.deleteMail returning false is
 * reported as a missing message. Players use their name as the inbox key; the console uses
 * '(console)'.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.MailHandler;

/**
 * This class handles processing any '/mail delete' commands
 */
public class MailDeleteSubcommand
{
    //Initialise loggers and handlers
    SimpleLogger log = new SimpleLogger();
    MailHandler mail = new MailHandler();
    
    /**
     * This method passes the arguments to the MailHandler class for message deletion
     */
    
    public void deleteMail(String player, int id, QuickTools plugin, boolean isConsole)
    {
        //Pass to mail handler
        if(!isConsole)
        {
            // Neither this class nor the dispatcher checks the ID's range, so a negative or
            // too-large ID is reported as missing only when the handler returns false.
            if(mail.deleteMail(player, id))
            {
                //It worked
                log.sendResponse(plugin.getServer().getPlayer(player), "Mail deleted successfully");
                return;
            }
            //It didn't work
            log.sendErrorToUser(plugin.getServer().getPlayer(player), "Specified mail doesn't exist");
            return;
        }
        //Message for a console
        if(mail.deleteMail("(console)", id))
        {
            //It worked
            log.sendResponseToConsole(plugin.getServer().getConsoleSender(), "Mail deleted successfully");
            return;
        }
        //It didn't work
        log.sendErrorToConsole(plugin.getServer().getConsoleSender(), "Specified mail doesn't exist");
        return;
    }
}
