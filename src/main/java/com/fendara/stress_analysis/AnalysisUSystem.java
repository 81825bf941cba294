/*
 * Collects three leg lengths L1, L2 and L3, a maximum temperature, a pipe size and either a listed
 * material or custom property values. From these it computes three stresses, two moments, three
 * reactions and an allowable stress, and hands them to AnalysisUSystemResults. onCreate loads the
 * unit preference into si_system first, and that value picks the unit labels and whether the
 * calculate handler converts imperial inputs to SI and its results back. The spinner listeners
 * store pipe_size and material in fields that the calculate handler later reads alongside pipe and
 * material data from DbAdapter, and any blank custom field falls back to a database value.
 */
package com.fendara.stress_analysis;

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
import com.fendara.project_management.ProjectManagement;
import com.pipeflexproapp.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Screen that owns the form. The fields below hold the inputs and intermediate values for one
 * calculate click and are overwritten on the next one.
 */
public class AnalysisUSystem extends Activity {
	
	/**
	 * Set in onCreate and used by every click handler for a 50 ms haptic pulse, so it must be
	 * assigned before any listener can fire.
	 */
	Vibrator vibe;
	/**
	 * Boxed, but always filled by loadSavedPreferences before the first unboxing in onCreate. It
	 * is read only there, so a changed setting takes effect only when this activity is created
	 * anew.
	 */
	Boolean si_system;
	
	/**
	 * pipe_size and material come from the spinner listeners, and material_type comes from a
	 * material lookup or is set to "STEEL" in the calculate handler.
	 */
	String pipe_size;
	String material;
	String material_type;
	
	// INPUTS
	double max_temperature;
	/**
	 * Set to 37 on each calculation and used only as the temperature for the room-temperature
	 * allowable stress lookup, whatever the maximum temperature is.
	 */
	double room_temperature;
	/**
	 * Both diameters are read from the pipe-size row in the database and are never converted
	 * between units.
	 */
	double inner_diameter;
	double outside_diameter;
	/**
	 * Derived from the two diameters in the calculate handler. It feeds only c_factor.
	 */
	double moment_of_inertia;
	/**
	 * Combined from the stresses at room and at maximum temperature and scaled by cyclic_factor.
	 * It is in MPa until it is converted for display.
	 */
	double allowable_stress;
	double allowable_stress_max_temp;
	double allowable_stress_room_temp;
	/**
	 * Kept in SI units for the formulas. Imperial custom inputs are converted on entry, while
	 * database values are used as read.
	 */
	double cyclic_factor;
	double young_modulus;
	double thermal_expansion;
	
	/**
	 * Labels beside the input fields, set once in onCreate to match si_system.
	 */
	TextView lengthL1Unit;
	TextView lengthL2Unit;
	TextView lengthL3Unit;
	TextView allowableMaxUnit;
	TextView allowableRoomUnit;
	TextView youngUnit;
	TextView thermalExpansionUnit;	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the unit labels below read si_system, because unboxing the field while
        // it is still null would throw.
        loadSavedPreferences();
        // The no-title request has to come before setContentView, because Android rejects window
        // feature requests once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);      
        setContentView(R.layout.analysis_u_system);
        
        vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        
        Button calculator = (Button) findViewById(R.id.calculator);
 	   	calculator.setOnClickListener(new OnClickListener() 
 	   	{ 
 	   		public void onClick(View view)
 	   		{ 
 	   			vibe.vibrate(50);
 	   			Intent i = new Intent(getApplicationContext(), Main.class); 
 	   			// finish comes before startActivity, so this screen leaves the back stack and its
 	   			// entries are lost. The settings, projects and help buttons keep it open instead.
 	   			finish(); 	   	
 	   			startActivity(i);
 	   			overridePendingTransition(0, 0);
 	   		} 
 	   	}); 
        
        Button settings = (Button) findViewById(R.id.settings);
 	   	settings.setOnClickListener(new OnClickListener() 
 	   	{ 
 	   		public void onClick(View view)
 	   		{ 
 	   			vibe.vibrate(50);
 	   			Intent i = new Intent(getApplicationContext(), Settings.class); 	   	
 	   			startActivity(i);
 	   			overridePendingTransition(0, 0);	
 	   		} 
 	   	});
 	   	
 	   	
      //Units
 	    
