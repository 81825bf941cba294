/*
 * Drives the calculator screen by clicking its buttons and reading calc_display after each
 * sequence.
 */
package com.fendara.calculator;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.pipeflexproapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private String press(Main calculator, int... buttons) {
		for (int id : buttons) {
			calculator.findViewById(id).performClick();
		}
		return ((TextView) calculator.findViewById(R.id.calc_display)).getText().toString();
	}

	@Test
	public void chainsOperationsLeftToRight() {
		Main calculator = Robolectric.buildActivity(Main.class).setup().get();
		// Results carry over: 12 + 30 = 42, then an operator after equals continues from it, 42 −
		// 1.5 = 40.5 and 40.5 ÷ 3 = 13.5, while a digit after equals starts anew, 2 × 3 = 6.
		assertEquals("42", press(calculator, R.id.btn_1, R.id.btn_2, R.id.btn_plus, R.id.btn_3, R.id.btn_0, R.id.btn_equals));
		assertEquals("40.5", press(calculator, R.id.btn_minus, R.id.btn_1, R.id.btn_dot, R.id.btn_5, R.id.btn_equals));
		assertEquals("13.5", press(calculator, R.id.btn_divide, R.id.btn_3, R.id.btn_equals));
		assertEquals("6", press(calculator, R.id.btn_2, R.id.btn_multiply, R.id.btn_3, R.id.btn_equals));
	}

	@Test
	public void divisionByZeroIsAnsweredOnScreen() {
		Main calculator = Robolectric.buildActivity(Main.class).setup().get();
		assertEquals(calculator.getString(R.string.division_by_zero),
				press(calculator, R.id.btn_7, R.id.btn_divide, R.id.btn_0, R.id.btn_equals));
		// A digit after the division message starts a fresh entry, so 5 then equals shows 5.
		assertEquals("5", press(calculator, R.id.btn_5, R.id.btn_equals));
	}
}
