/*
 * Checks the pipe-cross calculator under Robolectric, always opening it through the main menu.
 * Each test fills the form with `fill`, presses calculate, and reads the A distance from the
 * results screen. The tests cover distances with and without insulation, inch output under
 * imperial units, and the toast shown when calculate is refused.
 */
package com.fendara.pipe_cross;

import static com.fendara.Screens.clickAndOpen;
import static com.fendara.Screens.select;
import static com.fendara.Screens.text;
import static com.fendara.Screens.type;
import static com.fendara.Screens.useImperialUnits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.fendara.MainMenu;
import com.pipeflexproapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PipeCrossTest {

	/**
	 * Each call builds a fresh main menu and opens a new cross screen from it, so no typed value
	 * carries over between calls. The pipeline name is always "L-7"; only the two pipe sizes and
	 * the B distance vary.
	 */
	private PipeCross fill(String p1, String p2, String distanceB) {
		PipeCross screen = clickAndOpen(Robolectric.buildActivity(MainMenu.class).setup().get(),
				R.id.btn_pipe_cross, PipeCross.class);
		type(screen, R.id.form_pipeline_name, "L-7");
		select(screen, R.id.spinner_pipe_size_p1, p1);
		select(screen, R.id.spinner_pipe_size_p2, p2);
		type(screen, R.id.et_pipe_distance, distanceB);
		return screen;
	}

	private String distanceA(PipeCross screen) {
		// Clicks calculate, opens the results screen and reads only its A distance;
		// `imperialDistancesStayInInches` reads the B field itself.
		return text(clickAndOpen(screen, R.id.calculate, PipeCrossResults.class), R.id.a_distance_results);
	}

	@Test
	public void distanceAWithoutInsulation() {
		assertEquals("379.3 mm", distanceA(fill("2'' SCH 40", "4'' SCH 40", "200")));
		assertEquals("945.12 mm", distanceA(fill("6'' SCH 80", "6'' SCH 80", "500")));
	}

	@Test
	public void distanceAWithBothPipesInsulated() {
		PipeCross screen = fill("2'' SCH 40", "4'' SCH 40", "200");
		// Both insulation boxes are ticked before their thickness and support-height fields are
		// typed. The same sizes and B of 200 give 379.3 mm without insulation and 520.72 mm here.
		screen.findViewById(R.id.cb_pipe_insulation_p1).performClick();
		screen.findViewById(R.id.cb_pipe_insulation_p2).performClick();
		type(screen, R.id.e1_insulation_thickness_field, "50");
		type(screen, R.id.c1_support_height_field, "100");
		type(screen, R.id.e2_insulation_thickness_field, "50");
		type(screen, R.id.c2_support_height_field, "100");
		assertEquals("520.72 mm", distanceA(screen));
	}

	@Test
	public void imperialDistancesStayInInches() {
		// Called before `fill` builds any screen, so the menu and cross screens are created with
		// the setting already in place.
		useImperialUnits();
		PipeCrossResults results = clickAndOpen(fill("2'' SCH 40", "4'' SCH 40", "10"), R.id.calculate,
				PipeCrossResults.class);
		// B typed as 10 comes back as "10.0 in", so the typed value is kept in inches rather than
		// turned into millimetres.
		assertEquals("10.0 in", text(results, R.id.b_distance_results));
		assertEquals("17.94 in", text(results, R.id.a_distance_results));
	}

	@Test
	public void emptyFieldGivesTheMessage() {
		PipeCross screen = fill("2'' SCH 40", "4'' SCH 40", "");
		screen.findViewById(R.id.calculate).performClick();
		// No started activity means the results screen was never opened. A lone "." gets the same
		// toast as an empty field.
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals("Fill the forms before hiting the calculate button!", ShadowToast.getTextOfLatestToast());

		screen = fill("2'' SCH 40", "4'' SCH 40", ".");
		screen.findViewById(R.id.calculate).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals("Fill the forms before hiting the calculate button!", ShadowToast.getTextOfLatestToast());
	}
}
