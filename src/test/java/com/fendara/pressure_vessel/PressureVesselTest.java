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
import static com.fendara.Screens.useImperialUnits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

	/** Types each pair of field id and value. */
	private static void typeAll(Activity screen, Object... fields) {
		for (int i = 0; i < fields.length; i += 2) {
			type(screen, (Integer) fields[i], (String) fields[i + 1]);
		}
	}

	/** Fills the shell screen; fields holds field id and value pairs typed last. */
	private PVCylindricalShellResults shell(String type, String pressure, String radius, Object... fields) {
		PVCylindricalShell screen = Robolectric.buildActivity(PVCylindricalShell.class).setup().get();
		type(screen, R.id.form_pvs_cylindrical_tag, "V-1");
		select(screen, R.id.spinner_shell_type, type);
		type(screen, R.id.form_inner_pressure, pressure);
		type(screen, R.id.form_inner_radius, radius);
		type(screen, R.id.form_temperature, "38");
		type(screen, R.id.form_corrosion, "3");
		select(screen, R.id.spinner_material, "A 516 70");
		select(screen, R.id.spinner_weld_factor, "1.0");
		typeAll(screen, fields);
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
		typeAll(screen, geometry);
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

		// P 100 > 0.665SE = 91.7 takes Appendix 1-2(a)(2): Y = 2(SE + P)/(2SE - P) = 475.8/175.8,
		// t = (Y^(1/3) - 1)R + c = 0.3936 * 100 + 3 = 42.4 mm.
		results = shell("Spherical", "100", "100");
		assertEquals("42.4 mm", text(results, R.id.shell_thickness_result));
		assertEquals("45.0 mm", text(results, R.id.commercial_plate_thickness_result));
	}

	// Typed psi becomes MPa like the other values. Shell UG-27: 150 psi = 1.0342 MPa, R 24 in =
	// 609.6 mm, S 17500 psi = 120.66 MPa, c 0.0625 in = 1.5875 mm: t = PR/(SE - 0.6P) + c =
	// 5.25 + 1.59 = 6.8 mm = 0.268 in. Ellipsoidal 2:1 (h = D/4), D 48 in = 1219.2 mm, S 20000 psi
	// = 137.90 MPa: t = PD/(2SE - 0.2P) + c = 4.58 + 1.59 = 6.2 mm = 0.244 in, on an 8 mm plate
	// (0.315 in) that keeps 7.8 mm (0.307 in) after forming. Hemispherical
	// 300 psi = 2.0684 MPa, L 40 in = 1016 mm, c 0.125 in: t = PL/(2SE - 0.2P) + c = 7.63 + 3.175 =
	// 10.8 mm = 0.425 in on a 12 mm (0.472 in) plate, formed on D 80 in = 2032 mm to 0.461 in.
	@Test
	public void imperialCustomStressIsTypedInPsi() {
		useImperialUnits();
		PVCylindricalShellResults shell = shell("Cylindrical", "150", "24", R.id.form_corrosion, "0.0625",
				R.id.allowable_stress_field, "17500");
		assertEquals("0.268 in", text(shell, R.id.shell_thickness_result));
		assertEquals("0.244 in / 0.315 in / 0.307 in", headResult(head("Ellipsoidal", "150",
				R.id.form_inside_diameter, "48", R.id.form_h_length, "12", R.id.form_corrosion, "0.0625",
				R.id.allowable_stress_field, "20000")));
		assertEquals("0.425 in / 0.472 in / 0.461 in", headResult(head("Hemispherical", "300",
				R.id.form_inside_diameter, "80", R.id.form_crown_radius, "40", R.id.form_corrosion, "0.125",
				R.id.allowable_stress_field, "20000")));
	}

	// A custom stress needs no temperature: 137.9 MPa gives the table's figures at 38 °C.
	@Test
	public void customStressNeedsNoTemperature() {
		PVCylindricalShellResults shell = shell("Cylindrical", "1", "500", R.id.form_temperature, "",
				R.id.allowable_stress_field, "137.9");
		assertEquals("6.6 mm", text(shell, R.id.shell_thickness_result));
		assertEquals("4.8 mm / 5.0 mm / 4.9 mm", headResult(head("Hemispherical", "1",
				R.id.form_crown_radius, "500", R.id.form_temperature, "", R.id.allowable_stress_field, "137.9")));
	}

	@Test
	public void eachHeadType() {
		// D/2h = 1 is no 2:1 head: K = 0.5, t = PDK/(2SE - 0.2P) + c = 1.8 + 3 mm.
		assertEquals("4.8 mm / 5.0 mm / 4.9 mm", headResult(head("Ellipsoidal", "1", R.id.form_h_length, "500")));
		assertEquals("4.8 mm / 5.0 mm / 4.9 mm", headResult(head("Hemispherical", "1", R.id.form_crown_radius, "500")));
		assertEquals("9.4 mm / 10.0 mm / 9.6 mm", headResult(head("Torispherical", "1",
				R.id.form_crown_radius, "1000", R.id.form_knuckle_radius, "100")));
		// UG-32(g): t = PD/(2 cos 30° (SE - 0.6P)) + c = 5000/233.66 + 3 = 24.4 mm; 25 mm keeps
		// less than that after forming, so the plate is 28 mm.
		assertEquals("24.4 mm / 28.0 mm / 24.8 mm", headResult(head("Conical", "5", R.id.form_alpha_angle, "30")));
		assertEquals("8.2 mm / 10.0 mm / 9.6 mm", headResult(head("Toriconical", "1",
				R.id.form_alpha_angle, "45", R.id.form_knuckle_radius, "100")));
	}

	@Test
	public void headSavedIntoAProject() {
		DbAdapterProjects db = projects();
		db.addproject("Plant A");
		db.addpvhead("Plant A", "H-1", "Conical", 1, 1000, 1, 38, 3, "A 516 70", 138, 9, 10);
		db.addproject("Plant B");
		db.addpvhead("Plant B", "H-1", "Conical", 1, 1000, 1, 38, 3, "A 516 70", 138, 9, 10);
		db.close();
		PVHeadResults results = clickAndOpen(head("Hemispherical", "1", R.id.form_crown_radius, "500"),
				R.id.calculate, PVHeadResults.class);
		saveIntoProject(results, 0);
		ListView heads = list(open(ProjectPVHead.class, "Plant A"), R.id.pvhead_listview);
		assertEquals("H-1", rowText(heads, 0, R.id.pvhead_tag));
		assertEquals("Hemispherical", rowText(heads, 0, R.id.head_type));
		// Saving again replaced Plant A's H-1 and left Plant B's.
		assertEquals(1, heads.getCount());
		assertEquals("Conical", rowText(list(open(ProjectPVHead.class, "Plant B"), R.id.pvhead_listview), 0, R.id.head_type));
	}

	@Test
	public void emptyFieldAndRulesOutsideUg32GiveTheMessage() {
		PVCylindricalShell shell = Robolectric.buildActivity(PVCylindricalShell.class).setup().get();
		shell.findViewById(R.id.calculate).performClick();
		assertNull(shadowOf(shell).getNextStartedActivity());
		assertEquals("Error 100 [fields]: Fill the forms before hiting the calculate button!",
				ShadowToast.getTextOfLatestToast());

		PVHead ellipsoidal = head("Ellipsoidal", "1");
		ellipsoidal.findViewById(R.id.calculate).performClick();
		assertNull(shadowOf(ellipsoidal).getNextStartedActivity());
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
