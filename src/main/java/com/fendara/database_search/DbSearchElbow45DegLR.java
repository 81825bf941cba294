/*
 * Shows dimensions and estimated weights of a 45° long-radius elbow for the pipe size chosen in a
 * spinner. Picking a size opens DbAdapter, reads outside and inner diameter and the NPS value for
 * that size, then reads the center-to-end length B of this elbow type for that NPS. The values are
 * shown in millimetres or inches, depending on a unit flag read from preferences in onCreate
 * before the listener can run. Header buttons move to other screens, and onStart and onStop report
 * the screen to analytics.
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
import android.view.View.OnClickListener;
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

public class DbSearchElbow45DegLR extends Activity {
	/**
	 * Shared state of this screen, overwritten on each spinner selection; lengths stay in mm in SI
	 * mode, while in imperial mode they hold rounded inch values and are turned back into mm
	 * before the weight step.
	 */
	String fitting_size,elbow_type;
	// 45 Degree Elbow Long Radius
	double elbow_45_b,thickness,material_density;
	String pipe_size,fitting_material;
	Vibrator vibe;
	double outside_diameter,inner_diameter,stainless_weight,steel_weight,copper_weight;
	/**
	 * True means SI output; it is set once in onCreate, so a change made in Settings only shows
	 * once this activity is created again.
	 */
	Boolean si_system;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadSavedPreferences();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.db_search_elbow_45deg_lr);

		vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		Button calculator = (Button) findViewById(R.id.calculator);
        calculator.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each header button gives a 50 ms vibration as tap feedback before it navigates.
				vibe.vibrate(50);
				Intent intent = new Intent(getApplicationContext(),Main.class);
				// Calculator and main menu finish this screen first, while Projects and Settings
				// below leave it on the back stack to return to.
				finish();
				startActivity(intent);
				// Passing zero for both animations turns off the screen transition.
				overridePendingTransition(0, 0);
			}            
        });
		Button projects = (Button) findViewById(R.id.projects);
		projects.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent intent = new Intent(getApplicationContext(),ProjectManagement.class);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}            
		});
		Button settings = (Button) findViewById(R.id.settings);
		settings.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent intent = new Intent(getApplicationContext(),Settings.class);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}            
		});
		Button home = (Button) findViewById(R.id.main_menu);
		home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent intent = new Intent(getApplicationContext(),MainMenu.class);
				finish();
				startActivity(intent);
				overridePendingTransition(0, 0);
			}            
		});
		
        // Pipe Spinner Setup
        final Spinner spinner_fitting = (Spinner) findViewById(R.id.spinner_fitting_size);
        ArrayAdapter<CharSequence> adapter_fitting = ArrayAdapter.createFromResource(this,
                R.array.elbow_90deg_45deg_lr_array, android.R.layout.simple_spinner_item);
        adapter_fitting.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_fitting.setAdapter(adapter_fitting);
        spinner_fitting.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position,long id) {
				// The spinner label itself is the key for the pipe query, so the array entries
				// must match what pipeESM expects.
				pipe_size = adapterView.getItemAtPosition(position).toString();
				final TextView tv_outside_diameter = (TextView) findViewById(R.id.tv_outside_diameter_result);
				final TextView tv_thickness = (TextView) findViewById(R.id.tv_thickness_result);
				final TextView tv_inner_diameter = (TextView) findViewById(R.id.tv_inner_diameter_result);
				final TextView tv_45deg_elbow_center_to_end = (TextView) findViewById(R.id.tv_45deg_center_to_end_result);
				final TextView steel_weight_tv = (TextView) findViewById(R.id.steel_weight_result);
				final TextView stainless_weight_tv = (TextView) findViewById(R.id.stainless_weight_result);
				final TextView copper_weight_tv = (TextView) findViewById(R.id.copper_weight_result);
				
				// Open database
				elbow_type = "ELBOW 45\u00B0 LONG RADIUS";
				DbAdapter db = new DbAdapter(getApplicationContext());
				db.open();
				// Query pipe and fitting data for the selected size
				Cursor c_outside_diameter = db.pipeESM(pipe_size);
				Cursor c_inner_diameter = db.pipeESM(pipe_size);
				Cursor c_fitting_nps = db.pipeESM(pipe_size);
				// The fitting query is keyed by the NPS column of the pipe row, not by the spinner
				// text.
				fitting_size = c_fitting_nps.getString(c_fitting_nps.getColumnIndexOrThrow("NPS"));
				Cursor c_elbow_45_b = db.fittings(fitting_size,elbow_type);
				
				// Retrieve Dimensions from database and round to nearest place
				if(si_system){
					outside_diameter = c_outside_diameter.getDouble(c_outside_diameter.getColumnIndexOrThrow("OUTSIDE_DIAMETER"));
					inner_diameter = c_inner_diameter.getDouble(c_inner_diameter.getColumnIndexOrThrow("INNER_DIAMETER"));
					// Wall thickness is half the diameter difference; for example, OD 60.3 and ID
					// 52.5 give 3.9 mm.
					thickness = round((outside_diameter-inner_diameter)/2, 3);
					elbow_45_b = c_elbow_45_b.getDouble(c_elbow_45_b.getColumnIndexOrThrow("CTE_B"));
				}
				else{
					// Converts outside diameter/inner diameter to inches & rounds values
					outside_diameter = c_outside_diameter.getDouble(c_outside_diameter.getColumnIndexOrThrow("OUTSIDE_DIAMETER"));
					// Dividing by 25.4 turns mm into inches; for example, 60.3 mm gives 2.374 in
					// after rounding.
					outside_diameter = round(outside_diameter/25.4,3);
					inner_diameter = c_inner_diameter.getDouble(c_inner_diameter.getColumnIndexOrThrow("INNER_DIAMETER"));
					inner_diameter = round(inner_diameter/25.4,3);
					// Thickness is taken from the already rounded inch diameters, so it can differ
					// slightly from the SI value converted.
					thickness = (outside_diameter-inner_diameter)/2;
					thickness = round(thickness,3);
					elbow_45_b = c_elbow_45_b.getDouble(c_elbow_45_b.getColumnIndexOrThrow("CTE_B"));
					elbow_45_b = round((elbow_45_b/25.4),3);
				}
				
				db.close();
				c_outside_diameter.close();
				c_inner_diameter.close();
				c_fitting_nps.close();
				c_elbow_45_b.close();
				
				if(si_system){
					// Material Weight
					double angle = 22.5; // degrees
					// For a bend of angle θ, center-to-end B equals R·tan(θ/2), so R = B /
					// tan(22.5°); for example, B = 100 mm gives R ≈ 241.4 mm.
					double radius_45_length = elbow_45_b / Math.tan(Math.toRadians(angle));
					// arc length of the 45 degree bend (2*PI*R/8) times the ring cross-section area
					double material_volume = 2*radius_45_length*Math.pow(Math.PI,2)*(Math.pow(outside_diameter,2) - Math.pow(inner_diameter,2))/4 *(1.0E-9) * 1.0/8.0; // cubic meters
					
					// Densities in kg/m³ (steel 7850, stainless 8000, copper 8920) turn the volume
					// into kilograms.
					steel_weight = round((7850*material_volume),3);
					stainless_weight = round((8000*material_volume),3);
					copper_weight = round((8920*material_volume),3);
					
					tv_outside_diameter.setText(outside_diameter + " mm");
					tv_thickness.setText(thickness + " mm");
					tv_inner_diameter.setText(inner_diameter + " mm");
					tv_45deg_elbow_center_to_end.setText(elbow_45_b + " mm");
					steel_weight_tv.setText(steel_weight+" kg");
					stainless_weight_tv.setText(stainless_weight+" kg");
					copper_weight_tv.setText(copper_weight+" kg");
				}
				else{
					tv_outside_diameter.setText(outside_diameter + " in");
					tv_thickness.setText(thickness + " in");
					tv_inner_diameter.setText(inner_diameter + " in");
					tv_45deg_elbow_center_to_end.setText(elbow_45_b + " in");
					// The inch values are scaled back to mm so the same mm-based volume formula
					// applies; the weights then use the rounded inch dimensions.
					elbow_45_b = elbow_45_b * 25.4;
					outside_diameter = outside_diameter * 25.4;
					inner_diameter = inner_diameter * 25.4;
					
					// Material Weight
					double angle = 22.5; // degrees
					double radius_45_length = elbow_45_b / Math.tan(Math.toRadians(angle));
					// arc length of the 45 degree bend (2*PI*R/8) times the ring cross-section area
					double material_volume = 2*radius_45_length*Math.pow(Math.PI,2)*(Math.pow(outside_diameter,2) - Math.pow(inner_diameter,2))/4 *(1.0E-9) * 1.0/8.0; // cubic meters
					
					// 2.20462262 pounds per kilogram turns the mass into lb.
					steel_weight = round((7850*material_volume*2.20462262),3);
					stainless_weight = round((8000*material_volume*2.20462262),3);
					copper_weight = round((8920*material_volume*2.20462262),3);
					
					steel_weight_tv.setText(steel_weight+" lb");
					stainless_weight_tv.setText(stainless_weight+" lb");
					copper_weight_tv.setText(copper_weight+" lb");
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
	@Override
    public void onBackPressed() {
    	// Finishes without calling super so the close runs with no transition animation.
    	finish();
    	overridePendingTransition(0,0);
    }
	@Override
    public void onStart() {
        super.onStart();
        // Analytics tracking starts with the visible lifetime and is paired with activityStop in
        // onStop.
        EasyTracker.getInstance(this).activityStart(this);
    }
    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
	// Retrieves User Preferences
	private void loadSavedPreferences() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// A missing "si_units" entry defaults to SI units.
		si_system = sharedPreferences.getBoolean("si_units", true);
	}
	/**
	 * Rounds half up to the given number of decimal places through BigDecimal; negative places
	 * throw IllegalArgumentException.
	 */
	public static double round(double value, int places) {
	    if (places < 0) throw new IllegalArgumentException();
	    // BigDecimal(double) keeps the exact binary value, so a decimal that is not exact in
	    // binary may round to the lower neighbour.
	    BigDecimal bd = new BigDecimal(value);
	    bd = bd.setScale(places, RoundingMode.HALF_UP);
	    return bd.doubleValue();
	}
}
