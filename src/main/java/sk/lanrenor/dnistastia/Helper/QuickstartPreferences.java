package sk.lanrenor.dnistastia.Helper;

/**
 * Constant values of the application
 */
public class QuickstartPreferences {

	public static final String REGISTRATION_COMPLETE = "registrationComplete";
	public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
}
