/*
 * Digit keys append to entry and show it. Each operation key passes the first character of its
 * label to operate, which folds the typed number into accumulator using the operation already
 * waiting, shows the result, and leaves the new operation waiting. Header buttons open Settings or
 * ProjectManagement on top, or swap this screen for a new MainMenu.
 */
package com.fendara.calculator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.fendara.MainMenu;
import com.fendara.Settings;
import com.fendara.project_management.ProjectManagement;
import com.pipeflexproapp.R;

/**
 * Four-function calculator opened from every screen's header. Operations chain left to right:
 * 12 + 30 * 2 = gives 84. A division by zero shows a message and clears the calculation.
 */
public class Main extends Activity {
	Vibrator vibe;
	TextView display;

	/**
	 * Holds the typed characters; operate empties it once the number is used, so the next digit
	 * starts a new number.
	 */
	StringBuilder entry = new StringBuilder();	// number being typed
	double accumulator;							// result so far
	/**
	 * Holds the first character of the last operation label; at 0 the next number replaces
	 * accumulator instead of combining with it.
	 */
	char pending_operation;						// 0 when no operation waits for its operand

	static final int[] DIGIT_BUTTONS = { R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4,
			R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9, R.id.btn_dot };
	/**
	 * operate matches each label's first character against '+', '-', '*', '/' and '='; a label
	 * starting with anything else would wait as an operation that replaces accumulator.
	 */
	static final int[] OPERATION_BUTTONS = { R.id.btn_plus, R.id.btn_minus, R.id.btn_multiply,
			R.id.btn_divide, R.id.btn_equals };

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.calculator);

		vibe = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
		display = (TextView) findViewById(R.id.calc_display);

		Button settings = (Button) findViewById(R.id.settings);
		settings.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Settings.class);
				startActivity(i);
				overridePendingTransition(0,0);
			}
		});

		Button projects = (Button) findViewById(R.id.projects);
		projects.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), ProjectManagement.class);
				startActivity(i);
				overridePendingTransition(0,0);
			}
		});

		Button home = (Button) findViewById(R.id.main_menu);
		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), MainMenu.class);
				finish();
				startActivity(i);
				overridePendingTransition(0,0);
			}
		});

		for (int id : DIGIT_BUTTONS) {
			final Button digit = (Button) findViewById(id);
			digit.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					vibe.vibrate(50);
					String key = digit.getText().toString();
					// A second decimal point is dropped, so the keys 1 . 5 . leave entry as "1.5".
					if (!(key.equals(".") && entry.indexOf(".") >= 0)) {
						entry.append(key);
					}
					display.setText(entry);
				}
			});
		}

		for (int id : OPERATION_BUTTONS) {
			final Button operation = (Button) findViewById(id);
			operation.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					vibe.vibrate(50);
					operate(operation.getText().charAt(0));
				}
			});
		}

		Button clear = (Button) findViewById(R.id.btn_clear);
		clear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				clear();
				display.setText("0");
			}
		});
	}

	/** Applies the waiting operation to the typed number, then waits with the new one ('=' waits for none). */
	void operate(char operation) {
		// Skips the update when nothing parseable was typed, so Double.valueOf never sees an empty
		// entry or a lone '.'; pressing 5 + * 3 = just swaps the waiting '+' for '*' and gives 15.
		if (entry.length() > 0 && !entry.toString().equals(".")) {
			double operand = Double.valueOf(entry.toString());
			entry.setLength(0);
			switch (pending_operation) {
			case '+': accumulator += operand; break;
			case '-': accumulator -= operand; break;
			case '*': accumulator *= operand; break;
			case '/':
				// A zero divisor clears all state and returns before pending_operation and the
				// display are updated, so the message stays on screen.
				if (operand == 0) {
					clear();
					display.setText(R.string.division_by_zero);
					return;
				}
				accumulator /= operand;
				break;
			default: accumulator = operand;
			}
		}
		// After '=' nothing waits, so typing 7 + after a result of 84 sets accumulator to 7.
		pending_operation = operation == '=' ? 0 : operation;
		display.setText(format(accumulator));
	}

	void clear() {
		entry.setLength(0);
		accumulator = 0;
		pending_operation = 0;
	}

	static String format(double value) {
		// Whole values below 1e15 lose the trailing ".0": 84.0 shows as 84, while 2.5 stays 2.5.
		// The bound keeps the long cast exact, and larger or infinite values keep Double's own
		// form.
		if (value == Math.rint(value) && Math.abs(value) < 1e15) {
			return String.valueOf((long) value);
		}
		return String.valueOf(value);
	}

	@Override
	public void onBackPressed() {
		this.finish();
		overridePendingTransition(0,0);
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
