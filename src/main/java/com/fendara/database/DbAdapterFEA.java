/*
 * Stores a two-dimensional finite element model in its own SQLite database, PIPEFLEXFEA, as a
 * NODES table and an ELEMENTS table that both start empty. After open(), each call to addnode() or
 * addelement() writes one row. checkNode() and checkElement() read rows back by exact name, as a
 * cursor placed on its first row. Neither table has a key or unique constraint, so the same name
 * can be stored more than once, and a lookup then returns every distinct matching row.
 */
package com.fendara.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbAdapterFEA {

    private static final String TAG = "DbAdapterFEA";
    private static final int DATABASE_VERSION = 1;
    private static final String DB_NAME = "PIPEFLEXFEA";

    public static final String TABLE_NODES = "NODES";

    public static final String COLUMN_NODE_NAME = "NODE_NAME";
    public static final String COLUMN_X = "POS_X";
    public static final String COLUMN_Y = "POS_Y";
    public static final String COLUMN_DISP_X = "DISP_X";
    public static final String COLUMN_DISP_Y = "DISP_Y";
    public static final String COLUMN_FORCE_X = "FORCE_X";
    public static final String COLUMN_FORCE_Y = "FORCE_Y";
    public static final String COLUMN_FIX_X = "FIX_X";
    public static final String COLUMN_FIX_Y = "FIX_Y";

    public static final String TABLE_ELEMENTS = "ELEMENTS";

    public static final String COLUMN_ELEMENT_NAME = "ELEMENT_NAME";
    public static final String COLUMN_X1 = "POS_X1";
    public static final String COLUMN_X2 = "POS_X2";
    public static final String COLUMN_Y1 = "POS_Y1";
    public static final String COLUMN_Y2 = "POS_Y2";
    public static final String COLUMN_LENGTH = "LENGTH";
    public static final String COLUMN_AREA = "AREA";

    /**
     * Plain CREATE TABLE would fail if the table already existed. This works because onCreate runs
     * only for a new file, and onUpgrade drops both tables first.
     */
    private static final String CREATE_TABLE_NODES = "CREATE TABLE " + TABLE_NODES +
            " ( " + COLUMN_NODE_NAME + " TEXT NOT NULL, " +
            COLUMN_X + " INTEGER NOT NULL," +
            COLUMN_Y + " INTEGER NOT NULL," +
            COLUMN_DISP_X + " INTEGER NOT NULL," +
            COLUMN_DISP_Y + " INTEGER NOT NULL," +
            COLUMN_FORCE_X + " INTEGER NOT NULL," +
            COLUMN_FORCE_Y + " INTEGER NOT NULL," +
            COLUMN_FIX_X + " INTEGER NOT NULL," +
            COLUMN_FIX_Y + " INTEGER NOT NULL " +
            "); ";

    private static final String CREATE_TABLE_ELEMENTS = "CREATE TABLE " + TABLE_ELEMENTS +
            " ( " + COLUMN_ELEMENT_NAME + " TEXT NOT NULL," +
            COLUMN_X1 + " INTEGER NOT NULL," +
            COLUMN_X2 + " INTEGER NOT NULL," +
            COLUMN_Y1 + " INTEGER NOT NULL," +
            COLUMN_Y2 + " INTEGER NOT NULL," +
            COLUMN_LENGTH + " INTEGER NOT NULL," +
            COLUMN_AREA + " INTEGER NOT NULL " +
            "); ";

    /**
     * Both fields are null until open() runs and are replaced on every call to open().
     */
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;
    private final Context mCtx;

    private static class DatabaseHelper extends SQLiteOpenHelper {

        @Override
        public void onOpen(SQLiteDatabase dbFEA) {
            super.onOpen(dbFEA);
        }

        DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase dbFEA) {
            dbFEA.execSQL(CREATE_TABLE_NODES);
            dbFEA.execSQL(CREATE_TABLE_ELEMENTS);
            Log.w("DbAdapter", "DB criado com sucesso!");
        }

        @Override
        public void onUpgrade(SQLiteDatabase dbFEA, int oldVersion, int newVersion) {
            Log.w(TAG, "Atualizando o banco de dados da versão " + oldVersion + " para " + newVersion +
                    ", todos os dados serão perdidos!");
            // Dropping both tables on a version change discards every stored node and element.
            dbFEA.execSQL("DROP TABLE IF EXISTS " + TABLE_NODES);
            dbFEA.execSQL("DROP TABLE IF EXISTS " + TABLE_ELEMENTS);

            onCreate(dbFEA);
        }
    }

    public DbAdapterFEA(Context ctx) {
        this.mCtx = ctx;
    }

    /**
     * Must be called before any add or check method, since those methods use mDb directly.
     */
    public DbAdapterFEA open() throws SQLException {
        mDbHelper = new DatabaseHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Calling close() before open() throws NullPointerException because mDbHelper is still null.
     */
    public void close() {
        mDbHelper.close();
        mDb.close();
    }

    /**
     * Writes one node row, and fix_x and fix_y are stored as given with no range check. insert()
     * returns -1 instead of throwing when a row cannot be written, for example a null node_name
     * against NOT NULL, and that result is discarded here.
     */
    public void addnode(String node_name, double pos_x, double pos_y, double disp_x, double disp_y, double force_x, double force_y, int fix_x, int fix_y){
        ContentValues values = new ContentValues();
        values.put(COLUMN_NODE_NAME,node_name);
        values.put(COLUMN_X,pos_x);
        values.put(COLUMN_Y,pos_y);
        values.put(COLUMN_DISP_X,disp_x);
        values.put(COLUMN_DISP_Y,disp_y);
        values.put(COLUMN_FORCE_X,force_x);
        values.put(COLUMN_FORCE_Y,force_y);
        values.put(COLUMN_FIX_X,fix_x);
        values.put(COLUMN_FIX_Y,fix_y);
        mDb.insert(TABLE_NODES, null, values);
        values.clear();
    }

    /**
     * Arguments come in x1, x2, y1, y2 order, not x1, y1, x2, y2. length and area are stored as
     * passed and are not derived from the coordinates.
     */
    public void addelement(String element_name, double pos_x1, double pos_x2, double pos_y1, double pos_y2, double length,double area){
        ContentValues values = new ContentValues();
        values.put(COLUMN_ELEMENT_NAME,element_name);
        values.put(COLUMN_X1,pos_x1);
        values.put(COLUMN_X2,pos_x2);
        values.put(COLUMN_Y1,pos_y1);
        values.put(COLUMN_Y2,pos_y2);
        values.put(COLUMN_LENGTH,length);
        values.put(COLUMN_AREA,area);
        mDb.insert(TABLE_ELEMENTS, null, values);
        values.clear();
    }

    /**
     * The projection leaves out FIX_X and FIX_Y, so this cursor cannot report supports. Because
     * the query is DISTINCT, two rows with the same name that differ only in those flags come back
     * as one row.
     */
    public Cursor checkNode(String node_name) throws SQLException {
        Cursor mCursor =
                mDb.query(true, TABLE_NODES, new String[]{
                                COLUMN_NODE_NAME,
                                COLUMN_X,
                                COLUMN_Y,
                                COLUMN_DISP_X,
                                COLUMN_DISP_Y,
                                COLUMN_FORCE_X,
                                COLUMN_FORCE_Y},
                        COLUMN_NODE_NAME + " =? ", new String[]{node_name},
                        null,
                        null,
                        null,
                        null);

        // With no match the cursor is empty, so the caller checks getCount() before reading and
        // closes the cursor afterwards.
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Returns every column. Because the query is DISTINCT, identical element rows added twice
     * under one name come back as a single row.
     */
    public Cursor checkElement(String element_name) throws SQLException {
        Cursor mCursor =
                mDb.query(true, TABLE_ELEMENTS, new String[]{
                                COLUMN_ELEMENT_NAME,
                                COLUMN_X1,
                                COLUMN_X2,
                                COLUMN_Y1,
                                COLUMN_Y2,
                                COLUMN_LENGTH,
                                COLUMN_AREA},
                        COLUMN_ELEMENT_NAME + " =? ", new String[]{element_name},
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
