/*
 * Shows the stresses, moments and reactions for one system tag, taken from the launching Intent's
 * extras, and lets the user store them in an existing project. onCreate reads the "si_units"
 * preference first, then wires the navigation buttons, fills the labels and values, and sets up a
 * project chooser backed by DbAdapterProjects. Choosing a project replaces any entry with the same
 * project and tag, then restarts this activity with the same Intent. Analytics tracking follows
 * the activity's start and stop.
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

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AnalysisLSystemResults extends Activity {

	/**
	 * Kept so the anonymous listeners below can reach the activity, since "this" inside them is
	 * the listener; the Dialog and the list adapter are built from it.
	 */
	Context context = this;
	Vibrator vibe;
	/**
	 * Boxed flag filled by loadSavedPreferences; it must be set before the unit branch in onCreate
	 * unboxes it, which is why the preferences load comes first.
	 */
	Boolean si_system;
	/**
	 * Reassigned each time the chooser dialog opens, so they always point at views in the most
	 * recent dialog.
	 */
	LinearLayout msg, pjname;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// The no-title feature and fullscreen flags below are applied before setContentView,
		// because Android rejects requestWindowFeature once content has been set.
		super.onCreate(savedInstanceState);

		// Load User Preferences
		loadSavedPreferences();
		
		// Disable the title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Disable the notification bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Set the layout of the XML document
		setContentView(R.layout.analysis_l_system_results);

		// Setting up the vibrator
		this.vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		Button calculator = (Button) findViewById(R.id.calculator);
		calculator.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				vibe.vibrate(50);

				// Go to the calculator activity
				final Intent i = new Intent(getApplicationContext(), Main.class);
				// Finishing first takes this screen off the back stack, so Back from the
				// calculator does not return here; the zero transition suppresses the switch
				// animation.
				finish();
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});

		Button settings = (Button) findViewById(R.id.settings);
		settings.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				vibe.vibrate(50);

				// Go to the settings activity
				final Intent i = new Intent(getApplicationContext(),
						Settings.class);
				// This screen is not finished, so Back returns here, but the unit labels are only
				// set in onCreate and will not reflect a units change until the activity is
				// recreated.
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});

		// ****************************************************************************
		// ** Create the TextViews
		// ****************************************************************************

		TextView s1_stress_txt = (TextView) findViewById(R.id.s1_stress);
		TextView s2_stress_txt = (TextView) findViewById(R.id.s2_stress);
		TextView ma_moment_txt = (TextView) findViewById(R.id.ma_moment);
		TextView mc_moment_txt = (TextView) findViewById(R.id.mc_moment);
		TextView rx_reaction_txt = (TextView) findViewById(R.id.rx_reaction);
		TextView ry_reaction_txt = (TextView) findViewById(R.id.ry_reaction);

		/**
		 * Create the actual strings to be displayed in the TextViews. In this
		 * case we use strings that are in the xml document so that they can be
		 * formatted. We specify that they should be interpreted as HTML formated
		 * texts.
		 */

		s1_stress_txt.setText(Html.fromHtml(getString(R.string.s1_stress_results)));
		s2_stress_txt.setText(Html.fromHtml(getString(R.string.s2_stress_results)));
		ma_moment_txt.setText(Html.fromHtml(getString(R.string.ma_moment_results)));
		mc_moment_txt.setText(Html.fromHtml(getString(R.string.mc_moment_results)));
		rx_reaction_txt.setText(Html.fromHtml(getString(R.string.rx_reaction_results)));
		ry_reaction_txt.setText(Html.fromHtml(getString(R.string.ry_reaction_results)));

		// ****************************************************************************
		// ** Create the additional TextViews
		// ****************************************************************************

		TextView TV_s1_stress = (TextView) findViewById(R.id.s1_stress_result);
		TextView TV_s2_stress = (TextView) findViewById(R.id.s2_stress_result);
		TextView TV_ma_moment = (TextView) findViewById(R.id.ma_moment_result);
		TextView TV_mc_moment = (TextView) findViewById(R.id.mc_moment_result);
		TextView TV_rx_reaction = (TextView) findViewById(R.id.rx_reaction_result);
		TextView TV_ry_reaction = (TextView) findViewById(R.id.ry_reaction_result);

		TextView TV_allowable_stress = (TextView) findViewById(R.id.allowable_stress_result);
		TextView tv_l_system_tag = (TextView) findViewById(R.id.l_system_tag_result);

		// Bundle.getDouble returns 0.0 for a missing key, and getString returns null, so absent
		// extras show as zeros and an empty tag rather than failing here.
		double s1_stress_data = getIntent().getExtras().getDouble("s1_stress");
		double s2_stress_data = getIntent().getExtras().getDouble("s2_stress");
		double ma_moment_data = getIntent().getExtras().getDouble("ma_moment");
		double mc_moment_data = getIntent().getExtras().getDouble("mc_moment");
		double rx_reaction_data = getIntent().getExtras().getDouble("rx_reaction");
		double ry_reaction_data = getIntent().getExtras().getDouble("ry_reaction");
		double allowable_stress_data = getIntent().getExtras().getDouble("allowable_stress");
		final String l_system_tag = getIntent().getExtras().getString("l_system_tag");
		final String material = getIntent().getExtras().getString("material");
		
		// Only the unit suffix depends on the preference; the numbers are printed as received,
		// unconverted and unrounded, so 12.5 becomes "12.5 MPa" or "12.5 Psi".
		if (si_system)
		{
			// These are the results for SI Units
			
			TV_s1_stress.setText(String.valueOf(s1_stress_data) + " MPa");
			TV_s2_stress.setText(String.valueOf(s2_stress_data) + " MPa");
			TV_ma_moment.setText(String.valueOf(ma_moment_data) + " N.m");
			TV_mc_moment.setText(String.valueOf(mc_moment_data) + " N.m");
			TV_rx_reaction.setText(String.valueOf(rx_reaction_data) + " N");
			TV_ry_reaction.setText(String.valueOf(ry_reaction_data) + " N");
			
			TV_allowable_stress.setText(String.valueOf(allowable_stress_data) + " MPa");
			tv_l_system_tag.setText(l_system_tag);
		}
		else
		{
			// These are the results for English Units
			
			TV_s1_stress.setText(String.valueOf(s1_stress_data) + " Psi");
			TV_s2_stress.setText(String.valueOf(s2_stress_data) + " Psi");
			TV_ma_moment.setText(String.valueOf(ma_moment_data) + " lbf.ft");
			TV_mc_moment.setText(String.valueOf(mc_moment_data) + " lbf.ft");
			TV_rx_reaction.setText(String.valueOf(rx_reaction_data) + " lbf");
			TV_ry_reaction.setText(String.valueOf(ry_reaction_data) + " lbf");
			
			TV_allowable_stress.setText(String.valueOf(allowable_stress_data) + " Psi");
			tv_l_system_tag.setText(l_system_tag);
		}
		
		// Like the calculator button, this finishes the results screen before leaving, so it is
		// not kept behind the main menu.
		Button home = (Button) findViewById(R.id.main_menu);
		home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				vibe.vibrate(50);

				// Go to the main menu activity
				final Intent i = new Intent(getApplicationContext(),
						MainMenu.class);
				finish();
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});
		
		// ****************************************************************************
		// ** Save results functionality
		// ****************************************************************************
		
		Button projects = (Button) findViewById(R.id.projects);
		projects.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				vibe.vibrate(50);

				// Go to the project management activity
				final Intent i = new Intent(getApplicationContext(),
						ProjectManagement.class);
				// Unlike home, this leaves the results screen on the stack so Back from project
				// management comes back to it.
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});
		
		Button add_to_project = (Button) findViewById(R.id.add_to_project);
		add_to_project.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				vibe.vibrate(50);

				// ************************************************************************************
				// ** Open the dialog to choose between existing projects
				// ************************************************************************************

				final Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.choose_project_dialog);
				dialog.show();

				// A fresh adapter is opened on every tap; the list of projects is queried each
				// time the dialog opens.
				DbAdapterProjects dbPJ = new DbAdapterProjects(getApplicationContext());
				dbPJ.open();

				Cursor cursor = dbPJ.allprojects();

				// A null or empty cursor means there are no projects, which takes the message
				// branch instead of building the list.
				if (cursor != null && cursor.getCount() > 0) {

					// Hide the message
					msg = (LinearLayout) dialog.findViewById(R.id.layout_message);
					msg.setVisibility(View.GONE);

					String[] columns = new String[] { "PROJECT_NAME" };

					dbPJ.close();

					// Maps the PROJECT_NAME column, by position in the arrays, onto the
					// project_name view of each projects_insert row; flag 0 leaves automatic
					// requery off.
					int[] to = new int[] { R.id.project_name };

					SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(
							context, R.layout.projects_insert, cursor, columns,
							to, 0);

					// The list lives inside the dialog layout, so it is looked up on the dialog
					// rather than on the activity.
					ListView listView = (ListView) dialog.findViewById(R.id.choose_projects_listview);

					// Assign adapter to ListView
					listView.setAdapter(dataAdapter);

					// Create an item listener
					listView.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> listView,
								View view, int position, long id) {
							
							// Get the cursor, positioned to the corresponding row in the result set
							Cursor cursor = (Cursor) listView.getItemAtPosition(position);

							// Get the project name from this row in the database
							String project = cursor.getString(cursor.getColumnIndexOrThrow("PROJECT_NAME"));

							// A separate adapter instance is opened for the write, independent of
							// the one that fed the list.
							DbAdapterProjects dbPJ = new DbAdapterProjects(getApplicationContext());
							dbPJ.open();
							
							// Entries are identified by project name plus system tag; deleting a
							// match first makes a second save overwrite the earlier row instead of
							// adding a duplicate.
							Cursor c_lsystem = dbPJ.searchlsystem(project, l_system_tag);
							
							if (c_lsystem != null && c_lsystem.getCount() > 0) {	
								dbPJ.deletelsystem(project, l_system_tag);
							}
							
							// The raw values from the Intent are stored along with the material
							// and allowable stress, not the unit-labelled text shown on screen.
							dbPJ.addlsystem(project, l_system_tag, s1_stress_data,
									s2_stress_data, ma_moment_data,
									mc_moment_data, rx_reaction_data,
									ry_reaction_data, material,
									allowable_stress_data);

							dbPJ.close();

							Toast.makeText(getApplicationContext(),
									"System properties saved!", Toast.LENGTH_LONG)
									.show();

							// The activity is finished and relaunched with its own Intent, so the
							// new instance receives the same extras and redraws the same results.
							finish();
							dialog.dismiss();
							
							// ************************************************************************************
							// ** Restart the activity
							// ************************************************************************************
							startActivity(getIntent());
							overridePendingTransition(0, 0);
						}
					});
				}

				else {

					// Hide the project name field
					pjname = (LinearLayout) dialog.findViewById(R.id.project_name);
					// With no projects, the project name row is hidden and the message row shown
					// in its place.
					pjname.setVisibility(View.GONE);

					msg = (LinearLayout) dialog.findViewById(R.id.layout_message);
					msg.setVisibility(View.VISIBLE);

					TextView msg_tv = (TextView) dialog.findViewById(R.id.msg_tv);

					msg_tv.setText("There is no project to show.");
					// The cursor is closed here because no adapter holds it in this branch.
					if (cursor != null) cursor.close();
					dbPJ.close();
				}
			}
		});
	}

	// ****************************************************************************
	// ** Onkey functions
	// ****************************************************************************

	@Override
	public void onBackPressed() {
		// super is not called; finishing directly lets the zero transition replace the default
		// back animation.
		finish();
		overridePendingTransition(0, 0);
	}

	// ****************************************************************************
	// ** Starts the Google Analytics Tracker
	// ****************************************************************************

	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so EasyTracker records the time the screen is
		// visible.
		EasyTracker.getInstance(this).activityStart(this);
	}

	// ****************************************************************************
	// ** Stops the Google Analytics Tracker
	// ****************************************************************************

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	// ****************************************************************************
	// ** Load User Preferences Function
	// ****************************************************************************
	
	private void loadSavedPreferences() {

		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);

		// Defaults to true, so SI units are shown until the preference has been saved.
		si_system = sharedPreferences.getBoolean("si_units", true);
	}
	
	// **************************************************************************************
	// ** Function to round to the given number of decimal places
	// **************************************************************************************
	
	public static double round(double value, int places) {
	    // Negative scales are rejected; zero rounds to a whole number, e.g. round(2.5, 0) gives
	    // 3.0 under HALF_UP.
	    if (places < 0) throw new IllegalArgumentException();

	    // The BigDecimal holds the exact binary value of the double, so values stored just below a
	    // half round down: round(2.675, 2) gives 2.67 because 2.675 is held as 2.67499999....
	    BigDecimal bd = new BigDecimal(value);
	    bd = bd.setScale(places, RoundingMode.HALF_UP);
	    return bd.doubleValue();
	}
	
}
