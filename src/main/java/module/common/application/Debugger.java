/*
 * Writes debug log lines under the fixed tag "Gift"; messageEx ignores its message.
 */
package module.common.application;

import android.util.Log;

public class Debugger {
	public static final String TAG = "Gift";

	public static void message(String msg) {
		Log.d(TAG, msg);
	}

	public static void messageEx(String msg) {
	}
}
