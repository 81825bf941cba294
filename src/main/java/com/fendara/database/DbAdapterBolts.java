/*
 * Serves lookups of inch-size bolt data from a local SQLite database named BOLT. On first creation
 * the helper builds two tables and seeds each with fifteen rows: one holds size, thread type,
 * section area, K factor and a decimal size value, and the other holds a torque value per size.
 * Callers construct the adapter, call open() before any query, read through bolts() or
 * bolt_torque(), and call close() when done. mDb is set only by open(), so a query made before it
 * throws NullPointerException. Lookups match the size text exactly, so callers must pass strings
 * spelled as seeded, such as "1.1/8''".
 */
package com.fendara.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbAdapterBolts {

    private static final String TAG = "DbAdapterBolts";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on an existing install, which drops
     * and reseeds both tables.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Database file name in the app's database directory; the FEA adapter below opens a different
     * file, so the two adapters never share tables.
     */
    private static final String DB_NAME = "BOLT";

    public static final String TABLE_BOLT = "TABLE_BOLT";

    /**
     * The column is named _id because Android's CursorAdapter requires that column in any cursor
     * it displays.
     */
    public static final String COLUMN_ID_BOLT = "_id";
    public static final String COLUMN_BOLT_SIZE = "BOLT_SIZE";
    public static final String COLUMN_BOLT_TYPE = "BOLT_TYPE";
    /**
     * These columns are declared INTEGER but still keep fractional seed values such as 77.741 and
     * 0.2. SQLite's INTEGER affinity converts a real to an integer only when no precision is lost,
     * so read these columns with getDouble.
     */
    public static final String COLUMN_SECTION_AREA = "SECTION_AREA";
    public static final String COLUMN_K_FACTOR = "K_FACTOR";
    /**
     * Holds the decimal form of the size text, e.g. "1.3/8''" is stored as 1.375.
     */
    public static final String COLUMN_BOLT_SIZE_CONV = "BOLT_SIZE_CONV";

    public static final String TABLE_BOLT_TORQUE_ASME = "TABLE_BOLT_TORQUE_ASME";

    public static final String COLUMN_ID_BOLT_TORQUE_ASME = "_id";
    public static final String COLUMN_BOLT_SIZE_ASME = "BOLT_SIZE_ASME";
    public static final String COLUMN_BOLT_TORQUE = "BOLT_TORQUE";

    /**
     * With AUTOINCREMENT on a fresh table, the seeded rows get _id 1 to 15 in insertion order.
     */
    private static final String CREATE_TABLE_BOLT = "CREATE TABLE IF NOT EXISTS " + TABLE_BOLT +
            " ( " + COLUMN_ID_BOLT + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_BOLT_SIZE + " TEXT NOT NULL," +
            COLUMN_BOLT_TYPE + " TEXT NOT NULL," +
            COLUMN_SECTION_AREA + " INTEGER NOT NULL," +
            COLUMN_K_FACTOR + " INTEGER NOT NULL," +
            COLUMN_BOLT_SIZE_CONV + " INTEGER NOT NULL " +
            "); ";

    private static final String CREATE_TABLE_BOLT_TORQUE_ASME = "CREATE TABLE IF NOT EXISTS " + TABLE_BOLT_TORQUE_ASME +
            " ( " + COLUMN_ID_BOLT_TORQUE_ASME + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_BOLT_SIZE_ASME + " TEXT NOT NULL," +
            COLUMN_BOLT_TORQUE + " INTEGER NOT NULL " +
            "); ";

    /**
     * Both fields are null until open() runs and are replaced on every call to open().
     */
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;
    private final Context mCtx;

    /**
     * SQLiteOpenHelper runs onCreate or onUpgrade inside a transaction before getWritableDatabase
     * returns. An exception thrown there rolls back all of that method's work.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            if (!db.isReadOnly()) {
                // Habilita chaves estrangeira no SQLite
                db.execSQL("PRAGMA foreign_keys=ON;");
            }
        }

        DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // One ContentValues object is reused for all 30 inserts. clear() after each insert
            // stops the previous row's columns from carrying into the next row.
            db.execSQL(CREATE_TABLE_BOLT);
            ContentValues values = new ContentValues();
            values.put(COLUMN_BOLT_SIZE,"1/2''");
            values.put(COLUMN_BOLT_TYPE,"UNC");
            values.put(COLUMN_SECTION_AREA,77.741);
            values.put(COLUMN_K_FACTOR,0.2);
            values.put(COLUMN_BOLT_SIZE_CONV, 0.5);
            db.insert(TABLE_BOLT, null, values);
            values.clear();
            values.put(COLUMN_BOLT_SIZE,"9/16''");
            values.put(COLUMN_BOLT_TYPE,"UNC");
            values.put(COLUMN_SECTION_AREA,104.515);
            values.put(COLUMN_K_FACTOR,0.21);
            values.put(COLUMN_BOLT_SIZE_CONV, 0.5625);
            db.insert(TABLE_BOLT, null, values);
            values.clear();
            values.put(COLUMN_BOLT_SIZE,"5/8''");
            values.put(COLUMN_BOLT_TYPE,"UNC");
            values.put(COLUMN_SECTION_AREA,130.193);
            values.put(COLUMN_K_FACTOR,0.19);
            values.put(COLUMN_BOLT_SIZE_CONV, 0.625);
            db.insert(TABLE_BOLT, null, values);
            values.clear();
            values.put(COLUMN_BOLT_SIZE,"3/4''");
            values.put(COLUMN_BOLT_TYPE,"UNC");
            values.put(COLUMN_SECTION_AREA,194.838);
            values.put(COLUMN_K_FACTOR,0.17);
            values.put(COLUMN_BOLT_SIZE_CONV, 0.75);
            db.insert(TABLE_BOLT, null, values);
            values.clear();
            values.put(COLUMN_BOLT_SIZE,"7/8''");
            values.put(COLUMN_BOLT_TYPE,"UNC");
            values.put(COLUMN_SECTION_AREA,270.515);
            values.put(COLUMN_K_FACTOR,0.17);
            values.put(COLUMN_BOLT_SIZE_CONV, 0.875);
            db.insert(TABLE_BOLT, null, values);
            values.clear();
            values.put(COLUMN_BOLT_SIZE,"1''");
            values.put(COLUMN_BOLT_TYPE,"UNC");
            values.put(COLUMN_SECTION_AREA,355.483);
            values.put(COLUMN_K_FACTOR,0.18);
            // This value is put as an int, so SQLite stores integer 1 rather than 1.0; getDouble
            // still returns 1.0. The "2''" row works the same way.
            values.put(COLUMN_BOLT_SIZE_CONV, 1);
            db.insert(TABLE_BOLT, null, values);
            values.clear();
            values.put(COLUMN_BOLT_SIZE,"1.1/8''");
            values.put(COLUMN_BOLT_TYPE,"UNC");
            values.put(COLUMN_SECTION_AREA,447.16);
            values.put(COLUMN_K_FACTOR,0.2);
            values.put(COLUMN_BOLT_SIZE_CONV, 1.125);
            db.insert(TABLE_BOLT, null, values);
            values.clear();
            values.put(COLUMN_BOLT_SIZE,"1.1/4''");
            values.put(COLUMN_BOLT_TYPE,"UNC");
            values.put(COLUMN_SECTION_AREA,574.063);
            values.put(COLUMN_K_FACTOR,0.19);
            values.put(COLUMN_BOLT_SIZE_CONV, 1.25);
            db.insert(TABLE_BOLT, null, values);
            values.clear();
            values.put(COLUMN_BOLT_SIZE,"1.3/8''");
            values.put(COLUMN_BOLT_TYPE,"UNC");
            values.put(COLUMN_SECTION_AREA,580.063);
            values.put(COLUMN_K_FACTOR,0.2);
            values.put(COLUMN_BOLT_SIZE_CONV, 1.375);
            db.insert(TABLE_BOLT, null, values);
            values.clear();
            values.put(COLUMN_BOLT_SIZE,"1.1/2''");
            values.put(COLUMN_BOLT_TYPE,"UNC");
            values.put(COLUMN_SECTION_AREA,834.708);
            values.put(COLUMN_K_FACTOR,0.18);
            values.put(COLUMN_BOLT_SIZE_CONV, 1.5);
            db.insert(TABLE_BOLT, null, values);
            values.clear();
            values.put(COLUMN_BOLT_SIZE,"1.3/4''");
            values.put(COLUMN_BOLT_TYPE,"UNC");
            values.put(COLUMN_SECTION_AREA,1125.223);
            values.put(COLUMN_K_FACTOR,0.2);
            values.put(COLUMN_BOLT_SIZE_CONV, 1.75);
            db.insert(TABLE_BOLT, null, values);
            values.clear();
            values.put(COLUMN_BOLT_SIZE,"2''");
            values.put(COLUMN_BOLT_TYPE,"UNC");
            values.put(COLUMN_SECTION_AREA,1483.932);
            values.put(COLUMN_K_FACTOR,0.19);
            values.put(COLUMN_BOLT_SIZE_CONV, 2);
            db.insert(TABLE_BOLT, null, values);
            values.clear();
            values.put(COLUMN_BOLT_SIZE,"2.1/4''");
            values.put(COLUMN_BOLT_TYPE,"UNC");
            values.put(COLUMN_SECTION_AREA,1949.157);
            values.put(COLUMN_K_FACTOR,0.2);
            values.put(COLUMN_BOLT_SIZE_CONV, 2.25);
            db.insert(TABLE_BOLT, null, values);
            values.clear();
            values.put(COLUMN_BOLT_SIZE,"2.1/2''");
            values.put(COLUMN_BOLT_TYPE,"UNC");
            values.put(COLUMN_SECTION_AREA,2397.479);
            values.put(COLUMN_K_FACTOR,0.2);
            values.put(COLUMN_BOLT_SIZE_CONV, 2.5);
            db.insert(TABLE_BOLT, null, values);
            values.clear();
            values.put(COLUMN_BOLT_SIZE,"2.3/4''");
            values.put(COLUMN_BOLT_TYPE,"UNC");
            values.put(COLUMN_SECTION_AREA,2980.252);
            values.put(COLUMN_K_FACTOR,0.2);
            values.put(COLUMN_BOLT_SIZE_CONV, 2.75);
            db.insert(TABLE_BOLT, null, values);
            values.clear();
            // The torque table is created in the same onCreate transaction as the bolt rows, so an
            // exception here also undoes the bolt rows.
            db.execSQL(CREATE_TABLE_BOLT_TORQUE_ASME);
            // Torque rows use the same fifteen size strings as TABLE_BOLT, so a size that matches
            // in bolts() can be passed unchanged to bolt_torque().
            values.put(COLUMN_BOLT_SIZE_ASME,"1/2''");
            values.put(COLUMN_BOLT_TORQUE,60);
            db.insert(TABLE_BOLT_TORQUE_ASME, null, values);
            values.clear();
            values.put(COLUMN_BOLT_SIZE_ASME,"9/16''");
            values.put(COLUMN_BOLT_TORQUE,100);
            db.insert(TABLE_BOLT_TORQUE_ASME, null, values);
            values.clear();
            values.put(COLUMN_BOLT_SIZE_ASME,"5/8''");
            values.put(COLUMN_BOLT_TORQUE,120);
            db.insert(TABLE_BOLT_TORQUE_ASME, null, values);
            values.clear();
            values.put(COLUMN_BOLT_SIZE_ASME,"3/4''");
            values.put(COLUMN_BOLT_TORQUE,210);
            db.insert(TABLE_BOLT_TORQUE_ASME, null, values);
            values.clear();
            values.put(COLUMN_BOLT_SIZE_ASME,"7/8''");
            values.put(COLUMN_BOLT_TORQUE,350);
            db.insert(TABLE_BOLT_TORQUE_ASME, null, values);
            values.clear();
            values.put(COLUMN_BOLT_SIZE_ASME,"1''");
            values.put(COLUMN_BOLT_TORQUE,500);
            db.insert(TABLE_BOLT_TORQUE_ASME, null, values);
            values.clear();
            values.put(COLUMN_BOLT_SIZE_ASME,"1.1/8''");
            values.put(COLUMN_BOLT_TORQUE,750);
            db.insert(TABLE_BOLT_TORQUE_ASME, null, values);
            values.clear();
            values.put(COLUMN_BOLT_SIZE_ASME,"1.1/4''");
            values.put(COLUMN_BOLT_TORQUE,1050);
            db.insert(TABLE_BOLT_TORQUE_ASME, null, values);
            values.clear();
            values.put(COLUMN_BOLT_SIZE_ASME,"1.3/8''");
            values.put(COLUMN_BOLT_TORQUE,1400);
            db.insert(TABLE_BOLT_TORQUE_ASME, null, values);
            values.clear();
            values.put(COLUMN_BOLT_SIZE_ASME,"1.1/2''");
            values.put(COLUMN_BOLT_TORQUE,1800);
            db.insert(TABLE_BOLT_TORQUE_ASME, null, values);
            values.clear();
            values.put(COLUMN_BOLT_SIZE_ASME,"1.3/4''");
            values.put(COLUMN_BOLT_TORQUE,2950);
            db.insert(TABLE_BOLT_TORQUE_ASME, null, values);
            values.clear();
            values.put(COLUMN_BOLT_SIZE_ASME,"2''");
            values.put(COLUMN_BOLT_TORQUE,4500);
            db.insert(TABLE_BOLT_TORQUE_ASME, null, values);
            values.clear();
            values.put(COLUMN_BOLT_SIZE_ASME,"2.1/4''");
            values.put(COLUMN_BOLT_TORQUE,6500);
            db.insert(TABLE_BOLT_TORQUE_ASME, null, values);
            values.clear();
            values.put(COLUMN_BOLT_SIZE_ASME,"2.1/2''");
            values.put(COLUMN_BOLT_TORQUE,9000);
            db.insert(TABLE_BOLT_TORQUE_ASME, null, values);
            values.clear();
            values.put(COLUMN_BOLT_SIZE_ASME,"2.3/4''");
            values.put(COLUMN_BOLT_TORQUE,12000);
            db.insert(TABLE_BOLT_TORQUE_ASME, null, values);
            values.clear();
            Log.w("DbAdapter", "DB criado com sucesso!");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Atualizando o banco de dados da versão " + oldVersion + " para " + newVersion +
                    ", todos os dados serão perdidos!");
            // Both tables are dropped before onCreate, so reseeding does not duplicate rows. Any
            // rows written by other code are lost.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOLT);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOLT_TORQUE_ASME);

            onCreate(db);
        }
    }

    public DbAdapterBolts(Context ctx) {
        this.mCtx = ctx;
    }

    /**
     * Builds a new helper on each call. On first use, getWritableDatabase triggers onCreate or
     * onUpgrade, and it throws an SQLException subclass if the file cannot be opened. Returning
     * this allows new DbAdapterBolts(ctx).open() to be written as one expression.
     */
    public DbAdapterBolts open() throws SQLException {
        mDbHelper = new DatabaseHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Calling close() before open() throws NullPointerException because mDbHelper is still null.
     * After close(), open() must run again before the next query.
     */
    public void close() {
        mDbHelper.close();
        mDb.close();

    }

    /**
     * Finds rows whose size and thread type both match exactly. For example, bolts("3/4''", "UNC")
     * yields _id 4 with SECTION_AREA 194.838, K_FACTOR 0.17 and BOLT_SIZE_CONV 0.75. Both values
     * are bound as ? arguments, so the apostrophes in the size text need no escaping. Every seeded
     * row has type "UNC", so any other type gives an empty cursor.
     */
    public Cursor bolts(String bolt_size, String bolt_type) throws SQLException {
        Cursor mCursor =
                mDb.query(true, TABLE_BOLT, new String[]{
                                COLUMN_ID_BOLT,
                                COLUMN_BOLT_SIZE,
                                COLUMN_BOLT_TYPE,
                                COLUMN_SECTION_AREA,
                                COLUMN_K_FACTOR,
                                COLUMN_BOLT_SIZE_CONV},
                        COLUMN_BOLT_SIZE + " =? AND " + COLUMN_BOLT_TYPE + " =?", new String[]{bolt_size, bolt_type},
                        null,
                        null,
                        null,
                        null);

        // The cursor is placed on its first row before it is returned. With no match, moveToFirst
        // leaves the cursor empty, so callers must check getCount() before reading. The caller
        // owns the cursor and must close it.
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Returns the torque row for one exact size string; for example, "3/4''" gives BOLT_TORQUE 210
     * and "2.3/4''" gives 12000. The cursor comes back positioned the same way as in bolts().
     */
    public Cursor bolt_torque(String bolt_size) throws SQLException {
        Cursor mCursor =
                mDb.query(true, TABLE_BOLT_TORQUE_ASME, new String[]{
                                COLUMN_ID_BOLT_TORQUE_ASME,
                                COLUMN_BOLT_SIZE_ASME,
                                COLUMN_BOLT_TORQUE},
                        COLUMN_BOLT_SIZE_ASME + " =? ", new String[]{bolt_size},
                        null,
                        null,
                        null,
                        null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

}
