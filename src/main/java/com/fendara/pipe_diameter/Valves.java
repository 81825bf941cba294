/*
 * Shows and edits stored counts for sixteen valve kinds on a full-screen form. onCreate reads each
 * count by name through DbAdapter.components, shows it in its own text field, and wires three
 * controls: a help icon, an Add button and a Clear button. Add parses every field into the _qty
 * members, writes them to fixed row ids through updateRow, then closes the screen. Clear only
 * resets the fields on screen. Analytics tracking starts in onStart and stops in onStop.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.fendara.database.DbAdapter;
import com.pipeflexproapp.R;

public class Valves extends Activity{

	/**
	 * Two sets of sixteen counts. The first holds the values read in onCreate for display. The
	 * _qty set holds what the Add listener parsed and writes back. They are members rather than
	 * locals because the anonymous listener assigns them, and a captured local could not be
	 * reassigned.
	 */
	int gate_valve_beta1, gate_valve_beta09, gate_valve_beta08, ball_valve_beta1, ball_valve_beta09, ball_valve_beta08, plug_valve_beta1, plug_valve_beta09, plug_valve_beta08,
	globe_valve_standard, globe_valve_angle, diaphragm_valve_dam_type, butterfly_valve, check_valve_lift, check_valve_swing, check_valve_tiliting_disk,

	gate_valve_beta1_qty, gate_valve_beta09_qty, gate_valve_beta08_qty, ball_valve_beta1_qty, ball_valve_beta09_qty, ball_valve_beta08_qty, plug_valve_beta1_qty, plug_valve_beta09_qty, plug_valve_beta08_qty,
	globe_valve_standard_qty, globe_valve_angle_qty, diaphragm_valve_dam_type_qty, butterfly_valve_qty, check_valve_lift_qty, check_valve_swing_qty, check_valve_tiliting_disk_qty;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, because the window features are
		// fixed once content is added. Swapping the two would throw at startup.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.valves);

		// The fields are final so the Add and Clear listeners below can capture them. Each lookup
		// relies on the id existing in the valves layout; a missing id gives null here and a crash
		// at the first use.
		final EditText gate_valve_beta1_txt = (EditText) findViewById (R.id.gate_valve_beta1_field);
		final EditText gate_valve_beta09_txt = (EditText) findViewById (R.id.gate_valve_beta09_field);
		final EditText gate_valve_beta08_txt = (EditText) findViewById (R.id.gate_valve_beta08_field);

		final EditText ball_valve_beta1_txt = (EditText) findViewById (R.id.ball_valve_beta1_field);
		final EditText ball_valve_beta09_txt = (EditText) findViewById (R.id.ball_valve_beta09_field);
		final EditText ball_valve_beta08_txt = (EditText) findViewById (R.id.ball_valve_beta08_field);

		final EditText plug_valve_beta1_txt = (EditText) findViewById (R.id.plug_valve_beta1_field);
		final EditText plug_valve_beta09_txt = (EditText) findViewById (R.id.plug_valve_beta09_field);
		final EditText plug_valve_beta08_txt = (EditText) findViewById (R.id.plug_valve_beta08_field);

		final EditText globe_valve_standard_txt = (EditText) findViewById (R.id.globe_valve_standard_field);
		final EditText globe_valve_angle_txt = (EditText) findViewById (R.id.globe_valve_angle_field);
		final EditText diaphragm_valve_dam_type_txt = (EditText) findViewById (R.id.diaphragm_valve_dam_type_field);
		final EditText butterfly_valve_txt = (EditText) findViewById (R.id.butterfly_valve_field);

		final EditText check_valve_lift_txt = (EditText) findViewById (R.id.check_valve_lift_field);
		final EditText check_valve_swing_txt = (EditText) findViewById (R.id.check_valve_swing_field);
		final EditText check_valve_tiliting_disk_txt = (EditText) findViewById (R.id.check_valve_tiliting_disk_field);

		//go to the help menu
		ImageView help_icon_title = (ImageView) findViewById (R.id.help_icon_title);
		// Opens the help screen on top of this one without finishing it, so returning from help
		// lands back on the form with any unsaved edits still in place.
		help_icon_title.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Valves.this, PipeDiameterHelp.class);
				startActivity(intent);

			}

		});

		// One adapter serves all sixteen lookups. It is closed only after every cursor below has
		// been read and closed.
		DbAdapter db = new DbAdapter(getApplicationContext());
		db.open();

		// Each block follows the same four steps: query by exact name, read the QUANTITY column as
		// an int, show it as text, close the cursor at once. The name string must match the stored
		// name exactly, spelling included. getColumnIndexOrThrow throws IllegalArgumentException
		// if the cursor has no QUANTITY column.
		Cursor c_gate_valve_beta1 = db.components("GATE VALVE BETA=1");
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
		check_valve_tiliting_disk = c_check_valve_tiliting_disk.getInt(c_check_valve_tiliting_disk.getColumnIndexOrThrow("QUANTITY"));
		check_valve_tiliting_disk_txt.setText(String.valueOf(check_valve_tiliting_disk));
		c_check_valve_tiliting_disk.close();


		// Closing here, before any listener runs, means the Add handler must open its own adapter
		// rather than reuse this one.
		db.close();

		Button add = (Button)findViewById(R.id.add);
		add.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				// All sixteen fields are parsed before the database is opened, so one bad field
				// stops the click before any row is written. Example: fields "3", "" and "x" give
				// 3, then 0, then NumberFormatException on "x". The message shows, nothing is
				// saved, and the screen stays open.
				try {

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

				// An empty field counts as 0. Only the exact empty string takes this branch: " "
				// goes to Integer.valueOf and throws. Accepted input is any int text: "007" gives
				// 7 and "-2" gives -2, and both are stored as parsed.
				if (gate_valve_beta1_string.equals("")){
					gate_valve_beta1_qty = 0;
				}
				else{
					// Integer.valueOf returns an Integer that is unboxed into the int member. Its
					// parsing rules decide which text reaches the database.
					gate_valve_beta1_qty = Integer.valueOf(gate_valve_beta1_string);
				}

				if (gate_valve_beta09_string.equals("")){
					gate_valve_beta09_qty = 0;
				}
				else{
					gate_valve_beta09_qty = Integer.valueOf(gate_valve_beta09_string);
				}

				if (gate_valve_beta08_string.equals("")){
					gate_valve_beta08_qty = 0;
				}
				else{
					gate_valve_beta08_qty = Integer.valueOf(gate_valve_beta08_string);
				}

				if (ball_valve_beta1_string.equals("")){
					ball_valve_beta1_qty = 0;
				}
				else{
					ball_valve_beta1_qty = Integer.valueOf(ball_valve_beta1_string);
				}

				if (ball_valve_beta09_string.equals("")){
					ball_valve_beta09_qty = 0;
				}
				else{
					ball_valve_beta09_qty = Integer.valueOf(ball_valve_beta09_string);
				}

				if (ball_valve_beta08_string.equals("")){
					ball_valve_beta08_qty = 0;
				}
				else{
					ball_valve_beta08_qty = Integer.valueOf(ball_valve_beta08_string);
				}

				if (plug_valve_beta1_string.equals("")){
					plug_valve_beta1_qty = 0;
				}
				else{
					plug_valve_beta1_qty = Integer.valueOf(plug_valve_beta1_string);
				}

				if (plug_valve_beta09_string.equals("")){
					plug_valve_beta09_qty = 0;
				}
				else{
					plug_valve_beta09_qty = Integer.valueOf(plug_valve_beta09_string);
				}

				if (plug_valve_beta08_string.equals("")){
					plug_valve_beta08_qty = 0;
				}
				else{
					plug_valve_beta08_qty = Integer.valueOf(plug_valve_beta08_string);
				}

				if (globe_valve_standard_string.equals("")){
					globe_valve_standard_qty = 0;
				}
				else{
					globe_valve_standard_qty = Integer.valueOf(globe_valve_standard_string);
				}

				if (globe_valve_angle_string.equals("")){
					globe_valve_angle_qty = 0;
				}
				else{
					globe_valve_angle_qty = Integer.valueOf(globe_valve_angle_string);
				}

				if (diaphragm_valve_dam_type_string.equals("")){
					diaphragm_valve_dam_type_qty = 0;
				}
				else{
					diaphragm_valve_dam_type_qty = Integer.valueOf(diaphragm_valve_dam_type_string);
				}

				if (butterfly_valve_string.equals("")){
					butterfly_valve_qty = 0;
				}
				else{
					// Same empty-to-zero rule as the fields above. The order of these blocks does
					// not matter, since each writes only its own member.
					butterfly_valve_qty =Integer.valueOf(butterfly_valve_string);
				}

				if (check_valve_lift_string.equals("")){
					check_valve_lift_qty = 0;
				}
				else{
					check_valve_lift_qty = Integer.valueOf(check_valve_lift_string);
				}

				if (check_valve_swing_string.equals("")){
					check_valve_swing_qty = 0;
				}
				else{
					check_valve_swing_qty = Integer.valueOf(check_valve_swing_string);
				}

				if (check_valve_tiliting_disk_string.equals("")){
					check_valve_tiliting_disk_qty = 0;
				}
				else{
					check_valve_tiliting_disk_qty = Integer.valueOf(check_valve_tiliting_disk_string);
				}

				// A fresh adapter is opened per click, because the one used for loading was closed
				// at the end of onCreate.
				DbAdapter db = new DbAdapter(getApplicationContext());			
				db.open();
				
				// Each count is written to a fixed row id, 29 through 44 in the same order the
				// fields were loaded. Loading looked rows up by name, while saving addresses them
				// by id. The pair for each field must point at the same row for a saved value to
				// reappear the next time the screen opens.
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
				// The adapter is closed before finish, so every updateRow call above has returned
				// before the screen goes away.
				db.close();

				// The screen closes only after all sixteen writes. On a parse error this line is
				// never reached, so the user can correct the field and press Add again.
				Valves.this.finish();
				} catch (NumberFormatException e) {
					// Text that is no number, such as "." or "-", or a whole number beyond the int
					// range, ends here with a message instead of a crash.
					Toast.makeText(getApplicationContext(), "Enter a whole number in each field.", Toast.LENGTH_LONG).show();
				}
			}

		});

		Button clear = (Button)findViewById(R.id.clear_button);
		clear.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {

				// Clear changes only the text on screen and touches no database row. The zeros are
				// stored only if Add is pressed afterwards; leaving with back keeps the old
				// values. "0" parses to the same value an empty field would.
				gate_valve_beta1_txt.setText("0");
				gate_valve_beta09_txt.setText("0");
				gate_valve_beta08_txt.setText("0");

				ball_valve_beta1_txt.setText("0");
				ball_valve_beta09_txt.setText("0");
				ball_valve_beta08_txt.setText("0");

				plug_valve_beta1_txt.setText("0");
				plug_valve_beta09_txt.setText("0");
				plug_valve_beta08_txt.setText("0");

				globe_valve_standard_txt.setText("0");
				globe_valve_angle_txt.setText("0");
				diaphragm_valve_dam_type_txt.setText("0");
				butterfly_valve_txt.setText("0");

				check_valve_lift_txt.setText("0");
				check_valve_swing_txt.setText("0");
				check_valve_tiliting_disk_txt.setText("0");
			}

		});

	}

	/**
	 * back button closes this screen without a transition animation
	 */
	@Override
	public void onBackPressed() {
		// The default back handling is not called; finishing here does the same job. This lets the
		// transition override below apply to this exit.
		Valves.this.finish();
		// overridePendingTransition(0, 0) has to follow finish() to replace the exit animation.
		// Zero for both arguments means no animation in either direction.
		overridePendingTransition(0,0);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Analytics sessions are paired: activityStart here and activityStop in onStop, both on
		// this same activity. Each visible period is then reported as one start and one stop.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Runs after super.onStop, closing the tracking period opened in onStart. This happens
		// whether the screen is left by Add, back, or by opening help.
		EasyTracker.getInstance(this).activityStop(this);
	}
}
