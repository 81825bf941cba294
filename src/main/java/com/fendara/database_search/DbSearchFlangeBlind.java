/*
 * Looks up blind flange dimensions and a working pressure from two databases and shows them on a
 * full-screen form driven by four spinners. Size and class select one row of the blind flange
 * table. Class, temperature and material select a pressure from the flange material table. All
 * listeners write into the same fields, so each redraw combines the latest dimension row with the
 * latest pressure. Two of the four navigation buttons finish this screen before switching, and
 * onStart and onStop report the screen to analytics.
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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.fendara.MainMenu;
import com.fendara.Settings;
import com.fendara.calculator.Main;
import com.fendara.database.DbAdapterFlangeBlind;
import com.fendara.database.DbAdapterFlangeMaterial;
import com.fendara.project_management.ProjectManagement;
import com.pipeflexproapp.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DbSearchFlangeBlind extends Activity{
	
	/**
	 * Read from the "si_units" preference in loadSavedPreferences, true when the key is absent;
	 * nothing else in this class reads it.
	 */
	Boolean si_system;
	/**
	 * The first four Strings are the lookup keys, replaced by the spinner listeners and seeded
	 * with defaults in onCreate.
	 */
	String flange_class;
	String flange_material;
	String flange_temperature;
	String flange_size;
	/**
	 * Assigned only once, to "BLIND", so every blind flange query uses that type.
	 */
	String flange_type;
	/**
	 * These nine values are copied as text from the blind flange cursor and may hold a marker such
	 * as "Not Available" instead of a number.
	 */
	String outside_diameter;
    String thickness;
    String raised_face_thickness;
    String raised_face_diameter;
    String flange_weight;
    String flange_number_of_holes;
    String flange_hole_diameter;
    String flange_bolt;
    String flange_hole_circle_diameter;
    /**
     * Remains at the Java default 0.0 until a class, temperature or material listener fetches a
     * pressure.
     */
    double flange_pressure;
    
    /**
     * Result views, looked up once after setContentView and rewritten by the listeners.
     */
    TextView tv_outside_diameter;
    TextView tv_thickness;
    TextView tv_raised_face_thickness;
    TextView tv_raised_face_diameter;
    TextView tv_flange_weight;
    TextView tv_number_of_holes;
    TextView tv_hole_diameter;
    TextView tv_bolt;
    TextView tv_hole_circle_diameter;
    
    Spinner spinner_class;
	Spinner spinner_material;
	Spinner spinner_temperature;
	
	ArrayAdapter<CharSequence> adapter_class;
	ArrayAdapter<CharSequence> adapter_material;
	ArrayAdapter<CharSequence> adapter_temperature;
    
    /**
     * Shared by the four navigation buttons, each of which vibrates for 50 ms.
     */
    Vibrator vibe;
    
    @Override
    public void onCreate(Bundle icicle) {
    	super.onCreate(icicle);
    	
    	// Load saved preferences
        loadSavedPreferences();
        
        // Hide the window title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
    	// The layout is set after the window feature and flags, because requestWindowFeature
    	// throws once content has been added.
    	setContentView(R.layout.db_search_flange_blind);
    	
    	vibe = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		
		Button calculator = (Button)findViewById(R.id.calculator);
		calculator.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Main.class);
				// Finishing first takes this screen off the back stack, so Back from the
				// calculator does not return here.
				finish();
    			startActivity(i);
				// A zero transition resource disables the open animation, as on every navigation
				// in this class.
				overridePendingTransition(0, 0);				
			}
		});
		
		Button settings = (Button)findViewById(R.id.settings);
		settings.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				vibe.vibrate(50);
				// Without finish, Back from settings returns to this screen with its selections
				// and results intact.
				Intent i = new Intent(getApplicationContext(), Settings.class);	    			
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});		
		
		Button projects = (Button)findViewById(R.id.projects);
		projects.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), ProjectManagement.class);	    				 
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});
		
		Button home = (Button)findViewById(R.id.main_menu);
		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), MainMenu.class);
				finish();
    			startActivity(i);
				overridePendingTransition(0, 0);				
			}
		});
		
		// These lookups must follow setContentView, or findViewById would return null.
		tv_outside_diameter = (TextView) findViewById(R.id.tv_outside_diameter_result);
		tv_thickness = (TextView) findViewById(R.id.tv_thickness_result);
		tv_raised_face_thickness = (TextView) findViewById(R.id.tv_raised_face_thickness_result);
		tv_raised_face_diameter = (TextView) findViewById(R.id.tv_raised_face_diameter_result);
		tv_flange_weight = (TextView) findViewById(R.id.flange_weight_result);
		tv_number_of_holes = (TextView) findViewById(R.id.tv_number_of_holes_result);
		tv_hole_diameter = (TextView) findViewById(R.id.tv_holes_diameter_result);
		tv_bolt = (TextView) findViewById(R.id.tv_flange_bolt_result);
		tv_hole_circle_diameter = (TextView) findViewById(R.id.tv_flange_bolt_circle_result);
		
		// Defaults used as query keys until the spinners report a selection; they must match the
		// stored text exactly to find a row.
		flange_class = "150";
		flange_type = "BLIND";
		flange_material = "A 105";
		flange_temperature = "-29 - 38";
		
		// Configure flange class type spinner
		spinner_class = (Spinner) findViewById(R.id.spinner_flange_class);
		// The class, temperature and material adapters are attached further down, after the size
		// spinner's listener is set.
		adapter_class = ArrayAdapter.createFromResource(this, R.array.flange_class, android.R.layout.simple_spinner_item);		
		
		// Configure flange temperature spinner
		spinner_temperature = (Spinner) findViewById(R.id.spinner_flange_temperature);
		adapter_temperature = ArrayAdapter.createFromResource(this, R.array.flange_temperature, android.R.layout.simple_spinner_item);	
		
		// Configure flange material type spinner
		spinner_material = (Spinner) findViewById(R.id.spinner_flange_material);
		adapter_material = ArrayAdapter.createFromResource(this, R.array.flange_material_list, android.R.layout.simple_spinner_item);		
		
		// Configure flange size spinner		
		Spinner spinner_flange = (Spinner) findViewById(R.id.spinner_flange_size);
		// Sizes come from a list with no schedule, and each item's text is the size key.
		ArrayAdapter<CharSequence> adapter_flange = ArrayAdapter.createFromResource(this, R.array.pipe_list_noschedule, android.R.layout.simple_spinner_item);
		adapter_flange.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);		
        spinner_flange.setAdapter(adapter_flange);
        
        spinner_flange.setOnItemSelectedListener(new OnItemSelectedListener() {        	

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The item's text, such as a size label, is used directly as the query key.
				flange_size = parent.getItemAtPosition(position).toString();
				
				Log.w("TAG", flange_size + " | " + flange_type + " | " + flange_class);
				
				//Get flange details from blind flange database				
				DbAdapterFlangeBlind dbFL = new DbAdapterFlangeBlind(getApplicationContext());
				dbFL.open();
				
				// The row is read at the cursor's current position without moving it first.
				Cursor c_flanges = dbFL.flanges(flange_size, flange_type, flange_class);
				
				// Flange outside diameter			
				outside_diameter = c_flanges.getString(c_flanges.getColumnIndexOrThrow("FLANGE_OUTSIDE_DIAMETER"));				
								
				// Flange thickness			
				thickness = c_flanges.getString(c_flanges.getColumnIndexOrThrow("FLANGE_THICKNESS"));				
				
				// Flange raised face thickness			
				raised_face_thickness = c_flanges.getString(c_flanges.getColumnIndexOrThrow("RAISED_FACE_THICKNESS"));			
				
				// Flange raised face diameter			
				raised_face_diameter = c_flanges.getString(c_flanges.getColumnIndexOrThrow("RAISED_FACE_DIAMETER"));			
				
				// Flange weight			
				flange_weight = c_flanges.getString(c_flanges.getColumnIndexOrThrow("FLANGE_WEIGHT"));				
				
				// Flange number of holes			
				flange_number_of_holes = c_flanges.getString(c_flanges.getColumnIndexOrThrow("FLANGE_NUMBER_OF_HOLES"));				
				
				// Flange hole diameter			
				flange_hole_diameter = c_flanges.getString(c_flanges.getColumnIndexOrThrow("FLANGE_HOLE_DIAMETER"));				
				
				// Flange bolt size			
				flange_bolt = c_flanges.getString(c_flanges.getColumnIndexOrThrow("FLANGE_BOLT"));
				
				// Flange bolt circle diameter			
				flange_hole_circle_diameter = c_flanges.getString(c_flanges.getColumnIndexOrThrow("FLANGE_CIRCLE_DIAMETER"));
				
				// Every column is copied into a String field first, so closing the cursor and the
				// database loses no data.
				c_flanges.close();
				dbFL.close();
				
				// "Not Available" and "Purchaser" are text markers stored in the data. They are
				// shown as they are, without a unit, while real values get " mm" or " kg" added.
				// The pressure follows the outside diameter, as in the other listeners.
				TextView tv_pressure = (TextView) findViewById(R.id.tv_working_pressure_result);
				if(!outside_diameter.equals("Not Available") && !outside_diameter.equals("Purchaser")) {
					tv_outside_diameter.setText(outside_diameter + " mm");
					// This reuses the pressure most recently fetched by the class, temperature or
					// material listener, because this listener queries no pressure. Before any of
					// them runs, it shows "0.0 bar".
					tv_pressure.setText(String.valueOf(flange_pressure) + " bar");
				}
				else {
					tv_outside_diameter.setText(outside_diameter);
					tv_pressure.setText("Not Available");
				}
				
                // format flange thickness text
				if(!thickness.equals("Not Available") && !thickness.equals("Purchaser")) {
					tv_thickness.setText(thickness + " mm");
				}
				else {
					tv_thickness.setText(thickness);
				}
				
				// format flange raised face thickness text
				if(!raised_face_thickness.equals("Not Available") && !raised_face_thickness.equals("Purchaser")) {
					tv_raised_face_thickness.setText(raised_face_thickness + " mm");
				}
				else {
					tv_raised_face_thickness.setText(raised_face_thickness);
				}
				
				// format flange raised face diameter text
				if(!raised_face_diameter.equals("Not Available") && !raised_face_diameter.equals("Purchaser")) {
					tv_raised_face_diameter.setText(raised_face_diameter + " mm");
				}
				else {
					tv_raised_face_diameter.setText(raised_face_diameter);
				}
				
				// format number of holes text
				tv_number_of_holes.setText(flange_number_of_holes);
				
				// format hole diameter text
				if(!flange_hole_diameter.equals("Not Available") && !flange_hole_diameter.equals("Purchaser")) {
					tv_hole_diameter.setText(flange_hole_diameter + " mm");
				}
				else {
					tv_hole_diameter.setText(flange_hole_diameter);
				}
				
				// format flange bolt text
				tv_bolt.setText(flange_bolt);
				
				// format flange weight text
				if(!flange_weight.equals("Not Available") && !flange_weight.equals("Purchaser")) {
					// The weight is the only value given " kg". For example, "12.5" is shown as
					// "12.5 kg", while "Purchaser" is shown as "Purchaser".
					tv_flange_weight.setText(flange_weight + " kg");
				}
				else {
					tv_flange_weight.setText(flange_weight);
				}
				
				// format flange hole circle diameter text
				if(!flange_hole_circle_diameter.equals("Not Available") && !flange_hole_circle_diameter.equals("Purchaser")) {
					tv_hole_circle_diameter.setText(flange_hole_circle_diameter+ " mm");
				}
				else {
					tv_hole_circle_diameter.setText(flange_hole_circle_diameter);
				}
			}

			// When nothing is selected, the fields and views keep their last values.
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
        });
        
        // Flange class spinner listener
        adapter_class.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_class.setAdapter(adapter_class);
        // The class is the only key used by both tables, so this listener reloads the dimensions
        // and the pressure.
        spinner_class.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				flange_class = parent.getItemAtPosition(position).toString();
				
				//Get flange details from blind flange database				
				DbAdapterFlangeBlind dbFL = new DbAdapterFlangeBlind(getApplicationContext());
				dbFL.open();
				
				// This uses the current flange_size, so the size listener must already have set
				// it.
				Cursor c_flanges = dbFL.flanges(flange_size, flange_type, flange_class);
				
				// Flange outside diameter			
				outside_diameter = c_flanges.getString(c_flanges.getColumnIndexOrThrow("FLANGE_OUTSIDE_DIAMETER"));				
								
				// Flange thickness			
				thickness = c_flanges.getString(c_flanges.getColumnIndexOrThrow("FLANGE_THICKNESS"));				
				
				// Flange raised face thickness			
				raised_face_thickness = c_flanges.getString(c_flanges.getColumnIndexOrThrow("RAISED_FACE_THICKNESS"));			
				
				// Flange raised face diameter			
				raised_face_diameter = c_flanges.getString(c_flanges.getColumnIndexOrThrow("RAISED_FACE_DIAMETER"));			
				
				// Flange weight			
				flange_weight = c_flanges.getString(c_flanges.getColumnIndexOrThrow("FLANGE_WEIGHT"));				
				
				// Flange number of holes			
				flange_number_of_holes = c_flanges.getString(c_flanges.getColumnIndexOrThrow("FLANGE_NUMBER_OF_HOLES"));				
				
				// Flange hole diameter			
				flange_hole_diameter = c_flanges.getString(c_flanges.getColumnIndexOrThrow("FLANGE_HOLE_DIAMETER"));				
				
				// Flange bolt size			
				flange_bolt = c_flanges.getString(c_flanges.getColumnIndexOrThrow("FLANGE_BOLT"));
				
				// Flange bolt circle diameter			
				flange_hole_circle_diameter = c_flanges.getString(c_flanges.getColumnIndexOrThrow("FLANGE_CIRCLE_DIAMETER"));
				
				c_flanges.close();
				dbFL.close();
				
				//Get working pressure from flange material database
				DbAdapterFlangeMaterial dbMT = new DbAdapterFlangeMaterial(getApplicationContext());
				dbMT.open();
				
				// The class passed here is the value just chosen. The temperature and material are
				// the latest selections or the defaults from onCreate.
				Cursor c_flange_pressure = dbMT.flanges_class(flange_class, flange_temperature, flange_material);
				
				// The pressure is read as a double, so String.valueOf later yields text such as
				// "19.6 bar".
				flange_pressure = c_flange_pressure.getDouble(c_flange_pressure.getColumnIndexOrThrow("FLANGE_PRESSURE"));
				
				final TextView tv_pressure = (TextView) findViewById(R.id.tv_working_pressure_result);
				
				// The pressure is already held in flange_pressure, so the cursor can be closed
				// before the views are updated.
				c_flange_pressure.close();
				dbMT.close();
				
				Log.w("TAG", flange_size + " | " + flange_type + " | " + flange_class);
				
				// Testing the freshly read outside diameter keeps the pressure from being shown
				// for a flange row that holds a marker.
				if(!outside_diameter.equals("Not Available") && !outside_diameter.equals("Purchaser")) {
					tv_outside_diameter.setText(outside_diameter + " mm");
					tv_pressure.setText(String.valueOf(flange_pressure) + " bar");
				}
				else {
					tv_outside_diameter.setText(outside_diameter);
					tv_pressure.setText("Not Available");
				}
				
				// format flange thickness text
				if(!thickness.equals("Not Available") && !thickness.equals("Purchaser")) {
					tv_thickness.setText(thickness + " mm");
				}
				else {
					tv_thickness.setText(thickness);
				}
				
				// format flange raised face thickness text
				if(!raised_face_thickness.equals("Not Available") && !raised_face_thickness.equals("Purchaser")) {
					tv_raised_face_thickness.setText(raised_face_thickness + " mm");
				}
				else {
					tv_raised_face_thickness.setText(raised_face_thickness);
				}
				
				// format flange raised face diameter text
				if(!raised_face_diameter.equals("Not Available") && !raised_face_diameter.equals("Purchaser")) {
					tv_raised_face_diameter.setText(raised_face_diameter + " mm");
				}
				else {
					tv_raised_face_diameter.setText(raised_face_diameter);
				}
				
				// format number of holes text
				tv_number_of_holes.setText(flange_number_of_holes);
				
				// format hole diameter text				
				if(!flange_hole_diameter.equals("Not Available") && !flange_hole_diameter.equals("Purchaser")) {
					tv_hole_diameter.setText(flange_hole_diameter + " mm");
				}
				else {
					tv_hole_diameter.setText(flange_hole_diameter);
				}				
				
				// format flange bolt text
				tv_bolt.setText(flange_bolt);				
				
				// format flange weight text				
				if(!flange_weight.equals("Not Available") && !flange_weight.equals("Purchaser")) {
					tv_flange_weight.setText(flange_weight + " kg");
				}
				else {
					tv_flange_weight.setText(flange_weight);
				}
				
				// format flange hole circle diameter text				
				if(!flange_hole_circle_diameter.equals("Not Available") && !flange_hole_circle_diameter.equals("Purchaser")) {
					tv_hole_circle_diameter.setText(flange_hole_circle_diameter+ " mm");
				}
				else {
					tv_hole_circle_diameter.setText(flange_hole_circle_diameter);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
        });
        
        // Flange temperature class spinner listener
        adapter_temperature.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_temperature.setAdapter(adapter_temperature);
        // Temperature is part of the pressure query only, so this listener updates the pressure
        // view and leaves the dimension views unchanged.
        spinner_temperature.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The item's text is passed unchanged as the temperature key, in the same form as
				// the default "-29 - 38".
				flange_temperature = parent.getItemAtPosition(position).toString();
				
				//Get working pressure from flange material database
				DbAdapterFlangeMaterial dbMT = new DbAdapterFlangeMaterial(getApplicationContext());
				dbMT.open();
				
				Cursor c_flange_pressure = dbMT.flanges_class(flange_class, flange_temperature, flange_material);
				
				flange_pressure = c_flange_pressure.getDouble(c_flange_pressure.getColumnIndexOrThrow("FLANGE_PRESSURE"));
				
				TextView tv_pressure = (TextView) findViewById(R.id.tv_working_pressure_result);
				
				// This reads outside_diameter, so the size or class listener must already have
				// filled it.
				if(!outside_diameter.equals("Not Available") && !outside_diameter.equals("Purchaser")) {
					tv_pressure.setText(String.valueOf(flange_pressure) + " bar");
				}
				else {
					tv_pressure.setText("Not Available");
				}
				
				// The cursor and the database are closed here, after the view update, because the
				// value was already copied into flange_pressure.
				c_flange_pressure.close();
				dbMT.close();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
        });
        
        // Flange material spinner listener
        adapter_material.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_material.setAdapter(adapter_material);
        // Material is part of the pressure query only and works like the temperature listener,
        // with the same marker check on the outside diameter.
        spinner_material.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {	
				flange_material = parent.getItemAtPosition(position).toString();
				
				// Logs the three pressure keys under the tag "TAG" at warning level.
				Log.w("TAG", flange_class + " | " + flange_temperature + " | " + flange_material);
				
				//Get working pressure from flange material database
				DbAdapterFlangeMaterial dbMT = new DbAdapterFlangeMaterial(getApplicationContext());
				dbMT.open();
				
				Cursor c_flange_pressure = dbMT.flanges_class(flange_class, flange_temperature, flange_material);
				
				flange_pressure = c_flange_pressure.getDouble(c_flange_pressure.getColumnIndexOrThrow("FLANGE_PRESSURE"));
				
				TextView tv_pressure = (TextView) findViewById(R.id.tv_working_pressure_result);
				// As in the class and temperature listeners, the outside diameter marker gates the
				// pressure.
				if(!outside_diameter.equals("Not Available") && !outside_diameter.equals("Purchaser")) {
					tv_pressure.setText(String.valueOf(flange_pressure) + " bar");
				}
				else {
					tv_pressure.setText("Not Available");
				}
				
				c_flange_pressure.close();
				dbMT.close();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
        });
    }
    
    @Override
    public void onBackPressed() {	
    	// super is not called; finish alone closes the screen, and the zero transition suppresses
    	// the exit animation.
    	finish();
    	overridePendingTransition(0, 0);		
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Analytics start is paired with activityStop in onStop, so each visible period is
        // reported.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
    
    /**
     * This is called in onCreate before the layout is set, so si_system is ready before any
     * listener can run.
     */
    private void loadSavedPreferences() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		si_system = sharedPreferences.getBoolean("si_units", true);
	}
    
    /**
     * Rounds half up to the given number of decimal places and rejects a negative count with
     * IllegalArgumentException. For example, round(12.3456, 2) returns 12.35.
     */
    public static double round(double value, int places) {
	    
		if (places < 0) {
	    	throw new IllegalArgumentException();
	    }
		
	    // new BigDecimal(double) keeps the exact binary value, so round(1.005, 2) returns 1.0
	    // because the stored double is slightly below 1.005.
	    BigDecimal bd = new BigDecimal(value);
	    bd = bd.setScale(places, RoundingMode.HALF_UP);
	    return bd.doubleValue();
	}
}