 	    lengthL1Unit = (TextView) findViewById(R.id.tipo1);
 	    lengthL2Unit = (TextView) findViewById(R.id.tipo2);
 	    lengthL3Unit = (TextView) findViewById(R.id.tipo3);
 	    allowableMaxUnit = (TextView) findViewById(R.id.tipo4);
 	    allowableRoomUnit = (TextView) findViewById(R.id.tipo5);
 	    youngUnit = (TextView) findViewById(R.id.tipo6);
 	    thermalExpansionUnit = (TextView) findViewById(R.id.tipo7);
 	    
 	    // Only the label text differs between the two branches. The unit conversions themselves
 	    // happen in the calculate handler.
 	    if (si_system)
 	    {
 	    	lengthL1Unit.setText("m");
 	    	lengthL2Unit.setText("m");
 	    	lengthL3Unit.setText("m");
 	    	allowableMaxUnit.setText("MPa");
 	    	allowableRoomUnit.setText("MPa");
 	    	youngUnit.setText("MPa");
 	    	thermalExpansionUnit.setText("mm/m\u00b7\u00b0C");
 	    }
 	   
 	    else
 	    {
 	    	lengthL1Unit.setText("ft");
 	    	lengthL2Unit.setText("ft");
 	    	lengthL3Unit.setText("ft");
 	    	allowableMaxUnit.setText("Psi");
 	    	allowableRoomUnit.setText("Psi");
 	    	youngUnit.setText("Psi");
 	    	thermalExpansionUnit.setText("in/ft\u00b7\u00b0C");
 	    }
 	   
 	   	ImageView help_icon_material = (ImageView)findViewById(R.id.help_icon_material);
 	   	help_icon_material.setOnClickListener(new View.OnClickListener()
 	   	{
 	   		public void onClick(View v) 
 	   		{
 	   			vibe.vibrate(50);
	   			Intent intent = new Intent(AnalysisUSystem.this, CustomMaterialDataHelp.class);
				startActivity(intent);
				overridePendingTransition(0, 0);
 	   		}
	   	});
 	   	
 	  	ImageView tag_icon = (ImageView)findViewById(R.id.tag_icon);
 	   	tag_icon.setOnClickListener(new View.OnClickListener()
 	   	{
 	   		public void onClick(View v) 
 	   		{
 	   			vibe.vibrate(50);
	   			Intent intent = new Intent(AnalysisUSystem.this, TagHelp.class);
				startActivity(intent);
				overridePendingTransition(0, 0);
 	   		}
	   	});
 	   	
 	   	Button projects = (Button) findViewById(R.id.projects);
 	   	projects.setOnClickListener(new OnClickListener() 
 	   	{ 
 	   		public void onClick(View view)
 	   		{ 
 	   			vibe.vibrate(50);
 	   			Intent i = new Intent(getApplicationContext(), ProjectManagement.class); 	   	
 	   			startActivity(i);
 	   			overridePendingTransition(0, 0);	
 	   		} 
 	   	});
        
        Button home = (Button) findViewById(R.id.main_menu);
 	   	home.setOnClickListener(new OnClickListener() 
 	   	{ 
 	   		public void onClick(View view)
 	   		{ 
 	   			vibe.vibrate(50);
 	   			Intent i = new Intent(getApplicationContext(), MainMenu.class); 
 	   			finish(); 	   	
 	   			startActivity(i);
 	   			overridePendingTransition(0, 0);
 	   		} 
 	   	});
 	   	
    //Pipe Size Spinner Menu
 	   
