/*
 * Collects a tag and a description for a note on one project and stores them through the projects
 * database adapter when Save is pressed. The project's name comes from the "project" extra of the
 * launching Intent. The top-bar buttons jump to other screens. Calculator and home close this
 * screen first, while projects leaves it on the back stack. Saving finishes the screen and returns
 * to whatever launched it, and start/stop report the screen to the analytics tracker.
 */
package com.fendara.project_management;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.fendara.MainMenu;
import com.fendara.calculator.Main;
import com.fendara.database.DbAdapterProjects;
import com.pipeflexproapp.R;

public class AddNote extends Activity {

	Vibrator vibe;

	/**
	 * Filled only when Save is pressed, so they hold the values of the last save attempt.
	 */
	String project;
	String note_tag;
	String note_description;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, so this must stay ahead of
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.add_note);

		vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		Button calculator = (Button) findViewById(R.id.calculator);
		calculator.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A 50 ms haptic pulse, given on each button press in this screen.
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Main.class);
				// Finishing before starting the target replaces this screen instead of stacking
				// it, and the 0,0 transition removes the switch animation.
				finish();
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
		
		
		ImageView help_icon_title = (ImageView) findViewById(R.id.note_help_icon);
		help_icon_title.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				vibe.vibrate(50);
				Intent intent = new Intent(AddNote.this, AddNoteHelp.class);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}
		});

		Button save_note = (Button) findViewById(R.id.save);
		save_note.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				vibe.vibrate(50);
				
				// Read at save time, not in onCreate, and the launching Intent must carry a
				// "project" extra.
				Bundle data = getIntent().getExtras();
				project = data.getString("project");
				
				EditText ed_note_tag = (EditText) findViewById(R.id.form_note_tag);
				// Empty fields are passed on as empty strings, because nothing checks the text
				// before the insert.
				note_tag = ed_note_tag.getText().toString();
				
				EditText ed_note_description = (EditText) findViewById(R.id.form_note_description);
				note_description = ed_note_description.getText().toString();
				
				DbAdapterProjects dbPJ = new DbAdapterProjects(getApplicationContext());
				// The adapter is opened and closed around the single insert, so no connection is
				// held after the click.
				dbPJ.open();
				dbPJ.addnote(project, note_tag, note_description);
				dbPJ.close();

				Toast.makeText(getApplicationContext(), "Note saved!", Toast.LENGTH_LONG).show();
				
				// Finishing returns to the caller, which shows the new note only if it reads its
				// data again.
				finish();
				overridePendingTransition(0, 0);
			}
		});

	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, 0);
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
