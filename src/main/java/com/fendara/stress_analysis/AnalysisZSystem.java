/*
 * Collects three leg lengths, a maximum temperature, a pipe size and a material (or typed material
 * data). From these it computes the thermal bending stresses of the three legs, the two anchor
 * moments and the two reactions, and hands them to AnalysisZSystemResults. onCreate wires the
 * navigation buttons, unit labels, spinners and checkbox, and the spinner listeners store
 * pipe_size and material in fields that calculate reads later. calculate parses the form, reads
 * pipe diameters and any missing material properties through one DbAdapter closed in a finally
 * block, converts imperial input to SI, computes in SI and converts the results back before
 * rounding. A failed check shows a toast and stops before the results screen starts.
 */
package com.fendara.stress_analysis;

import static com.fendara.stress_analysis.AnalysisUSystem.round;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.fendara.MainMenu;
import com.fendara.Settings;
import com.fendara.calculator.Main;
import com.fendara.database.DbAdapter;
import com.fendara.pipe_thickness.CustomMaterialDataHelp;
import com.fendara.pipe_thickness.TagHelp;
import com.fendara.project_management.ProjectManagement;
import com.pipeflexproapp.R;

/**
 * Thermal stress of a Z system: legs L1 and L3 run parallel from the anchors A and D and are
 * joined by L2. As in the U system, the growth of L2 bends L1 and L3 as guided cantilevers
 * sharing it by stiffness, while L2 bends under the growth of L1 and L3, which add up in a Z
 * (they oppose each other in a U).
 */
public class AnalysisZSystem extends Activity {

	/**
	 * Gives the 50 ms tap feedback used by the buttons; it is set in onCreate before any listener
	 * can fire.
	 */
	Vibrator vibe;
	/**
	 * Read once in onCreate from the "si_units" preference, true when the preference is absent; a
	 * unit change made through the settings button shows here only after this screen is created
	 * again.
	 */
	Boolean si_system;
	/**
	 * pipe_size and material hold the text of the spinner items last selected; material_type is
	 * reset in every calculate and replaced by a database value only when at least one custom
	 * field is empty.
	 */
	String pipe_size, material, material_type;

	/** The layouts the custom material checkbox shows, and the one it hides. */
	static final int[] CUSTOM_LAYOUTS = { R.id.layout_allowable_stress_max_temp, R.id.layout_allowable_stress_room_temp,
			R.id.layout_young_modulus, R.id.layout_thermal_expansion };
	/**
	 * The index order is shared with calculate: 0 allowable stress at maximum temperature, 1
	 * allowable stress at room temperature, 2 Young's modulus, 3 thermal expansion; the lookup
	 * switch and imperial_factors both depend on it.
	 */
	static final int[] CUSTOM_FIELDS = { R.id.allowable_stress_max_temp_field, R.id.allowable_stress_room_temp_field,
			R.id.young_modulus_field, R.id.thermal_expansion_field };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		si_system = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("si_units", true);
		// The title feature has to be requested before setContentView, which Android otherwise
		// rejects with an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.analysis_z_system);

		vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		Button calculator = (Button) findViewById(R.id.calculator);
		calculator.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Main.class);
				// Finishing before starting the calculator leaves this screen off the back stack,
				// as the home button does; the settings and projects buttons keep it, so back
				// returns here.
				finish();
				startActivity(i);
				// Zero resources turn off the transition animation, as after every screen change
				// in this class.
				overridePendingTransition(0, 0);
			}
		});

		Button settings = (Button) findViewById(R.id.settings);
		settings.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Settings.class);
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});

		Button projects = (Button) findViewById(R.id.projects);
		projects.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), ProjectManagement.class);
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});

		Button home = (Button) findViewById(R.id.main_menu);
		home.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), MainMenu.class);
				finish();
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});

		ImageView help_icon_material = (ImageView) findViewById(R.id.help_icon_material);
		help_icon_material.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				startActivity(new Intent(AnalysisZSystem.this, CustomMaterialDataHelp.class));
				overridePendingTransition(0, 0);
			}
		});

		ImageView tag_icon = (ImageView) findViewById(R.id.tag_icon);
		tag_icon.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				startActivity(new Intent(AnalysisZSystem.this, TagHelp.class));
				overridePendingTransition(0, 0);
			}
		});

		String length_unit = si_system ? "m" : "ft";
		String stress_unit = si_system ? "MPa" : "Psi";
		String[] units = { length_unit, length_unit, length_unit, stress_unit, stress_unit, stress_unit,
				si_system ? "mm/m\u00b7\u00b0C" : "in/ft\u00b7\u00b0C" };
		// units[i] labels unit_views[i], so both arrays need the same length and order.
		int[] unit_views = { R.id.tipo1, R.id.tipo2, R.id.tipo3, R.id.tipo4, R.id.tipo5, R.id.tipo6, R.id.tipo7 };
		for (int i = 0; i < unit_views.length; i++) {
			((TextView) findViewById(unit_views[i])).setText(units[i]);
		}

		Spinner spinner_pipe = (Spinner) findViewById(R.id.spinner_pipe_size);
		ArrayAdapter<CharSequence> adapter_pipe = ArrayAdapter.createFromResource(this, R.array.pipe,
				android.R.layout.simple_spinner_item);
		adapter_pipe.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_pipe.setAdapter(adapter_pipe);
		spinner_pipe.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// Stores the item text; onNothingSelected keeps the last value.
				pipe_size = adapterView.getItemAtPosition(i).toString();
			}
			public void onNothingSelected(AdapterView<?> adapterView) {}
		});

		Spinner spinner_material = (Spinner) findViewById(R.id.spinner_material);
		ArrayAdapter<CharSequence> adapter_material = ArrayAdapter.createFromResource(this, R.array.material,
				android.R.layout.simple_spinner_item);
		adapter_material.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_material.setAdapter(adapter_material);
		spinner_material.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				material = adapterView.getItemAtPosition(i).toString();
			}
			public void onNothingSelected(AdapterView<?> adapterView) {}
		});

		// Custom material data replaces the database lookups; unchecking empties the fields so the
		// lookups apply again. The maximum temperature stays: the expansion grows with it.
		showCustomMaterial(false);
		CheckBox custom_material = (CheckBox) findViewById(R.id.custom_material_checkbox);
		custom_material.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				boolean checked = ((CheckBox) view).isChecked();
				showCustomMaterial(checked);
				// Emptied fields make calculate fall back to the database for each of them, so no
				// hidden value is used in place of a lookup.
				if (!checked) {
					for (int id : CUSTOM_FIELDS) {
						((EditText) findViewById(id)).setText("");
					}
				}
			}
		});

		Button calculate = (Button) findViewById(R.id.calculate);
		calculate.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				vibe.vibrate(50);
				try {
					calculate();
				} catch (NumberFormatException e) {
					// Text that passes the empty checks but is no number, such as "." or "-".
					toast("Error 100 [fields]: Fill the forms before hiting the calculate button!");
				}
			}
		});

		Button clear = (Button) findViewById(R.id.clear_button);
		clear.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				vibe.vibrate(50);
				// Clears only the lengths and the maximum temperature; custom material values and
				// the tag are kept.
				for (int id : new int[] { R.id.length_l1_field, R.id.length_l2_field, R.id.length_l3_field,
						R.id.max_temperature_field }) {
					((EditText) findViewById(id)).setText("");
				}
			}
		});
	}

	/**
	 * With custom true the material spinner's layout is set to GONE and the four data layouts
	 * appear; false does the reverse.
	 */
	void showCustomMaterial(boolean custom) {
		findViewById(R.id.layout_material).setVisibility(custom ? View.GONE : View.VISIBLE);
		for (int id : CUSTOM_LAYOUTS) {
			findViewById(id).setVisibility(custom ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Returns the raw text; a field holding only spaces passes the empty checks in calculate and
	 * then makes Double.valueOf throw, which the calculate button turns into the fields toast.
	 */
	String field(int id) {
		return ((EditText) findViewById(id)).getText().toString();
	}

	void toast(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
	}

	/** The column of the lookup's first row, or null after a message when the table has none. */
	Double lookup(Cursor cursor, String column, String error) {
		// Null and no rows both count as missing data; the caller stops on the returned null after
		// this message.
		if (cursor == null || cursor.getCount() == 0) {
			toast(error + ": There is no data for this temperature range.");
			return null;
		}
		double value = cursor.getDouble(cursor.getColumnIndexOrThrow(column));
		// Closed only after the value is read, since a closed cursor can no longer be read.
		cursor.close();
		return value;
	}

	/**
	 * Needs pipe_size and material already set by the spinners; any parse failure escapes as
	 * NumberFormatException to the calculate button's handler.
	 */
	void calculate() {
		String max_temperature_string = field(R.id.max_temperature_field);
		// Checked before the database is opened, so an incomplete form runs no query.
		if (field(R.id.length_l1_field).equals("") || field(R.id.length_l2_field).equals("")
				|| field(R.id.length_l3_field).equals("") || max_temperature_string.equals("")) {
			toast("Error 100 [fields]: Fill all forms before hiting the calculate button!");
			return;
		}
		double length_l1 = Double.valueOf(field(R.id.length_l1_field));
		double length_l2 = Double.valueOf(field(R.id.length_l2_field));
		double length_l3 = Double.valueOf(field(R.id.length_l3_field));

		// Values typed in custom mode, in MPa and mm/m per °C (psi and in/ft per °C in imperial
		// mode); an empty one is looked up at the maximum temperature, by the material type.
		String[] custom = new String[CUSTOM_FIELDS.length];
		// lookups is true when any custom value is missing; after the checkbox is cleared all four
		// are empty and all four lookups run.
		boolean lookups = false;
		for (int i = 0; i < custom.length; i++) {
			custom[i] = field(CUSTOM_FIELDS[i]);
			lookups |= custom[i].equals("");
		}
		double max_temperature = Double.valueOf(max_temperature_string);
		// Used only as the query temperature for the room-temperature allowable stress.
		double room_temperature = 37;

		DbAdapter db = new DbAdapter(getApplicationContext());
		db.open();
		// The finally block closes db on every exit, including the early returns after a failed
		// lookup and a NumberFormatException from a typed value.
		try {
			Cursor c_pipe = db.pipeESM(pipe_size);
			double outside_diameter = c_pipe.getDouble(c_pipe.getColumnIndexOrThrow("OUTSIDE_DIAMETER"));
			double inner_diameter = c_pipe.getDouble(c_pipe.getColumnIndexOrThrow("INNER_DIAMETER"));
			c_pipe.close();
			// I = 0.0491·(D⁴ − d⁴)/10000 with 0.0491 close to π/64, rounded to three decimals: D
			// 60.3 and d 52.48 give 0.0491 × 5635806 / 10000 = 27.672.
			double moment_of_inertia = round((0.0491 * (Math.pow(outside_diameter, 4) - Math.pow(inner_diameter, 4))) / 10000, 3);

			// Kept only when no lookup runs, and then nothing reads it.
			material_type = "STEEL";
			if (lookups) {
				// The allowable-stress query at the maximum temperature also names the material
				// type that the Young's modulus and expansion queries need, so it runs before
				// them.
				Cursor c_material_type = db.pipeMaterial(material, max_temperature);
				if (c_material_type == null || c_material_type.getCount() == 0) {
					toast("Error 101 [material_type]: There is no data for this temperature range.");
					return;
				}
				material_type = c_material_type.getString(c_material_type.getColumnIndexOrThrow("MATERIAL_TYPE"));
				c_material_type.close();
			}

			Double[] values = new Double[4];
			// Multiplied onto typed values in imperial mode: the first three turn psi into MPa,
			// the last turns in/ft into mm/m at 25.4/0.3048 = 83.33, so 0.0008 in/ft becomes
			// 0.0667 mm/m.
			double[] imperial_factors = { 0.006894759086775369, 0.006894759086775369, 0.006894759086775369, 25.4 / 0.3048 };
			for (int i = 0; i < values.length; i++) {
				if (custom[i].equals("")) {
					// Both allowable stresses are queried by material, modulus and expansion by
					// material_type; every query uses the maximum temperature except case 1.
					switch (i) {
					case 0: values[i] = lookup(db.pipeMaterial(material, max_temperature), "ALLOWABLE_STRESS", "Error 102 [allowable_stress]"); break;
					case 1: values[i] = lookup(db.pipeMaterial(material, room_temperature), "ALLOWABLE_STRESS", "Error 102 [allowable_stress]"); break;
					case 2: values[i] = lookup(db.youngMaterial(material_type, max_temperature), "YOUNG_MODULUS", "Error 104 [young_modulus]"); break;
					default: values[i] = lookup(db.thermalMaterial(material_type, max_temperature), "THERMAL_EXPANSION", "Error 103 [thermal_expansion]");
					}
					// lookup has already shown its toast, so the method only stops here.
					if (values[i] == null) {
						return;
					}
				} else {
					values[i] = Double.valueOf(custom[i]) * (si_system ? 1 : imperial_factors[i]);
				}
			}
			double allowable_stress_max_temp = values[0], allowable_stress_room_temp = values[1];
			double young_modulus = values[2], thermal_expansion = values[3];

			// Cyclic factor 1.0: SA = 1.25·Sc + 0.25·Sh.
			double allowable_stress = 1.0 * ((1.25 * allowable_stress_room_temp) + (0.25 * allowable_stress_max_temp));

			// k_factor and c_factor do not depend on the lengths, so they can be computed before
			// the lengths turn into metres; in each moment the 200000 and outside_diameter cancel,
			// giving c·k = 60·I·E·α·Tmax/1000000 times the stress's length term.
			double k_factor = ((3 * (200000 * outside_diameter * (thermal_expansion * max_temperature)) / 1000000));
			double c_factor = ((20 * moment_of_inertia * young_modulus) / (outside_diameter * 200000));

			if (!si_system) {
				// 0.3048 m per ft; the stress formulas below expect metres.
				length_l1 *= 0.3048;
				length_l2 *= 0.3048;
				length_l3 *= 0.3048;
			}

			// With L1 = 3, L2 = 2, L3 = 3: L1³ + L3³ = 54, so S1 = S3 = k·6/54 = 0.111·k, while S2
			// = k·(3 + 3)/2² = 1.5·k, the two legs adding up as in a Z.
			double s1_stress = k_factor * ((length_l2 * length_l1) / (Math.pow(length_l1, 3) + Math.pow(length_l3, 3)));
			double s2_stress = k_factor * ((length_l1 + length_l3) / Math.pow(length_l2, 2));
			double s3_stress = k_factor * ((length_l2 * length_l3) / (Math.pow(length_l1, 3) + Math.pow(length_l3, 3)));
			// MA and MD scale S1 and S3 by the same c_factor, so they keep the ratio of those
			// stresses.
			double ma_moment = c_factor * s1_stress;
			double md_moment = c_factor * s3_stress;
			// L1 and L3 carry the same shear, 2·MA/L1 = 2·MD/L3; L2 carries 2·M/L2.
			double rx_reaction = (2 * ma_moment) / length_l1;
			double ry_reaction = (2 * c_factor * s2_stress) / length_l2;

			// MPa to psi, N.m to lbf.ft and N to lbf in imperial mode.
			double stress = si_system ? 1 : 145.0377, moment = si_system ? 1 : 0.737562149, force = si_system ? 1 : 0.224808943;

			// Each value is converted into the display unit first and rounded to three decimals
			// after, so the rounding applies to the shown unit.
			Intent intent = new Intent(AnalysisZSystem.this, AnalysisZSystemResults.class);
			intent.putExtra("s1_stress", round(stress * s1_stress, 3));
			intent.putExtra("s2_stress", round(stress * s2_stress, 3));
			intent.putExtra("s3_stress", round(stress * s3_stress, 3));
			intent.putExtra("ma_moment", round(moment * ma_moment, 3));
			intent.putExtra("md_moment", round(moment * md_moment, 3));
			intent.putExtra("rx_reaction", round(force * rx_reaction, 3));
			intent.putExtra("ry_reaction", round(force * ry_reaction, 3));
			// The allowable stress takes the same stress factor as the three stresses, so they
			// compare in one unit.
			intent.putExtra("allowable_stress", round(stress * allowable_stress, 3));
			// The tag is passed as typed, empty included; material is the spinner text even when
			// typed data replaced its properties.
			intent.putExtra("z_system_tag", field(R.id.form_z_system_tag));
			intent.putExtra("material", material);
			startActivity(intent);
			overridePendingTransition(0, 0);
		} finally {
			db.close();
		}
	}

	@Override
	public void onBackPressed() {
		// Finishes without the default transition, like the navigation buttons.
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop for the analytics tracker.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
