/*
 * Shows the result of a pipe wall thickness calculation. It reads the minimal thickness,
 * calculated inner diameter and design inputs from the launching intent, and looks up a pipe size
 * in the pipe table. It then displays that pipe's inner diameter, outside diameter and wall
 * thickness in mm or inches, according to a stored unit preference that must be loaded before any
 * of these lengths is formatted. The add-to-project button opens a dialog listing the saved
 * projects; picking one stores this pipeline under that project, replacing one of the same name,
 * and then restarts the screen.
 */
package com.fendara.pipe_thickness;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.fendara.MainMenu;
import com.fendara.Settings;
import com.fendara.calculator.Main;
import com.fendara.database.DbAdapter;
import com.fendara.database.DbAdapterProjects;
import com.fendara.project_management.ProjectManagement;
import com.pipeflexproapp.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PipeThicknessResults extends Activity {

	Vibrator vibe;
	LinearLayout msg;
	LinearLayout pjname;
	/**
	 * Anonymous listeners below use this field because inside them `this` refers to the listener,
	 * not the activity that the dialog and adapter need.
	 */
	Context context = this;
	/**
	 * should_use holds the pipe SIZE found in the table, or "N/A" when none matched; the three
	 * diameter and thickness lookups all key on it.
	 */
	String pipelines, project, pipeline_name, check_value, distance, inner_diameter,
			calculated_inner_diameter, standard_code, should_use, minimal_thickness, material;
	/**
	 * Copied from the intent extras and passed unchanged to addpipeline when the pipeline is
	 * saved.
	 */
	double pressure, weld_factor, temperature, corrosion;
	/**
	 * Stays null until loadSavedPreferences runs, and unboxing it at the unit check would then
	 * throw.
	 */
	Boolean si_system;
	String thickness;
	String outside_diameter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the si_system check below. The window feature must also be requested
		// before setContentView, or Android throws.
		loadSavedPreferences();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.pipe_thickness_results);
		// Every navigation button vibrates for 50 ms as click feedback.
		vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		Button calculator = (Button) findViewById(R.id.calculator);
		calculator.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent intent = new Intent(getApplicationContext(), Main.class);
				// Calculator and main menu finish this screen before navigating. Settings and
				// projects leave it on the back stack, so pressing back returns here.
				finish();
				startActivity(intent);
				overridePendingTransition(0, 0);

			}

		});

		Button settings = (Button) findViewById(R.id.settings);
		settings.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent intent = new Intent(getApplicationContext(),
						Settings.class);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}
		});

		Button projects = (Button) findViewById(R.id.projects);
		projects.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent intent = new Intent(getApplicationContext(),
						ProjectManagement.class);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}

		});

		Button home = (Button) findViewById(R.id.main_menu);
		home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent intent = new Intent(getApplicationContext(),
						MainMenu.class);
				finish();
				startActivity(intent);
				overridePendingTransition(0, 0);

			}

		});

		if (si_system) {
			distance = "mm";

		} else {
			distance = "in";
		}

		// Assumes the activity was started with extras. A missing numeric key reads as 0.0.
		pressure = getIntent().getExtras().getDouble("pressure");
		weld_factor = getIntent().getExtras().getDouble("weld_factor");
		temperature = getIntent().getExtras().getDouble("temperature");
		corrosion = getIntent().getExtras().getDouble("corrosion");
		material = getIntent().getExtras().getString("material");
		standard_code = getIntent().getExtras().getString("standard_code");
		pipeline_name = getIntent().getExtras().getString("pipeline_name");
		double intent_minimal_thickness = getIntent().getExtras().getDouble("pipe_thickness");

		TextView standard_code_tv = (TextView) findViewById(R.id.standard_code_result);
		TextView minimal_thickness_tv = (TextView) findViewById(R.id.minimal_thickness_result);
		TextView tv_pipeline_name = (TextView) findViewById(R.id.pipeline_name_result);

		standard_code_tv.setText(standard_code);
		tv_pipeline_name.setText(pipeline_name);
		// Received in mm, the unit of the pipe table; shown in inches in imperial mode.
		minimal_thickness = String.valueOf(si_system ? intent_minimal_thickness : round(intent_minimal_thickness / 25.4, 3));
		// For example, 6.35 received in imperial mode becomes round(0.25, 3) and shows as "0.25
		// in".
		minimal_thickness_tv.setText(minimal_thickness + " " +distance);

		double intent_calculated_inner_diameter = getIntent().getExtras().getDouble("inner_diameter");

		DbAdapter db = new DbAdapter(getApplicationContext());
		db.open();

		// Both arguments are passed in the table's mm units whatever the display mode. The SIZE
		// column of the returned row becomes should_use.
		Cursor c_should_use = db.checkPipe(intent_calculated_inner_diameter, intent_minimal_thickness);
		if (c_should_use != null && c_should_use.getCount() > 0) {
			should_use = (c_should_use.getString(c_should_use
					.getColumnIndexOrThrow("SIZE")));
			c_should_use.close();

		TextView should_use_tv = (TextView) findViewById(R.id.should_pipe_results);
		should_use_tv.setText(String.valueOf(should_use));
	} else {
		Toast.makeText(
				this.getApplicationContext(),
				"Error 110 [should_use]: There is no pipe data for this inner diameter.",
				Toast.LENGTH_LONG).show();
		// The lookups below still run with "N/A" as the size, so they normally fall through to
		// their own error branches as well.
		should_use = "N/A";
		TextView should_use_tv = (TextView) findViewById(R.id.should_pipe_results);
		should_use_tv.setText(should_use);
	}

		// Each of the three lookups queries the same size again and reads a single column. The
		// cursor is closed only when a row was found.
		Cursor c_inner_diameter = db.pipeESM(should_use);
		if (c_inner_diameter != null && c_inner_diameter.getCount() > 0) {
			inner_diameter = (c_inner_diameter.getString(c_inner_diameter
					.getColumnIndexOrThrow("INNER_DIAMETER")));
			c_inner_diameter.close();

			TextView inner_diameter_tv = (TextView) findViewById(R.id.inner_diameter_results);

			if (si_system) {

				inner_diameter_tv.setText(inner_diameter + " mm");

			} else {
				// Table values are mm stored as text, so they are parsed before conversion; for
				// example "114.3" / 25.4 gives 4.5.
				double in_diameter = round(Double.valueOf(inner_diameter) / 25.4,3);
				inner_diameter_tv.setText(String.valueOf(in_diameter) + " in");

			}

		} else {
			Toast.makeText(
					this.getApplicationContext(),
					"Error 109 [inner_diameter]: There is no pipe data for this inner diameter.",
					Toast.LENGTH_LONG).show();
			inner_diameter = "N/A";
			TextView inner_diameter_tv = (TextView) findViewById(R.id.inner_diameter_results);
			inner_diameter_tv.setText(inner_diameter);
		}

		Cursor c_outside_diameter = db.pipeESM(should_use);
		if (c_outside_diameter != null && c_outside_diameter.getCount() > 0) {
			outside_diameter = (c_outside_diameter.getString(c_outside_diameter
					.getColumnIndexOrThrow("OUTSIDE_DIAMETER")));
			c_outside_diameter.close();

			TextView outside_diameter_tv = (TextView) findViewById(R.id.outside_diameter_results);

			if (si_system) {

				outside_diameter_tv.setText(outside_diameter + " mm");

			} else {
				// For example "219.1" / 25.4 = 8.62598..., which rounds to 8.626.
				double out_diameter = round(Double.valueOf(outside_diameter) / 25.4,3);
				outside_diameter_tv.setText(String.valueOf(out_diameter) + " in");

			}

		} else {
			Toast.makeText(
					this.getApplicationContext(),
					"Error 111 [outside_diameter]: There is no pipe data for this inner diameter.",
					Toast.LENGTH_LONG).show();
			outside_diameter = "N/A";
			TextView outside_diameter_tv = (TextView) findViewById(R.id.outside_diameter_results);
			outside_diameter_tv.setText(outside_diameter);
		}

		Cursor c_thickness = db.pipeESM(should_use);
		if (c_thickness != null && c_thickness.getCount() > 0) {
			thickness = (c_thickness.getString(c_thickness
					.getColumnIndexOrThrow("THICKNESS")));
			c_thickness.close();

			TextView thickness_tv = (TextView) findViewById(R.id.thickness_results);

			if (si_system) {

				thickness_tv.setText(thickness + " mm");

			} else {
				// For example "6.02" / 25.4 = 0.237007..., which rounds to 0.237.
				double thick = round(Double.valueOf(thickness) / 25.4,3);
				thickness_tv.setText(String.valueOf(thick) + " in");

			}

		} else {
			Toast.makeText(
					this.getApplicationContext(),
					"Error 112 [thickness]: There is no pipe data for this inner diameter.",
					Toast.LENGTH_LONG).show();
			thickness = "N/A";
			TextView thickness_tv = (TextView) findViewById(R.id.thickness_results);
			thickness_tv.setText(thickness);
		}

		// The pipe table is no longer needed. Saving to a project uses its own DbAdapterProjects
		// connection.
		db.close();

		Button add_to_project = (Button) findViewById(R.id.add_to_project);
		add_to_project.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Create the dialog
				final Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.choose_project_dialog);

				// The dialog is shown first and its contents are filled in afterwards, depending
				// on whether any projects exist.
				dialog.show(); // shows the dialog

				// shows a dialog with all the projects
				DbAdapterProjects dbPJ = new DbAdapterProjects(
						getApplicationContext());
				dbPJ.open();
				Cursor cursor = dbPJ.allprojects();

				// With at least one project, the empty message is hidden and the list is bound to
				// the PROJECT_NAME column of each row.
				if (cursor != null && cursor.getCount() > 0) {

					msg = (LinearLayout) dialog
							.findViewById(R.id.layout_message);
					msg.setVisibility(View.GONE);

					String[] columns = new String[] { "PROJECT_NAME" };

					int[] to = new int[] { R.id.project_name };

					SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(
							context, R.layout.projects_insert, cursor, columns,
							to, 0);

					dbPJ.close();

					ListView listView = (ListView) dialog
							.findViewById(R.id.choose_projects_listview);
					// Assign adapter to ListView
					listView.setAdapter(dataAdapter);

					// On item click listener
					listView.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> listView,
								View view, int position, long id) {

							// Get the cursor, positioned to the corresponding
							// row
							// in the result set
							Cursor cursor = (Cursor) listView
									.getItemAtPosition(position);

							// Gets the information of the project selected
							String project = cursor.getString(cursor
									.getColumnIndexOrThrow("PROJECT_NAME"));

							// Replace an existing pipeline of the same name
							// before saving it again
							DbAdapterProjects dbPJ = new DbAdapterProjects(
									getApplicationContext());
							dbPJ.open();
							Cursor c_pipelines = dbPJ.searchpipeline(project,
									pipeline_name);

							// Deleting the pipeline first makes saving under an existing name
							// replace it rather than add a second row. should_use is stored as is,
							// so "N/A" can be saved.
							if (c_pipelines != null && c_pipelines.getCount() > 0) {
								dbPJ.deletepipeline(project, pipeline_name);
							}

							dbPJ.addpipeline(project, pipeline_name,
									should_use , standard_code, pressure,
									weld_factor, temperature, corrosion,
									material);

							dbPJ.close();

							Toast.makeText(getApplicationContext(),
									"Pipe properties saved!",
									Toast.LENGTH_LONG).show();
							// restarts this screen
							finish();
							// Restarting with the same intent reruns every lookup with the
							// original extras, under a fresh unit preference.
							dialog.dismiss();
							startActivity(getIntent());
							overridePendingTransition(0, 0);

						}
					}); // end onItemClickListener

				} else {

					// With no projects, the list area is hidden and a plain message is shown in
					// the dialog instead.
					pjname = (LinearLayout) dialog
							.findViewById(R.id.project_name);
					pjname.setVisibility(View.GONE);

					msg = (LinearLayout) dialog
							.findViewById(R.id.layout_message);
					msg.setVisibility(View.VISIBLE);
					TextView msg_tv = (TextView) dialog
							.findViewById(R.id.msg_tv);
					msg_tv.setText("There is no project to show.");
					if (cursor != null) cursor.close();
					dbPJ.close();

				}
			}

		});

	}

	/**
	 * Skips the default back handling so that the screen can close with no transition animation.
	 */
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, 0);
	}

	public void onStart() {
		super.onStart();
		// Analytics session tracking is started here and stopped in onStop, pairing with the
		// activity's visible lifetime.
		EasyTracker.getInstance(this).activityStart(this);
	}

	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	private void loadSavedPreferences() {

		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Defaults to true, so metric display is used until the setting is changed.
		si_system = sharedPrefs.getBoolean("si_units", true);

	}
	
	/**
	 * Rounds half-up to the given number of decimal places, and throws for a negative count. new
	 * BigDecimal(double) keeps the exact binary value, so round(2.675, 2) gives 2.67, because
	 * 2.675 is stored as slightly less than itself.
	 */
	public static double round(double d, int decimalPlace) {
		if (decimalPlace < 0)
			throw new IllegalArgumentException();
		BigDecimal bd = new BigDecimal(d);
		bd = bd.setScale(decimalPlace, RoundingMode.HALF_UP);
		return bd.doubleValue();
	}

}
