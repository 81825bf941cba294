/*
 * Shows a bolt torque result screen built entirely from values that another screen puts into the
 * launching Intent's extras. onCreate reads the unit preference, removes the title and status bar,
 * inflates the layout and wires four navigation buttons. It then copies each extra into its
 * TextView with a fixed unit label. Every navigation tap vibrates for 50 ms and switches screens
 * with no transition animation, while onStart and onStop report the screen's visible lifetime to
 * analytics.
 */
package com.fendara.bolt_torque;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.fendara.MainMenu;
import com.fendara.Settings;
import com.fendara.calculator.Main;
import com.fendara.project_management.ProjectManagement;
import com.pipeflexproapp.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BoltTorqueResults extends Activity {
	
	Context context = this;
	
	String 
		pipeline_name,
		inner_pressure,
		w_force,
		w_force_bolts,
		w_force_gasket,
		bolt_min_force,
		w_max,
		asme_torque,
		force_asme_torque,
		bolt_force_max,
		safety_factor,
		distance;
	
	TextView 
		tv_pipeline_name,
		tv_inner_pressure,
		tv_w_force,
		tv_w_force_bolts,
		tv_w_force_gasket,
		tv_bolt_min_force,
		tv_w_max,
		tv_asme_torque,
		tv_force_asme_torque,
		tv_bolt_force_max,
		tv_safety_factor;
	
	Vibrator vibe;
	
	/**
	 * Boxed flag set by loadSavedPreferences, which onCreate calls before the unit choice unboxes
	 * it.
	 */
	Boolean si_system;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// LOAD PREFERENCES
		loadSavedPreferences();
		
		//Hide Title App
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		//Hide Notification Bar (Action Bar)
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// The title and fullscreen requests above have to come before this call, since Android
		// rejects requestWindowFeature once content has been set.
		setContentView(R.layout.bolt_torque_results);
		
		// Get the Vibrator service.
		vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		
		Button calculator = (Button) findViewById(R.id.calculator);
		calculator.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				// Calculator and home finish this screen before starting the next one, so Back
				// will not return here; settings and projects leave it on the stack.
				Intent i = new Intent(getApplicationContext(), Main.class);
				finish();
				startActivity(i);
				overridePendingTransition(0,0);
			}
		});
		
		Button settings = (Button) findViewById(R.id.settings);
		settings.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Settings.class);
				startActivity(i);
				overridePendingTransition(0,0);
			}
		});
		
		Button projects = (Button) findViewById(R.id.projects);
		projects.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), ProjectManagement.class);
				startActivity(i);
				overridePendingTransition(0,0);
			}
		});
		
		Button home = (Button) findViewById(R.id.main_menu);
		home.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				
				Intent i = new Intent(getApplicationContext(), MainMenu.class);
				finish();
				startActivity(i);
				overridePendingTransition(0,0);
			}
		});
		
		if (si_system) {
			distance = "mm";
		} else {
			distance = "in";
		}
		
		// Every extra except pipeline_name is read as a double, so a missing key gives 0.0 and a
		// missing name gives null. From 10^7 upward String.valueOf switches to scientific
		// notation, so 12500000.0 would show as "1.25E7 lbf".
		pipeline_name		= getIntent().getExtras().getString("pipeline_name");
		inner_pressure		= String.valueOf(getIntent().getExtras().getDouble("inner_pressure"));
		w_force_bolts		= String.valueOf(getIntent().getExtras().getDouble("w_force_bolts"));
		w_force_gasket		= String.valueOf(getIntent().getExtras().getDouble("w_force_gasket"));
		bolt_min_force 		= String.valueOf(getIntent().getExtras().getDouble("bolt_min_force"));
		w_max				= String.valueOf(getIntent().getExtras().getDouble("w_max"));
		asme_torque			= String.valueOf(getIntent().getExtras().getDouble("asme_torque"));
		force_asme_torque	= String.valueOf(getIntent().getExtras().getDouble("force_asme_torque"));
		bolt_force_max		= String.valueOf(getIntent().getExtras().getDouble("bolt_force_max"));
		safety_factor		= String.valueOf(getIntent().getExtras().getDouble("safety_factor"));
		
		tv_pipeline_name	= (TextView) findViewById(R.id.pipeline_name_result);
		tv_inner_pressure	= (TextView) findViewById(R.id.inner_pressure_result);
		tv_w_force_bolts	= (TextView) findViewById(R.id.w_force_bolts_result);
		tv_w_force_gasket	= (TextView) findViewById(R.id.w_force_gasket_results);
		tv_bolt_min_force	= (TextView) findViewById(R.id.bolt_min_force_results);
		tv_w_max			= (TextView) findViewById(R.id.w_max_results);
		tv_asme_torque		= (TextView) findViewById(R.id.asme_torque_results);
		tv_force_asme_torque= (TextView) findViewById(R.id.force_asme_torque_results);
		tv_bolt_force_max	= (TextView) findViewById(R.id.bolt_force_max_results);
		tv_safety_factor	= (TextView) findViewById(R.id.safety_factor_results);
		
		// The unit labels are fixed text added here, and bolt_min_force and safety_factor are
		// shown as bare numbers.
		tv_pipeline_name.setText(pipeline_name);
		tv_inner_pressure.setText(inner_pressure +" psi");
		tv_w_force_bolts.setText(w_force_bolts +" lbf");
		tv_w_force_gasket.setText(w_force_gasket +" lbf");
		tv_bolt_min_force.setText(bolt_min_force);
		tv_w_max.setText(w_max +" lbf");
		tv_asme_torque.setText(asme_torque +" ft.lb");
		tv_force_asme_torque.setText(force_asme_torque +" lbf");
		tv_bolt_force_max.setText(bolt_force_max +" lbf");
		tv_safety_factor.setText(safety_factor);
		
	}
	
	// CLOSE WITHOUT TRANSITION ANIMATION
	@Override
	public void onBackPressed() {
		
				// super.onBackPressed is not called, so closing the screen and the zero-length
				// transition are both handled here.
				finish();
				overridePendingTransition(0,0);
			
	}
	
	// ANALYTICS TRACK
	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so analytics sees each visible period of this screen.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	// LOAD SAVED PREFERENCES (SETTINGS)
	private void loadSavedPreferences() {
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		
		// SI units are assumed when the setting has never been saved.
		si_system = sp.getBoolean("si_units", true);
		
	}
	
	// ROUND HALF UP TO THE GIVEN NUMBER OF DECIMAL PLACES
	public static double round(double value, int places) {
	    // Negative places are rejected, so the result always keeps zero or more decimal places.
	    if (places < 0) throw new IllegalArgumentException();

	    // new BigDecimal(double) keeps the exact binary value, so HALF_UP works on that value.
	    // round(1.25, 1) gives 1.3 because 1.25 is exact, but 2.345 is stored just below itself,
	    // so round(2.345, 2) gives 2.34.
	    BigDecimal bd = new BigDecimal(value);
	    bd = bd.setScale(places, RoundingMode.HALF_UP);
	    return bd.doubleValue();
	}

}
