/*
 * Shows stored counts for seven threaded fitting types in editable fields and writes edited counts
 * back to the database. When the screen is created, each count is read from the database through
 * DbAdapter, kept in a field and copied into its text field. The Add button parses the seven
 * fields, writes them to rows 1 to 7 and closes the screen. The Clear button only resets the text
 * fields, so nothing changes in the database until Add succeeds.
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

/**
 * Each fitting type is keyed two ways: by its label text when read and by a fixed row id when
 * written, so the two must stay paired.
 */
public class ThreadedFittings extends Activity {
	/**
	 * Quantities parsed from the text fields when Add is pressed; they are filled anew on each
	 * click and are the values passed to updateRow.
	 */
	int td_el_45_rd1_qty;
	int td_el_45_rd15_qty;
	int td_el_90_rd1_qty;
	int td_el_90_rd15_qty;
	/**
	 * Quantities read from the database in onCreate; they only seed the text fields and are not
	 * used when saving.
	 */
	int threaded_tee_rd1;
	int td_tee_rd1_qty;
	int td_180_bend_rd1_qty;
	int td_180_bend_rd15_qty;
	int threaded_180_bend_rd1;
	int threaded_180_bend_rd15;
	int threaded_elbow_45_rd1;
	int threaded_elbow_90_rd1;
	int threaded_elbow_45_rd15;
	int threaded_elbow_90_rd15;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, which is why it comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.threaded_fittings);
		
		final EditText threaded_elbow_45_rd1_txt = (EditText) findViewById(R.id.threaded_elbow_45_rd1_field);
		final EditText threaded_elbow_90_rd1_txt = (EditText) findViewById(R.id.threaded_elbow_90_rd1_field);
		final EditText threaded_elbow_45_rd15_txt = (EditText) findViewById(R.id.threaded_elbow_45_rd15_field);
		final EditText threaded_elbow_90_rd15_txt = (EditText) findViewById(R.id.threaded_elbow_90_rd15_field);
		final EditText threaded_tee_rd1_txt = (EditText) findViewById(R.id.threaded_tee_run_through_rd1_field);
		final EditText threaded_180_bend_rd1_txt = (EditText) findViewById(R.id.threaded_180_bend_rd1_field);
		final EditText threaded_180_bend_rd15_txt = (EditText) findViewById(R.id.threaded_180_bend_rd15_field);

		ImageView help_icon_title = (ImageView) findViewById(R.id.help_icon_title);
		help_icon_title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ThreadedFittings.this,
						PipeDiameterHelp.class);
				startActivity(intent);
			}
		});

		// One adapter connection serves all seven reads and is closed once they are done.
		DbAdapter db = new DbAdapter(getApplicationContext());
		db.open();

		// The component is looked up by its full label, including the degree sign, and the
		// QUANTITY column of the returned cursor becomes the field's initial text; each cursor is
		// closed right after its value is taken.
		Cursor c_td_el_45_rd1 = db.components("THREADED ELBOW 45\u00b0 R/D=1");
		threaded_elbow_45_rd1 = c_td_el_45_rd1.getInt(c_td_el_45_rd1
				.getColumnIndexOrThrow("QUANTITY"));
		threaded_elbow_45_rd1_txt.setText(String.valueOf(threaded_elbow_45_rd1));
		c_td_el_45_rd1.close();
		
		Cursor c_td_el_45_rd15 = db.components("THREADED ELBOW 45\u00b0 R/D=1.5");
		threaded_elbow_45_rd15 = c_td_el_45_rd15.getInt(c_td_el_45_rd15
				.getColumnIndexOrThrow("QUANTITY"));
		threaded_elbow_45_rd15_txt.setText(String.valueOf(threaded_elbow_45_rd15));
		c_td_el_45_rd15.close();

		Cursor c_td_el_90_rd1 = db.components("THREADED ELBOW 90\u00b0 R/D=1");
		threaded_elbow_90_rd1 = c_td_el_90_rd1.getInt(c_td_el_90_rd1
				.getColumnIndexOrThrow("QUANTITY"));
		threaded_elbow_90_rd1_txt.setText(String.valueOf(threaded_elbow_90_rd1));
		c_td_el_90_rd1.close();

		Cursor c_td_el_90_rd15 = db.components("THREADED ELBOW 90\u00b0 R/D=1.5");
		threaded_elbow_90_rd15 = c_td_el_90_rd15.getInt(c_td_el_90_rd15
				.getColumnIndexOrThrow("QUANTITY"));
		threaded_elbow_90_rd15_txt.setText(String.valueOf(threaded_elbow_90_rd15));
		c_td_el_90_rd15.close();

		Cursor c_td_tee_rd1 = db.components("THREADED TEE RUN-THROUGH R/D=1");
		threaded_tee_rd1 = c_td_tee_rd1.getInt(c_td_tee_rd1
				.getColumnIndexOrThrow("QUANTITY"));
		threaded_tee_rd1_txt.setText(String.valueOf(threaded_tee_rd1));
		c_td_tee_rd1.close();

		Cursor c_td_180_bend_rd1 = db.components("THREADED 180\u00b0 BEND R/D=1");
		threaded_180_bend_rd1 = c_td_180_bend_rd1.getInt(c_td_180_bend_rd1
				.getColumnIndexOrThrow("QUANTITY"));
		threaded_180_bend_rd1_txt.setText(String.valueOf(threaded_180_bend_rd1));
		c_td_180_bend_rd1.close();

		Cursor c_td_180_bend_rd15 = db.components("THREADED 180\u00b0 BEND R/D=1.5");
		threaded_180_bend_rd15 = c_td_180_bend_rd15.getInt(c_td_180_bend_rd15
				.getColumnIndexOrThrow("QUANTITY"));
		threaded_180_bend_rd15_txt.setText(String.valueOf(threaded_180_bend_rd15));
		c_td_180_bend_rd15.close();

		db.close();

		Button add = (Button) findViewById(R.id.add);
		add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// All seven fields are parsed before any row is written, so a bad entry in any
				// field leaves every stored count unchanged.
				try {
				String threaded_elbow_45_rd1_string = threaded_elbow_45_rd1_txt.getText()
						.toString();
				String threaded_elbow_45_rd15_string = threaded_elbow_45_rd15_txt
						.getText().toString();
				String threaded_elbow_90_rd1_string = threaded_elbow_90_rd1_txt.getText()
						.toString();
				String threaded_elbow_90_rd15_string = threaded_elbow_90_rd15_txt.getText()
						.toString();
				String threaded_tee_rd1_string = threaded_tee_rd1_txt.getText()
						.toString();
				String threaded_180_bend_rd1_string = threaded_180_bend_rd1_txt.getText()
						.toString();
				String threaded_180_bend_rd15_string = threaded_180_bend_rd15_txt.getText()
						.toString();

				// An empty field counts as 0, so "" saves 0 while "12" saves 12; Integer.valueOf
				// is reached only for non-empty text.
				if (threaded_elbow_45_rd1_string.equals("")) {
					td_el_45_rd1_qty = 0;
				} else {
					td_el_45_rd1_qty = Integer.valueOf(threaded_elbow_45_rd1_string);
				}
				if (threaded_elbow_45_rd15_string.equals("")) {
					td_el_45_rd15_qty = 0;
				} else {
					td_el_45_rd15_qty = Integer
							.valueOf(threaded_elbow_45_rd15_string);
				}
				if (threaded_elbow_90_rd1_string.equals("")) {
					td_el_90_rd1_qty = 0;
				} else {
					td_el_90_rd1_qty = Integer.valueOf(threaded_elbow_90_rd1_string);
				}
				if (threaded_elbow_90_rd15_string.equals("")) {
					td_el_90_rd15_qty = 0;
				} else {
					td_el_90_rd15_qty = Integer
							.valueOf(threaded_elbow_90_rd15_string);
				}
				if (threaded_tee_rd1_string.equals("")) {
					td_tee_rd1_qty = 0;
				} else {
					td_tee_rd1_qty = Integer.valueOf(threaded_tee_rd1_string);
				}
				if (threaded_180_bend_rd1_string.equals("")) {
					td_180_bend_rd1_qty = 0;
				} else {
					td_180_bend_rd1_qty = Integer
							.valueOf(threaded_180_bend_rd1_string);
				}
				if (threaded_180_bend_rd15_string.equals("")) {
					td_180_bend_rd15_qty = 0;
				} else {
					td_180_bend_rd15_qty = Integer
							.valueOf(threaded_180_bend_rd15_string);
				}

				// A fresh adapter is opened here because the one from onCreate was already closed.
				DbAdapter db = new DbAdapter(getApplicationContext());
				db.open();
				// Row ids follow the order the labels were read in onCreate: 1 and 2 are the 45°
				// elbows, 3 and 4 the 90° elbows, 5 the tee, 6 and 7 the 180° bends, each R/D=1
				// before R/D=1.5.
				db.updateRow(1L, td_el_45_rd1_qty);
				db.updateRow(2L, td_el_45_rd15_qty);
				db.updateRow(3L, td_el_90_rd1_qty);
				db.updateRow(4L, td_el_90_rd15_qty);
				db.updateRow(5L, td_tee_rd1_qty);
				db.updateRow(6L, td_180_bend_rd1_qty);
				db.updateRow(7L, td_180_bend_rd15_qty);
				db.close();

				// The screen closes only after all seven rows have been written; a parse failure
				// skips this and keeps the screen open.
				finish();
				} catch (NumberFormatException e) {
					// Text that is no number, such as "." or "-", or a whole number beyond the int
					// range, ends here with a message instead of a crash.
					Toast.makeText(getApplicationContext(), "Enter a whole number in each field.", Toast.LENGTH_LONG).show();
				}
			}
		});

		
		// Setting "0" instead of "" gives the same saved result, since both parse to 0.
		Button clear = (Button) findViewById(R.id.clear_button);
		clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				threaded_elbow_45_rd1_txt.setText("0");
				threaded_elbow_45_rd15_txt.setText("0");
				threaded_elbow_90_rd1_txt.setText("0");
				threaded_elbow_90_rd15_txt.setText("0");
				threaded_tee_rd1_txt.setText("0");
				threaded_180_bend_rd1_txt.setText("0");
				threaded_180_bend_rd15_txt.setText("0");
			}
		});
		
	}

	// Override hardware back button
	@Override
	public void onBackPressed() {
		// Back closes without saving, so edits made since the last Add are lost; passing 0 and 0
		// right after finish suppresses the closing animation.
		this.finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Analytics is told when the screen starts here and when it stops in onStop, keeping the
		// two calls paired with the activity's visible lifetime.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

}
