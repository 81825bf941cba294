/*
 * Collects the design data for a pipe wall thickness, finds the allowable stress, computes the
 * thickness and hands every value to PipeThicknessResults in extras. Two spinners keep the chosen
 * material and weld factor in fields, and a checkbox swaps the material row for a typed allowable
 * stress. When Calculate is pressed, the fields are checked for blanks and imperial input is
 * converted to MPa and mm. The stress then comes from the database by material and temperature
 * unless one was typed, and the solver's result plus the corrosion allowance is rounded before the
 * results screen opens. The unit labels are set once from the saved preference.
 */
package com.fendara.pipe_thickness;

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
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.fendara.MainMenu;
import com.fendara.Settings;
import com.fendara.calculator.Main;
import com.fendara.database.DbAdapter;
import com.fendara.project_management.ProjectManagement;
import com.fendara.solver.CalcSolver;
import com.pipeflexproapp.R;

/**
 * Input screen of the pipe wall thickness (ASME B31.4): pipeline name, design pressure,
 * temperature, corrosion allowance and the inner diameter the line needs, with the allowable
 * stress of a material from the database or typed in, and a weld joint factor. It opens
 * PipeThicknessResults with the values in MPa, °C and mm, whatever the unit setting.
 */
public class PipeThickness extends Activity {

