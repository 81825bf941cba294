/*
 * Sizes a pipe from a flow rate and a target velocity, then checks the hydraulics of the pipe size
 * it picks. onCreate wires the navigation buttons, a fluid spinner, and a custom-fluid checkbox
 * that swaps the fluid and temperature inputs for direct specific weight and viscosity entry. The
 * calculate handler works out a required inner diameter and looks up a pipe inner diameter and
 * fluid properties through DbAdapter. It then computes velocity, head difference, Reynolds number
 * and pressure losses. When the rounded Reynolds number is at most 2000, the results go to
 * PipeDiameterResults; otherwise only the Reynolds number goes to ReynoldsNumber.
 */
package com.fendara.pipe_diameter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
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
import com.fendara.MainMenu;
import com.fendara.Settings;
import com.fendara.calculator.Main;
import com.fendara.database.DbAdapter;
import com.fendara.project_management.ProjectManagement;
import com.pipeflexproapp.R;

public class PipeDiameter extends Activity {
	
	Vibrator vibe;
	
	/**
	 * fluid holds the text of the spinner's current item and is the key for the fluid table
	 * lookup; reynolds_type is set on each calculation from the rounded Reynolds number.
	 */
	String fluid, reynolds_type;
	
	/**
	 * Cursors from the fluid table lookups; each is closed right after its value is read, or when
	 * the lookup returns no rows.
	 */
	Cursor c_viscosity, c_specific_weight;
	
