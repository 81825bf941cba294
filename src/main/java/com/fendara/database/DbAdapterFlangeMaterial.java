/*
 * Builds and queries a SQLite table of flange pressure ratings. The first open creates the table
 * through the helper and inserts one row for each material, temperature and class, 3 × 16 × 7 =
 * 336 rows, taking the pressure from RATINGS[m][t][c]. Callers call open, then flanges_class, then
 * close. The class texts come from DbAdapterFlange.CLASSES, so the last index of RATINGS has to
 * follow that order.
 */
package com.fendara.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Working pressures of ASME B16.5 flanges, in bar, by class, temperature range (the text of the
 * array flange_temperature, in °C) and material, in the database "FLANGEMATERIAL". A 105 is
 * material group 1.1, A 182 F304 group 2.1 and A 182 F316 group 2.2.
 */
public class DbAdapterFlangeMaterial {

	public static final String TABLE_FLANGE_MATERIAL = "TABLE_FLANGE_MATERIAL";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_FLANGE_CLASS = "FLANGE_CLASS";
	public static final String COLUMN_TEMPERATURE = "TEMPERATURE";
	public static final String COLUMN_MATERIAL = "MATERIAL";
	public static final String COLUMN_FLANGE_PRESSURE = "FLANGE_PRESSURE";

	/**
	 * Pressure is the only REAL column, stored from the doubles of RATINGS. The other three hold
	 * the exact texts that flanges_class matches.
	 */
	private static final String CREATE_TABLE_FLANGE_MATERIAL = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_FLANGE_MATERIAL + " ( " + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COLUMN_FLANGE_CLASS + " TEXT NOT NULL," + COLUMN_TEMPERATURE + " TEXT NOT NULL,"
			+ COLUMN_MATERIAL + " TEXT NOT NULL," + COLUMN_FLANGE_PRESSURE + " REAL NOT NULL" + " ); ";

	private static final String TAG = "DbAdapterFlangeMaterial";
	private static final String DB_NAME = "FLANGEMATERIAL";
	private static final int DATABASE_VERSION = 1;

	/**
	 * These texts are stored as written and matched exactly, so a query must pass "-29 - 38" for
	 * the lowest range. Their order is the second index of RATINGS, and each material there has 16
	 * rows, one for each entry here.
	 */
	static final String[] TEMPERATURES = { "-29 - 38", "50", "100", "150", "200", "250", "300", "325", "350",
			"375", "400", "425", "450", "475", "500", "538" };
	static final String[] MATERIALS = { "A 105", "A 182 F304", "A 182 F316" };

