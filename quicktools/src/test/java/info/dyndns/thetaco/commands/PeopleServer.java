package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.utils.Global;
import info.dyndns.thetaco.utils.ItemNameStorage;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashMap;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.StandIn;

/** QuickTools on a fresh stand-in server, for the people and chat commands; output is compared without colour codes. */
abstract class PeopleServer {

	StandIn server;

	@BeforeEach
	void fresh() throws Exception {
		for (String f : new String[] { "plugins", "standin.yml" }) {
			if (new File(f).exists()) Files.walk(Path.of(f)).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
		start();
	}

	/** Starts the server with the shared state a new server process starts with. */
	void start() {
		Global.afkPlayers.clear();
		Global.mutedPlayers.clear();
		Global.frozenPlayers.clear();
		Global.replyMap.clear();
		ItemNameStorage.itemValues = new HashMap<String, String>();
		try {
			Field stored = ItemNameStorage.class.getDeclaredField("storedValues");
			stored.setAccessible(true);
			stored.set(null, false);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		server = StandIn.start(getClass().getClassLoader());
	}

	@AfterEach
	void stop() {
		server.stop();
	}

	/** Runs the console lines and returns what they printed, a line each, colour codes taken out. */
	String run(String... lines) {
		StringBuilder out = new StringBuilder();
		for (String line : lines) {
			for (String printed : server.console(line)) out.append(printed.replaceAll("\u00a7.", "")).append('\n');
		}
		return out.toString();
	}

	/** A new server process in the same folder: new player objects, state from the files. */
	void restart() {
		server.stop();
		start();
	}

	/** Sets a key in the plug-in's config.yml and has the console reload it. */
	void config(String key, Object value) throws Exception {
		File file = new File("plugins/QuickTools/config.yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		config.set(key, value);
		config.save(file);
		run("/qtreload");
	}

	static YamlConfiguration playerFile(String name) {
		return YamlConfiguration.loadConfiguration(new File("plugins/QuickTools/players/" + name + ".yml"));
	}
}
