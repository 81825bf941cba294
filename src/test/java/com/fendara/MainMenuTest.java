/*
 * Checks that each main menu button starts the expected screen, and that the settings screen
 * writes the "si_units" preference that calculation screens read to pick their units. Both checks
 * run on Robolectric screens built fresh with setup.
 */
package com.fendara;

import static com.fendara.Screens.clickOpens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fendara.bolt_torque.BoltTorque;
import com.fendara.calculator.Main;
import com.fendara.database_search.DatabaseSearch;
import com.fendara.pipe_cross.PipeCross;
import com.fendara.pipe_diameter.FlangedFittings;
import com.fendara.pipe_diameter.MiteredFittings;
import com.fendara.pipe_diameter.PipeComponents;
import com.fendara.pipe_diameter.PipeDiameter;
import com.fendara.pipe_diameter.ThreadedFittings;
import com.fendara.pipe_diameter.Valves;
import com.fendara.pipe_diameter.WeldedFittings;
import com.fendara.pipe_thickness.PipeThickness;
import com.fendara.piping_support.PipingSupportSpacing;
import com.fendara.project_management.ProjectManagement;
import com.fendara.pump_power.Equipment;
import com.fendara.stress_analysis.StressAnalysis;
import com.pipeflexproapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void buttonsOpenEveryModule() {
		// Each row pairs a button id with the screen class it must start; the array has seventeen
		// rows.
		Object[][] buttons = { { R.id.settings, Settings.class }, { R.id.projects, ProjectManagement.class },
				{ R.id.btn_database, DatabaseSearch.class }, { R.id.btn_pipe_diameter, PipeDiameter.class },
				{ R.id.btn_pipe_components, PipeComponents.class }, { R.id.btn_threaded_fittings, ThreadedFittings.class },
				{ R.id.btn_flanged_fittings, FlangedFittings.class }, { R.id.btn_welded_fittings, WeldedFittings.class },
				{ R.id.btn_mitered_fittings, MiteredFittings.class }, { R.id.btn_valves, Valves.class },
				{ R.id.btn_pipe_thickness, PipeThickness.class }, { R.id.btn_equipment, Equipment.class },
				{ R.id.btn_pipe_cross, PipeCross.class }, { R.id.btn_bolt_torque, BoltTorque.class },
				{ R.id.btn_support_spacing, PipingSupportSpacing.class }, { R.id.btn_stress_analysis, StressAnalysis.class },
				{ R.id.calculator, Main.class } };
		// One menu serves every click, since clickOpens takes each started intent before the next
		// click.
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		for (Object[] button : buttons) {
			// clickOpens returns the class name of the started component, so it is compared with
			// getName.
			assertEquals(((Class<?>) button[1]).getName(), clickOpens(menu, (Integer) button[0]));
		}
	}

	@Test
	public void settingsStoresTheUnitSystem() {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);

		settings.findViewById(R.id.imperial_units).performClick();
		// Each read passes the opposite of the expected value as its default, so a missing key
		// fails the assertion as well.
		assertFalse(prefs.getBoolean("si_units", true));
		settings.findViewById(R.id.si_units).performClick();
		assertTrue(prefs.getBoolean("si_units", false));
	}
}