	/** Ratings in bar by material, then temperature, for classes 150, 300, 400, 600, 900, 1500, 2500. */
	static final double[][][] RATINGS = {
		{ // group 1.1
			{ 19.6, 51.1, 68.1, 102.1, 153.2, 255.3, 425.5 }, { 19.2, 50.1, 66.8, 100.2, 150.4, 250.6, 417.7 },
			{ 17.7, 46.6, 62.1, 93.2, 139.8, 233.0, 388.3 }, { 15.8, 45.1, 60.1, 90.2, 135.2, 225.4, 375.6 },
			{ 13.8, 43.8, 58.4, 87.6, 131.4, 219.0, 365.0 }, { 12.1, 41.9, 55.9, 83.9, 125.8, 209.7, 349.5 },
			{ 10.2, 39.8, 53.1, 79.6, 119.5, 199.1, 331.8 }, { 9.3, 38.7, 51.6, 77.4, 116.1, 193.6, 322.6 },
			{ 8.4, 37.6, 50.1, 75.1, 112.7, 187.8, 313.0 }, { 7.4, 36.4, 48.5, 72.7, 109.1, 181.8, 303.1 },
			{ 6.5, 34.7, 46.3, 69.4, 104.2, 173.6, 289.3 }, { 5.5, 28.8, 38.4, 57.5, 86.3, 143.8, 239.7 },
			{ 4.6, 23.0, 30.7, 46.0, 69.0, 115.0, 191.7 }, { 3.7, 17.4, 23.2, 34.9, 52.3, 87.2, 145.3 },
			{ 2.8, 11.8, 15.7, 23.5, 35.3, 58.8, 97.9 }, { 1.4, 5.9, 7.9, 11.8, 17.7, 29.5, 49.2 } },
		{ // group 2.1
			{ 19.0, 49.6, 66.2, 99.3, 148.9, 248.2, 413.7 }, { 18.3, 47.8, 63.8, 95.6, 143.5, 239.1, 398.5 },
			{ 15.7, 40.9, 54.5, 81.7, 122.6, 204.3, 340.4 }, { 14.2, 37.0, 49.3, 74.0, 111.0, 185.0, 308.4 },
			{ 13.2, 34.5, 46.0, 69.0, 103.4, 172.4, 287.3 }, { 12.1, 32.5, 43.3, 65.0, 97.5, 162.4, 270.7 },
			{ 10.2, 30.9, 41.2, 61.8, 92.7, 154.6, 257.6 }, { 9.3, 30.2, 40.3, 60.4, 90.7, 151.1, 251.9 },
			{ 8.4, 29.6, 39.5, 59.3, 88.9, 148.1, 246.9 }, { 7.4, 29.0, 38.7, 58.1, 87.1, 145.2, 241.9 },
			{ 6.5, 28.4, 37.9, 56.9, 85.3, 142.2, 237.0 }, { 5.5, 28.0, 37.3, 56.0, 84.0, 140.0, 233.3 },
			{ 4.6, 27.4, 36.5, 54.8, 82.2, 137.0, 228.4 }, { 3.7, 26.9, 35.9, 53.9, 80.8, 134.7, 224.5 },
			{ 2.8, 26.5, 35.3, 53.0, 79.5, 132.4, 220.7 }, { 1.4, 24.4, 32.6, 48.9, 73.3, 122.1, 203.6 } },
		{ // group 2.2
			{ 19.0, 49.6, 66.2, 99.3, 148.9, 248.2, 413.7 }, { 18.4, 48.1, 64.2, 96.2, 144.3, 240.6, 400.9 },
			{ 16.2, 42.2, 56.3, 84.4, 126.6, 211.0, 351.6 }, { 14.8, 38.5, 51.3, 77.0, 115.5, 192.5, 320.8 },
			{ 13.7, 35.7, 47.6, 71.3, 107.0, 178.3, 297.2 }, { 12.1, 33.4, 44.5, 66.8, 100.1, 166.9, 278.1 },
			{ 10.2, 31.6, 42.2, 63.2, 94.9, 158.1, 263.5 }, { 9.3, 30.9, 41.2, 61.8, 92.7, 154.4, 257.4 },
			{ 8.4, 30.3, 40.4, 60.7, 91.0, 151.6, 252.7 }, { 7.4, 29.9, 39.8, 59.8, 89.6, 149.4, 249.0 },
			{ 6.5, 29.4, 39.3, 58.9, 88.3, 147.2, 245.3 }, { 5.5, 29.1, 38.9, 58.3, 87.4, 145.7, 242.9 },
			{ 4.6, 28.8, 38.5, 57.7, 86.6, 144.3, 240.4 }, { 3.7, 28.7, 38.2, 57.3, 86.0, 143.4, 238.9 },
			{ 2.8, 28.2, 37.6, 56.5, 84.7, 140.9, 235.0 }, { 1.4, 25.2, 33.6, 50.0, 75.2, 125.5, 208.9 } } };

	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;
	private final Context mCtx;

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_TABLE_FLANGE_MATERIAL);
			ContentValues values = new ContentValues();
			for (int m = 0; m < MATERIALS.length; m++) {
				for (int t = 0; t < TEMPERATURES.length; t++) {
					// CLASSES has seven entries, one for each value in a RATINGS row. For example,
					// m = 0, t = 2, c = 3 stores "A 105", "100", "600" and 93.2.
					for (int c = 0; c < DbAdapterFlange.CLASSES.length; c++) {
						values.put(COLUMN_FLANGE_CLASS, DbAdapterFlange.CLASSES[c]);
						values.put(COLUMN_TEMPERATURE, TEMPERATURES[t]);
						values.put(COLUMN_MATERIAL, MATERIALS[m]);
						values.put(COLUMN_FLANGE_PRESSURE, RATINGS[m][t][c]);
						db.insert(TABLE_FLANGE_MATERIAL, null, values);
						// The same ContentValues is reused for every row, and clearing it leaves
						// only the four keys put for the next row.
						values.clear();
					}
				}
			}
			Log.w(TAG, "DB criado com sucesso!");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Raising DATABASE_VERSION drops the table and rebuilds it from the arrays, so any
			// edits to RATINGS reach existing installs only that way.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_FLANGE_MATERIAL);
			onCreate(db);
		}
	}

	public DbAdapterFlangeMaterial(Context ctx) {
		mCtx = ctx;
	}

	/**
	 * getWritableDatabase runs onCreate the first time the database file does not exist, so the
	 * first open does all 336 inserts.
	 */
	public DbAdapterFlangeMaterial open() throws SQLException {
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Uses the helper and database set by open, so it must only follow a call to open.
	 */
	public void close() {
		mDbHelper.close();
		mDb.close();
	}

	/**
	 * Returns a cursor on the first match, with columns _id, class, temperature, material and
	 * pressure in that order. When nothing matches, moveToFirst leaves the cursor empty, so
	 * callers must check the row count before reading. Each argument must equal the stored text
	 * exactly.
	 */
	public Cursor flanges_class(String flangeClass, String temperature, String material) throws SQLException {
		Cursor mCursor = mDb.query(TABLE_FLANGE_MATERIAL, new String[] { COLUMN_ID, COLUMN_FLANGE_CLASS,
				COLUMN_TEMPERATURE, COLUMN_MATERIAL, COLUMN_FLANGE_PRESSURE },
				COLUMN_FLANGE_CLASS + " =? AND " + COLUMN_TEMPERATURE + " =? AND " + COLUMN_MATERIAL + " =?",
				new String[] { flangeClass, temperature, material }, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
}
