/*
 * Lists the pumps stored for one project, showing tag, pump power and shaft power, and lets the
 * user delete them. onCreate sets up a full-screen window with no title, wires four vibrating
 * navigation buttons, then calls displayListView. That method queries allpumps for the project
 * named in the intent's "project" extra and keeps the cursor until onDestroy. CustomCursorAdapter
 * fills the rows, or a no-data message replaces the list when there are none. A delete removes the
 * pump by project and tag and restarts the activity with the same intent so the list is read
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
import android.view.WindowManager;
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

public class ProjectPumpPower extends Activity {

	Context context = this;
	LinearLayout msg;
	Vibrator vibe;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.project_pumps);
		
		vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		
		Button calculator = (Button)findViewById(R.id.calculator);
	    calculator.setOnClickListener(new View.OnClickListener() {
   			@Override
   			public void onClick(View v) {
   				vibe.vibrate(50);
   		        Intent i = new Intent(getApplicationContext(), Main.class);
   		        // Finishing first removes this list from the back stack, so Back from the
   		        // calculator goes past it.
   		        finish();
   		     	startActivity(i);
   		     	overridePendingTransition(0,0);
   			}
    	});
    	
    	final Button settings = (Button) findViewById(R.id.settings);
    	settings.setOnClickListener(new View.OnClickListener() {
   			@Override
   			public void onClick(View v) {
   				vibe.vibrate(50);
   				Intent i = new Intent(getApplicationContext(), Settings.class);
   				startActivity(i);
   				overridePendingTransition(0,0);
   			}
    	});
		
		msg = (LinearLayout) findViewById(R.id.layout_message);
		// Stays hidden unless displayListView finds no pumps, so that call must follow this
		// lookup.
		msg.setVisibility(View.GONE);
		
		Button projects = (Button) findViewById(R.id.projects);
  	    projects.setOnClickListener(new View.OnClickListener() {
         	public void onClick(View v) {
         		vibe.vibrate(50);
           		Intent i = new Intent(getApplicationContext(), ProjectManagement.class);
           		startActivity(i);
           		overridePendingTransition(0,0);
         	}
    	});
  	    
  	    final Button home = (Button) findViewById(R.id.main_menu);
   		home.setOnClickListener(new View.OnClickListener() {
   			@Override
   			public void onClick(View v) {
   				vibe.vibrate(50);
   				Intent i = new Intent(getApplicationContext(), MainMenu.class);
   				// Home likewise replaces this screen instead of stacking on top of it.
   				finish();
   				startActivity(i);
   				overridePendingTransition(0,0);
   			}
   		});	 	
		
		displayListView();
	}
		
	// The list's cursor, closed with the screen.
	private Cursor cursor;

	private void displayListView() {
		DbAdapterProjects dbPJ = new DbAdapterProjects(getApplicationContext());
		dbPJ.open();
		
		String project = getIntent().getExtras().getString("project");
		
		// Kept in the field so onDestroy can close it once the list is no longer shown.
		cursor = dbPJ.allpumps(project);
		
		//Warning message está GONE. Se não houver dados, então ele mudará para VISIBLE, informando que não há nada dentro do projeto
		if(cursor != null && cursor.getCount() > 0) {
	        String[] columns = new String[] {
	        		"TAG",
	        		"PUMP_POWER",
	        		"SHAFT_POWER"
	        };
	
			// The database adapter is closed on both branches, once the row count has been read.
			dbPJ.close();
	        
	        int[] to = new int[] {
	        		R.id.pump_power_tag,
			 		R.id.pump_power,
			 		R.id.shaft_power
	        };
	        
	        ListView listView = (ListView) findViewById(R.id.pumps_listview);
	        
	        // With flags 0 the adapter watches no content changes; a delete refreshes the list by
	        // restarting the activity.
	        CustomCursorAdapter novo = new CustomCursorAdapter(context, cursor, 0);
	        listView.setAdapter(novo);       
		} else {
			// This branch covers both a null cursor and one with zero rows, so the list view is
			// left without an adapter.
			msg.setVisibility(View.VISIBLE);
			TextView text = (TextView) findViewById(R.id.msg_tv);
			text.setText("There is no data in this module.");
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

		@SuppressLint("NewApi") public CustomCursorAdapter(Context context, Cursor c, int flags) {
			super(context, c, flags);
			inflater = LayoutInflater.from(context);
		}
		@Override
		public void bindView(View view, Context context, Cursor cursor) {			
			final TextView pump_power_tag = (TextView) view.findViewById(R.id.pump_power_tag);
			// Indexes are found from the names at positions 2, 3 and 4, so the query's column
			// order decides that tag, pump power and shaft power land in these views.
			int pumppowertagColumnIndex = cursor.getColumnIndex(cursor.getColumnName(2));
			pump_power_tag.setText(cursor.getString(pumppowertagColumnIndex));

			final TextView pump_power = (TextView) view.findViewById(R.id.pump_power);
			int pumppowerColumnIndex = cursor.getColumnIndex(cursor.getColumnName(3));
			pump_power.setText(cursor.getString(pumppowerColumnIndex));
			
			final TextView shaft_power = (TextView) view.findViewById(R.id.shaft_power);
			int shaftpowerColumnIndex = cursor.getColumnIndex(cursor.getColumnName(4));
			shaft_power.setText(cursor.getString(shaftpowerColumnIndex));
			
			ImageView delete_pipeline = (ImageView) view.findViewById(R.id.delete_icon);
   			delete_pipeline.setOnClickListener(new View.OnClickListener() {
   				
   				public void onClick(View v) {
   					
   					// Read at click time from the row's own TextView, so it names the pump the row
   					// currently shows.
   					String tag = pump_power_tag.getText().toString();
   					
   					//Deleta a linha do banco de dados
   					DbAdapterProjects dbPJ = new DbAdapterProjects(getApplicationContext());
					dbPJ.open();
					dbPJ.deletepump(getIntent().getExtras().getString("project"), tag);
					dbPJ.close();
					
					Toast.makeText(getApplicationContext(), "Pump deleted!", Toast.LENGTH_LONG).show();
					
					//Após deletar a linha, a lista é reiniciada
					finish();
					// Restarting with the same intent keeps the "project" extra and re-runs the
					// query, so the deleted pump disappears; the zero-length transition hides the
					// restart.
					startActivity(getIntent());
					overridePendingTransition(0,0);
   				}
   			});			
		}
		
		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// attachToRoot is false because the ListView adds the row itself.
			View v = LayoutInflater.from(context).inflate(R.layout.pumps, parent, false);
			bindView(v, context, cursor);
			return v;
		}	
	}
	
	@Override
	public void onBackPressed() {
	    // Finishes directly so that the zero-length transition suppresses the exit animation.
	    finish();
  		overridePendingTransition(0,0);    
	}
	
	@Override
  	public void onStart() {
	    super.onStart();
	    EasyTracker.getInstance(this).activityStart(this);
  	}

  	@Override
  	public void onStop() {
  		super.onStop();
  		// Ends the analytics span that onStart opened.
  		EasyTracker.getInstance(this).activityStop(this);
  	}
}
