/*
 * Lists the cylindrical pressure-vessel shells stored for one project and lets the user delete
 * them. onCreate sets up a full-screen window with no title and wires four navigation buttons,
 * then calls displayListView. displayListView queries DbAdapterProjects using the project named in
 * the launching intent and a fixed shell type. The cursor it gets back is kept in a field, shown
 * through CustomCursorAdapter (or replaced by a no-data message), and closed in onDestroy. A
 * delete removes the shell by project and tag, then restarts this activity with the same intent so
 * the list is read again.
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

public class ProjectPVSCylindrical extends Activity {

	Context context = this;
	LinearLayout msg;
	Vibrator vibe;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; requesting them afterwards
		// makes the framework throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.project_pvs_cylindrical);
		
		vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		
		Button calculator = (Button)findViewById(R.id.calculator);
	    calculator.setOnClickListener(new View.OnClickListener() {
   			@Override
   			public void onClick(View v) {
   				// vibrate(50) gives 50 ms of tap feedback, and each of the four buttons does this
   				// before navigating.
   				vibe.vibrate(50);
   		        Intent i = new Intent(getApplicationContext(), Main.class);
   		        // Finishing before starting the calculator drops this screen from the back stack,
   		        // so Back from the calculator does not return to this list.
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
   				// Settings is started without finishing this screen, so Back from Settings returns
   				// to the list as it was.
   				startActivity(i);
   				overridePendingTransition(0,0);
   			}
    	});
		
		msg = (LinearLayout) findViewById(R.id.layout_message);
		// The message panel starts hidden, and only the empty branch of displayListView shows it,
		// so that call has to come after this lookup.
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
		
		String shell_type = "Cylindrical";

		// The project name comes from the "project" extra. The delete handler reads the same
		// extra, and restarting with getIntent() carries it over.
		String project = getIntent().getExtras().getString("project");
		
		// Stored in the field rather than a local so that onDestroy can close it when the screen
		// goes away.
		cursor = dbPJ.allpvshell(project, shell_type);
	
		dbPJ.close();
    	
		//Warning message está GONE. Se não houver dados, então ele mudará para VISIBLE, informando que não há nada dentro do projeto
		if(cursor != null && cursor.getCount() > 0) {
			
			ListView listView = (ListView) findViewById(R.id.pvs_cylindrical_listview);
	        
	        // Flags 0 registers no content observer, so the list does not refresh itself after a
	        // delete; the delete handler restarts the activity instead.
	        CustomCursorAdapter novo = new CustomCursorAdapter(context, cursor, 0);
	        listView.setAdapter(novo);       
		} else {
			// If there is no cursor or it has zero rows, the list gets no adapter and the message
			// panel shows this text.
			msg.setVisibility(View.VISIBLE);
			TextView text = (TextView) findViewById(R.id.msg_tv);
			text.setText("There is no data in this module.");
		}	
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (cursor != null) cursor.close();
	}

	/**
	 * Fills one row per shell with its tag, type, minimum thickness, commercial thickness and
	 * material, and hooks up that row's delete icon.
	 */
	public class CustomCursorAdapter extends CursorAdapter {
		LayoutInflater inflater;
		@SuppressLint("NewApi") public CustomCursorAdapter(Context context, Cursor c, int flags) {
			super(context, c, flags);
				inflater = LayoutInflater.from(context);
		}
		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			
			final TextView pv_shell_tag = (TextView) view.findViewById(R.id.pvs_cylindrical_tag);
			// Each index is looked up from the name at a fixed position, so the column order of
			// the allpvshell query decides which field lands in which TextView: positions 2, 3,
			// 11, 12 and 9.
			int shelltagColumnIndex = cursor.getColumnIndex(cursor.getColumnName(2));
			pv_shell_tag.setText(cursor.getString(shelltagColumnIndex));

			final TextView shell_type = (TextView) view.findViewById(R.id.shell_type);
			int shelltypeColumnIndex = cursor.getColumnIndex(cursor.getColumnName(3));
			shell_type.setText(cursor.getString(shelltypeColumnIndex));
			
			final TextView pv_shell_min_thickness = (TextView) view.findViewById(R.id.pvs_cylindrical_min_thickness);
			int shellminthicknessColumnIndex = cursor.getColumnIndex(cursor.getColumnName(11));
			pv_shell_min_thickness.setText(cursor.getString(shellminthicknessColumnIndex));
			
			final TextView pv_shell_comm_thickness = (TextView) view.findViewById(R.id.pvs_cylindrical_comm_thickness);
			int shellcommthicknessColumnIndex = cursor.getColumnIndex(cursor.getColumnName(12));
			pv_shell_comm_thickness.setText(cursor.getString(shellcommthicknessColumnIndex));

			final TextView pv_shell_material = (TextView) view.findViewById(R.id.pvs_cylindrical_material);
			int shellmaterialColumnIndex = cursor.getColumnIndex(cursor.getColumnName(9));
			pv_shell_material.setText(cursor.getString(shellmaterialColumnIndex));
			
			ImageView delete_pipeline = (ImageView) view.findViewById(R.id.delete_icon);
   			delete_pipeline.setOnClickListener(new View.OnClickListener() {
   				
   				public void onClick(View v) {
   					
   					// The tag is read from this row's TextView at click time, so it matches the
   					// shell the row shows at that moment even after the view has been reused.
   					String tag = pv_shell_tag.getText().toString();
   					
   					//Deleta a linha do banco de dados
   					DbAdapterProjects dbPJ = new DbAdapterProjects(getApplicationContext());
					dbPJ.open();
					dbPJ.deletepvshell(getIntent().getExtras().getString("project"), tag);
					dbPJ.close();
					
					Toast.makeText(getApplicationContext(), "Shell deleted!", Toast.LENGTH_LONG).show();
					
					//Após deletar a linha, a lista é reiniciada
					finish();
					// Finishing and restarting with the same intent runs onCreate again, which
					// re-queries the database so the deleted shell is gone; the zero-length
					// transition hides the restart.
					startActivity(getIntent());
					overridePendingTransition(0,0);
   				}
   			});			
		}
		
		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// Inflated with attachToRoot false because the ListView attaches the row itself.
			View v = LayoutInflater.from(context).inflate(R.layout.pvs_cylindrical, parent, false);
			bindView(v, context, cursor);
			return v;
		}	
	}
	
	@Override
	public void onBackPressed() {
	    // Finishes directly so that the zero-length transition applies and the screen closes
	    // without animation.
	    finish();
  		overridePendingTransition(0,0);    
	}
	
	@Override
  	public void onStart() {
	    super.onStart();
	    // Paired with activityStop in onStop so analytics records the span during which this
	    // screen is visible.
	    EasyTracker.getInstance(this).activityStart(this);
  	}

  	@Override
  	public void onStop() {
  		super.onStop();
  		EasyTracker.getInstance(this).activityStop(this);
  	}
}
