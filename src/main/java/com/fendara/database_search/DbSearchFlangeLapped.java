/*
 * Shows the dimensions of a lapped flange and its working pressure, looked up from local databases
 * as the user picks values in four spinners. Size and class select a dimension row (the flange
 * type is fixed), while class, temperature and material select a pressure value. Each spinner's
 * selection listener writes its choice into a shared field and re-runs the queries that field
 * feeds, reading the other keys from the fields as they currently stand. The header buttons move
 * to other screens with no transition animation, and analytics tracking is started and stopped
 * with the activity.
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
import com.fendara.database.DbAdapterFlangeLapped;
import com.fendara.database.DbAdapterFlangeMaterial;
import com.fendara.project_management.ProjectManagement;
import com.pipeflexproapp.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DbSearchFlangeLapped extends Activity {

	/**
	 * Working pressure from the last material-table query, shown with a " bar" suffix.
	 */
	double flange_pressure;
	/**
	 * Current lookup keys and the last dimension row read from the database, kept as text so
	 * sentinel values can be shown as they are.
	 */
	String flange_size, flange_material, flange_class, flange_temperature, flange_bore, outside_diameter, thickness, flange_weight,
	flange_number_of_holes, flange_hole_diameter, flange_bolt, flange_hole_circle_diameter, hub_diameter, hub_length, flange_type;
	/**
	 * Result views, looked up once in onCreate and refreshed by the size and class listeners.
	 */
	TextView tv_outside_diameter,tv_thickness,tv_flange_weight,tv_number_of_holes,tv_hole_diameter,tv_bolt,tv_hub_diameter
	,tv_hole_circle_diameter,tv_hub_length,tv_flange_bore;
	Vibrator vibe;
	/**
	 * Unit preference read from shared preferences; it stays null until loadSavedPreferences runs.
	 */
	Boolean si_system=null;

	/**
	 * Class, temperature and material spinners, with the adapters that fill them from string-array
	 * resources.
	 */
	Spinner spinner_temperature, spinner_class, spinner_material;
	ArrayAdapter<CharSequence> adapter_class, adapter_temperature, adapter_material;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		loadSavedPreferences();


		// The no-title feature must be requested before setContentView, which Android requires for
		// window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.db_search_flange_lapped);
		vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// Each header button gives a 50 ms vibration as feedback. Calculator and main menu finish
		// this screen before leaving, so Back will not return here, while settings and projects
		// keep it on the back stack.
		Button calculator = (Button) findViewById(R.id.calculator);

		calculator.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(),Main.class);
				finish();
				startActivity(i);    
				// Passing 0 for both animations suppresses the default activity transition.
				overridePendingTransition(0, 0);

			}
		});  
		Button settings = (Button) findViewById(R.id.settings);

		settings.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Settings.class);
				startActivity(i);
				overridePendingTransition(0, 0);

			}
		});


		Button projects = (Button) findViewById(R.id.projects);

		projects.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), ProjectManagement.class);
				startActivity(i);
				overridePendingTransition(0, 0);

			}
		});

		Button home = (Button) findViewById(R.id.main_menu);

		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), MainMenu.class);
				finish();
				startActivity(i);    
				overridePendingTransition(0, 0);

			}
		});   


		tv_outside_diameter = (TextView) findViewById(R.id.tv_outside_diameter_result);
		tv_thickness =  (TextView) findViewById(R.id.tv_thickness_result);
		tv_flange_weight =  (TextView) findViewById(R.id.flange_weight_result);
		tv_number_of_holes =  (TextView) findViewById(R.id.tv_number_of_holes_result);
		tv_hole_diameter =  (TextView) findViewById(R.id.tv_holes_diameter_result);
		tv_bolt =  (TextView) findViewById(R.id.tv_flange_bolt_result);
		tv_hole_circle_diameter =  (TextView) findViewById(R.id.tv_flange_bolt_circle_result);
		tv_hub_diameter =  (TextView) findViewById(R.id.tv_hub_diameter_result);
		tv_hub_length =  (TextView) findViewById(R.id.tv_hub_length_result);
		tv_flange_bore =  (TextView) findViewById(R.id.tv_flange_bore_result);

		// Defaults for the lookup keys, used by the queries until the matching spinner reports its
		// own selection. The type is never changed here, so every dimension query asks for lapped
		// flanges.
		flange_class = "150";
		flange_type="LAPPED";
		flange_material="A 105";
		flange_temperature="-29 - 38";


		spinner_class = (Spinner) findViewById(R.id.spinner_flange_class);

		adapter_class = ArrayAdapter.createFromResource(this,
				R.array.flange_class, android.R.layout.simple_spinner_item);

		spinner_temperature = (Spinner) findViewById(R.id.spinner_flange_temperature);

		adapter_temperature =ArrayAdapter.createFromResource(this,
				R.array.flange_temperature, android.R.layout.simple_spinner_item);

		spinner_material = (Spinner) findViewById(R.id.spinner_flange_material);

		adapter_material = ArrayAdapter.createFromResource(this,
				R.array.flange_material_list, android.R.layout.simple_spinner_item);


		// The size list comes from the shared pipe-size array; its selection is the only source of
		// flange_size.
		final Spinner spinner_flange = (Spinner) findViewById(R.id.spinner_flange_size);
		ArrayAdapter<CharSequence> adapter_flange = ArrayAdapter.createFromResource(this,
				R.array.pipe_list_noschedule, android.R.layout.simple_spinner_item);

		adapter_flange.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_flange.setAdapter(adapter_flange);

		spinner_flange.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView,
					View view, int i, long l) {

				// The selected size is combined with the current type and class to fetch one
				// dimension row, and the adapter is opened fresh for each selection.
				flange_size = adapterView.getItemAtPosition(i).toString();
				Log.w("TAG",flange_size + " | " + flange_type + " | " + flange_class);
				DbAdapterFlangeLapped dbFL = new DbAdapterFlangeLapped(getApplicationContext());
				dbFL.open();

				Cursor c_flanges = dbFL.flanges(flange_size,flange_type, flange_class);

				// Every column is read as a string, so the sentinel texts and numeric values pass
				// through unchanged. Cursor and adapter are closed once the values are copied into
				// the fields.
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

				c_flanges.close();
				dbFL.close();


				// A value of "Not Available" or "Purchaser" is shown as is; any other value gets
				// its unit appended. For example, an outside diameter of "150" is shown as "150
				// mm".
				if(outside_diameter.equals("Not Available") || outside_diameter.equals("Purchaser")){
					tv_outside_diameter.setText(outside_diameter);
				}
				else{
					tv_outside_diameter.setText(outside_diameter +" mm");
				}
				if(thickness.equals("Not Available") || thickness.equals("Purchaser")){
					tv_thickness.setText(thickness);
				}
				else{
					tv_thickness.setText(thickness +" mm");
				}



				// Hole diameter, hole count and bolt are shown without a unit suffix.
				tv_hole_diameter.setText(flange_hole_diameter);	
				tv_number_of_holes.setText(flange_number_of_holes);	
				tv_bolt.setText(flange_bolt);

				if(flange_weight.equals("Not Available") || flange_weight.equals("Purchaser")){
					tv_flange_weight.setText(flange_weight);
				}
				else{
					tv_flange_weight.setText(flange_weight +" kg");
				}

				if(flange_hole_circle_diameter.equals("Not Available") || flange_hole_circle_diameter.equals("Purchaser")){
					tv_hole_circle_diameter.setText(flange_hole_circle_diameter);
				}
				else{
					tv_hole_circle_diameter.setText(flange_hole_circle_diameter +" mm");
				}

				if(hub_diameter.equals("Not Available") || hub_diameter.equals("Purchaser")){
					tv_hub_diameter.setText(hub_diameter);
				}
				else{
					tv_hub_diameter.setText(hub_diameter +" mm");
				}

				if(hub_length.equals("Not Available") || hub_length.equals("Purchaser")){
					tv_hub_length.setText(hub_length);
				}
				else{
					tv_hub_length.setText(hub_length +" mm");
				}

				// The constant-first comparison keeps a null bore from throwing here, unlike the
				// other fields, where equals is called on the value.
				if("Not Available".equals(flange_bore) || "Purchaser".equals(flange_bore)){
					tv_flange_bore.setText(flange_bore);
				}
				else{
					tv_flange_bore.setText(flange_bore +" mm");
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		adapter_class.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner_class.setAdapter(adapter_class);

		spinner_class.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			// A class change affects both tables, so this listener re-reads the dimension row for
			// the current size and also re-queries pressure for the current temperature and
			// material.
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {



				flange_class = adapterView.getItemAtPosition(i).toString();


				DbAdapterFlangeLapped dbFL = new DbAdapterFlangeLapped(getApplicationContext());
				dbFL.open();

				Cursor c_flanges = dbFL.flanges(flange_size,flange_type,flange_class);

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

				c_flanges.close();
				dbFL.close();


				DbAdapterFlangeMaterial dbMT = new DbAdapterFlangeMaterial(getApplicationContext());
				dbMT.open();

				// Pressure depends on class, temperature and material, but not on size.
				Cursor c_flange_pressure = dbMT.flanges_class(flange_class,flange_temperature,flange_material);

				flange_pressure = c_flange_pressure.getDouble(c_flange_pressure.getColumnIndexOrThrow("FLANGE_PRESSURE"));
				TextView tv_pressure = (TextView) findViewById(R.id.tv_working_pressure_result);

				c_flange_pressure.close();
				dbMT.close();


				// When the outside diameter is a sentinel, pressure is shown as "Not Available"
				// instead of the queried number, so pressure only appears for a size that exists
				// in the selected class.
				if(outside_diameter.equals("Not Available") || outside_diameter.equals("Purchaser")){
					tv_outside_diameter.setText(outside_diameter);
					tv_pressure.setText("Not Available");
				}
				else{
					tv_outside_diameter.setText(outside_diameter +" mm");
					// String.valueOf prints the double in full, so 20.0 is shown as "20.0 bar".
					tv_pressure.setText(String.valueOf(flange_pressure) +" bar");
				}
				if(thickness.equals("Not Available") || thickness.equals("Purchaser")){
					tv_thickness.setText(thickness);
				}
				else{
					tv_thickness.setText(thickness +" mm");
				}


				tv_hole_diameter.setText(flange_hole_diameter);	
				tv_number_of_holes.setText(flange_number_of_holes);	
				tv_bolt.setText(flange_bolt);

				if(flange_weight.equals("Not Available") || flange_weight.equals("Purchaser")){
					tv_flange_weight.setText(flange_weight);
				}
				else{
					tv_flange_weight.setText(flange_weight +" kg");
				}

				if(flange_hole_circle_diameter.equals("Not Available") || flange_hole_circle_diameter.equals("Purchaser")){
					tv_hole_circle_diameter.setText(flange_hole_circle_diameter);
				}
				else{
					tv_hole_circle_diameter.setText(flange_hole_circle_diameter +" mm");
				}

				if(hub_diameter.equals("Not Available") || hub_diameter.equals("Purchaser")){
					tv_hub_diameter.setText(hub_diameter);
				}
				else{
					tv_hub_diameter.setText(hub_diameter +" mm");
				}

				if(hub_length.equals("Not Available") || hub_length.equals("Purchaser")){
					tv_hub_length.setText(hub_length);
				}
				else{
					tv_hub_length.setText(hub_length +" mm");
				}

				if("Not Available".equals(flange_bore) || "Purchaser".equals(flange_bore)){
					tv_flange_bore.setText(flange_bore);
				}
				else{
					tv_flange_bore.setText(flange_bore +" mm");
				}

			}
			public void onNothingSelected(AdapterView<?> arg0) 
			{

			}


		});  

		adapter_temperature.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner_temperature.setAdapter(adapter_temperature);

		spinner_temperature.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			// A temperature change only affects pressure, so only the material table is queried,
			// using the current class and material. Unlike the class listener, the pressure is
			// written without checking whether the dimensions are a sentinel.
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {



				flange_temperature = adapterView.getItemAtPosition(i).toString();


				DbAdapterFlangeMaterial dbMT = new DbAdapterFlangeMaterial(getApplicationContext());
				dbMT.open();

				Cursor c_flange_pressure = dbMT.flanges_class(flange_class,flange_temperature,flange_material);

				flange_pressure = c_flange_pressure.getDouble(c_flange_pressure.getColumnIndexOrThrow("FLANGE_PRESSURE"));
				TextView tv_pressure = (TextView) findViewById(R.id.tv_working_pressure_result);
				// The pressure view is looked up on each selection rather than cached in a field.
				tv_pressure.setText(String.valueOf(flange_pressure) +" bar");
				c_flange_pressure.close();
				dbMT.close();


			}

			public void onNothingSelected(AdapterView<?> arg0) 
			{

			}
		});  

		adapter_material.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner_material.setAdapter(adapter_material);

		spinner_material.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			// A material change re-queries pressure with the current class and temperature, in the
			// same way as the temperature listener.
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {



				flange_material = adapterView.getItemAtPosition(i).toString();

				// Logs the three pressure keys at warning level under the tag "TAG".
				Log.w("TAG",flange_class + " | " + flange_temperature + " | " + flange_material);

				DbAdapterFlangeMaterial dbMT = new DbAdapterFlangeMaterial(getApplicationContext());
				dbMT.open();

				Cursor c_flange_pressure = dbMT.flanges_class(flange_class,flange_temperature,flange_material);

				flange_pressure = c_flange_pressure.getDouble(c_flange_pressure.getColumnIndexOrThrow("FLANGE_PRESSURE"));
				TextView tv_pressure = (TextView) findViewById(R.id.tv_working_pressure_result);
				tv_pressure.setText(String.valueOf(flange_pressure) +" bar");
				c_flange_pressure.close();
				dbMT.close();

			}

			public void onNothingSelected(AdapterView<?> arg0) 
			{

			}
		});  

	}

	/**
	 * Back closes the screen without the exit animation.
	 */
	@Override
	public void onBackPressed() 
	{

		finish();
		overridePendingTransition(0, 0);

	}

	/**
	 * Analytics tracking is paired with the visible lifetime: activityStart here and activityStop
	 * in onStop.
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
	 * Reads the "si_units" flag from the default shared preferences, defaulting to true when it
	 * has never been saved.
	 */
	private void loadSavedPreferences() {

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		si_system = sharedPreferences.getBoolean("si_units", true);
	}

	/**
	 * Rounds half up to the given number of decimal places; a negative count throws
	 * IllegalArgumentException. For example, round(1.25, 1) returns 1.3, and round(7.0/3, 2)
	 * returns 2.33.
	 */
	public static double round(double value, int places) {
		if (places < 0) throw new IllegalArgumentException();

		// The BigDecimal(double) constructor keeps the exact binary value, so a decimal that is
		// not exactly representable can fall just below a half. For example, 2.345 is stored as
		// 2.34499..., so round(2.345, 2) returns 2.34.
		BigDecimal bd = new BigDecimal(value);
		bd = bd.setScale(places, RoundingMode.HALF_UP);
		return bd.doubleValue();
	}
}
