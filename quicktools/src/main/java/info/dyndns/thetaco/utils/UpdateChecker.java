/*
 * Reports whether a newer build exists by reading an XML feed and comparing its newest entry with
 * the plugin's declared version. CIUpdateNeeded must run first, because it sets the version and
 * link that the getters return, and these stay null until a parse succeeds.
 */
package info.dyndns.thetaco.utils;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Checks for a potential update via the CI server's RSS feed
 */

public class UpdateChecker {
    
    //all the variables
    SimpleLogger log = new SimpleLogger();
    private String version;
    private String link;
    private QuickTools plugin;
    private URL feed;
    
    public UpdateChecker(QuickTools plugin, String url) {
      this.plugin = plugin;
      
      try {
      feed = new URL(url);
      } catch (MalformedURLException e) {
      // If the URL is malformed, feed stays null, so CIUpdateNeeded later fails inside its try and
      // returns false.
      log.simpleLog("Unable to connect to update site");
      }
    }
    
    public boolean CIUpdateNeeded() {
      try {
        if (plugin.getConfig().getBoolean("Settings.Update-Checking") == false) {
          return false;
        }
        
        Document document;
        try (InputStream rssInput = feed.openConnection().getInputStream()) {
          DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
          // the feed comes from the network, so DTDs and external entities are refused
          factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
          document = factory.newDocumentBuilder().parse(rssInput);
        }
        Node latestUpdate = document.getElementsByTagName("entry").item(0);
        
        NodeList children = latestUpdate.getChildNodes();
        
        // Strips letters, parentheses and spaces from the first child's text, so "Build 1.4
        // (stable)" becomes "1.4".
        version = children.item(0).getTextContent().replaceAll( "[a-zA-Z() ]", "" );
        // The link is a fixed string and is not read from the feed.
        link = "http://updates.example:8192/job/QuickTools%20Bukkit%20Plugin/rssAll";
        
        // Only string equality is tested, so any difference, older or newer, counts as an update.
        if (plugin.getDescription().getVersion().equals(version)) {
          return false;
        } else {
          return true;
        }
      } 
      catch (Exception e) 
      { 
          log.simpleLog("Unable to connect to update site"); 
          return false;
      }
      
    }
 
    public String getVersion() {
        return version;
    }
   
    public String getLink() {
        return link;
    }
}
