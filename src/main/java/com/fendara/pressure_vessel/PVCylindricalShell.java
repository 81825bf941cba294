/*
 * Collects a vessel shell's pressure, radius, corrosion allowance, weld factor and either a
 * material plus temperature or a typed allowable stress, then computes a required shell thickness
 * and sends it to PVCylindricalShellResults. Spinner listeners store the chosen material, shell
 * type and weld factor in fields, and the calculate handler reads those fields. The handler also
 * looks up stress, material type and commercial plate thickness through DbAdapter and calls
 * CalcSolver in between. The si_units preference is read at the start of onCreate. In imperial
 * mode, inputs are converted to MPa and mm before any arithmetic, and the thicknesses are
 * converted back to inches before they are sent.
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
import com.fendara.pipe_thickness.CustomMaterialDataHelp;
import com.fendara.pipe_thickness.TagHelp;
import com.fendara.pipe_thickness.WeldFactor;
import com.fendara.project_management.ProjectManagement;
import com.fendara.solver.CalcSolver;
import com.pipeflexproapp.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PVCylindricalShell extends Activity {
	
	/**
	 * Set by the material spinner listener and stays null until the spinner reports a selection;
	 * it is the key for both pipeMaterial lookups.
	 */
	String material;
	/**
	 * Read from the MATERIAL_TYPE column and then used as the key for choosing the commercial
	 * plate thickness.
	 */
	String material_type;

	/**
	 * Parsed with Double.valueOf on every selection, so each entry of weld_factor_array must be
	 * numeric text. This listener runs outside the calculate handler's try block, so a non-numeric
	 * entry is not caught there.
	 */
	String weld_factor_string;
	double weld_factor;
	
	/**
	 * Assigned only when the allowable stress field is blank. Otherwise it keeps 0 or the last
	 * value read, and that value is still put in the result extras.
	 */
	double temperature;
	/**
	 * Always in MPa once calculation reaches the solver: a database value is used as read, and a
	 * typed value is converted when imperial.
	 */
	double allowable_stress;
	double y_factor;
	
	/**
	 * Only the exact text "Cylindrical" selects the pv_cy_ methods; every other entry takes the
	 * pv_sp_ branch.
	 */
	String shell_type;
	/**
	 * Holds millimetres during the calculation, and inches rounded to three places just before
	 * sending when imperial.
	 */
	double shell_thickness;
	double shell_plate_thickness;
	
	String head_type;
	double head_plate_thickness;
	
	/**
	 * Per-shell-type limits: if either the computed thickness or the pressure reaches its limit,
	 * the _thick solver variant replaces the first result.
	 */
	double thickness_test;
	double pressure_test;
	
	/**
	 * Loaded from preferences before it is compared with == true, because a null Boolean would
	 * throw on unboxing.
	 */
	Boolean si_system;
	
	TextView innerPressureUnit;
	TextView innerRadiusUnit;
	TextView corrosionUnit;
	TextView allowableStressUnit;
	
	/**
	 * Gives a 50 ms buzz at the start of every button handler.
	 */
	Vibrator vibe;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must run before the unit labels are set further down, since they branch on si_system.
        loadSavedPreferences();
        
        // Android requires window features to be requested before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        						 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.pv_cylindrical_shell);
		
		vibe = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
		
		Button calculator = (Button) findViewById(R.id.calculator);
	    calculator.setOnClickListener(new View.OnClickListener(){
	    	public void onClick(View v){
	    		vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Main.class);
				// The calculator and home buttons finish this screen before leaving, so Back does
				// not return here; the settings, help and projects buttons keep it on the stack.
				finish();
				startActivity(i);
				// A zero-resource transition turns off the activity switch animation; every
				// navigation in this screen does the same.
				overridePendingTransition(0, 0);
	    	}
	    });
	    
	    Button settings = (Button) findViewById(R.id.settings);
	    settings.setOnClickListener(new View.OnClickListener(){
	    	public void onClick(View v){
	    		vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Settings.class);
				startActivity(i);
				overridePendingTransition(0, 0);
	    	}
	    });
	    
	    ImageView help_icon = (ImageView) findViewById(R.id.help_icon);
		help_icon.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
		        Intent intent = new Intent(PVCylindricalShell.this, WeldFactor.class);
		        startActivity(intent);
		        overridePendingTransition(0, 0);
		    }
		});
		
		ImageView help_icon_title = (ImageView) findViewById(R.id.help_icon_title);
		help_icon_title.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
		        Intent intent = new Intent(PVCylindricalShell.this, PressureVesselHelp.class);
		        startActivity(intent);
		        overridePendingTransition(0, 0);
		    }
		});
		 
	    ImageView tag_icon = (ImageView) findViewById(R.id.tag_icon);
		tag_icon.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
		        Intent intent = new Intent(PVCylindricalShell.this, TagHelp.class);
		        startActivity(intent);
		        overridePendingTransition(0, 0);
		    }
		});
		
		ImageView help_icon_material = (ImageView) findViewById(R.id.help_icon_material);
		help_icon_material.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
		        Intent intent = new Intent(PVCylindricalShell.this, CustomMaterialDataHelp.class);
		        startActivity(intent);
		        overridePendingTransition(0, 0);
		    }
		});
	    
		Button projects = (Button) findViewById(R.id.projects);
	    projects.setOnClickListener(new View.OnClickListener(){
	    	public void onClick(View v){
	    		vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), ProjectManagement.class);
				startActivity(i);
				overridePendingTransition(0, 0);
	    	}
	    });
	    
	    Button home = (Button) findViewById(R.id.main_menu);
	    home.setOnClickListener(new View.OnClickListener(){
	    	public void onClick(View v){
	    		vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), MainMenu.class);
				finish();
				startActivity(i);
				overridePendingTransition(0, 0);
	    	}
	    });
		
	    ////////////////////////////////////////////////////////////////////////////////////////////////	
		// Spinner role do Material
		Spinner spinner_material = (Spinner) findViewById(R.id.spinner_material);
		ArrayAdapter<CharSequence> adapter_material = ArrayAdapter.createFromResource(
			this, R.array.material, android.R.layout.simple_spinner_item);
		adapter_material.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_material.setAdapter(adapter_material);
		spinner_material.setOnItemSelectedListener(new OnItemSelectedListener() {
   		public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) { 
   		material = adapterView.getItemAtPosition(i).toString();
   	}
   	public void onNothingSelected(AdapterView<?> adapterView) {;}
		});
		
		// Spinner do Shell Type
		Spinner spinner_shell_type = (Spinner) findViewById(R.id.spinner_shell_type);
		ArrayAdapter<CharSequence> adapter_shell_type = ArrayAdapter.createFromResource(
			this, R.array.shell_types, android.R.layout.simple_spinner_item);
		adapter_shell_type.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_shell_type.setAdapter(adapter_shell_type);
		spinner_shell_type.setOnItemSelectedListener(new OnItemSelectedListener() {
   		public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) { 
   		shell_type = adapterView.getItemAtPosition(i).toString();
   	}
   	public void onNothingSelected(AdapterView<?> adapterView) {;}
		});
		
		// Spinner role do Weld Factor
		Spinner spinner_weld_factor = (Spinner) findViewById(R.id.spinner_weld_factor);
		ArrayAdapter<CharSequence> adapter_weld_factor = ArrayAdapter.createFromResource(
			this, R.array.weld_factor_array, android.R.layout.simple_spinner_item);
		adapter_weld_factor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_weld_factor.setAdapter(adapter_weld_factor);
		spinner_weld_factor.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) { 
			weld_factor_string = adapterView.getItemAtPosition(i).toString();
			// A label such as "0.85" becomes 0.85 and is multiplied into the stress in both the
			// solver calls and the pressure limits.
			weld_factor = Double.valueOf(weld_factor_string);
		}
		public void onNothingSelected(AdapterView<?> adapterView) {;}
		});
	    ////////////////////////////////////////////////////////////////////////////////////////////////
		
		// Linear Layout do Custom Material
		final CheckBox custom_material = (CheckBox) findViewById(R.id.custom_material_checkbox);
		final LinearLayout layout_temperature = (LinearLayout) findViewById(R.id.layout_temperature);
		final LinearLayout layout_material = (LinearLayout) findViewById(R.id.layout_material);
		final LinearLayout layout_allowable_stress = (LinearLayout) findViewById(R.id.layout_allowable_stress);
		
		// These starting states match the unchecked box: the material and temperature inputs are
		// shown and the custom stress input is hidden.
		layout_temperature.setVisibility(View.VISIBLE);
		layout_material.setVisibility(View.VISIBLE);
		layout_allowable_stress.setVisibility(View.GONE);
		
		custom_material.setOnClickListener(new OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{
				// The click fires after the box has toggled, so isChecked already gives the new
				// state.
				if(((CheckBox) v).isChecked()){
					layout_temperature.setVisibility(View.GONE);
					layout_material.setVisibility(View.GONE);
					layout_allowable_stress.setVisibility(View.VISIBLE);
				}
				else
				{
					layout_temperature.setVisibility(View.VISIBLE);
					layout_material.setVisibility(View.VISIBLE);
					layout_allowable_stress.setVisibility(View.GONE);
					
					EditText allowable_stress_field = (EditText) findViewById(R.id.allowable_stress_field);
					// The calculate handler chooses its path by whether this field is blank. A
					// leftover value would otherwise keep overriding the database lookup while the
					// field is hidden.
					allowable_stress_field.setText("");
				}
			}
        });
		
		////////////////////////////////////////////////////////////////////////////////////////////////
		// TextView das unidades
		innerPressureUnit = (TextView) findViewById(R.id.tipo1);
		innerRadiusUnit = (TextView) findViewById(R.id.tipo2);
		corrosionUnit = (TextView) findViewById(R.id.tipo3);
		allowableStressUnit = (TextView) findViewById(R.id.tipo4);
		
		// Only the labels change here; the numbers typed in these units are converted inside the
		// calculate handler.
		if(si_system == true)
		{innerPressureUnit.setText("MPa");innerRadiusUnit.setText("mm");corrosionUnit.setText("mm");allowableStressUnit.setText("MPa");}
		else{innerPressureUnit.setText("Psi");innerRadiusUnit.setText("in");corrosionUnit.setText("in");allowableStressUnit.setText("Psi");}
		////////////////////////////////////////////////////////////////////////////////////////////////
		
		// Botão de Calcular
	    Button calculate = (Button) findViewById(R.id.calculate);
	    calculate.setOnClickListener(new View.OnClickListener(){
	    	public void onClick(View v){
	    		vibe.vibrate(50);
	    		try {
	    		EditText allowable_stress_txt = (EditText) findViewById(R.id.allowable_stress_field);
	    		String allowable_stress_string = allowable_stress_txt.getText().toString();
	    		EditText inner_pressure = (EditText) findViewById(R.id.form_inner_pressure);
	    		EditText inner_radius = (EditText) findViewById(R.id.form_inner_radius);
	    		EditText temperature_txt = (EditText) findViewById(R.id.form_temperature);
	    		EditText corrosion = (EditText) findViewById(R.id.form_corrosion);
	    		
	    		String inner_pressure_string = inner_pressure.getText().toString();
	    		String inner_radius_string = inner_radius.getText().toString();
	    		String temperature_string = temperature_txt.getText().toString();	
	    		String corrosion_string = corrosion.getText().toString();
	    		
	    		// Temperature is left out of this check because it is required only when the
	    		// stress field is blank, which is checked further down.
	    		if(inner_pressure_string.equals("") || inner_radius_string.equals("") || corrosion_string.equals("")){
	    			Toast.makeText(getApplicationContext(), "Error 100 [fields]: Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
				}
	    		else
	    		{
	    			double inner_pressure_01 = Double.valueOf(inner_pressure.getText().toString());
	    			double inner_radius_01 = Double.valueOf(inner_radius.getText().toString());
	    			double corrosion_01 = Double.valueOf(corrosion.getText().toString());
	    			
					// The database stays open for all three lookups. Every early return below
					// closes it and any open cursor first.
					DbAdapter db = new DbAdapter(getApplicationContext());
					db.open();
					
					// A blank allowable stress field means the stress is read from the database
					// for the selected material and temperature. Otherwise the typed value is used,
					// in imperial mode converted from psi to MPa.
					if(allowable_stress_string.equals(""))
					{
						if(temperature_string.equals("")){
			    			Toast.makeText(getApplicationContext(), "Error 100 [fields]: Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
			    			db.close();
			    			return;
						}
						else
						{
							temperature = Double.valueOf(temperature_txt.getText().toString());
							// Example: material "X" at 200 degrees returns the row whose
							// ALLOWABLE_STRESS becomes the design stress. An empty or null cursor
							// stops with error 102.
							Cursor c_allowable_stress = db.pipeMaterial(material, temperature);
							if(c_allowable_stress != null && c_allowable_stress.getCount() > 0){
								allowable_stress = c_allowable_stress.getDouble(c_allowable_stress.getColumnIndexOrThrow("ALLOWABLE_STRESS"));
							    c_allowable_stress.close();
							}
							else{Toast.makeText(getApplicationContext(), "Error 102 [allowable_stress]: There is no data for this temperature range.", Toast.LENGTH_LONG).show();
								if(c_allowable_stress != null){c_allowable_stress.close();} db.close(); return;}
						}
					}
					else
					{
						allowable_stress = Double.valueOf(allowable_stress_txt.getText().toString());
						// Example: a typed 20000 psi becomes 20000 × 0.006894759 ≈ 137.9 MPa.
						if(si_system == false){allowable_stress = allowable_stress*0.006894759086775369;}
					}
					
					// The material type lookup runs on both paths with the selected material; a
					// custom stress leaves the hidden temperature unread (0 or the last one read).
					Cursor c_material_type = db.pipeMaterial(material, temperature);
					if(c_material_type != null && c_material_type.getCount() > 0){
						material_type = c_material_type.getString(c_material_type.getColumnIndexOrThrow("MATERIAL_TYPE"));
					    c_material_type.close();
					}
					else{Toast.makeText(getApplicationContext(), "Error 101 [material_type]: There is no data for this temperature range.", Toast.LENGTH_LONG).show();
						if(c_material_type != null){c_material_type.close();} db.close(); return;}
					
					// Conversão de unidades
					if(si_system == false){
						// This runs after the database reads, whose stress is used unconverted
						// alongside these values. Example: 150 psi becomes about 1.034 MPa, and a
						// 24 in radius becomes 609.6 mm.
						inner_pressure_01 = inner_pressure_01*0.006894759086775369;
						inner_radius_01 = inner_radius_01*25.4;
						corrosion_01 = corrosion_01*25.4;
					};
					
					// Creating Result using CalcSolver Class
				 	CalcSolver calcs = new CalcSolver();
				 	
				 	if(shell_type.equals("Cylindrical")){
						shell_thickness = calcs.pv_cy_sh_th(inner_pressure_01, inner_radius_01, allowable_stress, weld_factor, corrosion_01);
						// Example: radius 600 mm, stress 138 MPa and weld factor 1.0 give limits
						// of 300 mm and 0.385 × 138 = 53.13 MPa.
						thickness_test = 0.5*inner_radius_01;
						pressure_test = 0.385*allowable_stress*weld_factor;
						if(shell_thickness >= thickness_test || inner_pressure_01 >= pressure_test){shell_thickness = calcs.pv_cy_sh_th_thick(inner_pressure_01, inner_radius_01, allowable_stress, weld_factor, corrosion_01);};
					}
				 	else{
				 		shell_thickness = calcs.pv_sp_sh_th(inner_pressure_01, inner_radius_01, allowable_stress, weld_factor, corrosion_01);
				 		// With the same example this branch uses tighter limits: 0.356 × 600 =
				 		// 213.6 mm, and 0.665 × 138 ≈ 91.8 MPa.
				 		thickness_test = 0.356*inner_radius_01;
				 		pressure_test = 0.665*allowable_stress*weld_factor;
						if(shell_thickness >= thickness_test || inner_pressure_01 >= pressure_test){shell_thickness = calcs.pv_sp_sh_th_thick(inner_pressure_01, inner_radius_01, allowable_stress, weld_factor, corrosion_01);};
				 	}
				 		
					// Queried with the thickness in millimetres, before any inch conversion. Which
					// plate row the database returns for that thickness is decided by pthickness.
					Cursor c_shell_plate_thickness = db.pthickness(material_type, shell_thickness);
					if(c_shell_plate_thickness != null && c_shell_plate_thickness.getCount() > 0){
						shell_plate_thickness = c_shell_plate_thickness.getDouble(c_shell_plate_thickness.getColumnIndexOrThrow("PLATE_THICKNESS"));
					    c_shell_plate_thickness.close();
					}
					else{Toast.makeText(getApplicationContext(), "Error 115 [shell_plate_thickness]: There is no data for this temperature range.", Toast.LENGTH_LONG).show();
						if(c_shell_plate_thickness != null){c_shell_plate_thickness.close();} db.close();
						return;
						}
					
					// Closed here only on success; the three failure branches above close it
					// themselves before returning.
					db.close();
					
					// Uses the plate thickness in mm, before the inch conversion below. The solver
					// takes the inside diameter, twice the radius.
					double shell_thickness_after = calcs.shell_thick_after(2*inner_radius_01, shell_plate_thickness);
					
					EditText pvs_cylindrical_tag_text = (EditText) findViewById(R.id.form_pvs_cylindrical_tag);
					// The tag is optional, and an empty string is passed on unchanged.
					String pvs_cylindrical_tag = pvs_cylindrical_tag_text.getText().toString();
					
					// Conversão de unidades
					if(si_system == false){
						// Example: 12.7 mm / 25.4 = 0.5 in. Rounding happens only here, so SI
						// results are sent unrounded.
						shell_thickness = round((shell_thickness/25.4),3);
						shell_thickness_after = round((shell_thickness_after/25.4),3);
						shell_plate_thickness = round((shell_plate_thickness/25.4),3);
					};
					
					Intent intent = new Intent(PVCylindricalShell.this, PVCylindricalShellResults.class);
					// The thickness values go out in inches when imperial and in millimetres
					// otherwise; the same rule applies to the plate thickness two lines down.
					intent.putExtra("shell_thickness", shell_thickness);
					intent.putExtra("shell_thickness_after", shell_thickness_after);
					intent.putExtra("commercial_plate_thickness", shell_plate_thickness);
					intent.putExtra("pvs_cylindrical_tag", pvs_cylindrical_tag);
					intent.putExtra("inner_pressure",inner_pressure_01);
					intent.putExtra("inner_radius",inner_radius_01);
					intent.putExtra("weld_factor",weld_factor);
					intent.putExtra("temperature", temperature);
					intent.putExtra("corrosion", corrosion_01);
					intent.putExtra("material", material);
					intent.putExtra("allowable_stress", allowable_stress);
					intent.putExtra("shell_type", shell_type);
			        startActivity(intent);
			        overridePendingTransition(0, 0);
	    		}	    	
	    		} catch (NumberFormatException e) {
	    			// Text that passes the empty checks but is no number, such as "." or "-", ends
	    			// here with a message instead of a crash.
	    			Toast.makeText(getApplicationContext(), "Error 100 [fields]: Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
	    		}
	    	}
	    });
	    
	    // Botão de clear
	    Button clear = (Button) findViewById(R.id.clear_button);
	    clear.setOnClickListener(new View.OnClickListener(){
	    	public void onClick(View v){
	    		vibe.vibrate(50);
	    		// Only these five inputs are cleared; the stress field, the checkbox and the
	    		// spinners keep their state.
	    		EditText pressure_field = (EditText) findViewById(R.id.form_inner_pressure);
	    		EditText radius_field = (EditText) findViewById(R.id.form_inner_radius);
	    		EditText temperature_field = (EditText) findViewById(R.id.form_temperature);
	    		EditText corrosion_field = (EditText) findViewById(R.id.form_corrosion);
	    		EditText pvs_cylindrical_tag_field = (EditText) findViewById(R.id.form_pvs_cylindrical_tag);
	    		
	    		pressure_field.setText("");
	    		radius_field.setText("");
	    		temperature_field.setText("");
	    		corrosion_field.setText("");
	    		pvs_cylindrical_tag_field.setText("");
	    	}
	    });
    }
    
    @Override
    public void onBackPressed() {
		// Finishing directly, instead of calling the default handler, lets the exit use no
		// transition animation.
		finish();
		overridePendingTransition(0, 0);
    }
    
    @Override
	public void onStart(){
		super.onStart();
		// Paired with activityStop in onStop so the tracker sees each visible period of this
		// screen.
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	public void onStop(){
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	private void loadSavedPreferences() {
	     SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
	     // Falls back to true (SI) when the preference has never been saved.
	     si_system = sharedPreferences.getBoolean("si_units", true);
	}
		
	// Method for rounding values
	public static double round(double value, int places) {
	    // A negative scale is rejected before BigDecimal is built.
	    if (places < 0) throw new IllegalArgumentException();
	    // The BigDecimal holds the exact binary value of the double, so HALF_UP acts on that
	    // value. Example: 0.125 is exact, so round(0.125, 2) gives 0.13.
	    BigDecimal bd = new BigDecimal(value);
	    bd = bd.setScale(places, RoundingMode.HALF_UP);
	    return bd.doubleValue();
	}
}
