// Stand-in: chat colour codes as the game writes them (the section sign and a code character).
package org.bukkit;

/**
 * Keeps a code's case in translateAlternateColorCodes (&A stays A), where Bukkit lowercases it.
 */
public enum ChatColor {
	BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'),
	DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'),
	MAGIC('k'), BOLD('l'), STRIKETHROUGH('m'), UNDERLINE('n'), ITALIC('o'), RESET('r');

	public static final char COLOR_CHAR = '\u00A7';
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public char getChar() {
		return code;
	}

	@Override
	public String toString() {
		return "" + COLOR_CHAR + code;
	}

	public static String stripColor(String input) {
		return input == null ? null : input.replaceAll("(?i)" + COLOR_CHAR + "[0-9a-fk-or]", "");
	}

	public static String translateAlternateColorCodes(char altChar, String text) {
		return text.replaceAll("(?i)" + java.util.regex.Pattern.quote("" + altChar) + "([0-9a-fk-or])", COLOR_CHAR + "$1");
	}
}
