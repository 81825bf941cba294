/*
 * Menu for stress analysis that sends the user to the L, U or Z system screens, or to the shared
 * calculator, projects and main-menu screens. Each listener vibrates for 50 ms and then starts its
 * target with transition animation turned off. Calculator and main menu finish this screen before
 * starting, while projects and the three system buttons keep it on the back stack so back returns
 * here. onStart and onStop report the screen to analytics.
 */
package com.fendara.stress_analysis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.google.analytics.tracking.android.EasyTracker;
import com.fendara.MainMenu;
import com.fendara.calculator.Main;
import com.fendara.project_management.ProjectManagement;
import com.pipeflexproapp.R;

public class StressAnalysis extends Activity {

	// Vibration Variable
	Vibrator vibe;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title request has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.stress_analysis_layout);

		// Vibration Android System
		vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		//--------------------------------------------------------------------
		// Top buttons
		//--------------------------------------------------------------------
		Button calculator = (Button) findViewById(R.id.calculator);
		calculator.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Vibrate for 50  milliseconds
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Main.class);
				// Finishing first means back from the calculator skips this menu.
				finish();
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});

		Button projects = (Button) findViewById(R.id.projects);
		projects.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Vibrate for 50 milliseconds
				vibe.vibrate(50);
				// Not finished, so leaving project management comes back to this menu.
				Intent i = new Intent(getApplicationContext(), ProjectManagement.class);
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
				finish();
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});
		//--------------------------------------------------------------------------------------
		// Buttons
		//--------------------------------------------------------------------------------------
		Button btn_l_system = (Button) findViewById(R.id.btn_l_system);
		Button btn_u_system = (Button) findViewById(R.id.btn_u_system);
		Button btn_z_system = (Button) findViewById(R.id.btn_z_system);
		
		// Each system button opens its own input screen and keeps this menu underneath it.
		btn_l_system.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Vibrate for 50 milliseconds
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), AnalysisLSystem.class);
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});
		
		btn_u_system.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Vibrate for 50 milliseconds
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), AnalysisUSystem.class);
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});
		
		btn_z_system.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Vibrate for 50 milliseconds
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), AnalysisZSystem.class);
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});
	}
	
	// Exit without animation
	@Override
	public void onBackPressed() {
	   //finishing activity
	  finish();
	  // Passing zeros suppresses the exit animation that finish would otherwise play.
	  overridePendingTransition(0, 0);
	}
	
	//--------------------------------------------------------------------
	// Google Analytics
	//--------------------------------------------------------------------
	@Override
	public void onStart()
	{
		super.onStart();
		// Start and stop are paired so analytics measures time spent on this screen.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
