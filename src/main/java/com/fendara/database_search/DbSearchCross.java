/*
 * Looks up one straight cross by nominal size and shows its pipe diameters, wall, C and M
 * dimensions, and its weight in three metals. All the work happens in the size spinner's listener.
 * It reads the pipe row for the chosen size, uses that row's NPS to read the fitting row, and
 * closes the database. It then computes the metal volume and fills eight text views. The unit
 * choice is read once in onCreate, so a change made in Settings shows only after this screen is
 * created again.
 */
package com.fendara.database_search;

import static com.fendara.database_search.DbSearchTee.round;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.fendara.MainMenu;
import com.fendara.Settings;
import com.fendara.calculator.Main;
import com.fendara.database.DbAdapter;
import com.fendara.project_management.ProjectManagement;
import com.pipeflexproapp.R;

/**
 * Screen that looks up one straight cross size and shows its dimensions and its weight in steel,
 * stainless steel and copper, in mm/kg or in/lb. A cross is a tee with a second outlet, so its
 * metal volume is the cross-section times 2C + 2(M - D/2).
 */
public class DbSearchCross extends Activity
{
    /**
     * Read from the "si_units" preference in onCreate, with true as the default; it picks mm and
     * kg or in and lb for every result.
     */
    Boolean si_system;
    /**
     * Gives a 50 ms buzz on each navigation button as touch feedback.
     */
    Vibrator vibe;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        si_system = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("si_units", true);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.db_search_cross);

        vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        Button calculator = (Button) findViewById(R.id.calculator);
        calculator.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                vibe.vibrate(50);
                Intent i_Calculator = new Intent(getApplicationContext(), Main.class);
                // finish() before starting the calculator takes this screen off the back stack.
                // Settings and projects below do not finish, so Back returns here from them.
                finish();
                startActivity(i_Calculator);
                overridePendingTransition(0,0);
            }
        });

        Button settings = (Button) findViewById(R.id.settings);
        settings.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                vibe.vibrate(50);
                Intent i_Settings = new Intent(getApplicationContext(), Settings.class);
                startActivity(i_Settings);
                overridePendingTransition(0,0);
            }
        });

        Button projects = (Button) findViewById(R.id.projects);
        projects.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                vibe.vibrate(50);
                Intent i_Projects = new Intent(getApplicationContext(), ProjectManagement.class);
                startActivity(i_Projects);
                overridePendingTransition(0,0);
            }
        });

        Button home = (Button) findViewById(R.id.main_menu);
        home.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                vibe.vibrate(50);
                Intent i_Home = new Intent(getApplicationContext(), MainMenu.class);
                finish();
                startActivity(i_Home);
                overridePendingTransition(0,0);
            }
        });

        // The sizes come from the same array the elbow screens use, so every entry must be a size
        // string that pipeESM can find. Android reports the initial selection to the listener, so
        // the first size is shown as soon as the screen opens.
        Spinner spinner_fitting = (Spinner) findViewById(R.id.spinner_fitting_size);
        ArrayAdapter<CharSequence> adapter_fitting = ArrayAdapter.createFromResource(
                this, R.array.elbow_90deg_45deg_lr_array, android.R.layout.simple_spinner_item);
        adapter_fitting.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_fitting.setAdapter(adapter_fitting);
        spinner_fitting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                String pipe_size = parent.getItemAtPosition(position).toString();

                // A new adapter is opened and closed on each selection, and both cursors are read
                // before the database is closed.
                DbAdapter db = new DbAdapter(getApplicationContext());
                db.open();
                Cursor c_pipe = db.pipeESM(pipe_size);
                double outside_diameter = c_pipe.getDouble(c_pipe.getColumnIndexOrThrow("OUTSIDE_DIAMETER"));
                double inner_diameter = c_pipe.getDouble(c_pipe.getColumnIndexOrThrow("INNER_DIAMETER"));
                // The fitting is found by the NPS column of the pipe row, not by the spinner text,
                // under the type "STRAIGHT CROSS".
                Cursor c_cross = db.fittings(c_pipe.getString(c_pipe.getColumnIndexOrThrow("NPS")), "STRAIGHT CROSS");
                double cross_c = c_cross.getDouble(c_cross.getColumnIndexOrThrow("CTE_C"));
                double cross_m = c_cross.getDouble(c_cross.getColumnIndexOrThrow("CTE_M"));
                c_pipe.close();
                c_cross.close();
                db.close();

                // Metal volume in m³, from the dimensions in mm.
                double volume = (Math.PI*(Math.pow(outside_diameter, 2) - Math.pow(inner_diameter, 2))/4)
                        *(2*cross_c + 2*(cross_m - outside_diameter/2))*0.000000001;

                // Millimetres and kilograms, or inches and pounds.
                String length_unit = si_system ? " mm" : " in";
                // Only the displayed values are scaled: lengths by 1/25.4 in per mm and masses by
                // 2.20462262 lb per kg. Steel, stainless steel and copper use 7850, 8000 and 8920
                // kg/m³. E.g. OD 60.3, ID 52.5, C 64 and M 64 mm give a ring of 691.02 mm² and a
                // length of 2·64 + 2·(64 − 30.15) = 195.7 mm. That is 1.3523e-4 m³, so 1.062 kg of
                // steel, or 2.340 lb.
                double length = si_system ? 1 : 1/25.4;
                double mass = si_system ? 1 : 2.20462262;
                String mass_unit = si_system ? " kg" : " lb";

                ((TextView) findViewById(R.id.tv_outside_diameter_result)).setText(round(outside_diameter*length, 3) + length_unit);
                ((TextView) findViewById(R.id.tv_thickness_result)).setText(round((outside_diameter - inner_diameter)/2*length, 3) + length_unit);
                ((TextView) findViewById(R.id.tv_inner_diameter_result)).setText(round(inner_diameter*length, 3) + length_unit);
                ((TextView) findViewById(R.id.tv_cross_cte_c_result)).setText(round(cross_c*length, 3) + length_unit);
                ((TextView) findViewById(R.id.tv_cross_cte_m_result)).setText(round(cross_m*length, 3) + length_unit);
                ((TextView) findViewById(R.id.steel_weight_result)).setText(round(7850*volume*mass, 3) + mass_unit);
                ((TextView) findViewById(R.id.stainless_weight_result)).setText(round(8000*volume*mass, 3) + mass_unit);
                ((TextView) findViewById(R.id.copper_weight_result)).setText(round(8920*volume*mass, 3) + mass_unit);
            }

            // With no selection the previous results stay on screen.
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
    }

    /**
     * Back finishes the screen with no exit animation, like every navigation here that uses
     * overridePendingTransition(0, 0).
     */
    @Override
    public void onBackPressed()
    {
        finish();
        overridePendingTransition(0,0);
    }

    /**
     * The analytics start here is paired with the stop in onStop for each period the screen is
     * visible.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
}
