/*
 * Shows the flange part of the database search as a full-screen menu where each button gives a
 * short vibration and opens another screen with no transition animation. Six buttons open the
 * search screens for each flange type, and four open the shared navigation targets. The calculator
 * and main-menu buttons close this screen first, while the others leave it on the back stack so
 * Back returns here. Start and stop are reported to the analytics tracker in matching pairs.
 */
package com.fendara.database_search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.google.analytics.tracking.android.EasyTracker;
import com.fendara.MainMenu;
import com.fendara.Settings;
import com.fendara.calculator.Main;
import com.fendara.project_management.ProjectManagement;
import com.pipeflexproapp.R;

public class DatabaseSearchFlanges extends Activity {
	/**
	 * Obtained in onCreate before any listener is set, and used by every click handler for a 50 ms
	 * haptic pulse.
	 */
	Vibrator vibe;

	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.database_flanges_layout);
		
		vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		Button calculator = (Button) this.findViewById(R.id.calculator);
		// Each handler uses the application context for its Intent, because inside the anonymous
		// listener "this" is the listener and not the activity.
		calculator.setOnClickListener(new Button.OnClickListener() {

		    public void onClick(View v) {
		    	
		    	vibe.vibrate(50);
		    	Intent i = new Intent(getApplicationContext(), Main.class);  
				// Finishing before starting the calculator takes this screen off the back stack,
				// so Back from the calculator does not come back here.
				finish();
		        startActivity(i);
		        overridePendingTransition(0, 0);
		    }
		});
		Button projects = (Button) this.findViewById(R.id.projects);
		projects.setOnClickListener(new Button.OnClickListener() {

		    public void onClick(View v) {
		    	
		    	
		    	vibe.vibrate(50);
		        Intent i = new Intent(getApplicationContext(), ProjectManagement.class);  
		        // There is no finish here, so this screen stays beneath project management and is
		        // shown again when that screen closes.
		        startActivity(i);
		        overridePendingTransition(0, 0);
		    }
		});
		
		Button home = (Button) this.findViewById(R.id.main_menu);
		home.setOnClickListener(new Button.OnClickListener() {

		    public void onClick(View v) {
		    	
		    	
		    	vibe.vibrate(50);
		        Intent i = new Intent(getApplicationContext(), MainMenu.class);  
		        finish();
		        startActivity(i);
		        overridePendingTransition(0, 0);
		    }
		});
		Button settings = (Button) this.findViewById(R.id.settings);
		settings.setOnClickListener(new Button.OnClickListener() {

		    public void onClick(View v) {
		    	
		    	
		    	vibe.vibrate(50);
		        Intent i = new Intent(getApplicationContext(), Settings.class);  
		        startActivity(i);
		        overridePendingTransition(0, 0);
		        
		    }
		});
		
		
		

		
		// Each flange-type button opens its own search screen and keeps this menu on the stack, so
		// the user can return and pick another type.
		Button btn_flange_slip_on = (Button) this.findViewById(R.id.btn_flange_slip_on);
		btn_flange_slip_on.setOnClickListener(new Button.OnClickListener() {

		    public void onClick(View v) {
		    	
		    	vibe.vibrate(50);
		    	Intent i = new Intent(getApplicationContext(), DbSearchFlangeSlipOn.class);  
		        startActivity(i);
		        overridePendingTransition(0, 0);
		    }
		});
		
		
		Button btn_flange_welding_neck = (Button) this.findViewById(R.id.btn_flange_welding_neck);
		btn_flange_welding_neck.setOnClickListener(new Button.OnClickListener() {

		    public void onClick(View v) {
		    	
		    	vibe.vibrate(50);
		    	Intent i = new Intent(getApplicationContext(), DbSearchFlangeWeldingNeck.class);  
		        startActivity(i);
		        overridePendingTransition(0, 0);
		    }
		});
		
		Button btn_flange_blind = (Button) this.findViewById(R.id.btn_flange_blind);
		btn_flange_blind.setOnClickListener(new Button.OnClickListener() {

		    public void onClick(View v) {
		    	
		    	vibe.vibrate(50);
		    	Intent i = new Intent(getApplicationContext(), DbSearchFlangeBlind.class);  
		        startActivity(i);
		        overridePendingTransition(0, 0);
		    }
		});
		
		
		Button btn_flange_threaded = (Button) this.findViewById(R.id.btn_flange_threaded);
		btn_flange_threaded.setOnClickListener(new Button.OnClickListener() {

		    public void onClick(View v) {
		    	
		    	vibe.vibrate(50);
		    	Intent i = new Intent(getApplicationContext(), DbSearchFlangeThreaded.class);  
		        startActivity(i);
		        overridePendingTransition(0, 0);
		    }
		});
		
		
		Button btn_flange_socket_weld = (Button) this.findViewById(R.id.btn_flange_socket_weld);
		btn_flange_socket_weld.setOnClickListener(new Button.OnClickListener() {

		    public void onClick(View v) {
		    	
		    	vibe.vibrate(50);
		    	Intent i = new Intent(getApplicationContext(), DbSearchFlangeSocketWeld.class);  
		        startActivity(i);
		        overridePendingTransition(0, 0);
		    }
		});
		
		
		Button btn_flange_lap_joint = (Button) this.findViewById(R.id.btn_flange_lap_joint);
		btn_flange_lap_joint.setOnClickListener(new Button.OnClickListener() {

		    public void onClick(View v) {
		    	
		    	vibe.vibrate(50);
		    	Intent i = new Intent(getApplicationContext(), DbSearchFlangeLapped.class);  
		        startActivity(i);
		        overridePendingTransition(0, 0);
		    }
		});
			
			
	} 
	/**
	 * Back closes the screen directly instead of calling the superclass, so the closing transition
	 * can be suppressed like every other exit from this screen.
	 */
	@Override
	public void onBackPressed() {
	        finish(); 
	        overridePendingTransition(0, 0);
	}
	
	@Override
	public void onStart() {
		
		super.onStart();
		// activityStart here and activityStop in onStop are called in pairs, so each time the
		// screen is visible it is reported once as started and once as stopped.
		EasyTracker.getInstance(this).activityStart(this);
		
	}
	@Override
	public void onStop() {
		
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
		
	}
	
}
