/*
 * Shows the dimensions and estimated metal weights of a 90° long-radius elbow for the pipe size
 * chosen in a spinner. onCreate reads the unit preference first, builds the screen and navigation
 * buttons, then attaches a listener. On every selection the listener queries the database for the
 * pipe's outside and inner diameters and its NPS, uses the NPS to fetch the elbow's CTE_A value,
 * and writes the results to text views. Database values are millimetres; when English units are
 * selected they are converted to inches for display and back to millimetres for the weight
 * formula.
 */
package com.fendara.database_search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.fendara.MainMenu;
import com.fendara.Settings;
import com.fendara.calculator.Main;
import com.fendara.database.DbAdapter;
import com.fendara.project_management.ProjectManagement;
import com.pipeflexproapp.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DbSearchElbow90DegLR extends Activity {

	// Instance Variables
	Vibrator vibe;
	/**
	 * Overwritten on each spinner selection; pipe_size is the spinner text used as the database
	 * key, and fitting_size is the NPS value read for it.
	 */
	String pipe_size, fitting_size, elbow_type, fitting_material;
	/**
	 * Loaded once in onCreate from the "si_units" preference; true means millimetres and
	 * kilograms, false means inches and pounds.
	 */
	Boolean si_system;
	double elbow_90_a, outside_diameter, thickness, inner_diameter;
	/**
	 * The weight fields hold the last computed results; material_density is not assigned anywhere
	 * in this class.
	 */
	double steel_weight, stainless_weight, copper_weight, material_density;	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Set Preferences
		super.onCreate(savedInstanceState);
		// Must run before the spinner listener fires, because every selection branches on
		// si_system and unboxing a null Boolean would throw.
		loadSavedPreferences();

		// Set Up WIndow
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.db_search_elbow_90deg_lr);

		// Each button handler uses this service for a 50 ms vibration before navigating.
		vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// Calculator Button
		final Button calculator = (Button) this.findViewById(R.id.calculator);
		calculator.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Main.class);
				// Calculator and home finish this screen before starting the next one, so back
				// does not return here; settings and projects leave it on the stack.
				// overridePendingTransition(0, 0) turns off the switch animation in each handler.
				finish();
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});

		// Setting Button
		final Button settings = (Button) this.findViewById(R.id.settings);
		settings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Settings.class);
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});

		// Projects Button
		final Button projects = (Button) this.findViewById(R.id.projects);
		projects.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(),
						ProjectManagement.class);
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});

		// Home Button
		final Button home = (Button) this.findViewById(R.id.main_menu);
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), MainMenu.class);
				finish();
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});

		// Fitting Spinner Menu
		final Spinner spinner_fitting = (Spinner) findViewById(R.id.spinner_fitting_size);
		ArrayAdapter<CharSequence> adapter_fitting = ArrayAdapter
				.createFromResource(this,
						R.array.elbow_90deg_45deg_lr_array,
						android.R.layout.simple_spinner_item);
		adapter_fitting
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_fitting.setAdapter(adapter_fitting);

		// Write User Input To Screen
		spinner_fitting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {

				// Fires once when the adapter is set as well as on each user change, so the first
				// item's results appear without a touch.
				pipe_size = parent.getItemAtPosition(position).toString();

				TextView tv_outside_diameter = (TextView) findViewById(R.id.tv_outside_diameter_result);
				TextView tv_thickness = (TextView) findViewById(R.id.tv_thickness_result);
				TextView tv_inner_diameter = (TextView) findViewById(R.id.tv_inner_diameter_result);
				TextView tv_90deg_elbow_center_to_end = (TextView) findViewById(R.id.tv_90deg_center_to_end_result);

				TextView steel_weight_tv = (TextView) findViewById(R.id.steel_weight_result);
				TextView stainless_weight_tv = (TextView) findViewById(R.id.stainless_weight_result);
				TextView copper_weight_tv = (TextView) findViewById(R.id.copper_weight_result);
				
				elbow_type = "ELBOW 90°" + " LONG RADIUS";

				// Database Connection
				DbAdapter db = new DbAdapter(getApplicationContext());
				db.open();
				// Three cursors are opened on the same size query, one per value read; each is
				// closed below along with the fitting cursor.
				Cursor c_outside_diameter = db.pipeESM(pipe_size);
				Cursor c_inner_diameter = db.pipeESM(pipe_size);
				Cursor c_fitting_nps = db.pipeESM(pipe_size);
				fitting_size = c_fitting_nps.getString(c_fitting_nps
						.getColumnIndexOrThrow("NPS"));
				// The elbow lookup is keyed on the NPS string from the pipe row plus the fixed
				// elbow_type text, not on the spinner text itself.
				Cursor c_elbow_90_a = db.fittings(fitting_size, elbow_type);

				// Calculations (database values are in millimeters)
				// SI Units
				if (si_system){
					outside_diameter = c_outside_diameter.getDouble(c_outside_diameter
							.getColumnIndexOrThrow("OUTSIDE_DIAMETER"));
					inner_diameter = c_inner_diameter.getDouble(c_inner_diameter
							.getColumnIndexOrThrow("INNER_DIAMETER"));
					// Wall thickness is half the diameter difference; for example, outside 60.3
					// and inner 52.5 give (60.3 - 52.5) / 2 = 3.9 mm.
					thickness = round((outside_diameter - inner_diameter) / 2, 3);
					elbow_90_a = c_elbow_90_a.getDouble(c_elbow_90_a
							.getColumnIndexOrThrow("CTE_A"));
					}
				
				// English Units
				else {
					outside_diameter = c_outside_diameter.getDouble(c_outside_diameter
							.getColumnIndexOrThrow("OUTSIDE_DIAMETER"));
					// Divides by 25.4 mm per inch and rounds, so 60.3 / 25.4 = 2.37401... becomes
					// 2.374 in; thickness in this branch is derived from the already rounded inch
					// values.
					outside_diameter = round((outside_diameter / 25.4), 3);
					inner_diameter = c_inner_diameter.getDouble(c_inner_diameter
							.getColumnIndexOrThrow("INNER_DIAMETER"));
					inner_diameter = round((inner_diameter / 25.4), 3);
					thickness = (outside_diameter - inner_diameter) / 2;
					thickness = round(thickness, 3);
					elbow_90_a = c_elbow_90_a.getDouble(c_elbow_90_a
							.getColumnIndexOrThrow("CTE_A"));
					elbow_90_a = round((elbow_90_a / 25.4), 3);					
				}

				db.close();
				c_outside_diameter.close();
				c_inner_diameter.close();
				c_fitting_nps.close();
				c_elbow_90_a.close();

				// Write results to UI in si system
				
				// Calculate Weight
				if (si_system){
					// Volume in cubic millimetres from the center-to-end length and the two
					// diameters: CTE_A is multiplied by 2 and by pi squared, then by the
					// difference of squared diameters divided by 4.
					double volume = (2 * elbow_90_a * Math.pow(Math.PI, 2))
							* (Math.pow(outside_diameter, 2) - Math
									.pow(inner_diameter, 2)) / 4;
					
					// 1e-9 turns cubic millimetres into cubic metres, and the result is further
					// scaled by 0.25, so multiplying by the per-cubic-metre factors 7850, 8000 and
					// 8920 yields the kilogram figures shown.
					volume = volume * 1e-9 * 0.25;
					
					steel_weight = round(7850 * volume, 3);
					stainless_weight = round(8000 * volume, 3);
					copper_weight = round(8920 * volume, 3);
					
					tv_outside_diameter.setText(outside_diameter + " mm");
					tv_thickness.setText(thickness + " mm");
					tv_inner_diameter.setText(inner_diameter + " mm");
					tv_90deg_elbow_center_to_end.setText(elbow_90_a + " mm");

					steel_weight_tv.setText(steel_weight + " kg");
					stainless_weight_tv.setText(stainless_weight + " kg");
					copper_weight_tv.setText(copper_weight + " kg");
				}

				// Write results to UI in English units
				else {
					tv_outside_diameter.setText(outside_diameter + " in");
					tv_thickness.setText(thickness + " in");
					tv_inner_diameter.setText(inner_diameter + " in");
					tv_90deg_elbow_center_to_end.setText(elbow_90_a
							+ " in");
				
					// The displayed inch values are turned back into millimetres so that the SI
					// formula applies unchanged. Because they were rounded first, 2.374 in becomes
					// 60.2996 mm rather than 60.3, so English weights can differ slightly from the
					// SI ones.
					elbow_90_a =  (elbow_90_a * 25.4);
					outside_diameter =  (outside_diameter * 25.4);
					inner_diameter =  (inner_diameter * 25.4);
					
					double volume = (2 * elbow_90_a * Math.pow(Math.PI, 2))
							* (Math.pow(outside_diameter, 2) - Math
									.pow(inner_diameter, 2)) / 4;
					
					volume = volume * 1e-9 * 0.25;
					
					// 2.20462262 pounds per kilogram converts each mass; the inch text views were
					// already filled above, before these fields were overwritten.
					steel_weight = round(7850 * volume * 2.20462262, 3);
					stainless_weight = round(8000 * volume* 2.20462262, 3);
					copper_weight = round(8920 * volume* 2.20462262, 3);

					steel_weight_tv.setText(steel_weight + " lb");
					stainless_weight_tv.setText(stainless_weight + " lb");
					copper_weight_tv.setText(copper_weight + " lb");

				}
			}

			// Nothing is cleared here; the text views keep the last results.
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Action taken when the back button is pressed
	 */
	public void onBackPressed() {
		// Closes without animation, returning to whichever screen started this one.
		finish();
		overridePendingTransition(0, 0);
	}

	public void onStart() {
		// Paired with activityStop in onStop, so analytics records the span while this screen is
		// visible.
		super.onStart();
		
	    // Report the activity start to analytics
	    EasyTracker.getInstance(this).activityStart(this);
	}

	public void onStop() {
		super.onStop();
	  
	    // Stop the analytics tracking
	    EasyTracker.getInstance(this).activityStop(this);
	    
	  }
	  
	/**
	 * Action used to load saved preferences
	 */
	private void loadSavedPreferences() {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Reads the default shared preferences; a missing key counts as SI.
		si_system = sharedPreferences.getBoolean("si_units", true);
	}
		/**
		 * Returns the specified amount of places the number should be rounded
		 * to.
		 * 
		 * @param value
		 *            - The number to round
		 * @param places
		 *            - The amount of decimal places the number should be
		 *            rounded to
		 * @return rounded number
		 * @throws IllegalArgumentException
		 *             if the number of places is negative
		 */
		public static double round(double value, int places) {
			// A negative scale is rejected before any rounding.
			if (places < 0)
				throw new IllegalArgumentException();
			// new BigDecimal(double) keeps the exact binary value, so HALF_UP rounds that value
			// rather than the decimal text; for example, round(1.005, 2) gives 1.0, because 1.005
			// is stored slightly below itself.
			BigDecimal bd = new BigDecimal(value);
			bd = bd.setScale(places, RoundingMode.HALF_UP);
			return bd.doubleValue();
		}
}
