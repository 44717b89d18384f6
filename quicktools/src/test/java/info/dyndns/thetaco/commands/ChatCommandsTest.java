/*
 * JUnit tests that drive the chat commands by typing lines into the server inherited from
 * PeopleServer, then searching the text that run returns. A line of the form "Name: /cmd" is typed
 * by that player, and a bare "/cmd" is typed by the console. Output lines are tagged "[to Name]"
 * for a player and "[console]" for the console. Each test joins players, ops some of them and sets
 * single permission nodes with perm. It then checks the replies, including the permission,
 * argument-count and unknown-player messages.
 */
package info.dyndns.thetaco.commands;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** msg, r, mail, say, announce, me and clearchat, and the switches of every people and chat command. */
class ChatCommandsTest extends PeopleServer {

	@Test
	void msgAndReplyBetweenPlayersAndTheConsole() {
		// Bob gets only the msg node, and Carol never sends or receives a message, so Carol's /r
		// below has nobody to answer.
		run("join Alice", "op Alice", "join Bob", "perm Bob quicktools.msg true", "join Carol", "op Carol");
		String out = run("Alice: /msg Bob hi bob");
		// A private message reaches the recipient and is echoed to the console, in the form
		// [sender -> recipient].
		assertTrue(out.contains("[to Bob] [Alice -> Bob] hi bob") && out.contains("[console] [Alice -> Bob] hi bob"), out);
		assertTrue(run("Bob: /r hi alice").contains("[to Alice] [Bob -> Alice] hi alice"));
		assertTrue(run("/msg Bob from the console").contains("[to Bob] [Console -> Bob] from the console"));
		// Bob's last partner is now the console, so his /r goes to the console, and the console's
		// /r then returns to Bob.
		assertTrue(run("Bob: /r yes console").contains("[console] [Bob -> Console] yes console"));
		assertTrue(run("/r again").contains("[to Bob] [Console -> Bob] again"));
		assertTrue(run("Alice: /msg console hello").contains("[console] [Alice -> Console] hello"));
		assertTrue(run("Carol: /r anyone").contains("[to Carol] You have nobody to reply to"));
		assertTrue(run("Alice: /msg Nobody hi").contains("[to Alice] The requested user couldn't be found"));
		// With a target but no text, the command gives the count error followed by the usage line.
		assertTrue(run("Alice: /msg Bob").contains("[to Alice] This command requires at least 2 arguments\n[to Alice] /msg <player|console> <message>"));
		// Revoking the node afterwards shows that the permission is checked on each use.
		run("perm Bob quicktools.msg false");
		assertTrue(run("Bob: /msg Alice hi").contains("[to Bob] You don't have the required permissions"));
	}

	@Test
	void mailIsSentListedReadAndDeleted() throws Exception {
		// Carol joins and quits, so she has a record but is offline when mail is sent to her
		// below.
		run("join Alice", "op Alice", "join Bob", "op Bob", "join Carol", "quit Carol");
		String out = run("/mail send Bob hello from the console");
		assertTrue(out.contains("[console] [QuickTools] Mail sent") && out.contains("[to Bob] You have new mail in your inbox"), out);
		run("Alice: /mail send Bob second one");
		out = run("Bob: /mail list");
		// IDs start at 0 in send order. The sender shows as console or as the player's name in
		// lower case, and the body follows on its own line.
		assertTrue(out.contains("[to Bob] ID: 0 From: console Message: \n[to Bob] hello from the console\n"), out);
		assertTrue(out.contains("[to Bob] ID: 1 From: alice Message: \n[to Bob] second one\n"), out);
		assertTrue(run("Bob: /mail read 1").contains("[to Bob] second one"));
		// Deleting ID 0 leaves it reading as missing, and deleteall then reports the one mail
		// left.
		assertTrue(run("Bob: /mail delete 0").contains("[to Bob] Mail deleted successfully"));
		assertTrue(run("Bob: /mail read 0").contains("[to Bob] The specified message doesn't exist"));
		assertTrue(run("Bob: /mail read x").contains("[to Bob] Invalid message ID"));
		assertTrue(run("Bob: /mail deleteall").contains("[to Bob] '1' message has been deleted"));
		// to the console's own inbox, and the notice at join
		assertTrue(run("Bob: /mail send console thanks").contains("[console] [QuickTools] You have new mail in your inbox"));
		assertTrue(run("/mail list").contains("[console] ID: 0 From: bob Message: \n[console] thanks\n"));
		run("/mail send Carol see you");
		// Mail to an offline player is announced when she next joins.
		assertTrue(run("join Carol").contains("[to Carol] You have mail in your inbox"));
		// Carol is not op, so reading her own mail needs a node she lacks.
		assertTrue(run("Carol: /mail list").contains("[to Carol] You don't have the required permissions"));
		// Nobody never joined, so there is no record to deliver to.
		assertTrue(run("/mail send Nobody hi").contains("The requested user: 'Nobody' doesn't exist in the database"));
		config("Mail.Console-Mailing", false);
		assertTrue(run("/mail list").contains("Console mailing has been disabled via the config"));
	}

