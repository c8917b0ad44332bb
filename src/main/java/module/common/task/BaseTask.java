package module.common.task;

import android.os.AsyncTask;

import module.common.bean.ResponseData;

/**
 * A server call run off the UI thread.
 */
@SuppressWarnings("deprecation")
public abstract class BaseTask extends AsyncTask<String, Void, Void> {

	public abstract <T extends ResponseData> T getData(int position);

	public abstract void release();
}