    Spinner spinner_pipe = (Spinner) findViewById(R.id.spinner_pipe_size);
    // Both spinners list their entries from array resources and keep the chosen text as a String
    // field. A Spinner reports its initial selection after layout, so pipe_size normally holds the
    // first entry before any user choice.
    ArrayAdapter<CharSequence> adapter_pipe = ArrayAdapter.createFromResource(this, R.array.pipe, 
	    	android.R.layout.simple_spinner_item);
	    adapter_pipe.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spinner_pipe.setAdapter(adapter_pipe);
	    spinner_pipe.setOnItemSelectedListener(new OnItemSelectedListener() 
	    {
		    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) 
		    {
		    	pipe_size = adapterView.getItemAtPosition(i).toString(); 
		    }
	
		    // Keeps the last selected value, so pipe_size and material are never cleared once set.
		    public void onNothingSelected(AdapterView<?> adapterView) 
		    {
		    	return;
		    }
		}); 
	    
    //Material Spinner Menu
	    
	    Spinner spinner_material = (Spinner) findViewById(R.id.spinner_material);
	    ArrayAdapter<CharSequence> adapter_material = ArrayAdapter.createFromResource(this, R.array.material, 
		    	android.R.layout.simple_spinner_item);
		    adapter_material.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    spinner_material.setAdapter(adapter_material);
		    spinner_material.setOnItemSelectedListener(new OnItemSelectedListener() 
		    {
			    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) 
			    {
			    	material = adapterView.getItemAtPosition(i).toString(); 
			    }
		
			    public void onNothingSelected(AdapterView<?> adapterView) 
			    {
			    	return;
			    }
			}); 
		    
   //Custom material checkbox toggles between database lookup and custom data fields
		    
		    final CheckBox custom_material = (CheckBox) findViewById(R.id.custom_material_checkbox);	
		   
		    // The max temperature row stays visible in both states because every calculation path
		    // needs that value.
		    final LinearLayout layout_max_temperature = (LinearLayout)findViewById(R.id.layout_max_temperature);
		    final LinearLayout layout_material = (LinearLayout)findViewById(R.id.layout_material);
		   
		    final LinearLayout layout_allowable_stress_max_temp = (LinearLayout)findViewById(R.id.layout_allowable_stress_max_temp);
		    final LinearLayout layout_allowable_stress_room_temp = (LinearLayout)findViewById(R.id.layout_allowable_stress_room_temp);
		    final LinearLayout layout_young_modulus = (LinearLayout)findViewById(R.id.layout_young_modulus);
		    final LinearLayout layout_thermal_expansion = (LinearLayout)findViewById(R.id.layout_thermal_expansion);
		   
		    // Starting visibility matches an unchecked box, so the form opens in database lookup
		    // mode.
		    layout_max_temperature.setVisibility(View.VISIBLE);
		    layout_material.setVisibility(View.VISIBLE);
		    layout_allowable_stress_max_temp.setVisibility(View.GONE);
		    layout_allowable_stress_room_temp.setVisibility(View.GONE);
		    layout_young_modulus.setVisibility(View.GONE);
		    layout_thermal_expansion.setVisibility(View.GONE);
		   
		    // Unchecking hides the custom fields and empties them, so the calculation sees them
		    // blank and falls back to database lookups. Checking hides the material, but its
		    // current value still applies to any custom field left blank; k needs max temperature.
		    custom_material.setOnClickListener(new OnClickListener() 
		    {
		    	public void onClick(View view) 
		    	{ 
		    		// The checked branch leaves the custom fields as they are, so values typed
		    		// earlier reappear when the box is ticked again.
		    		if (((CheckBox) view).isChecked()) 	   		   			
		    		{ 		   			   			
			   			layout_material.setVisibility(View.GONE);
			   			layout_allowable_stress_max_temp.setVisibility(View.VISIBLE);
			   			layout_allowable_stress_room_temp.setVisibility(View.VISIBLE);
			   			layout_young_modulus.setVisibility(View.VISIBLE);
			   			layout_thermal_expansion.setVisibility(View.VISIBLE);		   			
		    		} 
		    		else 
		    		{ 		   			
		   			
			   			layout_max_temperature.setVisibility(View.VISIBLE);
			   			layout_material.setVisibility(View.VISIBLE);
			   			layout_allowable_stress_max_temp.setVisibility(View.GONE);
			   			layout_allowable_stress_room_temp.setVisibility(View.GONE);
			   			layout_young_modulus.setVisibility(View.GONE);
			   			layout_thermal_expansion.setVisibility(View.GONE); 
				   		
				   		// These fields are fetched again by id on each click instead of being
				   		// kept, and the calculate handler reads them the same way.
				   		EditText allowable_stress_max_temp_txt = (EditText)findViewById(R.id.allowable_stress_max_temp_field);
						EditText allowable_stress_room_temp_txt = (EditText)findViewById(R.id.allowable_stress_room_temp_field);
						EditText young_modulus_txt = (EditText)findViewById(R.id.young_modulus_field);
						EditText thermal_expansion_txt = (EditText)findViewById(R.id.thermal_expansion_field);
						allowable_stress_max_temp_txt.setText("");
						allowable_stress_room_temp_txt.setText("");
						young_modulus_txt.setText("");
						thermal_expansion_txt.setText("");
		    		}
		    	} 
		    }); 
		    
	//Calculate button  function
		    
		   Button calculate = (Button) findViewById(R.id.calculate);
		   // Reads all inputs, resolves each material property from its custom field or the
		   // database, computes in SI and then converts for display. Each failed check shows a
		   // toast and returns without starting the results screen.
		   calculate.setOnClickListener(new OnClickListener() 
		   { 
			   public void onClick(View view)
			   {
				   vibe.vibrate(50);
				   // Every Double.valueOf below lies inside this try, so text that does not parse
				   // anywhere in the form lands in the single catch.
				   try {
				   
				   // CUSTOM MATERIAL DATA
				   
				   EditText allowable_stress_max_temp_txt = (EditText)findViewById(R.id.allowable_stress_max_temp_field);
				   EditText allowable_stress_room_temp_txt = (EditText)findViewById(R.id.allowable_stress_room_temp_field);
				   EditText young_modulus_txt = (EditText)findViewById(R.id.young_modulus_field);
				   EditText thermal_expansion_txt = (EditText)findViewById(R.id.thermal_expansion_field);
				   
				   String allowable_stress_max_temp_string = allowable_stress_max_temp_txt.getText().toString();
				   String allowable_stress_room_temp_string = allowable_stress_room_temp_txt.getText().toString();
				   String young_modulus_string = young_modulus_txt.getText().toString();
				   String thermal_expansion_string = thermal_expansion_txt.getText().toString();
				   
				   // NORMAL FIELDS DATA
				   
				   EditText length_l1_txt = (EditText)findViewById(R.id.length_l1_field);
				   EditText length_l2_txt = (EditText)findViewById(R.id.length_l2_field);
				   EditText length_l3_txt = (EditText)findViewById(R.id.length_l3_field);
				   EditText max_temperature_txt = (EditText)findViewById(R.id.max_temperature_field);
				   
				   String length_l1_string = length_l1_txt.getText().toString();
				   String length_l2_string = length_l2_txt.getText().toString();
				   String length_l3_string = length_l3_txt.getText().toString();
				   String max_temperature_string = max_temperature_txt.getText().toString();
				   
				   // MAIN IF VALIDATION
				   
				   if (!length_l1_string.equals("") && !length_l2_string.equals("") && !length_l3_string.equals(""))
				   {	
					   // INPUTS
					   
					   double length_l1 = Double.valueOf(length_l1_txt.getText().toString());
					   // Reads the fields again rather than the strings captured above. These
					   // lengths stay in the user's units until they are converted to metres just
					   // before the stress formulas.
					   double length_l2 = Double.valueOf(length_l2_txt.getText().toString());
					   double length_l3 = Double.valueOf(length_l3_txt.getText().toString());					   					   
					   room_temperature = 37;
					   
					 // DATABASE
						
					   DbAdapter db = new DbAdapter(getApplicationContext());
					   // One adapter serves every lookup in this click, and it is closed only
					   // after the last one on the success path.
					   db.open();
					   
					   // Two cursors from the same query, each used for one column and then
					   // closed.
					   Cursor c_outside_diameter = db.pipeESM(pipe_size);
					   Cursor c_inner_diameter = db.pipeESM(pipe_size);
					   
					   outside_diameter = c_outside_diameter.getDouble(c_outside_diameter.getColumnIndexOrThrow("OUTSIDE_DIAMETER"));
					   inner_diameter = c_inner_diameter.getDouble(c_inner_diameter.getColumnIndexOrThrow("INNER_DIAMETER"));
					   // The fourth powers are taken before the subtraction and the scaling, and
					   // the result is rounded to 3 places. With outside diameter 100 and inner
					   // 90, the difference is 34,390,000, times 0.0491 is 1,688,549, and divided
					   // by 10000 gives 168.855.
					   moment_of_inertia = round((0.0491*(Math.pow(outside_diameter,4)-Math.pow(inner_diameter,4)))/10000,3);
					   c_outside_diameter.close();
					   c_inner_diameter.close();		
					   
					   
					   
					   // Max temperature is required on every path: the lookups and the k factor
					   // need it, also with all four custom fields filled.
					   if(max_temperature_string.equals(""))
					   {
						   Toast.makeText(getApplicationContext(), "Error 100 [fields]: Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
						   return;
					   }
					   
					   max_temperature = Double.valueOf(max_temperature_txt.getText().toString());
					   
					   // The material type is needed only when thermal expansion or Young's
					   // modulus has to be looked up. It is fetched whenever any of the four
					   // custom fields is blank.
					   if (allowable_stress_max_temp_string.equals("") || allowable_stress_room_temp_string.equals("") || young_modulus_string.equals("")
							   || thermal_expansion_string.equals(""))
					   {
						   Cursor c_get_material_type = db.pipeMaterial(material, max_temperature);
						   	if(c_get_material_type != null && c_get_material_type.getCount() > 0)
							{
								// material_type, not the material name, keys the thermal expansion
								// and Young's modulus tables used further down.
								material_type = c_get_material_type.getString(c_get_material_type.getColumnIndexOrThrow("MATERIAL_TYPE"));
								c_get_material_type.close();
							}
							else
							{				
								Toast.makeText(getApplicationContext(), "Error 101 [material_type]: There is no data for this temperature range.", Toast.LENGTH_LONG).show();
								return;
							}
					   }
					   else
					   {
						   // This branch runs only with all four custom fields filled, so none of
						   // the lookups that read material_type take place.
						   material_type = "STEEL";
					   }
					   
					   // ALLOWABLE STRESS MAX TEMPERATURE
					   
					   if (allowable_stress_max_temp_string.equals(""))
					   {
						   if(max_temperature_string.equals(""))
						   {
							   Toast.makeText(getApplicationContext(), "Error 100 [fields]: Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
							   return;
						   }
						   
						   max_temperature = Double.valueOf(max_temperature_txt.getText().toString());
						   Cursor c_get_allowable_stress_max_temp = db.pipeMaterial(material, max_temperature);
						   	// A null cursor or one with no rows means the table has no entry for
						   	// this material at this temperature. The click then stops with its own
						   	// error number.
						   	if(c_get_allowable_stress_max_temp != null && c_get_allowable_stress_max_temp.getCount() > 0)
							{
						   		allowable_stress_max_temp = c_get_allowable_stress_max_temp.getDouble(c_get_allowable_stress_max_temp.getColumnIndexOrThrow("ALLOWABLE_STRESS"));
								c_get_allowable_stress_max_temp.close();
							}
							else
							{				
								Toast.makeText(getApplicationContext(), "Error 102 [allowable_stress]: There is no data for this temperature range.", Toast.LENGTH_LONG).show();
								return;
							}
					   }
					   else
					   {
						   // Custom stress entered in psi becomes MPa, so that a database value
						   // and a typed value enter the formula in the same unit.
						   allowable_stress_max_temp = Double.valueOf(allowable_stress_max_temp_txt.getText().toString());
						   
						   if (!si_system)
							   allowable_stress_max_temp *= 0.006894759086775369; //Psi to Mpa 
					   }
					   
					   // THERMAL EXPANSION 
					   
					   if (thermal_expansion_string.equals(""))
					   {
						   if(max_temperature_string.equals(""))
						   {
							   Toast.makeText(getApplicationContext(), "Error 100 [fields]: Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
							   return;
						   }
						   
						   max_temperature = Double.valueOf(max_temperature_txt.getText().toString());
						   Cursor c_get_thermal_expansion = db.thermalMaterial(material_type, max_temperature);
						   	// The lookup is keyed by material type and temperature. An empty
						   	// result stops the click with error 103.
						   	if(c_get_thermal_expansion != null && c_get_thermal_expansion.getCount() > 0)
							{
								thermal_expansion = c_get_thermal_expansion.getDouble(c_get_thermal_expansion.getColumnIndexOrThrow("THERMAL_EXPANSION"));
								c_get_thermal_expansion.close();
							}
							else
							{				
								Toast.makeText(getApplicationContext(), "Error 103 [thermal_expansion]: There is no data for this temperature range.", Toast.LENGTH_LONG).show();
								return;
							}
					   }
					   else
					   {
						   // The factor 25.4/0.3048 is about 83.33, so 0.0075 in/ft becomes 0.625
						   // mm/m.
						   thermal_expansion = Double.valueOf(thermal_expansion_txt.getText().toString());
						   
						   if (!si_system)
							   thermal_expansion *= 25.4/0.3048; // in/ft to mm/m
					   }
					   
					   // YOUNG MODULUS 
					   
					   if (young_modulus_string.equals(""))
					   {
						   if(max_temperature_string.equals(""))
						   {
							   Toast.makeText(getApplicationContext(), "Error 100 [fields]: Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
							   return;
						   }
						   
						   max_temperature = Double.valueOf(max_temperature_txt.getText().toString());
						   // Keyed by material type like thermal expansion. The value is used as
						   // read, while a custom entry is converted from psi when si_system is
						   // false.
						   Cursor c_get_young_modulus = db.youngMaterial(material_type, max_temperature);
						   	if(c_get_young_modulus != null && c_get_young_modulus.getCount() > 0)
							{
						   		young_modulus = c_get_young_modulus.getDouble(c_get_young_modulus.getColumnIndexOrThrow("YOUNG_MODULUS"));
						   		c_get_young_modulus.close();
							}
							else
							{				
								Toast.makeText(getApplicationContext(), "Error 104 [young_modulus]: There is no data for this temperature range.", Toast.LENGTH_LONG).show();
								return;
							}
					   }
					   else
					   {
						   young_modulus = Double.valueOf(young_modulus_txt.getText().toString());
						   
						   if (!si_system)
							   young_modulus *= 0.006894759086775369; //Psi to Mpa 
					   }
					   
					   // ALLOWABLE STRESS ROOM TEMP
					   
					   if (allowable_stress_room_temp_string.equals(""))
					   {
						   if(max_temperature_string.equals(""))
						   {
							   Toast.makeText(getApplicationContext(), "Error 100 [fields]: Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
							   return;
						   }
						   
						   max_temperature = Double.valueOf(max_temperature_txt.getText().toString());
						   // The query uses room_temperature, not max_temperature, so the
						   // room-temperature allowable stress is always the value at 37.
						   Cursor c_get_allowable_stress_room_temp = db.pipeMaterial(material, room_temperature);
						   
						   allowable_stress_room_temp = c_get_allowable_stress_room_temp.getDouble(c_get_allowable_stress_room_temp.getColumnIndexOrThrow("ALLOWABLE_STRESS"));
						   c_get_allowable_stress_room_temp.close();
					   }
					   else
					   {
						   allowable_stress_room_temp = Double.valueOf(allowable_stress_room_temp_txt.getText().toString());
						   
						   if (!si_system)
							   allowable_stress_room_temp *= 0.006894759086775369; //Psi to Mpa 
					   }
					   
					   // Closed before any computing, since all database values are now in fields.
					   db.close();
					   
					   
					   
					   // Cyclic Load Factor
					   cyclic_factor = 1.0;
					   // With a room-temperature stress of 138 and a maximum-temperature stress of
					   // 120, this gives 1.0 × (172.5 + 30) = 202.5.
					   allowable_stress = cyclic_factor*((1.25*allowable_stress_room_temp)+(0.25*allowable_stress_max_temp));
					   double allowable_stress_round = round(allowable_stress,3); 
					   
					   // Calculations
					   double k_factor = ((3*(200000 *outside_diameter * (thermal_expansion*max_temperature))/1000000));
					   // k_factor above scales with diameter, expansion and maximum temperature.
					   // With diameter 100, expansion 0.012 and temperature 200 it is 3 × 200000 ×
					   // 100 × 2.4 / 1000000 = 144. For c_factor, with I = 168.855 and E = 200000,
					   // the result is 20 × 168.855 × 200000 / (100 × 200000) = 33.771.
					   double c_factor = ((20*moment_of_inertia * young_modulus)/(outside_diameter*200000));
					   
					   double s1_stress, s2_stress, s3_stress, ma_moment, md_moment, rxa_reaction, rxd_reaction, ry_reaction;
					   
					   // Feet become metres here, after k and c, which use no lengths, and before
					   // the stress formulas, which need metres.
					   if (!si_system)
					   {
						   length_l1*=0.3048;
						   length_l2*=0.3048;
						   length_l3*=0.3048;
					   }
					   
					   // Lengths must be nonzero where they divide. If L2 is zero, or L1 and L3
					   // are both zero, the stress is infinite or NaN, and round passes it on. With
					   // L1 = L3 = 2 and L2 = 4, s1 = s3 = k * 8 / 16 = 0.5k, and s2 is zero
					   // because L1 - L3 is zero.
					   s1_stress = k_factor*((length_l2*length_l1)/(Math.pow(length_l1,3) + Math.pow(length_l3,3)));
					   s2_stress = k_factor*((length_l1-length_l3)/Math.pow(length_l2,2));
					   s3_stress = k_factor*((length_l2*length_l3)/(Math.pow(length_l1,3) + Math.pow(length_l3,3)));
					   double s1_stress_round = round(s1_stress,3); 
					   double s2_stress_round = round(s2_stress,3); 
					   double s3_stress_round = round(s3_stress,3);
					   
					   // The moments use the unrounded stresses, so rounding error does not carry
					   // into them or into the reactions.
					   ma_moment = c_factor*s1_stress;
					   md_moment = c_factor*s3_stress;
					   double ma_moment_round = round(ma_moment,3);
					   double md_moment_round = round(md_moment,3);
					   
					   // Each reaction divides twice its moment by the length of its own leg. With
					   // c = 33.771 and s1 = 72, ma is 2431.512, and over L1 = 2 this gives rxa =
					   // 2431.512.
					   rxa_reaction = (2*ma_moment)/(length_l1);
					   rxd_reaction = (2*md_moment)/(length_l3);
					   
					   // Uses the middle leg and s2, so it is zero whenever L1 equals L3.
					   ry_reaction = (2*c_factor*s2_stress)/(length_l2);
					   double rxa_reaction_round = round(rxa_reaction,3);
					   double rxd_reaction_round = round(rxd_reaction,3);
					   double ry_reaction_round = round(ry_reaction,3);
					   
					//Result formatation
					   String u_system_tag = ((EditText)findViewById(R.id.form_u_system_tag)).getText().toString();
					   
					   // Imperial conversions: MPa to psi, N.m to lbf.ft and N to lbf
					   if (!si_system)
					   {
						   // The imperial values are rounded from the raw SI results, not from the
						   // SI values rounded above, which avoids rounding twice.
						   s1_stress_round = round(145.0377*s1_stress,3);
						   s2_stress_round = round(145.0377*s2_stress,3);
						   s3_stress_round = round(145.0377*s3_stress,3);
						   ma_moment_round = round(0.737562149*ma_moment,3);
						   md_moment_round = round(0.737562149*md_moment,3);
						   rxa_reaction_round = round(0.224808943*rxa_reaction,3);
						   rxd_reaction_round = round(0.224808943*rxd_reaction,3);
						   ry_reaction_round = round(0.224808943*ry_reaction,3);
						   
						   allowable_stress_round = round((145.0377*allowable_stress),3);
					   }
					    
					   // The extras carry rounded numbers already in the display units. The
					   // results screen gets no unit flag from here.
					   Intent intent = new Intent(AnalysisUSystem.this, AnalysisUSystemResults.class);
					   intent.putExtra("s1_stress", s1_stress_round);
					   intent.putExtra("s2_stress", s2_stress_round);
					   intent.putExtra("s3_stress", s3_stress_round);
					   intent.putExtra("ma_moment", ma_moment_round);
					   intent.putExtra("md_moment", md_moment_round);
					   intent.putExtra("rxa_reaction", rxa_reaction_round);
					   intent.putExtra("rxd_reaction", rxd_reaction_round);
					   intent.putExtra("ry_reaction", ry_reaction_round);
					   intent.putExtra("allowable_stress", allowable_stress_round);
					   intent.putExtra("u_system_tag", u_system_tag);
					   // The spinner's material name is sent even in custom mode, where that
					   // spinner is hidden.
					   intent.putExtra("material", material);
					   
					   // This screen is not finished, so going back returns to the filled form.
					   startActivity(intent);
					   overridePendingTransition(0, 0); 
				   }
				   else
				   {
					   // Reached when any of the three lengths is blank. No database lookup has
					   // run yet at this point.
					   Toast.makeText(getApplicationContext(), "Error 100 [fields]: Fill all forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
				   }
				   } catch (NumberFormatException e) {
				   	// Text that passes the empty checks but is no number, such as "." or "-", ends
				   	// here with a message instead of a crash.
				   	Toast.makeText(getApplicationContext(), "Error 100 [fields]: Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
				   }
			   }
		   }); 
		   
	//Clear button  function
		   
		  Button clear = (Button) findViewById(R.id.clear_button);
		  // Empties only the three lengths and the maximum temperature. Custom material fields,
		  // the tag and spinner choices stay as they are.
		  clear.setOnClickListener(new OnClickListener() 
		  { 
			  public void onClick(View view)
			  { 
				  vibe.vibrate(50);	   			
		   			
				  EditText length_l1_txt = (EditText)findViewById(R.id.length_l1_field);
				  EditText length_l2_txt = (EditText)findViewById(R.id.length_l2_field);
				  EditText length_l3_txt = (EditText)findViewById(R.id.length_l3_field);
				  EditText max_temperature_txt = (EditText)findViewById(R.id.max_temperature_field);
				   
				  length_l1_txt.setText("");
				  length_l2_txt.setText("");
				  length_l3_txt.setText("");
				  max_temperature_txt.setText("");

			   }
			});             
    }
    
    @Override
    public void onBackPressed() 
    {
    	// Finishes directly instead of calling super, so that overridePendingTransition can drop
    	// the exit animation.
    	finish();	    	
		overridePendingTransition(0, 0);
    }
    
    @Override
     public void onStart() 
    {
         super.onStart();
         // Paired with activityStop in onStop, so analytics sees this screen's visible span.
         EasyTracker.getInstance(this).activityStart(this);
    }
      
    @Override
    public void onStop() 
    {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
    
    private void loadSavedPreferences() 
	{
		// A missing "si_units" key counts as true, so SI units apply until the setting is stored.
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		si_system = sharedPreferences.getBoolean("si_units", true);
	}

	/**
	 * Rounds half up through a BigDecimal built from the exact binary value of d, so round(2.675,
	 * 2) gives 2.67, because the double nearest 2.675 lies just below it. A negative decimal count
	 * throws IllegalArgumentException, and a NaN or infinite d, which no BigDecimal holds, comes
	 * back as it is.
	 */
	public static double round(double d, int decimal) 
	{
		if(decimal < 0) 
		{
			throw new IllegalArgumentException();
		}
		if (Double.isNaN(d) || Double.isInfinite(d)) return d;
		
		// The scale step is done on the exact decimal form of d. doubleValue then returns the
		// nearest double, so 168.855 may come back as a value just beside it.
		BigDecimal bd = new BigDecimal(d);
		bd = bd.setScale(decimal, RoundingMode.HALF_UP);
		d = bd.doubleValue();
		return d;
	}
}
