/*
 * Shows stored dimensions and a working pressure for one slip-on flange, chosen through four
 * spinners for size, pressure class, temperature and material. Each spinner listener stores its
 * choice in a shared field, opens a database adapter, reads one cursor with the shared fields as
 * keys, and writes the values into result TextViews. Size and class lookups go through
 * DbAdapterFlangeSlipOn, keyed by size, type and class. Class, temperature and material lookups go
 * through DbAdapterFlangeMaterial, keyed by class, temperature and material. Because the listeners
 * read each other's fields, a lookup uses whatever the other spinners last stored, and four tab
 * buttons move to other screens.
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
import com.fendara.database.DbAdapterFlangeSlipOn;
import com.fendara.project_management.ProjectManagement;
import com.pipeflexproapp.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Keeps the current lookup keys and the last fetched values in fields, so every listener can reuse
 * the choices made through the other spinners.
 */
public class DbSearchFlangeSlipOn extends Activity {

	/**
	 * Class, material and temperature spinners are fields, while the size spinner is a local in
	 * onCreate because only its own listener uses it.
	 */
	Spinner spinner_class;
	Spinner spinner_material;
	Spinner spinner_temperature;

	/**
	 * Adapters filled from string-array resources; each selected item becomes a lookup key through
	 * toString().
	 */
	ArrayAdapter<CharSequence> adapter_class;
	ArrayAdapter<CharSequence> adapter_temperature;
	ArrayAdapter<CharSequence> adapter_material;

	// Text_View
	TextView tv_outside_diameter;
	/**
	 * Result views, each showing one column of the flange row, with a unit suffix added unless the
	 * value is a text placeholder.
	 */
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

	/**
	 * Raw column values as read from the cursor. They are kept as strings because placeholder
	 * texts such as "Not Available" or "Purchaser" can appear where numbers usually are.
	 */
	String outside_diameter;
	String thickness;
	String flange_weight;
	String flange_number_of_holes;
	String flange_hole_diameter;
	String flange_bolt;
	String flange_hole_circle_diameter;
	String hub_diameter;
	String hub_length;
	String flange_bore;
	String raised_face_diameter;
	String raised_face_thickness;

	// VARIABLE
	String flange_class;
	/**
	 * Shared lookup keys: size, type and class select the dimension row, and class, temperature
	 * and material select the pressure row.
	 */
	String flange_size;
	/**
	 * Set to "SLIP ON" in onCreate, and no listener changes it, so this screen queries only
	 * slip-on rows.
	 */
	String flange_type;
	String flange_material;
	String flange_temperature;
	/**
	 * Last value read from FLANGE_PRESSURE; it is printed through String.valueOf plus " bar", so
	 * 19.6 shows as "19.6 bar" with no rounding.
	 */
	double flange_pressure;

	/**
	 * Filled from the "si_units" preference by loadSavedPreferences, which runs at the start of
	 * onCreate.
	 */
	Boolean si_system;

	// VIBRATOR
	Vibrator vibe;

