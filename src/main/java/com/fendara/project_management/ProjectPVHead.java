package com.fendara.project_management;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.fendara.MainMenu;
import com.fendara.Settings;
import com.fendara.calculator.Main;
import com.fendara.database.DbAdapterProjects;
import com.pipeflexproapp.R;

/**
 * Displays the list of pressure vessel heads of a project.
 */ 

public class ProjectPVHead extends Activity {

   Context context = this; 
   Vibrator vibe;
   LinearLayout msg;
   
   @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
              
        // Must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN); 
        
        setContentView(R.layout.project_pvhead);
        
        //Load vibrator from button on click feature. 
        vibe = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
      
        //Calculator button function.
        //OnClick Button.
        Button calculator = (Button) findViewById(R.id.calculator);
        calculator.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) {     
            	  //button on click effects  
            	  vibe.vibrate(50);
            	          			  
            	Intent intent = new Intent(getApplicationContext(), Main.class);
        		// Finishing first keeps this list off the back stack. startActivity still runs
        		// because finish() takes effect only after the handler returns.
        		finish();
        		startActivity(intent);
        		overridePendingTransition(0, 0);  
              }
          });
        
        //Settings activity button function.
        //OnClick Button.
        Button settings = (Button) findViewById(R.id.settings);
        settings.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) { 
            	vibe.vibrate(50);
            	  	  
            	Intent intent = new Intent(getApplicationContext(), Settings.class);
        		startActivity(intent);
        		overridePendingTransition(0, 0);  
              }
          });

      //Prepare the status message when no items are displayed on listview.
        msg = (LinearLayout) findViewById(R.id.layout_message);
        // Hidden until the query returns no rows; only the empty branch of displayListView
        // shows it.
        msg.setVisibility(View.GONE);
      
        //Project management button function.
        //OnClick Button.
        Button projects = (Button) findViewById(R.id.projects);
        projects.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) {     
            	vibe.vibrate(50);
            	      			  
            	Intent intent = new Intent(getApplicationContext(), ProjectManagement.class);
        		startActivity(intent);
        		overridePendingTransition(0, 0);  
              }
          });

        //MainMenu Button function.
        //OnClick Button.
        Button home = (Button) findViewById(R.id.main_menu);
        home.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) { 
            	vibe.vibrate(50);
            	          			  
            	Intent intent = new Intent(getApplicationContext(), MainMenu.class);
        		finish();
        		startActivity(intent);
        		overridePendingTransition(0, 0);  
              }
          });
        
        //Display the items list.          
        displayListView();

     } //end onCreate state.
   
    
     // The list's cursor, closed with the screen.
     private Cursor cursor;

     //Dispay the items.    
     private void displayListView() {
   	 
   	  //Open SQLite DB connection.
    	  DbAdapterProjects dbPJ = new DbAdapterProjects(getApplicationContext());
    	  dbPJ.open();
    	    	  
    	  Intent intent = getIntent();
    	  android.os.Bundle bundle = intent.getExtras();
    	  // Precondition: the intent must carry a "project" extra. Without extras, getExtras()
    	  // returns null and this throws.
    	  String project = bundle.getString("project");
    	  
   	  //Get a cursosr to go through the database.
          cursor = dbPJ.allpvhead(project);
   	     
          //Close the SQL adapter.
          dbPJ.close();
          
          //If database is not empty, move to next phase. Database has data.
          if (cursor != null && cursor.getCount() > 0) {
	      	  
	         // Find ListView to populate
	         ListView listView = (ListView) findViewById(R.id.pvhead_listview);
	        
	         // Custom cursor adapter so that we can configure the Views however we want.
	         CursorAdapter novo = new CustomCursorAdapter(context, cursor, 0); 
	         // With flags 0 the adapter neither requeries nor observes changes, so a deletion has
	         // to restart the activity to refresh the list.
	         listView.setAdapter(novo);
	         
          //If database is empty, display status message.             
          } else {
	          //Open Message layout and display a message.
	          msg.setVisibility(View.VISIBLE);

	          //Popup message.
	          TextView msg_tv = (TextView) findViewById(R.id.msg_tv);
	          // Reached when the cursor is null as well as when it has zero rows.
	          msg_tv.setText("There is no data in this module.");
	          
          } 
          
     } //end displayListView function.
     
    
   //Override the default back button function to close the activity without a transition animation.
   @Override
   public void onBackPressed() {
      finish();
      overridePendingTransition (0, 0);	
   }
   
    //Custom cursor adapter.
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	if (cursor != null) cursor.close();
    }

    public class CustomCursorAdapter extends CursorAdapter {
	    LayoutInflater inflater;
	    
	    /**
	     * The three-argument CursorAdapter constructor needs API level 11; the annotation silences
	     * lint about it.
	     */
	    @SuppressLint("NewApi") 
	    public CustomCursorAdapter(Context context, Cursor c, int flags) {
	        super(context, c, flags);
	        inflater = LayoutInflater.from(context);
	    }

	    @Override
	    public void bindView(View view, Context context, Cursor cursor) {
	    	// Find fields to populate in inflated template
	    	//Text fields.
	    	final TextView pvhead_tag = (TextView) view.findViewById(R.id.pvhead_tag);
	    		    	// The tag comes from column 2 of the allpvhead cursor. The same text later
	    		    	// selects the record to delete, so display and deletion both depend on
	    		    	// that column order.
	    		    	pvhead_tag.setText(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(2))));
	    	
	    	TextView head_type = (TextView) view.findViewById(R.id.head_type);
	    		    	// Columns 3, 11, 12 and 9 feed type, minimum thickness, commercial
	    		    	// thickness and material. Reordering the query's columns would put the
	    		    	// wrong values in these fields.
	    		    	head_type.setText(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(3))));
	    		    	
	    	TextView pvhead_min_thickness = (TextView) view.findViewById(R.id.pvhead_min_thickness);
	    			pvhead_min_thickness.setText(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(11))));

	    	TextView pvhead_comm_thickness = (TextView) view.findViewById(R.id.pvhead_comm_thickness);
	    			pvhead_comm_thickness.setText(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(12))));
	    	
	    	TextView pvhead_material = (TextView) view.findViewById(R.id.pvhead_material);
	    			pvhead_material.setText(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(9))));	    			
	    	
	    	//Delete row button.
	    	ImageView delete_pipeline = (ImageView) view.findViewById(R.id.delete_icon);
	    	delete_pipeline.setOnClickListener(new View.OnClickListener() {
	              public void onClick(View v) { 
	            	      
	            	// Deletion is keyed on the tag text shown in this row, not on the row id or
	            	// the cursor position.
	            	String tag = pvhead_tag.getText().toString();
	            	
	            	DbAdapterProjects dbPJ = new DbAdapterProjects(getApplicationContext()); 
		    		dbPJ.open();
		    		dbPJ.deletepvhead(getIntent().getExtras().getString("project"), tag);          		
		    		dbPJ.close();
		    		
		    		//Popup toast message when the head is deleted. 
		    		int toastDuration =  Toast.LENGTH_LONG;
		            String msg = "Head deleted!";               
		            Toast toast = Toast.makeText(getApplicationContext(), msg, toastDuration);
		            toast.show();    
		    		
		            // Recreated from its own intent, which keeps "project", because the adapter
		            // will not refresh itself.
		            finish();
	            	startActivity(getIntent());
	            	overridePendingTransition(0, 0);
	              }
	          } );
    	}

	    @Override
	    public View newView(Context context, Cursor cursor, ViewGroup parent) {
	        // Inflate the list template we created early
	        View v = LayoutInflater.from(context).inflate(R.layout.pvhead, parent, false);
	        // CursorAdapter calls bindView again after newView, so a new row is bound twice.
	        // Binding must stay limited to setting text and the listener.
	        bindView(v, context, cursor);
	        return v;
	    }
    } //end custom cursor adapter.    
    
    
    //
    // Google Analytics tracking code.
    //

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
   
} //end MAIN activity.
