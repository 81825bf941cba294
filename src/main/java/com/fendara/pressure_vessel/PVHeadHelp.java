package com.fendara.pressure_vessel;

import com.fendara.HelpScreen;
import com.pipeflexproapp.R;

/**
 * Help text for the head thickness of a pressure vessel and its five head types.
 */
public class PVHeadHelp extends HelpScreen {

	public PVHeadHelp() {
		super(R.string.pvhead_help);
	}
}
