/*
 * Shows a full-screen hub for one project and opens the chosen module's screen. onCreate reads the
 * "project" string from the launching intent into a field, then gives each button a listener that
 * vibrates for 50 ms and starts another activity with no transition animation. Each module button
 * forwards that string under the same "project" key so the target can load that project's rows.
 * The calculator, settings, project-list and main-menu buttons pass no extras. onStart and onStop
 * report this screen's visibility to the analytics tracker.
 */
package com.fendara.project_management;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.fendara.MainMenu;
import com.fendara.Settings;
import com.fendara.calculator.Main;
import com.pipeflexproapp.R;

/**
 * This is the activity that the user selects between pipes, supports, pumps, stress systems, pressure vessels, notes and calculator-modules.
 */ 

public class ProjectModules extends Activity {

   Context context = this; 
   /**
    * Set in onCreate before any listener is registered, so every click handler can call vibrate on
    * it.
    */
   Vibrator vibe;
   /**
    * Written once in onCreate. The module listeners read this field when clicked, not when they
    * are created.
    */
   String project;

   @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
              
        // Window features must be requested before setContentView below; requesting one after
        // content is set makes the framework throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN); 
        
        setContentView(R.layout.project_modules);
        
        //Load vibrator from button on click feature. 
        vibe = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
      
