package com.fendara.pipe_diameter;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.pipeflexproapp.R;

/**
 * Opened by PipeDiameter instead of the results screen when the Reynolds number ("reynolds_number"
 * extra) is above 2000: the flow is transitional up to 4000 and turbulent above, and the laminar
 * pressure loss calculation does not apply to it.
 */
public class ReynoldsNumber extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.reynolds_number);

		double reynolds = getIntent().getExtras().getDouble("reynolds_number");
		((TextView) findViewById(R.id.reynolds_number_result)).setText("Reynolds number: " + reynolds);
		((TextView) findViewById(R.id.type_of_flow_result)).setText(reynolds > 4000 ? "Turbulent" : "Transitional");
		((TextView) findViewById(R.id.reynolds_message)).setText(R.string.reynolds_message);
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
