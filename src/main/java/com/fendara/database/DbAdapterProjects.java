/*
 * Stores engineering calculation results for named projects in one SQLite database of ten tables,
 * and turns them into a PDF report that it then offers to open. A caller builds the adapter with a
 * Context, calls open() to get the writable connection that every other method uses through mDb,
 * and calls close() when finished. Each module table links its rows to a project only by the
 * project's name in a PROJECT text column, so the add, list, search and delete methods all filter
 * on that string rather than on a key. allprojects_pdf walks every project and, for each one, the
 * per-module *_pdf queries.
 */
package com.fendara.database;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;
import com.itextpdf.text.pdf.draw.VerticalPositionMark;
import com.fendara.project_management.PDFHeader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressWarnings("ALL")
public class DbAdapterProjects {

	/**
	 * Several tables share column names. PROJECT, TAG, MATERIAL, PIPE and _id each appear under
	 * many constant names with the same value, so any of those constants works in a query on any
	 * table that has the column. If one constant's value is renamed without its twins, or without
	 * the CREATE strings below, the mismatch shows up only at run time, as an SQLite error or an
	 * empty result.
	 */
	public static final String COLUMN_PROJECT = "PROJECT";
	//Pipeline
	public static final String COLUMN_PIPELINE_TAG = "TAG";
	/**
	 * PIPE, STANDARD and MATERIAL hold text. PRESSURE, WELD_FACTOR, TEMPERATURE and CORROSION are
	 * declared INTEGER in the schema but receive doubles from addpipeline. Under SQLite's INTEGER
	 * affinity a fractional value such as 2.5 stays REAL, while a whole value such as 10.0 is
	 * stored as the integer 10, so getString later returns "2.5" or "10".
	 */
	public static final String COLUMN_PIPE = "PIPE";
	public static final String COLUMN_STANDARD = "STANDARD";
	public static final String COLUMN_PRESSURE = "PRESSURE";
	public static final String COLUMN_WELD_FACTOR = "WELD_FACTOR";
	public static final String COLUMN_TEMPERATURE = "TEMPERATURE";
	public static final String COLUMN_CORROSION = "CORROSION";
	public static final String COLUMN_MATERIAL = "MATERIAL";
	//Projects
	public static final String COLUMN_PROJECT_NAME = "PROJECT_NAME";
	//Support
	public static final String COLUMN_SUP_PIPE = "PIPE";
	/**
	 * COLUMN_SUP_PIPE above and this constant have the same values as COLUMN_PIPE and
	 * COLUMN_MATERIAL. That is why checkpipeline can name the PIPELINE table's PIPE column through
	 * COLUMN_SUP_PIPE.
	 */
	public static final String COLUMN_SUP_MATERIAL = "MATERIAL";
	/**
	 * FLUID, PIPE and MATERIAL are declared INTEGER in SUPPORT, but addsupport stores strings in
	 * them. Under INTEGER affinity a string that does not read as a number stays TEXT, so a name
	 * survives unchanged, while a numeric-looking string such as "2" is stored as the number 2.
	 */
	public static final String COLUMN_SUP_FLUID = "FLUID";
	public static final String COLUMN_MAX_SPACING = "MAXIMUM_SPACING";
	public static final String COLUMN_MAX_ARROW = "MAXIMUM_ARROW";
	/**
	 * Every *_TAG constant except COLUMN_NOTE_TAG holds "TAG". Notes keep their tag in a separate
	 * NOTE_TAG column.
	 */
	public static final String COLUMN_SUPPORT_TAG = "TAG";
	//Pump Power
	public static final String COLUMN_PUMP_POWER_TAG = "TAG";
	/**
	 * Both power columns receive doubles from addpumppower. The report prints each with a " kW"
	 * suffix.
	 */
	public static final String COLUMN_PUMP_POWER = "PUMP_POWER";
	public static final String COLUMN_SHAFT_POWER = "SHAFT_POWER";
	//L System
	public static final String COLUMN_L_SYSTEM_TAG = "TAG";
	/**
	 * An L system row holds two stresses, two moments, two reactions, the material and an
	 * allowable stress. The report prints stresses in MPa, moments in Nm and reactions in N, and
	 * leaves ALLOWABLE_STRESS out.
	 */
	public static final String COLUMN_L_STRESS_S1 = "STRESS_S1";
	public static final String COLUMN_L_STRESS_S2 = "STRESS_S2";
	public static final String COLUMN_L_MOMENT_MA = "MOMENT_MA";
	public static final String COLUMN_L_MOMENT_MC = "MOMENT_MC";
	public static final String COLUMN_L_REACTION_RX = "REACTION_RX";
	public static final String COLUMN_L_REACTION_RY = "REACTION_RY";
	public static final String COLUMN_L_MATERIAL = "MATERIAL";
	public static final String COLUMN_L_ALLOWABLE_STRESS = "ALLOWABLE_STRESS";
	//U System
	public static final String COLUMN_U_SYSTEM_TAG = "TAG";
	/**
	 * The U system adds a third stress and splits the horizontal reaction into RXA and RXB. Its
	 * cursors therefore carry two more columns than the L system's, and every index after the
	 * moments moves accordingly.
	 */
	public static final String COLUMN_U_STRESS_S1 = "STRESS_S1";
	public static final String COLUMN_U_STRESS_S2 = "STRESS_S2";
	public static final String COLUMN_U_STRESS_S3 = "STRESS_S3";
	public static final String COLUMN_U_MOMENT_MA = "MOMENT_MA";
	public static final String COLUMN_U_MOMENT_MD = "MOMENT_MD";
	public static final String COLUMN_U_REACTION_RXA = "REACTION_RXA";
	public static final String COLUMN_U_REACTION_RXB = "REACTION_RXB";
	public static final String COLUMN_U_REACTION_RY = "REACTION_RY";
	public static final String COLUMN_U_MATERIAL = "MATERIAL";
	public static final String COLUMN_U_ALLOWABLE_STRESS = "ALLOWABLE_STRESS";
	//Z System
	public static final String COLUMN_Z_SYSTEM_TAG = "TAG";
	/**
	 * The Z system has the U system's three stresses and two moments but a single RX. Its MATERIAL
	 * therefore sits at cursor index 10, one earlier than in the U cursor (11).
	 */
	public static final String COLUMN_Z_STRESS_S1 = "STRESS_S1";
	public static final String COLUMN_Z_STRESS_S2 = "STRESS_S2";
	public static final String COLUMN_Z_STRESS_S3 = "STRESS_S3";
	public static final String COLUMN_Z_MOMENT_MA = "MOMENT_MA";
	public static final String COLUMN_Z_MOMENT_MD = "MOMENT_MD";
	public static final String COLUMN_Z_REACTION_RX = "REACTION_RX";
	public static final String COLUMN_Z_REACTION_RY = "REACTION_RY";
	public static final String COLUMN_Z_MATERIAL = "MATERIAL";
	public static final String COLUMN_Z_ALLOWABLE_STRESS = "ALLOWABLE_STRESS";
	//PV Shell
	public static final String COLUMN_PV_SHELL_TAG = "TAG";
	/**
	 * A shell row keeps its inputs (type, pressure, radius, weld factor, temperature, corrosion,
	 * material, allowable stress) and two results, MIN_THICKNESS and COMM_THICKNESS. TYPE is also
	 * a filter key in allpvshell.
	 */
	public static final String COLUMN_PV_SHELL_TYPE = "TYPE";
	public static final String COLUMN_PV_SHELL_INNER_PRESSURE = "INNER_PRESSURE";
	public static final String COLUMN_PV_SHELL_INNER_RADIUS = "INNER_RADIUS";
	public static final String COLUMN_PV_SHELL_WELD_FACTOR = "WELD_FACTOR";
	public static final String COLUMN_PV_SHELL_TEMPERATURE = "TEMPERATURE";
	public static final String COLUMN_PV_SHELL_CORROSION = "CORROSION";
	public static final String COLUMN_PV_SHELL_MATERIAL = "MATERIAL";
	public static final String COLUMN_PV_SHELL_ALLOWABLE_STRESS = "ALLOWABLE_STRESS";
	public static final String COLUMN_PV_SHELL_MIN_THICKNESS = "MIN_THICKNESS";
	public static final String COLUMN_PV_SHELL_COMM_THICKNESS = "COMM_THICKNESS";
	//PV Head
	public static final String COLUMN_PV_HEAD_TAG = "TAG";
	/**
	 * Head rows follow the shell layout column for column, except that the fifth column is
	 * INSIDE_DIAMETER instead of INNER_RADIUS. Shell and head cursors therefore share the same
	 * indexes in the report code.
	 */
	public static final String COLUMN_PV_HEAD_TYPE = "TYPE";
	public static final String COLUMN_PV_HEAD_INNER_PRESSURE = "INNER_PRESSURE";
	public static final String COLUMN_PV_HEAD_INSIDE_DIAMETER = "INSIDE_DIAMETER";
	public static final String COLUMN_PV_HEAD_WELD_FACTOR = "WELD_FACTOR";
	public static final String COLUMN_PV_HEAD_TEMPERATURE = "TEMPERATURE";
	public static final String COLUMN_PV_HEAD_CORROSION = "CORROSION";
	public static final String COLUMN_PV_HEAD_MATERIAL = "MATERIAL";
	public static final String COLUMN_PV_HEAD_ALLOWABLE_STRESS = "ALLOWABLE_STRESS";
	public static final String COLUMN_PV_HEAD_MIN_THICKNESS = "MIN_THICKNESS";
	public static final String COLUMN_PV_HEAD_COMM_THICKNESS = "COMM_THICKNESS";
	//Notes
	public static final String COLUMN_NOTE_TAG = "NOTE_TAG";
	/**
	 * The note body and its DATE are both TEXT. DATE is filled in by addnote from the device
	 * clock, never by the caller.
	 */
	public static final String COLUMN_NOTES = "NOTES";
	public static final String COLUMN_NOTE_DATE = "DATE";
	//Projects
	public static final String COLUMN_ID_PROJECTS = "_id";
	//Pipeline
	public static final String COLUMN_ID_PIPELINE = "_id";
	//Support
	public static final String COLUMN_ID_SUPPORT = "_id";
	//Pump Power
	public static final String COLUMN_ID_PUMP_POWER = "_id";
	//L System
	public static final String COLUMN_ID_L_SYSTEM = "_id";
	//U System
	public static final String COLUMN_ID_U_SYSTEM = "_id";
	//Z System
	public static final String COLUMN_ID_Z_SYSTEM = "_id";
	//PV Head
	public static final String COLUMN_ID_PV_HEAD = "_id";
	//PV Shell
	public static final String COLUMN_ID_PV_SHELL = "_id";
	//Notes
	public static final String COLUMN_ID_NOTES = "_id";
	//Projects columns
	public static final String COLUMN_PROJECT_SUPPORT = "PROJECT";
	/**
	 * Each module table names its owning project in a column called PROJECT. These per-table
	 * aliases all resolve to the same string as COLUMN_PROJECT, so they can be swapped freely.
	 */
	public static final String COLUMN_PROJECT_PUMP_POWER = "PROJECT";
	public static final String COLUMN_PROJECT_L_SYSTEM = "PROJECT";
	public static final String COLUMN_PROJECT_U_SYSTEM = "PROJECT";
	public static final String COLUMN_PROJECT_Z_SYSTEM = "PROJECT";
	public static final String COLUMN_PROJECT_PV_SHELL = "PROJECT";
	public static final String COLUMN_PROJECT_PV_HEAD = "PROJECT";
	public static final String COLUMN_PROJECT_NOTES = "PROJECT";
	//Tables names
	public static final String TABLE_PROJECTS = "PROJECTS";
	/**
	 * onUpgrade drops tables by literal names rather than through these constants. Renaming a
	 * table here also needs that drop list changed, or the old table survives an upgrade alongside
	 * the new one.
	 */
	public static final String TABLE_PIPELINE = "PIPELINE";
	public static final String TABLE_SUPPORT = "SUPPORT";
	public static final String TABLE_PUMP_POWER = "PUMP_POWER";
	public static final String TABLE_L_SYSTEM = "L_SYSTEM";
	public static final String TABLE_U_SYSTEM = "U_SYSTEM";
	public static final String TABLE_Z_SYSTEM = "Z_SYSTEM";
	/**
	 * Unlike the others, the notes table is named TABLE_NOTES, the same text as this constant's
	 * name.
	 */
	public static final String TABLE_NOTES = "TABLE_NOTES";
	public static final String TABLE_PV_SHELL = "PV_SHELL";
	public static final String TABLE_PV_HEAD = "PV_HEAD";

	/**
	 * Log tag used by onUpgrade. onCreate logs under "DbAdapter" instead.
	 */
	private static final String TAG = "DbAdapterProjects";

	/**
	 * A new helper is created on every open(). The field is null until open() first runs, so
	 * calling close() before open() fails on a null reference.
	 */
	private DatabaseHelper mDbHelper;
	/**
	 * The single writable connection that every query, insert and delete goes through. Each of
	 * those methods requires open() to have run first.
	 */
	private SQLiteDatabase mDb;

