/*
 * Shows one message, chosen by ID, from the caller's inbox. MailHandler.readSpecifiedMessage
 * returns the message text, or null when no message has that ID, and the text is sent unchanged.
 * Players read from the inbox named after them; the console reads from '(console)'.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.MailHandler;

/**
 * This class handles processing any '/mail read' commands
 */
public class MailReadSubcommand
{
    //Initialise loggers and handlers
    SimpleLogger log = new SimpleLogger();
    MailHandler mail = new MailHandler();
    /**
     * This method reads the specified message and shows the user the message
     */
    public void readMessage(String player, int id, QuickTools plugin, boolean isConsole) {
        //Pass to mail handler
        if(!isConsole)
        {
            // null is the only failure signal; any non-null string, even an empty one, is
            // displayed.
            String message = mail.readSpecifiedMessage(player, id);
            if(message == null)
            {
                //No message exists with the given ID
                log.sendErrorToUser(plugin.getServer().getPlayer(player), "The specified message doesn't exist");
                return;
            }
            //Display the message next
            plugin.getServer().getPlayer(player).sendMessage(message);
        }
        else //message for console
        {
            // The name argument is not used on this branch; the console always reads from
            // '(console)'.
            String message = mail.readSpecifiedMessage("(console)", id);
            if(message == null)
            {
                //No message exists with the given ID
                log.sendResponseToConsole(plugin.getServer().getConsoleSender(), "The specified message doesn't exist");
                return;
            }
            //Display the message next
            plugin.getServer().getConsoleSender().sendMessage(message);
        }
        
        
    }
}
