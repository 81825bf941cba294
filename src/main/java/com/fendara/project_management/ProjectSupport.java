/*
 * Lists the pipe supports stored for one project, showing name, maximum spacing and maximum arrow,
 * and lets the user delete them. onCreate sets up a full-screen window with no title, wires four
 * vibrating navigation buttons, then calls displayListView. That method queries allsupports for
 * the project taken from the intent's "project" extra and keeps the cursor until onDestroy.
 * CustomCursorAdapter renders the rows, or a no-data message is shown when there are none.
 * Deleting removes the support by project and name, then restarts the activity with the same
 * intent so the list is queried again.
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

public class ProjectSupport extends Activity {

	Context context = this;
	LinearLayout msg;
	Vibrator vibe;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This request has to precede setContentView; requesting a window feature later makes the
		// framework throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.project_support);
		
		vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		
		Button calculator = (Button)findViewById(R.id.calculator);
	    calculator.setOnClickListener(new View.OnClickListener() {
   			@Override
   			public void onClick(View v) {
   				vibe.vibrate(50);
   		        Intent i = new Intent(getApplicationContext(), Main.class);
   		        // Finishing before the calculator starts takes this screen off the back stack.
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
   				// Not finished, so Back from Settings lands here again.
   				startActivity(i);
   				overridePendingTransition(0,0);
   			}
    	});
		
		msg = (LinearLayout) findViewById(R.id.layout_message);
		// Hidden by default; displayListView makes it visible only when no supports come back.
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
		
		// The cursor goes into the field so onDestroy can close it later.
		cursor = dbPJ.allsupports(project);
		
		//Warning message está GONE. Se não houver dados, então ele mudará para VISIBLE, informando que não há nada dentro do projeto
		if(cursor != null && cursor.getCount() > 0) {
	        String[] columns = new String[] {
	        		"TAG",
	        		"MAXIMUM_SPACING",
	        		"MAXIMUM_ARROW"
	        };
	
			// Both branches close the database adapter, once the row count has been checked.
			dbPJ.close();
	        
	        int[] to = new int[] {
	        		R.id.support_name,
			 		R.id.max_spacing,
			 		R.id.max_arrow
	        };
	        
	        ListView listView = (ListView) findViewById(R.id.supports_listview);
	        
	        // Flags 0 sets no content observer; after a delete, the list is refreshed by
	        // restarting the activity.
	        CustomCursorAdapter novo = new CustomCursorAdapter(context, cursor, 0);
	        listView.setAdapter(novo);       
		} else {
			// Reached for a null cursor or zero rows; the list view then gets no adapter.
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
			final TextView support_name = (TextView) view.findViewById(R.id.support_name);
			// Each index is found from the name at positions 2, 3 and 4, so the column order of
			// the allsupports query maps name, maximum spacing and maximum arrow onto these views.
			int nameColumnIndex = cursor.getColumnIndex(cursor.getColumnName(2));
			support_name.setText(cursor.getString(nameColumnIndex));

			final TextView max_spacing = (TextView) view.findViewById(R.id.max_spacing);
			int spacingColumnIndex = cursor.getColumnIndex(cursor.getColumnName(3));
			max_spacing.setText(cursor.getString(spacingColumnIndex));
			
			final TextView max_arrow = (TextView) view.findViewById(R.id.max_arrow);
			int arowColumnIndex = cursor.getColumnIndex(cursor.getColumnName(4));
			max_arrow.setText(cursor.getString(arowColumnIndex));
			
			ImageView delete_pipeline = (ImageView) view.findViewById(R.id.delete_icon);
   			delete_pipeline.setOnClickListener(new View.OnClickListener() {
   				
   				public void onClick(View v) {
   					
   					// The name shown in the row at click time is what identifies the support to
   					// delete.
   					String tag = support_name.getText().toString();
   					
   					//Deleta a linha do banco de dados
   					DbAdapterProjects dbPJ = new DbAdapterProjects(getApplicationContext());
					dbPJ.open();
					dbPJ.deletesupport(getIntent().getExtras().getString("project"), tag);
					dbPJ.close();
					
					Toast.makeText(getApplicationContext(), "Support deleted!", Toast.LENGTH_LONG).show();
					
					//Após deletar a linha, a lista é reiniciada
					finish();
					// Relaunching with the same intent keeps the "project" extra and re-runs
					// onCreate, so the list is read again without the deleted support.
					startActivity(getIntent());
					overridePendingTransition(0,0);
   				}
   			});			
		}
		
		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// The row is inflated unattached because the ListView attaches it itself.
			View v = LayoutInflater.from(context).inflate(R.layout.supports, parent, false);
			bindView(v, context, cursor);
			return v;
		}	
	}
	
	@Override
	public void onBackPressed() {
	    // Calls finish directly so the zero-length transition removes the exit animation.
	    finish();
  		overridePendingTransition(0,0);    
	}
	
	@Override
  	public void onStart() {
	    super.onStart();
	    // Starts the analytics span that activityStop in onStop closes.
	    EasyTracker.getInstance(this).activityStart(this);
  	}

  	@Override
  	public void onStop() {
  		super.onStop();
  		EasyTracker.getInstance(this).activityStop(this);
  	}
}
