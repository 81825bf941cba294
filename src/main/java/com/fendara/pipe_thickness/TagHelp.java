package com.fendara.pipe_thickness;

import com.fendara.HelpScreen;
import com.pipeflexproapp.R;

/**
 * Help text on the tag or name field, the key a result is saved under in a project.
 */
public class TagHelp extends HelpScreen {

	public TagHelp() {
		super(R.string.tag_help);
	}
}
