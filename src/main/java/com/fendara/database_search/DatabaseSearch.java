/*
 * Shows the database search menu, a full-screen screen whose buttons give a short vibration and
 * then start other activities. The calculator and main menu buttons finish this screen first, so
 * it leaves the back stack. The project, settings and three search buttons instead stack their
 * screen on top of it. Each transition starts with animations turned off, and the analytics
 * tracker is told when the activity starts and stops.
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
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.fendara.MainMenu;
import com.fendara.Settings;
import com.fendara.calculator.Main;
import com.fendara.project_management.ProjectManagement;
import com.pipeflexproapp.R;

public class DatabaseSearch extends Activity {


    /**
     * Fetched in onCreate before any listener can fire; every listener except the AISC one uses
     * it.
     */
    Vibrator vibe;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, which is why the title and
        // fullscreen setup come ahead of the layout; reversing that order throws
        // AndroidRuntimeException.
        super.onCreate(savedInstanceState);

        // hide the title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // content view
        setContentView(R.layout.database_layout);

        // The listeners call vibrate(50), which runs the motor for 50 milliseconds.
        vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // calculator button
        Button calculator = (Button) findViewById(R.id.calculator);
        // Calling finish() before startActivity removes this screen, so Back from the calculator
        // does not return here.
        calculator.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // vibrate
                vibe.vibrate(50);
                Intent i = new Intent(getApplicationContext(), Main.class);
                finish();
                startActivity(i);

                // overridePendingTransition(0, 0) right after startActivity suppresses the open
                // animation.
                overridePendingTransition(0, 0);
            }
        });

        // project management button
        Button projects = (Button) findViewById(R.id.projects);
        // Unlike the calculator button, this keeps the activity alive, so Back from projects
        // returns here.
        projects.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // vibrate
                vibe.vibrate(50);
                Intent i = new Intent(getApplicationContext(),
                        ProjectManagement.class);
                startActivity(i);
                overridePendingTransition(0, 0);
            }
        });

        // MainMenu button
        Button home = (Button) findViewById(R.id.main_menu);
        home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // VIBRATE!
                vibe.vibrate(50);
                Intent i = new Intent(getApplicationContext(), MainMenu.class);
                finish();
                startActivity(i);
                overridePendingTransition(0, 0);
            }
        });

        // SETTINGS MENU button
        Button settings = (Button) findViewById(R.id.settings);
        settings.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // VIBRATE!
                vibe.vibrate(50);
                Intent i = new Intent(getApplicationContext(), Settings.class);
                startActivity(i);
                overridePendingTransition(0, 0);
            }
        });

        // The pipe, fittings and flanges buttons open sub-menus stacked on top of this one.
        Button btn_db_pipe = (Button) findViewById(R.id.btn_db_pipe);
        btn_db_pipe.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // VIBRATE!
                vibe.vibrate(50);
                Intent i = new Intent(getApplicationContext(), DatabaseSearchPipe.class);
                startActivity(i);
                overridePendingTransition(0, 0);
            }
        });

        Button btn_search_fittings = (Button) findViewById(R.id.btn_search_fittings);
        btn_search_fittings.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // VIBRATE!
                vibe.vibrate(50);
                Intent i = new Intent(getApplicationContext(), DatabaseSearchFittings.class);
                startActivity(i);
                overridePendingTransition(0, 0);
            }
        });


        Button btn_search_flanges = (Button) findViewById(R.id.btn_search_flanges);
        btn_search_flanges.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // VIBRATE!
                vibe.vibrate(50);
                Intent i = new Intent(getApplicationContext(), DatabaseSearchFlanges.class);
                startActivity(i);
                overridePendingTransition(0, 0);
            }
        });

        // Gives no vibration and no navigation, only a long toast.
        Button btn_aisc_shapes = (Button) findViewById(R.id.btn_aisc_shapes);
        btn_aisc_shapes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(), "Will be available SOON!"
                        , Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Replaces the default Back handling so leaving also skips the closing animation; finish()
     * gives the same stack result as the default.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with activityStop in onStop, so each visible period is reported as one start and
        // one stop.
        EasyTracker.getInstance(this).activityStart(this);


    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
}
