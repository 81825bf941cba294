package com.fendara.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Base of the flange dimension adapters. Each flange type keeps its own SQLite database with one
 * table of ASME B16.5 dimensions by size and class, all values as text in mm and kg. A size and
 * class the standard does not give for the type holds "Not Available" in every column, and a
 * value the standard leaves to the purchaser holds "Purchaser". The weight is the steel weight
 * (7850 kg/m³) of the flange's geometry.
 */
abstract class DbAdapterFlange {

	public static final String TABLE_FLANGES = "TABLE_FLANGES";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_FLANGE_SIZE = "FLANGE_SIZE";
	public static final String COLUMN_FLANGE_TYPE = "FLANGE_TYPE";
	public static final String COLUMN_FLANGE_CLASS = "FLANGE_CLASS";

	static final String NOT_AVAILABLE = "Not Available";
	static final String PURCHASER = "Purchaser";

	/** Columns every flange type has, in the order of DIMENSIONS' bolting part. */
	static final String[] COMMON_COLUMNS = { "FLANGE_OUTSIDE_DIAMETER", "FLANGE_THICKNESS", "FLANGE_WEIGHT",
			"FLANGE_NUMBER_OF_HOLES", "FLANGE_HOLE_DIAMETER", "FLANGE_BOLT", "FLANGE_CIRCLE_DIAMETER" };

	/** The sizes of the array pipe_list_noschedule, which the gasket table keys too. */
	static final String[] SIZES = { "1/2''", "3/4''", "1''", "1.1/4''", "1.1/2''", "2''", "2.1/2''", "3''",
			"3.1/2''", "4''", "5''", "6''", "8''", "10''", "12''", "14''", "16''", "18''", "20''", "24''" };
	static final String[] CLASSES = { "150", "300", "400", "600", "900", "1500", "2500" };

	/** Pipe outside diameter and standard wall, in inches, by size. */
	static final double[] PIPE_OD = { 0.840, 1.050, 1.315, 1.660, 1.900, 2.375, 2.875, 3.500, 4.000, 4.500,
			5.563, 6.625, 8.625, 10.750, 12.750, 14, 16, 18, 20, 24 };
	static final double[] PIPE_STD_WALL = { 0.109, 0.113, 0.133, 0.140, 0.145, 0.154, 0.203, 0.216, 0.226,
			0.237, 0.258, 0.280, 0.322, 0.365, 0.375, 0.375, 0.375, 0.375, 0.375, 0.375 };

	// Indexes of a DIMENSIONS row.
	static final int O = 0, TF = 1, R = 2, X = 3, A = 4, Y_SLIP_ON = 5, Y_WELDING_NECK = 6, Y_LAPPED = 7,
			BOLT_CIRCLE = 8, HOLES = 9, HOLE = 10, BOLT = 11;

