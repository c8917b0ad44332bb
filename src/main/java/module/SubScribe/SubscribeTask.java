/*
 * Runs the subscribe call off the UI thread behind a progress dialog the user cannot cancel, then
 * dismisses the dialog and toasts the server's message. onPreExecute, doInBackground and
 * onPostExecute run in that order, and the bean carries the answer from the background step to the
 * UI step.
 */
package module.SubScribe;

import android.content.Context;
import android.widget.Toast;

import module.common.bean.ResponseData;
import module.common.dialog.CustomProgressDialog;
import module.common.http.factory.SimpleObjectFactory;
import module.common.task.BaseTask;

/**
 * Sends the subscription of this device to a flight and toasts the server's answer.
 */
public class SubscribeTask extends BaseTask {

	Context context;
	String device_id;
	String flight_id;
	String day;
	CustomProgressDialog pdialog;
	SubscribeBean bean;

	public SubscribeTask(Context context, String device_id, String flight_id, String day) {
		this.context = context;
		this.device_id = device_id;
		this.flight_id = flight_id;
		this.day = day;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pdialog = new CustomProgressDialog(context, "");
		pdialog.show();
	}

	@Override
	protected Void doInBackground(String... params) {
		bean = SimpleObjectFactory.getInstance().AddSubscribe(device_id, flight_id, day);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		pdialog.dismiss();
		// A null resultMsg falls back to the generic text, so a toast is always shown.
		Toast.makeText(context, bean.resultMsg != null ? bean.resultMsg : "Something went wrong! Please try again",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public <T extends ResponseData> T getData(int position) {
		return null;
	}

	@Override
	public void release() {
	}
}