	/**
	 * Name of the SQLite database file. It happens to equal the PROJECTS table name, but the two
	 * are independent.
	 */
	private static final String DB_NAME = "PROJECTS";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which drops
	 * every table and so deletes all stored projects and results.
	 */
	private static final int DATABASE_VERSION = 4;

	/**
	 * Handed to DatabaseHelper in open() and used nowhere else in the adapter. The report method
	 * takes its own Context argument.
	 */
	private final Context mCtx;

	/**
	 * SQLiteOpenHelper calls into this helper while opening the file: onCreate when the file is
	 * new, and onUpgrade when the stored version is below DATABASE_VERSION. Being static, it sees
	 * only the static CREATE strings and constants, not the adapter's fields.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		@Override
		public void onOpen(SQLiteDatabase dbPJ) {
			super.onOpen(dbPJ);
		}

		/**
		 * A null factory selects the default cursor factory. The file name and version come from
		 * the adapter's constants.
		 */
		DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Runs when the database file does not yet exist, and again from onUpgrade after the
		 * drops. Every statement uses CREATE TABLE IF NOT EXISTS and there are no foreign keys
		 * between tables, so the order of these calls has no effect.
		 */
		@Override
		public void onCreate(SQLiteDatabase dbPJ) {
			dbPJ.execSQL(CREATE_TABLE_PIPELINE);
			dbPJ.execSQL(CREATE_TABLE_PROJECTS);
			dbPJ.execSQL(CREATE_TABLE_SUPPORT);
			dbPJ.execSQL(CREATE_TABLE_PUMP_POWER);
			dbPJ.execSQL(CREATE_TABLE_L_SYSTEM);
			dbPJ.execSQL(CREATE_TABLE_U_SYSTEM);
			dbPJ.execSQL(CREATE_TABLE_Z_SYSTEM);
			dbPJ.execSQL(CREATE_TABLE_PV_SHELL);
			dbPJ.execSQL(CREATE_TABLE_PV_HEAD);
			dbPJ.execSQL(CREATE_TABLE_NOTES);
			// The message is logged at warning level after all ten tables are created.
			Log.w("DbAdapter", "DB criado com sucesso!");
		}

		/**
		 * Ignores both version numbers. Whatever the step between versions, all ten tables are
		 * dropped and rebuilt empty, so every saved project is lost.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase dbPJ, int oldVersion, int newVersion) {
			// The message (in Portuguese) records the two versions and that all data will be lost.
			Log.w(TAG, "Atualizando o banco de dados da versão " + oldVersion
					+ " para " + newVersion + ", todos os dados serão perdidos!");
			// IF EXISTS keeps the upgrade from failing when an older schema never created one of
			// these tables.
			dbPJ.execSQL("DROP TABLE IF EXISTS PIPELINE");
			dbPJ.execSQL("DROP TABLE IF EXISTS PROJECTS");
			dbPJ.execSQL("DROP TABLE IF EXISTS SUPPORT");
			dbPJ.execSQL("DROP TABLE IF EXISTS PUMP_POWER");
			dbPJ.execSQL("DROP TABLE IF EXISTS L_SYSTEM");
			dbPJ.execSQL("DROP TABLE IF EXISTS U_SYSTEM");
			dbPJ.execSQL("DROP TABLE IF EXISTS Z_SYSTEM");
			dbPJ.execSQL("DROP TABLE IF EXISTS PV_SHELL");
			dbPJ.execSQL("DROP TABLE IF EXISTS PV_HEAD");
			dbPJ.execSQL("DROP TABLE IF EXISTS TABLE_NOTES");
			// Rebuilding through onCreate keeps a single schema definition. A table that appears
			// in onCreate but not in the drop list above would keep its old rows and layout,
			// because CREATE IF NOT EXISTS skips tables that already exist.
			onCreate(dbPJ);
		}
	}

	//Statements to create the Projects database
	private static final String CREATE_TABLE_PROJECTS =
  			"CREATE TABLE IF NOT EXISTS PROJECTS ( "
	      + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
	      + "PROJECT_NAME TEXT NOT NULL ) ";

	//Statements to create the Pipeline database
	private static final String CREATE_TABLE_PIPELINE =
			"CREATE TABLE IF NOT EXISTS PIPELINE ( "
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "PROJECT TEXT NOT NULL,"
					+ "TAG TEXT NOT NULL,"
					+ "PIPE TEXT NOT NULL,"
					+ "STANDARD TEXT NOT NULL,"
					+ "PRESSURE INTEGER NOT NULL,"
					+ "WELD_FACTOR INTEGER NOT NULL,"
					+ "TEMPERATURE INTEGER NOT NULL,"
					+ "CORROSION INTEGER NOT NULL,"
					+ "MATERIAL TEXT NOT NULL ); ";

	//Statements to create the Support database
	private static final String CREATE_TABLE_SUPPORT =
			"CREATE TABLE IF NOT EXISTS SUPPORT ( "
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "PROJECT TEXT NOT NULL,"
					+ "TAG TEXT NOT NULL,"
					+ "MAXIMUM_SPACING INTEGER NOT NULL,"
					+ "MAXIMUM_ARROW INTEGER NOT NULL,"
					+ "FLUID INTEGER NOT NULL,"
					+ "PIPE INTEGER NOT NULL,"
					+ "MATERIAL INTEGER NOT NULL ); ";

	//Statements to create the Pump Power database
	private static final String CREATE_TABLE_PUMP_POWER =
			"CREATE TABLE IF NOT EXISTS PUMP_POWER ( "
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "PROJECT TEXT NOT NULL,"
					+ "TAG TEXT NOT NULL,"
					+ "PUMP_POWER INTEGER NOT NULL,"
					+ "SHAFT_POWER INTEGER NOT NULL ); ";

	//Statements to create the L System database
	private static final String CREATE_TABLE_L_SYSTEM =
			"CREATE TABLE IF NOT EXISTS L_SYSTEM ( "
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "PROJECT TEXT NOT NULL,"
					+ "TAG TEXT NOT NULL,"
					+ "STRESS_S1 INTEGER NOT NULL,"
					+ "STRESS_S2 INTEGER NOT NULL,"
					+ "MOMENT_MA INTEGER NOT NULL,"
					+ "MOMENT_MC INTEGER NOT NULL,"
					+ "REACTION_RX INTEGER NOT NULL,"
					+ "REACTION_RY INTEGER NOT NULL,"
					+ "MATERIAL TEXT NOT NULL,"
					+ "ALLOWABLE_STRESS INTEGER NOT NULL ); ";

	//Statements to create the U System database
	private static final String CREATE_TABLE_U_SYSTEM =
			"CREATE TABLE IF NOT EXISTS U_SYSTEM ( "
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "PROJECT TEXT NOT NULL,"
					+ "TAG TEXT NOT NULL,"
					+ "STRESS_S1 INTEGER NOT NULL,"
					+ "STRESS_S2 INTEGER NOT NULL,"
					+ "STRESS_S3 INTEGER NOT NULL,"
					+ "MOMENT_MA INTEGER NOT NULL,"
					+ "MOMENT_MD INTEGER NOT NULL,"
					+ "REACTION_RXA INTEGER NOT NULL,"
					+ "REACTION_RXB INTEGER NOT NULL,"
					+ "REACTION_RY INTEGER NOT NULL,"
					+ "MATERIAL TEXT NOT NULL,"
					+ "ALLOWABLE_STRESS INTEGER NOT NULL ); ";

	//Statements to create the Z System database
	private static final String CREATE_TABLE_Z_SYSTEM =
			"CREATE TABLE IF NOT EXISTS Z_SYSTEM ( "
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "PROJECT TEXT NOT NULL,"
					+ "TAG TEXT NOT NULL,"
					+ "STRESS_S1 INTEGER NOT NULL,"
					+ "STRESS_S2 INTEGER NOT NULL,"
					+ "STRESS_S3 INTEGER NOT NULL,"
					+ "MOMENT_MA INTEGER NOT NULL,"
					+ "MOMENT_MD INTEGER NOT NULL,"
					+ "REACTION_RX INTEGER NOT NULL,"
					+ "REACTION_RY INTEGER NOT NULL,"
					+ "MATERIAL TEXT NOT NULL,"
					+ "ALLOWABLE_STRESS INTEGER NOT NULL ); ";

	//Statements to create the PV Shell database
	private static final String CREATE_TABLE_PV_SHELL =
			"CREATE TABLE IF NOT EXISTS PV_SHELL ( "
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "PROJECT TEXT NOT NULL,"
					+ "TAG TEXT NOT NULL,"
					+ "TYPE TEXT NOT NULL,"
					+ "INNER_PRESSURE INTEGER NOT NULL,"
					+ "INNER_RADIUS INTEGER NOT NULL,"
					+ "WELD_FACTOR INTEGER NOT NULL,"
					+ "TEMPERATURE INTEGER NOT NULL,"
					+ "CORROSION INTEGER NOT NULL,"
					+ "MATERIAL TEXT NOT NULL,"
					+ "ALLOWABLE_STRESS INTEGER NOT NULL,"
					+ "MIN_THICKNESS INTEGER NOT NULL,"
					+ "COMM_THICKNESS INTEGER NOT NULL ); ";

	//Statements to create the PV Head database
	private static final String CREATE_TABLE_PV_HEAD =
			"CREATE TABLE IF NOT EXISTS PV_HEAD ( "
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "PROJECT TEXT NOT NULL,"
					+ "TAG TEXT NOT NULL,"
					+ "TYPE TEXT NOT NULL,"
					+ "INNER_PRESSURE INTEGER NOT NULL,"
					+ "INSIDE_DIAMETER INTEGER NOT NULL,"
					+ "WELD_FACTOR INTEGER NOT NULL,"
					+ "TEMPERATURE INTEGER NOT NULL,"
					+ "CORROSION INTEGER NOT NULL,"
					+ "MATERIAL TEXT NOT NULL,"
					+ "ALLOWABLE_STRESS INTEGER NOT NULL,"
					+ "MIN_THICKNESS INTEGER NOT NULL,"
					+ "COMM_THICKNESS INTEGER NOT NULL ); ";

	//Statements to create the Notes database
	private static final String CREATE_TABLE_NOTES =
			"CREATE TABLE IF NOT EXISTS TABLE_NOTES ( "
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "PROJECT TEXT NOT NULL,"
					+ "NOTE_TAG TEXT NOT NULL,"
					+ "NOTES TEXT NOT NULL,"
					+ "DATE TEXT NOT NULL ); ";

	/**
	 * Only keeps the Context. No file or connection work happens until open().
	 */
	public DbAdapterProjects(Context ctx) {
		this.mCtx = ctx;
	}

