/*
 * Collects pipe size, material, fluid, loads and temperature on one screen and works out the
 * largest distance between pipe supports and the deflection at that span. Spinner listeners and
 * checkbox handlers set up in onCreate keep the selected names in fields and switch between
 * database-driven and typed-in values. The calculate handler reads the form, looks up pipe
 * diameters, allowable stress, specific weight, material type and young modulus through DbAdapter,
 * converts typed imperial values to SI, solves for the span and passes the results to
 * PipingSupportSpacingResults. The si_system flag is read once in onCreate before the unit labels
 * are set and is read again when the results are computed.
 */
package com.fendara.piping_support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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
import com.fendara.MainMenu;
import com.fendara.Settings;
import com.fendara.calculator.Main;
import com.fendara.database.DbAdapter;
import com.fendara.pipe_diameter.CustomFluidHelp;
import com.fendara.pipe_thickness.CustomMaterialDataHelp;
import com.fendara.pipe_thickness.TagHelp;
import com.fendara.project_management.ProjectManagement;
import com.pipeflexproapp.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

import static java.lang.Math.PI;
import static java.lang.Math.pow;
import static java.lang.Math.sqrt;

/**
 * Performs all the calculations and displays the help.
 */
public class PipingSupportSpacing extends Activity {

	// Initialize the global variables
	double maximum_length, pipe_weight, specific_weight, allowable_stress, elastic_section_modulus, young_modulus, distributed_load,  max_temperature, inner_diameter, maximum_arrow, outside_diameter, moment_of_inertia;
	/**
	 * Set by the spinner listeners and used as query keys by calculate; material_type is not
	 * chosen by the user but read from the material row and then keys the young modulus lookup.
	 */
	String pipe_size,  material,  material_type,  fluid;
    /**
     * Shared by every click handler for a 50 ms touch vibration.
     */
    Vibrator vibe;
    /**
     * Unit labels beside the input fields, switched once in onCreate between SI and imperial text.
     */
    TextView concentratedUnit, overloadUnit, specificUnit, allowableUnit, youngUnit;

    /**
     * Gravity in m/s², used to turn the per-metre masses in kg/m into a load in N/m.
     */
    double gravity = 9.81;
	
	// store and set preferences (settings)
	Boolean  si_system;

