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
		StressAnalysis menu = clickAndOpen(Robolectric.buildActivity(MainMenu.class).setup().get(),
				R.id.btn_stress_analysis, StressAnalysis.class);
		T screen = clickAndOpen(menu, button, system);
		type(screen, tagField, "T-1");
		select(screen, R.id.spinner_pipe_size, pipe);
		select(screen, R.id.spinner_material, "A 106 B");
		type(screen, R.id.max_temperature_field, temperature);
		int[] fields = { R.id.length_l1_field, R.id.length_l2_field, R.id.length_l3_field };
		for (int i = 0; i < lengths.length; i++) {
			type(screen, fields[i], lengths[i]);
		}
		return screen;
	}

	private String results(Activity results, int... views) {
		StringBuilder text = new StringBuilder();
		for (int view : views) {
			text.append(text.length() > 0 ? " / " : "").append(text(results, view));
		}
		return text.toString();
	}

	private AnalysisLSystemResults lSystem(String pipe, String temperature, String... lengths) {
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
	}

	@Test
	public void uSystem() {
		AnalysisUSystemResults results = uSystem("4'' SCH 40", "200", "5", "4", "3");
		assertEquals("23.065 MPa / 21.911 MPa / 13.839 MPa / 464.242 N / 551.287 N", results(results, R.id.s1_stress_result, R.id.s2_stress_result, R.id.s3_stress_result,
				R.id.rxa_reaction_result, R.id.ry_reaction_result));
		// Equal L1 and L3 cancel in S2.
		assertEquals("36.296 MPa / 0.0 MPa", results(uSystem("6'' SCH 80", "150", "4", "6", "4"), R.id.s1_stress_result,
				R.id.s2_stress_result));

		DbAdapterProjects db = projects();
		db.addproject("Plant A");
		db.close();
		saveIntoProject(results, 0);
		ListView rows = list(open(ProjectUSystem.class, "Plant A"), R.id.u_system_listview);
		assertEquals("T-1", rowText(rows, 0, R.id.u_system_tag));
	}

	@Test
	public void zSystem() {
		assertEquals("23.065 MPa / 87.645 MPa / 13.839 MPa / 1160.605 N.m / 696.363 N.m / 464.242 N / 2205.15 N / 206.85 MPa",
				results(zSystem("4'' SCH 40", "200", "5", "4", "3"), R.id.s1_stress_result,
				R.id.s2_stress_result, R.id.s3_stress_result, R.id.ma_moment_result, R.id.md_moment_result,
				R.id.rx_reaction_result, R.id.ry_reaction_result, R.id.allowable_stress_result));
		// The same legs add up in a Z.
		assertEquals("36.296 MPa / 43.017 MPa", results(zSystem("6'' SCH 80", "150", "4", "6", "4"), R.id.s1_stress_result,
				R.id.s2_stress_result));
	}

	@Test
	public void savingAZSystemAgainKeepsOneRowAndTheLSystemOfThatTag() {
		DbAdapterProjects db = projects();
		db.addproject("Plant A");
		db.addlsystem("Plant A", "T-1", 10, 20, 30, 40, 50, 60, "A 106 B", 200);
		db.close();

		AnalysisZSystemResults results = zSystem("4'' SCH 40", "200", "5", "4", "3");
		saveIntoProject(results, 0);
		assertEquals("System properties saved!", ShadowToast.getTextOfLatestToast());
		saveIntoProject(results, 0);

		assertEquals(1, list(open(ProjectZSystem.class, "Plant A"), R.id.z_system_listview).getCount());
		assertEquals(1, list(open(ProjectLSystem.class, "Plant A"), R.id.l_system_listview).getCount());
	}

	@Test
	public void imperialUnitsGiveConvertedValues() {
		useImperialUnits();
		// 6 m and 4 m, the first L system above in SI units.
		assertEquals("2824.793 Psi / 722.843 lbf.ft / 371.833 lbf / 30001.048 Psi", results(lSystem("4'' SCH 40", "200", "19.685", "13.123"), R.id.s1_stress_result,
				R.id.ma_moment_result, R.id.rx_reaction_result, R.id.allowable_stress_result));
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
		screen.findViewById(R.id.calculate).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals("Error 100 [fields]: Fill all forms before hiting the calculate button!",
				ShadowToast.getTextOfLatestToast());
	}
}
