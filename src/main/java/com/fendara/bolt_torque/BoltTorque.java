/*
 * Collects a flange size, gasket and bolt data and an inner pressure, then works out the gasket
 * load a bolted flange needs and the force that a tabulated bolt torque gives. Three spinner
 * listeners store the chosen flange size, gasket material and bolt material in string fields. The
 * calculate handler later reads those fields. It then looks up flange, gasket, bolt-material and
 * bolt rows in local databases, or takes factors the user typed when a custom checkbox is set. It
 * computes the loads in instance fields, rounds them and sends them as intent extras to a results
 * activity. The other buttons only navigate or reset the text fields.
 */
package com.fendara.bolt_torque;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.fendara.MainMenu;
import com.fendara.Settings;
import com.fendara.calculator.Main;
import com.fendara.database.DbAdapterBoltMaterial;
import com.fendara.database.DbAdapterBolts;
import com.fendara.database.DbAdapterFlangeBlind;
import com.fendara.database.DbAdapterGaskets;
import com.fendara.project_management.ProjectManagement;
import com.pipeflexproapp.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BoltTorque extends Activity{
	
	/**
	 * The three selection strings hold whatever the spinners last reported. The calculate handler
	 * uses them as database keys. standard_code is set once in onCreate and passed to the
	 * bolt-material lookup.
	 */
	String flange_size, gasket_material, bolt_material, bolt_size, standard_code;
	
	Vibrator vibe;
	/**
	 * Every press of calculate overwrites these fields. Within one press they are written in order
	 * and read by later steps. Raised-face diameter and bolt section area are converted to inches,
	 * and database stresses to psi, before they are used.
	 */
	double inner_pressure, gasket_id, bolt_stress, n_factor, b_factor, g_factor, m_factor, y_factor,
	k_factor, bolt_yield_stress, raised_face_diameter, number_of_bolts, safety_factor,
	w_max, bolt_dia, bolt_section_area, temperature, w_force_bolts, w_force_gasket, w_force, 
	asme_torque, force_asme_torque, bolt_min_force, bolt_force_max;
	Context context;    
    /**
     * Each checkbox switches its group between the database-backed spinner and three manual entry
     * fields. The calculate handler also reads the checked state to choose where factors come
     * from.
     */
    CheckBox custom_gasket, custom_bolt;
	LinearLayout gasket_type_spinner, custom_gasket_id, custom_gasket_m_factor, custom_gasket_y_factor; 
	LinearLayout bolt_material_spinner, custom_k_factor, custom_bolt_allowable_stress, custom_bolt_yield_stress;
	EditText gasket_id_edit, gasket_m_factor_edit, gasket_y_factor_edit; 
	EditText bolt_allowable_stress_edit, k_factor_edit, bolt_yield_stress_edit;
	
   @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        loadSavedPreferences();
        // Android requires window features to be requested before setContentView. Moving this call
        // below the layout line would throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		             WindowManager.LayoutParams.FLAG_FULLSCREEN);        
        setContentView(R.layout.bolt_torque);
        
        // Each button handler uses this for a 50 ms tap vibration.
        vibe = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
		//Settings button
		Button settings = (Button)findViewById(R.id.settings);
		// Settings opens without finishing this activity, so going back returns to the filled-in
		// form. The other navigation buttons finish first.
		settings.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Settings.class);
				startActivity(i);
			    overridePendingTransition(0, 0);
			}
		});
		//Project Management button
	 	Button projects = (Button)findViewById(R.id.projects);
	    projects.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), ProjectManagement.class);
				// Finishing before starting the next screen removes this form from the back stack.
				// overridePendingTransition(0, 0) turns off the switch animation.
				finish();
				startActivity(i);
			    overridePendingTransition(0, 0);
			}
		});
		//Calculator button
		Button calculator = (Button)findViewById(R.id.calculator);
		calculator.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Main.class);
				finish();
				startActivity(i);
			    overridePendingTransition(0, 0);
			}
		});
		//home button
		Button home = (Button)findViewById(R.id.main_menu);
		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), MainMenu.class);
				finish();
				startActivity(i);
			    overridePendingTransition(0, 0);
			}
		});	
        // Fixed code string passed with the bolt material and temperature to select an
        // allowable-stress row.
        standard_code = "ASME B31.1";    	
		//create Flange Size list
    	Spinner spinner_flange = (Spinner) findViewById(R.id.spinner_flange_size);
        // The spinner stores the chosen size in flange_size. That value keys the flange, gasket
        // and bolt lookups.
        ArrayAdapter<CharSequence> adapter_flange = ArrayAdapter.createFromResource(this, R.array.pipe_list_noschedule, android.R.layout.simple_spinner_item);
        adapter_flange.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_flange.setAdapter(adapter_flange);
        spinner_flange.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
        	public void onItemSelected(AdapterView<?>adapterView, View view, int i, long l){
        		flange_size = adapterView.getItemAtPosition(i).toString();
        	}
        	// With nothing selected, the earlier value stays in the field.
        	public void onNothingSelected(AdapterView<?>arg0){
        	
        	}
        });   
        
        //create Gasket Material spinner
		Spinner spinner_gasket_material = (Spinner) findViewById(R.id.spinner_gasket_type);
        ArrayAdapter<CharSequence> adapter_gasket_material = ArrayAdapter.createFromResource(this, R.array.gasket_type, android.R.layout.simple_spinner_item);
        adapter_gasket_material.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_gasket_material.setAdapter(adapter_gasket_material);
        spinner_gasket_material.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
        	public void onItemSelected(AdapterView<?>adapterView, View view, int i, long l){
        		gasket_material = adapterView.getItemAtPosition(i).toString();
        	}
        	public void onNothingSelected(AdapterView<?>arg0){
        	
        	}
        }); 
        
        //create Bolt Material spinner
        Spinner spinner_bolt_material = (Spinner) findViewById(R.id.spinner_bolt_material);
        ArrayAdapter<CharSequence> adapter_bolt_material = ArrayAdapter.createFromResource(this, R.array.bolt_material, android.R.layout.simple_spinner_item);
        adapter_bolt_material.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_bolt_material.setAdapter(adapter_bolt_material);
        spinner_bolt_material.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
        	public void onItemSelected(AdapterView<?>adapterView, View view, int i, long l){
        		bolt_material = adapterView.getItemAtPosition(i).toString();
        	}
        	public void onNothingSelected(AdapterView<?>arg0){
        	
        	}
        });
        
        custom_gasket = (CheckBox) findViewById(R.id.custom_gasket_checkbox);
        gasket_type_spinner = (LinearLayout) findViewById(R.id.layout_gasket_material);  
        custom_gasket_id = (LinearLayout) findViewById(R.id.layout_gasket_id);
        custom_gasket_m_factor =(LinearLayout)findViewById(R.id.layout_m_factor);
        custom_gasket_y_factor = (LinearLayout)findViewById(R.id.layout_seating_stress);
        
        // Start state matches an unchecked box: spinner shown, custom fields hidden.
        gasket_type_spinner.setVisibility(View.VISIBLE);
        custom_gasket_id.setVisibility(View.GONE);
	    custom_gasket_m_factor.setVisibility(View.GONE);
	    custom_gasket_y_factor.setVisibility(View.GONE);
	         
    	gasket_id_edit = (EditText) findViewById(R.id.gasket_id_field);
	    gasket_m_factor_edit = (EditText) findViewById(R.id.m_factor_field);
	    gasket_y_factor_edit = (EditText) findViewById(R.id.seating_stress_field);
        
        // Checking shows the manual fields in place of the spinner. Unchecking hides them and
        // empties them, so typed factors do not come back if the box is checked again.
        custom_gasket.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		// Perform action on clicks, depending on whether it's now checked
        		if (((CheckBox) v).isChecked()) {
        			gasket_type_spinner.setVisibility(View.GONE);
        			custom_gasket_id.setVisibility(View.VISIBLE);
        			custom_gasket_m_factor.setVisibility(View.VISIBLE);
        			custom_gasket_y_factor.setVisibility(View.VISIBLE);
        		} 
        		else{
        			gasket_type_spinner.setVisibility(View.VISIBLE);
        			custom_gasket_id.setVisibility(View.GONE);
        			custom_gasket_m_factor.setVisibility(View.GONE);
        			custom_gasket_y_factor.setVisibility(View.GONE);
        			gasket_id_edit.setText("");
        			gasket_m_factor_edit.setText("");
        			gasket_y_factor_edit.setText("");
        		}
        	}
        });
        
        // Bolt group, wired the same way as the gasket group above: spinner versus K factor,
        // allowable stress and yield stress fields.
        custom_bolt = (CheckBox) findViewById(R.id.custom_bolt_checkbox);
        
        bolt_material_spinner = (LinearLayout) findViewById(R.id.layout_bolt_material);
        custom_k_factor = (LinearLayout) findViewById(R.id.layout_k_factor);
        custom_bolt_allowable_stress = (LinearLayout) findViewById(R.id.layout_bolt_allowable_stress);
        custom_bolt_yield_stress = (LinearLayout) findViewById(R.id.layout_yield_stress);
        
        bolt_material_spinner.setVisibility(View.VISIBLE);
        custom_k_factor.setVisibility(View.GONE);
        custom_bolt_allowable_stress.setVisibility(View.GONE);
        custom_bolt_yield_stress.setVisibility(View.GONE);
        
        bolt_allowable_stress_edit = (EditText) findViewById(R.id.bolt_allowable_stress_field);
        k_factor_edit = (EditText) findViewById(R.id.k_factor_field);
        bolt_yield_stress_edit = (EditText) findViewById(R.id.bolt_yield_stress_field);
	    
	    // The same toggle as for gaskets. Unchecking clears the three bolt fields.
	    custom_bolt.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	// Perform action on clicks, depending on whether it's now checked
	            if (((CheckBox) v).isChecked()) {
	            	bolt_material_spinner.setVisibility(View.GONE);
	            	custom_k_factor.setVisibility(View.VISIBLE);
	            	custom_bolt_allowable_stress.setVisibility(View.VISIBLE);
	            	custom_bolt_yield_stress.setVisibility(View.VISIBLE);
	            }
	            else{
	            	bolt_material_spinner.setVisibility(View.VISIBLE);
    				custom_k_factor.setVisibility(View.GONE);
    				custom_bolt_allowable_stress.setVisibility(View.GONE);
    				custom_bolt_yield_stress.setVisibility(View.GONE);
    				bolt_allowable_stress_edit.setText("");
    				k_factor_edit.setText("");
    				bolt_yield_stress_edit.setText("");
	            }
	        }
	    });
 
				
	    // Calculate Button
		Button calculate = (Button) findViewById(R.id.calculate);
		// Validates the inputs, then computes in a fixed order: flange data, gasket factors,
		// gasket loads, bolt factors, bolt torque data, ratios, rounding, hand-off. Each step
		// reads fields written by the one before.
		calculate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				try {
				
				EditText inner_pressure_edit = (EditText) findViewById(R.id.form_inner_pressure);
				String inner_pressure_string = inner_pressure_edit.getText().toString();
				// An empty pressure only shows a message; nothing is computed and no screen opens.
				if (inner_pressure_string.equals("")) { 
					Toast.makeText(getApplicationContext(), "Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
				} 
				else {
				
					// When custom gasket is checked, all three gasket fields must hold text.
					// Otherwise the same message shows and the handler stops.
					if(custom_gasket.isChecked() && (gasket_id_edit.getText().toString().equals("") || gasket_m_factor_edit.getText().toString().equals("") || gasket_y_factor_edit.getText().toString().equals(""))){
						Toast.makeText(getApplicationContext(), "Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
						
					}	
					
					else{
					
						// Same rule for the three custom bolt fields.
						if(custom_bolt.isChecked() && (bolt_allowable_stress_edit.getText().toString().equals("") || k_factor_edit.getText().toString().equals("") || bolt_yield_stress_edit.getText().toString().equals(""))){ 
							Toast.makeText(getApplicationContext(), "Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
				
						} 
						else{
										
							// Text that is not a number throws NumberFormatException here or at
							// the later parses, and the catch below handles it.
							inner_pressure = Double.valueOf(inner_pressure_edit.getText().toString());
													
							//Flange RF diameter database
				    		DbAdapterFlangeBlind dbFL = new DbAdapterFlangeBlind(getApplicationContext());
				    		dbFL.open();
				    		// Reads the blind flange row of class "150" for the chosen size. It
				    		// supplies the raised-face diameter, hole count and bolt size.
				    		Cursor c_rf_diameter = dbFL.flanges(flange_size,"BLIND", "150");
							raised_face_diameter = Double.valueOf(c_rf_diameter.getString(c_rf_diameter.getColumnIndexOrThrow("RAISED_FACE_DIAMETER")));
							// Convert mm to in
							raised_face_diameter=raised_face_diameter /25.4;
							// Stored as a double, so the per-bolt division below is floating
							// point.
							number_of_bolts = Double.valueOf(c_rf_diameter.getString(c_rf_diameter.getColumnIndexOrThrow("FLANGE_NUMBER_OF_HOLES")));
							// The bolt size text keys the K factor, torque, diameter and
							// section-area lookups further down.
							bolt_size = c_rf_diameter.getString(c_rf_diameter.getColumnIndexOrThrow("FLANGE_BOLT"));
							
				    		c_rf_diameter.close();
				    		dbFL.close();	
				    		
				    		if(custom_gasket.isChecked() && gasket_id_edit!=null && gasket_m_factor_edit!=null && gasket_y_factor_edit!=null){
				    			
				    			// Custom gasket path: ID, m and y come straight from the user and
				    			// are not converted.
				    			gasket_id = Double.valueOf(gasket_id_edit.getText().toString());
				    			m_factor = Double.valueOf(gasket_m_factor_edit.getText().toString());
				    			y_factor = Double.valueOf(gasket_y_factor_edit.getText().toString());
				    			
				    		}
				    		else{
				    			//Gasket ID database
					    		DbAdapterGaskets dbGT = new DbAdapterGaskets(getApplicationContext());
					    		// Database path: the gasket ID comes from the flat-ring row for
					    		// the flange size, and m and y from the selected material row.
					    		dbGT.open();
								Cursor c_gasket_id = dbGT.gasketsDimensions(flange_size,"FLAT RING");
								gasket_id = c_gasket_id.getDouble(c_gasket_id.getColumnIndexOrThrow("INSIDE_DIAMETER"));
				    			
								Cursor c_m_factor = dbGT.gasketsMaterial(gasket_material);
								// Writes the selected material at debug level under the tag
								// "ERROR".
								Log.d("ERROR", "gasket material: " + gasket_material);
								m_factor = c_m_factor.getDouble(c_m_factor.getColumnIndexOrThrow("M_FACTOR"));
								y_factor = c_m_factor.getDouble(c_m_factor.getColumnIndexOrThrow("Y_FACTOR"));
								
					    		c_gasket_id.close();
					    		c_m_factor.close();
					    		dbGT.close();	
					    		
				    		}	
				    		
				    		// n_factor (gasket width N) and b_factor (b0 = N/2) are worked out from
				    		// the raised-face diameter and gasket ID in inches. For example, RF 4.0
				    		// and ID 2.0 give n 1.0 and b 0.5.
				    		n_factor = (raised_face_diameter - gasket_id)/2;
				    		b_factor = n_factor / 2;
				    		// Above 1/4 in the width is replaced by half its square root. For
				    		// example, b 0.5 becomes 0.354.
				    		if (b_factor > 0.25){
				    			b_factor = 0.5 * Math.pow(b_factor,0.5);
				    		}
				    		// G is the raised-face diameter less twice b. RF 4.0 and b 0.354 give
				    		// G 3.293.
				    		g_factor = raised_face_diameter -2*b_factor;
				        	// Operating load: pi·G²·P/4 plus 2·b·pi·G·m·P. With G 3.293, b 0.354,
				        	// m 2 and P 100 this is about 851.7 + 1464.8 = 2316.5.
				        	w_force_bolts = ((Math.PI*Math.pow(g_factor, 2)*(inner_pressure/4)) + (2 * b_factor * Math.PI * g_factor * m_factor * inner_pressure));
				        	// Seating load pi·b·G·y. The same b and G with y 3700 give about
				        	// 13550.
				        	w_force_gasket = (Math.PI * b_factor * g_factor * y_factor);
				        	
				        	// The larger load governs. With the numbers above the seating load of
				        	// 13550 is used. On a tie the gasket value is taken, which is the same
				        	// number.
				        	if(w_force_bolts > w_force_gasket){
				        		w_force = w_force_bolts;
				        	}else{
				        		w_force = w_force_gasket;
				        	}
				        	// Load per bolt: 13550 over 4 bolts is 3387.5. Zero bolts gives
				        	// Infinity, which round passes through unchanged.
				        	bolt_min_force = w_force/number_of_bolts;
				        	
				        	if(custom_bolt.isChecked() && bolt_allowable_stress_edit!=null && k_factor_edit!=null && bolt_yield_stress_edit!=null){				        		
				        		// Custom bolt path: allowable stress, K and yield are used as
				        		// typed, with no unit conversion.
				        		bolt_stress = Double.valueOf(bolt_allowable_stress_edit.getText().toString());
				        		k_factor = Double.valueOf(k_factor_edit.getText().toString());
				        		bolt_yield_stress = Double.valueOf(bolt_yield_stress_edit.getText().toString());
				        		
				        	}
				        	else{				        		
				        		
				        		DbAdapterBoltMaterial dbBM = new DbAdapterBoltMaterial(getApplicationContext());
				        		dbBM.open();
				        		// The material lookup always uses temperature 100.
				        		temperature= 100;
				        		Cursor c_bolt_material = dbBM.bolt_material(bolt_material, standard_code, temperature);
				        		bolt_stress = c_bolt_material.getDouble(c_bolt_material.getColumnIndexOrThrow("ALLOWABLE_STRESS"));
				        		//convert Mpa to psi
				        		bolt_stress = bolt_stress * 145.0377;
				        		bolt_yield_stress = c_bolt_material.getDouble(c_bolt_material.getColumnIndexOrThrow("YIELD_STRESS"));
				        		//convert Mpa to psi
				        		bolt_yield_stress = bolt_yield_stress * 145.0377;
				        		c_bolt_material.close();
				        		dbBM.close();
				        		
				        		DbAdapterBolts dbBT = new DbAdapterBolts(getApplicationContext());
					    		dbBT.open();
				        		// K factor from the bolt row for this size with thread series
				        		// "UNC".
				        		Cursor c_k_factor = dbBT.bolts(bolt_size, "UNC");
				        		k_factor = c_k_factor.getDouble(c_k_factor.getColumnIndexOrThrow("K_FACTOR"));
				        		c_k_factor.close();
				    			dbBT.close();
				 	        	
				        	}	        	
				        	// Largest load: allowable stress times the ring area pi/4·(RF² − ID²).
				        	// Stress 20000, RF 4 and ID 2 give 20000·0.7854·12 ≈ 188496.
				        	w_max = (bolt_stress*(Math.PI/4)) * ((Math.pow(raised_face_diameter, 2)) - (Math.pow(gasket_id, 2)));
				        	
				        	//Bolt Torque N.m Database
				    		DbAdapterBolts dbBT = new DbAdapterBolts(getApplicationContext());
				    		// Opened whatever the branch above, because torque, diameter and area
				    		// are never typed by the user.
				    		dbBT.open();
							Cursor c_bolt_torque = dbBT.bolt_torque(bolt_size);
							Cursor c_k_factor = dbBT.bolts(bolt_size, "UNC");
							asme_torque =c_bolt_torque.getDouble(c_bolt_torque.getColumnIndexOrThrow("BOLT_TORQUE"));
							bolt_dia = c_k_factor.getDouble(c_k_factor.getColumnIndexOrThrow("BOLT_SIZE_CONV"));
							bolt_section_area = c_k_factor.getDouble(c_k_factor.getColumnIndexOrThrow("SECTION_AREA"));
							// Convert mm2 to in2
							bolt_section_area = bolt_section_area * 0.0015500031;
							c_k_factor.close();
							c_bolt_torque.close();
							dbBT.close();	

							// Torque in ft.lb, times 12 for in.lb, divided by K times the bolt
							// diameter gives the bolt force.
							// For example, torque 100, K 0.2 and diameter 0.5 give 12000. K comes
							// from the user only when custom bolt is checked. Diameter and area
							// always come from the database.
							force_asme_torque = asme_torque * 12 / (k_factor * bolt_dia);
							// Yield stress times section area: 36000 psi on 0.155 in² gives 5580.
							bolt_force_max = bolt_yield_stress * bolt_section_area;
							// Ratio of torque force to required force per bolt: 12000 / 3387.5 ≈
							// 3.54.
							safety_factor = force_asme_torque / bolt_min_force;
							
							//get user input information
							EditText form_pipeline_name = (EditText) findViewById  (R.id.form_pipeline_name);
				    		// Sent as typed; an empty name is not checked.
				    		String pipeline_name = form_pipeline_name.getText().toString();    		
				    		
				    		//round values to two decimal places
				    		w_force_bolts =  round(w_force_bolts, 2);
				    		w_force_gasket = round(w_force_gasket, 2);
				    		w_force = round(w_force, 2);
				    		bolt_min_force = round(bolt_min_force, 2);
				    		w_max = round(w_max, 2);
				    		force_asme_torque = round(force_asme_torque, 2);
				    		bolt_force_max = round(bolt_force_max, 2);
				    		safety_factor = round(safety_factor, 2);
				    		
							// The results activity has to read these extras with the same key
							// strings.
							Intent intent = new Intent(BoltTorque.this, BoltTorqueResults.class);
				    		// Send results to next activity
				    		intent.putExtra("pipeline_name",pipeline_name);
				    		intent.putExtra("inner_pressure", inner_pressure);
				    		intent.putExtra("w_force_bolts",w_force_bolts ); 
				    		intent.putExtra("w_force_gasket",w_force_gasket );
				    		intent.putExtra("w_force",w_force );
				    		intent.putExtra("bolt_min_force",bolt_min_force );
				    		intent.putExtra("w_max", w_max);
				    		intent.putExtra("asme_torque", asme_torque);
				    		intent.putExtra("force_asme_torque", force_asme_torque);
				    		intent.putExtra("bolt_force_max",bolt_force_max);
				    		intent.putExtra("safety_factor",safety_factor);
					
							startActivity(intent);
				    		overridePendingTransition(0, 0);		
				   			
						}//end of if/else
					}
				}
				} catch (NumberFormatException e) {
					// Text that passes the empty checks but is no number, such as "." or "-", ends
					// here with a message instead of a crash.
					Toast.makeText(getApplicationContext(), "Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
				}
			}
		});
		//clear fields
		Button clear = (Button)findViewById(R.id.clear_button);
		// Empties only the text fields. Spinner choices, checkbox states and earlier computed
		// fields stay as they were.
		clear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				EditText inner_pressure_edit = (EditText) findViewById(R.id.form_inner_pressure);
				inner_pressure_edit.setText("");
				gasket_id_edit.setText("");
				gasket_m_factor_edit.setText("");
				gasket_y_factor_edit.setText("");
				bolt_allowable_stress_edit.setText("");
				k_factor_edit.setText("");
				bolt_yield_stress_edit.setText("");
			}
		});		

	 }//end of onCreate

   	
	//Override Back Button
   	@Override
   	public void onBackPressed() {
   		// Finishing here lets overridePendingTransition(0, 0) turn off the closing animation.
   		finish();
   	    overridePendingTransition(0, 0);
   	    return;
   	}
   	
	@Override
	public void onStart() {
	    super.onStart();
	    // Analytics start and stop are paired with onStart and onStop, so each visible period is
	    // reported once.
	    EasyTracker.getInstance(this).activityStart(this);
	    
	}

	 @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
        
    }
	 private void loadSavedPreferences() {
	        // Only obtains the default shared preferences and keeps nothing from them.
	        PreferenceManager.getDefaultSharedPreferences(this);
		}
	 //Round Values
			public static double round(double value, int places) {
			    if (places < 0) throw new IllegalArgumentException();
			    // A zero load or K gives an infinite result, which no BigDecimal holds.
			    if (Double.isNaN(value) || Double.isInfinite(value)) return value;

			    // new BigDecimal(double) takes the exact binary value of the double, so rounding
			    // works on that value and not on its printed form.
			    BigDecimal bd = new BigDecimal(value);
			    bd = bd.setScale(places, RoundingMode.HALF_UP);
			    return bd.doubleValue();
			}
	 
   	}//end of class
