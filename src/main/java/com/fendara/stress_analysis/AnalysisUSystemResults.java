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

//************************************************************************************************//

	// U - System Stress Analysis Results Display Activity                                         //

//************************************************************************************************//


public class AnalysisUSystemResults extends Activity
{
/**
 * The dialog is built with this activity as its context, because an application context cannot
 * show a window.
 */
Context context = this;         // Used by dialog project selection
LinearLayout msg, pjname;              // Use show and hide project list or no project message in dialog window
Vibrator vibe;                  // Used to vibrate on menu click
Boolean si_system;              // Preference parameter to select set of units used in display fields


@Override
	
public void onCreate(Bundle savedInstanceState)
{

    super.onCreate(savedInstanceState);
    // Must run before the SI/Imperial branch below: si_system is a Boolean object, and the branch
    // would throw on a null value if the preference were not read first.
    loadSavedPreferences();

    // Window features must be requested before setContentView, or Android throws, so this call has
    // to stay above the layout inflation.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    setContentView(R.layout.analysis_u_system_results);

    vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

    // Transfer to calculator when click on button

    Button calculator = (Button) findViewById(R.id.calculator);
    calculator.setOnClickListener(new OnClickListener()
    {
        public void onClick(View v)
        {
           // Each button gives a 50 ms vibration as touch feedback. This needs the VIBRATE
           // permission.
           vibe.vibrate(50);
           Intent i = new Intent(getApplicationContext(), Main.class);
           // Calculator and Main Menu replace this screen, while Settings and Projects keep it on
           // the back stack so Back returns to the results.
           finish();
           startActivity(i);
           overridePendingTransition(0, 0);
        }
    });

    // Settings launcher

    Button settings = (Button) findViewById(R.id.settings);
    settings.setOnClickListener(new OnClickListener()
    {
        public void onClick(View v)
        {
           vibe.vibrate(50);
           Intent i = new Intent(getApplicationContext(), Settings.class);
           startActivity(i);
           overridePendingTransition(0, 0);
        }
    });

    // Prepare captions for the imported values - stress and reaction for requested U - system

    TextView s1_stress_txt = (TextView) findViewById(R.id.s1_stress);
    TextView s2_stress_txt = (TextView) findViewById(R.id.s2_stress);
    TextView s3_stress_txt = (TextView) findViewById(R.id.s3_stress);
    TextView ma_moment_txt = (TextView) findViewById(R.id.ma_moment);
    TextView md_moment_txt = (TextView) findViewById(R.id.md_moment);
    TextView rxa_reaction_txt = (TextView) findViewById(R.id.rxa_reaction);
    TextView rxd_reaction_txt = (TextView) findViewById(R.id.rxd_reaction);
    TextView ry_reaction_txt = (TextView) findViewById(R.id.ry_reaction);

    s1_stress_txt.setText(Html.fromHtml(getString(R.string.s1_stress_results)));
    s2_stress_txt.setText(Html.fromHtml(getString(R.string.s2_stress_results)));
    s3_stress_txt.setText(Html.fromHtml(getString(R.string.s3_stress_results)));
    ma_moment_txt.setText(Html.fromHtml(getString(R.string.ma_moment_results)));
    md_moment_txt.setText(Html.fromHtml(getString(R.string.md_moment_results)));
    rxa_reaction_txt.setText(Html.fromHtml(getString(R.string.rxa_reaction_results)));
    rxd_reaction_txt.setText(Html.fromHtml(getString(R.string.rxd_reaction_results)));
    ry_reaction_txt.setText(Html.fromHtml(getString(R.string.ry_reaction_results)));

    // Assign the display fields to program variables

    final TextView TV_s1_stress = (TextView) findViewById(R.id.s1_stress_result);
    final TextView TV_s2_stress = (TextView) findViewById(R.id.s2_stress_result);
    final TextView TV_s3_stress = (TextView) findViewById(R.id.s3_stress_result);
    final TextView TV_ma_moment = (TextView) findViewById(R.id.ma_moment_result);
    final TextView TV_md_moment = (TextView) findViewById(R.id.md_moment_result);
    final TextView TV_rxa_reaction = (TextView) findViewById(R.id.rxa_reaction_result);
    final TextView TV_rxd_reaction = (TextView) findViewById(R.id.rxd_reaction_result);
    final TextView TV_ry_reaction = (TextView) findViewById(R.id.ry_reaction_result);
    final TextView TV_allowable_stress = (TextView)findViewById(R.id.allowable_stress_result);
    final TextView TV_u_system_tag = (TextView)findViewById(R.id.u_system_tag_result);

    // Import all values from the previous step

    final double s1_stress_data =  getIntent().getExtras().getDouble("s1_stress");
    final double s2_stress_data =  getIntent().getExtras().getDouble("s2_stress");
    final double s3_stress_data =  getIntent().getExtras().getDouble("s3_stress");
    final double ma_moment_data =  getIntent().getExtras().getDouble("ma_moment");
    final double md_moment_data =  getIntent().getExtras().getDouble("md_moment");
    final double rxa_reaction_data =  getIntent().getExtras().getDouble("rxa_reaction");
    final double rxd_reaction_data =  getIntent().getExtras().getDouble("rxd_reaction");
    final double ry_reaction_data =  getIntent().getExtras().getDouble("ry_reaction");
    final double allowable_stress_data =  getIntent().getExtras().getDouble("allowable_stress");
    final String u_system_tag = getIntent().getExtras().getString("u_system_tag");
    final String material = getIntent().getExtras().getString("material");

    // Copy the imported values to the output labels with proper measuring units using Si or Imperial based on settings

    if (si_system) 
    	{
    	 // String.valueOf prints the full double, not a fixed number of decimals. For example,
    	 // 12.5 shows as "12.5", and 1.0E7 shows in scientific notation.
    	 TV_s1_stress.setText(String.valueOf(s1_stress_data) + " MPa");
    	 TV_s2_stress.setText(String.valueOf(s2_stress_data) + " MPa");
    	 TV_s3_stress.setText(String.valueOf(s3_stress_data) + " MPa");
    	 TV_ma_moment.setText(String.valueOf(ma_moment_data) + " N.m");
    	 TV_md_moment.setText(String.valueOf(md_moment_data) + " N.m");

    	 TV_rxa_reaction.setText(String.valueOf(rxa_reaction_data) + " N");
    		
    	 TV_rxd_reaction.setText(String.valueOf(rxd_reaction_data) + " N");
    	 TV_ry_reaction.setText(String.valueOf(ry_reaction_data) + " N");
    	 TV_allowable_stress.setText(String.valueOf(allowable_stress_data) + " MPa");
    	 TV_u_system_tag.setText(u_system_tag);    	
    	}
    else
    	{
     	 TV_s1_stress.setText(String.valueOf(s1_stress_data) + " Psi");
     	 TV_s2_stress.setText(String.valueOf(s2_stress_data) + " Psi");
     	 TV_s3_stress.setText(String.valueOf(s3_stress_data) + " Psi");
     	 TV_ma_moment.setText(String.valueOf(ma_moment_data) + " lbf.ft");
     	 TV_md_moment.setText(String.valueOf(md_moment_data) + " lbf.ft");

     	 TV_rxa_reaction.setText(String.valueOf(rxa_reaction_data) + " lbf");
     		
     	 TV_rxd_reaction.setText(String.valueOf(rxd_reaction_data) + " lbf");
     	 TV_ry_reaction.setText(String.valueOf(ry_reaction_data) + " lbf");
     	 TV_allowable_stress.setText(String.valueOf(allowable_stress_data) + " Psi");
     	 TV_u_system_tag.setText(u_system_tag);    	
    	}

    // Go to Projects Management activity when Projects button is clicked

    Button projects = (Button) findViewById(R.id.projects);
    projects.setOnClickListener(new OnClickListener()
    {
        public void onClick(View v)
        {
           vibe.vibrate(50);
           Intent i = new Intent(getApplicationContext(), ProjectManagement.class);
           startActivity(i);
           overridePendingTransition(0, 0);
        }
    });

    // Go to Main menu activity when Main Menu button is clicked

    Button home = (Button) findViewById(R.id.main_menu);
    home.setOnClickListener(new OnClickListener() 
        {
        public void onClick(View v)
        {
           vibe.vibrate(50);
           Intent i = new Intent(getApplicationContext(), MainMenu.class);
           finish();
           startActivity(i);
           overridePendingTransition(0, 0);
        }
        });

    // Open dialog window to enable insertion to the database

    Button add_to_project = (Button) findViewById(R.id.add_to_project);
    add_to_project.setOnClickListener(new OnClickListener()
    {
        public void onClick(View v)
        {	
        vibe.vibrate(50);
        
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.choose_project_dialog);
		dialog.show();

		// Create data base object to list all existing projects for the "choose project" dialog

		DbAdapterProjects dbPJ = new DbAdapterProjects(getApplicationContext());
		dbPJ.open();
		final Cursor cursor = dbPJ.allprojects();
		// A null cursor is treated the same as an empty one: the dialog shows the no-project
		// message instead of a list.
		if(cursor!=null && cursor.getCount()>0)
		{
		// Install projects list adapter

		msg=(LinearLayout)dialog.findViewById(R.id.layout_message);
		msg.setVisibility(View.GONE);

		String[] columns = new String[] {"PROJECT_NAME"};
		// After this close the list is still drawn from the cursor, so the item click opens its
		// own adapter instance instead of reusing this one.
		dbPJ.close();
		int[] to = new int[] {R.id.project_name};
		// CursorAdapter needs an _id column in the cursor. Flag 0 turns off auto-requery, so the
		// list does not refresh while the dialog is open.
		SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(context, R.layout.projects_insert, cursor, columns, to, 0);

		// Paste projects list into the listview object

		ListView listView = (ListView) dialog.findViewById(R.id.choose_projects_listview);
		listView.setAdapter(dataAdapter);

		// Install listener for the dialog's list view and provide response to the event

		listView.setOnItemClickListener(new OnItemClickListener()
		{
				@SuppressWarnings("deprecation")
				@Override
				public void onItemClick(AdapterView<?> listView, View view, int position, long id)
				{
					   // Get the cursor, positioned to the corresponding row in the result set
					   Cursor cursor = (Cursor) listView.getItemAtPosition(position);

					   // Get selected project name from the cursor object and lookup for its record
					   String project = cursor.getString(cursor.getColumnIndexOrThrow("PROJECT_NAME"));

					   DbAdapterProjects dbPJ = new DbAdapterProjects(getApplicationContext());

					   dbPJ.open();
					   // The lookup is by project name and system tag. The record is saved into
					   // the project the user tapped.
					   final Cursor c_usystem = dbPJ.searchusystem(project, u_system_tag);

					   // If system already exists in the project, delete it and save new version of it

					   if(c_usystem!=null && c_usystem.getCount()>0)
					   {
					    dbPJ.deleteusystem(project, u_system_tag);
					   }

					   // Insert record into the usystem table of the current project database

				       dbPJ.addusystem(project, u_system_tag, s1_stress_data, s2_stress_data, s3_stress_data, ma_moment_data, md_moment_data,
				    		           rxa_reaction_data, rxd_reaction_data, ry_reaction_data, material, allowable_stress_data);
				       dbPJ.close();
				       Toast.makeText(getApplicationContext(), "System properties saved!", Toast.LENGTH_LONG).show();

				       // Send opened activity (analysis result page) to finish and go back to create without creating useless "rollback stack" record
				       // Restart current activity and close the dialog

				       finish();
				       // The dialog is dismissed before the restart so it is not left attached to
				       // the finishing activity.
				       dialog.dismiss();
		    					    
				       startActivity(getIntent());
				       overridePendingTransition(0, 0);
				   }
		    });
		}
		else
		{
		    // Show message that there are no projects created yet

			pjname = (LinearLayout)dialog.findViewById(R.id.project_name);
			pjname.setVisibility(View.GONE);
			msg=(LinearLayout)dialog.findViewById(R.id.layout_message);
			msg.setVisibility(View.VISIBLE);

			TextView msg_tv = (TextView)dialog.findViewById(R.id.msg_tv);
			msg_tv.setText("There is no project to show.");
		}

     	}    	
    });
  };

  // Close the activity without transition animation when "back" button is pressed

  @Override
  public void onBackPressed()
  {
   // super.onBackPressed() is not called. finish() is used directly so the following call can
   // cancel the exit animation.
   finish();
   overridePendingTransition(0, 0);
  }

  // Start Google analytics code

  @Override
  public void onStart()
  {
      super.onStart();
      // Paired with activityStop in onStop, so analytics counts each visible period of this screen
      // once.
      EasyTracker.getInstance(this).activityStart(this);
  }

  @Override
  public void onStop()
  {
      super.onStop();
      EasyTracker.getInstance(this).activityStop(this);
  }
 
  // Read the units setting from the default shared preferences

  @SuppressWarnings("static-access")
  private void loadSavedPreferences()
  {
	  SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
	  // When the setting was never saved, the default true makes the screen show SI units.
	  si_system = sharedPreferences.getBoolean("si_units", true);    	
  }

  // Method to round the calculation results to a required number of decimal places

  @SuppressWarnings("unused")
public static double round(double value, int places)
  {
  // Negative places is rejected outright; zero places rounds to a whole number.
  if (places < 0) throw new IllegalArgumentException();

  // new BigDecimal(double) keeps the exact binary value, so halves are not always rounded up. For
  // example, round(1.005, 2) gives 1.0, because 1.005 is stored as 1.00499999....
  BigDecimal bd = new BigDecimal(value);
  bd = bd.setScale(places, RoundingMode.HALF_UP);
  return bd.doubleValue();
  }
}