	@Test
	void sayAnnounceAndMe() {
		// Bob may use /me but is kept from receiving announcements.
		run("join Alice", "op Alice", "join Bob", "perm Bob quicktools.me true", "perm Bob quicktools.announce.receive false");
		String out = run("/say hello all");
		assertTrue(out.contains("[to Alice] [Server] hello all") && out.contains("[to Bob] [Server] hello all"), out);
		out = run("Alice: /announce big news");
		// Bob lacks the receive node, so no line tagged for him appears at all.
		assertTrue(out.contains("[to Alice] [BROADCAST] big news") && !out.contains("[to Bob]"), out);
		// colour codes only for holders of quicktools.me.color; the console has its prefix
		out = String.join("\n", server.console("Alice: /me &adances"));
		// As an op, Alice may use colour, so &a becomes the section-sign code and her name gets
		// its own colour prefix. Bob's &a stays literal.
		assertTrue(out.contains("[to Bob] \u00a79*Alice \u00a7adances"), out);
		assertTrue(run("Bob: /me &awaves").contains("[to Alice] *Bob &awaves"));
		assertTrue(run("/me waves").contains("[to Bob] *Console waves"));
		assertTrue(run("Bob: /say hi").contains("[to Bob] You don't have the required permissions"));
		// /say and /announce word their permission messages differently, so each is matched by its
		// own text.
		assertTrue(run("Bob: /announce hi").contains("[to Bob] You do not have the required permissions"));
		assertTrue(run("/say").contains("This command requires at least one argument\n[console] /say <message>"));
		assertTrue(run("/announce").contains("This command needs at lease one argument\n[console] /announce <message>"));
		assertTrue(run("Alice: /me").contains("[to Alice] This command requires at least 1 argument"));
	}

	@Test
	void clearchatForSelfAnotherAndAll() {
		run("join Alice", "op Alice", "join Bob");
		String out = run("Alice: /clearchat");
		// Clearing sends twenty empty lines and then the confirmation, only to the one whose chat
		// is cleared.
		assertTrue(out.contains("[to Alice] \n".repeat(20) + "[to Alice] Chat cleared") && !out.contains("[to Bob]"), out);
		out = run("Alice: /clearchat Bob");
		assertTrue(out.contains("[to Bob] \n".repeat(20) + "[to Bob] You chat has been cleared by Alice"), out);
		out = run("Alice: /clearchat all");
		// "all" clears each online player: twenty blank lines to Alice, then twenty to Bob.
		assertTrue(out.contains("[to Alice] \n".repeat(20) + "[to Bob] \n".repeat(20)), out);
		// From the console, no argument means everyone, and the console's confirmation comes after
		// the last player's lines.
		assertTrue(run("/clearchat").contains("[to Bob] \n".repeat(20) + "[console] [QuickTools] Chat has been cleared for all users"));
		assertTrue(run("Alice: /clearchat Nobody").contains("[to Alice] The requested user couldn't be found"));
		run("perm Bob quicktools.clearchat true");
		// The base node lets Bob clear only his own chat; clearing another player's is refused.
		assertTrue(run("Bob: /clearchat Alice").contains("[to Bob] You don't have the required permissions to clear other player's chats"));
	}

	@Test
	void eachSwitchOffGivesTheDisabledMessage() throws Exception {
		run("join Alice", "op Alice");
		String[] commands = { "Ban Bob", "Unban Bob", "Tempban Bob 1 m", "Banlist", "Kick Bob", "Warn Bob x", "Mute Bob", "Freeze Bob",
				"Sudo Bob list", "Pinfo Bob", "Afk", "List", "Msg Bob hi", "Mail list", "Say hi", "Clearchat" };
		// The config key is the first word of each entry as written. For example, "Tempban Bob 1
		// m" turns off Commands.Tempban, and the typed command is "/tempban bob 1 m".
		for (String c : commands) config("Commands." + c.split(" ")[0], false);
		for (String c : commands) {
			// Both the console and a player get the message, but only the console line carries the
			// [QuickTools] prefix.
			assertTrue(run("/" + c.toLowerCase()).contains("[console] [QuickTools] This command has been disabled in the config"), c);
			assertTrue(run("Alice: /" + c.toLowerCase()).contains("[to Alice] This command has been disabled in the config"), c);
		}
		// Announce is checked apart, because its console reply lacks the [QuickTools] prefix that
		// the loop expects.
		config("Commands.Announce", false);
		assertTrue(run("/announce hi").contains("[console] This command has been disabled in the config"));
	}
}
