package com.fendara.project_management;

import com.fendara.HelpScreen;
import com.pipeflexproapp.R;

/**
 * Help text for the note form: what the tag and the description are for.
 */
public class AddNoteHelp extends HelpScreen {

	public AddNoteHelp() {
		super(R.string.add_note_help);
	}
}
