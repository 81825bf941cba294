/*
 * Lists the Z-system stress records of one project, with a delete action on each row. onCreate
 * sets up vibrating navigation buttons and then calls displayListView. displayListView queries the
 * records for the project passed in the launching intent and either attaches them to the list via
 * CustomCursorAdapter or reveals a no-data message. The cursor field lives until onDestroy closes
 * it, because the adapter keeps reading it while rows are drawn. Deleting a row updates the
 * database and relaunches this activity with the same intent to requery.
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

public class ProjectZSystem extends Activity {
	
	/**
	 * The activity itself, kept as the context given to the list adapter.
	 */
	Context context = this;
	Vibrator vibe;
	/**
	 * Banner for the empty case; hidden at start and shown only by displayListView.
	 */
	LinearLayout msg;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, because window features cannot be requested once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.project_z_system);
        
        vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        
        final Button calculator = (Button) findViewById(R.id.calculator);
        calculator.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);                
				Intent i = new Intent(getApplicationContext(), Main.class);

				// Calculator and home finish this activity first, so it is not on the back stack;
				// settings and projects return here on Back.
				finish();
				startActivity(i);  
				// Both animation ids 0, meaning no transition is played.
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
	    Bundle extras = getIntent().getExtras();
        // The launching intent must supply extras with a "project" string; a missing Bundle makes
        // getExtras() return null and this line throw.
        String project = extras.getString("project");    
	    
	    cursor = dbPJ.allzsystem(project);
				
	    // Null and zero-row cursors take the same path: no adapter is set and the message appears.
	    if ((cursor != null) && (cursor.getCount() > 0)) { 
	    	
	    	String[] columns = new String[] {
				    "TAG",
				    "STRESS_S1",
			    	"STRESS_S2",
			    	"STRESS_S3",
			    	"ALLOWABLE_STRESS",
			    };
			    
			    // The database adapter is closed in either branch, only after the row count has
			    // been checked.
			    dbPJ.close();

			    int[] viewIDs = new int[] {
			    		R.id.z_system_tag,
			    		R.id.stress_s1,
			    	    R.id.stress_s2,
			    	    R.id.stress_s3,
			    	    R.id.allowable_stress
			};
		    	ListView listView = (ListView) findViewById(R.id.z_system_listview);
		    
		    	// Flag 0 means no auto-requery and no content observer; only the restart after a
		    	// delete refreshes the rows.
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
	 * Views are filled from column positions: each position is mapped to its name and back to an
	 * index, so position 11 gives the allowable stress. Positions 2 to 5 give tag and the three
	 * stresses, so this mapping depends on the query's column order; note 11 here against 12 for
	 * the U-system list.
	 */
	@Override
	public void bindView(View view, final Context context, final Cursor cursor) {
		final TextView z_system_tag = (TextView) view.findViewById(R.id.z_system_tag);
		z_system_tag.setText(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(2))));			
						
		final TextView stress_s1 = (TextView) view.findViewById(R.id.stress_s1);
		stress_s1.setText(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(3))));	     
						
		final TextView stress_s2 = (TextView) view.findViewById(R.id.stress_s2);
		stress_s2.setText(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(4))));			
				        
		final TextView stress_s3 = (TextView) view.findViewById(R.id.stress_s3);
		stress_s3.setText(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(5))));	 
						
		final TextView allowable_stress = (TextView) view.findViewById(R.id.allowable_stress);
		allowable_stress.setText(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(11))));
						 
						
		ImageView delete_pipeline = (ImageView) view.findViewById(R.id.delete_icon);
		delete_pipeline.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// The row's tag text and the intent's project form the key passed to deletezsystem.
			final String tag = z_system_tag.getText().toString();
								
			DbAdapterProjects dbPJ = new DbAdapterProjects(getApplicationContext());
			dbPJ.open();              
			dbPJ.deletezsystem(getIntent().getExtras().getString("project"), tag); 
			dbPJ.close();
								
			Toast.makeText(getApplicationContext(), "System deleted!", Toast.LENGTH_LONG).show();
			// Restart this activity to reload the list
			finish();
			// The same intent, with its project extra, starts a fresh instance that requeries; the
			// finished one closes its cursor in onDestroy.
			startActivity(getIntent());					      
			overridePendingTransition(0, 0);
						}					
				});
				
			}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// The row view is inflated unattached, for the ListView to place, and filled from the
			// cursor's current row before it is returned.
			final View v = LayoutInflater.from(context).inflate(R.layout.z_system, parent, false);
			bindView(v, context, cursor);
			return v;
		}
		
	}

	
	@Override
	public void onBackPressed() { 
		// Back ends the activity with no exit animation.
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Begins Google Analytics tracking of this activity; onStop ends it with activityStop.
		EasyTracker.getInstance(this).activityStart(this);  
	}
	
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