	/**
	 * Returns this so construction and opening can be chained. getWritableDatabase may create or
	 * upgrade the file at this point, running onCreate or onUpgrade, and throws if the database
	 * cannot be opened for writing.
	 */
	public DbAdapterProjects open() throws SQLException {
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Closes the helper first, then the connection it returned. Afterwards every query and write
	 * method fails until open() is called again, and cursors obtained earlier can no longer be
	 * read.
	 */
	public void close() {
		mDbHelper.close();
		mDb.close();
	}

	//------------------------ Check if the pipeline already exist ---------------------------------

	public Cursor checkpipeline(String pipe, String standard) throws SQLException {
		// The first argument, true, makes this a DISTINCT query. It matches PIPELINE rows with the
		// same pipe size and standard in any project, not only one. The cursor's columns are, in
		// order, TAG, PROJECT, PIPE and STANDARD, so two saved pipelines with the same tag,
		// project, pipe and standard come back as a single row.
		Cursor mCursor =
				mDb.query(true, TABLE_PIPELINE, new String[]{COLUMN_PIPELINE_TAG,
						        COLUMN_PROJECT, COLUMN_SUP_PIPE, COLUMN_STANDARD
						}, COLUMN_SUP_PIPE + " =? AND " + COLUMN_STANDARD + " =? ",
						new String[]{pipe, standard}, null, null, null, null
				);
		// moveToFirst puts the cursor on row 0 so a caller can read columns directly. On an empty
		// result it returns false and any getString call then fails, so callers check getCount()
		// first. The same rule holds for every non-report query below.
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	//------------------ All Projects from database Projects ---------------------------------------

	public Cursor allprojects() throws SQLException {

		// Columns are _id at index 0 and PROJECT_NAME at index 1. No ORDER BY is given, so rows
		// come back in whatever order SQLite produces.
		Cursor mCursor =
				mDb.query(TABLE_PROJECTS,
						new String[]{COLUMN_ID_PROJECTS, COLUMN_PROJECT_NAME},
						null, null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	//------------------ All pipelies from database Pipeline ---------------------------------------

	public Cursor allpipelines(String project) throws SQLException {

		// The projection order sets the indexes callers read: 0 _id, 1 PROJECT, 2 TAG, 3 PIPE, 4
		// STANDARD, 5 PRESSURE, 6 WELD_FACTOR, 7 TEMPERATURE, 8 CORROSION, 9 MATERIAL.
		// searchpipeline and allpipelines_pdf use the same order.
		Cursor mCursor =
				mDb.query(TABLE_PIPELINE, new String[]{COLUMN_ID_PIPELINE, COLUMN_PROJECT,
								COLUMN_PIPELINE_TAG, COLUMN_PIPE, COLUMN_STANDARD,
								COLUMN_PRESSURE, COLUMN_WELD_FACTOR, COLUMN_TEMPERATURE,
								COLUMN_CORROSION, COLUMN_MATERIAL
						},
						COLUMN_PROJECT + " =?",
						new String[]{project},
						null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	//----------------------- Search pipelines from database pipeline ------------------------------

	public Cursor searchpipeline(String project, String tag) throws SQLException {

		// Project and tag must both match exactly, and the case-sensitive default collation
		// applies to both. Nothing stops several rows from sharing a tag, so the cursor may hold
		// more than one row, and it starts on the first.
		Cursor mCursor =
				mDb.query(TABLE_PIPELINE, new String[]{COLUMN_ID_PIPELINE, COLUMN_PROJECT,
								COLUMN_PIPELINE_TAG, COLUMN_PIPE, COLUMN_STANDARD,
								COLUMN_PRESSURE, COLUMN_WELD_FACTOR, COLUMN_TEMPERATURE,
								COLUMN_CORROSION, COLUMN_MATERIAL
						},
						COLUMN_PROJECT + " =? AND " + COLUMN_PIPELINE_TAG + " =? ",
						new String[]{project, tag},
						null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	//------------------ All pipelines from database Pipelines to generate PDF ---------------------

	public Cursor allpipelines_pdf(String project) throws SQLException {

		// Returns the same rows and columns as allpipelines, but the cursor is left before the
		// first row at position -1. The report loop advances with moveToNext, so calling
		// moveToFirst here would make it skip the first pipeline. The other *_pdf queries below
		// follow the same rule.
		Cursor mCursor =
				mDb.query(TABLE_PIPELINE, new String[]{COLUMN_ID_PIPELINE, COLUMN_PROJECT,
								COLUMN_PIPELINE_TAG, COLUMN_PIPE, COLUMN_STANDARD,
								COLUMN_PRESSURE, COLUMN_WELD_FACTOR, COLUMN_TEMPERATURE,
								COLUMN_CORROSION, COLUMN_MATERIAL
						},
						COLUMN_PROJECT + " =?", new String[]{project},
						null, null, null, null
				);
		return mCursor;
	}

	//------------------ All Supports from database Supports to generate PDF -----------------------

	public Cursor allsupports_pdf(String project) throws SQLException {

		// Report cursor for supports: 2 TAG, 3 MAXIMUM_SPACING, 4 MAXIMUM_ARROW, 5 FLUID, 6 PIPE,
		// 7 MATERIAL. The projection uses COLUMN_PROJECT while the filter uses
		// COLUMN_PROJECT_SUPPORT, which is the same column.
		Cursor mCursor =
				mDb.query(TABLE_SUPPORT, new String[]{COLUMN_ID_SUPPORT, COLUMN_PROJECT,
								COLUMN_SUPPORT_TAG, COLUMN_MAX_SPACING, COLUMN_MAX_ARROW,
								COLUMN_SUP_FLUID, COLUMN_SUP_PIPE, COLUMN_SUP_MATERIAL
						},
						COLUMN_PROJECT_SUPPORT + " =?",
						new String[]{project},
						null, null, null, null);
		return mCursor;
	}

	//------------------ All Pumps from database Pump to generate PDF ------------------------------

	public Cursor allpumps_pdf(String project) throws SQLException {

		// Report cursor for pumps: 2 TAG, 3 PUMP_POWER, 4 SHAFT_POWER.
		Cursor mCursor =
				mDb.query(TABLE_PUMP_POWER,
						new String[]{COLUMN_ID_PUMP_POWER, COLUMN_PROJECT_PUMP_POWER,
								COLUMN_PUMP_POWER_TAG, COLUMN_PUMP_POWER, COLUMN_SHAFT_POWER
						},
						COLUMN_PROJECT_PUMP_POWER + " =?",
						new String[]{project},
						null, null, null, null);
		return mCursor;
	}

	//------------------ All PV Shell from database PV Shell to generate PDF -----------------------

	public Cursor allpvshell_pdf(String project) throws SQLException {

		// Thirteen-column shell cursor: 3 TYPE, 4 INNER_PRESSURE, 5 INNER_RADIUS, 6 WELD_FACTOR, 7
		// TEMPERATURE, 8 CORROSION, 9 MATERIAL, 10 ALLOWABLE_STRESS, 11 MIN_THICKNESS, 12
		// COMM_THICKNESS. Unlike allpvshell it does not filter on TYPE, so the report covers every
		// shell type in the project.
		Cursor mCursor =
				mDb.query(TABLE_PV_SHELL, new String[]{COLUMN_ID_PV_SHELL,
								COLUMN_PROJECT_PV_SHELL, COLUMN_PV_SHELL_TAG, COLUMN_PV_SHELL_TYPE,
								COLUMN_PV_SHELL_INNER_PRESSURE, COLUMN_PV_SHELL_INNER_RADIUS,
								COLUMN_PV_SHELL_WELD_FACTOR, COLUMN_PV_SHELL_TEMPERATURE,
								COLUMN_PV_SHELL_CORROSION, COLUMN_PV_SHELL_MATERIAL,
								COLUMN_PV_SHELL_ALLOWABLE_STRESS, COLUMN_PV_SHELL_MIN_THICKNESS,
								COLUMN_PV_SHELL_COMM_THICKNESS},
						COLUMN_PROJECT_PV_SHELL + " =?",
						new String[]{project},
						null, null, null, null);
		return mCursor;
	}

	//------------------ All PV Head from database PV Head to generate PDF -------------------------

	public Cursor allpvhead_pdf(String project) throws SQLException {

		// Same thirteen-column layout as the shell cursor, with INSIDE_DIAMETER at index 5.
		Cursor mCursor =
				mDb.query(TABLE_PV_HEAD, new String[]{COLUMN_ID_PV_HEAD,
								COLUMN_PROJECT_PV_HEAD, COLUMN_PV_HEAD_TAG, COLUMN_PV_HEAD_TYPE,
								COLUMN_PV_HEAD_INNER_PRESSURE, COLUMN_PV_HEAD_INSIDE_DIAMETER,
								COLUMN_PV_HEAD_WELD_FACTOR, COLUMN_PV_HEAD_TEMPERATURE,
								COLUMN_PV_HEAD_CORROSION, COLUMN_PV_HEAD_MATERIAL,
								COLUMN_PV_HEAD_ALLOWABLE_STRESS, COLUMN_PV_HEAD_MIN_THICKNESS,
								COLUMN_PV_HEAD_COMM_THICKNESS},
						COLUMN_PROJECT_PV_HEAD + " =? ", new String[]{project},
						null, null, null, null
				);
		return mCursor;
	}

	//----------------- All L System from database L System to generate PDF -----------------------

	public Cursor alllsystem_pdf(String project) throws SQLException {

		// L system report cursor: 3 S1, 4 S2, 5 MA, 6 MC, 7 RX, 8 RY, 9 MATERIAL, 10
		// ALLOWABLE_STRESS.
		Cursor mCursor =
				mDb.query(TABLE_L_SYSTEM,
						new String[]{COLUMN_ID_L_SYSTEM, COLUMN_PROJECT_L_SYSTEM,
								COLUMN_L_SYSTEM_TAG, COLUMN_L_STRESS_S1,
								COLUMN_L_STRESS_S2, COLUMN_L_MOMENT_MA, COLUMN_L_MOMENT_MC,
								COLUMN_L_REACTION_RX, COLUMN_L_REACTION_RY, COLUMN_L_MATERIAL,
								COLUMN_L_ALLOWABLE_STRESS
						},
						COLUMN_PROJECT_L_SYSTEM + " =?",
						new String[]{project},
						null, null, null, null
				);
		return mCursor;
	}

	//----------------- All U System from database U System to generate PDF ----------------------

	public Cursor allusystem_pdf(String project) throws SQLException {

		// U system report cursor: 3 S1, 4 S2, 5 S3, 6 MA, 7 MD, 8 RXA, 9 RXB, 10 RY, 11 MATERIAL,
		// 12 ALLOWABLE_STRESS.
		Cursor mCursor =
				mDb.query(TABLE_U_SYSTEM,
						new String[]{COLUMN_ID_U_SYSTEM, COLUMN_PROJECT_U_SYSTEM,
								COLUMN_U_SYSTEM_TAG, COLUMN_U_STRESS_S1, COLUMN_U_STRESS_S2,
								COLUMN_U_STRESS_S3, COLUMN_U_MOMENT_MA, COLUMN_U_MOMENT_MD,
								COLUMN_U_REACTION_RXA, COLUMN_U_REACTION_RXB, COLUMN_U_REACTION_RY,
								COLUMN_U_MATERIAL, COLUMN_U_ALLOWABLE_STRESS
						},
						COLUMN_PROJECT_U_SYSTEM + " =?",
						new String[]{project},
						null, null, null, null
				);
		return mCursor;
	}

	//----------------- All Z System from database Z System to generate PDF -----------------------

	public Cursor allzsystem_pdf(String project) throws SQLException {

		// Z system report cursor: 3 S1, 4 S2, 5 S3, 6 MA, 7 MD, 8 RX, 9 RY, 10 MATERIAL, 11
		// ALLOWABLE_STRESS.
		Cursor mCursor =
				mDb.query(TABLE_Z_SYSTEM,
						new String[]{COLUMN_ID_Z_SYSTEM, COLUMN_PROJECT_Z_SYSTEM,
								COLUMN_Z_SYSTEM_TAG, COLUMN_Z_STRESS_S1, COLUMN_Z_STRESS_S2,
								COLUMN_Z_STRESS_S3, COLUMN_Z_MOMENT_MA, COLUMN_Z_MOMENT_MD,
								COLUMN_Z_REACTION_RX, COLUMN_Z_REACTION_RY, COLUMN_Z_MATERIAL,
								COLUMN_Z_ALLOWABLE_STRESS
						},
						COLUMN_PROJECT_Z_SYSTEM + " =?",
						new String[]{project},
						null, null, null, null
				);
		return mCursor;
	}

	//------------ All Projects and their module results from database to generate PDF ----------

	public Cursor allprojects_pdf(Context context) throws SQLException {
		// Writes the report file, asks the system to show it, and returns the projects cursor it
		// walked. FONT_TITLE and FONT_SUBTITLE are both 14-point bold Helvetica. FONT_TITLE_RE is
		// the plain 14-point face for the project name, and each result line pairs a 12-point bold
		// label with a 12-point plain value.
		Font FONT_TITLE = new Font(Font.FontFamily.HELVETICA, 14, Font.BOLD);
		Font FONT_TITLE_RE = new Font(Font.FontFamily.HELVETICA, 14);
		Font FONT_SUBTITLE = new Font(Font.FontFamily.HELVETICA, 14, Font.BOLD);
		Font FONT_RESULTS_TITLE = new Font(Font.FontFamily.HELVETICA, 12, Font.BOLD);
		Font FONT_RESULTS = new Font(Font.FontFamily.HELVETICA, 12);

		// Read without moveToFirst, so the cursor starts at position -1 and the loop's first
		// moveToNext lands on row 0. This is the cursor the method returns, and after the loop it
		// sits past its last row. A caller must reposition it, for example with moveToFirst,
		// before reading it, and must close it.
		Cursor mCursor_projects =
				mDb.query(TABLE_PROJECTS, new String[]{COLUMN_ID_PROJECTS,
								COLUMN_PROJECT_NAME
						},
						null, null, null, null, null
				);
		// Declared outside the try and assigned inside it. The stream is handed to PdfWriter,
		// which by default closes it when the document is closed.
		FileOutputStream fileout;
		try {
			// A fixed name in the app's external files directory, so each run overwrites the
			// previous report. FileOutputStream truncates an existing file, and a file that cannot
			// be created raises the FileNotFoundException handled below.
			File file = new File(context.getExternalFilesDir(null), "pipeflexreport.pdf");

			fileout = new FileOutputStream(file);
			// A4 page size, with iText's default margins of 36 points on each side.
			Document document = new Document(PageSize.A4);
			// Binds the writer to both the document and the stream. It must run before
			// document.open(), or the writer would not receive the content.
			PdfWriter writer = PdfWriter.getInstance(document, fileout);

			PDFHeader event = new PDFHeader();
			// A4 measures 595 by 842 points. This box leaves 36 points at the left (36) and at the
			// right (595 − 559), and 54 points at the bottom (54) and at the top (842 − 788).
			Rectangle one = new Rectangle(36, 54, 559, 788);

			// The writer stores the rectangle under the box name "art", where page-event code can
			// fetch it with writer.getBoxSize("art").
			writer.setBoxSize("art", one);

			// Registered before open(), so the event also fires for the first page.
			writer.setPageEvent(event);

			// Author and title metadata are set while the document is still unopened, in the same
			// setup phase as the writer, art box and page event.
			document.addAuthor("Pipeflex");

			document.addTitle("Report");

			// Content can be added only from here on. Adding anything before open() raises a
			// DocumentException, which the handler below wraps.
			document.open();

			// One pass per project: a heading, then each module section that has rows, in a fixed
			// order (pipes, supports, pumps, shells, heads, L, U, Z), then a page break before the
			// next project.
			while (mCursor_projects.moveToNext()) {
				// Index 1 is PROJECT_NAME. That name, not _id, is the key passed to every *_pdf
				// query below.
				String proj = mCursor_projects.getString(1);
				Paragraph pt = new Paragraph();
				pt.setAlignment(Element.ALIGN_LEFT);
				// The heading pairs a bold "Project: " label with the name in plain 14-point text.
				// The two NEWLINE chunks after it leave a blank line before the first section.
				pt.add(new Chunk("Project: ", FONT_TITLE));
				pt.add(new Chunk(proj, FONT_TITLE_RE));
				pt.add(Chunk.NEWLINE);
				pt.add(Chunk.NEWLINE);
				document.add(pt);

				// Logs each project name at warning level as its page is written.
				Log.w("TAG", "PROJECT: " + proj);
				// A 1-point rule across 100% of the text width, in the default colour (null),
				// drawn 2 points below the baseline. It underlines each section title, and the one
				// instance is reused in every section for this project.
				LineSeparator UNDERLINE = new LineSeparator(1f, 100, null, Element.ALIGN_CENTER, -2);
				// A tab that jumps to x = 200 points; true makes it start a new line if the text
				// has already passed that position. It is reused after each underline.
				Chunk tab1 = new Chunk(new VerticalPositionMark(), 200, true);

				//-------------------- Create the PDF file for Pipelines -----------------------------
				Cursor allpipes = allpipelines_pdf(proj);
				// This empty-module rule repeats for every section. A null or empty cursor is
				// closed when it is not null, and the whole section, title included, is left out,
				// so a project without pipelines shows no Pipe Thickness heading at all.
				if (allpipes == null || allpipes.getCount() <= 0) {
					// none of allpipes
					if (allpipes != null) allpipes.close();
				} else {
					// allpipes exist
					Paragraph p = new Paragraph();
					// Section title in the 14-point bold subtitle font, followed by the underline,
					// the tab and an introductory sentence.
					p.add(new Chunk("Pipe Thickness Module",
							FONT_SUBTITLE));
					p.setAlignment(Element.ALIGN_LEFT);
					p.add(UNDERLINE);
					p.add(tab1);
					p.add(Chunk.NEWLINE);
					p.add("Below are the results of the pipe thickness calculated using the Pipe Thickness " +
							"Module, which is based in the ASME B31 standard code.");
					p.add(Chunk.NEWLINE);
					p.add(Chunk.NEWLINE);
					document.add(p);
					// Rows are printed in cursor order. Each becomes its own paragraph of bold
					// labels and plain values.
					while (allpipes.moveToNext()) {
						Paragraph dt = new Paragraph();
						//Tag
						String pipe_tag = allpipes.getString(2);
						// Fields are read by index, not by name: 2 TAG, 3 PIPE, 4 STANDARD, 9
						// MATERIAL, 5 PRESSURE. Changing the projection order in allpipelines_pdf
						// changes what each label shows.
						dt.add(new Chunk("Pipeline Tag: ", FONT_RESULTS_TITLE));
						dt.add(new Chunk(pipe_tag, FONT_RESULTS));
						dt.add(Chunk.NEWLINE);
						//Pipe
						String pipe = allpipes.getString(3);
						dt.add(new Chunk("Pipe Size: ", FONT_RESULTS_TITLE));
						dt.add(new Chunk(pipe, FONT_RESULTS));
						dt.add(Chunk.NEWLINE);
						//Standard
						String standard = allpipes.getString(4);
						dt.add(new Chunk("Standard Code: ", FONT_RESULTS_TITLE));
						dt.add(new Chunk(standard, FONT_RESULTS));
						dt.add(Chunk.NEWLINE);
						//Material
						String material = allpipes.getString(9);
						// Material comes from index 9 and is printed before pressure (index 5), so
						// the printed order does not follow the column order.
						dt.add(new Chunk("Material: ", FONT_RESULTS_TITLE));
						dt.add(new Chunk(material, FONT_RESULTS));
						dt.add(Chunk.NEWLINE);
						//Pressure
						String pressure = allpipes.getString(5);
						// getString returns SQLite's text form of the stored number. A pressure
						// saved as 10.0 prints as "10 MPa" and one saved as 2.5 as "2.5 MPa". Weld
						// factor, temperature and corrosion (indexes 6 to 8) are fetched but not
						// printed.
						dt.add(new Chunk("Inner Pressure: ", FONT_RESULTS_TITLE));
						dt.add(new Chunk(pressure + " MPa", FONT_RESULTS));
						dt.add(Chunk.NEWLINE);
						// The second NEWLINE leaves a blank line between pipeline entries. Every
						// section below uses the same spacing.
						dt.add(Chunk.NEWLINE);
						document.add(dt);
					}
					// Each module cursor is closed once its rows are written, on both branches, so
					// no cursor stays open past its own section.
					allpipes.close();
				}
				//-------------------- Create the PDF file for Supports ------------------------------
				Cursor allsupports = allsupports_pdf(proj);
				// Supports section, under the same empty-or-null rule as the pipelines.
				if (allsupports == null || allsupports.getCount() <= 0) {
					// none of allsupports
					if (allsupports != null) allsupports.close();
				} else {
					// allsupports exist
					Paragraph p_sup = new Paragraph();
					// Title, underline, tab and introductory text follow the same pattern as the
					// pipeline section.
					p_sup.add(new Chunk("Supports Module",
							FONT_SUBTITLE));
					p_sup.setAlignment(Element.ALIGN_LEFT);
					p_sup.add(UNDERLINE);
					p_sup.add(tab1);
					p_sup.add(Chunk.NEWLINE);
					p_sup.add("Below are the results of the maximum allowable span between " +
							"piping supports, calculated using the Piping Support Spacing Module.");
					p_sup.add(Chunk.NEWLINE);
					p_sup.add(Chunk.NEWLINE);



					document.add(p_sup);
					// Support rows read index 2 TAG, 3 MAXIMUM_SPACING, 4 MAXIMUM_ARROW, 5 FLUID,
					// 6 PIPE and 7 MATERIAL, matching the allsupports_pdf projection.
					while (allsupports.moveToNext()) {
						Paragraph p_sup_val = new Paragraph();
						//Support Tag
						String support_tag = allsupports.getString(2);
						p_sup_val.add(new Chunk("Support Tag: ", FONT_RESULTS_TITLE));
						p_sup_val.add(new Chunk(support_tag, FONT_RESULTS));
						p_sup_val.add(Chunk.NEWLINE);
						//Maximum Spacing
						String max_spacing = allsupports.getString(3);
						p_sup_val.add(new Chunk("Max Spacing: ", FONT_RESULTS_TITLE));
						// Spacing gets a metre suffix: a stored 3.5 prints as "3.5 m".
						p_sup_val.add(new Chunk(max_spacing + " m", FONT_RESULTS));
						p_sup_val.add(Chunk.NEWLINE);
						//Maximum Arrow
						String max_arrow = allsupports.getString(4);
						p_sup_val.add(new Chunk("Max Arrow: ", FONT_RESULTS_TITLE));
						// The arrow value gets a millimetre suffix instead of metres.
						p_sup_val.add(new Chunk(max_arrow + " mm", FONT_RESULTS));
						p_sup_val.add(Chunk.NEWLINE);
						//Fluid
						String sup_fluid = allsupports.getString(5);
						p_sup_val.add(new Chunk("Fluid: ", FONT_RESULTS_TITLE));
						p_sup_val.add(new Chunk(sup_fluid, FONT_RESULTS));
						p_sup_val.add(Chunk.NEWLINE);
						//Pipe
						String sup_pipe = allsupports.getString(6);
						p_sup_val.add(new Chunk("Pipe Size: ", FONT_RESULTS_TITLE));
						p_sup_val.add(new Chunk(sup_pipe, FONT_RESULTS));
						p_sup_val.add(Chunk.NEWLINE);
						//Material
						String sup_mat = allsupports.getString(7);
						p_sup_val.add(new Chunk("Pipe Mateiral: ", FONT_RESULTS_TITLE));
						p_sup_val.add(new Chunk(sup_mat, FONT_RESULTS));
						p_sup_val.add(Chunk.NEWLINE);
						p_sup_val.add(Chunk.NEWLINE);
						document.add(p_sup_val);
					}
					allsupports.close();
				}

				//------------------------------ Create the PDF file for Pumps -----------------------
				Cursor allpumps = allpumps_pdf(proj);
				// Pumps section, under the same empty-or-null rule.
				if (allpumps == null || allpumps.getCount() <= 0) {
					// none of allpumps
					if (allpumps != null) allpumps.close();
				} else {
					// allpumps exist
					Paragraph p_pump = new Paragraph();
					p_pump.add(new Chunk("Pump Module",
							FONT_SUBTITLE));
					p_pump.setAlignment(Element.ALIGN_LEFT);
					p_pump.add(UNDERLINE);
					p_pump.add(tab1);
					p_pump.add(Chunk.NEWLINE);
					p_pump.add("Below are the results of the pump power needed and the shaft power " +
							"delivered, calculated using the Pump Power Module.");
					p_pump.add(Chunk.NEWLINE);
					p_pump.add(Chunk.NEWLINE);
					document.add(p_pump);
					// Pump rows read index 2 TAG, 3 PUMP_POWER and 4 SHAFT_POWER. Both power
					// values get a " kW" suffix.
					while (allpumps.moveToNext()) {
						Paragraph p_pump_val = new Paragraph();
						//Pump Tag
						String pump_tag = allpumps.getString(2);
						p_pump_val.add(new Chunk("Pump Tag: ", FONT_RESULTS_TITLE));
						p_pump_val.add(new Chunk(pump_tag, FONT_RESULTS));
						p_pump_val.add(Chunk.NEWLINE);
						//Pump Power
						String pump_power = allpumps.getString(3);
						p_pump_val.add(new Chunk("Pump Power: ", FONT_RESULTS_TITLE));
						p_pump_val.add(new Chunk(pump_power + " kW", FONT_RESULTS));
						p_pump_val.add(Chunk.NEWLINE);
						//Shaft Power
						String shaft_power = allpumps.getString(4);
						p_pump_val.add(new Chunk("Shaft Power: ", FONT_RESULTS_TITLE));
						p_pump_val.add(new Chunk(shaft_power + " kW", FONT_RESULTS));
						p_pump_val.add(Chunk.NEWLINE);
						p_pump_val.add(Chunk.NEWLINE);
						document.add(p_pump_val);
					}
					allpumps.close();
				}

				//------------------------------ Create the PDF file for PV Shell -------------------
				Cursor allpvshell = allpvshell_pdf(proj);
				// Pressure vessel shell section, under the same empty-or-null rule.
				if (allpvshell == null || allpvshell.getCount() <= 0) {
					// none of allpvshell
					if (allpvshell != null) allpvshell.close();
				} else {
					// allpvshell exist
					Paragraph p_pvshell = new Paragraph();
					p_pvshell.add(new Chunk("Pressure Vesse Shell Module",
							FONT_SUBTITLE));
					p_pvshell.setAlignment(Element.ALIGN_LEFT);
					p_pvshell.add(UNDERLINE);
					p_pvshell.add(tab1);
					p_pvshell.add(Chunk.NEWLINE);
					p_pvshell.add("Below are the results of the thickness nedeed by the pressure " +
							"vessel shell, calculated using the Pressure Vesse Shell Module, which " +
							"is based in the ASME Section VIII Division 1 standard code.");
					p_pvshell.add(Chunk.NEWLINE);
					p_pvshell.add(Chunk.NEWLINE);
					document.add(p_pvshell);
					// Prints shell indexes 2, 3, 4, 5, 8, 9, 11 and 12. Weld factor (6),
					// temperature (7) and allowable stress (10) are not printed.
					while (allpvshell.moveToNext()) {
						Paragraph p_pvshell_val = new Paragraph();
						//Shell Tag
						String pvshell_tag = allpvshell.getString(2);
						p_pvshell_val.add(new Chunk("Shell Tag: ", FONT_RESULTS_TITLE));
						p_pvshell_val.add(new Chunk(pvshell_tag, FONT_RESULTS));
						p_pvshell_val.add(Chunk.NEWLINE);
						//Type
						String pvtype = allpvshell.getString(3);
						p_pvshell_val.add(new Chunk("Type: ", FONT_RESULTS_TITLE));
						p_pvshell_val.add(new Chunk(pvtype, FONT_RESULTS));
						p_pvshell_val.add(Chunk.NEWLINE);
						//Inner Pressure
						String pv_innerpressure = allpvshell.getString(4);
						p_pvshell_val.add(new Chunk("Inner Pressure: ", FONT_RESULTS_TITLE));
						// Inner pressure at index 4 gets an MPa suffix.
						p_pvshell_val.add(new Chunk(pv_innerpressure + " MPa", FONT_RESULTS));
						p_pvshell_val.add(Chunk.NEWLINE);
						//Inner Radius
						String pv_innerradius = allpvshell.getString(5);
						p_pvshell_val.add(new Chunk("Inner Radius: ", FONT_RESULTS_TITLE));
						// Radius, corrosion and both thicknesses carry a millimetre suffix.
						p_pvshell_val.add(new Chunk(pv_innerradius + " mm", FONT_RESULTS));
						p_pvshell_val.add(Chunk.NEWLINE);
						//Corrosion
						String pv_corrosion = allpvshell.getString(8);
						p_pvshell_val.add(new Chunk("Corrosion: ", FONT_RESULTS_TITLE));
						p_pvshell_val.add(new Chunk(pv_corrosion + " mm", FONT_RESULTS));
						p_pvshell_val.add(Chunk.NEWLINE);
						//Material
						String pv_material = allpvshell.getString(9);
						p_pvshell_val.add(new Chunk("Material: ", FONT_RESULTS_TITLE));
						p_pvshell_val.add(new Chunk(pv_material, FONT_RESULTS));
						p_pvshell_val.add(Chunk.NEWLINE);
						//Min Thickness
						String pv_min_thickness = allpvshell.getString(11);
						p_pvshell_val.add(new Chunk("Minimal Thickness: ", FONT_RESULTS_TITLE));
						// Index 11 holds MIN_THICKNESS and index 12 holds COMM_THICKNESS, printed
						// as "Minimal Thickness" and "Commercial Plate".
						p_pvshell_val.add(new Chunk(pv_min_thickness + " mm", FONT_RESULTS));
						p_pvshell_val.add(Chunk.NEWLINE);
						//Commercial Thickness
						String pv_comm_thickness = allpvshell.getString(12);
						p_pvshell_val.add(new Chunk("Commercial Plate: ", FONT_RESULTS_TITLE));
						p_pvshell_val.add(new Chunk(pv_comm_thickness + " mm", FONT_RESULTS));
						p_pvshell_val.add(Chunk.NEWLINE);
						p_pvshell_val.add(Chunk.NEWLINE);
						document.add(p_pvshell_val);
					}
					allpvshell.close();
				}

				//------------------------------ Create the PDF file for PV Head -----------------------
				Cursor allpvhead = allpvhead_pdf(proj);
				// Pressure vessel head section, under the same empty-or-null rule.
				if (allpvhead == null || allpvhead.getCount() <= 0) {
					// none of allpvhead
					if (allpvhead != null) allpvhead.close();
				} else {
					// allpvhead exist
					Paragraph p_pvhead = new Paragraph();
					p_pvhead.add(new Chunk("Pressure Vessel Head Module",
							FONT_SUBTITLE));
					p_pvhead.setAlignment(Element.ALIGN_LEFT);
					p_pvhead.add(UNDERLINE);
					p_pvhead.add(tab1);
					p_pvhead.add(Chunk.NEWLINE);
					p_pvhead.add("Below are the results of the thickness needed by the pressure vessel " +
							"head, calculated using the Pressure Vesse Head Module, which is based in " +
							"the ASME Section VIII Divison 1 standard code.");
					p_pvhead.add(Chunk.NEWLINE);
					p_pvhead.add(Chunk.NEWLINE);
					document.add(p_pvhead);
					// Head rows use the same indexes as the shell rows.
					while (allpvhead.moveToNext()) {
						Paragraph p_pvhead_val = new Paragraph();
						//Head Tag
						String pvhead_tag = allpvhead.getString(2);
						p_pvhead_val.add(new Chunk("Head Tag: ", FONT_RESULTS_TITLE));
						p_pvhead_val.add(new Chunk(pvhead_tag, FONT_RESULTS));
						p_pvhead_val.add(Chunk.NEWLINE);
						//Type
						String pvtype = allpvhead.getString(3);
						p_pvhead_val.add(new Chunk("Type: ", FONT_RESULTS_TITLE));
						p_pvhead_val.add(new Chunk(pvtype, FONT_RESULTS));
						p_pvhead_val.add(Chunk.NEWLINE);
						//Inner Pressure
						String pv_innerpressure = allpvhead.getString(4);
						p_pvhead_val.add(new Chunk("Inner Pressure: ", FONT_RESULTS_TITLE));
						p_pvhead_val.add(new Chunk(pv_innerpressure + " MPa", FONT_RESULTS));
						p_pvhead_val.add(Chunk.NEWLINE);
						//Inner Diameter
						String pv_innerradius = allpvhead.getString(5);
						// pv_innerradius here holds the INSIDE_DIAMETER value read from index 5,
						// which is printed as "Inner Diameter" in mm.
						p_pvhead_val.add(new Chunk("Inner Diameter: ", FONT_RESULTS_TITLE));
						p_pvhead_val.add(new Chunk(pv_innerradius + " mm", FONT_RESULTS));
						p_pvhead_val.add(Chunk.NEWLINE);
						//Corrosion
						String pv_corrosion = allpvhead.getString(8);
						p_pvhead_val.add(new Chunk("Corrosion: ", FONT_RESULTS_TITLE));
						p_pvhead_val.add(new Chunk(pv_corrosion + " mm", FONT_RESULTS));
						p_pvhead_val.add(Chunk.NEWLINE);
						//Material
						String pv_material = allpvhead.getString(9);
						p_pvhead_val.add(new Chunk("Material: ", FONT_RESULTS_TITLE));
						p_pvhead_val.add(new Chunk(pv_material, FONT_RESULTS));
						p_pvhead_val.add(Chunk.NEWLINE);
						//Min Thickness
						String pv_min_thickness = allpvhead.getString(11);
						p_pvhead_val.add(new Chunk("Minimal Thickness: ", FONT_RESULTS_TITLE));
						// Indexes 11 and 12 give the two thickness results, as in the shell
						// section.
						p_pvhead_val.add(new Chunk(pv_min_thickness + " mm", FONT_RESULTS));
						p_pvhead_val.add(Chunk.NEWLINE);
						//Commercial Thickness
						String pv_comm_thickness = allpvhead.getString(12);
						p_pvhead_val.add(new Chunk("Commercial Plate: ", FONT_RESULTS_TITLE));
						p_pvhead_val.add(new Chunk(pv_comm_thickness + " mm", FONT_RESULTS));
						p_pvhead_val.add(Chunk.NEWLINE);
						p_pvhead_val.add(Chunk.NEWLINE);
						document.add(p_pvhead_val);
					}
					allpvhead.close();
				}

				//------------------------------ Create the PDF file for L System --------------------
				Cursor alllsystem = alllsystem_pdf(proj);
				// L system section, under the same empty-or-null rule.
				if (alllsystem == null || alllsystem.getCount() <= 0) {
					// none of alllsystem
					if (alllsystem != null) alllsystem.close();
				} else {
					// alllsystem exist
					Paragraph p_lsystem = new Paragraph();
					p_lsystem.add(new Chunk("L System Module",
							FONT_SUBTITLE));
					p_lsystem.setAlignment(Element.ALIGN_LEFT);
					p_lsystem.add(UNDERLINE);
					p_lsystem.add(tab1);
					p_lsystem.add(Chunk.NEWLINE);
					p_lsystem.add("Below are the results of the stresses and reactions acting in " +
							"the L system pipeline, calculated using the L System Module.");
					p_lsystem.add(Chunk.NEWLINE);
					p_lsystem.add(Chunk.NEWLINE);
					document.add(p_lsystem);
					// L rows print indexes 2 to 9: tag, S1 and S2 in MPa, MA and MC in Nm, RX and
					// RY in N, then material. ALLOWABLE_STRESS at index 10 is not read.
					while (alllsystem.moveToNext()) {
						Paragraph p_lsystem_val = new Paragraph();
						//Tag
						String lsystem_tag = alllsystem.getString(2);
						p_lsystem_val.add(new Chunk("Tag: ", FONT_RESULTS_TITLE));
						p_lsystem_val.add(new Chunk(lsystem_tag, FONT_RESULTS));
						p_lsystem_val.add(Chunk.NEWLINE);
						//Stress S1
						String lsystem_s1 = alllsystem.getString(3);
						p_lsystem_val.add(new Chunk("Stress S1: ", FONT_RESULTS_TITLE));
						p_lsystem_val.add(new Chunk(lsystem_s1 + " MPa", FONT_RESULTS));
						p_lsystem_val.add(Chunk.NEWLINE);
						//Stress S2
						String lsystem_s2 = alllsystem.getString(4);
						p_lsystem_val.add(new Chunk("Stress S2: ", FONT_RESULTS_TITLE));
						p_lsystem_val.add(new Chunk(lsystem_s2 + " MPa", FONT_RESULTS));
						p_lsystem_val.add(Chunk.NEWLINE);
						//Moment Ma
						String lsystem_ma = alllsystem.getString(5);
						p_lsystem_val.add(new Chunk("Moment Ma: ", FONT_RESULTS_TITLE));
						p_lsystem_val.add(new Chunk(lsystem_ma + " Nm", FONT_RESULTS));
						p_lsystem_val.add(Chunk.NEWLINE);
						//Moment Mc
						String lsystem_mc = alllsystem.getString(6);
						p_lsystem_val.add(new Chunk("Moment Mc: ", FONT_RESULTS_TITLE));
						p_lsystem_val.add(new Chunk(lsystem_mc + " Nm", FONT_RESULTS));
						p_lsystem_val.add(Chunk.NEWLINE);
						//Reaction Rx
						String lsystem_rx = alllsystem.getString(7);
						p_lsystem_val.add(new Chunk("Reaction Rx: ", FONT_RESULTS_TITLE));
						p_lsystem_val.add(new Chunk(lsystem_rx + " N", FONT_RESULTS));
						p_lsystem_val.add(Chunk.NEWLINE);
						//Reaction Ry
						String lsystem_ry = alllsystem.getString(8);
						p_lsystem_val.add(new Chunk("Reaction Ry: ", FONT_RESULTS_TITLE));
						p_lsystem_val.add(new Chunk(lsystem_ry + " N", FONT_RESULTS));
						p_lsystem_val.add(Chunk.NEWLINE);
						//Material
						String lsystem_material = alllsystem.getString(9);
						p_lsystem_val.add(new Chunk("Material: ", FONT_RESULTS_TITLE));
						p_lsystem_val.add(new Chunk(lsystem_material, FONT_RESULTS));
						p_lsystem_val.add(Chunk.NEWLINE);
						p_lsystem_val.add(Chunk.NEWLINE);
						document.add(p_lsystem_val);
					}
					alllsystem.close();
				}

				//------------------------------ Create the PDF file for U System --------------------
				Cursor allusystem = allusystem_pdf(proj);
				// U system section, under the same empty-or-null rule.
				if (allusystem == null || allusystem.getCount() <= 0) {
					// none of allusystem
					if (allusystem != null) allusystem.close();
				} else {
					// allusystem exist
					Paragraph p_usystem = new Paragraph();
					p_usystem.add(new Chunk("U System Module",
							FONT_SUBTITLE));
					p_usystem.setAlignment(Element.ALIGN_LEFT);
					p_usystem.add(UNDERLINE);
					p_usystem.add(tab1);
					p_usystem.add(Chunk.NEWLINE);
					p_usystem.add("Below are the results of the stresses and reactions acting in " +
							"the U system pipeline, calculated using the U System Module.");
					p_usystem.add(Chunk.NEWLINE);
					p_usystem.add(Chunk.NEWLINE);
					document.add(p_usystem);
					// U rows print indexes 2 to 11: tag, S1 to S3 in MPa, MA and MD in Nm, RXA,
					// RXB and RY in N, then material at 11. ALLOWABLE_STRESS at 12 is not read.
					while (allusystem.moveToNext()) {
						Paragraph p_usystem_val = new Paragraph();
						//Tag
						String usystem_tag = allusystem.getString(2);
						p_usystem_val.add(new Chunk("Tag: ", FONT_RESULTS_TITLE));
						p_usystem_val.add(new Chunk(usystem_tag, FONT_RESULTS));
						p_usystem_val.add(Chunk.NEWLINE);
						//Stress S1
						String usystem_s1 = allusystem.getString(3);
						p_usystem_val.add(new Chunk("Stress S1: ", FONT_RESULTS_TITLE));
						p_usystem_val.add(new Chunk(usystem_s1 + " MPa", FONT_RESULTS));
						p_usystem_val.add(Chunk.NEWLINE);
						//Stress S2
						String usystem_s2 = allusystem.getString(4);
						p_usystem_val.add(new Chunk("Stress S2: ", FONT_RESULTS_TITLE));
						p_usystem_val.add(new Chunk(usystem_s2 + " MPa", FONT_RESULTS));
						p_usystem_val.add(Chunk.NEWLINE);
						//Stress S3
						String usystem_s3 = allusystem.getString(5);
						p_usystem_val.add(new Chunk("Stress S3: ", FONT_RESULTS_TITLE));
						p_usystem_val.add(new Chunk(usystem_s3 + " MPa", FONT_RESULTS));
						p_usystem_val.add(Chunk.NEWLINE);
						//Moment Ma
						String usystem_ma = allusystem.getString(6);
						p_usystem_val.add(new Chunk("Moment Ma: ", FONT_RESULTS_TITLE));
						p_usystem_val.add(new Chunk(usystem_ma + " Nm", FONT_RESULTS));
						p_usystem_val.add(Chunk.NEWLINE);
						//Moment Md
						String usystem_md = allusystem.getString(7);
						p_usystem_val.add(new Chunk("Moment Md: ", FONT_RESULTS_TITLE));
						p_usystem_val.add(new Chunk(usystem_md + " Nm", FONT_RESULTS));
						p_usystem_val.add(Chunk.NEWLINE);
						//Reaction Rxa
						String usystem_rxa = allusystem.getString(8);
						p_usystem_val.add(new Chunk("Reaction Rxa: ", FONT_RESULTS_TITLE));
						p_usystem_val.add(new Chunk(usystem_rxa + " N", FONT_RESULTS));
						p_usystem_val.add(Chunk.NEWLINE);
						//Reaction Rxb
						String usystem_rxb = allusystem.getString(9);
						p_usystem_val.add(new Chunk("Reaction Rxb: ", FONT_RESULTS_TITLE));
						p_usystem_val.add(new Chunk(usystem_rxb + " N", FONT_RESULTS));
						p_usystem_val.add(Chunk.NEWLINE);
						//Reaction Ry
						String usystem_ry = allusystem.getString(10);
						p_usystem_val.add(new Chunk("Reaction Ry: ", FONT_RESULTS_TITLE));
						p_usystem_val.add(new Chunk(usystem_ry + " N", FONT_RESULTS));
						p_usystem_val.add(Chunk.NEWLINE);
						//Material
						String usystem_material = allusystem.getString(11);
						p_usystem_val.add(new Chunk("Material: ", FONT_RESULTS_TITLE));
						p_usystem_val.add(new Chunk(usystem_material, FONT_RESULTS));
						p_usystem_val.add(Chunk.NEWLINE);
						p_usystem_val.add(Chunk.NEWLINE);
						document.add(p_usystem_val);
					}
					allusystem.close();
				}

				//------------------------------ Create the PDF file for Z System --------------------
				Cursor allzsystem = allzsystem_pdf(proj);
				// Z system section, under the same empty-or-null rule.
				if (allzsystem == null || allzsystem.getCount() <= 0) {
					// none of allzsystem
					if (allzsystem != null) allzsystem.close();
				} else {
					// allzsystem exist
					Paragraph p_zsystem = new Paragraph();
					p_zsystem.add(new Chunk("Z System Module",
							FONT_SUBTITLE));
					p_zsystem.setAlignment(Element.ALIGN_LEFT);
					p_zsystem.add(UNDERLINE);
					p_zsystem.add(tab1);
					p_zsystem.add(Chunk.NEWLINE);
					p_zsystem.add("Below are the results of the stresses and reactions acting in " +
							"the Z system pipeline, calculated using the Z System Module.");
					p_zsystem.add(Chunk.NEWLINE);
					p_zsystem.add(Chunk.NEWLINE);
					document.add(p_zsystem);
					// Z rows print indexes 2 to 10: tag, S1 to S3, MA, MD, RX and RY, then
					// material at 10, one index earlier than in the U section.
					while (allzsystem.moveToNext()) {
						Paragraph p_zsystem_val = new Paragraph();
						//Tag
						String zsystem_tag = allzsystem.getString(2);
						p_zsystem_val.add(new Chunk("Tag: ", FONT_RESULTS_TITLE));
						p_zsystem_val.add(new Chunk(zsystem_tag, FONT_RESULTS));
						p_zsystem_val.add(Chunk.NEWLINE);
						//Stress S1
						String zsystem_s1 = allzsystem.getString(3);
						p_zsystem_val.add(new Chunk("Stress S1: ", FONT_RESULTS_TITLE));
						p_zsystem_val.add(new Chunk(zsystem_s1 + " MPa", FONT_RESULTS));
						p_zsystem_val.add(Chunk.NEWLINE);
						//Stress S2
						String zsystem_s2 = allzsystem.getString(4);
						p_zsystem_val.add(new Chunk("Stress S2: ", FONT_RESULTS_TITLE));
						p_zsystem_val.add(new Chunk(zsystem_s2 + " MPa", FONT_RESULTS));
						p_zsystem_val.add(Chunk.NEWLINE);
						//Stress S3
						String zsystem_s3 = allzsystem.getString(5);
						p_zsystem_val.add(new Chunk("Stress S3: ", FONT_RESULTS_TITLE));
						p_zsystem_val.add(new Chunk(zsystem_s3 + " MPa", FONT_RESULTS));
						p_zsystem_val.add(Chunk.NEWLINE);
						//Moment Ma
						String zsystem_ma = allzsystem.getString(6);
						p_zsystem_val.add(new Chunk("Moment Ma: ", FONT_RESULTS_TITLE));
						p_zsystem_val.add(new Chunk(zsystem_ma + " Nm", FONT_RESULTS));
						p_zsystem_val.add(Chunk.NEWLINE);
						//Moment Md
						String zsystem_md = allzsystem.getString(7);
						p_zsystem_val.add(new Chunk("Moment Md: ", FONT_RESULTS_TITLE));
						p_zsystem_val.add(new Chunk(zsystem_md + " Nm", FONT_RESULTS));
						p_zsystem_val.add(Chunk.NEWLINE);
						//Reaction Rx
						String zsystem_rx = allzsystem.getString(8);
						p_zsystem_val.add(new Chunk("Reaction Rx: ", FONT_RESULTS_TITLE));
						p_zsystem_val.add(new Chunk(zsystem_rx + " N", FONT_RESULTS));
						p_zsystem_val.add(Chunk.NEWLINE);
						//Reaction Ry
						String zsystem_ry = allzsystem.getString(9);
						p_zsystem_val.add(new Chunk("Reaction Ry: ", FONT_RESULTS_TITLE));
						p_zsystem_val.add(new Chunk(zsystem_ry + " N", FONT_RESULTS));
						p_zsystem_val.add(Chunk.NEWLINE);
						//Material
						String zsystem_material = allzsystem.getString(10);
						p_zsystem_val.add(new Chunk("Material: ", FONT_RESULTS_TITLE));
						p_zsystem_val.add(new Chunk(zsystem_material, FONT_RESULTS));
						p_zsystem_val.add(Chunk.NEWLINE);
						p_zsystem_val.add(Chunk.NEWLINE);
						document.add(p_zsystem_val);
					}
					allzsystem.close();
				}
				// Forces a page break after each project's sections, so the next project's heading
				// starts on a fresh page.
				document.newPage();
			}
			// Finishes the PDF and, through the writer, its stream. The viewer intent is built
			// only after this, so it never points at a half-written file.
			document.close();

			// ACTION_VIEW with the MIME type application/pdf lets any installed app that handles
			// PDFs respond.
			Intent target = new Intent(Intent.ACTION_VIEW);

			// Uri.fromFile yields a file: URI for the path in the app's external files directory.
			target.setDataAndType(Uri.fromFile(file), "application/pdf");

			// NO_HISTORY keeps the viewer activity out of the back stack once the user leaves it.
			target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

			// The chooser, titled "Open File", asks the user to pick a viewer each time instead of
			// using a default one.
			Intent chooserIntent = Intent.createChooser(target, "Open File");

			// If no app can handle the intent, the exception is caught and ignored. The report
			// stays on disk and the method still returns the projects cursor.
			try {
				context.startActivity(chooserIntent);
			} catch (ActivityNotFoundException e) {
				//no PDF reader found
			}
		} catch (FileNotFoundException e) {
			// A file or iText document error leaves no report: it goes on to the caller, which
			// tells the user.
			throw new RuntimeException(e);
		} catch (DocumentException e) {
			// Both exceptions are wrapped in an unchecked RuntimeException, so the method's
			// signature declares only SQLException.
			throw new RuntimeException(e);
		}
		// The returned cursor is the same one the loop consumed. A caller that only wanted the
		// report can simply close it.
		return mCursor_projects;
	}

	//------------------ All supports from database Support ----------------------------------------

	public Cursor allsupports(String project) throws SQLException {

		// Same projection as allsupports_pdf, but positioned on row 0 for direct reads.
		Cursor mCursor =
				mDb.query(TABLE_SUPPORT, new String[]{COLUMN_ID_SUPPORT, COLUMN_PROJECT,
								COLUMN_SUPPORT_TAG, COLUMN_MAX_SPACING, COLUMN_MAX_ARROW,
								COLUMN_SUP_FLUID, COLUMN_SUP_PIPE, COLUMN_SUP_MATERIAL
						},
						COLUMN_PROJECT_SUPPORT + " =?",
						new String[]{project},
						null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	//------------------- Search supports from database Support -----------------------------------

	public Cursor searchsupports(String project, String support_tag) throws SQLException {

		// Support rows that match both project and tag. Tags are not unique, so several rows may
		// come back.
		Cursor mCursor =
				mDb.query(TABLE_SUPPORT, new String[]{COLUMN_ID_SUPPORT, COLUMN_PROJECT,
								COLUMN_SUPPORT_TAG, COLUMN_MAX_SPACING, COLUMN_MAX_ARROW,
								COLUMN_SUP_FLUID, COLUMN_SUP_PIPE, COLUMN_SUP_MATERIAL
						},
						COLUMN_PROJECT_SUPPORT + " =? AND "
								+ COLUMN_SUPPORT_TAG + " =? ",
						new String[]{project, support_tag},
						null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	//----------------- All pumps from database PUMP_POWER ------------------------------------

	public Cursor allpumps(String project) throws SQLException {

		// Pump rows of one project: 0 _id, 1 PROJECT, 2 TAG, 3 PUMP_POWER, 4 SHAFT_POWER, starting
		// on the first row.
		Cursor mCursor =
				mDb.query(TABLE_PUMP_POWER,
						new String[]{COLUMN_ID_PUMP_POWER, COLUMN_PROJECT_PUMP_POWER,
								COLUMN_PUMP_POWER_TAG, COLUMN_PUMP_POWER, COLUMN_SHAFT_POWER
						},
						COLUMN_PROJECT_PUMP_POWER + " =?",
						new String[]{project},
						null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	//----------------- Search pumps in database PUMP_POWER -------------------------------------

	public Cursor searchpumps(String project, String pump_tag) throws SQLException {

		// Pump rows matching both project and tag, with the same column order as allpumps.
		Cursor mCursor =
				mDb.query(TABLE_PUMP_POWER,
						new String[]{COLUMN_ID_PUMP_POWER, COLUMN_PROJECT_PUMP_POWER,
								COLUMN_PUMP_POWER_TAG, COLUMN_PUMP_POWER, COLUMN_SHAFT_POWER
						},
						COLUMN_PROJECT_PUMP_POWER + " =? AND "
								+ COLUMN_PUMP_POWER_TAG + " =? ",
						new String[]{project, pump_tag},
						null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	//------------------ All L Systems from database L_SYSTEM ------------------------------------

	public Cursor alllsystem(String project) throws SQLException {

		// L system rows of one project, with the same column indexes as alllsystem_pdf but already
		// on row 0.
		Cursor mCursor =
				mDb.query(TABLE_L_SYSTEM,
						new String[]{COLUMN_ID_L_SYSTEM, COLUMN_PROJECT_L_SYSTEM,
								COLUMN_L_SYSTEM_TAG, COLUMN_L_STRESS_S1,
								COLUMN_L_STRESS_S2, COLUMN_L_MOMENT_MA, COLUMN_L_MOMENT_MC,
								COLUMN_L_REACTION_RX, COLUMN_L_REACTION_RY, COLUMN_L_MATERIAL,
								COLUMN_L_ALLOWABLE_STRESS
						},
						COLUMN_PROJECT_L_SYSTEM + " =?",
						new String[]{project},
						null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	//----------------- Search L Systems from database L_SYSTEM ----------------------------------

	public Cursor searchlsystem(String project, String l_system_tag) throws SQLException {

		// L system rows matching project and tag exactly. Matching is case-sensitive, so "L1" and
		// "l1" are different tags.
		Cursor mCursor =
				mDb.query(TABLE_L_SYSTEM,
						new String[]{COLUMN_ID_L_SYSTEM, COLUMN_PROJECT_L_SYSTEM,
								COLUMN_L_SYSTEM_TAG, COLUMN_L_STRESS_S1,
								COLUMN_L_STRESS_S2, COLUMN_L_MOMENT_MA, COLUMN_L_MOMENT_MC,
								COLUMN_L_REACTION_RX, COLUMN_L_REACTION_RY, COLUMN_L_MATERIAL,
								COLUMN_L_ALLOWABLE_STRESS
						},
						COLUMN_PROJECT_L_SYSTEM + " =? AND "
								+ COLUMN_L_SYSTEM_TAG + " =? ",
						new String[]{project, l_system_tag},
						null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	//------------------ All U Systems from database U_SYSTEM ------------------------------------

	public Cursor allusystem(String project) throws SQLException {

		// U system rows of one project, with the thirteen-column order listed for allusystem_pdf.
		Cursor mCursor =
				mDb.query(TABLE_U_SYSTEM,
						new String[]{COLUMN_ID_U_SYSTEM, COLUMN_PROJECT_U_SYSTEM,
								COLUMN_U_SYSTEM_TAG, COLUMN_U_STRESS_S1, COLUMN_U_STRESS_S2,
								COLUMN_U_STRESS_S3, COLUMN_U_MOMENT_MA, COLUMN_U_MOMENT_MD,
								COLUMN_U_REACTION_RXA, COLUMN_U_REACTION_RXB, COLUMN_U_REACTION_RY,
								COLUMN_U_MATERIAL, COLUMN_U_ALLOWABLE_STRESS
						},
						COLUMN_PROJECT_U_SYSTEM + " =?",
						new String[]{project},
						null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	//----------------- Search U Systems from database U_SYSTEM ----------------------------------

	public Cursor searchusystem(String project, String u_system_tag) throws SQLException {

		// U system rows matching project and tag, starting on the first match.
		Cursor mCursor =
				mDb.query(TABLE_U_SYSTEM,
						new String[]{COLUMN_ID_U_SYSTEM, COLUMN_PROJECT_U_SYSTEM,
								COLUMN_U_SYSTEM_TAG, COLUMN_U_STRESS_S1, COLUMN_U_STRESS_S2,
								COLUMN_U_STRESS_S3, COLUMN_U_MOMENT_MA, COLUMN_U_MOMENT_MD,
								COLUMN_U_REACTION_RXA, COLUMN_U_REACTION_RXB, COLUMN_U_REACTION_RY,
								COLUMN_U_MATERIAL, COLUMN_U_ALLOWABLE_STRESS
						},
						COLUMN_PROJECT_U_SYSTEM + " =? AND "
								+ COLUMN_U_SYSTEM_TAG + " =? ",
						new String[]{project, u_system_tag},
						null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	//------------------ All Z Systems from database Z_SYSTEM ------------------------------------

	public Cursor allzsystem(String project) throws SQLException {

		// Z system rows of one project, with the twelve-column order listed for allzsystem_pdf.
		Cursor mCursor =
				mDb.query(TABLE_Z_SYSTEM,
						new String[]{COLUMN_ID_Z_SYSTEM, COLUMN_PROJECT_Z_SYSTEM,
								COLUMN_Z_SYSTEM_TAG, COLUMN_Z_STRESS_S1, COLUMN_Z_STRESS_S2,
								COLUMN_Z_STRESS_S3, COLUMN_Z_MOMENT_MA, COLUMN_Z_MOMENT_MD,
								COLUMN_Z_REACTION_RX, COLUMN_Z_REACTION_RY, COLUMN_Z_MATERIAL,
								COLUMN_Z_ALLOWABLE_STRESS
						},
						COLUMN_PROJECT_Z_SYSTEM + " =?",
						new String[]{project},
						null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	//----------------- Search Z Systems from database Z_SYSTEM ----------------------------------

	public Cursor searchzsystem(String project, String z_system_tag) throws SQLException {

		// Z system rows matching project and tag, starting on the first match.
		Cursor mCursor =
				mDb.query(TABLE_Z_SYSTEM,
						new String[]{COLUMN_ID_Z_SYSTEM, COLUMN_PROJECT_Z_SYSTEM,
								COLUMN_Z_SYSTEM_TAG, COLUMN_Z_STRESS_S1, COLUMN_Z_STRESS_S2,
								COLUMN_Z_STRESS_S3, COLUMN_Z_MOMENT_MA, COLUMN_Z_MOMENT_MD,
								COLUMN_Z_REACTION_RX, COLUMN_Z_REACTION_RY, COLUMN_Z_MATERIAL,
								COLUMN_Z_ALLOWABLE_STRESS
						},
						COLUMN_PROJECT_Z_SYSTEM + " =? AND "
								+ COLUMN_Z_SYSTEM_TAG + " =? ",
						new String[]{project, z_system_tag},
						null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	//------------------ All PV Shells from database PV_SHELL ------------------------------------

	public Cursor allpvshell(String project, String shell_type) throws SQLException {

		// Filters on both project and TYPE, so a shell saved under any other type string is left
		// out. shell_type must equal, character for character, the string addpvshell stored.
		Cursor mCursor =
				mDb.query(TABLE_PV_SHELL,
						new String[]{COLUMN_ID_PV_SHELL,
								COLUMN_PROJECT_PV_SHELL, COLUMN_PV_SHELL_TAG, COLUMN_PV_SHELL_TYPE,
								COLUMN_PV_SHELL_INNER_PRESSURE, COLUMN_PV_SHELL_INNER_RADIUS,
								COLUMN_PV_SHELL_WELD_FACTOR, COLUMN_PV_SHELL_TEMPERATURE,
								COLUMN_PV_SHELL_CORROSION, COLUMN_PV_SHELL_MATERIAL,
								COLUMN_PV_SHELL_ALLOWABLE_STRESS, COLUMN_PV_SHELL_MIN_THICKNESS,
								COLUMN_PV_SHELL_COMM_THICKNESS},
						COLUMN_PROJECT_PV_SHELL + " =? AND "
								+ COLUMN_PV_SHELL_TYPE + " =? ",
						new String[]{project, shell_type},
						null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	//----------------- Search PV Shell from database PV_SHELL ----------------------------------

	public Cursor searchpvshell(String project, String shell_tag) throws SQLException {

		// Matches by project and tag only, so shells of every type with that tag come back.
		Cursor mCursor =
				mDb.query(TABLE_PV_SHELL,
						new String[]{COLUMN_ID_PV_SHELL,
								COLUMN_PROJECT_PV_SHELL, COLUMN_PV_SHELL_TAG, COLUMN_PV_SHELL_TYPE,
								COLUMN_PV_SHELL_INNER_PRESSURE, COLUMN_PV_SHELL_INNER_RADIUS,
								COLUMN_PV_SHELL_WELD_FACTOR, COLUMN_PV_SHELL_TEMPERATURE,
								COLUMN_PV_SHELL_CORROSION, COLUMN_PV_SHELL_MATERIAL,
								COLUMN_PV_SHELL_ALLOWABLE_STRESS, COLUMN_PV_SHELL_MIN_THICKNESS,
								COLUMN_PV_SHELL_COMM_THICKNESS},
						COLUMN_PROJECT_PV_SHELL + " =? AND "
								+ COLUMN_PV_SHELL_TAG + " =? ",
						new String[]{project, shell_tag},
						null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	//------------------ All PV Heads from database PV_HEAD --------------------------------------

	public Cursor allpvhead(String project) throws SQLException {

		// Unlike allpvshell, heads are not filtered by type: every head in the project is
		// returned.
		Cursor mCursor =
				mDb.query(TABLE_PV_HEAD,
						new String[]{COLUMN_ID_PV_HEAD,
								COLUMN_PROJECT_PV_HEAD, COLUMN_PV_HEAD_TAG, COLUMN_PV_HEAD_TYPE,
								COLUMN_PV_HEAD_INNER_PRESSURE, COLUMN_PV_HEAD_INSIDE_DIAMETER,
								COLUMN_PV_HEAD_WELD_FACTOR, COLUMN_PV_HEAD_TEMPERATURE,
								COLUMN_PV_HEAD_CORROSION, COLUMN_PV_HEAD_MATERIAL,
								COLUMN_PV_HEAD_ALLOWABLE_STRESS, COLUMN_PV_HEAD_MIN_THICKNESS,
								COLUMN_PV_HEAD_COMM_THICKNESS},
						COLUMN_PROJECT_PV_HEAD + " =? ",
						new String[]{project},
						null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	//----------------- Search PV Head from database PV_HEAD ----------------------------------

	public Cursor searchpvhead(String project, String head_tag) throws SQLException {

		// Head rows matching project and tag, with the same thirteen-column order as allpvhead.
		Cursor mCursor =
				mDb.query(TABLE_PV_HEAD,
						new String[]{COLUMN_ID_PV_HEAD,
								COLUMN_PROJECT_PV_HEAD, COLUMN_PV_HEAD_TAG, COLUMN_PV_HEAD_TYPE,
								COLUMN_PV_HEAD_INNER_PRESSURE, COLUMN_PV_HEAD_INSIDE_DIAMETER,
								COLUMN_PV_HEAD_WELD_FACTOR, COLUMN_PV_HEAD_TEMPERATURE,
								COLUMN_PV_HEAD_CORROSION, COLUMN_PV_HEAD_MATERIAL,
								COLUMN_PV_HEAD_ALLOWABLE_STRESS, COLUMN_PV_HEAD_MIN_THICKNESS,
								COLUMN_PV_HEAD_COMM_THICKNESS},
						COLUMN_PROJECT_PV_HEAD + " =? AND "
								+ COLUMN_PV_HEAD_TAG + " =? ",
						new String[]{project, head_tag},
						null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	//------------------ All notes from database Notes ---------------------------------------------

	public Cursor allnotes(String project) throws SQLException {
		// Cursor columns are 0 _id, 1 PROJECT, 2 NOTE_TAG, 3 NOTES, 4 DATE, with every note of the
		// project in SQLite's default order.
		Cursor mCursor =
				mDb.query(TABLE_NOTES, new String[]{COLUMN_ID_NOTES, COLUMN_PROJECT_NOTES,
								COLUMN_NOTE_TAG, COLUMN_NOTES, COLUMN_NOTE_DATE
						}, COLUMN_PROJECT_NOTES + " =? ", new String[]{project},
						null, null, null, null
				);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	//------------------ All notes descriptions from database Notes --------------------------------

	public Cursor allnotes_description(String project, String note_tag) throws SQLException {

		// Several notes may share a tag within a project. Each keeps its own row, and all of them
		// are returned, starting with the first.
		Cursor mCursor =
				mDb.query(TABLE_NOTES, new String[]{COLUMN_ID_NOTES, COLUMN_PROJECT_NOTES,
								COLUMN_NOTE_TAG, COLUMN_NOTES, COLUMN_NOTE_DATE
						}, COLUMN_PROJECT_NOTES + " =? AND " + COLUMN_NOTE_TAG + " =? ",
						new String[]{project, note_tag}, null, null, null, null
				);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	//------------------------------------ Add Pipeline ------------------------------------------

	public void addpipeline(
			String project, String tag, String pipe, String standard,
			double pressure, double weld_factor, double temperature,
			double corrosion, String material
	) {
		// Keys are column names. The four doubles land in INTEGER-affinity columns, stored as
		// described at the pipeline constants. Nothing checks for an existing tag, so calling this
		// twice with the same project and tag creates two rows, which searchpipeline then returns
		// together.
		ContentValues values = new ContentValues();
		values.put(COLUMN_PROJECT, project);
		values.put(COLUMN_PIPELINE_TAG, tag);
		values.put(COLUMN_PIPE, pipe);
		values.put(COLUMN_STANDARD, standard);
		values.put(COLUMN_PRESSURE, pressure);
		values.put(COLUMN_WELD_FACTOR, weld_factor);
		values.put(COLUMN_TEMPERATURE, temperature);
		values.put(COLUMN_CORROSION, corrosion);
		values.put(COLUMN_MATERIAL, material);

		// insert returns the new row id, or -1 when SQLite rejects the row, for example a null
		// string in a NOT NULL column. That result is not passed on, so the caller cannot tell
		// whether the row was saved.
		mDb.insert(TABLE_PIPELINE, null, values);
		// Only empties the local map. The row already written is unaffected, and every add method
		// below does the same.
		values.clear();
	}

	public void addnote(String project, String tag, String notes) {

		// The pattern gives a two-digit month, a two-digit day and a four-digit year separated by
		// slashes. It uses the device's default locale and time zone at the moment of saving.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
		Date date = new Date();

		ContentValues values = new ContentValues();
		values.put(COLUMN_PROJECT, project);
		values.put(COLUMN_NOTE_TAG, tag);
		values.put(COLUMN_NOTES, notes);
		// The date is stored as month-first text, so ordering the DATE column as text sorts by
		// month before year.
		values.put(COLUMN_NOTE_DATE, dateFormat.format(date));

		mDb.insert(TABLE_NOTES, null, values);
		values.clear();
	}

	//------------------------------------ Add Support -------------------------------------------

	public void addsupport(String project, String tag, double spacing, double arrow, String fluid,
	                       String pipe, String material) {

		ContentValues values = new ContentValues();
		// Fills the same seven columns that allsupports and allsupports_pdf read back. The strings
		// fluid, pipe and material go into INTEGER-declared columns and stay TEXT unless they read
		// as numbers.
		values.put(COLUMN_PROJECT_SUPPORT, project);
		values.put(COLUMN_SUPPORT_TAG, tag);
		values.put(COLUMN_MAX_SPACING, spacing);
		values.put(COLUMN_MAX_ARROW, arrow);
		values.put(COLUMN_SUP_FLUID, fluid);
		values.put(COLUMN_SUP_PIPE, pipe);
		values.put(COLUMN_SUP_MATERIAL, material);

		mDb.insert(TABLE_SUPPORT, null, values);
		values.clear();
	}

	//---------------------------------- Add Pump Power ------------------------------------------

	public void addpumppower(String project, String tag, double pump_power, double shaft_power) {

		ContentValues values = new ContentValues();
		// The two power doubles go into INTEGER-affinity columns, so a whole value such as 15.0
		// reads back as "15".
		values.put(COLUMN_PROJECT_PUMP_POWER, project);
		values.put(COLUMN_PUMP_POWER_TAG, tag);
		values.put(COLUMN_PUMP_POWER, pump_power);
		values.put(COLUMN_SHAFT_POWER, shaft_power);

		mDb.insert(TABLE_PUMP_POWER, null, values);
		values.clear();
	}

	//----------------------------- Add L System Module ------------------------------------------

	public void addlsystem(
			String project, String tag, double stress_s1, double stress_s2,
			double moment_ma, double moment_mc, double reaction_rx,
			double reaction_ry, String material, double allowable_stress
	) {
		ContentValues values = new ContentValues();
		// The ten values map one to one onto the L_SYSTEM columns. Only project, tag and material
		// are strings, and a null in any of them makes the insert fail because of NOT NULL.
		values.put(COLUMN_PROJECT_L_SYSTEM, project);
		values.put(COLUMN_L_SYSTEM_TAG, tag);
		values.put(COLUMN_L_STRESS_S1, stress_s1);
		values.put(COLUMN_L_STRESS_S2, stress_s2);
		values.put(COLUMN_L_MOMENT_MA, moment_ma);
		values.put(COLUMN_L_MOMENT_MC, moment_mc);
		values.put(COLUMN_L_REACTION_RX, reaction_rx);
		values.put(COLUMN_L_REACTION_RY, reaction_ry);
		values.put(COLUMN_L_MATERIAL, material);
		values.put(COLUMN_L_ALLOWABLE_STRESS, allowable_stress);

		mDb.insert(TABLE_L_SYSTEM, null, values);
		values.clear();
	}

	//---------------------------------- Add U System Module -------------------------------------

	public void addusystem(String project, String tag, double stress_s1, double stress_s2,
	                       double stress_s3, double moment_ma, double moment_md,
	                       double reaction_rxa, double reaction_rxb,
	                       double reaction_ry, String material, double allowable_stress
	) {
		ContentValues values = new ContentValues();
		// Twelve values for the U_SYSTEM columns, including both horizontal reactions, RXA and
		// RXB.
		values.put(COLUMN_PROJECT_U_SYSTEM, project);
		values.put(COLUMN_U_SYSTEM_TAG, tag);
		values.put(COLUMN_U_STRESS_S1, stress_s1);
		values.put(COLUMN_U_STRESS_S2, stress_s2);
		values.put(COLUMN_U_STRESS_S3, stress_s3);
		values.put(COLUMN_U_MOMENT_MA, moment_ma);
		values.put(COLUMN_U_MOMENT_MD, moment_md);
		values.put(COLUMN_U_REACTION_RXA, reaction_rxa);
		values.put(COLUMN_U_REACTION_RXB, reaction_rxb);
		values.put(COLUMN_U_REACTION_RY, reaction_ry);
		values.put(COLUMN_U_MATERIAL, material);
		values.put(COLUMN_U_ALLOWABLE_STRESS, allowable_stress);

		mDb.insert(TABLE_U_SYSTEM, null, values);
		values.clear();
	}

	//--------------------------------- Add Z System Module ---------------------------------------

	public void addzsystem(String project, String tag, double stress_s1, double stress_s2,
	                       double stress_s3, double moment_ma, double moment_md,
	                       double reaction_rx, double reaction_ry,
	                       String material, double allowable_stress
	) {
		ContentValues values = new ContentValues();
		// Eleven values for the Z_SYSTEM columns. Unlike the U system there is a single RX.
		values.put(COLUMN_PROJECT_Z_SYSTEM, project);
		values.put(COLUMN_Z_SYSTEM_TAG, tag);
		values.put(COLUMN_Z_STRESS_S1, stress_s1);
		values.put(COLUMN_Z_STRESS_S2, stress_s2);
		values.put(COLUMN_Z_STRESS_S3, stress_s3);
		values.put(COLUMN_Z_MOMENT_MA, moment_ma);
		values.put(COLUMN_Z_MOMENT_MD, moment_md);
		values.put(COLUMN_Z_REACTION_RX, reaction_rx);
		values.put(COLUMN_Z_REACTION_RY, reaction_ry);
		values.put(COLUMN_Z_MATERIAL, material);
		values.put(COLUMN_Z_ALLOWABLE_STRESS, allowable_stress);

		mDb.insert(TABLE_Z_SYSTEM, null, values);
		values.clear();
	}

	//---------------------------------- Add PV Shell --------------------------------------------

	public void addpvshell(String project, String tag, String shell_type,
	                       double inner_pressure, double inner_radius, double weld_factor,
	                       double temperature, double corrosion, String material,
	                       double allowable_stress, double min_thickness, double comm_thickness
	) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_PROJECT_PV_SHELL, project);
		values.put(COLUMN_PV_SHELL_TAG, tag);
		// The type string is stored as given. allpvshell later finds this row only when it is
		// passed the identical string.
		values.put(COLUMN_PV_SHELL_TYPE, shell_type);
		values.put(COLUMN_PV_SHELL_INNER_PRESSURE, inner_pressure);
		values.put(COLUMN_PV_SHELL_INNER_RADIUS, inner_radius);
		values.put(COLUMN_PV_SHELL_WELD_FACTOR, weld_factor);
		values.put(COLUMN_PV_SHELL_TEMPERATURE, temperature);
		values.put(COLUMN_PV_SHELL_CORROSION, corrosion);
		values.put(COLUMN_PV_SHELL_MATERIAL, material);
		values.put(COLUMN_PV_SHELL_ALLOWABLE_STRESS, allowable_stress);
		values.put(COLUMN_PV_SHELL_MIN_THICKNESS, min_thickness);
		values.put(COLUMN_PV_SHELL_COMM_THICKNESS, comm_thickness);

		mDb.insert(TABLE_PV_SHELL, null, values);
		values.clear();
	}

	//---------------------------------- Add PV Head ---------------------------------------------

	public void addpvhead(String project, String tag, String head_type,
	                      double inner_pressure, double inside_diameter, double weld_factor,
	                      double temperature, double corrosion, String material,
	                      double allowable_stress, double min_thickness, double comm_thickness
	) {
		ContentValues values = new ContentValues();
		// Column for column the same as addpvshell, except that the fifth value is inside_diameter
		// rather than a radius.
		values.put(COLUMN_PROJECT_PV_HEAD, project);
		values.put(COLUMN_PV_HEAD_TAG, tag);
		values.put(COLUMN_PV_HEAD_TYPE, head_type);
		values.put(COLUMN_PV_HEAD_INNER_PRESSURE, inner_pressure);
		values.put(COLUMN_PV_HEAD_INSIDE_DIAMETER, inside_diameter);
		values.put(COLUMN_PV_HEAD_WELD_FACTOR, weld_factor);
		values.put(COLUMN_PV_HEAD_TEMPERATURE, temperature);
		values.put(COLUMN_PV_HEAD_CORROSION, corrosion);
		values.put(COLUMN_PV_HEAD_MATERIAL, material);
		values.put(COLUMN_PV_HEAD_ALLOWABLE_STRESS, allowable_stress);
		values.put(COLUMN_PV_HEAD_MIN_THICKNESS, min_thickness);
		values.put(COLUMN_PV_HEAD_COMM_THICKNESS, comm_thickness);

		mDb.insert(TABLE_PV_HEAD, null, values);
		values.clear();
	}

	//---------------------------------- Add Project ---------------------------------------------

	public void addproject(String name) {

		ContentValues values = new ContentValues();
		// PROJECT_NAME carries only NOT NULL, so adding an existing name creates a second PROJECTS
		// row. Because module rows link by name, both rows share the same results, and the report
		// prints that project twice.
		values.put(COLUMN_PROJECT_NAME, name);

		mDb.insert(TABLE_PROJECTS, null, values);
		values.clear();
	}

	//---------------------------------- Delete Projects and all its content ---------------------

	public void deleteproject(String name) {
		// Removes every PROJECTS row with that name, including duplicates, then, table by table,
		// every module and note row whose PROJECT equals it. Each delete is a separate statement.
		mDb.delete(TABLE_PROJECTS, COLUMN_PROJECT_NAME + " =?", new String[]{name});
		mDb.delete(TABLE_PIPELINE, COLUMN_PROJECT + " =?", new String[]{name});
		mDb.delete(TABLE_SUPPORT, COLUMN_PROJECT_SUPPORT + " =?", new String[]{name});
		mDb.delete(TABLE_PUMP_POWER, COLUMN_PROJECT_PUMP_POWER + " =?", new String[]{name});
		mDb.delete(TABLE_L_SYSTEM, COLUMN_PROJECT_L_SYSTEM + " =?", new String[]{name});
		mDb.delete(TABLE_U_SYSTEM, COLUMN_PROJECT_U_SYSTEM + " =?", new String[]{name});
		mDb.delete(TABLE_Z_SYSTEM, COLUMN_PROJECT_Z_SYSTEM + " =?", new String[]{name});
		mDb.delete(TABLE_PV_SHELL, COLUMN_PROJECT_PV_SHELL + " =?", new String[]{name});
		mDb.delete(TABLE_PV_HEAD, COLUMN_PROJECT_PV_HEAD + " =?", new String[]{name});
		mDb.delete(TABLE_NOTES, COLUMN_PROJECT_NOTES + " =?", new String[]{name});
	}

	//---------------------------------- Delete Pipeline -----------------------------------------

	public void deletepipeline(String project, String pipeline_tag) {
		// The match is on project and tag, so a pipeline with the same tag in another project
		// stays. The other single-item deletes below behave the same way for their own tables.
		mDb.delete(TABLE_PIPELINE, COLUMN_PROJECT + " =? AND " + COLUMN_PIPELINE_TAG + " =?", new String[]{project, pipeline_tag});
	}

	//---------------------------------- Delete Support ------------------------------------------

	public void deletesupport(String project, String support_tag) {
		// Every support row with that tag in the project is removed, not just one, because tags
		// are not unique.
		mDb.delete(TABLE_SUPPORT, COLUMN_PROJECT_SUPPORT + " =? AND " + COLUMN_SUPPORT_TAG + " =?", new String[]{project, support_tag});
	}

	//---------------------------------- Delete Pump Power ---------------------------------------

	public void deletepump(String project, String pump_power_tag) {
		// delete returns the number of rows removed, and that count is dropped, so removing a tag
		// that does not exist passes silently.
		mDb.delete(TABLE_PUMP_POWER, COLUMN_PROJECT_PUMP_POWER + " =? AND " + COLUMN_PUMP_POWER_TAG + " =?", new String[]{project, pump_power_tag});
	}

	//---------------------------------- Delete L System -----------------------------------------

	public void deletelsystem(String project, String l_system_tag) {
		// Removes all L system rows carrying this tag in the given project.
		mDb.delete(TABLE_L_SYSTEM, COLUMN_PROJECT_L_SYSTEM + " =? AND " + COLUMN_L_SYSTEM_TAG + " =?", new String[]{project, l_system_tag});
	}

	//---------------------------------- Delete U System -----------------------------------------

	public void deleteusystem(String project, String u_system_tag) {
		// Removes all U system rows carrying this tag in the given project.
		mDb.delete(TABLE_U_SYSTEM, COLUMN_PROJECT_U_SYSTEM + " =? AND " + COLUMN_U_SYSTEM_TAG + " =?", new String[]{project, u_system_tag});
	}

	//---------------------------------- Delete Z System -----------------------------------------

	public void deletezsystem(String project, String z_system_tag) {
		// Removes all Z system rows carrying this tag in the given project.
		mDb.delete(TABLE_Z_SYSTEM, COLUMN_PROJECT_Z_SYSTEM + " =? AND " + COLUMN_Z_SYSTEM_TAG + " =?", new String[]{project, z_system_tag});
	}

	//---------------------------------- Delete PV Shell -----------------------------------------

	public void deletepvshell(String project, String pv_shell_tag) {
		// Matches on tag only, not TYPE, so shells of every type with that tag in the project are
		// deleted together.
		mDb.delete(TABLE_PV_SHELL, COLUMN_PROJECT_PV_SHELL + " =? AND " + COLUMN_PV_SHELL_TAG + " =?", new String[]{project, pv_shell_tag});
	}

	//---------------------------------- Delete PV Head -----------------------------------------

	public void deletepvhead(String project, String pv_head_tag) {
		// Removes all head rows carrying this tag in the given project.
		mDb.delete(TABLE_PV_HEAD, COLUMN_PROJECT_PV_HEAD + " =? AND " + COLUMN_PV_HEAD_TAG + " =?", new String[]{project, pv_head_tag});
	}

	//---------------------------------- Delete Note ---------------------------------------------

	public void deletenote(String project, String note_tag) {
		// NOTE_TAG is matched within the project, so notes with this tag in other projects stay.
		mDb.delete(TABLE_NOTES, COLUMN_PROJECT_NOTES + " =? AND " + COLUMN_NOTE_TAG + " =?", new String[]{project, note_tag});
	}
}
