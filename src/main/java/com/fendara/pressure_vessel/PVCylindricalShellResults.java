/*
 * Displays the results of a cylindrical shell thickness calculation that arrive as Intent extras,
 * labelling each thickness in mm or in according to the si_units preference, and lets the user
 * store the shell's inputs and results under a chosen project. onCreate reads the unit preference
 * first, then builds the full-screen layout, wires four navigation buttons, fills the result views
 * and installs the add-to-project handler. That handler opens a project-picker dialog fed by a
 * DbAdapterProjects cursor. Picking a row stores the shell under that project and tag, then
 * restarts this screen with the same Intent. onStart and onStop report the screen's visible span
 * to EasyTracker.
 */
package com.fendara.pressure_vessel;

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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.fendara.MainMenu;
import com.fendara.Settings;
import com.fendara.calculator.Main;
import com.fendara.database.DbAdapterProjects;
import com.fendara.project_management.ProjectManagement;
import com.pipeflexproapp.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PVCylindricalShellResults extends Activity {

	Vibrator vibe;
	/**
	 * Kept so the anonymous listeners below can hand the Activity itself to Dialog and
	 * SimpleCursorAdapter, because inside those classes this refers to the listener; a Dialog
	 * needs an Activity context to get a window.
	 */
	Context context = this;
	/**
	 * Boxed flag filled by loadSavedPreferences and unboxed in onCreate, so the preference must be
	 * loaded before the result views are filled.
	 */
	Boolean si_system;
	/**
	 * Dialog sections looked up again each time the add-to-project dialog opens; pjname is only
	 * assigned when there are no projects.
	 */
	LinearLayout pjname, msg;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must run before the si_system check below; the no-title feature and fullscreen flags
		// after it are set before setContentView, which Android requires for requestWindowFeature.
		loadSavedPreferences();

		// fullscreen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.pv_cylindrical_shell_results);
		vibe = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);

		Button calculator = (Button) findViewById(R.id.calculator);
		// Calculator and main menu call finish before starting their target, so this screen leaves
		// the back stack; settings and projects leave it in place so Back returns here. Each
		// button vibrates for 50 ms and overridePendingTransition(0, 0) turns off the transition
		// animation.
		calculator.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Main.class);
				finish();
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});

		Button settings = (Button) findViewById(R.id.settings);
		settings.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Settings.class);
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});

		Button projects = (Button) findViewById(R.id.projects);
		projects.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), ProjectManagement.class);
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});

		Button home = (Button) findViewById(R.id.main_menu);
		home.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), MainMenu.class);
				finish();
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});

		Bundle extras = this.getIntent().getExtras();
		// For a key absent from the extras bundle, getDouble yields 0.0 and getString yields null,
		// so a missing thickness shows as 0.0 mm rather than failing.
		double shell_thickness = extras.getDouble("shell_thickness");
		double shell_thickness_after = extras.getDouble("shell_thickness_after");
		double shell_plate_thickness = extras.getDouble("commercial_plate_thickness");
		double inner_pressure = extras.getDouble("inner_pressure");
		double inner_radius = extras.getDouble("inner_radius");
		double weld_factor = extras.getDouble("weld_factor");
		double temperature = extras.getDouble("temperature");
		double corrosion = extras.getDouble("corrosion");
		String material = extras.getString("material");
		double allowable_stress = extras.getDouble("allowable_stress");
		final String pvs_cylindrical_tag = extras.getString("pvs_cylindrical_tag");
		final String shell_type = extras.getString("shell_type");

		TextView tv_shell_thickness = (TextView) findViewById(R.id.shell_thickness_result);
		TextView tv_shell_thickness_after = (TextView) findViewById(R.id.shell_thickness_after_result);
		TextView tv_commercial_plate_thickness = (TextView) findViewById(R.id.commercial_plate_thickness_result);
		TextView tv_pvs_cylindrical_tag = (TextView) findViewById(R.id.pvs_cylindrical_tag_result);
		TextView tv_shell_type = (TextView) findViewById(R.id.shell_type_result);

		// Values are shown unrounded in Java's default double text; for example, 12.5 becomes
		// "12.5 mm", and a passed-in 0.1 + 0.2 would show 0.30000000000000004. Only the unit
		// suffix depends on si_system. String.valueOf turns a null tag or type into the text null.
		if (si_system) {
			tv_shell_thickness.setText(shell_thickness + " mm");
			tv_shell_thickness_after.setText(shell_thickness_after + " mm");
			tv_commercial_plate_thickness.setText(shell_plate_thickness + " mm");
			tv_pvs_cylindrical_tag.setText(String.valueOf(pvs_cylindrical_tag));
			tv_shell_type.setText(String.valueOf(shell_type));
		} else {
			tv_shell_thickness.setText(shell_thickness + " in");
			tv_shell_thickness_after.setText(shell_thickness_after + " in");
			tv_commercial_plate_thickness.setText(shell_plate_thickness + " in");
			tv_pvs_cylindrical_tag.setText(String.valueOf(pvs_cylindrical_tag));
			tv_shell_type.setText(String.valueOf(shell_type));
		}

		// add to project button
		Button add_to_project = (Button) findViewById(R.id.add_to_project);
		add_to_project.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Each click builds a new dialog and opens the projects database; the dialog is
				// shown first, and the list or the empty-state message is filled in afterwards.
				final Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.choose_project_dialog);
				dialog.show();

				DbAdapterProjects dbPJ = new DbAdapterProjects(getApplicationContext());
				dbPJ.open();
				final Cursor cursor = dbPJ.allprojects();

				// A null or empty cursor takes the else branch, which shows a message instead of a
				// list.
				if (cursor != null && cursor.getCount() > 0) {

					msg = (LinearLayout) dialog.findViewById(R.id.layout_message);
					msg.setVisibility(View.GONE);

					String[] from = new String[] { "PROJECT_NAME" };
					dbPJ.close();

					int[] to = new int[] { R.id.project_name };

					// Binds the PROJECT_NAME column to R.id.project_name in each projects_insert
					// row. CursorAdapter needs an _id column in the cursor. Flag 0 registers no
					// content observer, so the list does not refresh while the dialog is open.
					SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(context,
							R.layout.projects_insert, cursor, from, to, 0);

					ListView listView = (ListView) dialog.findViewById(R.id.choose_projects_listview);
					listView.setAdapter(dataAdapter);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						public void onItemClick(AdapterView<?> listView, View view, int position,
								long id) {

							// getItemAtPosition returns the adapter's cursor moved to the tapped
							// row, and the project name is read from it.
							final Cursor cursor = (Cursor) listView.getItemAtPosition(position);
							final String project = cursor.getString(cursor
									.getColumnIndexOrThrow("PROJECT_NAME"));

							DbAdapterProjects dbPJ = new DbAdapterProjects(getApplicationContext());
							dbPJ.open();
							Cursor c_pvshell = dbPJ.searchpvshell(project, pvs_cylindrical_tag);
							// A row found by searchpvshell for this project and tag is passed to
							// deletepvshell before addpvshell runs, so saving the same tag to the
							// same project again goes through delete and then insert.
							if (c_pvshell != null && c_pvshell.getCount() > 0) {
								dbPJ.deletepvshell(project, pvs_cylindrical_tag);
							}

							// Stores the inputs plus shell_thickness and shell_plate_thickness;
							// shell_thickness_after is displayed but not passed here.
							dbPJ.addpvshell(project, pvs_cylindrical_tag, shell_type, inner_pressure,
									inner_radius, weld_factor, temperature, corrosion, material,
									allowable_stress, shell_thickness, shell_plate_thickness);
							dbPJ.close();
							Toast.makeText(getApplicationContext(), "Shell properties saved!",
									Toast.LENGTH_LONG).show();
							// finish followed by startActivity(getIntent()) relaunches this screen
							// with the same extras; the dialog is dismissed before the finishing
							// Activity is torn down.
							finish();
							dialog.dismiss();
							startActivity(getIntent());
							overridePendingTransition(0, 0);

						}

					});

				} else {
					// No projects to list: the project_name section is hidden and a fixed message
					// is shown. The cursor and database are closed here because no adapter uses
					// them.
					pjname = (LinearLayout) dialog.findViewById(R.id.project_name);
					pjname.setVisibility(View.GONE);

					msg = (LinearLayout) dialog.findViewById(R.id.layout_message);
					msg.setVisibility(View.VISIBLE);
					TextView msg_tv = (TextView) dialog.findViewById(R.id.msg_tv);
					msg_tv.setText("There is no project to show.");
					if (cursor != null) cursor.close();
					dbPJ.close();
				}

			}
		});

	}

	/**
	 * Finishes without calling super and without a transition animation.
	 */
	public void onBackPressed() {
		this.finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public void onStart() {
		super.onStart();
		// activityStart here must stay paired with activityStop in onStop for EasyTracker to
		// measure the time the screen is visible.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	private void loadSavedPreferences() {
		SharedPreferences sp_units = PreferenceManager.getDefaultSharedPreferences(this);
		// Defaults to true, so mm labels are used until the user changes the setting.
		si_system = sp_units.getBoolean("si_units", true);
	}

	/**
	 * Rounds half up to places decimals through BigDecimal, which uses the exact binary value of
	 * the double. For example, round(0.125, 2) gives 0.13 because 0.125 is exact, while 2.675,
	 * whose double lies just below it, gives 2.67. Negative places throw IllegalArgumentException.
	 */
	public static double round(double value, int places) {
		if (places < 0)
			throw new IllegalArgumentException();

		BigDecimal bd = new BigDecimal(value);
		bd = bd.setScale(places, RoundingMode.HALF_UP);
		return bd.doubleValue();
	}
}
