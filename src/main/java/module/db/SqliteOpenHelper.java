/*
 * Gives access to a SQLite database that ships as an app asset rather than being built from SQL.
 * openDataBase checks whether the database file exists and, if not, copies the asset byte for byte
 * into the app's databases directory before opening it. onCreate and onUpgrade do nothing, so the
 * schema comes only from the copied file. The constructor stores the Context in a static field,
 * which the copy and the static path helper then read. DeleteTable empties the lexicon table
 * through the helper's own writable handle.
 */
package module.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SqliteOpenHelper extends SQLiteOpenHelper {

	/**
	 * Static and shared by all instances, so each new helper replaces it. getDatabasePath and
	 * CopyDataBaseFromAsset fail if no helper has been constructed yet.
	 */
	static Context ctx;

	/**
	 * The same name is used for the asset file, the helper's database and the copy target.
	 */
	private static final String DATABASE_NAME = "mato.sqlite";
	// Database version number
	private static final int DATABASE_VERSION = 1;
	// Database table's name
	private static final String TABLE_NAME = "lexicon";
	// Database table's columns
	private static final String WORD = "Word";
	private static final String MEANING = "Meaning";
	private static final String IMAGE_PATH = "image_path";

	static final String DATABASE_USER = "CREATE TABLE " + TABLE_NAME + " (" + WORD + " text," + MEANING + " text,"
			+ IMAGE_PATH + " text);";
	private static final String DB_PATH_SUFFIX = "/databases/";

	public SqliteOpenHelper(Context ctx) {
		// Calls the Super Class, SQLiteOpenHelper's Constructor
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
		this.ctx = ctx;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	// Method is called during an upgrade of the database, e.g. if you increase
	// the database version
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Clears every row of lexicon but keeps the table, then closes the writable handle.
	 */
	public void DeleteTable() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("delete from " + TABLE_NAME);
		db.delete(TABLE_NAME, null, null);
		db.close();
	}

	/**
	 * Copies the asset to dataDir + "/databases/" + the database name, overwriting any file
	 * already there.
	 */
	public void CopyDataBaseFromAsset() throws IOException {
		// Copies your database to required location
		InputStream myInput = ctx.getAssets().open(DATABASE_NAME);

		String outFileName = getDatabasePath();

		Log.e("LOG", "OUTPUT FILE: " + outFileName);
		// checking databases folder, otherwise create it
		File f = new File(ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
		// mkdir creates only the last directory level; dataDir itself is expected to exist
		// already.
		if (!f.exists())
			f.mkdir();

		// writing the database system to new address:
		OutputStream myOutput = new FileOutputStream(outFileName);
		// Copies in 1024-byte chunks, writing only the count that read actually returned.
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, which ends the loop.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	/**
	 * Builds the target path from the static ctx, so it depends on a constructor having run first.
	 */
	private static String getDatabasePath() {
		return ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX + DATABASE_NAME;
	}

	/**
	 * Copies the asset only when the file is missing, then opens the file at
	 * Context.getDatabasePath.
	 */
	public SQLiteDatabase openDataBase() throws SQLException {
		File dbFile = ctx.getDatabasePath(DATABASE_NAME);

		if (!dbFile.exists()) {
			try {
				CopyDataBaseFromAsset();
				System.out.println("Copying sucess from Assets folder");
			} catch (IOException e) {
				// Wraps the checked IOException so callers need not declare it; the open call is
				// then skipped.
				throw new RuntimeException("Error creating source database", e);
			}
		} else
			Log.e("LOG", "bdcbdkbvkdbfkbv");

		// CREATE_IF_NECESSARY creates an empty file if none exists. NO_LOCALIZED_COLLATORS opens
		// it without localized collators, so no android_metadata table is needed.
		return SQLiteDatabase.openDatabase(dbFile.getPath(), null,
				SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	}

}
