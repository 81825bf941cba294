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
import android.view.View.OnClickListener;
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
import com.fendara.database.DbAdapterFlangeMaterial;
import com.fendara.database.DbAdapterFlangeSocketWeld;
import com.fendara.project_management.ProjectManagement;
import com.pipeflexproapp.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Screen that looks up socket weld flange dimensions by size and class, and the working pressure
 * by class, temperature and material. Dimension values come back as text and are shown with "mm"
 * or "kg" appended, except for the markers "Not Available" and "Purchaser", which are shown as
 * they are.
 */
public class DbSearchFlangeSocketWeld extends Activity {
	
	// Add the search fields
	String flange_class;
	/**
	 * No default is set, so it stays null until the size spinner reports a selection. Any
	 * dimension query made before that passes null as the size.
	 */
	String flange_size;
	/**
	 * Set once in onCreate and never changed by any spinner, so every dimension query uses "SOCKET
	 * WELD".
	 */
	String flange_type;
	String flange_material;
	String flange_temperature;
	/**
	 * Read as a double from FLANGE_PRESSURE and shown through String.valueOf, so 20 prints as
	 * "20.0 bar". round() is not applied to it.
	 */
	double flange_pressure;
	
	// Add the calculation fields
	String outside_diameter;
	String thickness;
	String flange_weight;
	String flange_number_of_holes;
	String flange_hole_diameter;
	String flange_bolt;
	/**
	 * Read from the FLANGE_CIRCLE_DIAMETER column.
	 */
	String flange_hole_circle_diameter;
	String hub_diameter;
	/**
	 * Read from the LENGTH_HUB column.
	 */
	String hub_length;
	/**
	 * Read from the SOCKET_B column, while flange_bore_a comes from SOCKET_A.
	 */
	String flange_bore;
	String raised_face_diameter;
	String raised_face_thickness;
	/**
	 * Tested with the literal first, so a null here does not throw, unlike the other dimension
	 * fields.
	 */
	String flange_bore_a;
	String flange_socket_depth;

	TextView tv_outside_diameter;
	TextView tv_thickness;
	TextView tv_flange_weight;
	TextView tv_number_of_holes;
	TextView tv_hole_diameter;
	TextView tv_bolt;
	TextView tv_hole_circle_diameter;
	TextView tv_hub_diameter;
	TextView tv_hub_length;
	TextView tv_flange_bore;
	TextView tv_raised_face_diameter;
	TextView tv_raised_face_thickness;
	TextView tv_flange_bore_a;
	TextView tv_flange_socket_depth;
	
	
	// Initialize the vibration
	Vibrator vibe;

	// Initialize preferences
	Boolean si_system;

	// Initialize the adapters
	ArrayAdapter<CharSequence> adapter_class, adapter_temperature, adapter_material;

