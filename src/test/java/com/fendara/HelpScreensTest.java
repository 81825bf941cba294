/*
 * Checks on Robolectric screens that each help icon on several calculation screens opens its help
 * screen, and that the opened screen shows its help string. helpIconShows clicks the icon through
 * Screens.clickAndOpen, builds the started screen from the captured intent, and compares its
 * help_text view with the string resource.
 */
package com.fendara;

import static com.fendara.Screens.clickAndOpen;
import static com.fendara.Screens.open;
import static com.fendara.Screens.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.fendara.pipe_diameter.CustomFluidHelp;
import com.fendara.pipe_diameter.PipeComponents;
import com.fendara.pipe_diameter.PipeDiameter;
import com.fendara.pipe_thickness.CustomMaterialDataHelp;
import com.fendara.pipe_thickness.TagHelp;
import com.fendara.pipe_thickness.WeldFactor;
import com.fendara.pipe_diameter.PipeDiameterHelp;
import com.fendara.piping_support.PipingSupportSpacing;
import com.fendara.piping_support.PipingSupportSpacingHelp;
import com.fendara.pressure_vessel.PVCylindricalShell;
import com.fendara.pressure_vessel.PVHead;
import com.fendara.pressure_vessel.PVHeadHelp;
import com.fendara.pressure_vessel.PressureVesselHelp;
import com.fendara.project_management.AddNote;
import com.fendara.project_management.AddNoteHelp;
import com.pipeflexproapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {

	/**
	 * The check needs the opened screen's layout to have a help_text view; help only sets the type
	 * of the built screen.
	 */
	private void helpIconShows(Activity screen, int icon, Class<? extends HelpScreen> help, int helpText) {
		HelpScreen opened = clickAndOpen(screen, icon, help);
		assertEquals(screen.getString(helpText), text(opened, R.id.help_text));
	}

	@Test
	public void helpIconsShowTheirText() {
		// One shell screen serves four icons, since each click's intent is taken by
		// getNextStartedActivity before the next click.
		PVCylindricalShell shell = Robolectric.buildActivity(PVCylindricalShell.class).setup().get();
		helpIconShows(shell, R.id.tag_icon, TagHelp.class, R.string.tag_help);
		helpIconShows(shell, R.id.help_icon_material, CustomMaterialDataHelp.class, R.string.custom_material_data_help);
		helpIconShows(shell, R.id.help_icon, WeldFactor.class, R.string.weld_factor_help);
		helpIconShows(shell, R.id.help_icon_title, PressureVesselHelp.class, R.string.pressure_vessel_help);
		helpIconShows(Robolectric.buildActivity(PVHead.class).setup().get(), R.id.help_icon, PVHeadHelp.class,
				R.string.pvhead_help);
		helpIconShows(Robolectric.buildActivity(PipeDiameter.class).setup().get(), R.id.help_icon_fluid,
				CustomFluidHelp.class, R.string.custom_fluid_help);
		helpIconShows(Robolectric.buildActivity(PipeComponents.class).setup().get(), R.id.help_icon_title,
				PipeDiameterHelp.class, R.string.pipe_diameter_help);
		helpIconShows(Robolectric.buildActivity(PipingSupportSpacing.class).setup().get(), R.id.help_icon_title,
				PipingSupportSpacingHelp.class, R.string.piping_support_spacing_help);
		// AddNote is opened with a "project" extra through Screens.open, the way the project
		// screens start it.
		helpIconShows(open(AddNote.class, "Plant A"), R.id.note_help_icon, AddNoteHelp.class, R.string.add_note_help);
	}
}
