/*
 * Stand-in for Google's GCM client library and, as Google's push service is gone, for the service
 * itself: it makes this device's registration id, keeps it, and delivers it as the service would.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

	private static final String PROPERTY_REG_ID = "regId";

	private GCMRegistrar() {
	}

	/**
	 * Makes an id when this app has none yet and sends the registration intent to the app.
	 */
	public static void register(Context context, String... senderIds) {
		String regId = getRegistrationId(context);
		if (regId.length() == 0) {
			regId = UUID.randomUUID().toString();
			preferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
		}
		context.sendBroadcast(new Intent(GCMBaseIntentService.ACTION_REGISTRATION)
				.setPackage(context.getPackageName()).addCategory(context.getPackageName())
				.putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, regId));
	}

	/**
	 * The id kept for this app, or "" before it registered.
	 */
	public static String getRegistrationId(Context context) {
		return preferences(context).getString(PROPERTY_REG_ID, "");
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}
}
