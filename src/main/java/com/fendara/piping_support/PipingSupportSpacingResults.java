/*
 * Displays a support spacing result received in extras and saves it to a project chosen from a
 * dialog. onCreate copies the extras into fields and writes them to the text views with the unit
 * suffix the preference picks. It also wires Add to project, which lists every project from the
 * projects database. Picking one writes the support under its tag, replacing an earlier row with
 * the same project and tag, and then restarts this screen with the same intent.
 */
package com.fendara.piping_support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.fendara.database.DbAdapterProjects;
import com.fendara.project_management.ProjectManagement;
import com.pipeflexproapp.R;

/**
 * Shows the maximum support spacing (m or ft) and the maximum arrow (mm or in) passed by
 * PipingSupportSpacing, and lets the user store them under an existing project.
 */
public class PipingSupportSpacingResults extends Activity {

	/**
	 * The activity itself, kept for the dialog and list adapter built inside listeners, where this
	 * would refer to the listener object.
	 */
	Context context = this;
	Vibrator vibe;
	/**
	 * Only picks the unit suffixes. The numbers are shown as received, so the sending screen must
	 * already have converted them.
	 */
	Boolean si_system;
	/**
	 * Filled from the extras in onCreate and read again by the save handler.
	 */
	String support_tag, pipe, material, fluid;
	double spacing, arrow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		si_system = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("si_units", true);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.piping_support_spacing_results);

		vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// Calculator and home finish this screen before leaving; settings and projects leave it on
		// the back stack.
		Button calculator = (Button) findViewById(R.id.calculator);
		calculator.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Main.class);
				finish();
				startActivity(i);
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

		// getExtras must not be null, so this screen has to be started with its extras. The
		// spacing is read from "support_spacing_positive", and "pipe_size" is only displayed, not
		// saved.
		Bundle extras = getIntent().getExtras();
		support_tag = extras.getString("support_tag");
		pipe = extras.getString("pipe");
		material = extras.getString("material");
		fluid = extras.getString("fluid");
		spacing = extras.getDouble("support_spacing_positive");
		arrow = extras.getDouble("maximum_arrow");

		((TextView) findViewById(R.id.support_tag_result)).setText(support_tag);
		((TextView) findViewById(R.id.pipe_size_result)).setText(extras.getString("pipe_size"));
		((TextView) findViewById(R.id.material_result)).setText(material);
		((TextView) findViewById(R.id.fluid_result)).setText(fluid);
		((TextView) findViewById(R.id.support_spacing_result)).setText(spacing + (si_system ? " m" : " ft"));
		((TextView) findViewById(R.id.maximum_arrow_result)).setText(arrow + (si_system ? " mm" : " in"));

		Button add_to_project = (Button) findViewById(R.id.add_to_project);
		add_to_project.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// A new dialog is built on each tap and shown before the query, so it opens even
				// when there is no project.
				final Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.choose_project_dialog);
				dialog.show();

				DbAdapterProjects dbPJ = new DbAdapterProjects(getApplicationContext());
				dbPJ.open();
				Cursor cursor = dbPJ.allprojects();

				// A null or empty cursor takes the message branch instead of the list.
				if (cursor != null && cursor.getCount() > 0) {
					dialog.findViewById(R.id.layout_message).setVisibility(View.GONE);
					dbPJ.close();
					// CursorAdapter needs an "_id" column in the cursor. Each row's PROJECT_NAME
					// fills R.id.project_name in projects_insert.
					SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(context, R.layout.projects_insert,
							cursor, new String[] { "PROJECT_NAME" }, new int[] { R.id.project_name }, 0);
					ListView listView = (ListView) dialog.findViewById(R.id.choose_projects_listview);
					listView.setAdapter(dataAdapter);
					listView.setOnItemClickListener(new OnItemClickListener() {
						public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
							// The clicked item is the adapter's cursor moved to that row, so
							// PROJECT_NAME comes from the chosen project.
							Cursor cursor = (Cursor) listView.getItemAtPosition(position);
							String project = cursor.getString(cursor.getColumnIndexOrThrow("PROJECT_NAME"));

							// Saving a tag again in the same project replaces its row.
							DbAdapterProjects dbPJ = new DbAdapterProjects(getApplicationContext());
							dbPJ.open();
							Cursor c_support = dbPJ.searchsupports(project, support_tag);
							if (c_support != null && c_support.getCount() > 0) {
								// The delete runs only when a row for this project and tag already
								// exists; the add below runs in every case.
								dbPJ.deletesupport(project, support_tag);
							}
							dbPJ.addsupport(project, support_tag, spacing, arrow, fluid, pipe, material);
							dbPJ.close();

							Toast.makeText(getApplicationContext(), "Support properties saved!", Toast.LENGTH_LONG).show();
							// finish() followed by startActivity with the same intent re-creates
							// this screen with the same extras, with the dialog dismissed in
							// between.
							finish();
							dialog.dismiss();
							startActivity(getIntent());
							overridePendingTransition(0, 0);
						}
					});
				} else {
					// Hides the list row and shows the message in its place.
					dbPJ.close();
					((LinearLayout) dialog.findViewById(R.id.project_name)).setVisibility(View.GONE);
					((LinearLayout) dialog.findViewById(R.id.layout_message)).setVisibility(View.VISIBLE);
					((TextView) dialog.findViewById(R.id.msg_tv)).setText("There is no project to show.");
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
}
