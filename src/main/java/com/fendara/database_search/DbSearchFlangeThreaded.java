/*
 * Shows the dimensions and working pressure of a threaded pipe flange picked through four spinners
 * on a full-screen Android screen. The size and class spinners query the threaded-flange table
 * through DbAdapterFlangeThreaded. They copy each column of the returned row into String fields
 * and then into TextViews, adding a unit unless the stored text is a placeholder word. The class,
 * temperature and material spinners query DbAdapterFlangeMaterial with the current class,
 * temperature and material to fill in the working pressure in bar. All four listeners share the
 * selection fields, so each query pairs its own spinner's latest choice with whatever the other
 * spinners last stored.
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
import com.fendara.database.DbAdapterFlangeThreaded;
import com.fendara.project_management.ProjectManagement;
import com.pipeflexproapp.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Each listener opens its own database adapter and closes it inside the same callback, so no
 * database handle outlives a selection event.
 */
public class DbSearchFlangeThreaded extends Activity {
	
	// Defines the system of units
	Boolean si_system;
	
	// Values retrieved from the database
		String outside_diameter, thickness, flange_number_of_holes, flange_hole_diameter, flange_bolt, hub_diameter, hub_length;
		/**
		 * Raw column text of the last threaded-flange row read. Numbers and placeholder words such
		 * as Not Available share these String fields, which is why every display step compares
		 * text before adding a unit.
		 */
		String flange_hole_circle_diameter, flange_weight, threaded_length, counter_bore, raised_face_diameter, raised_face_thickness;
		
	    /**
	     * Result views are bound once in onCreate and rewritten by the size and class listeners;
	     * the temperature and material listeners leave them untouched.
	     */
	    TextView tv_outside_diameter, tv_thickness, tv_number_of_holes, tv_hole_diameter, tv_bolt, tv_hub_diameter, tv_hub_length, tv_hole_circle_diameter;
	    TextView tv_flange_weight, tv_threaded_length, tv_counter_bore, tv_raised_face_diameter, tv_raised_face_thickness;
	    
	    // Adapters for spinners
	    ArrayAdapter<CharSequence> adapter_class, adapter_temperature, adapter_material;
	    
	    // Strings for spinners
	    String flange_class, flange_size, flange_type, flange_material, flange_temperature;
	    
	    // Working pressure 
	    double flange_pressure;
	    
	    /**
	     * Fetched in onCreate before any button can be pressed; every navigation button buzzes for
	     * 50 ms before acting.
	     */
	    Vibrator vibe;

	    // Allows the user to have different spinners, one for temperature and other for materials
	    Spinner spinner_class, spinner_temperature, spinner_material;
	    
