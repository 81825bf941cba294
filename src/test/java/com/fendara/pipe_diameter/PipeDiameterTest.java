/*
 * Checks the pipe-diameter calculator and the fitting-quantity screens that feed it. `fill` types
 * fixed length, elevation and pressure values, and each test varies fluid, temperature, flow and
 * velocity. `calculate` returns the intent that the click started, or null when the input was
 * refused. A laminar case leads to `PipeDiameterResults` and a turbulent case to `ReynoldsNumber`,
 * each built from that captured intent. Counts added on the threaded-fitting and valve screens are
 * then read back from a later `PipeComponents` screen.
 */
package com.fendara.pipe_diameter;

import static com.fendara.Screens.select;
import static com.fendara.Screens.text;
import static com.fendara.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pipeflexproapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PipeDiameterTest {

	/**
	 * Straight length 100, elevations 0 and 10, and pressures 0.3 and 0.1 are the same in every
	 * call. Temperature matters beyond the form: 150 with water gets error 106 instead of results.
	 */
	private PipeDiameter fill(String fluid, String temperature, String flow, String velocity) {
		PipeDiameter screen = Robolectric.buildActivity(PipeDiameter.class).setup().get();
		select(screen, R.id.spinner_fluid, fluid);
		type(screen, R.id.temperature_field, temperature);
		type(screen, R.id.straight_length_field, "100");
		type(screen, R.id.elevation_h1_field, "0");
		type(screen, R.id.elevation_h2_field, "10");
		type(screen, R.id.pressure_p1_field, "0.3");
		type(screen, R.id.pressure_p2_field, "0.1");
		type(screen, R.id.flow_field, flow);
		type(screen, R.id.velocity_field, velocity);
		return screen;
	}

	private Intent calculate(PipeDiameter screen) {
		screen.findViewById(R.id.calculate).performClick();
		// Robolectric hands each started intent out once. If no screen was started, the result is
		// null, which is what the refusal checks assert.
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void laminarFlowReachesTheResults() {
		Intent results = calculate(fill("Ethylene glycol", "20", "1", "0.5"));
		assertEquals(PipeDiameterResults.class.getName(), results.getComponent().getClassName());

		// The results screen is built from the captured intent, so it gets the same extras the
		// click passed.
		PipeDiameterResults screen = Robolectric.buildActivity(PipeDiameterResults.class, results).setup().get();
		assertEquals("26.6 mm", text(screen, R.id.inner_diameter_result));
		assertEquals("0.5 m/s", text(screen, R.id.velocity_result));
		assertEquals("745.9", text(screen, R.id.reynolds_number_result));
		assertEquals("Laminar", text(screen, R.id.type_of_flow_result));
		assertEquals("8.3 m", text(screen, R.id.difference_points_result));
		assertEquals("4.1 m/100m", text(screen, R.id.specific_pressure_loss_result));
		assertEquals("4.2 m", text(screen, R.id.difference_points_final_result));
	}

	@Test
	public void turbulentFlowOpensReynoldsNumber() {
		Intent reynolds = calculate(fill("Water", "20", "36", "1"));
		assertEquals(ReynoldsNumber.class.getName(), reynolds.getComponent().getClassName());

		ReynoldsNumber screen = Robolectric.buildActivity(ReynoldsNumber.class, reynolds).setup().get();
		// The expected text is built from the intent's own "reynolds_number" extra, so this check
		// does not pin the Reynolds value. The default of 0 applies only if the extra is absent.
		assertEquals("Reynolds number: " + reynolds.getDoubleExtra("reynolds_number", 0),
				text(screen, R.id.reynolds_number_result));
		assertEquals("Turbulent", text(screen, R.id.type_of_flow_result));
	}

	@Test
	public void emptyFieldOrMissingFluidDataGivesItsMessage() {
		PipeDiameter screen = fill("Water", "20", "36", "");
		assertNull(calculate(screen));
		assertEquals("Error 100 [fields]: Fill the forms before hiting the calculate button!",
				ShadowToast.getTextOfLatestToast());

		// Every field is filled here, so the refusal comes from the water data not covering 150,
		// not from a blank field.
		screen = fill("Water", "150", "36", "1");
		assertNull(calculate(screen));
		assertEquals("Error 106 [specific_weight]: There's no data for this temperature range.",
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void quantitiesAreKeptAndShownOnPipeComponents() {
		// Each add is pressed on its own activity. `PipeComponents` is built only after both, and
		// it shows their counts, so the counts outlive the screens that set them.
		ThreadedFittings threaded = Robolectric.buildActivity(ThreadedFittings.class).setup().get();
		type(threaded, R.id.threaded_elbow_90_rd1_field, "4");
		type(threaded, R.id.threaded_tee_run_through_rd1_field, "2");
		threaded.findViewById(R.id.add).performClick();

		Valves valves = Robolectric.buildActivity(Valves.class).setup().get();
		type(valves, R.id.gate_valve_beta1_field, "3");
		type(valves, R.id.check_valve_tiliting_disk_field, "1");
		valves.findViewById(R.id.add).performClick();

		PipeComponents components = Robolectric.buildActivity(PipeComponents.class).setup().get();
		assertEquals("4", text(components, R.id.threaded_elbow_90_rd1_field));
		assertEquals("2", text(components, R.id.threaded_tee_run_through_rd1_field));
		// A fitting that no screen set shows "0".
		assertEquals("0", text(components, R.id.threaded_elbow_45_rd1_field));
		assertEquals("3", text(components, R.id.gate_valve_beta1_field));
		assertEquals("1", text(components, R.id.check_valve_tiliting_disk_field));
	}

	@Test
	public void quantityThatIsNoWholeNumberIsRefused() {
		// Each row holds an activity class, a field id and the text to type. 99999999999 is all
		// digits but above `Integer.MAX_VALUE` (2147483647). The last row types an empty string
		// instead.
		Object[][] screens = { { FlangedFittings.class, R.id.flanged_elbow_45_rd1_field, "99999999999" },
				{ WeldedFittings.class, R.id.welded_elbow_45_rd1_field, "99999999999" },
				{ MiteredFittings.class, R.id.mitered_elbow_45_1w_field, "99999999999" },
				{ PipeComponents.class, R.id.threaded_elbow_45_rd1_field, "" } };
		for (Object[] fields : screens) {
			// The cast is unchecked because the array stores the class as a plain Object.
			Activity screen = Robolectric.buildActivity((Class<? extends Activity>) fields[0]).setup().get();
			type(screen, (Integer) fields[1], (String) fields[2]);
			screen.findViewById(R.id.add).performClick();
			// The screen stays open after the refused add, and the whole-number toast is shown.
			assertFalse(screen.isFinishing());
			assertEquals("Enter a whole number in each field.", ShadowToast.getTextOfLatestToast());
		}
	}
}
