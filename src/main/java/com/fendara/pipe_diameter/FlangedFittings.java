/*
 * Lets the user view and edit stored quantities of seven flanged fitting types. onCreate opens the
 * database, reads the QUANTITY column for each fitting by its exact name, fills the matching input
 * field and closes the database again. Add parses all seven fields, treating an empty field as 0,
 * then writes them back to fixed rows 8 to 14 and closes the screen. Clear only resets the fields
 * to 0 on screen. Back finishes without saving, and onStart and onStop report the screen to the
 * analytics tracker.
 */
package com.fendara.pipe_diameter;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.fendara.database.DbAdapter;
import com.pipeflexproapp.R;

public class FlangedFittings extends Activity {
	
	/**
	 * The flanged_* values hold the quantities read at load time; the *_qty values hold what Add
	 * parsed from the fields just before writing.
	 */
	int flanged_tee_rd1, 
		flanged_elbow_45_rd1,
		flanged_elbow_45_rd15,
		flanged_elbow_90_rd1,
		flanged_elbow_90_rd15,
		
		flanged_180_bend_rd1,
		flanged_180_bend_rd15,
		
		fg_el_45_rd1_qty,
		fg_el_45_rd15_qty,
		fg_el_90_rd1_qty,
		fg_el_90_rd15_qty,
		
		fg_tee_rd1_qty,
		fg_180_bend_rd1_qty,
		fg_180_bend_rd15_qty;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
		setContentView(R.layout.flanged_fittings);
		
		final EditText flanged_elbow_45_rd1_txt = (EditText)findViewById(R.id.flanged_elbow_45_rd1_field);
		final EditText flanged_elbow_90_rd1_txt = (EditText)findViewById(R.id.flanged_elbow_90_rd1_field);
		final EditText flanged_elbow_45_rd15_txt = (EditText)findViewById(R.id.flanged_elbow_45_rd15_field);
		final EditText flanged_elbow_90_rd15_txt = (EditText)findViewById(R.id.flanged_elbow_90_rd15_field);
		
		final EditText flanged_tee_rd1_txt = (EditText)findViewById(R.id.flanged_tee_run_through_rd1_field);
		
		final EditText flanged_180_bend_rd1_txt = (EditText)findViewById(R.id.flanged_180_bend_rd1_field);
		final EditText flanged_180_bend_rd15_txt = (EditText)findViewById(R.id.flanged_180_bend_rd15_field);
		
		
		// One adapter serves all seven reads and is closed once they finish; each cursor is closed
		// right after its value is copied out.
		DbAdapter db = new DbAdapter(getApplicationContext());
        db.open();
        
        //FLANGED FITTINGS
        
        Cursor c_fg_el_45_rd1 = db.components("FLANGED ELBOW 45\u00B0 R/D=1");
        
        // getColumnIndexOrThrow throws IllegalArgumentException if QUANTITY is missing. getInt is
        // read without moving the cursor, so components must return it already placed on the
        // matching row. The name string has to match the stored name exactly, degree sign
        // included.
        int qty_el_45_rd1 = c_fg_el_45_rd1.getColumnIndexOrThrow("QUANTITY");
        flanged_elbow_45_rd1 = c_fg_el_45_rd1.getInt(qty_el_45_rd1);
        flanged_elbow_45_rd1_txt.setText(String.valueOf(flanged_elbow_45_rd1));
        c_fg_el_45_rd1.close();
        
        
        // The same read repeats for each further fitting; only the name string and the target
        // field change.
        Cursor c_fg_el_45_rd15 = db.components("FLANGED ELBOW 45\u00B0 R/D=1.5");
        
        int qty_el_45_rd15 = c_fg_el_45_rd15.getColumnIndexOrThrow("QUANTITY");
		flanged_elbow_45_rd15 =  c_fg_el_45_rd15.getInt(qty_el_45_rd15);
        flanged_elbow_45_rd15_txt.setText(String.valueOf(flanged_elbow_45_rd15));
        c_fg_el_45_rd15.close();
        
        
        Cursor c_fg_el_90_rd1 = db.components("FLANGED ELBOW 90\u00B0 R/D=1");
        
