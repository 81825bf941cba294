/*
 * Shows the dimensions and estimated weights of a 90° short-radius elbow for the pipe size picked
 * in a spinner. Each selection queries DbAdapter for the pipe's outside diameter, inner diameter
 * and nominal size. It then uses that size to look up the fitting's centre-to-end dimension and
 * derives wall thickness and a quarter-torus volume, which is multiplied by the steel, stainless
 * and copper densities. A unit flag read from shared preferences in onCreate chooses between
 * millimetres and kilograms or inches and pounds, with database lengths converted from millimetres
 * for imperial display. Buttons switch to the calculator, settings, projects and main menu
 * screens.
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

//Elbow 90 deg short radius
public class DbSearchElbow90DegSR extends Activity {
	Vibrator vibe;

	/**
	 * Boxed flag unboxed in the selection handler; loadSavedPreferences assigns it at the start of
	 * onCreate, before the spinner listener exists.
	 */
	Boolean si_system;

	String pipe_size;
	String elbow_type;
	String fitting_size;
	
	double inner_diameter;
	double outside_diameter;
	double thickness;
	/**
	 * Centre-to-end dimension from the CTE_A column; in imperial mode it holds inches while
	 * displayed, then is scaled back to millimetres for the weight formula.
	 */
	double elbow_90_a;
	double material_density;
	double steel_weight;
	double stainless_weight;
	double copper_weight;
	
	String fitting_material;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Load shared Preferences
		loadSavedPreferences();

		// Fullscreen
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must run before setContentView, which is why both window calls
		// precede the layout.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Set layout
		setContentView(R.layout.db_search_elbow_90deg_sr);

		// Vibrator
		vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// Set calculator button
		final Button calculator = (Button) findViewById(R.id.calculator);
		calculator.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Main.class);
				// Finishing first means back from the calculator does not return here, whereas the
				// settings and projects buttons leave this screen on the stack.
				finish();
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});

		// Set settings button
		final Button settings = (Button) findViewById(R.id.settings);
		settings.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Settings.class);
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});

		//Set project button
		final Button projects = (Button) findViewById(R.id.projects);
		projects.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), ProjectManagement.class);
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});

		// Set home button
		final Button home = (Button) findViewById(R.id.main_menu);
		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), MainMenu.class);
				finish();
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});

		// Spinner fitting size
		Spinner spinner_fitting = (Spinner) findViewById(R.id.spinner_fitting_size);
		// Choices come from the elbow_90deg_sr_array resource, and each item's text becomes the
		// pipe-size key for the database query.
		ArrayAdapter<CharSequence> adapter_fitting = ArrayAdapter.createFromResource(this, R.array.elbow_90deg_sr_array, android.R.layout.simple_spinner_item);
		adapter_fitting.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_fitting.setAdapter(adapter_fitting);
		spinner_fitting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				// Runs for each selection, including the initial one the spinner reports after
				// layout, so results appear without user input.
				pipe_size = arg0.getItemAtPosition(position).toString();
				
				// Find TextView control to display fields material
				TextView tv_outside_diameter = (TextView) findViewById(R.id.tv_outside_diameter_result);
				TextView tv_thickness = (TextView) findViewById(R.id.tv_thickness_result);
				TextView tv_inner_diameter = (TextView) findViewById(R.id.tv_inner_diameter_result);
				TextView tv_90deg_elbow_center_to_end = (TextView) findViewById(R.id.tv_90deg_center_to_end_result);
				TextView steel_weight_tv = (TextView) findViewById(R.id.steel_weight_result);
				TextView stainless_weight_tv = (TextView) findViewById(R.id.stainless_weight_result);
				TextView copper_weight_tv = (TextView) findViewById(R.id.copper_weight_result);
								
				//Find fitting data from database
				elbow_type = "ELBOW 90\u00b0 SHORT RADIUS";
				DbAdapter db = new DbAdapter(getApplicationContext());
				db.open();
				// Three cursors from the same query on the pipe size each supply one column; every
				// value is read into fields before the database and cursors are closed below.
				Cursor c_outside_diameter = db.pipeESM(pipe_size);
				Cursor c_inner_diameter = db.pipeESM(pipe_size);
				Cursor c_fitting_nps = db.pipeESM(pipe_size);
				// The NPS value from the pipe row, together with the elbow type text, selects the
				// fitting row that supplies CTE_A.
				fitting_size = c_fitting_nps.getString(c_fitting_nps.getColumnIndexOrThrow("NPS"));
				Cursor c_elbow_90_a = db.fittings(fitting_size, elbow_type);
				

				if (si_system)
				{ 
					outside_diameter = c_outside_diameter.getDouble(c_outside_diameter.getColumnIndexOrThrow("OUTSIDE_DIAMETER"));
					inner_diameter = c_inner_diameter.getDouble(c_inner_diameter.getColumnIndexOrThrow("INNER_DIAMETER"));
					// Thickness is half the diameter difference, e.g. OD 60.3 and ID 52.5 give 3.9
					// mm.
					thickness = round((outside_diameter-inner_diameter)/2, 3);
					elbow_90_a = c_elbow_90_a.getDouble(c_elbow_90_a.getColumnIndexOrThrow("CTE_A"));
				}
				else
				{ 
					outside_diameter = c_outside_diameter.getDouble(c_outside_diameter.getColumnIndexOrThrow("OUTSIDE_DIAMETER"));
					// Database lengths are in millimetres; dividing by 25.4 gives inches rounded
					// to three places, and thickness is then taken from these rounded inch values.
					outside_diameter = round(outside_diameter/25.4,3);
					inner_diameter = c_inner_diameter.getDouble(c_inner_diameter.getColumnIndexOrThrow("INNER_DIAMETER"));
					inner_diameter = round(inner_diameter/25.4,3);
					thickness = (outside_diameter - inner_diameter)/2;
					thickness = round(thickness,3);
					elbow_90_a = c_elbow_90_a.getDouble(c_elbow_90_a.getColumnIndexOrThrow("CTE_A"));
					elbow_90_a =  round(elbow_90_a/25.4,3);
				}
				
				db.close();
				c_outside_diameter.close();
				c_inner_diameter.close();
				c_fitting_nps.close();
				c_elbow_90_a.close();

				// Calculate weight and display results in SI units
				if (si_system)	
				{
					// Quarter of a torus: centre-to-end is the bend radius
					double weight = 2 * elbow_90_a * Math.pow(Math.PI, 2) * ( Math.pow(outside_diameter,2) - Math.pow(inner_diameter,2) )/4 * 1.E-9 * 0.25;
					// Volume is 2·π²·R·(OD²−ID²)/4 in mm³, times 1e-9 for m³ and 0.25 for a
					// quarter turn. With R 100, OD 60 and ID 50 that is about 1.357e-4 m³, so
					// steel at 7850 kg/m³ weighs 1.065 kg; stainless and copper use 8000 and 8920
					// kg/m³.
					steel_weight = round(weight * 7850, 3);
					stainless_weight = round(weight * 8000, 3);
					copper_weight = round(weight * 8920, 3);
					
					tv_outside_diameter.setText(outside_diameter + " mm");
					tv_thickness.setText(thickness + " mm");
					tv_inner_diameter.setText(inner_diameter + " mm");
					tv_90deg_elbow_center_to_end.setText(elbow_90_a + " mm");
					steel_weight_tv.setText(steel_weight + " kg");
					stainless_weight_tv.setText(stainless_weight + " kg");
					copper_weight_tv.setText(copper_weight + " kg");
				}
				else
				{
					tv_outside_diameter.setText(outside_diameter + " in");
					tv_thickness.setText(thickness + " in");
					tv_inner_diameter.setText(inner_diameter + " in");
					tv_90deg_elbow_center_to_end.setText(elbow_90_a + " in");
					
					// Convert to metric, calculate weight and convert back to imperial
					elbow_90_a = elbow_90_a * 25.4;
					// Multiplying the rounded inch values back by 25.4 lets the millimetre formula
					// run unchanged, so the weight reflects the three-place rounding of the
					// displayed inches and the fields end up in millimetres.
					outside_diameter = outside_diameter * 25.4;
					inner_diameter = inner_diameter * 25.4;
					
					double weight = 2 * elbow_90_a * Math.pow(Math.PI, 2) * ( Math.pow(outside_diameter,2) - Math.pow(inner_diameter,2) )/4 * 1.E-9 * 0.25;
					// Kilograms times 2.20462262 give pounds, rounded to three places like the SI
					// results.
					steel_weight = round(weight * 7850 * 2.20462262, 3);
					stainless_weight = round(weight * 8000 * 2.20462262, 3);
					copper_weight = round(weight * 8920 * 2.20462262, 3);
					
					steel_weight_tv.setText(steel_weight + " lb");
					stainless_weight_tv.setText(stainless_weight + " lb");
					copper_weight_tv.setText(copper_weight + " lb");
				}
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Directly finish and return to previous intent without animation
		finish();
		// Passing zero for both animations removes the transition when leaving, matching how the
		// buttons open other screens.
		overridePendingTransition(0, 0);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Start Google Analytics
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();

		// Stop Google Analytics
		EasyTracker.getInstance(this).activityStop(this);
	}

	private void loadSavedPreferences() {

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Defaults to SI units when the preference has never been set; it is read only from
		// onCreate, so the flag keeps the value loaded then.
		si_system = sharedPreferences.getBoolean("si_units", true);
	}

	/**
	 * Rounds half-up through a BigDecimal built from the exact binary value of the double, so
	 * round(2.675, 2) gives 2.67 because 2.675 is stored slightly below itself; negative places
	 * throw IllegalArgumentException.
	 */
	public static double round(double value, int places) {
		if (places < 0){
			throw new IllegalArgumentException();
		}

		BigDecimal bd = new BigDecimal(value);
		bd = bd.setScale(places, RoundingMode.HALF_UP);
		return bd.doubleValue();
	}
}
