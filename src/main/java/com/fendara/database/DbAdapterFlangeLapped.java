package com.fendara.database;

import android.content.ContentValues;
import android.content.Context;

/**
 * ASME B16.5 lapped flanges, in the database "FLANGELAPPED"; every class and size the standard
 * gives. They have no raised face: the stub end carries it.
 */
public class DbAdapterFlangeLapped extends DbAdapterFlange {

	/** Bore B of lapped flanges, in inches, by size. */
	static final double[] BORE = { 0.90, 1.11, 1.38, 1.72, 1.97, 2.46, 2.97, 3.60, 4.10, 4.60, 5.69, 6.75,
			8.75, 10.92, 12.92, 14.18, 16.19, 18.20, 20.25, 24.25 };

	public DbAdapterFlangeLapped(Context ctx) {
		super(ctx, "FLANGELAPPED", "LAPPED", "HUB_DIAMETER", "LENGTH_HUB", "SOCKET_B");
	}

	@Override
	boolean available(int flangeClass, int size) {
		return true;
	}

	@Override
	double putExtras(ContentValues values, int flangeClass, int size, double[] d) {
		values.put("HUB_DIAMETER", mm(d[X]));
		values.put("LENGTH_HUB", mm(d[Y_LAPPED]));
		values.put("SOCKET_B", mm(BORE[size]));
		return plate(d, BORE[size], 0) + ring(d[X], BORE[size], d[Y_LAPPED] - d[TF]);
	}
}
