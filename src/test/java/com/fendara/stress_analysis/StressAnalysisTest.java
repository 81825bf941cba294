/*
 * Runs the L, U and Z pipe-system stress calculators under Robolectric, reaching each from the
 * main menu through the stress analysis menu. The tests compare the stresses, moments, reactions
 * and allowable stress shown, in metric and imperial units, with table materials and with custom
 * material values. The worked numbers in the comments show how the expected results are derived.
 * Other tests cover saving results into a project, where saving the same tag again does not add a
 * row, and the error shown when a field is empty or not a number.
 */
package com.fendara.stress_analysis;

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

import com.fendara.MainMenu;
import com.fendara.database.DbAdapterProjects;
import com.fendara.project_management.ProjectLSystem;
import com.fendara.project_management.ProjectUSystem;
import com.fendara.project_management.ProjectZSystem;
import com.pipeflexproapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StressAnalysisTest {

	/** Opens the system from the menu and fills it; lengths go to L1, L2 and L3 in turn. */
	private <T extends Activity> T fill(int button, Class<T> system, int tagField, String pipe, String temperature,
			String... lengths) {
		// Every call goes through the menus again, so each form starts empty; the tag is always
		// T-1 and the material A 106 B.
		StressAnalysis menu = clickAndOpen(Robolectric.buildActivity(MainMenu.class).setup().get(),
				R.id.btn_stress_analysis, StressAnalysis.class);
		T screen = clickAndOpen(menu, button, system);
		type(screen, tagField, "T-1");
		select(screen, R.id.spinner_pipe_size, pipe);
		select(screen, R.id.spinner_material, "A 106 B");
		type(screen, R.id.max_temperature_field, temperature);
		// At most three lengths can be given. An L system is passed two, which leaves L3 untyped.
		int[] fields = { R.id.length_l1_field, R.id.length_l2_field, R.id.length_l3_field };
		for (int i = 0; i < lengths.length; i++) {
			type(screen, fields[i], lengths[i]);
		}
		return screen;
	}

	private String results(Activity results, int... views) {
		StringBuilder text = new StringBuilder();
		for (int view : views) {
			// The separator goes only between values, because the builder is empty at the first
			// one, e.g. "42.025 MPa / 82.08 MPa".
			text.append(text.length() > 0 ? " / " : "").append(text(results, view));
		}
		return text.toString();
	}

	private AnalysisLSystemResults lSystem(String pipe, String temperature, String... lengths) {
		// Fills the form, clicks calculate and returns the results screen that was started; the U
		// and Z helpers below do the same for their systems.
		return clickAndOpen(fill(R.id.btn_l_system, AnalysisLSystem.class, R.id.form_l_system_tag, pipe, temperature,
				lengths), R.id.calculate, AnalysisLSystemResults.class);
	}

	private AnalysisUSystemResults uSystem(String pipe, String temperature, String... lengths) {
		return clickAndOpen(fill(R.id.btn_u_system, AnalysisUSystem.class, R.id.form_u_system_tag, pipe, temperature,
				lengths), R.id.calculate, AnalysisUSystemResults.class);
	}

	private AnalysisZSystemResults zSystem(String pipe, String temperature, String... lengths) {
		return clickAndOpen(fill(R.id.btn_z_system, AnalysisZSystem.class, R.id.form_z_system_tag, pipe, temperature,
				lengths), R.id.calculate, AnalysisZSystemResults.class);
	}

	@Test
	public void lSystem() {
		assertEquals("19.477 MPa / 65.734 MPa / 980.066 N.m / 1653.862 N / 206.85 MPa", results(lSystem("4'' SCH 40", "200", "6", "4"), R.id.s1_stress_result,
				R.id.s2_stress_result, R.id.ma_moment_result, R.id.rx_reaction_result, R.id.allowable_stress_result));
		assertEquals("42.025 MPa / 82.08 MPa", results(lSystem("8'' SCH 40", "300", "10", "8"), R.id.s1_stress_result,
				R.id.s2_stress_result));
		// A zero leg has no flexibility: its stress is unbounded.
		assertEquals("Infinity MPa / 0.0 MPa", results(lSystem("4'' SCH 40", "200", "0", "4"), R.id.s1_stress_result,
				R.id.s2_stress_result));
	}

	@Test
	public void uSystem() {
		// These results are kept so they can be saved into a project further down.
		AnalysisUSystemResults results = uSystem("4'' SCH 40", "200", "5", "4", "3");
		assertEquals("23.065 MPa / 21.911 MPa / 13.839 MPa / 464.242 N / 551.287 N", results(results, R.id.s1_stress_result, R.id.s2_stress_result, R.id.s3_stress_result,
				R.id.rxa_reaction_result, R.id.ry_reaction_result));
		// Equal L1 and L3 cancel in S2.
		assertEquals("36.296 MPa / 0.0 MPa", results(uSystem("6'' SCH 80", "150", "4", "6", "4"), R.id.s1_stress_result,
				R.id.s2_stress_result));

		// The project is added only after calculating; saving at index 0 then picks Plant A, and
		// the row appears under tag T-1.
		DbAdapterProjects db = projects();
		db.addproject("Plant A");
		db.close();
		saveIntoProject(results, 0);
		ListView rows = list(open(ProjectUSystem.class, "Plant A"), R.id.u_system_listview);
		assertEquals("T-1", rowText(rows, 0, R.id.u_system_tag));
	}

	@Test
	public void zSystem() {
		// With the U system's inputs, S1, S3 and the first reaction come out the same as there
		// (23.065, 13.839, 464.242); S2 differs.
		assertEquals("23.065 MPa / 87.645 MPa / 13.839 MPa / 1160.605 N.m / 696.363 N.m / 464.242 N / 2205.15 N / 206.85 MPa",
				results(zSystem("4'' SCH 40", "200", "5", "4", "3"), R.id.s1_stress_result,
				R.id.s2_stress_result, R.id.s3_stress_result, R.id.ma_moment_result, R.id.md_moment_result,
				R.id.rx_reaction_result, R.id.ry_reaction_result, R.id.allowable_stress_result));
		// The same legs add up in a Z.
		assertEquals("36.296 MPa / 43.017 MPa", results(zSystem("6'' SCH 80", "150", "4", "6", "4"), R.id.s1_stress_result,
				R.id.s2_stress_result));
	}

	/** Ticks custom material and types Sh, Sc, E and the expansion, in the screen's units. */
	private <T extends Activity> T custom(T screen, String... values) {
		// Four values are needed, in the order Sh, Sc, E, expansion, matching the fields below.
		screen.findViewById(R.id.custom_material_checkbox).performClick();
		int[] fields = { R.id.allowable_stress_max_temp_field, R.id.allowable_stress_room_temp_field,
				R.id.young_modulus_field, R.id.thermal_expansion_field };
		for (int i = 0; i < fields.length; i++) {
			type(screen, fields[i], values[i]);
		}
		return screen;
	}

	// 4'' SCH 40: OD 114.3, ID 102.26, I = 0.0491(OD^4 - ID^4)/1e4 = 301.129; custom Sh 120, Sc 138,
	// E 195000, alpha 0.012 at 200 °C: k = 3 * 200000 * 114.3 * 0.012 * 200 / 1e6 = 164.592,
	// c = 20 * 301.129 * 195000 / (114.3 * 200000) = 51.3737, SA = 1.25 * 138 + 0.25 * 120 = 202.5.
	// L (5, 8): S1 = k * 8/25 = 52.669, S2 = k * 5/64 = 12.859, MA = c * S1 = 2705.825.
	// U (5, 4, 3): S1 = k * 4 * 5/(125 + 27) = 21.657, S2 = k * 2/16 = 20.574, S3 = k * 12/152 = 12.994.
	@Test
	public void customMaterialUsesTheMaxTemperature() {
		AnalysisLSystem l = custom(fill(R.id.btn_l_system, AnalysisLSystem.class, R.id.form_l_system_tag,
				"4'' SCH 40", "200", "5", "8"), "120", "138", "195000", "0.012");
		assertEquals("52.669 MPa / 12.859 MPa / 2705.825 N.m / 202.5 MPa", results(clickAndOpen(l, R.id.calculate,
				AnalysisLSystemResults.class), R.id.s1_stress_result, R.id.s2_stress_result, R.id.ma_moment_result,
				R.id.allowable_stress_result));
		// A fresh U screen from the menu, so the custom box is ticked once rather than clicked off
		// again.
		AnalysisUSystem u = custom(fill(R.id.btn_u_system, AnalysisUSystem.class, R.id.form_u_system_tag,
				"4'' SCH 40", "200", "5", "4", "3"), "120", "138", "195000", "0.012");
		assertEquals("21.657 MPa / 20.574 MPa / 12.994 MPa", results(clickAndOpen(u, R.id.calculate,
				AnalysisUSystemResults.class), R.id.s1_stress_result, R.id.s2_stress_result, R.id.s3_stress_result));
	}

	// 0.000144 in/ft per °C * 25.4/0.3048 = 0.012 mm/m per °C, so k = 164.592 as above; legs of
	// 16.404, 13.123 and 9.843 ft (5, 4 and 3 m): S1 = 21.656 MPa = 3140.947 psi and, for the Z,
	// S2 = k * (5 + 3)/16 = 82.301 MPa = 11936.804 psi.
	@Test
	public void imperialCustomExpansionIsInchesPerFoot() {
		useImperialUnits();
		// Sh, Sc and E are given in psi, and the expansion in in/ft per °C.
		AnalysisZSystem z = custom(fill(R.id.btn_z_system, AnalysisZSystem.class, R.id.form_z_system_tag,
				"4'' SCH 40", "200", "16.404", "13.123", "9.843"), "17405", "20015", "28282000", "0.000144");
		assertEquals("3140.947 Psi / 11936.804 Psi", results(clickAndOpen(z, R.id.calculate,
				AnalysisZSystemResults.class), R.id.s1_stress_result, R.id.s2_stress_result));
	}

	@Test
	public void savingAZSystemAgainKeepsOneRowAndTheLSystemOfThatTag() {
		DbAdapterProjects db = projects();
		db.addproject("Plant A");
		// Plant A holds an L system tagged T-1, and Plant B a Z system with the same tag.
		db.addlsystem("Plant A", "T-1", 10, 20, 30, 40, 50, 60, "A 106 B", 200);
		db.addproject("Plant B");
		db.addzsystem("Plant B", "T-1", 1, 2, 3, 4, 5, 6, 7, "A 106 B", 200);
		db.close();

		AnalysisZSystemResults results = zSystem("4'' SCH 40", "200", "5", "4", "3");
		saveIntoProject(results, 0);
		assertEquals("System properties saved!", ShadowToast.getTextOfLatestToast());
		// The second save of the same Z result must replace the first row, not add one.
		saveIntoProject(results, 0);

		assertEquals(1, list(open(ProjectZSystem.class, "Plant A"), R.id.z_system_listview).getCount());
		// The Z save leaves the L system of the same tag in Plant A untouched.
		assertEquals(1, list(open(ProjectLSystem.class, "Plant A"), R.id.l_system_listview).getCount());
		// Plant B's Z row is unaffected.
		assertEquals(1, list(open(ProjectZSystem.class, "Plant B"), R.id.z_system_listview).getCount());
	}

	@Test
	public void imperialUnitsGiveConvertedValues() {
		useImperialUnits();
		// 6 m and 4 m, the first L system above in SI units.
		assertEquals("2824.793 Psi / 722.843 lbf.ft / 371.833 lbf / 30001.048 Psi", results(lSystem("4'' SCH 40", "200", "19.685", "13.123"), R.id.s1_stress_result,
				R.id.ma_moment_result, R.id.rx_reaction_result, R.id.allowable_stress_result));
		// The legs are 5, 4 and 3 m in feet. 3345.108 psi is close to the metric U system's 23.065
		// MPa; the small gap comes from rounding the legs in feet.
		assertEquals("3345.108 Psi / 104.363 lbf", results(uSystem("4'' SCH 40", "200", "16.404", "13.123", "9.843"),
				R.id.s1_stress_result, R.id.rxa_reaction_result));
		// The same legs as the U system above: S1 and RX match it.
		assertEquals("3345.108 Psi / 104.363 lbf", results(zSystem("4'' SCH 40", "200", "16.404", "13.123", "9.843"),
				R.id.s1_stress_result, R.id.rx_reaction_result));
	}

	@Test
	public void emptyFieldGivesTheMessage() {
		AnalysisZSystem screen = fill(R.id.btn_z_system, AnalysisZSystem.class, R.id.form_z_system_tag,
				"4'' SCH 40", "200", "5", "", "3");
		// L2 is empty, so calculate must start nothing and only show a toast.
		screen.findViewById(R.id.calculate).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
		// The Z screen says "all forms", while the L and U screens below say "the forms".
		assertEquals("Error 100 [fields]: Fill all forms before hiting the calculate button!",
				ShadowToast.getTextOfLatestToast());

		// A lone "." or "-" is no number either.
		Activity l = fill(R.id.btn_l_system, AnalysisLSystem.class, R.id.form_l_system_tag, "4'' SCH 40", "200", ".", "3");
		// L1 is a lone ".", and below the U screen's L2 is a lone "-". Both must be rejected the
		// same way as an empty field.
		l.findViewById(R.id.calculate).performClick();
		assertNull(shadowOf(l).getNextStartedActivity());
		assertEquals("Error 100 [fields]: Fill the forms before hiting the calculate button!",
				ShadowToast.getTextOfLatestToast());
		Activity u = fill(R.id.btn_u_system, AnalysisUSystem.class, R.id.form_u_system_tag, "4'' SCH 40", "200", "5", "-", "3");
		u.findViewById(R.id.calculate).performClick();
		assertNull(shadowOf(u).getNextStartedActivity());
		assertEquals("Error 100 [fields]: Fill the forms before hiting the calculate button!",
				ShadowToast.getTextOfLatestToast());
	}
}
