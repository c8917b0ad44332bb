/*
 * Fetches the ad of one type in the background and, on the UI thread, hands its image URL to
 * Picasso for the view. Picasso loads the image asynchronously, so a given dialog is shown as soon
 * as the load starts, not once the image arrives. A failed call or an empty image leaves both the
 * view and the dialog untouched. A cancelled task never reaches onPostExecute, so it shows
 * nothing.
 */
package module.advertisements;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import module.common.bean.ResponseData;
import module.common.http.Response;
import module.common.http.factory.SimpleObjectFactory;
import module.common.task.BaseTask;

/**
 * Loads the ad of one type into an image view and, when given a dialog that holds that view,
 * shows the dialog once there is an ad.
 */
public class AdvertiseTask extends BaseTask {

	Context context;
	String type;
	ImageView imageView;
	Dialog dialog;
	AdvertiseBean bean;

	public AdvertiseTask(Context context, String type, ImageView imageView) {
		// With no dialog, the ad only fills the view.
		this(context, type, imageView, null);
	}

	public AdvertiseTask(Context context, String type, ImageView imageView, Dialog dialog) {
		this.context = context;
		this.type = type;
		this.imageView = imageView;
		this.dialog = dialog;
	}

	@Override
	protected Void doInBackground(String... params) {
		bean = SimpleObjectFactory.getInstance().getAdvertise(type);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (bean.result == Response.RESPONSE_RESULT.success && bean.image != null && bean.image.length() > 0) {
			Picasso.with(context).load(bean.image).into(imageView);
			if (dialog != null) {
				dialog.show();
			}
		}
	}

	@Override
	public <T extends ResponseData> T getData(int position) {
		return null;
	}

	@Override
	public void release() {
	}
}
