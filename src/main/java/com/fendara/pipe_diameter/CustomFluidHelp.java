package com.fendara.pipe_diameter;

import com.fendara.HelpScreen;
import com.pipeflexproapp.R;

/**
 * Help text for a custom fluid: its specific weight and viscosity.
 */
public class CustomFluidHelp extends HelpScreen {

	public CustomFluidHelp() {
		super(R.string.custom_fluid_help);
	}
}
