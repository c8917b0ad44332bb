/*
 * Covers the push side: registering the device with the server when the list starts, posting a
 * notification for an incoming message, and dropping an id when an unregister intent arrives.
 * Messages and registration changes go straight to GCMIntentService.onHandleIntent, whose base
 * class routes them by action and extras to the app's callbacks. The server records registration
 * ids, so the tests read regIds to see what the app sent.
 */
package com.galrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends ServerHost
{

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void startRegistersTheDeviceAndCopiesTheDatabase() throws Exception
	{
		Robolectric.setupActivity(Activity_ListFlites.class);
		final File database = app.getDatabasePath("mato.sqlite");
		// The registration round trip and the database copy both happen after start, so the wait
		// needs the kept id on the server and a non-empty file.
		waitUntil(() -> server.regIds().contains(GCMRegistrar.getRegistrationId(app)) && database.length() > 0);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(database.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		// Opening the file read-only and selecting three named columns from lexicon checks that
		// the copy is a usable database with that table.
		Cursor cursor = db.rawQuery("select Word, Meaning, image_path from lexicon", null);
		assertEquals(3, cursor.getColumnCount());
		cursor.close();
		db.close();
	}

	@Test
	public void aMessageWithTextPostsANotificationThatOpensTheList()
	{
		GCMIntentService service = Robolectric.setupService(GCMIntentService.class);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		// A message intent without the "static message" extra posts nothing.
		service.onHandleIntent(new Intent(GCMBaseIntentService.ACTION_MESSAGE));
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

		service.onHandleIntent(new Intent(GCMBaseIntentService.ACTION_MESSAGE).putExtra("static message", "BL 204 lands at 14:20"));
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle());
		assertEquals("BL 204 lands at 14:20", shadowOf(notification).getContentText());
		// The notification's PendingIntent must open the list, and the same text must go out in a
		// broadcast under EXTRA_MESSAGE; the last broadcast sent is the one checked.
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Activity_ListFlites.class.getName(), opens.getComponent().getClassName());
		Intent broadcast = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("BL 204 lands at 14:20", broadcast.getStringExtra(CommonUtilities.EXTRA_MESSAGE));
	}

	@Test
	public void unregisteringDropsTheIdOnThePushServer()
	{
		// Registers reg-1 on the server directly, so the test does not depend on the device's own
		// registration.
		ServerUtilities.register(app, "reg-1", null);
		assertTrue(server.regIds().contains("reg-1"));
		// An intent with EXTRA_UNREGISTERED is routed to onUnregistered, which must remove the id
		// from the server.
		Robolectric.setupService(GCMIntentService.class).onHandleIntent(
				new Intent(GCMBaseIntentService.ACTION_REGISTRATION).putExtra(GCMBaseIntentService.EXTRA_UNREGISTERED, "reg-1"));
		assertFalse(server.regIds().contains("reg-1"));
	}
}
