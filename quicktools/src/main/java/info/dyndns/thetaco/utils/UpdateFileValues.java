package info.dyndns.thetaco.utils;

/**
 * The values WritePlayerFile.updateFile can change in a player's .txt file.
 */
public enum UpdateFileValues {
	BANNED, WARN, BACKX, BACKY, BACKZ, BACKONDEATH, BACKYAW, BACKPITCH, BACKWORLD, BANMESSAGE, NICKNAME, AFK, MUTED, HOSTNAME, TEMPBAN, TEMPBAN_TIME
}