        int qty_el_90_rd1 = c_fg_el_90_rd1.getColumnIndexOrThrow("QUANTITY");
        flanged_elbow_90_rd1 =  c_fg_el_90_rd1.getInt(qty_el_90_rd1);
        flanged_elbow_90_rd1_txt.setText(String.valueOf(flanged_elbow_90_rd1));
        c_fg_el_90_rd1.close();
        
        Cursor c_fg_el_90_rd15 = db.components("FLANGED ELBOW 90\u00B0 R/D=1.5");
        
        int qty_el_90_rd15 = c_fg_el_90_rd15.getColumnIndexOrThrow("QUANTITY");
        flanged_elbow_90_rd15 =  c_fg_el_90_rd15.getInt(qty_el_90_rd15);
        flanged_elbow_90_rd15_txt.setText(String.valueOf(flanged_elbow_90_rd15));
        c_fg_el_90_rd15.close();
        
        Cursor c_fg_tee_rd1 = db.components("FLANGED TEE RUN-THROUGH R/D=1");
        
        int qty_tee_rd1 = c_fg_tee_rd1.getColumnIndexOrThrow("QUANTITY");
        flanged_tee_rd1 =  c_fg_tee_rd1.getInt(qty_tee_rd1);
        flanged_tee_rd1_txt.setText(String.valueOf(flanged_tee_rd1));
        c_fg_tee_rd1.close();
        
        Cursor c_fg_180_bend_rd1 = db.components("FLANGED 180\u00B0 BEND R/D=1");
		
        int qty_180_bend_rd1 = c_fg_180_bend_rd1.getColumnIndexOrThrow("QUANTITY");
        flanged_180_bend_rd1 = c_fg_180_bend_rd1.getInt(qty_180_bend_rd1);
        flanged_180_bend_rd1_txt.setText(String.valueOf(flanged_180_bend_rd1));
        c_fg_180_bend_rd1.close();
        
        Cursor c_fg_180_bend_rd15 = db.components("FLANGED 180\u00B0 BEND R/D=1.5");
        
