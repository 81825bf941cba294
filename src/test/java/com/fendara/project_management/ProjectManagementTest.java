/*
 * Drives the project screens under Robolectric to check four things: projects and notes can be
 * created, listed, opened and deleted; a module's rows belong to one project; and the PDF report
 * is either written and offered to a viewer or reported as failed. Tests either click through the
 * UI or seed rows with DbAdapterProjects and close it before building any screen. Screens share
 * state only through the stored data. So after each change a screen is built again to read the
 * stored result, and each started intent is captured and used to build the next activity.
 */
package com.fendara.project_management;

import static com.fendara.Screens.clickRow;
import static com.fendara.Screens.list;
import static com.fendara.Screens.open;
import static com.fendara.Screens.projects;
import static com.fendara.Screens.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fendara.database.DbAdapterProjects;
import com.pipeflexproapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class ProjectManagementTest {

	/**
	 * Creates one project the way a user would: it opens the new-project dialog, types the name,
	 * saves, and then expects the success toast and the screen finishing itself.
	 */
	private void createProject(String name) {
		ProjectManagement screen = Robolectric.buildActivity(ProjectManagement.class).setup().get();
		screen.findViewById(R.id.create_new_project).performClick();
		// The dialog is taken as the latest one shown, so this has to follow the click that opens
		// it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.form_project_name)).setText(name);
		dialog.findViewById(R.id.save_project).performClick();
		assertEquals("Project created!", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void createsListsAndDeletesProjects() {
		// Each call uses its own screen, because the one that saves finishes.
		createProject("Plant A");
		createProject("Plant B");

		ProjectManagement screen = Robolectric.buildActivity(ProjectManagement.class).setup().get();
		ListView list = list(screen, R.id.projects_listview);
		assertEquals(2, list.getCount());
		// The project created first is expected in row 0.
		assertEquals("Plant A", rowText(list, 0, R.id.project_name));

		// After deleting through the row's icon, a new screen is built so the count comes from
		// stored data and not from the list already on display.
		list.getChildAt(0).findViewById(R.id.delete_icon).performClick();
		screen = Robolectric.buildActivity(ProjectManagement.class).setup().get();
		list = list(screen, R.id.projects_listview);
		assertEquals(1, list.getCount());
		assertEquals("Plant B", rowText(list, 0, R.id.project_name));
	}

	@Test
	public void projectOpensItsModulesAndAModuleListsAndDeletesRows() {
		DbAdapterProjects db = projects();
		// Both projects get a pump tagged P-101, so deleting it in one project can be shown to
		// leave the other's row alone.
		db.addproject("Plant A");
		db.addpumppower("Plant A", "P-101", 7.5, 9.375);
		db.addpumppower("Plant A", "P-102", 3.2, 4.0);
		db.addproject("Plant B");
		db.addpumppower("Plant B", "P-101", 1.1, 1.5);
		db.close();

		ProjectManagement screen = Robolectric.buildActivity(ProjectManagement.class).setup().get();
		// clickRow gives back the intent started by tapping row 0. It must target ProjectModules
		// and carry the project name under the "project" extra.
		Intent modules = clickRow(screen, list(screen, R.id.projects_listview), 0);
		assertEquals(ProjectModules.class.getName(), modules.getComponent().getClassName());
		assertEquals("Plant A", modules.getStringExtra("project"));

		// Building the next screen from the captured intent hands it the extra just as a real
		// launch would.
		ProjectModules moduleScreen = Robolectric.buildActivity(ProjectModules.class, modules).setup().get();
		moduleScreen.findViewById(R.id.pumps).performClick();
		Intent pumps = shadowOf(moduleScreen).getNextStartedActivity();
		assertEquals(ProjectPumpPower.class.getName(), pumps.getComponent().getClassName());

		ProjectPumpPower pumpList = Robolectric.buildActivity(ProjectPumpPower.class, pumps).setup().get();
		ListView list = list(pumpList, R.id.pumps_listview);
		assertEquals(2, list.getCount());
		assertEquals("P-101", rowText(list, 0, R.id.pump_power_tag));
		// The row shows the third addpumppower argument, 7.5, not the second number 9.375.
		assertEquals("7.5", rowText(list, 0, R.id.pump_power));

		list.getChildAt(0).findViewById(R.id.delete_icon).performClick();
		// Reopening Plant A shows whether the delete was stored; P-102 moves up to row 0.
		list = list(open(ProjectPumpPower.class, "Plant A"), R.id.pumps_listview);
		assertEquals(1, list.getCount());
		assertEquals("P-102", rowText(list, 0, R.id.pump_power_tag));
		// The same tag in another project stays.
		assertEquals("1.1", rowText(list(open(ProjectPumpPower.class, "Plant B"), R.id.pumps_listview), 0, R.id.pump_power));
	}

	@Test
	public void emptyModuleSaysSo() {
		// Nothing is seeded in this test, so the module screen has no rows and shows its empty
		// message.
		ProjectThickness screen = open(ProjectThickness.class, "Plant A");
		assertEquals("There is no data in this module.",
				((TextView) screen.findViewById(R.id.msg_tv)).getText().toString());
	}

	@Test
	public void notesAreAddedListedAndOpened() {
		ProjectModules modules = open(ProjectModules.class, "Plant A");
		modules.findViewById(R.id.add_note).performClick();
		Intent notes = shadowOf(modules).getNextStartedActivity();
		// Each screen comes from the intent its predecessor started: modules, then notes list,
		// then the add-note form.
		ProjectNotes noteList = Robolectric.buildActivity(ProjectNotes.class, notes).setup().get();
		noteList.findViewById(R.id.create_new_note).performClick();
		Intent addNote = shadowOf(noteList).getNextStartedActivity();
		assertEquals(AddNote.class.getName(), addNote.getComponent().getClassName());

		AddNote form = Robolectric.buildActivity(AddNote.class, addNote).setup().get();
		((EditText) form.findViewById(R.id.form_note_tag)).setText("Pump room");
		((EditText) form.findViewById(R.id.form_note_description)).setText("Check the suction line.");
		form.findViewById(R.id.save).performClick();
		assertEquals("Note saved!", ShadowToast.getTextOfLatestToast());

		// Built again so the saved note is read back from storage.
		noteList = open(ProjectNotes.class, "Plant A");
		ListView list = list(noteList, R.id.notes_listview);
		assertEquals(1, list.getCount());
		assertEquals("Pump room", rowText(list, 0, R.id.note_tag));

		// Tapping the note row gives the intent for OpenNotes, which shows the tag as the title
		// and the text as the description.
		OpenNotes note = Robolectric.buildActivity(OpenNotes.class, clickRow(noteList, list, 0)).setup().get();
		assertEquals("Pump room", ((TextView) note.findViewById(R.id.note_title)).getText().toString());
		assertEquals("Check the suction line.",
				((TextView) note.findViewById(R.id.note_description)).getText().toString());
	}

	@Test
	public void pdfReportIsWrittenAndOfferedToAViewer() throws Exception {
		DbAdapterProjects db = projects();
		db.addproject("Plant A");
		db.addproject("Plant B");
		db.addpumppower("Plant A", "P-101", 7.5, 9.375);
		// A pipeline row in Plant B means the report covers more than one project and more than
		// one module.
		db.addpipeline("Plant B", "L-1", "2'' SCH 40", "ASME B31.3", 1.5, 1.0, 100, 1.5, "A 106 B");
		db.close();

		ProjectManagement screen = Robolectric.buildActivity(ProjectManagement.class).setup().get();
		screen.findViewById(R.id.generate_pdf).performClick();

		// Generation finishes some time after the click. The loop sleeps 50 ms and drains the main
		// looper, up to 200 times (about 10 s), until an activity has been started. If none is
		// started, chooser stays null and the next line fails.
		Intent chooser = null;
		for (int i = 0; i < 200 && chooser == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			chooser = shadowOf(screen).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent viewer = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("application/pdf", viewer.getType());

		File report = new File(viewer.getData().getPath());
		// The report must be written straight into the app's external files directory.
		assertEquals(screen.getExternalFilesDir(null), report.getParentFile());
		byte[] head = new byte[4];
		try (FileInputStream in = new FileInputStream(report)) {
			// Only the first four bytes are read, enough for the "%PDF" signature every PDF starts
			// with.
			in.read(head);
		}
		assertEquals("%PDF", new String(head, "US-ASCII"));
	}

	@Test
	public void pdfThatCannotBeWrittenSaysSo() throws Exception {
		DbAdapterProjects db = projects();
		db.addproject("Plant A");
		db.close();
		ProjectManagement screen = Robolectric.buildActivity(ProjectManagement.class).setup().get();
		// A folder in the report's place makes the file write fail.
		assertTrue(new File(screen.getExternalFilesDir(null), "pipeflexreport.pdf").mkdirs());
		screen.findViewById(R.id.generate_pdf).performClick();

		// The same 10 s polling, this time waiting for any toast to appear.
		for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("The PDF file could not be generated.", ShadowToast.getTextOfLatestToast());
		// When the write fails, no viewer is started.
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void pdfWithoutProjectsOnlyWarns() {
		// No projects are stored, so the warning is read at once, with no polling, and nothing is
		// started.
		ProjectManagement screen = Robolectric.buildActivity(ProjectManagement.class).setup().get();
		screen.findViewById(R.id.generate_pdf).performClick();
		assertEquals("You have to create a project first!", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}
}
