/*
 * Checks the pipe and fitting lookup screens against the values they show for picked sizes, in SI
 * and imperial units. Each screen is built fresh and a size is picked through Screens.select,
 * which idles the main looper so the spinner listener fills the result views. The view text is
 * then compared, unit included.
 */
package com.fendara.database_search;

import static com.fendara.Screens.select;
import static com.fendara.Screens.text;
import static com.fendara.Screens.useImperialUnits;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.pipeflexproapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseSearchTest {

	/** Opens the fitting screen, picks the pipe and returns the view's text. */
	private String fitting(Class<? extends Activity> screen, String pipe, int resultId) {
		Activity search = Robolectric.buildActivity(screen).setup().get();
		select(search, R.id.spinner_fitting_size, pipe);
		return text(search, resultId);
	}

	@Test
	public void pipeSizesShowTheirDimensions() {
		DatabaseSearchPipe search = Robolectric.buildActivity(DatabaseSearchPipe.class).setup().get();
		// The figures agree: 60.3 − 2 × 3.91 = 52.48 mm.
		select(search, R.id.spinner_pipe_size, "2'' SCH 40");
		assertEquals("60.3 mm", text(search, R.id.outside_diameter_result));
		assertEquals("3.91 mm", text(search, R.id.thickness_result));
		assertEquals("52.48 mm", text(search, R.id.inner_diameter_result));
		assertEquals("5.437 kg/m", text(search, R.id.weight_result));

		// Picking a second size replaces the shown values on the same screen.
		select(search, R.id.spinner_pipe_size, "6'' SCH 40");
		assertEquals("168.3 mm", text(search, R.id.outside_diameter_result));
		assertEquals("7.11 mm", text(search, R.id.thickness_result));
		assertEquals("28.264 kg/m", text(search, R.id.weight_result));
	}

	@Test
	public void pipeInImperialUnits() {
		// Set before the screen is built so that it starts in imperial units.
		useImperialUnits();
		DatabaseSearchPipe search = Robolectric.buildActivity(DatabaseSearchPipe.class).setup().get();
		select(search, R.id.spinner_pipe_size, "4'' SCH 80");
		// 4.5 − 2 × 0.337 = 3.826 in, the same relation as in SI.
		assertEquals("4.5 in", text(search, R.id.outside_diameter_result));
		assertEquals("3.826 in", text(search, R.id.inner_diameter_result));
		assertEquals("0.337 in", text(search, R.id.thickness_result));
	}

	@Test
	public void elbowsShowTheirCentreToEnd() {
		assertEquals("76.0 mm", fitting(DbSearchElbow90DegLR.class, "2'' SCH 40", R.id.tv_90deg_center_to_end_result));
		assertEquals("229.0 mm", fitting(DbSearchElbow90DegLR.class, "6'' SCH 80", R.id.tv_90deg_center_to_end_result));
		assertEquals("25.0 mm", fitting(DbSearchElbow90DegSR.class, "1'' SCH 40", R.id.tv_90deg_center_to_end_result));
		assertEquals("305.0 mm", fitting(DbSearchElbow90DegSR.class, "12'' SCH 40", R.id.tv_90deg_center_to_end_result));
		assertEquals("11.0 mm", fitting(DbSearchElbow45DegLR.class, "3/4'' SCH 80", R.id.tv_45deg_center_to_end_result));
		assertEquals("159.0 mm", fitting(DbSearchElbow45DegLR.class, "10'' SCH 40", R.id.tv_45deg_center_to_end_result));
	}

	@Test
	public void teesShowTheirCentreToEnd() {
		assertEquals("64.0 mm", fitting(DbSearchTee.class, "2'' SCH 40", R.id.tv_tee_cte_c_result));
		// The two tee views show the same 64.0 mm for a 2'' pick, each read on its own screen.
		assertEquals("64.0 mm", fitting(DbSearchTee.class, "2'' SCH 40", R.id.tv_tee_cte_m_result));
		assertEquals("432.0 mm", fitting(DbSearchTee.class, "24'' SCH 40", R.id.tv_tee_cte_c_result));
	}

	@Test
	public void crossShowsItsDimensionsAndWeights() {
		assertEquals("105.0 mm", fitting(DbSearchCross.class, "4'' SCH 40", R.id.tv_cross_cte_c_result));
		assertEquals("105.0 mm", fitting(DbSearchCross.class, "4'' SCH 40", R.id.tv_cross_cte_m_result));
		assertEquals("6.02 mm", fitting(DbSearchCross.class, "4'' SCH 40", R.id.tv_thickness_result));
		assertEquals("4.914 kg", fitting(DbSearchCross.class, "4'' SCH 40", R.id.steel_weight_result));
		// Screens built after this line show inches and pounds: the 105.0 mm above becomes 105 /
		// 25.4 = 4.134 in.
		useImperialUnits();
		assertEquals("4.134 in", fitting(DbSearchCross.class, "4'' SCH 40", R.id.tv_cross_cte_c_result));
		assertEquals("12.311 lb", fitting(DbSearchCross.class, "4'' SCH 40", R.id.copper_weight_result));
	}
}
