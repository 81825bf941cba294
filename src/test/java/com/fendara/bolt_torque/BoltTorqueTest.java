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

	// In inches: N = (RF - gasket ID)/2, b0 = N/2, b = 0.5*sqrt(b0) when b0 > 0.25, G = RF - 2b,
	// W = max(pi*G^2*P/4 + 2b*pi*G*m*P, pi*b*G*y) over the bolts, torque force = 12*T/(K*d).
	// 2'': RF 91.9 mm = 3.6181, ID 2.38, m 2, y 1600, 4 x 5/8'' (T 120 ft.lb, K 0.19): N 0.6191,
	// b0 0.3095, b 0.2782, G 3.0618; W 2098.34 + 3050.32 = 5148.66, seating 4281.15; 1287.17 per
	// bolt; 1440/(0.19*0.625) = 12126.32 lbf, factor 9.42.
	// 6'': RF 8.50, ID 6.62, m 1, y 200, 8 x 3/4'' (T 210, K 0.17): N 0.94, b 0.3428, G 7.8144;
	// W 7194.10 + 2524.57 = 9718.67, seating 1683.05; 1214.83 per bolt; 2520/(0.17*0.75) =
	// 19764.71 lbf, factor 16.27.
	@Test
	public void boltLoadsTorqueAndSafetyFactor() {
		assertEquals("5148.66 lbf / 4281.15 lbf / 1287.17 / 120.0 ft.lb / 9.42",
				loads(calculate("2''", "Sheet Packing 1/8''", "285")));
		assertEquals("9718.67 lbf / 1683.05 lbf / 1214.83 / 210.0 ft.lb / 16.27",
				loads(calculate("6''", "Elastomer 75 Shore A", "150")));
	}

	// No pressure and a custom gasket with y 0 need no bolt load, so the factor is unbounded.
	@Test
	public void zeroLoadGivesAnInfiniteSafetyFactor() {
		BoltTorque screen = clickAndOpen(Robolectric.buildActivity(MainMenu.class).setup().get(),
				R.id.btn_bolt_torque, BoltTorque.class);
		select(screen, R.id.spinner_flange_size, "2''");
		screen.findViewById(R.id.custom_gasket_checkbox).performClick();
		type(screen, R.id.gasket_id_field, "2.38");
		type(screen, R.id.m_factor_field, "2");
		type(screen, R.id.seating_stress_field, "0");
		type(screen, R.id.form_inner_pressure, "0");
		BoltTorqueResults results = clickAndOpen(screen, R.id.calculate, BoltTorqueResults.class);
		assertEquals("0.0 / Infinity", text(results, R.id.bolt_min_force_results) + " / "
				+ text(results, R.id.safety_factor_results));
	}
}