	/**
	 * Loaded by loadSavedPreferences before the layout is set, so the unit labels and the
	 * conversion in Calculate follow the same setting.
	 */
	Boolean si_system;
	Vibrator vibe;
	/**
	 * material and weld_factor hold the latest spinner choices. allowable_stress is overwritten on
	 * each Calculate, from the database or from the typed field.
	 */
	String material;
	double weld_factor, allowable_stress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadSavedPreferences();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.pipe_thickness);

		vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		Button calculator = (Button) findViewById(R.id.calculator);
		calculator.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Main.class);
				// finish() before leaving for the calculator or home takes this screen off the
				// back stack. Settings, projects and the help icons leave it in place, so Back
				// returns here.
				finish();
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});

		Button settings = (Button) findViewById(R.id.settings);
		settings.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Settings.class);
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});

		Button projects = (Button) findViewById(R.id.projects);
		projects.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), ProjectManagement.class);
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});

		Button home = (Button) findViewById(R.id.main_menu);
		home.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), MainMenu.class);
				finish();
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});

		// The three icons open help screens without finishing this one.
		ImageView tag_icon = (ImageView) findViewById(R.id.tag_icon);
		tag_icon.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				startActivity(new Intent(PipeThickness.this, TagHelp.class));
				overridePendingTransition(0, 0);
			}
		});

		ImageView help_icon_material = (ImageView) findViewById(R.id.help_icon_material);
		help_icon_material.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				startActivity(new Intent(PipeThickness.this, CustomMaterialDataHelp.class));
				overridePendingTransition(0, 0);
			}
		});

		ImageView help_icon_wf = (ImageView) findViewById(R.id.help_icon_wf);
		help_icon_wf.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				startActivity(new Intent(PipeThickness.this, WeldFactor.class));
				overridePendingTransition(0, 0);
			}
		});

		Spinner spinner_material = (Spinner) findViewById(R.id.spinner_material);
		ArrayAdapter<CharSequence> adapter_material = ArrayAdapter.createFromResource(
				this, R.array.material, android.R.layout.simple_spinner_item);
		adapter_material.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_material.setAdapter(adapter_material);
		// Android reports the first selection when the spinner is laid out, so material holds the
		// first entry before any touch, and Calculate relies on that.
		spinner_material.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				material = adapterView.getItemAtPosition(i).toString();
			}
			public void onNothingSelected(AdapterView<?> adapterView) {}
		});

		Spinner spinner_weld_factor = (Spinner) findViewById(R.id.spinner_weld_factor);
		ArrayAdapter<CharSequence> adapter_weld_factor = ArrayAdapter.createFromResource(
				this, R.array.weld_factor_array, android.R.layout.simple_spinner_item);
		adapter_weld_factor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_weld_factor.setAdapter(adapter_weld_factor);
		spinner_weld_factor.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// Each entry of weld_factor_array must parse as a number. Otherwise Double.valueOf
				// throws here, outside the try block of Calculate.
				weld_factor = Double.valueOf(adapterView.getItemAtPosition(i).toString());
			}
			public void onNothingSelected(AdapterView<?> adapterView) {}
		});

		// A custom allowable stress replaces the material and temperature lookup.
		final LinearLayout layout_material = (LinearLayout) findViewById(R.id.layout_material);
		// Only one of the two rows is visible at a time, and the stress row starts hidden.
		final LinearLayout layout_allowable_stress = (LinearLayout) findViewById(R.id.layout_allowable_stress);
		layout_allowable_stress.setVisibility(View.GONE);
		CheckBox custom_material = (CheckBox) findViewById(R.id.custom_material_checkbox);
		custom_material.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				boolean checked = ((CheckBox) v).isChecked();
				layout_material.setVisibility(checked ? View.GONE : View.VISIBLE);
				layout_allowable_stress.setVisibility(checked ? View.VISIBLE : View.GONE);
				// Clearing the typed stress on uncheck matters, because Calculate chooses between
				// the database and a typed stress only by whether this field is empty, not by the
				// checkbox. A checked box with a blank field still uses the database.
				if (!checked) {
					((EditText) findViewById(R.id.allowable_stress_field)).setText("");
				}
			}
		});

		// Only the labels change with the setting; Calculate converts the typed numbers itself.
		String pressure_unit = si_system ? "MPa" : "Psi";
		String length_unit = si_system ? "mm" : "in";
		((TextView) findViewById(R.id.pressure_unit)).setText(pressure_unit);
		((TextView) findViewById(R.id.corrosion_unit)).setText(length_unit);
		((TextView) findViewById(R.id.inner_diameter_unit)).setText(length_unit);
		((TextView) findViewById(R.id.allowable_stress_unit)).setText(pressure_unit);

		Button calculate = (Button) findViewById(R.id.calculate);
		calculate.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				try {
				String pipeline_name = ((EditText) findViewById(R.id.form_pipeline_name)).getText().toString();
				String pressure_string = ((EditText) findViewById(R.id.form_pressure)).getText().toString();
				String temperature_string = ((EditText) findViewById(R.id.form_temperature)).getText().toString();
				String corrosion_string = ((EditText) findViewById(R.id.form_corrosion)).getText().toString();
				String inner_diameter_string = ((EditText) findViewById(R.id.form_inner_diameter)).getText().toString();
				String allowable_stress_string = ((EditText) findViewById(R.id.allowable_stress_field)).getText().toString();

				// The allowable stress field is left out of this check, because a blank there
				// means the database lookup.
				if (pipeline_name.equals("") || pressure_string.equals("") || temperature_string.equals("")
						|| corrosion_string.equals("") || inner_diameter_string.equals("")) {
					Toast.makeText(getApplicationContext(), "Error 100 [fields]: Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
					return;
				}

				// Text that Double.valueOf cannot parse throws NumberFormatException, which the
				// catch below turns into the same message as blank fields.
				double pressure = Double.valueOf(pressure_string);
				double temperature = Double.valueOf(temperature_string);
				double corrosion = Double.valueOf(corrosion_string);
				double inner_diameter = Double.valueOf(inner_diameter_string);

				// Imperial inputs are solved in SI: 1 psi = 0.006894759 MPa and 1 in = 25.4 mm.
				if (!si_system) {
					// E.g. 1000 psi becomes 6.894759 MPa, and 0.125 in of corrosion becomes 3.175
					// mm. Temperature is passed on as typed.
					pressure = pressure * 0.006894759086775369;
					corrosion = corrosion * 25.4;
					inner_diameter = inner_diameter * 25.4;
				}

				// The lookup needs the spinner material and the typed temperature. A null or empty
				// cursor for that pair stops the calculation with error 102 before any results
				// screen opens.
				if (allowable_stress_string.equals("")) {
					DbAdapter db = new DbAdapter(getApplicationContext());
					db.open();
					Cursor c_allowable_stress = db.pipeMaterial(material, temperature);
					if (c_allowable_stress != null && c_allowable_stress.getCount() > 0) {
						// The database stress is used as stored, with no unit conversion. Only a
						// typed stress is converted from psi below.
						allowable_stress = c_allowable_stress.getDouble(c_allowable_stress.getColumnIndexOrThrow("ALLOWABLE_STRESS"));
						c_allowable_stress.close();
						db.close();
					} else {
						db.close();
						Toast.makeText(getApplicationContext(), "Error 102 [allowable_stress]: There is no data for this temperature range.", Toast.LENGTH_LONG).show();
						return;
					}
				} else {
					allowable_stress = Double.valueOf(allowable_stress_string);
					if (!si_system) {
						allowable_stress = allowable_stress * 0.006894759086775369;
					}
				}

				// t = P·D/(2·S·E) with D the outside diameter, d + 2t, solves to P·d/(2·(S·E − P)):
				// the solver's formula with D = d and S·E − P. The corrosion allowance is added.
				CalcSolver calcs = new CalcSolver();
				// E.g. P = 10 MPa, d = 200 mm, S = 207 MPa and E = 1.0 give S·E − P = 197, so by
				// the relation above the wall is 10·200/(2·197) = 5.076 mm. With 1.5 mm of
				// corrosion that becomes 6.576, which round with 2 makes 6.58.
				double pipe_thickness = calcs.asme_b31_4_wall_thickness(pressure, inner_diameter,
						allowable_stress * weld_factor - pressure) + corrosion;
				pipe_thickness = PipeThicknessResults.round(pipe_thickness, 2);

				// The results screen reads these keys. Pressure, corrosion and inner diameter are
				// sent in MPa and mm even when they were typed in imperial units, and
				// standard_code is always "ASME B31.4".
				Intent intent = new Intent(PipeThickness.this, PipeThicknessResults.class);
				intent.putExtra("pressure", pressure);
				intent.putExtra("weld_factor", weld_factor);
				intent.putExtra("temperature", temperature);
				intent.putExtra("corrosion", corrosion);
				intent.putExtra("material", material);
				intent.putExtra("standard_code", "ASME B31.4");
				intent.putExtra("pipeline_name", pipeline_name);
				intent.putExtra("pipe_thickness", pipe_thickness);
				intent.putExtra("inner_diameter", inner_diameter);
				startActivity(intent);
				overridePendingTransition(0, 0);
				} catch (NumberFormatException e) {
					// Text that passes the empty checks but is no number, such as "." or "-", ends
					// here with a message instead of a crash.
					Toast.makeText(getApplicationContext(), "Error 100 [fields]: Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
				}
			}
		});

		// Clear empties the six text fields only; the checkbox, the row it shows and both spinners
		// keep their state.
		Button clear = (Button) findViewById(R.id.clear_button);
		clear.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				for (int id : new int[] { R.id.form_pipeline_name, R.id.form_pressure, R.id.form_temperature,
						R.id.form_corrosion, R.id.form_inner_diameter, R.id.allowable_stress_field }) {
					((EditText) findViewById(id)).setText("");
				}
			}
		});
	}

	/**
	 * Back finishes the screen with no exit animation.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, 0);
	}

	/**
	 * The analytics start here is paired with the stop in onStop.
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
	 * Reads "si_units" with true as the default, so SI applies until the setting is changed.
	 */
	private void loadSavedPreferences() {
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		si_system = sharedPrefs.getBoolean("si_units", true);
	}
}
