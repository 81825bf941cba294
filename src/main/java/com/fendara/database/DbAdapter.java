package com.fendara.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Adapter over the SQLite database "PIPING": pipe dimensions (ASME B36.10M) and butt-welding
 * fitting centre-to-end dimensions (ASME B16.9), all lengths in mm; fluid properties by
 * temperature; allowable stresses of materials, and Young's moduli and thermal expansion of
 * material types, by temperature; commercial plate thicknesses; the K1 factors of ellipsoidal
 * heads; and the quantities of the pipe components the user keeps. The tables are created and
 * seeded once, in DatabaseHelper.onCreate, so the quantities stay between runs. Every query
 * returns its cursor already on the first row. Call open() before any query and close()
 * afterwards.
 */
public class DbAdapter {

	private static final String TAG = "DbAdapter";
	private static final String DB_NAME = "PIPING";
	private static final int DATABASE_VERSION = 1;

	//TABLE_PIPE
	public static final String TABLE_PIPE = "TABLE_PIPE";
	public static final String COLUMN_ID = "_id";
	/** Spinner key of the array "pipe": nominal size and schedule, e.g. "2'' SCH 40". */
	public static final String COLUMN_SIZE = "SIZE";
	/** Nominal size as the flange and gasket tables write it, e.g. "2''" or "1.1/4''". */
	public static final String COLUMN_NPS = "NPS";
	public static final String COLUMN_OUTSIDE_DIAMETER = "OUTSIDE_DIAMETER";
	public static final String COLUMN_INNER_DIAMETER = "INNER_DIAMETER";
	public static final String COLUMN_THICKNESS = "THICKNESS";

	//TABLE_FITTINGS
	public static final String TABLE_FITTINGS = "TABLE_FITTINGS";
	public static final String COLUMN_TYPE = "TYPE";
	/** A: 90° elbows. B: 45° elbows. C: tee and cross run. M: tee and cross outlet. */
	public static final String COLUMN_CTE_A = "CTE_A";
	public static final String COLUMN_CTE_B = "CTE_B";
	public static final String COLUMN_CTE_C = "CTE_C";
	public static final String COLUMN_CTE_M = "CTE_M";

	//TABLE_FLUID: rows of one fluid hold for temperatures up to TEMPERATURE (°C).
	public static final String TABLE_FLUID = "TABLE_FLUID";
	public static final String COLUMN_FLUID = "FLUID";
	public static final String COLUMN_TEMPERATURE = "TEMPERATURE";
	/** Density, kg/m³. */
	public static final String COLUMN_SPECIFIC_WEIGHT = "SPECIFIC_WEIGHT";
	/** Kinematic viscosity, cSt (mm²/s). */
	public static final String COLUMN_VISCOSITY = "VISCOSITY";

	//TABLE_COMPONENTS
	public static final String TABLE_COMPONENTS = "TABLE_COMPONENTS";
	public static final String COLUMN_COMPONENT = "COMPONENT";
	public static final String COLUMN_QUANTITY = "QUANTITY";

	//TABLE_MATERIAL: rows of one material hold for temperatures up to TEMPERATURE (°C).
	public static final String TABLE_MATERIAL = "TABLE_MATERIAL";
	public static final String COLUMN_MATERIAL = "MATERIAL";
	/** Family of the material, the key of its physical properties. */
	public static final String COLUMN_MATERIAL_TYPE = "MATERIAL_TYPE";
	/** MPa. */
	public static final String COLUMN_ALLOWABLE_STRESS = "ALLOWABLE_STRESS";

	private static final String CREATE_TABLE_MATERIAL = "CREATE TABLE IF NOT EXISTS " + TABLE_MATERIAL + " ( "
			+ COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COLUMN_MATERIAL + " TEXT NOT NULL,"
			+ COLUMN_MATERIAL_TYPE + " TEXT NOT NULL,"
			+ COLUMN_TEMPERATURE + " REAL NOT NULL,"
			+ COLUMN_ALLOWABLE_STRESS + " REAL NOT NULL"
			+ " ); ";

	//TABLE_PLATE
	public static final String TABLE_PLATE = "TABLE_PLATE";
	/** mm. */
	public static final String COLUMN_PLATE_THICKNESS = "PLATE_THICKNESS";

