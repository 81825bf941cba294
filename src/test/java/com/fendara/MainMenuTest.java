package com.fendara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.fendara.Screens.clickOpens;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fendara.calculator.Main;
import com.pipeflexproapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void headerButtonsOpenSettingsAndCalculator() {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		assertEquals(Settings.class.getName(), clickOpens(menu, R.id.settings));
		assertEquals(Main.class.getName(), clickOpens(menu, R.id.calculator));
	}

	@Test
	public void settingsStoresTheUnitSystem() {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);

		settings.findViewById(R.id.imperial_units).performClick();
		assertFalse(prefs.getBoolean("si_units", true));
		settings.findViewById(R.id.si_units).performClick();
		assertTrue(prefs.getBoolean("si_units", false));
	}
}
