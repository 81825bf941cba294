package com.fendara.database;

import android.content.ContentValues;
import android.content.Context;

/**
 * ASME B16.5 welding neck flanges, in the database "FLANGEWELDINGNECK"; every class and size the
 * standard gives. The bore (SOCKET_B) matches the pipe the purchaser names; the weight takes a
 * standard wall pipe.
 */
public class DbAdapterFlangeWeldingNeck extends DbAdapterFlange {

	public DbAdapterFlangeWeldingNeck(Context ctx) {
		super(ctx, "FLANGEWELDINGNECK", "WELDING NECK", "HUB_DIAMETER", "LENGTH_HUB", "SOCKET_B",
				"RAISED_FACE_DIAMETER", "RAISED_FACE_THICKNESS", "UPPER_HUB_DIAMETER");
	}

	@Override
	boolean available(int flangeClass, int size) {
		return true;
	}

	@Override
	double putExtras(ContentValues values, int flangeClass, int size, double[] d) {
		values.put("HUB_DIAMETER", mm(d[X]));
		values.put("LENGTH_HUB", mm(d[Y_WELDING_NECK]));
		values.put("SOCKET_B", PURCHASER);
		values.put("RAISED_FACE_DIAMETER", mm(d[R]));
		values.put("RAISED_FACE_THICKNESS", mm(raisedFace(flangeClass)));
		values.put("UPPER_HUB_DIAMETER", mm(d[A]));
		double bore = PIPE_OD[size] - 2 * PIPE_STD_WALL[size];
		double hub = d[Y_WELDING_NECK] - d[TF];
		// The hub tapers from X at the plate to A at the weld.
		return plate(d, bore, raisedFace(flangeClass))
				+ Math.PI / 12 * hub * (d[X] * d[X] + d[X] * d[A] + d[A] * d[A]) - ring(bore, 0, hub);
	}
}
