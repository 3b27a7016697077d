/*
 * Opens a quotes database that ships prebuilt in the assets rather than one built by
 * SQLiteOpenHelper, whose create and upgrade callbacks do nothing here. Callers must run
 * createDataBase() before openDataBase(), because opening reads the copied file straight from the
 * app's database path. close() shuts the handle that openDataBase() stored and then the helper's
 * own.
 */
package com.ralbevel.funnysayings.data;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the quotes database that ships in the app's assets. createDataBase() copies it into the
 * app's database folder on the first run only, so liked values survive later starts.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "quotes.db";

	private final Context mContext;
	private SQLiteDatabase mDataBase;

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.mContext = context;
	}

	public void createDataBase() throws IOException {
		File dbFile = mContext.getDatabasePath(DB_NAME);
		// An existing copy is kept untouched, so changes written to it survive, and a newer asset
		// never replaces it.
		if (dbFile.exists()) {
			return;
		}
		// The database folder may not exist yet on a first run, and the FileOutputStream would
		// fail without it.
		dbFile.getParentFile().mkdirs();
		InputStream in = mContext.getAssets().open(DB_NAME);
		OutputStream out = new FileOutputStream(dbFile);
		byte[] buffer = new byte[8192];
		int length;
		// read returns -1 at the end, so a 20000-byte asset copies as 8192, 8192 and 3616 bytes.
		while ((length = in.read(buffer)) > 0) {
			out.write(buffer, 0, length);
		}
		out.close();
		in.close();
	}

	public void openDataBase() throws SQLException {
		// Opening fails with an SQLException if createDataBase() has not made the file yet.
		mDataBase = SQLiteDatabase.openDatabase(mContext.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
	}

	@Override
	public synchronized void close() {
		// The field stays null if openDataBase() was never called.
		if (mDataBase != null) {
			mDataBase.close();
		}
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
