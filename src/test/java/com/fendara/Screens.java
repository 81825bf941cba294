package com.fendara;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendara.database.DbAdapterProjects;
import com.pipeflexproapp.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What a person does on a screen: tap, pick, type and read. */
public class Screens {

	/** Clicks the view and returns the class name of the screen it started. */
	public static String clickOpens(Activity screen, int viewId) {
		screen.findViewById(viewId).performClick();
		return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
	}

	/** Clicks the view and opens the screen it started. */
	public static <T extends Activity> T clickAndOpen(Activity screen, int viewId, Class<T> next) {
		screen.findViewById(viewId).performClick();
		return Robolectric.buildActivity(next, shadowOf(screen).getNextStartedActivity()).setup().get();
	}

	/** Picks the item in the spinner and lets its listener run. */
	public static void select(Activity screen, int spinnerId, String item) {
		Spinner spinner = (Spinner) screen.findViewById(spinnerId);
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).toString().equals(item)) {
				spinner.setSelection(i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError(item + " is not offered");
	}

	public static void type(Activity screen, int fieldId, String text) {
		((EditText) screen.findViewById(fieldId)).setText(text);
	}

	public static String text(Activity screen, int viewId) {
		return ((TextView) screen.findViewById(viewId)).getText().toString();
	}

	public static void useImperialUnits() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("si_units", false).commit();
	}

	public static DbAdapterProjects projects() {
		return new DbAdapterProjects(RuntimeEnvironment.getApplication()).open();
	}

	/** Opens the screen with the "project" extra, as the project screens pass it on. */
	public static <T extends Activity> T open(Class<T> screen, String project) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra("project", project);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static ListView list(Activity screen, int listId) {
		ListView list = (ListView) screen.findViewById(listId);
		shadowOf(list).populateItems();
		return list;
	}

	public static String rowText(ListView list, int position, int viewId) {
		return ((TextView) list.getChildAt(position).findViewById(viewId)).getText().toString();
	}

	/** Clicks the row and returns the intent it started. */
	public static Intent clickRow(Activity screen, ListView list, int position) {
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Taps the results screen's add_to_project and picks the project at the position. */
	public static void saveIntoProject(Activity results, int position) {
		results.findViewById(R.id.add_to_project).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView projects = (ListView) dialog.findViewById(R.id.choose_projects_listview);
		shadowOf(projects).populateItems();
		projects.performItemClick(projects.getChildAt(position), position, projects.getItemIdAtPosition(position));
	}
}
