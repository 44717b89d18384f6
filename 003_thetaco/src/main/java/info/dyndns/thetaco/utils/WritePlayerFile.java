package info.dyndns.thetaco.utils;

import info.dyndns.thetaco.quicktools.SimpleLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WritePlayerFile {

	SimpleLogger log = new SimpleLogger();

	public void writeFile(Player username) {
		Properties prop;
		try {

			File file = new File("plugins/QuickTools/players/" + username.getName() + ".txt");

			prop = new Properties();

			// An existing file is never overwritten, so a second call keeps the stored ban and
			// warning state.
			if (!file.exists()) {
				// A new file starts unbanned, with an empty message and zero warnings; the login
				// check treats an empty message as the default ban message.
				prop.setProperty("Banned", "false");
				prop.setProperty("Ban-Message", "");
				prop.setProperty("Warn-Amount", "0");
				prop.store(new FileOutputStream(file), "this is a config file generated for player " + username.getName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setBanned(Player username, String value) {
		Properties prop;
		try {

			File file = new File("plugins/QuickTools/players/" + username.getName() + ".txt");

			prop = new Properties();
			// If the file cannot be read, the properties stay empty and the store below creates a
			// new file holding only these three keys.
			try {
				prop.load(new FileInputStream(file));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A file without Warn-Amount gets 0, so setWarnings can parse it later.
			if (prop.getProperty("Warn-Amount") == null) {
				prop.setProperty("Warn-Amount", "0");
			} else {
				prop.setProperty("Warn-Amount", prop.getProperty("Warn-Amount"));
			}
			prop.setProperty("Banned", value);
			// Setting the ban state always clears any stored ban message.
			prop.setProperty("Ban-Message", "");
			prop.store(new FileOutputStream(file), "config file updated for " + username.getName());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setBannedWithMessage(Player username, String value, String message, CommandSender sender) {
		Properties prop;

		File file = new File("plugins/QuickTools/players/" + username.getName() + ".txt");

		prop = new Properties();

		try {
			prop.load(new FileInputStream(file));
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (prop.getProperty("Warn-Amount") == null) {
			prop.setProperty("Warn-Amount", "0");
		} else {
			prop.setProperty("Warn-Amount", prop.getProperty("Warn-Amount"));
		}
		prop.setProperty("Banned", value);
		prop.setProperty("Ban-Message", message);

		try {
			prop.store(new FileOutputStream(file), "config file updated for " + username.getName());
		} catch (Exception e) {
			log.sendErrorToConsole(sender, "The specified player config file doesn't exist or couldn't be accessed");
		}
	}

	/**
	 * Like setBannedWithMessage but takes a raw name, so it works for players who are not online.
	 */
	public void offSetBannedWithMessage(String username, String value, String message, CommandSender sender) {
		Properties prop;

		File file = new File("plugins/QuickTools/players/" + username + ".txt");

		prop = new Properties();

		try {
			prop.load(new FileInputStream(file));
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (prop.getProperty("Warn-Amount") == null) {
			prop.setProperty("Warn-Amount", "0");
		} else {
			prop.setProperty("Warn-Amount", prop.getProperty("Warn-Amount"));
		}
		prop.setProperty("Banned", value);
		prop.setProperty("Ban-Message", message);

		try {
			prop.store(new FileOutputStream(file), "config file updated for " + username);
		} catch (Exception e) {
			log.sendErrorToConsole(sender, "The specified player config file doesn't exist or couldn't be accessed");
		}
	}

	public void setWarnings(Player player, String toDo) {
		Properties prop;

		File file = new File("plugins/QuickTools/players/" + player.getName() + ".txt");

		prop = new Properties();

		try {
			prop.load(new FileInputStream(file));

			// setProperty rejects null, so a file without Banned or Ban-Message throws here and
			// nothing is saved.
			prop.setProperty("Banned", prop.getProperty("Banned"));
			prop.setProperty("Ban-Message", prop.getProperty("Ban-Message"));
			if (prop.getProperty("Warn-Amount") == null) {
				prop.setProperty("Warn-Amount", "0");
			} else {
				prop.setProperty("Warn-Amount", prop.getProperty("Warn-Amount"));
			}

			// A non-numeric Warn-Amount throws here and the file is left unchanged.
			int warns = Integer.parseInt(prop.getProperty("Warn-Amount"));

			if (toDo.equalsIgnoreCase("increase")) {
				warns++;
			} else if (toDo.equalsIgnoreCase("clear")) {
				warns = 0;
			}

			prop.setProperty("Warn-Amount", Integer.toString(warns));
			prop.store(new FileOutputStream(file), "config file updated for " + player.getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
