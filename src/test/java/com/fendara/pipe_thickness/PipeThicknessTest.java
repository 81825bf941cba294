/*
 * Checks the pipe-thickness calculator in SI and imperial units, from the menu route to a project
 * save. `fill` types a fixed pipeline name and the given design inputs. `calculate` captures the
 * intent started by the click and builds `PipeThicknessResults` from it. One test creates a
 * project with `DbAdapterProjects` before saving the results, then reads the saved row back from
 * `ProjectThickness`. An empty pressure must start nothing and show error 100.
 */
package com.fendara.pipe_thickness;

import static com.fendara.Screens.clickOpens;
import static com.fendara.Screens.select;
import static com.fendara.Screens.text;
import static com.fendara.Screens.type;
import static com.fendara.Screens.list;
import static com.fendara.Screens.open;
import static com.fendara.Screens.projects;
import static com.fendara.Screens.rowText;
import static com.fendara.Screens.saveIntoProject;
import static com.fendara.Screens.useImperialUnits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.fendara.MainMenu;
import com.fendara.database.DbAdapterProjects;
import com.fendara.project_management.ProjectThickness;
import com.pipeflexproapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PipeThicknessTest {

	/**
	 * The arguments go to pressure, temperature, corrosion allowance, inner diameter, material and
	 * weld factor, in that order. The name "L-100" is later asserted on the results screen and in
	 * the project list.
	 */
	private PipeThickness fill(String pressure, String temperature, String corrosion, String innerDiameter,
			String material, String weldFactor) {
		PipeThickness screen = Robolectric.buildActivity(PipeThickness.class).setup().get();
		type(screen, R.id.form_pipeline_name, "L-100");
		type(screen, R.id.form_pressure, pressure);
		type(screen, R.id.form_temperature, temperature);
		type(screen, R.id.form_corrosion, corrosion);
		type(screen, R.id.form_inner_diameter, innerDiameter);
		select(screen, R.id.spinner_material, material);
		select(screen, R.id.spinner_weld_factor, weldFactor);
		return screen;
	}

	private PipeThicknessResults calculate(PipeThickness screen) {
		screen.findViewById(R.id.calculate).performClick();
		Intent results = shadowOf(screen).getNextStartedActivity();
		// Builds the results screen from the intent the click started, so it gets the extras
		// exactly as the calculation passed them.
		return Robolectric.buildActivity(PipeThicknessResults.class, results).setup().get();
	}

	@Test
	public void thicknessAndPipeInSiUnits() {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		// Checks only that the menu button starts `PipeThickness`; the calculation below builds
		// its own screen directly.
		assertEquals(PipeThickness.class.getName(), clickOpens(menu, R.id.btn_pipe_thickness));

		PipeThicknessResults results = calculate(fill("5", "100", "1.5", "100", "A 106 B", "1.0"));
		assertEquals("L-100", text(results, R.id.pipeline_name_result));
		assertEquals("ASME B31.4", text(results, R.id.standard_code_result));
		assertEquals("3.38 mm", text(results, R.id.minimal_thickness_result));
		assertEquals("4'' SCH 40", text(results, R.id.should_pipe_results));
		// 102.26 mm is the inner diameter of the chosen 4'' SCH 40 pipe, not the 100 mm typed,
		// which is also the figure the support-spacing test uses for that pipe.
		assertEquals("102.26 mm", text(results, R.id.inner_diameter_results));
		assertEquals("6.02 mm", text(results, R.id.thickness_results));
	}

	@Test
	public void thicknessAndPipeInImperialUnits() {
		// Set before `fill` builds the screen, so the typed 1500, 300, 0.125 and 6 are read as
		// imperial values.
		useImperialUnits();
		PipeThicknessResults results = calculate(fill("1500", "300", "0.125", "6", "A 312 TP316", "0.85"));
		assertEquals("0.472 in", text(results, R.id.minimal_thickness_result));
		assertEquals("8'' SCH 80", text(results, R.id.should_pipe_results));
		assertEquals("7.626 in", text(results, R.id.inner_diameter_results));
	}

	@Test
	public void savedPipelineShowsInTheProjectsPipes() {
		// The project is added and the adapter closed before any screen saves. "Plant A" is the
		// only project created here, and the save below passes 0.
		DbAdapterProjects db = projects();
		db.addproject("Plant A");
		db.close();

		PipeThicknessResults results = calculate(fill("5", "100", "1.5", "100", "A 106 B", "1.0"));
		saveIntoProject(results, 0);
		assertEquals("Pipe properties saved!", ShadowToast.getTextOfLatestToast());

		ListView pipes = list(open(ProjectThickness.class, "Plant A"),
				R.id.pipelines_listview);
		// Exactly one row, so the save added a single pipeline to "Plant A".
		assertEquals(1, pipes.getCount());
		assertEquals("L-100", rowText(pipes, 0, R.id.pipeline_name));
		assertEquals("4'' SCH 40", rowText(pipes, 0, R.id.pipe));
		assertEquals("ASME B31.4", rowText(pipes, 0, R.id.standard_code));
	}

	@Test
	public void emptyFieldGivesTheMessage() {
		// Only pressure is empty; every other field holds the values that succeed in
		// `thicknessAndPipeInSiUnits`.
		PipeThickness screen = fill("", "100", "1.5", "100", "A 106 B", "1.0");
		screen.findViewById(R.id.calculate).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals("Error 100 [fields]: Fill the forms before hiting the calculate button!",
				ShadowToast.getTextOfLatestToast());
	}
}