	/**
	 * Preferences are read first, then the window is configured and the layout inflated. Every
	 * findViewById comes after setContentView because views exist only once the layout is set.
	 */
	@Override
	public void onCreate(Bundle b){
		super.onCreate(b);
		// Loads saved preferences
		loadSavedPreferences();
		
		// The no-title feature has to be requested before setContentView; Android rejects it once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.db_search_flange_threaded);
		
		// Vibrate when touching and releasing button
    		vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
 
		// Load calculator screen
		Button calculator = (Button) findViewById(R.id.calculator);
		calculator.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Haptic feedback
				vibe.vibrate(50);	
			
				// Call the calculator screen
				Intent i = new Intent(getApplicationContext(), Main.class);
				// Finishing first drops this screen from the back stack, so pressing Back in the
				// calculator does not return here.
				finish();
				startActivity(i);
				// Passing zero for both the enter and exit animation switches off the transition
				// between screens.
				overridePendingTransition(0,0);
			}
		});	
		
		// Load settings screen
		Button settings = (Button) findViewById(R.id.settings);
		settings.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Haptic feedback
				vibe.vibrate(50);	
				
				// Call the settings screen
				Intent i = new Intent(getApplicationContext(), Settings.class);
				// Unlike the calculator and main menu buttons, this one keeps the screen alive, so
				// Back returns to the current selections.
				startActivity(i);
				overridePendingTransition(0,0);
			}
		});	
		
		// Load project management screen
		Button projects = (Button) findViewById(R.id.projects);
		projects.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Haptic feedback
				vibe.vibrate(50);	
				
				// Call the project management screen
				Intent i = new Intent (getApplicationContext(), ProjectManagement.class);
				startActivity(i);
				overridePendingTransition(0,0);
			}
		});
		
		// Load main menu screen
		Button main_menu = (Button) findViewById(R.id.main_menu);
		main_menu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Haptic feedback
				vibe.vibrate(50);	
				
				// Call the main menu screen
				Intent i = new Intent(getApplicationContext(), MainMenu.class);
				// As with the calculator button, the main menu replaces this screen instead of
				// stacking on top of it.
				finish();
				startActivity(i);
				overridePendingTransition(0,0);
			}
		});
		
		// Declare the text views that will hold the results of the database search
		tv_outside_diameter = (TextView) findViewById(R.id.tv_outside_diameter_result);
		tv_thickness = (TextView) findViewById(R.id.tv_thickness_result);
		tv_flange_weight = (TextView) findViewById(R.id.flange_weight_result);
		tv_number_of_holes = (TextView) findViewById(R.id.tv_number_of_holes_result);
		tv_hole_diameter = (TextView) findViewById(R.id.tv_holes_diameter_result);
		tv_bolt = (TextView) findViewById(R.id.tv_flange_bolt_result);
		tv_hole_circle_diameter = (TextView) findViewById(R.id.tv_flange_bolt_circle_result);
		tv_hub_diameter = (TextView) findViewById(R.id.tv_hub_diameter_result);
		tv_hub_length = (TextView) findViewById(R.id.tv_hub_length_result);
		tv_threaded_length = (TextView) findViewById(R.id.tv_threaded_length_result);
		tv_counter_bore = (TextView) findViewById(R.id.tv_counter_bore_result);
		tv_raised_face_diameter = (TextView) findViewById(R.id.tv_raised_face_diameter_result);
		tv_raised_face_thickness = (TextView) findViewById(R.id.tv_raised_face_thickness_result);
		
		// Default class, type, material and temperature
		flange_class = "150";
		// flange_type is assigned only here, so every threaded-flange query in the listeners below
		// uses this same type.
		flange_type = "THREADED";
		flange_material = "A 105";
		// These defaults feed the pressure query in the class listener until the temperature and
		// material spinners report their own selections.
		flange_temperature = "-29 - 38";
		
		// For the selection of the flange class
		spinner_class = (Spinner) findViewById(R.id.spinner_flange_class);
		// The class, temperature and material adapters are created here but attached further down,
		// after the size spinner's listener has been set.
		adapter_class = ArrayAdapter.createFromResource(this, R.array.flange_class, android.R.layout.simple_spinner_item);
		
		// For the selection of the flange temperature
		spinner_temperature = (Spinner) findViewById(R.id.spinner_flange_temperature);
		adapter_temperature = ArrayAdapter.createFromResource(this, R.array.flange_temperature, android.R.layout.simple_spinner_item);
		
		// For the selection of the flange material
		spinner_material = (Spinner) findViewById(R.id.spinner_flange_material);
		adapter_material = ArrayAdapter.createFromResource(this, R.array.flange_material_list, android.R.layout.simple_spinner_item);
		
		// For the selection of the flange size
		Spinner spinner_flange = (Spinner) findViewById(R.id.spinner_flange_size);
		ArrayAdapter<CharSequence> adapter_flange = ArrayAdapter.createFromResource(this, R.array.pipe_list_noschedule, 
    														android.R.layout.simple_spinner_item);
		adapter_flange.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_flange.setAdapter(adapter_flange);
	    	spinner_flange.setOnItemSelectedListener(new OnItemSelectedListener(){

		// Runs on each size pick, including the selection a Spinner reports after layout. It reads
		// flange_type and flange_class as last stored, so a class chosen earlier stays in force.
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			flange_size = parent.getItemAtPosition(position).toString();
			
			Log.w("TAG", flange_size + " | " + flange_type + " | " + flange_class);
			
			// A fresh adapter is opened for each selection and closed again before the views are
			// updated.
			DbAdapterFlangeThreaded dbFL = new DbAdapterFlangeThreaded(getApplicationContext());
        		dbFL.open();
        		// The column reads below start straight away, so flanges must return a cursor
        		// already positioned on the matching row. getColumnIndexOrThrow throws
        		// IllegalArgumentException if a named column is absent.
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
        		threaded_length = c_flanges.getString(c_flanges.getColumnIndexOrThrow("THREADED_LENGTH"));
        		counter_bore = c_flanges.getString(c_flanges.getColumnIndexOrThrow("COUNTER_BORE"));
        		raised_face_diameter = c_flanges.getString(c_flanges.getColumnIndexOrThrow("RAISED_FACE_DIAMETER"));
        		raised_face_thickness = c_flanges.getString(c_flanges.getColumnIndexOrThrow("RAISED_FACE_THICKNESS"));
        		
        		// Every value has already been copied into a String field, which is required
        		// because a closed cursor can no longer be read.
        		c_flanges.close();
        		dbFL.close();
        		
        		Log.w("TAG", threaded_length);
        		
        		// Set the text of the views
        		if(outside_diameter.equals("Not Available") || outside_diameter.equals("Purchaser"))
            tv_outside_diameter.setText(outside_diameter);
        else
            	tv_outside_diameter.setText(String.valueOf(outside_diameter) + " mm");
        
        // Each measurement follows one rule: the placeholder words Not Available and Purchaser are
        // shown exactly as stored, and anything else gets its unit. For example, a stored 165.1 is
        // shown as 165.1 mm.
        if(thickness.equals("Not Available") || thickness.equals("Purchaser"))
            tv_thickness.setText(thickness);
        else
            	tv_thickness.setText(String.valueOf(thickness) + " mm");
        
        		// The hole count and the bolt text are shown as stored, with no unit and no
        		// placeholder check.
        		tv_number_of_holes.setText(flange_number_of_holes);
        
        if(flange_hole_diameter.equals("Not Available") || flange_hole_diameter.equals("Purchaser"))
            		tv_hole_diameter.setText(flange_hole_diameter);
        else
            		tv_hole_diameter.setText(flange_hole_diameter + " mm");
        
        		tv_bolt.setText(flange_bolt);
        
        // Weight is the only value given the kg suffix; the other measurements use mm.
        if(flange_weight.equals("Not Available") || flange_weight.equals("Purchaser"))
            		tv_flange_weight.setText(flange_weight);
        else
            		tv_flange_weight.setText(String.valueOf(flange_weight) + " kg");
        
        if(flange_hole_circle_diameter.equals("Not Available") || flange_hole_circle_diameter.equals("Purchaser"))
            		tv_hole_circle_diameter.setText(flange_hole_circle_diameter);
        else
            		tv_hole_circle_diameter.setText(String.valueOf(flange_hole_circle_diameter) + " mm");
        
        if(hub_diameter.equals("Not Available") || hub_diameter.equals("Purchaser"))
            		tv_hub_diameter.setText(hub_diameter);
        else
            		tv_hub_diameter.setText(String.valueOf(hub_diameter) + " mm");
        
        if(hub_length.equals("Not Available") || hub_length.equals("Purchaser"))
            		tv_hub_length.setText(hub_length);
        else
            		tv_hub_length.setText(String.valueOf(hub_length) + " mm");
        
        if(threaded_length.equals("Not Available") || threaded_length.equals("Purchaser"))
            		tv_threaded_length.setText(threaded_length);
        else
            		tv_threaded_length.setText(String.valueOf(threaded_length) + " mm");
        
        if(raised_face_diameter.equals("Not Available") || raised_face_diameter.equals("Purchaser"))
            		tv_raised_face_diameter.setText(raised_face_diameter);
        else
            		tv_raised_face_diameter.setText(String.valueOf(raised_face_diameter) + " mm");
        
        if(raised_face_thickness.equals("Not Available") || raised_face_thickness.equals("Purchaser"))
                	tv_raised_face_thickness.setText(raised_face_thickness);
        else
                	tv_raised_face_thickness.setText(String.valueOf(raised_face_thickness) + " mm");
		
        // Counter bore also accepts a third placeholder, Dont Have, which is shown unchanged
        // instead of getting mm.
        if(counter_bore.equals("Not Available") || counter_bore.equals("Purchaser") || counter_bore.equals("Dont Have"))
            		tv_counter_bore.setText(counter_bore);
        else
        			tv_counter_bore.setText(String.valueOf(counter_bore) + " mm");
		}
	    		// Nothing is cleared when the selection goes away, so the views keep the last
	    		// result.
	    		public void onNothingSelected(AdapterView<?> arg0) {}
    	});
	    
	    	// Spinners for selection of flange class
	    	adapter_class.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    	spinner_class.setAdapter(adapter_class);
	    	spinner_class.setOnItemSelectedListener(new OnItemSelectedListener(){

			// Refreshes the same dimensions as the size listener plus the pressure, because both
			// tables depend on the class. It queries with the last stored flange_size, so it
			// relies on the size listener having run first.
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				flange_class = parent.getItemAtPosition(position).toString();
				
				DbAdapterFlangeThreaded dbFL = new DbAdapterFlangeThreaded(getApplicationContext());
        			dbFL.open();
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
        			threaded_length = c_flanges.getString(c_flanges.getColumnIndexOrThrow("THREADED_LENGTH"));
        			counter_bore = c_flanges.getString(c_flanges.getColumnIndexOrThrow("COUNTER_BORE"));
        			raised_face_diameter = c_flanges.getString(c_flanges.getColumnIndexOrThrow("RAISED_FACE_DIAMETER"));
        			raised_face_thickness = c_flanges.getString(c_flanges.getColumnIndexOrThrow("RAISED_FACE_THICKNESS"));
        		
        			c_flanges.close();
        			dbFL.close();
        			
        			// Retrieves data from database, according to flange class, temperature and material
				DbAdapterFlangeMaterial dbMT = new DbAdapterFlangeMaterial(getApplicationContext());
        				// The pressure row is keyed by class, temperature and material; the last
        				// two are the onCreate defaults until their spinners report a selection.
        				dbMT.open();
        				Cursor c_flange_pressure = dbMT.flanges_class(flange_class, flange_temperature, flange_material);
        		
        				// getDouble reads the current row directly, so flanges_class must also
        				// return a cursor already positioned on a row.
        				flange_pressure = c_flange_pressure.getDouble(c_flange_pressure.getColumnIndexOrThrow("FLANGE_PRESSURE"));
        			
        				TextView tv_pressure = (TextView) findViewById(R.id.tv_working_pressure_result);
        			
        				c_flange_pressure.close();
        				dbMT.close();
        			
        		// Set the text of the views
        		if(outside_diameter.equals("Not Available") || outside_diameter.equals("Purchaser")){
            	tv_outside_diameter.setText(outside_diameter);
            	// When the outside diameter is a placeholder, the pressure text is replaced by Not
            	// Available even though a value was read. Otherwise String.valueOf renders, for
            	// example, 19.6 as 19.6 bar.
            	tv_pressure.setText("Not Available");
        		}
        		else{
	            	tv_outside_diameter.setText(String.valueOf(outside_diameter) + " mm");
	            	tv_pressure.setText(String.valueOf(flange_pressure) + " bar");
	        	}
        
		        // Same placeholder-or-unit rule as in the size listener, applied to the row
		        // fetched for the new class.
		        if(thickness.equals("Not Available") || thickness.equals("Purchaser"))
		            tv_thickness.setText(thickness);
		        else
		            tv_thickness.setText(String.valueOf(thickness) + " mm");
		        
		        tv_number_of_holes.setText(flange_number_of_holes);
		        
		        if(flange_hole_diameter.equals("Not Available") || flange_hole_diameter.equals("Purchaser"))
		            tv_hole_diameter.setText(flange_hole_diameter);
		        else
		            tv_hole_diameter.setText(flange_hole_diameter + " mm");
		        
		        tv_bolt.setText(flange_bolt);
		        
		        if(flange_weight.equals("Not Available") || flange_weight.equals("Purchaser"))
		            tv_flange_weight.setText(flange_weight);
		        else
		            tv_flange_weight.setText(String.valueOf(flange_weight) + " kg");
		        
		        if(flange_hole_circle_diameter.equals("Not Available") || flange_hole_circle_diameter.equals("Purchaser"))
		            tv_hole_circle_diameter.setText(flange_hole_circle_diameter);
		        else
		            tv_hole_circle_diameter.setText(String.valueOf(flange_hole_circle_diameter) + " mm");
		        
		        if(hub_diameter.equals("Not Available") || hub_diameter.equals("Purchaser"))
		            tv_hub_diameter.setText(hub_diameter);
		        else
		            tv_hub_diameter.setText(String.valueOf(hub_diameter) + " mm");
		        
		        if(hub_length.equals("Not Available") || hub_length.equals("Purchaser"))
		            tv_hub_length.setText(hub_length);
		        else
		            tv_hub_length.setText(String.valueOf(hub_length) + " mm");
		        
		        if(threaded_length.equals("Not Available") || threaded_length.equals("Purchaser"))
		            tv_threaded_length.setText(threaded_length);
		        else
		            tv_threaded_length.setText(String.valueOf(threaded_length) + " mm");
		        
		        if(raised_face_diameter.equals("Not Available") || raised_face_diameter.equals("Purchaser"))
		            tv_raised_face_diameter.setText(raised_face_diameter);
		        else
		            tv_raised_face_diameter.setText(String.valueOf(raised_face_diameter) + " mm");
		        
		        if(raised_face_thickness.equals("Not Available") || raised_face_thickness.equals("Purchaser"))
		            tv_raised_face_thickness.setText(raised_face_thickness);
		        else
		            tv_raised_face_thickness.setText(String.valueOf(raised_face_thickness) + " mm");
				
		        if(counter_bore.equals("Not Available") || counter_bore.equals("Purchaser") || counter_bore.equals("Dont Have"))
		            tv_counter_bore.setText(counter_bore);
		        else
		        	tv_counter_bore.setText(String.valueOf(counter_bore) + " mm");
		}
	    		public void onNothingSelected(AdapterView<?> arg0) {}
    	});
	    	
	    	// Spinners for selection of flange temperature
	    	adapter_temperature.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    	spinner_temperature.setAdapter(adapter_temperature);
	    	spinner_temperature.setOnItemSelectedListener(new OnItemSelectedListener(){

			// Only the pressure depends on temperature, so the dimension views are left alone.
			// Unlike the class listener, this one prints the pressure with no placeholder check on
			// the dimensions.
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				flange_temperature = parent.getItemAtPosition(position).toString();
			
        			// Retrieves data from database, according to flange class, temperature and material
				DbAdapterFlangeMaterial dbMT = new DbAdapterFlangeMaterial(getApplicationContext());
        				dbMT.open();
        				Cursor c_flange_pressure = dbMT.flanges_class(flange_class, flange_temperature, flange_material);
        		
        				flange_pressure = c_flange_pressure.getDouble(c_flange_pressure.getColumnIndexOrThrow("FLANGE_PRESSURE"));
        			
        				TextView tv_pressure = (TextView) findViewById(R.id.tv_working_pressure_result);
        			
        				// The text is set before the cursor is closed, but flange_pressure already
        				// holds the value, so the order does not matter for the display.
        				tv_pressure.setText(String.valueOf(flange_pressure) + " bar");
        			
				c_flange_pressure.close();
				dbMT.close();
        			
		}
	    		public void onNothingSelected(AdapterView<?> arg0) {}
    	});
	    	
	    	// Spinners for selection of flange material
	    	adapter_material.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    	spinner_material.setAdapter(adapter_material);
	    	spinner_material.setOnItemSelectedListener(new OnItemSelectedListener(){

			// Same pressure refresh as the temperature listener, triggered by the material
			// instead; the log line records the three keys used in the query.
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				flange_material = parent.getItemAtPosition(position).toString();
				
				Log.w("TAG", flange_class + " | " + flange_temperature + " | " + flange_material);
			
        			// Retrieves data from database, according to flange class, temperature and material
				DbAdapterFlangeMaterial dbMT = new DbAdapterFlangeMaterial(getApplicationContext());
        				dbMT.open();
        				Cursor c_flange_pressure = dbMT.flanges_class(flange_class, flange_temperature, flange_material);
        		
        				flange_pressure = c_flange_pressure.getDouble(c_flange_pressure.getColumnIndexOrThrow("FLANGE_PRESSURE"));
        			
        				TextView tv_pressure = (TextView) findViewById(R.id.tv_working_pressure_result);
        			
        				tv_pressure.setText(String.valueOf(flange_pressure) + " bar");
        			
				c_flange_pressure.close();
				dbMT.close();
        			
		}
	    		public void onNothingSelected(AdapterView<?> arg0) {}
    	});
	}
	
	/**
	 * Finishes directly instead of calling super, so that the zero-resource transition can be
	 * applied right after finish.
	 */
	@Override
	public void onBackPressed(){
		finish();
		overridePendingTransition(0,0);
	}
	
	/**
	 * The analytics start and stop calls are paired in onStart and onStop, covering the time the
	 * screen is visible.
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
	 * Reads the unit-system flag, which defaults to true when the si_units key has never been
	 * saved. It runs before the layout is set.
	 */
	private void loadSavedPreferences() {
	    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this); 
	
	    si_system = sharedPreferences.getBoolean("si_units", true);
   }
	
	/**
	 * Rounds half away from zero to the given number of decimals using BigDecimal; round(3.14159,
	 * 2) gives 3.14 and round(-2.5, 0) gives -3.0. A negative places value throws
	 * IllegalArgumentException, and NaN or infinity makes the BigDecimal constructor throw
	 * NumberFormatException.
	 */
	public static double round(double value, int places) {
		 	if (places < 0) 
		 		throw new IllegalArgumentException();

		 	// new BigDecimal(double) keeps the exact binary value of the double, so rounding works
		 	// on that value rather than on its shortest decimal text.
		 	BigDecimal bd = new BigDecimal(value);
		 	bd = bd.setScale(places, RoundingMode.HALF_UP);
		 	return bd.doubleValue();
	}
}
