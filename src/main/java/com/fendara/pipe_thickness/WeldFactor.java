package com.fendara.pipe_thickness;

import com.fendara.HelpScreen;
import com.pipeflexproapp.R;

/**
 * Help text on the weld joint factors offered for pipes and vessels.
 */
public class WeldFactor extends HelpScreen {

	public WeldFactor() {
		super(R.string.weld_factor_help);
	}
}
