/*
 * Lists the U-system stress records of one project and lets the user delete them. onCreate sets up
 * the navigation buttons, each with a 50 ms vibration, then calls displayListView. displayListView
 * loads the records for the project named in the launching intent and binds them to the list
 * through CustomCursorAdapter, or shows a no-data message when there are none. The cursor is held
 * in a field until onDestroy closes it. A delete removes the record and restarts the activity with
 * the same intent, so the list reflects the change.
 */
package com.fendara.project_management;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.fendara.MainMenu;
import com.fendara.Settings;
import com.fendara.calculator.Main;
import com.fendara.database.DbAdapterProjects;
import com.pipeflexproapp.R;

public class ProjectUSystem extends Activity {
	
	/**
	 * Activity reference passed to the adapter constructor as its context.
	 */
	Context context = this;
	Vibrator vibe;
	/**
	 * Message layout: gone by default, made visible only when the query returns nothing.
	 */
	LinearLayout msg;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature is only accepted before content is set, hence its place ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.project_u_system);
        
        vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        
        final Button calculator = (Button) findViewById(R.id.calculator);
        calculator.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);                
				Intent i = new Intent(getApplicationContext(), Main.class);

				// Finishing first drops this screen from the back stack, unlike the settings and
				// projects buttons, which keep it.
				finish();
				startActivity(i);  
				// Zero resource ids suppress the activity transition animation.
				overridePendingTransition(0, 0);
			}
		});
        
        final Button settings = (Button) findViewById(R.id.settings);
        settings.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Settings.class);
				startActivity(i);  
				overridePendingTransition(0, 0);
			}
		});
        
        msg = (LinearLayout) findViewById(R.id.layout_message);
		msg.setVisibility(View.GONE);
        
        final Button projects = (Button) findViewById(R.id.projects);
        projects.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), ProjectManagement.class);
				startActivity(i);  
				overridePendingTransition(0, 0);
			}
		});
        
        final Button home = (Button) findViewById(R.id.main_menu);
        home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), MainMenu.class);

				finish();
				startActivity(i);  
				overridePendingTransition(0, 0);
			}
		});
        
        displayListView();
	}
	
	// The list's cursor, closed with the screen.
	private Cursor cursor;

	private void displayListView() {
	    DbAdapterProjects dbPJ = new DbAdapterProjects(getApplicationContext());
	    dbPJ.open();
	    // Precondition: the starting intent carries extras holding the "project" name; if
	    // getExtras() returns null, reading it throws.
	    Bundle extras = getIntent().getExtras();
        String project = extras.getString("project");    
	    
	    cursor = dbPJ.allusystem(project);
	    // The database adapter is closed as soon as the cursor is obtained; the cursor is closed
	    // separately in onDestroy.
	    dbPJ.close();
				
	    // If the cursor is null or has zero rows, no adapter is set and the banner text is shown
	    // instead.
	    if ((cursor != null) && (cursor.getCount() > 0)) { 
		    	ListView listView = (ListView) findViewById(R.id.u_system_listview);
		    
		    	// With flags 0 the adapter neither requeries nor observes changes; a fresh query
		    	// happens only on restart.
		    	CursorAdapter novo = new CustomCursorAdapter(context, cursor, 0);

		    	listView.setAdapter(novo);
		    	
    	} else {
    		msg.setVisibility(View.VISIBLE);
    		final TextView msg_tv = (TextView) findViewById(R.id.msg_tv);
	        msg_tv.setText("There is no data in this module.");	    		
	    	}		    
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (cursor != null) cursor.close();
	}

	public class CustomCursorAdapter extends CursorAdapter {
		LayoutInflater inflater;
		@SuppressLint("NewApi")
		public CustomCursorAdapter(Context context, Cursor c, int flags) {
			super(context, c, flags);
			inflater = LayoutInflater.from(context);

		}

	/**
	 * Each view is filled by position: the name at position n is looked up and turned back into an
	 * index, so n = 12 shows column 12 as the allowable stress. Tag and the three stresses come
	 * from positions 2 to 5, so the query must return columns in that order.
	 */
	@Override
	public void bindView(View view, final Context context, final Cursor cursor) {
		final TextView u_system_tag = (TextView) view.findViewById(R.id.u_system_tag);
		u_system_tag.setText(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(2))));			
						
		final TextView stress_s1 = (TextView) view.findViewById(R.id.stress_s1);
		stress_s1.setText(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(3))));	     
						
		final TextView stress_s2 = (TextView) view.findViewById(R.id.stress_s2);
		stress_s2.setText(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(4))));			
				        
		final TextView stress_s3 = (TextView) view.findViewById(R.id.stress_s3);
		stress_s3.setText(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(5))));	 
						
		final TextView allowable_stress = (TextView) view.findViewById(R.id.allowable_stress);
		allowable_stress.setText(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(12))));
						 
						
		ImageView delete_pipeline = (ImageView) view.findViewById(R.id.delete_icon);
		delete_pipeline.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// The displayed tag, together with the intent's project, identifies the record to
			// delete.
			final String tag = u_system_tag.getText().toString();
								
			DbAdapterProjects dbPJ = new DbAdapterProjects(getApplicationContext());
			dbPJ.open();              
			dbPJ.deleteusystem(getIntent().getExtras().getString("project"), tag); 
			dbPJ.close();
								
			Toast.makeText(getApplicationContext(), "System deleted!", Toast.LENGTH_LONG).show();
			// Restart this activity to reload the list
			finish();
			// Relaunching with the same intent keeps the project extra; the finished instance
			// closes its old cursor in onDestroy.
			startActivity(getIntent());					      
			overridePendingTransition(0, 0);
						}					
				});
				
			}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// Inflated with attachToRoot false so the ListView can attach it, then bound to the
			// cursor's current row.
			final View v = LayoutInflater.from(context).inflate(R.layout.u_system, parent, false);
			bindView(v, context, cursor);
			return v;
		}
		
	}

	
	@Override
	public void onBackPressed() { 
		// Back closes this screen without an exit animation.
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Google Analytics activity tracking begins here and ends in onStop.
		EasyTracker.getInstance(this).activityStart(this);  
	}
	
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
