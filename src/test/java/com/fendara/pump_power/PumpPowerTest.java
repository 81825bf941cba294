/*
 * Runs the pump power calculator under Robolectric, going from the main menu through the equipment
 * menu to the form, and reads the pump and shaft power shown on the results screen. It covers
 * metric and imperial units, with and without a custom specific weight. It also checks that saving
 * a result into a project replaces a pump with the same tag only in that project.
 */
package com.fendara.pump_power;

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

import android.widget.ListView;

import com.fendara.MainMenu;
import com.fendara.database.DbAdapterProjects;
import com.fendara.project_management.ProjectPumpPower;
import com.pipeflexproapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PumpPowerTest {

	/** A specific weight, when given, is typed in after ticking the custom fluid. */
	private PumpPowerResults calculate(String fluid, String flow, String head, String efficiency,
			String... specificWeight) {
		// Each call starts again from the main menu, so every calculation uses a fresh form; tag
		// and temperature are fixed at P-101 and 20.
		Equipment equipment = clickAndOpen(Robolectric.buildActivity(MainMenu.class).setup().get(),
				R.id.btn_equipment, Equipment.class);
		PumpPower screen = clickAndOpen(equipment, R.id.btn_pump_power, PumpPower.class);
		type(screen, R.id.form_pump_power_tag, "P-101");
		select(screen, R.id.spinner_fluid, fluid);
		type(screen, R.id.temperature_field, "20");
		type(screen, R.id.flow_field, flow);
		type(screen, R.id.differencial_head_field, head);
		type(screen, R.id.pump_efficiency_field, efficiency);
		// With no weight given the custom-fluid box stays unticked. Each weight given ticks the
		// box again, so a second one would untick it.
		for (String weight : specificWeight) {
			screen.findViewById(R.id.custom_fluid_checkbox).performClick();
			type(screen, R.id.specific_weight_field, weight);
		}
		return clickAndOpen(screen, R.id.calculate, PumpPowerResults.class);
	}

	@Test
	public void powerAndShaftPowerAreSavedIntoAProject() {
		PumpPowerResults results = calculate("Water", "50", "40", "75");
		// Shaft power is pump power over efficiency: 5.44 / 0.75 = 7.253.
		assertEquals("5.44 kW", text(results, R.id.pump_power_result));
		assertEquals("7.253 kW", text(results, R.id.shaft_power_result));

		results = calculate("Ethylene glycol", "12", "25", "60");
		assertEquals("0.912 kW", text(results, R.id.pump_power_result));
		// Here 0.912 / 0.60 = 1.52.
		assertEquals("1.52 kW", text(results, R.id.shaft_power_result));

		DbAdapterProjects db = projects();
		// Plant A already has a P-101 at 5.44, and Plant B has its own P-101.
		db.addproject("Plant A");
		db.addpumppower("Plant A", "P-101", 5.44, 7.253);
		db.addproject("Plant B");
		db.addpumppower("Plant B", "P-101", 1.1, 1.5);
		db.close();
		// The results saved are from the last run, the ethylene glycol one, into the project at
		// index 0, which the checks below expect to be Plant A.
		saveIntoProject(results, 0);
		assertEquals("Pump properties saved!", ShadowToast.getTextOfLatestToast());
		// Saving again replaces the project's own P-101 and leaves Plant B's.
		ListView pumps = list(open(ProjectPumpPower.class, "Plant A"), R.id.pumps_listview);
		assertEquals(1, pumps.getCount());
		assertEquals("P-101", rowText(pumps, 0, R.id.pump_power_tag));
		// The stored value is now the newer 0.912, not 5.44.
		assertEquals("0.912", rowText(pumps, 0, R.id.pump_power));
		assertEquals("1.1", rowText(list(open(ProjectPumpPower.class, "Plant B"), R.id.pumps_listview), 0, R.id.pump_power));
	}

	@Test
	public void imperialUnitsGiveHorsepower() {
		// Units are switched before any screen is opened.
		useImperialUnits();
		PumpPowerResults results = calculate("Water", "1800", "100", "75");
		assertEquals("5.667 hp", text(results, R.id.pump_power_result));
		// 5.667 / 0.75 gives 7.556, so the last digit shows the ratio is taken before rounding.
		assertEquals("7.557 hp", text(results, R.id.shaft_power_result));

		// Custom 62.4 lb/ft3 = 999.55 kg/m3, 1800 ft3/h = 50.970 m3/h, 100 ft = 30.48 m:
		// 999.55 * 50.970 * 9.81 * 30.48 / 3.6e6 = 4.232 kW = 5.675 hp; 4.232/0.75 = 5.643 kW = 7.567 hp.
		results = calculate("Water", "1800", "100", "75", "62.4");
		assertEquals("5.675 hp", text(results, R.id.pump_power_result));
		assertEquals("7.567 hp", text(results, R.id.shaft_power_result));
	}
}
