package com.fendara;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.RadioGroup;

import com.google.analytics.tracking.android.EasyTracker;
import com.pipeflexproapp.R;

/**
 * Chooses the unit system. The boolean "si_units" in the default preferences is true for SI
 * (mm, MPa, kW, m) and false for imperial (in, psi, hp, ft); every module reads it in onCreate.
 */
public class Settings extends Activity {
	Vibrator vibe;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.settings);

		vibe = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);

		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		RadioGroup units = (RadioGroup) findViewById(R.id.units_group);
		units.check(prefs.getBoolean("si_units", true) ? R.id.si_units : R.id.imperial_units);
		units.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				vibe.vibrate(50);
				prefs.edit().putBoolean("si_units", checkedId == R.id.si_units).commit();
			}
		});
	}

	@Override
	public void onBackPressed() {
		this.finish();
		overridePendingTransition(0,0);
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
