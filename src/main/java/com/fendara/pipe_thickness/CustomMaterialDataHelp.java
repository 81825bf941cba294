package com.fendara.pipe_thickness;

import com.fendara.HelpScreen;
import com.pipeflexproapp.R;

/**
 * Help text for custom material data: allowable stress, Young's modulus and thermal expansion.
 */
public class CustomMaterialDataHelp extends HelpScreen {

	public CustomMaterialDataHelp() {
		super(R.string.custom_material_data_help);
	}
}
