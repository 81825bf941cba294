package com.fendara.piping_support;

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

import android.view.View;
import android.widget.ListView;

import com.fendara.MainMenu;
import com.fendara.database.DbAdapterProjects;
import com.fendara.project_management.ProjectSupport;
import com.pipeflexproapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PipingSupportSpacingTest {

	private PipingSupportSpacing fill(String pipe, String fluid, String load) {
		PipingSupportSpacing screen = clickAndOpen(Robolectric.buildActivity(MainMenu.class).setup().get(),
				R.id.btn_support_spacing, PipingSupportSpacing.class);
		type(screen, R.id.form_support_tag, "S-1");
		select(screen, R.id.spinner_pipe_size, pipe);
		select(screen, R.id.spinner_fluid, fluid);
		select(screen, R.id.spinner_material, "A 106 B");
		type(screen, R.id.temperature_field, "20");
		type(screen, R.id.concentrated_load_field, load);
		type(screen, R.id.overload_field, "0");
		return screen;
	}

	private String spacingAndArrow(PipingSupportSpacingResults results) {
		return text(results, R.id.support_spacing_result) + " / " + text(results, R.id.maximum_arrow_result);
	}

	// 4'' SCH 40 (OD 114.3, ID 102.26): Z = 52.678 cm3, I = 301.129 cm4, pipe 16.075 kg/m; with
	// water at 20 °C (998.2 kg/m3) w = (16.075 + 8.198) * 9.81 = 238.12 N/m. A 106 B at 20 °C:
	// S 137.9 MPa, E 203400 MPa. With P + Q = 0, L = sqrt(10 * S * Z / w) = 17.466 m and the
	// arrow 2400 L^3/(I E) * w L/4 = 217.079 mm (57.304 ft, 8.546 in). S 100 and E 200000 give
	// 14.874 m and 116.112 mm. 8'' SCH 80 (OD 219.1, ID 193.7) with diesel (835 kg/m3) and P 1000 N:
	// w = (64.645 + 24.606) * 9.81 = 875.549 N/m, w L^2 + 2000 L = 10 * 137.9 * 401.811 gives
	// L = 24.04 m and the arrow 2400 L^3/(I E) * (P/3 + w L/4) = 208.328 mm.
	@Test
	public void spacingAndDeflectionAreSavedIntoAProject() {
		PipingSupportSpacingResults results = clickAndOpen(fill("4'' SCH 40", "Water", "0"), R.id.calculate,
				PipingSupportSpacingResults.class);
		assertEquals("17.466 m / 217.079 mm", spacingAndArrow(results));
		assertEquals("4'' SCH 40", text(results, R.id.pipe_size_result));

		DbAdapterProjects db = projects();
		db.addproject("Plant A");
		db.close();
		saveIntoProject(results, 0);
		assertEquals("Support properties saved!", ShadowToast.getTextOfLatestToast());
		ListView supports = list(open(ProjectSupport.class, "Plant A"), R.id.supports_listview);
		assertEquals("S-1", rowText(supports, 0, R.id.support_name));

		assertEquals("24.04 m / 208.328 mm", spacingAndArrow(clickAndOpen(fill("8'' SCH 80", "Diesel fuel", "1000"),
				R.id.calculate, PipingSupportSpacingResults.class)));
	}

	@Test
	public void customMaterial() {
		PipingSupportSpacing screen = fill("4'' SCH 40", "Water", "0");
		screen.findViewById(R.id.custom_material_checkbox).performClick();
		type(screen, R.id.allowable_stress_field, "100");
		type(screen, R.id.young_modulus_field, "200000");
		assertEquals("14.874 m / 116.112 mm", spacingAndArrow(clickAndOpen(screen, R.id.calculate, PipingSupportSpacingResults.class)));

		// Both boxes ticked: the temperature row stays, and water's and A 106 B's figures typed
		// by hand with P 500 N and Q 200 N give the span and arrow that the tables give.
		screen = fill("4'' SCH 40", "Water", "500");
		screen.findViewById(R.id.custom_fluid_checkbox).performClick();
		screen.findViewById(R.id.custom_material_checkbox).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_temperature).getVisibility());
		type(screen, R.id.specific_weight_field, "998.2");
		type(screen, R.id.allowable_stress_field, "137.9");
		type(screen, R.id.young_modulus_field, "203400");
		type(screen, R.id.overload_field, "200");
		assertEquals("14.772 m / 140.543 mm", spacingAndArrow(clickAndOpen(screen, R.id.calculate, PipingSupportSpacingResults.class)));
	}

	@Test
	public void imperialUnitsConvertTheSameSpan() {
		useImperialUnits();
		// The same span as in SI: 17.466 m and 217.079 mm.
		assertEquals("57.304 ft / 8.546 in", spacingAndArrow(clickAndOpen(fill("4'' SCH 40", "Water", "0"), R.id.calculate,
				PipingSupportSpacingResults.class)));
	}

	@Test
	public void emptyFieldGivesTheMessage() {
		PipingSupportSpacing screen = fill("4'' SCH 40", "Water", "");
		screen.findViewById(R.id.calculate).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals("Error 100 [fields]: Fill the forms before hiting the calculate button!",
				ShadowToast.getTextOfLatestToast());

		screen = fill("4'' SCH 40", "Water", "-");
		screen.findViewById(R.id.calculate).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals("Error 100 [fields]: Fill the forms before hiting the calculate button!",
				ShadowToast.getTextOfLatestToast());
	}
}
