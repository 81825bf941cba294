/*
 * Shows the results of a Z-system stress analysis that arrive as extras on the launching Intent,
 * and lets the user store them in a saved project. onCreate reads the unit preference through
 * loadSavedPreferences before anything else, then fills label and value TextViews, adding SI or
 * imperial unit text to each value according to that preference. The header and footer buttons
 * open other screens with transition animation turned off. The add-to-project button opens a
 * dialog that lists projects from DbAdapterProjects. Picking a project writes the results under
 * the Z-system tag and then restarts this screen with the same Intent.
 */
package com.fendara.stress_analysis;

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
import android.text.Html;
import android.view.View;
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

public class AnalysisZSystemResults extends Activity {

	/**
	 * Kept so the anonymous listeners can hand the activity itself, not the application context,
	 * to the Dialog and the cursor adapter.
	 */
	Context context = this;
	
	/**
	 * Filled by loadSavedPreferences from "si_units", defaulting to true; the `== true` test
	 * unboxes it, so it must be loaded before the TextViews are filled.
	 */
	Boolean si_system;

	// Vibration Variable
	Vibrator vibe;

	// Choose Projects Dialog
	LinearLayout pjname;
	/**
	 * Dialog containers looked up on each tap: layout_message is hidden when projects exist and
	 * shown with a notice otherwise, and pjname is hidden only in the empty case.
	 */
	LinearLayout msg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs first so si_system is set before the unit branch below reads it.
		loadSavedPreferences();
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.analysis_z_system_results);

		// Vibration Android System
		vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// --------------------------------------------------------------------
		// Header buttons
		// --------------------------------------------------------------------
		Button calculator = (Button) findViewById(R.id.calculator);
		calculator.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Vibrate for 50  milliseconds
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Main.class);
				// The calculator replaces this screen rather than stacking on it, so back from the
				// calculator does not return here.
				finish();
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});

		Button settings = (Button) findViewById(R.id.settings);
		settings.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Vibrate for 50 milliseconds
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Settings.class);
				// Settings is stacked without finishing, but si_system is read only in onCreate,
				// so a unit change there is not reflected until this screen is created again.
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});

		// ---------------------------------------------------------------------
		// Textviews
		// ---------------------------------------------------------------------
		TextView s1_stress_txt = (TextView) findViewById(R.id.s1_stress);
		TextView s2_stress_txt = (TextView) findViewById(R.id.s2_stress);
		TextView s3_stress_txt = (TextView) findViewById(R.id.s3_stress);

		TextView ma_moment_txt = (TextView) findViewById(R.id.ma_moment);
		TextView md_moment_txt = (TextView) findViewById(R.id.md_moment);

		TextView rx_reaction_txt = (TextView) findViewById(R.id.rx_reaction);
		TextView ry_reaction_txt = (TextView) findViewById(R.id.ry_reaction);

		// Label strings are parsed as HTML, so formatting tags in the resources render instead of
		// showing as text.
		s1_stress_txt.setText(Html.fromHtml(getString(R.string.s1_stress_results)));
		s2_stress_txt.setText(Html.fromHtml(getString(R.string.s2_stress_results)));
		s3_stress_txt.setText(Html.fromHtml(getString(R.string.s3_stress_results)));

		ma_moment_txt.setText(Html
				.fromHtml(getString(R.string.ma_moment_results)));
		md_moment_txt.setText(Html
				.fromHtml(getString(R.string.md_moment_results)));

		rx_reaction_txt.setText(Html
				.fromHtml(getString(R.string.rx_reaction_results)));
		ry_reaction_txt.setText(Html
				.fromHtml(getString(R.string.ry_reaction_results)));

		TextView TV_s1_stress = (TextView) findViewById(R.id.s1_stress_result);
		TextView TV_s2_stress = (TextView) findViewById(R.id.s2_stress_result);
		TextView TV_s3_stress = (TextView) findViewById(R.id.s3_stress_result);
		TextView TV_ma_moment = (TextView) findViewById(R.id.ma_moment_result);
		TextView TV_md_moment = (TextView) findViewById(R.id.md_moment_result);
		TextView TV_rx_reaction = (TextView) findViewById(R.id.rx_reaction_result);
		TextView TV_ry_reaction = (TextView) findViewById(R.id.ry_reaction_result);
		TextView TV_allowable_stress = (TextView) findViewById(R.id.allowable_stress_result);
		TextView TV_z_system_tag = (TextView) findViewById(R.id.z_system_tag_result);
		
		// Requires the launching Intent to carry extras; for an absent key, getDouble returns 0.0
		// and getString returns null.
		final double s1_stress_data = getIntent().getExtras()
				.getDouble("s1_stress");
		final double s2_stress_data = getIntent().getExtras()
				.getDouble("s2_stress");
		final double s3_stress_data = getIntent().getExtras()
				.getDouble("s3_stress");

		final double ma_moment_data = getIntent().getExtras()
				.getDouble("ma_moment");
		final double md_moment_data = getIntent().getExtras()
				.getDouble("md_moment");

		final double rx_reaction_data = getIntent().getExtras().getDouble("rx_reaction");
		final double ry_reaction_data = getIntent().getExtras().getDouble("ry_reaction");
		final double allowable_stress_data = getIntent().getExtras().getDouble("allowable_stress");

		// The tag is both displayed and used as the key for searching, deleting and adding the
		// project record.
		final String z_system_tag = getIntent().getExtras().getString("z_system_tag");
		
		// Material is not displayed; it is only passed on when the results are saved to a project.
		final String material = getIntent().getExtras().getString("material");

		// ----------------------------------------------------------------------------
		// Set properties in the Textviews
		// ----------------------------------------------------------------------------
		if (si_system == true) {
			TV_s1_stress.setText(String.valueOf(s1_stress_data)
							+ " MPa");
			TV_s2_stress.setText(String.valueOf(s2_stress_data)
							+ " MPa");
			TV_s3_stress.setText(String.valueOf(s3_stress_data)
							+ " MPa");
			TV_ma_moment.setText(String.valueOf(ma_moment_data)
							+ " N.m");
			TV_md_moment.setText(String.valueOf(md_moment_data)
							+ " N.m");
			TV_rx_reaction.setText(String.valueOf(rx_reaction_data)
							+ " N");
			TV_ry_reaction.setText(String.valueOf(ry_reaction_data)
							+ " N");
			TV_allowable_stress.setText(String.valueOf(allowable_stress_data)+ " MPa");
			TV_z_system_tag.setText(z_system_tag);
		} else {
			TV_s1_stress.setText(String.valueOf(s1_stress_data)
					+ " Psi");
			TV_s2_stress.setText(String.valueOf(s2_stress_data)
					+ " Psi");
			TV_s3_stress.setText(String.valueOf(s3_stress_data)
					+ " Psi");
			TV_ma_moment.setText(String.valueOf(ma_moment_data)
					+ " lbf.ft");
			TV_md_moment.setText(String.valueOf(md_moment_data)
					+ " lbf.ft");
			TV_rx_reaction.setText(String.valueOf(rx_reaction_data)
					+ " lbf");
			TV_ry_reaction.setText(String.valueOf(ry_reaction_data)
					+ " lbf");
			TV_allowable_stress.setText(String.valueOf(allowable_stress_data)+ " Psi");
			TV_z_system_tag.setText(z_system_tag);
		}
		
		// --------------------------------------------------------------------
		// Buttons
		// --------------------------------------------------------------------
		Button projects = (Button) findViewById(R.id.projects);
		// Projects is stacked without finishing, so back returns to these results.
		projects.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Vibrate for 50 milliseconds
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(),
						ProjectManagement.class);
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});

		Button home = (Button) findViewById(R.id.main_menu);
		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Vibrate for 50 milliseconds
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), MainMenu.class);
				// Finishing before the start drops this screen from the back stack.
				finish();
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});

		Button add_to_project = (Button) findViewById(R.id.add_to_project);
		add_to_project.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				// Built with the activity context because a Dialog needs a window token.
				final Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.choose_project_dialog);
				dialog.show();

				// ------------------------------------------------------------
				// Select projects from database
				// ------------------------------------------------------------
				final DbAdapterProjects dbPJ = new DbAdapterProjects(
						getApplicationContext());
				dbPJ.open();

				// This cursor becomes the list adapter's data when it has rows.
				Cursor c = dbPJ.allprojects();

				// A null or empty cursor goes to the no-project message branch.
				if (c != null && c.getCount() > 0) {

					msg = (LinearLayout) dialog
							.findViewById(R.id.layout_message);
					msg.setVisibility(View.GONE);

					// Each row of projects_insert shows the PROJECT_NAME column in its
					// project_name view.
					String[] from = new String[] {
							"PROJECT_NAME" };

					dbPJ.close();

					final int[] to = new int[] { R.id.project_name };

					final SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(
							context, R.layout.projects_insert, c, from, to, 0);

					final ListView listView_projects = (ListView) dialog
							.findViewById(R.id.choose_projects_listview);

					// assign adapter to ListView
					listView_projects.setAdapter(dataAdapter);

					listView_projects
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								public void onItemClick(
										AdapterView<?> listView_projects,
										View view, int position, long id) {
									// The item is the adapter's cursor moved to the tapped row, so
									// the name is read from it by column.
									final Cursor c = (Cursor) listView_projects
											.getItemAtPosition(position);
									final String project = c
											.getString(c
													.getColumnIndexOrThrow("PROJECT_NAME"));
									// A fresh adapter is opened for the write because the one used
									// for the listing was already closed.
									final DbAdapterProjects dbPJ = new DbAdapterProjects(
											getApplicationContext());
									dbPJ.open();

									// ----------------------------------------
									// Searching if the system already exists
									// ----------------------------------------
									Cursor c_zsystem = dbPJ.searchzsystem(
											project, z_system_tag);

									// Removing an existing entry with the same project and tag
									// first means the add below leaves one record for the tag
									// instead of a duplicate.
									if (c_zsystem != null && c_zsystem.getCount() > 0) {
										// -------------------------------------
										// Updating already existing unit
										// -------------------------------------
										dbPJ.deletezsystem(project, z_system_tag);
									}
									// -------------------------------------
									// Inserting a new unit in the project
									// -------------------------------------
									dbPJ.addzsystem(project, z_system_tag, s1_stress_data, s2_stress_data, s3_stress_data, ma_moment_data, md_moment_data, rx_reaction_data, ry_reaction_data, material, allowable_stress_data);
									dbPJ.close();
									Toast.makeText(
											getApplicationContext(),
											"System properties saved!",
											Toast.LENGTH_LONG).show();
									// Restarting with getIntent() reloads the screen with the same
									// extras, so the results stay on display after saving.
									finish();
									dialog.dismiss();
									startActivity(getIntent());
									overridePendingTransition(0, 0);
								}
							});

				} else {
					// Empty case: the list area is hidden and a notice is shown instead.
					pjname = (LinearLayout) dialog
							.findViewById(R.id.project_name);
					pjname.setVisibility(View.GONE);

					msg = (LinearLayout) dialog
							.findViewById(R.id.layout_message);
					msg.setVisibility(View.VISIBLE);

					final TextView msg_tv = (TextView) dialog
							.findViewById(R.id.msg_tv);
					msg_tv.setText("There is no project to show.");
					// The cursor is closed here only because no adapter took it.
					if (c != null) c.close();
					dbPJ.close();
				}
			}
		});
	}

	// Exit without animation
	@Override
	public void onBackPressed() {
		// finishing activity
		finish();
		// Zero transition resources leave the screen with no animation, as the other buttons do.
		overridePendingTransition(0, 0);
	}

	// --------------------------------------------------------------------
	// Google Analytics
	// --------------------------------------------------------------------
	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so analytics records how long this screen was
		// visible.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	private void loadSavedPreferences() {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);

		si_system = sharedPreferences.getBoolean("si_units", true);
	}
	
	/**
	 * Throws IllegalArgumentException for negative places. BigDecimal(double) uses the exact
	 * binary value, so round(2.675, 2) gives 2.67: the stored value is slightly below 2.675 before
	 * HALF_UP is applied.
	 */
	public static double round(double value, int places) {
		if (places < 0)
			throw new IllegalArgumentException();

		BigDecimal bd = new BigDecimal(value);
		bd = bd.setScale(places, RoundingMode.HALF_UP);
		return bd.doubleValue();
	}
	
}
