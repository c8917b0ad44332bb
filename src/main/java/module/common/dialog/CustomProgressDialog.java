package module.common.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The spinning dialog shown while a server call runs.
 */
@SuppressWarnings("deprecation")
public class CustomProgressDialog extends ProgressDialog {

	public CustomProgressDialog(Context context, String message) {
		super(context);
		setMessage(message);
		setCancelable(false);
	}
}