	/**
	 * ASME B16.5 in inches, by class and then size: outside diameter O, minimum thickness tf,
	 * raised face diameter R, hub diameter X, hub diameter at the weld A, lengths through hub Y of
	 * slip-on (also threaded and socket weld), welding neck and lapped flanges, bolt circle,
	 * number and diameter of holes, and bolt size. "-" marks a size the class does not give.
	 */
	static final String[][] DIMENSIONS = {
		{ // 150
			"3.50 0.38 1.38 1.19 0.84 0.62 1.81 0.62 2.38 4 0.62 1/2''",
			"3.88 0.44 1.69 1.50 1.05 0.62 2.00 0.62 2.75 4 0.62 1/2''",
			"4.25 0.50 2.00 1.94 1.32 0.69 2.12 0.69 3.12 4 0.62 1/2''",
			"4.62 0.56 2.50 2.31 1.66 0.81 2.19 0.81 3.50 4 0.62 1/2''",
			"5.00 0.62 2.88 2.56 1.90 0.88 2.38 0.88 3.88 4 0.62 1/2''",
			"6.00 0.69 3.62 3.06 2.38 1.00 2.44 1.00 4.75 4 0.75 5/8''",
			"7.00 0.81 4.12 3.56 2.88 1.12 2.69 1.12 5.50 4 0.75 5/8''",
			"7.50 0.88 5.00 4.25 3.50 1.19 2.69 1.19 6.00 4 0.75 5/8''",
			"8.50 0.88 5.50 4.81 4.00 1.25 2.75 1.25 7.00 8 0.75 5/8''",
			"9.00 0.88 6.19 5.31 4.50 1.31 2.94 1.31 7.50 8 0.75 5/8''",
			"10.00 0.88 7.31 6.44 5.56 1.44 3.44 1.44 8.50 8 0.88 3/4''",
			"11.00 0.94 8.50 7.56 6.63 1.56 3.44 1.56 9.50 8 0.88 3/4''",
			"13.50 1.06 10.62 9.69 8.63 1.75 3.94 1.75 11.75 8 0.88 3/4''",
			"16.00 1.12 12.75 12.00 10.75 1.94 3.94 1.94 14.25 12 1.00 7/8''",
			"19.00 1.19 15.00 14.38 12.75 2.19 4.44 2.19 17.00 12 1.00 7/8''",
			"21.00 1.31 16.25 15.75 14.00 2.25 4.94 3.12 18.75 12 1.12 1''",
			"23.50 1.38 18.50 18.00 16.00 2.50 4.94 3.44 21.25 16 1.12 1''",
			"25.00 1.50 21.00 19.88 18.00 2.69 5.44 3.81 22.75 16 1.25 1.1/8''",
			"27.50 1.62 23.00 22.00 20.00 2.88 5.69 4.06 25.00 20 1.25 1.1/8''",
			"32.00 1.81 27.25 26.12 24.00 3.25 5.94 4.38 29.50 20 1.38 1.1/4''" },
		{ // 300
			"3.75 0.50 1.38 1.50 0.84 0.88 2.06 0.88 2.62 4 0.62 1/2''",
			"4.62 0.56 1.69 1.88 1.05 1.00 2.25 1.00 3.25 4 0.75 5/8''",
			"4.88 0.62 2.00 2.12 1.32 1.06 2.44 1.06 3.50 4 0.75 5/8''",
			"5.25 0.69 2.50 2.50 1.66 1.06 2.56 1.06 3.88 4 0.75 5/8''",
			"6.12 0.75 2.88 2.75 1.90 1.19 2.69 1.19 4.50 4 0.88 3/4''",
			"6.50 0.81 3.62 3.31 2.38 1.31 2.69 1.31 5.00 8 0.75 5/8''",
			"7.50 0.94 4.12 3.94 2.88 1.50 2.94 1.50 5.88 8 0.88 3/4''",
			"8.25 1.06 5.00 4.62 3.50 1.69 3.06 1.69 6.62 8 0.88 3/4''",
			"9.00 1.12 5.50 5.25 4.00 1.75 3.12 1.75 7.25 8 0.88 3/4''",
			"10.00 1.19 6.19 5.75 4.50 1.88 3.38 1.88 7.88 8 0.88 3/4''",
			"11.00 1.31 7.31 7.00 5.56 2.00 3.88 2.00 9.25 8 0.88 3/4''",
			"12.50 1.38 8.50 8.12 6.63 2.06 3.88 2.06 10.62 12 0.88 3/4''",
			"15.00 1.56 10.62 10.25 8.63 2.44 4.38 2.44 13.00 12 1.00 7/8''",
			"17.50 1.81 12.75 12.62 10.75 2.62 4.62 3.75 15.25 16 1.12 1''",
			"20.50 1.94 15.00 14.75 12.75 2.88 5.12 4.00 17.75 16 1.25 1.1/8''",
			"23.00 2.06 16.25 16.75 14.00 3.00 5.62 4.38 20.25 20 1.25 1.1/8''",
			"25.50 2.19 18.50 19.00 16.00 3.25 5.75 4.75 22.50 20 1.38 1.1/4''",
			"28.00 2.31 21.00 21.00 18.00 3.50 6.25 5.12 24.75 24 1.38 1.1/4''",
			"30.50 2.44 23.00 23.12 20.00 3.75 6.38 5.50 27.00 24 1.38 1.1/4''",
			"36.00 2.69 27.25 27.62 24.00 4.19 6.62 6.00 32.00 24 1.62 1.1/2''" },
		{ // 400: below 4'' the standard uses class 600 flanges
			"-", "-", "-", "-", "-", "-", "-", "-", "-",
			"10.00 1.38 6.19 5.75 4.50 2.00 3.50 2.00 7.88 8 1.00 7/8''",
			"11.00 1.50 7.31 7.00 5.56 2.12 4.00 2.12 9.25 8 1.00 7/8''",
			"12.50 1.62 8.50 8.12 6.63 2.25 4.06 2.25 10.62 12 1.00 7/8''",
			"15.00 1.88 10.62 10.25 8.63 2.69 4.62 2.69 13.00 12 1.12 1''",
			"17.50 2.12 12.75 12.62 10.75 2.88 4.88 4.00 15.25 16 1.25 1.1/8''",
			"20.50 2.25 15.00 14.75 12.75 3.12 5.38 4.25 17.75 16 1.38 1.1/4''",
			"23.00 2.38 16.25 16.75 14.00 3.31 5.88 4.62 20.25 20 1.38 1.1/4''",
			"25.50 2.50 18.50 19.00 16.00 3.69 6.00 5.00 22.50 20 1.50 1.3/8''",
			"28.00 2.62 21.00 21.00 18.00 3.88 6.50 5.38 24.75 24 1.50 1.3/8''",
			"30.50 2.75 23.00 23.12 20.00 4.00 6.62 5.75 27.00 24 1.62 1.1/2''",
			"36.00 3.00 27.25 27.62 24.00 4.50 6.88 6.25 32.00 24 1.88 1.3/4''" },
		{ // 600
			"3.75 0.56 1.38 1.50 0.84 0.88 2.06 0.88 2.62 4 0.62 1/2''",
			"4.62 0.62 1.69 1.88 1.05 1.00 2.25 1.00 3.25 4 0.75 5/8''",
			"4.88 0.69 2.00 2.12 1.32 1.06 2.44 1.06 3.50 4 0.75 5/8''",
			"5.25 0.81 2.50 2.50 1.66 1.12 2.62 1.12 3.88 4 0.75 5/8''",
			"6.12 0.88 2.88 2.75 1.90 1.25 2.75 1.25 4.50 4 0.88 3/4''",
			"6.50 1.00 3.62 3.31 2.38 1.44 2.88 1.44 5.00 8 0.75 5/8''",
			"7.50 1.12 4.12 3.94 2.88 1.62 3.12 1.62 5.88 8 0.88 3/4''",
			"8.25 1.25 5.00 4.62 3.50 1.81 3.25 1.81 6.62 8 0.88 3/4''",
			"9.00 1.38 5.50 5.25 4.00 1.94 3.38 1.94 7.25 8 1.00 7/8''",
			"10.75 1.50 6.19 6.00 4.50 2.12 4.00 2.12 8.50 8 1.00 7/8''",
			"13.00 1.75 7.31 7.44 5.56 2.38 4.50 2.38 10.50 8 1.12 1''",
			"14.00 1.88 8.50 8.75 6.63 2.62 4.62 2.62 11.50 12 1.12 1''",
			"16.50 2.19 10.62 10.75 8.63 3.00 5.25 3.00 13.75 12 1.25 1.1/8''",
			"20.00 2.50 12.75 13.50 10.75 3.38 6.00 4.38 17.00 16 1.38 1.1/4''",
			"22.00 2.62 15.00 15.75 12.75 3.62 6.12 4.62 19.25 20 1.38 1.1/4''",
			"23.75 2.75 16.25 17.00 14.00 3.69 6.50 5.00 20.75 20 1.50 1.3/8''",
			"27.00 3.00 18.50 19.50 16.00 4.19 7.00 5.50 23.75 20 1.62 1.1/2''",
			"29.25 3.25 21.00 21.50 18.00 4.62 7.25 6.00 25.75 20 1.75 1.5/8''",
			"32.00 3.50 23.00 24.00 20.00 5.00 7.50 6.50 28.50 24 1.75 1.5/8''",
			"37.00 4.00 27.25 28.25 24.00 5.50 8.00 7.25 33.00 24 2.00 1.7/8''" },
		{ // 900: up to 2.1/2'' the standard uses class 1500 flanges; no 3.1/2''
			"4.75 0.88 1.38 1.50 0.84 1.25 2.38 1.25 3.25 4 0.88 3/4''",
			"5.12 1.00 1.69 1.75 1.05 1.38 2.75 1.38 3.50 4 0.88 3/4''",
			"5.88 1.12 2.00 2.06 1.32 1.62 2.88 1.62 4.00 4 1.00 7/8''",
			"6.25 1.12 2.50 2.50 1.66 1.62 2.88 1.62 4.38 4 1.00 7/8''",
			"7.00 1.25 2.88 2.75 1.90 1.75 3.25 1.75 4.88 4 1.12 1''",
			"8.50 1.50 3.62 4.12 2.38 2.25 4.00 2.25 6.50 8 1.00 7/8''",
			"9.62 1.62 4.12 4.88 2.88 2.50 4.12 2.50 7.50 8 1.12 1''",
			"9.50 1.50 5.00 5.00 3.50 2.12 4.00 2.12 7.50 8 1.00 7/8''",
			"-",
			"11.50 1.75 6.19 6.25 4.50 2.75 4.50 2.75 9.25 8 1.25 1.1/8''",
			"13.75 2.00 7.31 7.50 5.56 3.12 5.00 3.12 11.00 8 1.38 1.1/4''",
			"15.00 2.19 8.50 9.25 6.63 3.38 5.50 3.38 12.50 12 1.25 1.1/8''",
			"18.50 2.50 10.62 11.75 8.63 4.00 6.38 4.50 15.50 12 1.50 1.3/8''",
			"21.50 2.75 12.75 14.50 10.75 4.25 7.25 5.00 18.50 16 1.50 1.3/8''",
			"24.00 3.12 15.00 16.50 12.75 4.62 7.88 5.62 21.00 20 1.50 1.3/8''",
			"25.25 3.38 16.25 17.75 14.00 5.12 8.38 6.12 22.00 20 1.62 1.1/2''",
			"27.75 3.50 18.50 20.00 16.00 5.25 8.50 6.50 24.25 20 1.75 1.5/8''",
			"31.00 4.00 21.00 22.25 18.00 6.00 9.00 7.50 27.00 20 2.00 1.7/8''",
			"33.75 4.25 23.00 24.50 20.00 6.25 9.75 8.25 29.50 20 2.12 2''",
			"41.00 5.50 27.25 29.50 24.00 8.00 11.50 10.50 35.50 20 2.62 2.1/2''" },
		{ // 1500: no 3.1/2''
			"4.75 0.88 1.38 1.50 0.84 1.25 2.38 1.25 3.25 4 0.88 3/4''",
			"5.12 1.00 1.69 1.75 1.05 1.38 2.75 1.38 3.50 4 0.88 3/4''",
			"5.88 1.12 2.00 2.06 1.32 1.62 2.88 1.62 4.00 4 1.00 7/8''",
			"6.25 1.12 2.50 2.50 1.66 1.62 2.88 1.62 4.38 4 1.00 7/8''",
			"7.00 1.25 2.88 2.75 1.90 1.75 3.25 1.75 4.88 4 1.12 1''",
			"8.50 1.50 3.62 4.12 2.38 2.25 4.00 2.25 6.50 8 1.00 7/8''",
			"9.62 1.62 4.12 4.88 2.88 2.50 4.12 2.50 7.50 8 1.12 1''",
			"10.50 1.88 5.00 5.25 3.50 2.88 4.62 2.88 8.00 8 1.25 1.1/8''",
			"-",
			"12.25 2.12 6.19 6.38 4.50 3.56 4.88 3.56 9.50 8 1.38 1.1/4''",
			"14.75 2.88 7.31 7.75 5.56 4.12 6.12 4.12 11.50 8 1.62 1.1/2''",
			"15.50 3.25 8.50 9.00 6.63 4.69 6.75 4.69 12.50 12 1.50 1.3/8''",
			"19.00 3.62 10.62 11.50 8.63 5.62 8.38 5.62 15.50 12 1.75 1.5/8''",
			"23.00 4.25 12.75 14.50 10.75 6.25 10.00 7.00 19.00 12 2.00 1.7/8''",
			"26.50 4.88 15.00 17.75 12.75 7.12 11.12 8.62 22.50 16 2.12 2''",
			"29.50 5.25 16.25 19.50 14.00 7.12 11.75 9.50 25.00 16 2.38 2.1/4''",
			"32.50 5.75 18.50 21.75 16.00 7.12 12.25 10.25 27.75 16 2.62 2.1/2''",
			"36.00 6.38 21.00 23.50 18.00 7.12 12.88 10.88 30.50 16 2.88 2.3/4''",
			"38.75 7.00 23.00 25.75 20.00 7.12 14.00 11.50 32.75 16 3.12 3''",
			"46.00 8.00 27.25 30.00 24.00 7.12 16.00 13.00 39.00 16 3.62 3.1/2''" },
		{ // 2500: up to 12'', no 3.1/2''
			"5.25 1.19 1.38 1.69 0.84 1.56 2.88 1.56 3.50 4 0.88 3/4''",
			"5.50 1.25 1.69 2.00 1.05 1.69 3.12 1.69 3.75 4 0.88 3/4''",
			"6.25 1.38 2.00 2.25 1.32 1.88 3.50 1.88 4.25 4 1.00 7/8''",
			"7.25 1.50 2.50 2.88 1.66 2.06 3.75 2.06 5.12 4 1.12 1''",
			"8.00 1.75 2.88 3.12 1.90 2.38 4.38 2.38 5.75 4 1.25 1.1/8''",
			"9.25 2.00 3.62 3.75 2.38 2.75 5.00 2.75 6.75 8 1.12 1''",
			"10.50 2.25 4.12 4.50 2.88 3.12 5.62 3.12 7.75 8 1.25 1.1/8''",
			"12.00 2.62 5.00 5.25 3.50 3.62 6.62 3.62 9.00 8 1.38 1.1/4''",
			"-",
			"14.00 3.00 6.19 6.50 4.50 4.25 7.50 4.25 10.75 8 1.62 1.1/2''",
			"16.50 3.62 7.31 8.00 5.56 5.12 9.00 5.12 12.75 8 1.88 1.3/4''",
			"19.00 4.25 8.50 9.25 6.63 6.00 10.75 6.00 14.50 8 2.12 2''",
			"21.75 5.00 10.62 12.00 8.63 7.00 12.50 7.00 17.25 12 2.12 2''",
			"26.50 6.50 12.75 14.75 10.75 9.00 16.50 9.00 21.25 12 2.62 2.1/2''",
			"30.00 7.25 15.00 17.38 12.75 10.00 18.25 10.00 24.38 12 2.88 2.3/4''",
			"-", "-", "-", "-", "-" } };

