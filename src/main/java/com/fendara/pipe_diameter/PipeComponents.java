/*
 * Lets the user view and change the stored quantity of 44 pipe components, grouped as threaded,
 * flanged, welded and mitered fittings plus valves. onCreate sets up a full-screen form and hides
 * every group's rows. It gives each group a checkbox that shows or hides them. It then opens a
 * DbAdapter, looks up each component by its stored name, and copies the QUANTITY value into an int
 * field and into that component's text box. The Add button parses all 44 boxes first, and only
 * then opens a second adapter, writes every value by a fixed row id from 1 to 44, and finishes the
 * activity. Back finishes without writing, and onStart and onStop report the screen to
 * EasyTracker.
 */
package com.fendara.pipe_diameter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.fendara.database.DbAdapter;
import com.pipeflexproapp.R;

/**
 * The views are local to onCreate and reach the click handlers as captured final variables, so
 * every lookup, listener and database read is redone each time the activity is created. Apart from
 * the loaded quantities below, the class keeps no state of its own.
 */
public class PipeComponents extends Activity
{
	/**
	 * Quantity of each component as read from the database in onCreate, one int per row, holding 0
	 * until that read runs. The Add handler does not read these fields. It parses the text boxes
	 * again, so what gets saved is whatever the user left in each box, not these copies.
	 */
	int threaded_elbow_45_rd1;
	int threaded_elbow_45_rd15;
	int threaded_elbow_90_rd1;
	int threaded_elbow_90_rd15;
	int threaded_tee_rd1;
	int threaded_180_bend_rd1;
	int threaded_180_bend_rd15;
	/**
	 * Flanged counterparts of the threaded set, with the same seven shapes and R/D variants,
	 * loaded from their own rows by name.
	 */
	int flanged_elbow_45_rd1;
	int flanged_elbow_90_rd1;
	int flanged_elbow_45_rd15;
	int flanged_elbow_90_rd15;
	int flanged_tee_rd1;
	int flanged_180_bend_rd1;
	int flanged_180_bend_rd15;
	/**
	 * Welded counterparts of the same seven shapes, each loaded from its own row by name and saved
	 * back under ids 15 to 21.
	 */
	int welded_elbow_45_rd1;
	int welded_elbow_45_rd15;
	int welded_elbow_90_rd1;
	int welded_elbow_90_rd15;
	int welded_tee_rd1;
	int welded_180_bend_rd1;
	int welded_180_bend_rd15;
	/**
	 * Mitered elbows are keyed by angle and number of welds: 1 or 2 welds at 45 degrees and 1 to 5
	 * welds at 90 degrees, matching the lookup names used in onCreate.
	 */
	int mitered_elbow_45_1w;
	int mitered_elbow_45_2w;
	int mitered_elbow_90_1w;
	int mitered_elbow_90_2w;
	int mitered_elbow_90_3w;
	int mitered_elbow_90_4w;
	int mitered_elbow_90_5w;
	/**
	 * Valve quantities. Each beta value (1, 0.9 and 0.8 in the lookup names) is a separate row
	 * with its own count, not one count shared across the variants.
	 */
	int gate_valve_beta1;
	int gate_valve_beta09;
	int gate_valve_beta08;
	int ball_valve_beta1;
	int ball_valve_beta09;
	int ball_valve_beta08;
	int plug_valve_beta1;
	int plug_valve_beta09;
	int plug_valve_beta08;
	int globe_valve_standard;
	int globe_valve_angle;
	int diaphragm_valve_dam_type;
	int butterfly_valve;
	int check_valve_lift;
	int check_valve_swing;
	int check_valve_tiliting_disk;
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The base class has to run first so that the window and the saved state exist before
        // anything below touches them.
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because the framework throws once
        // content has been set, so the title bar is dropped here first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The fullscreen flag hides the status bar for this activity's window only, so other
        // screens keep their own setting.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Every findViewById call below depends on this layout being set first. Looked up any
        // earlier, each view would be null, and the first setText or setVisibility call on it
        // would throw.
        setContentView(R.layout.pipe_components);
        
        // Each box is declared final because the anonymous listeners further down, the Add handler
        // above all, read it after onCreate has returned, and Java lets such inner classes capture
        // only final locals.
        final EditText threaded_elbow_45_rd1_txt = (EditText) findViewById(R.id.threaded_elbow_45_rd1_field);
        final EditText threaded_elbow_90_rd1_txt = (EditText) findViewById(R.id.threaded_elbow_90_rd1_field);
        final EditText threaded_elbow_45_rd15_txt = (EditText) findViewById(R.id.threaded_elbow_45_rd15_field);
        final EditText threaded_elbow_90_rd15_txt = (EditText) findViewById(R.id.threaded_elbow_90_rd15_field);
        // The three tee boxes are found under ids containing run_through, while their variables
        // and fields leave that word out. A rename has to follow the R.id name, not the variable
        // name.
        final EditText threaded_tee_rd1_txt = (EditText) findViewById(R.id.threaded_tee_run_through_rd1_field);
        final EditText threaded_180_bend_rd1_txt = (EditText) findViewById(R.id.threaded_180_bend_rd1_field);
        final EditText threaded_180_bend_rd15_txt = (EditText) findViewById(R.id.threaded_180_bend_rd15_field);
        final EditText flanged_elbow_45_rd1_txt = (EditText) findViewById(R.id.flanged_elbow_45_rd1_field);
        final EditText flanged_elbow_90_rd1_txt = (EditText) findViewById(R.id.flanged_elbow_90_rd1_field);
        final EditText flanged_elbow_45_rd15_txt = (EditText) findViewById(R.id.flanged_elbow_45_rd15_field);
        final EditText flanged_elbow_90_rd15_txt = (EditText) findViewById(R.id.flanged_elbow_90_rd15_field);
        final EditText flanged_tee_rd1_txt = (EditText) findViewById(R.id.flanged_tee_run_through_rd1_field);
        final EditText flanged_180_bend_rd1_txt = (EditText) findViewById(R.id.flanged_180_bend_rd1_field);
        final EditText flanged_180_bend_rd15_txt = (EditText) findViewById(R.id.flanged_180_bend_rd15_field);
        final EditText welded_elbow_45_rd1_txt = (EditText) findViewById(R.id.welded_elbow_45_rd1_field);
        final EditText welded_elbow_90_rd1_txt = (EditText) findViewById(R.id.welded_elbow_90_rd1_field);
        final EditText welded_elbow_45_rd15_txt = (EditText) findViewById(R.id.welded_elbow_45_rd15_field);
        final EditText welded_elbow_90_rd15_txt = (EditText) findViewById(R.id.welded_elbow_90_rd15_field);
        final EditText welded_tee_rd1_txt = (EditText) findViewById(R.id.welded_tee_run_through_rd1_field);
        final EditText welded_180_bend_rd1_txt = (EditText) findViewById(R.id.welded_180_bend_rd1_field);
        final EditText welded_180_bend_rd15_txt = (EditText) findViewById(R.id.welded_180_bend_rd15_field);
        final EditText mitered_elbow_45_1w_txt = (EditText) findViewById(R.id.mitered_elbow_45_1w_field);
        final EditText mitered_elbow_45_2w_txt = (EditText) findViewById(R.id.mitered_elbow_45_2w_field);
        final EditText mitered_elbow_90_1w_txt = (EditText) findViewById(R.id.mitered_elbow_90_1w_field);
        final EditText mitered_elbow_90_2w_txt = (EditText) findViewById(R.id.mitered_elbow_90_2w_field);
        final EditText mitered_elbow_90_3w_txt = (EditText) findViewById(R.id.mitered_elbow_90_3w_field);
        final EditText mitered_elbow_90_4w_txt = (EditText) findViewById(R.id.mitered_elbow_90_4w_field);
        final EditText mitered_elbow_90_5w_txt = (EditText) findViewById(R.id.mitered_elbow_90_5w_field);
        final EditText gate_valve_beta1_txt = (EditText) findViewById(R.id.gate_valve_beta1_field);
        final EditText gate_valve_beta09_txt = (EditText) findViewById(R.id.gate_valve_beta09_field);
        final EditText gate_valve_beta08_txt = (EditText) findViewById(R.id.gate_valve_beta08_field);
        final EditText ball_valve_beta1_txt = (EditText) findViewById(R.id.ball_valve_beta1_field);
        final EditText ball_valve_beta09_txt = (EditText) findViewById(R.id.ball_valve_beta09_field);
        final EditText ball_valve_beta08_txt = (EditText) findViewById(R.id.ball_valve_beta08_field);
        final EditText plug_valve_beta1_txt = (EditText) findViewById(R.id.plug_valve_beta1_field);
        final EditText plug_valve_beta09_txt = (EditText) findViewById(R.id.plug_valve_beta09_field);
        final EditText plug_valve_beta08_txt = (EditText) findViewById(R.id.plug_valve_beta08_field);
        final EditText globe_valve_standard_txt = (EditText) findViewById(R.id.globe_valve_standard_field);
        final EditText globe_valve_angle_txt = (EditText) findViewById(R.id.globe_valve_angle_field);
        final EditText diaphragm_valve_dam_type_txt = (EditText) findViewById(R.id.diaphragm_valve_dam_type_field);
        final EditText butterfly_valve_txt = (EditText) findViewById(R.id.butterfly_valve_field);
        final EditText check_valve_lift_txt = (EditText) findViewById(R.id.check_valve_lift_field);
        final EditText check_valve_swing_txt = (EditText) findViewById(R.id.check_valve_swing_field);
        final EditText check_valve_tiliting_disk_txt = (EditText) findViewById(R.id.check_valve_tiliting_disk_field);

