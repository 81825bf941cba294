/*
 * Fills the slip-on rows of the shared flange table. Through its package constructor it also lends
 * its five hub and face columns to subclasses, whose own columns come after these five. available
 * keeps classes 150 to 900 (indexes 0 to 4) and class 1500 (index 5) only up to 2.1/2'' (size
 * index 6).
 */
package com.fendara.database;

import android.content.ContentValues;
import android.content.Context;

/**
 * ASME B16.5 slip-on flanges, in the database "FLANGESLIPON": classes 150 to 900, and 1500 up to
 * 2.1/2''.
 */
public class DbAdapterFlangeSlipOn extends DbAdapterFlange {

	/** Bore B of slip-on and socket weld flanges, in inches, by size. */
	static final double[] BORE = { 0.88, 1.09, 1.36, 1.70, 1.95, 2.44, 2.94, 3.57, 4.07, 4.57, 5.66, 6.72,
			8.72, 10.88, 12.88, 14.14, 16.16, 18.18, 20.20, 24.25 };

	public DbAdapterFlangeSlipOn(Context ctx) {
		this(ctx, "FLANGESLIPON", "SLIP ON");
	}

	DbAdapterFlangeSlipOn(Context ctx, String dbName, String type, String... moreColumns) {
		super(ctx, dbName, type, concat(new String[] { "HUB_DIAMETER", "LENGTH_HUB", "SOCKET_B",
				"RAISED_FACE_DIAMETER", "RAISED_FACE_THICKNESS" }, moreColumns));
	}

	static String[] concat(String[] first, String[] second) {
		String[] all = java.util.Arrays.copyOf(first, first.length + second.length);
		System.arraycopy(second, 0, all, first.length, second.length);
		return all;
	}

	@Override
	boolean available(int flangeClass, int size) {
		return flangeClass < 5 || (flangeClass == 5 && size <= 6);
	}

	@Override
	double putExtras(ContentValues values, int flangeClass, int size, double[] d) {
		values.put("HUB_DIAMETER", mm(d[X]));
		values.put("LENGTH_HUB", mm(d[Y_SLIP_ON]));
		values.put("SOCKET_B", mm(BORE[size]));
		values.put("RAISED_FACE_DIAMETER", mm(d[R]));
		values.put("RAISED_FACE_THICKNESS", mm(raisedFace(flangeClass)));
		// The volume is the drilled plate with bore B and raised face, plus the hub ring behind
		// the plate, Y − tf long. For 2'' class 150, the hub runs from 3.06 down to a 2.44 bore
		// and is 1.00 − 0.69 = 0.31 in long.
		return plate(d, BORE[size], raisedFace(flangeClass)) + ring(d[X], BORE[size], d[Y_SLIP_ON] - d[TF]);
	}
}