	/**
	 * gravity, in m/s², turns pressures into heads; specific_weight and viscosity come either from
	 * the custom fields or from the fluid table, and diameter_from_table holds the table's inner
	 * diameter in mm.
	 */
	double gravity = 9.81, specific_weight, viscosity, diameter_from_table, nominal_diameter;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		// requestWindowFeature must run before setContentView or Android throws; together with the
		// flag on the next line it gives a full-screen layout with no title bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
   		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.pipe_diameter);
		
		// Each button press uses this service for a 50 ms vibration as touch feedback.
		vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE); 
		
		Button calculator = (Button) findViewById (R.id.calculator);
		calculator.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View view) {
				vibe.vibrate(50); 
				Intent i = new Intent(getApplicationContext(), Main.class);
				// Calling finish() before switching to the calculator drops this screen from the
				// back stack, unlike the help, settings and projects buttons, which leave it
				// underneath to return to.
				finish();
				startActivity(i); 
				// Passing 0 for both animations turns off the window transition.
				overridePendingTransition(0,0);
		   }
		});
		
		ImageView help_icon_fluid = (ImageView) findViewById (R.id.help_icon_fluid);
		help_icon_fluid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vibe.vibrate(50);
			    Intent intent = new Intent(PipeDiameter.this, CustomFluidHelp.class);
			    startActivity(intent);
			    overridePendingTransition(0,0);
			}
		});
		
		Button settings = (Button) findViewById (R.id.settings);
		settings.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View view) {
				vibe.vibrate(50); 
				Intent i = new Intent(getApplicationContext(), Settings.class);
				startActivity(i); 
				overridePendingTransition(0,0);
		   }
		});	
		
		Button projects = (Button) findViewById (R.id.projects);
		projects.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View view) {
				vibe.vibrate(50); 
				Intent i = new Intent(getApplicationContext(),ProjectManagement.class);
				startActivity(i); 
				overridePendingTransition(0,0);
		   }
		});
		
		Button home = (Button) findViewById (R.id.main_menu);
		home.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View view) {
				vibe.vibrate(50); 
				Intent i = new Intent(getApplicationContext(),MainMenu.class);
				finish();
				startActivity(i); 
				overridePendingTransition(0,0);
		   }
		});

		TextView kg_m3_txt = (TextView) findViewById(R.id.kg_m3);
		// Html.fromHtml renders the exponent as a superscript in the unit label.
		kg_m3_txt.setText(Html.fromHtml("kg/m<sup>3</sup>"));	
		
		TextView m3_h_txt = (TextView) findViewById(R.id.m3_h);
		m3_h_txt.setText(Html.fromHtml("m<sup>3</sup>/h"));
		
		Spinner spinner_fluid = (Spinner) findViewById(R.id.spinner_fluid);
		ArrayAdapter<CharSequence> adapter_fluid = ArrayAdapter.createFromResource(
		this, R.array.fluid, android.R.layout.simple_spinner_item);
		adapter_fluid.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_fluid.setAdapter(adapter_fluid);
        // Every selection overwrites fluid, and the next calculation uses that value as the fluid
        // table key.
        spinner_fluid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				fluid = parent.getItemAtPosition(pos).toString();
			}
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		
		final CheckBox custom_fluid = (CheckBox) findViewById(R.id.custom_fluid_checkbox);
		final LinearLayout specific_weight_layout = (LinearLayout) findViewById(R.id.layout_specific_weight);
		final LinearLayout viscosity_layout = (LinearLayout) findViewById(R.id.layout_viscosity);
		final LinearLayout temperature_layout = (LinearLayout) findViewById(R.id.layout_temperature);
		final LinearLayout fluid_layout = (LinearLayout) findViewById(R.id.layout_fluid);
		
		// The starting state matches an unchecked checkbox: fluid and temperature inputs are shown
		// and the custom property inputs are hidden.
		specific_weight_layout.setVisibility(View.GONE);
		viscosity_layout.setVisibility(View.GONE);
		temperature_layout.setVisibility(View.VISIBLE);
		fluid_layout.setVisibility(View.VISIBLE);
		
		custom_fluid.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View view) {
		        boolean checked = ((CheckBox) view).isChecked();		      
		    	// Custom fluid: enter specific weight and viscosity instead of fluid and temperature
		        if (checked) {
		    		specific_weight_layout.setVisibility(View.VISIBLE);
		    		viscosity_layout.setVisibility(View.VISIBLE);
		    		temperature_layout.setVisibility(View.GONE);
		    		fluid_layout.setVisibility(View.GONE);      	
		        }else{     		
					// The custom fields are emptied on uncheck so that the next calculation falls
					// back to the table, because each property is looked up only when its own
					// field is empty.
					specific_weight_layout.setVisibility(View.GONE);
		    		viscosity_layout.setVisibility(View.GONE);
		    		temperature_layout.setVisibility(View.VISIBLE);
		    		fluid_layout.setVisibility(View.VISIBLE);
		    		((EditText)findViewById(R.id.specific_weight_field)).setText("");
			 	    ((EditText)findViewById(R.id.viscosity_field)).setText("");
		        }
		    }
		});
		
		Button calculate = (Button) findViewById (R.id.calculate);
		calculate.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View view) {
				vibe.vibrate(50); 
				// The try covers all parsing below, so a malformed number shows the fields message
				// instead of crashing the screen.
				try {
				
				EditText specific_weight_txt = (EditText)findViewById(R.id.specific_weight_field);
				EditText viscosity_txt = (EditText)findViewById(R.id.viscosity_field);
				EditText straight_length = (EditText)findViewById(R.id.straight_length_field);
				EditText elevation_h1 = (EditText)findViewById(R.id.elevation_h1_field);
				EditText elevation_h2 = (EditText)findViewById(R.id.elevation_h2_field);
				EditText pressure_p1 = (EditText)findViewById(R.id.pressure_p1_field);
				EditText pressure_p2 = (EditText)findViewById(R.id.pressure_p2_field);
				EditText flow = (EditText)findViewById(R.id.flow_field);
				EditText velocity = (EditText)findViewById(R.id.velocity_field);
				EditText temperature = (EditText)findViewById(R.id.temperature_field);
				
				String straight_length_string = straight_length.getText().toString();
				String elevation_h1_string = elevation_h1.getText().toString();
				String elevation_h2_string = elevation_h2.getText().toString();
				String pressure_p1_string = pressure_p1.getText().toString();
				String pressure_p2_string = pressure_p2.getText().toString();
				String flow_string = flow.getText().toString();
				String velocity_string = velocity.getText().toString();	
				String temperature_string = temperature.getText().toString();	
				String specific_weight_string = specific_weight_txt.getText().toString();
				String viscosity_string = viscosity_txt.getText().toString();

				
				// If edit texts are empty	
				if(straight_length_string.equals("")||elevation_h1_string.equals("")||elevation_h2_string.equals("")||pressure_p1_string.equals("")|| 
					pressure_p2_string.equals("")||flow_string.equals("")||velocity_string.equals("")){
						// Temperature and the custom properties are not required here; temperature
						// is checked later, and only where a table lookup needs it.
						Toast.makeText(getApplicationContext(), "Error 100 [fields]: Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show(); 					
				}else{
					// Parse the numeric inputs
					double straight_length_01 = Double.valueOf(straight_length.getText().toString());
					double elevation_h1_01 = Double.valueOf(elevation_h1.getText().toString());
					double elevation_h2_01 = Double.valueOf(elevation_h2.getText().toString());
					double pressure_p1_01 = Double.valueOf(pressure_p1.getText().toString());
					double pressure_p2_01 = Double.valueOf(pressure_p2.getText().toString());
					double flow_01 = Double.valueOf(flow.getText().toString());
					double velocity_01 = Double.valueOf(velocity.getText().toString());
					
					// Calculate pipe inner diamater
					double inner_diameter =  (Math.sqrt((4*(flow_01/3600))/(Math.PI*velocity_01)))*1000;	
					
					// One DbAdapter serves the pipe lookup and both fluid lookups; it is closed
					// before each early return below and once after the viscosity lookup.
					DbAdapter db = new DbAdapter(getApplicationContext());
					db.open();   
					// The table's INNER_DIAMETER, in mm, replaces the computed diameter in every
					// later formula; if no row comes back, the calculation stops with a message.
					final Cursor c_get_diameter = db.checkInnerPipeGreater(inner_diameter);
					if (c_get_diameter != null && c_get_diameter.getCount() > 0) {	
						diameter_from_table = c_get_diameter.getDouble(c_get_diameter.getColumnIndexOrThrow("INNER_DIAMETER"));
						c_get_diameter.close();
					}else{
						Toast.makeText(getApplicationContext(), "Error 105 [diameter_from_table]: There is no data for this temperature range.", Toast.LENGTH_LONG).show(); 			   
						if (c_get_diameter != null) c_get_diameter.close();
						db.close();
						return;
					}				
					
					// If specific weight text is empty
					if(specific_weight_string.equals("")){
						
						// Temperature is needed only when a property has to come from the fluid
						// table.
						if(temperature_string.equals("")){
							// Show warning message
							Toast.makeText(getApplicationContext(), "Error 100 [fields]: Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
							db.close();
							return;
						}
						
						double temperature_01 = Double.valueOf(temperature.getText().toString());
						
						// The same fluid and temperature query is made again for viscosity below,
						// and each property falls back to the table on its own, so a custom
						// specific weight can be combined with a tabulated viscosity.
						c_specific_weight = db.db_fluid(fluid, temperature_01);
						if (c_specific_weight != null && c_specific_weight.getCount() > 0) {
							specific_weight = c_specific_weight.getDouble(c_specific_weight.getColumnIndexOrThrow("SPECIFIC_WEIGHT"));
						    c_specific_weight.close();
						}else{
							Toast.makeText(getApplicationContext(), "Error 106 [specific_weight]: There's no data for this temperature range.", Toast.LENGTH_LONG).show(); 			   
							if (c_specific_weight != null) c_specific_weight.close();
							db.close();
							return;
						}
					}else{			
						specific_weight =  Double.valueOf(specific_weight_txt.getText().toString());			 
					}
					
					// If viscosity text is empty
					if(viscosity_string.equals("")){
						
						if(temperature_string.equals("")){
							// Show warning message
							Toast.makeText(getApplicationContext(), "Error 100 [fields]: Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
							db.close();
							return;
						}
						
						double temperature_01 = Double.valueOf(temperature.getText().toString());
						
						c_viscosity = db.db_fluid(fluid, temperature_01);
						if (c_viscosity != null && c_viscosity.getCount() > 0) {
							viscosity = c_viscosity.getDouble(c_viscosity.getColumnIndexOrThrow("VISCOSITY"));
						    c_viscosity.close();
						}else{
							Toast.makeText(getApplicationContext(), "Error 107 [vicosity]: There's no data for this temperature range.", Toast.LENGTH_LONG).show();			   
							if (c_viscosity != null) c_viscosity.close();
							db.close();
							return;
						}
					}else{			
						viscosity =  Double.valueOf(viscosity_txt.getText().toString());			
					}
					// Both lookups are done at this point, so the database is closed before the
					// pure arithmetic.
					db.close();
					
					// Velocity based on the diameter from the pipe table
					double velocity_table = (4*(flow_01/3600))/(Math.PI*Math.pow((diameter_from_table/1000),2));
					// Math.rint(x*10)/10 rounds to one decimal, with halves going to the even
					// digit; for example, 36 m³/h through a 120 mm table diameter gives
					// 4·0.01/(π·0.12²) ≈ 0.884 m/s, which is stored as 0.9.
					double velocity_table_round = Math.rint(velocity_table*10)/10;	
					
					// Difference_points
					double difference_points = (((pressure_p1_01/Math.pow(10,-6))/(specific_weight*gravity))+elevation_h1_01)-(((pressure_p2_01/Math.pow(10,-6))/(specific_weight*gravity))+elevation_h2_01);
					double difference_points_round = Math.rint(difference_points*10)/10; 
					
					// Reynolds number
					double reynolds = (Math.sqrt((4*(flow_01/3600))/(Math.PI*velocity_table)))*(velocity_table/(viscosity*Math.pow(10,-6)));
					double reynolds_round = Math.rint(reynolds*10)/10;					
					
					// Classification uses the rounded value: below 2000 is laminar, above 4000 is
					// turbulent, and 2000 to 4000 inclusive is transitional.
					if (reynolds_round < 2000){
						reynolds_type = "Laminar";
					}else if(reynolds_round > 4000){
						reynolds_type = "Turbulent";
					}else{
						reynolds_type = "Transitional";						
					}
					
					// Specific pressure loss
					double pressure_loss_specific = (32*(viscosity/10000)*velocity_table)/(gravity*Math.pow((diameter_from_table/1000),2));
					double pressure_loss_specific_round = Math.rint(pressure_loss_specific*10)/10;
					
					// Total pressure loss
					double pressure_loss_total =  (pressure_loss_specific*straight_length_01)/100;
					double pressure_loss_total_round = Math.rint(pressure_loss_total*10)/10;
					
					// Difference points final (difference_points - pressure_loss_total)
					double diff_final = difference_points - pressure_loss_total;
					double diff_final_round = Math.rint(diff_final*10)/10;
					

					// Only a rounded Reynolds number of 2000 or less reaches the results screen,
					// so the flow type shown there is Laminar, or Transitional at exactly 2000;
					// larger values open ReynoldsNumber with the number alone and keep the default
					// transition animation.
					if(reynolds_round > 2000){
						Intent intent_rey = new Intent(PipeDiameter.this, ReynoldsNumber.class);
						intent_rey.putExtra("reynolds_number",reynolds_round); 
				    	startActivity(intent_rey); 
					}else{
						
						Intent intent = new Intent(PipeDiameter.this, PipeDiameterResults.class);
						intent.putExtra("difference_points",difference_points_round); 
						intent.putExtra("reynolds_number",reynolds_round); 
						intent.putExtra("specific_pressure_loss",pressure_loss_specific_round); 
						intent.putExtra("total_pressure_loss",pressure_loss_total_round); 
						// The diameter is sent unrounded, and the results screen rounds it.
						intent.putExtra("inner_diameter",diameter_from_table);
						intent.putExtra("velocity",velocity_table_round);
						intent.putExtra("reynolds_type",reynolds_type);	
						intent.putExtra("diff_final",diff_final_round);	
						
				    	startActivity(intent); 
				    	overridePendingTransition(0,0); 
					}
				}
				} catch (NumberFormatException e) {
					// Text that passes the empty checks but is no number, such as "." or "-", ends
					// here with a message instead of a crash.
					Toast.makeText(getApplicationContext(), "Error 100 [fields]: Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
				}
		   }
		});	
		
		Button clear = (Button)findViewById(R.id.clear_button);
		clear.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View view) {
				vibe.vibrate(50); // Feedback after press
				EditText straight_length_field = (EditText) findViewById (R.id.straight_length_field);
				EditText elevation_h1_field = (EditText) findViewById (R.id.elevation_h1_field);
				EditText elevation_h2_field = (EditText) findViewById (R.id.elevation_h2_field);
				EditText pressure_p1_field = (EditText) findViewById (R.id.pressure_p1_field);
				EditText pressure_p2_field = (EditText) findViewById (R.id.pressure_p2_field);
				EditText flow_field = (EditText) findViewById (R.id.flow_field);
				EditText velocity_field = (EditText) findViewById (R.id.velocity_field);	
				EditText temperature_field = (EditText)findViewById(R.id.temperature_field);
				
				straight_length_field.setText("");
				elevation_h1_field.setText("");
				elevation_h2_field.setText("");
				pressure_p1_field.setText("");
				pressure_p2_field.setText("");
				flow_field.setText("");
				velocity_field.setText("");
				temperature_field.setText("");
				
				// Custom inputs are reset only while they are visible; setChecked does not call
				// the checkbox's click listener, so the layouts are switched back by hand here.
				if(specific_weight_layout.getVisibility() == View.VISIBLE ){
					EditText specific_weight_field = (EditText)findViewById(R.id.specific_weight_field);
					EditText viscosity_field = (EditText)findViewById(R.id.viscosity_field);
					specific_weight_field.setText("");
					viscosity_field.setText("");
					CheckBox custom_fluid_checkbox = (CheckBox) findViewById
							(R.id.custom_fluid_checkbox);
					custom_fluid_checkbox.setChecked(false);
					
					specific_weight_layout.setVisibility(View.GONE);
		    		viscosity_layout.setVisibility(View.GONE);
		    		temperature_layout.setVisibility(View.VISIBLE);
		    		fluid_layout.setVisibility(View.VISIBLE);
				}
		   }
		});
	}		
	
	@Override
    public void onBackPressed() {
		// Only finish() runs here, not the default back handling, so the close animation can be
		// suppressed right after it.
		finish(); 
		overridePendingTransition(0,0);
    }
    
    @Override
	public void onStart() {
		super.onStart();
		// activityStart here and activityStop in onStop are paired so Google Analytics sees each
		// view of this screen begin and end.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this); 
	}	
}
