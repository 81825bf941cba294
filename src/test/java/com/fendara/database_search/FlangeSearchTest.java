/*
 * Checks the flange lookup screens: navigation from the main menu, and the dimensions, bolting and
 * working pressure shown for picked sizes and classes. The flange helper builds a screen and picks
 * size, then class, each through Screens.select, which lets the spinner listener run. Tests then
 * read result views or change the temperature and material spinners on the same screen.
 */
package com.fendara.database_search;

import static com.fendara.Screens.clickOpens;
import static com.fendara.Screens.select;
import static com.fendara.Screens.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.fendara.MainMenu;
import com.pipeflexproapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlangeSearchTest {

	/** Opens the flange screen and picks the size, then the class. */
	private Activity flange(Class<? extends Activity> screen, String size, String flangeClass) {
		Activity search = Robolectric.buildActivity(screen).setup().get();
		select(search, R.id.spinner_flange_size, size);
		select(search, R.id.spinner_flange_class, flangeClass);
		return search;
	}

	@Test
	public void mainMenuOpensTheDatabaseSearches() {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		assertEquals(DatabaseSearch.class.getName(), clickOpens(menu, R.id.btn_database));
		DatabaseSearch database = Robolectric.buildActivity(DatabaseSearch.class).setup().get();
		assertEquals(DatabaseSearchPipe.class.getName(), clickOpens(database, R.id.btn_db_pipe));
		assertEquals(DatabaseSearchFittings.class.getName(), clickOpens(database, R.id.btn_search_fittings));
		assertEquals(DatabaseSearchFlanges.class.getName(), clickOpens(database, R.id.btn_search_flanges));
		DatabaseSearchFittings fittings = Robolectric.buildActivity(DatabaseSearchFittings.class).setup().get();
		assertEquals(DbSearchCross.class.getName(), clickOpens(fittings, R.id.btn_db_cross));
		DatabaseSearchFlanges flanges = Robolectric.buildActivity(DatabaseSearchFlanges.class).setup().get();
		assertEquals(DbSearchFlangeLapped.class.getName(), clickOpens(flanges, R.id.btn_flange_lap_joint));
	}

	@Test
	public void blindFlangeDimensionsAndPressure() {
		// 2'' class 150 blind flange, with the temperature and material spinners left as the
		// screen opens.
		Activity blind = flange(DbSearchFlangeBlind.class, "2''", "150");
		assertEquals("152.4 mm", text(blind, R.id.tv_outside_diameter_result));
		assertEquals("17.5 mm", text(blind, R.id.tv_thickness_result));
		assertEquals("91.9 mm", text(blind, R.id.tv_raised_face_diameter_result));
		assertEquals("19.6 bar", text(blind, R.id.tv_working_pressure_result));

		blind = flange(DbSearchFlangeBlind.class, "10''", "300");
		assertEquals("444.5 mm", text(blind, R.id.tv_outside_diameter_result));
		assertEquals("16", text(blind, R.id.tv_number_of_holes_result));
		assertEquals("1''", text(blind, R.id.tv_flange_bolt_result));
		// The temperature and material picks change the working pressure: 43.8 bar at 200, then
		// 35.7 bar once the material is A 182 F316 with 200 still selected.
		select(blind, R.id.spinner_flange_temperature, "200");
		assertEquals("43.8 bar", text(blind, R.id.tv_working_pressure_result));
		select(blind, R.id.spinner_flange_material, "A 182 F316");
		assertEquals("35.7 bar", text(blind, R.id.tv_working_pressure_result));
	}

	@Test
	public void aClassTheStandardLacksIsNotAvailable() {
		// A size and class pair without data shows Not Available in the dimension and pressure
		// views alike; the socket weld case shows the same for its socket depth.
		Activity blind = flange(DbSearchFlangeBlind.class, "2''", "400");
		assertEquals("Not Available", text(blind, R.id.tv_outside_diameter_result));
		assertEquals("Not Available", text(blind, R.id.tv_working_pressure_result));
		Activity socketWeld = flange(DbSearchFlangeSocketWeld.class, "6''", "150");
		assertEquals("Not Available", text(socketWeld, R.id.tv_flange_socket_depth_result));
	}

	@Test
	public void weldingNeckDimensions() {
		Activity weldingNeck = flange(DbSearchFlangeWeldingNeck.class, "4''", "150");
		assertEquals("74.7 mm", text(weldingNeck, R.id.tv_hub_length_result));
		assertEquals("114.3 mm", text(weldingNeck, R.id.tv_upper_hub_diameter_result));
		// The bore is shown as the text Purchaser instead of a length for this pick.
		assertEquals("Purchaser", text(weldingNeck, R.id.tv_flange_bore_result));
		weldingNeck = flange(DbSearchFlangeWeldingNeck.class, "6''", "600");
		assertEquals("355.6 mm", text(weldingNeck, R.id.tv_outside_diameter_result));
		assertEquals("117.3 mm", text(weldingNeck, R.id.tv_hub_length_result));
	}

	@Test
	public void slipOnDimensions() {
		Activity slipOn = flange(DbSearchFlangeSlipOn.class, "3''", "150");
		assertEquals("190.5 mm", text(slipOn, R.id.tv_outside_diameter_result));
		assertEquals("90.7 mm", text(slipOn, R.id.tv_flange_bore_result));
		slipOn = flange(DbSearchFlangeSlipOn.class, "12''", "300");
		assertEquals("73.2 mm", text(slipOn, R.id.tv_hub_length_result));
		assertEquals("374.7 mm", text(slipOn, R.id.tv_hub_diameter_result));
	}

	@Test
	public void socketWeldDimensions() {
		Activity socketWeld = flange(DbSearchFlangeSocketWeld.class, "1''", "150");
		assertEquals("12.7 mm", text(socketWeld, R.id.tv_flange_socket_depth_result));
		// For 1'' class 150 the bore_a view shows Purchaser; the plain bore view is checked below
		// with a length for 2'' class 600.
		assertEquals("Purchaser", text(socketWeld, R.id.tv_flange_bore_a_result));
		socketWeld = flange(DbSearchFlangeSocketWeld.class, "2''", "600");
		assertEquals("165.1 mm", text(socketWeld, R.id.tv_outside_diameter_result));
		assertEquals("62.0 mm", text(socketWeld, R.id.tv_flange_bore_result));
	}

	@Test
	public void threadedDimensions() {
		Activity threaded = flange(DbSearchFlangeThreaded.class, "2''", "150");
		assertEquals("25.4 mm", text(threaded, R.id.tv_threaded_length_result));
		assertEquals("63.5 mm", text(threaded, R.id.tv_counter_bore_result));
		threaded = flange(DbSearchFlangeThreaded.class, "4''", "300");
		assertEquals("36.6 mm", text(threaded, R.id.tv_threaded_length_result));
		assertEquals("254.0 mm", text(threaded, R.id.tv_outside_diameter_result));
	}

	@Test
	public void lappedDimensions() {
		Activity lapped = flange(DbSearchFlangeLapped.class, "8''", "150");
		assertEquals("222.3 mm", text(lapped, R.id.tv_flange_bore_result));
		assertEquals("44.5 mm", text(lapped, R.id.tv_hub_length_result));
		// Class 2500 is the highest class picked in this file; the 1'' lap joint shows four bolt
		// holes.
		lapped = flange(DbSearchFlangeLapped.class, "1''", "2500");
		assertEquals("158.8 mm", text(lapped, R.id.tv_outside_diameter_result));
		assertEquals("4", text(lapped, R.id.tv_number_of_holes_result));
	}
}
