package com.galrivo;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities
{

	// give your server registration url here
	public static final String SERVER_URL = "http://push.example/mato/webservice/Pushnotification_Android/register1.php";

	// Google project id
	public static final String SENDER_ID = "YOUR_SENDER_ID";

	/**
	 * Tag used on log messages.
	 */
	public static final String TAG = "Android GCM";

	/**
	 * Receivers must register for this exact action string to get these messages.
	 */
	public static final String DISPLAY_MESSAGE_ACTION = "com.kmsapp.DISPLAY_MESSAGE";

	public static final String EXTRA_MESSAGE = "message";

	/**
	 * Notifies UI to display a message.
	 * <p>
	 * This method is defined in the common helper because it's used both by
	 * the UI and the background service.
	 * 
	 * @param context
	 *            application's context.
	 * @param message
	 *            message to be displayed.
	 */
	public static void displayMessage(Context context, String message)
	{
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		// If no receiver is registered for the action, the broadcast has no effect.
		context.sendBroadcast(intent);
	}

	/**
	 * Both extras use EXTRA_MESSAGE, so the broadcast carries only message2.
	 */
	public static void displayMessage2(Context context, String message, String message2)
	{
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		intent.putExtra(EXTRA_MESSAGE, message2);
		context.sendBroadcast(intent);
	}

}
