package com.fendara.stress_analysis;

import static java.lang.Math.pow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.fendara.database.DbAdapter;
import com.fendara.pipe_thickness.CustomMaterialDataHelp;
import com.fendara.pipe_thickness.TagHelp;
import com.pipeflexproapp.R;

import java.math.BigDecimal;

/**
 * Screen for the L-shaped pipe system. It gathers lengths, pipe size and material data, works out
 * stresses, moments and reactions in SI units, and passes them to the results screen.
 */
public class AnalysisLSystem extends Activity	
{	Vibrator vibe;	
/** / Create, Load preferences, initialize bottom buttons, */	
@Override
public void onCreate(Bundle savedInstanceState) 
{
	// The preferences load first because si_system picks the unit labels further down.
	// requestWindowFeature must also run before setContentView, or Android throws.
	super.onCreate(savedInstanceState);
	
	/* Load the shared preferences. */
	loadSavedPreferences();	
	
	/* Make the window without title bar. */
	requestWindowFeature(Window.FEATURE_NO_TITLE); 	
	
	/* Make the content activity full screen and without notification bar. */
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
	
	/* Set the activity content from a layout resource.  */
	setContentView(R.layout.analysis_l_system);
	
	vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	
	/* Calculator button. */
	final Button button_calculator = (Button) findViewById(R.id.calculator);	
	button_calculator.setOnClickListener(new View.OnClickListener() {	
		public void onClick(View v) 	
		{	vibe.vibrate(50);
			final Intent main = new Intent(getApplicationContext(),com.fendara.calculator.Main.class);
			// Calculator and Main Menu finish this screen before leaving, so Back does not return
			// here. Settings, Projects and the help screens keep it on the stack.
			AnalysisLSystem.this.finish();
			startActivity(main);
			overridePendingTransition(0, 0);
		}
	});
	
	/* Settings button. */
	final Button button_settings = (Button) findViewById(R.id.settings);	
	button_settings.setOnClickListener(new View.OnClickListener() {	
		public void onClick(View v) 	
		{	vibe.vibrate(50);
			final Intent settings = new Intent(getApplicationContext(),com.fendara.Settings.class);
			startActivity(settings);
			overridePendingTransition(0, 0);
		}
	});
	
	/* TextView fields. */
	lengthL1Unit = (TextView) findViewById(R.id.tipo1);
	lengthL2Unit = (TextView) findViewById(R.id.tipo2);	
	allowableMaxUnit = (TextView) findViewById(R.id.tipo3);
	allowableRoomUnit = (TextView) findViewById(R.id.tipo4);
	youngUnit = (TextView) findViewById(R.id.tipo5);
	thermalExpansionUnit = (TextView) findViewById(R.id.tipo6);
	
	/* Change the texts if the system was changed. */ 
	if (si_system == true)
	{	lengthL1Unit.setText("m");
			lengthL2Unit.setText("m");
			allowableMaxUnit.setText("MPa");
			allowableRoomUnit.setText("MPa");		
			youngUnit.setText("MPa");
			// Character 183 is the middle dot placed between the length and temperature units.
			thermalExpansionUnit.setText("mm" + "/" + "m" +  (char) 183 + "°" + "C");
	}
	else
	{ 	lengthL1Unit.setText("ft");
		lengthL2Unit.setText("ft");
		allowableMaxUnit.setText("Psi");
		allowableRoomUnit.setText("Psi");	
		youngUnit.setText("Psi");
		thermalExpansionUnit.setText("in" + "/" + "ft" +  (char) 183 + "°" + "C");
	} 
	
	/* Help button for material data help. */
	ImageView help_icon_material = (ImageView) findViewById(R.id.help_icon_material);
	help_icon_material.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v)
		{	vibe.vibrate(50);
			final Intent custom_material = new Intent (AnalysisLSystem.this,CustomMaterialDataHelp.class);
			startActivity(custom_material);
			overridePendingTransition(0, 0);
		}
	});
	
	/* Help button for tag name. */
	ImageView tag_icon = (ImageView) findViewById(R.id.tag_icon);
	tag_icon.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v)
		{	vibe.vibrate(50);
			Intent help = new Intent (AnalysisLSystem.this,TagHelp.class);
			startActivity(help);
			overridePendingTransition(0, 0);
		}
	});
	
	/* Projects button. */
	final Button button_projects_management = (Button) findViewById(R.id.projects);	
	button_projects_management.setOnClickListener(new View.OnClickListener() {	
		public void onClick(View v) 	
		{	vibe.vibrate(50);
			final Intent project_menu = new Intent(getApplicationContext(),com.fendara.project_management.ProjectManagement.class);
			startActivity(project_menu);
			overridePendingTransition(0, 0);
		}
	});
	
	
	/* Main Menu button. */
	final Button button_main_menu = (Button) findViewById(R.id.main_menu);	
	button_main_menu.setOnClickListener(new View.OnClickListener() {	
		public void onClick(View v) 	
		{	vibe.vibrate(50);
			final Intent main_menu = new Intent(getApplicationContext(),com.fendara.MainMenu.class);
			// This finishes the screen for the same reason as the Calculator button.
			AnalysisLSystem.this.finish();
			startActivity(main_menu);
			overridePendingTransition(0, 0);
		}
	});
		
	
	/* Spinner for pipe size. */
	final Spinner spinner_pipe_size = (Spinner) findViewById(R.id.spinner_pipe_size);
	ArrayAdapter<CharSequence> adapter_pipe_size = ArrayAdapter.createFromResource(
			this, R.array.pipe, android.R.layout.simple_spinner_item);
	adapter_pipe_size.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	spinner_pipe_size.setAdapter(adapter_pipe_size);
	
	spinner_pipe_size.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> adapterView, 
                View view, 
                int i, 
                long l) {
            /* Set the pipe size here. */
        	pipe_size = adapterView.getItemAtPosition(i).toString();		
        }
        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            // With nothing selected, the last chosen pipe size stays in place.
            return;
        }
    });
	
	
	/* Spinner for material. */
	final Spinner spinner_material = (Spinner) findViewById(R.id.spinner_material);
	ArrayAdapter<CharSequence> adapter_material = ArrayAdapter.createFromResource(
			this, R.array.material, android.R.layout.simple_spinner_item);
	adapter_material.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	spinner_material.setAdapter(adapter_material);
	
	spinner_material.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> adapterView, 
                View view, 
                int i, 
                long l) {
            /* Set the material here. */
            material = adapterView.getItemAtPosition(i).toString();
        }
        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            // With nothing selected, the last chosen material stays in place.
            return;
        }
    });
	
		
	/* Get the checkbox for custom material. */
	CheckBox custom_material = (CheckBox) findViewById(R.id.custom_material_checkbox);
	/* Find the respective layouts to allow correct visibility. */
	final LinearLayout layout_max_temperature = (LinearLayout) findViewById(R.id.layout_max_temperature);
	final LinearLayout layout_material = (LinearLayout) findViewById(R.id.layout_material);
	final LinearLayout layout_allowable_stress_max_temp = (LinearLayout) findViewById(R.id.layout_allowable_stress_max_temp);
	final LinearLayout layout_allowable_stress_room_temp = (LinearLayout) findViewById(R.id.layout_allowable_stress_room_temp);
	final LinearLayout layout_young_modulus = (LinearLayout) findViewById(R.id.layout_young_modulus);
	final LinearLayout layout_thermal_expansion = (LinearLayout) findViewById(R.id.layout_thermal_expansion);

	// The starting visibility matches the unchecked branch of the listener below.
	layout_max_temperature.setVisibility(View.VISIBLE);
	layout_material.setVisibility(View.VISIBLE);
	layout_allowable_stress_max_temp.setVisibility(View.GONE);
	layout_allowable_stress_room_temp.setVisibility(View.GONE);
	layout_young_modulus.setVisibility(View.GONE);
	layout_thermal_expansion.setVisibility(View.GONE);
	
	
	/* Action listener for the custom_material_checkbox. */
	custom_material.setOnClickListener(new View.OnClickListener(){
		
		public void onClick(View v){
			
			// The checkbox state is read after the click has toggled it.
			boolean checked = ((CheckBox) v).isChecked();
			
			if (checked)
			{
	        	/* Case is checked, etc. The max temperature stays: k needs it. */
				layout_material.setVisibility(View.GONE);	
				layout_allowable_stress_max_temp.setVisibility(View.VISIBLE);
				layout_allowable_stress_room_temp.setVisibility(View.VISIBLE);
				layout_young_modulus.setVisibility(View.VISIBLE);
				layout_thermal_expansion.setVisibility(View.VISIBLE);	
			
			}
			else{
	            /* Case is not checked, etc. */
				layout_max_temperature.setVisibility(View.VISIBLE);
				layout_material.setVisibility(View.VISIBLE);		
				layout_allowable_stress_max_temp.setVisibility(View.GONE);
				layout_allowable_stress_room_temp.setVisibility(View.GONE);
				layout_young_modulus.setVisibility(View.GONE);
				layout_thermal_expansion.setVisibility(View.GONE);
				
				/* Erase the text fields for allowable stress, young modulus and thermal expansion fields.*/
				final EditText allowable_stress_max_temp_txt = (EditText) findViewById(R.id.allowable_stress_max_temp_field);
				// Calculate reads these fields whether they are visible or not, and a blank field
				// means "use the table". Clearing them on uncheck keeps hidden custom values out
				// of the result.
				allowable_stress_max_temp_txt.setText("");
				final EditText allowable_stress_room_temp_txt = (EditText) findViewById(R.id.allowable_stress_room_temp_field);
				allowable_stress_room_temp_txt.setText("");
				final EditText young_modulus_txt = (EditText) findViewById(R.id.young_modulus_field);
				young_modulus_txt.setText("");
				final EditText thermal_expansion_txt = (EditText) findViewById(R.id.thermal_expansion_field);
				thermal_expansion_txt.setText("");
			}
		}
	});
	
	/* Calculate button. */
	final Button button_calculate = (Button) findViewById(R.id.calculate);	
	button_calculate.setOnClickListener(new View.OnClickListener() 
	{	
		public void onClick(View v) 
		{	vibe.vibrate(50);
			try {
		
			/* Get the input fields. */
			final EditText allowable_stress_max_temp_txt = (EditText) findViewById(R.id.allowable_stress_max_temp_field);
			final EditText allowable_stress_room_temp_txt = (EditText) findViewById(R.id.allowable_stress_room_temp_field);
			final EditText young_modulus_txt = (EditText) findViewById(R.id.young_modulus_field);
			final EditText thermal_expansion_txt = (EditText) findViewById(R.id.thermal_expansion_field);
			String allowable_stress_max_temp_string = allowable_stress_max_temp_txt.getText().toString();	
			String allowable_stress_room_temp_string = allowable_stress_room_temp_txt.getText().toString();
			String young_modulus_string = young_modulus_txt.getText().toString();
			String thermal_expansion_string = thermal_expansion_txt.getText().toString();
			
			final EditText length_l1_txt = (EditText) findViewById(R.id.length_l1_field);
			final EditText length_l2_txt = (EditText) findViewById(R.id.length_l2_field);
			final EditText max_temperature_txt = (EditText) findViewById(R.id.max_temperature_field);
			String length_l1_string = length_l1_txt.getText().toString();	
			String length_l2_string = length_l2_txt.getText().toString();
			String max_temperature_string = max_temperature_txt.getText().toString();
			
			// Only the two lengths are checked up front. The other inputs are checked one by one,
			// each where it is needed.
			if (!length_l1_string.equals("") && !length_l2_string.equals("")) 
			{
				/* Assign right string content to double. */
				double length_l1 = Double.valueOf(length_l1_txt.getText().toString());
				double length_l2 = Double.valueOf(length_l2_txt.getText().toString());	
				
				/* Establish the room temperature in Degree Celsius. */
				room_temperature = 37; 
				
				/* Get Data from Database & create the search aliases. */
				DbAdapter db = new DbAdapter(getApplicationContext());
				db.open();
				
				/* Get Outside & Inner Diameters. */
				Cursor c_outside_diameter = db.pipeESM(pipe_size);
				// Each diameter is read from its own cursor on the same pipeESM query, and both
				// cursors are closed after the inertia step.
				Cursor c_inner_diameter = db.pipeESM(pipe_size);
				
				outside_diameter = c_outside_diameter.getDouble(c_outside_diameter.getColumnIndexOrThrow("OUTSIDE_DIAMETER"));
				inner_diameter = c_inner_diameter.getDouble(c_inner_diameter.getColumnIndexOrThrow("INNER_DIAMETER"));
				
				/* Calculate moment of inertia based on diameters. */
				moment_of_inertia = round ((0.0491) * (pow(outside_diameter, 4) - pow(inner_diameter, 4)) 
						/ (10000) , 3); 
				
				/* Close the cursors. */
				c_outside_diameter.close();
				c_inner_diameter.close();
				
				
				// The max temperature is required on every path: the table lookups and the k
				// factor need it, also when all four custom values are entered.
				if (max_temperature_string.equals("")){						
					Toast.makeText(getApplicationContext(), "Error 100 [fields]: " +
							"Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
					db.close();
					return;
				}
				
				/* Max temperature. */
				max_temperature = Double.valueOf(max_temperature_txt.getText().toString());		
				
				/* Material type. */
				if (allowable_stress_max_temp_string.equals("") || allowable_stress_room_temp_string.equals("")
						|| young_modulus_string.equals("") || thermal_expansion_string.equals("")){
					
					/*  Find Material Type for the temperature range. */
					Cursor c_get_material_type = db.pipeMaterial(material, max_temperature);		
					
					// A null or empty cursor means the material has no row for this
					// temperature. The calculation stops with a toast.
					if (c_get_material_type != null && c_get_material_type.getCount() > 0) {
						material_type = c_get_material_type.getString(c_get_material_type.getColumnIndexOrThrow("MATERIAL_TYPE"));
						c_get_material_type.close();						
						
					} else { 
						Toast.makeText(getApplicationContext(), "Error 101 [material_type]: " +
								"There is no data for this temperature range.", Toast.LENGTH_LONG).show();		
						db.close();
						return;
					}
				}else{
					
					// When all four custom values are entered, the table lookups are skipped
					// entirely.
					material_type = "STEEL";
				}
				
				
				/* Allowable stress for max temperature. */
				if (allowable_stress_max_temp_string.equals("")){
					
					if (max_temperature_string.equals("")){						
						Toast.makeText(getApplicationContext(), "Error 100 [fields]: " +
								"Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
						db.close();
						return;
						
					}else{
						
						/* Max temperature. */
						max_temperature = Double.valueOf(max_temperature_txt.getText().toString());		
						
						/* Find Allowable Stress for max temperature and respective material. */
						Cursor c_get_allowable_stress_max_temp = db.pipeMaterial(material, max_temperature);		
						
						// The same material and temperature query is used here, now reading the
						// ALLOWABLE_STRESS column.
						if (c_get_allowable_stress_max_temp != null && c_get_allowable_stress_max_temp.getCount() > 0) {
							allowable_stress_max_temp = c_get_allowable_stress_max_temp.getDouble(c_get_allowable_stress_max_temp.getColumnIndexOrThrow("ALLOWABLE_STRESS"));			
							c_get_allowable_stress_max_temp.close();						
							
						} else {
							
							Toast.makeText(getApplicationContext(), "Error 102 [allowable_stress]: " +
									"There is no data for this temperature range.", Toast.LENGTH_LONG).show();		
							db.close();
							return;
						}
					}
				}else{
					
					allowable_stress_max_temp = Double.valueOf(allowable_stress_max_temp_txt.getText().toString());
					
					/* Convert from U.S. Customary Units (psi to MPa). */
					if (si_system == false) {	
						// 1 psi = 0.006894759 MPa, so 20000 psi becomes 137.9 MPa. All later
						// formulas work in MPa.
						allowable_stress_max_temp = allowable_stress_max_temp*(0.006894759086775369);
					}
				}
				
				
				/* Thermal expansion. */
				if (thermal_expansion_string.equals("")){
					
					if (max_temperature_string.equals("")){		
						Toast.makeText(getApplicationContext(), "Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
						db.close();
						return;
						
					}else{
						
						/* Max temperature. */
						max_temperature = Double.valueOf(max_temperature_txt.getText().toString());		
						
						/* Find Thermal Expansion. */
						Cursor c_get_thermal_expansion = db.thermalMaterial(material_type, max_temperature);		
						
						if (c_get_thermal_expansion != null && c_get_thermal_expansion.getCount() > 0) {
							thermal_expansion = c_get_thermal_expansion.getDouble(c_get_thermal_expansion.getColumnIndexOrThrow("THERMAL_EXPANSION"));					
							c_get_thermal_expansion.close();						
							
						} else { 
							Toast.makeText(getApplicationContext(), "Error 103 [thermal_expansion]: " +
									"There is no data for this temperature range.", Toast.LENGTH_LONG).show();				
							db.close();
							return;
						}
					}
				}else{
					
					thermal_expansion = Double.valueOf(thermal_expansion_txt.getText().toString());
				
					/* Convert from U.S. Customary Units. */
					if (si_system == false) {	
						/* Thermal expansion is given in in/ft*°C: 1 in/ft = 25.4 mm / 0.3048 m. */
						thermal_expansion = thermal_expansion*25.4/0.3048;
					}
				}
				
				
				/* Young's Modulus. */
				if (young_modulus_string.equals("")){
					
					if (max_temperature_string.equals("")){						
						Toast.makeText(getApplicationContext(), "Error 100 [fields]: " +
								"Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
						db.close();
						return;
						
					}else{
						
						/* Max temperature. */
						max_temperature = Double.valueOf(max_temperature_txt.getText().toString());		
						
						/* Find Young Modulus for max temperature and for respective material. */
						Cursor c_get_young_modulus = db.youngMaterial(material_type, max_temperature);
						
						if (c_get_young_modulus != null && c_get_young_modulus.getCount() > 0) {
							young_modulus = c_get_young_modulus.getDouble(c_get_young_modulus.getColumnIndexOrThrow("YOUNG_MODULUS"));					
							c_get_young_modulus.close();						
							
						} else { 
							Toast.makeText(getApplicationContext(), "Error 104 [young_modulus]: " +
									"There is no data for this temperature range.", Toast.LENGTH_LONG).show();		
							db.close();
							return;
						}
					}
				}else{
					
					young_modulus = Double.valueOf(young_modulus_txt.getText().toString());
					
					/* Convert from U.S. Customary Units (psi to MPa). */
					if (si_system == false) {	
						// Same psi to MPa factor as the allowable stress above.
						young_modulus = young_modulus*(0.006894759086775369);
					}
				}
				
				
				/* Allowable stress for room temperature. */
				if (allowable_stress_room_temp_string.equals("")){
					
					if (max_temperature_string.equals("")){						
						Toast.makeText(getApplicationContext(), "Error 100 [fields]: " +
								"Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
						db.close();
						return;
						
					}else{
						
						/* Max temperature. */
						max_temperature = Double.valueOf(max_temperature_txt.getText().toString());		
						
						/* Find Allowable Stress for room temperature and respective material. */
						Cursor c_get_allowable_stress_room_temp = db.pipeMaterial(material, room_temperature);		
						// This looks up the room temperature value (37 °C), not the max
						// temperature. The max temperature parse just above only refreshes the
						// field.
						allowable_stress_room_temp = c_get_allowable_stress_room_temp.getDouble(c_get_allowable_stress_room_temp.getColumnIndexOrThrow("ALLOWABLE_STRESS"));									
						c_get_allowable_stress_room_temp.close();	

					}
					
				}else{
					
					allowable_stress_room_temp = Double.valueOf(allowable_stress_room_temp_txt.getText().toString());
					
					/* Convert from U.S. Customary Units (psi to MPa). */
					if (si_system == false) {	
						// Same psi to MPa factor as the other stress inputs.
						allowable_stress_room_temp = allowable_stress_room_temp*(0.006894759086775369);
					}
					
				}
				
				// All lookups are done at this point, so the database is closed before the
				// arithmetic.
				db.close();
				
				/* Allowable stress for L. */			
				cyclic_factor = 1;
				// The cyclic factor is fixed at 1, so with room = 138 and max = 120 MPa: 1.25·138
				// + 0.25·120 = 202.5 MPa.
				allowable_stress = cyclic_factor * (1.25 * allowable_stress_room_temp + 0.25 * allowable_stress_max_temp);
				/* Round allowable_stress to 3 decimal places. */
				double allowable_stress_round = round (allowable_stress, 3);
				
				/* k factor, using the room temperature modulus of 200000 MPa. */
				double k_factor = (3 * (200000) * outside_diameter * (thermal_expansion * max_temperature) / 1000000); /* in MPa. */
				
				/* c factor. 
				 * Note: E is the modulus of elasticity for the same temperature used
				 * for the thermal expansion. */
				double c_factor = (20 * moment_of_inertia * young_modulus / (outside_diameter * 200000 ));
								
				/* Stresses. */
				/* If U.S. Customary Units, convert ft to m. */
				if (si_system == false) {	
					/* Convert to m. */
					length_l2 = length_l2*0.3048;	
					// Lengths become metres only after k_factor, which does not use them. They
					// must be converted before the stress and reaction lines that divide by them.
					length_l1 = length_l1*0.3048;
				}
				// Example: D = 100, expansion·T = 0.012·200 = 2.4, so k = 3·200000·100·2.4/1e6 =
				// 144. With L1 = 2, L2 = 3: S1 = 144·3/4 = 108. A zero length gives infinity here,
				// which round() passes on as it is.
				double s1_stress = k_factor * length_l2 / pow(length_l1, 2); /* in MPa. */
				// Same example: S2 = 144·2/9 = 32.
				double s2_stress = k_factor * length_l1 / pow(length_l2, 2); /* in MPa. */
				
				double s1_stress_round = round (s1_stress, 3); /* Round the results to 3 decimal places. */
				double s2_stress_round = round (s2_stress, 3); /* Round the results to 3 decimal places. */
				
				/* Moments. */
				double ma_moment = c_factor * s1_stress; /* N-m. */
				// Both moments share the same c_factor and differ only through S1 and S2.
				double mc_moment = c_factor * s2_stress; /* N-m. */
				double ma_moment_round = round (ma_moment, 3);	/* Round the results to 3 decimal places. */
				double mc_moment_round = round (mc_moment, 3);	/* Round the results to 3 decimal places. */
				
				/* Reactions. */
				double rx_reaction = 2*mc_moment/length_l2; /* N. */
				// Lengths are already in metres here, whatever system was chosen.
				double ry_reaction = 2*ma_moment/length_l1;
				double rx_reaction_round = round (rx_reaction, 3);	/* Round the results to 3 decimal places. */
				double ry_reaction_round= round (ry_reaction, 3);	/* Round the results to 3 decimal places. */
				
				/* Get tag name from textview. */
				final EditText form_l_system_tag = (EditText) findViewById(R.id.form_l_system_tag);
				String l_system_tag = form_l_system_tag.getText().toString();
				
				/* U.S. Customary conversions: MPa to psi, N.m to lbf.ft and N to lbf. */
				if (si_system == false) {	
					s1_stress_round = round (145.0377*s1_stress, 3);
					s2_stress_round = round (145.0377*s2_stress, 3);
					ma_moment_round = round (0.737562149*ma_moment, 3);
					mc_moment_round = round (0.737562149*mc_moment, 3);
					rx_reaction_round = round (0.224808943*rx_reaction, 3);
					ry_reaction_round = round (0.224808943*ry_reaction, 3);
					allowable_stress = 145.0377*allowable_stress;
					allowable_stress_round = round (allowable_stress, 3);
				}
				
				/* run the new activity. */
				final Intent calculate = new Intent(AnalysisLSystem.this,com.fendara.stress_analysis.AnalysisLSystemResults.class);
				
				/* Send parameters to the new activity. */
				calculate.putExtra("s1_stress",s1_stress_round);
				// The receiving activity must read these values under the same key names.
				calculate.putExtra("s2_stress",s2_stress_round);
				calculate.putExtra("ma_moment",ma_moment_round);
				calculate.putExtra("mc_moment",mc_moment_round);
				calculate.putExtra("rx_reaction",rx_reaction_round);
				calculate.putExtra("ry_reaction",ry_reaction_round);
				calculate.putExtra("allowable_stress",allowable_stress_round);
				calculate.putExtra("l_system_tag",l_system_tag);
				calculate.putExtra("material",material); 
				
				startActivity(calculate);
				overridePendingTransition(0, 0);
			}	 
			else	
			{
				Toast.makeText(getApplicationContext(), "Error 100 [fields]: " +
					"Fill all forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
			}									
			} catch (NumberFormatException e) {
				// Text that passes the empty checks but is no number, such as "." or "-", ends
				// here with a message instead of a crash.
				Toast.makeText(getApplicationContext(), "Error 100 [fields]: Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
			}
		}	
	});
	
	/* .................................................. Button clear. */
	final Button button_clear = (Button) findViewById(R.id.clear_button);	
	button_clear.setOnClickListener(new View.OnClickListener() {	
		public void onClick(View v) 	
		{	vibe.vibrate(50);
		
			/* Get the tag, length and max temperature fields. */
			final EditText form_l_system_tag = (EditText) findViewById(R.id.form_l_system_tag);
			// Clear resets only the tag, lengths and max temperature. The custom material fields
			// keep their text.
			final EditText length_l1_txt = (EditText) findViewById(R.id.length_l1_field);
			final EditText length_l2_txt = (EditText) findViewById(R.id.length_l2_field);
			final EditText max_temperature_txt = (EditText) findViewById(R.id.max_temperature_field);
			form_l_system_tag.setText("");
			length_l1_txt.setText("");
			length_l2_txt.setText("");
			max_temperature_txt.setText("");
			
			
			}
	});
}

@Override
public void onBackPressed() {
	// Back closes the screen without a transition animation, like the navigation buttons.
	AnalysisLSystem.this.finish();
	overridePendingTransition(0, 0);
	return;
}

/* Google Analytics. */
@Override
public void onStart() {
  super.onStart();
  
  // Tracking starts here and stops in onStop, so each visible period is counted once.
  EasyTracker.getInstance(this).activityStart(this);
}

@Override
public void onStop() {
  super.onStop();
  
  EasyTracker.getInstance(this).activityStop(this);
}

/* Load the preferences. */
private void loadSavedPreferences()
{
	SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
	// With no stored preference the screen defaults to SI units.
	si_system = sharedPreferences.getBoolean("si_units" , true);
}

/* Rounding method. */
public static double round(double value, int places) {
    // A negative number of places is rejected before any rounding.
    if (places < 0) throw new IllegalArgumentException();

    // new BigDecimal(double) takes the exact binary value, so round(2.675, 2) gives 2.67, since
    // 2.675 is stored as 2.67499999…. NaN and infinity, which it can't hold, come back as they are.
    if (Double.isNaN(value) || Double.isInfinite(value)) return value;
    BigDecimal bd = new BigDecimal(value);
    bd = bd.setScale(places, BigDecimal.ROUND_HALF_UP);
    return bd.doubleValue();
}

/* Declaration of string to be used. */
Boolean si_system;
/**
 * pipe_size and material stay null until their spinner reports a selection.
 */
String pipe_size, material, material_type;

/* Declaration of TextView objects to be used. */
TextView lengthL1Unit, lengthL2Unit, allowableMaxUnit, allowableRoomUnit,
		 youngUnit, thermalExpansionUnit;

/* Declaration of double. */
double allowable_stress_max_temp, allowable_stress_room_temp, inner_diameter,
	   outside_diameter, cyclic_factor, max_temperature, allowable_stress, moment_of_inertia,
	   thermal_expansion, young_modulus, room_temperature;

}
