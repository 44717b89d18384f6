package info.dyndns.thetaco.bullion;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterAll;

import standin.StandIn;
import standin.WebServer;

/** One stand-in server a test class (the plug-in's statics outlive a restart), with the web stand-in as the proxy. */
abstract class BullionServer {

	static StandIn server;
	static WebServer web;

	/** A fresh server, with config.yml written first when given, and the web notices. */
	static void start(String config, String... extra) throws Exception {
		for (String f : new String[] { "plugins", "standin.yml", "web" }) {
			if (new File(f).exists()) Files.walk(Path.of(f)).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
		if (config != null) {
			new File("plugins/BullionEconomy").mkdirs();
			Files.writeString(Path.of("plugins/BullionEconomy/config.yml"), config);
		}
		new File("web").mkdirs();
		Files.writeString(Path.of("web/bullion-notices.txt"), "latest_version=2.5\nbroadcast_message=Welcome to the &abank\n");
		web = WebServer.start(0, new File("web"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + web.getPort());
		server = StandIn.start(BullionServer.class.getClassLoader(), extra);
		java.awt.EventQueue.invokeAndWait(() -> { }); // the notices are fetched on the AWT queue at enable
	}

	@AfterAll
	static void stop() {
		server.stop();
		web.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Runs console lines; what they printed. */
	static List<String> run(String... lines) {
		List<String> out = new ArrayList<String>();
		for (String l : lines) out.addAll(server.console(l));
		return out;
	}

	static boolean has(List<String> out, String text) {
		for (String l : out) {
			if (l.contains(text)) return true;
		}
		return false;
	}

	static void assertHas(List<String> out, String... texts) {
		for (String t : texts) assertTrue(has(out, t), "no \"" + t + "\" in " + out);
	}

	static Player p(String name) {
		return server.getServer().getPlayerExact(name);
	}

	static int balance(String name) {
		return new info.dyndns.thetaco.bullion.api.BullionEconomy().getPlayer(Player.uuidOf(name)).getBank().getBalance();
	}
}