	//TABLE_K1: ASME VIII-1 Table UG-37, K1 of ellipsoidal heads by D/2h.
	public static final String TABLE_K1 = "TABLE_K1";
	public static final String COLUMN_D_2H = "D_2H";
	public static final String COLUMN_K = "K";

	private static final String CREATE_TABLE_PLATE = "CREATE TABLE IF NOT EXISTS " + TABLE_PLATE + " ( "
			+ COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COLUMN_MATERIAL_TYPE + " TEXT NOT NULL,"
			+ COLUMN_PLATE_THICKNESS + " REAL NOT NULL"
			+ " ); ";

	private static final String CREATE_TABLE_K1 = "CREATE TABLE IF NOT EXISTS " + TABLE_K1 + " ( "
			+ COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COLUMN_D_2H + " REAL NOT NULL,"
			+ COLUMN_K + " REAL NOT NULL"
			+ " ); ";

	//TABLE_YOUNG: rows of one material type hold for temperatures up to TEMPERATURE (°C).
	public static final String TABLE_YOUNG = "TABLE_YOUNG";
	/** MPa. */
	public static final String COLUMN_YOUNG_MODULUS = "YOUNG_MODULUS";

	private static final String CREATE_TABLE_YOUNG = "CREATE TABLE IF NOT EXISTS " + TABLE_YOUNG + " ( "
			+ COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COLUMN_MATERIAL_TYPE + " TEXT NOT NULL,"
			+ COLUMN_TEMPERATURE + " REAL NOT NULL,"
			+ COLUMN_YOUNG_MODULUS + " REAL NOT NULL"
			+ " ); ";

	//TABLE_THERMAL: rows of one material type hold for temperatures up to TEMPERATURE (°C).
	public static final String TABLE_THERMAL = "TABLE_THERMAL";
	/** Mean coefficient of thermal expansion, mm/m per °C. */
	public static final String COLUMN_THERMAL_EXPANSION = "THERMAL_EXPANSION";

	private static final String CREATE_TABLE_THERMAL = "CREATE TABLE IF NOT EXISTS " + TABLE_THERMAL + " ( "
			+ COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COLUMN_MATERIAL_TYPE + " TEXT NOT NULL,"
			+ COLUMN_TEMPERATURE + " REAL NOT NULL,"
			+ COLUMN_THERMAL_EXPANSION + " REAL NOT NULL"
			+ " ); ";

	private static final String CREATE_TABLE_FLUID = "CREATE TABLE IF NOT EXISTS " + TABLE_FLUID + " ( "
			+ COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COLUMN_FLUID + " TEXT NOT NULL,"
			+ COLUMN_TEMPERATURE + " REAL NOT NULL,"
			+ COLUMN_SPECIFIC_WEIGHT + " REAL NOT NULL,"
			+ COLUMN_VISCOSITY + " REAL NOT NULL"
			+ " ); ";

	private static final String CREATE_TABLE_COMPONENTS = "CREATE TABLE IF NOT EXISTS " + TABLE_COMPONENTS + " ( "
			+ COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COLUMN_COMPONENT + " TEXT NOT NULL,"
			+ COLUMN_QUANTITY + " INTEGER NOT NULL"
			+ " ); ";

	private static final String CREATE_TABLE_PIPE = "CREATE TABLE IF NOT EXISTS " + TABLE_PIPE + " ( "
			+ COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COLUMN_SIZE + " TEXT NOT NULL,"
			+ COLUMN_NPS + " TEXT NOT NULL,"
			+ COLUMN_OUTSIDE_DIAMETER + " REAL NOT NULL,"
			+ COLUMN_INNER_DIAMETER + " REAL NOT NULL,"
			+ COLUMN_THICKNESS + " REAL NOT NULL"
			+ " ); ";

	private static final String CREATE_TABLE_FITTINGS = "CREATE TABLE IF NOT EXISTS " + TABLE_FITTINGS + " ( "
			+ COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COLUMN_NPS + " TEXT NOT NULL,"
			+ COLUMN_TYPE + " TEXT NOT NULL,"
			+ COLUMN_CTE_A + " REAL NOT NULL,"
			+ COLUMN_CTE_B + " REAL NOT NULL,"
			+ COLUMN_CTE_C + " REAL NOT NULL,"
			+ COLUMN_CTE_M + " REAL NOT NULL"
			+ " ); ";

