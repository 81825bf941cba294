package com.fendara.piping_support;

import com.fendara.HelpScreen;
import com.pipeflexproapp.R;

/**
 * Help text for the maximum spacing between pipe supports and its deflection.
 */
public class PipingSupportSpacingHelp extends HelpScreen {

	public PipingSupportSpacingHelp() {
		super(R.string.piping_support_spacing_help);
	}
}