	// Initialize the spinners
	Spinner spinner_class, spinner_temperature, spinner_material;
	
	
	/**
	 * requestWindowFeature has to run before setContentView, or Android throws. Preferences are
	 * loaded before any view exists.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    
	    // Call the super IMPORTANT
	    super.onCreate(savedInstanceState);
	    
	    // Load Preferences
	    loadSavedPreferences();
	    
	    // Get rid of the title bar
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    
	    // Go fullscreen
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	    WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
	    // Inflate the view
	    setContentView(R.layout.db_search_flange_socket_weld);
	    
	    // Get the vibrator
	    vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

	    // Modify calculator button
		Button calculator = (Button)findViewById(R.id.calculator); // The reference to the View
		// This handler and the main menu one call finish() before leaving, so back does not return
		// here. Settings and projects keep this screen on the back stack. The activity stays
		// usable for startActivity until it is destroyed.
		calculator.setOnClickListener(new OnClickListener() {
		    
			// A 50 ms vibration as touch feedback. overridePendingTransition(0, 0) only works when
			// called right after startActivity or finish, which is why it comes last.
			public void onClick(View v) {	
				
				// Vibration on click
				vibe.vibrate(50);
				
				// Intent
				Intent i = new Intent(getApplicationContext(), Main.class);
				
				// Close the current activity
				finish();
				
				// Start the new activity
				startActivity(i);
				
				// Remove the activity transition
				overridePendingTransition(0, 0);
			}
		});
		
		// Modify settings button
		Button settings = (Button)findViewById(R.id.settings); // The reference to the View
		settings.setOnClickListener(new OnClickListener() {
		    
			public void onClick(View v) {
				
				// Vibration on click
				vibe.vibrate(50);
				
				// Intent
				Intent i = new Intent(getApplicationContext(), Settings.class);
				
				// Start the new activity
				startActivity(i);
				
				// Remove the activity transition
				overridePendingTransition(0, 0);
			}
		});
		
		// Modify projects button
		Button projects = (Button)findViewById(R.id.projects); // The reference to the View
		projects.setOnClickListener(new OnClickListener() {
		    
			public void onClick(View v) {
				
				// Vibration on click
				vibe.vibrate(50);
				
				// Intent
				Intent i = new Intent(getApplicationContext(), ProjectManagement.class);
				
				// Start the new activity
				startActivity(i);
				
				// Remove the activity transition
				overridePendingTransition(0, 0);
			}
		});
		
		// Return to the main menu
		Button home = (Button)findViewById(R.id.main_menu); // The reference to the View
		home.setOnClickListener(new OnClickListener() {
		    
			public void onClick(View v) {
				
				// Vibration on click
				vibe.vibrate(50);
				
				// Intent
				Intent i = new Intent(getApplicationContext(), MainMenu.class);
				
				// Close the current activity
				finish();
				
				// Start the new activity
				startActivity(i);
				
				// Remove the activity transition
				overridePendingTransition(0, 0);
			}
		});
		
		// Initialize the result textviews
		tv_outside_diameter = (TextView)findViewById(R.id.tv_outside_diameter_result);
		tv_thickness = (TextView)findViewById(R.id.tv_thickness_result);
		// This result id has no tv_ prefix, unlike its neighbours.
		tv_flange_weight = (TextView)findViewById(R.id.flange_weight_result);
		tv_number_of_holes = (TextView)findViewById(R.id.tv_number_of_holes_result);
		tv_hole_diameter = (TextView)findViewById(R.id.tv_holes_diameter_result);
		tv_bolt = (TextView)findViewById(R.id.tv_flange_bolt_result);
		// The hole circle diameter is shown in the bolt circle result view.
		tv_hole_circle_diameter = (TextView)findViewById(R.id.tv_flange_bolt_circle_result);
		tv_hub_diameter = (TextView)findViewById(R.id.tv_hub_diameter_result);
		tv_hub_length = (TextView)findViewById(R.id.tv_hub_length_result);
		tv_flange_bore = (TextView)findViewById(R.id.tv_flange_bore_result);
		tv_raised_face_diameter = (TextView)findViewById(R.id.tv_raised_face_diameter_result);
		tv_raised_face_thickness = (TextView)findViewById(R.id.tv_raised_face_thickness_result);
		tv_flange_bore_a = (TextView)findViewById(R.id.tv_flange_bore_a_result);
		tv_flange_socket_depth = (TextView)findViewById(R.id.tv_flange_socket_depth_result);
		
		// Initialize the default flange class
		flange_class = "150";
		
		// Initialize the default flange type
		flange_type = "SOCKET WELD";
		
		// Initialize the default flange material
		flange_material = "A 105";
		
		// Initialize the default flange temperature
		flange_temperature = "-29 - 38";
		
		// Set the adapter for the flange class selector
		spinner_class = (Spinner) findViewById(R.id.spinner_flange_class);
		adapter_class = ArrayAdapter.createFromResource(this,
		        R.array.flange_class, android.R.layout.simple_spinner_item);
		
		// Set the adapter for the temperatures
		spinner_temperature = (Spinner) findViewById(R.id.spinner_flange_temperature);
		adapter_temperature = ArrayAdapter.createFromResource(this,
		        R.array.flange_temperature, android.R.layout.simple_spinner_item);

		// Set the adapter for the materials
		spinner_material = (Spinner) findViewById(R.id.spinner_flange_material);
		adapter_material = ArrayAdapter.createFromResource(this,
		        R.array.flange_material_list, android.R.layout.simple_spinner_item);
		
		// Initialize the spinner for the flange size
		final Spinner spinner_flange = (Spinner) findViewById(R.id.spinner_flange_size);
		// Each array entry's toString is passed straight to the database as a key, so the entries
		// must match the stored key text exactly.
		ArrayAdapter<CharSequence> adapter_flange = ArrayAdapter.createFromResource(this,
		        R.array.pipe_list_noschedule, android.R.layout.simple_spinner_item);
		
		// Set the adapter for the flange size spinner
		adapter_flange.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The listener is attached after setAdapter but before layout, so it still receives the
		// first selection (position 0) and fills the results on start.
		spinner_flange.setAdapter(adapter_flange);
		
		// Action for selection on the spinner
		spinner_flange.setOnItemSelectedListener(new OnItemSelectedListener() {
		    // Size is only a dimension key, so this listener does not touch the pressure.
		    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		    	
		    	// Acquire user selection
		    	flange_size = parent.getItemAtPosition(position).toString();
		    	
		    	// Check the method input outputs
		    	Log.w("TAG", flange_size + " | " + flange_type + " | " + flange_class);
		    	
		    	// Open the database
		    	DbAdapterFlangeSocketWeld dbFL = new DbAdapterFlangeSocketWeld(getApplicationContext());
				dbFL.open();
				
				// Extract the dbFL information
				Cursor c_flanges = dbFL.flanges(flange_size, flange_type, flange_class);
				// getString needs the cursor on a row, so flanges() must return one already
				// positioned. getColumnIndexOrThrow throws if a column name is missing. Every
				// column except SOCKET_A must be non-null, because the checks below call equals on
				// the value.
				outside_diameter = c_flanges.getString(c_flanges.getColumnIndexOrThrow("FLANGE_OUTSIDE_DIAMETER"));
		        thickness = c_flanges.getString(c_flanges.getColumnIndexOrThrow("FLANGE_THICKNESS"));
		        flange_weight = c_flanges.getString(c_flanges.getColumnIndexOrThrow("FLANGE_WEIGHT"));
		        flange_number_of_holes = c_flanges.getString(c_flanges.getColumnIndexOrThrow("FLANGE_NUMBER_OF_HOLES"));
		        flange_hole_diameter = c_flanges.getString(c_flanges.getColumnIndexOrThrow("FLANGE_HOLE_DIAMETER"));
		        flange_bolt = c_flanges.getString(c_flanges.getColumnIndexOrThrow("FLANGE_BOLT"));
		        flange_hole_circle_diameter = c_flanges.getString(c_flanges.getColumnIndexOrThrow("FLANGE_CIRCLE_DIAMETER"));
		        hub_diameter = c_flanges.getString(c_flanges.getColumnIndexOrThrow("HUB_DIAMETER"));
		        hub_length = c_flanges.getString(c_flanges.getColumnIndexOrThrow("LENGTH_HUB"));
		        flange_bore = c_flanges.getString(c_flanges.getColumnIndexOrThrow("SOCKET_B"));
		        raised_face_diameter = c_flanges.getString(c_flanges.getColumnIndexOrThrow("RAISED_FACE_DIAMETER"));
		        raised_face_thickness = c_flanges.getString(c_flanges.getColumnIndexOrThrow("RAISED_FACE_THICKNESS"));
		        flange_bore_a = c_flanges.getString(c_flanges.getColumnIndexOrThrow("SOCKET_A"));
		        flange_socket_depth = c_flanges.getString(c_flanges.getColumnIndexOrThrow("SOCKET_DEPTH"));

				// Close the db adapter and the cursor
				c_flanges.close();
				// All values are copied into fields before the cursor and adapter close, so the
				// closes do not affect what is shown.
				dbFL.close();
				
				// Check whether the value is available
				if (outside_diameter.equals("Not Available") ||
						outside_diameter.equals("Purchaser")){
					
					// Set the plain value
					tv_outside_diameter.setText(outside_diameter);
					
				} else{
					
					// Set the value with its unit
					tv_outside_diameter.setText(outside_diameter + " mm");
				}
				
				// Check whether the value is available
				if (thickness.equals("Not Available") ||
						thickness.equals("Purchaser")){
					
					// Set the plain value
					tv_thickness.setText(thickness);
					
				} else{
					
					// Set the value with its unit
					tv_thickness.setText(thickness + " mm");
				}
				
				// Set the number of holes
				tv_number_of_holes.setText(flange_number_of_holes);
				
				// Check whether the value is available
				if (flange_hole_diameter.equals("Not Available") ||
						flange_hole_diameter.equals("Purchaser")){
					
					// Set the plain value
					tv_hole_diameter.setText(flange_hole_diameter);
					
				} else{
					
					// Set the value with its unit
					tv_hole_diameter.setText(flange_hole_diameter + " mm");
				}
				
				// Set the bolt
				tv_bolt.setText(flange_bolt);
				
				// Check whether the value is available
				if (flange_weight.equals("Not Available") ||
						flange_weight.equals("Purchaser")){
					
					// Set the plain value
					tv_flange_weight.setText(flange_weight);
					
				} else{
					
					// Set the value with its unit
					tv_flange_weight.setText(flange_weight + " kg");
				}
				
				// Check whether the value is available
				if (flange_hole_circle_diameter.equals("Not Available") ||
						flange_hole_circle_diameter.equals("Purchaser")){
					
					// Set the plain value
					tv_hole_circle_diameter.setText(flange_hole_circle_diameter);
					
				} else{
					
					// Set the value with its unit
					tv_hole_circle_diameter.setText(flange_hole_circle_diameter + " mm");
				}
				
				// Check whether the value is available
				if (hub_diameter.equals("Not Available") ||
						hub_diameter.equals("Purchaser")){
					
					// Set the plain value
					tv_hub_diameter.setText(hub_diameter);
					
				} else{
					
					// Set the value with its unit
					tv_hub_diameter.setText(hub_diameter + " mm");
				}
				
				// Check whether the value is available
				if (hub_length.equals("Not Available") ||
						hub_length.equals("Purchaser")){
					
					// Set the plain value
					tv_hub_length.setText(hub_length);
					
				} else{
					
					// Set the value with its unit
					tv_hub_length.setText(hub_length + " mm");
				}
				
				// Check whether the value is available
				if (flange_bore.equals("Not Available") ||
						flange_bore.equals("Purchaser")){
					
					// Set the plain value
					tv_flange_bore.setText(flange_bore);
					
				} else{
					
					// Set the value with its unit
					tv_flange_bore.setText(flange_bore + " mm");
				}
				
				// Check whether the value is available
				if (raised_face_diameter.equals("Not Available") ||
						raised_face_diameter.equals("Purchaser")){
					
					// Set the plain value
					tv_raised_face_diameter.setText(raised_face_diameter);
					
				} else{
					
					// Set the value with its unit
					tv_raised_face_diameter.setText(raised_face_diameter + " mm");
				}
				
				// Check whether the value is available
				if (raised_face_thickness.equals("Not Available") ||
						raised_face_thickness.equals("Purchaser")){
					
					// Set the plain value
					tv_raised_face_thickness.setText(raised_face_thickness);
					
				} else{
					
					// Set the value with its unit
					tv_raised_face_thickness.setText(raised_face_thickness + " mm");
				}
				
				// Check whether the value is available
				if ("Not Available".equals(flange_bore_a) ||
						"Purchaser".equals(flange_bore_a)){
					
					// Set the plain value
					tv_flange_bore_a.setText(flange_bore_a);
					
				} else{
					
					// Set the value with its unit
					tv_flange_bore_a.setText(flange_bore_a + " mm");
				}
				
				// Check whether the value is available
				if (flange_socket_depth.equals("Not Available") ||
						flange_socket_depth.equals("Purchaser")){
					
					// Set the plain value
					tv_flange_socket_depth.setText(flange_socket_depth);
					
				} else{
					
					// Set the value with its unit
					tv_flange_socket_depth.setText(flange_socket_depth + " mm");
				}
		    }    	

			// The last results and selection fields stay as they were.
			public void onNothingSelected(AdapterView<?> parent) {
		        // Do nothing.
		    }

		});
		
		// Set the style to drop down
		adapter_class.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Setting the adapter leads to a first callback that replaces the "150" default with the
		// array's first entry.
		spinner_class.setAdapter(adapter_class);
		
		// Action for selection on the spinner
		spinner_class.setOnItemSelectedListener(new OnItemSelectedListener() {
		    // Class is a key for both the dimension and the pressure lookups, so this listener
		    // reruns both.
		    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		    	
		    	// Acquire user selection
		    	flange_class = parent.getItemAtPosition(position).toString();
		    	
		    	// Open the database
		    	DbAdapterFlangeSocketWeld dbFL = new DbAdapterFlangeSocketWeld(getApplicationContext());
				dbFL.open();
				
				// Extract the dbFL information
				Cursor c_flanges = dbFL.flanges(flange_size, flange_type, flange_class);
				outside_diameter = c_flanges.getString(c_flanges.getColumnIndexOrThrow("FLANGE_OUTSIDE_DIAMETER"));
		        thickness = c_flanges.getString(c_flanges.getColumnIndexOrThrow("FLANGE_THICKNESS"));
		        flange_weight = c_flanges.getString(c_flanges.getColumnIndexOrThrow("FLANGE_WEIGHT"));
		        flange_number_of_holes = c_flanges.getString(c_flanges.getColumnIndexOrThrow("FLANGE_NUMBER_OF_HOLES"));
		        flange_hole_diameter = c_flanges.getString(c_flanges.getColumnIndexOrThrow("FLANGE_HOLE_DIAMETER"));
		        flange_bolt = c_flanges.getString(c_flanges.getColumnIndexOrThrow("FLANGE_BOLT"));
		        flange_hole_circle_diameter = c_flanges.getString(c_flanges.getColumnIndexOrThrow("FLANGE_CIRCLE_DIAMETER"));
		        hub_diameter = c_flanges.getString(c_flanges.getColumnIndexOrThrow("HUB_DIAMETER"));
		        hub_length = c_flanges.getString(c_flanges.getColumnIndexOrThrow("LENGTH_HUB"));
		        flange_bore = c_flanges.getString(c_flanges.getColumnIndexOrThrow("SOCKET_B"));
		        raised_face_diameter = c_flanges.getString(c_flanges.getColumnIndexOrThrow("RAISED_FACE_DIAMETER"));
		        raised_face_thickness = c_flanges.getString(c_flanges.getColumnIndexOrThrow("RAISED_FACE_THICKNESS"));
		        flange_bore_a = c_flanges.getString(c_flanges.getColumnIndexOrThrow("SOCKET_A"));
		        flange_socket_depth = c_flanges.getString(c_flanges.getColumnIndexOrThrow("SOCKET_DEPTH"));

				// Close the db adapter and the cursor
				c_flanges.close();
				dbFL.close();
				
				// Open the db pressure
				DbAdapterFlangeMaterial dbMT = new DbAdapterFlangeMaterial(getApplicationContext());
				dbMT.open();
				
				// Extract the dbMT information
				Cursor c_flange_pressure = dbMT.flanges_class(flange_class, flange_temperature, flange_material);
				// The pressure is copied into the field before the cursor closes.
				flange_pressure = c_flange_pressure.getDouble(c_flange_pressure.getColumnIndexOrThrow("FLANGE_PRESSURE"));
				
				// Initialize the pressure
				TextView tv_pressure;
				// The view is looked up on every callback and is not kept in a field.
				tv_pressure = (TextView)findViewById(R.id.tv_working_pressure_result);
				
				// Close the db adapter and the cursor
				c_flange_pressure.close();
				dbMT.close();
				
				// Check whether the value is available
				if (outside_diameter.equals("Not Available") ||
						outside_diameter.equals("Purchaser")){
					
					// Set the plain value
					tv_outside_diameter.setText(outside_diameter);
					
					// Set the pressure
					tv_pressure.setText("Not Available");
					
				} else{
					
					// Set the values with their units
					tv_outside_diameter.setText(outside_diameter + " mm");
					// Pressure is shown only when the outside diameter is a real value. Otherwise
					// it reads "Not Available". The temperature and material listeners overwrite
					// it with a number without this check.
					tv_pressure.setText(String.valueOf(flange_pressure) + " bar");
				}
				
				// Check whether the value is available
				if (thickness.equals("Not Available") ||
						thickness.equals("Purchaser")){
					
					// Set the plain value
					tv_thickness.setText(thickness);
					
				} else{
					
					// Set the value with its unit
					tv_thickness.setText(thickness + " mm");
				}
				
				// Set the number of holes
				tv_number_of_holes.setText(flange_number_of_holes);
				
				// Check whether the value is available
				if (flange_hole_diameter.equals("Not Available") ||
						flange_hole_diameter.equals("Purchaser")){
					
					// Set the plain value
					tv_hole_diameter.setText(flange_hole_diameter);
					
				} else{
					
					// Set the value with its unit
					tv_hole_diameter.setText(flange_hole_diameter + " mm");
				}
				
				// Set the bolt
				tv_bolt.setText(flange_bolt);
				
				// Check whether the value is available
				if (flange_weight.equals("Not Available") ||
						flange_weight.equals("Purchaser")){
					
					// Set the plain value
					tv_flange_weight.setText(flange_weight);
					
				} else{
					
					// Set the value with its unit
					tv_flange_weight.setText(flange_weight + " kg");
				}
				
				// Check whether the value is available
				if (flange_hole_circle_diameter.equals("Not Available") ||
						flange_hole_circle_diameter.equals("Purchaser")){
					
					// Set the plain value
					tv_hole_circle_diameter.setText(flange_hole_circle_diameter);
					
				} else{
					
					// Set the value with its unit
					tv_hole_circle_diameter.setText(flange_hole_circle_diameter + " mm");
				}
				
				// Check whether the value is available
				if (hub_diameter.equals("Not Available") ||
						hub_diameter.equals("Purchaser")){
					
					// Set the plain value
					tv_hub_diameter.setText(hub_diameter);
					
				} else{
					
					// Set the value with its unit
					tv_hub_diameter.setText(hub_diameter + " mm");
				}
				
				// Check whether the value is available
				if (hub_length.equals("Not Available") ||
						hub_length.equals("Purchaser")){
					
					// Set the plain value
					tv_hub_length.setText(hub_length);
					
				} else{
					
					// Set the value with its unit
					tv_hub_length.setText(hub_length + " mm");
				}
				
				// Check whether the value is available
				if (flange_bore.equals("Not Available") ||
						flange_bore.equals("Purchaser")){
					
					// Set the plain value
					tv_flange_bore.setText(flange_bore);
					
				} else{
					
					// Set the value with its unit
					tv_flange_bore.setText(flange_bore + " mm");
				}
				
				// Check whether the value is available
				if (raised_face_diameter.equals("Not Available") ||
						raised_face_diameter.equals("Purchaser")){
					
					// Set the plain value
					tv_raised_face_diameter.setText(raised_face_diameter);
					
				} else{
					
					// Set the value with its unit
					tv_raised_face_diameter.setText(raised_face_diameter + " mm");
				}
				
				// Check whether the value is available
				if (raised_face_thickness.equals("Not Available") ||
						raised_face_thickness.equals("Purchaser")){
					
					// Set the plain value
					tv_raised_face_thickness.setText(raised_face_thickness);
					
				} else{
					
					// Set the value with its unit
					tv_raised_face_thickness.setText(raised_face_thickness + " mm");
				}
				
				// Check whether the value is available
				if ("Not Available".equals(flange_bore_a) ||
						"Purchaser".equals(flange_bore_a)){
					
					// Set the plain value
					tv_flange_bore_a.setText(flange_bore_a);
					
				} else{
					
					// Set the value with its unit
					tv_flange_bore_a.setText(flange_bore_a + " mm");
				}
				
				// Check whether the value is available
				if (flange_socket_depth.equals("Not Available") ||
						flange_socket_depth.equals("Purchaser")){
					
					// Set the plain value
					tv_flange_socket_depth.setText(flange_socket_depth);
					
				} else{
					
					// Set the value with its unit
					tv_flange_socket_depth.setText(flange_socket_depth + " mm");
				}
		    }    	

			// The last results and selection fields stay as they were.
			public void onNothingSelected(AdapterView<?> parent) {
		        // Do nothing.
		    }

		});
		
		// Set the style to drop down
		adapter_temperature.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The first callback replaces the temperature default with the array's first entry.
		spinner_temperature.setAdapter(adapter_temperature);
		
		// Action for selection on the spinner
		spinner_temperature.setOnItemSelectedListener(new OnItemSelectedListener() {
		    // Temperature only affects pressure, so the dimensions are not requeried.
		    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		    	
		    	// Acquire user selection
		    	flange_temperature = parent.getItemAtPosition(position).toString();
		    	
		    	// Open the db pressure
				DbAdapterFlangeMaterial dbMT = new DbAdapterFlangeMaterial(getApplicationContext());
				dbMT.open();
				
				// Extract the dbMT information
				Cursor c_flange_pressure = dbMT.flanges_class(flange_class, flange_temperature, flange_material);
				flange_pressure = c_flange_pressure.getDouble(c_flange_pressure.getColumnIndexOrThrow("FLANGE_PRESSURE"));
				
				// Initialize the pressure
				TextView tv_pressure;
				tv_pressure = (TextView)findViewById(R.id.tv_working_pressure_result);

				// Set the pressure with its unit
				tv_pressure.setText(String.valueOf(flange_pressure) + " bar");
				
				// Close the db adapter and the cursor
				c_flange_pressure.close();
				// The pressure is already copied into the field, so closing after setText changes
				// nothing.
				dbMT.close();
		    }    	

			// Pressure keeps its last value.
			public void onNothingSelected(AdapterView<?> parent) {
		        // Do nothing.
		    }

		});
		
		// Set the style to drop down
		adapter_material.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The first callback replaces the "A 105" default with the array's first entry.
		spinner_material.setAdapter(adapter_material);
		
		// Action for selection on the spinner
		spinner_material.setOnItemSelectedListener(new OnItemSelectedListener() {
		    // Material only affects pressure, so the dimensions are not requeried.
		    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		    	
		    	// Acquire user selection
		    	flange_material = parent.getItemAtPosition(position).toString();
		    	
		    	// Check the method input outputs
		    	Log.w("TAG", flange_class + " | " + flange_temperature + " | " + flange_material);
		    	
		    	// Open the db pressure
				DbAdapterFlangeMaterial dbMT = new DbAdapterFlangeMaterial(getApplicationContext());
				dbMT.open();
				
				// Extract the dbMT information
				Cursor c_flange_pressure = dbMT.flanges_class(flange_class, flange_temperature, flange_material);
				flange_pressure = c_flange_pressure.getDouble(c_flange_pressure.getColumnIndexOrThrow("FLANGE_PRESSURE"));
				
				// Initialize the pressure
				TextView tv_pressure;
				tv_pressure = (TextView)findViewById(R.id.tv_working_pressure_result);
				
				// Set the pressure with its unit
				tv_pressure.setText(String.valueOf(flange_pressure) + " bar");
				
				// Close the db adapter and the cursor
				c_flange_pressure.close();
				dbMT.close();
		    }    	

			// Pressure keeps its last value.
			public void onNothingSelected(AdapterView<?> parent) {
		        // Do nothing.
		    }

		});
	}
	
	// On Back Button Pressed
	@Override
    public void onBackPressed(){
    	
    	// Close the current activity
    	finish();
    	
    	// Remove the activity transition
		overridePendingTransition(0, 0);
    }
	
	/**
	 * Analytics activityStart and activityStop must be paired on the same activity, with each
	 * called after its super call.
	 */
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
	
	/**
	 * si_system is true when "si_units" has never been saved.
	 */
	private void loadSavedPreferences(){
		
		// Instantiate preferences
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		// Retrieve preferences
		si_system = sharedPreferences.getBoolean("si_units", true);
		
	}
		
		/**
		 * Rounds half up to the given number of decimal places, for example round(1.25, 1) gives
		 * 1.3. A negative places value throws IllegalArgumentException.
		 */
		public static double round(double value, int places) {
		    if (places < 0) throw new IllegalArgumentException();

		    // new BigDecimal(double) keeps the exact binary value. 2.675 is stored just below
		    // 2.675, so round(2.675, 2) gives 2.67, not 2.68.
		    BigDecimal bd = new BigDecimal(value);
		    bd = bd.setScale(places, RoundingMode.HALF_UP);
		    // The result goes back to a double, so trailing zeros are not kept. round(2.5, 2)
		    // prints as 2.5.
		    return bd.doubleValue();
		}
	
}
