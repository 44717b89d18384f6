// Stand-in: the author's web services (the TacoInfo snooper, the build server's update feed, the BullionEconomy notices), reached as the JVM's HTTP proxy.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The code keeps its own URLs; a run points the JVM at this server with
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>, so each request arrives here and is answered by its path.
 * Its files live in its folder (web/ of the working folder): quicktools-servers.txt records each
 * "version port" the snooper sends, quicktools-builds.txt names the builds of the feed, newest first, one a line,
 * bullion-notices.txt holds the BullionEconomy notices as key=value lines (latest_version=1.1, broadcast_message=Hello all).
 */
public class WebServer {

	private final HttpServer http;
	private final File dir;

	private WebServer(int port, File dir) throws IOException {
		this.dir = dir;
		dir.mkdirs();
		// The data files start as the plainest ones this server ships (web/ in its jar), to edit as wanted.
		for (String name : new String[] { "quicktools-builds.txt", "bullion-notices.txt" }) {
			File file = new File(dir, name);
			if (!file.exists()) Files.copy(WebServer.class.getResourceAsStream("/web/" + name), file.toPath());
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts the server on the port (0: any free one) with its files in the folder. */
	public static WebServer start(int port, File dir) throws IOException {
		return new WebServer(port, dir);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		try {
			if (path.equals("/api/QuickTools.php")) {
				answer(ex, 200, "text/plain", snooper(query(ex.getRequestURI().getRawQuery())));
			} else if (path.equals("/api/BullionEconomy.php")) {
				answer(ex, 200, "text/plain", notices(new File(dir, "bullion-notices.txt")));
			} else if (path.equals("/job/QuickTools Bukkit Plugin/rssAll")) {
				answer(ex, 200, "application/atom+xml", feed("QuickTools Bukkit Plugin", new File(dir, "quicktools-builds.txt")));
			} else {
				answer(ex, 404, "text/plain", "Not found: " + path + "\n");
			}
		} catch (RuntimeException e) {
			answer(ex, 500, "text/plain", e + "\n");
		}
	}

	/** Records the (version, port) a server sends, once each, and answers with how many are recorded. */
	private synchronized String snooper(Map<String, String> q) throws IOException {
		if (q.get("version") == null || q.get("port") == null) return "Missing version or port\n";
		File file = new File(dir, "quicktools-servers.txt");
		List<String> servers = lines(file);
		String entry = q.get("version") + " " + q.get("port");
		if (!servers.contains(entry)) {
			servers.add(entry);
			Files.write(file.toPath(), (entry + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		}
		return "Thank you, servers recorded: " + servers.size() + "\n";
	}

	/** The BullionEconomy notices: the file's key=value lines (latest_version, broadcast_message) joined by ';', spaces written as "][". */
	private String notices(File file) throws IOException {
		return String.join(";", lines(file)).replace(" ", "][") + "\n";
	}

	/** A build server's Atom feed: an entry per build named in the file, newest first, its title the first child. */
	private String feed(String job, File builds) throws IOException {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<feed xmlns=\"http://www.w3.org/2005/Atom\">");
		sb.append("<title>").append(xml(job)).append(" all builds</title>");
		for (String build : lines(builds)) {
			sb.append("<entry><title>").append(xml(build)).append("</title><id>").append(xml(job + " " + build)).append("</id></entry>");
		}
		return sb.append("</feed>\n").toString();
	}

	private static List<String> lines(File file) throws IOException {
		List<String> list = new ArrayList<String>();
		if (!file.exists()) return list;
		for (String l : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			if (!l.trim().isEmpty()) list.add(l.trim());
		}
		return list;
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new LinkedHashMap<String, String>();
		if (raw == null) return q;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return q;
	}

	private static String xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void answer(HttpExchange ex, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Runs the server on the port given (default 8190) with its files in web/ of the working folder, until killed. */
	public static void main(String[] args) throws IOException {
		WebServer web = start(args.length > 0 ? Integer.parseInt(args[0]) : 8190, new File("web"));
		System.out.println("Web stand-in listening on 127.0.0.1:" + web.getPort());
	}
}
