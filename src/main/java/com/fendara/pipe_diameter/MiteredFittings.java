/*
 * Shows the stored quantity of each of seven mitered elbow components in editable number fields
 * and writes edited quantities back to the database. onCreate opens a DbAdapter, reads the
 * QUANTITY column from a cursor for each component name, closes every cursor and then the adapter,
 * and only then wires the buttons. The add button parses all fields first, updates fixed row ids,
 * and closes the screen. The clear button only resets the fields, and onStart and onStop report
 * the screen to EasyTracker.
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

public class MiteredFittings extends Activity {
	
	/**
	 * Quantities read from the database in onCreate, used only to fill the fields.
	 */
	int mitered_elbow_45_1w, mitered_elbow_45_2w, mitered_elbow_90_1w, mitered_elbow_90_2w, mitered_elbow_90_3w, mitered_elbow_90_4w, mitered_elbow_90_5w;
	/**
	 * Quantities parsed from the fields on each add click, just before they are written.
	 */
	int mt_el_45_1w_qty, mt_el_45_2w_qty, mt_el_90_1w_qty, mt_el_90_2w_qty, mt_el_90_3w_qty, mt_el_90_4w_qty, mt_el_90_5w_qty;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title must be removed before setContentView, since Android rejects window feature
		// requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.mitered_fittings);
		
		// The fields are final so the anonymous click listeners below can use them.
		final EditText mitered_elbow_45_1w_txt = (EditText) findViewById(R.id.mitered_elbow_45_1w_field); 
		final EditText mitered_elbow_45_2w_txt = (EditText) findViewById(R.id.mitered_elbow_45_2w_field); 
		final EditText mitered_elbow_90_1w_txt = (EditText) findViewById(R.id.mitered_elbow_90_1w_field); 
		final EditText mitered_elbow_90_2w_txt = (EditText) findViewById(R.id.mitered_elbow_90_2w_field); 
		final EditText mitered_elbow_90_3w_txt = (EditText) findViewById(R.id.mitered_elbow_90_3w_field); 
		final EditText mitered_elbow_90_4w_txt = (EditText) findViewById(R.id.mitered_elbow_90_4w_field); 
		final EditText mitered_elbow_90_5w_txt = (EditText) findViewById(R.id.mitered_elbow_90_5w_field); 
		
		// One adapter serves all seven reads and is closed before any listener exists, so the add
		// handler must open its own.
		DbAdapter db = new DbAdapter(getApplicationContext());
		
		db.open();
		// The lookup key is the label joined with a space, giving "MITERED ELBOW 45° 1 WELD",
		// which must match the stored component name exactly.
		Cursor c_mt_el_45_1w = db.components("MITERED ELBOW 45°" + " " + "1 WELD");
		
		// getColumnIndexOrThrow throws if the cursor has no QUANTITY column, rather than returning
		// -1.
		mitered_elbow_45_1w = c_mt_el_45_1w.getInt(c_mt_el_45_1w.getColumnIndexOrThrow("QUANTITY"));
		mitered_elbow_45_1w_txt.setText(String.valueOf(mitered_elbow_45_1w));
		// Each cursor is closed before the next query, so at most one is open at a time.
		c_mt_el_45_1w.close();
		
		Cursor c_mt_el_45_2w = db.components("MITERED ELBOW 45°" + " " + "2 WELD");
		
		mitered_elbow_45_2w = c_mt_el_45_2w.getInt(c_mt_el_45_2w.getColumnIndexOrThrow("QUANTITY"));
		mitered_elbow_45_2w_txt.setText(String.valueOf(mitered_elbow_45_2w));
		c_mt_el_45_2w.close();
		
		Cursor c_mt_el_90_1w = db.components("MITERED ELBOW 90°" + " " + "1 WELD");
		mitered_elbow_90_1w = c_mt_el_90_1w.getInt(c_mt_el_90_1w.getColumnIndexOrThrow("QUANTITY"));
		mitered_elbow_90_1w_txt.setText(String.valueOf(mitered_elbow_90_1w));
		c_mt_el_90_1w.close();
		
		Cursor c_mt_el_90_2w = db.components("MITERED ELBOW 90°" + " " + "2 WELD");
		mitered_elbow_90_2w = c_mt_el_90_2w.getInt(c_mt_el_90_2w.getColumnIndexOrThrow("QUANTITY"));
		mitered_elbow_90_2w_txt.setText(String.valueOf(mitered_elbow_90_2w));
		c_mt_el_90_2w.close();
		
		Cursor c_mt_el_90_3w = db.components("MITERED ELBOW 90°" + " " + "3 WELD");
		mitered_elbow_90_3w = c_mt_el_90_3w.getInt(c_mt_el_90_3w.getColumnIndexOrThrow("QUANTITY"));
		mitered_elbow_90_3w_txt.setText(String.valueOf(mitered_elbow_90_3w));
		c_mt_el_90_3w.close();
		
		Cursor c_mt_el_90_4w = db.components("MITERED ELBOW 90°" + " " + "4 WELD");
		mitered_elbow_90_4w = c_mt_el_90_4w.getInt(c_mt_el_90_4w.getColumnIndexOrThrow("QUANTITY"));
		mitered_elbow_90_4w_txt.setText(String.valueOf(mitered_elbow_90_4w));
		c_mt_el_90_4w.close();
		
		Cursor c_mt_el_90_5w = db.components("MITERED ELBOW 90°" + " " + "5 WELD");
		mitered_elbow_90_5w = c_mt_el_90_5w.getInt(c_mt_el_90_5w.getColumnIndexOrThrow("QUANTITY"));
		mitered_elbow_90_5w_txt.setText(String.valueOf(mitered_elbow_90_5w));
		c_mt_el_90_5w.close();
		
		db.close();
		
		Button add = (Button) findViewById(R.id.add);
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All seven fields are parsed before the database is opened, so one bad field
				// leaves every row unchanged and keeps the screen open.
				try {
				
				String mitered_elbow_45_1w_string = mitered_elbow_45_1w_txt.getText().toString();
				String mitered_elbow_45_2w_string = mitered_elbow_45_2w_txt.getText().toString();
				String mitered_elbow_90_1w_string = mitered_elbow_90_1w_txt.getText().toString();
				String mitered_elbow_90_2w_string = mitered_elbow_90_2w_txt.getText().toString();
				String mitered_elbow_90_3w_string = mitered_elbow_90_3w_txt.getText().toString();
				String mitered_elbow_90_4w_string = mitered_elbow_90_4w_txt.getText().toString();
				String mitered_elbow_90_5w_string = mitered_elbow_90_5w_txt.getText().toString();
				
				// An empty field counts as zero, so clearing the text of one field writes 0
				// instead of raising NumberFormatException; "12" becomes 12.
				if(mitered_elbow_45_1w_string.equals("")) mt_el_45_1w_qty = 0;
				else mt_el_45_1w_qty = Integer.valueOf(mitered_elbow_45_1w_string);
				
				if(mitered_elbow_45_2w_string.equals("")) mt_el_45_2w_qty = 0;
				else mt_el_45_2w_qty = Integer.valueOf(mitered_elbow_45_2w_string);
			
				if(mitered_elbow_90_1w_string.equals("")) mt_el_90_1w_qty = 0;
				else mt_el_90_1w_qty = Integer.valueOf(mitered_elbow_90_1w_string);
				
				if(mitered_elbow_90_2w_string.equals("")) mt_el_90_2w_qty = 0;
				else mt_el_90_2w_qty = Integer.valueOf(mitered_elbow_90_2w_string);
				
				if(mitered_elbow_90_3w_string.equals("")) mt_el_90_3w_qty = 0;
				else mt_el_90_3w_qty = Integer.valueOf(mitered_elbow_90_3w_string);
				
				if(mitered_elbow_90_4w_string.equals("")) mt_el_90_4w_qty = 0;
				else mt_el_90_4w_qty = Integer.valueOf(mitered_elbow_90_4w_string);
				
				if(mitered_elbow_90_5w_string.equals("")) mt_el_90_5w_qty = 0;
				else mt_el_90_5w_qty = Integer.valueOf(mitered_elbow_90_5w_string);
				
				// A fresh adapter is needed because the one from onCreate was already closed.
				DbAdapter db = new DbAdapter(getApplicationContext());
				db.open();
				// Writes go by row id while reads go by component name, so ids 22 to 28 must stay
				// the rows whose names are queried above, in the same order.
				db.updateRow(22L, mt_el_45_1w_qty); //MITERED ELBOW 45° 1 WELD
				db.updateRow(23L, mt_el_45_2w_qty); //MITERED ELBOW 45° 2 WELD
				db.updateRow(24L, mt_el_90_1w_qty); //MITERED ELBOW 90° 1 WELD
				db.updateRow(25L, mt_el_90_2w_qty); //MITERED ELBOW 90° 2 WELD
				db.updateRow(26L, mt_el_90_3w_qty); //MITERED ELBOW 90° 3 WELD
				db.updateRow(27L, mt_el_90_4w_qty); //MITERED ELBOW 90° 4 WELD
				db.updateRow(28L, mt_el_90_5w_qty); //MITERED ELBOW 90° 5 WELD
				db.close();
				// The screen closes only after all seven updates and the close have run.
				finish();
				} catch (NumberFormatException e) {
					// Text that is no number, such as "." or "-", or a whole number beyond the int
					// range, ends here with a message instead of a crash.
					Toast.makeText(getApplicationContext(), "Enter a whole number in each field.", Toast.LENGTH_LONG).show();
				}
			}
		});
		Button clear = (Button) findViewById(R.id.clear_button);
		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting "0" changes only the fields; nothing is stored until add is pressed.
				mitered_elbow_45_1w_txt.setText("0");
				mitered_elbow_45_2w_txt.setText("0");
				mitered_elbow_90_1w_txt.setText("0");
				mitered_elbow_90_2w_txt.setText("0");
				mitered_elbow_90_3w_txt.setText("0");
				mitered_elbow_90_4w_txt.setText("0");
				mitered_elbow_90_5w_txt.setText("0");
			}
		});
	}
	
	/**
	 * Back closes the screen without saving, so any edits not sent with add are dropped.
	 */
	public void onBackPressed() {
		finish();
		// Zero for both animations turns off the exit transition; it is called right after finish
		// so it applies to this close.
		overridePendingTransition(0, 0);
	}
	
	   public void onStart() {
      super.onStart();
      // activityStart here pairs with activityStop in onStop so the tracker sees each visible
      // period of the screen.
      EasyTracker.getInstance(this).activityStart(this);
    }
	    
    @Override
   	public void onStop() {
       super.onStop();
       EasyTracker.getInstance(this).activityStop(this);
    }
}
