package com.fendara.pipe_cross;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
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

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PipeCross extends Activity{
	
	Context context = this;
	Vibrator vibe;
	Boolean p1_check = false;
	Boolean p2_check = false;
	
	Boolean si_system;
	
	double p1_outside_diameter;
	double p2_outside_diameter;
	
	String pipe_size_p1;
	String pipe_size_p2;
	
	ImageView iv_p1s_p2s;
	ImageView iv_p1c_p2s;
	ImageView iv_p1s_p2c;
	ImageView iv_p1c_p2c;
	
	double p1_radius;
	double p2_radius;
	
	double b_distance;
	double a_distance;
	
	double e1_value;
	double c1_value;
	double e2_value;
	double c2_value;
	
	LinearLayout e1_insulation_thickness;
	LinearLayout e2_insulation_thickness;
	
	LinearLayout c1_insulation_support;
	LinearLayout c2_insulation_support;
	
	EditText ET_e1_thickness;
	EditText ET_e2_thickness;
	EditText ET_c1_support;
	EditText ET_c2_support;
	EditText ET_distance_b;
	EditText form_pipeline_name;
	
	TextView e1_sign;
	TextView e2_sign;
	TextView c1_sign;
	TextView c2_sign;
	TextView b_sign;
	
	CheckBox ckbx_insulation_p1;
	CheckBox ckbx_insulation_p2;
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        loadSavedPreferences();
        
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.layout_45deg_pipe_cross);
		
		vibe = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		
		Button calculator = (Button)findViewById(R.id.calculator);
		calculator.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), Main.class);
				// finish() before startActivity drops this screen from the back stack. The
				// settings button does not finish, so back returns here. The 0, 0 arguments turn
				// off the transition animation.
				finish();
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});
		
		iv_p1s_p2s = (ImageView)findViewById(R.id.iv_p1s_p2s);
		iv_p1c_p2s = (ImageView)findViewById(R.id.iv_p1c_p2s);
		iv_p1s_p2c = (ImageView)findViewById(R.id.iv_p1s_p2c);
		iv_p1c_p2c = (ImageView)findViewById(R.id.iv_p1c_p2c);
		
		iv_p1s_p2s.setVisibility(View.GONE);
		iv_p1c_p2s.setVisibility(View.GONE);
		iv_p1s_p2c.setVisibility(View.GONE);
		iv_p1c_p2c.setVisibility(View.GONE);
		
		e1_insulation_thickness = (LinearLayout)findViewById(R.id.layout_p1_insulation_thickness);
		e2_insulation_thickness = (LinearLayout)findViewById(R.id.layout_p2_insulation_thickness);
		
		c1_insulation_support = (LinearLayout)findViewById(R.id.layout_c1_support_height);
		c2_insulation_support = (LinearLayout)findViewById(R.id.layout_c2_support_height);
		
		e1_insulation_thickness.setVisibility(View.GONE);
		e2_insulation_thickness.setVisibility(View.GONE);
		
		c1_insulation_support.setVisibility(View.GONE);
		c2_insulation_support.setVisibility(View.GONE);
		
		ET_e1_thickness = (EditText)findViewById(R.id.e1_insulation_thickness_field);
		ET_e2_thickness = (EditText)findViewById(R.id.e2_insulation_thickness_field);
		ET_c1_support = (EditText)findViewById(R.id.c1_support_height_field);
		ET_c2_support = (EditText)findViewById(R.id.c2_support_height_field);
		ET_distance_b = (EditText)findViewById(R.id.et_pipe_distance);
		form_pipeline_name = (EditText)findViewById(R.id.form_pipeline_name);
		
		e1_sign = (TextView)findViewById(R.id.tv_sign_e1_value);
		e2_sign = (TextView)findViewById(R.id.tv_sign_e2_value);
		c1_sign = (TextView)findViewById(R.id.tv_sign_c1_value);
		c2_sign = (TextView)findViewById(R.id.tv_sign_c2_value);
		b_sign = (TextView)findViewById(R.id.tv_sign_b_value);
		
		if(si_system){
			e1_sign.setText("mm");
			c1_sign.setText("mm");
			e2_sign.setText("mm");
			c2_sign.setText("mm");
			b_sign.setText("mm");
		}else{
			e1_sign.setText("in");
			c1_sign.setText("in");
			e2_sign.setText("in");
			c2_sign.setText("in");
			b_sign.setText("in");
		}
		
		Button settings = (Button)findViewById(R.id.settings);
		// Settings opens on top of this activity. The unit preference is read only in onCreate, so
		// a change takes effect the next time this screen is created.
		settings.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
			    Intent i = new Intent(getApplicationContext(), Settings.class);
			    startActivity(i);
			    overridePendingTransition(0, 0);
			}
		});
		
		Button projects = (Button)findViewById(R.id.projects);
		projects.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), ProjectManagement.class);
				finish();
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});

		Button home = (Button)findViewById(R.id.main_menu);
		home.setOnClickListener(new OnClickListener() {
				
			public void onClick(View v) {
				vibe.vibrate(50);
				Intent i = new Intent(getApplicationContext(), MainMenu.class);
				finish();
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});
		
		Spinner spinner_pipe_p1 = (Spinner) findViewById(R.id.spinner_pipe_size_p1);
	    ArrayAdapter<CharSequence> adapter_pipe_p1 = ArrayAdapter.createFromResource(this,
	            R.array.pipe, android.R.layout.simple_spinner_item);
	    adapter_pipe_p1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_pipe_p1.setAdapter(adapter_pipe_p1);
		    
		spinner_pipe_p1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {    
				pipe_size_p1 = parent.getItemAtPosition(pos).toString(); 
			}

			public void onNothingSelected(AdapterView<?> parent) {}
				
		});
		
		Spinner spinner_pipe_p2 = (Spinner) findViewById(R.id.spinner_pipe_size_p2);
	    ArrayAdapter<CharSequence> adapter_pipe_p2 = ArrayAdapter.createFromResource(this,
	            R.array.pipe, android.R.layout.simple_spinner_item);
	    adapter_pipe_p2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_pipe_p2.setAdapter(adapter_pipe_p2);
		    
		spinner_pipe_p2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {    
				pipe_size_p2 = parent.getItemAtPosition(pos).toString(); 
			}

			public void onNothingSelected(AdapterView<?> parent) {}
				
		});
		
		// Initial state has neither pipe insulated, so only iv_p1s_p2s is shown. Each checkbox
		// click then leaves exactly one of the four images visible.
		iv_p1c_p2c.setVisibility(View.GONE);
		iv_p1s_p2s.setVisibility(View.VISIBLE);
		iv_p1s_p2c.setVisibility(View.GONE);
		iv_p1c_p2s.setVisibility(View.GONE);
		
		ckbx_insulation_p1 = (CheckBox)findViewById(R.id.cb_pipe_insulation_p1);
		// p1_check mirrors this checkbox and, with p2_check, picks the visible image. Unchecking
		// clears e1 and c1 so old values do not return when the box is checked again.
		ckbx_insulation_p1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Perform action on clicks, depending on whether it's now checked
				if (((CheckBox) v).isChecked()) {
					e1_insulation_thickness.setVisibility(View.VISIBLE);
					c1_insulation_support.setVisibility(View.VISIBLE);
					p1_check = true;
					if(p2_check == true){
						iv_p1c_p2c.setVisibility(View.VISIBLE);
						iv_p1s_p2s.setVisibility(View.GONE);
						iv_p1s_p2c.setVisibility(View.GONE);
						iv_p1c_p2s.setVisibility(View.GONE);
					}else{
						iv_p1c_p2c.setVisibility(View.GONE);
						iv_p1s_p2s.setVisibility(View.GONE);
						iv_p1s_p2c.setVisibility(View.GONE);
						iv_p1c_p2s.setVisibility(View.VISIBLE);
					}					
				} else {
					e1_insulation_thickness.setVisibility(View.GONE);
					c1_insulation_support.setVisibility(View.GONE);
					ET_e1_thickness.setText("");
					ET_c1_support.setText("");
					p1_check = false;
					if(p2_check == true){
						iv_p1c_p2c.setVisibility(View.GONE);
						iv_p1s_p2s.setVisibility(View.GONE);
						iv_p1s_p2c.setVisibility(View.VISIBLE);
						iv_p1c_p2s.setVisibility(View.GONE);
					}else{
						iv_p1c_p2c.setVisibility(View.GONE);
						iv_p1s_p2s.setVisibility(View.VISIBLE);
						iv_p1s_p2c.setVisibility(View.GONE);
						iv_p1c_p2s.setVisibility(View.GONE);
					}
				}
			}
		});
		
		ckbx_insulation_p2 = (CheckBox)findViewById(R.id.cb_pipe_insulation_p2);
		// Mirror of the p1 handler with the roles of p1 and p2 swapped.
		ckbx_insulation_p2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Perform action on clicks, depending on whether it's now checked
				if (((CheckBox) v).isChecked()) {
					e2_insulation_thickness.setVisibility(View.VISIBLE);
					c2_insulation_support.setVisibility(View.VISIBLE);
					p2_check = true;
					if(p1_check == true){
						iv_p1c_p2c.setVisibility(View.VISIBLE);
						iv_p1s_p2s.setVisibility(View.GONE);
						iv_p1s_p2c.setVisibility(View.GONE);
						iv_p1c_p2s.setVisibility(View.GONE);
					}else{
						iv_p1c_p2c.setVisibility(View.GONE);
						iv_p1s_p2s.setVisibility(View.GONE);
						iv_p1s_p2c.setVisibility(View.VISIBLE);
						iv_p1c_p2s.setVisibility(View.GONE);
					}
					
				} else {
					e2_insulation_thickness.setVisibility(View.GONE);
					c2_insulation_support.setVisibility(View.GONE);
					ET_e2_thickness.setText("");
					ET_c2_support.setText("");
					p2_check = false;
					if(p1_check == true){
						iv_p1c_p2c.setVisibility(View.GONE);
						iv_p1s_p2s.setVisibility(View.GONE);
						iv_p1s_p2c.setVisibility(View.GONE);
						iv_p1c_p2s.setVisibility(View.VISIBLE);
					}else{
						iv_p1c_p2c.setVisibility(View.GONE);
						iv_p1s_p2s.setVisibility(View.VISIBLE);
						iv_p1s_p2c.setVisibility(View.GONE);
						iv_p1c_p2s.setVisibility(View.GONE);
					}
				}
			}
		});
		
		Button calculate = (Button)findViewById(R.id.calculate);
		calculate.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				try {
				
				// Only emptiness is checked. Text Double.valueOf cannot parse, such as a lone ".",
				// throws NumberFormatException below. Insulation fields are required only for
				// checked pipes.
				if(ckbx_insulation_p1.isChecked() && (ET_e1_thickness.getText().toString().equals("") || ET_c1_support.getText().toString().equals("") )) {
					Toast.makeText(getApplicationContext(), "Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
				}else if(ckbx_insulation_p2.isChecked() && (ET_e2_thickness.getText().toString().equals("") || ET_c2_support.getText().toString().equals("") )) {
					Toast.makeText(getApplicationContext(), "Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
				}else if(form_pipeline_name.getText().toString().equals("") || ET_distance_b.getText().toString().equals("") ){
					Toast.makeText(getApplicationContext(), "Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
				}else{
					
					// The database is opened per calculation and closed once both diameters are
					// read.
					DbAdapter db = new DbAdapter(getApplicationContext());
					db.open();
					
					Log.w("TAG", pipe_size_p1 +" | "+pipe_size_p2);
					
					Cursor c_pipe_p1 = db.pipeESM(pipe_size_p1);
					Cursor c_pipe_p2 = db.pipeESM(pipe_size_p2);
					
					p1_outside_diameter = c_pipe_p1.getDouble(c_pipe_p1.getColumnIndexOrThrow("OUTSIDE_DIAMETER"));
					p2_outside_diameter = c_pipe_p2.getDouble(c_pipe_p2.getColumnIndexOrThrow("OUTSIDE_DIAMETER"));
					
					c_pipe_p1.close();
					c_pipe_p2.close();
					db.close();
					
					p1_radius = p1_outside_diameter / 2;
					p2_radius = p2_outside_diameter / 2;
					
					// From here on every length is in millimetres. Imperial entries are scaled by
					// 25.4; a_distance is converted back, and distance B goes to the results
					// screen as the user typed it.
					if(si_system){
						b_distance = Double.valueOf(ET_distance_b.getText().toString());
					}else{
						b_distance = Double.valueOf(ET_distance_b.getText().toString());
						b_distance = b_distance * 25.4;
					}
					
					
					// 3.14159265/4 approximates 45 degrees: cos gives about 0.7071, 1/cos about
					// 1.4142, and tan(3.14159265/8) about 0.4142. Example with both radii 50 and b
					// 200: 50 + 70.71 + 282.84 + 20.71 = 424.26.
					if(!ckbx_insulation_p1.isChecked() && !ckbx_insulation_p2.isChecked()){
						// This is when nothing is checked (no Insulation required)
						
						// put all values on the mm system to simplify calculations, and convert it back in case that the 
						// user choosed the imperial system.
						a_distance = p1_radius + 2 * p1_radius * Math.cos(3.14159265/4) + b_distance/(Math.cos(3.14159265/4)) + p2_radius * Math.tan(3.14159265/8);
						
						// p1_radius + 2 * p1_radius * Math.cos(Math.PI/4) = center of the spool to the end of the flange.
						
						// b_distance / (Math.cos(Math.PI/4) = distance between the center of the spool to the center of the spool
						
						// p2_radius * Math.tan(Math.PI/8) = a little bump in the viewable project proportion, this is the center of the spool to center of the point
					}
					
					// The four checkbox combinations are mutually exclusive, so exactly one
					// formula sets a_distance.
					if(ckbx_insulation_p1.isChecked() && !ckbx_insulation_p2.isChecked()){
						// This is when fittings 1 (p1) has insulation thickness (e1) and an allowed pipe support height (c1).
						
						// put all values on the mm system to simplify calculations, and convert it back in case that the 
						// user choosed the imperial system.
						
						if(si_system){
							e1_value = Double.valueOf(ET_e1_thickness.getText().toString());
							c1_value = Double.valueOf(ET_c1_support.getText().toString());
						}else{
							e1_value = Double.valueOf(ET_e1_thickness.getText().toString());
							c1_value = Double.valueOf(ET_c1_support.getText().toString());
							e1_value = e1_value * 25.4;
							c1_value = c1_value * 25.4;
						}
						
						a_distance = p1_radius + e1_value + 2 * (p1_radius + e1_value) * Math.cos(3.14159265/4) +
						c1_value + b_distance/(Math.cos(3.14159265/4)) + p2_radius * Math.tan(3.14159265/8);
						
						// p1_radius + e1_value + 2 * (p1_radius + e1_value) * Math.cos(Math.PI/4) = center of the spool to the end of the flange.
						
						// b_distance / Math.cos(Math.PI/4) = distance between the center of the spool to the center of the spool
						
						// p2_radius * Math.tan(Math.PI/8) = a little bump in the viewable project proportion, this is the center of the spool to center of the point
					}

					if(ckbx_insulation_p1.isChecked() && ckbx_insulation_p2.isChecked()){
						// This is when both fittings (p1) and (p2) have insulation thickness (e1) and (e2) and an allowed pipe support height (c1) and (c2).
						
						// put all values on the mm system to simplify calculations, and convert it back in case that the 
						// user choosed the imperial system.
						if(si_system){
							e1_value = Double.valueOf(ET_e1_thickness.getText().toString());
							c1_value = Double.valueOf(ET_c1_support.getText().toString());
							
							e2_value = Double.valueOf(ET_e2_thickness.getText().toString());
							c2_value = Double.valueOf(ET_c2_support.getText().toString());
						}else{
							e1_value = Double.valueOf(ET_e1_thickness.getText().toString());
							c1_value = Double.valueOf(ET_c1_support.getText().toString());
							
							e2_value = Double.valueOf(ET_e2_thickness.getText().toString());
							c2_value = Double.valueOf(ET_c2_support.getText().toString());
							e1_value = e1_value * 25.4;
							c1_value = c1_value * 25.4;
							e2_value = e2_value * 25.4;
							c2_value = c2_value * 25.4;
						}

						// The subtracted bracket equals c2 minus (p2_radius + e2) times (1/cos45 -
						// 1), about 0.4142. With c2 and e2 at zero it becomes the uninsulated +
						// p2_radius * tan(pi/8), since tan(pi/8) equals 1/cos45 - 1. Example:
						// p2_radius 50, e2 30, c2 100 gives 100 - 33.14 = 66.86 subtracted.
						a_distance = p1_radius + e1_value + 2 * (p1_radius + e1_value) * Math.cos(3.14159265/4) + c1_value + 
						b_distance/(Math.cos(3.14159265/4)) - 
						(c2_value - ((p2_radius + e2_value)/(Math.cos(3.14159265/4)) - (p2_radius + e2_value)));
						
						// p1_radius + e1_value + 2 * (p1_radius + e1_value) * Math.cos(Math.PI/4) = center of the spool to the end of the flange.
						
						// b_distance / Math.cos(Math.PI/4) = distance between the center of the spool to the center of the spool
						
					}
					
					if(!ckbx_insulation_p1.isChecked() && ckbx_insulation_p2.isChecked()){
						// This is when fittings 2 (p2) has insulation thickness (e2) and an allowed pipe support height (c2).
						
						// put all values on the mm system to simplify calculations, and convert it back in case that the 
						// user choosed the imperial system.
						
						if(si_system == true){
							e2_value = Double.valueOf(ET_e2_thickness.getText().toString());
							c2_value = Double.valueOf(ET_c2_support.getText().toString());
						}else{
							e2_value = Double.valueOf(ET_e2_thickness.getText().toString());
							c2_value = Double.valueOf(ET_c2_support.getText().toString());
							
							e2_value = e2_value * 25.4;
							c2_value = c2_value * 25.4;
						}
						
						// Same p2 correction as the both-insulated case, with the p1 part from the
						// uninsulated formula.
						a_distance = p1_radius + 2 * p1_radius * Math.cos(3.14159265/4) + b_distance/(Math.cos(3.14159265/4)) - 
						(c2_value - ((p2_radius + e2_value)/(Math.cos(3.14159265/4)) - (p2_radius + e2_value)));
						
						// p1_radius + 2 * p1_radius * Math.cos(Math.PI/4) = center of the spool to the end of the flange.
						
						// b_distance / Math.cos(Math.PI/4) = distance between the center of the spool to the center of the spool

					}
					
					if(si_system){
						a_distance = round(a_distance, 2);
					}else{
						// Converted back to inches before rounding, so the two decimals apply to
						// the shown unit. Example: 424.26 mm / 25.4 = 16.70 in.
						a_distance = a_distance / 25.4;
						a_distance = round(a_distance, 2);   
					}
					
					String pipeline_name = form_pipeline_name.getText().toString();
					// Insulation flags go to the results screen as the strings "true" or "false",
					// not as booleans.
					String isp1insulated = String.valueOf(ckbx_insulation_p1.isChecked());
					String isp2insulated = String.valueOf(ckbx_insulation_p2.isChecked());
					
				    Intent intent = new Intent(PipeCross.this, PipeCrossResults.class);
				    intent.putExtra("pipeline_name", pipeline_name);
				    intent.putExtra("p1_size", pipe_size_p1);
				    intent.putExtra("p2_size", pipe_size_p2);
				    intent.putExtra("b_distance", Double.valueOf(ET_distance_b.getText().toString()));
				    intent.putExtra("a_distance", a_distance);
				    intent.putExtra("p1_insulation", isp1insulated);
				    intent.putExtra("p2_insulation", isp2insulated);
				    
				    
				    startActivity(intent);
					overridePendingTransition(0, 0);
				}
				} catch (NumberFormatException e) {
					// Text that passes the empty checks but is no number, such as "." or "-", ends
					// here with a message instead of a crash.
					Toast.makeText(getApplicationContext(), "Fill the forms before hiting the calculate button!", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		Button clear = (Button)findViewById(R.id.clear_button);
		clear.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vibe.vibrate(50);
				// Only distance B is cleared; the pipeline name, sizes and insulation fields stay.
				ET_distance_b.setText("");
			}
		});
	}
	
	/**
	 * Ends this screen without the default transition animation.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, 0);
	}
	
	/**
	 * activityStart here and activityStop in onStop must stay paired for analytics tracking.
	 */
	public void onStart() {
	    super.onStart();
	    EasyTracker.getInstance(this).activityStart(this);
	}

	public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	}
	
	private void loadSavedPreferences() {
	    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
	    si_system = sharedPreferences.getBoolean("si_units", true);
	}
	
	/**
	 * Rounds half up to the given decimal places, and negative places throw. new
	 * BigDecimal(double) keeps the exact binary value, so 1.005, stored slightly below itself,
	 * becomes 1.0 rather than 1.01.
	 */
	public static double round(double value, int places) {
	    if (places < 0) throw new IllegalArgumentException();
	
	    BigDecimal bd = new BigDecimal(value);
	    bd = bd.setScale(places, RoundingMode.HALF_UP);
	    return bd.doubleValue();
	}
	
}
