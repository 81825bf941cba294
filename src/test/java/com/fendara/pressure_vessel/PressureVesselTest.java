package com.fendara.pressure_vessel;

import static com.fendara.Screens.clickAndOpen;
import static com.fendara.Screens.list;
import static com.fendara.Screens.open;
import static com.fendara.Screens.projects;
import static com.fendara.Screens.rowText;
import static com.fendara.Screens.saveIntoProject;
import static com.fendara.Screens.select;
import static com.fendara.Screens.text;
import static com.fendara.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.fendara.database.DbAdapterProjects;
import com.fendara.project_management.ProjectPVHead;
import com.fendara.project_management.ProjectPVSCylindrical;
import com.pipeflexproapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PressureVesselTest {

	private PVCylindricalShellResults shell(String type, String pressure, String radius) {
		PVCylindricalShell screen = Robolectric.buildActivity(PVCylindricalShell.class).setup().get();
		type(screen, R.id.form_pvs_cylindrical_tag, "V-1");
		select(screen, R.id.spinner_shell_type, type);
		type(screen, R.id.form_inner_pressure, pressure);
		type(screen, R.id.form_inner_radius, radius);
		type(screen, R.id.form_temperature, "38");
		type(screen, R.id.form_corrosion, "3");
		select(screen, R.id.spinner_material, "A 516 70");
		select(screen, R.id.spinner_weld_factor, "1.0");
		return clickAndOpen(screen, R.id.calculate, PVCylindricalShellResults.class);
	}

	/** Fills the head screen; geometry holds field id and value pairs. */
	private PVHead head(String type, String pressure, Object... geometry) {
		PVHead screen = Robolectric.buildActivity(PVHead.class).setup().get();
		type(screen, R.id.form_pvhead_tag, "H-1");
		select(screen, R.id.spinner_head_type, type);
		type(screen, R.id.form_inner_pressure, pressure);
		type(screen, R.id.form_inside_diameter, "1000");
		type(screen, R.id.form_temperature, "38");
		type(screen, R.id.form_corrosion, "3");
		select(screen, R.id.spinner_material, "A 516 70");
		select(screen, R.id.spinner_weld_factor, "1.0");
		for (int i = 0; i < geometry.length; i += 2) {
			type(screen, (Integer) geometry[i], (String) geometry[i + 1]);
		}
		return screen;
	}

	/** Required thickness, plate and thickness after forming of the head. */
	private String headResult(PVHead screen) {
		PVHeadResults results = clickAndOpen(screen, R.id.calculate, PVHeadResults.class);
		return text(results, R.id.head_thickness_result) + " / " + text(results, R.id.head_plate_thickness_result)
				+ " / " + text(results, R.id.head_thickness_after_result);
	}

	@Test
	public void cylindricalAndSphericalShells() {
		PVCylindricalShellResults results = shell("Cylindrical", "1", "500");
		assertEquals("6.6 mm", text(results, R.id.shell_thickness_result));
		assertEquals("8.0 mm", text(results, R.id.commercial_plate_thickness_result));
		assertEquals("7.9 mm", text(results, R.id.shell_thickness_after_result));

		DbAdapterProjects db = projects();
		db.addproject("Plant A");
		db.close();
		saveIntoProject(results, 0);
		ListView shells = list(open(ProjectPVSCylindrical.class, "Plant A"), R.id.pvs_cylindrical_listview);
		assertEquals("V-1", rowText(shells, 0, R.id.pvs_cylindrical_tag));

		results = shell("Spherical", "1", "500");
		assertEquals("4.8 mm", text(results, R.id.shell_thickness_result));
		assertEquals("5.0 mm", text(results, R.id.commercial_plate_thickness_result));
	}

	@Test
	public void eachHeadType() {
		assertEquals("6.6 mm / 8.0 mm / 7.7 mm", headResult(head("Ellipsoidal", "1", R.id.form_h_length, "250")));
		assertEquals("4.8 mm / 5.0 mm / 4.9 mm", headResult(head("Hemispherical", "1", R.id.form_crown_radius, "500")));
		assertEquals("9.4 mm / 10.0 mm / 9.6 mm", headResult(head("Torispherical", "1",
				R.id.form_crown_radius, "1000", R.id.form_knuckle_radius, "100")));
		assertEquals("7.2 mm / 8.0 mm / 7.7 mm", headResult(head("Conical", "1", R.id.form_alpha_angle, "30")));
		assertEquals("8.2 mm / 10.0 mm / 9.6 mm", headResult(head("Toriconical", "1",
				R.id.form_alpha_angle, "45", R.id.form_knuckle_radius, "100")));
	}

	@Test
	public void headSavedIntoAProject() {
		DbAdapterProjects db = projects();
		db.addproject("Plant A");
		db.close();
		PVHeadResults results = clickAndOpen(head("Hemispherical", "1", R.id.form_crown_radius, "500"),
				R.id.calculate, PVHeadResults.class);
		saveIntoProject(results, 0);
		ListView heads = list(open(ProjectPVHead.class, "Plant A"), R.id.pvhead_listview);
		assertEquals("H-1", rowText(heads, 0, R.id.pvhead_tag));
		assertEquals("Hemispherical", rowText(heads, 0, R.id.head_type));
	}

	@Test
	public void emptyFieldAndRulesOutsideUg32GiveTheMessage() {
		PVCylindricalShell shell = Robolectric.buildActivity(PVCylindricalShell.class).setup().get();
		shell.findViewById(R.id.calculate).performClick();
		assertNull(shadowOf(shell).getNextStartedActivity());
		assertEquals("Error 100 [fields]: Fill the forms before hiting the calculate button!",
				ShadowToast.getTextOfLatestToast());

		PVHead conical = head("Conical", "1", R.id.form_alpha_angle, "35");
		conical.findViewById(R.id.calculate).performClick();
		assertNull(shadowOf(conical).getNextStartedActivity());
		assertEquals("According to UG-32(g), the half apex-angle alpha shall not be greater than 30 degree."
				+ " Try using Toriconical head instead.", ShadowToast.getTextOfLatestToast());

		// UG-32(f) allows P up to 0.665·S·E: 6.6 MPa with S = 10 MPa passes.
		PVHead hemispherical = head("Hemispherical", "6.6", R.id.form_crown_radius, "100",
				R.id.form_corrosion, "0", R.id.allowable_stress_field, "10");
		assertEquals("35.3 mm / 45.0 mm / 37.1 mm", headResult(hemispherical));
	}

	@Test
	public void clearEmptiesTheHeadFields() {
		PVHead screen = head("Hemispherical", "1", R.id.form_crown_radius, "500");
		screen.findViewById(R.id.clear_button).performClick();
		assertEquals("", text(screen, R.id.form_inside_diameter));
		assertEquals("", text(screen, R.id.form_inner_pressure));
	}
}
