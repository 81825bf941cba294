/*
 * Computes a pump's hydraulic power and shaft power from flow, differential head, efficiency and a
 * fluid density, and passes the results to PumpPowerResults. onCreate first reads the unit
 * preference, then labels the input units and wires the navigation buttons, the fluid spinner, the
 * custom fluid checkbox and the calculate and clear buttons. The density comes from the database,
 * looked up by the spinner's fluid and a temperature, or from a typed value when the custom fluid
 * box is ticked. The calculate listener converts imperial inputs to SI, computes in kW, rounds
 * with round and converts to horsepower for imperial users. The fields fluid, specific_weight and
 * si_system carry state between these listeners.
 */
package com.fendara.pump_power;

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
import android.view.Window;
import android.view.WindowManager.LayoutParams;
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
import com.fendara.pipe_thickness.TagHelp;
import com.fendara.project_management.ProjectManagement;
import com.pipeflexproapp.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PumpPower extends Activity {	
	// SPECIFIC WEIGHT
	Cursor c_specific_weight;
	
	// TYPES OF UNITS
	TextView flowUnit;
	TextView diffHeadUnit;
	TextView specificUnit;
	
	/**
	 * Set in onCreate and used by every listener for a 50 ms click vibration.
	 */
	Vibrator vibe;
		
	// PREFERENCES (SI system)
	Boolean si_system;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This has to run before the unit labels are set below, since si_system stays null until
		// this call and unboxing null in that if would throw.
		loadSavedPreferences();
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.pump_power);
        vibe = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        
        Button calculator = (Button) findViewById(R.id.calculator);
		calculator.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Main.class);
				// Calculator and main menu finish this screen before leaving, while settings,
				// projects and both help icons keep it beneath so Back returns to the form with
				// its inputs.
				finish();
				startActivity(i);
				overridePendingTransition(0,0);
			}
		});
		
		Button settings = (Button) findViewById(R.id.settings);
		settings.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Settings.class);
				startActivity(i);
				overridePendingTransition(0,0);
			}
		});
		
		flowUnit = (TextView)findViewById(R.id.tipo1);
		diffHeadUnit = (TextView)findViewById(R.id.tipo2);
		specificUnit = (TextView)findViewById(R.id.tipo3);
		
		ImageView help_icon_fluid = (ImageView) findViewById(R.id.help_icon_fluid);
		help_icon_fluid.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent intent = new Intent (PumpPower.this, CustomFluidHelp.class);
				startActivity(intent);
				overridePendingTransition(0,0);
			}
		});
		
		ImageView tag_icon = (ImageView) findViewById(R.id.tag_icon);
		tag_icon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent intent = new Intent (PumpPower.this, TagHelp.class);
				startActivity(intent);
				overridePendingTransition(0,0);
			}
		});
		
		// The labels and the later conversions both follow si_system as read in onCreate; nothing
		// here reads the preference again, so a change made in Settings applies only once this
		// activity is created anew.
		if (si_system) {
			specificUnit.setText(Html.fromHtml("kg/m<sup>3</sup>"));
			flowUnit.setText(Html.fromHtml("m<sup>3</sup>/h"));
			diffHeadUnit.setText("m");
		} else {
			specificUnit.setText(Html.fromHtml("lb/ft<sup>3</sup>"));
			flowUnit.setText(Html.fromHtml("ft<sup>3</sup>/h"));
			diffHeadUnit.setText("ft");
		}
		
		Button projects = (Button) findViewById(R.id.projects);
        projects.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View view) { 
        		vibe.vibrate(50);
        		Intent i = new Intent(getApplicationContext(), ProjectManagement.class);
        		startActivity(i);
        		overridePendingTransition(0,0);
        	}
        });
		
		Button home = (Button) findViewById(R.id.main_menu);
		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), MainMenu.class);
				finish();
				startActivity(i);
				overridePendingTransition(0,0);
			}
		});
		
		// List of fluid
		final Spinner spinner_fluid = (Spinner) findViewById(R.id.spinner_fluid);
		ArrayAdapter<CharSequence> adapter_fluid = ArrayAdapter.createFromResource(
		        this, R.array.fluid, android.R.layout.simple_spinner_item);
		adapter_fluid.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_fluid.setAdapter(adapter_fluid);
		spinner_fluid.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parents, View v, int position, long id) {
				// fluid stays null until the spinner reports a selection; it is read only on the
				// database path of the calculate button.
				fluid = parents.getItemAtPosition(position).toString();
			}
			public void onNothingSelected(AdapterView<?> arg0) {
				// Blank function
			}
			
		});
		
		// Display specific weight 
		final CheckBox custom_fluid = (CheckBox)findViewById(R.id.custom_fluid_checkbox);
		final LinearLayout specific_weight_layout = (LinearLayout) findViewById(R.id.layout_specific_weight);
		final LinearLayout temperature_layout = (LinearLayout) findViewById(R.id.layout_temperature);
		final LinearLayout fluid_layout = (LinearLayout) findViewById(R.id.layout_fluid);
		
		// The screen starts in database mode: the temperature and fluid inputs show and the typed
		// specific weight input is hidden.
		specific_weight_layout.setVisibility(View.GONE);
		temperature_layout.setVisibility(View.VISIBLE);
		fluid_layout.setVisibility(View.VISIBLE);
		
		custom_fluid.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (((CheckBox)v).isChecked()) {
					specific_weight_layout.setVisibility(View.VISIBLE);
					temperature_layout.setVisibility(View.GONE);
					fluid_layout.setVisibility(View.GONE);
				} else {
					specific_weight_layout.setVisibility(View.GONE);
					temperature_layout.setVisibility(View.VISIBLE);
					fluid_layout.setVisibility(View.VISIBLE);
					
					// GET SPECIFIC WEIGHT TEXT AND CLEAR IT
					final EditText specific_weight_txt = (EditText) findViewById(R.id.specific_weight_field);
					// Emptying the field matters because the calculate button takes the database
					// path only when this text is empty; a leftover value would otherwise override
					// the temperature lookup while the field is hidden.
					specific_weight_txt.setText("");
				}
			}
		});
		
		// CALCULATE BUTTON
		Button calculate = (Button) findViewById(R.id.calculate);
		calculate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				try {
				// GET ALL VALUES
				final EditText specific_weight_txt = (EditText) findViewById(R.id.specific_weight_field);
				final EditText flow = (EditText) findViewById(R.id.flow_field);
				final EditText temperature = (EditText) findViewById(R.id.temperature_field);
				final EditText differencial_head = (EditText) findViewById(R.id.differencial_head_field);
				final EditText pump_efficiency = (EditText) findViewById(R.id.pump_efficiency_field);
				// Strings
				String specific_weight_string = specific_weight_txt.getText().toString();
				String flow_string = flow.getText().toString();
				String temperature_string = temperature.getText().toString();
				String differencial_head_string = differencial_head.getText().toString();
				String pump_efficiency_string = pump_efficiency.getText().toString();
				
				// VERIFY IF BLANK FIELDS
				if (flow_string.equals("") || differencial_head_string.equals("") || 
						pump_efficiency_string.equals("")) {
					Toast.makeText(getApplicationContext(),"Error 100 [fields]: Fill the forms before "
							+ "hiting the calculate button!",Toast.LENGTH_LONG).show();
					return;
				} else {
					// Temperature and specific weight are not required by the check above because
					// only one of them is needed, depending on which path runs next.
					double flow_01 = Double.valueOf(flow.getText().toString());
					double differencial_head_01 = Double.valueOf(differencial_head.getText().toString());
					
					// IF SPECIFIC WEIGHT FIELD IS BLANK, CALCULATE FROM TEMPERATURE 
					if (specific_weight_string.equals("")) {
						// VERIFY IF TEMPERATURE IS BLANK
						if (temperature_string.equals("")) {
							Toast.makeText(getApplicationContext(),"Error 100 [fields]: Fill the forms before "
									+ "hiting the calculate button!",Toast.LENGTH_LONG).show();
							return;
						} 
							// Reached only when the specific weight text is empty and a
							// temperature was typed; text that is no number goes to the catch at
							// the bottom.
							double temperature_01 = Double.valueOf(temperature.getText().toString());

							// GET SPECIFIC WEIGHT DATABASE - SI SYSTEM
							DbAdapter db = new DbAdapter(getApplicationContext());
							db.open();
							// The SPECIFIC_WEIGHT column is read from the cursor's current row; a
							// null or empty cursor means no data for this fluid and temperature
							// and ends the calculation with error 106.
							c_specific_weight = db.db_fluid(fluid, temperature_01);

							if (c_specific_weight != null && c_specific_weight.getCount() > 0) {
								// The database value is used as it stands, with no unit
								// conversion, unlike the typed value in the else branch.
								specific_weight = c_specific_weight.getDouble(c_specific_weight.getColumnIndexOrThrow("SPECIFIC_WEIGHT"));
							} else {
								Toast.makeText(getApplicationContext(),
										"Error 106 [specific_weight]: There is no data for this temperature range.", Toast.LENGTH_LONG).show();
								return;
							}

							c_specific_weight.close();
							db.close();
					} else {
						// Parsed as a double, like the other typed values.
						specific_weight = Double.valueOf(specific_weight_txt.getText().toString());
						if (si_system) {
							// leave the calculation as is!
						} else {
							// Converts lb/ft³ to kg/m³. For example, 62.4 lb/ft³ becomes about
							// 999.6 kg/m³.
							specific_weight = specific_weight * 16.0184634;
						}
					}
					// After this step, flow and head reach the formula below in m³/h and m
					// whichever unit system is set.
					if (!si_system) {
						// Converts ft³/h to m³/h and feet to metres, the units of the formula.
						flow_01 = flow_01 * 0.028316846592;
						differencial_head_01 = differencial_head_01 * 0.3048;
					}
					
					// CALCULATE POWER REQUIRED: ρ·g·Q·H in W with Q in m³/h (÷3600), then in kW (÷1000)
					double power_required = round((specific_weight * flow_01 * gravity * differencial_head_01 / 3600000), 3);
					
					// Shaft power, from the rounded power required
					double shaft_power = round((power_required / (Double.valueOf(pump_efficiency.getText().toString())/100)), 3);
					
					// Convert to HP
					if (!si_system) {
						// Worked example in SI: density 1000, flow 36 m³/h and head 10 m give
						// 1000·36·9.81·10/3600000 = 0.981 kW. At 70 % efficiency the shaft power
						// is 0.981/0.70 = 1.4014, rounded to 1.401. For imperial users these
						// already rounded values are multiplied here and rounded again, so 0.981
						// kW becomes 1.316 hp and 1.401 becomes 1.879.
						power_required = 1.34102209* power_required;
						power_required = round(power_required, 3);
						shaft_power = 1.34102209* shaft_power;
						shaft_power = round(shaft_power, 3);
					}
					
					// GET THE TAG TEXT AND SEND TO RESULT PAGE 
					final EditText form_pump_power_tag = (EditText) findViewById(R.id.form_pump_power_tag);
					String pump_power_tag = form_pump_power_tag.getText().toString();
					
					// PumpPowerResults receives both values as doubles, in kW or hp depending on
					// si_system, and the tag text, possibly empty, under these three keys.
					Intent intent = new Intent(PumpPower.this, PumpPowerResults.class);
					intent.putExtra("power_required", power_required);
					intent.putExtra("shaft_power", shaft_power);
					intent.putExtra("pump_power_tag", pump_power_tag);
					
					// No finish() here, so Back from the results returns to this form with its
					// inputs still filled in.
					startActivity(intent);
					overridePendingTransition(0,0);
				}
				} catch (NumberFormatException e) {
					// Text that passes the empty checks but is no number, such as "." or "-", ends
					// here with a message instead of a crash.
					Toast.makeText(getApplicationContext(), "Error 100 [fields]: Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		// CLEAR BUTTON
		Button clear = (Button) findViewById(R.id.clear_button);
		clear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				// GET ALL VALUES AND CLEAR THEM ALLL
				final EditText flow_field = (EditText) findViewById(R.id.flow_field);
				final EditText temperature_field = (EditText) findViewById(R.id.temperature_field);
				final EditText differencial_head_field = (EditText) findViewById(R.id.differencial_head_field);
				final EditText pump_efficiency_field = (EditText) findViewById(R.id.pump_efficiency_field);
				final EditText pump_power_tag_field = (EditText) findViewById(R.id.form_pump_power_tag);
				
					// The specific weight field and the custom fluid checkbox are left as they
					// are; that text is emptied only when the box is unticked.
					flow_field.setText("");
					temperature_field.setText("");
					differencial_head_field.setText("");
					pump_efficiency_field.setText("");
					pump_power_tag_field.setText("");
			} 
		});
	}
	
	@Override
	public void onBackPressed() {
		// Closes the calculator without an exit animation, returning to the screen below it.
		this.finish();
        overridePendingTransition(0,0);
	}
	
	
	  @Override
	  public void onStart() {
	    super.onStart();
	    // Paired with activityStop in onStop so analytics sees each visible period of this screen.
	    EasyTracker.getInstance(this).activityStart(this);
	  }

	  @Override
	  public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	  }
	  
	  
	/************************************************************
	 *						PREFERENCES SETTINGS 				*
	 ************************************************************/
	 // Shared Preferences
	 private void loadSavedPreferences() {
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
			// A missing key defaults to true, so until Settings stores a value the screen works in
			// SI units: kg/m³, m³/h, m and kW.
			si_system = sharedPreferences.getBoolean("si_units", true);
	 }
	 
	 // GRAVITY
	 double gravity = 9.81;
	 
	 // FLUID
	 String fluid;
	 
	 // SPECIFIC WEIGHT
	 double specific_weight;
	 
	 // Function to round the value
	 public static double round(double value, int places) {
		    // Negative places are rejected. new BigDecimal(double) keeps the exact binary value
		    // and HALF_UP works on that: 1.005 is stored just below 1.005 and rounds to 1.0 at two
		    // places. NaN and infinities, such as the shaft power at 0 % efficiency, come back
		    // as they are.
		    if (places < 0) throw new IllegalArgumentException();
		    if (Double.isNaN(value) || Double.isInfinite(value)) return value;

		    BigDecimal bd = new BigDecimal(value);
		    bd = bd.setScale(places, RoundingMode.HALF_UP);
		    return bd.doubleValue();
		}
}
