/*
 * Shows one note's title and text, chosen by the "project" and "note_tag" extras of the launching
 * Intent. onCreate first wires the navigation buttons. It then queries the note once through the
 * projects database adapter and copies the NOTES and NOTE_TAG columns into fields. Only after
 * closing the cursor and adapter does it fill the two text views. Nothing is read again after
 * onCreate, so a changed note shows only when this screen is opened anew.
 */
package com.fendara.project_management;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.fendara.MainMenu;
import com.fendara.Settings;
import com.fendara.calculator.Main;
import com.fendara.database.DbAdapterProjects;
import com.pipeflexproapp.R;

public class OpenNotes extends Activity{
	
	Context context = this;
	LinearLayout msg;
	Vibrator vibe;
	LinearLayout pjname;
	
	String note_title;
	String note_description;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Requested before setContentView, which is the only point where window features can still
		// be set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		
		setContentView(R.layout.open_notes);
		
		vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		Button calculator = (Button) findViewById(R.id.calculator);
		calculator.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A 50 ms haptic pulse, given on each button press in this screen.
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Main.class);
				// Calculator and home replace this screen, while settings and projects leave it on
				// the back stack.
				finish();
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});

		Button settings = (Button) findViewById(R.id.settings);
		settings.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Settings.class);
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});
		
		Button projects = (Button) findViewById(R.id.projects);
		projects.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(),
						ProjectManagement.class);
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});
		
		Button home = (Button) findViewById(R.id.main_menu);
		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), MainMenu.class);
				finish();
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});
		
		// Both extras are required, and together the project name and note tag pick the row that
		// is shown.
		Bundle data = getIntent().getExtras();
		String project = data.getString("project");
		String note_tag = data.getString("note_tag");
		
		DbAdapterProjects dbPJ = new DbAdapterProjects(getApplicationContext());
		dbPJ.open();
		Cursor c_note = dbPJ.allnotes_description(project, note_tag);
		// Columns are found by name, and getColumnIndexOrThrow throws if the query result lacks
		// NOTES or NOTE_TAG.
		note_description = c_note.getString(c_note
				.getColumnIndexOrThrow("NOTES"));
		note_title = c_note.getString(c_note
				.getColumnIndexOrThrow("NOTE_TAG"));
		// Closing here is possible because both strings were already copied out of the cursor.
		c_note.close();
		dbPJ.close();
		
		TextView tv_note_title = (TextView) findViewById(R.id.note_title);
		tv_note_title.setText(note_title);
		
		TextView tv_note_description = (TextView) findViewById(R.id.note_description);
		tv_note_description.setText(note_description);

	}

	@Override
	public void onBackPressed() {
		// Back closes the screen with the transition animation turned off.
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
		EasyTracker.getInstance(this).activityStop(this);
	}
	
}
