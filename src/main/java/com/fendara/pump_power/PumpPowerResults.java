/*
 * Shows a pump's required power and shaft power, passed in through the launching intent, with kW
 * or hp labels picked by a stored unit preference, and lets the user save them into a project.
 * onCreate loads the preference first, then sets up the window, wires the navigation buttons and
 * fills the result views from the intent extras. The add-to-project button opens a dialog that
 * lists projects from the database. Picking one writes the pump row for that project and tag, then
 * restarts this screen with the same intent. onStart and onStop report the screen to the analytics
 * tracker.
 */
package com.fendara.pump_power;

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
import com.fendara.database.DbAdapterProjects;
import com.fendara.project_management.ProjectManagement;
import com.pipeflexproapp.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PumpPowerResults extends Activity {
	
	/**
	 * Holds the activity itself so the anonymous listeners can build the dialog and list adapter
	 * with an activity context rather than the application context.
	 */
	Context context = this;
	Vibrator vibe;
	/**
	 * Boxed flag that is filled by loadSavedPreferences; it must be set before the unit check in
	 * onCreate unboxes it.
	 */
	Boolean si_system;
	LinearLayout pjname;
	LinearLayout msg;
	String pump_power_tag;
	double pump_req;
	double shaft_power;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view is filled because the unit suffix chosen later depends on
        // si_system.
        loadSavedPreferences();
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.pump_power_results);
        
        vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		
		Button calculator = (Button) findViewById(R.id.calculator);
		calculator.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Main.class);
				// Finishing before the jump removes this screen from the back stack; the settings
				// and projects buttons do not finish, so back returns here from them.
				finish();
				startActivity(i);
				// Passing zero for both animations makes the switch instant.
				overridePendingTransition(0, 0);
			}
		});
		
		Button settings = (Button) findViewById(R.id.settings);
		settings.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Settings.class);
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});
		
		Button projects = (Button) findViewById(R.id.projects);
		projects.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), ProjectManagement.class);
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});
		
		Button home = (Button) findViewById(R.id.main_menu);
		home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), MainMenu.class);
				finish();
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});
		
		/************* Getting Results From Bundled Object *************/
		
		pump_power_tag = getIntent().getExtras().getString("pump_power_tag");
		TextView TV_pump_power_tag = (TextView) findViewById(R.id.pump_power_tag_result);
		TV_pump_power_tag.setText(pump_power_tag);
		
		// getDouble gives 0.0 when the key is absent, so a missing value shows as "0.0".
		pump_req = getIntent().getExtras().getDouble("power_required");
		shaft_power = getIntent().getExtras().getDouble("shaft_power");
		TextView TV_pump_req = (TextView) findViewById(R.id.pump_power_result);
		TextView TV_shaft_power = (TextView) findViewById(R.id.shaft_power_result);
		
		// String.valueOf prints the full double, so a value of 1.0/3 appears as 0.3333333333333333
		// before the unit is appended.
		String pump_req_string = String.valueOf(pump_req);
		String shaft_power_string = String.valueOf(shaft_power);
		
		// No conversion happens here; the same number is only labelled kW when si_units is true or
		// unset, and hp otherwise.
		if (si_system == true) {
			TV_pump_req.setText(pump_req_string + " kW");
			TV_shaft_power.setText(shaft_power_string + " kW");
		}
		else {
			TV_pump_req.setText(pump_req_string + " hp");
			TV_shaft_power.setText(shaft_power_string + " hp");
		}
		
		Button add_to_project = (Button) findViewById(R.id.add_to_project);
		add_to_project.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View view) {
    			final Dialog dialog;
    			dialog  = new Dialog(context);
    			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    			dialog.setContentView(R.layout.choose_project_dialog);
    			
    			dialog.show();
    					
    			final DbAdapterProjects dbPJ = new DbAdapterProjects(getApplicationContext());
    			dbPJ.open();
    					
    			Cursor cursor = dbPJ.allprojects();
    			
        		// A null or empty cursor falls to the else branch, which shows a message instead
        		// of the list.
        		if (cursor != null && cursor.getCount() > 0) {
        			msg = (LinearLayout) dialog.findViewById(R.id.layout_message);
        			msg.setVisibility(View.GONE);
        			
        			String[] columns = new String[] { "PROJECT_NAME" };
        			dbPJ.close();
        			int[] to = new int[] { R.id.project_name };

        			// Maps the PROJECT_NAME column into R.id.project_name in each projects_insert
        			// row; flag 0 turns off automatic requery.
        			SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(context, R.layout.projects_insert, cursor, columns, to, 0);
        			ListView listView = (ListView) dialog.findViewById(R.id.choose_projects_listview);
        			// Assign adapter to ListView
        			listView.setAdapter(dataAdapter);
        			
        			listView.setOnItemClickListener(new OnItemClickListener() {
        				@Override
        				public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
        					
        					// Get the cursor, positioned to the corresponding row in the result set
        					Cursor cursor = (Cursor) listView.getItemAtPosition(position);

        					// Get the project name from this row in the database.
        					String project = cursor.getString(cursor.getColumnIndexOrThrow("PROJECT_NAME"));

        					// A new adapter is opened here because the one from the outer click
        					// was already closed.
        					final DbAdapterProjects dbPJ = new DbAdapterProjects(getApplicationContext());
        					dbPJ.open();
        					
                			Cursor c_pumppower = dbPJ.searchpumps(project, pump_power_tag);
                			// Rows matched by searchpumps for this project and tag are deleted
                			// first, so saving the same tag again writes the current values.
                			if (c_pumppower != null && c_pumppower.getCount() > 0) {
                				dbPJ.deletepump(project, pump_power_tag);
                			}
            				dbPJ.addpumppower(project, pump_power_tag, pump_req, shaft_power);
                			dbPJ.close();

                			Toast.makeText(getApplicationContext(), "Pump properties saved!", Toast.LENGTH_LONG).show();
                			// Finishing and then starting getIntent() reopens the screen with the
                			// same extras, so the results are shown again after the save.
                			finish();
                			dialog.dismiss();
               				startActivity(getIntent());
            				overridePendingTransition(0, 0);
        				}
        			});
        		}
        		else {
        			// With no projects, the list row layout is hidden and a text message takes its
        			// place.
        			pjname = (LinearLayout) dialog.findViewById(R.id.project_name);
        			pjname.setVisibility(View.GONE);
        			msg = (LinearLayout) dialog.findViewById(R.id.layout_message);
        			msg.setVisibility(View.VISIBLE);
        			
        			TextView msg_tv = (TextView) dialog.findViewById(R.id.msg_tv);
        			msg_tv.setText("There is no project to show.");
        		}
			}
		});
    }
	
	@Override
	public void onBackPressed() {
	    // Finishing directly, without calling super, lets overridePendingTransition drop the exit
	    // animation.
	    finish();
		overridePendingTransition(0, 0);
	}
	
	@Override
    public void onStart()
    {
        super.onStart();
        // Paired with activityStop in onStop so the tracker sees each visible period of this
        // screen.
        EasyTracker.getInstance(this).activityStart(this);
    }
	
	@Override
    public void onStop()
    {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
	
	private void loadSavedPreferences() {
		
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The default of true means SI units are used until the preference is saved.
		si_system = sharedPreferences.getBoolean("si_units", true);
    }
	
	/**
	 * Rounds half up at the given number of decimal places; negative places throw
	 * IllegalArgumentException.
	 */
	public static double round(double value, int places) {
	    if (places < 0) throw new IllegalArgumentException();
	    // new BigDecimal(double) keeps the exact binary value, so round(2.675, 2) gives 2.67
	    // because 2.675 is stored slightly below it, while round(2.5, 0) gives 3.0.
	    BigDecimal bd = new BigDecimal(value);
	    bd = bd.setScale(places, RoundingMode.HALF_UP);
	    return bd.doubleValue();
	}
}
