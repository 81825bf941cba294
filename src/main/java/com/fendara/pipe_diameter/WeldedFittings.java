/*
 * Shows the stored counts of seven welded fitting types in editable fields and saves whatever the
 * user enters back to the database. On creation, each count is looked up by its component name,
 * shown in its field, and the cursor is closed before the next lookup. Pressing Add parses every
 * field and then writes the seven values to fixed row ids in one pass before the screen closes.
 * Clear only resets the fields on screen, and analytics tracking is started and stopped with the
 * activity's visible lifetime.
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

public class WeldedFittings extends Activity{

	/**
	 * Quantities as loaded from the database; they are read only to fill the fields in onCreate.
	 */
	int welded_elbow_45_rd1; 
	int welded_elbow_45_rd15;
	int welded_elbow_90_rd1; 
	int welded_elbow_90_rd15;
	int welded_tee_rd1; 
	int welded_180_bend_rd1; 
	int welded_180_bend_rd15; 

	/**
	 * Parsed user input, kept as fields because the Add listener is an anonymous class and cannot
	 * assign to local variables of onCreate.
	 */
	int wd_el_45_rd1_qty;
	int wd_el_45_rd15_qty;
	int wd_el_90_rd1_qty;
	int wd_el_90_rd15_qty;
	int wd_tee_rd1_qty;
	int wd_180_bend_rd1_qty;
	int wd_180_bend_rd15_qty;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, so these calls stay ahead of
		// the layout line.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.welded_fittings);

		// Declared final so the Add and Clear listeners can capture them.
		final EditText welded_elbow_45_rd1_txt = (EditText) findViewById(R.id.welded_elbow_45_rd1_field);
		final EditText welded_elbow_90_rd1_txt = (EditText) findViewById(R.id.welded_elbow_90_rd1_field);
		final EditText welded_elbow_45_rd15_txt = (EditText) findViewById(R.id.welded_elbow_45_rd15_field);
		final EditText welded_elbow_90_rd15_txt = (EditText) findViewById(R.id.welded_elbow_90_rd15_field);
		final EditText welded_tee_rd1_txt = (EditText) findViewById(R.id.welded_tee_run_through_rd1_field);
		final EditText welded_180_bend_rd1_txt = (EditText) findViewById(R.id.welded_180_bend_rd1_field);
		final EditText welded_180_bend_rd15_txt = (EditText) findViewById(R.id.welded_180_bend_rd15_field);
		
		// HELP INFORMATION
		final ImageView help_icon_title = (ImageView) findViewById(R.id.help_icon_title);

		help_icon_title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Intent intent = new Intent(WeldedFittings.this, PipeDiameterHelp.class);
				startActivity(intent);			
			}

		});
		
		// The adapter is opened only for the seven lookups and is closed before any listener is
		// set up, so the listeners open their own.
		final DbAdapter db = new DbAdapter(getApplicationContext());
		db.open();

		// The key is built by concatenation, giving "WELDED ELBOW 45° R/D=1"; it must match the
		// stored component name exactly, down to the degree sign and single space.
		final Cursor c_wd_el_45_rd1 = db.components("WELDED ELBOW 45°" + " " + "R/D=1");
		welded_elbow_45_rd1 = c_wd_el_45_rd1.getInt(c_wd_el_45_rd1.getColumnIndexOrThrow("QUANTITY"));
		welded_elbow_45_rd1_txt.setText(String.valueOf(welded_elbow_45_rd1));
		c_wd_el_45_rd1.close();

		final Cursor c_wd_el_45_rd15 = db.components("WELDED ELBOW 45°" + " " + "R/D=1.5");
		welded_elbow_45_rd15 = c_wd_el_45_rd15.getInt(c_wd_el_45_rd15.getColumnIndexOrThrow("QUANTITY"));
		welded_elbow_45_rd15_txt.setText(String.valueOf(welded_elbow_45_rd15));
		c_wd_el_45_rd15.close();
		
		final Cursor c_wd_el_90_rd1 = db.components("WELDED ELBOW 90°" + " " + "R/D=1");
		welded_elbow_90_rd1 = c_wd_el_90_rd1.getInt(c_wd_el_90_rd1.getColumnIndexOrThrow("QUANTITY"));
		welded_elbow_90_rd1_txt.setText(String.valueOf(welded_elbow_90_rd1));
		c_wd_el_90_rd1.close();
		
		final Cursor c_wd_el_90_rd15 = db.components("WELDED ELBOW 90°" + " " + "R/D=1.5");
		welded_elbow_90_rd15 = c_wd_el_90_rd15.getInt(c_wd_el_90_rd15.getColumnIndexOrThrow("QUANTITY"));
		welded_elbow_90_rd15_txt.setText(String.valueOf(welded_elbow_90_rd15));
		c_wd_el_90_rd15.close();
		
		// This key is a single literal, unlike the others, but follows the same exact-match rule.
		final Cursor c_wd_tee_rd1 = db.components("WELDED TEE RUN-THROUGH R/D=1");
		welded_tee_rd1 = c_wd_tee_rd1.getInt(c_wd_tee_rd1.getColumnIndexOrThrow("QUANTITY"));
		welded_tee_rd1_txt.setText(String.valueOf(welded_tee_rd1));
		c_wd_tee_rd1.close();
		
		final Cursor c_wd_180_bend_rd1 = db.components("WELDED 180°" + " " + "BEND R/D=1");
		welded_180_bend_rd1 = c_wd_180_bend_rd1.getInt(c_wd_180_bend_rd1.getColumnIndexOrThrow("QUANTITY"));
		welded_180_bend_rd1_txt.setText(String.valueOf(welded_180_bend_rd1));
		c_wd_180_bend_rd1.close();
		
		final Cursor c_wd_180_bend_rd15 = db.components("WELDED 180°" + " " + "BEND R/D=1.5");
		welded_180_bend_rd15 = c_wd_180_bend_rd15.getInt(c_wd_180_bend_rd15.getColumnIndexOrThrow("QUANTITY"));
		welded_180_bend_rd15_txt.setText(String.valueOf(welded_180_bend_rd15));
		c_wd_180_bend_rd15.close();
		
		db.close();

		final Button add = (Button) findViewById(R.id.add);
		add.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				try {

				// Every field is read and parsed before the database is opened, so one bad entry
				// stops the save before any row is written.
				final String welded_elbow_45_rd1_string = welded_elbow_45_rd1_txt.getText().toString();
				final String welded_elbow_45_rd15_string = welded_elbow_45_rd15_txt.getText().toString();
				final String welded_elbow_90_rd1_string = welded_elbow_90_rd1_txt.getText().toString();
				final String welded_elbow_90_rd15_string = welded_elbow_90_rd15_txt.getText().toString();
				final String welded_tee_rd1_string = welded_tee_rd1_txt.getText().toString();
				final String welded_180_bend_rd1_string = welded_180_bend_rd1_txt.getText().toString();
				final String welded_180_bend_rd15_string = welded_180_bend_rd15_txt.getText().toString();
				
				
				// An empty field counts as zero; any other text goes to Integer.valueOf, for
				// example "12" becomes 12, while "1.5" throws and jumps to the catch block.
				if (welded_elbow_45_rd1_string.equals("")) {
					wd_el_45_rd1_qty = 0;
				} else {
					wd_el_45_rd1_qty = 
							Integer.valueOf(welded_elbow_45_rd1_string);
				}

				if (welded_elbow_45_rd15_string.equals("")) {
					wd_el_45_rd15_qty = 0;
				} else {
					wd_el_45_rd15_qty = 
							Integer.valueOf(welded_elbow_45_rd15_string);
				}
				
				if (welded_elbow_90_rd1_string.equals("")) {
					wd_el_90_rd1_qty = 0;
				} else {
					wd_el_90_rd1_qty = 
							Integer.valueOf(welded_elbow_90_rd1_string);
				}
				
				if (welded_elbow_90_rd15_string.equals("")) {
					wd_el_90_rd15_qty = 0;
				} else {
					wd_el_90_rd15_qty = 
							Integer.valueOf(welded_elbow_90_rd15_string);
				}
				
				if (welded_tee_rd1_string.equals("")) {
					wd_tee_rd1_qty = 0;
				} else {
					wd_tee_rd1_qty = 
							Integer.valueOf(welded_tee_rd1_string);
				}
				
				if (welded_180_bend_rd1_string.equals("")) {
					wd_180_bend_rd1_qty = 0;
				} else {
					wd_180_bend_rd1_qty = 
							Integer.valueOf(welded_180_bend_rd1_string);
				}
				
				if (welded_180_bend_rd15_string.equals("")) {
					wd_180_bend_rd15_qty = 0;
				} else {
					wd_180_bend_rd15_qty = 
							Integer.valueOf(welded_180_bend_rd15_string);
				}

				final DbAdapter db = new DbAdapter(getApplicationContext());
				db.open();

				// Loading finds rows by component name while saving uses these ids, so a change to
				// either side must keep each id paired with the same component as its name.
				long rowId = 15; //ID in database for welded elbow 45, R/D = 1
				long rowId2 = 16; //ID in database for welded elbow 45, R/D = 1.5
				long rowId3 = 17; //ID in database for welded elbow 90, R/D = 1
				long rowId4 = 18; //ID in database for welded elbow 90, R/D = 1.5
				long rowId5 = 19; //ID in database for welded T-run-through, R/D = 1
				long rowId6 = 20; //ID in database for welded 180 bend, R/D = 1
				long rowId7 = 21; //ID in database for welded 180 bend, R/D = 1.5

				// Each id is paired with its quantity by position, so swapping two lines would
				// store a count under the wrong fitting.
				db.updateRow(rowId, wd_el_45_rd1_qty);
				db.updateRow(rowId2, wd_el_45_rd15_qty);
				db.updateRow(rowId3, wd_el_90_rd1_qty);
				db.updateRow(rowId4, wd_el_90_rd15_qty);
				db.updateRow(rowId5, wd_tee_rd1_qty);
				db.updateRow(rowId6, wd_180_bend_rd1_qty);
				db.updateRow(rowId7, wd_180_bend_rd15_qty);

				db.close();
				// Reached only when all seven values parsed; the activity closes and returns to
				// the screen that started it.
				finish();
				} catch (NumberFormatException e) {
					// Text that is no number, such as "." or "-", or a whole number beyond the int
					// range, ends here with a message instead of a crash.
					Toast.makeText(getApplicationContext(), "Enter a whole number in each field.", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		// Clear sets each field to "0" but writes nothing; the database is unchanged until Add is
		// pressed.
		final Button clear = (Button) findViewById(R.id.clear_button);
		clear.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
				welded_elbow_45_rd1_txt.setText("0");
				welded_elbow_45_rd15_txt.setText("0");
				welded_elbow_90_rd1_txt.setText("0");
				welded_elbow_90_rd15_txt.setText("0");
				welded_tee_rd1_txt.setText("0");
				welded_180_bend_rd1_txt.setText("0");
				welded_180_bend_rd15_txt.setText("0");
			}
		});

	}
	/**
	 * Finishes directly and passes 0 for both animations, so the screen closes without a
	 * transition.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, 0);
	}
	
	/**
	 * Paired with onStop so the tracker sees matching start and stop calls for each visible period
	 * of this screen.
	 */
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

}
