/*
 * Shows the dimensions and rated working pressure of a welding-neck flange, and lets the user move
 * to the calculator, settings, projects or main menu. Four spinners each set one query key in a
 * field: size, class, temperature and material. Each selection reopens a database adapter, reads
 * one row and writes the values into the result TextViews. Size and class query
 * DbAdapterFlangeWeldingNeck for dimensions, and class, temperature and material query
 * DbAdapterFlangeMaterial for pressure. The pressure listeners read outside_diameter, so they rely
 * on a size or class selection having filled it first.
 */
package com.fendara.database_search;

import android.app.Activity;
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
import com.fendara.database.DbAdapterFlangeWeldingNeck;
import com.fendara.project_management.ProjectManagement;
import com.pipeflexproapp.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Every query key and every result lives in fields, so each listener can rebuild its query from
 * the keys the other spinners left behind.
 */
public class DbSearchFlangeWeldingNeck extends Activity{
	
	/**
	 * Hold the last key chosen on each spinner and the raw strings from the last dimension row. A
	 * dimension string is either a number shown with a unit or one of the markers "Not Available"
	 * and "Purchaser", which are shown as they stand.
	 */
	String flange_size, flange_class, flange_type, flange_temperature, flange_material, outside_diameter, thickness, flange_weight, flange_number_of_holes, flange_hole_diameter,
			flange_bolt, flange_hole_circle_diameter, hub_diameter, hub_length, flange_bore, raised_face_diameter, raised_face_thickness, upper_hub_diameter;
	TextView tv_outside_diameter, tv_thickness, tv_number_of_holes, tv_hole_diameter, tv_bolt, tv_flange_weight, tv_hole_circle_diameter,
			tv_hub_diameter, tv_hub_length, tv_flange_bore, tv_raised_face_diameter, tv_raised_face_thickness, tv_upper_hub_diameter;
	/**
	 * Read from the FLANGE_PRESSURE column by the class, temperature and material listeners.
	 */
	double flange_pressure;
	Spinner spinner_class, spinner_material, spinner_temperature;
	ArrayAdapter<CharSequence> adapter_class, adapter_material, adapter_temperature;
	Vibrator vibe;
	/**
	 * Filled from the "si_units" preference, which is true when the key has never been saved.
	 */
	Boolean si_system;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads preferences first, so si_system is set before any view or listener exists.
		loadSavedPreferences();
		// Must run before setContentView, because window features can't be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.db_search_flange_welding_neck);
		
		// Kept in a field so every navigation button can give the same 50 ms buzz on tap.
		vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		
		/* NAVIGATION BUTTONS */
		
