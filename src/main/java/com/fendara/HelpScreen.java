/*
 * Base of the full-screen, title-less help screens: a subclass passes a string resource id to the
 * constructor, onCreate shows it in the help layout, back closes the screen with no transition,
 * and onStart and onStop report the screen to EasyTracker.
 */
package com.fendara;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.pipeflexproapp.R;

/**
 * A screen of help text, opened from a help icon with no extras. Each help screen names its text.
 */
public abstract class HelpScreen extends Activity {

	private final int text;

	protected HelpScreen(int text) {
		this.text = text;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.help);
		((TextView) findViewById(R.id.help_text)).setText(text);
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, 0);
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