	// ASME B36.10M: nominal sizes, outside diameters (mm) and walls (mm) of schedules 40, 80 and
	// 160. 0 marks a schedule the standard does not give for that size.
	static final String[] NPS = { "1/2''", "3/4''", "1''", "1.1/4''", "1.1/2''", "2''", "2.1/2''",
			"3''", "3.1/2''", "4''", "5''", "6''", "8''", "10''", "12''", "14''", "16''", "18''", "20''", "24''" };
	static final double[] OUTSIDE_DIAMETER = { 21.3, 26.7, 33.4, 42.2, 48.3, 60.3, 73.0, 88.9, 101.6,
			114.3, 141.3, 168.3, 219.1, 273.0, 323.8, 355.6, 406.4, 457.0, 508.0, 610.0 };
	static final String[] SCHEDULES = { "SCH 40", "SCH 80", "SCH 160" };
	static final double[][] WALL = {
			{ 2.77, 3.73, 4.78 }, { 2.87, 3.91, 5.56 }, { 3.38, 4.55, 6.35 }, { 3.56, 4.85, 6.35 },
			{ 3.68, 5.08, 7.14 }, { 3.91, 5.54, 8.74 }, { 5.16, 7.01, 9.53 }, { 5.49, 7.62, 11.13 },
			{ 5.74, 8.08, 0 }, { 6.02, 8.56, 13.49 }, { 6.55, 9.53, 15.88 }, { 7.11, 10.97, 18.26 },
			{ 8.18, 12.70, 23.01 }, { 9.27, 15.09, 28.58 }, { 10.31, 17.48, 33.32 }, { 11.13, 19.05, 35.71 },
			{ 12.70, 21.44, 40.49 }, { 14.27, 23.83, 45.24 }, { 15.09, 26.19, 50.01 }, { 17.48, 30.96, 59.54 } };

	// ASME B16.9 centre-to-end (mm) by nominal size: A of long and short radius 90° elbows (short
	// radius from 1'' up, 0 below), B of long radius 45° elbows, C = M of straight tees and crosses.
	static final double[] LR_90_A = { 38, 29, 38, 48, 57, 76, 95, 114, 133, 152, 190, 229, 305, 381,
			457, 533, 610, 686, 762, 914 };
	static final double[] SR_90_A = { 0, 0, 25, 32, 38, 51, 64, 76, 89, 102, 127, 152, 203, 254, 305,
			356, 406, 457, 508, 610 };
	static final double[] LR_45_B = { 16, 11, 22, 25, 29, 35, 44, 51, 57, 64, 79, 95, 127, 159, 190,
			222, 254, 286, 318, 381 };
	static final double[] TEE_C = { 25, 29, 38, 48, 57, 64, 76, 86, 95, 105, 124, 143, 178, 216, 254,
			279, 305, 343, 381, 432 };

	/** The array "fluid", and for each fluid rows of temperature (°C), density and viscosity. */
	static final String[] FLUIDS = { "Water", "Sea water", "Ethylene glycol", "Diesel fuel" };
	static final double[][][] FLUID_PROPERTIES = {
			{ { 0, 999.8, 1.787 }, { 10, 999.7, 1.307 }, { 20, 998.2, 1.004 }, { 30, 995.7, 0.801 },
			  { 40, 992.2, 0.658 }, { 50, 988.0, 0.553 }, { 60, 983.2, 0.474 }, { 70, 977.8, 0.413 },
			  { 80, 971.8, 0.365 }, { 90, 965.3, 0.326 }, { 100, 958.4, 0.294 } },
			{ { 0, 1028.1, 1.826 }, { 10, 1026.9, 1.354 }, { 20, 1024.8, 1.049 }, { 30, 1021.7, 0.839 },
			  { 40, 1017.9, 0.690 } },
			{ { 0, 1130.0, 57.5 }, { 20, 1116.0, 17.8 }, { 40, 1101.0, 8.7 }, { 60, 1087.0, 4.8 },
			  { 80, 1077.0, 3.0 }, { 100, 1058.0, 2.0 } },
			{ { 0, 850.0, 6.0 }, { 20, 835.0, 3.5 }, { 40, 822.0, 2.5 }, { 60, 808.0, 1.8 } } };

