package com.fendara.database;

import android.content.ContentValues;
import android.content.Context;

/**
 * ASME B16.5 threaded flanges, in the database "FLANGETHREADED": classes 150 to 600, 900 and 1500
 * up to 2.1/2'', 2500 up to 12''.
 */
public class DbAdapterFlangeThreaded extends DbAdapterFlange {

	/** Thread length T of class 300, in inches, by size; the other classes thread the whole hub. */
	static final double[] THREAD_300 = { 0.62, 0.62, 0.69, 0.81, 0.88, 1.12, 1.25, 1.25, 1.44, 1.44, 1.69,
			1.81, 2.00, 2.19, 2.38, 2.50, 2.69, 2.75, 2.88, 3.25 };
	/** Counterbore Q, in inches, by size. */
	static final double[] COUNTER_BORE = { 0.93, 1.14, 1.41, 1.75, 1.99, 2.50, 3.00, 3.63, 4.13, 4.63, 5.69,
			6.75, 8.75, 10.88, 12.94, 14.19, 16.19, 18.19, 20.19, 24.19 };

	public DbAdapterFlangeThreaded(Context ctx) {
		super(ctx, "FLANGETHREADED", "THREADED", "HUB_DIAMETER", "LENGTH_HUB", "THREADED_LENGTH", "COUNTER_BORE",
				"RAISED_FACE_DIAMETER", "RAISED_FACE_THICKNESS");
	}

	@Override
	boolean available(int flangeClass, int size) {
		return flangeClass <= 3 || (flangeClass <= 5 && size <= 6) || flangeClass == 6;
	}

	@Override
	double putExtras(ContentValues values, int flangeClass, int size, double[] d) {
		values.put("HUB_DIAMETER", mm(d[X]));
		values.put("LENGTH_HUB", mm(d[Y_SLIP_ON]));
		values.put("THREADED_LENGTH", mm(flangeClass == 1 ? THREAD_300[size] : d[Y_SLIP_ON]));
		values.put("COUNTER_BORE", mm(COUNTER_BORE[size]));
		values.put("RAISED_FACE_DIAMETER", mm(d[R]));
		values.put("RAISED_FACE_THICKNESS", mm(raisedFace(flangeClass)));
		return plate(d, PIPE_OD[size], raisedFace(flangeClass)) + ring(d[X], PIPE_OD[size], d[Y_SLIP_ON] - d[TF]);
	}
}
