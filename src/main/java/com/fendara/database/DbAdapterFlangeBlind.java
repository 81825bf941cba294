package com.fendara.database;

import android.content.ContentValues;
import android.content.Context;

/**
 * ASME B16.5 blind flanges, in the database "FLANGEBLIND"; every class and size the standard gives.
 */
public class DbAdapterFlangeBlind extends DbAdapterFlange {

	public DbAdapterFlangeBlind(Context ctx) {
		super(ctx, "FLANGEBLIND", "BLIND", "RAISED_FACE_THICKNESS", "RAISED_FACE_DIAMETER");
	}

	@Override
	boolean available(int flangeClass, int size) {
		return true;
	}

	@Override
	double putExtras(ContentValues values, int flangeClass, int size, double[] d) {
		values.put("RAISED_FACE_THICKNESS", mm(raisedFace(flangeClass)));
		values.put("RAISED_FACE_DIAMETER", mm(d[R]));
		return plate(d, 0, raisedFace(flangeClass));
	}
}