	private static final String TAG = "DbAdapterFlange";
	private static final int DATABASE_VERSION = 1;

	private final String dbName;
	private final String type;
	/** The common columns, then the type's own. */
	private final String[] columns;
	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;
	private final Context mCtx;

	DbAdapterFlange(Context ctx, String dbName, String type, String... extraColumns) {
		mCtx = ctx;
		this.dbName = dbName;
		this.type = type;
		columns = new String[COMMON_COLUMNS.length + extraColumns.length];
		System.arraycopy(COMMON_COLUMNS, 0, columns, 0, COMMON_COLUMNS.length);
		System.arraycopy(extraColumns, 0, columns, COMMON_COLUMNS.length, extraColumns.length);
	}

	/** Whether the standard gives this flange type in this class (index) and size (index). */
	abstract boolean available(int flangeClass, int size);

	/**
	 * Puts the type's own columns for the dimensions d (inches, a DIMENSIONS row) and returns
	 * the steel volume of the flange in cubic inches.
	 */
	abstract double putExtras(ContentValues values, int flangeClass, int size, double[] d);

	/** Inches to millimetres, as text with one decimal. */
	static String mm(double inches) {
		return String.valueOf(Math.round(inches * 254) / 10.0);
	}

	/** Volume of a ring of the diameters and height. */
	static double ring(double outside, double inside, double height) {
		return Math.PI / 4 * (outside * outside - inside * inside) * height;
	}