        int qty_180_bend_rd15 = c_fg_180_bend_rd15.getColumnIndexOrThrow("QUANTITY");
        flanged_180_bend_rd15 = c_fg_180_bend_rd15.getInt(qty_180_bend_rd15);
        flanged_180_bend_rd15_txt.setText(String.valueOf(flanged_180_bend_rd15));
        c_fg_180_bend_rd15.close();
        
        
        db.close();
       
        
        Button add = (Button)findViewById(R.id.add);
		add.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// All seven fields are parsed before the database is opened, so one bad entry
				// stops the whole save and nothing is written.
				try {
				String flanged_elbow_45_rd1_string = flanged_elbow_45_rd1_txt.getText().toString();
				String flanged_elbow_45_rd15_string = flanged_elbow_45_rd15_txt.getText().toString();
				String flanged_elbow_90_rd1_string = flanged_elbow_90_rd1_txt.getText().toString();
				String flanged_elbow_90_rd15_string = flanged_elbow_90_rd15_txt.getText().toString();

				String flanged_tee_rd1_string = flanged_tee_rd1_txt.getText().toString();
				
				String flanged_180_bend_rd1_string = flanged_180_bend_rd1_txt.getText().toString();
				String flanged_180_bend_rd15_string = flanged_180_bend_rd15_txt.getText().toString();
				
				// An empty field counts as 0; otherwise the text must be a whole number. For
				// example, "12" gives 12, while " 12" with a space throws NumberFormatException.
				if (flanged_elbow_45_rd1_string.equals(""))	{
					fg_el_45_rd1_qty = 0;
				}	else {
					fg_el_45_rd1_qty = Integer.valueOf(flanged_elbow_45_rd1_string);
				}
				if (flanged_elbow_45_rd15_string.equals(""))	{
					fg_el_45_rd15_qty = 0;
				}	else	{
					fg_el_45_rd15_qty = Integer.valueOf(flanged_elbow_45_rd15_string);
				}
				if (flanged_elbow_90_rd1_string.equals(""))	{
					fg_el_90_rd1_qty = 0;
				}	else	{
					fg_el_90_rd1_qty = Integer.valueOf(flanged_elbow_90_rd1_string);
				}
				if (flanged_elbow_90_rd15_string.equals(""))	{
					fg_el_90_rd15_qty = 0;
				}	else	{
					fg_el_90_rd15_qty = Integer.valueOf(flanged_elbow_90_rd15_string);
				}
				
				if (flanged_tee_rd1_string.equals(""))	{
					fg_tee_rd1_qty = 0;
				}	else	{
					fg_tee_rd1_qty = Integer.valueOf(flanged_tee_rd1_string);
				}
				if (flanged_180_bend_rd1_string.equals(""))	{
					fg_180_bend_rd1_qty = 0;
				}	else	{
					fg_180_bend_rd1_qty = Integer.valueOf(flanged_180_bend_rd1_string);
				}
				if (flanged_180_bend_rd15_string.equals(""))	{
					fg_180_bend_rd15_qty = 0;
				}	else	{
					fg_180_bend_rd15_qty = Integer.valueOf(flanged_180_bend_rd15_string);
				}

				// A fresh adapter is needed because the one from onCreate was closed after
				// loading. The numbers 8 to 14 passed to updateRow pair with the fields in this
				// order: 45° R/D=1, 45° R/D=1.5, 90° R/D=1, 90° R/D=1.5, tee, 180° R/D=1, 180°
				// R/D=1.5. Swapping two calls saves a quantity under the wrong fitting.
				DbAdapter db = new DbAdapter(getApplicationContext());
		        db.open();
		        //Edit the existing components
		        
		        db.updateRow(8, fg_el_45_rd1_qty);
		        db.updateRow(9, fg_el_45_rd15_qty);
		        db.updateRow(10, fg_el_90_rd1_qty);
		        db.updateRow(11, fg_el_90_rd15_qty);
		        db.updateRow(12, fg_tee_rd1_qty);
		        db.updateRow(13, fg_180_bend_rd1_qty);
		        db.updateRow(14, fg_180_bend_rd15_qty);
		        
		        db.close();
		        // The screen closes only after every row is written; on a parse error control
		        // jumps to the catch and the screen stays open with the entries kept.
		        finish();
				
				} catch (NumberFormatException e) {
					// Text that is no number, such as "." or "-", or a whole number beyond the int
					// range, ends here with a message instead of a crash.
					Toast.makeText(getApplicationContext(), "Enter a whole number in each field.", Toast.LENGTH_LONG).show();
				}
			}
		});
        
        // Clear only edits the fields; the stored quantities change only if Add is pressed
        // afterwards.
        Button clear = (Button)findViewById(R.id.clear_button);
		clear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				flanged_elbow_45_rd1_txt.setText("0");
				flanged_elbow_45_rd15_txt.setText("0");
				flanged_elbow_90_rd1_txt.setText("0");
				flanged_elbow_90_rd15_txt.setText("0");
				
				flanged_tee_rd1_txt.setText("0");
				
				flanged_180_bend_rd1_txt.setText("0");
				flanged_180_bend_rd15_txt.setText("0");

			}
		});
        
	}
	@Override
	public void onBackPressed() {
		// Leaves without saving, so field edits not sent with Add are dropped.
		finish();
		overridePendingTransition(0,0);
	}
	@Override
	public void onStart() {
	    super.onStart();
	    // Starts analytics tracking for this screen; the matching stop call is in onStop.
	    EasyTracker.getInstance(this).activityStart(this);
	  }

	  @Override
	  public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	  }
	
}
