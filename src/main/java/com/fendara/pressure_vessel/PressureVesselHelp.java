package com.fendara.pressure_vessel;

import com.fendara.HelpScreen;
import com.pipeflexproapp.R;

/**
 * Help text for the shell thickness of a pressure vessel under internal pressure.
 */
public class PressureVesselHelp extends HelpScreen {

	public PressureVesselHelp() {
		super(R.string.pressure_vessel_help);
	}
}