        //Calculator button function.
        //OnClick Button.
        Button calculator = (Button) findViewById(R.id.calculator);
        // Each listener follows the same order: vibrate, build the intent, optionally finish,
        // start, then cancel the animation.
        calculator.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) {     
            	  //button on click effects  
            	  vibe.vibrate(50);
            	          			  
            	Intent intent = new Intent(getApplicationContext(), Main.class);
        		// Finishing first takes this screen off the back stack, so Back from the
        		// calculator does not return here. The start call below still runs because finish
        		// only schedules the teardown.
        		finish();
        		startActivity(intent);
        		// Passing zero for both animations removes the default slide. It only works when
        		// called right after startActivity.
        		overridePendingTransition(0, 0);  
              }
          });
        
        //Settings activity button function.
        //OnClick Button.
        Button settings = (Button) findViewById(R.id.settings);
        settings.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) { 
            	vibe.vibrate(50);
            	  	  
            	Intent intent = new Intent(getApplicationContext(), Settings.class);
        		// No finish here, unlike the calculator and main-menu buttons, so Back from
        		// settings comes back to this project.
        		startActivity(intent);
        		overridePendingTransition(0, 0);  
              }
          });

        //Load the project code from the intent.
        Intent intent = getIntent();
        android.os.Bundle bundle = intent.getExtras();
        // The launching intent must carry extras. getExtras returns null when it has none, and
        // this call would then throw before any module button is wired. A missing "project" key
        // just leaves the field null, and null is then forwarded to every module.
        project = bundle.getString("project");
        
        //Project management button function.
        //OnClick Button.
        Button projects = (Button) findViewById(R.id.projects);
        projects.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) {     
            	vibe.vibrate(50);
            	      			  
            	Intent intent = new Intent(getApplicationContext(), ProjectManagement.class);
        		startActivity(intent);
        		overridePendingTransition(0, 0);  
              }
          });

        //MainMenu Button function.
        //OnClick Button.
        Button home = (Button) findViewById(R.id.main_menu);
        home.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) { 
            	vibe.vibrate(50);
            	          			  
            	Intent intent = new Intent(getApplicationContext(), MainMenu.class);
        		// The main menu replaces this screen rather than stacking on it, the same way as
        		// the calculator button.
        		finish();
        		startActivity(intent);
        		overridePendingTransition(0, 0);  
              }
          });

        //Pipes button function.
        //OnClick Button.
        Button pipes = (Button) findViewById(R.id.pipes);
        pipes.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) {     
            	vibe.vibrate(50);	  
            	Intent intent_pipes = new Intent(getApplicationContext(), ProjectThickness.class);
            	// The "project" key must match what the target reads. ProjectNotes and
            	// ProjectPVHead both call bundle.getString("project") in onCreate and
            	// displayListView, and they crash on a missing bundle the same way.
            	intent_pipes.putExtra("project", project);
        		startActivity(intent_pipes);
        		overridePendingTransition(0, 0);  
              }
          });

        //Supports button function.
        //OnClick Button.
        Button supports = (Button) findViewById(R.id.supports);
        supports.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) { 
            	vibe.vibrate(50);	  
            	Intent intent_support = new Intent(getApplicationContext(), ProjectSupport.class);
            	intent_support.putExtra("project", project);
        		startActivity(intent_support);
        		overridePendingTransition(0, 0);  
              }
          });

        //Pumps button function.
        //OnClick Button.
        Button pumps = (Button) findViewById(R.id.pumps);
        pumps.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) {    
            	vibe.vibrate(50);	  
            	Intent intent_pumps = new Intent(getApplicationContext(), ProjectPumpPower.class);
            	intent_pumps.putExtra("project", project);
        		startActivity(intent_pumps);
        		overridePendingTransition(0, 0);  
              }
          });

        //Stress L-System button function.
        //OnClick Button.
        Button lsystem = (Button) findViewById(R.id.stress_l_system);
        lsystem.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) {    
            	vibe.vibrate(50);	  
            	Intent intent_lsystem = new Intent(getApplicationContext(), ProjectLSystem.class);
            	intent_lsystem.putExtra("project", project);
        		startActivity(intent_lsystem);
        		overridePendingTransition(0, 0);  
              }
          });

        //Stress U-System button function.
        //OnClick Button.
        Button usystem = (Button) findViewById(R.id.stress_u_system);
        usystem.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) {    
            	vibe.vibrate(50);	  
            	Intent intent_usystem = new Intent(getApplicationContext(), ProjectUSystem.class);
            	intent_usystem.putExtra("project", project);
        		startActivity(intent_usystem);
        		overridePendingTransition(0, 0);  
              }
          });

        //Stress Z-System button function.
        //OnClick Button.
        Button zsystem = (Button) findViewById(R.id.stress_z_system);
        zsystem.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) {  
            	vibe.vibrate(50);	  
            	Intent intent_zsystem = new Intent(getApplicationContext(), ProjectZSystem.class);
            	intent_zsystem.putExtra("project", project);
        		startActivity(intent_zsystem);
        		overridePendingTransition(0, 0);  
              }
          });

        //PV Shell button function.
        //OnClick Button.
        Button pvshell = (Button) findViewById(R.id.pvshell);
        pvshell.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) { 
            	vibe.vibrate(50);	              
            	// The shell button opens the cylindrical-shell screen, while the head button below
            	// opens ProjectPVHead. ProjectPVHead lists that project's rows from allpvhead and
            	// shows a message layout when the cursor is empty.
            	Intent intent_pvshell = new Intent(getApplicationContext(), ProjectPVSCylindrical.class);
            	intent_pvshell.putExtra("project", project);
        		startActivity(intent_pvshell);
        		overridePendingTransition(0, 0);  
              }
          });

        //PV Head button function.
        //OnClick Button.
        Button pvhead = (Button) findViewById(R.id.pvhead);
        pvhead.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) { 
            	vibe.vibrate(50);	              
            	Intent intent_pvhead = new Intent(getApplicationContext(), ProjectPVHead.class);
            	intent_pvhead.putExtra("project", project);
        		startActivity(intent_pvhead);
        		overridePendingTransition(0, 0);  
              }
          });
        
        //Add Note button function.
        //OnClick Button.
        Button addnote = (Button) findViewById(R.id.add_note);
        addnote.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) { 
            	vibe.vibrate(50);	              
            	// ProjectNotes keeps this value in its intent_project field. It passes it on to
            	// AddNote, to OpenNotes together with the tapped note's tag, and to deletenote
            	// when a row's delete icon is pressed.
            	Intent intent_addnote = new Intent(getApplicationContext(), ProjectNotes.class);
            	intent_addnote.putExtra("project", project);
        		startActivity(intent_addnote);
        		overridePendingTransition(0, 0);  
              }
          });

        //Pipe Diameter button function.
        //OnClick Button.
        Button pipediameter = (Button) findViewById(R.id.pipediameter);
        pipediameter.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) { 
            	vibe.vibrate(50);
            	// This button opens no screen. It still vibrates, then shows a long toast, and the
            	// user stays here.
            	int toastDuration =  Toast.LENGTH_LONG;
        		String msg = "This module is not implemented yet!";
                Toast toast = Toast.makeText(getApplicationContext(), msg, toastDuration);
                toast.show();
              }
          });

    } //end onCreate state.
   
    //Override the default back button function to close the activity without a transition animation.
    @Override
    public void onBackPressed() {
       // super is not called, so the framework's default Back handling is skipped. finish closes
       // the screen and the next line cancels its exit animation.
       finish();
       // Called right after finish so the closing transition is also suppressed, matching how
       // screens are opened.
       overridePendingTransition (0, 0);	
    }
    
    //
    // Google Analytics tracking code.
    //

	   @Override
	    public void onStart() {
	            super.onStart();
	            
	            // Starts analytics tracking for this activity after the framework's own onStart.
	            // It is paired with activityStop in onStop.
	            EasyTracker.getInstance(this).activityStart(this);
	        }
	
	        @Override
	        public void onStop() {
	            super.onStop();
	    
	            // Runs after super.onStop and ends the tracking session started in onStart, so
	            // each visible period is counted once.
	            EasyTracker.getInstance(this).activityStop(this);
	    }

} //end MAIN activity.
