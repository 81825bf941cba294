/*
 * Builds the full-screen home menu and gives each button a click listener that vibrates and then
 * starts its screen with the transition animation turned off. The calculator button finishes this
 * menu before starting the calculator, so the menu is not left beneath it. The buttons wired
 * through open leave the menu on the stack, so back from those screens returns here. Back finishes
 * the menu, and onStart and onStop pair EasyTracker's start and stop calls.
 */
package com.fendara;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.google.analytics.tracking.android.EasyTracker;
import com.fendara.bolt_torque.BoltTorque;
import com.fendara.calculator.Main;
import com.fendara.database_search.DatabaseSearch;
import com.fendara.pipe_cross.PipeCross;
import com.fendara.pipe_diameter.FlangedFittings;
import com.fendara.pipe_diameter.MiteredFittings;
import com.fendara.pipe_diameter.PipeComponents;
import com.fendara.pipe_diameter.PipeDiameter;
import com.fendara.pipe_diameter.ThreadedFittings;
import com.fendara.pipe_diameter.Valves;
import com.fendara.pipe_diameter.WeldedFittings;
import com.fendara.pipe_thickness.PipeThickness;
import com.fendara.piping_support.PipingSupportSpacing;
import com.fendara.pump_power.Equipment;
import com.fendara.stress_analysis.StressAnalysis;
import com.fendara.project_management.ProjectManagement;
import com.pipeflexproapp.R;

/**
 * Home screen and launcher. It opens the calculator, the settings and every module screen that no
 * other screen starts. Every button vibrates for 50 ms before navigating.
 */
public class MainMenu extends Activity {
	/**
	 * Set in onCreate before any listener is attached; every click handler vibrates through it.
	 */
	Vibrator vibe;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.main_menu);

		vibe = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);

		Button calculator = (Button) findViewById(R.id.calculator);
		calculator.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Main.class);
				// Finishing first takes the menu off the stack, and the calculator's home button
				// does the same in the other direction, so the two screens replace each other
				// instead of piling up.
				finish();
				startActivity(i);
				overridePendingTransition(0,0);
			}
		});

		// Each id must exist in main_menu, because findViewById returns null otherwise and open
		// then throws when it sets the listener.
		open(R.id.settings, Settings.class);
		open(R.id.projects, ProjectManagement.class);
		open(R.id.btn_database, DatabaseSearch.class);
		open(R.id.btn_pipe_diameter, PipeDiameter.class);
		open(R.id.btn_pipe_components, PipeComponents.class);
		open(R.id.btn_pipe_thickness, PipeThickness.class);
		open(R.id.btn_equipment, Equipment.class);
		open(R.id.btn_pipe_cross, PipeCross.class);
		open(R.id.btn_bolt_torque, BoltTorque.class);
		open(R.id.btn_support_spacing, PipingSupportSpacing.class);
		open(R.id.btn_stress_analysis, StressAnalysis.class);
		open(R.id.btn_threaded_fittings, ThreadedFittings.class);
		open(R.id.btn_flanged_fittings, FlangedFittings.class);
		open(R.id.btn_welded_fittings, WeldedFittings.class);
		open(R.id.btn_mitered_fittings, MiteredFittings.class);
		open(R.id.btn_valves, Valves.class);
	}

	/** Makes the button open the screen, keeping this menu on the stack. */
	private void open(int buttonId, final Class<? extends Activity> screen) {
		Button button = (Button) findViewById(buttonId);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				// screen is final so the anonymous listener can capture it, and each button gets
				// its own listener.
				Intent i = new Intent(getApplicationContext(), screen);
				startActivity(i);
				overridePendingTransition(0,0);
			}
		});
	}

	@Override
	public void onBackPressed() {
		this.finish();
		// Passing 0 for both animations right after finish closes the menu with no exit
		// transition.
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
