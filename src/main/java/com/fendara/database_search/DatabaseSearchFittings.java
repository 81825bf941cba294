/*
 * Shows the fittings search sub-menu, a full-screen screen whose buttons each give a 50 ms
 * vibration and then start another activity with animations turned off. The calculator and main
 * menu buttons finish this screen before leaving. Projects, settings and the five fitting buttons
 * each open their own screen on top of it, so Back from those returns here. Back from this screen
 * closes it without animation, and the analytics tracker is started and stopped along with the
 * activity.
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

public class DatabaseSearchFittings extends Activity {


    /**
     * Assigned in onCreate before the buttons get their listeners, so each click handler finds it
     * set.
     */
    Vibrator vibe;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Title removal and the fullscreen flag must both come before setContentView; requesting a
        // window feature after the content is set throws AndroidRuntimeException.
        super.onCreate(savedInstanceState);

        // hide the title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // content view
        setContentView(R.layout.database_fittings_layout);

        // The handle comes from getSystemService and is cast to Vibrator; each listener then calls
        // vibrate(50) for a 50 millisecond pulse.
        vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // calculator button
        Button calculator = (Button) findViewById(R.id.calculator);
        // Finishing first means Back from the calculator skips this menu.
        calculator.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // vibrate
                vibe.vibrate(50);
                Intent i = new Intent(getApplicationContext(), Main.class);
                finish();
                startActivity(i);

                overridePendingTransition(0, 0);
            }
        });

        // project management button
        Button projects = (Button) findViewById(R.id.projects);
        // This screen stays on the stack, so Back from projects returns here.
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
        // Like the calculator button, this takes the screen off the back stack before the main
        // menu opens.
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

        // Each fitting button below follows one pattern: vibrate, start its search activity,
        // suppress the animation, and keep this menu underneath so Back returns to it.
        Button btn_db_elbow_90deg_lr = (Button) findViewById(R.id.btn_db_elbow_90deg_lr);
        btn_db_elbow_90deg_lr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // VIBRATE!
                vibe.vibrate(50);
                Intent i = new Intent(getApplicationContext(), DbSearchElbow90DegLR.class);
                startActivity(i);
                overridePendingTransition(0, 0);
            }
        });

        Button btn_db_elbow_90deg_sr = (Button) findViewById(R.id.btn_db_elbow_90deg_sr);
        btn_db_elbow_90deg_sr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // VIBRATE!
                vibe.vibrate(50);
                Intent i = new Intent(getApplicationContext(), DbSearchElbow90DegSR.class);
                startActivity(i);
                overridePendingTransition(0, 0);
            }
        });

        Button btn_db_elbow_45deg_lr = (Button) findViewById(R.id.btn_db_elbow_45deg_lr);
        btn_db_elbow_45deg_lr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // VIBRATE!
                vibe.vibrate(50);
                Intent i = new Intent(getApplicationContext(), DbSearchElbow45DegLR.class);
                startActivity(i);
                overridePendingTransition(0, 0);
            }
        });

        Button btn_db_tee = (Button) findViewById(R.id.btn_db_tee);
        btn_db_tee.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // VIBRATE!
                vibe.vibrate(50);
                Intent i = new Intent(getApplicationContext(), DbSearchTee.class);
                startActivity(i);
                overridePendingTransition(0, 0);
            }
        });

        // Last of the five. findViewById returns null when an id is absent from
        // database_fittings_layout, and setOnClickListener would then throw, so any new button
        // needs its id in that layout.
        Button btn_db_cross = (Button) findViewById(R.id.btn_db_cross);
        btn_db_cross.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // VIBRATE!
                vibe.vibrate(50);
                Intent i = new Intent(getApplicationContext(), DbSearchCross.class);
                startActivity(i);
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * Overrides the default so leaving also has no closing animation.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with activityStop in onStop.
        EasyTracker.getInstance(this).activityStart(this);


    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
}
