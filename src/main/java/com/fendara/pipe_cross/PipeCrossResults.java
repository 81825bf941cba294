/*
 * Shows the result of a pipe cross calculation. onCreate reads the pipeline name, both pipe sizes
 * and the A and B distances from the extras of the Intent that opened it, and writes them into the
 * results layout. The unit label is mm or in, chosen by the saved si_units preference. Four
 * buttons lead to the calculator, settings, projects and main menu. The calculator and main menu
 * buttons finish this screen first, while settings and projects leave it on the back stack.
 * onStart and onStop report the screen to the analytics tracker.
 */
package com.fendara.pipe_cross;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.fendara.MainMenu;
import com.fendara.Settings;
import com.fendara.calculator.Main;
import com.fendara.project_management.ProjectManagement;
import com.pipeflexproapp.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PipeCrossResults extends Activity {
	
	Vibrator vibe;
	Context context = this;
	/**
	 * Null until loadSavedPreferences runs, and unboxing a null Boolean in the unit test would
	 * throw.
	 */
	Boolean si_system;
	String pipeline_name;
	String p1_size;
	String p2_size;
	String b_distance;
	String a_distance;
	String distance;
	
	TextView tv_pipeline_name;
	TextView tv_p1_size;
	TextView tv_p2_size;
	TextView tv_b_distance;
	TextView tv_a_distance;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs first so si_system is filled in before the unit choice further down reads it.
		loadSavedPreferences();
		
		// The framework throws if the no-title feature is requested after setContentView, so this
		// order must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.layout_45deg_pipe_cross_results);
        
        vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        
        Button calculator = (Button)findViewById(R.id.calculator);
        calculator.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Main.class);
				// Finishing before starting the calculator removes this screen from the back
				// stack, so Back from there does not return here; the zero transition skips the
				// animation.
				finish();
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});
        
        Button settings = (Button)findViewById(R.id.settings);
        settings.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Settings.class);
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});
        Button projects = (Button)findViewById(R.id.projects);
        projects.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				
				Intent i = new Intent(getApplicationContext(), ProjectManagement.class);
				startActivity(i);
				overridePendingTransition(0, 0);

				
			}
		});
        
        Button home = (Button)findViewById(R.id.main_menu);
        home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), MainMenu.class);
				finish();
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});
        
        
        if (si_system)	{
	    	distance = "mm";
	    }	else	{
	    	distance = "in";
	    }
        
        // getExtras() must not be null, so the opening Intent has to carry a bundle. A missing
        // string key yields null; a missing double key yields 0.0, shown as "0.0 mm".
        pipeline_name = getIntent().getExtras().getString("pipeline_name"); 
        p1_size = getIntent().getExtras().getString("p1_size");
        p2_size = getIntent().getExtras().getString("p2_size");
        // String.valueOf prints the double as it is, e.g. 152.4 gives "152.4" and 3 gives "3.0",
        // before the unit label is appended.
        b_distance = String.valueOf(getIntent().getExtras().getDouble("b_distance"));
        a_distance = String.valueOf(getIntent().getExtras().getDouble("a_distance"));
        
        tv_pipeline_name = (TextView)findViewById(R.id.pipeline_name_result);
        tv_p1_size = (TextView)findViewById(R.id.tv_p1_pipe_size_result);
        tv_p2_size = (TextView)findViewById(R.id.p2_pipe_size_result);
        tv_b_distance = (TextView)findViewById(R.id.b_distance_results);
        tv_a_distance = (TextView)findViewById(R.id.a_distance_results);
        
        tv_pipeline_name.setText(pipeline_name);
        tv_p1_size.setText(p1_size);
        tv_p2_size.setText(p2_size);
        tv_b_distance.setText(b_distance+" "+distance);
        tv_a_distance.setText(a_distance+" "+distance);
        
	}
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0,0);
	}  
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
	
	private void loadSavedPreferences() {
	    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
	    // Defaults to true, so SI units and mm labels apply until the setting is changed.
	    si_system = sharedPrefs.getBoolean("si_units", true);
	}
	/**
	 * Rounds half up, away from zero on a tie, to the given number of decimal places; places below
	 * zero throws IllegalArgumentException. new BigDecimal(value) keeps the exact binary value of
	 * the double, so round(2.5, 0) gives 3.0, but round(1.005, 2) gives 1.0 because 1.005 is
	 * stored slightly below itself.
	 */
	public static double round(double value, int places) {
	    if (places < 0) throw new IllegalArgumentException();
	 
	    BigDecimal bd = new BigDecimal(value);
	    bd = bd.setScale(places, RoundingMode.HALF_UP);
	     
	    return bd.doubleValue();
	}
}
