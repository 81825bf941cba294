/*
 * Looks up a chosen pipe size in the database and shows its diameters with values derived from
 * them, in SI or imperial units. The unit choice is read from the default shared preferences once
 * in onCreate, before the layout is set. Each spinner selection opens the database adapter and
 * reads the outside and inner diameters. It then computes thickness, weight per length, elastic
 * section modulus, moment of inertia and external area, rounds each with round, writes them to the
 * result views and closes the adapter and cursors. The navigation buttons use the same
 * vibrate-then-open pattern as the flange menu.
 */
package com.fendara.database_search;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Html;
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

public class DatabaseSearchPipe extends Activity{
	
	
	String pipe_size;
	/**
	 * These hold the results of the latest selection; each spinner change overwrites them, and
	 * they are only read inside that handler.
	 */
	double outside_diameter, thickness, inner_diameter, weight, elastic_section_modulus, external_area, moment_of_inertia;
	/**
	 * This is boxed and set by loadSavedPreferences, which must run before any selection is
	 * handled, because unboxing a null value in the comparison would throw.
	 */
	Boolean si_system;
	Vibrator vibe;

	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// It is read before the layout so si_system is set before the spinner's first selection
		// callback; a change made in Settings only takes effect when this screen is created again.
		loadSavedPreferences();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.database_search_pipe);
		
		vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		Button calculator = (Button) this.findViewById(R.id.calculator);
		calculator.setOnClickListener(new Button.OnClickListener() {

		    public void onClick(View v) {
		    	
		    	vibe.vibrate(50);
		    	Intent i = new Intent(getApplicationContext(), Main.class);  
				// Finishing first removes this screen from the back stack, as in the main-menu
				// handler below.
				finish();
		        startActivity(i);
		        overridePendingTransition(0, 0);
		    }
		});
		Button projects = (Button) this.findViewById(R.id.projects);
		projects.setOnClickListener(new Button.OnClickListener() {

		    public void onClick(View v) {
		    	
		    	vibe.vibrate(50);
		        Intent i = new Intent(getApplicationContext(), ProjectManagement.class);  
		        startActivity(i);
		        overridePendingTransition(0, 0);
		        
		    }
		});
		Button settings = (Button) this.findViewById(R.id.settings);
		settings.setOnClickListener(new Button.OnClickListener() {

		    public void onClick(View v) {
		    	
		    	vibe.vibrate(50);
		        Intent i = new Intent(getApplicationContext(), Settings.class);  
		        startActivity(i);
		        overridePendingTransition(0, 0);
		    }
		});
		
		Button home = (Button) this.findViewById(R.id.main_menu);
		home.setOnClickListener(new Button.OnClickListener() {

		    public void onClick(View v) {
		    	
		    	vibe.vibrate(50);
		        Intent i = new Intent(getApplicationContext(), MainMenu.class);  
		        finish();
		        startActivity(i);
		        overridePendingTransition(0, 0);
		    }
		});
		
		
		
		
		//Spinner drop_down for Pipe size
		 Spinner spinner_pipe = (Spinner) findViewById(R.id.spinner_pipe_size);
		 ArrayAdapter<CharSequence> adapter_pipe = ArrayAdapter.createFromResource(this,
				 R.array.pipe, android.R.layout.simple_spinner_item);
		    adapter_pipe.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    spinner_pipe.setAdapter(adapter_pipe);
		    spinner_pipe.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

		                @Override
						public void onItemSelected(AdapterView<?> parent, View view,
		                        int position, long id) {
		                    
		                	
		                	// The spinner also reports its initial selection once it is laid out,
		                	// so the first size's results appear without user input; the size
		                	// label is the key passed to the query.
		                	pipe_size = parent.getItemAtPosition(position).toString();
		                	
		                	
		                	TextView outside_diameter_tv = (TextView) findViewById(R.id.outside_diameter_result);
		                	TextView thickness_tv = (TextView) findViewById(R.id.thickness_result);
		                	TextView inner_diameter_tv = (TextView) findViewById(R.id.inner_diameter_result);
		                	TextView weight_tv = (TextView) findViewById(R.id.weight_result);
		                	TextView elastic_section_modulus_tv = (TextView) findViewById(R.id.elastic_section_modulus_result);
		                	TextView moment_of_inertia_tv = (TextView) findViewById(R.id.moment_of_inertia_result);
		                	TextView external_area_tv = (TextView) findViewById(R.id.external_area_result);
		                	Cursor c_outside_diameter;
		                	Cursor c_inner_diameter;
		                	
		                	
		            		DbAdapter db = new DbAdapter(getApplicationContext());
		        			db.open();
		        			c_outside_diameter = db.pipeESM(pipe_size);
		        			// Each diameter is read from its own cursor on the same query, and
		        			// both cursors are closed after the views are updated.
		        			c_inner_diameter = db.pipeESM(pipe_size);
		            		
		        			
		        			if (si_system==true){
		        				
		        				outside_diameter = c_outside_diameter.getDouble(c_outside_diameter.getColumnIndexOrThrow("OUTSIDE_DIAMETER"));
		        				inner_diameter = c_inner_diameter.getDouble(c_inner_diameter.getColumnIndexOrThrow("INNER_DIAMETER"));
		        				// Wall thickness is half the diameter difference; for example, OD
		        				// 60.3 mm and ID 54.5 mm give 2.9 mm.
		        				thickness = (outside_diameter-inner_diameter)/2;
		        				thickness = round(thickness, 3);
		        				// The annular area in mm² is scaled by 1e-06 to m² and multiplied
		        				// by 7850 to give kg per metre; OD 60.3 and ID 54.5 give about
		        				// 522.9 mm², so about 4.105 kg/m.
		        				weight = (Math.PI*(Math.pow(outside_diameter, 2)-Math.pow(inner_diameter, 2))/4)*1e-06*7850;
		        				weight = round(weight, 3);
		        				// pi times (D^4 - d^4) over 32D gives the section modulus in mm³,
		        				// and dividing by 1000 gives the cm³ shown.
		        				elastic_section_modulus = (Math.PI*(Math.pow(outside_diameter, 4)-Math.pow(inner_diameter, 4))/(32*outside_diameter))/1000;
		        				elastic_section_modulus = round(elastic_section_modulus, 3);
		        				// The mm^4 result of the 0.0491 factor is divided by 10000 to give
		        				// the cm^4 shown.
		        				moment_of_inertia = ((0.0491*(Math.pow(outside_diameter, 4)-Math.pow(inner_diameter, 4)))/10000);
		        				moment_of_inertia = round(moment_of_inertia, 3);
		        				// The circumference in mm divided by 1000 is the outer surface in
		        				// square metres per metre of pipe.
		        				external_area = (Math.PI*outside_diameter)/1000; 
		        				external_area = round(external_area, 3);
		        				
		        				outside_diameter_tv.setText(outside_diameter+" mm");
		        				thickness_tv.setText(thickness+" mm");
		        				inner_diameter_tv.setText(inner_diameter+" mm");
		        				weight_tv.setText(weight+" kg/m");
		        				// Html.fromHtml renders the sup tags as superscript exponents on
		        				// the unit labels.
		        				elastic_section_modulus_tv.setText(Html.fromHtml(elastic_section_modulus+" "+"cm<sup>3</sup>"));
								moment_of_inertia_tv.setText(Html.fromHtml(moment_of_inertia+" "+"cm<sup>4</sup>"));
								external_area_tv.setText(Html.fromHtml(external_area+" "+"m<sup>2</sup>/m"));
		        				
		        				
		        			}else{
		        				
		        				outside_diameter = c_outside_diameter.getDouble(c_outside_diameter.getColumnIndexOrThrow("OUTSIDE_DIAMETER"));
		        				// Diameters are converted from millimetres to inches and rounded
		        				// to 3 places first, so thickness and every later value come from
		        				// the rounded inches; for example, 60.3 mm becomes 2.374 in.
		        				outside_diameter = round((outside_diameter/25.4),3);
		        				inner_diameter = c_inner_diameter.getDouble(c_inner_diameter.getColumnIndexOrThrow("INNER_DIAMETER"));
		        				inner_diameter = round((inner_diameter/25.4),3);
		        				thickness = (outside_diameter-inner_diameter)/2;
		        				thickness = round(thickness, 3);
		        				// Multiplying by 0.0833333333 turns inches into feet, so the area
		        				// is in square feet before the 490.05949071 factor gives pounds
		        				// per foot.
		        				weight = (Math.PI*(Math.pow(outside_diameter*0.0833333333, 2)-Math.pow(inner_diameter*0.0833333333, 2))/4)*490.05949071;
		        				weight = round(weight, 3);
		        				// These use the same formulas as the SI branch without the
		        				// millimetre-to-centimetre scaling, since the inputs are already
		        				// inches and the results are shown in in^3 and in^4.
		        				elastic_section_modulus = (Math.PI*(Math.pow(outside_diameter, 4)-Math.pow(inner_diameter, 4))/(32*outside_diameter));
		        				elastic_section_modulus = round(elastic_section_modulus, 3);
		        				moment_of_inertia = ((0.0491*(Math.pow(outside_diameter, 4)-Math.pow(inner_diameter, 4))));
		        				moment_of_inertia = round(moment_of_inertia, 3);
		        				external_area = Math.PI*outside_diameter*0.0833333333;
		        				external_area = round(external_area, 3);
		        				
		        				
		        				outside_diameter_tv.setText(outside_diameter+" in");
		        				thickness_tv.setText(thickness+" in");
		        				inner_diameter_tv.setText(inner_diameter+" in");
		        				weight_tv.setText(weight+" lb/ft");
		        				elastic_section_modulus_tv.setText(Html.fromHtml(elastic_section_modulus+" "+"in<sup>3</sup>"));
								moment_of_inertia_tv.setText(Html.fromHtml(moment_of_inertia+" "+"in<sup>4</sup>"));
								external_area_tv.setText(Html.fromHtml(external_area+" "+"ft<sup>2</sup>/ft"));
		        				
		        				
		        			}
		        			
		        			// Each selection opens a new adapter, so the adapter and both cursors
		        			// are closed again before the handler returns.
		        			db.close();
		            		c_inner_diameter.close();
		            		c_outside_diameter.close();
		        			
		                }

		                @Override
						public void onNothingSelected(AdapterView<?> parent) {
		                    
		                }
		            });
		    
		    
		
	}
	 
	/**
	 * Back finishes without calling the superclass, so this exit also has no animation.
	 */
	@Override
	public void onBackPressed() {
	        finish(); 
	        overridePendingTransition(0, 0);
	}
	@Override
	public void onStart() {
		
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
		
	}
	@Override
	public void onStop() {
		
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
		
	}
	private void loadSavedPreferences() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // If the si_units preference is missing, it defaults to true, meaning SI units.
        si_system = sharedPreferences.getBoolean("si_units", true);
        
       
    }
	
	 /**
	  * Rounds through BigDecimal with HALF_UP at the given number of decimals; for example,
	  * round(1.23456, 3) gives 1.235. A negative places value throws IllegalArgumentException.
	  * Because new BigDecimal(double) keeps the double's exact binary value, a decimal that looks
	  * like an exact tie may round down.
	  */
	 public static double round(double value, int places) {
	       if (places < 0) throw new IllegalArgumentException();
	       BigDecimal bd = new BigDecimal(value);
	       bd = bd.setScale(places, RoundingMode.HALF_UP);
	       return bd.doubleValue();
	   }
	 
	 
	
}