	/**
	 * Builds the screen, wires the navigation buttons, sets the starting keys, then attaches one
	 * adapter and one listener to each spinner.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// LOAD THE PREFERENCES
		loadSavedPreferences();
		// requestWindowFeature must come before setContentView or Android throws; together with
		// the next call it hides the title bar and makes the window fullscreen.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.db_search_flange_slip_on);

		// Used for a 50 ms haptic pulse on each tab button press.
		vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// TAB_BUTTONS
		Button calculator = (Button) findViewById(R.id.calculator);
		calculator.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// VIBRATION
				vibe.vibrate(50);

				// Calls finish before starting the calculator, so this screen leaves the back
				// stack and back from the calculator does not return here.
				Intent i = new Intent(getApplicationContext(), Main.class);
				finish();
				startActivity(i);
				// Passing 0 for both animations turns off the activity transition, so switching
				// tabs is instant.
				overridePendingTransition(0, 0);
			}
		});

		// TAB_BUTTONS
		Button settings = (Button) findViewById(R.id.settings);
		settings.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// VIBRATION
				vibe.vibrate(50);

				// Unlike the calculator and home buttons, settings does not finish this screen, so
				// back from settings returns here with the current selections.
				Intent i = new Intent(getApplicationContext(), Settings.class);
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});

		// TAB_BUTTONS
		Button projects = (Button) findViewById(R.id.projects);
		projects.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// VIBRATION
				vibe.vibrate(50);

				// Projects also leaves this screen on the back stack.
				Intent i = new Intent(getApplicationContext(),
						ProjectManagement.class);
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});
		// TAB_BUTTONS
		Button home = (Button) findViewById(R.id.main_menu);
		home.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// VIBRATION
				vibe.vibrate(50);

				// Home finishes this screen before starting the main menu, in the same way as the
				// calculator button.
				Intent i = new Intent(getApplicationContext(), MainMenu.class);
				finish();
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});

		// TV_RESULT DATABASE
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

		// VARIABLES
		flange_class = "150";
		// Starting keys, used until the matching spinner reports a selection; the type, material
		// and temperature strings go to the queries exactly as written.
		flange_type = "SLIP ON";
		flange_material = "A 105";
		flange_temperature = "-29 - 38";

		// SPINNER CLASS FLANGE
		spinner_class = (Spinner) findViewById(R.id.spinner_flange_class);
		// Only created here; the dropdown layout and listener are attached further down, after the
		// size spinner is wired.
		adapter_class = ArrayAdapter.createFromResource(this,
				R.array.flange_class, android.R.layout.simple_spinner_item);

		// SPINNER TEMPERATURE
		spinner_temperature = (Spinner) findViewById(R.id.spinner_flange_temperature);
		adapter_temperature = ArrayAdapter.createFromResource(this,
				R.array.flange_temperature,
				android.R.layout.simple_spinner_item);

		// SPINNER MATERIAL
		spinner_material = (Spinner) findViewById(R.id.spinner_flange_material);
		adapter_material = ArrayAdapter.createFromResource(this,
				R.array.flange_material_list,
				android.R.layout.simple_spinner_item);

		// PIPE SIZES WITHOUT SCHEDULE
		Spinner spinner_flange = (Spinner) findViewById(R.id.spinner_flange_size);
		// Size list from the pipe sizes without schedule array; the item text is used directly as
		// the size key.
		ArrayAdapter<CharSequence> adapter_flange = ArrayAdapter
				.createFromResource(this, R.array.pipe_list_noschedule,
						android.R.layout.simple_spinner_item);
		// Open dropdown rows use the platform dropdown layout, while the closed spinner uses
		// simple_spinner_item.
		adapter_flange
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_flange.setAdapter(adapter_flange);
		// Android reports a spinner's initial selection through onItemSelected after layout, so
		// this runs once at start and fills the dimension views before any user input.
		spinner_flange.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// Stored in the shared field so that later class lookups query with this size as
				// well.
				flange_size = parent.getItemAtPosition(position).toString();
				// Logs the three dimension keys at warning level under the tag "TAG".
				Log.w("TAG", flange_size + " | " + flange_type + " | "
						+ flange_class);
				// OPEN THE DATABASE
				DbAdapterFlangeSlipOn dbFL = new DbAdapterFlangeSlipOn(
						getApplicationContext());
				dbFL.open();
				// Columns are read from the cursor at the position flanges() returns it in;
				// getColumnIndexOrThrow throws IllegalArgumentException if a column name is
				// absent.
				Cursor c_flanges = dbFL.flanges(flange_size, flange_type,
						flange_class);

				// PICK DATA FROM ADAPTER
				outside_diameter = c_flanges.getString(c_flanges
						.getColumnIndexOrThrow("FLANGE_OUTSIDE_DIAMETER"));
				thickness = c_flanges.getString(c_flanges
						.getColumnIndexOrThrow("FLANGE_THICKNESS"));
				flange_weight = c_flanges.getString(c_flanges
						.getColumnIndexOrThrow("FLANGE_WEIGHT"));
				flange_number_of_holes = c_flanges.getString(c_flanges
						.getColumnIndexOrThrow("FLANGE_NUMBER_OF_HOLES"));
				flange_hole_diameter = c_flanges.getString(c_flanges
						.getColumnIndexOrThrow("FLANGE_HOLE_DIAMETER"));
				flange_bolt = c_flanges.getString(c_flanges
						.getColumnIndexOrThrow("FLANGE_BOLT"));
				flange_hole_circle_diameter = c_flanges.getString(c_flanges
						.getColumnIndexOrThrow("FLANGE_CIRCLE_DIAMETER"));
				hub_diameter = c_flanges.getString(c_flanges
						.getColumnIndexOrThrow("HUB_DIAMETER"));
				hub_length = c_flanges.getString(c_flanges
						.getColumnIndexOrThrow("LENGTH_HUB"));
				// The bore value comes from the column named SOCKET_B.
				flange_bore = c_flanges.getString(c_flanges
						.getColumnIndexOrThrow("SOCKET_B"));
				raised_face_diameter = c_flanges.getString(c_flanges
						.getColumnIndexOrThrow("RAISED_FACE_DIAMETER"));
				raised_face_thickness = c_flanges.getString(c_flanges
						.getColumnIndexOrThrow("RAISED_FACE_THICKNESS"));
				// CLOSE CURSOR
				c_flanges.close();
				// CLOSE DATABASE
				dbFL.close();

				// FLANGE OUTSIDE DIAMETER
				if (outside_diameter.equals("Not Available")
						|| outside_diameter.equals("Purchaser")) {
					// Placeholder texts are shown as they are and any other value gets " mm"; for
					// example, "Purchaser" stays "Purchaser" while 150 becomes "150 mm".
					tv_outside_diameter.setText(outside_diameter);
				} else {
					tv_outside_diameter.setText(outside_diameter + " mm");
				}

				// FLANGE THICKNESS
				if (thickness.equals("Not Available")
						|| thickness.equals("Purchaser")) {
					tv_thickness.setText(thickness);
				} else {
					tv_thickness.setText(thickness + " mm");
				}

				// NUMBER OF HOLES
				tv_number_of_holes.setText((flange_number_of_holes));

				// FLANGE HOLES DIAMETER
				if (flange_hole_diameter.equals("Not Available")
						|| flange_hole_diameter.equals("Purchaser")) {
					tv_hole_diameter.setText(flange_hole_diameter);
				} else {
					tv_hole_diameter.setText(flange_hole_diameter + " mm");
				}

				// FLANGE BOLT
				tv_bolt.setText(flange_bolt);

				// FLANGE WEIGHT
				if (flange_weight.equals("Not Available")
						|| flange_weight.equals("Purchaser")) {
					// Weight is the only value with " kg"; the hole count and bolt are shown with
					// no unit and no placeholder check.
					tv_flange_weight.setText(flange_weight);
				} else {
					tv_flange_weight.setText(flange_weight + " kg");
				}

				// FLANGE BOLT HOLE CIRCLE
				if (flange_hole_circle_diameter.equals("Not Available")
						|| flange_hole_circle_diameter.equals("Purchaser")) {
					tv_hole_circle_diameter.setText(flange_hole_circle_diameter);
				} else {
					tv_hole_circle_diameter.setText(flange_hole_circle_diameter + " mm");
				}

				// HUB DIAMETER
				if (hub_diameter.equals("Not Available")
						|| hub_diameter.equals("Purchaser")) {
					tv_hub_diameter.setText(hub_diameter);
				} else {
					tv_hub_diameter.setText(hub_diameter + " mm");
				}

				// HUB LENGTH
				if (hub_length.equals("Not Available")
						|| hub_length.equals("Purchaser")) {
					tv_hub_length.setText(hub_length);
				} else {
					tv_hub_length.setText(hub_length + " mm");
				}

				// FLANGE BORE
				if (flange_bore.equals("Not Available")
						|| flange_bore.equals("Purchaser")) {
					tv_flange_bore.setText(flange_bore);
				} else {
					tv_flange_bore.setText(flange_bore + " mm");
				}

				// RAISED FACE DIAMETER
				if (raised_face_diameter.equals("Not Available")
						|| raised_face_diameter.equals("Purchaser")) {
					tv_raised_face_diameter.setText(raised_face_diameter);
				} else {
					tv_raised_face_diameter.setText(raised_face_diameter + " mm");
				}

				// RAISED FACE THICKNESS
				if (raised_face_thickness.equals("Not Available")
						|| raised_face_thickness.equals("Purchaser")) {
					tv_raised_face_thickness.setText(raised_face_thickness);
				} else {
					tv_raised_face_thickness.setText(raised_face_thickness + " mm");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		// SPINNER CLASS FLANGE
		adapter_class
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The class adapter gets its dropdown layout and is attached here, with the listener that
		// follows.
		spinner_class.setAdapter(adapter_class);
		// Class is a key of both tables, so this listener repeats the dimension lookup and also
		// refreshes the working pressure.
		spinner_class.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// Stored first so that both queries below use the new class.
				flange_class = parent.getItemAtPosition(position).toString();
				// OPEN THE DATABASE
				DbAdapterFlangeSlipOn dbFL = new DbAdapterFlangeSlipOn(
						getApplicationContext());
				dbFL.open();
				// Uses the size last stored by the size listener, and the type fixed in onCreate.
				Cursor c_flanges = dbFL.flanges(flange_size, flange_type,
						flange_class);

				// PICK DATA FROM ADAPTER
				outside_diameter = c_flanges.getString(c_flanges
						.getColumnIndexOrThrow("FLANGE_OUTSIDE_DIAMETER"));
				thickness = c_flanges.getString(c_flanges
						.getColumnIndexOrThrow("FLANGE_THICKNESS"));
				flange_weight = c_flanges.getString(c_flanges
						.getColumnIndexOrThrow("FLANGE_WEIGHT"));
				flange_number_of_holes = c_flanges.getString(c_flanges
						.getColumnIndexOrThrow("FLANGE_NUMBER_OF_HOLES"));
				flange_hole_diameter = c_flanges.getString(c_flanges
						.getColumnIndexOrThrow("FLANGE_HOLE_DIAMETER"));
				flange_bolt = c_flanges.getString(c_flanges
						.getColumnIndexOrThrow("FLANGE_BOLT"));
				flange_hole_circle_diameter = c_flanges.getString(c_flanges
						.getColumnIndexOrThrow("FLANGE_CIRCLE_DIAMETER"));
				hub_diameter = c_flanges.getString(c_flanges
						.getColumnIndexOrThrow("HUB_DIAMETER"));
				hub_length = c_flanges.getString(c_flanges
						.getColumnIndexOrThrow("LENGTH_HUB"));
				flange_bore = c_flanges.getString(c_flanges
						.getColumnIndexOrThrow("SOCKET_B"));
				raised_face_diameter = c_flanges.getString(c_flanges
						.getColumnIndexOrThrow("RAISED_FACE_DIAMETER"));
				raised_face_thickness = c_flanges.getString(c_flanges
						.getColumnIndexOrThrow("RAISED_FACE_THICKNESS"));

				// CLOSE CURSOR
				c_flanges.close();
				// CLOSE DATABASE
				dbFL.close();

				// OPEN THE DATABASE
				DbAdapterFlangeMaterial dbMT = new DbAdapterFlangeMaterial(
						getApplicationContext());
				dbMT.open();
				// Second lookup: pressure for the new class with the temperature and material last
				// stored by their listeners.
				Cursor c_flange_pressure = dbMT.flanges_class(flange_class,
						flange_temperature, flange_material);

				// PICK DATA FROM ADAPTER
				flange_pressure = c_flange_pressure
						.getDouble(c_flange_pressure
								.getColumnIndexOrThrow("FLANGE_PRESSURE"));

				// WORKING PRESSURE
				TextView tv_pressure = (TextView) findViewById(R.id.tv_working_pressure_result);
				// CLOSE CURSOR
				c_flange_pressure.close();
				// CLOSE DATABASE
				dbMT.close();

				// FLANGE OUTSIDE DIAMETER
				if (outside_diameter.equals("Not Available")
						|| outside_diameter.equals("Purchaser")) {
					tv_outside_diameter.setText(outside_diameter);
					// Pressure follows the outside diameter check: a placeholder diameter replaces
					// the rating with "Not Available", and otherwise the rating is shown in bar,
					// for example 19.6 becomes "19.6 bar".
					tv_pressure.setText("Not Available");
				} else {
					tv_outside_diameter.setText(outside_diameter + " mm");
					tv_pressure.setText(String.valueOf(flange_pressure) + " bar");
				}

				// FLANGE THICKNESS
				if (thickness.equals("Not Available")
						|| thickness.equals("Purchaser")) {
					tv_thickness.setText(thickness);
				} else {
					tv_thickness.setText(thickness + " mm");
				}

				// NUMBER OF HOLES
				tv_number_of_holes.setText((flange_number_of_holes));

				// FLANGE HOLES DIAMETER
				if (flange_hole_diameter.equals("Not Available")
						|| flange_hole_diameter.equals("Purchaser")) {
					tv_hole_diameter.setText(flange_hole_diameter);
				} else {
					tv_hole_diameter.setText(flange_hole_diameter + " mm");
				}

				// FLANGE BOLT
				tv_bolt.setText(flange_bolt);

				// FLANGE WEIGHT
				if (flange_weight.equals("Not Available")
						|| flange_weight.equals("Purchaser")) {
					tv_flange_weight.setText(flange_weight);
				} else {
					tv_flange_weight.setText(flange_weight + " kg");
				}

				// FLANGE BOLT HOLE CIRCLE
				if (flange_hole_circle_diameter.equals("Not Available")
						|| flange_hole_circle_diameter.equals("Purchaser")) {
					tv_hole_circle_diameter.setText(flange_hole_circle_diameter);
				} else {
					tv_hole_circle_diameter.setText(flange_hole_circle_diameter + " mm");
				}

				// HUB DIAMETER
				if (hub_diameter.equals("Not Available")
						|| hub_diameter.equals("Purchaser")) {
					tv_hub_diameter.setText(hub_diameter);
				} else {
					tv_hub_diameter.setText(hub_diameter + " mm");
				}

				// HUB LENGTH
				if (hub_length.equals("Not Available")
						|| hub_length.equals("Purchaser")) {
					tv_hub_length.setText(hub_length);
				} else {
					tv_hub_length.setText(hub_length + " mm");
				}

				// FLANGE BORE
				if (flange_bore.equals("Not Available")
						|| flange_bore.equals("Purchaser")) {
					tv_flange_bore.setText(flange_bore);
				} else {
					tv_flange_bore.setText(flange_bore + " mm");
				}

				// RAISED FACE DIAMETER
				if (raised_face_diameter.equals("Not Available")
						|| raised_face_diameter.equals("Purchaser")) {
					tv_raised_face_diameter.setText(raised_face_diameter);
				} else {
					tv_raised_face_diameter.setText(raised_face_diameter + " mm");
				}

				// RAISED FACE THICKNESS
				if (raised_face_thickness.equals("Not Available")
						|| raised_face_thickness.equals("Purchaser")) {
					tv_raised_face_thickness.setText(raised_face_thickness);
				} else {
					tv_raised_face_thickness.setText(raised_face_thickness + " mm");
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		// SPINNER TEMPERATURE
		adapter_temperature
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Temperature and material affect only the pressure, so their listeners do not touch the
		// dimension table.
		spinner_temperature.setAdapter(adapter_temperature);
		spinner_temperature
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

						// Stored before the query so that later class and material lookups also
						// use this temperature.
						flange_temperature = parent.getItemAtPosition(position)
								.toString();

						// OPEN THE DATABASE
						DbAdapterFlangeMaterial dbMT = new DbAdapterFlangeMaterial(
								getApplicationContext());
						dbMT.open();
						// Keys are the stored class, this temperature and the stored material.
						Cursor c_flange_pressure = dbMT.flanges_class(
								flange_class, flange_temperature,
								flange_material);

						// PICK DATA FROM ADAPTER
						flange_pressure = c_flange_pressure
								.getDouble(c_flange_pressure
										.getColumnIndexOrThrow("FLANGE_PRESSURE"));

						// WORKING PRESSURE
						TextView tv_pressure = (TextView) findViewById(R.id.tv_working_pressure_result);
						// Unlike the class listener, this writes the rating without regard to the
						// dimension values.
						tv_pressure.setText(String.valueOf(flange_pressure) + " bar");

						// CLOSE CURSOR
						c_flange_pressure.close();
						// CLOSE DATABASE
						dbMT.close();

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}

				});

		// SPINNER MATERIAL
		adapter_material
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Material spinner wired the same way as temperature, through the pressure lookup only.
		spinner_material.setAdapter(adapter_material);
		spinner_material.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// Stored for later class and temperature lookups as well as for this one.
				flange_material = parent.getItemAtPosition(position).toString();
				// Logs the three pressure keys at warning level.
				Log.w("TAG", flange_class + " | " + flange_temperature + " | " + flange_material);
				// OPEN THE DATABASE
				DbAdapterFlangeMaterial dbMT = new DbAdapterFlangeMaterial(
						getApplicationContext());
				dbMT.open();
				Cursor c_flange_pressure = dbMT.flanges_class(flange_class,
						flange_temperature, flange_material);

				// PICK DATA FROM ADAPTER
				flange_pressure = c_flange_pressure
						.getDouble(c_flange_pressure
								.getColumnIndexOrThrow("FLANGE_PRESSURE"));

				// WORKING PRESSURE
				TextView tv_pressure = (TextView) findViewById(R.id.tv_working_pressure_result);
				// The pressure view is found by id on each selection rather than kept in a field.
				tv_pressure.setText(String.valueOf(flange_pressure) + " bar");

				// CLOSE CURSOR
				c_flange_pressure.close();
				// CLOSE DATABASE
				dbMT.close();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

	}

	// THIS IS FOR THE BACK BUTTON
	@Override
	public void onBackPressed() {
		// Finishes the screen without calling super and with no transition animation, matching the
		// tab buttons.
		finish();
		overridePendingTransition(0, 0);
	}

	// GOOGLE ANALYTICS
	@Override
	public void onStart() {
		super.onStart();
		// Reports the screen start to the analytics tracker; onStop sends the matching
		// activityStop.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Counterpart of activityStart in onStart, sent after the activity stops.
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Reads from the app's default shared preferences; when "si_units" has never been saved,
	 * getBoolean returns the default true.
	 */
	private void loadSavedPreferences() {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		si_system = sharedPreferences.getBoolean("si_units", true);
	}

	/**
	 * Rounds through BigDecimal with HALF_UP at the given scale; for example round(1.25, 1) gives
	 * 1.3, and a negative places value throws IllegalArgumentException with no message.
	 */
	public static double round(double value, int places) {
		if (places < 0)
			throw new IllegalArgumentException();
		// new BigDecimal(double) keeps the exact binary value of the double, so rounding acts on
		// that value rather than on its printed decimal form.
		BigDecimal bd = new BigDecimal(value);
		bd = bd.setScale(places, RoundingMode.HALF_UP);
		return bd.doubleValue();
	}

}
