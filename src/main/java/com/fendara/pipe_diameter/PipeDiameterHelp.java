package com.fendara.pipe_diameter;

import com.fendara.HelpScreen;
import com.pipeflexproapp.R;

/**
 * Help text for the pipe component quantities.
 */
public class PipeDiameterHelp extends HelpScreen {

	public PipeDiameterHelp() {
		super(R.string.pipe_diameter_help);
	}
}