	/** Volume of a plate with the bolt holes of d and a bore, and the raised face when r > 0. */
	static double plate(double[] d, double bore, double raisedFace) {
		return ring(d[O], bore, d[TF]) - d[HOLES] * ring(d[HOLE], 0, d[TF]) + ring(d[R], bore, raisedFace);
	}

	/** Raised face height: 0.06'' for classes 150 and 300, 0.25'' above. */
	static double raisedFace(int flangeClass) {
		return flangeClass < 2 ? 0.06 : 0.25;
	}

	private class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, dbName, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS " + TABLE_FLANGES + " ( "
					+ COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_FLANGE_SIZE + " TEXT NOT NULL, "
					+ COLUMN_FLANGE_TYPE + " TEXT NOT NULL, " + COLUMN_FLANGE_CLASS + " TEXT NOT NULL");
			for (String column : columns) {
				create.append(", ").append(column).append(" TEXT NOT NULL");
			}
			db.execSQL(create.append(" ); ").toString());

			ContentValues values = new ContentValues();
			for (int c = 0; c < CLASSES.length; c++) {
				for (int s = 0; s < SIZES.length; s++) {
					values.put(COLUMN_FLANGE_SIZE, SIZES[s]);
					values.put(COLUMN_FLANGE_TYPE, type);
					values.put(COLUMN_FLANGE_CLASS, CLASSES[c]);
					String[] row = DIMENSIONS[c][s].split(" ");
					if (row.length == 1 || !available(c, s)) {
						for (String column : columns) {
							values.put(column, NOT_AVAILABLE);
						}
					} else {
						double[] d = new double[BOLT];
						for (int i = 0; i < BOLT; i++) {
							d[i] = Double.valueOf(row[i]);
						}
						values.put("FLANGE_OUTSIDE_DIAMETER", mm(d[O]));
						values.put("FLANGE_THICKNESS", mm(d[TF]));
						values.put("FLANGE_NUMBER_OF_HOLES", row[HOLES]);
						values.put("FLANGE_HOLE_DIAMETER", mm(d[HOLE]));
						values.put("FLANGE_BOLT", row[BOLT]);
						values.put("FLANGE_CIRCLE_DIAMETER", mm(d[BOLT_CIRCLE]));
						double volume = putExtras(values, c, s, d);
						// in³ to m³, times the density of steel, to 0.1 kg.
						values.put("FLANGE_WEIGHT", String.valueOf(Math.rint(volume * 16.387064e-6 * 7850 * 10) / 10));
					}
					db.insert(TABLE_FLANGES, null, values);
					values.clear();
				}
			}
			Log.w(TAG, dbName + " criado com sucesso!");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_FLANGES);
			onCreate(db);
		}
	}

	public DbAdapterFlange open() throws SQLException {
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		mDbHelper.close();
		mDb.close();
	}

	/** The flange of the size (e.g. "2''"), type and class (e.g. "150"), on its first row. */
	public Cursor flanges(String size, String type, String flangeClass) throws SQLException {
		String[] projection = new String[columns.length + 1];
		projection[0] = COLUMN_ID;
		System.arraycopy(columns, 0, projection, 1, columns.length);
		Cursor mCursor = mDb.query(TABLE_FLANGES, projection, COLUMN_FLANGE_SIZE + " =? AND "
				+ COLUMN_FLANGE_TYPE + " =? AND " + COLUMN_FLANGE_CLASS + " =?",
				new String[] { size, type, flangeClass }, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
}
