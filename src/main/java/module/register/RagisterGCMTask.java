/*
 * Sends a GCM registration id to the server in the background, then opens and closes the app's
 * SQLite database on a separate thread.
 */
package module.register;

import android.content.Context;

import com.galrivo.ServerUtilities;

import module.common.bean.SimpleData;
import module.common.task.BaseTask;
import module.db.SqliteOpenHelper;

public class RagisterGCMTask extends BaseTask {

	Context context;
	String regId;
	String oldregid;
	private String id;
	String email;
	String name, device_id, user_id = "";

	public RagisterGCMTask(Context context, String regId) {

		this.context = context;
		this.regId = regId;

	}

	@Override
	public SimpleData getData(int getpos) {

		return new SimpleData();
	}

	@Override
	public void release() {

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected Void doInBackground(String... params) {

		ServerUtilities.register(context, regId, oldregid);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		super.onPostExecute(result);

		// The database open and close run on their own thread; any exception there is printed and
		// dropped, and nothing waits for the thread to finish.
		Thread t1 = new Thread() {
			public void run() {
				try {

					SqliteOpenHelper db_obj = new SqliteOpenHelper(context);
					db_obj.openDataBase();
					db_obj.close();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		t1.start();

	}
}