	/**
	 * The array "material" with each material's type, and its allowable stresses in MPa (ASME
	 * B31.3 Table A-1 for pipe, ASME VIII-1 for the A 516 70 plate) up to the temperatures of
	 * MATERIAL_TEMPERATURES (°C: 100 to 800 °F).
	 */
	static final String[] MATERIALS = { "A 106 B", "A 53 B", "API 5L B", "A 516 70", "A 312 TP304", "A 312 TP316" };
	static final String CARBON_STEEL = "CARBON STEEL", STAINLESS_STEEL = "STAINLESS STEEL";
	static final String[] MATERIAL_TYPES = { CARBON_STEEL, CARBON_STEEL, CARBON_STEEL, CARBON_STEEL,
			STAINLESS_STEEL, STAINLESS_STEEL };
	static final double[] MATERIAL_TEMPERATURES = { 38, 93, 149, 204, 260, 316, 343, 371, 399, 427 };
	static final double[][] ALLOWABLE_STRESSES = {
			{ 137.9, 137.9, 137.9, 137.9, 130.3, 119.3, 117.2, 113.8, 89.6, 74.5 },
			{ 137.9, 137.9, 137.9, 137.9, 130.3, 119.3, 117.2, 113.8, 89.6, 74.5 },
			{ 137.9, 137.9, 137.9, 137.9, 130.3, 119.3, 117.2, 113.8, 89.6, 74.5 },
			{ 137.9, 137.9, 137.9, 137.9, 137.9, 137.9, 137.9, 133.8, 114.5, 95.8 },
			{ 137.9, 137.9, 137.9, 128.2, 120.7, 114.5, 111.7, 108.9, 106.9, 104.8 },
			{ 137.9, 137.9, 137.9, 133.1, 124.1, 117.2, 114.5, 112.4, 111.0, 109.6 } };

	/**
	 * ASME B31.3 Appendix C: Young's modulus in MPa of carbon steel (C 0.3 % or less) and of
	 * austenitic stainless steel, up to the temperatures of PROPERTY_TEMPERATURES (°C: 70 to
	 * 800 °F).
	 */
	static final double[] PROPERTY_TEMPERATURES = { 21, 93, 149, 204, 260, 316, 371, 427 };
	static final double[][] YOUNG_MODULI = {
			{ 203400, 198600, 195100, 191000, 188200, 184100, 175800, 166900 },
			{ 195100, 190300, 186200, 182700, 177900, 174400, 171000, 166200 } };

	/** ASME B31.3 Appendix C: mean coefficients of thermal expansion in mm/m per °C, by type and temperature. */
	static final double[][] THERMAL_EXPANSIONS = {
			{ 0.01152, 0.01206, 0.01242, 0.01278, 0.01314, 0.01332, 0.01368, 0.01404 },
			{ 0.01548, 0.01602, 0.01656, 0.01692, 0.01728, 0.01764, 0.01782, 0.01800 } };

	/** Commercial plate thicknesses in mm, the same series for each material type. */
	static final double[] PLATES = { 3, 4, 5, 6, 8, 10, 12, 14, 15, 16, 18, 20, 22, 25, 28, 30, 32, 35, 38, 40,
			45, 50, 55, 60, 65, 70, 75, 80, 90, 100 };
	static final double[][] K1 = { { 1.0, 0.50 }, { 1.2, 0.57 }, { 1.4, 0.65 }, { 1.6, 0.73 }, { 1.8, 0.81 },
			{ 2.0, 0.90 }, { 2.2, 0.99 }, { 2.4, 1.08 }, { 2.6, 1.18 }, { 2.8, 1.27 }, { 3.0, 1.36 } };

	/** Component names; their row ids (1 to 44) are the ids the screens update. */
	static final String[] COMPONENTS = componentNames();

