/*
 * Creates, seeds and reads a local SQLite database of gasket material factors and flat-ring inside
 * diameters. A caller builds the adapter with a Context and calls open() to get a writable
 * connection through the nested SQLiteOpenHelper subclass. It then runs gasketsMaterial or
 * gasketsDimensions, each returning a cursor already moved to its first row, and finally calls
 * close(). The first open on a device runs onCreate, which builds both tables and inserts every
 * reference row; later opens reuse the stored file. Both query methods read the shared mDb field,
 * so they work only between open() and close().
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
 * Holds one helper and one database handle at a time; each call to open() builds a new helper and
 * assigns a fresh handle over the earlier ones.
 */
public class DbAdapterGaskets {

    /**
     * Log tag used by onUpgrade; the log call at the end of onCreate passes its own literal tag
     * instead.
     */
    private static final String TAG = "DbAdapterGaskets";
    /**
     * File name handed to SQLiteOpenHelper; the platform keeps the database under this name in the
     * app's private databases directory.
     */
    private static final String DB_NAME = "GASKETS";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file; raising it above the
     * stored value makes the next open run onUpgrade, which drops and reseeds both tables.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Kept only so open() can build the helper later.
     */
    private final Context mCtx;

    //TABLE_GASKETS
    public static final String TABLE_GASKETS = "TABLE_GASKETS";
    /**
     * The trailing numbers give each column's index in the projection that gasketsMaterial
     * requests, so cursor index 2 reads M_FACTOR and index 3 reads Y_FACTOR.
     */
    public static final String COLUMN_ID_GASKETS = "_id"; //0
    public static final String COLUMN_GASKET_MATERIAL = "TYPE"; //1
    /**
     * The column is declared INTEGER below, but SQLite's INTEGER affinity keeps a value such as
     * 2.75 as a real and stores 1.0 as the integer 1, so getDouble returns the seeded value in
     * both cases.
     */
    public static final String COLUMN_M_FACTOR = "M_FACTOR"; //2
    public static final String COLUMN_Y_FACTOR = "Y_FACTOR"; //3

    //TABLE_GASKETS_DIM
    public static final String TABLE_GASKETS_DIM = "TABLE_GASKETS_DIM";
    /**
     * Uses the same index convention, matching the projection in gasketsDimensions; the id column
     * name is shared with TABLE_GASKETS but the two tables are separate.
     */
    public static final String COLUMN_ID_GASKETS_DIM = "_id"; //0
    public static final String COLUMN_GASKET_TYPE = "GTYPE"; //1
    public static final String COLUMN_GASKET_SIZE = "SIZE"; //2
    /**
     * Seeded with fractional inch values such as 0.84; the INTEGER affinity keeps those as reals
     * and whole ones such as 14 as integers.
     */
    public static final String COLUMN_GASKET_INSIDE_DIAMETER = "INSIDE_DIAMETER"; //3


    //CREATE TABLE strings
    private static final String CREATE_TABLE_GASKETS = "CREATE TABLE IF NOT EXISTS "
            + TABLE_GASKETS + " ( "
            + COLUMN_ID_GASKETS + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_GASKET_MATERIAL + " TEXT NOT NULL,"
            + COLUMN_M_FACTOR + " INTEGER NOT NULL,"
            + COLUMN_Y_FACTOR + " INTEGER NOT NULL"
            + " ); ";

    /**
     * IF NOT EXISTS lets the statement run against a file that already has the table without
     * throwing. No column is unique, so repeated type and size pairs are allowed, and the DISTINCT
     * query would still return each one because their _id values differ.
     */
    private static final String CREATE_TABLE_GASKETS_DIM = "CREATE TABLE IF NOT EXISTS "
            + TABLE_GASKETS_DIM + " ( "
            + COLUMN_ID_GASKETS_DIM + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_GASKET_TYPE + " TEXT NOT NULL,"
            + COLUMN_GASKET_SIZE + " TEXT NOT NULL,"
            + COLUMN_GASKET_INSIDE_DIAMETER + " INTEGER"
            + " NOT NULL"
            + " ); ";

