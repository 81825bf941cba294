/*
 * Runs the project list screen. It shows each project from allprojects, opens ProjectModules for a
 * tapped project, creates projects through a dialog and deletes them per row. It also runs a PDF
 * export on a background thread. The list cursor is made in displayListView, held in a field for
 * the adapter and closed in onDestroy. Creating or deleting a project restarts the screen with its
 * own Intent so the list is queried again. The PDF button first checks on the UI thread that a
 * project exists, then calls allprojects_pdf on a worker thread behind a progress dialog.
 */
package com.fendara.project_management;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.fendara.MainMenu;
import com.fendara.Settings;
import com.fendara.calculator.Main;
import com.fendara.database.DbAdapterProjects;
import com.pipeflexproapp.R;

public class ProjectManagement extends Activity {

	Context context = this;
	Vibrator vibe;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Must come before setContentView, which is the last point where window features can still
		// be requested.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.project_management);

		vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		Button calculator = (Button) this.findViewById(R.id.calculator);
		calculator.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {

				// A 50 ms haptic pulse; calculator and home finish this screen, while settings
				// keeps it on the back stack.
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Main.class);
				finish();
				startActivity(i);
				overridePendingTransition(0,0);
				
			}
			
		});

		Button settings = (Button) this.findViewById(R.id.settings);
		settings.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {

				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Settings.class);
				startActivity(i);
				overridePendingTransition(0,0);
				
			}
			
		});

		Button home = (Button) this.findViewById(R.id.main_menu);
		home.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {

				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), MainMenu.class);
				finish();
				startActivity(i);
				overridePendingTransition(0,0);
				
			}
			
		});

		Button pdf = (Button) this.findViewById(R.id.generate_pdf);
		pdf.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				vibe.vibrate(50);
				
				// This first query only tests whether any project exists, and its cursor and
				// adapter are closed at the end of the click.
				DbAdapterProjects dbPJ = new DbAdapterProjects(getApplicationContext());
				dbPJ.open();
				Cursor cursor = dbPJ.allprojects();
				if(cursor != null){
					if(cursor.getCount() > 0){
						
						// An indeterminate spinner. setCancelable(false) keeps Back from
						// dismissing it, so only the worker removes it.
						final ProgressDialog ringProgressDialog = ProgressDialog.show(
								ProjectManagement.this, "Please wait ...",
								"Generating PDF file ...", true);
						ringProgressDialog.setCancelable(false);
						new Thread(new Runnable() {
					@Override
							public void run() {

								// The worker opens its own adapter instance, because the click's
								// adapter is closed as soon as the thread has started.
								DbAdapterProjects dbPJ = new DbAdapterProjects(
										getApplicationContext());
								try {

									dbPJ.open();
									// allprojects_pdf is called for its effect, and the cursor it
									// returns is only closed.
									Cursor cursor = dbPJ
											.allprojects_pdf(context);
									cursor.close();

								} catch (Exception e) {
									// A database or file error leaves no report: say so.
									runOnUiThread(new Runnable() {
										public void run() {
											// A Toast has to be shown from the UI thread, which is
											// why the worker posts it through runOnUiThread.
											Toast.makeText(getApplicationContext(), "The PDF file could not be generated.", Toast.LENGTH_LONG).show();
										}
									});
								} finally {
									// Closes the worker's adapter whether the export succeeded or
									// threw.
									dbPJ.close();
								}

								// Reached after either outcome, so the spinner goes away even when
								// the export failed.
								ringProgressDialog.dismiss();

							}
						}).start();
						
					}
					else{
						Toast.makeText(getApplicationContext(), "You have to create a project first!", Toast.LENGTH_LONG).show();
					}
				}
				else{
					Toast.makeText(getApplicationContext(), "You have to create a project first!", Toast.LENGTH_LONG).show();
				}
				// Closes the check cursor on every branch. The worker's separate cursor is not
				// affected.
				if (cursor != null) cursor.close();
				dbPJ.close();
			}

		});

		displayListView();

	}

	// The list's cursor, closed with the screen.
	private Cursor cursor;

	private void displayListView() {

		DbAdapterProjects dbPJ = new DbAdapterProjects(getApplicationContext());
		dbPJ.open();
		// The adapter keeps using this cursor while rows are shown, and onDestroy closes it.
		cursor = dbPJ.allprojects();
		dbPJ.close();

		String[] columns = new String[] { "PROJECT_NAME" };

		int[] to = new int[] { R.id.project_name };

		ListView listView = (ListView) findViewById(R.id.projects_listview);

		CustomCursorAdapter novo = new CustomCursorAdapter(context, cursor, 0);

		// Each row gets its name and delete action from CustomCursorAdapter.
		listView.setAdapter(novo);
		
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> listView, View view,
					int position, long id) {
				
				// A CursorAdapter hands back its cursor moved to the tapped position, so
				// PROJECT_NAME here is that row's project.
				Cursor cursor = (Cursor) listView.getItemAtPosition(position);
				String project = cursor.getString(cursor.getColumnIndexOrThrow("PROJECT_NAME"));
				
				Intent intent = new Intent(ProjectManagement.this, ProjectModules.class);
				// Passed under "project", the key the other project screens read their project
				// from.
				intent.putExtra("project", project);
				startActivity(intent);
				overridePendingTransition(0,0);
				
			}
		});
		
		Button create_new_project = (Button) this.findViewById(R.id.create_new_project);
		create_new_project.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				
				vibe.vibrate(50);
				// The dialog is built on the activity context, and its save button is found only
				// after setContentView has loaded the layout.
				final Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.new_project_dialog);
				dialog.show();
				
				Button save_new_project = (Button) dialog.findViewById(R.id.save_project);
				save_new_project.setOnClickListener(new OnClickListener() {

					public void onClick(View view) {
						
						EditText form_project_name = (EditText) dialog.findViewById(R.id.form_project_name);
						// The name is stored as typed, empty text included, with no check for
						// duplicates.
						String project_name = form_project_name.getText().toString();
						
						DbAdapterProjects dbPJ = new DbAdapterProjects(getApplicationContext());
						dbPJ.open();
						dbPJ.addproject(project_name);
						dbPJ.close();
						
						Toast.makeText(getApplicationContext(),
								"Project created!", Toast.LENGTH_LONG)
								.show();
						
						// The dialog is dismissed and the same Intent is started, so the new
						// screen queries again and lists the added project.
						finish();
						dialog.dismiss();
						startActivity(getIntent());
						overridePendingTransition(0,0);
						
					}
					
				});
				
			}
			
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (cursor != null) cursor.close();
	}

	/**
	 * Turns each cursor row into a projects row view with the project name and a delete icon.
	 */
	public class CustomCursorAdapter extends CursorAdapter {

		LayoutInflater inflater;

		@SuppressLint("NewApi")
		public CustomCursorAdapter(Context context, Cursor c, int flags) {
			super(context, c, flags);
			inflater = LayoutInflater.from(context);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {

			final TextView project_name = (TextView) view.findViewById(R.id.project_name);
			// The name comes from column position 1, found through that column's name. The delete
			// action reads it back from this view.
			project_name
					.setText(cursor.getString(cursor.getColumnIndex(cursor
							.getColumnName(1))));

			ImageView delete_project = (ImageView) view
					.findViewById(R.id.delete_icon);
			delete_project.setOnClickListener(new OnClickListener() {

				public void onClick(View view) {
					
					// The project is identified only by its displayed name, so two projects with
					// the same name are handled alike.
					String project = project_name.getText().toString();

						DbAdapterProjects dbPJ = new DbAdapterProjects(getApplicationContext());
						dbPJ.open();
						dbPJ.deleteproject(project);
						dbPJ.close();

					Toast.makeText(getApplicationContext(),
							"Project deleted!", Toast.LENGTH_LONG).show();	
					
					// Restarts with the same Intent so the list is queried again, as after
					// creating a project.
					finish();
					startActivity(getIntent());
					overridePendingTransition(0,0);
					
				}
			});

		}

		public View newView(Context context, Cursor cursor, ViewGroup parent) {

			final LayoutInflater inflater = LayoutInflater.from(context);

			final View v;
			// Inflated against the parent for its layout parameters but not attached, because the
			// ListView adds the row itself.
			v = inflater.inflate(R.layout.projects, parent, false);

			bindView(v, context, cursor);

			return v;
		}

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
