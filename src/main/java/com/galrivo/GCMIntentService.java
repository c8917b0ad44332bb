/*
 * Receives push messages through the GCM library, which calls these hooks on its service. The
 * constructor passes the sender id from CommonUtilities. onMessage takes the "static message"
 * extra, broadcasts it through CommonUtilities.displayMessage, and when it has text posts a
 * notification that opens the flight list. Unregistering is forwarded to ServerUtilities, while
 * registration is only logged here.
 */
package com.galrivo;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

@SuppressLint("NewApi")
public class GCMIntentService extends GCMBaseIntentService
{
	private static final String TAG = "GCMIntentService";
	private String badge;
	static String message;
	static String type;
	static String user_id;
	static String image;
	static String static_message;

	private static SharedPreferences sharedpreferences;

	/** CONSTRUCTOR **/
	public GCMIntentService()
	{
		super(CommonUtilities.SENDER_ID);

	}

	/** Method called on device registered **/
	@Override
	protected void onRegistered(Context context, String registrationId)
	{
		Log.i(TAG, "Device registered: regId = " + registrationId);

	}

	/** Method called on device un registred **/
	@Override
	protected void onUnregistered(Context context, String registrationId)
	{

		ServerUtilities.unregister(context, registrationId);

	}

	/** Method called on Receiving a new message **/
	@Override
	protected void onMessage(Context context, Intent intent)
	{
		String message = null;

		if (intent.hasExtra("static message"))
		{
			message = intent.getExtras().getString("static message");
		}

		// Concatenating with an empty string keeps the logged text non-null when the extra is
		// absent; it then logs "null".
		Log.d("LOG message", message + "");

		// The broadcast goes out even when message is null; only the notification waits for text.
		CommonUtilities.displayMessage(context, message);
		// notifies user
		if (message != null && message.length() > 0)
		{
			generateNotification(context, message);
		}

	}

	/** Method called on receiving a deleted message **/
	@Override
	protected void onDeletedMessages(Context context, int total)
	{

		String message = getString(R.string.gcm_deleted, total);

	}

	/** Method called on Error **/
	@Override
	public void onError(Context context, String errorId)
	{

	}

	/** Method called on a recoverable error **/
	@Override
	protected boolean onRecoverableError(Context context, String errorId)
	{

		return super.onRecoverableError(context, errorId);
	}

	/** Shows a notification that opens the flight list **/
	private static void generateNotification(Context context, String message)
	{
		int icon = R.drawable.app_logo;
		String title = context.getString(R.string.app_name);

		long when = System.currentTimeMillis();

		Intent notificationIntent = null;
		if (message != null && message.length() > 0)
		{
			notificationIntent = new Intent(context, Activity_ListFlites.class);
			notificationIntent.putExtra("dialog", "dialog");
			// NEW_TASK is needed to start an activity from a service context. CLEAR_TASK with it
			// replaces any existing task, so the flight list opens as its root.
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		PendingIntent intent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);
		Notification n = new Notification.Builder(context)
				.setContentTitle(title).setContentText(message)
				.setSmallIcon(icon)
				.setContentIntent(intent).setAutoCancel(true).build();
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		n.defaults |= Notification.DEFAULT_SOUND;
		n.defaults |= Notification.DEFAULT_VIBRATE;
		// The fixed id 1 means each new push replaces the previous notification rather than adding
		// another.
		notificationManager.notify(1, n);
	}

}