    //Variables
    private DatabaseHelper mDbHelper;
    /**
     * Null until open() runs; both query methods read it.
     */
    private SQLiteDatabase mDb;

    /**
     * Does no database work; nothing is opened until open().
     */
    public DbAdapterGaskets(Context ctx) {
        this.mCtx = ctx;
    }

    /**
     * Building the helper is cheap. getWritableDatabase is the step that creates the file on first
     * use (running onCreate) or upgrades it, and it throws an SQLException subclass if the file
     * cannot be opened for writing. Returning this allows new DbAdapterGaskets(ctx).open() in one
     * expression.
     */
    public DbAdapterGaskets open() throws SQLException {
        mDbHelper = new DatabaseHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();

        return this;
    }

    /**
     * Requires a prior open(); if close() is called first, both fields are still null and this
     * throws NullPointerException.
     */
    public void close() {
        mDbHelper.close();
        mDb.close();
    }

    /**
     * Returns rows whose TYPE equals gasket_material under SQLite's default case-sensitive text
     * comparison, through a bound ? parameter, so a name must match the seeded text character for
     * character. For example, "Sheet Packing 1/16" is seeded without the trailing quote marks that
     * the other sheet sizes carry.
     */
    public Cursor gasketsMaterial(String gasket_material) throws SQLException{
        // distinct=true adds DISTINCT, but with _id in the projection every row is already
        // distinct.
        Cursor mCursor = mDb.query(true, TABLE_GASKETS, new String[]{
                        COLUMN_ID_GASKETS,
                        COLUMN_GASKET_MATERIAL,
                        COLUMN_M_FACTOR,
                        COLUMN_Y_FACTOR,},
                COLUMN_GASKET_MATERIAL + " =? ",
                new String[] {gasket_material},
                null,
                null,
                null,
                null);
        // On no match the cursor is empty, moveToFirst returns false and that result is discarded,
        // so callers must check getCount() before reading columns. The returned cursor stays open
        // and the caller must close it.
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Matches SIZE and TYPE exactly, binding the arguments in that order to the two placeholders,
     * so swapping gasket_size and gasket_type finds nothing. Example: ("2''", "FLAT RING") returns
     * the row whose INSIDE_DIAMETER is 2.38.
     */
    public Cursor gasketsDimensions(String gasket_size, String gasket_type) throws SQLException{
        Cursor mCursor = mDb.query(true, TABLE_GASKETS_DIM, new String[]{
                        COLUMN_ID_GASKETS_DIM,
                        COLUMN_GASKET_TYPE,
                        COLUMN_GASKET_SIZE,
                        COLUMN_GASKET_INSIDE_DIAMETER,},
                COLUMN_GASKET_SIZE + " =? AND " + COLUMN_GASKET_TYPE + " =? ",
                new String[] {gasket_size, gasket_type},
                null,
                null,
                null,
                null);
        // Follows the same empty-result rule as gasketsMaterial: check the cursor before reading
        // index 3.
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }


    /**
     * SQLiteOpenHelper calls onCreate when the file has no schema yet, onUpgrade when
     * DATABASE_VERSION exceeds the stored version, and onOpen after either one; all three are
     * triggered from getWritableDatabase in open().
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {


        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            if (!db.isReadOnly()) {
                // Enable foreign key constraints
                db.execSQL("PRAGMA foreign_keys=ON;");
            }
        }

        /**
         * A null CursorFactory makes queries return the default cursor type.
         */
        DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DATABASE_VERSION);
        }

        /**
         * SQLiteOpenHelper runs this inside a transaction, so if an exception escapes, none of the
         * tables or rows are kept and the next open tries again. insert() reports a rejected row
         * by returning -1 rather than throwing, and those return values are ignored here.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_TABLE_GASKETS);

            //Strings
            String COLUMN_GASKET_MATERIAL_1 = "Elastomer 75 Shore A";
            // Rows pair by suffix: row n takes material n, M factor n and Y factor n, so the third
            // material gets M 2.75 and Y 3700.0.
            String COLUMN_GASKET_MATERIAL_2 = "Sheet Packing 1/8''";
            String COLUMN_GASKET_MATERIAL_3 = "Sheet Packing 1/16";
            String COLUMN_GASKET_MATERIAL_4 = "Sheet Packing 1/32''";

            //Values
            double COLUMN_M_FACTOR_1 = 1.0;
            double COLUMN_M_FACTOR_2 = 2.0;
            double COLUMN_M_FACTOR_3 = 2.75;
            double COLUMN_M_FACTOR_4 = 3.50;

            double COLUMN_Y_FACTOR_1 = 200.0;
            double COLUMN_Y_FACTOR_2 = 1600.0;
            double COLUMN_Y_FACTOR_3 = 3700.0;
            double COLUMN_Y_FACTOR_4 = 6500.0;

            // One ContentValues is reused for all four rows. clear() after each insert drops the
            // previous keys, so every row carries only its own three values and SQLite assigns the
            // autoincrement id.
            ContentValues initialValues2 = new ContentValues();
            initialValues2.put(COLUMN_GASKET_MATERIAL, COLUMN_GASKET_MATERIAL_1);
            initialValues2.put(COLUMN_M_FACTOR, COLUMN_M_FACTOR_1);
            initialValues2.put(COLUMN_Y_FACTOR, COLUMN_Y_FACTOR_1);
            db.insert(TABLE_GASKETS, null, initialValues2);
            initialValues2.clear();
            initialValues2.put(COLUMN_GASKET_MATERIAL, COLUMN_GASKET_MATERIAL_2);
            initialValues2.put(COLUMN_M_FACTOR, COLUMN_M_FACTOR_2);
            initialValues2.put(COLUMN_Y_FACTOR, COLUMN_Y_FACTOR_2);
            db.insert(TABLE_GASKETS, null, initialValues2);
            initialValues2.clear();
            initialValues2.put(COLUMN_GASKET_MATERIAL, COLUMN_GASKET_MATERIAL_3);
            initialValues2.put(COLUMN_M_FACTOR, COLUMN_M_FACTOR_3);
            initialValues2.put(COLUMN_Y_FACTOR, COLUMN_Y_FACTOR_3);
            db.insert(TABLE_GASKETS, null, initialValues2);
            initialValues2.clear();
            initialValues2.put(COLUMN_GASKET_MATERIAL, COLUMN_GASKET_MATERIAL_4);
            initialValues2.put(COLUMN_M_FACTOR, COLUMN_M_FACTOR_4);
            initialValues2.put(COLUMN_Y_FACTOR, COLUMN_Y_FACTOR_4);
            db.insert(TABLE_GASKETS, null, initialValues2);
            initialValues2.clear();

            // Every one of the twenty dimension rows below uses type FLAT RING, so
            // gasketsDimensions finds a row only when gasket_type is that exact upper-case text.
            db.execSQL(CREATE_TABLE_GASKETS_DIM);
            String COLUMN_GASKET_TYPE_1 = "FLAT RING";
            String COLUMN_GASKET_SIZE_1 = "1/2''";
            // Sizes are nominal labels stored as text, so "1.1/4''" is matched as a literal string
            // and never parsed as a number.
            double COLUMN_GASKET_INSIDE_DIAMETER_1 = 0.84;

            ContentValues initialValues = new ContentValues();
            initialValues.put(COLUMN_GASKET_TYPE, COLUMN_GASKET_TYPE_1);
            initialValues.put(COLUMN_GASKET_SIZE, COLUMN_GASKET_SIZE_1);
            initialValues.put(COLUMN_GASKET_INSIDE_DIAMETER, COLUMN_GASKET_INSIDE_DIAMETER_1);
            db.insert(TABLE_GASKETS_DIM, null, initialValues);
            initialValues.clear();
            String COLUMN_GASKET_SIZE_2 = "3/4''";
            double COLUMN_GASKET_INSIDE_DIAMETER_2 = 1;
            initialValues.put(COLUMN_GASKET_TYPE, COLUMN_GASKET_TYPE_1);
            initialValues.put(COLUMN_GASKET_SIZE, COLUMN_GASKET_SIZE_2);
            initialValues.put(COLUMN_GASKET_INSIDE_DIAMETER, COLUMN_GASKET_INSIDE_DIAMETER_2);
            db.insert(TABLE_GASKETS_DIM, null, initialValues);
            initialValues.clear();
            String COLUMN_GASKET_SIZE_3 = "1''";
            double COLUMN_GASKET_INSIDE_DIAMETER_3 = 1.31;
            initialValues.put(COLUMN_GASKET_TYPE, COLUMN_GASKET_TYPE_1);
            initialValues.put(COLUMN_GASKET_SIZE, COLUMN_GASKET_SIZE_3);
            initialValues.put(COLUMN_GASKET_INSIDE_DIAMETER, COLUMN_GASKET_INSIDE_DIAMETER_3);
            db.insert(TABLE_GASKETS_DIM, null, initialValues);
            initialValues.clear();
            String COLUMN_GASKET_SIZE_4 = "1.1/4''";
            double COLUMN_GASKET_INSIDE_DIAMETER_4 = 1.66;
            initialValues.put(COLUMN_GASKET_TYPE, COLUMN_GASKET_TYPE_1);
            initialValues.put(COLUMN_GASKET_SIZE, COLUMN_GASKET_SIZE_4);
            initialValues.put(COLUMN_GASKET_INSIDE_DIAMETER, COLUMN_GASKET_INSIDE_DIAMETER_4);
            db.insert(TABLE_GASKETS_DIM, null, initialValues);
            initialValues.clear();
            String COLUMN_GASKET_SIZE_5 = "1.1/2''";
            double COLUMN_GASKET_INSIDE_DIAMETER_5 = 1.91;
            initialValues.put(COLUMN_GASKET_TYPE, COLUMN_GASKET_TYPE_1);
            initialValues.put(COLUMN_GASKET_SIZE, COLUMN_GASKET_SIZE_5);
            initialValues.put(COLUMN_GASKET_INSIDE_DIAMETER, COLUMN_GASKET_INSIDE_DIAMETER_5);
            db.insert(TABLE_GASKETS_DIM, null, initialValues);
            initialValues.clear();
            String COLUMN_GASKET_SIZE_6 = "2''";
            double COLUMN_GASKET_INSIDE_DIAMETER_6 = 2.38;
            initialValues.put(COLUMN_GASKET_TYPE, COLUMN_GASKET_TYPE_1);
            initialValues.put(COLUMN_GASKET_SIZE, COLUMN_GASKET_SIZE_6);
            initialValues.put(COLUMN_GASKET_INSIDE_DIAMETER, COLUMN_GASKET_INSIDE_DIAMETER_6);
            db.insert(TABLE_GASKETS_DIM, null, initialValues);
            initialValues.clear();
            String COLUMN_GASKET_SIZE_7 = "2.1/2''";
            double COLUMN_GASKET_INSIDE_DIAMETER_7 = 2.88;
            initialValues.put(COLUMN_GASKET_TYPE, COLUMN_GASKET_TYPE_1);
            initialValues.put(COLUMN_GASKET_SIZE, COLUMN_GASKET_SIZE_7);
            initialValues.put(COLUMN_GASKET_INSIDE_DIAMETER, COLUMN_GASKET_INSIDE_DIAMETER_7);
            db.insert(TABLE_GASKETS_DIM, null, initialValues);
            initialValues.clear();
            String COLUMN_GASKET_SIZE_8 = "3''";
            double COLUMN_GASKET_INSIDE_DIAMETER_8 = 3.50;
            initialValues.put(COLUMN_GASKET_TYPE, COLUMN_GASKET_TYPE_1);
            initialValues.put(COLUMN_GASKET_SIZE, COLUMN_GASKET_SIZE_8);
            initialValues.put(COLUMN_GASKET_INSIDE_DIAMETER, COLUMN_GASKET_INSIDE_DIAMETER_8);
            db.insert(TABLE_GASKETS_DIM, null, initialValues);
            initialValues.clear();
            String COLUMN_GASKET_SIZE_9 = "3.1/2''";
            double COLUMN_GASKET_INSIDE_DIAMETER_9 = 4;
            initialValues.put(COLUMN_GASKET_TYPE, COLUMN_GASKET_TYPE_1);
            initialValues.put(COLUMN_GASKET_SIZE, COLUMN_GASKET_SIZE_9);
            initialValues.put(COLUMN_GASKET_INSIDE_DIAMETER, COLUMN_GASKET_INSIDE_DIAMETER_9);
            db.insert(TABLE_GASKETS_DIM, null, initialValues);
            initialValues.clear();
            String COLUMN_GASKET_SIZE_10 = "4''";
            double COLUMN_GASKET_INSIDE_DIAMETER_10 = 4.50;
            initialValues.put(COLUMN_GASKET_TYPE, COLUMN_GASKET_TYPE_1);
            initialValues.put(COLUMN_GASKET_SIZE, COLUMN_GASKET_SIZE_10);
            initialValues.put(COLUMN_GASKET_INSIDE_DIAMETER, COLUMN_GASKET_INSIDE_DIAMETER_10);
            db.insert(TABLE_GASKETS_DIM, null, initialValues);
            initialValues.clear();
            String COLUMN_GASKET_SIZE_11 = "5''";
            double COLUMN_GASKET_INSIDE_DIAMETER_11 = 5.56;
            initialValues.put(COLUMN_GASKET_TYPE, COLUMN_GASKET_TYPE_1);
            initialValues.put(COLUMN_GASKET_SIZE, COLUMN_GASKET_SIZE_11);
            initialValues.put(COLUMN_GASKET_INSIDE_DIAMETER, COLUMN_GASKET_INSIDE_DIAMETER_11);
            db.insert(TABLE_GASKETS_DIM, null, initialValues);
            initialValues.clear();
            String COLUMN_GASKET_SIZE_12 = "6''";
            double COLUMN_GASKET_INSIDE_DIAMETER_12 = 6.62;
            initialValues.put(COLUMN_GASKET_TYPE, COLUMN_GASKET_TYPE_1);
            initialValues.put(COLUMN_GASKET_SIZE, COLUMN_GASKET_SIZE_12);
            initialValues.put(COLUMN_GASKET_INSIDE_DIAMETER, COLUMN_GASKET_INSIDE_DIAMETER_12);
            db.insert(TABLE_GASKETS_DIM, null, initialValues);
            initialValues.clear();

            String COLUMN_GASKET_SIZE_13 = "8''";
            double COLUMN_GASKET_INSIDE_DIAMETER_13 = 8.62;
            initialValues.put(COLUMN_GASKET_TYPE, COLUMN_GASKET_TYPE_1);
            initialValues.put(COLUMN_GASKET_SIZE, COLUMN_GASKET_SIZE_13);
            initialValues.put(COLUMN_GASKET_INSIDE_DIAMETER, COLUMN_GASKET_INSIDE_DIAMETER_13);
            db.insert(TABLE_GASKETS_DIM, null, initialValues);
            initialValues.clear();
            String COLUMN_GASKET_SIZE_14 = "10''";
            double COLUMN_GASKET_INSIDE_DIAMETER_14 = 10.75;
            initialValues.put(COLUMN_GASKET_TYPE, COLUMN_GASKET_TYPE_1);
            initialValues.put(COLUMN_GASKET_SIZE, COLUMN_GASKET_SIZE_14);
            initialValues.put(COLUMN_GASKET_INSIDE_DIAMETER, COLUMN_GASKET_INSIDE_DIAMETER_14);
            db.insert(TABLE_GASKETS_DIM, null, initialValues);
            initialValues.clear();
            String COLUMN_GASKET_SIZE_15 = "12''";
            double COLUMN_GASKET_INSIDE_DIAMETER_15 = 12.75;
            initialValues.put(COLUMN_GASKET_TYPE, COLUMN_GASKET_TYPE_1);
            initialValues.put(COLUMN_GASKET_SIZE, COLUMN_GASKET_SIZE_15);
            initialValues.put(COLUMN_GASKET_INSIDE_DIAMETER, COLUMN_GASKET_INSIDE_DIAMETER_15);
            db.insert(TABLE_GASKETS_DIM, null, initialValues);
            initialValues.clear();
            // From 14'' upward each stored diameter equals the nominal size, for example 14 for
            // 14'', while smaller sizes store a different figure, such as 0.84 for 1/2''.
            String COLUMN_GASKET_SIZE_16 = "14''";
            double COLUMN_GASKET_INSIDE_DIAMETER_16 = 14;
            initialValues.put(COLUMN_GASKET_TYPE, COLUMN_GASKET_TYPE_1);
            initialValues.put(COLUMN_GASKET_SIZE, COLUMN_GASKET_SIZE_16);
            initialValues.put(COLUMN_GASKET_INSIDE_DIAMETER, COLUMN_GASKET_INSIDE_DIAMETER_16);
            db.insert(TABLE_GASKETS_DIM, null, initialValues);
            initialValues.clear();
            String COLUMN_GASKET_SIZE_17 = "16''";
            double COLUMN_GASKET_INSIDE_DIAMETER_17 = 16;
            initialValues.put(COLUMN_GASKET_TYPE, COLUMN_GASKET_TYPE_1);
            initialValues.put(COLUMN_GASKET_SIZE, COLUMN_GASKET_SIZE_17);
            initialValues.put(COLUMN_GASKET_INSIDE_DIAMETER, COLUMN_GASKET_INSIDE_DIAMETER_17);
            db.insert(TABLE_GASKETS_DIM, null, initialValues);
            initialValues.clear();
            String COLUMN_GASKET_SIZE_18 = "18''";
            double COLUMN_GASKET_INSIDE_DIAMETER_18 = 18;
            initialValues.put(COLUMN_GASKET_TYPE, COLUMN_GASKET_TYPE_1);
            initialValues.put(COLUMN_GASKET_SIZE, COLUMN_GASKET_SIZE_18);
            initialValues.put(COLUMN_GASKET_INSIDE_DIAMETER, COLUMN_GASKET_INSIDE_DIAMETER_18);
            db.insert(TABLE_GASKETS_DIM, null, initialValues);
            initialValues.clear();
            String COLUMN_GASKET_SIZE_19 = "20''";
            double COLUMN_GASKET_INSIDE_DIAMETER_19 = 20;
            initialValues.put(COLUMN_GASKET_TYPE, COLUMN_GASKET_TYPE_1);
            initialValues.put(COLUMN_GASKET_SIZE, COLUMN_GASKET_SIZE_19);
            initialValues.put(COLUMN_GASKET_INSIDE_DIAMETER, COLUMN_GASKET_INSIDE_DIAMETER_19);
            db.insert(TABLE_GASKETS_DIM, null, initialValues);
            initialValues.clear();
            String COLUMN_GASKET_SIZE_20 = "24''";
            double COLUMN_GASKET_INSIDE_DIAMETER_20 = 24;
            initialValues.put(COLUMN_GASKET_TYPE, COLUMN_GASKET_TYPE_1);
            initialValues.put(COLUMN_GASKET_SIZE, COLUMN_GASKET_SIZE_20);
            initialValues.put(COLUMN_GASKET_INSIDE_DIAMETER, COLUMN_GASKET_INSIDE_DIAMETER_20);
            db.insert(TABLE_GASKETS_DIM, null, initialValues);
            initialValues.clear();

            // Reached only if no statement above threw; logged at warning level.
            Log.w("DbAdapter", "DB criado com sucesso!");

        }

        /**
         * Drops both tables, losing every row, then rebuilds them with onCreate; DROP TABLE IF
         * EXISTS keeps this from failing when a table is missing. With DATABASE_VERSION at 1, this
         * runs only after that constant is raised; for example, going from 1 to 2 passes
         * oldVersion=1 and newVersion=2.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Atualizando o banco de dados da versão " + oldVersion
                    + " para " + newVersion + ", todos os dados serão perdidos!");
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_GASKETS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_GASKETS_DIM);
            // Because onCreate is reused, the seed rows written there are the only data left after
            // an upgrade.
            onCreate(db);
        }
    }

}