		final Button calculator = (Button) findViewById(R.id.calculator);
		calculator.setOnClickListener(new OnClickListener() 
		{	
			public void onClick(View view) 
			{	
				// A short haptic tap, in milliseconds, before leaving the screen.
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Main.class);	
				// Calculator and main menu finish this screen before starting the target, so Back
				// won't return here; settings and projects leave it on the stack.
				finish();
				startActivity(i);
				// Passing 0 and 0 turns off the open and close animation for the switch.
				overridePendingTransition(0, 0);
			}
		});
		
		final Button settings = (Button) findViewById(R.id.settings);
		settings.setOnClickListener(new OnClickListener() 
		{	
			public void onClick(View view) 
			{	
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Settings.class);	
				// This screen isn't finished here, so closing Settings returns to the current
				// selection with its results still shown.
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});	
		
		final Button projects = (Button) findViewById(R.id.projects);
		projects.setOnClickListener(new OnClickListener() 
		{	
			public void onClick(View view) 
			{	
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), ProjectManagement.class);	
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});
		
		
		final Button home = (Button) findViewById(R.id.main_menu);
		home.setOnClickListener(new OnClickListener() 
		{	
			public void onClick(View view) 
			{	
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), MainMenu.class);	
				finish();
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});
		
		// These views are looked up once and cached, because all four listeners write into them on
		// every selection.
		tv_outside_diameter = (TextView) findViewById(R.id.tv_outside_diameter_result);
		tv_thickness = (TextView) findViewById(R.id.tv_thickness_result);
		tv_flange_weight = (TextView) findViewById(R.id.flange_weight_result);
		tv_number_of_holes = (TextView) findViewById(R.id.tv_number_of_holes_result);
		tv_hole_diameter = (TextView) findViewById(R.id.tv_holes_diameter_result);
		tv_bolt = (TextView) findViewById(R.id.tv_flange_bolt_result);
		tv_hole_circle_diameter = (TextView) findViewById(R.id.tv_flange_bolt_circle_result);
		tv_hub_diameter = (TextView) findViewById(R.id.tv_hub_diameter_result);
		tv_hub_length = (TextView) findViewById(R.id.tv_hub_length_result);
		tv_flange_bore = (TextView) findViewById(R.id.tv_flange_bore_result);
		tv_raised_face_diameter = (TextView) findViewById(R.id.tv_raised_face_diameter_result);
		tv_raised_face_thickness = (TextView) findViewById(R.id.tv_raised_face_thickness_result);
		tv_upper_hub_diameter = (TextView) findViewById(R.id.tv_upper_hub_diameter_result);
		
		// Defaults for the keys until their spinners report a selection; flange_type stays
		// "WELDING NECK" for the life of the screen, so every dimension query is limited to that
		// type.
		flange_class = "150";
		flange_type = "WELDING NECK";
		flange_material = "A 105";
		flange_temperature = "-29 - 38";
		
		/* FLANGE CLASS */
		
		spinner_class = (Spinner) findViewById(R.id.spinner_flange_class);
		// The class, temperature and material adapters are only built here; their dropdown layout
		// and listeners are attached further down, after the size spinner is wired.
		adapter_class = ArrayAdapter.createFromResource(this, R.array.flange_class, android.R.layout.simple_spinner_item);
		
		/* FLANGE TEMPERATURE */

		spinner_temperature = (Spinner) findViewById(R.id.spinner_flange_temperature);
		adapter_temperature = ArrayAdapter.createFromResource(this, R.array.flange_temperature, android.R.layout.simple_spinner_item);
		
		/* FLANGE MATERIAL */
		
		spinner_material = (Spinner) findViewById(R.id.spinner_flange_material);
		adapter_material = ArrayAdapter.createFromResource(this, R.array.flange_material_list, android.R.layout.simple_spinner_item);
		
		/* FLANGE SIZE */
		
		Spinner spinner_flange = (Spinner) findViewById(R.id.spinner_flange_size);
		ArrayAdapter<CharSequence> adapter_flange = ArrayAdapter.createFromResource(this, R.array.pipe_list_noschedule, android.R.layout.simple_spinner_item);
		// The dropdown layout is set before setAdapter so the open list uses the larger dropdown
		// rows rather than the collapsed-item layout.
		adapter_flange.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_flange.setAdapter(adapter_flange);

		spinner_flange.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			// Runs for the first selection when the spinner is laid out, and again on each user
			// change, so the results are filled without a tap.
			public void onItemSelected(AdapterView<?> parent, View view, int i, long id) 
			{	
				flange_size = parent.getItemAtPosition(i).toString();
				
				// Logs the three keys of the dimension query at warning level under "TAG".
				Log.w("TAG", flange_size + " | " + flange_type + " | " + flange_class);
				
				// A fresh adapter is opened per selection and closed at the end, so no connection
				// stays open between picks.
				DbAdapterFlangeWeldingNeck dbFL = new DbAdapterFlangeWeldingNeck(getApplicationContext());	
				dbFL.open();
				// The cursor is read without moving it, so flanges must hand back a cursor already
				// on the wanted row; getColumnIndexOrThrow throws IllegalArgumentException if a
				// column name is missing.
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
				upper_hub_diameter = c_flanges.getString(c_flanges.getColumnIndexOrThrow("UPPER_HUB_DIAMETER"));	
				
				// The cursor is closed before its database, and both close before any view is
				// touched, since only the copied strings are used below.
				c_flanges.close();
				dbFL.close();
				
				// A real value gets its unit; a marker string is shown bare. For example "152.4"
				// becomes "152.4 mm", while "Purchaser" is shown as just "Purchaser".
				if (!outside_diameter.equals("Not Available") && !outside_diameter.equals("Purchaser"))
				{
					tv_outside_diameter.setText(outside_diameter + " mm");
				}
				
				else
				{
					tv_outside_diameter.setText(outside_diameter);
				}
				
				if (!thickness.equals("Not Available") && !thickness.equals("Purchaser"))
				{
					tv_thickness.setText(thickness + " mm");
				}
				
				else
				{
					tv_thickness.setText(thickness);
				}

				// Number of holes and bolt are shown without any unit or marker check.
				tv_number_of_holes.setText(flange_number_of_holes);

				if (!flange_hole_diameter.equals("Not Available") && !flange_hole_diameter.equals("Purchaser"))
				{
					tv_hole_diameter.setText(flange_hole_diameter + " mm");
				}
				
				else
				{
					tv_hole_diameter.setText(flange_hole_diameter);
				}
				
				tv_bolt.setText(flange_bolt);
				
				// Weight is the one dimension given in kg rather than mm.
				if (!flange_weight.equals("Not Available") && !flange_weight.equals("Purchaser"))
				{
					tv_flange_weight.setText(flange_weight + " kg");
				}
				
				else
				{
					tv_flange_weight.setText(flange_weight);
				}
				
				if (!flange_hole_circle_diameter.equals("Not Available") && !flange_hole_circle_diameter.equals("Purchaser"))
				{
					tv_hole_circle_diameter.setText(flange_hole_circle_diameter + " mm");
				}
				
				else
				{
					tv_hole_circle_diameter.setText(flange_hole_circle_diameter);
				}
				
				if (!hub_diameter.equals("Not Available") && !hub_diameter.equals("Purchaser"))
				{
					tv_hub_diameter.setText(hub_diameter + " mm");
				}
				
				else
				{
					tv_hub_diameter.setText(hub_diameter);
				}
				
				if (!hub_length.equals("Not Available") && !hub_length.equals("Purchaser"))
				{
					tv_hub_length.setText(hub_length + " mm");
				}
				
				else
				{
					tv_hub_length.setText(hub_length);
				}
				
				if (!flange_bore.equals("Not Available") && !flange_bore.equals("Purchaser"))
				{
					tv_flange_bore.setText(flange_bore + " mm");
				}
				
				else
				{
					tv_flange_bore.setText(flange_bore);
				}
				
				if (!raised_face_diameter.equals("Not Available") && !raised_face_diameter.equals("Purchaser"))
				{
					tv_raised_face_diameter.setText(raised_face_diameter + " mm");
				}
				
				else
				{
					tv_raised_face_diameter.setText(raised_face_diameter);
				}
				
				if (!raised_face_thickness.equals("Not Available") && !raised_face_thickness.equals("Purchaser"))
				{
					tv_raised_face_thickness.setText(raised_face_thickness + " mm");
				}
				
				else
				{
					tv_raised_face_thickness.setText(raised_face_thickness);
				}
				
				if (!upper_hub_diameter.equals("Not Available") && !upper_hub_diameter.equals("Purchaser"))
				{
					tv_upper_hub_diameter.setText(upper_hub_diameter + " mm");
				}
				
				else
				{
					tv_upper_hub_diameter.setText(upper_hub_diameter);
				}
			}

			// Nothing is cleared when the selection goes empty; the last results stay on screen.
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		
		/* FLANGE CLASS SPINNER */
		
		adapter_class.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_class.setAdapter(adapter_class);
			
		spinner_class.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view, int i, long id)
			{	
				// Changing class alters both the dimension row and the pressure rating, so this
				// listener runs both queries, unlike the size listener.
				flange_class = parent.getItemAtPosition(i).toString();
				
					/*CONNECT DATABASE*/
				DbAdapterFlangeWeldingNeck dbFL = new DbAdapterFlangeWeldingNeck(getApplicationContext());	
				dbFL.open();
				// Uses whatever size the size spinner last stored, so for a correct row the size
				// listener must already have set flange_size.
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
				upper_hub_diameter = c_flanges.getString(c_flanges.getColumnIndexOrThrow("UPPER_HUB_DIAMETER"));	
				
				/* CLOSE DATABASE */
				c_flanges.close();
				dbFL.close();
				
					/*CONNECT DATABASE*/
				DbAdapterFlangeMaterial dbMT = new DbAdapterFlangeMaterial(getApplicationContext());	
				dbMT.open();
				Cursor c_flange_pressure = dbMT.flanges_class(flange_class, flange_temperature, flange_material);
				
				// getDouble is used here because the pressure is formatted as a number, unlike the
				// dimension strings.
				flange_pressure = c_flange_pressure.getDouble(c_flange_pressure.getColumnIndexOrThrow("FLANGE_PRESSURE"));
				// The pressure view isn't cached in a field, so it is looked up again each time.
				TextView tv_pressure = (TextView) findViewById(R.id.tv_working_pressure_result);
				
				/* CLOSE DATABASE */
				c_flange_pressure.close();
				dbMT.close();
				
				// Pressure shares the outside-diameter check: when the flange has no real
				// dimensions for this size and class, pressure shows "Not Available" too, whatever
				// the table holds.
				if (!outside_diameter.equals("Not Available") && !outside_diameter.equals("Purchaser"))
				{
					tv_outside_diameter.setText(outside_diameter + " mm");
					tv_pressure.setText(String.valueOf(flange_pressure) + " bar");
				}
				
				else
				{
					tv_outside_diameter.setText(outside_diameter);
					tv_pressure.setText("Not Available");
				}
				
				if (!thickness.equals("Not Available") && !thickness.equals("Purchaser"))
				{
					tv_thickness.setText(thickness + " mm");
				}
				
				else
				{
					tv_thickness.setText(thickness);
				}

				tv_number_of_holes.setText(flange_number_of_holes);

				if (!flange_hole_diameter.equals("Not Available") && !flange_hole_diameter.equals("Purchaser"))
				{
					tv_hole_diameter.setText(flange_hole_diameter + " mm");
				}
				
				else
				{
					tv_hole_diameter.setText(flange_hole_diameter);
				}
				
				tv_bolt.setText(flange_bolt);
				
				if (!flange_weight.equals("Not Available") && !flange_weight.equals("Purchaser"))
				{
					tv_flange_weight.setText(flange_weight + " kg");
				}
				
				else
				{
					tv_flange_weight.setText(flange_weight);
				}
				
				if (!flange_hole_circle_diameter.equals("Not Available") && !flange_hole_circle_diameter.equals("Purchaser"))
				{
					tv_hole_circle_diameter.setText(flange_hole_circle_diameter + " mm");
				}
				
				else
				{
					tv_hole_circle_diameter.setText(flange_hole_circle_diameter);
				}
				
				if (!hub_diameter.equals("Not Available") && !hub_diameter.equals("Purchaser"))
				{
					tv_hub_diameter.setText(hub_diameter + " mm");
				}
				
				else
				{
					tv_hub_diameter.setText(hub_diameter);
				}
				
				if (!hub_length.equals("Not Available") && !hub_length.equals("Purchaser"))
				{
					tv_hub_length.setText(hub_length + " mm");
				}
				
				else
				{
					tv_hub_length.setText(hub_length);
				}
				
				if (!flange_bore.equals("Not Available") && !flange_bore.equals("Purchaser"))
				{
					tv_flange_bore.setText(flange_bore + " mm");
				}
				
				else
				{
					tv_flange_bore.setText(flange_bore);
				}
				
				if (!raised_face_diameter.equals("Not Available") && !raised_face_diameter.equals("Purchaser"))
				{
					tv_raised_face_diameter.setText(raised_face_diameter + " mm");
				}
				
				else
				{
					tv_raised_face_diameter.setText(raised_face_diameter);
				}
				
				if (!raised_face_thickness.equals("Not Available") && !raised_face_thickness.equals("Purchaser"))
				{
					tv_raised_face_thickness.setText(raised_face_thickness + " mm");
				}
				
				else
				{
					tv_raised_face_thickness.setText(raised_face_thickness);
				}
				
				if (!upper_hub_diameter.equals("Not Available") && !upper_hub_diameter.equals("Purchaser"))
				{
					tv_upper_hub_diameter.setText(upper_hub_diameter + " mm");
				}
				
				else
				{
					tv_upper_hub_diameter.setText(upper_hub_diameter);
				}
				
			}

			public void onNothingSelected(AdapterView<?> parent) {}
		});
		
		/* FLANGE TEMPERATURE SPINNER */
		
		adapter_temperature.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_temperature.setAdapter(adapter_temperature);
			
		spinner_temperature.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view, int i, long id) 
			{
				// Temperature affects only the pressure, so this listener skips the dimension
				// query and reuses the outside_diameter left by the size or class listener.
				flange_temperature = parent.getItemAtPosition(i).toString();
				
					/*CONNECT DATABASE*/
				DbAdapterFlangeMaterial dbMT = new DbAdapterFlangeMaterial(getApplicationContext());	
				dbMT.open();
				// Class and material come from fields, so this query mixes the new temperature
				// with the last class and material picks.
				Cursor c_flange_pressure = dbMT.flanges_class(flange_class, flange_temperature, flange_material);
				
				flange_pressure = c_flange_pressure.getDouble(c_flange_pressure.getColumnIndexOrThrow("FLANGE_PRESSURE"));
				TextView tv_pressure = (TextView) findViewById(R.id.tv_working_pressure_result);
				// As in the class listener, a flange that isn't there has no pressure. A value of
				// 20.0 reads "20.0 bar", because String.valueOf always keeps one decimal for whole
				// doubles.
				if (!outside_diameter.equals("Not Available") && !outside_diameter.equals("Purchaser"))
				{
					tv_pressure.setText(String.valueOf(flange_pressure) + " bar");
				}
				else
				{
					tv_pressure.setText("Not Available");
				}
				
				/* CLOSE DATABASE */
				c_flange_pressure.close();
				dbMT.close();
			}

			public void onNothingSelected(AdapterView<?> parent) {}
		});
		
		/* FLANGE MATERIAL SPINNER */
		
		adapter_material.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_material.setAdapter(adapter_material);
			
		spinner_material.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view, int i, long id) 
			{
				// Material changes only the pressure, so like the temperature listener this runs
				// just the material-table query.
				flange_material = parent.getItemAtPosition(i).toString();
				
				// Logs the three keys of the pressure query.
				Log.w("TAG", flange_class + " | " + flange_temperature + " | " + flange_material);
				
					/*CONNECT DATABASE*/
				DbAdapterFlangeMaterial dbMT = new DbAdapterFlangeMaterial(getApplicationContext());	
				dbMT.open();
				Cursor c_flange_pressure = dbMT.flanges_class(flange_class, flange_temperature, flange_material);
				
				flange_pressure = c_flange_pressure.getDouble(c_flange_pressure.getColumnIndexOrThrow("FLANGE_PRESSURE"));
				TextView tv_pressure = (TextView) findViewById(R.id.tv_working_pressure_result);
				// Same rule as the other two pressure paths: no pressure is shown unless the last
				// dimension row had a real outside diameter.
				if (!outside_diameter.equals("Not Available") && !outside_diameter.equals("Purchaser"))
				{
					tv_pressure.setText(String.valueOf(flange_pressure) + " bar");
				}
				else
				{
					tv_pressure.setText("Not Available");
				}
				
				/* CLOSE DATABASE */
				c_flange_pressure.close();
				dbMT.close();
			}

			public void onNothingSelected(AdapterView<?> parent) {}
		});
	}
	
	/**
	 * Finishes the screen without calling super and with no exit animation, matching the instant
	 * switches used by the navigation buttons.
	 */
	@Override
	public void onBackPressed() 
	{
		finish();
		overridePendingTransition(0, 0);
	}
	
	//EasyTracker
	@Override
	public void onStart() 
	{
		// Starts the Google Analytics activity session each time the screen becomes visible.
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() 
	{
		super.onStop();
		// Ends the session begun in onStart, so each visible period is reported as one stretch.
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	/**
	 * Runs once from onCreate, so a units change made in Settings is picked up only when this
	 * screen is created again.
	 */
	private void loadSavedPreferences() 
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		si_system = prefs.getBoolean("si_units", true);
	}
	
	/**
	 * Rounds a value to the given number of decimal places, rounding halves away from zero. For
	 * example round(1.125, 2) gives 1.13, and round(2.5, 0) gives 3.0.
	 */
	public static double round(double value, int places) 
	{
	    // A negative count of places is rejected before any rounding is tried.
	    if (places < 0) throw new IllegalArgumentException();

	    // new BigDecimal(double) takes the exact binary value of the double, so a decimal that
	    // binary can't hold exactly may land just below or above its written form before rounding.
	    BigDecimal bd = new BigDecimal(value);
	    // HALF_UP rounds a tie away from zero: with 2 places, 1.125 becomes 1.13 and -1.125
	    // becomes -1.13.
	    bd = bd.setScale(places, RoundingMode.HALF_UP);
	    return bd.doubleValue();
	}
}