	private static String[] componentNames() {
		String[] names = new String[44];
		String[] fittings = { "ELBOW 45\u00b0 R/D=1", "ELBOW 45\u00b0 R/D=1.5", "ELBOW 90\u00b0 R/D=1",
				"ELBOW 90\u00b0 R/D=1.5", "TEE RUN-THROUGH R/D=1", "180\u00b0 BEND R/D=1", "180\u00b0 BEND R/D=1.5" };
		String[] groups = { "THREADED", "FLANGED", "WELDED" };
		int n = 0;
		for (String group : groups) {
			for (String fitting : fittings) {
				names[n++] = group + " " + fitting;
			}
		}
		names[n++] = "MITERED ELBOW 45\u00b0 1 WELD";
		names[n++] = "MITERED ELBOW 45\u00b0 2 WELD";
		for (int welds = 1; welds <= 5; welds++) {
			names[n++] = "MITERED ELBOW 90\u00b0 " + welds + " WELD";
		}
		for (String valve : new String[] { "GATE", "BALL", "PLUG" }) {
			for (String beta : new String[] { "1", "0.9", "0.8" }) {
				names[n++] = valve + " VALVE BETA=" + beta;
			}
		}
		for (String valve : new String[] { "GLOBE VALVE STANDARD", "GLOBE VALVE ANGLE", "DIAPHRAGM VALVE DAM TYPE",
				"BUTTERFLY VALVE", "CHECK VALVE LIFT", "CHECK VALVE SWING", "CHECK VALVE TILITING DISK" }) {
			names[n++] = valve;
		}
		return names;
	}

	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;
	private final Context mCtx;

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_TABLE_PIPE);
			db.execSQL(CREATE_TABLE_FITTINGS);
			db.execSQL(CREATE_TABLE_FLUID);
			db.execSQL(CREATE_TABLE_COMPONENTS);
			db.execSQL(CREATE_TABLE_MATERIAL);
			db.execSQL(CREATE_TABLE_PLATE);
			db.execSQL(CREATE_TABLE_K1);
			db.execSQL(CREATE_TABLE_YOUNG);
			db.execSQL(CREATE_TABLE_THERMAL);

			ContentValues values = new ContentValues();
			for (int n = 0; n < NPS.length; n++) {
				for (int s = 0; s < SCHEDULES.length; s++) {
					if (WALL[n][s] == 0) {
						continue;
					}
					values.put(COLUMN_SIZE, NPS[n] + " " + SCHEDULES[s]);
					values.put(COLUMN_NPS, NPS[n]);
					values.put(COLUMN_OUTSIDE_DIAMETER, OUTSIDE_DIAMETER[n]);
					// Rounded to 0.01 mm, the precision of the walls.
					values.put(COLUMN_INNER_DIAMETER, Math.rint((OUTSIDE_DIAMETER[n] - 2 * WALL[n][s]) * 100) / 100);
					values.put(COLUMN_THICKNESS, WALL[n][s]);
					db.insert(TABLE_PIPE, null, values);
					values.clear();
				}
				addFitting(db, NPS[n], "ELBOW 90\u00b0 LONG RADIUS", LR_90_A[n], 0, 0);
				if (SR_90_A[n] > 0) {
					addFitting(db, NPS[n], "ELBOW 90\u00b0 SHORT RADIUS", SR_90_A[n], 0, 0);
				}
				addFitting(db, NPS[n], "ELBOW 45\u00b0 LONG RADIUS", 0, LR_45_B[n], 0);
				addFitting(db, NPS[n], "STRAIGHT TEE", 0, 0, TEE_C[n]);
				addFitting(db, NPS[n], "STRAIGHT CROSS", 0, 0, TEE_C[n]);
			}

			for (int f = 0; f < FLUIDS.length; f++) {
				for (double[] row : FLUID_PROPERTIES[f]) {
					values.put(COLUMN_FLUID, FLUIDS[f]);
					values.put(COLUMN_TEMPERATURE, row[0]);
					values.put(COLUMN_SPECIFIC_WEIGHT, row[1]);
					values.put(COLUMN_VISCOSITY, row[2]);
					db.insert(TABLE_FLUID, null, values);
					values.clear();
				}
			}
			for (int m = 0; m < MATERIALS.length; m++) {
				for (int t = 0; t < MATERIAL_TEMPERATURES.length; t++) {
					values.put(COLUMN_MATERIAL, MATERIALS[m]);
					values.put(COLUMN_MATERIAL_TYPE, MATERIAL_TYPES[m]);
					values.put(COLUMN_TEMPERATURE, MATERIAL_TEMPERATURES[t]);
					values.put(COLUMN_ALLOWABLE_STRESS, ALLOWABLE_STRESSES[m][t]);
					db.insert(TABLE_MATERIAL, null, values);
					values.clear();
				}
			}
			for (String type : new String[] { CARBON_STEEL, STAINLESS_STEEL }) {
				for (double plate : PLATES) {
					values.put(COLUMN_MATERIAL_TYPE, type);
					values.put(COLUMN_PLATE_THICKNESS, plate);
					db.insert(TABLE_PLATE, null, values);
					values.clear();
				}
			}
			String[] types = { CARBON_STEEL, STAINLESS_STEEL };
			for (int m = 0; m < types.length; m++) {
				for (int t = 0; t < PROPERTY_TEMPERATURES.length; t++) {
					values.put(COLUMN_MATERIAL_TYPE, types[m]);
					values.put(COLUMN_TEMPERATURE, PROPERTY_TEMPERATURES[t]);
					values.put(COLUMN_YOUNG_MODULUS, YOUNG_MODULI[m][t]);
					db.insert(TABLE_YOUNG, null, values);
					values.clear();
					values.put(COLUMN_MATERIAL_TYPE, types[m]);
					values.put(COLUMN_TEMPERATURE, PROPERTY_TEMPERATURES[t]);
					values.put(COLUMN_THERMAL_EXPANSION, THERMAL_EXPANSIONS[m][t]);
					db.insert(TABLE_THERMAL, null, values);
					values.clear();
				}
			}
			for (double[] row : K1) {
				values.put(COLUMN_D_2H, row[0]);
				values.put(COLUMN_K, row[1]);
				db.insert(TABLE_K1, null, values);
				values.clear();
			}
			for (String component : COMPONENTS) {
				values.put(COLUMN_COMPONENT, component);
				values.put(COLUMN_QUANTITY, 0);
				db.insert(TABLE_COMPONENTS, null, values);
				values.clear();
			}

			Log.w(TAG, "DB criado com sucesso!");
		}

		private void addFitting(SQLiteDatabase db, String nps, String type, double a, double b, double c) {
			ContentValues values = new ContentValues();
			values.put(COLUMN_NPS, nps);
			values.put(COLUMN_TYPE, type);
			values.put(COLUMN_CTE_A, a);
			values.put(COLUMN_CTE_B, b);
			values.put(COLUMN_CTE_C, c);
			values.put(COLUMN_CTE_M, c);
			db.insert(TABLE_FITTINGS, null, values);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Atualizando o banco de dados da versão " + oldVersion + " para " + newVersion);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_PIPE);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_FITTINGS);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_FLUID);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_COMPONENTS);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_MATERIAL);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLATE);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_K1);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_YOUNG);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_THERMAL);
			onCreate(db);
		}
	}

	public DbAdapter(Context ctx) {
		mCtx = ctx;
	}

	public DbAdapter open() throws SQLException {
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		mDbHelper.close();
		mDb.close();
	}

	private Cursor first(Cursor mCursor) {
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * The row of the key whose tabled temperature is the first at or above the given one, with
	 * the key, the temperature and the value columns.
	 */
	private Cursor byTemperature(String table, String keyColumn, String key, double temperature, String... values) {
		String[] columns = new String[values.length + 3];
		columns[0] = COLUMN_ID;
		columns[1] = keyColumn;
		columns[2] = COLUMN_TEMPERATURE;
		System.arraycopy(values, 0, columns, 3, values.length);
		return first(mDb.query(table, columns, keyColumn + " =? AND " + COLUMN_TEMPERATURE + " >= ?",
				new String[] { key, String.valueOf(temperature) }, null, null, COLUMN_TEMPERATURE));
	}

	/** The pipe of the given spinner key, e.g. "2'' SCH 40". */
	public Cursor pipeESM(String size) throws SQLException {
		return first(mDb.query(TABLE_PIPE, new String[] { COLUMN_ID, COLUMN_SIZE, COLUMN_NPS,
				COLUMN_OUTSIDE_DIAMETER, COLUMN_INNER_DIAMETER, COLUMN_THICKNESS },
				COLUMN_SIZE + " =?", new String[] { size }, null, null, null));
	}

	/** Centre-to-end dimensions of a fitting type, e.g. "STRAIGHT TEE", of the nominal size. */
	public Cursor fittings(String nps, String type) throws SQLException {
		return first(mDb.query(TABLE_FITTINGS, new String[] { COLUMN_ID, COLUMN_NPS, COLUMN_TYPE,
				COLUMN_CTE_A, COLUMN_CTE_B, COLUMN_CTE_C, COLUMN_CTE_M },
				COLUMN_NPS + " =? AND " + COLUMN_TYPE + " =?", new String[] { nps, type }, null, null, null));
	}

	/** The smallest pipe whose inner diameter is at least the given one, in mm. */
	public Cursor checkInnerPipeGreater(double innerDiameter) throws SQLException {
		return first(mDb.query(TABLE_PIPE, new String[] { COLUMN_ID, COLUMN_SIZE, COLUMN_INNER_DIAMETER },
				COLUMN_INNER_DIAMETER + " >= ?", new String[] { String.valueOf(innerDiameter) },
				null, null, COLUMN_INNER_DIAMETER));
	}

	/** Density and viscosity of the fluid at the first tabled temperature at or above the given one. */
	public Cursor db_fluid(String fluid, double temperature) throws SQLException {
		return byTemperature(TABLE_FLUID, COLUMN_FLUID, fluid, temperature, COLUMN_SPECIFIC_WEIGHT, COLUMN_VISCOSITY);
	}

	/** The kept quantity of the named component. */
	public Cursor components(String component) throws SQLException {
		return first(mDb.query(TABLE_COMPONENTS, new String[] { COLUMN_ID, COLUMN_COMPONENT, COLUMN_QUANTITY },
				COLUMN_COMPONENT + " =?", new String[] { component }, null, null, null));
	}

	/** Keeps the quantity of the component with the row id; true when the row exists. */
	public boolean updateRow(long rowId, int quantity) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_QUANTITY, quantity);
		return mDb.update(TABLE_COMPONENTS, values, COLUMN_ID + " =?", new String[] { String.valueOf(rowId) }) > 0;
	}

	/** The smallest pipe, thinnest wall first, whose inner diameter and wall are at least the given ones, in mm. */
	public Cursor checkPipe(double innerDiameter, double thickness) throws SQLException {
		return first(mDb.query(TABLE_PIPE, new String[] { COLUMN_ID, COLUMN_SIZE, COLUMN_INNER_DIAMETER, COLUMN_THICKNESS },
				COLUMN_INNER_DIAMETER + " >= ? AND " + COLUMN_THICKNESS + " >= ?",
				new String[] { String.valueOf(innerDiameter), String.valueOf(thickness) },
				null, null, COLUMN_OUTSIDE_DIAMETER + ", " + COLUMN_THICKNESS));
	}

	/** Allowable stress and type of the material at the first tabled temperature at or above the given one. */
	public Cursor pipeMaterial(String material, double temperature) throws SQLException {
		return byTemperature(TABLE_MATERIAL, COLUMN_MATERIAL, material, temperature, COLUMN_MATERIAL_TYPE,
				COLUMN_ALLOWABLE_STRESS);
	}

	/** The thinnest commercial plate of the material type at least as thick as the given one, in mm. */
	public Cursor pthickness(String materialType, double thickness) throws SQLException {
		return first(mDb.query(TABLE_PLATE, new String[] { COLUMN_ID, COLUMN_MATERIAL_TYPE, COLUMN_PLATE_THICKNESS },
				COLUMN_MATERIAL_TYPE + " =? AND " + COLUMN_PLATE_THICKNESS + " >= ?",
				new String[] { materialType, String.valueOf(thickness) }, null, null, COLUMN_PLATE_THICKNESS));
	}

	/**
	 * K1 of the first tabled D/2h at or above the given ratio; a ratio above the table takes its
	 * last row.
	 */
	public Cursor k1factor(double ratio) throws SQLException {
		String[] columns = new String[] { COLUMN_ID, COLUMN_D_2H, COLUMN_K };
		Cursor mCursor = first(mDb.query(TABLE_K1, columns, COLUMN_D_2H + " >= ?",
				new String[] { String.valueOf(ratio) }, null, null, COLUMN_D_2H));
		if (mCursor.getCount() == 0) {
			mCursor.close();
			mCursor = first(mDb.query(TABLE_K1, columns, null, null, null, null, COLUMN_D_2H + " DESC"));
		}
		return mCursor;
	}

	/** Young's modulus of the material type at the first tabled temperature at or above the given one. */
	public Cursor youngMaterial(String materialType, double temperature) throws SQLException {
		return byTemperature(TABLE_YOUNG, COLUMN_MATERIAL_TYPE, materialType, temperature, COLUMN_YOUNG_MODULUS);
	}

	/** Thermal expansion coefficient of the material type at the first tabled temperature at or above the given one. */
	public Cursor thermalMaterial(String materialType, double temperature) throws SQLException {
		return byTemperature(TABLE_THERMAL, COLUMN_MATERIAL_TYPE, materialType, temperature, COLUMN_THERMAL_EXPANSION);
	}
}
