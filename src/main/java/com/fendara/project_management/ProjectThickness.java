/*
 * Lists the pipelines stored for one project and lets the user delete them. onCreate sets up four
 * navigation buttons, each giving a short vibration, then calls displayListView. displayListView
 * queries the project database for the project named in the launching intent. It then either binds
 * the returned cursor to the list through CustomCursorAdapter or shows an empty-data message. The
 * cursor stays open while the adapter reads it and is closed in onDestroy. Deleting a row removes
 * it from the database and restarts this activity with its own intent, so the list is queried
 * again.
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

public class ProjectThickness extends Activity {
	
	/**
	 * Activity reference that is handed to the list adapter as its context.
	 */
	Context context = this;
	Vibrator vibe;
	/**
	 * Empty-data banner, hidden in onCreate and shown only by displayListView when the query
	 * yields no rows.
	 */
	LinearLayout msg;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.project_thickness);
        
        vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        
        final Button calculator = (Button) findViewById(R.id.calculator);
        calculator.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);                
				Intent i = new Intent(getApplicationContext(), Main.class);

				// Calculator and main menu finish this screen before leaving, so Back does not
				// return here; settings and projects leave it on the back stack.
				finish();
				startActivity(i);  
				// Passing 0 for both animations switches off the transition; every navigation in
				// this class does the same.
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
	    // The launching intent must carry extras with a "project" string; with no extras Bundle,
	    // getExtras() returns null and the next line throws.
	    Bundle extras = getIntent().getExtras();
        String project = extras.getString("project");    
	    
	    cursor = dbPJ.allpipelines(project);
				
	    // A null cursor and an empty cursor are treated alike: the list gets no adapter and the
	    // message is shown instead.
	    if ((cursor != null) && (cursor.getCount() > 0)) {
	    	
	    	String[] columns = new String[] {
				    "TAG",
				    "PIPE",
				    "STANDARD",
				    "MATERIAL"
			    };
			    
			    // The adapter is closed in both branches, only after the cursor's row count has
			    // been read.
			    dbPJ.close();

			    int[] viewIDs = new int[] {
			    		R.id.pipeline_name,
			    		R.id.pipe,
			    		R.id.standard_code,
			    		R.id.material
			    };
		    	ListView listView = (ListView) findViewById(R.id.pipelines_listview);
		    
		    	// Flags of 0 turn off auto-requery and content observation, so the list changes
		    	// only when the activity restarts after a delete.
		    	CursorAdapter novo = new CustomCursorAdapter(context, cursor, 0);

		    	listView.setAdapter(novo);
		    	
    	} else {
    		msg.setVisibility(View.VISIBLE);
    		final TextView msg_tv = (TextView) findViewById(R.id.msg_tv);
	        msg_tv.setText("There is no data in this module.");	    		
	        dbPJ.close();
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
		 * Fills a row by column position: getColumnName(n) gives the name at position n, and
		 * getColumnIndex maps that name back to an index, so n = 2 reads column 2. Positions 2, 3,
		 * 4 and 9 feed name, pipe, standard and material, so the query's column order must match.
		 */
		@Override
		public void bindView(View view, final Context context, final Cursor cursor) {
			final TextView pipeline_name = (TextView) view.findViewById(R.id.pipeline_name);
			pipeline_name.setText(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(2))));			
			
			final TextView pipe = (TextView) view.findViewById(R.id.pipe);
			pipe.setText(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(3))));		
			
			final TextView standard_code = (TextView) view.findViewById(R.id.standard_code);
			standard_code.setText(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(4))));		
			
			final TextView material = (TextView) view.findViewById(R.id.material);
			material.setText(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(9))));
			
			ImageView delete_pipeline = (ImageView) view.findViewById(R.id.delete_icon);
			delete_pipeline.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The row's key is the tag text shown in its name view, paired below with the
				// project from the intent.
				final String tag = pipeline_name.getText().toString();

				DbAdapterProjects dbPJ = new DbAdapterProjects(getApplicationContext());
			    dbPJ.open();
				dbPJ.deletepipeline(getIntent().getExtras().getString("project"), tag); 
				dbPJ.close();

				Toast.makeText(getApplicationContext(), "Pipeline deleted!", Toast.LENGTH_LONG).show();

				// Restart this activity to reload the list
				finish();
				// Restarting with getIntent() keeps the "project" extra, so the new instance
				// queries the same project; the old instance closes its cursor in onDestroy.
				startActivity(getIntent());					      
				overridePendingTransition(0, 0);
			}  
			});
}
 

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// The row is inflated without attaching to the parent, which the ListView does itself,
			// and is filled from the cursor's current row before return.
			final View v = LayoutInflater.from(context).inflate(R.layout.pipelines, parent, false);
			bindView(v, context, cursor);
			return v;
		}
		
	}

	
	@Override
	public void onBackPressed() { 
		// Back simply ends this screen, again with no exit animation.
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Starts Google Analytics tracking for this activity; onStop makes the matching
		// activityStop call.
		EasyTracker.getInstance(this).activityStart(this);  
	}
	
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
