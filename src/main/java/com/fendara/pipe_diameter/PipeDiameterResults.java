/*
 * Shows the outcome of a pipe-diameter calculation that arrives as Intent extras: inner diameter,
 * velocity, Reynolds number, flow type, head difference, specific and total pressure loss, and the
 * head difference left after losses. onCreate wires the same navigation bar as the input screen,
 * reads each value from the extras and writes it into its TextView with a unit suffix. The extra
 * keys must match the ones the sender puts in; a missing numeric key reads as 0.0.
 */
package com.fendara.pipe_diameter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.fendara.MainMenu;
import com.fendara.Settings;
import com.fendara.calculator.Main;
import com.fendara.pipe_thickness.WeldFactor;
import com.fendara.project_management.ProjectManagement;
import com.pipeflexproapp.R;

public class PipeDiameterResults extends Activity {
	Vibrator vibe;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		requestWindowFeature(Window.FEATURE_NO_TITLE);
   		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.pipe_diameter_results);
		
		vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE); 
		
		Button calculator = (Button) findViewById (R.id.calculator);
		calculator.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View view) {
				vibe.vibrate(50); 
				Intent i = new Intent(getApplicationContext(), Main.class);
				// finish() runs before the calculator opens, so Back from there does not return to
				// these results; settings and projects keep this screen underneath.
				finish();
				startActivity(i); 
				overridePendingTransition(0,0);
		   }
		});
		
		Button settings = (Button) findViewById (R.id.settings);
		settings.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View view) {
				vibe.vibrate(50); 
				Intent i = new Intent(getApplicationContext(), Settings.class);
				startActivity(i); 
				overridePendingTransition(0,0);
		   }
		});	
		
		Button projects = (Button) findViewById (R.id.projects);
		projects.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View view) {
				vibe.vibrate(50); 
				Intent i = new Intent(getApplicationContext(),ProjectManagement.class);
				startActivity(i); 
				overridePendingTransition(0,0);
		   }
		});
		
		Button home = (Button) findViewById (R.id.main_menu);
		home.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View view) {
				vibe.vibrate(50); 
				Intent i = new Intent(getApplicationContext(),MainMenu.class);
				finish();
				startActivity(i); 
				overridePendingTransition(0,0);
		   }
		});
		
		// Tapping the inner diameter label opens the weld factor screen
		TextView TV_inner_diameter = (TextView) findViewById (R.id.inner_diameter);
		// WeldFactor is opened without passing on any of the results.
		TV_inner_diameter.setOnClickListener(new View.OnClickListener() {  
			public void onClick(View view) {
				Intent intent = new Intent(PipeDiameterResults.this, WeldFactor.class);
		    	startActivity(intent); 
		   }
		});

		// Only the diameter is rounded here to one decimal (for example, 114.33 becomes 114.3)
		// because the sender passes it unrounded; the other values arrive already rounded.
		double in_dia = getIntent().getExtras().getDouble("inner_diameter");		
		double in_dia_round = Math.rint(in_dia*10)/10; 
		
		double vel = getIntent().getExtras().getDouble("velocity");
		double rey = getIntent().getExtras().getDouble("reynolds_number");
		double diff = getIntent().getExtras().getDouble("difference_points");	
		double spc_loss = getIntent().getExtras().getDouble("specific_pressure_loss"); 
		double total_loss = getIntent().getExtras().getDouble("total_pressure_loss"); 
		double diff_final = getIntent().getExtras().getDouble("diff_final");		
		String reynolds_type = getIntent().getExtras().getString("reynolds_type");
				
		TextView TV_in_dia = (TextView) findViewById (R.id.inner_diameter_result);
		TextView TV_vel = (TextView) findViewById (R.id.velocity_result);
		TextView TV_rey = (TextView) findViewById (R.id.reynolds_number_result);
		TextView TV_diff = (TextView) findViewById (R.id.difference_points_result);
		TextView TV_spc_loss = (TextView) findViewById (R.id.specific_pressure_loss_result);
		TextView TV_total_loss = (TextView) findViewById (R.id.total_pressure_loss_result);
		TextView TV_diff_final = (TextView) findViewById (R.id.difference_points_final_result);
		TextView TV_type_of_flow = (TextView) findViewById (R.id.type_of_flow_result);
		
		// String.valueOf(double) always prints a decimal point, so whole values show a trailing
		// .0, for example 2000.0 for the Reynolds number.
		String in_dia_string = String.valueOf(in_dia_round);
		String vel_string = String.valueOf(vel);
		String rey_string = String.valueOf(rey);
		String diff_string = String.valueOf(diff);
		String spc_loss_string = String.valueOf(spc_loss);
		String total_loss_string = String.valueOf(total_loss);
		String diff_final_string = String.valueOf(diff_final);
		
		TV_in_dia.setText(in_dia_string + " mm");
		TV_vel.setText(vel_string + " m/s");
		TV_rey.setText(rey_string);
		TV_diff.setText(diff_string + " m");
		// The specific loss is labelled per 100 m of pipe, which matches the sender computing the
		// total as specific loss times length divided by 100.
		TV_spc_loss.setText(spc_loss_string + " m/100m");
		TV_total_loss.setText(total_loss_string + " m");
		TV_type_of_flow.setText(reynolds_type);
		TV_diff_final.setText(diff_final_string + " m");
	}
	
	@Override
    public void onBackPressed() {
		// The screen is closed directly so the default close animation can be turned off.
		finish(); 
		overridePendingTransition(0,0);
    }
	
	@Override
	public void onStart() {
		super.onStart();
		// Google Analytics screen tracking starts here and stops in onStop, keeping the two calls
		// paired for each visible period.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this); 
	}
}
