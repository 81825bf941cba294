package com.fendara.database;

import android.content.ContentValues;
import android.content.Context;

/**
 * ASME B16.5 socket weld flanges, in the database "FLANGESOCKETWELD": classes 150, 300 and 600 up
 * to 3'', 900 and 1500 up to 2.1/2''. The bore below the socket (SOCKET_A) matches the pipe the
 * purchaser names.
 */
public class DbAdapterFlangeSocketWeld extends DbAdapterFlangeSlipOn {

	/** Socket depth D, in inches, by size up to 3''. */
	static final double[] SOCKET_DEPTH = { 0.38, 0.44, 0.50, 0.56, 0.62, 0.69, 0.75, 0.81 };

	public DbAdapterFlangeSocketWeld(Context ctx) {
		super(ctx, "FLANGESOCKETWELD", "SOCKET WELD", "SOCKET_A", "SOCKET_DEPTH");
	}

	@Override
	boolean available(int flangeClass, int size) {
		return (flangeClass <= 3 && flangeClass != 2 && size <= 7) || ((flangeClass == 4 || flangeClass == 5) && size <= 6);
	}

	@Override
	double putExtras(ContentValues values, int flangeClass, int size, double[] d) {
		values.put("SOCKET_A", PURCHASER);
		values.put("SOCKET_DEPTH", mm(SOCKET_DEPTH[size]));
		return super.putExtras(values, flangeClass, size, d);
	}
}