	/**
	 *  Display Main Menu and input fields.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Preferences are loaded before anything else, because si_system is read when the unit
		// labels are set further down.
		super.onCreate(savedInstanceState);

		// load default preferences from Settings
		loadSavedPreferences();
		
		// remove title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Both window settings come before setContentView, because Android accepts window features
		// only before content is added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// set layout
		setContentView(R.layout.piping_support_spacing);

		vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Display Calculator layout
        Button calculator = (Button) findViewById(R.id.calculator);
		// finish() before startActivity takes this screen off the stack, so back from the
		// calculator does not return here; settings, help and projects leave it on the stack
		// instead.
		calculator.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Main.class);
                finish();
	            startActivity(i);
	            overridePendingTransition(0, 0);
			}
		});

        // Display Settings layout
        Button settings = (Button) findViewById(R.id.settings);
		settings.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Settings.class);
	            startActivity(i);
	            overridePendingTransition(0, 0);
			}
		});
		
		// Display help when clicking on the help button
		ImageView help_icon_title = (ImageView) findViewById(R.id.help_icon_title);
		help_icon_title.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
		        Intent intent= new Intent(PipingSupportSpacing.this, PipingSupportSpacingHelp.class);
		        startActivity(intent);
				overridePendingTransition(0,0);
			}
		});

		// Display custom material help when clicking on the help button
		ImageView help_icon_material = (ImageView) findViewById(R.id.help_icon_material);
		help_icon_material.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
		        Intent intent= new Intent(PipingSupportSpacing.this, CustomMaterialDataHelp.class);
		        startActivity(intent);
				overridePendingTransition(0,0);
			}
		});

		// Display tag help when clicking on the tag icon
		ImageView tag_icon = (ImageView) findViewById(R.id.tag_icon);
		tag_icon.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
		        Intent intent= new Intent(PipingSupportSpacing.this, TagHelp.class);
		        startActivity(intent);
				overridePendingTransition(0,0);
			}
		});

		// Display custom fluid help when clicking on the help button
		ImageView help_icon_fluid = (ImageView) findViewById(R.id.help_icon_fluid);
		help_icon_fluid.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
		        Intent intent= new Intent(PipingSupportSpacing.this, CustomFluidHelp.class);
		        startActivity(intent);
				overridePendingTransition(0,0);
			}
		});

		// Display Projects layout
        Button projects = (Button) findViewById(R.id.projects);
        projects.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            vibe.vibrate(50);
            Intent i = new Intent(getApplicationContext(),
                    ProjectManagement.class);
            startActivity(i);
            overridePendingTransition(0, 0);
            }
        });

        // Display MainMenu layout
		Button home = (Button) findViewById(R.id.main_menu);
		// Like the calculator button, this finishes the screen before opening the main menu.
		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
		        Intent i = new Intent(getApplicationContext(),
			                        MainMenu.class);
                finish();
		        startActivity(i);
		        overridePendingTransition(0, 0);				
			}
		});

		// Set layout of spinner pipe sizes
        Spinner spinner_pipe = (Spinner) findViewById(R.id.spinner_pipe_size);
        // Spinner entries come from the pipe array resource; the selected text is later used
        // unchanged as the key for db.pipeESM.
        ArrayAdapter<CharSequence> adapter_pipe = ArrayAdapter.createFromResource(
                this, R.array.pipe, android.R.layout.simple_spinner_item);
        adapter_pipe.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_pipe.setAdapter(adapter_pipe);
       // Get pipe size when selected
        spinner_pipe.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
			
			@Override
			public void onItemSelected(AdapterView<?> adapter, View v, int position,
					long id) {
				// The spinner normally reports its first item once it is laid out, so pipe_size
				// holds a value before calculate is pressed.
				pipe_size= adapter.getItemAtPosition(position).toString();
			}
		});
        

		// Set layout of spinner materials
        Spinner spinner_material = (Spinner) findViewById(R.id.spinner_material);
        ArrayAdapter<CharSequence> adapter_material = ArrayAdapter.createFromResource(
                this, R.array.material, android.R.layout.simple_spinner_item);
        adapter_material.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_material.setAdapter(adapter_material);
       // Get material when selected
        spinner_material.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
			
			@Override
			public void onItemSelected(AdapterView<?> adapter, View v, int position,
					long id) {
				// The selected text is passed to db.pipeMaterial for both the allowable stress and
				// the material type lookups.
				material= adapter.getItemAtPosition(position).toString();
			}
		});
		
		// Set layout of spinner fluids
        Spinner spinner_fluid = (Spinner) findViewById(R.id.spinner_fluid);
        ArrayAdapter<CharSequence> adapter_fluid = ArrayAdapter.createFromResource(
                this, R.array.fluid, android.R.layout.simple_spinner_item);
        adapter_fluid.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_fluid.setAdapter(adapter_fluid);
       // Get fluid when selected
        spinner_fluid.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
			
			@Override
			public void onItemSelected(AdapterView<?> adapter, View v, int position,
					long id) {		
				// The selected text is passed to db.db_fluid together with the temperature.
				fluid= adapter.getItemAtPosition(position).toString();
			}
		});

		concentratedUnit = (TextView)findViewById(R.id.tipo1);
		overloadUnit = (TextView)findViewById(R.id.tipo2);
		specificUnit = (TextView)findViewById(R.id.tipo3);
		allowableUnit = (TextView)findViewById(R.id.tipo4);
		youngUnit = (TextView)findViewById(R.id.tipo5);
	
		
		// Change units from settings
				if (si_system){
					// si_system defaults to true when the preference is missing, so a fresh
					// install shows SI labels.
					concentratedUnit.setText("N");
					overloadUnit.setText("N");
					specificUnit.setText(Html.fromHtml("kg/m<sup>3</sup>"));
					allowableUnit.setText("MPa");
					youngUnit.setText("MPa");
				} else{
					concentratedUnit.setText("lbf");
					overloadUnit.setText("lbf");
					specificUnit.setText(Html.fromHtml("lb/ft<sup>3</sup>"));
					allowableUnit.setText("Psi");
					youngUnit.setText("Psi");
				}

        // Show the input field for custom specific weight.
		final CheckBox custom_fluid = (CheckBox)findViewById(R.id.custom_fluid_checkbox);
		final LinearLayout specific_weight_layout = (LinearLayout) findViewById(R.id.layout_specific_weight);
		final LinearLayout fluid_layout = (LinearLayout) findViewById(R.id.fluid_layout);
		// These starting visibilities must match the unchecked checkboxes. The temperature row
		// stays visible in every mode, because calculate reads it.
		specific_weight_layout.setVisibility(View.GONE);
		fluid_layout.setVisibility(View.VISIBLE);
		custom_fluid.setOnClickListener(new OnClickListener() {
		    public void onClick(View custom_fluid_view) {
		    	// Checking the box swaps the fluid spinner for a typed specific weight.
		    	if (((CheckBox)custom_fluid_view).isChecked()) {

		    		specific_weight_layout.setVisibility(View.VISIBLE);
		    		fluid_layout.setVisibility(View.GONE);
		    	}
		    	else {
                    // Emptying the field matters: calculate picks the database fluid value only
                    // when this field is empty, so a leftover number would still override the
                    // chosen fluid.
                    EditText custom_specific_weight = (EditText) findViewById(R.id.specific_weight_field);
                    custom_specific_weight.setText("");
		    		specific_weight_layout.setVisibility(View.GONE);
		    		fluid_layout.setVisibility(View.VISIBLE);
		    	}
		    }
		});

        // Show the input fields for custom allowable stress and young modulus of elasticity.
		final CheckBox custom_material = (CheckBox)findViewById(R.id.custom_material_checkbox);
		final LinearLayout layout_material = (LinearLayout) findViewById(R.id.layout_material);
		final LinearLayout layout_allowable_stress = (LinearLayout) findViewById(R.id.layout_allowable_stress);
		final LinearLayout layout_young_modulus = (LinearLayout) findViewById(R.id.layout_young_modulus);
		layout_material.setVisibility(View.VISIBLE);
		layout_allowable_stress.setVisibility(View.GONE);
		layout_young_modulus.setVisibility(View.GONE);
		custom_material.setOnClickListener(new OnClickListener() {
		    public void onClick(View custom_material_view) {
		    	// Checking the box replaces the material spinner with typed allowable stress and
		    	// young modulus rows.
		    	if (((CheckBox)custom_material_view).isChecked()) {

		    		layout_material.setVisibility(View.GONE);
		    		layout_allowable_stress.setVisibility(View.VISIBLE);
		    		layout_young_modulus.setVisibility(View.VISIBLE);
                }
		    	else {
		    		layout_material.setVisibility(View.VISIBLE);
		    		layout_allowable_stress.setVisibility(View.GONE);
		    		layout_young_modulus.setVisibility(View.GONE);
                    // Both fields are emptied so calculate falls back to the database lookups for
                    // stress and modulus, which it decides by empty text alone.
                    EditText custom_allowable_stress = (EditText) findViewById(R.id.allowable_stress_field);
                    custom_allowable_stress.setText("");
                    EditText custom_young_modulus = (EditText) findViewById(R.id.young_modulus_field);
                    custom_young_modulus.setText("");
		    	}
		    }
		});
       
       
        // Display Results layout
        Button calculate = (Button) findViewById(R.id.calculate);
        calculate.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			vibe.vibrate(50);
            try {

            // get allowable stress, young modulus, loads, temperature and specific weight
            EditText allowable_stress_txt = (EditText) findViewById(R.id.allowable_stress_field);
            String allowable_stress_string= allowable_stress_txt.getText().toString();
            
            EditText young_modulus_txt = (EditText) findViewById(R.id.young_modulus_field);
            String young_modulus_string= young_modulus_txt.getText().toString();

            EditText concentrated_load_txt = (EditText) findViewById(R.id.concentrated_load_field);
            EditText overload_txt = (EditText) findViewById(R.id.overload_field);
            EditText temperature_txt = (EditText) findViewById(R.id.temperature_field);
            EditText specific_weight_txt = (EditText) findViewById(R.id.specific_weight_field);

            String concentrated_load_string= concentrated_load_txt.getText().toString();
            String overload_string= overload_txt.getText().toString();
            String temperature_string= temperature_txt.getText().toString();
            String specific_weight_string= specific_weight_txt.getText().toString();

            // These three inputs are needed in every mode; empty custom fields are not errors,
            // because each one then falls back to a database lookup.
            if(concentrated_load_string.equals("")|| overload_string.equals("") || temperature_string.equals("")){
                Toast.makeText(getApplicationContext(), "Error 100 [fields]: Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
            }
            else{

                // Double.valueOf throws NumberFormatException for text such as "-", which the
                // catch at the end of the handler turns into a toast.
                double concentrated_load = Double.valueOf(concentrated_load_txt.getText().toString());
                double overload = Double.valueOf(overload_txt.getText().toString());

                // open data base to get the corresponding database values
                DbAdapter db = new DbAdapter(getApplicationContext());
                // The adapter stays open across every lookup below and is closed after the young
                // modulus is read, before the unit conversion.
                db.open();

                Cursor c_outside_diameter = db.pipeESM(pipe_size);
                Cursor c_inner_diameter = db.pipeESM(pipe_size);

                // Diameters are in mm; both are read from the current row of the cursor with no
                // move call.
                outside_diameter= c_outside_diameter.getDouble(c_outside_diameter.getColumnIndexOrThrow("OUTSIDE_DIAMETER"));
                inner_diameter = c_inner_diameter.getDouble(c_inner_diameter.getColumnIndexOrThrow("INNER_DIAMETER"));

                // Section modulus from the hollow circle, mm³ divided by 1000 into cm³; for OD 100
                // and ID 90, PI·(1e8 − 6.561e7)/(32·100)/1000 gives 33.762.
                elastic_section_modulus = round((PI * (pow(outside_diameter, 4) - pow(inner_diameter, 4))/(32*outside_diameter))/1000, 3);// (cm^3)
                // Steel cross-section area in mm², times 1E-6 into m², times 7850 into kg/m; for
                // OD 100 and ID 90, PI·1900/4·1E-6·7850 gives 11.714.
                pipe_weight= round(PI * (pow(outside_diameter, 2) - pow(inner_diameter, 2))/4 * 1E-6 * 7850, 3); // kg-m (kg/m)
                // The difference of fourth powers is in mm⁴, and dividing by 10000 gives cm⁴.
                moment_of_inertia= round(0.0491 * (pow(outside_diameter,4) - pow(inner_diameter,4))/10000, 3);

                c_outside_diameter.close();
                c_inner_diameter.close();


                // An empty field means the custom material box is unchecked, because unchecking
                // empties it, so the stress comes from the material table at this temperature.
                if (allowable_stress_string.equals("")) {

                    if (temperature_string.equals("")) {
                        Toast.makeText(getApplicationContext(), "Error 100 [fields]: Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
                        return;
                    }

                    double temperature = Double.valueOf(temperature_txt.getText().toString());
                    Cursor c_allowable_stress = db.pipeMaterial(material, temperature);

                    // A null or empty cursor means no row covers this temperature; the handler
                    // stops here without computing anything.
                    if (c_allowable_stress == null || c_allowable_stress.getCount() <= 0) {
                        Toast.makeText(getApplicationContext(), "Error 102 [allowable_stress]: There is no data for this temperature range.", Toast.LENGTH_LONG).show();
                        return;
                    }

                    allowable_stress= c_allowable_stress.getDouble(c_allowable_stress.getColumnIndexOrThrow("ALLOWABLE_STRESS"));
                    c_allowable_stress.close();
                }

                else{
                    // Custom allowable stress
                    allowable_stress = Double.valueOf(allowable_stress_txt.getText().toString());
                }

                // Same rule as the stress: empty text selects the fluid table, typed text is used
                // as the specific weight.
                if (specific_weight_string.equals("")) {

                    if (temperature_string.equals("")) {
                        Toast.makeText(getApplicationContext(), "Error 100 [fields]: Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
                        return;
                    }

                    double temperature = Double.valueOf(temperature_txt.getText().toString());
                    Cursor c_fluid = db.db_fluid(fluid, temperature);

                    if (c_fluid == null || c_fluid.getCount() <= 0) {
                        Toast.makeText(getApplicationContext(), "Error 106 [specific_weight]: There's no data for this temperature range.", Toast.LENGTH_LONG).show();
                        return;
                    }

                    specific_weight= c_fluid.getDouble(c_fluid.getColumnIndexOrThrow("SPECIFIC_WEIGHT"));

                    c_fluid.close();
                }

                else{
                    // Custom specific weight
                    specific_weight = Double.valueOf(specific_weight_txt.getText().toString());
                }
		
  
            // pipe material type
            if (temperature_string.equals("")) {
                Toast.makeText(getApplicationContext(), "Error 100 [fields]: Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show();

            } else {

                double temperature = Double.valueOf(temperature_txt.getText().toString());

                // The material table is queried again, this time for MATERIAL_TYPE, which is the
                // key for the young modulus table rather than the material name.
                Cursor c_get_material_type = db.pipeMaterial(material, temperature);

                // No return here; everything that follows sits in the else branch, so a missing
                // row also ends the calculation.
                if (c_get_material_type == null || c_get_material_type.getCount() <= 0) {
                        Toast.makeText(getApplicationContext(), "Error 101 [material_type]: There's no data for this temperature range.", Toast.LENGTH_LONG).show();

                } else {

                    material_type = c_get_material_type.getString(c_get_material_type.getColumnIndexOrThrow("MATERIAL_TYPE"));

                    c_get_material_type.close();


                    // Get material type's young modulus
                    if (young_modulus_string.equals("")) {

                        if (temperature_string.equals("")) {
                            Toast.makeText(getApplicationContext(), "Error 100 [fields]: Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
                            return;
                        }

                        // The temperature is kept in the max_temperature field and used as the
                        // young modulus lookup key.
                        max_temperature = Double.valueOf(temperature_txt.getText().toString());
                        Cursor c_get_young_modulus = db.youngMaterial(material_type, max_temperature);

                        if (c_get_young_modulus == null || c_get_young_modulus.getCount() <= 0) {
                            Toast.makeText(getApplicationContext(), "Error 104 [young_modulus]: There's no data for this temperature range.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        young_modulus = c_get_young_modulus.getDouble(c_get_young_modulus.getColumnIndexOrThrow("YOUNG_MODULUS"));

                        c_get_young_modulus.close();
                    }

                    else{
                        // Custom young modulus
                        young_modulus = Double.valueOf(young_modulus_txt.getText().toString());
                    }


                    // Close database
                    db.close();


                    // All units in this calculations are SI
                    if (!si_system){
                        // Pipe weight and inner diameter come from the table in kg/m and mm
                        // already.
                        // Custom specific weight: lb/ft3 to kg/m3
                        if (specific_weight_layout.getVisibility() == View.VISIBLE)
                            specific_weight= specific_weight * 16.0184634;
                        // Custom young modulus and allowable stress
                        if (layout_young_modulus.getVisibility() == View.VISIBLE)
                            young_modulus= young_modulus * 0.006894759086775369; // Psi to Mpa
                        // Typed values are converted only when their row is visible; since hiding
                        // a row also empties its field, a visible row means the value was typed,
                        // while database values are used as stored.
                        if (layout_allowable_stress.getVisibility() == View.VISIBLE)
                            allowable_stress= allowable_stress * 0.006894759086775369; // Psi to Mpa
                        // Concentrated load and overload: lbf to N
                        concentrated_load= concentrated_load * 4.44822162;
                        // Loads are always typed, so they are always converted; 100 lbf becomes
                        // 444.822 N.
                        overload= overload * 4.44822162;
                    }

					// Calculate equivalent load (N/m): pipe and fluid mass per metre times gravity
					distributed_load = pipe_weight * gravity + (PI *(pow((inner_diameter/1000),2))/4) * specific_weight * gravity;

                    // Calculate maximum distance between pipe supports (positive root of the quadratic)
                    double total_positive = (-2*(concentrated_load+overload) + sqrt(pow((2*(concentrated_load+overload)), 2) - 4*(distributed_load)*(-allowable_stress*10*elastic_section_modulus))) / (2*distributed_load);


                    // total_positive is the positive root of w·L² + 2(P+F)·L − 10·σ·Z = 0, with w
                    // the distributed load, P+F the two point loads, σ the allowable stress and Z
                    // the section modulus. With w = 100, P+F = 0, σ = 100 and Z = 10, the root is
                    // sqrt(4,000,000)/200 = 10 m. Because the constant term is not positive, the
                    // root is never negative while w is positive.
                    if (si_system) {
                        // The pipe span length. The distance between supports (m)
                        maximum_length= round(total_positive, 3);
                        // Maximum arrow (mm)
                        maximum_arrow= 2400 * pow(maximum_length, 3) / (moment_of_inertia*(young_modulus)) * ((overload+concentrated_load)/3 + distributed_load*maximum_length/4);
                        // Arrow in mm, rounded to three places for display.
                        maximum_arrow= round(maximum_arrow, 3);
                    }
                    else{
                        // The pipe span length. The distance between supports (ft)
                        maximum_length= round((total_positive)*3.2808399, 3);
                        // Maximum arrow (in), from the span in metres as in SI
                        double length_m = round(total_positive, 3);
                        // The imperial arrow uses the same span in metres, rounded as in the SI
                        // branch, so it equals the SI arrow before the final division.
                        maximum_arrow= 2400 * pow(length_m, 3) / (moment_of_inertia*(young_modulus)) * ((overload+concentrated_load)/3 + distributed_load*length_m/4);
                        // Dividing by 25.4 turns mm into inches.
                        maximum_arrow= round((maximum_arrow)/25.4, 3);
                    }

                    // Get Support Tag
                    EditText support_tag_txt  = (EditText) findViewById(R.id.form_support_tag);
                    String support_tag= support_tag_txt.getText().toString();

                    // Display calculated results
                    Intent intent = new Intent(PipingSupportSpacing.this, PipingSupportSpacingResults.class);
                    // The results screen reads these values by key; the span is in m or ft and the
                    // arrow in mm or in, depending on si_system.
                    intent.putExtra ("support_spacing_positive", maximum_length);
                    intent.putExtra("pipe_size",pipe_size);
                    intent.putExtra("material",material);
                    intent.putExtra("maximum_arrow",maximum_arrow);
                    intent.putExtra("support_tag", support_tag);
                    intent.putExtra ("fluid", fluid);
                    intent.putExtra("pipe", pipe_size);
                    intent.putExtra("material", material);
                    // This screen is not finished, so back from the results returns to the
                    // filled-in form.
                    startActivity(intent);
                    overridePendingTransition(0,0);
                    }
                }
            }
            } catch (NumberFormatException e) {
            	// Text that passes the empty checks but is no number, such as "." or "-", ends
            	// here with a message instead of a crash.
            	Toast.makeText(getApplicationContext(), "Error 100 [fields]: Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
            }
            }
            });
		
		// Clear the fields when the clear button is presed
		Button clear = (Button)findViewById(R.id.clear_button);
		clear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
                EditText concentrated_load_field = (EditText) findViewById(R.id.concentrated_load_field);
                EditText overload_field = (EditText) findViewById(R.id.overload_field);
                EditText temperature_field = (EditText) findViewById(R.id.temperature_field);
                concentrated_load_field.setText("");
                overload_field.setText("");
                temperature_field.setText("");

			}
		});

	}

	// Exit from current Activity
	@Override
	public void onBackPressed() {
		// Leaving closes this screen without a transition animation, matching the other navigation
		// calls.
		finish();
		overridePendingTransition(0, 0);
	}
	
	@Override
	public void onStart()
	{
	  super.onStart();
	  // Starts analytics tracking for this screen; onStop ends it, so the two calls stay paired.
	  EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop()
	{
	  super.onStop();
	  // Ends the tracking that onStart began.
	  EasyTracker.getInstance(this).activityStop(this);
	}
	
	// loads the default preferences
	 private void loadSavedPreferences() {
			  // Reads the shared default preferences that the Settings screen writes; only the
			  // si_units flag is used here.
			  SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
			  
			  // check variables
			  si_system =sharedPreferences.getBoolean("si_units", true);
	 }
	 
	 // Round the values
	 public static double round(double value, int places) {
			// Negative places have no meaning for setScale here, so they are rejected outright.
			if (places < 0) throw new IllegalArgumentException();
	 
			// new BigDecimal(double) keeps the exact binary value and throws NumberFormatException
			// for NaN or infinity, which calculate's catch reports as the fields toast, for
			// example when the distributed load is zero.
			BigDecimal bd = new BigDecimal(value);
			// HALF_UP rounds ties away from zero on that exact value, so round(2.3456, 3) gives
			// 2.346.
			bd = bd.setScale(places, RoundingMode.HALF_UP);
			return bd.doubleValue();
			}
}
