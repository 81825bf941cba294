/*
 * Lists the rows that alllsystem returns for one project and lets each row be deleted. The project
 * is named by the "project" extra, and each row shows a tag, two stress values and an allowable
 * stress. onCreate wires navigation, hides the message panel and calls displayListView. That
 * method either attaches a CustomCursorAdapter over the query cursor or, when the cursor is null
 * or empty, shows a "no data" message. The cursor is kept in a field and closed in onDestroy.
 * Deleting a row rebuilds the screen by finishing it and starting the same Intent again.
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
import android.view.View.OnClickListener;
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

public class ProjectLSystem extends Activity {

	Context context = this;
	LinearLayout msg;
	Vibrator vibe;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.project_l_system);

		// Serves the 50 ms haptic pulse given on each navigation press.
		vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		Button calculator = (Button) findViewById(R.id.calculator);
		calculator.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Main.class);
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

		msg = (LinearLayout) findViewById(R.id.layout_message);
		// Hidden at start, and displayListView reveals it only when there is nothing to list.
		msg.setVisibility(View.GONE);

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

		displayListView();

	}

	// The list's cursor, closed with the screen.
	private Cursor cursor;

	private void displayListView() {

		DbAdapterProjects dbPJ = new DbAdapterProjects(getApplicationContext());
		dbPJ.open();

		Bundle data = getIntent().getExtras();
		String project = data.getString("project");

		// Kept in the field because the adapter reads rows from it as they scroll into view.
		// onDestroy is where it gets closed.
		cursor = dbPJ.alllsystem(project);

		if (cursor != null) {
			// Example: a project with no stored rows gives a count of 0 and takes the message
			// branch, the same outcome as a null cursor.
			if (cursor.getCount() > 0) {

				String[] columns = new String[] { "TAG", "STRESS_S1",
						"STRESS_S2", "ALLOWABLE_STRESS" };

				dbPJ.close();

				int[] to = new int[] { R.id.l_system_tag, R.id.stress_s1,
						R.id.stress_s2, R.id.allowable_stress };

				ListView listView = (ListView) findViewById(R.id.l_system_listview);

				// Flags of 0 turn off both auto-requery and content-observer registration, so the
				// list changes only when the screen is rebuilt.
				CustomCursorAdapter novo = new CustomCursorAdapter(context,
						cursor, 0);

				listView.setAdapter(novo);

			} else {
				msg.setVisibility(View.VISIBLE);
				TextView tv = (TextView) findViewById(R.id.msg_tv);
				tv.setText("There is no data in this module.");
				dbPJ.close();
			}

		} else {
			msg.setVisibility(View.VISIBLE);
			TextView tv = (TextView) findViewById(R.id.msg_tv);
			tv.setText("There is no data in this module.");
			dbPJ.close();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers a query that returned no cursor.
		if (cursor != null) cursor.close();
	}

	/**
	 * Turns each cursor row into an l_system row view and gives that row its own delete action.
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

			// Declared final so the delete listener below can read back the tag this row displays.
			final TextView l_system_tag = (TextView) view
					.findViewById(R.id.l_system_tag);
			// Values are taken by column position, each looked up through its own name. Position 2
			// fills the tag, 3 and 4 the two stresses, and 10 the allowable stress, so the query's
			// column order has to stay as it is.
			l_system_tag
					.setText(cursor.getString(cursor.getColumnIndex(cursor
							.getColumnName(2))));

			TextView stress_s1 = (TextView) view.findViewById(R.id.stress_s1);
			stress_s1.setText(cursor.getString(cursor.getColumnIndex(cursor
					.getColumnName(3))));

			TextView stress_s2 = (TextView) view.findViewById(R.id.stress_s2);
			stress_s2.setText(cursor.getString(cursor.getColumnIndex(cursor
					.getColumnName(4))));

			TextView allowable_stress = (TextView) view
					.findViewById(R.id.allowable_stress);
			allowable_stress.setText(cursor.getString(cursor
					.getColumnIndex(cursor.getColumnName(10))));

			ImageView delete_pipeline = (ImageView) view
					.findViewById(R.id.delete_icon);
			delete_pipeline.setOnClickListener(new OnClickListener() {

				public void onClick(View view) {

					// The row to delete is matched by the displayed tag together with the screen's
					// "project" extra.
					String tag = l_system_tag.getText().toString();

					DbAdapterProjects dbPJ = new DbAdapterProjects(
							getApplicationContext());
					dbPJ.open();
					dbPJ.deletelsystem(getIntent().getExtras().getString("project"), tag);
					dbPJ.close();

					Toast.makeText(getApplicationContext(),
							"System deleted!", Toast.LENGTH_LONG).show();

					// Restarting with the same Intent reruns onCreate, which queries again and
					// lists the rows without the deleted one. The finished instance closes its old
					// cursor in onDestroy.
					finish();
					startActivity(getIntent());
					overridePendingTransition(0, 0);
				}
			});

		}

		public View newView(Context context, Cursor cursor, ViewGroup parent) {

			final LayoutInflater inflater = LayoutInflater.from(context);

			final View v;
			// Inflated against the parent for its layout parameters but not attached, because the
			// ListView adds the row itself.
			v = inflater.inflate(R.layout.l_system, parent, false);

			bindView(v, context, cursor);

			return v;
		}

	}

	@Override
	public void onBackPressed() {
		// Back closes the screen with the transition animation turned off.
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