        // Tapping the help image starts PipeDiameterHelp on top of this screen. This activity is
        // not finished, so returning from help comes back to the same form rather than reloading
        // it.
        ImageView help_icon_title = (ImageView) findViewById(R.id.help_icon_title);
        help_icon_title.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(PipeComponents.this, PipeDiameterHelp.class);
				startActivity(intent); 	
			}
		});
        
        // Threaded fittings
        final LinearLayout layout_threaded_elbow_45_rd1 = (LinearLayout) findViewById(R.id.layout_threaded_elbow_45_rd1);
        // These row containers exist so that whole groups can be shown or hidden together. There
        // are 44 of them, one for each quantity box, in groups of 7, 7, 7, 7 and 16, and each
        // checkbox handler below toggles exactly one group.
        final LinearLayout layout_threaded_elbow_90_rd1 = (LinearLayout) findViewById(R.id.layout_threaded_elbow_90_rd1);
        final LinearLayout layout_threaded_elbow_45_rd15 = (LinearLayout) findViewById(R.id.layout_threaded_elbow_45_rd15);
        final LinearLayout layout_threaded_elbow_90_rd15 = (LinearLayout) findViewById(R.id.layout_threaded_elbow_90_rd15);
        final LinearLayout layout_threaded_tee_rd1 = (LinearLayout) findViewById(R.id.layout_threaded_tee_run_through_rd1);
        final LinearLayout layout_threaded_180_bend_rd1 = (LinearLayout) findViewById(R.id.layout_threaded_180_bend_rd1);
        final LinearLayout layout_threaded_180_bend_rd15 = (LinearLayout) findViewById(R.id.layout_threaded_180_bend_rd15);
        // Flanged fittings
        final LinearLayout layout_flanged_elbow_45_rd1 = (LinearLayout) findViewById(R.id.layout_flanged_elbow_45_rd1);
        final LinearLayout layout_flanged_elbow_90_rd1 = (LinearLayout) findViewById(R.id.layout_flanged_elbow_90_rd1);
        final LinearLayout layout_flanged_elbow_45_rd15 = (LinearLayout) findViewById(R.id.layout_flanged_elbow_45_rd15);
        final LinearLayout layout_flanged_elbow_90_rd15 = (LinearLayout) findViewById(R.id.layout_flanged_elbow_90_rd15);
        final LinearLayout layout_flanged_tee_rd1 = (LinearLayout) findViewById(R.id.layout_flanged_tee_run_through_rd1);
        final LinearLayout layout_flanged_180_bend_rd1 = (LinearLayout) findViewById(R.id.layout_flanged_180_bend_rd1);
        final LinearLayout layout_flanged_180_bend_rd15 = (LinearLayout) findViewById(R.id.layout_flanged_180_bend_rd15);
        // Welded fittings
        final LinearLayout layout_welded_elbow_45_rd1 = (LinearLayout) findViewById(R.id.layout_welded_elbow_45_rd1);
        final LinearLayout layout_welded_elbow_90_rd1 = (LinearLayout) findViewById(R.id.layout_welded_elbow_90_rd1);
        final LinearLayout layout_welded_elbow_45_rd15 = (LinearLayout) findViewById(R.id.layout_welded_elbow_45_rd15);
        final LinearLayout layout_welded_elbow_90_rd15 = (LinearLayout) findViewById(R.id.layout_welded_elbow_90_rd15);
        final LinearLayout layout_welded_tee_rd1 = (LinearLayout) findViewById(R.id.layout_welded_tee_run_through_rd1);
        final LinearLayout layout_welded_180_bend_rd1 = (LinearLayout) findViewById(R.id.layout_welded_180_bend_rd1);
        final LinearLayout layout_welded_180_bend_rd15 = (LinearLayout) findViewById(R.id.layout_welded_180_bend_rd15);
        // Mitered elbows
        final LinearLayout layout_mitered_elbow_45_1w = (LinearLayout) findViewById(R.id.layout_mitered_elbow_45_1w);
        final LinearLayout layout_mitered_elbow_45_2w = (LinearLayout) findViewById(R.id.layout_mitered_elbow_45_2w);
        final LinearLayout layout_mitered_elbow_90_1w = (LinearLayout) findViewById(R.id.layout_mitered_elbow_90_1w);
        final LinearLayout layout_mitered_elbow_90_2w = (LinearLayout) findViewById(R.id.layout_mitered_elbow_90_2w);
        final LinearLayout layout_mitered_elbow_90_3w = (LinearLayout) findViewById(R.id.layout_mitered_elbow_90_3w);
        final LinearLayout layout_mitered_elbow_90_4w = (LinearLayout) findViewById(R.id.layout_mitered_elbow_90_4w);
        final LinearLayout layout_mitered_elbow_90_5w = (LinearLayout) findViewById(R.id.layout_mitered_elbow_90_5w);
        // Valves
        final LinearLayout layout_gate_valve_beta1 = (LinearLayout) findViewById(R.id.layout_gate_valve_beta1);
        final LinearLayout layout_gate_valve_beta09 = (LinearLayout) findViewById(R.id.layout_gate_valve_beta09);
        final LinearLayout layout_gate_valve_beta08 = (LinearLayout) findViewById(R.id.layout_gate_valve_beta08);
        final LinearLayout layout_ball_valve_beta1 = (LinearLayout) findViewById(R.id.layout_ball_valve_beta1);
        final LinearLayout layout_ball_valve_beta09 = (LinearLayout) findViewById(R.id.layout_ball_valve_beta09);
        final LinearLayout layout_ball_valve_beta08 = (LinearLayout) findViewById(R.id.layout_ball_valve_beta08);
        final LinearLayout layout_plug_valve_beta1 = (LinearLayout) findViewById(R.id.layout_plug_valve_beta1);
        final LinearLayout layout_plug_valve_beta09 = (LinearLayout) findViewById(R.id.layout_plug_valve_beta09);
        final LinearLayout layout_plug_valve_beta08 = (LinearLayout) findViewById(R.id.layout_plug_valve_beta08);
        final LinearLayout layout_globe_valve_standard = (LinearLayout) findViewById(R.id.layout_globe_valve_standard);
        final LinearLayout layout_globe_valve_angle = (LinearLayout) findViewById(R.id.layout_globe_valve_angle);
        // This row's id drops the word valve, which the box id and the field keep, so searching by
        // the variable's stem alone will miss one of the two.
        final LinearLayout layout_diaphragm_dam_type = (LinearLayout) findViewById(R.id.layout_diaphragm_dam_type);
        final LinearLayout layout_butterfly_valve = (LinearLayout) findViewById(R.id.layout_butterfly_valve);
        final LinearLayout layout_check_valve_lift = (LinearLayout) findViewById(R.id.layout_check_valve_lift);
        final LinearLayout layout_check_valve_swing = (LinearLayout) findViewById(R.id.layout_check_valve_swing);
        final LinearLayout layout_check_valve_tiliting_disk = (LinearLayout) findViewById(R.id.layout_check_valve_tiliting_disk);
        
        // Threaded fittings
        layout_threaded_elbow_45_rd1.setVisibility(View.GONE);
        // All 44 rows start hidden whatever state the group checkboxes load in, because this runs
        // before any click, and a group appears only after its checkbox is tapped to checked. GONE
        // is used rather than INVISIBLE so that hidden rows take no space and the visible groups
        // close up.
        layout_threaded_elbow_90_rd1.setVisibility(View.GONE);
        layout_threaded_elbow_45_rd15.setVisibility(View.GONE);
        layout_threaded_elbow_90_rd15.setVisibility(View.GONE);
        layout_threaded_tee_rd1.setVisibility(View.GONE);
        layout_threaded_180_bend_rd1.setVisibility(View.GONE);
        layout_threaded_180_bend_rd15.setVisibility(View.GONE);
        // Flanged fittings
        layout_flanged_elbow_45_rd1.setVisibility(View.GONE);
        layout_flanged_elbow_90_rd1.setVisibility(View.GONE);
        layout_flanged_elbow_45_rd15.setVisibility(View.GONE);
        layout_flanged_elbow_90_rd15.setVisibility(View.GONE);
        layout_flanged_tee_rd1.setVisibility(View.GONE);
        layout_flanged_180_bend_rd1.setVisibility(View.GONE);
        layout_flanged_180_bend_rd15.setVisibility(View.GONE);
        // Welded fittings
        layout_welded_elbow_45_rd1.setVisibility(View.GONE);
        layout_welded_elbow_90_rd1.setVisibility(View.GONE);
        layout_welded_elbow_45_rd15.setVisibility(View.GONE);
        layout_welded_elbow_90_rd15.setVisibility(View.GONE);
        layout_welded_tee_rd1.setVisibility(View.GONE);
        layout_welded_180_bend_rd1.setVisibility(View.GONE);
        layout_welded_180_bend_rd15.setVisibility(View.GONE);
        // Mitered elbows
        layout_mitered_elbow_45_1w.setVisibility(View.GONE);
        layout_mitered_elbow_45_2w.setVisibility(View.GONE);
        layout_mitered_elbow_90_1w.setVisibility(View.GONE);
        layout_mitered_elbow_90_2w.setVisibility(View.GONE);
        layout_mitered_elbow_90_3w.setVisibility(View.GONE);
        layout_mitered_elbow_90_4w.setVisibility(View.GONE);
        layout_mitered_elbow_90_5w.setVisibility(View.GONE);
        // Valves
        layout_gate_valve_beta1.setVisibility(View.GONE);
        layout_gate_valve_beta09.setVisibility(View.GONE);
        layout_gate_valve_beta08.setVisibility(View.GONE);
        layout_ball_valve_beta1.setVisibility(View.GONE);
        layout_ball_valve_beta09.setVisibility(View.GONE);
        layout_ball_valve_beta08.setVisibility(View.GONE);
        layout_plug_valve_beta1.setVisibility(View.GONE);
        layout_plug_valve_beta09.setVisibility(View.GONE);
        layout_plug_valve_beta08.setVisibility(View.GONE);
        layout_globe_valve_standard.setVisibility(View.GONE);
        layout_globe_valve_angle.setVisibility(View.GONE);
        layout_diaphragm_dam_type.setVisibility(View.GONE);
        layout_butterfly_valve.setVisibility(View.GONE);
        layout_check_valve_lift.setVisibility(View.GONE);
        layout_check_valve_swing.setVisibility(View.GONE);
        layout_check_valve_tiliting_disk.setVisibility(View.GONE);
        
        // Each group checkbox uses a click listener rather than a change listener, so only a user
        // tap toggles the rows. Calling setChecked from code would not run this handler, and the
        // rows would then stay as they were.
        CheckBox threaded_fittings = (CheckBox) findViewById(R.id.threaded_fittings_checkbox);
        threaded_fittings.setOnClickListener(new View.OnClickListener()
        {
	        public void onClick(View view)
	        {
				// The view passed in is the checkbox that was tapped, so the cast holds, and
				// isChecked already reflects that tap. Checked shows the seven threaded rows and
				// unchecked hides them again.
				if (((CheckBox) view).isChecked())
				{
					// Threaded fittings
			        layout_threaded_elbow_45_rd1.setVisibility(View.VISIBLE);
			        layout_threaded_elbow_90_rd1.setVisibility(View.VISIBLE);
			        layout_threaded_elbow_45_rd15.setVisibility(View.VISIBLE);
			        layout_threaded_elbow_90_rd15.setVisibility(View.VISIBLE);
			        layout_threaded_tee_rd1.setVisibility(View.VISIBLE);
			        layout_threaded_180_bend_rd1.setVisibility(View.VISIBLE);
			        layout_threaded_180_bend_rd15.setVisibility(View.VISIBLE);
				}
				else	// Not Checked on Threaded fittings checkbox
				{
					// Threaded fittings						
			        layout_threaded_elbow_45_rd1.setVisibility(View.GONE);
			        // Hiding only changes visibility. The boxes inside keep their text, and the
			        // Add handler still parses and saves them.
			        layout_threaded_elbow_90_rd1.setVisibility(View.GONE);
			        layout_threaded_elbow_45_rd15.setVisibility(View.GONE);
			        layout_threaded_elbow_90_rd15.setVisibility(View.GONE);
			        layout_threaded_tee_rd1.setVisibility(View.GONE);		        
			        layout_threaded_180_bend_rd1.setVisibility(View.GONE);
			        layout_threaded_180_bend_rd15.setVisibility(View.GONE);
				}        
    		}
		});

        // Same pattern for the flanged group: a tap shows or hides its seven rows, and the other
        // groups are left untouched, so any mix of groups can be open at once.
        CheckBox flanged_fittings = (CheckBox) findViewById(R.id.flanged_fittings_checkbox);
        flanged_fittings.setOnClickListener(new View.OnClickListener()
        {
	        public void onClick(View view)
	        {
				if (((CheckBox) view).isChecked())
				{
			        // Flanged fittings
			        layout_flanged_elbow_45_rd1.setVisibility(View.VISIBLE);
			        layout_flanged_elbow_90_rd1.setVisibility(View.VISIBLE);
			        layout_flanged_elbow_45_rd15.setVisibility(View.VISIBLE);
			        layout_flanged_elbow_90_rd15.setVisibility(View.VISIBLE);
			        layout_flanged_tee_rd1.setVisibility(View.VISIBLE);
			        layout_flanged_180_bend_rd1.setVisibility(View.VISIBLE);
			        layout_flanged_180_bend_rd15.setVisibility(View.VISIBLE);
				}
				else	// Not Checked on Flanged fittings checkbox
				{			        
			        // Flanged fittings
			        layout_flanged_elbow_45_rd1.setVisibility(View.GONE);
			        layout_flanged_elbow_90_rd1.setVisibility(View.GONE);
			        layout_flanged_elbow_45_rd15.setVisibility(View.GONE);
			        layout_flanged_elbow_90_rd15.setVisibility(View.GONE);
			        layout_flanged_tee_rd1.setVisibility(View.GONE);
			        layout_flanged_180_bend_rd1.setVisibility(View.GONE);
			        layout_flanged_180_bend_rd15.setVisibility(View.GONE);						 
				}        
    		}
		});

        // Same pattern for the welded group's seven rows. Each handler touches only its own group,
        // so none of them needs to know the others' state.
        CheckBox welded_fittings = (CheckBox) findViewById(R.id.welded_fittings_checkbox);
        welded_fittings.setOnClickListener(new View.OnClickListener()
        {
	        public void onClick(View view)
	        {
				if (((CheckBox) view).isChecked())
				{
			        // Welded fittings
			        layout_welded_elbow_45_rd1.setVisibility(View.VISIBLE);
			        layout_welded_elbow_90_rd1.setVisibility(View.VISIBLE);
			        layout_welded_elbow_45_rd15.setVisibility(View.VISIBLE);
			        layout_welded_elbow_90_rd15.setVisibility(View.VISIBLE);
			        layout_welded_tee_rd1.setVisibility(View.VISIBLE);
			        layout_welded_180_bend_rd1.setVisibility(View.VISIBLE);
			        layout_welded_180_bend_rd15.setVisibility(View.VISIBLE);
				}
				else	// Not Checked on Welded fittings checkbox
				{
					// Welded fittings
			        layout_welded_elbow_45_rd1.setVisibility(View.GONE);
			        layout_welded_elbow_90_rd1.setVisibility(View.GONE);
			        layout_welded_elbow_45_rd15.setVisibility(View.GONE);
			        layout_welded_elbow_90_rd15.setVisibility(View.GONE);
			        layout_welded_tee_rd1.setVisibility(View.GONE);
			        layout_welded_180_bend_rd1.setVisibility(View.GONE);
			        layout_welded_180_bend_rd15.setVisibility(View.GONE);						 
				}        
    		}
		});

        // Same pattern for the seven mitered elbow rows, covering one and two welds at 45 degrees
        // and one to five welds at 90 degrees.
        CheckBox mitered_fittings = (CheckBox) findViewById(R.id.mitered_fittings_checkbox);
        mitered_fittings.setOnClickListener(new View.OnClickListener()
        {
	        public void onClick(View view)
	        {
				if (((CheckBox) view).isChecked())
				{
			        // Mitered elbows
			        layout_mitered_elbow_45_1w.setVisibility(View.VISIBLE);
			        layout_mitered_elbow_45_2w.setVisibility(View.VISIBLE);
			        layout_mitered_elbow_90_1w.setVisibility(View.VISIBLE);
			        layout_mitered_elbow_90_2w.setVisibility(View.VISIBLE);
			        layout_mitered_elbow_90_3w.setVisibility(View.VISIBLE);
			        layout_mitered_elbow_90_4w.setVisibility(View.VISIBLE);
			        layout_mitered_elbow_90_5w.setVisibility(View.VISIBLE);
				}
				else	// Not Checked on Mitered elbows checkbox
				{	
					// Mitered elbows
			        layout_mitered_elbow_45_1w.setVisibility(View.GONE);
			        layout_mitered_elbow_45_2w.setVisibility(View.GONE);
			        layout_mitered_elbow_90_1w.setVisibility(View.GONE);
			        layout_mitered_elbow_90_2w.setVisibility(View.GONE);
			        layout_mitered_elbow_90_3w.setVisibility(View.GONE);
			        layout_mitered_elbow_90_4w.setVisibility(View.GONE);
			        layout_mitered_elbow_90_5w.setVisibility(View.GONE);							 
				}    
    		}
		});

        // The valves group is the largest, with sixteen rows covering gate, ball and plug valves
        // at three beta values each, two globe types, diaphragm, butterfly and three check valve
        // types.
        CheckBox valves = (CheckBox) findViewById(R.id.valves_checkbox);
        valves.setOnClickListener(new View.OnClickListener()
        {
	        public void onClick(View view)
	        {
				// As with the other groups, the branch follows the checkbox's state after the tap.
				// Every one of the sixteen rows is set on both branches, so the group can never
				// end up half shown.
				if (((CheckBox) view).isChecked())
				{
			        // Valves
			        layout_gate_valve_beta1.setVisibility(View.VISIBLE);
			        layout_gate_valve_beta09.setVisibility(View.VISIBLE);
			        layout_gate_valve_beta08.setVisibility(View.VISIBLE);
			        layout_ball_valve_beta1.setVisibility(View.VISIBLE);
			        layout_ball_valve_beta09.setVisibility(View.VISIBLE);
			        layout_ball_valve_beta08.setVisibility(View.VISIBLE);
			        layout_plug_valve_beta1.setVisibility(View.VISIBLE);
			        layout_plug_valve_beta09.setVisibility(View.VISIBLE);
			        layout_plug_valve_beta08.setVisibility(View.VISIBLE);
			        layout_globe_valve_standard.setVisibility(View.VISIBLE);
			        layout_globe_valve_angle.setVisibility(View.VISIBLE);
			        layout_diaphragm_dam_type.setVisibility(View.VISIBLE);
			        layout_butterfly_valve.setVisibility(View.VISIBLE);
			        layout_check_valve_lift.setVisibility(View.VISIBLE);
			        layout_check_valve_swing.setVisibility(View.VISIBLE);
			        layout_check_valve_tiliting_disk.setVisibility(View.VISIBLE);
				}
				else	// Not checked on Valves checkbox
				{
					// Valves
			        layout_gate_valve_beta1.setVisibility(View.GONE);
			        layout_gate_valve_beta09.setVisibility(View.GONE);
			        layout_gate_valve_beta08.setVisibility(View.GONE);
			        layout_ball_valve_beta1.setVisibility(View.GONE);
			        layout_ball_valve_beta09.setVisibility(View.GONE);
			        layout_ball_valve_beta08.setVisibility(View.GONE);
			        layout_plug_valve_beta1.setVisibility(View.GONE);
			        layout_plug_valve_beta09.setVisibility(View.GONE);
			        layout_plug_valve_beta08.setVisibility(View.GONE);
			        layout_globe_valve_standard.setVisibility(View.GONE);
			        layout_globe_valve_angle.setVisibility(View.GONE);
			        layout_diaphragm_dam_type.setVisibility(View.GONE);
			        layout_butterfly_valve.setVisibility(View.GONE);
			        layout_check_valve_lift.setVisibility(View.GONE);
			        layout_check_valve_swing.setVisibility(View.GONE);
			        layout_check_valve_tiliting_disk.setVisibility(View.GONE);                
				}
			}
		});
        
        // Loading uses one adapter for all 44 reads, opened once here and closed after the last
        // read. It runs on the main thread inside onCreate, so the form appears only after every
        // quantity has been read.
        DbAdapter db = new DbAdapter(getApplicationContext());
        // open has to come before the first components call. The reads below all assume an open
        // adapter, and the close after the last block ends it.
        db.open();
        
        // Threaded fittings                        
        Cursor c_td_el_45_rd1 = db.components("THREADED ELBOW 45\u00B0 R/D=1");
        threaded_elbow_45_rd1 = c_td_el_45_rd1.getInt(c_td_el_45_rd1.getColumnIndexOrThrow("QUANTITY"));
        // The number goes into the box as plain decimal text, so a stored 3 shows as 3 and the Add
        // handler parses it back unchanged. A box the user never edits therefore writes its old
        // value back.
        threaded_elbow_45_rd1_txt.setText(String.valueOf(threaded_elbow_45_rd1));
        // Each cursor is closed as soon as its one value is read, so across the 44 lookups no more
        // than one is open at a time.
        c_td_el_45_rd1.close();
        
        // The same read, copy and close steps repeat for every component. Adding a component needs
        // its own box, lookup name, field and matching updateRow id in the Add handler, all kept
        // in step.
        Cursor c_td_el_45_rd15 = db.components("THREADED ELBOW 45\u00B0 R/D=1.5");
        threaded_elbow_45_rd15 = c_td_el_45_rd15.getInt(c_td_el_45_rd15.getColumnIndexOrThrow("QUANTITY"));
        threaded_elbow_45_rd15_txt.setText(String.valueOf(threaded_elbow_45_rd15));
        c_td_el_45_rd15.close();
        
        Cursor c_td_el_90_rd1 = db.components("THREADED ELBOW 90\u00B0 R/D=1");
        threaded_elbow_90_rd1 = c_td_el_90_rd1.getInt(c_td_el_90_rd1.getColumnIndexOrThrow("QUANTITY"));
        threaded_elbow_90_rd1_txt.setText(String.valueOf(threaded_elbow_90_rd1));
        c_td_el_90_rd1.close();
        
        Cursor c_td_el_90_rd15 = db.components("THREADED ELBOW 90\u00B0 R/D=1.5");
        threaded_elbow_90_rd15 = c_td_el_90_rd15.getInt(c_td_el_90_rd15.getColumnIndexOrThrow("QUANTITY"));
        threaded_elbow_90_rd15_txt.setText(String.valueOf(threaded_elbow_90_rd15));
        c_td_el_90_rd15.close();
        
        Cursor c_td_tee_rd1 = db.components("THREADED TEE RUN-THROUGH R/D=1");
        threaded_tee_rd1 = c_td_tee_rd1.getInt(c_td_tee_rd1.getColumnIndexOrThrow("QUANTITY"));
        threaded_tee_rd1_txt.setText(String.valueOf(threaded_tee_rd1));
        c_td_tee_rd1.close();
        
        Cursor c_td_180_bend_rd1 = db.components("THREADED 180\u00B0 BEND R/D=1");
        threaded_180_bend_rd1 = c_td_180_bend_rd1.getInt(c_td_180_bend_rd1.getColumnIndexOrThrow("QUANTITY"));
        threaded_180_bend_rd1_txt.setText(String.valueOf(threaded_180_bend_rd1));
        c_td_180_bend_rd1.close();
        
        Cursor c_td_180_bend_rd15 = db.components("THREADED 180\u00B0 BEND R/D=1.5");
        threaded_180_bend_rd15 = c_td_180_bend_rd15.getInt(c_td_180_bend_rd15.getColumnIndexOrThrow("QUANTITY"));
        threaded_180_bend_rd15_txt.setText(String.valueOf(threaded_180_bend_rd15));
        c_td_180_bend_rd15.close();                      
        
        // Flanged fittings
        Cursor c_fg_el_45_rd1 = db.components("FLANGED ELBOW 45\u00B0 R/D=1");
        // Flanged rows are saved back under ids 8 to 14 by the Add handler, in this same order of
        // 45 R/D=1, 45 R/D=1.5, 90 R/D=1, 90 R/D=1.5, tee, 180 R/D=1 and 180 R/D=1.5.
        flanged_elbow_45_rd1 = c_fg_el_45_rd1.getInt(c_fg_el_45_rd1.getColumnIndexOrThrow("QUANTITY"));
        flanged_elbow_45_rd1_txt.setText(String.valueOf(flanged_elbow_45_rd1));
        c_fg_el_45_rd1.close();
        
        Cursor c_fg_el_45_rd15 = db.components("FLANGED ELBOW 45\u00B0 R/D=1.5");
        flanged_elbow_45_rd15 = c_fg_el_45_rd15.getInt(c_fg_el_45_rd15.getColumnIndexOrThrow("QUANTITY"));
        flanged_elbow_45_rd15_txt.setText(String.valueOf(flanged_elbow_45_rd15));
        c_fg_el_45_rd15.close();
        
        Cursor c_fg_el_90_rd1 = db.components("FLANGED ELBOW 90\u00B0 R/D=1");
        flanged_elbow_90_rd1 = c_fg_el_90_rd1.getInt(c_fg_el_90_rd1.getColumnIndexOrThrow("QUANTITY"));
        flanged_elbow_90_rd1_txt.setText(String.valueOf(flanged_elbow_90_rd1));
        c_fg_el_90_rd1.close();
        
        Cursor c_fg_el_90_rd15 = db.components("FLANGED ELBOW 90\u00B0 R/D=1.5");
        flanged_elbow_90_rd15 = c_fg_el_90_rd15.getInt(c_fg_el_90_rd15.getColumnIndexOrThrow("QUANTITY"));
        flanged_elbow_90_rd15_txt.setText(String.valueOf(flanged_elbow_90_rd15));
        c_fg_el_90_rd15.close();
        
        Cursor c_fg_tee_rd1 = db.components("FLANGED TEE RUN-THROUGH R/D=1");
        flanged_tee_rd1 = c_fg_tee_rd1.getInt(c_fg_tee_rd1.getColumnIndexOrThrow("QUANTITY"));
        flanged_tee_rd1_txt.setText(String.valueOf(flanged_tee_rd1));
        c_fg_tee_rd1.close();
        
        Cursor c_fg_180_bend_rd1 = db.components("FLANGED 180\u00B0 BEND R/D=1");
        flanged_180_bend_rd1 = c_fg_180_bend_rd1.getInt(c_fg_180_bend_rd1.getColumnIndexOrThrow("QUANTITY"));
        flanged_180_bend_rd1_txt.setText(String.valueOf(flanged_180_bend_rd1));
        c_fg_180_bend_rd1.close();
        
        Cursor c_fg_180_bend_rd15 = db.components("FLANGED 180\u00B0 BEND R/D=1.5");
        flanged_180_bend_rd15 = c_fg_180_bend_rd15.getInt(c_fg_180_bend_rd15.getColumnIndexOrThrow("QUANTITY"));
        flanged_180_bend_rd15_txt.setText(String.valueOf(flanged_180_bend_rd15));
        c_fg_180_bend_rd15.close();          
        
        // Welded fittings
        Cursor c_wd_el_45_rd1 = db.components("WELDED ELBOW 45\u00B0 R/D=1");
        // The welded reads follow the same seven-step order as the threaded and flanged ones, and
        // the Add handler writes them as ids 15 to 21.
        welded_elbow_45_rd1 = c_wd_el_45_rd1.getInt(c_wd_el_45_rd1.getColumnIndexOrThrow("QUANTITY"));
        welded_elbow_45_rd1_txt.setText(String.valueOf(welded_elbow_45_rd1));
        c_wd_el_45_rd1.close();
            
        Cursor c_wd_el_45_rd15 = db.components("WELDED ELBOW 45\u00B0 R/D=1.5");
        welded_elbow_45_rd15 = c_wd_el_45_rd15.getInt(c_wd_el_45_rd15.getColumnIndexOrThrow("QUANTITY"));
        welded_elbow_45_rd15_txt.setText(String.valueOf(welded_elbow_45_rd15));
        c_wd_el_45_rd15.close();
            
        Cursor c_wd_el_90_rd1 = db.components("WELDED ELBOW 90\u00B0 R/D=1");
        welded_elbow_90_rd1 = c_wd_el_90_rd1.getInt(c_wd_el_90_rd1.getColumnIndexOrThrow("QUANTITY"));
        welded_elbow_90_rd1_txt.setText(String.valueOf(welded_elbow_90_rd1));
        c_wd_el_90_rd1.close();
            
        Cursor c_wd_el_90_rd15 = db.components("WELDED ELBOW 90\u00B0 R/D=1.5");
        welded_elbow_90_rd15 = c_wd_el_90_rd15.getInt(c_wd_el_90_rd15.getColumnIndexOrThrow("QUANTITY"));
        welded_elbow_90_rd15_txt.setText(String.valueOf(welded_elbow_90_rd15));
        c_wd_el_90_rd15.close();
            
        Cursor c_wd_tee_rd1 = db.components("WELDED TEE RUN-THROUGH R/D=1");
        welded_tee_rd1 = c_wd_tee_rd1.getInt(c_wd_tee_rd1.getColumnIndexOrThrow("QUANTITY"));
        welded_tee_rd1_txt.setText(String.valueOf(welded_tee_rd1));
        c_wd_tee_rd1.close();
            
        Cursor c_wd_180_bend_rd1 = db.components("WELDED 180\u00B0 BEND R/D=1");
        welded_180_bend_rd1 = c_wd_180_bend_rd1.getInt(c_wd_180_bend_rd1.getColumnIndexOrThrow("QUANTITY"));
        welded_180_bend_rd1_txt.setText(String.valueOf(welded_180_bend_rd1));
        c_wd_180_bend_rd1.close();
            
        Cursor c_wd_180_bend_rd15 = db.components("WELDED 180\u00B0 BEND R/D=1.5");
        welded_180_bend_rd15 = c_wd_180_bend_rd15.getInt(c_wd_180_bend_rd15.getColumnIndexOrThrow("QUANTITY"));
        welded_180_bend_rd15_txt.setText(String.valueOf(welded_180_bend_rd15));
        c_wd_180_bend_rd15.close();
        
        // Mitered elbows
        Cursor c_mt_el_45_1w = db.components("MITERED ELBOW 45\u00B0 1 WELD");
        // The mitered reads map to ids 22 to 28: the two 45 degree elbows first, then the 90
        // degree elbows from one to five welds.
        mitered_elbow_45_1w = c_mt_el_45_1w.getInt(c_mt_el_45_1w.getColumnIndexOrThrow("QUANTITY"));
        mitered_elbow_45_1w_txt.setText(String.valueOf(mitered_elbow_45_1w));
        c_mt_el_45_1w.close();
                
        Cursor c_mt_el_45_2w = db.components("MITERED ELBOW 45\u00B0 2 WELD");
        mitered_elbow_45_2w = c_mt_el_45_2w.getInt(c_mt_el_45_2w.getColumnIndexOrThrow("QUANTITY"));
        mitered_elbow_45_2w_txt.setText(String.valueOf(mitered_elbow_45_2w));
        c_mt_el_45_2w.close();
        
        Cursor c_mt_el_90_1w = db.components("MITERED ELBOW 90\u00B0 1 WELD");
        mitered_elbow_90_1w = c_mt_el_90_1w.getInt(c_mt_el_90_1w.getColumnIndexOrThrow("QUANTITY"));
        mitered_elbow_90_1w_txt.setText(String.valueOf(mitered_elbow_90_1w));
        c_mt_el_90_1w.close();
        
        Cursor c_mt_el_90_2w = db.components("MITERED ELBOW 90\u00B0 2 WELD");
        mitered_elbow_90_2w = c_mt_el_90_2w.getInt(c_mt_el_90_2w.getColumnIndexOrThrow("QUANTITY"));
        mitered_elbow_90_2w_txt.setText(String.valueOf(mitered_elbow_90_2w));
        c_mt_el_90_2w.close();
                
        Cursor c_mt_el_90_3w = db.components("MITERED ELBOW 90\u00B0 3 WELD");
        mitered_elbow_90_3w = c_mt_el_90_3w.getInt(c_mt_el_90_3w.getColumnIndexOrThrow("QUANTITY"));
        mitered_elbow_90_3w_txt.setText(String.valueOf(mitered_elbow_90_3w));
        c_mt_el_90_3w.close();
        
        Cursor c_mt_el_90_4w = db.components("MITERED ELBOW 90\u00B0 4 WELD");
        mitered_elbow_90_4w = c_mt_el_90_4w.getInt(c_mt_el_90_4w.getColumnIndexOrThrow("QUANTITY"));
        mitered_elbow_90_4w_txt.setText(String.valueOf(mitered_elbow_90_4w));
        c_mt_el_90_4w.close();
                
        Cursor c_mt_el_90_5w = db.components("MITERED ELBOW 90\u00B0 5 WELD");
        mitered_elbow_90_5w = c_mt_el_90_5w.getInt(c_mt_el_90_5w.getColumnIndexOrThrow("QUANTITY"));
        mitered_elbow_90_5w_txt.setText(String.valueOf(mitered_elbow_90_5w));
        c_mt_el_90_5w.close();
        
        // Valves
        Cursor c_gate_valve_beta1 = db.components("GATE VALVE BETA=1");
        // The valve reads map to ids 29 to 44 in the order they appear here, from the gate valve
        // at beta 1 to the tilting-disk check valve.
        gate_valve_beta1 = c_gate_valve_beta1.getInt(c_gate_valve_beta1.getColumnIndexOrThrow("QUANTITY"));
        gate_valve_beta1_txt.setText(String.valueOf(gate_valve_beta1));
        c_gate_valve_beta1.close();
            
        Cursor c_gate_valve_beta09 = db.components("GATE VALVE BETA=0.9");
        gate_valve_beta09 = c_gate_valve_beta09.getInt(c_gate_valve_beta09.getColumnIndexOrThrow("QUANTITY"));
        gate_valve_beta09_txt.setText(String.valueOf(gate_valve_beta09));
        c_gate_valve_beta09.close();
            
        Cursor c_gate_valve_beta08 = db.components("GATE VALVE BETA=0.8");
        gate_valve_beta08 = c_gate_valve_beta08.getInt(c_gate_valve_beta08.getColumnIndexOrThrow("QUANTITY"));
        gate_valve_beta08_txt.setText(String.valueOf(gate_valve_beta08));
        c_gate_valve_beta08.close();
        
        Cursor c_ball_valve_beta1 = db.components("BALL VALVE BETA=1");
        ball_valve_beta1 = c_ball_valve_beta1.getInt(c_ball_valve_beta1.getColumnIndexOrThrow("QUANTITY"));
        ball_valve_beta1_txt.setText(String.valueOf(ball_valve_beta1));
        c_ball_valve_beta1.close();
        
        Cursor c_ball_valve_beta09 = db.components("BALL VALVE BETA=0.9");
        ball_valve_beta09 = c_ball_valve_beta09.getInt(c_ball_valve_beta09.getColumnIndexOrThrow("QUANTITY"));
        ball_valve_beta09_txt.setText(String.valueOf(ball_valve_beta09));
        c_ball_valve_beta09.close();
        
        Cursor c_ball_valve_beta08 = db.components("BALL VALVE BETA=0.8");
        ball_valve_beta08 = c_ball_valve_beta08.getInt(c_ball_valve_beta08.getColumnIndexOrThrow("QUANTITY"));
        ball_valve_beta08_txt.setText(String.valueOf(ball_valve_beta08));
        c_ball_valve_beta08.close();
        
        Cursor c_plug_valve_beta1 = db.components("PLUG VALVE BETA=1");
        plug_valve_beta1 = c_plug_valve_beta1.getInt(c_plug_valve_beta1.getColumnIndexOrThrow("QUANTITY"));
        plug_valve_beta1_txt.setText(String.valueOf(plug_valve_beta1));
        c_plug_valve_beta1.close();
        
        Cursor c_plug_valve_beta09 = db.components("PLUG VALVE BETA=0.9"); 
        plug_valve_beta09 = c_plug_valve_beta09.getInt(c_plug_valve_beta09.getColumnIndexOrThrow("QUANTITY"));
        plug_valve_beta09_txt.setText(String.valueOf(plug_valve_beta09));
        c_plug_valve_beta09.close();
        
        Cursor c_plug_valve_beta08 = db.components("PLUG VALVE BETA=0.8");
        plug_valve_beta08 = c_plug_valve_beta08.getInt(c_plug_valve_beta08.getColumnIndexOrThrow("QUANTITY"));
        plug_valve_beta08_txt.setText(String.valueOf(plug_valve_beta08));
        c_plug_valve_beta08.close();
        
        Cursor c_globe_valve_standard = db.components("GLOBE VALVE STANDARD");
        globe_valve_standard = c_globe_valve_standard.getInt(c_globe_valve_standard.getColumnIndexOrThrow("QUANTITY"));
        globe_valve_standard_txt.setText(String.valueOf(globe_valve_standard));
        c_globe_valve_standard.close();
        
        Cursor c_globe_valve_angle = db.components("GLOBE VALVE ANGLE");
        globe_valve_angle = c_globe_valve_angle.getInt(c_globe_valve_angle.getColumnIndexOrThrow("QUANTITY"));
        globe_valve_angle_txt.setText(String.valueOf(globe_valve_angle));
        c_globe_valve_angle.close();
        
        Cursor c_diaphragm_valve_dam_type = db.components("DIAPHRAGM VALVE DAM TYPE");
        diaphragm_valve_dam_type = c_diaphragm_valve_dam_type.getInt(c_diaphragm_valve_dam_type.getColumnIndexOrThrow("QUANTITY"));
        diaphragm_valve_dam_type_txt.setText(String.valueOf(diaphragm_valve_dam_type));
        c_diaphragm_valve_dam_type.close();
        
        Cursor c_butterfly_valve = db.components("BUTTERFLY VALVE");
        butterfly_valve = c_butterfly_valve.getInt(c_butterfly_valve.getColumnIndexOrThrow("QUANTITY"));
        butterfly_valve_txt.setText(String.valueOf(butterfly_valve));
        c_butterfly_valve.close();
        
        Cursor c_check_valve_lift = db.components("CHECK VALVE LIFT");
        check_valve_lift = c_check_valve_lift.getInt(c_check_valve_lift.getColumnIndexOrThrow("QUANTITY"));
        check_valve_lift_txt.setText(String.valueOf(check_valve_lift));
        c_check_valve_lift.close();
        
        Cursor c_check_valve_swing = db.components("CHECK VALVE SWING");
        check_valve_swing = c_check_valve_swing.getInt(c_check_valve_swing.getColumnIndexOrThrow("QUANTITY"));
        check_valve_swing_txt.setText(String.valueOf(check_valve_swing));
        c_check_valve_swing.close();
        
        Cursor c_check_valve_tiliting_disk = db.components("CHECK VALVE TILITING DISK");
        // This is the last of the 44 reads, and the Add handler writes it back as row id 44.
        check_valve_tiliting_disk = c_check_valve_tiliting_disk.getInt(c_check_valve_tiliting_disk.getColumnIndexOrThrow("QUANTITY"));
        check_valve_tiliting_disk_txt.setText(String.valueOf(check_valve_tiliting_disk));
        c_check_valve_tiliting_disk.close();
        
        // The adapter is closed once every read has finished. The Add handler opens its own,
        // because this one is closed by the time any click arrives.
        db.close();
		        
        // Add is the only path in this screen that writes to the database. It checks every box
        // before touching the table, writes all 44 rows, and then closes the screen.
        Button add = (Button) findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener()
        {
			public void onClick(View view)
			{
				// All the parsing sits inside this try, so one bad box stops the whole save before
				// anything is written.
				try {
				// Text is read from every box, visible or not. Rows hidden by an unchecked group
				// keep their text and are saved too, so hiding a group never drops or zeroes its
				// values.
				String threaded_elbow_45_rd1_string = threaded_elbow_45_rd1_txt.getText().toString();
				String threaded_elbow_45_rd15_string = threaded_elbow_45_rd15_txt.getText().toString();
				String threaded_elbow_90_rd1_string = threaded_elbow_90_rd1_txt.getText().toString();
				String threaded_elbow_90_rd15_string = threaded_elbow_90_rd15_txt.getText().toString();
				String threaded_tee_rd1_string = threaded_tee_rd1_txt.getText().toString();
				String threaded_180_bend_rd1_string = threaded_180_bend_rd1_txt.getText().toString();
				String threaded_180_bend_rd15_string = threaded_180_bend_rd15_txt.getText().toString();
				String flanged_elbow_45_rd1_string = flanged_elbow_45_rd1_txt.getText().toString();
				String flanged_elbow_45_rd15_string = flanged_elbow_45_rd15_txt.getText().toString();
				String flanged_elbow_90_rd1_string = flanged_elbow_90_rd1_txt.getText().toString();
				String flanged_elbow_90_rd15_string = flanged_elbow_90_rd15_txt.getText().toString();
				String flanged_tee_rd1_string = flanged_tee_rd1_txt.getText().toString();
				String flanged_180_bend_rd1_string = flanged_180_bend_rd1_txt.getText().toString();
				String flanged_180_bend_rd15_string = flanged_180_bend_rd15_txt.getText().toString();
				String welded_elbow_45_rd1_string = welded_elbow_45_rd1_txt.getText().toString();
				String welded_elbow_45_rd15_string = welded_elbow_45_rd15_txt.getText().toString();
				String welded_elbow_90_rd1_string = welded_elbow_90_rd1_txt.getText().toString();
				String welded_elbow_90_rd15_string = welded_elbow_90_rd15_txt.getText().toString();
				String welded_tee_rd1_string = welded_tee_rd1_txt.getText().toString();
				String welded_180_bend_rd1_string = welded_180_bend_rd1_txt.getText().toString();
				String welded_180_bend_rd15_string = welded_180_bend_rd15_txt.getText().toString();
				String mitered_elbow_45_1w_string = mitered_elbow_45_1w_txt.getText().toString();
				String mitered_elbow_45_2w_string = mitered_elbow_45_2w_txt.getText().toString();
				String mitered_elbow_90_1w_string = mitered_elbow_90_1w_txt.getText().toString();
				String mitered_elbow_90_2w_string = mitered_elbow_90_2w_txt.getText().toString();
				String mitered_elbow_90_3w_string = mitered_elbow_90_3w_txt.getText().toString();
				String mitered_elbow_90_4w_string = mitered_elbow_90_4w_txt.getText().toString();
				String mitered_elbow_90_5w_string = mitered_elbow_90_5w_txt.getText().toString();
				String gate_valve_beta1_string = gate_valve_beta1_txt.getText().toString();
				String gate_valve_beta09_string = gate_valve_beta09_txt.getText().toString();
				String gate_valve_beta08_string = gate_valve_beta08_txt.getText().toString();
				String ball_valve_beta1_string = ball_valve_beta1_txt.getText().toString();
				String ball_valve_beta09_string = ball_valve_beta09_txt.getText().toString();
				String ball_valve_beta08_string = ball_valve_beta08_txt.getText().toString();
				String plug_valve_beta1_string = plug_valve_beta1_txt.getText().toString();
				String plug_valve_beta09_string = plug_valve_beta09_txt.getText().toString();
				String plug_valve_beta08_string = plug_valve_beta08_txt.getText().toString();
				String globe_valve_standard_string = globe_valve_standard_txt.getText().toString();
				String globe_valve_angle_string = globe_valve_angle_txt.getText().toString();
				String diaphragm_valve_dam_type_string = diaphragm_valve_dam_type_txt.getText().toString();
				String butterfly_valve_string = butterfly_valve_txt.getText().toString();
				String check_valve_lift_string = check_valve_lift_txt.getText().toString();
				String check_valve_swing_string = check_valve_swing_txt.getText().toString();
				String check_valve_tiliting_disk_string = check_valve_tiliting_disk_txt.getText().toString();
				
				// Integer.valueOf parses base-10 text, and the result is unboxed into an int. An
				// empty box throws NumberFormatException, as do a space and a decimal such as 1.5.
				// Because all 44 must parse before the adapter opens, a failure at, say, the 30th
				// box leaves every row unchanged. A leading minus is accepted, so -3 parses and is
				// written like any other value.
				int td_el_45_rd1_qty = Integer.valueOf(threaded_elbow_45_rd1_string);
				int td_el_45_rd15_qty = Integer.valueOf(threaded_elbow_45_rd15_string);
				int td_el_90_rd1_qty = Integer.valueOf(threaded_elbow_90_rd1_string);
				int td_el_90_rd15_qty = Integer.valueOf(threaded_elbow_90_rd15_string);
				int td_tee_rd1_qty = Integer.valueOf(threaded_tee_rd1_string);
				int td_180_bend_rd1_qty = Integer.valueOf(threaded_180_bend_rd1_string);
				int td_180_bend_rd15_qty = Integer.valueOf(threaded_180_bend_rd15_string);
				int fg_el_45_rd1_qty = Integer.valueOf(flanged_elbow_45_rd1_string);
				int fg_el_45_rd15_qty = Integer.valueOf(flanged_elbow_45_rd15_string);
				int fg_el_90_rd1_qty = Integer.valueOf(flanged_elbow_90_rd1_string);
				int fg_el_90_rd15_qty = Integer.valueOf(flanged_elbow_90_rd15_string);
				int fg_tee_rd1_qty = Integer.valueOf(flanged_tee_rd1_string);
				int fg_180_bend_rd1_qty = Integer.valueOf(flanged_180_bend_rd1_string);
				int fg_180_bend_rd15_qty = Integer.valueOf(flanged_180_bend_rd15_string);
				int wd_el_45_rd1_qty = Integer.valueOf(welded_elbow_45_rd1_string);
				int wd_el_45_rd15_qty = Integer.valueOf(welded_elbow_45_rd15_string);
				int wd_el_90_rd1_qty = Integer.valueOf(welded_elbow_90_rd1_string);
				int wd_el_90_rd15_qty = Integer.valueOf(welded_elbow_90_rd15_string);
				int wd_tee_rd1_qty = Integer.valueOf(welded_tee_rd1_string);
				int wd_180_bend_rd1_qty = Integer.valueOf(welded_180_bend_rd1_string);
				int wd_180_bend_rd15_qty = Integer.valueOf(welded_180_bend_rd15_string);
				int mt_el_45_1w_qty = Integer.valueOf(mitered_elbow_45_1w_string); 
				int mt_el_45_2w_qty = Integer.valueOf(mitered_elbow_45_2w_string);
				int mt_el_90_1w_qty = Integer.valueOf(mitered_elbow_90_1w_string);
				int mt_el_90_2w_qty = Integer.valueOf(mitered_elbow_90_2w_string);
				int mt_el_90_3w_qty = Integer.valueOf(mitered_elbow_90_3w_string);
				int mt_el_90_4w_qty = Integer.valueOf(mitered_elbow_90_4w_string); 
				int mt_el_90_5w_qty = Integer.valueOf(mitered_elbow_90_5w_string); 
				int gate_valve_beta1_qty = Integer.valueOf(gate_valve_beta1_string);
				int gate_valve_beta09_qty = Integer.valueOf(gate_valve_beta09_string);
				int gate_valve_beta08_qty = Integer.valueOf(gate_valve_beta08_string);
				int ball_valve_beta1_qty = Integer.valueOf(ball_valve_beta1_string);
				int ball_valve_beta09_qty = Integer.valueOf(ball_valve_beta09_string);
				int ball_valve_beta08_qty = Integer.valueOf(ball_valve_beta08_string); 
				int plug_valve_beta1_qty = Integer.valueOf(plug_valve_beta1_string); 
				int plug_valve_beta09_qty = Integer.valueOf(plug_valve_beta09_string); 
				int plug_valve_beta08_qty = Integer.valueOf(plug_valve_beta08_string); 
				int globe_valve_standard_qty = Integer.valueOf(globe_valve_standard_string);
				int globe_valve_angle_qty = Integer.valueOf(globe_valve_angle_string); 
				int diaphragm_valve_dam_type_qty = Integer.valueOf(diaphragm_valve_dam_type_string); 
				int butterfly_valve_qty = Integer.valueOf(butterfly_valve_string); 
				int check_valve_lift_qty = Integer.valueOf(check_valve_lift_string); 
				int check_valve_swing_qty = Integer.valueOf(check_valve_swing_string); 
				int check_valve_tiliting_disk_qty = Integer.valueOf(check_valve_tiliting_disk_string);
				
				// A fresh adapter is opened only after every box has parsed, which is what keeps a
				// failed parse from leaving the table half updated.
				DbAdapter db = new DbAdapter(getApplicationContext());
		        // updateRow addresses rows by fixed id, while loading finds them by name. The two
		        // agree only while row 1 is the threaded 45 degree R/D=1 elbow, row 2 the R/D=1.5
		        // one, and so on through row 44, in the same order as the load blocks. A table
		        // with rows in another order would send each quantity to a different component
		        // than the one it was loaded from.
		        db.open();
		        
		        // Threaded fittings
		        db.updateRow(1, td_el_45_rd1_qty);
		        db.updateRow(2, td_el_45_rd15_qty);
		        db.updateRow(3, td_el_90_rd1_qty);
		        db.updateRow(4, td_el_90_rd15_qty);
		        db.updateRow(5, td_tee_rd1_qty);
		        db.updateRow(6, td_180_bend_rd1_qty);
		        db.updateRow(7, td_180_bend_rd15_qty);
		        // Flanged fittings
		        db.updateRow(8, fg_el_45_rd1_qty);
		        // Ids 8 to 14 carry the flanged values in the load order, and the welded, mitered
		        // and valve groups continue the numbering without gaps.
		        db.updateRow(9, fg_el_45_rd15_qty);
		        db.updateRow(10, fg_el_90_rd1_qty);
		        db.updateRow(11, fg_el_90_rd15_qty);
		        db.updateRow(12, fg_tee_rd1_qty);
		        db.updateRow(13, fg_180_bend_rd1_qty);
		        db.updateRow(14, fg_180_bend_rd15_qty);
		        // Welded fittings
		        db.updateRow(15, wd_el_45_rd1_qty);
		        db.updateRow(16, wd_el_45_rd15_qty);
		        db.updateRow(17, wd_el_90_rd1_qty);
		        db.updateRow(18, wd_el_90_rd15_qty);
		        db.updateRow(19, wd_tee_rd1_qty);
		        db.updateRow(20, wd_180_bend_rd1_qty);
		        db.updateRow(21, wd_180_bend_rd15_qty);
		        // Mitered elbows
		        db.updateRow(22, mt_el_45_1w_qty);
		        db.updateRow(23, mt_el_45_2w_qty);
		        db.updateRow(24, mt_el_90_1w_qty);
		        db.updateRow(25, mt_el_90_2w_qty);
		        db.updateRow(26, mt_el_90_3w_qty);
		        db.updateRow(27, mt_el_90_4w_qty);
		        db.updateRow(28, mt_el_90_5w_qty);
		        // Valves
		        db.updateRow(29, gate_valve_beta1_qty);
		        db.updateRow(30, gate_valve_beta09_qty);
		        db.updateRow(31, gate_valve_beta08_qty);
		        db.updateRow(32, ball_valve_beta1_qty);
		        db.updateRow(33, ball_valve_beta09_qty);
		        db.updateRow(34, ball_valve_beta08_qty);
		        db.updateRow(35, plug_valve_beta1_qty);
		        db.updateRow(36, plug_valve_beta09_qty);
		        db.updateRow(37, plug_valve_beta08_qty);
		        db.updateRow(38, globe_valve_standard_qty);
		        db.updateRow(39, globe_valve_angle_qty);
		        db.updateRow(40, diaphragm_valve_dam_type_qty);
		        db.updateRow(41, butterfly_valve_qty);
		        db.updateRow(42, check_valve_lift_qty);
		        db.updateRow(43, check_valve_swing_qty);
		        db.updateRow(44, check_valve_tiliting_disk_qty);
		        // The adapter is closed after the last write and before finish, so the writes are
		        // issued while this screen is still open.
		        db.close();
		        
	        	// finish runs only after a full save. On a parse failure control jumps to the
	        	// catch instead, so the screen stays open with the user's text in place for
	        	// correction.
	        	finish();
				} catch (NumberFormatException e) {
					// Text that is no number, such as "." or "-", or a whole number beyond the int
					// range, ends here with a message instead of a crash.
					Toast.makeText(getApplicationContext(), "Enter a whole number in each field.", Toast.LENGTH_LONG).show();
				}
			}
		});
        
        Button clear = (Button) findViewById(R.id.clear_button);
        clear.setOnClickListener(new View.OnClickListener()
        {
        	public void onClick(View view)
        	{
        		final EditText threaded_elbow_45_rd1_txt = (EditText) findViewById(R.id.threaded_elbow_45_rd1_field);
        		threaded_elbow_45_rd1_txt.setText("");
        	}
        });
    }
	
	@Override
	public void onBackPressed()
	{
		// Back leaves without saving. Edits in the boxes are dropped and the table keeps what it
		// had, since only Add writes.
		finish();
		// Passing 0 for both animations closes the screen with no transition. It is called right
		// after finish so that it applies to this close.
		overridePendingTransition(0, 0);
	}
	
	@Override
	  public void onStart() {
	    super.onStart();
	    // Reports this screen's start to EasyTracker after the framework's own onStart. It is
	    // paired with the stop call below, so each start has a matching stop.
	    EasyTracker.getInstance(this).activityStart(this);
	  }

	  @Override
	  public void onStop() {
	    super.onStop();
	    // Ends the EasyTracker activity record opened in onStart, after the framework's own onStop
	    // has run.
	    EasyTracker.getInstance(this).activityStop(this);
	  }
}
