package com.fendara.database_search;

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
import android.widget.Spinner;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.fendara.MainMenu;
import com.fendara.Settings;
import com.fendara.calculator.Main;
import com.fendara.database.DbAdapter;
import com.fendara.project_management.ProjectManagement;
import com.pipeflexproapp.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Screen that looks up one tee size and shows its dimensions and its weight in steel, stainless
 * steel and copper, in mm/kg or in/lb.
 */
public class DbSearchTee extends Activity
{
	// Unit setting, database lookup keys and calculated dimensions and weights
    Boolean si_system;
    String pipe_size, fitting_type, fitting_size, fitting_material;
    /**
     * After an imperial selection these fields end up back in millimetres, because the weight step
     * converts them in place.
     */
    double outside_diameter, inner_diameter, thickness, tee_c, tee_m, steel_weight, material_density, stainless_weight, copper_weight;
	Vibrator vibe;

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // si_system is read only once here and keeps that value for the life of this activity
        // instance.
        loadSavedPreferences();
        
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.db_search_tee);
        
        vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE); // Used for Haptic Feedback
		//Bottom Menu Items
        // Sets button listener and activity for the bottom calculator bar
  		Button calculator = (Button) findViewById(R.id.calculator);
  		calculator.setOnClickListener(new View.OnClickListener() 
	      {	
				public void onClick(View v) 
				{
					vibe.vibrate(50); // 50 is a time in ms
					Intent i_Calculator = new Intent(getApplicationContext(), Main.class);
		    		// Finishing first drops this screen from the back stack, unlike Settings and
		    		// Projects, which return here.
		    		finish();
		    		startActivity(i_Calculator);
		    		overridePendingTransition(0,0);
				}
	      });
  		
  		// Goes to Settings Listener
  		Button settings = (Button) findViewById(R.id.settings);
  		settings.setOnClickListener(new View.OnClickListener() 
  		{	
  			public void onClick(View v) 
  			{
  				vibe.vibrate(50); // 50 is a time in ms
  				Intent i_Settings = new Intent(getApplicationContext(), Settings.class);
  				startActivity(i_Settings);
  				overridePendingTransition(0,0);
  			}
  		});
  							
  		// Goes to Projects Listener
  		Button projects = (Button) findViewById(R.id.projects);
  		projects.setOnClickListener(new View.OnClickListener() 
  		{	
  			public void onClick(View v) 
  			{
  				vibe.vibrate(50); // 50 is a time in ms
  				Intent i_Projects = new Intent(getApplicationContext(), ProjectManagement.class);
  				startActivity(i_Projects);
  				overridePendingTransition(0,0);
  			}
  	    });
  							
  		//Goes to Home Menu Listener
  		Button home = (Button) findViewById(R.id.main_menu);
  		home.setOnClickListener(new View.OnClickListener() 
  		{	
  			public void onClick(View v) 
  			{
  				vibe.vibrate(50); // 50 is a time in ms
  				Intent i_Home = new Intent(getApplicationContext(), MainMenu.class);
  				finish();
  				startActivity(i_Home);
  				overridePendingTransition(0,0);
  			}
  		});
        
        //Spinner for Nominal Pipe Size Selection
	    Spinner spinner_fitting = (Spinner) findViewById(R.id.spinner_fitting_size);
	    ArrayAdapter<CharSequence> adapter_fitting = ArrayAdapter.createFromResource(
	    		this, R.array.elbow_90deg_45deg_lr_array, android.R.layout.simple_spinner_item);
	    adapter_fitting.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spinner_fitting.setAdapter(adapter_fitting);
	    // Android also calls this for the initially selected item, so the results are filled in as
	    // soon as the screen opens.
	    spinner_fitting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	                
	                 public void onItemSelected(AdapterView<?> parent,View view, int position, long id)
	                 {
	                 // Get Nominal Pipe Size
	                 pipe_size = parent.getItemAtPosition(position).toString();

	                 // Sets XML Display Variables
	         		TextView tv_outside_diameter = (TextView) findViewById(R.id.tv_outside_diameter_result);
	         		TextView tv_thickness = (TextView) findViewById(R.id.tv_thickness_result);
	         		TextView tv_inner_diameter = (TextView) findViewById(R.id.tv_inner_diameter_result);
	         	    TextView tv_tee_cte_c = (TextView) findViewById(R.id.tv_tee_cte_c_result);
	         	    TextView tv_tee_cte_m = (TextView) findViewById(R.id.tv_tee_cte_m_result);
	         	 	TextView steel_weight_tv = (TextView) findViewById(R.id.steel_weight_result);
	         	 	TextView stainless_weight_tv = (TextView) findViewById(R.id.stainless_weight_result);
	         	 	TextView copper_weight_tv = (TextView) findViewById(R.id.copper_weight_result);
	         	 	
	         		// Fitting type used for the fittings lookup
	         	 	fitting_type = "STRAIGHT TEE";	                 //Database Handler Class Called
	                 DbAdapter db = new DbAdapter(getApplicationContext());
	         		db.open();
	                 Cursor c_outside_diameter = db.pipeESM(pipe_size);          // Cursor to run the query
	                 Cursor c_inner_diameter = db.pipeESM(pipe_size);          // Cursor to run the query
	                     
	                 //Gets Fitting Size Value from Class Cursor & DataBase
	                 Cursor c_fitting_nps = db.pipeESM(pipe_size);
	                 // The NPS value read here is the key for both fittings lookups below, so this
	                 // step must come before them.
	                 int fitting_size_ColumnIndex = c_fitting_nps.getColumnIndexOrThrow("NPS");
	                 fitting_size = c_fitting_nps.getString(fitting_size_ColumnIndex);
	                 
	                 //Gets Tee Center-to-End and Center-to-Mid Values from Class Cursor & DataBase
	                 Cursor c_tee_c = db.fittings(fitting_size, fitting_type);   
	                 Cursor c_tee_m = db.fittings(fitting_size, fitting_type); 
	                 

	                // In SI mode the values are shown exactly as stored in millimetres; only the
	                // thickness is rounded.
	                if (si_system)
	                {
	                    // Gets Outside Diameter Value from Class Cursor & DataBase
	                    int outside_diameter_ColumnIndex = c_outside_diameter.getColumnIndexOrThrow("OUTSIDE_DIAMETER");
	                	outside_diameter = c_outside_diameter.getDouble(outside_diameter_ColumnIndex);
	                    
	                    // Gets Inner Diameter Value from Class Cursor & DataBase
	                    int inner_diameter_ColumnIndex = c_inner_diameter.getColumnIndexOrThrow("INNER_DIAMETER");
	                	inner_diameter = c_inner_diameter.getDouble(inner_diameter_ColumnIndex);
	                    
	                    // Get Wall Thickness Value from Outside & Inner diameters
	                    thickness = round(((outside_diameter - inner_diameter)/2), 3);
	                    
	                    // Gets Tee Center-to-End Value from Class Cursor & DataBase
	                    int tee_c_ColumnIndex = c_tee_c.getColumnIndexOrThrow("CTE_C");
	                	tee_c = c_tee_c.getDouble(tee_c_ColumnIndex);
	                    
	                    // Gets Tee Center-to-Mid Value from Class Cursor & DataBase
	                    int tee_m_ColumnIndex = c_tee_m.getColumnIndexOrThrow("CTE_M");
	                	tee_m = c_tee_m.getDouble(tee_m_ColumnIndex);
	                } 
	                else 
	                {
	                	// Uses SI Values to convert to Imperial Units
	                	// Gets Outside Diameter Value from Class Cursor & DataBase
	                    int outside_diameter_ColumnIndex = c_outside_diameter.getColumnIndexOrThrow("OUTSIDE_DIAMETER");
	                	outside_diameter = c_outside_diameter.getDouble(outside_diameter_ColumnIndex);  
	                	// 25.4 mm per inch; for example, 60.3 mm gives 2.374 in.
	                	outside_diameter = round(outside_diameter/25.4, 3);
	                    
	                    // Gets Inner Diameter Value from Class Cursor & DataBase
	                    int inner_diameter_ColumnIndex = c_inner_diameter.getColumnIndexOrThrow("INNER_DIAMETER");
	                	inner_diameter = c_inner_diameter.getDouble(inner_diameter_ColumnIndex);  
	                	inner_diameter = round(inner_diameter/25.4, 3);
	                	
	                	// Gets Wall Thickness Value from Outside & Inner Diameters
	                    thickness = ((outside_diameter - inner_diameter)/2);
	                    thickness = round(thickness, 3);
	                    
	                    // Gets Tee Center-to-End Value from Class Cursor & DataBase
	                    int tee_c_ColumnIndex = c_tee_c.getColumnIndexOrThrow("CTE_C");
	                	tee_c = c_tee_c.getDouble(tee_c_ColumnIndex);
	                	tee_c = round(tee_c/25.4, 3);
	                	
	                    // Gets Tee Center-to-Mid Value from Class Cursor & DataBase
	                    int tee_m_ColumnIndex = c_tee_m.getColumnIndexOrThrow("CTE_M");
	                	tee_m = c_tee_m.getDouble(tee_m_ColumnIndex);
	                	tee_m = round(tee_m/25.4, 3);
	                }
	                
		            // Closes Database
	                db.close();
		            c_outside_diameter.close();
		            c_inner_diameter.close();
		            c_fitting_nps.close();
		            c_tee_c.close();
		            c_tee_m.close();
	                
		            if (si_system)
	                {
	            		// Calculates the metal volume in m³: cross-section * [ C*2 + (M-(D/2)) ]
	            		double weight_length = ( (Math.PI*(Math.pow(outside_diameter, 2) - Math.pow(inner_diameter, 2))/4)*2*tee_c 
		                		+ ( (Math.PI*(Math.pow(outside_diameter, 2) - Math.pow(inner_diameter, 2))/4)* (tee_m - (outside_diameter/2)) ))*0.000000001;
		            	
		            	// Calculates Steel Weight From the Weight of Steel by Volume
		                steel_weight = round((7850*weight_length), 3);
		
		                // Calculates Stainless Steel Weight From the Weight of Stainless Steel by Volume
		                stainless_weight = round((8000*weight_length), 3); 
		                
		                // Calculates Copper Weight From the Weight of Copper by Volume
		                copper_weight = round((8920*weight_length), 3);
		                
		                // Sets Calculated Values to XML Display Variables
		                tv_outside_diameter.setText(outside_diameter + " mm");
		                tv_thickness.setText(thickness + " mm");
		                tv_inner_diameter.setText(inner_diameter + " mm");
		                tv_tee_cte_c.setText(tee_c + " mm"); 
		                tv_tee_cte_m.setText(tee_m + " mm");
		                steel_weight_tv.setText(steel_weight + " kg");
		                stainless_weight_tv.setText(stainless_weight + " kg");
		                copper_weight_tv.setText(copper_weight + " kg");
	                }
	                else
	                {
	                	// Sets XML Display Variables
	                	tv_outside_diameter.setText(outside_diameter + " in");
		                tv_thickness.setText(thickness + " in");
		                tv_inner_diameter.setText(inner_diameter + " in");
		                tv_tee_cte_c.setText(tee_c + " in"); 
		                tv_tee_cte_m.setText(tee_m + " in");
		                
		                // Converts Imperial Values into SI Values for weight calculation
		                outside_diameter = outside_diameter*25.4;
		                inner_diameter = inner_diameter*25.4;
		                tee_c = tee_c*25.4;
		                tee_m = tee_m*25.4;
		                
		                // Calculates the metal volume in m³: cross-section * [ C*2 + (M-(D/2)) ]
	            		double weight_length = ( (Math.PI*(Math.pow(outside_diameter, 2) - Math.pow(inner_diameter, 2))/4)*2*tee_c 
		                		+ ( (Math.PI*(Math.pow(outside_diameter, 2) - Math.pow(inner_diameter, 2))/4)* (tee_m - (outside_diameter/2)) ))*0.000000001;
		            	
		            	// Calculates Steel Weight From the Weight of Steel by Volume
		                steel_weight = round((7850*weight_length*2.20462262), 3);
		
		                // Calculates Stainless Steel Weight From the Weight of Stainless Steel by Volume
		                stainless_weight = round((8000*weight_length*2.20462262), 3); 
		                
		                // Calculates Copper Weight From the Weight of Copper by Volume
		                copper_weight = round((8920*weight_length*2.20462262), 3);
		                
		                // Sets Calculated Values to XML Display Variables
		                steel_weight_tv.setText(steel_weight + " lb");
		                stainless_weight_tv.setText(stainless_weight + " lb");
		                copper_weight_tv.setText(copper_weight + " lb"); 
	                }
	                }
	                public void onNothingSelected(AdapterView<?> parent)
	                {
	                }
	         });
    }
    
	    @Override
	    public void onBackPressed()
	    {
		    finish();
	    	overridePendingTransition(0,0);
	    }
	    
		@Override
		public void onStart() 
      	{
			super.onStart();
			// Paired with activityStop in onStop so the analytics session matches the visible
			// lifetime.
			EasyTracker.getInstance(this).activityStart(this);
		}

		@Override
		public void onStop() 
		{
			super.onStop();
			EasyTracker.getInstance(this).activityStop(this);
		}
    
	    //Loads Variables from User Settings
		private void loadSavedPreferences() 
		{
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
			// Defaults to SI units when the setting has never been saved.
			si_system = pref.getBoolean("si_units", true);
		}

    	/**
    	 * Rounds half up to the given number of decimal places. A negative places value throws
    	 * IllegalArgumentException.
    	 */
    	public static double round(double value, int places) 
    	{
    		if (places < 0) throw new IllegalArgumentException();
    		// new BigDecimal(double) keeps the exact binary value, so a decimal that is stored
    		// just below the midpoint rounds down. For example, round(2.675, 2) gives 2.67. NaN or
    		// an infinite value throws NumberFormatException.
    		BigDecimal bd = new BigDecimal(value);
    		bd = bd.setScale(places, RoundingMode.HALF_UP);
    		return bd.doubleValue();
    	}
}
