package com.fendara.bolt_torque;

import static com.fendara.Screens.clickAndOpen;
import static com.fendara.Screens.select;
import static com.fendara.Screens.text;
import static com.fendara.Screens.type;
import static org.junit.Assert.assertEquals;

import com.fendara.MainMenu;
import com.pipeflexproapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoltTorqueTest {

	private BoltTorqueResults calculate(String size, String gasket, String pressure) {
		BoltTorque screen = clickAndOpen(Robolectric.buildActivity(MainMenu.class).setup().get(),
				R.id.btn_bolt_torque, BoltTorque.class);
		type(screen, R.id.form_pipeline_name, "L-7");
		select(screen, R.id.spinner_flange_size, size);
		select(screen, R.id.spinner_gasket_type, gasket);
		select(screen, R.id.spinner_bolt_material, "A 193 B7");
		type(screen, R.id.form_inner_pressure, pressure);
		return clickAndOpen(screen, R.id.calculate, BoltTorqueResults.class);
	}

	private String loads(BoltTorqueResults results) {
		return text(results, R.id.w_force_bolts_result) + " / " + text(results, R.id.w_force_gasket_results)
				+ " / " + text(results, R.id.bolt_min_force_results) + " / " + text(results, R.id.asme_torque_results)
				+ " / " + text(results, R.id.safety_factor_results);
	}

	@Test
	public void boltLoadsTorqueAndSafetyFactor() {
		assertEquals("5718.47 lbf / 5459.81 lbf / 1429.62 / 120.0 ft.lb / 0.71",
				loads(calculate("2''", "Sheet Packing 1/8''", "285")));
		assertEquals("9651.85 lbf / 792.43 lbf / 1206.48 / 210.0 ft.lb / 1.37",
				loads(calculate("6''", "Elastomer 75 Shore A", "150")));
	}
}
