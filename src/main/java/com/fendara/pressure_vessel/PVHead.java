/*
 * Collects the inputs for a pressure-vessel head, works out the required head thickness and the
 * plate to order, then passes the results to PVHeadResults. onCreate reads the unit preference,
 * wires the navigation buttons and three spinners, and shows or hides input rows as the head type
 * or the custom-material box changes. The spinner listeners store material, weld factor and head
 * type in fields that the calculate listener reads later. That listener reads the fields, gets
 * allowable stress and material type through DbAdapter, converts imperial input to MPa and mm,
 * runs the CalcSolver formula for head_type, then steps through plate thicknesses until one is
 * thick enough.
 */
package com.fendara.pressure_vessel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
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
import com.fendara.solver.CalcSolver;
import com.pipeflexproapp.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Keeps the spinner choices and the calculation values as fields rather than locals, so each
 * value, temperature included, holds what the last listener stored until something overwrites it.
 */
public class PVHead extends Activity{	
	ImageView iv_ellipsoidal, iv_hemispherical, iv_torispherical, iv_conical, iv_toriconical;
	Vibrator vibe;
	TextView innerPressureUnit, insideDiameterUnit, crownRadiusUnit, knuckleRadiusUnit,
	corrosionUnit, allowableStressUnit, innerHeightUnit;
	LinearLayout ll_ellipsoidal, ll_hemispherical, ll_torispherical, ll_conical,
	ll_toriconical, ll_crown_radius, ll_knuckle_radius, ll_alpha_angle, ll_h_length;
	EditText et_crown_radius, et_knuckle_radius, et_alpha_angle, et_h_length;	
	/**
	 * Set from preferences before any unit label is touched; true means MPa and mm input, false
	 * means psi and inches. It is boxed, so each comparison unboxes it.
	 */
	Boolean si_system;
	/**
	 * head_type picks both the visible input rows and the formula branch, by exact match against
	 * labels such as "Conical"; material is the display label, used as a database key.
	 */
	String material, material_type, head_type, weld_factor_string;
	
	/**
	 * During a calculation these hold MPa and mm values; in imperial mode only the three
	 * thicknesses go back to inches before they are sent on.
	 */
	double temperature, allowable_stress, weld_factor, 
	check_factor_thickness, check_factor_pressure, 
	k1_factor, crown_radius, knuckle_radius, alpha_angle,
	head_thickness, head_thickness_hemi, head_knuckle_thickness, head_conical_thickness,
	head_thickness_after, head_plate_thickness, h_length,
	d_2h, y_factor;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must run before the unit labels are set further down, because those depend on si_system.
		loadSavedPreferences();
		
        // requestWindowFeature has to come before setContentView, or Android throws when the
        // feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN );
		setContentView(R.layout.pv_head);
		
		vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        
        Button calculator = (Button) findViewById(R.id.calculator);
        calculator.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View view) {
        		// Navigation buttons give a 50 ms vibration before they act.
        		vibe.vibrate(50);
        		Intent i = new Intent(getApplicationContext(), Main.class);
        		// Calculator and home finish this screen before starting the next, so Back does
        		// not return here. Settings, projects and the help icons leave it on the stack.
        		// Each transition is set to no animation.
        		finish();
				startActivity(i);
				overridePendingTransition(0,0);
        	}
        });
        
        Button settings = (Button) findViewById(R.id.settings);
        settings.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View view) {
        		vibe.vibrate(50);
        		Intent i = new Intent(getApplicationContext(), Settings.class);
        		startActivity(i);
				overridePendingTransition(0, 0);
        	}
        });
        
        // These rows hold the head-specific inputs; the head-type listener shows only those a head
        // type uses.
        ll_crown_radius = (LinearLayout) 
        findViewById(R.id.layout_crown_radius);
        ll_knuckle_radius = (LinearLayout) 
        findViewById(R.id.layout_knuckle_radius);
        ll_alpha_angle = (LinearLayout) 
        findViewById(R.id.layout_alpha_angle);
        ll_h_length = (LinearLayout) 
        findViewById(R.id.layout_h_length);
                        
        // Each head's picture block starts hidden and appears only when the head-type listener
        // selects it.
        ll_ellipsoidal = (LinearLayout) findViewById(R.id.layout_ellipsoidal);
        ll_ellipsoidal.setVisibility(View.GONE);
        
        ll_hemispherical = (LinearLayout) findViewById(R.id.layout_hemispherical);
        ll_hemispherical.setVisibility(View.GONE);
        
        ll_torispherical = (LinearLayout) findViewById(R.id.layout_torispherical);
        ll_torispherical.setVisibility(View.GONE);
        
        ll_conical = (LinearLayout) findViewById(R.id.layout_conical);
        ll_conical.setVisibility(View.GONE);
        
        ll_toriconical = (LinearLayout) findViewById(R.id.layout_toriconical);
        ll_toriconical.setVisibility(View.GONE);
        
        ImageView help_icon = (ImageView) findViewById(R.id.help_icon_wf);
		help_icon.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent intent = new Intent(PVHead.this, com.fendara.pipe_thickness.WeldFactor.class);
				startActivity(intent);
				overridePendingTransition(0,0);
			}
		});
        
        ImageView help_icon_title = (ImageView) findViewById(R.id.help_icon);
		help_icon_title.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent intent = new Intent(PVHead.this, PVHeadHelp.class);
				startActivity(intent);
				overridePendingTransition(0,0);
			}
		});
		
		ImageView tag_icon = (ImageView) findViewById(R.id.tag_icon);
		tag_icon.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent intent = new Intent(PVHead.this, com.fendara.pipe_thickness.TagHelp.class);
				startActivity(intent);
				overridePendingTransition(0,0);
			}
		});
		
		ImageView help_icon_material = (ImageView) findViewById(R.id.help_icon_material);
		help_icon_material.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent intent = new Intent(PVHead.this, com.fendara.pipe_thickness.CustomMaterialDataHelp.class);
				startActivity(intent);
				overridePendingTransition(0,0);
			}
		});
		
		Button projects = (Button) findViewById(R.id.projects);
		projects.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), com.fendara.project_management.ProjectManagement.class);
				startActivity(i);
				overridePendingTransition(0,0);
			}
		});
		
		Button home = (Button) findViewById(R.id.main_menu);
		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), MainMenu.class);
				finish();
				startActivity(i);
				overridePendingTransition(0,0);
			}
		});
        
        Spinner spinner_material = (Spinner) findViewById(R.id.spinner_material);
		ArrayAdapter<CharSequence> adapter_material = ArrayAdapter.createFromResource(this,
				R.array.material, android.R.layout.simple_spinner_item);
		adapter_material.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		spinner_material.setAdapter(adapter_material);
		spinner_material.setOnItemSelectedListener(new OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				material = parent.getItemAtPosition(position).toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}			
		});
		
		Spinner spinner_weld_factor = (Spinner) findViewById(R.id.spinner_weld_factor);
		ArrayAdapter<CharSequence> adapter_weld_factor = ArrayAdapter.createFromResource(this,
				R.array.weld_factor_array, android.R.layout.simple_spinner_item);
		adapter_weld_factor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
		spinner_weld_factor.setAdapter(adapter_weld_factor);
		spinner_weld_factor.setOnItemSelectedListener(new OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				// Every label in weld_factor_array has to parse as a number, because
				// Double.valueOf runs here, outside the calculate listener's try block.
				weld_factor_string = parent.getItemAtPosition(position).toString();
				weld_factor = Double.valueOf(weld_factor_string);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}			
		});
		
		iv_ellipsoidal = (ImageView) findViewById(R.id.imageview_ellipsoidal);
		iv_hemispherical = (ImageView) findViewById(R.id.imageview_hemispherical);
		iv_torispherical = (ImageView) findViewById(R.id.imageview_torispherical);	
		iv_conical = (ImageView) findViewById(R.id.imageview_conical);	
		iv_toriconical = (ImageView) findViewById(R.id.imageview_toriconical);	
		
		Spinner spinner_pvhead_type = (Spinner) findViewById(R.id.spinner_head_type);
		ArrayAdapter<CharSequence> adapter_pvhead_type = ArrayAdapter.createFromResource(this,
				R.array.pvhead_types, android.R.layout.simple_spinner_item);
		adapter_pvhead_type.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
		spinner_pvhead_type.setAdapter(adapter_pvhead_type);
		spinner_pvhead_type.setOnItemSelectedListener(new OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				// Each branch shows one picture block, hides the other four and clears their
				// images, then sets the input rows. Toriconical shows crown, knuckle and angle;
				// hemispherical shows crown only; torispherical shows crown and knuckle; conical
				// shows angle only. Any other label counts as ellipsoidal and shows only the
				// height row.
				head_type = parent.getItemAtPosition(position).toString();
				if(head_type.equals("Toriconical")) {
					ll_toriconical.setVisibility(View.VISIBLE);
					iv_toriconical.setVisibility(View.VISIBLE);
					iv_toriconical.setImageDrawable(getResources().getDrawable(R.drawable.toriconical));
					iv_toriconical.setAdjustViewBounds(true);
					ll_toriconical.setGravity(Gravity.CENTER);
					ll_ellipsoidal.setVisibility(View.GONE);
					ll_hemispherical.setVisibility(View.GONE);
					ll_torispherical.setVisibility(View.GONE);
					ll_conical.setVisibility(View.GONE);
					iv_ellipsoidal.setImageDrawable(null);
					iv_hemispherical.setImageDrawable(null);
					iv_torispherical.setImageDrawable(null);
					iv_conical.setImageDrawable(null);
					iv_hemispherical.setVisibility(View.GONE);
					iv_torispherical.setVisibility(View.GONE);
					iv_conical.setVisibility(View.GONE);
					iv_ellipsoidal.setVisibility(View.GONE);
					ll_crown_radius.setVisibility(View.VISIBLE);
					ll_knuckle_radius.setVisibility(View.VISIBLE);
					ll_alpha_angle.setVisibility(View.VISIBLE);
					ll_h_length.setVisibility(View.GONE);
				} else if (head_type.equals("Hemispherical")) {
					ll_hemispherical.setVisibility(View.VISIBLE);
					iv_hemispherical.setVisibility(View.VISIBLE);
					iv_hemispherical.setImageDrawable(getResources().getDrawable(R.drawable.hemispherical));
					iv_hemispherical.setAdjustViewBounds(true);
					ll_hemispherical.setGravity(Gravity.CENTER);
					ll_ellipsoidal.setVisibility(View.GONE);
					ll_torispherical.setVisibility(View.GONE);
					ll_conical.setVisibility(View.GONE);
					ll_toriconical.setVisibility(View.GONE);
					iv_ellipsoidal.setImageDrawable(null);
					iv_toriconical.setImageDrawable(null);
					iv_torispherical.setImageDrawable(null);
					iv_conical.setImageDrawable(null);
					iv_ellipsoidal.setVisibility(View.GONE);
					iv_torispherical.setVisibility(View.GONE);
					iv_conical.setVisibility(View.GONE);
					iv_toriconical.setVisibility(View.GONE);
					ll_crown_radius.setVisibility(View.VISIBLE);
					ll_knuckle_radius.setVisibility(View.GONE);
					ll_alpha_angle.setVisibility(View.GONE);
					ll_h_length.setVisibility(View.GONE);
				} else if (head_type.equals("Torispherical")) {
					ll_torispherical.setVisibility(View.VISIBLE);
					iv_torispherical.setVisibility(View.VISIBLE);
					iv_torispherical.setImageDrawable(getResources().getDrawable(R.drawable.torispherical));
					iv_torispherical.setAdjustViewBounds(true);
					ll_torispherical.setGravity(Gravity.CENTER);
					ll_ellipsoidal.setVisibility(View.GONE);
					ll_hemispherical.setVisibility(View.GONE);
					ll_conical.setVisibility(View.GONE);
					ll_toriconical.setVisibility(View.GONE);
					iv_ellipsoidal.setImageDrawable(null);
					iv_hemispherical.setImageDrawable(null);
					iv_toriconical.setImageDrawable(null);
					iv_conical.setImageDrawable(null);
					iv_ellipsoidal.setVisibility(View.GONE);
					iv_hemispherical.setVisibility(View.GONE);
					iv_conical.setVisibility(View.GONE);
					iv_toriconical.setVisibility(View.GONE);
					ll_crown_radius.setVisibility(View.VISIBLE);
					ll_knuckle_radius.setVisibility(View.VISIBLE);
					ll_alpha_angle.setVisibility(View.GONE);
					ll_h_length.setVisibility(View.GONE);
				}  else if (head_type.equals("Conical")) {
					ll_conical.setVisibility(View.VISIBLE);
					iv_conical.setVisibility(View.VISIBLE);
					iv_conical.setImageDrawable(getResources().getDrawable(R.drawable.conical));
					iv_conical.setAdjustViewBounds(true);
					ll_conical.setGravity(Gravity.CENTER);
					ll_ellipsoidal.setVisibility(View.GONE);
					ll_hemispherical.setVisibility(View.GONE);
					ll_torispherical.setVisibility(View.GONE);
					ll_toriconical.setVisibility(View.GONE);
					iv_ellipsoidal.setImageDrawable(null);
					iv_hemispherical.setImageDrawable(null);
					iv_torispherical.setImageDrawable(null);
					iv_toriconical.setImageDrawable(null);
					iv_ellipsoidal.setVisibility(View.GONE);
					iv_hemispherical.setVisibility(View.GONE);
					iv_torispherical.setVisibility(View.GONE);
					iv_toriconical.setVisibility(View.GONE);
					ll_alpha_angle.setVisibility(View.VISIBLE);
					ll_knuckle_radius.setVisibility(View.GONE);
					ll_crown_radius.setVisibility(View.GONE);
					ll_h_length.setVisibility(View.GONE);
				} else {
					ll_ellipsoidal.setVisibility(View.VISIBLE);
					iv_ellipsoidal.setVisibility(View.VISIBLE);
					iv_ellipsoidal.setImageDrawable(getResources().getDrawable(R.drawable.ellipsoidal));
					iv_ellipsoidal.setAdjustViewBounds(true);
					ll_ellipsoidal.setGravity(Gravity.CENTER);
					ll_hemispherical.setVisibility(View.GONE);
					ll_torispherical.setVisibility(View.GONE);
					ll_conical.setVisibility(View.GONE);
					ll_toriconical.setVisibility(View.GONE);
					iv_toriconical.setImageDrawable(null);
					iv_hemispherical.setImageDrawable(null);
					iv_torispherical.setImageDrawable(null);
					iv_conical.setImageDrawable(null);
					iv_toriconical.setVisibility(View.GONE);
					iv_hemispherical.setVisibility(View.GONE);
					iv_torispherical.setVisibility(View.GONE);
					iv_conical.setVisibility(View.GONE);
					ll_alpha_angle.setVisibility(View.GONE);
					ll_knuckle_radius.setVisibility(View.GONE);
					ll_crown_radius.setVisibility(View.GONE);
					ll_h_length.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}			
		});
		
		// Only imperial mode relabels units; SI keeps the labels from the layout. The crown,
		// knuckle and height labels change only if their rows are visible at the moment onCreate
		// reaches this check.
		if (si_system==false){
			innerPressureUnit = (TextView) findViewById(R.id.tipo1);
			innerPressureUnit.setText("Psi");
			insideDiameterUnit = (TextView) findViewById(R.id.tipo2);
			insideDiameterUnit.setText("in");
			corrosionUnit = (TextView) findViewById(R.id.tipo6);
			corrosionUnit.setText("in");
			allowableStressUnit = (TextView) findViewById(R.id.tipo7);
			allowableStressUnit.setText("Psi");
			
			if(ll_crown_radius.getVisibility() == View.VISIBLE) {
				crownRadiusUnit = (TextView) findViewById(R.id.tipo3);
				crownRadiusUnit.setText("in");
			}
			
			if(ll_knuckle_radius.getVisibility() == View.VISIBLE) {
				knuckleRadiusUnit = (TextView) findViewById(R.id.tipo4);
				knuckleRadiusUnit.setText("in");
			}
			
			if(ll_h_length.getVisibility() == View.VISIBLE) {
				innerHeightUnit = (TextView) findViewById(R.id.tipo5);
				innerHeightUnit.setText("in");
			}
		}
		
		final CheckBox custom_material = (CheckBox) findViewById(R.id.custom_material_checkbox);
		final LinearLayout layout_temperature = (LinearLayout) findViewById(R.id.layout_temperature);
		final LinearLayout layout_material = (LinearLayout) findViewById(R.id.layout_material);
		final LinearLayout layout_allowable_stress = (LinearLayout) findViewById(R.id.layout_allowable_stress);
		
		// The screen starts in table-lookup mode: temperature and material are shown and custom
		// stress is hidden.
		layout_temperature.setVisibility(View.VISIBLE);
		layout_material.setVisibility(View.VISIBLE);
		layout_allowable_stress.setVisibility(View.GONE);
		
		custom_material.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (((CheckBox) view).isChecked()) {
					layout_temperature.setVisibility(View.GONE);
					layout_material.setVisibility(View.GONE);
					layout_allowable_stress.setVisibility(View.VISIBLE);
				} else {
					layout_temperature.setVisibility(View.VISIBLE);
					layout_material.setVisibility(View.VISIBLE);
					layout_allowable_stress.setVisibility(View.GONE);
					// Clearing the field matters. Calculate uses the table only when this field is
					// empty, so leftover text would still override the table after the box is
					// unchecked.
					EditText allowable_stress_field = (EditText) findViewById(R.id.allowable_stress_field);
					allowable_stress_field.setText("");
				}
			}
		});
		
		Button calculate = (Button) findViewById(R.id.calculate);
		calculate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				vibe.vibrate(50);
				try {
				
				double inner_pressure_01, inside_diameter_01, corrosion_01;		
				
				EditText allowable_stress_txt = (EditText) findViewById(R.id.allowable_stress_field);
				String allowable_stress_string = allowable_stress_txt.getText().toString();
						
				EditText inner_pressure = (EditText) findViewById(R.id.form_inner_pressure);		
				EditText inside_diameter = (EditText) findViewById(R.id.form_inside_diameter);
				EditText temperature_txt = (EditText) findViewById(R.id.form_temperature);
				EditText corrosion = (EditText) findViewById(R.id.form_corrosion);
				
				String inner_pressure_string = inner_pressure.getText().toString();
				String inside_diameter_string = inside_diameter.getText().toString();
				String temperature_string = temperature_txt.getText().toString();
				String corrosion_string = corrosion.getText().toString();
				
				// Pressure, diameter and corrosion are required for every head type. Head-specific
				// fields are checked only by parsing, so an empty one raises NumberFormatException
				// and ends in the handler below.
				if(!inner_pressure_string.equals("") && !inside_diameter_string.equals("") &&
						!corrosion_string.equals("")){			
					inner_pressure_01 = Double.valueOf(inner_pressure.getText().toString());		
					inside_diameter_01 = Double.valueOf(inside_diameter.getText().toString());			
					corrosion_01 = Double.valueOf(corrosion.getText().toString());
					
					// Each early return below closes the database before leaving.
					DbAdapter db = new DbAdapter(getApplicationContext());
					db.open();
					
					// An empty stress field means a table lookup by material and temperature, so
					// the temperature field becomes required. Any text in the field is used as a
					// custom stress instead, in imperial mode converted from psi to MPa.
					if(allowable_stress_string.equals("")) {
						// Temperature is required only when the stress comes from the table.
						if(temperature_string.equals("")) {
							Toast.makeText(getApplicationContext(), "Error 100 [fields]: Fill the forms before hiting the calculate button!",
									Toast.LENGTH_LONG).show();
							db.close();
							return;
						}
						
						temperature = Double.valueOf(temperature_txt.getText().toString());					
						Cursor c_allowable_stress = db.pipeMaterial(material, temperature);
			
						// The stress is taken from the ALLOWABLE_STRESS column of the lookup; with
						// no row the calculation stops with Error 102.
						if (c_allowable_stress != null && c_allowable_stress.getCount()>0){
							allowable_stress = c_allowable_stress.getDouble(c_allowable_stress.getColumnIndexOrThrow("ALLOWABLE_STRESS"));
							c_allowable_stress.close();
						} else {
							Toast.makeText(getApplicationContext(), "Error 102 [allowable_stress]: There is no data for this temperature range.", 
									Toast.LENGTH_LONG).show();
							db.close();
							return;
						}
					} else {
						// A custom stress skips the temperature check. This is the only place
						// stress is converted; table values are used as stored.
						allowable_stress = Double.valueOf(allowable_stress_txt.getText().toString());
						if (si_system == false) {allowable_stress = allowable_stress*0.006894759086775369;}
					}
								
					Cursor c_material_type = db.pipeMaterial(material, temperature);					
		
					// Material type comes from the same lookup (a custom stress leaves the hidden
					// temperature unread). It selects the plate-thickness table used below.
					if (c_material_type != null && c_material_type.getCount()>0){
						material_type = c_material_type.getString(c_material_type.getColumnIndexOrThrow("MATERIAL_TYPE"));
						c_material_type.close();
						CalcSolver calcs = new CalcSolver();
						
						// Each branch reads only its own head fields, converts them along with the
						// shared inputs in imperial mode, and leaves head_thickness for the plate
						// search. Branches that fail a code limit return before that search.
						if(head_type.equals("Ellipsoidal")) {
							et_h_length = (EditText) findViewById(R.id.form_h_length);
							h_length = Double.valueOf(et_h_length.getText().toString());
							if (si_system == false) {
								// All formulas work in MPa and mm. 0.006894759… converts psi to
								// MPa and 25.4 converts inches to mm. For example, 150 psi becomes
								// 1.034 MPa and 2 in becomes 50.8 mm. A custom allowable stress
								// was converted when read.
								inner_pressure_01 = inner_pressure_01*0.006894759086775369;
								corrosion_01 = corrosion_01*25.4;
								h_length = h_length*25.4;
								inside_diameter_01 = inside_diameter_01*25.4;
							}
							
							// Example: D = 1000 mm and h = 250 mm give d_2h = 2, which goes to
							// k1factor. The K column it returns times D becomes crown_radius, so a
							// K of 0.9 would give 900 mm.
							d_2h = inside_diameter_01/(2*h_length);

							Cursor c_k1factor = db.k1factor(d_2h);							
							k1_factor = c_k1factor.getDouble(c_k1factor.getColumnIndexOrThrow("K"));
							
							crown_radius = k1_factor*inside_diameter_01;
							
							// The hemispherical result at this crown radius works as a floor: both
							// ellipsoidal branches raise head_thickness to it when their own
							// result is smaller.
							head_thickness_hemi = calcs.pv_hemi_he_th(inner_pressure_01, crown_radius, allowable_stress, weld_factor, corrosion_01);
							
							// If 2:1 ellipsoidal head. If not, check for approximation.
							if(h_length == (inside_diameter_01/4)) {
								// The test above is exact double equality. With D = 1000 and h =
								// 250 this formula runs; h = 260 sends the case to the
								// approximation.
								head_thickness = calcs.pv_ell_he_th_ug(inner_pressure_01, inside_diameter_01, allowable_stress, weld_factor, corrosion_01);
								if(head_thickness<head_thickness_hemi) {
									head_thickness = head_thickness_hemi;
								}
							} else {
								head_thickness = calcs.pv_ell_he_th_app(inner_pressure_01, inside_diameter_01, h_length, allowable_stress, weld_factor, corrosion_01);
								if(head_thickness<head_thickness_hemi) {
									head_thickness = head_thickness_hemi;
								}
							}
						} else if (head_type.equals("Hemispherical")){
							// A hemispherical head reads only the crown radius; the knuckle and
							// angle fields are ignored.
							et_crown_radius = (EditText) findViewById(R.id.form_crown_radius);
							crown_radius = Double.valueOf(et_crown_radius.getText().toString());
							if (si_system == false){
								inner_pressure_01 = inner_pressure_01*0.006894759086775369;
								crown_radius = crown_radius*25.4;
								corrosion_01 = corrosion_01*25.4;
								inside_diameter_01 = inside_diameter_01*25.4;
							}
							head_thickness = calcs.pv_hemi_he_th(inner_pressure_01, crown_radius, allowable_stress, weld_factor, corrosion_01);
							// Both limits use the converted values, so they compare in mm and MPa
							// whatever units were typed.
							check_factor_thickness = 0.356*crown_radius;
							check_factor_pressure = 0.665*allowable_stress*weld_factor;
							
							// This stops with a message if t exceeds 0.356·L or P exceeds
							// 0.665·S·E. For example, L = 500 allows t up to 178 mm.
							if(head_thickness>check_factor_thickness||inner_pressure_01>check_factor_pressure) {
								Toast.makeText(getApplicationContext(), "According to UG-32(f), the thickness shall not exceed 0.356L or pressure" +
										" shall not exceed 0.665SE.", Toast.LENGTH_LONG).show();
								db.close();
								return;
							}
						} else if (head_type.equals("Torispherical")) {
							et_crown_radius = (EditText) findViewById(R.id.form_crown_radius);
							crown_radius = Double.valueOf(et_crown_radius.getText().toString());
							et_knuckle_radius = (EditText) findViewById(R.id.form_knuckle_radius);
							knuckle_radius = Double.valueOf(et_knuckle_radius.getText().toString());
							if (si_system == false){
								inner_pressure_01 = inner_pressure_01*0.006894759086775369;
								crown_radius = crown_radius*25.4;
								corrosion_01 = corrosion_01*25.4;
								inside_diameter_01 = inside_diameter_01*25.4;
								knuckle_radius = knuckle_radius*25.4;
							}
							
							// Both tests are exact equality of doubles. D = 1000 with L = 1000
							// takes the _ug formula whatever r is. Otherwise r must equal 0.06·L
							// exactly, or _app is used.
							if (knuckle_radius == (crown_radius*0.06) || crown_radius == inside_diameter_01){
								head_thickness = calcs.pv_tori_he_th_ug(inner_pressure_01, crown_radius, knuckle_radius, allowable_stress, weld_factor, corrosion_01);
							} else {
								head_thickness = calcs.pv_tori_he_th_app(inner_pressure_01, crown_radius, knuckle_radius, allowable_stress, weld_factor, corrosion_01);
							}
							
							// This check runs after the thickness is known because 3·t is part of
							// the limit. Example: D = 1000 and t = 25 need r of at least 75 mm, so
							// r = 60 stops here.
							if(knuckle_radius<(0.06*inside_diameter_01)||knuckle_radius<(3*head_thickness)) {
								Toast.makeText(getApplicationContext(), "According to UG-32(j), the knuckle radius shall not be less than 6% of outside diameter or" +
										" 3 times the thickness.", Toast.LENGTH_LONG).show();
								db.close();
								return;
							}
						} else if (head_type.equals("Conical")){
							et_alpha_angle = (EditText) findViewById(R.id.form_alpha_angle);
							// The angle is read in degrees, and the conversion waits until after
							// the limit check.
							alpha_angle = Double.valueOf(et_alpha_angle.getText().toString());
							if (si_system == false){
								inner_pressure_01 = inner_pressure_01*0.006894759086775369;
								inside_diameter_01 = inside_diameter_01*25.4;
								corrosion_01 = corrosion_01*25.4;
							}
							
							// The limit is given in degrees, so check before converting to radians.
							if (alpha_angle>30) {
								Toast.makeText(getApplicationContext(), "According to UG-32(g), the half apex-angle alpha shall not be greater than 30 degree." +
										" Try using Toriconical head instead.", Toast.LENGTH_LONG).show();
								db.close();
								return;
							}
							
							alpha_angle = Math.toRadians(alpha_angle);
							
							head_thickness = calcs.pv_coni_he_th(inner_pressure_01, inside_diameter_01, alpha_angle, allowable_stress, weld_factor, corrosion_01);
						} else {
							et_alpha_angle = (EditText) findViewById(R.id.form_alpha_angle);
							// Toriconical converts to radians at once and applies no 30 degree
							// limit.
							alpha_angle = Math.toRadians(Double.valueOf(et_alpha_angle.getText().toString()));
							et_knuckle_radius = (EditText) findViewById(R.id.form_knuckle_radius);
							knuckle_radius = Double.valueOf(et_knuckle_radius.getText().toString());
							if (si_system == false){
								inner_pressure_01 = inner_pressure_01*0.006894759086775369;
								inside_diameter_01 = inside_diameter_01*25.4;
								corrosion_01 = corrosion_01*25.4;
								knuckle_radius = knuckle_radius*25.4;
							}
							head_conical_thickness = calcs.pv_toco_he_th_cp(inner_pressure_01, inside_diameter_01, alpha_angle, allowable_stress, weld_factor, corrosion_01);
							head_knuckle_thickness = calcs.pv_toco_he_th_kn(inner_pressure_01, inside_diameter_01, knuckle_radius, alpha_angle, allowable_stress, weld_factor, corrosion_01);
							
							// The larger of the cone and knuckle thicknesses governs; a tie keeps
							// the cone value.
							if(head_conical_thickness>=head_knuckle_thickness){
								head_thickness = head_conical_thickness;
							} else {
								head_thickness = head_knuckle_thickness;
							}
							
							// Only the knuckle thickness enters the 3·t limit here, not the
							// governing head_thickness.
							if(knuckle_radius<(0.06*inside_diameter_01)||knuckle_radius<(3*head_knuckle_thickness)) {
								Toast.makeText(getApplicationContext(), "According to UG-32(h), the knuckle radius shall not be less than 6% of outside diameter or" +
										" 3 times the knuckle thickness.", Toast.LENGTH_LONG).show();
								db.close();
								return;
							}
						}
		
						// On the first pass head_plate_thickness is still 0, so the lookup uses
						// the required thickness itself. Each later pass asks for a plate just
						// above the last one found by adding 0.00000000001. The loop ends once
						// head_thick_after gives more than the required thickness for the plate
						// found, or stops with Error 116 when the table returns no row.
						head_plate_thickness = 0;                                
						head_thickness_after = head_thickness;
	                    while (head_thickness_after <= head_thickness){
	                    	if (head_plate_thickness != 0){
	                            head_thickness_after = head_plate_thickness + 0.00000000001;
	                    	}
	                    	
	                        // Looks up the plate table for material_type at head_thickness_after
	                        // and reads PLATE_THICKNESS from the returned row.
	                        Cursor c_head_plate_thickness = db.pthickness(material_type, head_thickness_after);
	                        if (c_head_plate_thickness !=null && c_head_plate_thickness.getCount()>0){
	                        	head_plate_thickness = c_head_plate_thickness.getDouble(c_head_plate_thickness.getColumnIndexOrThrow("PLATE_THICKNESS"));
	                        	head_thickness_after = calcs.head_thick_after(inside_diameter_01, head_plate_thickness);
	                        	c_head_plate_thickness.close();
	                        } else {
	                        	 Toast.makeText(getApplicationContext(), "Error 116 [head_plate_thickness]: There is no data for this temperature range.", 
	                        			 Toast.LENGTH_LONG).show();
	                        	 db.close();
	                        	 return;
	                        }
	                    }
	                    
	                    // The database is closed only after the plate search, which still reads
	                    // the tables.
	                    db.close();
	                    
	                    EditText pvhead_tag_txt = (EditText) findViewById(R.id.form_pvhead_tag);
	                    String pvhead_tag = pvhead_tag_txt.getText().toString();
	                    						
						// Only the thicknesses go back to inches, rounded to three places: 12.7 mm
						// becomes 0.5 and 10 mm becomes 0.394. In SI they are sent unrounded.
						if (si_system == false){
							head_thickness = round(head_thickness/25.4,3);
							head_plate_thickness = round(head_plate_thickness/25.4,3);
							head_thickness_after = round(head_thickness_after/25.4,3);
						}

						// In imperial mode pressure, diameter and corrosion are sent in their
						// converted MPa and mm form, unlike the three thicknesses. PVHeadResults
						// reads them under these keys.
						Intent intent = new Intent(PVHead.this, PVHeadResults.class);
						intent.putExtra("head_thickness", head_thickness);
						intent.putExtra("head_plate_thickness", head_plate_thickness);
						intent.putExtra("head_thickness_after", head_thickness_after);
						intent.putExtra("pvhead_tag", pvhead_tag);
						intent.putExtra("head_type", head_type);
						intent.putExtra("inner_pressure", inner_pressure_01);
						intent.putExtra("inside_diameter", inside_diameter_01);
						intent.putExtra("weld_factor", weld_factor);
						intent.putExtra("temperature", temperature);
						intent.putExtra("corrosion", corrosion_01);
						intent.putExtra("material", material);
						intent.putExtra("allowable_stress", allowable_stress);
						
						startActivity(intent);
						overridePendingTransition(0,0);
					} else {
						Toast.makeText(getApplicationContext(), "Error 101 [material_type]: There is no data for this temperature range.",
					             Toast.LENGTH_LONG).show();
						db.close();
					}
				} else {
					Toast.makeText(getApplicationContext(), "Error 100 [fields]: Fill the forms before hiting the calculate button!",
				             Toast.LENGTH_LONG).show();
				}
				} catch (NumberFormatException e) {
					// Text that passes the empty checks but is no number, such as "." or "-", ends
					// here with a message instead of a crash.
					Toast.makeText(getApplicationContext(), "Error 100 [fields]: Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		// Clears the tag and the four shared inputs only; the custom stress, head-specific fields
		// and spinner choices keep their values.
		Button clear = (Button) findViewById(R.id.clear_button);
		clear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				vibe.vibrate(50);
				EditText pressure_field = (EditText) findViewById(R.id.form_inner_pressure);
				EditText diameter_field = (EditText) findViewById(R.id.form_inside_diameter);
				EditText temperature_field = (EditText) findViewById(R.id.form_temperature);			
				EditText corrosion_field = (EditText) findViewById(R.id.form_corrosion);
				EditText pvhead_tag = (EditText) findViewById(R.id.form_pvhead_tag);
				
				pvhead_tag.setText("");
				pressure_field.setText("");
				diameter_field.setText("");
				temperature_field.setText("");
				corrosion_field.setText("");
			}
		});
	}
	
	/**
	 * Closes this screen without the exit animation, in place of the default back handling.
	 */
	@Override
	public void onBackPressed(){
		finish();
		overridePendingTransition(0,0);
	}
	@Override
	public void onStart() {
	    super.onStart();
	    // Paired with activityStop in onStop, so the analytics library sees when this screen is
	    // visible.
	    EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	}
	
	private void loadSavedPreferences() {
	    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
	    // The si_units key defaults to true, so SI applies until the preference is saved as false.
	    si_system = sharedPreferences.getBoolean("si_units", true);
	}
	
	/**
	 * new BigDecimal(double) takes the exact binary value, then HALF_UP rounds it to the given
	 * places; for example, round(0.3937007874, 3) gives 0.394. Negative places throw
	 * IllegalArgumentException.
	 */
	public static double round(double value, int places) {
	    if (places < 0) throw new IllegalArgumentException();
	    BigDecimal bd = new BigDecimal(value);
	    bd = bd.setScale(places, RoundingMode.HALF_UP);
	    return bd.doubleValue();
	}
}
