/*
 * Holds bolt material rows in a private SQLite database and answers lookups by material, code and
 * minimum temperature. The nested helper creates the table and seeds one row the first time the
 * database is opened, and rebuilds it from scratch when the version changes. Callers build the
 * adapter with a Context, call open() before bolt_material, and call close() when done; mDb stays
 * null until open() runs.
 */
package com.fendara.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbAdapterBoltMaterial {
	
	public static final String TABLE_BOLT_MATERIAL 		= "TABLE_BOLT_MATERIAL";
	
	public static final String COLUMN_ID_BOLT_MATERIAL 	= "_id";
	
	public static final String COLUMN_MATERIAL 			= "BOLT_MATERIAL";
	public static final String COLUMN_CODE 				= "CODE";
	public static final String COLUMN_TEMPERATURE 		= "TEMPERATURE";
	public static final String COLUMN_ALLOWABLE_STRESS 	= "ALLOWABLE_STRESS";
	public static final String COLUMN_YIELD_STRESS		= "YIELD_STRESS";
	
	/**
	 * These columns use INTEGER affinity, so SQLite stores 999.0 as the integer 999 but keeps
	 * 172.4 as a REAL.
	 */
	private static final String CREATE_TABLE_BOLT_MATERIAL 	= "CREATE TABLE IF NOT EXISTS "+ TABLE_BOLT_MATERIAL
			+" ( "+ COLUMN_ID_BOLT_MATERIAL +" INTEGER PRIMARY KEY AUTOINCREMENT, "+
			COLUMN_MATERIAL +" TEXT NOT NULL,"+
			COLUMN_CODE +" TEXT NOT NULL,"+
			COLUMN_TEMPERATURE +" INTEGER NOT NULL,"+
			COLUMN_ALLOWABLE_STRESS +" INTEGER NOT NULL,"+
			COLUMN_YIELD_STRESS +" INTEGER NOT NULL"+
			" ); ";
	
	private static final String TAG = "DbAdapterBoltMaterial";  // for logging purpose
	
	private static final String DB_NAME = "BOLTMATERIAL";
	
	/**
	 * Raising this value makes the next open run onUpgrade, which drops the table and reseeds it.
	 */
	private static final int DATABASE_VERSION = 1;
	
	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;
	
	private final Context mCtx;
	
	private static class DatabaseHelper extends SQLiteOpenHelper {
		
		/* Override onOpen method to set PRAGMA foreign_keys=ON
		 * as SQLite does not enable foreign key constraints by default */
		@Override
		public void onOpen(SQLiteDatabase db)
		{
			super.onOpen(db);
			
			if(!db.isReadOnly())
			{
				db.execSQL("PRAGMA foreign_keys=ON;");
			}
		}
		
		DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DATABASE_VERSION);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			
			db.execSQL(CREATE_TABLE_BOLT_MATERIAL);
			
			ContentValues initialValues = new ContentValues();
			
			initialValues.put(COLUMN_MATERIAL, "A 193 B7");
			initialValues.put(COLUMN_CODE, "ASME B31.1");
			initialValues.put(COLUMN_TEMPERATURE, 999.0);
			initialValues.put(COLUMN_ALLOWABLE_STRESS, 172.4);
			initialValues.put(COLUMN_YIELD_STRESS, 550.0);
			
			db.insert(TABLE_BOLT_MATERIAL, null, initialValues);
			
			initialValues.clear();

			Log.w("DbAdapter", "DB criado com sucesso!");
			
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
			Log.w(DbAdapterBoltMaterial.TAG, "Atualizando o banco de dados da versão " + oldVersion +
					" para " + newVersion + ", todos os dados serão perdidos!");
			
			// The table has to be dropped before onCreate runs, because onCreate recreates it and
			// inserts the seed row; any rows added since then are lost.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOLT_MATERIAL);
			
			onCreate(db);
			
		}
	}
	
	public DbAdapterBoltMaterial(Context ctx){
		mCtx = ctx;
	}
	
	public DbAdapterBoltMaterial open() throws SQLException {
		mDbHelper = new DatabaseHelper(mCtx);
		// The first call on a device creates the database file and runs DatabaseHelper.onCreate,
		// and it throws if the database cannot be opened.
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}
	
	public void close() {
		mDbHelper.close();
		mDb.close();
	}
	
	public Cursor bolt_material(String bolt_material, String code, Double temperature) throws SQLException {
		
		// Distinct query. The temperature is bound as text and given numeric affinity against the
		// INTEGER column, so 500.0 matches the seeded 999 row and 1000.0 matches none. With no
		// ORDER BY, the first of several matching rows is not fixed.
		Cursor mCursor =
				mDb.query(true, TABLE_BOLT_MATERIAL, new String[] { COLUMN_ID_BOLT_MATERIAL,
						COLUMN_MATERIAL, COLUMN_CODE, COLUMN_TEMPERATURE, COLUMN_ALLOWABLE_STRESS,
						COLUMN_YIELD_STRESS}, COLUMN_MATERIAL + " =? AND "+
						COLUMN_CODE + " =? AND "+
						COLUMN_TEMPERATURE + " >= ? ",
						new String[] { bolt_material, code, String.valueOf(temperature) }, null,
						null, null, null);
		
		// moveToFirst returns false on an empty result, so callers should check getCount before
		// reading, and they must close the returned cursor.
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		
		return mCursor;
		
	}
		
}
