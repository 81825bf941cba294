/*
 * Shows the equipment menu and sends each button to another screen: the pump power calculator or
 * one of the two pressure vessel screens. onCreate sets up a full-screen window, looks up the
 * vibrator, then wires click listeners. Each listener gives a 50 ms vibration, then starts an
 * activity with overridePendingTransition(0,0) so no transition animation plays. The calculator
 * and main menu buttons finish this screen before leaving, while the settings, projects and tool
 * buttons keep it on the back stack so Back returns here. onStart and onStop report the screen's
 * visible period to analytics.
 */
package com.fendara.pump_power;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.google.analytics.tracking.android.EasyTracker;
import com.fendara.MainMenu;
import com.fendara.Settings;
import com.fendara.calculator.Main;
import com.fendara.pressure_vessel.PVCylindricalShell;
import com.fendara.pressure_vessel.PVHead;
import com.fendara.project_management.ProjectManagement;
import com.pipeflexproapp.R;

public class Equipment extends Activity {
	Button btn_pressure_vessel_shell, btn_pressure_vessel_head;
	Vibrator vibe;
	   	
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// requestWindowFeature has to come before setContentView, because Android rejects window
    	// features once content has been added.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
    	
        setContentView(R.layout.equipment_layout);
        
        // vibe is shared by every click listener below, so it is set before any button can be
        // pressed.
        vibe = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
               
        Button calculator = (Button) findViewById(R.id.calculator);
		calculator.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Main.class);
                // Finishing first removes this menu from the back stack, so Back from the
                // calculator does not come here.
                finish();
				startActivity(i);
				overridePendingTransition(0,0);
			}
		});
		
		Button settings = (Button) findViewById(R.id.settings);
		settings.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Settings.class);
				// There is no finish() here, so this menu stays underneath and Back from settings
				// returns to it.
				startActivity(i);
				overridePendingTransition(0,0);
			}
		});
		
		Button projects = (Button) findViewById(R.id.projects);
        projects.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View view) { 
        		vibe.vibrate(50);
        		Intent i = new Intent(getApplicationContext(), ProjectManagement.class);
        		startActivity(i);
        		overridePendingTransition(0,0);
        	}
        });
		
		Button home = (Button) findViewById(R.id.main_menu);
		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), MainMenu.class);
				finish();
				startActivity(i);
				overridePendingTransition(0,0);
			}
		});
    	
    	// The pump power button stays a local, while the two pressure vessel buttons are stored in
    	// the fields declared above.
    	final Button btn_pump_power = (Button) findViewById(R.id.btn_pump_power);
    	btn_pressure_vessel_shell = (Button) findViewById(R.id.btn_pressure_vessel_shell);
    	btn_pressure_vessel_head = (Button) findViewById(R.id.btn_pressure_vessel_head);
    	
    	
    	btn_pump_power.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), PumpPower.class);
                	startActivity(i);
                	overridePendingTransition(0,0);
			}
		});
    	
    	btn_pressure_vessel_shell.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), PVCylindricalShell.class);
                startActivity(i);
                overridePendingTransition(0,0);
			}
		});
    	
    	btn_pressure_vessel_head.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), PVHead.class);
                startActivity(i);
                overridePendingTransition(0,0);
			}
		});
    }
	
	@Override
	public void onBackPressed() {
		// Finishing without starting another screen returns to the activity below, with the exit
		// animation suppressed.
		this.finish();
        overridePendingTransition(0,0);
	}
	
	  @Override
	  public void onStart() {
	    super.onStart();
	    // activityStart here and activityStop in onStop must stay paired so the tracker sees each
	    // visible period of this screen.
	    EasyTracker.getInstance(this).activityStart(this);
	  }

	  @Override
	  public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	  }
}
