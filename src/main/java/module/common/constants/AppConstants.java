package module.common.constants;

/**
 * State shared between the screens and the server calls.
 */
public class AppConstants {

	/**
	 * "1" once a server answer could not be read, with net_error_msg saying so.
	 */
	public static String net_error = "0";
	public static String net_error_msg = "";

	/**
	 * Set when a flight's status is saved, so that the flight list reloads when it shows again.
	 */
	public static boolean Resume_flag = false;
}
