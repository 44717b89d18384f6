/*
 * Gives each loaded Language.yml text an enum name, so callers get the message through toString,
 * for example by string concatenation.
 */
package info.dyndns.thetaco.chatfilter.utils;

public enum Message {

	STARTUP_MESSAGE(Global.startupMessage),
	SHUTDOWN_MESSAGE(Global.shutdownMessage),
	TOGGLECUSS_CONSOLE(Global.togglecussConsole),
	TOGGLECUSS_DISABLED(Global.togglecussDisabled),
	TOGGLECUSS_NOPERMISSION(Global.togglecussNoPermission),
	TOGGLECUSS_ON(Global.togglecussToggleOn),
	TOGGLECUSS_OFF(Global.togglecussToggleOff),
	CHATFILTER_INCORRECT_USAGE(Global.chatFilterIncorrectUsage),
	CHATFILTER_INCORRECT_USAGE_RESET(Global.chatFilterIncorrectUsageReset),
	CHATFILTER_INCORRECT_USAGE_INFO(Global.chatFilterIncorrectUsageInfo),
	CHATFILTER_INCORRECT_USAGE_ADD(Global.chatFilterIncorrectUsageAdd),
	CHATFILTER_INCORRECT_USAGE_REMOVE(Global.chatFilterIncorrectUsageRemove),
	CHATFILTER_INVALID_CHARACTERS(Global.chatFilterInvalidCharacters),
	CHATFILTER_SUCCESS_ADD(Global.chatFilterCorrectUsageAdd),
	CHATFILTER_SUCCESS_REMOVE(Global.chatFilterCorrectUsageRemove),
	CHATFILTER_SUCCESS_RESET(Global.chatFilterCorrectUsageReset),
	CHATFILTER_NO_PERMISSION(Global.chatFilterNoPermission),
	CHATFILTER_NO_CONFIG(Global.chatFilterNoConfig),
	CHATFILTER_ADD_INCORRECTINPUT(Global.chatFilterIncorrectInput),
	CHATFILTER_PLAYER_INFO(Global.chatFilterPlayerInformation),
	CHATFILTER_PLAYER_CUSS_AMOUNT(Global.chatFilterPlayerCussAmount),
	CHATFILTER_LIST_CUSSWORD(Global.chatFilterListCussWorlds),
	LISTENER_COMMAND_CAUGHT_CUSSING(Global.listenersCaughtCussing),
	LISTENER_NOTIFY_CONSOLE(Global.listenersNotifyConsole),
	LISTENER_NOTIFY_ADMIN(Global.listenersNotifyAdmins),
	LISTENER_NOTIFY_PLAYER(Global.listenersNotifyPlayer),
	LISTENER_BANNED(Global.listenersBanned),
	LISTENER_BAN_MESSAGE(Global.listenerBannedMessage),
	LISTENER_RESET_CUSSAMOUNT(Global.listenerResetCussAmount),
	LISTENER_TEMPBAN_ERROR(Global.listenerTempbanError),
	
	LISTENER_CAUGHT_CUSSING_COMMAND(Global.listenersCaughtCussingCommand);
	
	/**
	 * The text is copied from its Global field once, when the enum class is initialized. Later
	 * assignments to that field do not reach the constant, so Language.loadLanguageValues must
	 * have run before Message is first touched; otherwise every constant holds an empty string.
	 */
	private final String text;
	
	Message(String text) {
        this.text = text;
    }
	
	@Override
	public String toString() {
		return text;  
	}
}
